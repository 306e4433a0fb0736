/*
 * Lets a doctor choose which morning and afternoon slots of each weekday they are available and
 * submit that weekly schedule to the server. onCreate inflates the layout, and initView calls
 * buildTipInfo, which computes the effective date, stores it in mDate and shows it in a tip.
 * Tapping save calls save(), which fills a request bean with the doctor ID, operation code and
 * mDate. It fills the bean's CONTENT through getSelectDayInfo, which reads fourteen checkboxes,
 * then posts the bean asynchronously. Click listeners are attached only after mDate is set, so
 * save never sends an unset date.
 */
package net.taldatec.wet.liverdoctor.doctor.appointment;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.ActivityEditAppointmentWeek004003;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.BaseActivity;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;

/**
 * @Description：编辑每周排班时间
 */

public class ActivityEditAppointmentWeek extends BaseActivity implements View.OnClickListener {
    /**
     * Written once by buildTipInfo during initView and sent unchanged as VALID_TIME by every save
     * in this activity instance.
     */
    private String mDate;// 排班生效日期

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_appointment_week);
        initData();
        initView();
    }

    private void initData() {

    }

    private void initView() {
        ((TextView) findViewById(R.id.titlelayout_title_tv)).setText("编辑就诊时间");
        ((TextView) findViewById(R.id.tip)).setText(buildTipInfo());

        findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
        findViewById(R.id.save_btn).setOnClickListener(this);
    }

    /**
     * When ISINIT is "0" the schedule starts today; any other value, including null, makes it
     * start on the Monday after next Sunday.
     */
    private String buildTipInfo() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        if ("0".equals(CommonData.loginUser.ISINIT)) {
            mDate = sdf.format(new Date());
        } else {
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            // DAY_OF_WEEK runs from Sunday=1 to Saturday=7; the next line remaps it to Monday=1
            // through Sunday=7.
            int dayNum = cal.get(Calendar.DAY_OF_WEEK);
            // calendar中周日为1
            dayNum = dayNum != Calendar.SUNDAY ? dayNum - 1 : 7;
            // Days left until this week's Sunday, for example 4 on a Wednesday and 0 on a Sunday.
            int toSunNum = 7 - dayNum;
            // Adding toSunNum+8 lands on the Monday after next Sunday: from a Wednesday that is 12
            // days ahead, and from a Sunday it is 8. Calendar.add carries over month and year
            // boundaries.
            cal.add(Calendar.DAY_OF_YEAR, toSunNum + 7 + 1);
            mDate = sdf.format(cal.getTime());
        }
        return "提示：保存后，本页面排班时间将作为" + mDate + "日后的排班";
    }


    /**
     * 保存
     */
    private void save() {
        // The progress indicator shown here is dismissed in each of the three callbacks below, so
        // any outcome clears it.
        showProgress();
        // 组装数据
        ActivityEditAppointmentWeek004003 reqBean = new ActivityEditAppointmentWeek004003();
        reqBean.ID = CommonData.loginUser.DOCTORID;
        reqBean.OPERATE_TYPE = "004003";
        reqBean.VALID_TIME = mDate;

        // getSelectDayInfo mutates reqBean in place by assigning its CONTENT, so it must run
        // before the post.
        getSelectDayInfo(reqBean);

        // The success listener receives server replies, both accepted and rejected, and the fail
        // listener receives connection-level errors.
        AsynHttpRequest.httpPost(context, "http://api.liverdoctor.example:8080/ganbos2/bas/ganbos/front/getInfo", reqBean, null, new JsonHttpRepSuccessListener() {
            @Override
            public void onRequsetSuccess(Object obj, String descript) {
                dismissProgress();
                // The activity stays open after a successful save, so the user can edit and save
                // again.
                Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRequestFail(int status, String descript) {
                // HTTP返回错误
                dismissProgress();
                // A positive status comes with a server-supplied message that is shown as is;
                // otherwise a generic error string resource is shown.
                if (status > 0) {
                    Toast.makeText(context, descript, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, R.string.global_http_rep_error3, Toast.LENGTH_LONG).show();
                }
            }
        }, new JsonHttpRepFailListener() { // 网络连接错误
            @Override
            public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData, Map<String, String> httpHeaders) {
                dismissProgress();
                Toast.makeText(context, R.string.global_http_rep_error, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks on views with other IDs fall through and are ignored.
        switch (v.getId()) {
            case R.id.titlelayout_left_btn:
                // Leaves the screen without saving, so any unsaved checkbox changes are lost.
                finish();
                break;
            case R.id.save_btn:
                save();
                break;
        }
    }

    /**
     * 获取日期的排班信息
     */
    private void getSelectDayInfo(ActivityEditAppointmentWeek004003 reqBean) {
        // Builds a fresh bean for each save with all seven day entries. The "_s_" checkbox of dayN
        // maps to WEEKN.AM and the "_x_" checkbox to WEEKN.PM. Each flag is the string "1" when
        // checked and "0" when not, so unchecked slots are sent explicitly rather than left null.
        ActivityEditAppointmentWeek004003.WaittingBean mData = new ActivityEditAppointmentWeek004003.WaittingBean();
        mData.WEEK1 = new ActivityEditAppointmentWeek004003.AppointmentBean();
        mData.WEEK2 = new ActivityEditAppointmentWeek004003.AppointmentBean();
        mData.WEEK3 = new ActivityEditAppointmentWeek004003.AppointmentBean();
        mData.WEEK4 = new ActivityEditAppointmentWeek004003.AppointmentBean();
        mData.WEEK5 = new ActivityEditAppointmentWeek004003.AppointmentBean();
        mData.WEEK6 = new ActivityEditAppointmentWeek004003.AppointmentBean();
        mData.WEEK7 = new ActivityEditAppointmentWeek004003.AppointmentBean();
        if (((CheckBox) findViewById(R.id.week1_s_cb)).isChecked()) {
            mData.WEEK1.AM = "1";
        } else {
            mData.WEEK1.AM = "0";
        }
        if (((CheckBox) findViewById(R.id.week1_x_cb)).isChecked()) {
            mData.WEEK1.PM = "1";
        } else {
            mData.WEEK1.PM = "0";
        }

        if (((CheckBox) findViewById(R.id.week2_s_cb)).isChecked()) {
            mData.WEEK2.AM = "1";
        } else {
            mData.WEEK2.AM = "0";
        }
        if (((CheckBox) findViewById(R.id.week2_x_cb)).isChecked()) {
            mData.WEEK2.PM = "1";
        } else {
            mData.WEEK2.PM = "0";
        }

        if (((CheckBox) findViewById(R.id.week3_s_cb)).isChecked()) {
            mData.WEEK3.AM = "1";
        } else {
            mData.WEEK3.AM = "0";
        }
        if (((CheckBox) findViewById(R.id.week3_x_cb)).isChecked()) {
            mData.WEEK3.PM = "1";
        } else {
            mData.WEEK3.PM = "0";
        }

        if (((CheckBox) findViewById(R.id.week4_s_cb)).isChecked()) {
            mData.WEEK4.AM = "1";
        } else {
            mData.WEEK4.AM = "0";
        }
        if (((CheckBox) findViewById(R.id.week4_x_cb)).isChecked()) {
            mData.WEEK4.PM = "1";
        } else {
            mData.WEEK4.PM = "0";
        }

        if (((CheckBox) findViewById(R.id.week5_s_cb)).isChecked()) {
            mData.WEEK5.AM = "1";
        } else {
            mData.WEEK5.AM = "0";
        }
        if (((CheckBox) findViewById(R.id.week5_x_cb)).isChecked()) {
            mData.WEEK5.PM = "1";
        } else {
            mData.WEEK5.PM = "0";
        }

        if (((CheckBox) findViewById(R.id.week6_s_cb)).isChecked()) {
            mData.WEEK6.AM = "1";
        } else {
            mData.WEEK6.AM = "0";
        }
        if (((CheckBox) findViewById(R.id.week6_x_cb)).isChecked()) {
            mData.WEEK6.PM = "1";
        } else {
            mData.WEEK6.PM = "0";
        }

        if (((CheckBox) findViewById(R.id.week7_s_cb)).isChecked()) {
            mData.WEEK7.AM = "1";
        } else {
            mData.WEEK7.AM = "0";
        }
        if (((CheckBox) findViewById(R.id.week7_x_cb)).isChecked()) {
            mData.WEEK7.PM = "1";
        } else {
            mData.WEEK7.PM = "0";
        }

        // Replaces CONTENT wholesale, so nothing from an earlier save carries over into this
        // request.
        reqBean.CONTENT = mData;
    }
}
