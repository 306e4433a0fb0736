/*
 * Forum post list screen with a pull-to-refresh, load-more ListView, a search box and an
 * auto-advancing banner. requestBBSList reuses one request bean (operation 111024) whose
 * BEGININDEX/SIZE window moves forward by 15 on each load-more and is rolled back on failure;
 * responses either replace or extend mBBSListBean, which feeds the adapter. The banner is first
 * drawn from cached JSON, then fetched (operation 031) on each onResume until a fetch succeeds,
 * and a one-shot Timer plus the Handler advance it every 5 seconds. Refresh and load-more share
 * mRequestCode2, so either one cancels the other's request. Opening a post or writing one needs
 * saved login JSON; without it LoginActivity opens with request code 0.
 */
package net.taldatec.wet.liverdoctor.mass.bbs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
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

import net.taldatec.net.liverdoctor.bean.reqserver.ActivityBBSMain111024;
import net.taldatec.net.liverdoctor.bean.reqserver.MNewsFragment032;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.PullActivity;
import net.taldatec.wet.liverdoctor.bean.BBSListBean;
import net.taldatec.wet.liverdoctor.bean.NewsListBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.login.LoginActivity;
import net.taldatec.wet.liverdoctor.mass.news.ActivityADDetail;
import net.taldatec.wet.liverdoctor.util.SharedPreferencesHelper;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.AsynImageRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;

public class ActivityBBSMain extends PullActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	
	private SharedPreferencesHelper spf;
	/**
	 * Read from the "loginjson" preference. A non-empty value counts as logged in here, and it is
	 * read again when the login screen returns OK.
	 */
	public String loginjson;
	
	/**
	 * Milliseconds before the next automatic banner advance. The task runs once and is rescheduled
	 * on every page change.
	 */
	private static final long SCORLL_DELAY = 5000;
	
	private ListView mListView;
	private New_AdapterBBSMain mAdapter;
	private TextView mRightBtn;
	private String keyWord;
	private EditText searchEditText;

	/**
	 * Holds the accumulated post list. On load-more its RESULT list grows by the newly fetched
	 * page.
	 */
	private BBSListBean mBBSListBean;
	/** 从服务器请求圈子帖子列表项*/
	private ActivityBBSMain111024 mReqBean;

	/** 发帖页面请求码*/
	private final int mRequestActivity = 10;
	/**
	 * 轮播图组件
	 */

	private ViewPager mViewPager;

	/**
	 * 点组件
	 */
	private RadioGroup mPointRadioGroup;
	/**
	 * 点下标
	 */
	private int mPointIndex = 0;
	/**
	 * 定时器
	 */
	private Timer mNewsTimer;
	/**
	 * 定时器任务
	 */
	private MTimerTask mTimerTask;
	/** 请求code*/
	private String mRequestCode = null;
	/** 请求code2*/
	private String mRequestCode2 = null;
	/**
	 * Set only by a successful banner response; until then every onResume fetches the banner
	 * again.
	 */
	private boolean mGetBannerSuccess = false;
	/**
	 * Set when a list request was cancelled in onStop, so onResume loads the list again.
	 */
	private boolean mReloadListOnResume = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bbs_main);
		spf = new SharedPreferencesHelper(this);
		loginjson = spf.getValue("loginjson");
		((TextView) findViewById(R.id.titlelayout_title_tv)).setText("肝友圈");
		// The ListView is the pull target, and load-more is enabled so reaching the end calls
		// onLoadingMore.
		setRefreshView(R.id.content_lv);
		setLoadMoreEnbled(true);
		initData();
		initView();
    }

	private void initData() {
		// The first list load goes through the refresh state, as onResume and onActivityResult
		// also do, rather than calling requestBBSList directly.
		setRefreshing(true);
	}

	/**
	 * Needs mBBSListBean set; it is only called after a successful response.
	 */
	private void initViewWhenDataReady(){
		// Only runs from the success handler, so mBBSListBean is non-null here.
		mAdapter.setData(mBBSListBean.RESULT);
		mAdapter.notifyDataSetChanged();
	}
	
	private void initView() {
		findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
		
		mViewPager = (ViewPager) findViewById(R.id.mhome_vp);
		mPointRadioGroup = (RadioGroup) findViewById(R.id.mhome_point_rg);
		
		mRightBtn = (TextView)findViewById(R.id.titlelayout_right_btn);
		mRightBtn.setText("发帖");
		mRightBtn.setOnClickListener(this);
		mRightBtn.setVisibility(View.VISIBLE);

		//从缓存中获得最新banner
		String adjson = new SharedPreferencesHelper(context).getValue("bbs_banner_json");
		// The cached banner is drawn at once, and getBanner redraws it when fresh data arrives.
		if(!TextUtils.isEmpty(adjson)){
			NewsListBean newsListBean = new Gson().fromJson(adjson, NewsListBean.class);
			if(newsListBean != null){
				initViewPager(newsListBean);
			}
		}
		
		//列表
		mListView = (ListView) findViewById(R.id.content_lv);
		// The adapter starts with no data until the first list response.
		mAdapter = new New_AdapterBBSMain(this,null);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		
		searchEditText = (EditText) this.findViewById(R.id.circle_name_et);
		searchEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				// Each text change, including deleting back to empty, restarts from the first page
				// filtered by the new keyword.
				if(s != null){
					keyWord = s.toString() ;
					requestBBSList(true );
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}

			@Override
			public void afterTextChanged(Editable s) {}});

	}

	
	private void requestBBSList(boolean isRefresh){
		// The bean is created once and reused so the paging window survives between calls.
		// PATIENT_ID is fixed at creation, which is why login success sets mReqBean to null.
		if(mReqBean == null) {
			mReqBean = new ActivityBBSMain111024();
			mReqBean.OPERATE_TYPE = "111024";
			//-----圈子用户id(1)，非必填
			if(!TextUtils.isEmpty(loginjson)){
				mReqBean.PATIENT_ID = String.valueOf(CommonData.loginUser.PATIENT_ID);
			} else {
				mReqBean.PATIENT_ID = "";
			}

		}
		// Captures the bean and its current window before changing them, so the failure handlers
		// restore exactly this window. For example, 15/30 becomes 30/45 for a load-more, and a
		// failure puts it back to 15/30.
		final ActivityBBSMain111024 reqBean = mReqBean;
		final String prevBegin = mReqBean.BEGININDEX;
		final String prevSize = mReqBean.SIZE;
		if(isRefresh){
			// SIZE works as an end index: a refresh gives 0/15, and the next load-more asks for
			// 15/30.
			mReqBean.BEGININDEX = "0";
			mReqBean.SIZE = String.valueOf(Integer.parseInt(mReqBean.BEGININDEX)+15);
		}else{
			mReqBean.BEGININDEX = mReqBean.SIZE;
			mReqBean.SIZE = String.valueOf(Integer.parseInt(mReqBean.SIZE)+15);
		}
		
		// keyWord stays null until the search box first changes.
		mReqBean.KEYWORD = keyWord ;
		
		//提交服务器
		mRequestCode2 = AsynHttpRequest.httpPost(context,"http://api.example:8080/ganbos2/bas/ganbos/front/getInfo", mReqBean,
				BBSListBean.class, new JsonHttpRepSuccessListener<BBSListBean>() {

					@Override
					public void onRequsetSuccess(BBSListBean obj, String descript) {
						
						setRefreshing(false);
						setLoading(false);
						
						// Load-more adds the new page onto the old list and puts that list on the
						// new bean; a refresh replaces everything. Fields other than RESULT always
						// come from the latest response.
						if(!isRefresh){//加载更多
							ArrayList<BBSListBean.BBSBean> temp = null;
							if( mBBSListBean != null){
								temp = mBBSListBean.RESULT;
							}
							mBBSListBean = obj;
							if(temp != null){
								temp.addAll(obj.RESULT);
								mBBSListBean.RESULT = temp;
							}
						}else{
							mBBSListBean = obj;
						}
						
						initViewWhenDataReady();
						// Clearing the code tells onRefresh, onLoadingMore and onStop that no list
						// request is running.
						mRequestCode2 = null;
					}

					@Override
					public void onRequestFail(int status, String descript) {
						
						// A positive status shows the server's own description; otherwise a
						// generic message is shown.
						if(status > 0){
							Toast.makeText(context, descript, Toast.LENGTH_LONG).show();
						}else{
							Toast.makeText(context, R.string.global_http_rep_error3, Toast.LENGTH_LONG).show();
						}
						
						// Only load-more rolls back, because a refresh always uses the 0/15 window
						// anyway.
						if(!isRefresh){
							reqBean.BEGININDEX = prevBegin;
							reqBean.SIZE = prevSize;
						}
						setRefreshing(false);
						setLoading(false);
						mRequestCode2 = null;
					}
				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean isNoNet, int httpStatusCode,
							byte[] rawData, Map<String, String> httpHeaders) {
						
						// Network or HTTP errors show a generic message and get the same rollback
						// and indicator reset.
						Toast.makeText(context, R.string.global_http_rep_error, Toast.LENGTH_LONG).show();
						
						if(!isRefresh){
							reqBean.BEGININDEX = prevBegin;
							reqBean.SIZE = prevSize;
						}
						setRefreshing(false);
						setLoading(false);
						mRequestCode2 = null;
					}

				});
	}
	
	@Override
	protected void onRefresh() {
		// A refresh takes priority over a running load-more: its request is killed before the list
		// restarts at 0/15.
		if(isLoadingMore()){
			if(mRequestCode2!=null){
				AsynHttpRequest.killRequset(context, mRequestCode2);
			}
			setLoading(false);
		}
		requestBBSList(true);
	}
	
	@Override
	protected void onLoadingMore() {
		// Load-more likewise cancels a running refresh before asking for the next window.
		if(isRefreshing()){
			if(mRequestCode2!=null){
				AsynHttpRequest.killRequset(context, mRequestCode2);
			}
			setRefreshing(false);
		}
		requestBBSList(false);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// The banner request is killed. mGetBannerSuccess stays false, so onResume fetches it
		// again.
		if (mRequestCode != null) {
			AsynHttpRequest.killRequset(context, mRequestCode);
		}
		
		// A killed list request also clears both indicators and sets the flag that makes onResume
		// reload the list.
		if (mRequestCode2 != null) {
			AsynHttpRequest.killRequset(context, mRequestCode2);
			mRequestCode2 = null;
			setRefreshing(false);
			setLoading(false);
			mReloadListOnResume = true;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mRequestCode = null;
		mRequestCode2 = null;
		// Stops the timer and empties the handler queue so no pending banner advance touches views
		// after destruction.
		if (mNewsTimer != null) {
			mNewsTimer.cancel();
			mNewsTimer = null;
		}
		handler.removeCallbacksAndMessages(null);
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left_btn:{
			finish();
		}
			break;
		case R.id.titlelayout_right_btn:{
					// Logged-in users open the post editor with code 10; others go to login with
					// code 0. Both results are handled in onActivityResult.
					if(!TextUtils.isEmpty(loginjson)){
							Intent mIntent = new Intent(this,ActivityNewPost.class);
							startActivityForResult(mIntent,mRequestActivity);
					}else{
								startActivityForResult(new Intent(context, LoginActivity.class), 0);
							}

		}
			break;
		}
		
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Keeps retrying the banner on each resume until one fetch succeeds.
		if(!mGetBannerSuccess){
			getBanner();
		}
		if(mReloadListOnResume){
			mReloadListOnResume = false;
			setRefreshing(true);
		}
	}
	
	
	/**初始化ViewPager显示轮播图*/
	private void initViewPager(final NewsListBean newsListBean) {
		// Old dots are removed so the second call, with network data after cached data, does not
		// double them.
		mPointRadioGroup.removeAllViews();
		WindowManager wm = getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		// Banner height keeps a 640:232 ratio of screen width; a 1080 px screen gives 1080*232/640
		// = 391 px. Each dot is 25 px wide.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width,width * 232 / 640);
		RadioGroup.LayoutParams p = new RadioGroup.LayoutParams(25,ViewGroup.LayoutParams.WRAP_CONTENT);

		List<View> viewliList = new ArrayList<View>();
		for (final NewsListBean.NewsBean newsBean : newsListBean.RESULT) {
			
			ImageView rl = new ImageView(context);
			rl.setLayoutParams(params);
			// PICURL is a server path, so the host is prefixed.
			AsynImageRequest.loadImage(context, rl, "http://api.example:8080" + newsBean.PICURL);
			
			rl.setScaleType(ImageView.ScaleType.FIT_XY);
			rl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					 // Tapping a banner opens the ad detail with its ID, title, share URL and full
					 // image URL.
					 startActivity(new Intent(context, ActivityADDetail.class)
					 		.putExtra("record_id", newsBean.ID)
					 		.putExtra("content", newsBean.TITLE)
					 		.putExtra("shareUrl", newsBean.SHARE_URL)
					 		.putExtra("iconUrl", "http://api.example:8080" + newsBean.PICURL));
				}
			});
			viewliList.add(rl);

			//初始化导航小点
			RadioButton radioBtn = new RadioButton(context);
			radioBtn.setClickable(false);
			radioBtn.setBackgroundDrawable(null);
			radioBtn.setButtonDrawable(R.drawable.point_selector);
			mPointRadioGroup.addView(radioBtn, p);
		}
		/* 轮播显示 */
		ViewPagerAdapter adapter = new ViewPagerAdapter(viewliList);
		mViewPager.setAdapter(adapter);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
			
				// Any page change, swiped or automatic, updates the dot and index and restarts the
				// 5-second countdown, so a manual swipe delays the next automatic advance.
				mPointIndex = arg0;
				RadioButton radioButton = (RadioButton) mPointRadioGroup.getChildAt(arg0);
				radioButton.setChecked(true);
				//取消定时器，重新计时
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
			mPointRadioGroup.setVisibility(View.GONE);
		}else{
			mPointRadioGroup.setVisibility(View.VISIBLE);
			/* 默认选中点 */
			if(mPointIndex >= viewliList.size()){
				mPointIndex = 0;
			}
			((RadioButton) mPointRadioGroup.getChildAt(mPointIndex)).setChecked(true);
			//定时器开始执行
			purgeTimer();
			
		}

	}

	/*ViewPager适配器类*/
	public class ViewPagerAdapter extends PagerAdapter {

		/* 界面列表 */
		private List<View> views;

		/**
		 * Each banner ImageView is one page. Pages are added to and removed from the ViewPager
		 * container as it asks.
		 */
		public ViewPagerAdapter(List<View> views) {

			this.views = views;
		}

		/* 获得当前界面数 */
		public int getCount() {
			return views.size();
		}

		/* 获得当前界面对象 */
		public Object getItem(int position) {
			return views.get(position);
		}

		/* 判断是否由对象生成界面 */
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the view itself, so a plain equality check matches a page to
			// its object.
			return arg0.equals(arg1);
		}

		/* 销毁position位置的界面 */
		@Override
		public void destroyItem(View container, int position, Object object) {

			((ViewPager) container).removeView(views.get(position));
		}

		@Override
		public CharSequence getPageTitle(int position) {

			return "";
		}

		/* 初始化position位置的界面 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position));
			
			return views.get(position);
		}

	}
	

	/**
	 * 获取广告
	 */
	private void getBanner(){

		// Operation 031 with TYPE 13 asks for this screen's banner items.
		MNewsFragment032 bannerReqBean = new MNewsFragment032();
		bannerReqBean.OPERATE_TYPE = "031";
		bannerReqBean.TYPE = "13";

		mRequestCode = AsynHttpRequest.httpPost(context,
				"http://api.example:8080/ganbos2/bas/ganbos/front/getInfo", bannerReqBean, NewsListBean.class,
				new JsonHttpRepSuccessListener<NewsListBean>() {

					@Override
					public void onRequsetSuccess(NewsListBean obj,
							String descript) {
						// On success the banner JSON is cached for the next launch and the
						// carousel is rebuilt.
						mGetBannerSuccess = true;
						
						//将最新的banner缓存到xml文件中
						new SharedPreferencesHelper(context).putValue("bbs_banner_json", new Gson().toJson(obj));
						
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
	 * 计时器任务
	 */
	private class MTimerTask extends TimerTask {

		/**
		 * Runs on the Timer thread. It only moves the index and posts a message; the views change
		 * in the handler on the main thread.
		 */
		@Override
		public void run() {
			
			mPointIndex++;
			
			// Wraps after the last dot: with 3 dots, index 2 becomes 3 and then resets to 0.
			if(mPointIndex >= mPointRadioGroup.getChildCount()) {
				mPointIndex = 0;
			}
			Message msg = new Message();
			msg.what = mPointIndex;
			handler.sendMessage(msg);
		}
	}
	
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			// msg.what carries the page index chosen by MTimerTask.
			int i = msg.what;
			RadioButton radioButton = (RadioButton) mPointRadioGroup.getChildAt(i);
			radioButton.setChecked(true);
			mViewPager.setCurrentItem(i, true);
		};
	};
	
	/**
	 * 定时器管理
	 */
	private void purgeTimer() {
		
		// A TimerTask cannot be scheduled again once it has run or been cancelled, so the pending
		// one is cancelled and a fresh task is scheduled once on the shared Timer, which is
		// created the first time it is needed.
		if(mTimerTask != null) {
			mTimerTask.cancel();
		}
		
		mTimerTask = new MTimerTask();
		
		if(mNewsTimer == null) {
			mNewsTimer = new Timer();
		}
		mNewsTimer.schedule(mTimerTask, SCORLL_DELAY);
	}

	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
	        // A post returned with RESULT_OK reloads the list so the new post appears.
	        if(requestCode == mRequestActivity){//发帖页面返回值代码
	        	if(resultCode == RESULT_OK){
					setRefreshing(true);
	        	}
	        }else if(requestCode == 0){//登录页面返回值代码
				// After login, the login JSON is read again and the bean is dropped so PATIENT_ID
				// is rebuilt. A running load-more is then cancelled and the list is refreshed.
				if(resultCode == RESULT_OK){
					spf = new SharedPreferencesHelper(this);
					loginjson = spf.getValue("loginjson");
					mReqBean = null;
					
					if(isLoadingMore()){
						if(mRequestCode2!=null){
							AsynHttpRequest.killRequset(context, mRequestCode2);
						}
						setLoading(false);
					}
					requestBBSList(true);
				}
			}
		
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
		// Opening a post requires login; otherwise the login screen opens with code 0, and on
		// success the list refreshes.
		BBSListBean.BBSBean bean = (BBSListBean.BBSBean) arg0.getItemAtPosition(arg2);
		if(!TextUtils.isEmpty(loginjson)){
			startActivity(new Intent(this,ActivityBBSDetail.class)
					.putExtra(ActivityBBSDetail.POST_ID, bean.POST_ID)
					.putExtra(ActivityBBSDetail.SHARE_URL, bean.SHARE_URL)
					.putExtra(ActivityBBSDetail.HTML_URL, bean.HTML_URL)
					.putExtra(ActivityBBSDetail.TITLE, bean.POST_TITLE)
					.putExtra(ActivityBBSDetail.SHARE_PICURL, bean.SHARE_PICURL));
		}else{
			startActivityForResult(new Intent(this, LoginActivity.class), 0);
		}
	}
	

}
