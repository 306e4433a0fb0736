/*
 * Shows three notification checkboxes for the signed-in user. Their states are loaded with
 * operation 1058 when the screen opens and written back with operation 1052 when it is destroyed.
 * The server stores each setting as a string where "0" means checked. getType reads that code into
 * the boxes and setType turns the boxes back into it. The checkboxes are the only state shared by
 * the two calls, so every toggle made while the screen is open goes out in one request on exit.
 */
package net.taldatec.wet.liverdoctor.activity.fatty;

import android.os.Bundle;
import android.widget.CheckBox;

import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.MsgTypeBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.MsgType1058;
import net.taldatec.wet.liverdoctor.activity.fatty.req.SetMsg1052;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

public class SetMsgAc extends BaseActivity {
    private CheckBox shengyin;
    private CheckBox zhendong;
    private CheckBox saorao;
    /**
     * Static handle to the live instance, set in onCreate and cleared at the end of onDestroy.
     */
    public static SetMsgAc ac;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_set_msgs);
        ac = this;
        backs();
        setTitle("消息设置");
        initView();
        getType();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saving happens on destroy rather than on each toggle; the checkbox fields still hold
        // their views here, so their final states can be read.
        setType();
        ac = null;
    }

    void initView() {
        shengyin = (CheckBox) findViewById(R.id.cb_shengyin);
        zhendong = (CheckBox) findViewById(R.id.cb_zhendong);
        saorao = (CheckBox) findViewById(R.id.cb_push_set);
    }

    void getType() {
        MsgType1058 req = new MsgType1058();
        req.OPERATE_TYPE = "1058";
        req.UID = spForAll.getString("id", "");
        req.TOKEN = spForAll.getString("token", "");
        req.SIGN = getSign(req);
        AsynHttpRequest.httpPostZFG(true, this, req,
                MsgTypeBean.class, new JsonHttpRepSuccessListener<MsgTypeBean>() {
                    @Override
                    public void onRequsetSuccess(MsgTypeBean b, String errorMsg) {
                        // A value of "0" checks the box and any other value unchecks it; the same
                        // rule is applied to shock and aaronli below.
                        if (b.voice.equals("0")) {
                            shengyin.setChecked(true);
                        } else {
                            shengyin.setChecked(false);
                        }
                        if (b.shock.equals("0")) {
                            zhendong.setChecked(true);
                        } else {
                            zhendong.setChecked(false);
                        }
                        // The saorao checkbox reads from and writes to the aaronli field.
                        if(b.aaronli.equals("0")){
                            saorao.setChecked(true);
                        } else {
                            saorao.setChecked(false);
                        }
                    }

                    @Override
                    public void onRequestFail(int statusCode, String errorMsg) {
                        ToastUtil.showShortToast(SetMsgAc.this, errorMsg);
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isSend, int statusCode,
                                        byte[] responseBody, Map<String, String> responseHeaders) {
                        ToastUtil.showShortToast(SetMsgAc.this, "没有网络，操作失败");
                    }
                });
    }

    void setType() {
        // Each value starts as "1" (unchecked) and becomes "0" only for a checked box, e.g. sound
        // on and vibration off give VOICE "0" and SHOCK "1".
        String shen = "1";
        String zhen = "1";
        String sao = "1";
        if (shengyin.isChecked()) {
            shen = "0";
        }
        if (zhendong.isChecked()) {
            zhen = "0";
        }
        if(saorao.isChecked()){
            sao = "0";
        }
        SetMsg1052 req = new SetMsg1052();
        req.OPERATE_TYPE = "1052";
        req.UID = spForAll.getString("id", "");
        req.TOKEN = spForAll.getString("token", "");
        req.VOICE = shen;
        req.SHOCK = zhen;
        req.AARONLI = sao;
        // SIGN is computed after VOICE, SHOCK and AARONLI are set, because getSign receives the
        // whole request.
        req.SIGN = getSign(req);
        AsynHttpRequest.httpPostZFG(false, SetMsgAc.this, req,
                BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
                    @Override
                    public void onRequsetSuccess(BaseBean b, String errorMsg) {

                    }

                    @Override
                    public void onRequestFail(int statusCode, String errorMsg) {
                        ToastUtil.showShortToast(SetMsgAc.this, errorMsg);
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isSend, int statusCode,
                                        byte[] responseBody, Map<String, String> responseHeaders) {
                        ToastUtil.showShortToast(SetMsgAc.this, "没有网络，操作失败");
                    }
                });
    }
}
