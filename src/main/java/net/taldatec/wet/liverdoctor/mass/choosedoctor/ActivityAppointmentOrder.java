/*
 * Books a visit with one doctor: it collects the patient's age, sex, phone, visit slot and payment
 * choice, submits the order and, when needed, runs the Alipay payment. onCreate reads the doctor
 * and price from the Intent and fetches the gold-coin reward rules, then sets up the views. The
 * week buttons fetch the doctor's availability, and buildWeekInfo turns it into dated morning and
 * afternoon slots for a picker dialog. The pay button goes through allowPay, then payOrder, then
 * optionally Alipay and uploadStatus, and ends on the consult-history screen. mIsPaySuccess
 * carries a confirmed Alipay payment across taps so a failed status upload can be retried without
 * placing a new order.
 */
package net.taldatec.wet.liverdoctor.mass.choosedoctor;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.ActivityAppointmentOrder004009;
import net.taldatec.net.liverdoctor.bean.reqserver.ActivityPhoneConsultOrder009007;
import net.taldatec.net.liverdoctor.bean.reqserver.RepGetPayTokenBean;
import net.taldatec.net.liverdoctor.bean.reqserver.RepMGoldRuleBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqMGoldRuleBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqPayStatusBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.BaseActivity;
import net.taldatec.wet.liverdoctor.bean.AppointmentWeekBean;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.bean.SimpleBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.mass.consulthistory.ActivityConsultHistoryMain;
import net.taldatec.wet.liverdoctor.pay.AlipayPlatform;
import net.taldatec.wet.liverdoctor.pay.Result;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.view.dialog.SingleChoiceDialog;

public class ActivityAppointmentOrder extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Intent extra keys the caller must fill in; initData reads them with defaults of -1 for the
	 * id and 0 for the price.
	 */
	public final static String DOCTOR_ID = "doctor_id";
	public final static String DOCTOR_NAME = "doctor_name";
	public final static String APPOINTMENT_PRICE = "appointment_price";

	/** 医生ID */
	private int mDoctorId;
	/** 医生姓名 */
	private String mDoctorName;
	/** 年龄 */
	private String mAge;
	/** 性别 */
	private String mSex;
	/** 手机 */
	private String mPhone;
	/** 预约价格 */
	private float mAppointmentPrice;
	/** 就诊时间 */
	private String mDoorTime;
	/** 上午下午 */
	private String mDoorTimeAmPm;

	private EditText mAgeEt;
	private EditText mPhoneEt;
	private TextView mPayTypeTv;
	private TextView mDoorTimeTv;

	/** 返回的服务器数据 */
	private AppointmentWeekBean mData;
	/** 选择日期 */
	private SingleChoiceDialog<SimpleBean> mWeekDialog;
	/** 网络请求ID */
	private String mNetRequestCode;
	/** 预约请求对象 */
	private ActivityAppointmentOrder004009 mReqBean2;
	/**
	 * Order request for this screen. It is built once in payOrder, which refreshes its other
	 * fields on every submit.
	 */
	private ActivityPhoneConsultOrder009007 mReqBean;
	/** 支付返回订单 */
	private RepGetPayTokenBean mRepGetPayTokenBean;
	/** 是否使用金币 */
	private CheckBox mUseGold;
	/** 支付成功 */
	private boolean mIsPaySuccess;

	/**
	 * Codes sent as PAYTYPE. getInputInfo maps the payment label to one of these three codes, and
	 * allowPay may then replace it with "3" when gold covers the price.
	 */
	private final String ALIPAY = "1";
	private final String PLATFORMPAY = "2";
	private final String FREE = "0";
	/** 支付方式 */
	private String mPayType = FREE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_appointment_order);
		// initData runs after setContentView, so showRule, which getRule may trigger, can find its
		// views even if the response arrives quickly.
		initData();
		initView();
	}

	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			mDoctorId = intent.getIntExtra(DOCTOR_ID, -1);
			mDoctorName = intent.getStringExtra(DOCTOR_NAME);
			// A missing price defaults to 0, which initView treats as a free visit.
			mAppointmentPrice = intent.getFloatExtra(APPOINTMENT_PRICE, 0);
		}

		// 获取规则
		getRule();
	}

	/**
	 * The gold balance labels read CommonData.loginUser, so a logged-in user must exist before
	 * this screen opens.
	 */
	private void initView() {
		findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
		mUseGold = (CheckBox) findViewById(R.id.use_code_cb);
		((TextView) findViewById(R.id.gold_tv)).setText(Html
				.fromHtml("可使用金币：<font color=\"#fe8400\">"
						+ CommonData.loginUser.GOLD + "</font>"));
		((TextView) findViewById(R.id.money_gold_tv)).setText(Html
				.fromHtml("可兑换：<font color=\"#fe8400\">"
						+ CommonData.loginUser.GOLD_MONEY + "元</font>"));
		((TextView) findViewById(R.id.titlelayout_title_tv)).setText(mDoctorName
				+ "的预约就诊");

		findViewById(R.id.mcreatequestion_pay).setOnClickListener(this);
		findViewById(R.id.pay_btn).setOnClickListener(this);
		findViewById(R.id.current_week_btn).setOnClickListener(this);
		findViewById(R.id.next_week_btn).setOnClickListener(this);

		mAgeEt = (EditText) findViewById(R.id.age_tv);
		mDoorTimeTv = (TextView) findViewById(R.id.select_time_tv);
		mPayTypeTv = (TextView) findViewById(R.id.mcreatequestion_pay_tv);
		mPhoneEt = (EditText) findViewById(R.id.receive_phone_tv);
		// A price of zero or less hides the payment chooser and both gold sections and relabels
		// the button. allowPay then accepts the FREE pay type, because its pay-type check needs a
		// positive price.
		if (mAppointmentPrice <= 0) {
			findViewById(R.id.mcreatequestion_pay).setVisibility(View.GONE);
			((TextView) findViewById(R.id.pay_btn)).setText("确定");
			findViewById(R.id.code_layout).setVisibility(View.GONE);
			findViewById(R.id.use_code_layout).setVisibility(View.GONE);
		} else {
			// Tapping anywhere on the gold row toggles the checkbox, so the row and the box stay
			// in step.
			findViewById(R.id.use_code_layout).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							mUseGold.performClick();
						}
					});
		}
	}

	/**
	 * 获取就诊时间
	 * 
	 * @param isNext
	 *            是否为下周
	 */
	private void requestDoorTime(boolean isNext) {
		// Fetches the doctor's availability for the current week or the next one. It stores the
		// request id in mNetRequestCode so that onDestroy can cancel it, and clears the id once
		// any callback runs.
		showProgress();
		// The request bean is reused across calls; only NEXT changes between the current-week and
		// next-week buttons.
		if (null == mReqBean2) {
			mReqBean2 = new ActivityAppointmentOrder004009();
			mReqBean2.OPERATE_TYPE = "004009";
			mReqBean2.ID = mDoctorId;
		}
		mReqBean2.NEXT = isNext ? "1" : "0";
		mNetRequestCode = AsynHttpRequest.httpPost(context,
				"http://www.server.example:8080/app/front/getInfo", mReqBean2, AppointmentWeekBean.class,
				new JsonHttpRepSuccessListener<AppointmentWeekBean>() {

					@Override
					public void onRequsetSuccess(AppointmentWeekBean obj,
							String descript) {
						dismissProgress();
						mData = obj;
						List<SimpleBean> classList = buildWeekInfo(isNext);
						initViewWhenDataReady(classList);
						mNetRequestCode = null;
					}

					@Override
					public void onRequestFail(int status, String descript) {
						dismissProgress();
						// A positive status means the server replied with its own message, so that
						// text is shown; any other status falls back to a generic error string.
						if (status > 0) {
							Toast.makeText(context, descript, Toast.LENGTH_LONG)
									.show();
						} else {
							Toast.makeText(context,
									R.string.global_http_rep_error3,
									Toast.LENGTH_LONG).show();
						}
						mNetRequestCode = null;
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isNoNet, int httpStatusCode,
							byte[] rawData, Map<String, String> httpHeaders) {
						dismissProgress();
						Toast.makeText(context,
								R.string.global_http_rep_error,
								Toast.LENGTH_LONG).show();
						mNetRequestCode = null;
					}
				});
	}

	/**
	 * 数据准备好了，加载控件
	 * 
	 * @param classList
	 */
	protected void initViewWhenDataReady(final List<SimpleBean> classList) {
		// An empty list, which includes the case where no availability was received, shows a toast
		// instead of the dialog.
		if (classList.size() != 0) {
			mWeekDialog = new SingleChoiceDialog<SimpleBean>(context, "选择就诊时间",
					classList, "name", new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							if (classList.get(position) != null) {
								mDoorTimeTv
										.setText(classList.get(position).name);

								// A slot name has the form "yyyy-MM-dd 上午" or "yyyy-MM-dd 下午".
								// Picking it stores the date part in mDoorTime and "am" or "pm" in
								// mDoorTimeAmPm, and both are sent by payOrder. If neither marker
								// is present, mDoorTimeAmPm keeps its previous value.
								String temp = classList.get(position).name;
								if (temp.contains("上午")) {
									temp = temp.replace("上午", "").trim();
									mDoorTimeAmPm = "am";
								} else if (temp.contains("下午")) {
									temp = temp.replace("下午", "").trim();
									mDoorTimeAmPm = "pm";
								}
								mDoorTime = temp.trim();
							}
						}
					});
			mWeekDialog.show();
		} else {
			Toast.makeText(context, "医生尚未设置预约时间，请选择其他咨询方式", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * 构建可选时间
	 * 
	 * @param isNext
	 *            是否为下周
	 */
	private List<SimpleBean> buildWeekInfo(boolean isNext) {
		// Produces one entry per open half-day, dated from today's calendar. Each weekday block
		// adds a morning entry when that day's AM flag equals "1" and an afternoon entry when its
		// PM flag equals "1". It returns an empty list when mData is null.
		List<SimpleBean> list = new ArrayList<SimpleBean>();
		Date date = new Date();

		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Calendar numbers Sunday as 1 through Saturday as 7, while the server's WEEK1 to WEEK7
		// run from Monday to Sunday.
		int dayNum = cal.get(Calendar.DAY_OF_WEEK);// 获取星期，1为星期天
		if (mData != null) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			if (isNext) {
				// Moves the calendar to next Monday. For Wednesday, dayNum is 4, so the offset is
				// 7 - 3 + 1 = 5 days. For Sunday, dayNum is 1, so the offset is 7 - 7 + 1 = 1 day.
				cal.add(Calendar.DAY_OF_YEAR, (7 - (dayNum == 1 ? 7
						: (dayNum - 1)) + 1));
				if (null != mData.WAITING_TIME.WEEK1) {
					if (mData.WAITING_TIME.WEEK1.AM.equals("1")) {
						SimpleBean mSimpleBean = new SimpleBean();
						mSimpleBean.id = "周一";
						mSimpleBean.name = sdf.format(cal.getTime()) + " "
								+ "上午";
						list.add(mSimpleBean);
					}
					if (mData.WAITING_TIME.WEEK1.PM.equals("1")) {
						SimpleBean mSimpleBean = new SimpleBean();
						mSimpleBean.id = "周一";
						mSimpleBean.name = sdf.format(cal.getTime()) + " "
								+ "下午";
						list.add(mSimpleBean);
					}
				}
				// After next Monday, each block moves the calendar forward one day, so WEEK2 to
				// WEEK7 get Tuesday to Sunday of that week.
				cal.add(Calendar.DAY_OF_YEAR, 1);
				if (null != mData.WAITING_TIME.WEEK2) {
					if (mData.WAITING_TIME.WEEK2.AM.equals("1")) {
						SimpleBean mSimpleBean = new SimpleBean();
						mSimpleBean.id = "周二";
						mSimpleBean.name = sdf.format(cal.getTime()) + " "
								+ "上午";
						list.add(mSimpleBean);
					}
					if (mData.WAITING_TIME.WEEK2.PM.equals("1")) {
						SimpleBean mSimpleBean = new SimpleBean();
						mSimpleBean.id = "周二";
						mSimpleBean.name = sdf.format(cal.getTime()) + " "
								+ "下午";
						list.add(mSimpleBean);
					}
				}
				cal.add(Calendar.DAY_OF_YEAR, 1);
				if (null != mData.WAITING_TIME.WEEK3) {
					if (mData.WAITING_TIME.WEEK3.AM.equals("1")) {
						SimpleBean mSimpleBean = new SimpleBean();
						mSimpleBean.id = "周三";
						mSimpleBean.name = sdf.format(cal.getTime()) + " "
								+ "上午";
						list.add(mSimpleBean);
					}
					if (mData.WAITING_TIME.WEEK3.PM.equals("1")) {
						SimpleBean mSimpleBean = new SimpleBean();
						mSimpleBean.id = "周三";
						mSimpleBean.name = sdf.format(cal.getTime()) + " "
								+ "下午";
						list.add(mSimpleBean);
					}
				}
				cal.add(Calendar.DAY_OF_YEAR, 1);
				if (null != mData.WAITING_TIME.WEEK4) {
					if (mData.WAITING_TIME.WEEK4.AM.equals("1")) {
						SimpleBean mSimpleBean = new SimpleBean();
						mSimpleBean.id = "周四";
						mSimpleBean.name = sdf.format(cal.getTime()) + " "
								+ "上午";
						list.add(mSimpleBean);
					}
					if (mData.WAITING_TIME.WEEK4.PM.equals("1")) {
						SimpleBean mSimpleBean = new SimpleBean();
						mSimpleBean.id = "周四";
						mSimpleBean.name = sdf.format(cal.getTime()) + " "
								+ "下午";
						list.add(mSimpleBean);
					}
				}
				cal.add(Calendar.DAY_OF_YEAR, 1);
				if (null != mData.WAITING_TIME.WEEK5) {
					if (mData.WAITING_TIME.WEEK5.AM.equals("1")) {
						SimpleBean mSimpleBean = new SimpleBean();
						mSimpleBean.id = "周五";
						mSimpleBean.name = sdf.format(cal.getTime()) + " "
								+ "上午";
						list.add(mSimpleBean);
					}
					if (mData.WAITING_TIME.WEEK5.PM.equals("1")) {
						SimpleBean mSimpleBean = new SimpleBean();
						mSimpleBean.id = "周五";
						mSimpleBean.name = sdf.format(cal.getTime()) + " "
								+ "下午";
						list.add(mSimpleBean);
					}
				}
				cal.add(Calendar.DAY_OF_YEAR, 1);
				if (null != mData.WAITING_TIME.WEEK6) {
					if (mData.WAITING_TIME.WEEK6.AM.equals("1")) {
						SimpleBean mSimpleBean = new SimpleBean();
						mSimpleBean.id = "周六";
						mSimpleBean.name = sdf.format(cal.getTime()) + " "
								+ "上午";
						list.add(mSimpleBean);
					}
					if (mData.WAITING_TIME.WEEK6.PM.equals("1")) {
						SimpleBean mSimpleBean = new SimpleBean();
						mSimpleBean.id = "周六";
						mSimpleBean.name = sdf.format(cal.getTime()) + " "
								+ "下午";
						list.add(mSimpleBean);
					}
				}
				cal.add(Calendar.DAY_OF_YEAR, 1);
				if (null != mData.WAITING_TIME.WEEK7) {
					if (mData.WAITING_TIME.WEEK7.AM.equals("1")) {
						SimpleBean mSimpleBean = new SimpleBean();
						mSimpleBean.id = "周日";
						mSimpleBean.name = sdf.format(cal.getTime()) + " "
								+ "上午";
						list.add(mSimpleBean);
					}
					if (mData.WAITING_TIME.WEEK7.PM.equals("1")) {
						SimpleBean mSimpleBean = new SimpleBean();
						mSimpleBean.id = "周日";
						mSimpleBean.name = sdf.format(cal.getTime()) + " "
								+ "下午";
						list.add(mSimpleBean);
					}
				}
			} else {
				// The switch starts at today's weekday and falls through every later case, so only
				// today and the rest of the week up to Sunday are listed. Each case moves one day
				// forward unless it is today's own case, so the first date printed is today. Case
				// 0 (Sunday) breaks at once, leaving only the Sunday block after the switch.
				switch (dayNum - 1) {
				case 0:// 星期日，只剩下周日
					break;
				case 1:// 周一
					// The Monday case has no day step because it is reached only when today is
					// Monday.
					if (null != mData.WAITING_TIME.WEEK1) {
						if (mData.WAITING_TIME.WEEK1.AM.equals("1")) {
							SimpleBean mSimpleBean = new SimpleBean();
							mSimpleBean.id = "周一";
							mSimpleBean.name = sdf.format(cal.getTime()) + " "
									+ "上午";
							list.add(mSimpleBean);
						}
						if (mData.WAITING_TIME.WEEK1.PM.equals("1")) {
							SimpleBean mSimpleBean = new SimpleBean();
							mSimpleBean.id = "周一";
							mSimpleBean.name = sdf.format(cal.getTime()) + " "
									+ "下午";
							list.add(mSimpleBean);
						}
					}
				case 2:// 周二
					if (dayNum - 1 != 2)
						cal.add(Calendar.DAY_OF_YEAR, 1);
					if (null != mData.WAITING_TIME.WEEK2) {
						if (mData.WAITING_TIME.WEEK2.AM.equals("1")) {
							SimpleBean mSimpleBean = new SimpleBean();
							mSimpleBean.id = "周二";
							mSimpleBean.name = sdf.format(cal.getTime()) + " "
									+ "上午";
							list.add(mSimpleBean);
						}
						if (mData.WAITING_TIME.WEEK2.PM.equals("1")) {
							SimpleBean mSimpleBean = new SimpleBean();
							mSimpleBean.id = "周二";
							mSimpleBean.name = sdf.format(cal.getTime()) + " "
									+ "下午";
							list.add(mSimpleBean);
						}
					}
				case 3:// 周三
					if (dayNum - 1 != 3)
						cal.add(Calendar.DAY_OF_YEAR, 1);
					if (null != mData.WAITING_TIME.WEEK3) {
						if (mData.WAITING_TIME.WEEK3.AM.equals("1")) {
							SimpleBean mSimpleBean = new SimpleBean();
							mSimpleBean.id = "周三";
							mSimpleBean.name = sdf.format(cal.getTime()) + " "
									+ "上午";
							list.add(mSimpleBean);
						}
						if (mData.WAITING_TIME.WEEK3.PM.equals("1")) {
							SimpleBean mSimpleBean = new SimpleBean();
							mSimpleBean.id = "周三";
							mSimpleBean.name = sdf.format(cal.getTime()) + " "
									+ "下午";
							list.add(mSimpleBean);
						}
					}
				case 4:// 周四
					// For example, on Thursday (dayNum 5) the switch enters at case 4 without
					// stepping, so WEEK4 gets today's date. Cases 5 and 6 then step to Friday and
					// Saturday, and the step after the switch gives Sunday.
					if (dayNum - 1 != 4)
						cal.add(Calendar.DAY_OF_YEAR, 1);
					if (null != mData.WAITING_TIME.WEEK4) {
						if (mData.WAITING_TIME.WEEK4.AM.equals("1")) {
							SimpleBean mSimpleBean = new SimpleBean();
							mSimpleBean.id = "周四";
							mSimpleBean.name = sdf.format(cal.getTime()) + " "
									+ "上午";
							list.add(mSimpleBean);
						}
						if (mData.WAITING_TIME.WEEK4.PM.equals("1")) {
							SimpleBean mSimpleBean = new SimpleBean();
							mSimpleBean.id = "周四";
							mSimpleBean.name = sdf.format(cal.getTime()) + " "
									+ "下午";
							list.add(mSimpleBean);
						}
					}
				case 5:// 周五
					if (dayNum - 1 != 5)
						cal.add(Calendar.DAY_OF_YEAR, 1);
					if (null != mData.WAITING_TIME.WEEK5) {
						if (mData.WAITING_TIME.WEEK5.AM.equals("1")) {
							SimpleBean mSimpleBean = new SimpleBean();
							mSimpleBean.id = "周五";
							mSimpleBean.name = sdf.format(cal.getTime()) + " "
									+ "上午";
							list.add(mSimpleBean);
						}
						if (mData.WAITING_TIME.WEEK5.PM.equals("1")) {
							SimpleBean mSimpleBean = new SimpleBean();
							mSimpleBean.id = "周五";
							mSimpleBean.name = sdf.format(cal.getTime()) + " "
									+ "下午";
							list.add(mSimpleBean);
						}
					}
				case 6:// 周六
					if (dayNum - 1 != 6)
						cal.add(Calendar.DAY_OF_YEAR, 1);
					if (null != mData.WAITING_TIME.WEEK6) {
						if (mData.WAITING_TIME.WEEK6.AM.equals("1")) {
							SimpleBean mSimpleBean = new SimpleBean();
							mSimpleBean.id = "周六";
							mSimpleBean.name = sdf.format(cal.getTime()) + " "
									+ "上午";
							list.add(mSimpleBean);
						}
						if (mData.WAITING_TIME.WEEK6.PM.equals("1")) {
							SimpleBean mSimpleBean = new SimpleBean();
							mSimpleBean.id = "周六";
							mSimpleBean.name = sdf.format(cal.getTime()) + " "
									+ "下午";
							list.add(mSimpleBean);
						}
					}
					// The break after Saturday keeps the switch from reaching default, so every
					// weekday path continues to the shared Sunday block below.
					break;
				default:
					return list;
				}
				// On Sunday the calendar still holds today, so it must not move forward; on every
				// other day it steps from Saturday to Sunday.
				if (dayNum - 1 != 0)
					cal.add(Calendar.DAY_OF_YEAR, 1);
				if (null != mData.WAITING_TIME.WEEK7) {
					if (mData.WAITING_TIME.WEEK7.AM.equals("1")) {
						SimpleBean mSimpleBean = new SimpleBean();
						mSimpleBean.id = "周日";
						mSimpleBean.name = sdf.format(cal.getTime()) + " "
								+ "上午";
						list.add(mSimpleBean);
					}
					if (mData.WAITING_TIME.WEEK7.PM.equals("1")) {
						SimpleBean mSimpleBean = new SimpleBean();
						mSimpleBean.id = "周日";
						mSimpleBean.name = sdf.format(cal.getTime()) + " "
								+ "下午";
						list.add(mSimpleBean);
					}
				}
			}
		}
		return list;
	}

	/**
	 * Checks the fields in the order age, sex, phone, payment method and visit time. It shows a
	 * toast for the first one that is missing and returns true only when all of them pass.
	 * getInputInfo runs first, so mPayType is always rebuilt from the current label before gold
	 * can override it.
	 */
	private boolean allowPay() {
		boolean allowed = false;
		// 获取输入的信息
		getInputInfo();
		if (TextUtils.isEmpty(mAge)) {
			Toast.makeText(context, "请填写您的年龄", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(mSex)) {
			Toast.makeText(context, "请选择您的性别", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(mPhone)) {
			Toast.makeText(context, "请填写您的联系电话", Toast.LENGTH_SHORT).show();
		} else {
			boolean useGold = false;
			try {
				// Gold is used only if the box is checked and the convertible balance covers the
				// whole price. For example, a balance of "30" against a price of 50 fails, so a
				// payment method is still required. If the balance does not parse, the exception
				// is caught and useGold stays false.
				if (mUseGold.isChecked()
						&& Float.valueOf(CommonData.loginUser.GOLD_MONEY) >= mAppointmentPrice) {
					useGold = true;
				} else {
					useGold = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The "3" code lasts only until the next getInputInfo call, which runs at the start of
			// every allowPay.
			if (useGold) {
				mPayType = "3";
			} else if (mAppointmentPrice > 0
					&& (TextUtils.isEmpty(mPayType) || mPayType.equals("0"))) {
				Toast.makeText(context, "请选择您的支付方式", Toast.LENGTH_SHORT).show();
				return allowed;
			}

			if (TextUtils.isEmpty(mDoorTime)) {
				Toast.makeText(context, "请选择就诊时间", Toast.LENGTH_SHORT).show();
			} else {
				allowed = true;
			}
		}
		return allowed;
	}

	/**
	 * 获取输入的信息
	 */
	private void getInputInfo() {
		// mSex is only ever set here, never cleared, so once a button has been checked it keeps
		// its last value.
		mAge = mAgeEt.getText().toString().trim();
		if (((RadioButton) findViewById(R.id.mcreatequestion_sex_boy))
				.isChecked()) {
			mSex = "男";
		}
		if (((RadioButton) findViewById(R.id.mcreatequestion_sex_gril))
				.isChecked()) {
			mSex = "女";
		}
		mPhone = mPhoneEt.getText().toString().trim();
		// The payment choice is read back from the label text, so these strings must match exactly
		// the ones offered by the payment dialog in onClick.
		if (mPayTypeTv.getText().toString().trim().equals("平台余额支付")) {
			mPayType = PLATFORMPAY;
		} else if (mPayTypeTv.getText().toString().trim().equals("支付宝支付")) {
			mPayType = ALIPAY;
		} else {
			mPayType = FREE;
		}
	}

	/**
	 * 支付请求
	 */
	private void payOrder() {
		// The progress indicator stays up through the Alipay step until a result callback or the
		// status upload dismisses it.
		showProgress();
		// NICKNAME and PATIENT_ID are copied only when the bean is first created. All the fields
		// below are rewritten on every submit.
		if (null == mReqBean) {
			mReqBean = new ActivityPhoneConsultOrder009007();
			mReqBean.OPERATE_TYPE = "009007";
			mReqBean.NICKNAME = CommonData.loginUser.NICKNAME;
			mReqBean.PATIENT_ID = CommonData.loginUser.PATIENT_ID;
		}
		mReqBean.AGE = mAge;
		mReqBean.DOCTOR_ID = mDoctorId;
		mReqBean.DOCTOR_NAME = mDoctorName;
		if (((RadioButton) findViewById(R.id.mcreatequestion_sendrecords_yes))
				.isChecked()) {
			mReqBean.ISSEND = "1";
		} else {
			mReqBean.ISSEND = "0";
		}
		mReqBean.PAYTYPE = mPayType;
		mReqBean.PHONE = mPhone;
		mReqBean.SEX = mSex;
		mReqBean.TIME = mDoorTime;
		mReqBean.TIME_TYPE = mDoorTimeAmPm;
		mReqBean.IS_GOLD = mUseGold.isChecked() ? "1" : "0";

		AsynHttpRequest
				.httpPost(
						context,
						"https://www.server.example:8080/app/front/getInfo",
						mReqBean,
						RepGetPayTokenBean.class,
						new JsonHttpRepSuccessListener<RepGetPayTokenBean>() {
							@Override
							public void onRequsetSuccess(
									RepGetPayTokenBean obj, String descript) {
								mRepGetPayTokenBean = obj;
								// The order is handed to Alipay only when the server answers with
								// PAYTYPE "1", using its QUERY_STR as the order info. Any other
								// answer, including a null body, is treated as already settled,
								// and the screen moves straight to the history page.
								if (null != obj && "1".equals(obj.PAYTYPE)) { // 支付宝支付
									AlipayPlatform alipayPlatform = new AlipayPlatform(
											context, new AlipayPlatform.OnPayBackListener() {
												@Override
												public void onPayBack(
														Result result) {
													// Only the result code "9000" counts as paid. Any
													// other code shows the text that
													// Result.sResultStatus holds for that code, and the
													// order can be submitted again.
													if ("9000".equals(result
															.getResultCode())) {
														// This flag is set before the upload so that, if the
														// upload fails, the next tap on the pay button
														// repeats only uploadStatus.
														mIsPaySuccess = true;
														// 上传支付状态
														uploadStatus();
													} else {
														dismissProgress();
														Toast.makeText(
																context,
																Result.sResultStatus
																		.get(result
																				.getResultCode()),
																Toast.LENGTH_SHORT)
																.show();
													}
												}
											});
									alipayPlatform.setOrderInfo(obj.QUERY_STR);
									alipayPlatform.pay();
								} else { // 无需支付宝支付
									dismissProgress();
									Toast.makeText(context, "预约提交成功，等待医生回复",
											Toast.LENGTH_SHORT).show();
									// The extra "init_page" = "2" is read by the history screen;
									// uploadStatus opens it the same way.
									startActivity(new Intent(
											ActivityAppointmentOrder.this,
											ActivityConsultHistoryMain.class)
											.putExtra("init_page", "2"));
									finish();
								}
							}

							@Override
							public void onRequestFail(int status,
									String descript) {
								dismissProgress();
								if (status > 0) {
									Toast.makeText(context, descript,
											Toast.LENGTH_LONG).show();
								} else {
									Toast.makeText(context,
											R.string.global_http_rep_error3,
											Toast.LENGTH_LONG).show();
								}
							}
						}, new JsonHttpRepFailListener() {
							@Override
							public void onError(boolean isNoNet,
									int httpStatusCode, byte[] rawData,
									Map<String, String> httpHeaders) {
								dismissProgress();
								Toast.makeText(context,
										R.string.global_http_rep_error,
										Toast.LENGTH_LONG).show();
							}
						});
	}

	/**
	 * 上传支付状态
	 */
	private void uploadStatus() {
		// This method needs the order returned by payOrder for its OUT_TRADE_NO; without that
		// order it just dismisses the progress indicator and returns.
		if (mRepGetPayTokenBean == null) {
			dismissProgress();
			return;
		}
		ReqPayStatusBean reqPayStatusBean = new ReqPayStatusBean();
		reqPayStatusBean.OPERATE_TYPE = "034";
		reqPayStatusBean.ASK_TYPE = "1";
		reqPayStatusBean.OUT_TRADE_NO = mRepGetPayTokenBean.OUT_TRADE_NO;
		reqPayStatusBean.PAY_STATUS = "1";
		showProgress();
		AsynHttpRequest.httpPost(context, "https://www.server.example:8080/app/front/getInfo",
				reqPayStatusBean, BaseBean.class,
				new JsonHttpRepSuccessListener<BaseBean>() {
					@Override
					public void onRequsetSuccess(BaseBean obj, String descript) {
						dismissProgress();
						// Clearing the flag only after the server accepts the status keeps failed
						// uploads retryable from the pay button.
						mIsPaySuccess = false;
						// 预约提交成功
						Toast.makeText(context, "预约提交成功，等待医生回复",
								Toast.LENGTH_SHORT).show();
						startActivity(new Intent(
								ActivityAppointmentOrder.this,
								ActivityConsultHistoryMain.class).putExtra(
								"init_page", "2"));
						finish();
					}

					@Override
					public void onRequestFail(int status, String descript) {
						dismissProgress();
						if (status > 0) {
							Toast.makeText(context, descript, Toast.LENGTH_LONG)
									.show();
						} else {
							Toast.makeText(context,
									R.string.global_http_rep_error3,
									Toast.LENGTH_LONG).show();
						}
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isNoNet, int httpStatusCode,
							byte[] rawData, Map<String, String> httpHeaders) {
						Toast.makeText(context,
								R.string.global_http_rep_error,
								Toast.LENGTH_LONG).show();
						dismissProgress();
					}
				});
	}

	private RepMGoldRuleBean repMGoldRuleBean;

	/** 获取兑换规则 */
	private void getRule() {
		ReqMGoldRuleBean reqMGoldRuleBean = new ReqMGoldRuleBean();
		reqMGoldRuleBean.OPERATE_TYPE = "111005";
		reqMGoldRuleBean.TYPE = "5";
		AsynHttpRequest.httpPost(context, "http://www.server.example:8080/app/front/getInfo",
				reqMGoldRuleBean, RepMGoldRuleBean.class,
				new JsonHttpRepSuccessListener<RepMGoldRuleBean>() {
					@Override
					public void onRequsetSuccess(RepMGoldRuleBean obj,
							String descript) {
						repMGoldRuleBean = obj;
						if (null != repMGoldRuleBean
								&& null != repMGoldRuleBean.KEY
								&& repMGoldRuleBean.KEY.size() > 0) {
							showRule();
						}
					}

					@Override
					public void onRequestFail(int status, String descript) {
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isNoNet, int httpStatusCode,
							byte[] rawData, Map<String, String> httpHeaders) {
					}
				});
	}

	/**
	 * Entries with CODE "015" to "018" fill, in that order, the bronze, silver, gold and diamond
	 * lines of the text. A code that is absent leaves an empty number in its line, and any other
	 * code is ignored.
	 */
	private void showRule() {
		findViewById(R.id.rule_ll).setVisibility(View.VISIBLE);
		findViewById(R.id.rule_title_tv).setVisibility(View.VISIBLE);
		String temp1 = "";
		String temp2 = "";
		String temp3 = "";
		String temp4 = "";
		for (RepMGoldRuleBean.MGoldRuleBean bean : repMGoldRuleBean.KEY) {
			if ("015".equals(bean.CODE)) {
				temp1 = bean.VALUE;
			} else if ("016".equals(bean.CODE)) {
				temp2 = bean.VALUE;
			} else if ("017".equals(bean.CODE)) {
				temp3 = bean.VALUE;
			} else if ("018".equals(bean.CODE)) {
				temp4 = bean.VALUE;
			}
		}
		((TextView) findViewById(R.id.rule_tv))
				.setText(Html
						.fromHtml("铜牌会员    每次预约就诊可获得"
								+ temp1
								+ "个金币。<br/>银牌会员    每次预约就诊可获得"
								+ temp2
								+ "个金币。<br/>金牌会员    每次预约就诊可获得"
								+ temp3
								+ "个金币。<br/>钻石会员    每次预约就诊可获得"
								+ temp4 + "个金币。"));
	}

	@Override
	public void onClick(View v) {
		// The pay button has two modes. After a confirmed Alipay payment it only retries the
		// status upload. Otherwise it validates the form and places a new order.
		switch (v.getId()) {
		case R.id.titlelayout_left_btn:
			finish();
			break;
		case R.id.current_week_btn:
			requestDoorTime(false);
			break;
		case R.id.next_week_btn:
			requestDoorTime(true);
			break;
		case R.id.mcreatequestion_pay:
			// The dialog only updates the label; getInputInfo later turns the label text back into
			// a pay type code.
			final List<String> payTypes = new ArrayList<String>();
			payTypes.add("平台余额支付");
			payTypes.add("支付宝支付");
			new SingleChoiceDialog<String>(context, "选择支付方式", payTypes, null,
					new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							((TextView) findViewById(R.id.mcreatequestion_pay_tv))
									.setText(payTypes.get(position));
						}
					}).show();
			break;
		case R.id.pay_btn:
			if (mIsPaySuccess) {
				uploadStatus();
			} else {
				if (allowPay()) {
					payOrder();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only the availability request tracked in mNetRequestCode is cancelled here; the order,
		// status and rule requests are not tracked.
		mIsPaySuccess = false;
		if (null != mNetRequestCode) {
			AsynHttpRequest.killRequset(context, mNetRequestCode);
		}
		mNetRequestCode = null;
	}
}
