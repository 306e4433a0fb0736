/*
 * Collects one sport entry (name, duration, energy and a day chosen in a date dialog) and posts it
 * to the server as an operation "1128" request. onCreate builds the screen, and initView routes
 * the day field and OK button to onClick. onClick either opens the date picker, whose callback
 * fills tvDay, or calls saveSport. saveSport checks the four inputs in order, stops at the first
 * empty one with a toast, then sends the signed request and closes the screen on success.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.sport;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.SportBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.SaveSport1128;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.dialog.DatePickerView2;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

public class SportInAc extends BaseActivity {

    private EditText etName;
    private EditText etDate;
    private EditText etKll;
    private TextView tvDay;
    private SportBean.Sport sport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_sport_in);

        setTitle("录入运动");
        backs();

        initView();

    }

    void initView(){
        etName = (EditText) findViewById(R.id.et_name);
        etDate = (EditText) findViewById(R.id.et_date);
        etKll = (EditText) findViewById(R.id.et_kll);
        tvDay = (TextView) findViewById(R.id.et_day);
        // Both listeners are this activity, so these two clicks reach onClick below, which tells
        // them apart by view id.
        tvDay.setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    /**
     * Reads and trims each field in screen order, so only the first missing input is reported per
     * tap and nothing is sent until all four are non-empty.
     */
    void saveSport(){
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)){
            ToastUtil.showShortToast(this,"请输入运动名");
            return;
        }
        String time = etDate.getText().toString().trim();
        if (TextUtils.isEmpty(time)){
            ToastUtil.showShortToast(this,"请输入运动时长");
            return;
        }
        String kll = etKll.getText().toString().trim();
        if (TextUtils.isEmpty(kll)){
            ToastUtil.showShortToast(this,"请输入运动消耗");
            return;
        }
        // The day text is set only by the date picker callback in onClick, not typed.
        String day = tvDay.getText().toString().trim();
        if (TextUtils.isEmpty(day)){
            ToastUtil.showShortToast(this,"请选择执行时间");
            return;
        }

        SaveSport1128 reqBean = new SaveSport1128();

        reqBean.OPERATE_TYPE = "1128";
        // User id and token come from spForAll and fall back to empty strings when not stored.
        reqBean.UID = spForAll.getString("id","");
        reqBean.TOKEN = spForAll.getString("token","");
        reqBean.MID = "0";
        reqBean.TITLE = name;
        reqBean.TIME = time;
        // Appends a midnight time to the picked day so the server gets a date plus time.
        reqBean.DAY = day+" 00:00:00";
        reqBean.ENERGY = kll;
        reqBean.IMG  = "";
        // Signing comes after every other field is assigned, so getSign sees their final values.
        reqBean.SIGN = getSign(reqBean);

        // Server-side failures arrive in onRequestFail with the server's message, while transport
        // errors go to the separate fail listener.
        AsynHttpRequest.httpPostZFG(true, this, reqBean, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
            @Override
            public void onRequsetSuccess(BaseBean bean,String msg) {
                ToastUtil.showShortToast(SportInAc.this,"添加成功");
                // The screen closes only on success, so on any failure the user's input stays for
                // another try.
                finish();
            }

            @Override
            public void onRequestFail(int statusCode, String errorMsg) {
                ToastUtil.showShortToast(SportInAc.this,errorMsg);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean statusType, int statusCode, byte[] responseBody, Map<String, String> headers) {
                ToastUtil.showShortToast(SportInAc.this,"没有网络，操作失败");
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()){
            case R.id.et_day:
                // The chosen value replaces tvDay's text, which saveSport reads later.
                DatePickerView2 datePickerView2 = new DatePickerView2(SportInAc.this, new DatePickerView2.MyDialogListener() {
                    @Override
                    public void back(String value) {
                        tvDay.setText(value);
                    }
                });
                datePickerView2.show();
                break;
            case R.id.btn_ok:
                saveSport();
                break;
        }
    }
}
