/*
 * Edits a case's diagnosis list, starting from the "value" list passed by the caller. The user can
 * add typed text or tap a suggestion from a server dictionary. Both add paths skip exact
 * duplicates. Leaving through the top-left button or the back key returns the whole list as
 * "value" with RESULT_OK, which the caller reads on request 1002.
 */
package net.taldatec.wet.liverdoctor.activity.archives;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.archives.adapter.DiagnosisAd;
import net.taldatec.wet.liverdoctor.activity.archives.adapter.MyDiagnosisAd;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.ZidianBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.Zidian22021;
import net.taldatec.wet.liverdoctor.util.StringUtils;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.DelSlideListView2;

/**
 * 添加诊断
 */
public class AddDiagnosisAc extends BaseActivity {

    private EditText et_diagnosis;
    private DelSlideListView2 lv_add;
    private ListView lv_problem;

    private MyDiagnosisAd adMy;
    /**
     * The working list returned to the caller. adMy is built over this same list object.
     */
    private ArrayList<String> lMy;

    private DiagnosisAd adDiagnosis;
    /**
     * Suggestions filled only by a successful getList call; each entry's name is what gets added.
     */
    private List<ZidianBean.Zidian> lDiagnosis;

    private String strDisgnosis = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_add_diagnosis);
        setTitle("添加诊断");
        backs2();
        initView();
        getList();
    }

    void initView() {
        ((ImageView) findViewById(R.id.iv_left)).setImageResource(R.drawable.btn_black_back);
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is returned even when empty, so deleting every diagnosis reaches the
                // caller.
                Intent intent=new Intent();
                intent.putStringArrayListExtra("value",lMy);
                setResult(RESULT_OK,intent);
                finish();
            }
        });

        et_diagnosis = findViewById(R.id.et_diagnosis);
        lv_add = findViewById(R.id.lv_add);
        lv_add.setPullLoadEnable(false);
        lv_add.setPullRefreshEnable(false);
        lv_add.setWith(60);
        lv_problem = findViewById(R.id.lv_problem);
        findViewById(R.id.tv_add).setOnClickListener(this);

        lMy = new ArrayList<>();
        // Seeds the working list with the caller's current diagnoses, so editing starts from the
        // case's existing entries.
        lMy.addAll(getIntent().getStringArrayListExtra("value"));
        adMy = new MyDiagnosisAd(this, lMy);
        lv_add.setAdapter(adMy);

        lDiagnosis = new ArrayList<>();
        adDiagnosis = new DiagnosisAd(this, lDiagnosis);
        lv_problem.setAdapter(adDiagnosis);
        lv_problem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a suggestion adds its name unless an equal string is already listed. A
                // second tap does nothing.
                if(!lMy.contains(lDiagnosis.get(position).name)){
                    lMy.add(lDiagnosis.get(position).name);
                    adMy.notifyDataSetChanged();
                }

            }
        });
    }

    void getList() {
        Zidian22021 req = new Zidian22021();
        req.OPERATE_TYPE = "22021";
        // Requests dictionary TYPE "3" and appends RESULT to the suggestions. Failures and errors
        // do nothing, so the suggestion list stays empty with no message.
        req.TYPE = "3";
        AsynHttpRequest.httpPost(true, context, "https://api.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", req, ZidianBean.class, new JsonHttpRepSuccessListener<ZidianBean>() {
            @Override
            public void onRequsetSuccess(ZidianBean response, String msg) {
                lDiagnosis.addAll(response.RESULT);
                adDiagnosis.notifyDataSetChanged();
            }

            @Override
            public void onRequestFail(int rspCode, String rspDesc) {
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isNet, int statusCode, byte[] responseBody, Map<String, String> headers) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_add://添加诊断
                String diagnosis = et_diagnosis.getText().toString().trim();
                if (StringUtils.isEmpty(diagnosis)) {
                    ToastUtil.showShortToast(this, "请输入您的诊断内容");
                    return;
                }
                // The text is trimmed before the duplicate check. A duplicate is skipped silently,
                // but the input is still cleared.
                if(!lMy.contains(diagnosis)){
                    lMy.add(diagnosis);
                    adMy.notifyDataSetChanged();
                }
                et_diagnosis.setText("");
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The result is set before finish so that the caller's 1002 branch receives it. Back
            // therefore returns the same list as the top-left button.
            Intent intent=new Intent();
            intent.putStringArrayListExtra("value",lMy);
            setResult(RESULT_OK,intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
