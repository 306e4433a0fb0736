/*
 * Shows a medication calendar and the medicine entries for the selected day. A month offset and a
 * week/month toggle decide startTime and endTime. getDate posts that range with the stored user ID
 * to fill the date grid and the taken/untaken day counts. Tapping a grid day sets currentTime and
 * calls getDrug, which loads that day's entries into lv_drug. drug posts an entry ID together with
 * currentTime. The add and record buttons open other screens, passing along currentTime or the
 * month offset.
 */
package net.taldatec.wet.liverdoctor.activity.archives;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.archives.adapter.DateAd;
import net.taldatec.wet.liverdoctor.activity.archives.adapter.DrugTimeAd;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.bean.DateBean;
import net.taldatec.wet.liverdoctor.bean.DateBean.DateList;
import net.taldatec.wet.liverdoctor.bean.RemindBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.Drug22017;
import net.taldatec.wet.liverdoctor.reqserver.Drug22018;
import net.taldatec.wet.liverdoctor.reqserver.DrugDate22015;
import net.taldatec.wet.liverdoctor.util.DateUtil;
import net.taldatec.wet.liverdoctor.util.TimeUtil;
import net.taldatec.wet.liverdoctor.view.WrapGridView;

public class DrugRecordAc extends BaseActivity {
    /**
     * Offset in months from today: 0 is the current month and -1 the month before. It is changed
     * only by the reduce and add buttons.
     */
    private int month = 0;
    public static DrugRecordAc ac;
    private ImageView iv_date_more;
    private ListView lv_drug;
    /***
     * 判断日历全部展示
     **/
    private boolean more;
    /**
     * Entries for currentTime. The list object is shared with adDrug and refilled in place.
     */
    private List<RemindBean.Remind> lDrug;
    private WrapGridView lv_date;
    private TextView tv_time, tv_yf, tv_wf, tv_yf_num, tv_wf_num, tv_right;
    public static final String SELECT_TIME = "selecttimaKEy";// 当月的日期
    public static final String BUNDLE = "bundle";
    /**
     * Grid days. The list object is shared with adapter, so getDate clears and refills it instead
     * of replacing it.
     */
    private List<DateList> list;
    private DateAd adapter;
    /**
     * startTime and endTime bound the range sent to getDate. currentTime is the day sent to
     * getDrug and drug.
     */
    public String startTime = "";
    public String endTime = "";
    public String currentTime = "";
    public String position = "";
    private DrugTimeAd adDrug;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ac = this;
        setContentView(R.layout.ac_drug_record);
        setTitle("用药记录");
        backs2();
        initView();
        // Both loads start on open: the date grid for the current week and the entries for today's
        // date.
        getDate();
        getDrug();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ac = null;
    }

    void initView() {
        tv_right = (TextView) findViewById(R.id.tv_save);
        tv_right.setText("添加");
        tv_right.setOnClickListener(this);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_yf = (TextView) findViewById(R.id.tv_yf);
        tv_wf = (TextView) findViewById(R.id.tv_wf);
        tv_yf_num = (TextView) findViewById(R.id.tv_yf_num);
        tv_wf_num = (TextView) findViewById(R.id.tv_wf_num);
        iv_date_more = (ImageView) findViewById(R.id.iv_date_more);
        lv_date = (WrapGridView) findViewById(R.id.lv_date);
        lv_drug = (ListView) findViewById(R.id.lv_drug);
        findViewById(R.id.iv_reduce).setOnClickListener(this);
        findViewById(R.id.iv_add).setOnClickListener(this);
        findViewById(R.id.iv_date_more).setOnClickListener(this);
        tv_yf.setOnClickListener(this);
        tv_wf.setOnClickListener(this);

        list = new ArrayList<DateList>();
        adapter = new DateAd(this, list);
        lv_date.setAdapter(adapter);

        lv_date.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DateList l = list.get(position);
                // Only currentTime changes here. The grid is redrawn and that day's entries are
                // reloaded, while the range stays as it was.
                currentTime = l.MED_DATE;
                adapter.notifyDataSetChanged();
                getDrug();
            }
        });


        lDrug = new ArrayList<>();
        adDrug = new DrugTimeAd(this, lDrug);
        lv_drug.setAdapter(adDrug);

        //当前时间的月份
        tv_time.setText(DateUtil.dateToDays(TimeUtil.getAfterMonth(new Date(), month)));
        // currentTime starts at today because month is 0 here. The first range is the current
        // week, which matches more being false.
        currentTime=DateUtil.dateToDays(TimeUtil.getAfterMonth(new Date(), month));
        startTime = DateUtil.dateToDays(TimeUtil.getFirstDayOfWeek(new Date()));
        endTime = DateUtil.dateToDays(TimeUtil.getLastDayOfWeek(new Date()));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_save://右上添加
                Bundle b = new Bundle();
                // The chosen day travels inside a Bundle stored under BUNDLE, with the day itself
                // under SELECT_TIME.
                b.putString(SELECT_TIME, currentTime);
                Intent i = new Intent(this, AddMedicationAc.class);
                i.putExtra(BUNDLE, b);
                startActivity(i);
                break;
            case R.id.iv_reduce://减
                // Moves back one month and recomputes the range for the current mode. Only the
                // grid is reloaded; currentTime and the entry list are left as they were.
                month--;
                tv_time.setText(DateUtil.dateToDays(TimeUtil.getAfterMonth(new Date(), month)));
                if (more) {
                    // In month mode the range starts on the first day of the week that holds the
                    // month's first day, so it can begin in the previous month. It ends on the
                    // month's last day.
                    startTime = DateUtil.dateToDays(TimeUtil.getFirstDayOfWeek(TimeUtil.getFirstDayOfMonth(TimeUtil.getAfterMonth(new Date(), month))));//一个月的第一天
                    endTime = DateUtil.dateToDays(TimeUtil.getLastDayOfMonth(TimeUtil.getAfterMonth(new Date(), month)));//一个月最后一天
                } else {
                    // In week mode the range is the week containing today's date shifted by month.
                    // For example, month -1 gives the week holding the same day number one month
                    // back.
                    startTime = DateUtil.dateToDays(TimeUtil.getFirstDayOfWeek(TimeUtil.getAfterMonth(new Date(), month)));
                    endTime = DateUtil.dateToDays(TimeUtil.getLastDayOfWeek(TimeUtil.getAfterMonth(new Date(), month)));
                }
                getDate();
                break;
            case R.id.iv_add://加
                month++;
                tv_time.setText(DateUtil.dateToDays((TimeUtil.getAfterMonth(new Date(), month))));
                if (more) {
                    startTime = DateUtil.dateToDays(TimeUtil.getFirstDayOfWeek(TimeUtil.getFirstDayOfMonth(TimeUtil.getAfterMonth(new Date(), month))));//一个月的第一天
                    endTime = DateUtil.dateToDays(TimeUtil.getLastDayOfMonth(TimeUtil.getAfterMonth(new Date(), month)));//一个月最后一天
                } else {
                    startTime = DateUtil.dateToDays(TimeUtil.getFirstDayOfWeek(TimeUtil.getAfterMonth(new Date(), month)));
                    endTime = DateUtil.dateToDays(TimeUtil.getLastDayOfWeek(TimeUtil.getAfterMonth(new Date(), month)));
                }
                getDate();
                break;
            case R.id.iv_date_more://更多
                // Flips between week and month ranges for the same month offset, swapping the
                // arrow icon to match, then reloads the grid.
                if (more) {
                    more = false;
                    iv_date_more.setImageResource(R.drawable.btn_down_c);
                    startTime = DateUtil.dateToDays(TimeUtil.getFirstDayOfWeek(TimeUtil.getAfterMonth(new Date(), month)));
                    endTime = DateUtil.dateToDays(TimeUtil.getLastDayOfWeek(TimeUtil.getAfterMonth(new Date(), month)));
                } else {
                    more = true;
                    iv_date_more.setImageResource(R.drawable.btn_up_c);
                    startTime = DateUtil.dateToDays(TimeUtil.getFirstDayOfWeek(TimeUtil.getFirstDayOfMonth(TimeUtil.getAfterMonth(new Date(), month))));
                    endTime = DateUtil.dateToDays(TimeUtil.getLastDayOfMonth(TimeUtil.getAfterMonth(new Date(), month)));
                }
                getDate();
                break;
            case R.id.tv_wf://未服药
                // Both buttons pass the current month offset and a type flag, "0" here and "1"
                // below.
                startActivity(new Intent(this, MedicationRecordAc.class).putExtra("month", month).putExtra("type", "0"));
                break;
            case R.id.tv_yf://已服药
                startActivity(new Intent(this, MedicationRecordAc.class).putExtra("month", month).putExtra("type", "1"));
                break;
        }
    }

    //获取日历天数
    void getDate(){
        DrugDate22015 re = new DrugDate22015();
        re.OPERATE_TYPE = "22015";
        re.STIME = startTime;
        re.ETIME = endTime;
        re.UID = spForAll.getString("ID", "");
        AsynHttpRequest.httpPost(true, this, "https://www.service.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", re, DateBean.class,
                new JsonHttpRepSuccessListener<DateBean>() {

                    @Override
                    public void onRequsetSuccess(DateBean result, String msg) {
                        // The reply replaces the grid days. FYCOUNT and LFCOUNT are shown with the
                        // 天 suffix as taken and untaken day counts.
                        list.clear();
                        list.addAll(result.RESULT);
                        adapter.notifyDataSetChanged();

                        tv_yf_num.setText(result.FYCOUNT + "天");
                        tv_wf_num.setText(result.LFCOUNT + "天");
                    }

                    @Override
                    public void onRequestFail(int errorType, String msg) {
                        // Both failure paths dismiss the progress display and leave the grid and
                        // counts unchanged.
                        dismissProgress();
                    }
                }, new JsonHttpRepFailListener() {

                    @Override
                    public void onError(boolean arg0, int arg1, byte[] arg2, Map<String, String> arg3) {
                        dismissProgress();
                    }
                });
    }

    /***
     * 获取药品记录
     ***/
    public void getDrug() {
        Drug22018 re = new Drug22018();
        re.OPERATE_TYPE = "22018";
        // Requests entries for the single day in currentTime for the stored user ID, which
        // defaults to "" if none is saved.
        re.MED_DATE = currentTime;
        re.UID = spForAll.getString("ID", "");
        AsynHttpRequest.httpPost(true, this, "https://www.service.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", re, RemindBean.class,
                new JsonHttpRepSuccessListener<RemindBean>() {

                    @Override
                    public void onRequsetSuccess(RemindBean result, String msg) {
                        // The reply replaces the shown entries, so switching days never mixes two
                        // days' lists.
                        lDrug.clear();
                        lDrug.addAll(result.RESULT);
                        adDrug.notifyDataSetChanged();
                    }

                    @Override
                    public void onRequestFail(int errorType, String msg) {

                    }
                }, new JsonHttpRepFailListener() {

                    @Override
                    public void onError(boolean arg0, int arg1, byte[] arg2, Map<String, String> arg3) {

                    }
                });
    }

    /**
     * Posts the given entry ID with currentTime as LFDATE. The first httpPost argument is false
     * here, unlike the other requests. No callback changes any list, so the grid and entries keep
     * their current contents after this call.
     */
    public void drug(final String id){
        Drug22017 r = new Drug22017();
        r.OPERATE_TYPE = "22017";
        r.ID = id;
        r.LFDATE = currentTime;
        AsynHttpRequest.httpPost(false, this, "https://www.service.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", r, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
            @Override
            public void onRequsetSuccess(BaseBean result, String msg) {
            }

            @Override
            public void onRequestFail(int errorType, String msg) {
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean arg0, int arg1, byte[] arg2, Map<String, String> arg3) {
            }
        });
    }
}
