/*
 * Builds the patient home screen: a banner carousel, a row of top doctors, the latest answered
 * free question, unread-message badges and a set of shortcut buttons. onCreateView draws banners
 * from the JSON cached under "adjson", so the carousel can show before the network answers.
 * onResume then refetches banners and top doctors until each has succeeded once, reloads the free
 * question, and refreshes the badges only when logged in. Autoplay is a chain: purgeTimer
 * schedules one MTimerTask after SCORLL_DELAY, the task posts the next index to handler, handler
 * moves the pager, and a page change calls purgeTimer again. Being logged in means a non-empty
 * "loginjson" preference; gated buttons open LoginActivity with request code 0.
 */
package net.taldatec.wet.liverdoctor.mass.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.taldatec.net.liverdoctor.bean.reqserver.ActivityPlatformCaring031;
import net.taldatec.net.liverdoctor.bean.reqserver.RepMMyQuestionListBean;
import net.taldatec.net.liverdoctor.bean.reqserver.RepMTopDoctorsBean;
import net.taldatec.net.liverdoctor.bean.reqserver.RepMsgNumBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReppMMyQuestionListBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqCheckinBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqMMyQuestionListBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqMsgNumBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqStatisticsBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.BaseFragment;
import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;
import net.taldatec.wet.liverdoctor.bean.NewsListBean;
import net.taldatec.wet.liverdoctor.bean.SimpleBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.login.LoginActivity;
import net.taldatec.wet.liverdoctor.mass.around.ActivityAroundChemistShop;
import net.taldatec.wet.liverdoctor.mass.around.ActivityAroundHospital;
import net.taldatec.wet.liverdoctor.mass.bbs.ActivityBBSMain;
import net.taldatec.wet.liverdoctor.mass.choosedoctor.New_MDoctorDetailActivity;
import net.taldatec.wet.liverdoctor.mass.choosedoctor.New_find_doc_Activity;
import net.taldatec.wet.liverdoctor.mass.consulthistory.ActivityConsultHistoryMain;
import net.taldatec.wet.liverdoctor.mass.freequestion.MFreeQuestionActivity;
import net.taldatec.wet.liverdoctor.mass.healthytools.ActivityHealthToolsHome;
import net.taldatec.wet.liverdoctor.mass.myattentiondoctor.MMyAttentionDoctorActivity;
import net.taldatec.wet.liverdoctor.mass.myquestion.MCreateQuestionActivity;
import net.taldatec.wet.liverdoctor.mass.myrecords.MMyRecordsActivity;
import net.taldatec.wet.liverdoctor.mass.news.ActivityADDetail;
import net.taldatec.wet.liverdoctor.mass.privated.ActivityPrivateDoctorMain;
import net.taldatec.wet.liverdoctor.util.SharedPreferencesHelper;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.AsynImageRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;

/**
 * The fragment is its own click listener, so the title buttons and every shortcut route through
 * the single onClick switch on view id.
 */
public class MHomeFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Holds one indicator dot per banner, in the same order as the pager pages. Its child count is
	 * the banner count that MTimerTask wraps on.
	 */
	private RadioGroup pointRadioGroup;
	private ViewPager viewPager;
	/**
	 * Background Timer thread that runs MTimerTask. onPause cancels it and sets it to null, and
	 * purgeTimer creates a new one when it is needed.
	 */
	private Timer mNewsTimer;
	private MTimerTask mTimerTask;
	private SharedPreferencesHelper spf;
	/**
	 * Cached login data. Empty or null is the only "logged out" test used in this class, both for
	 * gating clicks and for choosing which ids go into requests.
	 */
	private String loginjson;
	private View view;
	/**
	 * Five seconds between automatic banner moves. It is used as a one-shot delay, not a period;
	 * the next move is scheduled only when the page changes.
	 */
	private static final long SCORLL_DELAY = 5 * 1000;
	private int[] imgArr = { R.drawable.ad, R.drawable.ad2, R.drawable.ad3 };

	/**
	 * These flags are set only in success callbacks. A failed load is retried on every onResume,
	 * and a successful one is not repeated while this fragment instance lives.
	 */
	private boolean getADSuccess;
	private boolean getTopDoctorSuccess;

	/**
	 * banner索引
	 */
	private int mPointIndex = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = LayoutInflater.from(context).inflate(R.layout.mhome, null);
		TextView titleText = (TextView) view
				.findViewById(R.id.titlelayout_title_tv);
		titleText.setText(R.string.app_name);
		ImageButton right_btn = (ImageButton) view
				.findViewById(R.id.titlelayout_right_btn);
		right_btn.setVisibility(View.VISIBLE);
		right_btn.setImageResource(R.drawable.xinxi);
		right_btn.setOnClickListener(this);

		viewPager = (ViewPager) view.findViewById(R.id.mhome_vp);
		pointRadioGroup = (RadioGroup) view.findViewById(R.id.mhome_point_rg);
		view.findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
		view.findViewById(R.id.mhome_chooseDoctor).setOnClickListener(this);
		view.findViewById(R.id.mhome_mydoctor).setOnClickListener(this);
		view.findViewById(R.id.mhome_myrecords).setOnClickListener(this);
		view.findViewById(R.id.mhome_history).setOnClickListener(this);
		view.findViewById(R.id.mhome_attention).setOnClickListener(this);
		view.findViewById(R.id.mhome_carefor).setOnClickListener(this);
		view.findViewById(R.id.mhome_freequestion_more).setOnClickListener(this);
		view.findViewById(R.id.mhome_freequestion).setOnClickListener(this);
		view.findViewById(R.id.mhome_circle).setOnClickListener(this);
		view.findViewById(R.id.mhome_nearhospital).setOnClickListener(this);
		view.findViewById(R.id.mhome_nearpharmacy).setOnClickListener(this);
		// Banner list saved by the last successful getAD. Drawing it here fills the carousel
		// before the request started in onResume returns.
		String adjson = new SharedPreferencesHelper(context)
				.getValue("adjson");
		if (!TextUtils.isEmpty(adjson)) {
			NewsListBean newsListBean = new Gson().fromJson(adjson,
					NewsListBean.class);
			if (newsListBean != null) {
				initViewPager(newsListBean);
			}
		}

		spf = new SharedPreferencesHelper(getActivity());
		loginjson = spf.getValue("loginjson");
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-read on every resume, because logging in or out may have happened in another screen
		// since the fragment was created.
		spf = new SharedPreferencesHelper(getActivity());
		loginjson = spf.getValue("loginjson");
		if (!TextUtils.isEmpty(loginjson)) {
			getMsgNum();
		}
		if (!getADSuccess) {
			getAD();
		}

		if (!getTopDoctorSuccess) {
			getTopDoctors();
		}

		// Runs on every resume whether or not the user is logged in; getFreeQuestion sends an
		// empty PATIENT_ID when logged out.
		getFreeQuestion();

		// Restarts autoplay after onPause dropped the timer. It is skipped when there are no dots,
		// because the task wraps its index on the dot count.
		if (pointRadioGroup.getChildCount() > 0) {
			purgeTimer();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Cancelling the Timer ends its thread and drops the pending task. Setting it to null
		// makes purgeTimer build a new Timer, since a cancelled Timer cannot schedule again.
		if (mNewsTimer != null) {
			mNewsTimer.cancel();
			mNewsTimer = null;
		}
		// Drops page moves already posted by the timer but not yet handled, so the pager does not
		// move while paused.
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Rebuilds all pages and dots from a banner list. It is called with cached data from
	 * onCreateView and with fresh data from getAD. It returns early when detached, because it
	 * needs the activity's window manager.
	 */
	private void initViewPager(NewsListBean newsListBean) {
		if (getActivity() == null) {
			return;
		}
		// Clearing the dots first keeps a second call, for example cache then network, from
		// leaving two dots per banner.
		pointRadioGroup.removeAllViews();
		WindowManager wm = getActivity().getWindowManager();

		int width = wm.getDefaultDisplay().getWidth();
		// The height keeps a 640:232 banner shape using integer math. For example, a 1080 px wide
		// screen gives 1080*232/640 = 250560/640 = 391 px.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, width
				* 232 / 640);
		// Each dot is 25 px wide.
		RadioGroup.LayoutParams radioParams = new RadioGroup.LayoutParams(25,
				RadioGroup.LayoutParams.WRAP_CONTENT);
		List<View> viewliList = new ArrayList<View>();
		// Each entry gets one page and one dot, so page i and dot i always describe the same
		// banner.
		for (final NewsListBean.NewsBean newsBean : newsListBean.RESULT) {
			ImageView imageView = new ImageView(context);
			imageView.setLayoutParams(params);
			AsynImageRequest.loadImage(context, imageView,
					"http://www.healthsite.example:8080" + newsBean.PICURL);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// Only banners with IS_CONTENT equal to "1" react to taps and open ActivityADDetail.
			// All others are display-only.
			if ("1".equals(newsBean.IS_CONTENT)) {
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The statistics position is looked up by the current page index. Only
						// four position ids exist, so banners past the fourth are not reported.
						int page = viewPager.getCurrentItem();
						if (page < adPositionIds.length) {
							setStatistics(adPositionIds[page]);
						}
						startActivity(new Intent(context, ActivityADDetail.class)
								.putExtra("record_id", newsBean.ID)
								.putExtra("content", newsBean.TITLE)
								.putExtra("shareUrl", newsBean.SHARE_URL)
								.putExtra("iconUrl",
										"http://www.healthsite.example:8080"
												+ newsBean.PICURL));
					}
				});
			}
			viewliList.add(imageView);
			RadioButton radioBtn = new RadioButton(context);
			// The dots are indicators only: taps are ignored, and their checked state is set by
			// code from the pager position.
			radioBtn.setClickable(false);
			radioBtn.setBackgroundDrawable(null);
			radioBtn.setButtonDrawable(R.drawable.point_selector);
			pointRadioGroup.addView(radioBtn, radioParams);
		}

		ViewPagerAdapter adapter = new ViewPagerAdapter(viewliList);
		viewPager.setAdapter(adapter);
		// Each rebuild replaces the listener. A swipe and an automatic move both end up here.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				// Keeps the timer index in step with manual swipes, so the next automatic move
				// continues from the page the user chose. purgeTimer restarts the full wait.
				mPointIndex = arg0;
				((RadioButton) pointRadioGroup.getChildAt(arg0)).setChecked(true);
				purgeTimer();
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});

		// With no banners there are no dots to check, so the dot row is hidden and no timer is
		// started. A timer started for the cached banners is stopped, since its dots are gone.
		if (viewliList.size() == 0) {
			pointRadioGroup.setVisibility(View.GONE);
			if (mTimerTask != null) {
				mTimerTask.cancel();
			}
			handler.removeCallbacksAndMessages(null);
		} else {
			pointRadioGroup.setVisibility(View.VISIBLE);
			// Guards against a stale index when the fresh list is shorter than the one shown
			// before. For example, index 2 with only 2 banners resets to 0.
			if (mPointIndex >= viewliList.size()) {
				mPointIndex = 0;
			}
			((RadioButton) pointRadioGroup.getChildAt(mPointIndex)).setChecked(true);
			purgeTimer();
		}

	}

	/**
	 * 用于点刷新 Handler
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			int index = msg.what;
			RadioButton radioBtn = (RadioButton) pointRadioGroup
					.getChildAt(index);
			radioBtn.setChecked(true);

			// Smooth-scrolls to the target. When the page actually changes, this fires
			// onPageSelected, which schedules the next tick.
			viewPager.setCurrentItem(index, true);

		}

	};
	/**
	 * banner TimerTask
	 */
	private class MTimerTask extends TimerTask {
		@Override
		public void run() {
			// The index wraps at the dot count. With 3 banners it goes 0, 1, 2, then back to 0.
			mPointIndex++;
			if (mPointIndex >= pointRadioGroup.getChildCount()) {
				mPointIndex = 0;
			}

			Message msg = new Message();
			msg.what = mPointIndex;
			handler.sendMessage(msg);

		}

	};

	/**
	 * Serves a fixed list of prebuilt views. instantiateItem adds the view for a position and
	 * returns that view as the page key, so isViewFromObject can compare the two directly, and
	 * destroyItem removes the same view again.
	 */
	public class ViewPagerAdapter extends PagerAdapter {
		private List<View> views;

		public ViewPagerAdapter(List<View> views2) {
			super();
			this.views = views2;

		}

		@Override
		public int getCount() {
			return views.size();
		}

		/**
		 * This is not part of the PagerAdapter contract; it gives direct access to a page view by
		 * position.
		 */
		public Object getItem(int position) {
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0.equals(arg1);
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			ViewPager pager = ((ViewPager) arg0);
			pager.removeView(views.get(arg1));
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return "";
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			ViewPager pager = ((ViewPager) arg0);
			pager.addView(views.get(arg1));
			return views.get(arg1);
		}

	}

	/**
	 * Statistics position ids for banner pages 0 to 3, indexed by the pager position in the banner
	 * click handler.
	 */
	private String[] adPositionIds = new String[] { "20001", "20002", "20003", "20004" };

	/**
	 * Requests the banner list (operate type 031, TYPE 6). On success it sets the flag, caches the
	 * response as JSON under "adjson" for the next onCreateView, and rebuilds the carousel.
	 * Failures are ignored, so the flag stays false and the request is retried on the next resume.
	 */
	private void getAD() {
		ActivityPlatformCaring031 mReqBean = new ActivityPlatformCaring031();
		mReqBean.OPERATE_TYPE = "031";
		mReqBean.TYPE = "6";
		AsynHttpRequest.httpPost(context,
				"http://www.healthsite.example:8080/ganbos2/bas/ganbos/front/getInfo", mReqBean,
				NewsListBean.class,
				new JsonHttpRepSuccessListener<NewsListBean>() {
					@Override
					public void onRequsetSuccess(NewsListBean obj,
							String descript) {
						getADSuccess = true;
						new SharedPreferencesHelper(context).putValue(
								"adjson", new Gson().toJson(obj));
						initViewPager(obj);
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
	 * 设置统计接口
	 * 
	 * @param positionId
	 *            位置ID
	 */
	private void setStatistics(String positionId) {
		ReqStatisticsBean reqStatisticsBean = new ReqStatisticsBean();
		reqStatisticsBean.OPERATE_TYPE = "120001";
		if (!TextUtils.isEmpty(loginjson)) {
			reqStatisticsBean.USER_ID = ""
					+ CommonData.loginUser.LOGINNAME;
			reqStatisticsBean.USERTYPE = "1";
		} else {
			reqStatisticsBean.USER_ID = "";
			reqStatisticsBean.USERTYPE = "";
		}

		reqStatisticsBean.NEWSID = "";
		reqStatisticsBean.POSITION = positionId;
		AsynHttpRequest.httpPost(context,
				"https://www.healthsite.example:8080/ganbos2/bas/ganbos/front/getInfo", reqStatisticsBean,
				ReqStatisticsBean.class,
				new JsonHttpRepSuccessListener<ReqStatisticsBean>() {
					@Override
					public void onRequsetSuccess(ReqStatisticsBean obj,
							String descript) {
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
	 * Called only when loginjson is non-empty, because it reads PATIENT_ID from
	 * CommonData.loginUser. It fills the message badge and the consult-history badge.
	 */
	private void getMsgNum() {
		ReqMsgNumBean reqMsgNumBean = new ReqMsgNumBean();
		reqMsgNumBean.OPERATE_TYPE = "031002";
		reqMsgNumBean.USER_ID = ""
				+ CommonData.loginUser.PATIENT_ID;
		reqMsgNumBean.USERTYPE = "1";
		AsynHttpRequest.httpPost(context,
				"https://www.healthsite.example:8080/ganbos2/bas/ganbos/front/getInfo", reqMsgNumBean,
				RepMsgNumBean.class,
				new JsonHttpRepSuccessListener<RepMsgNumBean>() {
					@Override
					public void onRequsetSuccess(RepMsgNumBean obj,
							String descript) {
						// A badge is shown only for a non-empty count other than "0". A null
						// response, an empty count or "0" hides it, which also clears a count
						// shown earlier.
						if (obj != null && !TextUtils.isEmpty(obj.NOREADNUM) && !"0".equals(obj.NOREADNUM)) {
							view.findViewById(R.id.mhome_msg_num).setVisibility(
									View.VISIBLE);
							((TextView) view.findViewById(R.id.mhome_msg_num))
									.setText(obj.NOREADNUM);
						} else {
							view.findViewById(R.id.mhome_msg_num)
									.setVisibility(View.GONE);
						}
						if (obj != null && !TextUtils.isEmpty(obj.PHOTO_NOREAD_NUM) && !"0".equals(obj.PHOTO_NOREAD_NUM)) {
							view.findViewById(R.id.mhome_history_num)
							.setVisibility(View.VISIBLE);
							((TextView) view.findViewById(R.id.mhome_history_num))
									.setText(obj.PHOTO_NOREAD_NUM);
						} else {
							view.findViewById(R.id.mhome_history_num).setVisibility(
									View.GONE);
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
	 * The progress indicator is shown before the request. Each of the three callbacks dismisses
	 * it, so any new outcome path must do the same. The server's message is shown as a toast on
	 * both success and failure.
	 */
	private void checkin() {
		ReqCheckinBean reqCheckinBean = new ReqCheckinBean();
		reqCheckinBean.OPERATE_TYPE = "111023";
		reqCheckinBean.USER_ID = ""
				+ CommonData.loginUser.PATIENT_ID;
		reqCheckinBean.TYPE = "1";
		context.showProgress();
		AsynHttpRequest.httpPost(context,
				"https://www.healthsite.example:8080/ganbos2/bas/ganbos/front/getInfo", reqCheckinBean,
				BaseNetRequestBean.class,
				new JsonHttpRepSuccessListener<BaseNetRequestBean>() {
					@Override
					public void onRequsetSuccess(BaseNetRequestBean obj,
							String descript) {
						Toast.makeText(context, descript,
								Toast.LENGTH_SHORT).show();
						context.dismissProgress();
					}

					@Override
					public void onRequestFail(int status, String descript) {
						Toast.makeText(context, descript,
								Toast.LENGTH_SHORT).show();
						context.dismissProgress();
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isNoNet, int httpStatusCode,
							byte[] rawData, Map<String, String> httpHeaders) {
						Toast.makeText(context, "网络异常，请稍后重试",
								Toast.LENGTH_SHORT).show();
						context.dismissProgress();
					}
				});
	}

	/**
	 * 免费问
	 */
	private void getFreeQuestion() {
		// Asks for the first 20 entries starting at index 0, but only the first one is shown on
		// the card.
		ReqMMyQuestionListBean reqMMyQuestionListBean = new ReqMMyQuestionListBean();
		reqMMyQuestionListBean.BEGININDEX = "0";
		reqMMyQuestionListBean.SIZE = "20";
		reqMMyQuestionListBean.OPERATE_TYPE = "011010";
		if (!TextUtils.isEmpty(loginjson)) {
			reqMMyQuestionListBean.PATIENT_ID = "" + CommonData.loginUser.PATIENT_ID;
		} else {
			reqMMyQuestionListBean.PATIENT_ID = "";
		}
		reqMMyQuestionListBean.PHOTO_TYPE = "1";
		reqMMyQuestionListBean.IS_ANSWER = "2";
		AsynHttpRequest
				.httpPost(
						context,
						"https://www.healthsite.example:8080/ganbos2/bas/ganbos/front/getInfo",
						reqMMyQuestionListBean,
						ReppMMyQuestionListBean.class,
						new JsonHttpRepSuccessListener<ReppMMyQuestionListBean>() {
							@Override
							public void onRequsetSuccess(
									ReppMMyQuestionListBean obj, String descript) {
								// An empty or missing result leaves whatever the card showed
								// before.
								if (obj == null || obj.RESULT == null || obj.RESULT.isEmpty()) {
									return;
								}
								RepMMyQuestionListBean repMMyQuestionListBean = obj.RESULT.get(0);
								AsynImageRequest.loadImage(
										context,
										((ImageView) view
												.findViewById(R.id.mhome_freequestion_headimg)),
										"http://www.healthsite.example:8080"
												+ repMMyQuestionListBean.DOCTORIMAGE);
								String JOBTITLE = "";
								// JOBTITLE arrives as an id and is mapped to a display name
								// through CommonData.getPositionalList. An unknown id leaves it
								// empty, so the name is followed by a lone space.
								List<SimpleBean> list = CommonData.getPositionalList();
								for (SimpleBean simpleBean : list) {
									if (simpleBean.id
											.equals(repMMyQuestionListBean.JOBTITLE)) {
										JOBTITLE = simpleBean.name;
										break;
									}
								}
								((TextView) view
										.findViewById(R.id.mhome_freequestion_name))
										.setText(repMMyQuestionListBean.DOCTOR_NAME
												+ " " + JOBTITLE);
								((TextView) view
										.findViewById(R.id.mhome_freequestion_detail))
										.setText(repMMyQuestionListBean.TITLE);
								((TextView) view
										.findViewById(R.id.mhome_freequestion_time))
										.setText(repMMyQuestionListBean.LASTTIME);
							}

							@Override
							public void onRequestFail(int status,
									String descript) {

							}
						}, new JsonHttpRepFailListener() {

							@Override
							public void onError(boolean isNoNet,
									int httpStatusCode, byte[] rawData,
									Map<String, String> httpHeaders) {

							}
						});
	}

	/**
	 * 明星专家之家医生列表
	 */
	private void getTopDoctors() {
		// Loads the top-doctor row (operate type 111021). The flag is set before the empty check,
		// so an empty list also counts as success and is not requested again.
		BaseNetRequestBean reqTopDoctorsBean = new BaseNetRequestBean();
		reqTopDoctorsBean.OPERATE_TYPE = "111021";
		AsynHttpRequest
				.httpPost(
						context,
						"http://www.healthsite.example:8080/ganbos2/bas/ganbos/front/getInfo",
						reqTopDoctorsBean,
						RepMTopDoctorsBean.class,
						new JsonHttpRepSuccessListener<RepMTopDoctorsBean>() {
							@Override
							public void onRequsetSuccess(
									RepMTopDoctorsBean obj, String descript) {
								getTopDoctorSuccess = true;
								if (obj == null || obj.RESULT == null || obj.RESULT.isEmpty()) {
									return;
								}
								LinearLayout layout = (LinearLayout) view.findViewById(R.id.mhome_topdoctors_ll);
								// Clearing the row first keeps a repeated success from appending a
								// second copy of every doctor.
								layout.removeAllViews();
								for (final RepMTopDoctorsBean.RepMTopDoctorBean repMTopDoctorBean : obj.RESULT) {
									View item = LayoutInflater.from(context).inflate(R.layout.mhome_topdoctor_item, null);
									AsynImageRequest
									.loadImage(
											context,
											((ImageView) item
													.findViewById(R.id.mhome_topdoctor_item_img)),
											"http://www.healthsite.example:8080"
													+ repMTopDoctorBean.IMAGEPATH);
									((TextView) item
											.findViewById(R.id.mhome_topdoctor_item_name))
											.setText(repMTopDoctorBean.NAME);
									// Each item captures its own doctor bean. A tap reports
									// position 20014 and then opens that doctor's detail screen.
									item.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											setStatistics("20014");
											startActivity(new Intent(context, New_MDoctorDetailActivity.class)
															.putExtra("DOCTOR_ID", repMTopDoctorBean.DOCTOR_ID)
															.putExtra("DOCTOR_NAME", repMTopDoctorBean.NAME));
										}
									});
									layout.addView(item);
								}
							}

							@Override
							public void onRequestFail(int status,
									String descript) {
							}
						}, new JsonHttpRepFailListener() {

							@Override
							public void onError(boolean isNoNet,
									int httpStatusCode, byte[] rawData,
									Map<String, String> httpHeaders) {

							}
						});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is used by every LoginActivity launch in onClick. On RESULT_OK the login
		// cache is re-read so the next tap passes the gate; the button that sent the user to log
		// in is not replayed.
		switch (requestCode) {
		case 0:
			if (getActivity().RESULT_OK == resultCode) {
				spf = new SharedPreferencesHelper(getActivity());
				loginjson = spf.getValue("loginjson");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Gated buttons check loginjson. When logged in, they report their position id and open
		// their screen; otherwise they open LoginActivity for result code 0. The left title button
		// runs a check-in, and the right one opens messages without a statistics call.
		switch (v.getId()) {
		case R.id.titlelayout_left_btn:
			if (!TextUtils.isEmpty(loginjson)) {
				setStatistics("20019");
				checkin();
			} else {
				startActivityForResult(new Intent(context, LoginActivity.class), 0);
			}
			break;
		case R.id.titlelayout_right_btn:
			if (!TextUtils.isEmpty(loginjson)) {
				startActivity(new Intent(context,
						ActivityMessageMass.class));
			} else {
				startActivityForResult(new Intent(context, LoginActivity.class), 0);
			}
			break;
		case R.id.mhome_freequestion:
			if (!TextUtils.isEmpty(loginjson)) {
				setStatistics("20005");
				startActivity(new Intent(context, MCreateQuestionActivity.class));
			} else {
				startActivityForResult(new Intent(context, LoginActivity.class), 0);
			}
			break;
		// This and the buttons from mhome_circle downward have no login gate. They always report
		// their position id and open their screen.
		case R.id.mhome_chooseDoctor:
			setStatistics("20006");
			startActivity(new Intent(context, New_find_doc_Activity.class));
			break;
		case R.id.mhome_mydoctor:
			if (!TextUtils.isEmpty(loginjson)) {
				setStatistics("20007");
				startActivity(new Intent(context, ActivityPrivateDoctorMain.class));
			} else {
				startActivityForResult(new Intent(context, LoginActivity.class), 0);
			}
			break;
		case R.id.mhome_attention:
			if (!TextUtils.isEmpty(loginjson)) {
				setStatistics("20008");
				startActivity(new Intent(context, MMyAttentionDoctorActivity.class));
			} else {
				startActivityForResult(new Intent(context, LoginActivity.class), 0);
			}
			break;
		case R.id.mhome_myrecords:
			if (!TextUtils.isEmpty(loginjson)) {
				setStatistics("20009");
				startActivity(new Intent(context, MMyRecordsActivity.class));
			} else {
				startActivityForResult(new Intent(context, LoginActivity.class), 0);
			}
			break;
		case R.id.mhome_history:
			if (!TextUtils.isEmpty(loginjson)) {
				setStatistics("20010");
				startActivity(new Intent(context,
						ActivityConsultHistoryMain.class));
			} else {
				startActivityForResult(new Intent(context, LoginActivity.class), 0);
			}
			break;
		case R.id.mhome_circle:
			setStatistics("20011");
			startActivity(new Intent(context, ActivityBBSMain.class));
			break;
		case R.id.mhome_carefor:
			setStatistics("20012");
			startActivity(new Intent(context, ActivityHealthToolsHome.class));
			break;
		case R.id.mhome_freequestion_more:
			setStatistics("20013");
			startActivity(new Intent(context, MFreeQuestionActivity.class));
			break;
		case R.id.mhome_nearhospital:
			setStatistics("20017");
			startActivity(new Intent(context, ActivityAroundHospital.class));
			break;
		case R.id.mhome_nearpharmacy:
			setStatistics("20018");
			startActivity(new Intent(context, ActivityAroundChemistShop.class));
			break;
		default:
			break;
		}
	}

	/**
	 * 开启定时器
	 */
	private void purgeTimer() {
		// Cancelling the old task keeps at most one tick pending, so a manual swipe restarts the
		// full five-second wait instead of being followed by an early move.
		if (mTimerTask != null) {
			mTimerTask.cancel();

		}
		mTimerTask = new MTimerTask();
		// The Timer thread is created once and reused until the screen pauses. Only the TimerTask is replaced, because a
		// cancelled TimerTask cannot be scheduled again.
		if (mNewsTimer == null) {
			mNewsTimer = new Timer();
		}
		mNewsTimer.schedule(mTimerTask, SCORLL_DELAY);

	}
}
