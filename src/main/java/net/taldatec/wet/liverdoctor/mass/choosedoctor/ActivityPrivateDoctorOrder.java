/*
 * Shows the prices of four private-doctor packages for one doctor and takes the user through
 * buying one. onCreate reads the doctor id, name and a PriceBean from the launching Intent, then
 * initView fills the price labels and wires up the package radio buttons, the gold checkbox and
 * the pay-method picker. Pressing pay runs allowPay, which reads the choices through getInputInfo
 * and checks the gold balance against getPrice; payOrder then posts the order. When the server
 * answers with pay type "1", Alipay is started, and on completion uploadStatus reports the trade
 * number back. mIsPaySuccess keeps a completed payment across clicks, so a failed report can be
 * retried without placing a new order.
 */
package net.taldatec.wet.liverdoctor.mass.choosedoctor;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.ActivityPrivateDoctorOrder111008;
import net.taldatec.net.liverdoctor.bean.reqserver.RepGetPayTokenBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqPayStatusBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.BaseActivity;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.pay.AlipayPlatform;
import net.taldatec.wet.liverdoctor.pay.Result;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.view.dialog.SingleChoiceDialog;

/**
 * Title: ActivityPrivateDoctorOrder.java
 * Description:私人医生购买界面
 */
public class ActivityPrivateDoctorOrder extends BaseActivity implements OnClickListener {

	/**
	 * Prices for the four packages (OM, TM, HY, OY), held as strings that getPrice parses with
	 * Float.valueOf. Each package has a full price, a discount price and a flag; the code treats
	 * the flag value "-1" as "show and charge the full price only", and any other value as "charge
	 * the discount price".
	 */
	public static class PriceBean extends BaseBean {
		public String PRIVATE_OM_PRICE;
		public String PRIVATE_OM_DIS_PRICE;
		public String PRIVATE_OM_DIS_ISENABLED;
		public String PRIVATE_TM_PRICE;
		public String PRIVATE_TM_DIS_PRICE;
		public String PRIVATE_TM_DIS_ISENABLED;
		public String PRIVATE_HY_PRICE;
		public String PRIVATE_HY_DIS_PRICE;
		public String PRIVATE_HY_DIS_ISENABLED;
		public String PRIVATE_OY_PRICE;
		public String PRIVATE_OY_DIS_PRICE;
		public String PRIVATE_OY_DIS_ISENABLED;
	}

	/**
	 * Intent extra keys the launching screen must fill. PRICE_KEY must carry a PriceBean, because
	 * initView reads its fields without a null check.
	 */
	public static final String DOCTOR_ID = "doctor_id";
	public static final String DOCTOR_NAME = "doctor_name";
	public static final String PRICE_KEY = "price_key";

	private int mDoctorId;
	private String mDoctorName;
	private PriceBean mPriceBean;
	private TextView mOnePriceTv, mOneDisPriceTv;
	private TextView mThreePriceTv, mThreeDisPriceTv;
	private TextView mSixPriceTv, mSixDisPriceTv;
	private TextView mYearPriceTv, mYearDisPriceTv;
	private RadioButton mOnePriceRb, mThreePriceRb, mSixPriceRb, mYearPriceRb;
	private CheckBox mUseGold;
	private TextView mPayTypeTv;
	private RepGetPayTokenBean mRepGetPayTokenBean;
	private ActivityPrivateDoctorOrder111008 mReqBean;

	/**
	 * ALIPAY and PLATFORMPAY are sent as PAYTYPE. The BUY_TYPE values are sent as PACKAGE_TYPE,
	 * and BUY_TYPE_NO marks "nothing selected".
	 */
	private final String ALIPAY = "1";
	private final String PLATFORMPAY = "2";
	private final String BUY_TYPE_NO = "0";
	private final String BUY_TYPE_OM = "1";
	private final String BUY_TYPE_TM = "2";
	private final String BUY_TYPE_SM = "3";
	private final String BUY_TYPE_OY = "4";
	private final String FREE = "0";

	/**
	 * Starts at "0", which equals FREE, so allowPay rejects a purchase until a pay method label
	 * has been chosen or gold covers the price.
	 */
	private String mPayType = "0";
	private String mCurrentBuyType = "0";
	/**
	 * Set to true only after Alipay reports completion. While it is true, the pay button re-sends
	 * uploadStatus instead of creating a new order.
	 */
	private boolean mIsPaySuccess = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_private_doctor_order);
		initData();
		initView();
	}

	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			mDoctorId = intent.getIntExtra(DOCTOR_ID, -1);
			mDoctorName = intent.getStringExtra(DOCTOR_NAME);
			mPriceBean = (PriceBean) intent.getSerializableExtra(PRICE_KEY);
		} else {
			finish();
		}
	}

	private void initView() {
		findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
		findViewById(R.id.one_ll).setOnClickListener(this);
		findViewById(R.id.three_ll).setOnClickListener(this);
		findViewById(R.id.six_ll).setOnClickListener(this);
		findViewById(R.id.year_ll).setOnClickListener(this);
		findViewById(R.id.pay_btn).setOnClickListener(this);
		((TextView) findViewById(R.id.titlelayout_title_tv)).setText(mDoctorName + "的私人医生");
		((TextView) findViewById(R.id.gold_tv)).setText(Html.fromHtml("可使用金币：<font color=\"#fe8400\">" + CommonData.loginUser.GOLD
				+ "</font>"));
		((TextView) findViewById(R.id.money_gold_tv)).setText(Html.fromHtml("可兑换：<font color=\"#fe8400\">"
				+ CommonData.loginUser.GOLD_MONEY + "元</font>"));

		mOnePriceTv = (TextView) findViewById(R.id.one_price_tv);
		mOneDisPriceTv = (TextView) findViewById(R.id.one_price_activity_tv);
		mThreePriceTv = (TextView) findViewById(R.id.three_price_tv);
		mThreeDisPriceTv = (TextView) findViewById(R.id.three_price_activity_tv);
		mSixPriceTv = (TextView) findViewById(R.id.six_price_tv);
		mSixDisPriceTv = (TextView) findViewById(R.id.six_price_activity_tv);
		mYearPriceTv = (TextView) findViewById(R.id.year_price_tv);
		mYearDisPriceTv = (TextView) findViewById(R.id.year_price_activity_tv);
		mOnePriceRb = (RadioButton) findViewById(R.id.one_cb);
		mThreePriceRb = (RadioButton) findViewById(R.id.three_cb);
		mSixPriceRb = (RadioButton) findViewById(R.id.six_cb);
		mYearPriceRb = (RadioButton) findViewById(R.id.year_cb);
		mUseGold = (CheckBox) findViewById(R.id.use_code_cb);
		mPayTypeTv = (TextView) findViewById(R.id.mcreatequestion_pay_tv);

		findViewById(R.id.mcreatequestion_pay).setOnClickListener(this);
		findViewById(R.id.use_code_layout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mUseGold.performClick();
			}
		});

		// A flag of "-1" shows only the full price. Otherwise the full price is struck through and
		// the discount price is shown beside it. The same rule repeats for each package below and
		// matches the price getPrice charges.
		if ("-1".equals(mPriceBean.PRIVATE_OM_DIS_ISENABLED)) {
			mOnePriceTv.setText(mPriceBean.PRIVATE_OM_PRICE + "元");
		} else {
			mOnePriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			mOnePriceTv.setText(mPriceBean.PRIVATE_OM_PRICE + "元");
			mOneDisPriceTv.setText(mPriceBean.PRIVATE_OM_DIS_PRICE + "元");
		}

		if ("-1".equals(mPriceBean.PRIVATE_TM_DIS_ISENABLED)) {
			mThreePriceTv.setText(mPriceBean.PRIVATE_TM_PRICE + "元");
		} else {
			mThreePriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			mThreePriceTv.setText(mPriceBean.PRIVATE_TM_PRICE + "元");
			mThreeDisPriceTv.setText(mPriceBean.PRIVATE_TM_DIS_PRICE + "元");
		}

		if ("-1".equals(mPriceBean.PRIVATE_HY_DIS_ISENABLED)) {
			mSixPriceTv.setText(mPriceBean.PRIVATE_HY_PRICE + "元");
		} else {
			mSixPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			mSixPriceTv.setText(mPriceBean.PRIVATE_HY_PRICE + "元");
			mSixDisPriceTv.setText(mPriceBean.PRIVATE_HY_DIS_PRICE + "元");
		}

		if ("-1".equals(mPriceBean.PRIVATE_OY_DIS_ISENABLED)) {
			mYearPriceTv.setText(mPriceBean.PRIVATE_OY_PRICE + "元");
		} else {
			mYearPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			mYearPriceTv.setText(mPriceBean.PRIVATE_OY_PRICE + "元");
			mYearDisPriceTv.setText(mPriceBean.PRIVATE_OY_DIS_PRICE + "元");
		}

		// The four RadioButtons are unchecked by hand in these listeners, which keeps at most one
		// checked. For example, tapping three_ll calls performClick, which checks mThreePriceRb;
		// its listener then clears the other three, and getInputInfo later yields "2".
		mOnePriceRb.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOnePriceRb.isChecked()) {
					mThreePriceRb.setChecked(false);
					mSixPriceRb.setChecked(false);
					mYearPriceRb.setChecked(false);
				}
			}
		});
		mThreePriceRb.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mThreePriceRb.isChecked()) {
					mOnePriceRb.setChecked(false);
					mSixPriceRb.setChecked(false);
					mYearPriceRb.setChecked(false);
				}
			}
		});
		mSixPriceRb.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mSixPriceRb.isChecked()) {
					mThreePriceRb.setChecked(false);
					mOnePriceRb.setChecked(false);
					mYearPriceRb.setChecked(false);
				}
			}
		});
		mYearPriceRb.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mYearPriceRb.isChecked()) {
					mThreePriceRb.setChecked(false);
					mSixPriceRb.setChecked(false);
					mOnePriceRb.setChecked(false);
				}
			}
		});
	}

	/**
	 * Turns the current widget state into mCurrentBuyType and mPayType. The pay method comes from
	 * the label text that the dialog in onClick writes, so these strings must stay identical to
	 * the dialog's list entries.
	 */
	private void getInputInfo() {
		if (mOnePriceRb.isChecked()) {
			mCurrentBuyType = BUY_TYPE_OM;
		} else if (mThreePriceRb.isChecked()) {
			mCurrentBuyType = BUY_TYPE_TM;
		} else if (mSixPriceRb.isChecked()) {
			mCurrentBuyType = BUY_TYPE_SM;
		} else if (mYearPriceRb.isChecked()) {
			mCurrentBuyType = BUY_TYPE_OY;
		} else {
			mCurrentBuyType = BUY_TYPE_NO;
		}

		// If the label matches neither string, mPayType keeps its previous value. On the first
		// attempt that is "0", which allowPay rejects.
		if (mPayTypeTv.getText().toString().trim().equals("平台余额支付")) {
			mPayType = PLATFORMPAY;
		} else if (mPayTypeTv.getText().toString().trim().equals("支付宝支付")) {
			mPayType = ALIPAY;
		}

	}

	/**
	 * Returns false and shows a toast when no package is chosen, or when gold does not cover the
	 * price and no pay method is set.
	 */
	private boolean allowPay() {
		getInputInfo();
		boolean result = true;
		if (BUY_TYPE_NO.equals(mCurrentBuyType)) {
			result = false;
			Toast.makeText(context, "请选择购买私人医生的时间", Toast.LENGTH_SHORT).show();
		} else {
			boolean isEnoughGold = false;
			// A Float.valueOf failure, either on GOLD_MONEY or inside getPrice, is caught here and
			// leaves isEnoughGold false. In that case the purchase goes through the normal
			// pay-method check.
			try {
				isEnoughGold = mUseGold.isChecked() && Float.valueOf(CommonData.loginUser.GOLD_MONEY) >= getPrice(mCurrentBuyType) ? true
						: false;
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Gold that covers the whole price overrides whatever method was picked. For example,
			// GOLD_MONEY "90" against a price of 80 with the box checked sets mPayType to "3".
			if (isEnoughGold) {
				// 用金币支付
				mPayType = "3";
			} else if (TextUtils.isEmpty(mPayType) || mPayType.equals(FREE)) {
				result = false;
				Toast.makeText(context, "请选择您的支付方式", Toast.LENGTH_SHORT).show();
			}
		}
		return result;
	}

	/**
	 * Returns the price actually charged, using the same "-1" rule as the labels. For example, OM
	 * with flag "0", price "100" and discount "80" returns 80f. An unknown buy type returns 0f.
	 */
	private float getPrice(String buy_type) {
		float price = 0f;
		if (BUY_TYPE_OM.equals(buy_type)) {
			price = Float.valueOf("-1".equals(mPriceBean.PRIVATE_OM_DIS_ISENABLED) ? mPriceBean.PRIVATE_OM_PRICE
					: mPriceBean.PRIVATE_OM_DIS_PRICE);
		} else if (BUY_TYPE_TM.equals(buy_type)) {
			price = Float.valueOf("-1".equals(mPriceBean.PRIVATE_TM_DIS_ISENABLED) ? mPriceBean.PRIVATE_TM_PRICE
					: mPriceBean.PRIVATE_TM_DIS_PRICE);
		} else if (BUY_TYPE_SM.equals(buy_type)) {
			price = Float.valueOf("-1".equals(mPriceBean.PRIVATE_HY_DIS_ISENABLED) ? mPriceBean.PRIVATE_HY_PRICE
					: mPriceBean.PRIVATE_HY_DIS_PRICE);
		} else if (BUY_TYPE_OY.equals(buy_type)) {
			price = Float.valueOf("-1".equals(mPriceBean.PRIVATE_OY_DIS_ISENABLED) ? mPriceBean.PRIVATE_OY_PRICE
					: mPriceBean.PRIVATE_OY_DIS_PRICE);
		}

		return price;
	}

	/**
	 * Reports the paid trade number from the last order response. With no response stored, it only
	 * dismisses the progress dialog that payOrder or an earlier call left showing.
	 */
	private void uploadStatus() {
		if (mRepGetPayTokenBean == null) {
			dismissProgress();
			return;
		}
		ReqPayStatusBean reqBean = new ReqPayStatusBean();
		reqBean.OPERATE_TYPE = "034";
		reqBean.ASK_TYPE = "5";
		reqBean.OUT_TRADE_NO = mRepGetPayTokenBean.OUT_TRADE_NO;
		reqBean.PAY_STATUS = "1";

		showProgress();

		AsynHttpRequest.httpPost(context, "http://app.example:8080/ganbos2/bas/ganbos/front/getInfo", reqBean, BaseBean.class,
				new JsonHttpRepSuccessListener<BaseBean>() {

					@Override
					public void onRequsetSuccess(BaseBean obj, String descript) {
						dismissProgress();
						// Clearing the flag means a later pay click starts a fresh order instead
						// of reporting again.
						mIsPaySuccess = false;
						Toast.makeText(context, "购买成功", Toast.LENGTH_SHORT).show();
						finish();
					}

					@Override
					public void onRequestFail(int status, String descript) {
						dismissProgress();
						// A positive status carries a server message worth showing; otherwise a
						// generic error string is shown.
						if (status > 0) {
							Toast.makeText(context, descript, Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(context, R.string.global_http_rep_error3, Toast.LENGTH_LONG).show();
						}
					}
				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData,
							Map<String, String> httpHeaders) {
						Toast.makeText(context, R.string.global_http_rep_error, Toast.LENGTH_LONG).show();
						dismissProgress();
					}
				});
	}

	/**
	 * The progress dialog shown here stays up through the Alipay flow. It is dismissed on every
	 * failure path, or by uploadStatus after a completed payment.
	 */
	private void payOrder() {
		showProgress();
		// The request bean is built once with the fixed operation type and patient id, then
		// reused. The fields below are overwritten on every attempt so that a retry sends the
		// current choices.
		if (mReqBean == null) {
			mReqBean = new ActivityPrivateDoctorOrder111008();
			mReqBean.OPERATE_TYPE = "111008";
			mReqBean.PATIENT_ID = String.valueOf(CommonData.loginUser.PATIENT_ID);
		}

		mReqBean.DOCTOR_ID = String.valueOf(mDoctorId);
		mReqBean.PAYTYPE = mPayType;
		mReqBean.IS_GOLD = mUseGold.isChecked() ? "1" : "0";
		mReqBean.PACKAGE_TYPE = mCurrentBuyType;
		AsynHttpRequest.httpPost(context, "http://app.example:8080/ganbos2/bas/ganbos/front/getInfo", mReqBean, RepGetPayTokenBean.class,
				new JsonHttpRepSuccessListener<RepGetPayTokenBean>() {

					@Override
					public void onRequsetSuccess(RepGetPayTokenBean obj, String descript) {
						// Stored before branching so that uploadStatus, including a retry from the
						// pay button, can read OUT_TRADE_NO.
						mRepGetPayTokenBean = obj;
						// Only a response pay type of "1" (the ALIPAY value) launches Alipay with
						// the server-built QUERY_STR. A null response or any other type is shown
						// as a finished purchase, and the screen closes.
						if (obj != null && "1".equals(obj.PAYTYPE)) {
							AlipayPlatform alipayPlatform = new AlipayPlatform(context,
									new AlipayPlatform.OnPayBackListener() {

										@Override
										public void onPayBack(Result result) {
											// Any other result code leaves mIsPaySuccess false.
											// The message shown is looked up in
											// Result.sResultStatus by that code.
											if ("9000".equals(result.getResultCode()))// 支付完成
											{
												mIsPaySuccess = true;
												uploadStatus();
											} else {
												dismissProgress();
												Toast.makeText(context, Result.sResultStatus.get(result.getResultCode()),
														Toast.LENGTH_SHORT).show();
											}
										}
									});
							alipayPlatform.setOrderInfo(obj.QUERY_STR);
							alipayPlatform.pay();
						} else {
							dismissProgress();
							Toast.makeText(context, "购买成功", Toast.LENGTH_SHORT).show();
							finish();
						}
					}

					@Override
					public void onRequestFail(int status, String descript) {
						dismissProgress();
						if (status > 0) {
							Toast.makeText(context, descript, Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(context, R.string.global_http_rep_error3, Toast.LENGTH_LONG).show();
						}
					}
				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData,
							Map<String, String> httpHeaders) {
						dismissProgress();
						Toast.makeText(context, R.string.global_http_rep_error, Toast.LENGTH_LONG).show();
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left_btn:// 点击标题栏左侧按钮
			finish();
			break;
		// Shows the two pay-method labels; the chosen one is written into the same TextView that
		// mPayTypeTv holds, which is where getInputInfo reads it.
		case R.id.mcreatequestion_pay:
			List<String> l = new ArrayList<String>();
			l.add("平台余额支付");
			l.add("支付宝支付");
			new SingleChoiceDialog<String>(context, "选择支付方式", l, null, new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					((TextView) findViewById(R.id.mcreatequestion_pay_tv)).setText(l.get(position));
				}
			}).show();
			break;
		case R.id.pay_btn:
			// After a completed Alipay payment whose report failed, this re-sends only the report,
			// so the user is not charged twice.
			if (mIsPaySuccess) {
				uploadStatus();
			} else {
				if (allowPay()) {
					payOrder();
				}
			}

			break;
		// Each package row forwards a tap to its RadioButton, so the exclusive-check listeners in
		// initView also run.
		case R.id.one_ll:
			mOnePriceRb.performClick();
			break;
		case R.id.three_ll:
			mThreePriceRb.performClick();
			break;
		case R.id.six_ll:
			mSixPriceRb.performClick();
			break;
		case R.id.year_ll:
			mYearPriceRb.performClick();
			break;
		default:
			break;
		}
	}

}
