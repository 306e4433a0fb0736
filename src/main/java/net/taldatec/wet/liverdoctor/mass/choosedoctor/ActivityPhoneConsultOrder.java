/*
 * Drives a phone-consultation booking screen: it reads the doctor's id, name and price from the
 * launching Intent, loads the doctor's bookable time slots for one chosen day, and submits an
 * order once age, sex, phone, slot and payment choice pass validation. The displayed day is held
 * in mCurrentSelectDatetime and moved by the left and right buttons; each refresh goes through
 * onRefresh to requestPhoneTime, whose reply rebuilds mSelectTimeList and the slot table.
 * Submitting runs allowPay, then payOrder; an Alipay reply leads to the payment SDK and then
 * uploadStatus, while any other reply ends the flow at once. A gold-reward rule panel is fetched
 * separately at start and is shown only when the server returns entries.
 */
package net.taldatec.wet.liverdoctor.mass.choosedoctor;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.ActivityDateTimeSelector003004;
import net.taldatec.net.liverdoctor.bean.reqserver.ActivityPhoneConsultOrder009004;
import net.taldatec.net.liverdoctor.bean.reqserver.RepGetPayTokenBean;
import net.taldatec.net.liverdoctor.bean.reqserver.RepMGoldRuleBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqMGoldRuleBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqPayStatusBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.PullActivity;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.bean.WaitingTimeBean;
import net.taldatec.wet.liverdoctor.bean.WaittingTimeRepBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.mass.consulthistory.ActivityConsultHistoryMain;
import net.taldatec.wet.liverdoctor.pay.AlipayPlatform;
import net.taldatec.wet.liverdoctor.pay.Result;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.view.dialog.SingleChoiceDialog;

/**
 * 电话咨询订单
 */
public class ActivityPhoneConsultOrder extends PullActivity implements OnClickListener {
    /**
     * Order request, built once on the first submit with the user's nickname and patient id; every
     * other field is overwritten on each payOrder call.
     */
    private ActivityPhoneConsultOrder009004 mReqBean;

    /**
     * Intent extra keys read in initData; a missing doctor id becomes -1 and a missing price
     * becomes 0, which hides the payment controls.
     */
    public final static String DOCTOR_ID = "doctor_id";
    public final static String DOCTOR_NAME = "doctor_name";
    public final static String PHONE_PRICE = "phone_price";

    private int mDoctorId;
    private String mDoctorName;
    private float mPhonePrice;
    private CheckBox mUseGold;

    /**
     * Schedule request created lazily in requestPhoneTime; only SET_TIME changes between calls.
     */
    private ActivityDateTimeSelector003004 mTimeReqBean;
    /**
     * Slots for the displayed day; after a tap only the matching entries have isSetted true, and
     * getInputInfo turns the flagged entry into mPhoneTime.
     */
    private ArrayList<WaitingTimeBean> mSelectTimeList;
    private TableLayout mSelectTiemTl;
    /**
     * Handle of the in-flight schedule request, or null when none is running; used to cancel a
     * previous day's request and in onDestroy.
     */
    private String mNetRequestCode;

    /**
     * Date-only pattern, so comparisons and request strings ignore the time of day.
     */
    private SimpleDateFormat mDateFormat;
    /**
     * Day whose slots are shown; it starts at now and moves one day at a time through the arrow
     * buttons.
     */
    private Date mCurrentSelectDatetime;
    private TextView mDateTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_consult_order);
        setRefreshView(R.id.content_sv);
        // initData must run before initView, because initView formats mCurrentSelectDatetime with
        // mDateFormat and reads the doctor name and price, all of which initData sets.
        initData();
        initView();
    }

    private void initData() {
        final Intent tempIntent = getIntent();
        // Without an Intent the fields keep their Java defaults: id 0, a null name and price 0.
        if (tempIntent != null) {
            mDoctorId = tempIntent.getIntExtra(DOCTOR_ID, -1);
            mDoctorName = tempIntent.getStringExtra(DOCTOR_NAME);
            mPhonePrice = tempIntent.getFloatExtra(PHONE_PRICE, 0f);
        }

        mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        mCurrentSelectDatetime = new Date();

        mSelectTimeList = new ArrayList<WaitingTimeBean>();

        // No schedule request is sent here directly; the load for the displayed day is sent from
        // onRefresh, which calls requestPhoneTime.
        setRefreshing(true);

        // The gold rule request runs alongside the schedule load; its failure is ignored and only
        // leaves the rule panel hidden.
        getRule();
    }

    private void initView() {
        findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);

        mUseGold = (CheckBox) findViewById(R.id.use_code_cb);
        ((TextView) findViewById(R.id.gold_tv)).setText(Html.fromHtml("可使用金币：<font color=\"#fe8400\">" + CommonData.loginUser.GOLD + "</font>"));
        ((TextView) findViewById(R.id.money_gold_tv)).setText(Html.fromHtml("可兑换：<font color=\"#fe8400\">" + CommonData.loginUser.GOLD_MONEY + "元</font>"));

        ((TextView) findViewById(R.id.titlelayout_title_tv)).setText(mDoctorName + "的电话咨询");

        mDateTv = ((TextView) findViewById(R.id.datetime_tv));
        mDateTv.setText(mDateFormat.format(mCurrentSelectDatetime));

        findViewById(R.id.mcreatequestion_pay).setOnClickListener(this);
        findViewById(R.id.pay_btn).setOnClickListener(this);

        mAgeEt = (EditText) findViewById(R.id.age_tv);
        mPhoneEt = (EditText) findViewById(R.id.receive_phone_tv);
        mPayTypeTv = (TextView) findViewById(R.id.mcreatequestion_pay_tv);

        findViewById(R.id.left_btn).setOnClickListener(this);
        // The previous-day button is hidden while the displayed day is today, so starting from
        // today the user cannot step back to a past day.
        if (isCurrentDateTime()) {
            findViewById(R.id.left_btn).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.left_btn).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.right_btn).setOnClickListener(this);

        mSelectTiemTl = (TableLayout) findViewById(R.id.select_time_tl);

        // A zero or negative price means a free consultation: the payment picker and gold rows are
        // hidden, and allowPay skips the payment-type check because that check requires
        // mPhonePrice > 0.
        if (mPhonePrice <= 0) {
            findViewById(R.id.mcreatequestion_pay).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.pay_btn)).setText("确定");

            findViewById(R.id.code_layout).setVisibility(View.GONE);
            findViewById(R.id.use_code_layout).setVisibility(View.GONE);
        } else {
            // Tapping anywhere in the gold row toggles the checkbox by forwarding a click to it.
            findViewById(R.id.use_code_layout).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mUseGold.performClick();
                }
            });
        }
    }

    private boolean isCurrentDateTime() {
        // Compares the yyyy-MM-dd strings, so any two instants on the same calendar day count as
        // equal.
        return mDateFormat.format(mCurrentSelectDatetime).equals(mDateFormat.format(new Date()));
    }

    @Override
    protected void onRefresh() {
        // Always reloads the day currently shown, so a pull after moving days fetches the new
        // date.
        requestPhoneTime(mDateFormat.format(mCurrentSelectDatetime));
    }

    private void requestPhoneTime(String timeString) {
        // The doctor id and operation code stay fixed for the screen, so the bean is built once
        // and only the date changes.
        if (mTimeReqBean == null) {
            mTimeReqBean = new ActivityDateTimeSelector003004();
            mTimeReqBean.ID = mDoctorId;
            mTimeReqBean.OPERATE_TYPE = "003004";
        }

        mTimeReqBean.SET_TIME = timeString;

        // An earlier request that is still running is killed, so a late reply for a previously
        // shown day cannot overwrite the list for the current one.
        if (mNetRequestCode != null) {
            AsynHttpRequest.killRequset(context, mNetRequestCode);
        }

        mNetRequestCode = AsynHttpRequest.httpPost(context, "http://api.server.example:8080/ganbos2/bas/ganbos/front/getInfo", mTimeReqBean,
                WaittingTimeRepBean.class, new JsonHttpRepSuccessListener<WaittingTimeRepBean>() {

                    @Override
                    public void onRequsetSuccess(WaittingTimeRepBean obj, String descript) {
                        // The list is rebuilt from scratch, so every slot comes back unselected
                        // and a choice made before the refresh is dropped.
                        resetListData();

                        for (String timeString : obj.CHOOSE_TIME) {
                            WaitingTimeBean timeBean = new WaitingTimeBean();
                            timeBean.time = timeString;
                            timeBean.isSetted = false;

                            mSelectTimeList.add(timeBean);
                        }

                        setRefreshing(false);
                        initViewWhenDataReady();

                        // Each callback clears the handle, so the next request or onDestroy does
                        // not try to kill a finished request.
                        mNetRequestCode = null;
                    }

                    @Override
                    public void onRequestFail(int failType, String errorMsg) {
                        // A positive failType shows the server's own message; otherwise a generic
                        // hint to pull down again is shown.
                        if (failType > 0) {
                            Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, "服务器异常，下拉获取医生电话咨询排期", Toast.LENGTH_LONG).show();
                        }
                        setRefreshing(false);
                        mNetRequestCode = null;
                    }
                }, new JsonHttpRepFailListener() {

                    @Override
                    public void onError(boolean isNoNet, int statusCode, byte[] body, Map<String, String> headers) {
                        Toast.makeText(context, "网络不稳定，下拉获取医生电话咨询排期", Toast.LENGTH_LONG).show();
                        setRefreshing(false);
                        mNetRequestCode = null;
                    }
                });
    }

    /**
     * Clears both the data and the rendered rows, so the table stays empty while the next day's
     * slots load.
     */
    protected void resetListData() {
        mSelectTimeList.clear();
        mSelectTiemTl.removeAllViews();
    }

    protected void initViewWhenDataReady() {
        // Rebuilds the whole table from mSelectTimeList each time; the radio buttons sit in
        // separate rows rather than one group, so re-rendering from the isSetted flags is what
        // unchecks the others after a tap.
        mSelectTiemTl.removeAllViews();

        // An empty reply leaves the table empty and only shows a toast.
        if (mSelectTimeList.size() == 0) {
            Toast.makeText(context, "医生尚未设置该天咨询时间，请选择其他咨询方式", Toast.LENGTH_SHORT).show();
        } else
        {

            TableRow tempRow = null;
            for (final WaitingTimeBean tempBean : mSelectTimeList) {
                final View dateTimeView = LayoutInflater.from(context).inflate(R.layout.datetime_select_item, null);
                final RadioButton tempDateTimeSelectBtn = (RadioButton) dateTimeView.findViewById(R.id.time_cb);
                tempDateTimeSelectBtn.setText(tempBean.time);
                tempDateTimeSelectBtn.setChecked(tempBean.isSetted);
                tempDateTimeSelectBtn.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Marks the slot whose label matches the tapped button and clears every
                        // other slot, so after a tap a single time is selected unless the server
                        // sent the same time twice.
                        if (((RadioButton) v).isChecked()) {
                            for (WaitingTimeBean timeBean : mSelectTimeList) {
                                if (((RadioButton) v).getText().toString().trim().equals(timeBean.time)) {
                                    timeBean.isSetted = true;
                                } else {
                                    timeBean.isSetted = false;
                                }
                            }
                        }

                        initViewWhenDataReady();
                    }
                });

                // Packs buttons three per row: with seven slots, the first, fourth and seventh
                // each start a new row, a row is added to the table once it holds three children,
                // and the last one-child row is added after the loop, giving rows of 3, 3 and 1.
                if (tempRow == null) {
                    tempRow = new TableRow(ActivityPhoneConsultOrder.this);
                    final TableRow.LayoutParams tl = new TableRow.LayoutParams();
                    tl.topMargin = getResources().getDimensionPixelSize(R.dimen.layout_padding);
                    tempRow.addView(dateTimeView, tl);
                } else if (tempRow.getChildCount() < 3) {
                    final TableRow.LayoutParams tl = new TableRow.LayoutParams();
                    tl.topMargin = getResources().getDimensionPixelSize(R.dimen.layout_padding);
                    tempRow.addView(dateTimeView, tl);
                }

                if (tempRow != null && tempRow.getChildCount() == 3) {
                    mSelectTiemTl.addView(tempRow);
                    tempRow = null;
                }
            }

            // Adds a final, partly filled row; a full row was already added and reset to null
            // inside the loop.
            if (tempRow != null && tempRow.getChildCount() < 3) {
                mSelectTiemTl.addView(tempRow);
            }
        }
    }

    private String mAge;
    private String mSex;
    private EditText mAgeEt;
    private EditText mPhoneEt;
    private String mPhone;
    private String mPhoneTime;
    /**
     * Pay type codes sent as PAYTYPE; allowPay can also set "3" when gold covers the whole price.
     */
    private final String ALIPAY = "1";
    private final String PLATFORMPAY = "2";
    private final String FREE = "0";
    private String mPayType = "0";
    private TextView mPayTypeTv;
    private RepGetPayTokenBean mRepGetPayTokenBean;
    /**
     * Set after the Alipay SDK reports success and cleared only when uploadStatus succeeds; while
     * it is set, the pay button resends the status report instead of placing a new order.
     */
    private boolean mIsPaySuccess;
    private RepMGoldRuleBean repMGoldRuleBean;

    /**
     * Returns true only when age, sex, phone, a usable payment choice and a slot are all present,
     * checking in that order and showing a toast for the first one that is missing.
     */
    private boolean allowPay() {
        boolean result = false;

        getInputInfo();

        if (TextUtils.isEmpty(mAge)) {
            Toast.makeText(context, "请填写您的年龄", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mSex)) {
            Toast.makeText(context, "请选择您的性别", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mPhone)) {
            Toast.makeText(context, "请填写您的联系电话", Toast.LENGTH_SHORT).show();
        } else {
            boolean canUseGold = false;
            try {
                // Gold pays in full only when the box is checked and the convertible amount is at
                // least the price: with price 30, a GOLD_MONEY of "50" gives type "3", while "20"
                // falls through to the normal payment check. A GOLD_MONEY that does not parse as a
                // float is caught and treated as not enough.
                if (mUseGold.isChecked() && (Float.valueOf(CommonData.loginUser.GOLD_MONEY) >= mPhonePrice)) {
                    canUseGold = true;
                } else {
                    canUseGold = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (canUseGold) {
                mPayType = "3";
            } else {
                // For a paid consultation without gold, FREE here means no payment label was
                // picked in the dialog.
                if (mPhonePrice > 0 && (TextUtils.isEmpty(mPayType) || mPayType.equals(FREE))) {
                    Toast.makeText(context, "请选择您的支付方式", Toast.LENGTH_SHORT).show();
                    return result;
                }
            }
            if (TextUtils.isEmpty(mPhoneTime)) {
                Toast.makeText(context, "请选择电话咨询时间", Toast.LENGTH_SHORT).show();
            } else {
                result = true;
            }
        }

        return result;
    }

    private void getInputInfo() {
        mAge = mAgeEt.getText().toString().trim();

        if (((RadioButton) findViewById(R.id.mcreatequestion_sex_boy)).isChecked()) {
            mSex = "男";
        }
        if (((RadioButton) findViewById(R.id.mcreatequestion_sex_gril)).isChecked()) {
            mSex = "女";
        }

        mPhone = mPhoneEt.getText().toString().trim();
        // The payment type is recovered from the label text the dialog wrote, so these strings
        // must match the dialog's items exactly; any other text maps to FREE.
        if (mPayTypeTv.getText().toString().trim().equals("平台余额支付")) {
            mPayType = PLATFORMPAY;
        } else if (mPayTypeTv.getText().toString().trim().equals(
                "支付宝支付")) {
            mPayType = ALIPAY;
        } else {
            mPayType = FREE;
        }

        // only a time selected on the currently shown date counts
        mPhoneTime = null;
        // Joins the shown day and the selected slot text with a space; if several slots are
        // flagged, the last one in the list wins.
        for (WaitingTimeBean timeBean : mSelectTimeList) {
            if (timeBean.isSetted) {
                mPhoneTime = mDateFormat.format(mCurrentSelectDatetime) + " " + timeBean.time;
            }
        }
    }

    private void payOrder() {
        // The progress indicator stays up through the Alipay step and is dismissed by whichever
        // callback ends the flow.
        showProgress();

        if (mReqBean == null) {
            mReqBean = new ActivityPhoneConsultOrder009004();
            mReqBean.OPERATE_TYPE = "009004";
            mReqBean.NICKNAME = CommonData.loginUser.NICKNAME;
            mReqBean.PATIENT_ID = CommonData.loginUser.PATIENT_ID;
        }

        mReqBean.AGE = mAge;
        mReqBean.DOCTOR_ID = mDoctorId;
        mReqBean.DOCTOR_NAME = mDoctorName;
        // ISSEND is "1" only when the yes radio for sending records is checked.
        if (((RadioButton) findViewById(R.id.mcreatequestion_sendrecords_yes)).isChecked()) {
            mReqBean.ISSEND = "1";
        } else {
            mReqBean.ISSEND = "0";
        }
        mReqBean.PAYTYPE = mPayType;
        mReqBean.PHONE = mPhone;
        mReqBean.SEX = mSex;
        mReqBean.TIME = mPhoneTime;
        // IS_GOLD reflects the checkbox alone, even when allowPay found the gold amount
        // insufficient and kept a normal pay type.
        mReqBean.IS_GOLD = mUseGold.isChecked() ? "1" : "0";

        AsynHttpRequest.httpPost(context, "https://api.server.example:8080/ganbos2/bas/ganbos/front/getInfo", mReqBean, RepGetPayTokenBean.class,
                new JsonHttpRepSuccessListener<RepGetPayTokenBean>() {

                    @Override
                    public void onRequsetSuccess(RepGetPayTokenBean obj, String descript) {
                        mRepGetPayTokenBean = obj;

                        // Only a reply with PAYTYPE "1", the Alipay code, opens the payment SDK
                        // with the server-built QUERY_STR; any other reply, including a null body,
                        // is treated as a completed order.
                        if (obj != null && "1".equals(obj.PAYTYPE)) {
                            final AlipayPlatform alipayPlatform = new AlipayPlatform(context, new AlipayPlatform.OnPayBackListener() {
                                @Override
                                public void onPayBack(Result result) {
                                    // Only result code "9000" takes the success path; any other
                                    // code shows the message mapped to it in Result.sResultStatus.
                                    if ("9000".equals(result.getResultCode())) {
                                        mIsPaySuccess = true;
                                        uploadStatus();
                                    } else {
                                        dismissProgress();
                                        Toast.makeText(context, Result.sResultStatus.get(result.getResultCode()), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                            alipayPlatform.setOrderInfo(obj.QUERY_STR);
                            alipayPlatform.pay();
                        } else {
                            dismissProgress();
                            Toast.makeText(context, "购买提交成功，等待医生回复", Toast.LENGTH_SHORT).show();
                            // The consult history screen is opened with init_page "1" and then
                            // replaces this one.
                            startActivity(new Intent(ActivityPhoneConsultOrder.this, ActivityConsultHistoryMain.class).putExtra("init_page", "1"));
                            finish();
                        }
                    }

                    @Override
                    public void onRequestFail(int failType, String errorMsg) {
                        dismissProgress();
                        if (failType > 0) {
                            Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, R.string.global_http_rep_error3, Toast.LENGTH_LONG).show();
                        }
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isNoNet, int statusCode, byte[] body, Map<String, String> headers) {
                        dismissProgress();
                        Toast.makeText(context, R.string.global_http_rep_error, Toast.LENGTH_LONG).show();
                    }
                }
        );
    }

    private void uploadStatus() {
        // Without a saved order reply there is no trade number to report, so the flow just stops.
        if (mRepGetPayTokenBean == null) {
            dismissProgress();
            return;
        }
        ReqPayStatusBean reqPayStatusBean = new ReqPayStatusBean();
        reqPayStatusBean.OPERATE_TYPE = "034";
        reqPayStatusBean.ASK_TYPE = "1";
        // Reports the trade number from the order reply with PAY_STATUS "1".
        reqPayStatusBean.OUT_TRADE_NO = mRepGetPayTokenBean.OUT_TRADE_NO;
        reqPayStatusBean.PAY_STATUS = "1";
        showProgress();
        AsynHttpRequest.httpPost(context, "https://api.server.example:8080/ganbos2/bas/ganbos/front/getInfo", reqPayStatusBean, BaseBean.class,
                new JsonHttpRepSuccessListener<BaseBean>() {

                    @Override
                    public void onRequsetSuccess(BaseBean obj, String descript) {
                        dismissProgress();
                        // The flag is cleared only on this success path, so any failure below
                        // leaves it set and the next pay button press retries this report.
                        mIsPaySuccess = false;
                        // Duration 0 is the value of Toast.LENGTH_SHORT.
                        Toast.makeText(context, "购买提交成功，等待医生回复", 0).show();
                        startActivity(new Intent(ActivityPhoneConsultOrder.this, ActivityConsultHistoryMain.class).putExtra("init_page", "1"));
                        finish();
                    }

                    @Override
                    public void onRequestFail(int failType, String errorMsg) {
                        dismissProgress();
                        if (failType > 0) {
                            Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, R.string.global_http_rep_error3, Toast.LENGTH_LONG).show();
                        }
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isNoNet, int statusCode, byte[] body, Map<String, String> headers) {
                        dismissProgress();
                        Toast.makeText(context, R.string.global_http_rep_error, Toast.LENGTH_LONG).show();
                    }
                }
        );
    }

    // 规则
    private void getRule() {
        ReqMGoldRuleBean req = new ReqMGoldRuleBean();
        req.OPERATE_TYPE = "111005";
        req.TYPE = "4";
        AsynHttpRequest.httpPost(context, "http://api.server.example:8080/ganbos2/bas/ganbos/front/getInfo",
                req, RepMGoldRuleBean.class, new JsonHttpRepSuccessListener<RepMGoldRuleBean>() {

                    @Override
                    public void onRequsetSuccess(RepMGoldRuleBean obj, String descript) {
                        repMGoldRuleBean = obj;
                        // The rule panel is shown only when the reply carries at least one KEY
                        // entry.
                        if (repMGoldRuleBean != null && repMGoldRuleBean.KEY != null && repMGoldRuleBean.KEY.size() > 0) {
                            showRule();
                        }
                    }

                    // Both failure paths do nothing, which leaves the rule views hidden.
                    @Override
                    public void onRequestFail(int failType, String errorMsg) {

                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isNoNet, int statusCode, byte[] body, Map<String, String> headers) {

                    }
                }
        );
    }

    private void showRule() {
        findViewById(R.id.rule_ll).setVisibility(View.VISIBLE);
        findViewById(R.id.rule_title_tv).setVisibility(View.VISIBLE);
        String temp1 = "", temp2 = "", temp3 = "", temp4 = "";
        // Maps the four codes 011 to 014 to the four membership tiers in the text below; a code
        // absent from KEY leaves that tier's count blank, and a repeated code keeps its last
        // value.
        for (RepMGoldRuleBean.MGoldRuleBean bean : repMGoldRuleBean.KEY) {
            if ("011".equals(bean.CODE)) {
                temp1 = bean.VALUE;
            } else if ("012".equals(bean.CODE)) {
                temp2 = bean.VALUE;
            } else if ("013".equals(bean.CODE)) {
                temp3 = bean.VALUE;
            } else if ("014".equals(bean.CODE)) {
                temp4 = bean.VALUE;
            }
        }

        ((TextView) findViewById(R.id.rule_tv)).setText(
                Html.fromHtml("铜牌会员    每次电话咨询可获得" + temp1 + "个金币。<br/>" +
                        "银牌会员    每次电话咨询可获得" + temp2 + "个金币。<br/>" +
                        "金牌会员    每次电话咨询可获得" + temp3 + "个金币。<br/>" +
                        "钻石会员    每次电话咨询可获得" + temp4 + "个金币。"));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlelayout_left_btn:
                finish();
                break;
            case R.id.mcreatequestion_pay:
                // The chosen label is written into the pay type text view, where getInputInfo
                // later reads it back to derive mPayType.
                final List<String> payTypes = new ArrayList<String>();
                payTypes.add("平台余额支付");
                payTypes.add("支付宝支付");
                final SingleChoiceDialog<String> payTypeDialog = new SingleChoiceDialog<String>(context,
                        "选择支付方式", payTypes, null, new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ((TextView) findViewById(R.id.mcreatequestion_pay_tv)).setText(payTypes.get(position));
                    }
                });
                payTypeDialog.show();

                break;
            case R.id.pay_btn:
                // After a successful Alipay payment whose status report failed, the button only
                // retries the report, so the order is not placed and paid again.
                if (mIsPaySuccess) {
                    uploadStatus();
                    return;
                }

                if (allowPay()) {
                    payOrder();
                }
                break;
            case R.id.left_btn:
                // Calendar.add on DAY_OF_YEAR carries across month and year ends, so stepping back
                // from the first of a month lands on the last day of the previous month.
                Calendar tempLeftCalendar = Calendar.getInstance();
                tempLeftCalendar.setTime(mCurrentSelectDatetime);
                tempLeftCalendar.add(Calendar.DAY_OF_YEAR, -1);
                mCurrentSelectDatetime = tempLeftCalendar.getTime();
                mDateTv.setText(mDateFormat.format(mCurrentSelectDatetime));

                if (isCurrentDateTime()) {
                    findViewById(R.id.left_btn).setVisibility(View.INVISIBLE);
                } else {
                    findViewById(R.id.left_btn).setVisibility(View.VISIBLE);
                }

                // Old slots are removed before the new day loads, so a selection never carries
                // over to a different date.
                resetListData();

                setRefreshing(true);
                break;
            case R.id.right_btn:
                Calendar tempRightCalendar = Calendar.getInstance();
                tempRightCalendar.setTime(mCurrentSelectDatetime);
                tempRightCalendar.add(Calendar.DAY_OF_YEAR, 1);
                mCurrentSelectDatetime = tempRightCalendar.getTime();
                mDateTv.setText(mDateFormat.format(mCurrentSelectDatetime));

                // Moving forward from today makes this check false, which shows the previous-day
                // button again.
                if (isCurrentDateTime()) {
                    findViewById(R.id.left_btn).setVisibility(View.INVISIBLE);
                } else {
                    findViewById(R.id.left_btn).setVisibility(View.VISIBLE);
                }

                resetListData();

                setRefreshing(true);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mIsPaySuccess = false;
        // Only the schedule request's handle is kept, so it is the only request cancelled here;
        // the pay flag is reset along with the screen.
        if (mNetRequestCode != null) {
            AsynHttpRequest.killRequset(context, mNetRequestCode);
        }
        mNetRequestCode = null;
    }
}
