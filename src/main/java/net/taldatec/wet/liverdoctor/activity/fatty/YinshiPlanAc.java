/*
 * Shows a paged list of diet plans under a header that holds an auto-advancing banner carousel and
 * a category radio group. onCreate builds the header and list, then requests the first page of
 * plans and the banner entries. Pull-to-refresh, load-more and category changes all change the
 * shared page counter index and call getData, whose success handler either rebuilds or extends
 * list. The carousel shares mPointIndex between the pager's page listener and a one-shot timer
 * task, which posts the next position to a main-thread Handler so the pager and its dots change on
 * the UI thread.
 */
package net.taldatec.wet.liverdoctor.activity.fatty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.adapter.PlanAd;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.BannerBean;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.PlanBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Banner1014;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Plan1080;
import net.taldatec.wet.liverdoctor.adapter.ViewPagerAdapter;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.util.Utils;
import net.taldatec.wet.liverdoctor.view.BannerViewPager;
import net.taldatec.wet.liverdoctor.view.XListView;

public class YinshiPlanAc extends BaseActivity
{
	/**
	 * Milliseconds the carousel waits before advancing; every reschedule starts this wait again.
	 */
	private static final long SCORLL_DELAY = 3000;
	/**
	 * Current banner page and checked dot, written by the page listener on the UI thread and by
	 * the timer task on the timer thread.
	 */
	private int mPointIndex = 0;
	private Timer mNewsTimer;
	private TimerTask mTimerTask;
	private BannerViewPager vpBanner;
	private RadioGroup rgBannerIndex;
	private XListView lvPlan;
	
	/**
	 * Backing data shared with the adapter: on page 1 the recommended entries come first, then the
	 * regular results.
	 */
	private List<PlanBean.Plan> list = new ArrayList<PlanBean.Plan>();
	/**
	 * Category sent as TYPE; empty requests all categories, and the radio group sets the others.
	 */
	private String type = "";
	private PlanAd adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_yinshi_plan);
		backs();
		setTitle("饮食计划");
		
		initView();
		getData();
		getBanner();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (mNewsTimer != null)
		{
			mNewsTimer.cancel();
			mNewsTimer = null;
		}
		// Drops queued scroll messages so the handler cannot change views after the activity is
		// destroyed.
		handler.removeCallbacksAndMessages(null);
	}
	
	void initView()
	{
		View head = getLayoutInflater().inflate(R.layout.v_banner_yinshi, null);
		RelativeLayout rlbanner = (RelativeLayout) head.findViewById(R.id.rl_banner);
		// Banner container height is half the screen width, e.g. a 1080 px wide screen gives 540
		// px.
		rlbanner.setLayoutParams(new LinearLayout.LayoutParams(Utils.getScreenWidth(this), Utils.getScreenWidth(this) / 2));
		vpBanner = (BannerViewPager) head.findViewById(R.id.vp_banner); // 获取viewpager引用
		vpBanner.setNestedpParent((ViewGroup) vpBanner.getParent());
		rgBannerIndex = (RadioGroup) head.findViewById(R.id.rg_banner_index);
		
		RadioGroup rgPlan = (RadioGroup) head.findViewById(R.id.rg_plan);
		rgPlan.setOnCheckedChangeListener(onCheckedChangeListener);
		
		lvPlan = (XListView) findViewById(R.id.lv_plan);
		// The header is added before setAdapter, which older ListView versions require.
		lvPlan.addHeaderView(head);
		lvPlan.setXListViewListener(listViewListener);
		lvPlan.setPullRefreshEnable(true);
		// Load-more stays off until onLoad sees a full page of 10.
		lvPlan.setPullLoadEnable(false);
		lvPlan.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The click position also counts the list's header rows, so two is subtracted to
				// index into list; position 2 maps to the first plan.
				PlanBean.Plan plan = list.get(position - 2);
				startActivityForResult(new Intent(YinshiPlanAc.this, PlanDetailAc.class).putExtra("id", plan.id), 6);
			}
		});
		adapter = new PlanAd(this, list);
		lvPlan.setAdapter(adapter);
	}
	
	void getBanner()
	{
		Banner1014 httpInfo = new Banner1014();
		httpInfo.OPERATE_TYPE = "1014";
		httpInfo.UID = spForAll.getString("id", "");
		httpInfo.TOKEN = spForAll.getString("token", "");
		httpInfo.TYPE = "2";
		
		// The signature is computed only once every other request field has been filled in.
		httpInfo.SIGN = getSign(httpInfo);
		
		AsynHttpRequest.httpPostZFG(true, this, httpInfo, BannerBean.class, new JsonHttpRepSuccessListener<BannerBean>()
		{
			
			@Override
			public void onRequsetSuccess(BannerBean entity, String op)
			{
				showBanner(entity);
			}
			
			@Override
			public void onRequestFail(int resultCode, String rspDesc)
			{
				ToastUtil.showShortToast(YinshiPlanAc.this, rspDesc);
			}
		}, new JsonHttpRepFailListener()
		{
			public void onError(boolean isUpdate, int errorNo, byte[] errorData, Map<String, String> responseHeaders)
			{
				ToastUtil.showShortToast(YinshiPlanAc.this, "没有网络，操作失败");
			}
		});
	}
	
	void getData()
	{
		Plan1080 httpInfo = new Plan1080();
		httpInfo.OPERATE_TYPE = "1080";
		httpInfo.UID = spForAll.getString("id", "");
		httpInfo.TOKEN = spForAll.getString("token", "");
		// Page size 10 matches the threshold in onLoad; BEGIN carries the page number, not an item
		// offset.
		httpInfo.SIZE = "10";
		httpInfo.BEGIN = index + "";
		httpInfo.TYPE = type;
		
		httpInfo.SIGN = getSign(httpInfo);
		
		AsynHttpRequest.httpPostZFG(true, this, httpInfo, PlanBean.class, new JsonHttpRepSuccessListener<PlanBean>()
		{
			
			@Override
			public void onRequsetSuccess(PlanBean entity, String op)
			{
				// Only the size of RESULT decides whether load-more is enabled; recommended
				// entries are not counted.
				onLoad(entity.RESULT.size());
				// Page 1 replaces the whole list, and adapter.size records how many leading rows
				// are recommended; later pages only append RESULT.
				if (index == 1)
				{
					adapter.size = entity.TUIJIAN.size();
					list.clear();
					list.addAll(entity.TUIJIAN);
				}
				list.addAll(entity.RESULT);
				adapter.notifyDataSetChanged();
			}
			
			@Override
			public void onRequestFail(int resultCode, String rspDesc)
			{
				onLoadFail();
				ToastUtil.showShortToast(YinshiPlanAc.this, rspDesc);
			}
		}, new JsonHttpRepFailListener()
		{
			public void onError(boolean isUpdate, int errorNo, byte[] errorData, Map<String, String> responseHeaders)
			{
				onLoadFail();
				ToastUtil.showShortToast(YinshiPlanAc.this, "没有网络，操作失败");
			}
		});
	}
	
	private void onLoadFail()
	{
		lvPlan.stopRefresh();
		lvPlan.stopLoadMore();
		// Undoes the increment from onLoadMore: a failed request for page 3 sets index back to 2,
		// so the next pull asks for page 3 again. Page 1 is never decremented.
		if (index > 1)
		{
			index--;
		}
	}
	
	void showBanner(BannerBean bean)
	{
		// Clears the dots from any earlier banner response so repeated calls do not accumulate
		// them.
		rgBannerIndex.removeAllViews();
		
		int width = getWindowManager().getDefaultDisplay().getWidth();
		// Image height keeps a 282:640 ratio, e.g. width 720 gives 720*282/640 = 317 px after
		// integer division.
		final ViewGroup.LayoutParams par = new ViewGroup.LayoutParams(width, width * 282 / 640);
		RadioGroup.LayoutParams par2 = new RadioGroup.LayoutParams(40, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		ArrayList<View> picList = new ArrayList<View>();
		for (int i = 0; i < bean.RESULT.size(); i++)
		{
			final BannerBean.Banner item = bean.RESULT.get(i);
			
			// Each banner entry produces one pager image and one dot, both at the same index.
			ImageView iv = new ImageView(this);
			iv.setLayoutParams(par);
			LoadImage.loadImageZFG(this, item.path, iv);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			iv.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					startActivity(new Intent(YinshiPlanAc.this, ZFGWebDetailAc.class)
							.putExtra("url", item.url).putExtra("share", item.url).putExtra("id", item.id));
				}
			});
			
			picList.add(iv);
			
			RadioButton checkbox = new RadioButton(this);
			// Dots are display only; they follow the pager and ignore taps.
			checkbox.setClickable(false);
			checkbox.setBackgroundDrawable(null);
			checkbox.setButtonDrawable(R.drawable.point_selector);
			rgBannerIndex.addView(checkbox, par2);
			
			// The adapter is rebuilt on every pass with the images collected so far, so after the
			// last pass the pager shows all of them.
			ViewPagerAdapter bannerAdapter = new ViewPagerAdapter(picList);
			vpBanner.setAdapter(bannerAdapter);
			vpBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
			{
				@Override
				public void onPageSelected(int position)
				{
					mPointIndex = position;
					((RadioButton) rgBannerIndex.getChildAt(mPointIndex)).setChecked(true);
					// Any page change, whether swiped or automatic, restarts the three-second
					// wait.
					purgeTimer();
				}
				
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2)
				{
				}
				
				@Override
				public void onPageScrollStateChanged(int arg0)
				{
				}
			});
			if (picList.size() == 0)
			{
				rgBannerIndex.setVisibility(View.GONE);
			}
			else
			{
				// Shows the dots, checks the one for the current page and starts the auto-scroll
				// wait.
				rgBannerIndex.setVisibility(View.VISIBLE);
				
				((RadioButton) rgBannerIndex.getChildAt(mPointIndex)).setChecked(true);
				purgeTimer();
			}
		}
		
	}
	
	/**
	 * 轮询
	 */
	private void purgeTimer()
	{
		// A cancelled TimerTask cannot be scheduled again, so the old one is cancelled and a new
		// one is created, leaving only one advance pending.
		if (mTimerTask != null)
		{
			mTimerTask.cancel();
		}
		mTimerTask = new MTimerTask();
		if (mNewsTimer == null)
		{
			mNewsTimer = new Timer();
		}
		// The schedule fires once; the next advance comes from onPageSelected after the handler
		// moves the pager. With a single banner the index wraps to the same page, no page change
		// fires, and scrolling stops.
		mNewsTimer.schedule(mTimerTask, SCORLL_DELAY);
	}
	
	private class MTimerTask extends TimerTask
	{
		@Override
		public void run()
		{
			// Wraps past the last dot, e.g. with 3 banners the index goes 2 to 3 and then back to
			// 0.
			mPointIndex++;
			if (mPointIndex >= rgBannerIndex.getChildCount())
			{
				mPointIndex = 0;
			}
			// This runs on the timer thread, so the new position is handed to the handler instead
			// of touching views here.
			Message message = new Message();
			message.what = mPointIndex;
			handler.sendMessage(message);
		}
	}
	
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(android.os.Message msg)
		{
			// msg.what carries the target page index chosen by the timer task.
			int current = msg.what;
			((RadioButton) rgBannerIndex.getChildAt(current)).setChecked(true);
			vpBanner.setCurrentItem(current, true);
		};
	};
	
	/**
	 * Page number for getData; 1 is the first page and makes the success handler rebuild the list.
	 */
	private int index = 1;
	XListView.IXListViewListener listViewListener = new XListView.IXListViewListener()
	{
		@Override
		public void onRefresh()
		{
			index = 1;
			getData();
		}
		
		@Override
		public void onLoadMore()
		{
			// Incremented before the request; onLoadFail restores it if the request fails.
			index = index + 1;
			getData();
		}
	};
	
	void onLoad(int size)
	{
		lvPlan.stopRefresh();
		lvPlan.stopLoadMore();
		
		// A short page marks the end, e.g. 7 results turn load-more off, while exactly 10 leave it
		// on.
		if (size < 10)
		{
			lvPlan.setPullLoadEnable(false);
		}
		else
		{
			lvPlan.setPullLoadEnable(true);
		}
	}
	
	RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener()
	{
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId)
		{
			// Every category change goes back to page 1 before the request is sent.
			index = 1;
			switch (checkedId)
			{
				case R.id.rb_all:
					// Switching category re-requests from page 1, so the list is rebuilt for the
					// new category.
					type = "";
					getData();
					break;
				case R.id.rb_jianzhi:
					type = "1";
					getData();
					break;
				case R.id.rb_zhifanggan:
					type = "2";
					getData();
					break;
				case R.id.rb_yangsheng:
					type = "3";
					getData();
					break;
			}
		}
	};
}
