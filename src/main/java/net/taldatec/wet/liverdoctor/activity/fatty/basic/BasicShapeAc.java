/*
 * Collects one or more checkbox choices and a typed target weight, then posts them in one 20038
 * request together with values taken from the earlier step activities. Each step activity exposes
 * itself through a static ac field that is set in onCreate and cleared in onDestroy. This screen
 * reads the sex, height, weight, info, job and sport values through those fields. On a successful
 * reply it opens BasicOverAc with the parsed BasicBean and stores status "3".
 */
package net.taldatec.wet.liverdoctor.activity.fatty.basic;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.BasicBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Basic20038;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

/**
 * 身材管理
 */
public class BasicShapeAc extends BaseActivity {

    /**
     * Set in onCreate and nulled in onDestroy, so other screens can reach this instance only while
     * it exists.
     */
    public static BasicShapeAc ac;
    private CheckBox cb_jianzhi, cb_suxing, cb_xiguan;
    private EditText et_weight;

    /**
     * Filled by add(): type holds the comma-joined codes of the checked boxes, and weight holds
     * the trimmed input text.
     */
    public String type = "", weight = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_basic_shape);
        ac = this;

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ac=null;
    }

    void initView() {
        cb_jianzhi = (CheckBox) findViewById(R.id.cb_jianzhi);
        cb_suxing = (CheckBox) findViewById(R.id.cb_suxing);
        cb_xiguan = (CheckBox) findViewById(R.id.cb_xiguan);
        et_weight = (EditText) findViewById(R.id.et_weight);

        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);

    }

    /**
     * Validates and submits the form. Each tap of btn_next rebuilds type from scratch, so earlier
     * taps leave nothing behind.
     */
    void add() {
        // Reset first so that a repeated submit does not append to the previous codes.
        type = "";
        if (cb_jianzhi.isChecked()) {
            type += ",1";
        }
        if (cb_suxing.isChecked()) {
            type += ",2";
        }
        if (cb_xiguan.isChecked()) {
            type += ",3";
        }
        // Drops the leading comma. With the first and third boxes checked, the string grows to
        // ",1" and then ",1,3", and becomes "1,3". With no box checked it stays empty and the
        // check below stops.
        if (type.length() > 0) {
            type = type.substring(1);
        }
        // The weight is sent as the trimmed text with no numeric parsing, so only emptiness is
        // checked.
        weight = et_weight.getText().toString().trim();
        if (TextUtils.isEmpty(type)) {
            ToastUtil.showShortToast(this, "请选择您的减脂目的");
            return;
        }
        if (TextUtils.isEmpty(weight)) {
            ToastUtil.showShortToast(this, "请输入您的目标体重");
            return;
        }
        Basic20038 req = new Basic20038();
        req.OPERATE_TYPE = "20038";
        req.UID = spForAll.getString("id", "");
        req.TOKEN = spForAll.getString("token", "");
        // These reads need every earlier step's activity still alive; if one was destroyed its
        // static ac is null and the request is not sent.
        if (BasicSexAc.ac == null || BasicHeightAc.ac == null || BasicWeightAc.ac == null
                || BasicInfoAc.ac == null || BasicJobAc.ac == null || BasicSportAc.ac == null) {
            ToastUtil.showShortToast(this, "信息已失效，请重新填写");
            return;
        }
        req.SEX = BasicSexAc.ac.sex;
        req.HEIGHT = BasicHeightAc.ac.height;
        req.WEIGHT = BasicWeightAc.ac.weight;
        req.SHAPE = BasicWeightAc.ac.type;
        req.IMG = BasicInfoAc.ac.imgID;
        req.OCCUPATION = BasicJobAc.ac.job;
        req.MOTION=BasicSportAc.ac.sport;
        req.BIRTHDAY = BasicInfoAc.ac.DateString;
        req.REALNAME = BasicInfoAc.ac.name;
        req.BWEIGHT = weight;
        req.AIM = type;
        // Called only after every field of req is set, so getSign receives the finished request.
        req.SIGN = getSign(req);
        AsynHttpRequest.httpPostZFG(true, this, req, BasicBean.class,
                new JsonHttpRepSuccessListener<BasicBean>() {
                    @Override
                    public void onRequsetSuccess(BasicBean response, String responseString) {
                        BasicShapeAc.this.startActivity(new Intent(BasicShapeAc.this, BasicOverAc.class)
                                .putExtra("data", response));
                        // The status flag is written only on success, after the next screen has
                        // been started.
                        edForAll.putString("status", "3").commit();
                    }

                    @Override
                    public void onRequestFail(int errorCode, String errorMsg) {
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean varifyErrorMsg, int errorCode, byte[] errorResponse, Map<String, String> responseHeader) {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_next:
                add();
                break;
        }
    }

}
