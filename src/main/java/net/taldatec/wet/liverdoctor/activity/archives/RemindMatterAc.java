/*
 * Lets the user enter a reminder text, pick a date in a dialog and a time on a 24-hour TimePicker,
 * then posts them as one reminder request and closes on success. Both the picker listener and
 * initView write the zero-padded hour and minute into dateString, so a time is ready even if the
 * user never touches the picker. The date is kept in time, which only the DatePickerView callback
 * sets. upMatter refuses to send until both the text and that date are present.
 */
package net.taldatec.wet.liverdoctor.activity.archives;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.dialog.DatePickerView;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.Remind22022;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

/**
 * 事情提醒
 */
public class RemindMatterAc extends BaseActivity {

    private EditText et_matter;
    private TextView tv_time, tv_right;

    private TimePicker tp_date;

    /**
     * Date string handed back by DatePickerView; it stays empty until a date is picked, and
     * upMatter treats empty as missing.
     */
    private String time = "";
    private String hour = "";
    private String min = "";
    /**
     * Time as HH:mm built from hour and min, for example 7 and 5 become 07:05; it is sent as the
     * TIME field.
     */
    private String dateString = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_remind_matter);
        setTitle("事项提醒");
        backs2();
        initView();
    }

    void initView() {
        et_matter = (EditText) findViewById(R.id.et_matter);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("保存");
        tv_right.setOnClickListener(this);
        findViewById(R.id.ll_time).setOnClickListener(this);
        tp_date = (TimePicker) findViewById(R.id.tp_date);
        // Shows hours 0 to 23 so the picker display matches the 24-hour HH:mm string sent as TIME.
        tp_date.setIs24HourView(true);

        tp_date.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
                if (tp_date.getCurrentHour() < 10) {
                    hour = "0" + hourOfDay;
                } else {
                    hour = "" + hourOfDay;
                }
                // Minutes below 10 get a leading zero, so minute 5 becomes 05 and the minute part
                // is always two digits.
                if (minute < 10) {
                    min = "0" + minute;
                } else {
                    min = "" + minute;
                }
                dateString = hour + ":" + min;
            }
        });
        // Seeds the time from the picker's current value, because the listener above does not run
        // at registration; at 9:30 this gives 09:30.
        if (tp_date.getCurrentHour() < 10) {
            hour = "0" + tp_date.getCurrentHour();
        } else {
            hour = "" + tp_date.getCurrentHour();
        }
        if (tp_date.getCurrentMinute() < 10) {
            min = "0" + tp_date.getCurrentMinute();
        } else {
            min = "" + tp_date.getCurrentMinute();
        }
        dateString = hour + ":" + min;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
                upMatter();
                break;
            case R.id.ll_time:
                // The dialog hands back a date string, which is both shown in tv_time and kept in
                // time for the request.
                DatePickerView dialog = new DatePickerView(this, new DatePickerView.MyDialogListener() {
                    @Override
                    public void back(String date) {
                        tv_time.setText(date);
                        time = date;
                    }
                });
                dialog.show();
                break;
        }
    }

    void upMatter() {
        // Trimmed so input of only spaces counts as empty and triggers the prompt.
        String strMatter = et_matter.getText().toString().trim();
        if (TextUtils.isEmpty(strMatter)) {
            ToastUtil.showShortToast(this, "请输入提醒事项");
            return;
        }
        // Only the date is checked here; the time needs no check because initView has already
        // filled dateString.
        if (TextUtils.isEmpty(time)) {
            ToastUtil.showShortToast(this, "请选择提醒日期");
            return;
        }
        // DATE comes from the date dialog, TIME from the picker, UID from the shared preference ID
        // (empty if absent) and CONTENT from the trimmed text.
        Remind22022 req = new Remind22022();
        req.OPERATE_TYPE = "22022";
        req.DATE = time;
        req.TIME = dateString;
        req.UID = spForAll.getString("ID", "");
        req.CONTENT = strMatter;
        req.TYPE = "2";
        AsynHttpRequest.httpPost(true, RemindMatterAc.this, "https://api.example/app/front/getInfo.htm", req, BaseBean.class
                , new JsonHttpRepSuccessListener<BaseBean>() {
                    @Override
                    public void onRequsetSuccess(BaseBean response,
                                                 String jsonString) {
                        // Only a success response closes the screen; the fail callbacks do
                        // nothing, so the form stays open as it was.
                        ToastUtil.showShortToast(RemindMatterAc.this, "添加成功");
                        finish();
                    }


                    @Override
                    public void onRequestFail(int status, String msg) {

                    }
                }, new JsonHttpRepFailListener() {

                    @Override
                    public void onError(boolean responseData, int eCode,
                                        byte[] responseBody,
                                        Map<String, String> headers) {

                    }
                });
    }
}
