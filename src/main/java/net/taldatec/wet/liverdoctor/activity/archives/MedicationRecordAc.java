/*
 * Lists medication records for one month at a time, starting at an offset from the current month
 * given by the "month" extra. The reduce and add icons move the offset by one, recompute the label
 * and query month from today, and reload. Each load posts OPERATE_TYPE "22026" with the month, the
 * "type" extra and the stored user ID. A success replaces the rows; a failure clears them and
 * shows a toast.
 */
package net.taldatec.wet.liverdoctor.activity.archives;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.archives.adapter.DedicationAd;
import net.taldatec.wet.liverdoctor.bean.OldDrugBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.Drug22026;
import net.taldatec.wet.liverdoctor.util.DateUtil;
import net.taldatec.wet.liverdoctor.util.TimeUtil;
import net.taldatec.wet.liverdoctor.view.XListView;

public class MedicationRecordAc extends BaseActivity {

    private XListView lv_medication;
    private TextView tv_time;
    private DedicationAd adapter;
    private List<OldDrugBean.OldDrug> list;
    /**
     * Offset in months from today and may be negative; -2 means two months before the current one.
     */
    private int month=0;
    /**
     * getStringExtra returns null when the extra is absent, so this "" default is replaced by null
     * in that case.
     */
    private String type="";
    /**
     * Year-month text sent as RECODE_DATE, kept equal to the tv_time label each time it changes.
     */
    private String date="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_medication_record);
        setTitle("服药记录");
        backs2();
        initView();
        // getOld must follow initView, because it reads date, type, list and adapter, which are
        // all set there.
        getOld();
    }

    void initView(){
        month=getIntent().getIntExtra("month",0);
        type=getIntent().getStringExtra("type");
        tv_time=findViewById(R.id.tv_time);
        lv_medication=findViewById(R.id.lv_medication);
        // Pull-to-load and pull-to-refresh are off, so the month icons are the only way to trigger
        // another load.
        lv_medication.setPullLoadEnable(false);
        lv_medication.setPullRefreshEnable(false);

        findViewById(R.id.iv_reduce).setOnClickListener(this);
        findViewById(R.id.iv_add).setOnClickListener(this);
        // The adapter keeps this list object, so loads change it in place and call
        // notifyDataSetChanged instead of assigning a new list.
        list=new ArrayList<>();
        adapter=new DedicationAd(this,list);
        lv_medication.setAdapter(adapter);

        // The month is always computed from today plus the offset, not from the last shown month.
        // For example, an offset of -1 in March gives February.
        Date date= TimeUtil.getAfterMonth(new Date(),month);
        tv_time.setText(DateUtil.dateToYM(date));

        // The query month is the same month as the label.
        this.date=DateUtil.dateToYM(date);
    }

    /**
     * Clearing the rows here stops the previous month's records from staying under the new month
     * label after a failed load.
     */
    private void showLoadFail(String msg){
        list.clear();
        adapter.notifyDataSetChanged();
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    void getOld(){
        Drug22026 request=new Drug22026();
        request.OPERATE_TYPE="22026";
        request.RECODE_DATE=date;
        request.TYPE=type;
        request.UID=spForAll.getString("ID","");
        AsynHttpRequest.httpPost(true,this,"https://app.example/bas/front/getInfo.htm",request,OldDrugBean.class,new JsonHttpRepSuccessListener<OldDrugBean>(){

            @Override
            public void onRequsetSuccess(OldDrugBean data, String msg) {
                // Clearing before adding makes each month switch replace the rows rather than
                // append them.
                list.clear();
                list.addAll(data.RESULT);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onRequestFail(int errCode, String errMsg) {
                showLoadFail(errMsg);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isTimeout, int responseCode, byte[] responseData, Map<String, String> responseHeaders) {
                showLoadFail("网络连接失败");
            }
        });
    }

    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.iv_reduce:
                // For example, an offset of 0 becomes -1, and the label, query month and records
                // all move to the previous month.
                month=month-1;
                Date date= TimeUtil.getAfterMonth(new Date(),month);
                tv_time.setText(DateUtil.dateToYM(date));
                this.date=DateUtil.dateToYM(date);
                getOld();
                break;
            case R.id.iv_add:
                // Same as the reduce case but one month forward; the offset has no bound in either
                // direction.
                month=month+1;
                Date dates= TimeUtil.getAfterMonth(new Date(),month);
                tv_time.setText(DateUtil.dateToYM(dates));
                this.date=DateUtil.dateToYM(dates);
                getOld();
                break;
        }
    }
}
