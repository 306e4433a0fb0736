/*
 * Builds the doctor's home screen. It shows a header filled from the shared CommonData.loginUser,
 * badge counts, a rotating advertisement banner, the newest free question, and tiles that open
 * other screens. Server responses flow into loginUser or the cached "adjson" string and then into
 * views. getUserInfo overwrites loginUser and notifies DUserInfoObservable, whose callback update
 * re-runs showDetail. The banner advances through a one-shot TimerTask that hands the next index
 * to the main-thread handler, and each page change schedules the next task through purgeTimer.
 * onResume gates the screen on STATUS "1", and onStop cancels the timer and the repeating
 * free-question refresh.
 */
package net.taldatec.wet.liverdoctor.doctor.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

import net.taldatec.net.liverdoctor.bean.reqserver.ActivityPlatformCaring031;
import net.taldatec.net.liverdoctor.bean.reqserver.GetBankListRequest;
import net.taldatec.net.liverdoctor.bean.reqserver.RepDMyQuestionBean;
import net.taldatec.net.liverdoctor.bean.reqserver.RepDUserInfoBean;
import net.taldatec.net.liverdoctor.bean.reqserver.RepMsgNumBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReppDMyQuestionBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqCheckinBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqDMyQuestionBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqDOnlyIDBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqMsgNumBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.BaseFragment;
import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;
import net.taldatec.wet.liverdoctor.bean.GetBankListBean;
import net.taldatec.wet.liverdoctor.bean.NewsListBean;
import net.taldatec.wet.liverdoctor.bean.SimpleBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.doctor.appointment.ActivityMyAppointment;
import net.taldatec.wet.liverdoctor.doctor.exchange.ActivityExchangeRecord;
import net.taldatec.wet.liverdoctor.doctor.exchange.ActivityNotBindBankCard;
import net.taldatec.wet.liverdoctor.doctor.freequestion.DFreeQuestionActivity;
import net.taldatec.wet.liverdoctor.doctor.freequestion.DFreeQuestionDetailActivity;
import net.taldatec.wet.liverdoctor.doctor.myfollowup.ActivityMyFollowUp;
import net.taldatec.wet.liverdoctor.doctor.mypatient.DMyPatienActivity;
import net.taldatec.wet.liverdoctor.doctor.myphone.ActivityMyPhone;
import net.taldatec.wet.liverdoctor.doctor.myquestion.DMyQuestionActivity;
import net.taldatec.wet.liverdoctor.doctor.privated.ActivityPrivateDoctor;
import net.taldatec.wet.liverdoctor.doctor.tomypatient.DToMyPatientActivity;
import net.taldatec.wet.liverdoctor.doctor.usercenter.ActivityShareQRcode;
import net.taldatec.wet.liverdoctor.mass.news.ActivityADDetail;
import net.taldatec.wet.liverdoctor.util.DUserInfoObservable;
import net.taldatec.wet.liverdoctor.util.SharedPreferencesHelper;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.AsynImageRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.view.widget.photoview.RoundImageView;

/**
 * 
 * 医生首页
 * 
 */
public class DHomeFragment extends BaseFragment implements OnClickListener,Observer {
	/**
	 * Root view inflated in onCreateView. Every later lookup and every network callback finds its
	 * widgets through it, so it must be set before any other method here runs.
	 */
	private View view;
	private ViewPager viewPager;
	private RadioGroup pointRadioGroup;
	// 切换之间的时间间隔常量
	private static final long SCORLL_DELAY = 5000;

	/**
	 * Banner timer, created lazily by purgeTimer. onStop cancels it and sets it to null so the
	 * next purgeTimer builds a fresh one, because a cancelled java.util.Timer rejects new tasks.
	 */
	private Timer mNewsTimer;
	/**
	 * The pending banner-advance task held in this field. purgeTimer cancels it before scheduling
	 * a replacement, so this field keeps at most one queued advance.
	 */
	private MTimerTask mTimerTask;
	/**
	 * Index of the banner page and matching dot last shown or queued. onPageSelected writes it on
	 * the main thread, and MTimerTask increments it on the timer thread, wrapping to 0 past the
	 * last dot.
	 */
	private int mPointIndex = 0;
	private int[] imgArr = new int[] { R.drawable.ad,R.drawable.ad2,R.drawable.ad3};

	/**
	 * Wires the title buttons and every tile to this fragment's onClick, then fills the header
	 * through showDetail. It shows the cached banner before any network call so the ads appear
	 * immediately, and registers for user-info changes last.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		view = LayoutInflater.from(context).inflate(R.layout.dhome, null);

		((TextView) view.findViewById(R.id.titlelayout_title_tv))
				.setText(R.string.app_name);
		view.findViewById(R.id.titlelayout_left_btn).setVisibility(View.VISIBLE);
		ImageButton ib_right = (ImageButton) view.findViewById(R.id.titlelayout_right_btn);
		ib_right.setVisibility(View.VISIBLE);
		ib_right.setImageResource(R.drawable.xinxi);
		ib_right.setOnClickListener(this);
		// The left title button triggers check-in and the function button opens the QR code share
		// screen; see onClick for the full dispatch.
		view.findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
		view.findViewById(R.id.titlelayout_func_btn).setOnClickListener(this);
		viewPager = (ViewPager) view.findViewById(R.id.dhome_vp);
		pointRadioGroup = (RadioGroup) view.findViewById(R.id.dhome_point_rg);
		view.findViewById(R.id.dhome_dmyquestion).setOnClickListener(this);
		view.findViewById(R.id.dhome_followup).setOnClickListener(this);
		view.findViewById(R.id.dhome_myphone).setOnClickListener(this);
		view.findViewById(R.id.dhome_mypatient).setOnClickListener(this);
		view.findViewById(R.id.dhome_appointment).setOnClickListener(this);
		view.findViewById(R.id.dhome_privatedoctor).setOnClickListener(this);
		view.findViewById(R.id.dhome_tomypatient).setOnClickListener(this);
		view.findViewById(R.id.dhome_freequestion_more).setOnClickListener(this);
		// The "more" link stays hidden until getFreeQuestion receives at least one question.
		view.findViewById(R.id.dhome_freequestion_more).setVisibility(View.GONE);
		view.findViewById(R.id.tv_dhome_exchange_btn).setOnClickListener(this);
		// showDetail returns at once when no user is logged in, leaving the header as the layout
		// defines it.
		showDetail();
		SharedPreferencesHelper helper = new SharedPreferencesHelper(context);
		// "adjson" holds the last ad response that getAD serialized, so a fresh instance can show
		// the banner before getAD finishes.
		String adjson = helper.getValue("adjson");
		if (!TextUtils.isEmpty(adjson)){
			NewsListBean newsListBean =  new Gson().fromJson(adjson, NewsListBean.class);
			// initViewPager also returns on an empty RESULT list, so a cached response with no ads
			// builds no banner.
			if (newsListBean != null) initViewPager(newsListBean);
		}
		// Paired with deleteObserver in onDestroy; while registered, each notification from
		// getUserInfo redraws the header through update.
		DUserInfoObservable.getInstance().addObserver(this);
		return view;
	}
	
	/**
	 * Copies loginUser into the header. The job title is resolved by scanning
	 * CommonData.getPositionalList for an id equal to JOBTITLE; the first match supplies the name,
	 * and no match leaves an empty string.
	 */
	private void showDetail() {
		if (CommonData.loginUser == null)
			return;
		// Only the first image path is used. A null list, an empty list or a null first entry
		// leaves the head image as laid out; otherwise the path is appended to the server base
		// address.
		if (CommonData.loginUser.IMAGEPATH != null && !CommonData.loginUser.IMAGEPATH.isEmpty() && CommonData.loginUser.IMAGEPATH.get(0) != null) {
			AsynImageRequest.loadImage(context,
					(RoundImageView) view.findViewById(R.id.dhome_headimg),
					"http://www.liverclinic.example:8080" + CommonData.loginUser.IMAGEPATH.get(0).PATH);
		}
		((TextView) view.findViewById(R.id.dhome_name)).setText(CommonData.loginUser.DOCTORNAME);
		String JOBTITLE = "";
		List<SimpleBean> list = CommonData.getPositionalList();
		for (SimpleBean simpleBean : list) {
			// Equality of strings, first hit wins: if JOBTITLE equals the second entry's id, that
			// entry's name is shown.
			if (simpleBean.id.equals(CommonData.loginUser.JOBTITLE)) {
				JOBTITLE = simpleBean.name;
				break;
			}
		}
		((TextView) view.findViewById(R.id.dhome_jobtitle)).setText(JOBTITLE);
		((TextView) view.findViewById(R.id.dhome_attention)).setText(CommonData.loginUser.ATTENTION);
		((TextView) view.findViewById(R.id.dhome_patient)).setText(CommonData.loginUser.PATIENTS);
		((TextView) view.findViewById(R.id.dhome_money)).setText(CommonData.loginUser.MONEY);
		((TextView) view.findViewById(R.id.dhome_gold)).setText(CommonData.loginUser.GOLD);
		// Each badge below follows the same rule: an empty value or "0" hides the view, and any
		// other value is shown as sent. For example, PYOTO "3" shows "3", while "0" hides it.
		if (TextUtils.isEmpty(CommonData.loginUser.PYOTO) || "0".equals(CommonData.loginUser.PYOTO)) {
			view.findViewById(R.id.dhome_pyoto).setVisibility(View.GONE);
		} else {
			view.findViewById(R.id.dhome_pyoto).setVisibility(View.VISIBLE);
			((TextView) view.findViewById(R.id.dhome_pyoto)).setText(CommonData.loginUser.PYOTO);
		}
		if (TextUtils.isEmpty(CommonData.loginUser.PHONE) || "0".equals(CommonData.loginUser.PHONE)) {
			view.findViewById(R.id.dhome_phone).setVisibility(View.GONE);
		} else {
			view.findViewById(R.id.dhome_phone).setVisibility(View.VISIBLE);
			((TextView) view.findViewById(R.id.dhome_phone)).setText(CommonData.loginUser.PHONE);
		}
		if (TextUtils.isEmpty(CommonData.loginUser.PRIVATE_DOCTOR_NUM) || "0".equals(CommonData.loginUser.PRIVATE_DOCTOR_NUM)) {
			view.findViewById(R.id.dhome_privatedoctor_tv).setVisibility(View.GONE);
		} else {
			view.findViewById(R.id.dhome_privatedoctor_tv).setVisibility(View.VISIBLE);
			((TextView) view.findViewById(R.id.dhome_privatedoctor_tv)).setText(CommonData.loginUser.PRIVATE_DOCTOR_NUM);
		}
		if ( TextUtils.isEmpty(CommonData.loginUser.DOCTOR_PATIENT_NUM) || "0".equals(CommonData.loginUser.DOCTOR_PATIENT_NUM)) {
			view.findViewById(R.id.dhome_tomypatient_tv).setVisibility(View.GONE);
		} else {
			view.findViewById(R.id.dhome_tomypatient_tv).setVisibility(View.VISIBLE);
			((TextView) view.findViewById(R.id.dhome_tomypatient_tv)).setText(CommonData.loginUser.DOCTOR_PATIENT_NUM);
		}
		if (TextUtils.isEmpty(CommonData.loginUser.VISIT_NUM) || "0".equals(CommonData.loginUser.VISIT_NUM)) {
			view.findViewById(R.id.dhome_followup_tv).setVisibility(View.GONE);
		} else {
			view.findViewById(R.id.dhome_followup_tv).setVisibility(View.VISIBLE);
			((TextView) view.findViewById(R.id.dhome_followup_tv)).setText(CommonData.loginUser.VISIT_NUM);
		}
		if (TextUtils.isEmpty(CommonData.loginUser.APPOINTMENT) || "0".equals(CommonData.loginUser.APPOINTMENT)) {
			view.findViewById(R.id.dhome_appointment_tv).setVisibility(View.GONE);
		} else {
			view.findViewById(R.id.dhome_appointment_tv).setVisibility(View.VISIBLE);
			((TextView) view.findViewById(R.id.dhome_appointment_tv)).setText(CommonData.loginUser.APPOINTMENT);
		}
		// For any STATUS other than "1", the four work tiles lose their listeners. onResume
		// reattaches them once STATUS is "1", and because update re-runs this method, a status
		// change is reflected on the next resume.
		if (!"1".equals(CommonData.loginUser.STATUS)) {
			view.findViewById(R.id.dhome_dmyquestion).setOnClickListener(null);
			view.findViewById(R.id.dhome_followup).setOnClickListener(null);
			view.findViewById(R.id.dhome_myphone).setOnClickListener(null);
			view.findViewById(R.id.dhome_appointment).setOnClickListener(null);
		}
	}
	
	/**
	 * Fetches the free-question list and displays only its first entry. Server failures and
	 * network errors are ignored, so the section keeps whatever it showed before.
	 */
	private void getFreeQuestion() {
		ReqDMyQuestionBean reqDMyQuestionBean=new ReqDMyQuestionBean();
		reqDMyQuestionBean.OPERATE_TYPE="002";
		AsynHttpRequest.httpPost(context,"http://www.liverclinic.example:8080/ganbos2/bas/ganbos/front/getInfo", reqDMyQuestionBean,
				ReppDMyQuestionBean.class,new JsonHttpRepSuccessListener<ReppDMyQuestionBean>() {

					@Override
					public void onRequsetSuccess(final ReppDMyQuestionBean obj, String descript) {
						// Returns without touching any view, so after an empty refresh the
						// previously shown question and a visible "more" link both remain.
						if(obj==null||obj.RESULT==null||obj.RESULT.isEmpty()){
							return;
						}
						view.findViewById(R.id.dhome_freequestion_more).setVisibility(View.VISIBLE);
						RepDMyQuestionBean repDMyQuestionBean=obj.RESULT.get(0);
						((TextView)view.findViewById(R.id.dhome_freequestion_detail)).setText(repDMyQuestionBean.TITLE);
						((TextView)view.findViewById(R.id.dhome_freequestion_time)).setText(repDMyQuestionBean.LASTTIME);
						// A new listener replaces the old one on each successful refresh. It
						// captures this response and opens the detail screen with INFO_ID and ID
						// as strings, the image path, and answer set to false.
						view.findViewById(R.id.dhome_freequestion_item).setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								 startActivity(new Intent(context, DFreeQuestionDetailActivity.class).putExtra(
					                        "INFO_ID",
					                        obj.RESULT.get(0).INFO_ID + "").putExtra(
			                        "ID",
			                        obj.RESULT.get(0).ID + "").putExtra("DOCTORIMAGE",obj.RESULT.get(0).PATH).putExtra("answer", false));
								
							}
						});
					}

					@Override
					public void onRequestFail(int status, String descript) {

					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData, Map<String, String> httpHeaders) {

					}
				});
	}
	
	/**
	 * Requests the unread message count for the doctor and shows it as a badge. DOCTORID is read
	 * without a null check, so loginUser must be set; onResume only calls this after confirming
	 * that.
	 */
	private void getMsgNum() {
		ReqMsgNumBean reqMsgNumBean = new ReqMsgNumBean();
		reqMsgNumBean.OPERATE_TYPE = "031002";
		reqMsgNumBean.USER_ID = CommonData.loginUser.DOCTORID + "";
		reqMsgNumBean.USERTYPE = "0";
		AsynHttpRequest.httpPost(context, "http://www.liverclinic.example:8080/ganbos2/bas/ganbos/front/getInfo", reqMsgNumBean,
				RepMsgNumBean.class,new JsonHttpRepSuccessListener<RepMsgNumBean>() {

					@Override
					public void onRequsetSuccess(final RepMsgNumBean obj, String descript) {
						// A null response, an empty count or "0" hides the badge; for example,
						// "12" shows the badge with 12.
						if(obj == null 
								|| TextUtils.isEmpty(obj.NOREADNUM) 
								|| "0".equals(obj.NOREADNUM) ){
							view.findViewById(R.id.dhome_msg_num).setVisibility(View.GONE);
							return;
						}
						view.findViewById(R.id.dhome_msg_num).setVisibility(View.VISIBLE);
						((TextView)view.findViewById(R.id.dhome_msg_num)).setText(obj.NOREADNUM);
					}

					@Override
					public void onRequestFail(int status, String descript) {

					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData, Map<String, String> httpHeaders) {

					}
				});
	}
	
	/**
	 * Posts a check-in for the doctor. On success it shows the server's description and calls
	 * getUserInfo, so the header is redrawn with fresh data through the observer.
	 */
	private void checkin() {
		ReqCheckinBean reqCheckinBean = new ReqCheckinBean();
		reqCheckinBean.OPERATE_TYPE = "111023";
		reqCheckinBean.USER_ID = CommonData.loginUser.DOCTORID + "";
		reqCheckinBean.TYPE = "0";
		
		// The progress dialog opens before the request. Each of the three callbacks (success,
		// server failure, network error) dismisses it, so a new callback path must do the same.
		context.showProgress();
		AsynHttpRequest.httpPost(context,"https://www.liverclinic.example:8080/ganbos2/bas/ganbos/front/getInfo", reqCheckinBean,
				BaseNetRequestBean.class,new JsonHttpRepSuccessListener<BaseNetRequestBean>() {

					@Override
					public void onRequsetSuccess(BaseNetRequestBean obj, String descript) {
						Toast.makeText(context, descript, Toast.LENGTH_SHORT).show();
						context.dismissProgress();
						getUserInfo();
					}

					@Override
					public void onRequestFail(int status, String descript) {
						Toast.makeText(context, descript, Toast.LENGTH_SHORT).show();
						context.dismissProgress();
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData, Map<String, String> httpHeaders) {
						Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
						context.dismissProgress();
					}
				});
	}

	/**
	 * Enables or disables the screen according to STATUS. When STATUS is "1", it restores tiles
	 * and title buttons, hides the status notice, refreshes user info and the message count, and
	 * starts the free-question loop. Otherwise it blocks clicks and shows the notice. In both
	 * cases it then restarts the banner timer and fetches ads if needed.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if(CommonData.loginUser != null && "1".equals(CommonData.loginUser.STATUS)){
			// Reattaching is needed because showDetail removes these listeners when STATUS is not
			// "1". Setting a listener also makes a view clickable again, which undoes the else
			// branch.
			view.findViewById(R.id.dhome_dmyquestion).setOnClickListener(this);
			view.findViewById(R.id.dhome_followup).setOnClickListener(this);
			view.findViewById(R.id.dhome_myphone).setOnClickListener(this);
			view.findViewById(R.id.dhome_appointment).setOnClickListener(this);
			view.findViewById(R.id.dhome_status).setVisibility(View.GONE);
			
			view.findViewById(R.id.titlelayout_left_btn).setClickable(true);
			view.findViewById(R.id.titlelayout_func_btn).setClickable(true);
			view.findViewById(R.id.titlelayout_right_btn).setClickable(true);
			view.findViewById(R.id.dhome_mypatient).setClickable(true);
			view.findViewById(R.id.dhome_privatedoctor).setClickable(true);
			view.findViewById(R.id.dhome_tomypatient).setClickable(true);
			view.findViewById(R.id.dhome_freequestion_more).setClickable(true);
			getUserInfo();
			getMsgNum();
			// The runnable reposts itself every 20 minutes. onStop removes it, so each stop and
			// resume cycle ends one chain and starts another.
			handler.post(runnable); 
		} else {
			// Clicks are blocked by clearing clickable while listeners stay attached; the STATUS
			// "1" branch restores clickability.
			view.findViewById(R.id.dhome_dmyquestion).setClickable(false);
			view.findViewById(R.id.dhome_followup).setClickable(false);
			view.findViewById(R.id.dhome_myphone).setClickable(false);
			view.findViewById(R.id.dhome_appointment).setClickable(false);
			view.findViewById(R.id.dhome_status).setVisibility(View.VISIBLE);
			
			view.findViewById(R.id.titlelayout_left_btn).setClickable(false);
			view.findViewById(R.id.titlelayout_func_btn).setClickable(false);
			view.findViewById(R.id.titlelayout_right_btn).setClickable(false);
			view.findViewById(R.id.dhome_mypatient).setClickable(false);
			view.findViewById(R.id.dhome_privatedoctor).setClickable(false);
			view.findViewById(R.id.dhome_tomypatient).setClickable(false);
			view.findViewById(R.id.dhome_freequestion_more).setClickable(false);
		}
		// The dots exist only after initViewPager built a banner, one per page. Restarting here is
		// needed because onStop cancelled and cleared the timer.
		if (pointRadioGroup.getChildCount() > 0) purgeTimer();
		// The flag stays false until a successful ad response, so each resume retries. After one
		// success, ads are not fetched again by this instance.
		if (!getADSuccess) getAD();
	}
	
	/**
	 * Ends the free-question repost chain and cancels the banner timer. Clearing the field makes
	 * purgeTimer create a new Timer on the next resume.
	 */
	@Override
	public void onStop() {
		super.onStop();
		handler.removeCallbacks(runnable);
		if (mNewsTimer != null) {
			mNewsTimer.cancel();
			mNewsTimer = null;
		}
	}
	
	/**
	 * Fetches the doctor's profile and, on success, copies its fields into the shared loginUser.
	 * It then notifies observers so every registered screen, this one included, redraws. Server
	 * failures and network errors are ignored.
	 */
	protected void getUserInfo() {
		// 获取个人信息
		ReqDOnlyIDBean reqDOnlyIDBean = new ReqDOnlyIDBean();
		// With no logged-in user, the request is sent without DOCTOR_ID.
		if (CommonData.loginUser != null)
			reqDOnlyIDBean.DOCTOR_ID = CommonData.loginUser.DOCTORID;
		reqDOnlyIDBean.OPERATE_TYPE = "008001";
		AsynHttpRequest.httpPost(context,"https://www.liverclinic.example:8080/ganbos2/bas/ganbos/front/getInfo", reqDOnlyIDBean,
				RepDUserInfoBean.class,new JsonHttpRepSuccessListener<RepDUserInfoBean>() {

					@Override
					public void onRequsetSuccess(final RepDUserInfoBean obj, String descript) {
						if(obj == null 
								){
							return;
						}
						CommonData.loginUser.DOCTORNAME = obj.NAME;
						CommonData.loginUser.APPOINTMENT_ALL = obj.APPOINTMENT_ALL;
						CommonData.loginUser.PHONE_PRICE = obj.PHONE_PRICE;
						CommonData.loginUser.ATTENTION = obj.ATTENTION;
						CommonData.loginUser.PHONE = obj.PHONE;
						CommonData.loginUser.PHONE_ALL = obj.PHONE_ALL;
						CommonData.loginUser.PHOTO_PRICE = obj.PHOTO_PRICE;
						CommonData.loginUser.APPOINTMENT = obj.APPOINTMENT;
						CommonData.loginUser.PATIENTS = obj.PATIENTS;
						CommonData.loginUser.OUT_PRICE = obj.OUT_PRICE;
						CommonData.loginUser.PYOTO_ALL = obj.PYOTO_ALL;
						CommonData.loginUser.PRIVATE_DOCTOR_NUM = obj.PRIVATE_DOCTOR_NUM;
						CommonData.loginUser.DOCTOR_PATIENT_NUM = obj.DOCTOR_PATIENT_NUM;
						CommonData.loginUser.MONEY = obj.MONEY;
						CommonData.loginUser.JOBTITLE = obj.JOBTITLE;
						CommonData.loginUser.PYOTO = obj.PYOTO;
						CommonData.loginUser.GOLD = obj.GOLD;
						CommonData.loginUser.PROFILE = obj.PROFILE;
						CommonData.loginUser.CARE_NOREADNUM = obj.CARE_NOREADNUM;
						CommonData.loginUser.VISIT_NUM = obj.VISIT_NUM;
						CommonData.loginUser.ID = obj.ID;
						
						// IMAGEPATH is replaced only when the current list is non-null; a null
						// list stays null.
						if (CommonData.loginUser != null && CommonData.loginUser.IMAGEPATH != null) {
							CommonData.loginUser.IMAGEPATH = obj.IMAGEPATH;
						}
						// setChanged must come first: java.util.Observable's notifyObservers does
						// nothing unless the changed flag is set, and it clears the flag
						// afterwards.
						new Handler().post(new Runnable(){  
			                public void run() { 
								DUserInfoObservable.getInstance().setChanged();
								DUserInfoObservable.getInstance().notifyObservers(null);
			                }
						}); 
					}

					@Override
					public void onRequestFail(int status, String descript) {

					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData, Map<String, String> httpHeaders) {

					}
				});
	}
	
	// 每隔20分钟刷新一次免费提问
	Runnable runnable = new Runnable() {
		// Fetches the free question, then reschedules itself after 1200000 ms (20 minutes) on the
		// same handler. The chain stops only through removeCallbacks in onStop.
		@Override
		public void run() {
			getFreeQuestion();
			handler.postDelayed(this, 1200000);
		}
	};
	
	/**
	 * Set by getAD's success callback; onResume reads it to skip the ad request once a response
	 * has arrived.
	 */
	private boolean getADSuccess;
	/**
	 * Requests the ad list. On success it caches the response as JSON under "adjson", which
	 * onCreateView parses next time, and rebuilds the banner. Server failures and network errors
	 * leave the flag false, so the next resume retries.
	 */
	private void getAD() {
		ActivityPlatformCaring031 mReqBean = new ActivityPlatformCaring031();
		mReqBean.OPERATE_TYPE="031";
		mReqBean.TYPE = "6";
		
		AsynHttpRequest.httpPost(context, "http://www.liverclinic.example:8080/ganbos2/bas/ganbos/front/getInfo",
				mReqBean, NewsListBean.class, 
				new JsonHttpRepSuccessListener<NewsListBean>() {

					@Override
					public void onRequsetSuccess(NewsListBean obj, String descript) {
						getADSuccess = true;
						SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(context);
						sharedPreferencesHelper.putValue("adjson", new Gson().toJson(obj));
						initViewPager(obj);
					}
					
					@Override
					public void onRequestFail(int status, String descript) {

					}
				}
				, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData, Map<String, String> httpHeaders) {
					}
				});
	}

	/**
	 * Unregisters the observer added in onCreateView, so the shared observable stops calling into
	 * this fragment.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		DUserInfoObservable.getInstance().deleteObserver(this);
	}
	
	/**
	 * Rebuilds the banner from scratch with one full-width image and one indicator dot per entry,
	 * then sets a new adapter and page listener. It returns early on empty data or when the
	 * fragment has no activity, since the screen width comes from the activity's WindowManager.
	 */
	private void initViewPager(NewsListBean newsListBean) {
		if (newsListBean == null || newsListBean.RESULT == null || newsListBean.RESULT.isEmpty() || getActivity() == null) {
			return;
		}
		// Clearing the dots keeps one dot per page when the cached banner is later rebuilt from
		// the network response.
		pointRadioGroup.removeAllViews();
		WindowManager wm = getActivity().getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		// The height keeps a 640:232 ratio with integer division; for example, a width of 1080
		// gives 1080*232/640 = 391.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, width * 232 / 640);
		// Each dot is 25 pixels wide, with its height taken from its drawable.
		RadioGroup.LayoutParams pointLayoutParams = new RadioGroup.LayoutParams(25, ViewGroup.LayoutParams.WRAP_CONTENT);
		List<View> viewliList = new ArrayList<View>();
		for (final NewsListBean.NewsBean newsBean : newsListBean.RESULT) {
			ImageView imageView = new ImageView(context);
			imageView.setLayoutParams(params);
			AsynImageRequest.loadImage(context, imageView, "http://www.liverclinic.example:8080" + newsBean.PICURL);
			imageView.setScaleType(ScaleType.FIT_XY);
			// Only entries with IS_CONTENT "1" open the detail screen; other banners are
			// display-only.
			if ("1".equals(newsBean.IS_CONTENT)) {
				imageView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						startActivity(new Intent(context, ActivityADDetail.class)
						.putExtra("record_id", newsBean.ID)
						.putExtra("content", newsBean.TITLE)
						.putExtra("shareUrl", newsBean.SHARE_URL)
						.putExtra("iconUrl", "http://www.liverclinic.example:8080" + newsBean.PICURL));
					}
				});
			}
			viewliList.add(imageView);
			RadioButton radioBtn = new RadioButton(context);
			// Dots only indicate the page; selection is driven by page changes, and the RadioGroup
			// keeps one dot checked at a time.
			radioBtn.setClickable(false);
			radioBtn.setBackgroundDrawable(null);
			radioBtn.setButtonDrawable(R.drawable.point_selector);
			pointRadioGroup.addView(radioBtn, pointLayoutParams);
		}
		ViewPagerAdapter adapter = new ViewPagerAdapter(viewliList);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Storing the index lets the timer continue from a page the user swiped to.
				// purgeTimer then restarts the 5-second wait after every page change, whether from
				// a swipe or from the timer.
				mPointIndex = position;
				((RadioButton) pointRadioGroup.getChildAt(position)).setChecked(true);
				purgeTimer();
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		
		if (viewliList.size() == 0) {
			pointRadioGroup.setVisibility(View.GONE);
			return;
		}
		pointRadioGroup.setVisibility(View.VISIBLE);
		
		((RadioButton) pointRadioGroup.getChildAt(mPointIndex)).setChecked(true);
		// Starts the first auto-advance, measured from when the banner was built.
		purgeTimer();
	}

	/**
	 * Dispatches by view id. Tiles open their screens, the left title button checks in, and the
	 * exchange button first queries bank cards to pick the target screen.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left_btn:
			//打卡
			checkin();
			break;
		case R.id.titlelayout_func_btn: //二维码
			getActivity().startActivity(new Intent(getActivity(), ActivityShareQRcode.class));
			break;
		case R.id.titlelayout_right_btn: //消息
			startActivity(new Intent(context, ActivityMessageDoctor.class));
			break;
		case R.id.tv_dhome_exchange_btn:
			getMyBankList();
			break;
		case R.id.dhome_dmyquestion:
			startActivity(new Intent(context, DMyQuestionActivity.class));
			break;
		case R.id.dhome_myphone:
			startActivity(new Intent(context, ActivityMyPhone.class));
			break;
		case R.id.dhome_appointment:
			startActivity(new Intent(context, ActivityMyAppointment.class));
			break;
		case R.id.dhome_privatedoctor:
			startActivity(new Intent(context, ActivityPrivateDoctor.class));
			break;
		case R.id.dhome_tomypatient:
			startActivity(new Intent(context, DToMyPatientActivity.class));
			break;
		case R.id.dhome_mypatient:
			startActivity(new Intent(context, DMyPatienActivity.class));
			break;
		case R.id.dhome_followup:
			startActivity(new Intent(context, ActivityMyFollowUp.class));
			break;
		case R.id.dhome_freequestion_more:
			startActivity(new Intent(context, DFreeQuestionActivity.class));
			break;
		default:
			break;
		}
	}
	
	/**
	 * Picks the exchange screen from the bank card list. A non-empty list, such as 2 cards, opens
	 * the exchange record; an empty list opens the card-binding prompt. A null result or any
	 * failure opens nothing.
	 */
	private void getMyBankList(){
		GetBankListRequest mReqBean= new GetBankListRequest();
		mReqBean.OPERATE_TYPE = "130002";
		mReqBean.LOGIN_NAME = CommonData.loginUser.LOGINNAME;
		AsynHttpRequest.httpPost(context, "https://www.liverclinic.example:8080/ganbos2/bas/ganbos/front/getAppInfo", mReqBean,
				GetBankListBean.class, new JsonHttpRepSuccessListener<GetBankListBean>(){

					@Override
					public void onRequsetSuccess(GetBankListBean obj,
							String descript) {
						if (obj == null || obj.RESULT == null) {
							return;
						}
						int size = obj.RESULT.size();
						if(size > 0){
							startActivity(new Intent(context, ActivityExchangeRecord.class));
						}else{
							startActivity(new Intent(context, ActivityNotBindBankCard.class));
						}
					}

					@Override
					public void onRequestFail(int status, String descript) {
						
					}
				}, new JsonHttpRepFailListener() {
					
					@Override
					public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData,
							Map<String, String> httpHeaders) {
						
					}
				});
	}
	
	/**
	 * Runs on the Timer's background thread, so it only advances the index and passes it to the
	 * main-thread handler, which changes the views. With 3 dots, index 2 becomes 3 and wraps to 0.
	 */
	private class MTimerTask extends TimerTask {

		@Override
		public void run() {
			
			mPointIndex++;
			if (mPointIndex >= pointRadioGroup.getChildCount()) {
				mPointIndex = 0;
			}
			// msg.what carries the target page index to handleMessage.
			Message msg = new Message();
			msg.what = mPointIndex;
			handler.sendMessage(msg);
		}

	}
	
	/**
	 * Schedules a single advance after SCORLL_DELAY (5000 ms) rather than a periodic task. The
	 * cycle continues because the advance changes the page, which fires onPageSelected, which
	 * calls this method again. A fresh MTimerTask is needed because a cancelled TimerTask cannot
	 * be scheduled again.
	 */
	private void purgeTimer() {
		if (mTimerTask != null) {
			mTimerTask.cancel();
		}
		mTimerTask = new MTimerTask();
		if (mNewsTimer == null) {
			mNewsTimer = new Timer();
		}
		mNewsTimer.schedule(mTimerTask, SCORLL_DELAY);
	}
	
	/**
	 * Reacts only to DUserInfoObservable and ignores the data argument; the header is rebuilt from
	 * loginUser.
	 */
	@Override
	public void update(Observable observable, Object data) {
		if (observable instanceof DUserInfoObservable) {
			showDetail();
		}
	}

	/**
	 * Created with no Looper argument, so it runs on the thread that constructs the fragment. It
	 * carries both the banner messages and the free-question runnable. Checking the dot and
	 * scrolling with animation triggers onPageSelected, which restarts the timer.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int position = msg.what;
			RadioButton radioBtn = (RadioButton) pointRadioGroup
					.getChildAt(position);
			radioBtn.setChecked(true);
			viewPager.setCurrentItem(position, true);
		}
	};
	
	/**
	 * Pages are the prebuilt views themselves, so the object returned by instantiateItem is the
	 * view and isViewFromObject compares them directly.
	 */
	public class ViewPagerAdapter extends PagerAdapter {

		// 界面列表
		private List<View> views;

		public ViewPagerAdapter(List<View> views) {
			this.views = views;
		}

		// 获得当前界面数
		public int getCount() {
			return views.size();
		}

		public Object getItem(int position) {
			return views.get(position);
		}

		// 判断是否由对象生成界面
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		// 销毁position位置的界面
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		public CharSequence getPageTitle(int position) {
			return "";
		}

		// 初始化position位置的界面
		public Object instantiateItem(View container, int position) {

			((ViewPager) container).addView(views.get(position));

			// The returned key is the page view itself, matching the equality test in
			// isViewFromObject.
			return views.get(position);
		}

	}
}
