/*
 * Collects a star rating and a written remark for a doctor and submits them as one request.
 * initView reads the order id, doctor id and type from the launching intent and makes this
 * activity the click listener. Tapping the submit view runs saveEvaluate, which checks the input,
 * fills an Evaluate21004 request and posts it. On success the activity returns RESULT_OK to its
 * caller and closes.
 */
package net.taldatec.wet.liverdoctor.activity.docmsg;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.Evaluate21004;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

/**
 * 评价医生
 */
public class EvaluateAc extends BaseActivity {

    private RatingBar rb_evaluate;
    private EditText et_evaluate;
    /**
     * These are replaced in initView by intent extras, and getStringExtra returns null for an
     * extra that is absent, not these empty defaults.
     */
    private String id="";
    private String did="";
    private String type="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_evaluate);
        setTitle("评价");
        backs2();
        initView();
    }
    void initView(){
        id=getIntent().getStringExtra("id");
        did=getIntent().getStringExtra("did");
        type=getIntent().getStringExtra("type");

        rb_evaluate =(RatingBar)findViewById(R.id.rb_evaluate);
        et_evaluate =(EditText)findViewById(R.id.et_evaluate);


        // The activity itself is the listener, and onClick routes this view's id to saveEvaluate.
        findViewById(R.id.tv_evaluate).setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_evaluate:
                saveEvaluate();
                break;
        }
    }

    /****
     *   提交评价
     */
    public void saveEvaluate() {
        float score = rb_evaluate.getRating();
        // A rating of zero means no star was chosen, so submission stops with a prompt before the
        // text is checked.
        if (score == 0) {
            ToastUtil.showShortToast(this,"请对医生评分");
            return;
        }
        // The remark is trimmed first, so one made only of spaces counts as empty.
        String content = et_evaluate.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShortToast(this,"请填写评价内容");
            return;
        }
        Evaluate21004 myevaluate = new Evaluate21004();
        myevaluate.OPERATE_TYPE = "21004";
        myevaluate.TYPE = type;
        myevaluate.ORDERCODE =id;
        // The float rating is sent as text; for example, 4.0f becomes "4.0".
        myevaluate.SCORE="" + score;
        myevaluate.REMARK = content;
        myevaluate.DID = did;
        // The user id comes from shared preferences under "ID", or is empty when unset.
        myevaluate.UID=spForAll.getString("ID", "");
        AsynHttpRequest.httpPost(true, this, "https://www.app.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", myevaluate, BaseBean.class,
                new JsonHttpRepSuccessListener<BaseBean>() {
                    @Override
                    public void onRequsetSuccess(BaseBean response, String msg) {
                        ToastUtil.showShortToast(EvaluateAc.this,msg);
                        // RESULT_OK lets the launching screen react when it receives this
                        // activity's result.
                        setResult(RESULT_OK);
                        finish();
                    }
                    @Override
                    public void onRequestFail(int code, String msg) {
                        // A server-side rejection shows its message but leaves the screen open
                        // with the input kept, so the user can submit again.
                        ToastUtil.showShortToast(EvaluateAc.this,msg);
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isReLogin, int code, byte[] arg1, Map<String, String> arg2) {

                    }
                });
    }


}
