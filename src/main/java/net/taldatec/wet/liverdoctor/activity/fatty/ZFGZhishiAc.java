/*
 * Shows two swipeable pages: a paged, category-filtered article list under an auto-rotating
 * banner, and a searchable list of foods. Each list is filled by a signed request through
 * AsynHttpRequest.httpPostZFG, whose callbacks replace or extend the list that backs its adapter.
 * The field check records which page is visible, and it decides which list the shared
 * pull-to-refresh listener reloads or extends. The top RadioGroup and the outer pager keep each
 * other in sync through onCheckedChanged and onPageSelected. The banner advances through a
 * one-shot TimerTask that posts to a main-thread Handler, and each banner page change re-arms that
 * task.
 */
package net.taldatec.wet.liverdoctor.activity.fatty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.adapter.FoodsAd;
import net.taldatec.wet.liverdoctor.activity.fatty.adapter.MsgAd;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.BannerBean;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.BannerBean.Banner;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.FoodBean;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.FoodBean.Food;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.MsgCenterBean;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.MsgCenterBean.MsgCenter;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.ZidianBean;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.ZidianBean.Zidian;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Banner1014;
import net.taldatec.wet.liverdoctor.activity.fatty.req.FoodList1023;
import net.taldatec.wet.liverdoctor.activity.fatty.req.MsgCenter1013;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Zidian1063;
import net.taldatec.wet.liverdoctor.adapter.MyPagerAdapter;
import net.taldatec.wet.liverdoctor.adapter.ViewPagerAdapter;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.transformer.DepthPageTransformer;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.util.Utils;
import net.taldatec.wet.liverdoctor.view.BannerViewPager;
import net.taldatec.wet.liverdoctor.view.NoMovePager;
import net.taldatec.wet.liverdoctor.view.XListView;
import net.taldatec.wet.liverdoctor.view.XListView.IXListViewListener;

/**
 * Acts as the page listener for the outer pager and as the checked listener for the top tab group;
 * both callbacks converge on the same tab state.
 */
@SuppressLint("ResourceAsColor") public class ZFGZhishiAc extends BaseActivity implements
		OnPageChangeListener,OnCheckedChangeListener {
	private MyPagerAdapter pagerAdapter;// 适配器
	private View vZhishi;// ViewPager+知识的布局
	private View vChengfen;// ViewPager+成分的布局
	private EditText etSearch;
	private MsgAd adMsg;
	private XListView lvZhishi, lvFood;
	private NoMovePager pager;
	private BannerViewPager vpBanner;
	private RadioGroup rgBannerIndex;
	private Timer mNewsTimer;
	/**
	 * Delay in milliseconds before the banner moves on by one page.
	 */
	private static final long SCORLL_DELAY = 3000;

	/**
	 * Current banner page. The banner's page listener writes it and MTimerTask reads it to choose
	 * the next page.
	 */
	private int mPointIndex = 0;
	private List<MsgCenter> list = new ArrayList<MsgCenter>();
	/**
	 * Page number of the knowledge list, sent as BEGIN; page 1 replaces the list contents and
	 * higher pages append to them.
	 */
	private int index = 1;
	private List<Food> list2 = new ArrayList<Food>();
	/**
	 * Search text sent as NAME with every food request. It is replaced only when the user submits
	 * the search field.
	 */
	private String name = "";
	private int index2=1;
	private TimerTask mTimerTask;
	private FoodsAd afFood;
	/**
	 * 0 while the knowledge page is shown and 1 while the food page is shown; set in
	 * onPageSelected and onKeyDown.
	 */
	private int check = 0;
	/**
	 * Category value sent with knowledge requests; a menu callback sets it from the checked
	 * category button.
	 */
	private String tag = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_zfg_zhishi);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The knowledge list reloads on every resume from the first page, not only on
		// first creation.
		index = 1;
		getZhishi();

	}
	/**
	 * Page order matters: viewList index 0 is the knowledge view and index 1 the food view, which
	 * is what the position cases in onPageSelected and the setCurrentItem calls in
	 * onCheckedChanged assume.
	 */
	void initView() {
		pager = (NoMovePager) findViewById(R.id.vp_zhishi);
		pager.setOnPageChangeListener(this);
		pager.setNoScroll(false);
		pager.setPageTransformer(true, new DepthPageTransformer());
		pagerAdapter = new MyPagerAdapter();
		vZhishi = LayoutInflater.from(this).inflate(R.layout.layout_zhishi,
				null);
		vChengfen = LayoutInflater.from(this).inflate(R.layout.layout_chengfen,
				null);
		pagerAdapter.viewList.add(vZhishi);
		pagerAdapter.viewList.add(vChengfen);
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(0);
		vZhishi.performClick();
		RadioGroup group = (RadioGroup) findViewById(R.id.rg_check);
		group.setOnCheckedChangeListener(this);
		((RadioButton) findViewById(R.id.tv_zhishi)).setTextSize(20);
		((RadioButton) findViewById(R.id.tv_chengfen)).setTextSize(14);
		// Both lists and their adapters are built before any request goes out, because the request
		// callbacks write to lvZhishi, lvFood, rgBannerIndex and the adapters.
		initZhishi();
		initFood();
		getMenu();
		getBanner();
		getFood();
	}

	void initZhishi() {
		// The banner becomes a header row of the knowledge list, sized screen width by half that
		// width, e.g. 1080 wide gives 540 tall.
		View v = getLayoutInflater().inflate(R.layout.v_banner, null);
		((RelativeLayout) v.findViewById(R.id.rl_banner))
				.setLayoutParams(new LinearLayout.LayoutParams(Utils.getScreenWidth(this), Utils.getScreenWidth(this) / 2));
		vpBanner = (BannerViewPager) v.findViewById(R.id.vp_banner);
		vpBanner.setNestedpParent((ViewGroup) vpBanner.getParent());
		rgBannerIndex = (RadioGroup) v.findViewById(R.id.rg_banner_index);

		lvZhishi = (XListView) vZhishi.findViewById(R.id.lv_zhishi);
		lvZhishi.addHeaderView(v);
		// Both lists use the same empty-state view from the activity layout.
		lvZhishi.setEmptyView(findViewById(R.id.tv_msg_no_data));
		lvZhishi.setPullRefreshEnable(true);
		// Load-more stays off until getZhishi receives a full page of 10.
		lvZhishi.setPullLoadEnable(false);
		lvZhishi.setXListViewListener(listViewListener);
		lvZhishi.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
									int position, long arg3) {
				// Position is offset by two: XListView's refresh header is row 0 and the banner
				// row 1, so a tap on item 3 at row 4 reads list.get(2).
				MsgCenter msgInfomBean = list.get(position - 2);
				startActivity(new Intent(ZFGZhishiAc.this, ZFGZhishiDetailAc.class)
						.putExtra("url", msgInfomBean.url)
						.putExtra("share", msgInfomBean.shareurl)
						.putExtra("id", msgInfomBean.id));

			}
		});
		// The adapter holds the same list instance that getZhishi clears and fills, so
		// notifyDataSetChanged is enough to show new rows.
		adMsg = new MsgAd(this, list);
		lvZhishi.setAdapter(adMsg);

	}

	void initFood() {
		etSearch = (EditText) vChengfen.findViewById(R.id.et_news_search);
		etSearch.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
										  KeyEvent event) {
				// Only the keyboard's search action is handled here; returning false for other
				// actions leaves them to default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager)
							etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					name = etSearch.getText().toString();
					StringBuffer sb = new StringBuffer();

					if (!TextUtils.isEmpty(name)) {
						sb.append(name);
					}
					// Resets to page 1 so the results for the new search replace the old rows
					// instead of being appended to them.
					index2=1;
					getFood();
					return true;
				}
				return false;
			}
		});
		lvFood = (XListView) vChengfen.findViewById(R.id.lv_food);
		lvFood.setEmptyView(findViewById(R.id.tv_msg_no_data));
		lvFood.setPullRefreshEnable(true);
		lvFood.setPullLoadEnable(false);
		lvFood.setXListViewListener(listViewListener);
		lvFood.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
									int position, long arg3) {
				// Only XListView's refresh header is above these rows: row n is list2 entry n-1.
				Food foodInfomBean = list2.get(position - 1);
				startActivity(new Intent(ZFGZhishiAc.this,
						FoodDetailAc.class).putExtra("id",
						foodInfomBean.id));
			}
		});
		// As with adMsg, afFood shares list2 with getFood, which mutates it in place.
		afFood = new FoodsAd(this, list2);
		lvFood.setAdapter(afFood);
	}

	/**
	 * Loads the article categories (TYPE 29) and adds a synthetic first entry "全部" with value 0.
	 * It builds one radio button per entry, using the entry value as the view id. Checking a
	 * button maps the id back to its entry: the first entry clears tag and any other sets tag to
	 * its value, and then page 1 is reloaded. Example: entries [全部/0, A/5]; checking id 5 sets tag
	 * "5", index 1, and calls getZhishi.
	 */
	public void getMenu() {
		ArrayList<ZidianBean.Zidian> ability = new ArrayList<ZidianBean.Zidian>();
		Zidian1063 req = new Zidian1063();
		req.OPERATE_TYPE = "1063";
		req.TYPE = "29";
		req.SIGN = getSign(req);
		AsynHttpRequest.httpPostZFG(false, ZFGZhishiAc.this, req,
				ZidianBean.class,
				new JsonHttpRepSuccessListener<ZidianBean>() {

					@Override
					public void onRequsetSuccess(final ZidianBean bean,
												 String msg) {
						Zidian d1 = new Zidian();
						d1.name = "全部";
						d1.value = "0";
						// Inserting at position 0 makes the synthetic entry the first button,
						// which is the one checked below.
						bean.RESULT.add(0, d1);
						RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(0,
								Utils.dip2px(ZFGZhishiAc.this, 40), 1);

						for (int i = 0; i < bean.RESULT.size(); i++) {
							Zidian menu = bean.RESULT.get(i);
							RadioButton mb = (RadioButton) getLayoutInflater()
									.inflate(R.layout.layout_radiobutton, null);
							// Each value must be numeric text; otherwise Integer.parseInt throws
							// NumberFormatException here and again in the listener.
							mb.setId(Integer.parseInt(menu.value));
							mb.setText(menu.name);
							if (i == 0) {
								// The first button is checked before it joins the group and before
								// any listener is set, so building the menu does not start an
								// extra reload.
								mb.setChecked(true);
							}
							((RadioGroup) vZhishi
									.findViewById(R.id.rg_news_type))
									.addView(mb, params);

							((RadioGroup) vZhishi
									.findViewById(R.id.rg_news_type))
									.setOnCheckedChangeListener(new OnCheckedChangeListener() {

										@Override
										public void onCheckedChanged(
												RadioGroup arg0, int checkId) {
											for (int i = 0; i < bean.RESULT
													.size(); i++) {
												if ((checkId) == Integer
														.parseInt(bean.RESULT
																.get(i).value)) {
													if (i==0){
														tag = "";
													}else {
														tag = bean.RESULT.get(i).value;
													}
													index = 1;
													getZhishi();
												}
											}
										}
									});
						}

					}

					@Override
					public void onRequestFail(int code, String msg) {

					}
				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean canRetry, int retryTime,
										byte[] result, Map<String, String> responseHeaders) {

					}
				});
	}

	void getBanner() {
		Banner1014 req = new Banner1014();
		req.OPERATE_TYPE = "1014";
		// The user id and token are read from the shared preferences in spForAll, with an empty
		// string as the default.
		req.UID = spForAll.getString("id", "");
		req.TOKEN = spForAll.getString("token", "");
		req.TYPE = "4";
		req.SIGN = getSign(req);

		AsynHttpRequest.httpPostZFG(true, ZFGZhishiAc.this, req,
				BannerBean.class,
				new JsonHttpRepSuccessListener<BannerBean>() {

					@Override
					public void onRequsetSuccess(BannerBean bean, String msg) {
						showBanner(bean);
					}

					@Override
					public void onRequestFail(int code, String msg) {
						ToastUtil.showShortToast(ZFGZhishiAc.this, msg);
					}
				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean canRetry, int retryTime,
										byte[] result, Map<String, String> responseHeaders) {
						ToastUtil.showShortToast(ZFGZhishiAc.this,
								"没有网络，操作失败");
					}
				});
	}

	/**
	 * Builds one full-width image page and one indicator dot per banner entry. A tap on an image
	 * opens ZFGWebDetailAc with the entry's url and id.
	 */
	void showBanner(BannerBean bean) {
		rgBannerIndex.removeAllViews();
		int deviceWidth = getWindowManager().getDefaultDisplay().getWidth();
		// Height keeps a 640:282 ratio with integer division, e.g. a width of 1080 gives
		// 1080*282/640 = 475.
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(deviceWidth,
				deviceWidth * 282 / 640);

		// Each indicator dot is 40 px wide.
		RadioGroup.LayoutParams rb = new RadioGroup.LayoutParams(40, RadioGroup.LayoutParams.WRAP_CONTENT);
		List<View> viewList = new ArrayList<View>();
		for (int i = 0; i < bean.RESULT.size(); i++) {
			final Banner item = bean.RESULT.get(i);
			ImageView image = new ImageView(this);
			image.setLayoutParams(lp);
			LoadImage.loadImageZFG(this, item.path, image);
			image.setScaleType(ScaleType.FIT_XY);
			image.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					startActivity(new Intent(ZFGZhishiAc.this,
							ZFGWebDetailAc.class)
							.putExtra("url",item.url).putExtra("share", item.url).putExtra("id", item.id));

				}
			});
			viewList.add(image);
			RadioButton imgPoint = new RadioButton(this);
			imgPoint.setClickable(false);
			imgPoint.setBackgroundDrawable(null);
			imgPoint.setButtonDrawable(R.drawable.point_selector);
			rgBannerIndex.addView(imgPoint, rb);

			ViewPagerAdapter imgAdapter = new ViewPagerAdapter(viewList);
			vpBanner.setAdapter(imgAdapter);
			vpBanner.setOnPageChangeListener(new OnPageChangeListener() {

				@Override
				public void onPageSelected(int arg0) {
					// Whether the user swipes or the timer turns the page, the matching dot is
					// checked and the timer is re-armed, so the next automatic step comes
					// SCORLL_DELAY after this one.
					mPointIndex = arg0;
					((RadioButton) rgBannerIndex.getChildAt(arg0))
							.setChecked(true);
					purgeTimer();
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
			if (viewList.size() == 0) {
				rgBannerIndex.setVisibility(View.GONE);
			} else {
				// Checks the dot for the remembered page and starts the rotation countdown.
				rgBannerIndex.setVisibility(View.VISIBLE);
				((RadioButton) rgBannerIndex.getChildAt(mPointIndex))
						.setChecked(true);
				purgeTimer();
			}
		}
	}

	/**
	 * Requests page index of 10 articles of TYPE 1, filtered by tag and signed with the user's id
	 * and token. A result shorter than 10 turns load-more off; a full page turns it on, so that
	 * onLoadMore can fetch index 2 and append it.
	 */
	void getZhishi() {
		MsgCenter1013 req = new MsgCenter1013();
		req.OPERATE_TYPE = "1013";
		req.TYPE = "1";
		req.SIZE = "10";
		req.BEGIN = "" + index;
		req.UID = spForAll.getString("id", "");
		req.TOKEN = spForAll.getString("token", "");
		req.tag = tag;
		req.SIGN = getSign(req);
		AsynHttpRequest.httpPostZFG(true, ZFGZhishiAc.this, req,
				MsgCenterBean.class,
				new JsonHttpRepSuccessListener<MsgCenterBean>() {

					@Override
					public void onRequsetSuccess(MsgCenterBean bean, String msg) {
						// The refresh and load-more indicators are stopped on success, on server
						// failure and on network error alike, so the list never stays in a loading
						// state.
						lvZhishi.stopRefresh();
						lvZhishi.stopLoadMore();
						if (bean.RESULT.size() < 10)
							lvZhishi.setPullLoadEnable(false);
						else
							lvZhishi.setPullLoadEnable(true);
						// Only page 1 clears old rows, so a pull-to-refresh or a new category
						// replaces the list while later pages extend it.
						if (index == 1)
							list.clear();
						list.addAll(bean.RESULT);
						adMsg.notifyDataSetChanged();
					}

					@Override
					public void onRequestFail(int code, String msg) {
						lvZhishi.stopRefresh();
						lvZhishi.stopLoadMore();
						ToastUtil.showShortToast(ZFGZhishiAc.this, msg);
					}
				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean canRetry, int retryTime,
										byte[] result, Map<String, String> responseHeaders) {
						lvZhishi.stopRefresh();
						lvZhishi.stopLoadMore();
						ToastUtil.showShortToast(ZFGZhishiAc.this,
								"没有网络，操作失败");
					}
				});
	}

	/**
	 * Requests page index2 of foods with SIZE 20 for the current search name. Page 1 clears list2
	 * and every page appends its results.
	 */
	void getFood() {
		FoodList1023 req = new FoodList1023();
		req.OPERATE_TYPE = "1023";
		req.NAME = name;
		req.SIZE = "20";
		req.BEGIN = "" + index2;
		req.SIGN = getSign(req);

		AsynHttpRequest.httpPostZFG(true, ZFGZhishiAc.this, req,
				FoodBean.class,
				new JsonHttpRepSuccessListener<FoodBean>() {

					@Override
					public void onRequsetSuccess(FoodBean bean, String msg) {
						// Any empty result shows the "not found" toast, including an empty later
						// page.
						if (bean.RESULT.size() == 0) {
							ToastUtil.showShortToast(ZFGZhishiAc.this,
									"未找到对应食物信息");
						}
						lvFood.stopRefresh();
						lvFood.stopLoadMore();
						if (index2 == 1)
							list2.clear();
						// Load-more is enabled only when this page returned at least 10 foods.
						if (bean.RESULT.size() < 10)
							lvFood.setPullLoadEnable(false);
						else
							lvFood.setPullLoadEnable(true);
						list2.addAll(bean.RESULT);
						afFood.notifyDataSetChanged();

					}

					@Override
					public void onRequestFail(int code, String msg) {
						lvFood.stopRefresh();
						lvFood.stopLoadMore();
						ToastUtil.showShortToast(ZFGZhishiAc.this, msg);
					}
				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean canRetry, int retryTime,
										byte[] result, Map<String, String> responseHeaders) {
						lvFood.stopRefresh();
						lvFood.stopLoadMore();
						ToastUtil.showShortToast(ZFGZhishiAc.this,
								"没有网络，操作失败");
					}
				});
	}

	/**
	 * One listener drives both lists and branches on check, not on the list that fired. Example:
	 * while check is 1, a pull on either list resets index2 to 1 and reloads the foods.
	 */
	IXListViewListener listViewListener = new IXListViewListener() {

		@Override
		public void onRefresh() {
			if (check == 0) {
				index = 1;
				getZhishi();
			} else {
				index2 = 1;
				getFood();

			}
		}

		@Override
		public void onLoadMore() {
			if (check == 0) {
				index++;
				getZhishi();
			} else {
				index2++;
				getFood();

			}
		}
	};

	/**
	 * Runs on the Timer's background thread. It advances the banner index, wrapping to 0 once the
	 * index reaches the dot count (with 3 dots, index 2 goes to 0), and sends the new index to the
	 * Handler, which changes the views.
	 */
	private class MTimerTask extends TimerTask {
		@Override
		public void run() {
			mPointIndex++;
			if (mPointIndex >= rgBannerIndex.getChildCount()) {
				mPointIndex = 0;
			}

			Message msg = new Message();
			msg.what = mPointIndex;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Cancels any pending step and schedules a new one-shot task. The rotation continues because
	 * the Handler's page change fires onPageSelected, which calls this method again. The Timer is
	 * created on first use and then reused.
	 */
	private void purgeTimer() {
		if (mTimerTask != null)
			mTimerTask.cancel();
		mTimerTask = new MTimerTask();
		if (mNewsTimer == null) {
			mNewsTimer = new Timer();
		}
		// 实现广告轮播
		mNewsTimer.schedule(mTimerTask, SCORLL_DELAY);// 三秒后切换到下一张
	}

	/**
	 * Runs on the main thread: it checks the dot for the page number carried in msg.what and
	 * scrolls the banner to that page with animation.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			((RadioButton) rgBannerIndex.getChildAt(what)).setChecked(true);
			vpBanner.setCurrentItem(what, true);

		}
	};

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/**
	 * Keeps the tab buttons, text sizes and check in step with the visible page. It also shows the
	 * bottom radio group of ZFGMainAc.instance on the knowledge page and hides it on the food
	 * page.
	 */
	@Override
	public void onPageSelected(int position) {
		switch (position) {
			case 0:
				check = 0;
				((RadioButton)findViewById(R.id.tv_zhishi)).setChecked(true);
				((RadioButton)findViewById(R.id.tv_zhishi)).setTextSize(20);
				((RadioButton)findViewById(R.id.tv_chengfen)).setTextSize(14);

				ZFGMainAc.instance.radioderGroup.setVisibility(View.VISIBLE);
				pager.getCurrentItem();
				vZhishi.performClick();
				break;
			case 1:
				check = 1;
				((RadioButton)findViewById(R.id.tv_chengfen)).setChecked(true);
				((RadioButton)findViewById(R.id.tv_zhishi)).setTextSize(14);
				((RadioButton)findViewById(R.id.tv_chengfen)).setTextSize(20);

				ZFGMainAc.instance.radioderGroup.setVisibility(View.GONE);
				pager.getCurrentItem();
				vChengfen.performClick();
				break;
			default:
				break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	/**
	 * Turns a tab tap into a page change; setCurrentItem then fires onPageSelected, which updates
	 * check and the text sizes.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
			case R.id.tv_chengfen:
				pager.setCurrentItem(1);
				vChengfen.performClick();
				break;
			case R.id.tv_zhishi:
				pager.setCurrentItem(0);
				vZhishi.performClick();
				break;

		}
	}

	/**
	 * On the food page, Back restores the knowledge tab and consumes the event. Checking tv_zhishi
	 * also fires onCheckedChanged, which moves the pager to page 0. On the knowledge page, Back
	 * finishes the activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (pager.getCurrentItem() == 1) {
				check = 0;
				((RadioButton)findViewById(R.id.tv_zhishi)).setChecked(true);
				((RadioButton)findViewById(R.id.tv_zhishi)).setTextSize(20);
				((RadioButton)findViewById(R.id.tv_chengfen)).setTextSize(14);

				ZFGMainAc.instance.radioderGroup.setVisibility(View.VISIBLE);
				pager.getCurrentItem();
				vZhishi.performClick();
				return true;
			} else {

				// After finish the event still reaches super.onKeyDown below.
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
