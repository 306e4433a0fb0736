/*
 * Lets the user pick a target weight on a scale ruler and submit it together with the current
 * weight fetched from the server. onCreate wires the views and then calls getMsg, whose response
 * fills the current-weight text, a second weight text, the gender icon and the nowWeight field.
 * The ruler listener keeps the weight field in step with the ruler. Tapping the set button sends
 * both weights as operation "20030", or as "20032" with the intent's "id" when that extra is
 * present, and closes the screen once the server reports success.
 */
package net.taldatec.wet.liverdoctor.activity.fatty;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.TargetMsgBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Target20030;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.DecimalScaleRulerView2;

public class TargetSetAc extends BaseActivity {
    private TextView tv_weight, tv_weight_zuijia, tv_my_weight;
    private ImageView iv_sex;
    private DecimalScaleRulerView2 dsr_weight;
    /**
     * Sent as the target until the ruler is first moved; after that the listener replaces it with
     * a whole-number string such as "63".
     */
    private String weight = "50.0";
    /**
     * Filled only by getMsg's success callback, so a submit made before that response arrives
     * sends an empty NWEIGHT.
     */
    private String nowWeight = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_target_set);
        setTitle("目标设置");
        backs2();
        initView();
        getMsg();
    }

    void initView() {
        tv_weight = findViewById(R.id.tv_weight);
        tv_weight_zuijia = findViewById(R.id.tv_weight_zuijia);
        tv_my_weight = findViewById(R.id.tv_my_weight);
        dsr_weight = findViewById(R.id.dsr_weight);
        iv_sex = findViewById(R.id.iv_sex);
        findViewById(R.id.tv_target_set).setOnClickListener(this);
        dsr_weight.initViewParam(50, 20, 200, 10);
        dsr_weight.setValueChangeListener(new DecimalScaleRulerView2.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // The float is truncated, not rounded: a ruler value of 63.7 shows and stores
                // "63", so the text view and the weight field always hold the same string.
                tv_my_weight.setText((int) value + "");
                weight = ((int) value + "");
            }
        });
    }

    void setWeight() {
        Target20030 req = new Target20030();
        req.OPERATE_TYPE = "20030";
        req.UID = spForAll.getString("id", "");
        req.TOKEN = spForAll.getString("token", "");
        req.TWEIGHT = weight;
        req.NWEIGHT = nowWeight;
        // SIGN is assigned after every other field, so the request is complete when getSign reads
        // it.
        req.SIGN = getSign(req);
        AsynHttpRequest.httpPostZFG(true, this, req, BaseBean.class,
                new JsonHttpRepSuccessListener<BaseBean>() {
                    @Override
                    public void onRequsetSuccess(BaseBean result, String statusDesc) {
                        // Only a success closes the screen; onRequestFail and onError have empty
                        // bodies, so on failure the user stays here with the chosen value.
                        ToastUtil.showShortToast(TargetSetAc.this, "设置成功");
                        TargetSetAc.this.finish();
                    }

                    @Override
                    public void onRequestFail(int status, String statusDesc) {
                    }
                },
                new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean arg0, int arg1, byte[] arg2, Map<String, String> arg3) {
                    }
                });
    }

    /**
     * Used when the screen was opened with a non-empty "id" extra: same credentials and weights as
     * setWeight, but operation "20032", TYPE "0" and that extra as ID.
     */
    void setWeight2() {
        Target20030 req = new Target20030();
        req.OPERATE_TYPE = "20032";
        req.UID = spForAll.getString("id", "");
        req.TOKEN = spForAll.getString("token", "");
        req.TYPE = "0";
        req.ID = getIntent().getStringExtra("id");
        req.TWEIGHT = weight;
        req.NWEIGHT = nowWeight;
        req.SIGN = getSign(req);
        AsynHttpRequest.httpPostZFG(true, this, req, BaseBean.class,
                new JsonHttpRepSuccessListener<BaseBean>() {
                    @Override
                    public void onRequsetSuccess(BaseBean result, String statusDesc) {
                        ToastUtil.showShortToast(TargetSetAc.this, "设置成功");
                        TargetSetAc.this.finish();
                    }

                    @Override
                    public void onRequestFail(int status, String statusDesc) {
                    }
                },
                new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean arg0, int arg1, byte[] arg2, Map<String, String> arg3) {
                    }
                });
    }

    /**
     * Fetches the user's stored data with operation "20035"; it runs once from onCreate, and its
     * result is the only source of nowWeight.
     */
    void getMsg() {
        Target20030 req = new Target20030();
        req.OPERATE_TYPE = "20035";
        req.UID = spForAll.getString("id", "");
        req.TOKEN = spForAll.getString("token", "");
        req.SIGN = getSign(req);
        AsynHttpRequest.httpPostZFG(true, this, req, TargetMsgBean.class,
                new JsonHttpRepSuccessListener<TargetMsgBean>() {
                    @Override
                    public void onRequsetSuccess(TargetMsgBean result, String statusDesc) {
                        nowWeight = result.weight;
                        tv_weight.setText(result.weight);
                        tv_weight_zuijia.setText(result.oweight);
                        // Only the string "1" selects the man icon; any other gender value,
                        // including null, shows the woman icon.
                        if ("1".equals(result.gender)) {
                            iv_sex.setImageResource(R.drawable.ic_kt_man);
                        } else {
                            iv_sex.setImageResource(R.drawable.ic_kt_woman);
                        }
                    }

                    @Override
                    public void onRequestFail(int status, String statusDesc) {

                    }
                },
                new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean arg0, int arg1, byte[] arg2, Map<String, String> arg3) {

                    }
                });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_target_set:
                // An absent extra and an empty string both count as missing, so either one routes
                // to setWeight.
                if (!TextUtils.isEmpty(getIntent().getStringExtra("id"))) {
                    setWeight2();
                } else {
                    setWeight();
                }
                break;
        }
    }
}
