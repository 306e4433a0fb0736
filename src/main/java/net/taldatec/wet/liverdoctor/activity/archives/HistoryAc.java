/*
 * Shows the user's disease, allergy and family history summaries and opens an editor screen for
 * each one. The three labels are filled from a POST with OPERATE_TYPE "22020" and the stored user
 * ID. The POST is repeated in onResume, so each return from an editor screen re-reads the server's
 * current values. Tapping a label starts DiseaseAc or AllergyAc with a "type" extra that names
 * which history to edit.
 */
package net.taldatec.wet.liverdoctor.activity.archives;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.History22020;
import net.taldatec.wet.liverdoctor.bean.HistoryBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;

public class HistoryAc extends BaseActivity {

    private TextView tv_disease;
    private TextView tv_allergy;
    private TextView tv_family;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_history);
        setTitle("既往病史");
        backs2();
        initView();
    }

    /**
     * Reloading here rather than in onCreate means the labels refresh on the first show and again
     * whenever an editor screen started from onClick finishes and this screen resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getHistory();
    }

    void initView(){
        tv_disease=findViewById(R.id.tv_disease);
        tv_allergy=findViewById(R.id.tv_allergy);
        tv_family=findViewById(R.id.tv_family);

        // The activity itself is the listener, so taps on any of the three labels arrive in
        // onClick below.
        tv_disease.setOnClickListener(this);
        tv_allergy.setOnClickListener(this);
        tv_family.setOnClickListener(this);
    }

    void getHistory(){
        History22020 request=new History22020();
        request.OPERATE_TYPE="22020";
        // The user ID comes from the shared preferences key "ID" and falls back to an empty string
        // when nothing is stored.
        request.UID=spForAll.getString("ID","");
        AsynHttpRequest.httpPost(true,this, "https://app.example/bas/front/getInfo.htm",request, HistoryBean.class,new JsonHttpRepSuccessListener<HistoryBean>(){

            @Override
            public void onRequsetSuccess(HistoryBean data, String msg) {
                // Each label is set straight from its response field: JBS_TYPE for disease,
                // GMS_TYPE for allergy and JZS_TYPE for family history.
                tv_disease.setText(data.JBS_TYPE);
                tv_allergy.setText(data.GMS_TYPE);
                tv_family.setText(data.JZS_TYPE);
            }

            @Override
            public void onRequestFail(int errCode, String errMsg) {

            }
        }, new JsonHttpRepFailListener(){
            @Override
            public void onError(boolean isTimeout, int responseCode,
                                byte[] responseData, Map<String, String> responseHeaders) {

            }
        });
    }

    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            // DiseaseAc serves both disease history (type "1") and family history (type "3"); only
            // the extra differs, while allergy history (type "2") has its own screen.
            case R.id.tv_disease:
                startActivity(new Intent(this,DiseaseAc.class).putExtra("type","1"));
                break;

            case R.id.tv_allergy:
                startActivity(new Intent(this,AllergyAc.class).putExtra("type","2"));
                break;
            case R.id.tv_family:
                startActivity(new Intent(this,DiseaseAc.class).putExtra("type","3"));
                break;
        }
    }
}
