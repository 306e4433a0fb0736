/*
 * Shows one doctor's profile page. The doctor id and name come from the launching intent, and the
 * page is rebuilt from an HTTP response on every refresh: prices, counts, follow and link state,
 * one review, and the weekly schedule. Each resume turns on the pull view's refreshing state,
 * which leads to onRefresh, then getData, whose success callback hands the response to showDetail.
 * Login state is the loginjson string read from shared preferences. Every action that needs a user
 * sends a guest to LoginActivity with request code 0, and onActivityResult reloads that string.
 * The follow and link toggles post a request and, on success, flip the cached flags and button
 * looks locally without refetching.
 */
package net.taldatec.wet.liverdoctor.mass.choosedoctor;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;
import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.ActivityMyAppointment004;
import net.taldatec.net.liverdoctor.bean.reqserver.RepMDoctorDetailBean;
import net.taldatec.net.liverdoctor.bean.reqserver.RepMUserInfoBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqMAttentionDoctorBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqMDoctorDetailBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqMLinkedDoctorDoctorBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqMUserInfoBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.PullActivity;
import net.taldatec.wet.liverdoctor.bean.BaseNetReponseBean;
import net.taldatec.wet.liverdoctor.bean.MyAppointmentBean;
import net.taldatec.wet.liverdoctor.bean.SimpleBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.login.LoginActivity;
import net.taldatec.wet.liverdoctor.mass.myquestion.MCreateQuestionActivity;
import net.taldatec.wet.liverdoctor.mass.usercenter.MUpdateUserInfoActivity;
import net.taldatec.wet.liverdoctor.util.SharedPreferencesHelper;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.AsynImageRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.view.dialog.DialogUtil;

/**
 * 医生主页
 */
public class MDoctorDetailActivity extends PullActivity implements OnClickListener {
    /**
     * Doctor id taken from the "DOCTOR_ID" intent extra. Every request sends it as a string,
     * except the schedule request, which parses it to an int.
     */
    private String DOCTOR_ID;// doctor_id
    /**
     * Name taken from the intent, used for the title at once. When it is empty, showDetail builds
     * the title from the response's DOCTORNAME instead.
     */
    private String DOCTOR_NAME;// 医生名称
    /**
     * Saved login JSON. An empty or null value means a guest everywhere in this class. The click
     * handlers read it at click time, so a login that finishes later is picked up without
     * rebuilding the listeners.
     */
    private String loginjson;
    private SharedPreferencesHelper spf;
    /**
     * Holds "1" while the patient follows this doctor. It is set from each detail response and
     * overwritten by attentionDoctor on success. onClick reads it to choose between follow and
     * unfollow.
     */
    private String ISATTENTION;
    /**
     * Holds "1" while linked to this doctor. It is set from each detail response and by
     * linkedDoctor to "1" or "-1". onClick treats any value other than "1", including null before
     * the first response, as not linked.
     */
    private String IS_DOCTOR_LINKED;

    /**
     * Sets the layout and pull view and puts the intent's name in the title before any data
     * arrives. It also shows a progress indicator that only getData's callbacks dismiss. The
     * profile itself is not loaded here; onResume starts that.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoctordetail);

        // spf
        spf = new SharedPreferencesHelper(this);
        // Read once here and again only after a successful login result. Logging out elsewhere is
        // not seen until the activity is recreated.
        loginjson = spf.getValue("loginjson");

        // 初始化view
        setRefreshView(R.id.mdoctordetail_sv);

        // 初始化数据
        DOCTOR_ID = getIntent().getStringExtra("DOCTOR_ID");
        DOCTOR_NAME = getIntent().getStringExtra("DOCTOR_NAME");
        ((TextView) findViewById(R.id.titlelayout_title_tv)).setText(DOCTOR_NAME + "诊所");

        // 监听按钮
        findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);

        // 展示
        showProgress();

        // The patient's profile is fetched only when nothing is cached yet and the user is logged
        // in at creation. The cached RESULTCODE later decides whether linking to the doctor is
        // allowed.
        if (CommonData.repMUserInfoBean == null && !TextUtils.isEmpty(loginjson)) {
            getMUserInfo();
        }
    }

    /**
     * Refreshing starts on every resume, not only the first. Coming back from login, an order
     * screen or the comment list therefore shows fresh prices, counts and follow state. Android
     * calls onActivityResult before onResume, so a login that just finished is already in
     * loginjson when this fetch goes out.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // 获取数据
        setRefreshing(true);// 触发刷新
    }

    /**
     * 下拉刷新
     */
    @Override
    protected void onRefresh() {
        // Both the pull gesture and the setRefreshing(true) call in onResume end here. Each run
        // starts both the detail request and the schedule request.
        getData();
    }

    /**
     * Request code 0 is shared by every login launch in this class. Only RESULT_OK reloads
     * loginjson. A cancelled login leaves the user a guest, so the next gated tap opens login
     * again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    spf = new SharedPreferencesHelper(this);
                    loginjson = spf.getValue("loginjson");
                }
                break;

            default:
                break;
        }
    }

    /**
     * 显示
     *
     * @param repMDoctorDetailBean
     */
    private void showDetail(final RepMDoctorDetailBean repMDoctorDetailBean) {
        // 头像
        if (repMDoctorDetailBean.IMAGEPATH != null) {
            // The response carries only a path, which is appended to the fixed host. When the path
            // is null the load is skipped and the image view keeps what the layout or a previous
            // refresh put there.
            AsynImageRequest.loadImage(context,
                    (ImageView) findViewById(R.id.mdoctordetail_headimg),
                    "http://www.clinic-app.example:8080" + repMDoctorDetailBean.IMAGEPATH);
        }

        // 标题
        if (TextUtils.isEmpty(DOCTOR_NAME)) {
            ((TextView) findViewById(R.id.titlelayout_title_tv)).setText(repMDoctorDetailBean.DOCTORNAME
                    + "诊所");
        }

        // 职位
        String JOBTITLE = "";
        // Turns the job title code into its display name by matching SimpleBean.id. With no match
        // the suffix stays empty; a doctor named "Li" then shows "Li " with a trailing space.
        List<SimpleBean> list = CommonData.getPositionalList();
        for (SimpleBean simpleBean : list) {
            if (simpleBean.id.equals(repMDoctorDetailBean.JOBTITLE)) {
                JOBTITLE = simpleBean.name;
                break;
            }
        }
        ((TextView) findViewById(R.id.mdoctordetail_title)).setText(repMDoctorDetailBean.DOCTORNAME + " "
                + JOBTITLE);

        // 医院
        String DEPARTMENT = "";
        // Same lookup for the department code, this time against the class list. An unmatched code
        // leaves only the hospital name and a space.
        List<SimpleBean> departmentList = CommonData.getClassList();
        for (SimpleBean simpleBean : departmentList) {
            if (simpleBean.id.equals(repMDoctorDetailBean.DEPARTMENT)) {
                DEPARTMENT = simpleBean.name;
                break;
            }
        }
        ((TextView) findViewById(R.id.mdoctordetail_hospital)).setText(repMDoctorDetailBean.HOSPITAL + " "
                + DEPARTMENT);

        // 患者数
        ((TextView) findViewById(R.id.mdoctordetail_patient)).setText(repMDoctorDetailBean.PATIENTS);

        // 粉丝数
        ((TextView) findViewById(R.id.mdoctordetail_fans)).setText(repMDoctorDetailBean.FANS);

        // 擅长，Professional
        String PROFESSIONAL = "";
        // The server may send the literal text "null". It is treated like an empty value, so the
        // label shows only its prefix instead of that word.
        if (!TextUtils.isEmpty(repMDoctorDetailBean.PROFESSIONAL)
                && !"null".equals(repMDoctorDetailBean.PROFESSIONAL)) {
            PROFESSIONAL = repMDoctorDetailBean.PROFESSIONAL;
        }
        ((TextView) findViewById(R.id.mdoctordetail_goodat)).setText("擅长疾病：" + PROFESSIONAL);

        // 描述
        ((TextView) findViewById(R.id.mdoctordetail_summary)).setText(repMDoctorDetailBean.PROFILE);

        // 专属医生-价格
        if ("-1".equals(repMDoctorDetailBean.PRIVATE_ISENABLE)) {
            // A PRIVATE_ISENABLE of "-1" switches the private doctor row off; any other value,
            // null included, switches it on. Both branches set the enabled state and background
            // because showDetail runs again on every refresh and must undo what the previous run
            // set.
            findViewById(R.id.mdoctordetail_privatedoctor).setEnabled(false);// 不开启
            findViewById(R.id.mdoctordetail_privatedoctor_img).setEnabled(false);
            findViewById(R.id.mdoctordetail_privatedoctor).setBackgroundColor(0x32999999);
        } else {
            findViewById(R.id.mdoctordetail_privatedoctor).setEnabled(true);// 开启
            findViewById(R.id.mdoctordetail_privatedoctor_img).setEnabled(true);
            findViewById(R.id.mdoctordetail_privatedoctor).setBackgroundColor(0xFFFFFFFF);
        }
        // The listener is attached in both branches. A disabled view does not deliver taps, so the
        // enabled state set above decides whether this ever runs.
        findViewById(R.id.mdoctordetail_privatedoctor).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a logged-in user, all twelve private-service price and discount fields are
                // copied into a PriceBean. That bean goes out as the "price_key" extra, with the
                // doctor's id and name beside it. A guest is sent to login with request code 0
                // instead.
                if (!TextUtils.isEmpty(loginjson)) {// 登陆了
                    ActivityPrivateDoctorOrder.PriceBean priceBean = new ActivityPrivateDoctorOrder.PriceBean();
                    priceBean.PRIVATE_HY_DIS_ISENABLED = repMDoctorDetailBean.PRIVATE_HY_DIS_ISENABLED;
                    priceBean.PRIVATE_HY_DIS_PRICE = repMDoctorDetailBean.PRIVATE_HY_DIS_PRICE;
                    priceBean.PRIVATE_HY_PRICE = repMDoctorDetailBean.PRIVATE_HY_PRICE;
                    priceBean.PRIVATE_OM_DIS_ISENABLED = repMDoctorDetailBean.PRIVATE_OM_DIS_ISENABLED;
                    priceBean.PRIVATE_OM_DIS_PRICE = repMDoctorDetailBean.PRIVATE_OM_DIS_PRICE;
                    priceBean.PRIVATE_OM_PRICE = repMDoctorDetailBean.PRIVATE_OM_PRICE;
                    priceBean.PRIVATE_OY_DIS_ISENABLED = repMDoctorDetailBean.PRIVATE_OY_DIS_ISENABLED;
                    priceBean.PRIVATE_OY_DIS_PRICE = repMDoctorDetailBean.PRIVATE_OY_DIS_PRICE;
                    priceBean.PRIVATE_OY_PRICE = repMDoctorDetailBean.PRIVATE_OY_PRICE;
                    priceBean.PRIVATE_TM_DIS_ISENABLED = repMDoctorDetailBean.PRIVATE_TM_DIS_ISENABLED;
                    priceBean.PRIVATE_TM_DIS_PRICE = repMDoctorDetailBean.PRIVATE_TM_DIS_PRICE;
                    priceBean.PRIVATE_TM_PRICE = repMDoctorDetailBean.PRIVATE_TM_PRICE;
                    startActivity(new Intent(context, ActivityPrivateDoctorOrder.class).putExtra(
                            "doctor_id", repMDoctorDetailBean.DOCTOR_ID).putExtra("doctor_name",
                            repMDoctorDetailBean.DOCTORNAME).putExtra("price_key", priceBean));
                } else {
                    startActivityForResult(new Intent(context, LoginActivity.class), 0);
                }
            }
        });

        // 图文咨询-价格
        if (repMDoctorDetailBean.PHOTOPRICE == -1.0f) {
            // A PHOTOPRICE of exactly -1.0f marks picture consultation as off: the row is disabled
            // and its price block is hidden. Any other value, negative ones included, takes the
            // enabled branch.
            findViewById(R.id.mdoctordetail_photoprice).setEnabled(false);// 不开启
            findViewById(R.id.mdoctordetail_photoprice_img).setEnabled(false);
            findViewById(R.id.mdoctordetail_photoprice).setBackgroundColor(0x32999999);
            findViewById(R.id.mdoctordetail_photoprice_ll).setVisibility(View.GONE);
        } else {
            // When PHOTO_DIS_ISENABLED is "1", the discount text is shown and the regular price
            // gets a strike-through and gray text. Otherwise the discount text hides and flags and
            // color reset. getPaint().setFlags replaces all paint flags at once, and the view
            // keeps its look across refreshes, so both branches must set every property.
            findViewById(R.id.mdoctordetail_photoprice).setEnabled(true);// 开启
            findViewById(R.id.mdoctordetail_photoprice_img).setEnabled(true);
            findViewById(R.id.mdoctordetail_photoprice_ll).setVisibility(View.VISIBLE);

            // Zero shows the free label. Any other price is printed as "￥" plus the float's
            // default text, so 25f shows "￥25.0" and 9.9f shows "￥9.9".
            if (repMDoctorDetailBean.PHOTOPRICE == 0) {
                ((TextView) findViewById(R.id.mdoctordetail_photoprice_tv)).setText("免费");
            } else {
                ((TextView) findViewById(R.id.mdoctordetail_photoprice_tv)).setText("￥"
                        + repMDoctorDetailBean.PHOTOPRICE);
            }

            // 优惠价
            if ("1".equals(repMDoctorDetailBean.PHOTO_DIS_ISENABLED)) {
                ((TextView) findViewById(R.id.mdoctordetail_photoprice_dis_tv)).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.mdoctordetail_photoprice_dis_tv)).setText("优惠价:"
                        + repMDoctorDetailBean.PHOTO_DIS_PRICE);
                ((TextView) findViewById(R.id.mdoctordetail_photoprice_tv)).getPaint().setFlags(
                        Paint.STRIKE_THRU_TEXT_FLAG);
                ((TextView) findViewById(R.id.mdoctordetail_photoprice_tv))
                        .setTextColor(0xFF999999);
            } else {
                ((TextView) findViewById(R.id.mdoctordetail_photoprice_dis_tv)).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.mdoctordetail_photoprice_tv)).getPaint().setFlags(0);
                ((TextView) findViewById(R.id.mdoctordetail_photoprice_tv))
                        .setTextColor(0xFF38B8D5);
            }

            // 次数
            ((TextView) findViewById(R.id.mdoctordetail_photoprice_num_tv)).setText("咨询:"
                    + repMDoctorDetailBean.PHOTO_ALL + "次");
            // Restores the white background that the disabled branch may have replaced on an
            // earlier refresh.
            findViewById(R.id.mdoctordetail_photoprice).setBackgroundColor(0xFFFFFFFF);
        }
        // The price passed on is what the user will pay. When discounts are on, it is
        // PHOTO_DIS_PRICE parsed with Float.valueOf; otherwise it is PHOTOPRICE, sent as the
        // "price" extra. The "" prefix turns DOCTOR_ID into a string, because this screen reads
        // that extra as a string too.
        findViewById(R.id.mdoctordetail_photoprice).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(loginjson)) {
                    if ("1".equals(repMDoctorDetailBean.PHOTO_DIS_ISENABLED)) {
                        startActivity(new Intent(context, MCreateQuestionActivity.class).putExtra("DOCTOR_ID",
                                "" + repMDoctorDetailBean.DOCTOR_ID).putExtra("DOCTOR_NAME",
                                repMDoctorDetailBean.DOCTORNAME).putExtra("price",
                                Float.valueOf(repMDoctorDetailBean.PHOTO_DIS_PRICE)));
                    } else {
                        startActivity(new Intent(context, MCreateQuestionActivity.class).putExtra("DOCTOR_ID",
                                "" + repMDoctorDetailBean.DOCTOR_ID).putExtra("DOCTOR_NAME",
                                repMDoctorDetailBean.DOCTORNAME).putExtra("price",
                                repMDoctorDetailBean.PHOTOPRICE));
                    }
                } else {
                    startActivityForResult(new Intent(context, LoginActivity.class), 0);
                }
            }
        });

        // 电话咨询-价格
        if (repMDoctorDetailBean.PHONEPRICE == -1.0f) {
            // Phone consultation follows the same rules as picture consultation: -1.0f disables
            // and hides it, 0 reads free, and "1" in PHONE_DIS_ISENABLED strikes out the regular
            // price. The count line comes from PHONE_ALL.
            findViewById(R.id.mdoctordetail_phoneprice).setEnabled(false);// 不开启
            findViewById(R.id.mdoctordetail_phoneprice_img).setEnabled(false);
            findViewById(R.id.mdoctordetail_phoneprice).setBackgroundColor(0x32999999);
            findViewById(R.id.mdoctordetail_phoneprice_ll).setVisibility(View.GONE);
        } else {
            findViewById(R.id.mdoctordetail_phoneprice).setEnabled(true);// 开启
            findViewById(R.id.mdoctordetail_phoneprice_img).setEnabled(true);
            findViewById(R.id.mdoctordetail_phoneprice_ll).setVisibility(View.VISIBLE);

            if (repMDoctorDetailBean.PHONEPRICE == 0) {
                ((TextView) findViewById(R.id.mdoctordetail_phoneprice_tv)).setText("免费");
            } else {
                ((TextView) findViewById(R.id.mdoctordetail_phoneprice_tv)).setText("￥"
                        + repMDoctorDetailBean.PHONEPRICE);
            }

            // 优惠价
            if ("1".equals(repMDoctorDetailBean.PHONE_DIS_ISENABLED)) {
                ((TextView) findViewById(R.id.mdoctordetail_phoneprice_dis_tv)).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.mdoctordetail_phoneprice_dis_tv)).setText("优惠价:"
                        + repMDoctorDetailBean.PHONE_DIS_PRICE);
                ((TextView) findViewById(R.id.mdoctordetail_phoneprice_tv)).getPaint().setFlags(
                        Paint.STRIKE_THRU_TEXT_FLAG);
                ((TextView) findViewById(R.id.mdoctordetail_phoneprice_tv))
                        .setTextColor(0xFF999999);
            } else {
                ((TextView) findViewById(R.id.mdoctordetail_phoneprice_dis_tv)).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.mdoctordetail_phoneprice_tv)).getPaint().setFlags(0);
                ((TextView) findViewById(R.id.mdoctordetail_phoneprice_tv))
                        .setTextColor(0xFF38B8D5);
            }

            // 次数
            ((TextView) findViewById(R.id.mdoctordetail_phoneprice_num_tv)).setText("咨询:"
                    + repMDoctorDetailBean.PHONE_ALL + "次");
            // Restores the white background that the disabled branch may have set on an earlier
            // refresh.
            findViewById(R.id.mdoctordetail_phoneprice).setBackgroundColor(0xFFFFFFFF);
        }
        // Opens ActivityPhoneConsultOrder. Its "phone_price" extra is the parsed discount when
        // PHONE_DIS_ISENABLED is "1", else PHONEPRICE. Guests go to login with code 0.
        findViewById(R.id.mdoctordetail_phoneprice).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(loginjson)) {
                    if ("1".equals(repMDoctorDetailBean.PHONE_DIS_ISENABLED)) {
                        startActivity(new Intent(context, ActivityPhoneConsultOrder.class).putExtra(
                                "doctor_id", repMDoctorDetailBean.DOCTOR_ID).putExtra("doctor_name",
                                repMDoctorDetailBean.DOCTORNAME).putExtra(
                                "phone_price", Float.valueOf(repMDoctorDetailBean.PHONE_DIS_PRICE)));
                    } else {
                        startActivity(new Intent(context, ActivityPhoneConsultOrder.class).putExtra(
                                "doctor_id", repMDoctorDetailBean.DOCTOR_ID).putExtra("doctor_name",
                                repMDoctorDetailBean.DOCTORNAME).putExtra("phone_price",
                                repMDoctorDetailBean.PHONEPRICE));
                    }
                } else {
                    startActivityForResult(new Intent(context, LoginActivity.class), 0);
                }
            }
        });

        // 门诊预约-价格
        if (repMDoctorDetailBean.OUTPATIENTPRICE == -1.0f) {
            // The outpatient row uses the same scheme, keyed on OUTPATIENTPRICE and
            // OUT_DIS_ISENABLED. Its count line is built from APPOINTMENT_ALL.
            findViewById(R.id.mdoctordetail_outpatientprice).setEnabled(false);// 不开启
            findViewById(R.id.mdoctordetail_outpatientprice_img).setEnabled(false);
            findViewById(R.id.mdoctordetail_outpatientprice).setBackgroundColor(0x32999999);
            findViewById(R.id.mdoctordetail_outpatientprice_ll).setVisibility(View.GONE);
        } else {
            findViewById(R.id.mdoctordetail_outpatientprice).setEnabled(true);// 开启
            findViewById(R.id.mdoctordetail_outpatientprice_img).setEnabled(true);
            findViewById(R.id.mdoctordetail_outpatientprice_ll).setVisibility(View.VISIBLE);

            if (repMDoctorDetailBean.OUTPATIENTPRICE == 0) {
                ((TextView) findViewById(R.id.mdoctordetail_outpatientprice_tv)).setText("免费");
            } else {
                ((TextView) findViewById(R.id.mdoctordetail_outpatientprice_tv)).setText("￥"
                        + repMDoctorDetailBean.OUTPATIENTPRICE);
            }

            // 优惠价
            if ("1".equals(repMDoctorDetailBean.OUT_DIS_ISENABLED)) {
                ((TextView) findViewById(R.id.mdoctordetail_outpatientprice_dis_tv)).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.mdoctordetail_outpatientprice_dis_tv)).setText("优惠价:"
                        + repMDoctorDetailBean.OUT_DIS_PRICE);
                ((TextView) findViewById(R.id.mdoctordetail_outpatientprice_tv)).getPaint().setFlags(
                        Paint.STRIKE_THRU_TEXT_FLAG);
                ((TextView) findViewById(R.id.mdoctordetail_outpatientprice_tv))
                        .setTextColor(0xFF999999);
            } else {
                ((TextView) findViewById(R.id.mdoctordetail_outpatientprice_dis_tv)).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.mdoctordetail_outpatientprice_tv)).getPaint().setFlags(0);
                ((TextView) findViewById(R.id.mdoctordetail_outpatientprice_tv))
                        .setTextColor(0xFF38B8D5);
            }

            // 次数
            ((TextView) findViewById(R.id.mdoctordetail_outpatientprice_num_tv)).setText("咨询:"
                    + repMDoctorDetailBean.APPOINTMENT_ALL + "次");
            // Restores the white background that the disabled branch may have set before.
            findViewById(R.id.mdoctordetail_outpatientprice).setBackgroundColor(0xFFFFFFFF);
        }
        // Opens ActivityAppointmentOrder with "appointment_price" set to the parsed OUT_DIS_PRICE
        // when that discount is on, otherwise OUTPATIENTPRICE.
        findViewById(R.id.mdoctordetail_outpatientprice).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(loginjson)) {
                    if ("1".equals(repMDoctorDetailBean.OUT_DIS_ISENABLED)) {
                        startActivity(new Intent(context, ActivityAppointmentOrder.class).putExtra(
                                "doctor_id", repMDoctorDetailBean.DOCTOR_ID).putExtra("doctor_name",
                                repMDoctorDetailBean.DOCTORNAME).putExtra(
                                "appointment_price", Float.valueOf(repMDoctorDetailBean.OUT_DIS_PRICE)));
                    } else {
                        startActivity(new Intent(context, ActivityAppointmentOrder.class).putExtra(
                                "doctor_id", repMDoctorDetailBean.DOCTOR_ID).putExtra("doctor_name",
                                repMDoctorDetailBean.DOCTORNAME).putExtra(
                                "appointment_price", repMDoctorDetailBean.OUTPATIENTPRICE));
                    }
                } else {
                    startActivityForResult(new Intent(context, LoginActivity.class), 0);
                }
            }
        });

        // 关注
        TextView attentionTextView = (TextView) findViewById(R.id.mdoctordetail_attention);
        // The flag is cached before the button is drawn. A later tap then acts on the state the
        // server just reported, replacing any local toggle from before this refresh.
        ISATTENTION = repMDoctorDetailBean.ISATTENTION;
        if ("1".equals(repMDoctorDetailBean.ISATTENTION)) {
            attentionTextView.setText("取消关注");
            attentionTextView.setTextColor(getResources().getColor(R.color.gray));
            attentionTextView.setBackgroundResource(R.drawable.edittext_grey_bg);
        } else {
            attentionTextView.setText("＋关注");
            attentionTextView.setBackgroundResource(R.drawable.bluehollow_btn_bg);
            attentionTextView.setTextColor(getResources().getColor(R.color.blue));
        }
        // The same listener handles the back button, both toggles and the review list, switching
        // on the view id.
        attentionTextView.setOnClickListener(this);

        // 绑定
        TextView linkedTextView = (TextView) findViewById(R.id.mdoctordetail_linked);
        // Cached the same way as the follow flag. Only "1" draws the linked look, so "0", "-1" or
        // null all show the link-up button.
        IS_DOCTOR_LINKED = repMDoctorDetailBean.IS_DOCTOR_LINKED;
        if ("1".equals(repMDoctorDetailBean.IS_DOCTOR_LINKED)) {
            linkedTextView.setText("取消患友");
            linkedTextView.setTextColor(getResources().getColor(R.color.gray));
            linkedTextView.setBackgroundResource(R.drawable.edittext_grey_bg);
        } else {
            linkedTextView.setText("成为患友");
            linkedTextView
                    .setBackgroundResource(R.drawable.bluehollow_btn_bg);
            linkedTextView.setTextColor(getResources().getColor(R.color.blue));
        }
        linkedTextView.setOnClickListener(this);

        // 评论
        LinearLayout layout = (LinearLayout) findViewById(R.id.mdoctordetail_comment_ll);
        // The review list is cleared on every run. Without this, each refresh would append another
        // review item below the old ones.
        layout.removeAllViews();// 清空
        layout.setOnClickListener(this);
        // A review is shown only when IS_SHOWCONSULT is "1" and SCORES exists with a non-empty ID.
        // In every other case the heading and the list are both hidden.
        if (!"1".equals(repMDoctorDetailBean.IS_SHOWCONSULT)
                || repMDoctorDetailBean.SCORES == null
                || TextUtils.isEmpty(repMDoctorDetailBean.SCORES.ID)) {// 不显示
            findViewById(R.id.mdoctordetail_comment).setVisibility(View.GONE);
            layout.setVisibility(View.GONE);
        } else {
            findViewById(R.id.mdoctordetail_comment).setVisibility(View.VISIBLE);
            // The "more" link and the review item itself both open the full comment list; onClick
            // routes both ids to the same branch.
            findViewById(R.id.mdoctordetail_comment_more).setOnClickListener(this);
            layout.setVisibility(View.VISIBLE);

            // Inflated with no parent, so the item's own root layout parameters are not applied
            // before addView attaches it.
            View view = LayoutInflater.from(context).inflate(R.layout.mcomment_item, null);
            layout.addView(view);

            ((TextView) view.findViewById(R.id.mcomment_item_name))
                    .setText(repMDoctorDetailBean.SCORES.NAME);
            ((TextView) view.findViewById(R.id.mcomment_item_title))
                    .setText(repMDoctorDetailBean.SCORES.TITLE);

            // The score stays 0 when parsing fails, for example on null, "" or "4.5". That case
            // shows the not-rated text and hides the star row.
            int score = 0;
            try {
                score = Integer.valueOf(repMDoctorDetailBean.SCORES.SCORE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (score == 0) {
                view.findViewById(R.id.mcomment_item_star_ll).setVisibility(View.GONE);
                ((TextView) view.findViewById(R.id.mcomment_item_star_tv)).setText("未评分");
            } else {
                view.findViewById(R.id.mcomment_item_star_ll).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.mcomment_item_star_tv)).setText("评分");
            }
            // Scores 1 to 5 light that many stars and dim the rest; for example, 3 lights star1 to
            // star3 and dims star4 and star5. Another nonzero value, such as 7, shows the star row
            // with the layout's default images, because the item was just inflated.
            switch (score) {
                case 1:
                    ((ImageView) view.findViewById(R.id.mcomment_item_star1))
                            .setImageResource(R.drawable.star_on);
                    ((ImageView) view.findViewById(R.id.mcomment_item_star2))
                            .setImageResource(R.drawable.star);
                    ((ImageView) view.findViewById(R.id.mcomment_item_star3))
                            .setImageResource(R.drawable.star);
                    ((ImageView) view.findViewById(R.id.mcomment_item_star4))
                            .setImageResource(R.drawable.star);
                    ((ImageView) view.findViewById(R.id.mcomment_item_star5))
                            .setImageResource(R.drawable.star);
                    break;
                case 2:
                    ((ImageView) view.findViewById(R.id.mcomment_item_star1))
                            .setImageResource(R.drawable.star_on);
                    ((ImageView) view.findViewById(R.id.mcomment_item_star2))
                            .setImageResource(R.drawable.star_on);
                    ((ImageView) view.findViewById(R.id.mcomment_item_star3))
                            .setImageResource(R.drawable.star);
                    ((ImageView) view.findViewById(R.id.mcomment_item_star4))
                            .setImageResource(R.drawable.star);
                    ((ImageView) view.findViewById(R.id.mcomment_item_star5))
                            .setImageResource(R.drawable.star);
                    break;
                case 3:
                    ((ImageView) view.findViewById(R.id.mcomment_item_star1))
                            .setImageResource(R.drawable.star_on);
                    ((ImageView) view.findViewById(R.id.mcomment_item_star2))
                            .setImageResource(R.drawable.star_on);
                    ((ImageView) view.findViewById(R.id.mcomment_item_star3))
                            .setImageResource(R.drawable.star_on);
                    ((ImageView) view.findViewById(R.id.mcomment_item_star4))
                            .setImageResource(R.drawable.star);
                    ((ImageView) view.findViewById(R.id.mcomment_item_star5))
                            .setImageResource(R.drawable.star);
                    break;
                case 4:
                    ((ImageView) view.findViewById(R.id.mcomment_item_star1))
                            .setImageResource(R.drawable.star_on);
                    ((ImageView) view.findViewById(R.id.mcomment_item_star2))
                            .setImageResource(R.drawable.star_on);
                    ((ImageView) view.findViewById(R.id.mcomment_item_star3))
                            .setImageResource(R.drawable.star_on);
                    ((ImageView) view.findViewById(R.id.mcomment_item_star4))
                            .setImageResource(R.drawable.star_on);
                    ((ImageView) view.findViewById(R.id.mcomment_item_star5))
                            .setImageResource(R.drawable.star);
                    break;
                case 5:
                    ((ImageView) view.findViewById(R.id.mcomment_item_star1))
                            .setImageResource(R.drawable.star_on);
                    ((ImageView) view.findViewById(R.id.mcomment_item_star2))
                            .setImageResource(R.drawable.star_on);
                    ((ImageView) view.findViewById(R.id.mcomment_item_star3))
                            .setImageResource(R.drawable.star_on);
                    ((ImageView) view.findViewById(R.id.mcomment_item_star4))
                            .setImageResource(R.drawable.star_on);
                    ((ImageView) view.findViewById(R.id.mcomment_item_star5))
                            .setImageResource(R.drawable.star_on);
                    break;

                default:
                    break;
            }
        }

    }

    /**
     * 获取数据
     */
    private void getData() {
        // HTTP
        ReqMDoctorDetailBean reqMDoctorDetailBean = new ReqMDoctorDetailBean();
        // The patient id is empty for guests, and the same fixed operate code is sent either way.
        reqMDoctorDetailBean.OPERATE_TYPE = "009001";
        if (!TextUtils.isEmpty(loginjson)) {
            // The id is taken from the shared login user that the login flow fills.
            reqMDoctorDetailBean.PATIENT_ID = "" + CommonData.loginUser.PATIENT_ID;
        } else {
            reqMDoctorDetailBean.PATIENT_ID = "";
        }

        reqMDoctorDetailBean.DOCTOR_ID = DOCTOR_ID;
        // The success callback receives the parsed detail bean. Failures arrive either through
        // onRequestFail with the server's status and text, or through onError for transport
        // problems.
        AsynHttpRequest.httpPost(context, "http://www.clinic-app.example:8080/ganbos2/bas/ganbos/front/getInfo",
                reqMDoctorDetailBean,
                RepMDoctorDetailBean.class, new JsonHttpRepSuccessListener<RepMDoctorDetailBean>() {

                    @Override
                    public void onRequsetSuccess(RepMDoctorDetailBean obj, String descript) {
                        RepMDoctorDetailBean repMDoctorDetailBean = obj;
                        // GOLD and GOLD_MONEY from this response are copied into the shared login
                        // user, so other screens see the current balance. Guests are skipped.
                        if (repMDoctorDetailBean != null && !TextUtils.isEmpty(loginjson)) {
                            CommonData.loginUser.GOLD = repMDoctorDetailBean.GOLD;
                            CommonData.loginUser.GOLD_MONEY = repMDoctorDetailBean.GOLD_MONEY;
                        }

                        // 隐藏加载
                        dismissProgress();

                        // 刷新完毕
                        setRefreshing(false);

                        // 展示
                        showDetail(repMDoctorDetailBean);
                    }

                    // Every failure path ends both the progress indicator and the refresh state,
                    // so the pull view does not stay spinning. The page keeps whatever an earlier
                    // refresh drew.
                    @Override
                    public void onRequestFail(int status, String descript) {
                        // 隐藏加载
                        dismissProgress();

                        // 刷新完毕
                        setRefreshing(false);
                        // The server's own description is shown as the message.
                        Toast.makeText(context, descript, Toast.LENGTH_SHORT).show();
                    }
                }, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean isNoNet, int httpStatusCode,
										byte[] rawData, Map<String, String> httpHeaders) {
						// 隐藏加载
						dismissProgress();

						// 刷新完毕
						setRefreshing(false);

						// Transport errors show a fixed retry message instead of anything from the
						// response.
						Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT)
								.show();
					}
				});

        // 预约时间
        requestMyAppointmentInfo();
	}

    /**
     * Fetches the weekly schedule from the same endpoint, with the doctor id parsed to an int.
     * getData starts this right after posting its own request, not from that request's callback,
     * so the two run side by side and can finish in either order. None of these callbacks touches
     * the progress or refresh indicator.
     */
    private void requestMyAppointmentInfo() {
		ActivityMyAppointment004 mReqBean = new ActivityMyAppointment004();
		mReqBean.OPERATE_TYPE = "004";
		mReqBean.ID = Integer.valueOf(DOCTOR_ID);

		AsynHttpRequest.httpPost(context, "http://www.clinic-app.example:8080/ganbos2/bas/ganbos/front/getInfo",
				mReqBean, MyAppointmentBean.class,
				new JsonHttpRepSuccessListener<MyAppointmentBean>() {

					@Override
					public void onRequsetSuccess(MyAppointmentBean obj, String descript) {
						MyAppointmentBean myAppointmentBean = obj;
						initAppointmentTime(myAppointmentBean);
					}

					@Override
					public void onRequestFail(int status, String descript) {
						// A positive status shows the server's description. Zero or a negative
						// status shows a generic string resource.
						if (status > 0) {
							Toast.makeText(context, descript, Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(context, R.string.global_http_rep_error3,
									Toast.LENGTH_LONG).show();
						}
					}
				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean isNoNet, int httpStatusCode,
										byte[] rawData, Map<String, String> httpHeaders) {
						// Transport errors use a different generic string resource than server
						// failures.
						Toast.makeText(context, R.string.global_http_rep_error,
								Toast.LENGTH_LONG).show();
					}
				});
	}

	/**
	 * IS_WEEK set to "1" hides the week_no view; any other value shows it.
	 */
	private void initAppointmentTime(MyAppointmentBean myAppointmentBean) {
		if ("1".equals(myAppointmentBean.IS_WEEK)) {
			findViewById(R.id.week_no).setVisibility(View.GONE);
		} else {
			findViewById(R.id.week_no).setVisibility(View.VISIBLE);
		}
		// For weekdays 1 to 7, the AM flag drives the "_z" view and the PM flag drives the "_x"
		// view. "1" shows the view; anything else hides it with INVISIBLE, which keeps its space
		// so the grid stays aligned. For example, WEEK3.AM "1" with PM "0" shows week_3_z and
		// hides week_3_x.
		MyAppointmentBean.WaittingBean waittingBean = myAppointmentBean.WAITING_TIME;
		if (waittingBean.WEEK1.AM.equals("1")) {
			findViewById(R.id.week_1_z).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.week_1_z).setVisibility(View.INVISIBLE);
		}
		if (waittingBean.WEEK1.PM.equals("1")) {
			findViewById(R.id.week_1_x).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.week_1_x).setVisibility(View.INVISIBLE);
		}
		if (waittingBean.WEEK2.AM.equals("1")) {
			findViewById(R.id.week_2_z).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.week_2_z).setVisibility(View.INVISIBLE);
		}
		if (waittingBean.WEEK2.PM.equals("1")) {
			findViewById(R.id.week_2_x).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.week_2_x).setVisibility(View.INVISIBLE);
		}
		if (waittingBean.WEEK3.AM.equals("1")) {
			findViewById(R.id.week_3_z).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.week_3_z).setVisibility(View.INVISIBLE);
		}
		if (waittingBean.WEEK3.PM.equals("1")) {
			findViewById(R.id.week_3_x).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.week_3_x).setVisibility(View.INVISIBLE);
		}
		if (waittingBean.WEEK4.AM.equals("1")) {
			findViewById(R.id.week_4_z).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.week_4_z).setVisibility(View.INVISIBLE);
		}
		if (waittingBean.WEEK4.PM.equals("1")) {
			findViewById(R.id.week_4_x).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.week_4_x).setVisibility(View.INVISIBLE);
		}
		if (waittingBean.WEEK5.AM.equals("1")) {
			findViewById(R.id.week_5_z).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.week_5_z).setVisibility(View.INVISIBLE);
		}
		if (waittingBean.WEEK5.PM.equals("1")) {
			findViewById(R.id.week_5_x).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.week_5_x).setVisibility(View.INVISIBLE);
		}
		if (waittingBean.WEEK6.AM.equals("1")) {
			findViewById(R.id.week_6_z).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.week_6_z).setVisibility(View.INVISIBLE);
		}
		if (waittingBean.WEEK6.PM.equals("1")) {
			findViewById(R.id.week_6_x).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.week_6_x).setVisibility(View.INVISIBLE);
		}
		if (waittingBean.WEEK7.AM.equals("1")) {
			findViewById(R.id.week_7_z).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.week_7_z).setVisibility(View.INVISIBLE);
		}
		if (waittingBean.WEEK7.PM.equals("1")) {
			findViewById(R.id.week_7_x).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.week_7_x).setVisibility(View.INVISIBLE);
		}
	}

	/**
     * 关注医生
     *
     * @param isadd
     */
    private void attentionDoctor(final String isadd) {
        // isadd "1" follows and "0" unfollows; onClick picks the value from ISATTENTION. This is
        // only called while logged in, because it reads the patient id from the shared login user.
        ReqMAttentionDoctorBean reqMAttentionDoctorBean = new ReqMAttentionDoctorBean();
        reqMAttentionDoctorBean.OPERATE_TYPE = "009002";
        reqMAttentionDoctorBean.PATIENT_ID = "" + CommonData.loginUser.PATIENT_ID;
        reqMAttentionDoctorBean.DOCTOR_ID = DOCTOR_ID;
        reqMAttentionDoctorBean.ISADD = isadd;

        // Every callback below dismisses this progress indicator.
        showProgress();
        AsynHttpRequest.httpPost(context, "http://www.clinic-app.example:8080/ganbos2/bas/ganbos/front/getInfo",
                reqMAttentionDoctorBean,
                BaseNetReponseBean.class, new JsonHttpRepSuccessListener<BaseNetReponseBean>() {

                    @Override
                    public void onRequsetSuccess(BaseNetReponseBean obj, String descript) {
                        dismissProgress();
                        TextView attentionTextView = (TextView) findViewById(R.id.mdoctordetail_attention);
                        // setResult(RESULT_OK) tells whoever started this screen that the follow
                        // state changed. It is set after both follow and unfollow.
                        setResult(RESULT_OK);

                        // The fan count is updated from the number already on screen, not
                        // refetched; the next refresh replaces it with the server's figure.
                        String patientNum = ((TextView) findViewById(R.id.mdoctordetail_fans)).getText().toString();

                        if ("1".equals(isadd)) {
                            MDoctorDetailActivity.this.ISATTENTION = "1";
                            attentionTextView.setText("取消关注");
                            attentionTextView.setTextColor(getResources().getColor(R.color.gray));
                            attentionTextView.setBackgroundResource(R.drawable.edittext_grey_bg);
                            Toast.makeText(context, "关注成功", Toast.LENGTH_SHORT).show();

                            try {
                                // After a follow, "12" becomes 13, and a negative number becomes
                                // 0. Text that is not a number, such as "", throws and is caught,
                                // leaving the label unchanged.
                                int num = Integer.valueOf(patientNum);
                                if (num < 0) {
                                    num = 0;
                                } else {
                                    num++;
                                }
                                ((TextView) findViewById(R.id.mdoctordetail_fans)).setText("" + num);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        } else {
                            MDoctorDetailActivity.this.ISATTENTION = "0";
                            attentionTextView.setText("＋关注");
                            attentionTextView
                                    .setBackgroundResource(R.drawable.bluehollow_btn_bg);
                            attentionTextView.setTextColor(getResources().getColor(R.color.blue));
                            Toast.makeText(context, "取消关注成功", Toast.LENGTH_SHORT).show();

                            try {
                                // After an unfollow, "5" becomes 4, and anything below 1 becomes
                                // 0, so the label never goes negative. Unparsable text is left
                                // unchanged.
                                int num = Integer.valueOf(patientNum);
                                if (num < 1) {
                                    num = 0;
                                } else {
                                    num--;
                                }
                                ((TextView) findViewById(R.id.mdoctordetail_fans)).setText("" + num);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // A server refusal shows its description and leaves the flag and button as
                    // they were, so a second tap repeats the same request.
                    @Override
                    public void onRequestFail(int status, String descript) {
                        dismissProgress();
                        Toast.makeText(context, descript, Toast.LENGTH_SHORT).show();
                    }
                }, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean isNoNet, int httpStatusCode,
										byte[] rawData, Map<String, String> httpHeaders) {
						// 隐藏加载
						dismissProgress();
						Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT)
								.show();
					}
				});
    }

    /**
     * 成为/取消患友
     *
     * @param BUSS_TYPE
     */
    private void linkedDoctor(final String BUSS_TYPE) {
        // BUSS_TYPE "1" links to the doctor and "-1" removes the link. The guest branch leaves
        // PATIENT_ID empty, but onClick only calls this while logged in.
        ReqMLinkedDoctorDoctorBean reqMLinkedDoctorDoctorBean = new ReqMLinkedDoctorDoctorBean();
        reqMLinkedDoctorDoctorBean.OPERATE_TYPE = "111009";
        if (!TextUtils.isEmpty(loginjson)) {
            reqMLinkedDoctorDoctorBean.PATIENT_ID = "" + CommonData.loginUser.PATIENT_ID;
        } else {
            reqMLinkedDoctorDoctorBean.PATIENT_ID = "";
        }

        reqMLinkedDoctorDoctorBean.DOCTOR_ID = DOCTOR_ID;
        reqMLinkedDoctorDoctorBean.BUSS_TYPE = BUSS_TYPE;

        showProgress();
        AsynHttpRequest.httpPost(context, "http://www.clinic-app.example:8080/ganbos2/bas/ganbos/front/getInfo",
                reqMLinkedDoctorDoctorBean,
                BaseNetReponseBean.class, new JsonHttpRepSuccessListener<BaseNetReponseBean>() {

                    @Override
                    public void onRequsetSuccess(BaseNetReponseBean obj, String descript) {
                        dismissProgress();
                        TextView linkedTextView = (TextView) findViewById(R.id.mdoctordetail_linked);

                        // Success stores the value that was sent, "1" or "-1", and redraws the
                        // button to match. A failure changes nothing.
                        if ("1".equals(BUSS_TYPE)) {
                            MDoctorDetailActivity.this.IS_DOCTOR_LINKED = "1";
                            linkedTextView.setText("取消患友");
                            linkedTextView.setTextColor(getResources().getColor(R.color.gray));
                            linkedTextView.setBackgroundResource(R.drawable.edittext_grey_bg);
                        } else {
                            MDoctorDetailActivity.this.IS_DOCTOR_LINKED = "-1";
                            linkedTextView.setText("成为患友");
                            linkedTextView.setBackgroundResource(R.drawable.bluehollow_btn_bg);
                            linkedTextView.setTextColor(getResources().getColor(R.color.blue));
                        }

                        // The server's description is shown for both linking and unlinking.
                        Toast.makeText(context, descript, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onRequestFail(int status, String descript) {
                        dismissProgress();
                        Toast.makeText(context, descript, Toast.LENGTH_SHORT).show();
                    }
                }, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean isNoNet, int httpStatusCode,
										byte[] rawData, Map<String, String> httpHeaders) {
						// 隐藏加载
						dismissProgress();
						Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT)
								.show();
					}
				});
    }

    /**
     * 获取个人信息
     */
    private void getMUserInfo() {
        // Loads the patient's profile into CommonData.repMUserInfoBean. The link branch of onClick
        // accepts only a cached RESULTCODE of "0" as proof that a health record exists.
        ReqMUserInfoBean reqMUserInfoBean = new ReqMUserInfoBean();
        // The id is filled only when both the saved login and the shared login user are present;
        // otherwise it is sent empty.
        if (!TextUtils.isEmpty(loginjson) && CommonData.loginUser != null) {// 登陆了
            reqMUserInfoBean.PATIENT_ID = "" + CommonData.loginUser.PATIENT_ID;
        } else {
            reqMUserInfoBean.PATIENT_ID = "";
        }

        reqMUserInfoBean.OPERATE_TYPE = "030001";
        AsynHttpRequest.httpPost(context, "http://www.clinic-app.example:8080/ganbos2/bas/ganbos/front/getInfo",
                reqMUserInfoBean,
                RepMUserInfoBean.class, new JsonHttpRepSuccessListener<RepMUserInfoBean>() {

                    @Override
                    public void onRequsetSuccess(RepMUserInfoBean obj, String descript) {
                        // Success forces RESULTCODE to "0", the marker the link check looks for.
                        CommonData.repMUserInfoBean = obj;
                        CommonData.repMUserInfoBean.RESULTCODE = "0";
                    }

                    @Override
                    public void onRequestFail(int status, String descript) {
                        // A server failure caches an empty bean carrying the status and
                        // description. The cache is then non-null, so onCreate will not fetch
                        // again, and linking shows the create-record dialog.
                        CommonData.repMUserInfoBean = new RepMUserInfoBean();
                        CommonData.repMUserInfoBean.RESULTCODE = "" + status;
                        CommonData.repMUserInfoBean.DESCRIPTION = descript;
                    }
                }, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean isNoNet, int httpStatusCode,
							byte[] rawData, Map<String, String> httpHeaders) {
						// A transport error leaves the cache untouched, null on the first try, so
						// the next onCreate fetches again.
						Toast.makeText(context, "网络异常，请稍后重试",
								Toast.LENGTH_SHORT).show();
					}

                });
    }

    /**
     * Handles the back button, both toggles and the review list by view id. Listeners attached in
     * showDetail on the price rows are separate anonymous ones.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlelayout_left_btn:
                finish();
                break;
            case R.id.mdoctordetail_attention:
                // Guests are sent to login with request code 0 and nothing else happens for this
                // tap.
                if (!TextUtils.isEmpty(loginjson)) {
                    // The request asks for the opposite of the cached state: a follower unfollows
                    // with "0", anyone else follows with "1".
                    if ("1".equals(ISATTENTION)) {
                        attentionDoctor("0");
                    } else {
                        attentionDoctor("1");
                    }
                } else {
                    startActivityForResult(new Intent(context, LoginActivity.class), 0);
                }
                break;
            case R.id.mdoctordetail_linked:
                if (!TextUtils.isEmpty(loginjson)) {
                    // Removing the link asks for confirmation first; following and unfollowing do
                    // not.
                    if ("1".equals(IS_DOCTOR_LINKED)) {
                        DialogUtil.showSimpleDialog(
                                context,
                                "提示",
                                "取消后将不再成为该医生的患友，是否确认？",
                                new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        linkedDoctor("-1");
                                    }
                                });
                    } else {
                        // Linking needs a cached profile with RESULTCODE "0". A null cache,
                        // because it was never fetched or is still loading, or any failure code
                        // shows a dialog that opens MUpdateUserInfoActivity instead.
                        if (CommonData.repMUserInfoBean != null
                                && "0".equals(CommonData.repMUserInfoBean.RESULTCODE)) {// 建档了
                            linkedDoctor("1");
                        } else {// 没有建档
                            DialogUtil.showSimpleDialog(context, "提示",
                                    "您还没有建立健康档案，请前往", "取消", "前往", null,
                                    new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            startActivity(new Intent(
                                                    context,
                                                    MUpdateUserInfoActivity.class));
                                        }
                                    });
                        }
                    }
                } else {
                    startActivityForResult(new Intent(context, LoginActivity.class), 0);
                }
                break;
            // Both the review item and the "more" link open the full comment list with this
            // doctor's id, and neither needs a login.
            case R.id.mdoctordetail_comment_ll:
            case R.id.mdoctordetail_comment_more:
                startActivity(new Intent(context, MDoctorCommentActivity.class).putExtra(
                        "DOCTOR_ID", DOCTOR_ID));
                break;

            default:
                break;
        }
    }
}
