/*
 * Shows the signed-in doctor's detailed profile fetched from the server and opens
 * DUpdateUserInfoActivity to edit it. onCreate sets the layout, disables the pull gesture and sets
 * refreshing on. onRefresh builds a request with the doctor's id and passes it to getData, whose
 * success path keeps the reply in repDUserInfoBean and draws it with showDetail. The edit button
 * hands that stored reply to the edit screen, and an OK result from it sets refreshing again to
 * reload.
 */
package net.taldatec.wet.liverdoctor.doctor.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;
import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.RepDUserInfoBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqDOnlyIDBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.PullActivity;
import net.taldatec.wet.liverdoctor.bean.AreaBean;
import net.taldatec.wet.liverdoctor.bean.SimpleBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.db.DBService;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.AsynImageRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;

/**
 * 功能：医生个人资料页面
 */

public class DUserInfoActivity extends PullActivity implements View.OnClickListener {

    /**
     * 详细查询的信息内容
     */
    private RepDUserInfoBean repDUserInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.duserinfo);
        // The scroll view is registered as the view that shows the refresh state.
        setRefreshView(R.id.duserinfo_sv);

        TextView titleTV = (TextView) this.findViewById(R.id.titlelayout_title_tv);
        titleTV.setText("个人资料");
        findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
        ImageButton rightButton = (ImageButton) this.findViewById(R.id.titlelayout_right_btn);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setImageResource(R.drawable.update);
        rightButton.setOnClickListener(this);

        // With the pull gesture off, the only refreshes are the one started in onCreate and the
        // one started when the edit screen returns OK.
        setPullEnabled(false);
        setRefreshing(true);
    }

    @Override
    protected void onRefresh() {
        ReqDOnlyIDBean reqDOnlyIDBean = new ReqDOnlyIDBean();
        // Without a login record, DOCTOR_ID stays unset and the request is still sent.
        if (CommonData.loginUser != null) {
            reqDOnlyIDBean.DOCTOR_ID = CommonData.loginUser.DOCTORID;
        }
        reqDOnlyIDBean.OPERATE_TYPE = "008001";
        getData(reqDOnlyIDBean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Only an OK result for request code 1, from the edit screen, triggers a reload; other
        // results are dropped without calling the superclass.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            setRefreshing(true);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.titlelayout_left_btn: {
                this.finish();
            }
            break;

            case R.id.titlelayout_right_btn: {
                intent = new Intent(
                        context,
                        DUpdateUserInfoActivity.class);
                // The field holds the last successful reply, so it is still null if the edit
                // button is tapped before the first load succeeds.
                intent.putExtra("repDUserInfoBean",
                        repDUserInfoBean);
                startActivityForResult(intent, 1);
            }
            break;
        }
    }

    /**
     * 获取科室名称
     */
    private String getClassName(String id) {
        // A department id becomes its name by a linear search of the class list, and an id with no
        // match yields "", which shows as a blank field.
        List<SimpleBean> list = CommonData.getClassList();

        for (SimpleBean simpleBean : list) {
            if (simpleBean.id.equals(id)) {
                return simpleBean.name;
            }
        }
        return "";
    }

    /**
     * 展示详细信息
     */
    private void showDetail(final RepDUserInfoBean repDUserInfoBean) {
        if (repDUserInfoBean != null) {
            ((TextView) this.findViewById(R.id.duserinfo_name_et))
                    .setText(repDUserInfoBean.NAME);
            ((TextView) this.findViewById(R.id.duserinfo_num_et))
                    .setText(repDUserInfoBean.DOCTORNUMBER);
            ((TextView) this.findViewById(R.id.duserinfo_sex_et))
                    .setText(repDUserInfoBean.SEX);
            // The region code is resolved through the local database, and an unknown code leaves
            // the area text unchanged.
            AreaBean area = new DBService(context).getAreaByCode(repDUserInfoBean.REGION_CODE);
            if (area != null) {
                ((TextView) this.findViewById(R.id.duserinfo_area_tv))
                        .setText(area.fullname);
            }
            ((TextView) this.findViewById(R.id.duserinfo_hospital_tv))
                    .setText(repDUserInfoBean.HOSPITAL);
            ((TextView) this.findViewById(R.id.duserinfo_class_tv))
                    .setText(getClassName(repDUserInfoBean.DEPARTMENT));

            // The job title id is resolved like the department: the first entry with an equal id
            // gives the name, otherwise the field is empty.
            String JOBTITLE = "";
            List<SimpleBean> list = CommonData.getPositionalList();
            for (SimpleBean simpleBean : list) {
                if (simpleBean.id.equals(repDUserInfoBean.JOBTITLE)) {
                    JOBTITLE = simpleBean.name;
                    break;
                }
            }
            ((TextView) this.findViewById(R.id.duserinfo_positional_tv))
                    .setText(JOBTITLE);
            ((TextView) this.findViewById(R.id.duserinfo_email_et))
                    .setText(repDUserInfoBean.EMAIL);
            ((TextView) this.findViewById(R.id.duserinfo_phone_et))
                    .setText(repDUserInfoBean.ANSWER_PHONE);
            ((TextView) this.findViewById(R.id.duserinfo_intro_et))
                    .setText(repDUserInfoBean.PROFILE);
            ((TextView) this.findViewById(R.id.duserinfo_professional))
                    .setText(repDUserInfoBean.PROFESSIONAL);

            final ImageView imageView = (ImageView) this.findViewById(R.id.duserinfo_headimg_btn);

            if (repDUserInfoBean != null && repDUserInfoBean.IMAGEPATH != null &&
                    !repDUserInfoBean.IMAGEPATH.isEmpty() && repDUserInfoBean.IMAGEPATH
                    .get(0) != null) {
                // The image load is posted through a Handler on the calling thread's looper, so it
                // runs after this pass has finished setting the text fields.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        AsynImageRequest.loadImage(context, imageView, "http://www.liver-service.example:8080" + repDUserInfoBean.IMAGEPATH
                                .get(0).PATH);
                    }
                });
            }
        }
    }

    /**
     * 查询的信息
     */
    private void getData(ReqDOnlyIDBean reqDOnlyIDBean) {
        AsynHttpRequest.httpPost(context, "http://www.liver-service.example:8080/ganbos2/bas/ganbos/front/getInfo", reqDOnlyIDBean,
                RepDUserInfoBean.class, new JsonHttpRepSuccessListener<RepDUserInfoBean>() {

                    @Override
                    public void onRequsetSuccess(RepDUserInfoBean obj, String descript) {

                        // The reply is kept before drawing so that the edit button later passes
                        // this latest data.
                        repDUserInfoBean = obj;
                        showDetail(obj);
                        // The success path, server failure and transport error each dismiss the
                        // progress and end refreshing, so no outcome leaves the indicator running.
                        dismissProgress();
                        setRefreshing(false);
                    }

                    @Override
                    public void onRequestFail(int status, String descript) {

                        // Any server-side failure shows the server's description, whatever the
                        // status value.
                        Toast.makeText(context, descript, Toast.LENGTH_SHORT).show();
                        dismissProgress();
                        setRefreshing(false);
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData,
                                        Map<String, String> httpHeaders) {
                        // Transport-level errors all show the same fixed message, and the
                        // callback's arguments are not examined.
                        Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        dismissProgress();
                        setRefreshing(false);
                    }
                });
    }
}
