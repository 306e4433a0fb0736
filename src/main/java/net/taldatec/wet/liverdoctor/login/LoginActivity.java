/*
 * Login screen that also runs an ad carousel. onCreate wires the buttons and, if an ad list is
 * cached in shared preferences under adjson, builds the pager from it at once. onResume refetches
 * the list until one fetch succeeds, then caches it and rebuilds the pager. A one-shot Timer task
 * moves to the next page 5 seconds after each page change, posting the index through the
 * main-thread handler. Login posts the typed or freshly registered credentials, stores the reply
 * in CommonData.loginUser and a private file, registers push ids, and opens the screen that
 * matches the returned ROLE.
 */
package net.taldatec.wet.liverdoctor.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.taldatec.net.liverdoctor.bean.reqserver.ActivityPlatformCaring031;
import net.taldatec.net.liverdoctor.bean.reqserver.RepLoginBean;
import net.taldatec.net.liverdoctor.bean.reqserver.RepMUserInfoBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqLoginBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqMUserInfoBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqSetPushMsgBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.BaseActivity;
import net.taldatec.wet.liverdoctor.bean.NewsListBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.doctor.main.DAssistantActivity;
import net.taldatec.wet.liverdoctor.doctor.main.DMainActivity;
import net.taldatec.wet.liverdoctor.listener.BlueHollowOnClick;
import net.taldatec.wet.liverdoctor.util.SharedPreferencesHelper;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.AsynImageRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;

public class LoginActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Receives the page index from MTimerTask, which runs on the Timer's background thread, so the
     * dot and the pager are updated on the main thread where the handler was created.
     */
    private Handler handler;
	private ViewPager viewPager;

	private RadioGroup pointRadioGroup;
	private MTimerTask mTimerTask;
	/**
	 * Delay in milliseconds before MTimerTask advances the carousel: 5000 ms is 5 seconds.
	 */
	private static final long SCORLL_DELAY = 5000;
	private Timer mNewsTimer;
	/**
	 * Index of the page currently shown, shared by onPageSelected, MTimerTask and initViewPager.
	 * It wraps to 0 after the last page.
	 */
	private int mPointIndex = 0;
	/**
	 * Set once a fetch of the ad list succeeds, so onResume stops refetching for the rest of this
	 * activity's life.
	 */
	private boolean getADSuccess;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				int what = msg.what;
				RadioButton radioBtn = (RadioButton) pointRadioGroup.getChildAt(what);
				radioBtn.setChecked(true);
				viewPager.setCurrentItem(what, true);
			}
		};
		setContentView(R.layout.login);
		
		// Must be set before login can run, because login's success callback writes loginjson
		// through this field.
		spf = new SharedPreferencesHelper(context);
		
		TextView mTitle = (TextView) findViewById(R.id.titlelayout_title_tv);
		mTitle.setText("登录");
		
		findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
		
		findViewById(R.id.login_login_btn).setOnClickListener(this);
		findViewById(R.id.login_register_forget).setOnClickListener(this);
		
		CheckBox showpwd_cb = (CheckBox) findViewById(R.id.login_showpwd);
		showpwd_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					((TextView)findViewById(R.id.login_pwd_et)).setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				}else{
					((TextView)findViewById(R.id.login_pwd_et)).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
				
			}
		});
		
		findViewById(R.id.login_register_doctor_btn).setOnTouchListener(new BlueHollowOnClick(context, this));
		findViewById(R.id.login_register_mass_btn).setOnTouchListener(new BlueHollowOnClick(context, this));
		
		/***广告*/
		viewPager = (ViewPager) findViewById(R.id.dhome_vp);
		pointRadioGroup = (RadioGroup) findViewById(R.id.dhome_point_rg);

		// The last ad list saved by getAD is shown immediately, so the carousel appears before the
		// network answer arrives. onResume then refetches it.
		String adjson = new SharedPreferencesHelper(context).getValue("adjson");
		if(!TextUtils.isEmpty(adjson)){
			NewsListBean newsListBean = new Gson().fromJson(adjson, NewsListBean.class);
			if(newsListBean != null)
				initViewPager(newsListBean);
		}
	}
	
	/**
	 * Rebuilds one ImageView page and one indicator radio button per ad entry, so the pager and
	 * the dot group have the same count. The handler, onPageSelected and MTimerTask rely on this
	 * when they index dots by page. A null or empty list returns early and leaves any earlier
	 * carousel in place.
	 */
	private void initViewPager(NewsListBean newsListBean) {
		if(newsListBean == null || newsListBean.RESULT == null || newsListBean.RESULT.isEmpty())
			return;
			
		// Old dots are removed because this can run a second time, first from the cache and again
		// after getAD succeeds.
		pointRadioGroup.removeAllViews();

		
		WindowManager wm = getWindowManager();
		int screenWight = wm.getDefaultDisplay().getWidth();
		// The banner keeps a 640:232 width-to-height ratio. On a 1080-pixel-wide screen, 232 *
		// 1080 / 640 = 391 pixels with integer division. Multiplying first keeps the division from
		// truncating to 0.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(screenWight, 232 * screenWight / 640);
		// Each indicator dot is 25 pixels wide, and its height follows its content.
		RadioGroup.LayoutParams p = new RadioGroup.LayoutParams(25, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		List<View> viewliList = new ArrayList<View>();
		for(NewsListBean.NewsBean newsBean : newsListBean.RESULT){
			ImageView imageView = new ImageView(context);
			imageView.setLayoutParams(params);
			// PICURL is treated as a path on the server and appended to a fixed host prefix.
			AsynImageRequest.loadImage(context, imageView, "http://api.example:8080"+newsBean.PICURL);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

				}
			});
			viewliList.add(imageView);
			
			RadioButton button = new RadioButton(context);
			// Dots only follow the pager and can't be used to change pages.
			button.setClickable(false);
			button.setBackgroundDrawable(null);
			button.setButtonDrawable(R.drawable.point_selector);
			pointRadioGroup.addView(button, p);
		}
		
		
		ViewPagerAdapter adapter = new ViewPagerAdapter(viewliList);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Syncing mPointIndex here lets the timer continue from a page the user swiped to,
				// rather than from its own last value. Restarting the timer means the next
				// auto-advance comes 5 s after any page change, whether manual or automatic.
				mPointIndex = position;
				RadioButton radioBtn = (RadioButton) pointRadioGroup.getChildAt(position);
				radioBtn.setChecked(true);
				purgeTimer();
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		if(viewliList.size() == 0){
			pointRadioGroup.setVisibility(View.GONE);
			return;
		}
		pointRadioGroup.setVisibility(View.VISIBLE);
		// This marks the dot for the current index and starts the first timer. Without it nothing
		// would start auto-scrolling, because onPageSelected fires only when the page changes.
		RadioButton currentRadioButton = (RadioButton) pointRadioGroup.getChildAt(mPointIndex);
		currentRadioButton.setChecked(true);
		purgeTimer();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The ad list is refetched on each resume until a fetch succeeds. Both failure callbacks
		// do nothing, so a failure just waits for the next resume.
		if(!getADSuccess)
			getAD();
	}
	private void getAD(){
		ActivityPlatformCaring031 mReqBean = new ActivityPlatformCaring031();
		mReqBean.OPERATE_TYPE = "031";
		mReqBean.TYPE = "6";
		AsynHttpRequest.httpPost(context, "http://api.example:8080/ganbos2/bas/ganbos/front/getInfo", mReqBean, NewsListBean.class, new JsonHttpRepSuccessListener<NewsListBean>() {
			
			@Override
			public void onRequsetSuccess(NewsListBean obj, String descript) {
				getADSuccess = true;
				// The reply is cached as JSON under adjson, the same key onCreate reads, and then
				// drawn.
				new SharedPreferencesHelper(context).putValue("adjson", new Gson().toJson(obj));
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
	 * Serves a fixed list of prebuilt views. Each page object is the view itself, which is why
	 * isViewFromObject compares the view with the object, and why pages are added to and removed
	 * from the pager rather than inflated.
	 */
	public class ViewPagerAdapter extends PagerAdapter {
        private List<View> views;

        public ViewPagerAdapter(List<View> views){
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        public Object getItem(int position) {
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        /**
         * This only detaches the view from the pager. The view stays in the list, and
         * instantiateItem adds it back when the page returns.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager)container).removeView(views.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager)container).addView(views.get(position));
            return views.get(position);
        }
    }
	/**
	 * Runs once on the Timer thread. It advances mPointIndex, wrapping to 0 past the last dot
	 * (with 3 dots: 0, 1, 2, 0), and posts the index as msg.what to the handler. The next run is
	 * scheduled only when the resulting page change calls purgeTimer.
	 */
	private class MTimerTask extends TimerTask {
		@Override
		public void run() {
			if (mPointIndex + 1 >= pointRadioGroup.getChildCount()) {
				mPointIndex = 0;
			} else {
				++mPointIndex;
			}
			Message msg = new Message();
			msg.what = mPointIndex;
			handler.sendMessage(msg);
		}
	}
	/**
	 * Cancels any pending task and schedules a fresh one-shot task after SCORLL_DELAY on a single,
	 * lazily created Timer. A new task object is needed because a TimerTask that was already
	 * scheduled or cancelled can't be scheduled again.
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is used for both registration screens. A RESULT_OK result from either is
		// read for a serialized reqLoginBean extra, which is copied into the fields and logged in
		// at once.
		if(resultCode == RESULT_OK && requestCode == 1){
			ReqLoginBean reqLoginBean = (ReqLoginBean) data.getSerializableExtra("reqLoginBean");
			if(reqLoginBean != null){
				TextView login_name_et = (TextView) findViewById(R.id.login_loginname_et);
				login_name_et.setText(reqLoginBean.LOGIN_NAME);
				TextView login_pwd_et = (TextView) findViewById(R.id.login_pwd_et);
				login_pwd_et.setText(reqLoginBean.PASSWORD);
				login(reqLoginBean);
			}
		}
	}
	
	/**
	 * Writes the login reply with Java object serialization into the app-private file given by
	 * name, replacing its contents. Errors are only printed, so a failed save doesn't stop the
	 * login flow.
	 */
	private void saveObject(RepLoginBean loginBean,String name){
        ObjectOutputStream oos=null;
        FileOutputStream fos=null;
        try
        {
               //实例化文件输出流，参数为文件名
               fos = openFileOutput(name,MODE_PRIVATE);
               //实例化对象输出流，参数为文件输出流
               oos = new ObjectOutputStream(fos);
               oos.writeObject(loginBean);
               
       }catch(Exception e)
        {
               e.printStackTrace();
               
       }finally
        {
            // 先关闭对象流，使其缓冲的数据写入文件
            if(oos!=null){
                try
                {
                    oos.close();
                }catch(IOException e)
                {
                    e.printStackTrace();
                }
            }
            if(fos!=null){
                try
                {
                    fos.close();
                }catch(IOException e)
                {
                    e.printStackTrace();
                }
            }
       }
  }  
	/**
	 * Helper set in onCreate. login writes loginjson through it.
	 */
	SharedPreferencesHelper spf;
	/**
	 * On success the outcome depends on ROLE. "0" opens DMainActivity and "2" opens
	 * DAssistantActivity, both with FLAG_ACTIVITY_CLEAR_TOP. "1" starts the patient info fetch and
	 * returns RESULT_OK to the caller. Any other role shows the network-error toast and stays on
	 * this screen.
	 */
	private void login(final ReqLoginBean reqLoginBean){
		showProgress();
		AsynHttpRequest.httpPost(context, "https://api.example:8080/ganbos2/bas/ganbos/front/getInfo", reqLoginBean, RepLoginBean.class, new JsonHttpRepSuccessListener<RepLoginBean>() {
			
			@Override
			public void onRequsetSuccess(RepLoginBean obj, String descript) {
				dismissProgress();
				reqLoginBean.PASSWORD = null; // loginjson only marks who is signed in: no password in it
				// Both loginjson and loginData.dat are written before the role check, so they are
				// stored even when the role is unrecognised.
				spf.putValue("loginjson", new Gson().toJson(reqLoginBean));
				CommonData.loginUser = obj;
				saveObject(CommonData.loginUser, "loginData.dat");
				if(CommonData.loginUser != null) {
					SharedPreferencesHelper spf = new SharedPreferencesHelper(context);

					String userId = spf.getValue("userId");
					String channelId = spf.getValue("channelId");

					// Push registration runs when at least one of the stored userId and channelId
					// is non-empty. The other may then be sent empty or null.
					if (!TextUtils.isEmpty(userId) || !TextUtils.isEmpty(channelId)) {
						LoginActivity.setPushMsg(context, userId, channelId);
					}

					if ("0".equals(CommonData.loginUser.ROLE)) {
						Intent intent = new Intent(context, DMainActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						finish();
					} else if ("1".equals(CommonData.loginUser.ROLE)) {
						// getMUserInfo is asynchronous, so this activity finishes before the
						// patient info arrives. Its callbacks fill CommonData.repMUserInfoBean
						// later.
						getMUserInfo();
						setResult(RESULT_OK);
						finish();
					}else if ("2".equals(CommonData.loginUser.ROLE)) {
						Intent intent = new Intent(context, DAssistantActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						finish();
					} else {
						Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
						dismissProgress();
					}
				}
			}
			
			@Override
			public void onRequestFail(int status, String descript) {
				Toast.makeText(context, descript, Toast.LENGTH_SHORT).show();
				dismissProgress();
			}
		}, new JsonHttpRepFailListener() {
			
			@Override
			public void onError(boolean isNoNet, int httpStatusCode,
					byte[] rawData, Map<String, String> httpHeaders) {
				Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
				dismissProgress();
			}
		});
	}
	
	/**
	 * Static, so it can be called without this activity. LOGIN_ID is PATIENT_ID for role "1" and
	 * DOCTORID for any other role, and both ROLE and LOGIN_ID are empty when CommonData.loginUser
	 * is null. Every callback ignores the result.
	 */
	public static void setPushMsg(Context context ,String userId,String channelId){
		ReqSetPushMsgBean reqSetPushMsgBean = new ReqSetPushMsgBean();
		reqSetPushMsgBean.OPERATE_TYPE = "111";
		reqSetPushMsgBean.DEVICE_TYPE = "3";
		reqSetPushMsgBean.MESSAGE_TYPE = "0";
		reqSetPushMsgBean.USER_ID = userId;
		reqSetPushMsgBean.CHANNEL_ID = channelId;
		if(CommonData.loginUser == null) {
			reqSetPushMsgBean.ROLE = "";
			reqSetPushMsgBean.LOGIN_ID = "";
		}else {
			reqSetPushMsgBean.ROLE = CommonData.loginUser.ROLE;
			if("1".equals(reqSetPushMsgBean.ROLE))
				reqSetPushMsgBean.LOGIN_ID = CommonData.loginUser.PATIENT_ID+"";
			else
               reqSetPushMsgBean.LOGIN_ID = CommonData.loginUser.DOCTORID+"";

		}
		AsynHttpRequest.httpPost(context, "https://api.example:8080/ganbos2/bas/ganbos/front/getInfo", reqSetPushMsgBean, RepMUserInfoBean.class, new JsonHttpRepSuccessListener<RepMUserInfoBean>() {

			@Override
			public void onRequsetSuccess(RepMUserInfoBean obj, String descript) {
			}

			@Override
			public void onRequestFail(int status, String descript) {
			}
		}, new JsonHttpRepFailListener() {

			@Override
			public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData, Map<String, String> httpHeaders) {

			}

		}, 5);
	}
	
	/**
	 * Requires CommonData.loginUser to be set. On success, CommonData.repMUserInfoBean holds the
	 * reply. On a server failure it holds a new bean carrying the status and description. A
	 * network error leaves the previous value in place.
	 */
	private void getMUserInfo(){
		ReqMUserInfoBean reqMUserInfoBean = new ReqMUserInfoBean();
		reqMUserInfoBean.PATIENT_ID = CommonData.loginUser.PATIENT_ID+"";
		reqMUserInfoBean.OPERATE_TYPE = "030001";
		AsynHttpRequest.httpPost(context, "https://api.example:8080/ganbos2/bas/ganbos/front/getInfo", reqMUserInfoBean, RepMUserInfoBean.class, new JsonHttpRepSuccessListener<RepMUserInfoBean>() {
			
			@Override
			public void onRequsetSuccess(RepMUserInfoBean obj, String descript) {
				CommonData.repMUserInfoBean = obj;
				// RESULTCODE is overwritten with "0" whatever the reply held, while onRequestFail
				// stores the failure status there instead, so this field records which path ran.
				CommonData.repMUserInfoBean.RESULTCODE = "0";
			}
			
			@Override
			public void onRequestFail(int status, String descript) {
				CommonData.repMUserInfoBean = new RepMUserInfoBean();
				CommonData.repMUserInfoBean.RESULTCODE = status+"";
				CommonData.repMUserInfoBean.DESCRIPTION = descript;
			}
		}, new JsonHttpRepFailListener() {
			
			@Override
			public void onError(boolean isNoNet, int httpStatusCode,
					byte[] rawData, Map<String, String> httpHeaders) {
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left_btn:
			finish();
			break;
		case R.id.login_register_forget:
			startActivity(new Intent(context, ForgetPwdActivity.class));
			break;
		// Login name and password are trimmed before sending, so leading or trailing spaces in a
		// password are dropped. Each empty field stops the login with its own toast.
		case R.id.login_login_btn:
			ReqLoginBean reqLoginBean = new ReqLoginBean();
			reqLoginBean.OPERATE_TYPE = "0000";
			TextView login_name_et = (TextView) findViewById(R.id.login_loginname_et);
			reqLoginBean.LOGIN_NAME = login_name_et.getText().toString().trim();
			TextView login_pwd_et = (TextView) findViewById(R.id.login_pwd_et);
			reqLoginBean.PASSWORD = login_pwd_et.getText().toString().trim();
			if(TextUtils.isEmpty(reqLoginBean.LOGIN_NAME)){
				Toast.makeText(context, "请输入登录名", Toast.LENGTH_SHORT).show();
				return;
			}
			if(TextUtils.isEmpty(reqLoginBean.PASSWORD)){
				Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
				return;
			}
			login(reqLoginBean);
			break;
		// Both registration screens use request code 1, which is the only code onActivityResult
		// handles.
		case R.id.login_register_doctor_btn:
			startActivityForResult(new Intent(context, DRegistActivity.class), 1);
			break;
		case R.id.login_register_mass_btn:
			startActivityForResult(new Intent(context, MRegistActivity.class), 1);
			break;
		default:
			break;
		}
	}
}
