/*
 * Shows one doctor's profile, service prices and two latest patient reviews, and lets the user
 * follow the doctor, link as a patient friend, or open the picture-text, phone, outpatient or
 * private-doctor order screens. The doctor id and name arrive as intent extras. onCreate wires the
 * title bar and, when logged in without cached profile data, fetches that profile into CommonData.
 * Each resume marks the pull view as refreshing, and onRefresh fires the detail and comment
 * requests, whose callbacks fill the views through showDetail and the comment row inflater. Every
 * action first checks loginjson and otherwise opens LoginActivity with request code 0, whose
 * result reloads loginjson before the next resume reloads the page.
 */
package net.taldatec.wet.liverdoctor.mass.choosedoctor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.RepMDoctorDetailBean;
import net.taldatec.net.liverdoctor.bean.reqserver.RepMUserInfoBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReppMDoctorCommentBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqMAttentionDoctorBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqMDoctorCommentBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqMDoctorDetailBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqMLinkedDoctorDoctorBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqMUserInfoBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.PullActivity;
import net.taldatec.wet.liverdoctor.bean.BaseNetReponseBean;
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
import net.taldatec.wet.liverdoctor.view.widget.photoview.RoundImageView;

//医生详情2
public class New_MDoctorDetailActivity extends PullActivity implements
		OnClickListener {

	/**
	 * Saved login JSON from shared preferences. An empty value means nobody is logged in, and
	 * every request and click handler below branches on that test alone.
	 */
	private String loginjson;// 返回的json
	private SharedPreferencesHelper spf;
	/**
	 * Read once in onCreate and sent with the detail, comment, follow and link requests. It is
	 * also forwarded to the full comment list screen.
	 */
	private String DOCTOR_ID;// 选中的医生id
	/**
	 * Used for the title. When the extra is missing, showDetail replaces the title with the name
	 * returned by the server.
	 */
	private String DOCTOR_NAME;
	/**
	 * Copied from each detail response and rewritten by attentionDoctor after a successful change.
	 * onClick reads it to decide whether the next follow request adds ("1") or removes ("0").
	 */
	private String ISATTENTION;// 是否关注，0：不关注 1：关注
	/**
	 * Title-bar text button that links or unlinks the doctor. Its label always mirrors
	 * IS_DOCTOR_LINKED.
	 */
	private TextView rightTextView;
	/**
	 * Only "1" counts as linked; linkedDoctor writes "1" or "-1" after the server accepts the
	 * change.
	 */
	private String IS_DOCTOR_LINKED;// 是否被我关联，-1：未关联，1：关联

	/**
	 * Shared by every review row in getCommentData to render the appraisal time as year.month.day
	 * separated by dots.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");// 格式化对象

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mdoctordetail_new);
		// 获取登录帐户的信息
		spf = new SharedPreferencesHelper(this);
		// loginjson is assigned only here and in onActivityResult, so it changes only after this
		// screen's own login round trip.
		loginjson = spf.getValue("loginjson");

		// Hands the scroll view id to the PullActivity base. Its setRefreshing calls in this class
		// refer to that view.
		setRefreshView(R.id.mdoctordetail_sv);

		DOCTOR_ID = getIntent().getStringExtra("DOCTOR_ID");
		// If this extra is absent, the title briefly reads "null医生" because Java turns a null
		// String into the text null when concatenating. showDetail then replaces it, since
		// TextUtils.isEmpty is true for null.
		DOCTOR_NAME = getIntent().getStringExtra("DOCTOR_NAME");
		((TextView) findViewById(R.id.titlelayout_title_tv))
				.setText(DOCTOR_NAME + "医生");

		rightTextView = (TextView) findViewById(R.id.share_text);
		rightTextView.setVisibility(View.VISIBLE);
		// Clicks reach the share_text case of onClick, which handles linking and unlinking.
		rightTextView.setOnClickListener(this);

		// 设置点击事件
		findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);

		// Until showDetail installs its own listener, this routes to onClick, which has no case
		// for this id. Taps made before the detail loads therefore do nothing.
		findViewById(R.id.btn_mdoctordetail_photoprice).setOnClickListener(
				this);
		// The spinner stays up until getData's success, fail or error callback dismisses it. The
		// comment request never touches it.
		showProgress();
		// The profile fetch is skipped when CommonData already holds any result bean, success or
		// failure, or when nobody is logged in. The share_text handler later relies on this cache.
		if (CommonData.repMUserInfoBean == null
				&& !TextUtils.isEmpty(loginjson)) {
			getMUserInfo();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first and the return from LoginActivity, so the page
		// is reloaded whenever it comes back. getData's callbacks set refreshing back to false.
		setRefreshing(true);
	}

	@Override
	protected void onRefresh() {
		// Detail and comments are requested independently. Each callback writes only its own
		// views, so the order in which the responses arrive does not matter.
		getData();
		getCommentData();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 0 is used by every login launch in this class. Android delivers this result
		// before onResume, so re-reading loginjson here lets the following refresh send the newly
		// logged-in patient id.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			spf = new SharedPreferencesHelper(this);
			loginjson = spf.getValue("loginjson");

		}
	}

	/**
	 * Height in lines of the collapsed summary. The overflow test in showDetail compares against
	 * the same number written as a literal 2.
	 */
	private static final int VIDEO_CONTENT_DESC_MAX_LINE = 2;// 简介折叠时的最大行数

	private static final int SHRINK_UP_STATE = 1;// 折叠状态
	private static final int SPREAD_STATE = 2;// 伸开状态

	/**
	 * Static, so it is shared by every instance of this activity and outlives it. A newly opened
	 * detail screen starts in whatever state the last toggle left, not necessarily collapsed.
	 */
	private static int mState = SHRINK_UP_STATE;// 当前状态

	/**
	 * Treats null, the empty string and the literal words "null" and "NULL" as empty, so a field
	 * holding the text null is hidden like a missing one. Used below for the specialty and summary
	 * rows.
	 */
	private boolean isStringEmpty(String str) {
		if (str == null || "".equals(str) || "null".equals(str)
				|| "NULL".equals(str)) {
			return true;
		} else {
			return false;
		}
	}

	// 填充数据
	private void showDetail(final RepMDoctorDetailBean repMDoctorDetailBean) {
		// 请求头像
		if (repMDoctorDetailBean.IMAGEPATH != null) {
			// IMAGEPATH is a relative path that is appended to the server base address. The avatar
			// is left as it is when the path is null.
			AsynImageRequest.loadImage(context,
					(RoundImageView) findViewById(R.id.mdoctordetail_headimg),
					"http://www.hospital-app.example:8080" + repMDoctorDetailBean.IMAGEPATH);
		}

		// Falls back to the server's doctor name when no name came with the intent.
		if (TextUtils.isEmpty(DOCTOR_NAME)) {
			((TextView) findViewById(R.id.titlelayout_title_tv))
					.setText(repMDoctorDetailBean.DOCTORNAME + "医生");
		}

		// 医生职称
		String JOBTITLE = "";
		// The job title arrives as an id and is looked up in CommonData's position list. When no
		// id matches, the second title line is set to an empty string.
		List<SimpleBean> list = CommonData.getPositionalList();
		for (SimpleBean simpleBean : list) {
			if (simpleBean.id.equals(repMDoctorDetailBean.JOBTITLE)) {
				JOBTITLE = simpleBean.name;
				break;
			}
		}
		// 医生名字 医生职称
		((TextView) findViewById(R.id.mdoctordetail_title))
				.setText(repMDoctorDetailBean.DOCTORNAME);
		((TextView) findViewById(R.id.mdoctordetail_title2)).setText(JOBTITLE);

		// 所在科室
		String DEPARTMENT = "";
		// The department is resolved the same way from the class list. With no match, the hospital
		// line shows only the hospital name followed by a trailing space.
		List<SimpleBean> l = CommonData.getClassList();
		for (SimpleBean simpleBean : l) {
			if (simpleBean.id.equals(repMDoctorDetailBean.DEPARTMENT)) {
				DEPARTMENT = simpleBean.name;
				break;
			}
		}

		// 医院名字
		((TextView) findViewById(R.id.mdoctordetail_hospital))
				.setText(repMDoctorDetailBean.HOSPITAL + " " + DEPARTMENT);

		// 擅长领域(暂为专业特长)
		String PROFESSIONAL = "";
		// Only the lowercase "null" is filtered here. A value of "NULL" is set as text, but the
		// isStringEmpty check below still hides the row.
		if (!TextUtils.isEmpty(repMDoctorDetailBean.PROFESSIONAL)
				&& !"null".equals(repMDoctorDetailBean.PROFESSIONAL)) {
			PROFESSIONAL = repMDoctorDetailBean.PROFESSIONAL;
		}
		((TextView) findViewById(R.id.mdoctordetail_goodat))
				.setText(PROFESSIONAL);

		((TextView) findViewById(R.id.mdoctordetail_goodat)).setVisibility(isStringEmpty(PROFESSIONAL) ? View.GONE
				: View.VISIBLE);

		// 医生简介
		((TextView) findViewById(R.id.mdoctordetail_summary))
				.setText(repMDoctorDetailBean.PROFILE);

		((TextView) findViewById(R.id.mdoctordetail_summary)).setVisibility(isStringEmpty(repMDoctorDetailBean.PROFILE) ? View.GONE
				: View.VISIBLE);

		// Only summaries longer than two lines are clamped with setLines and given the blue arrow
		// and a tap toggle. Shorter ones have their bottom drawable removed, which also clears an
		// arrow left from an earlier refresh.
		if (((TextView) findViewById(R.id.mdoctordetail_summary)).getLineCount() > 2) {// 如果行数大于2
			((TextView) findViewById(R.id.mdoctordetail_summary))
					.setLines(VIDEO_CONTENT_DESC_MAX_LINE);
			((TextView) findViewById(R.id.mdoctordetail_summary))
					.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
							R.drawable.arrow_blue);
			((TextView) findViewById(R.id.mdoctordetail_summary))
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Each tap flips between clamped and full height. requestLayout makes
							// the new line limit take effect, and the bottom drawable switches
							// between the two arrow images. The shared mState records the result.
							if (mState == SPREAD_STATE) {

								((TextView) findViewById(R.id.mdoctordetail_summary))
										.setMaxLines(VIDEO_CONTENT_DESC_MAX_LINE);
								((TextView) findViewById(R.id.mdoctordetail_summary))
										.requestLayout();
								((TextView) findViewById(R.id.mdoctordetail_summary))
										.setCompoundDrawablesWithIntrinsicBounds(
												0, 0, 0, R.drawable.arrow_blue);
								mState = SHRINK_UP_STATE;

							} else if (mState == SHRINK_UP_STATE) {

								((TextView) findViewById(R.id.mdoctordetail_summary))
										.setMaxLines(Integer.MAX_VALUE);
								((TextView) findViewById(R.id.mdoctordetail_summary))
										.requestLayout();
								((TextView) findViewById(R.id.mdoctordetail_summary))
										.setCompoundDrawablesWithIntrinsicBounds(
												0, 0, 0,
												R.drawable.arrow_blue_2);
								mState = SPREAD_STATE;
							}
						}
					});
		} else {
			((TextView) findViewById(R.id.mdoctordetail_summary))
					.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}

		// "-1" marks the private-doctor service as off: the tile and its icon are disabled and
		// tinted a translucent grey. Any other value, null included, enables both and restores the
		// white background, which undoes an earlier refresh's grey.
		if ("-1".equals(repMDoctorDetailBean.PRIVATE_ISENABLE)) {
			findViewById(R.id.mdoctordetail_privatedoctor).setEnabled(false);
			findViewById(R.id.mdoctordetail_privatedoctor_img).setEnabled(
					false);
			findViewById(R.id.mdoctordetail_privatedoctor)
					.setBackgroundColor(0x32999999);
		} else {
			findViewById(R.id.mdoctordetail_privatedoctor).setEnabled(true);
			findViewById(R.id.mdoctordetail_privatedoctor_img).setEnabled(true);
			findViewById(R.id.mdoctordetail_privatedoctor)
					.setBackgroundColor(0xFFFFFFFF);
		}

		// The listener is attached in both branches. A disabled view does not perform clicks, so
		// it acts only while the service is enabled.
		findViewById(R.id.mdoctordetail_privatedoctor).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Logged-out users are sent to login with request code 0 instead of the
						// order screen.
						if (TextUtils.isEmpty(loginjson)) {
							startActivityForResult(new Intent(context,
									LoginActivity.class), 0);
							return;
						}

						// Copies the four plan groups (HY, OM, OY, TM) from the detail bean: for
						// each, a discount switch ("1" discounted, "-1" not), a discount price and
						// a regular price. The order screen can then price every plan without
						// another request.
						ActivityPrivateDoctorOrder.PriceBean bean = new ActivityPrivateDoctorOrder.PriceBean();

						bean.PRIVATE_HY_DIS_ISENABLED = repMDoctorDetailBean.PRIVATE_HY_DIS_ISENABLED; // 黄金会员私人医生折扣开关
																										// 1优惠
																										// -1无优惠
						bean.PRIVATE_HY_DIS_PRICE = repMDoctorDetailBean.PRIVATE_HY_DIS_PRICE; // 医生结算收黄金会员私人医生折扣价格
						bean.PRIVATE_HY_PRICE = repMDoctorDetailBean.PRIVATE_HY_PRICE; // 医生黄金会员私人医生月度价

						bean.PRIVATE_OM_DIS_ISENABLED = repMDoctorDetailBean.PRIVATE_OM_DIS_ISENABLED; // 月度私人医生折扣开关
																										// 1优惠
																										// -1无优惠
						bean.PRIVATE_OM_DIS_PRICE = repMDoctorDetailBean.PRIVATE_OM_DIS_PRICE; // 医生结算收月度私人医生折扣价格
						bean.PRIVATE_OM_PRICE = repMDoctorDetailBean.PRIVATE_OM_PRICE; // 医生月度私人医生月度价

						bean.PRIVATE_OY_DIS_ISENABLED = repMDoctorDetailBean.PRIVATE_OY_DIS_ISENABLED; // 年度私人医生折扣开关
																										// 1优惠
																										// -1无优惠
						bean.PRIVATE_OY_DIS_PRICE = repMDoctorDetailBean.PRIVATE_OY_DIS_PRICE; // 医生结算收年度私人医生折扣价格
						bean.PRIVATE_OY_PRICE = repMDoctorDetailBean.PRIVATE_OY_PRICE; // 医生年度私人医生月度价

						bean.PRIVATE_TM_DIS_ISENABLED = repMDoctorDetailBean.PRIVATE_TM_DIS_ISENABLED; // 临时手术私人医生折扣开关
																										// 1优惠
																										// -1无优惠
						bean.PRIVATE_TM_DIS_PRICE = repMDoctorDetailBean.PRIVATE_TM_DIS_PRICE; // 医生结算收临时手术私人医生折扣价格
						bean.PRIVATE_TM_PRICE = repMDoctorDetailBean.PRIVATE_TM_PRICE; // 医生临时手术私人医生月度价

						// The order screens here read lowercase extra keys ("doctor_id",
						// "doctor_name"), while MCreateQuestionActivity reads uppercase ones. Keep
						// each set matched to the screen that reads it.
						startActivity(new Intent(context,
								ActivityPrivateDoctorOrder.class).putExtra(
								"doctor_id", repMDoctorDetailBean.DOCTOR_ID)
								.putExtra("doctor_name",
										repMDoctorDetailBean.DOCTORNAME)
								.putExtra("price_key", bean));
					}
				});

		// 图文咨询价格
		if (repMDoctorDetailBean.PHOTOPRICE < 0) {
			// A negative picture-text price means the doctor has not opened that service. The
			// bottom button then only shows a toast, and the price tile is disabled, greyed, and
			// its count row hidden.
			findViewById(R.id.btn_mdoctordetail_photoprice)
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// A duration of 0 equals Toast.LENGTH_SHORT; the same literal is used
							// for every toast in this class.
							Toast.makeText(context, "该医生尚未开通图文咨询服务", 0)
									.show();
						}
					});
			findViewById(R.id.mdoctordetail_photoprice).setEnabled(false);
			findViewById(R.id.mdoctordetail_photoprice_img).setEnabled(false);
			findViewById(R.id.mdoctordetail_photoprice).setBackgroundColor(
					0x32999999);
			findViewById(R.id.mdoctordetail_photoprice_ll).setVisibility(
					View.GONE);
		} else {
			// Replaces the onCreate listener. Logged-in users open question creation with
			// PHOTO_DIS_PRICE when PHOTO_DIS_ISENABLED is "1", otherwise with PHOTOPRICE.
			// DOCTOR_ID is turned into a String by concatenating it with "".
			findViewById(R.id.btn_mdoctordetail_photoprice)
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (!TextUtils.isEmpty(loginjson)) {
								// 折扣开关 1 启用
								if ("1".equals(repMDoctorDetailBean.PHOTO_DIS_ISENABLED)) {
									startActivity(new Intent(context,
											MCreateQuestionActivity.class)
											.putExtra("DOCTOR_ID",
													""
															+ repMDoctorDetailBean.DOCTOR_ID)
											.putExtra("DOCTOR_NAME",
													repMDoctorDetailBean.DOCTORNAME)
											.putExtra("price",
													Float.valueOf(repMDoctorDetailBean.PHOTO_DIS_PRICE)));
								} else {
									startActivity(new Intent(context,
											MCreateQuestionActivity.class)
											.putExtra("DOCTOR_ID",
													""
															+ repMDoctorDetailBean.DOCTOR_ID)
											.putExtra("DOCTOR_NAME",
													repMDoctorDetailBean.DOCTORNAME)
											.putExtra("price",
													repMDoctorDetailBean.PHOTOPRICE));
								}
							} else {
								startActivityForResult(new Intent(context,
										LoginActivity.class), 0);
							}

						}
					});
			findViewById(R.id.mdoctordetail_photoprice).setEnabled(true);
			findViewById(R.id.mdoctordetail_photoprice_img).setEnabled(true);
			findViewById(R.id.mdoctordetail_photoprice_ll).setVisibility(
					View.VISIBLE);
			// A zero price shows the word for free; any other price is prefixed with the yuan
			// sign.
			if (repMDoctorDetailBean.PHOTOPRICE == 0) {
				((TextView) findViewById(R.id.mdoctordetail_photoprice_tv))
						.setText("免费");
			} else {
				((TextView) findViewById(R.id.mdoctordetail_photoprice_tv))
						.setText("￥" + repMDoctorDetailBean.PHOTOPRICE);
			}
			// For this tile the strike-through depends on the price being positive, not on the
			// discount switch. A positive price is greyed and struck through with the second label
			// shown; zero hides the second label and paints the price blue.
			if (repMDoctorDetailBean.PHOTOPRICE > 0) {

				((TextView) findViewById(R.id.mdoctordetail_photoprice_dis_tv))
						.setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.mdoctordetail_photoprice_dis_tv))
						.setText("￥" + repMDoctorDetailBean.PHOTOPRICE);
				((TextView) findViewById(R.id.mdoctordetail_photoprice_tv))
						.getPaint().setFlags(
								Paint.STRIKE_THRU_TEXT_FLAG);
				((TextView) findViewById(R.id.mdoctordetail_photoprice_tv))
						.setTextColor(0xFF999999);

			} else {
				((TextView) findViewById(R.id.mdoctordetail_photoprice_dis_tv))
						.setVisibility(View.GONE);
				((TextView) findViewById(R.id.mdoctordetail_photoprice_tv))
						.getPaint().setFlags(0);
				((TextView) findViewById(R.id.mdoctordetail_photoprice_tv))
						.setTextColor(0xFF38B8D5);
			}

			((TextView) findViewById(R.id.mdoctordetail_photoprice_num_tv))
					.setText(Html
							.fromHtml("<font color=\"#333333\">"
									+ "咨询"
									+ "</font>"
									+ "<font color=\"#FF0000\">"
									+ repMDoctorDetailBean.PHOTO_ALL
									+ "</font><font color=\"#333333\">"
									+ "次" + "</font>"));
			// Each branch sets enabled state, visibility and background explicitly, because the
			// same views are reused across refreshes and could still carry a previous response's
			// grey.
			findViewById(R.id.mdoctordetail_photoprice).setBackgroundColor(
					0xFFFFFFFF);
		}
		// The price tile gets the same routing as the bottom button. When the price is negative
		// the tile is disabled, so this listener does not fire.
		findViewById(R.id.mdoctordetail_photoprice).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!TextUtils.isEmpty(loginjson)) {
							if ("1".equals(repMDoctorDetailBean.PHOTO_DIS_ISENABLED)) {
								startActivity(new Intent(context,
										MCreateQuestionActivity.class)
										.putExtra("DOCTOR_ID",
												""
														+ repMDoctorDetailBean.DOCTOR_ID)
										.putExtra("DOCTOR_NAME",
												repMDoctorDetailBean.DOCTORNAME)
										.putExtra("price",
												Float.valueOf(repMDoctorDetailBean.PHOTO_DIS_PRICE)));
							} else {
								startActivity(new Intent(context,
										MCreateQuestionActivity.class)
										.putExtra("DOCTOR_ID",
												""
														+ repMDoctorDetailBean.DOCTOR_ID)
										.putExtra("DOCTOR_NAME",
												repMDoctorDetailBean.DOCTORNAME)
										.putExtra("price",
												repMDoctorDetailBean.PHOTOPRICE));
							}
						} else {
							startActivityForResult(new Intent(context,
									LoginActivity.class), 0);
						}

					}
				});

		// 电话咨询价格
		if (repMDoctorDetailBean.PHONEPRICE < 0) {
			// A negative phone price disables and greys the phone tile and hides its count row,
			// just as the picture-text branch does.
			findViewById(R.id.mdoctordetail_phoneprice).setEnabled(false);
			findViewById(R.id.mdoctordetail_phoneprice_img).setEnabled(false);
			findViewById(R.id.mdoctordetail_phoneprice).setBackgroundColor(
					0x32999999);
			findViewById(R.id.mdoctordetail_phoneprice_ll).setVisibility(
					View.GONE);
		} else {
			findViewById(R.id.mdoctordetail_phoneprice).setEnabled(true);
			findViewById(R.id.mdoctordetail_phoneprice_img).setEnabled(true);
			findViewById(R.id.mdoctordetail_phoneprice_ll).setVisibility(
					View.VISIBLE);
			// Zero shows the word for free; other prices get the yuan prefix.
			if (repMDoctorDetailBean.PHONEPRICE == 0) {
				((TextView) findViewById(R.id.mdoctordetail_phoneprice_tv))
						.setText("免费");
			} else {
				((TextView) findViewById(R.id.mdoctordetail_phoneprice_tv))
						.setText("￥" + repMDoctorDetailBean.PHONEPRICE);
			}
			// 折扣开关 1 启用
			if ("1".equals(repMDoctorDetailBean.PHONE_DIS_ISENABLED)) {

				((TextView) findViewById(R.id.mdoctordetail_phoneprice_dis_tv))
						.setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.mdoctordetail_phoneprice_dis_tv))
						.setText("￥" + repMDoctorDetailBean.PHONEPRICE);
				((TextView) findViewById(R.id.mdoctordetail_phoneprice_tv))
						.getPaint().setFlags(
								Paint.STRIKE_THRU_TEXT_FLAG);
				((TextView) findViewById(R.id.mdoctordetail_phoneprice_tv))
						.setTextColor(0xFF999999);

			} else {
				((TextView) findViewById(R.id.mdoctordetail_phoneprice_dis_tv))
						.setVisibility(View.GONE);
				((TextView) findViewById(R.id.mdoctordetail_phoneprice_tv))
						.getPaint().setFlags(0);
				((TextView) findViewById(R.id.mdoctordetail_phoneprice_tv))
						.setTextColor(0xFF38B8D5);
			}

			((TextView) findViewById(R.id.mdoctordetail_phoneprice_num_tv))
					.setText(Html
							.fromHtml("<font color=\"#333333\">"
									+ "咨询"
									+ "</font>"
									+ "<font color=\"#FF0000\">"
									+ repMDoctorDetailBean.PHONE_ALL
									+ "</font><font color=\"#333333\">"
									+ "次" + "</font>"));
			// Restores white in case an earlier response had greyed this tile.
			findViewById(R.id.mdoctordetail_phoneprice).setBackgroundColor(
					0xFFFFFFFF);
		}
		// The phone order receives "phone_price": PHONE_DIS_PRICE when PHONE_DIS_ISENABLED is "1",
		// else PHONEPRICE. Logged-out taps go to login.
		findViewById(R.id.mdoctordetail_phoneprice).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!TextUtils.isEmpty(loginjson)) {
							if ("1".equals(repMDoctorDetailBean.PHONE_DIS_ISENABLED)) {
								startActivity(new Intent(context,
										ActivityPhoneConsultOrder.class)
										.putExtra("doctor_id",
												repMDoctorDetailBean.DOCTOR_ID)
										.putExtra("doctor_name",
												repMDoctorDetailBean.DOCTORNAME)
										.putExtra("phone_price",
												Float.valueOf(repMDoctorDetailBean.PHONE_DIS_PRICE)));
							} else {
								startActivity(new Intent(context,
										ActivityPhoneConsultOrder.class)
										.putExtra("doctor_id",
												repMDoctorDetailBean.DOCTOR_ID)
										.putExtra("doctor_name",
												repMDoctorDetailBean.DOCTORNAME)
										.putExtra("phone_price",
												repMDoctorDetailBean.PHONEPRICE));
							}
						} else {
							startActivityForResult(new Intent(context,
									LoginActivity.class), 0);
						}
					}
				});

		// 预约门诊价格
		if (repMDoctorDetailBean.OUTPATIENTPRICE < 0) {
			// A negative outpatient price disables and greys the tile and hides its count row.
			findViewById(R.id.mdoctordetail_outpatientprice).setEnabled(false);
			findViewById(R.id.mdoctordetail_outpatientprice_img).setEnabled(
					false);
			findViewById(R.id.mdoctordetail_outpatientprice)
					.setBackgroundColor(0x32999999);
			findViewById(R.id.mdoctordetail_outpatientprice_ll).setVisibility(
					View.GONE);
		} else {
			findViewById(R.id.mdoctordetail_outpatientprice).setEnabled(true);

			findViewById(R.id.mdoctordetail_outpatientprice_img).setEnabled(
					true);
			findViewById(R.id.mdoctordetail_outpatientprice_ll)
					.setVisibility(View.VISIBLE);
			if (repMDoctorDetailBean.OUTPATIENTPRICE == 0) {
				((TextView) findViewById(R.id.mdoctordetail_outpatientprice_tv))
						.setText("免费");
			} else {
				((TextView) findViewById(R.id.mdoctordetail_outpatientprice_tv))
						.setText("￥" + repMDoctorDetailBean.OUTPATIENTPRICE);
			}
			// As with picture-text, the strike-through here follows a positive price rather than
			// OUT_DIS_ISENABLED.
			if (repMDoctorDetailBean.OUTPATIENTPRICE > 0) {

				((TextView) findViewById(R.id.mdoctordetail_outpatientprice_dis_tv))
						.setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.mdoctordetail_outpatientprice_dis_tv))
						.setText("￥" + repMDoctorDetailBean.OUTPATIENTPRICE);
				((TextView) findViewById(R.id.mdoctordetail_outpatientprice_tv))
						.getPaint().setFlags(
								Paint.STRIKE_THRU_TEXT_FLAG);
				((TextView) findViewById(R.id.mdoctordetail_outpatientprice_tv))
						.setTextColor(0xFF999999);

			} else {
				((TextView) findViewById(R.id.mdoctordetail_outpatientprice_dis_tv))
						.setVisibility(View.GONE);
				((TextView) findViewById(R.id.mdoctordetail_outpatientprice_tv))
						.getPaint().setFlags(0);
				((TextView) findViewById(R.id.mdoctordetail_outpatientprice_tv))
						.setTextColor(0xFF38B8D5);
			}

			((TextView) findViewById(R.id.mdoctordetail_outpatientprice_num_tv))
					.setText(Html
							.fromHtml("<font color=\"#333333\">"
									+ "咨询"
									+ "</font>"
									+ "<font color=\"#FF0000\">"
									+ repMDoctorDetailBean.APPOINTMENT_ALL
									+ "</font><font color=\"#333333\">"
									+ "次" + "</font>"));
			findViewById(R.id.mdoctordetail_outpatientprice)
					.setBackgroundColor(0xFFFFFFFF);
		}
		// The appointment order gets OUT_DIS_PRICE when OUT_DIS_ISENABLED is "1", otherwise
		// OUTPATIENTPRICE, under the "appointment_price" key.
		findViewById(R.id.mdoctordetail_outpatientprice).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!TextUtils.isEmpty(loginjson)) {
							if ("1".equals(repMDoctorDetailBean.OUT_DIS_ISENABLED)) {
								startActivity(new Intent(context,
										ActivityAppointmentOrder.class)
										.putExtra("doctor_id",
												repMDoctorDetailBean.DOCTOR_ID)
										.putExtra("doctor_name",
												repMDoctorDetailBean.DOCTORNAME)
										.putExtra("appointment_price",
												Float.valueOf(repMDoctorDetailBean.OUT_DIS_PRICE)));
							} else {
								startActivity(new Intent(context,
										ActivityAppointmentOrder.class)
										.putExtra("doctor_id",
												repMDoctorDetailBean.DOCTOR_ID)
										.putExtra("doctor_name",
												repMDoctorDetailBean.DOCTORNAME)
										.putExtra("appointment_price",
												repMDoctorDetailBean.OUTPATIENTPRICE));
							}
						} else {
							startActivityForResult(new Intent(context,
									LoginActivity.class), 0);
						}
					}
				});

		// 加关注
		ImageView attentionTextView = (ImageView) findViewById(R.id.mdoctordetail_attention);
		// The flag is stored so onClick can send its opposite. Only "1" shows the followed icon;
		// any other value, null included, shows the not-followed one.
		ISATTENTION = repMDoctorDetailBean.ISATTENTION;
		if ("1".equals(repMDoctorDetailBean.ISATTENTION)) {
			attentionTextView.setImageResource(R.drawable.focus_button);
		} else {
			attentionTextView.setImageResource(R.drawable.notfocus_button);
		}
		// Follow taps reach the mdoctordetail_attention case of onClick.
		attentionTextView.setOnClickListener(this);

		// 是否被我关联
		IS_DOCTOR_LINKED = repMDoctorDetailBean.IS_DOCTOR_LINKED;
		// Only "1" is treated as linked and offers cancelling; every other value offers linking.
		if ("1".equals(repMDoctorDetailBean.IS_DOCTOR_LINKED)) {
			rightTextView.setText("取消患友");
		} else {
			rightTextView.setText("成为患友");
		}

	}

	private void getCommentData() {

		ReqMDoctorCommentBean reqMDoctorCommentBean = new ReqMDoctorCommentBean();
		// Start index 0 and size 2 request just the first two reviews. The full list opens in
		// MDoctorCommentActivity from the more link or from the rows container.
		reqMDoctorCommentBean.BEGININDEX = "0";
		reqMDoctorCommentBean.SIZE = "2";

		reqMDoctorCommentBean.OPERATE_TYPE = "009008";
		reqMDoctorCommentBean.DOCTOR_ID = DOCTOR_ID;

		AsynHttpRequest.httpPost(context,
				"http://www.hospital-app.example:8080/ganbos2/bas/ganbos/front/getInfo",
				reqMDoctorCommentBean,
				ReppMDoctorCommentBean.class,
				new JsonHttpRepSuccessListener<ReppMDoctorCommentBean>() {
					@Override
					public void onRequsetSuccess(ReppMDoctorCommentBean obj,
							String descript) {

						LinearLayout layout = (LinearLayout) findViewById(R.id.mdoctordetail_comment_ll);
						// Cleared first because every refresh re-inflates the rows; without this,
						// each resume would append two more.
						layout.removeAllViews();

						layout.setOnClickListener(New_MDoctorDetailActivity.this);

						// An empty result hides both the header and the container. Otherwise both
						// are shown and the more link is wired to onClick.
						int size = obj.RESULT.size();
						if (size <= 0) {
							findViewById(R.id.mdoctordetail_comment)
									.setVisibility(View.GONE);
							layout.setVisibility(View.GONE);
						} else {
							findViewById(R.id.mdoctordetail_comment)
									.setVisibility(View.VISIBLE);
							findViewById(R.id.mdoctordetail_comment_more)
									.setOnClickListener(New_MDoctorDetailActivity.this);
							layout.setVisibility(View.VISIBLE);
						}

						for (int i = 0; i < size; i++) {
							View view = LayoutInflater.from(context).inflate(
									R.layout.mcomment_item_new, null);
							// The second row gets the alternate background so the two reviews are
							// visually separated.
							if (i == 1) {
								view.setBackgroundColor(getResources().getColor(
										R.color.exchange_line_color));
							}
							AsynImageRequest.loadImage(
									context,
									(RoundImageView) view
											.findViewById(R.id.mdoctor_item_headimg),
									"http://www.hospital-app.example:8080"
											+ obj.RESULT.get(i).IMAGEPATH);
							((TextView) view
									.findViewById(R.id.mcomment_item_name))
									.setText(obj.RESULT.get(i).PATIENT_NAME);
							((TextView) view
									.findViewById(R.id.mcomment_item_title))
									.setText(obj.RESULT.get(i).TITLE);
							// The appraisal time is wrapped in a Date and formatted through the
							// shared sdf.
							java.util.Date dt = new Date(
									obj.RESULT.get(i).APPRAISE_TIME);
							String sDateTime = sdf.format(dt);
							((TextView) view
									.findViewById(R.id.mcomment_item_time))
									.setText(sDateTime);
							// SCORE is a string. When it does not parse, the exception is printed
							// and the score stays 0, which hides the star row and shows the
							// unrated label.
							int score = 0;
							try {
								score = Integer.valueOf(obj.RESULT.get(i).SCORE);
							} catch (Exception e) {
								e.printStackTrace();
							}
							if (score == 0) {
								view.findViewById(R.id.mcomment_item_star_ll)
										.setVisibility(View.GONE);
								((TextView) view
										.findViewById(R.id.mcomment_item_star_tv))
										.setText("未评分");
							} else {
								view.findViewById(R.id.mcomment_item_star_ll)
										.setVisibility(View.VISIBLE);
								((TextView) view
										.findViewById(R.id.mcomment_item_star_tv))
										.setText("评分");
							}

							// Scores 1 to 5 light that many stars from the left; for example, 3
							// lights stars 1 to 3 and leaves 4 and 5 plain. Any other non-zero
							// score keeps the star row visible with the layout's default images.
							switch (score) {
							case 0:
								break;
							case 1:
								((ImageView) view
										.findViewById(R.id.mcomment_item_star1))
										.setImageResource(R.drawable.star_on2);
								((ImageView) view
										.findViewById(R.id.mcomment_item_star2))
										.setImageResource(R.drawable.star2);
								((ImageView) view
										.findViewById(R.id.mcomment_item_star3))
										.setImageResource(R.drawable.star2);
								((ImageView) view
										.findViewById(R.id.mcomment_item_star4))
										.setImageResource(R.drawable.star2);
								((ImageView) view
										.findViewById(R.id.mcomment_item_star5))
										.setImageResource(R.drawable.star2);
								break;
							case 2:
								((ImageView) view
										.findViewById(R.id.mcomment_item_star1))
										.setImageResource(R.drawable.star_on2);
								((ImageView) view
										.findViewById(R.id.mcomment_item_star2))
										.setImageResource(R.drawable.star_on2);
								((ImageView) view
										.findViewById(R.id.mcomment_item_star3))
										.setImageResource(R.drawable.star2);
								((ImageView) view
										.findViewById(R.id.mcomment_item_star4))
										.setImageResource(R.drawable.star2);
								((ImageView) view
										.findViewById(R.id.mcomment_item_star5))
										.setImageResource(R.drawable.star2);
								break;
							case 3:
								((ImageView) view
										.findViewById(R.id.mcomment_item_star1))
										.setImageResource(R.drawable.star_on2);
								((ImageView) view
										.findViewById(R.id.mcomment_item_star2))
										.setImageResource(R.drawable.star_on2);
								((ImageView) view
										.findViewById(R.id.mcomment_item_star3))
										.setImageResource(R.drawable.star_on2);
								((ImageView) view
										.findViewById(R.id.mcomment_item_star4))
										.setImageResource(R.drawable.star2);
								((ImageView) view
										.findViewById(R.id.mcomment_item_star5))
										.setImageResource(R.drawable.star2);
								break;
							case 4:
								((ImageView) view
										.findViewById(R.id.mcomment_item_star1))
										.setImageResource(R.drawable.star_on2);
								((ImageView) view
										.findViewById(R.id.mcomment_item_star2))
										.setImageResource(R.drawable.star_on2);
								((ImageView) view
										.findViewById(R.id.mcomment_item_star3))
										.setImageResource(R.drawable.star_on2);
								((ImageView) view
										.findViewById(R.id.mcomment_item_star4))
										.setImageResource(R.drawable.star_on2);
								((ImageView) view
										.findViewById(R.id.mcomment_item_star5))
										.setImageResource(R.drawable.star2);
								break;

							case 5:
								((ImageView) view
										.findViewById(R.id.mcomment_item_star1))
										.setImageResource(R.drawable.star_on2);
								((ImageView) view
										.findViewById(R.id.mcomment_item_star2))
										.setImageResource(R.drawable.star_on2);
								((ImageView) view
										.findViewById(R.id.mcomment_item_star3))
										.setImageResource(R.drawable.star_on2);
								((ImageView) view
										.findViewById(R.id.mcomment_item_star4))
										.setImageResource(R.drawable.star_on2);
								((ImageView) view
										.findViewById(R.id.mcomment_item_star5))
										.setImageResource(R.drawable.star_on2);
								break;
							}
							// Rows are appended in the order the server returned them.
							layout.addView(view);
						}

					}

					@Override
					public void onRequestFail(int status, String descript) {
						// A server-side failure shows its description and leaves the current
						// comment views unchanged.
						Toast.makeText(context, descript, 0).show();
					}

				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isNoNet, int httpStatusCode,
							byte[] rawData, Map<String, String> httpHeaders) {
						// On network failure only a generic toast is shown; existing rows stay.
						Toast.makeText(context, "网络异常，请稍后重试", 0).show();
					}
				});

	}

	private void getData() {

		ReqMDoctorDetailBean reqMDoctorDetailBean = new ReqMDoctorDetailBean();

		reqMDoctorDetailBean.OPERATE_TYPE = "009001";
		if (!TextUtils.isEmpty(loginjson)) {
			// Relies on CommonData.loginUser being set whenever loginjson is non-empty. Logged-out
			// requests send an empty patient id.
			reqMDoctorDetailBean.PATIENT_ID = "" + CommonData.loginUser.PATIENT_ID;
		} else {
			reqMDoctorDetailBean.PATIENT_ID = "";
		}
		reqMDoctorDetailBean.DOCTOR_ID = DOCTOR_ID;

		AsynHttpRequest.httpPost(context,
				"http://www.hospital-app.example:8080/ganbos2/bas/ganbos/front/getInfo",
				reqMDoctorDetailBean,
				RepMDoctorDetailBean.class,
				new JsonHttpRepSuccessListener<RepMDoctorDetailBean>() {
					@Override
					public void onRequsetSuccess(
							RepMDoctorDetailBean obj, String descript) {
						// 更新金币
						if (obj != null && !TextUtils.isEmpty(loginjson)) {
							CommonData.loginUser.GOLD = obj.GOLD;
							CommonData.loginUser.GOLD_MONEY = obj.GOLD_MONEY;
						}

						// The spinner and refresh indicator are cleared on all three outcomes, so
						// neither is left running after a request ends.
						dismissProgress();
						setRefreshing(false);
						showDetail(obj);
					}

					@Override
					public void onRequestFail(int status, String descript) {
						dismissProgress();
						setRefreshing(false);
						Toast.makeText(context, descript, 0).show();
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isNoNet, int httpStatusCode,
							byte[] rawData, Map<String, String> httpHeaders) {
						dismissProgress();
						setRefreshing(false);
						Toast.makeText(context, "网络异常，请稍后重试", 0).show();
					}
				});
	}

	// 请求接口，关注医生or取消关注(ISADD:1是加关注,0是取消关注)
	private void attentionDoctor(final String isadd) {
		// Reached only from onClick after the login check, so CommonData.loginUser is expected to
		// be set here.
		ReqMAttentionDoctorBean reqMAttentionDoctorBean = new ReqMAttentionDoctorBean();

		reqMAttentionDoctorBean.OPERATE_TYPE = "009002";
		reqMAttentionDoctorBean.PATIENT_ID = ""
				+ CommonData.loginUser.PATIENT_ID;
		reqMAttentionDoctorBean.DOCTOR_ID = DOCTOR_ID;
		reqMAttentionDoctorBean.ISADD = isadd;

		// The spinner blocks the screen until one of the three callbacks dismisses it.
		showProgress();
		AsynHttpRequest.httpPost(context,
				"http://www.hospital-app.example:8080/ganbos2/bas/ganbos/front/getInfo",
				reqMAttentionDoctorBean,
				BaseNetReponseBean.class,
				new JsonHttpRepSuccessListener<BaseNetReponseBean>() {
					@Override
					public void onRequsetSuccess(BaseNetReponseBean obj,
							String descript) {
						dismissProgress();
						ImageView attentionTextView = (ImageView) findViewById(R.id.mdoctordetail_attention);

						// Tells the launching screen, on finish, that the follow state changed. It
						// is set only when the server accepts the change.
						setResult(Activity.RESULT_OK);
						// The flag and icon change only after success. A failed request keeps the
						// previous state, so the next tap sends the same request again.
						if ("1".equals(isadd)) {
							ISATTENTION = "1";
							attentionTextView
									.setImageResource(R.drawable.focus_button);
						} else {
							ISATTENTION = "0";
							attentionTextView
									.setImageResource(R.drawable.notfocus_button);
						}
						attentionTextView
								.setOnClickListener(New_MDoctorDetailActivity.this);
					}

					@Override
					public void onRequestFail(int status, String descript) {
						dismissProgress();
						Toast.makeText(context, descript, 0).show();
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isNoNet, int httpStatusCode,
							byte[] rawData, Map<String, String> httpHeaders) {
						dismissProgress();
						Toast.makeText(context, "网络异常，请稍后重试", 0).show();
					}
				});
	}

	// 获取用户信息并保存
	private void getMUserInfo() {
		ReqMUserInfoBean reqMUserInfoBean = new ReqMUserInfoBean();

		// Unlike the other requests, this also checks loginUser for null before reading the
		// patient id.
		if (TextUtils.isEmpty(loginjson) || null == CommonData.loginUser) {
			reqMUserInfoBean.PATIENT_ID = "";
		} else {
			reqMUserInfoBean.PATIENT_ID = "" + CommonData.loginUser.PATIENT_ID;
		}
		reqMUserInfoBean.OPERATE_TYPE = "030001";

		AsynHttpRequest.httpPost(context,
				"http://www.hospital-app.example:8080/ganbos2/bas/ganbos/front/getInfo",
				reqMUserInfoBean,
				RepMUserInfoBean.class,
				new JsonHttpRepSuccessListener<RepMUserInfoBean>() {
					@Override
					public void onRequsetSuccess(RepMUserInfoBean obj,
							String descript) {
						// The result code "0" is the marker the share_text handler checks before
						// allowing a link. The failure branch instead stores the server status,
						// which makes that check fail and shows the profile prompt.
						CommonData.repMUserInfoBean = obj;
						CommonData.repMUserInfoBean.RESULTCODE = "0";
					}

					@Override
					public void onRequestFail(int status, String descript) {
						// A failure bean is cached instead of null, so the onCreate check will not
						// request the profile again while it remains in CommonData.
						CommonData.repMUserInfoBean = new RepMUserInfoBean();
						CommonData.repMUserInfoBean.RESULTCODE = "" + status;
						CommonData.repMUserInfoBean.DESCRIPTION = descript;
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isNoNet, int httpStatusCode,
							byte[] rawData, Map<String, String> httpHeaders) {

						// After a network error the cache stays null, so the next instance of this
						// screen fetches the profile again in onCreate.
						Toast.makeText(context, "网络异常，请稍后重试", 0).show();

					}
				});
	}

	// 关联医生
	private void linkedDoctor(final String BUSS_TYPE) {
		ReqMLinkedDoctorDoctorBean reqMLinkedDoctorDoctorBean = new ReqMLinkedDoctorDoctorBean();

		// BUSS_TYPE "1" asks to link the doctor and "-1" to unlink.
		reqMLinkedDoctorDoctorBean.OPERATE_TYPE = "111009";
		if (!TextUtils.isEmpty(loginjson)) {
			reqMLinkedDoctorDoctorBean.PATIENT_ID = ""
					+ CommonData.loginUser.PATIENT_ID;
		} else {
			reqMLinkedDoctorDoctorBean.PATIENT_ID = "";
		}
		reqMLinkedDoctorDoctorBean.DOCTOR_ID = DOCTOR_ID;
		reqMLinkedDoctorDoctorBean.BUSS_TYPE = BUSS_TYPE;

		showProgress();
		AsynHttpRequest.httpPost(context,
				"http://www.hospital-app.example:8080/ganbos2/bas/ganbos/front/getInfo",
				reqMLinkedDoctorDoctorBean,
				BaseNetReponseBean.class,
				new JsonHttpRepSuccessListener<BaseNetReponseBean>() {
					@Override
					public void onRequsetSuccess(BaseNetReponseBean obj,
							String descript) {
						// The flag and label change only after success. The server's description
						// is shown in both the success and the failure case.
						dismissProgress();

						// 1:关联 -1：解除
						if ("1".equals(BUSS_TYPE)) {
							IS_DOCTOR_LINKED = "1";
							rightTextView.setText("取消患友");
						} else {
							IS_DOCTOR_LINKED = "-1";
							rightTextView.setText("成为患友");
						}
						Toast.makeText(context, descript, 0).show();

					}

					@Override
					public void onRequestFail(int status, String descript) {
						dismissProgress();
						Toast.makeText(context, descript, 0).show();
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isNoNet, int httpStatusCode,
							byte[] rawData, Map<String, String> httpHeaders) {
						dismissProgress();
						Toast.makeText(context, "网络异常，请稍后重试", 0).show();
					}
				});
	}

	@Override
	public void onClick(View v) {
		// Single dispatcher for the title buttons, the follow icon, the comment links and the link
		// button; ids without a case are ignored.
		switch (v.getId()) {
		case R.id.titlelayout_left_btn: {
			finish();
		}
			break;
		case R.id.mdoctordetail_attention: {// 关注
			if (!TextUtils.isEmpty(loginjson)) {

				// Sends the opposite of the current flag, so a followed doctor is unfollowed and
				// any other state is followed.
				if ("1".equals(ISATTENTION))
					attentionDoctor("0");
				else
					attentionDoctor("1");
			} else {
				startActivityForResult(
						new Intent(context, LoginActivity.class), 0);
			}
		}
			break;
		// The more link and the rows container both open the full comment list for this doctor.
		case R.id.mdoctordetail_comment_more:
		case R.id.mdoctordetail_comment_ll: {// 点评列表
			startActivity(new Intent(context, MDoctorCommentActivity.class)
					.putExtra("DOCTOR_ID", DOCTOR_ID));
			break;
		}
		case R.id.share_text:
			if (!TextUtils.isEmpty(loginjson)) {
				// Unlinking needs confirmation; the dialog's callback runs linkedDoctor("-1").
				if ("1".equals(IS_DOCTOR_LINKED)) {
					DialogUtil.showSimpleDialog(context, "提示",
							"取消后将不再成为该医生的患友，是否确认？",
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									linkedDoctor("-1");
								}
							});
				} else {
					// Linking requires the cached profile with the success code "0". Otherwise the
					// dialog offers to open MUpdateUserInfoActivity to create the health record.
					if (CommonData.repMUserInfoBean != null
							&& "0".equals(CommonData.repMUserInfoBean.RESULTCODE)) {
						linkedDoctor("1");
					} else {
						DialogUtil.showSimpleDialog(context, "提示", "您还没有建立健康档案，请前往",
								"取消", "前往", null, new OnClickListener() {
									@Override
									public void onClick(View v) {
										startActivity(new Intent(
												New_MDoctorDetailActivity.this.context,
												MUpdateUserInfoActivity.class));
									}
								});
					}
				}

			} else {
				// Logged-out users go to login with request code 0, and onActivityResult reloads
				// loginjson on return.
				startActivityForResult(
						new Intent(context, LoginActivity.class), 0);
			}
			break;
		}
	}
}
