/*
 * Runs the consultation home screen, filling it from several server requests and sending taps to
 * other activities. onCreate wires the views, then requests the first banner set, the second
 * banner set, the unread-message count and the doctor list, which each fill their views when the
 * response arrives. onResume reloads the answered-question list and the status fields in the
 * shared Data holder each time the screen comes back. Each carousel has a row of dots, a one-shot
 * Timer task and a main-thread Handler. The task picks the next index, the Handler moves the
 * pager, and the page change schedules the next task. The index fields are written both by the
 * timer thread and by page callbacks on the main thread.
 */
package net.taldatec.wet.liverdoctor.activity.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldenex.sdk.stats.MobileAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.archives.CaseLogAc;
import net.taldatec.wet.liverdoctor.activity.circle.CircleDetailAc;
import net.taldatec.wet.liverdoctor.activity.docmsg.DocInfoAc;
import net.taldatec.wet.liverdoctor.activity.fatty.ZFGMainAc;
import net.taldatec.wet.liverdoctor.activity.fatty.basic.BasicSexAc;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.ZFGStatusBean;
import net.taldatec.wet.liverdoctor.activity.inquiry.JiedaListAc;
import net.taldatec.wet.liverdoctor.activity.inquiry.MFreeQuestionDetailActivity;
import net.taldatec.wet.liverdoctor.activity.inquiry.ShoppingAc;
import net.taldatec.wet.liverdoctor.activity.inquiry.TiwenAc;
import net.taldatec.wet.liverdoctor.activity.inquiry.XianxiaAc;
import net.taldatec.wet.liverdoctor.activity.inquiry.ZhaoYishengAc;
import net.taldatec.wet.liverdoctor.activity.knowledge.ZhishiDetailsAc;
import net.taldatec.wet.liverdoctor.activity.login.LoginAc;
import net.taldatec.wet.liverdoctor.activity.usercenter.FreeBackAc;
import net.taldatec.wet.liverdoctor.activity.usercenter.WebDetailAc;
import net.taldatec.wet.liverdoctor.adapter.JiedaAd;
import net.taldatec.wet.liverdoctor.adapter.ViewPagerAdapter;
import net.taldatec.wet.liverdoctor.bean.Banner2Bean;
import net.taldatec.wet.liverdoctor.bean.BannerBean;
import net.taldatec.wet.liverdoctor.bean.GetMsgNumBean;
import net.taldatec.wet.liverdoctor.bean.MingxingYishengBean;
import net.taldatec.wet.liverdoctor.bean.gyh.QuestionBean;
import net.taldatec.wet.liverdoctor.common.Data;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.reqserver.Banner140021;
import net.taldatec.wet.liverdoctor.reqserver.GetMsgNum031002;
import net.taldatec.wet.liverdoctor.reqserver.MingxingYisheng111021;
import net.taldatec.wet.liverdoctor.reqserver.MsgStatus20042;
import net.taldatec.wet.liverdoctor.reqserver.gyh.MyQuestion40006;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.util.Utils;
import net.taldatec.wet.liverdoctor.view.BannerViewPager;
import net.taldatec.wet.liverdoctor.view.WrapListView;

/**
 * Implements both listener interfaces so that a single onClick switch serves the shortcut views
 * and onItemClick serves rows of the answered-question list.
 */
public class WenzhenAc extends BaseActivity implements OnClickListener,
		OnItemClickListener {
	/**
	 * getYisheng appends one inflated doctor card here per result, and nothing in this class
	 * removes them.
	 */
	private LinearLayout llDocter;

	/**
	 * Holds one full-width image page per item from getBanner; rgBannerIndex holds one dot per
	 * page in the same order, so dot i always marks page i.
	 */
	private BannerViewPager vpBanner;
	private RadioGroup rgBannerIndex;

	/**
	 * Shows two entries per page, so rgBannerIndex2 has one dot per pair, not one per entry.
	 */
	private BannerViewPager vpBanner2;
	private RadioGroup rgBannerIndex2;

	/**
	 * Milliseconds a carousel waits on its current page before its timer task advances it.
	 */
	private static final long SCORLL_DELAY = 3000;
	/**
	 * Used for the first carousel; it is created lazily by purgeTimer and cancelled in onDestroy.
	 */
	private Timer mNewsTimer;
	private TimerTask mTimerTask;
	/**
	 * Holds the current page of the first carousel. onPageSelected writes it on the main thread
	 * and MTimerTask writes it on the timer thread.
	 */
	private int mPointIndex = 0;
	/**
	 * Used for the second carousel, following the same rules as mNewsTimer and mPointIndex above.
	 */
	private Timer mNewsTimer2;
	private TimerTask mTimerTask2;
	private int mPointIndex2 = 0;

	private WrapListView lvJieda;
	/**
	 * The adapter's public list is filled by getQuestion, and onItemClick reads it by row
	 * position.
	 */
	private JiedaAd adJieda;

	/**
	 * The layout must be set before initView looks up views, and initView must run before the
	 * requests, because their callbacks write into the pagers, dot groups and adapter it sets up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(net.taldatec.wet.liverdoctor.R.layout.ac_wenzhen);

		initView();
		getBanner();
		getBanner2();
		getMsgNum();
		getYisheng();
	}

	/**
	 * Reports the page to the stats SDK under a fixed label, then refreshes only the questions and
	 * status. The banners and doctors load once, in onCreate.
	 */
	@Override
	protected void onResume() {
		MobileAgent.onResume2(WenzhenAc.this, "首页");
		super.onResume();
		getQuestion();
		getStatus();
	}

	/**
	 * Closes the stats page session opened in onResume, using the same label.
	 */
	@Override
	protected void onPause() {
		MobileAgent.onPause2("首页");
		super.onPause();
	}

	/**
	 * Cancelling both timers stops any pending advance task. Clearing both handlers drops any page
	 * move already queued, so handleMessage cannot touch views after destroy.
	 */
	@Override
	protected void onDestroy() {
		if (mNewsTimer != null) {
			mNewsTimer.cancel();
			mNewsTimer = null;
		}
		if (mNewsTimer2 != null) {
			mNewsTimer2.cancel();
			mNewsTimer2 = null;
		}
		handler.removeCallbacksAndMessages(null);
		handler2.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	void initView() {
		// The bell starts from the last count stored by getMsgNum (0 or 1) and is updated again
		// when the new request returns.
		if (Data.MsgNum == 0) {
			((ImageView) findViewById(R.id.iv_message))
					.setImageResource(R.drawable.btn_bell);
		} else {
			((ImageView) findViewById(R.id.iv_message))
					.setImageResource(R.drawable.btn_bell_red);
		}
		findViewById(R.id.iv_message).setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.rl_banner))
				.setLayoutParams(new LinearLayout.LayoutParams(Utils
						.getScreenWidth(this), Utils.getScreenWidth(this) / 2));
		// The enclosing banner frame was just sized to screen width by half that width, for
		// example 1080 by 540 px.
		vpBanner = (BannerViewPager) findViewById(R.id.vp_banner);
		vpBanner.setNestedpParent((ViewGroup) vpBanner.getParent());
		rgBannerIndex = (RadioGroup) findViewById(R.id.rg_banner_index);
		vpBanner2 = (BannerViewPager) findViewById(R.id.vp_banner2);
		vpBanner2.setNestedpParent((ViewGroup) vpBanner2.getParent());
		rgBannerIndex2 = (RadioGroup) findViewById(R.id.rg_banner_index2);
		findViewById(R.id.ll_tiwen).setOnClickListener(this);
		findViewById(R.id.tv_zhao).setOnClickListener(this);
		findViewById(R.id.tv_bingli).setOnClickListener(this);
		findViewById(R.id.tv_bingli).setOnClickListener(this);
		findViewById(R.id.tv_shangcheng).setOnClickListener(this);
		findViewById(R.id.tv_huodong).setOnClickListener(this);
		findViewById(R.id.tv_more).setOnClickListener(this);
		findViewById(R.id.ll_zhifang).setOnClickListener(this);
		llDocter = (LinearLayout) findViewById(R.id.ll_docter);

		lvJieda = (WrapListView) findViewById(R.id.lv_jieda);
		lvJieda.setOnItemClickListener(this);
		// The adapter starts empty, and the list stays blank until getQuestion's first successful
		// response.
		adJieda = new JiedaAd(this);
		lvJieda.setAdapter(adJieda);
	}

	@Override
	public void onClick(View v) {
		// Views that need a login check for an empty "ID" preference and open LoginAc for a result
		// with request code 0 instead. Where setTongji follows, it runs whether or not the user
		// was logged in.
		switch (v.getId()) {

		case R.id.tv_bingli:
			if (TextUtils.isEmpty(spForAll.getString("ID", ""))) {
				startActivityForResult(new Intent(WenzhenAc.this, LoginAc.class),
						0);
			} else {
				startActivity(new Intent(WenzhenAc.this, CaseLogAc.class));
			}
			setTongji("", "20029");
			break;
		case R.id.iv_message:
			startActivity(new Intent(WenzhenAc.this, MsgCenterAc.class));
			break;
		case R.id.ll_tiwen:
			if (TextUtils.isEmpty(spForAll.getString("ID", ""))) {
				startActivityForResult(new Intent(WenzhenAc.this, LoginAc.class),
						0);
			} else {
				startActivity(new Intent(WenzhenAc.this, TiwenAc.class));
			}
			setTongji("", "20005");
			break;
		case R.id.tv_zhao:
			startActivity(new Intent(WenzhenAc.this, ZhaoYishengAc.class));
			setTongji("", "20006");
			break;
		// Needs a login but sends no stats code. A stored "status" of exactly "3" opens ZFGMainAc;
		// any other value, including a missing one, opens BasicSexAc.
		case R.id.ll_zhifang:
			if (TextUtils.isEmpty(spForAll.getString("ID", ""))) {
				startActivityForResult(new Intent(WenzhenAc.this, LoginAc.class),
						0);
			} else {
				if (!spForAll.getString("status", "").equals("3")) {
					startActivity(new Intent(WenzhenAc.this, BasicSexAc.class));
				} else {
					startActivity(new Intent(WenzhenAc.this, ZFGMainAc.class));
				}
			}
			break;
		case R.id.tv_shangcheng:
			// The shop opens with an empty url extra, the same extra the second carousel's
			// "event"/"1" entries send.
			startActivity(new Intent(WenzhenAc.this, ShoppingAc.class).putExtra(
					"url", ""));
			setTongji("", "20030");
			break;
		case R.id.tv_huodong:
			startActivity(new Intent(WenzhenAc.this, XianxiaAc.class));
			setTongji("", "20031");
			break;
		case R.id.tv_more:
			startActivity(new Intent(WenzhenAc.this, JiedaListAc.class));
			setTongji("", "20013");
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped row position indexes straight into the adapter's list, and that question's
		// qid is passed to the detail screen.
		QuestionBean.Question item = adJieda.list.get(position);
		startActivity(new Intent(WenzhenAc.this,
				MFreeQuestionDetailActivity.class).putExtra("qid", item.qid));
	}

	void getMsgNum() {
		// Without a stored user ID no request is sent, so the bell keeps the state initView gave
		// it.
		if (TextUtils.isEmpty(spForAll.getString("ID", ""))) {
			return;
		}
		GetMsgNum031002 request = new GetMsgNum031002();
		request.OPERATE_TYPE = "031002";
		request.USERID = spForAll.getString("ID", "");
		request.TOKEN = spForAll.getString("TOKEN", "");
		request.USERTYPE = "1";
		AsynHttpRequest.httpPost(false, this,
				"https://liverapp.example/front/getInfo.htm", request,
				GetMsgNumBean.class,
				new JsonHttpRepSuccessListener<GetMsgNumBean>() {
					@Override
					public void onRequsetSuccess(GetMsgNumBean obj, String msg) {
						// Only a NOREADNUM of exactly "0" counts as read. "3" or even a null value
						// sets MsgNum to 1 and shows the red bell.
						if (!("0".equals(obj.NOREADNUM))) {
							Data.MsgNum = 1;
							((ImageView) findViewById(R.id.iv_message))
									.setImageResource(R.drawable.btn_bell_red);
						} else {
							Data.MsgNum = 0;
							((ImageView) findViewById(R.id.iv_message))
									.setImageResource(R.drawable.btn_bell);
						}
					}

					@Override
					public void onRequestFail(int requestCode, String msg) {
						// The server's own failure message is shown, while network errors below
						// show a fixed no-network text.
						ToastUtil.showShortToast(WenzhenAc.this, msg);
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean errorLog, int statusCode,
							byte[] responseBody, Map<String, String> headers) {
						ToastUtil.showShortToast(WenzhenAc.this, "没有网络，操作失败");
					}
				});
	}

	void getBanner() {
		// Sends the stored ID and TOKEN even when they are empty, so logged-out users still get
		// banners.
		Banner140021 request = new Banner140021();
		request.OPERATE_TYPE = "140021";
		request.USERID = spForAll.getString("ID", "");
		request.TOKEN = spForAll.getString("TOKEN", "");
		AsynHttpRequest.httpPost(true, this,
				"https://liverapp.example/front/getInfo.htm", request,
				BannerBean.class,
				new JsonHttpRepSuccessListener<BannerBean>() {
					@Override
					public void onRequsetSuccess(final BannerBean obj,
							String msg) {
						// Clears old dots so that a repeated response does not stack a second row
						// of indicators.
						rgBannerIndex.removeAllViews();
						// Page height is width × 282 / 640 in integer math. For example, 1080 px
						// gives 304560 / 640 = 475 px.
						int width = getWindowManager().getDefaultDisplay()
								.getWidth();
						ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
								width, width * 282 / 640);
						// Every dot gets the same fixed 40-pixel width.
						RadioGroup.LayoutParams btnParams = new RadioGroup.LayoutParams(
								40, RadioGroup.LayoutParams.WRAP_CONTENT);

						List<View> viewList = new ArrayList<View>();
						// Each item adds exactly one page and one dot, which keeps the page and
						// dot indexes aligned.
						for (int i = 0; i < obj.RESULT.size(); i++) {
							final BannerBean.BannerBeanItem item = obj.RESULT
									.get(i);
							ImageView v = new ImageView(WenzhenAc.this);
							v.setLayoutParams(layoutParams);
							LoadImage.loadImage(WenzhenAc.this, item.PICURL, v);
							v.setScaleType(ScaleType.FIT_XY);

							v.setOnClickListener(new OnClickListener() {
								public void onClick(View clicked) {
									for (int i = 0; i < obj.RESULT.size(); i++) {
										if (item.TYPE
												.equals(obj.RESULT.get(i))) {
											setTongji("", "2000" + (i + 1));
										}
										if (obj.RESULT.size() == 5
												&& item.TYPE.equals(obj.RESULT
														.get(4))) {
											setTongji("", "20023");
										}
									}
									// Dispatches on the trimmed TYPE string; values not listed
									// here make the tap do nothing. Type "1" calls check(4) on the
									// static HomeAc.instance instead of starting an activity.
									if ("1".equals(item.TYPE.trim())) {
										HomeAc.instance.check(4);
									} else if ("2".equals(item.TYPE.trim())) {
										// Types "2" and "3" both open CircleDetailAc with the
										// item's URL.
										startActivity(new Intent(
												WenzhenAc.this,
												CircleDetailAc.class)
												.putExtra("url", item.URL));
									} else if ("3".equals(item.TYPE.trim())) {
										startActivity(new Intent(
												WenzhenAc.this,
												CircleDetailAc.class)
												.putExtra("url", item.URL));
									} else if ("4".equals(item.TYPE.trim())) {
										// Types "4", "5" and "13" need a login. Unlike onClick, a
										// logged-out tap only shows a toast and opens nothing.
										if (TextUtils.isEmpty(spForAll
												.getString("ID", ""))) {
											ToastUtil
													.showShortToast(
															WenzhenAc.this,
															"请登录后进行查看");
										} else {
											startActivity(new Intent(
													WenzhenAc.this,
													TiwenAc.class));
										}
									} else if ("5".equals(item.TYPE.trim())) {
										if (TextUtils.isEmpty(spForAll
												.getString("ID", ""))) {
											ToastUtil
													.showShortToast(
															WenzhenAc.this,
															"请登录后进行查看");
										} else {
											// Opens the doctor with item.ID as expert_id, while
											// the doctor cards in getYisheng pass XYWY_UID under
											// the same key.
											startActivity(new Intent(
													WenzhenAc.this,
													DocInfoAc.class).putExtra(
													"expert_id", item.ID));
										}
									} else if ("6".equals(item.TYPE.trim())) {
										// Types "6", "7", "8" and "15" all open ZhishiDetailsAc
										// with the item ID and differ only in the type extra: "3",
										// "V3", "16" and "5".
										startActivity(new Intent(
												WenzhenAc.this,
												ZhishiDetailsAc.class)
												.putExtra("id", item.ID)
												.putExtra("type", "3"));
									} else if ("7".equals(item.TYPE.trim())) {
										startActivity(new Intent(
												WenzhenAc.this,
												ZhishiDetailsAc.class)
												.putExtra("id", item.ID)
												.putExtra("type", "V3"));
									} else if ("8".equals(item.TYPE.trim())) {
										startActivity(new Intent(
												WenzhenAc.this,
												ZhishiDetailsAc.class)
												.putExtra("id", item.ID)
												.putExtra("type", "16"));
									} else if ("15".equals(item.TYPE.trim())) {
										startActivity(new Intent(
												WenzhenAc.this,
												ZhishiDetailsAc.class)
												.putExtra("id", item.ID)
												.putExtra("type", "5"));
									} else if ("9".equals(item.TYPE.trim())) {
										startActivity(new Intent(
												WenzhenAc.this,
												XianxiaAc.class));
									} else if ("10".equals(item.TYPE.trim())) {
										// Types "11" and "12" below both open the shop with the
										// item URL, while this type opens a web page tagged "L1".
										startActivity(new Intent(
												WenzhenAc.this,
												WebDetailAc.class)
												.putExtra("url", item.URL)
												.putExtra("type", "L1"));
									} else if ("11".equals(item.TYPE.trim())) {
										startActivity(new Intent(
												WenzhenAc.this,
												ShoppingAc.class).putExtra(
												"url", item.URL));
									} else if ("12".equals(item.TYPE.trim())) {
										startActivity(new Intent(
												WenzhenAc.this,
												ShoppingAc.class).putExtra(
												"url", item.URL));
									} else if ("13".equals(item.TYPE.trim())) {
										if (TextUtils.isEmpty(spForAll
												.getString("ID", ""))) {
											ToastUtil
													.showShortToast(
															WenzhenAc.this,
															"请登录后进行查看");
										} else {
											startActivity(new Intent(
													WenzhenAc.this,
													FreeBackAc.class));
										}
									} else if ("14".equals(item.TYPE.trim())) {
										// Type "14" opens this app's own store page through a
										// market URI. The catch covers devices with no app that
										// handles that scheme.
										Uri uri = Uri
												.parse("market://details?id="
														+ getPackageName());
										Intent intent = new Intent(
												Intent.ACTION_VIEW, uri);

										try {
											startActivity(intent);
										} catch (ActivityNotFoundException e) {
											e.printStackTrace();
											ToastUtil.showShortToast(
													WenzhenAc.this,
													"需要先安装应用市场！");
										}
									}
								}
							});

							viewList.add(v);
							RadioButton rb = new RadioButton(WenzhenAc.this);
							// Dots cannot be tapped and move only when the page changes.
							rb.setClickable(false);
							rb.setBackgroundDrawable(null);
							rb.setButtonDrawable(R.drawable.point_selector);
							rgBannerIndex.addView(rb, btnParams);
						}
						ViewPagerAdapter adapter = new ViewPagerAdapter(
								viewList);
						vpBanner.setAdapter(adapter);
						// A manual swipe or a timer-driven move both check the matching dot and
						// restart the one-shot timer, so the 3-second countdown begins again from
						// each new page.
						vpBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
							@Override
							public void onPageSelected(int position) {
								mPointIndex = position;
								((RadioButton) rgBannerIndex
										.getChildAt(mPointIndex))
										.setChecked(true);
								purgeTimer();
							}

							@Override
							public void onPageScrolled(int position, float positionOffset,
									int positionOffsetPixels) {
							}

							@Override
							public void onPageScrollStateChanged(int state) {
							}
						});
						// With no items the dots are hidden and no timer starts. Otherwise the dot
						// at the current index is checked, which is 0 on the first load, and
						// auto-advance begins.
						if (viewList.size() == 0) {
							rgBannerIndex.setVisibility(View.GONE);
						} else {
							rgBannerIndex.setVisibility(View.VISIBLE);
							((RadioButton) rgBannerIndex
									.getChildAt(mPointIndex)).setChecked(true);
							purgeTimer();
						}
					}

					@Override
					public void onRequestFail(int requestCode, String msg) {
						ToastUtil.showShortToast(WenzhenAc.this, msg);
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean errorLog, int statusCode,
							byte[] responseBody, Map<String, String> headers) {
						ToastUtil.showShortToast(WenzhenAc.this, "没有网络，操作失败");
					}
				});
	}

	void getBanner2() {
		// Reuses the first banner's request class with a different operation code, sends no token,
		// and ignores both failure callbacks without any message.
		Banner140021 request = new Banner140021();
		request.OPERATE_TYPE = "14103";
		request.USERID = spForAll.getString("ID", "");
		AsynHttpRequest.httpPost(false, this,
				"https://liverapp.example/front/getInfo.htm", request,
				Banner2Bean.class,
				new JsonHttpRepSuccessListener<Banner2Bean>() {
					@Override
					public void onRequsetSuccess(Banner2Bean obj, String msg) {
						rgBannerIndex2.removeAllViews();

						RadioGroup.LayoutParams btnParams = new RadioGroup.LayoutParams(
								40, RadioGroup.LayoutParams.WRAP_CONTENT);

						List<View> viewList = new ArrayList<View>();
						// each page shows two entries side by side
						for (int i = 0; i < obj.RESULT.size(); i += 2) {
							// Inflated with no parent; the pager adapter places the view later.
							View view = LayoutInflater.from(WenzhenAc.this)
									.inflate(R.layout.layout_two_activity, null);
							ImageView ivOne = (ImageView) view
									.findViewById(R.id.iv_one);
							ImageView ivTwo = (ImageView) view
									.findViewById(R.id.iv_two);

							// The loop keeps i below the size, so this branch runs for every page
							// and binds the left image to entry i.
							if (obj.RESULT.size() >= i) {
								final Banner2Bean.BannerList dataOne = obj.RESULT
										.get(i);
								LoadImage.loadImage(WenzhenAc.this,
										dataOne.PICURL, ivOne);
								ivOne.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										// "event" entries with ISFROM "1" open the shop and with
										// "2" open the offline activity; any other ISFROM does
										// nothing. Non-event entries open URLPATH in the web view
										// tagged "L1".
										if (dataOne.OPTTYE.equals("event")) {
											if (dataOne.ISFROM.equals("1")) {
												startActivity(new Intent(
														WenzhenAc.this,
														ShoppingAc.class)
														.putExtra("url", ""));
												setTongji("", "20030");
											} else if (dataOne.ISFROM
													.equals("2")) {
												startActivity(new Intent(
														WenzhenAc.this,
														XianxiaAc.class));
												setTongji("", "20031");
											}
										} else {
											startActivity(new Intent(
													WenzhenAc.this,
													WebDetailAc.class).putExtra(
													"url", dataOne.URLPATH)
													.putExtra("type", "L1"));
										}
									}
								});
							}

							if (obj.RESULT.size() > i) {
								final Banner2Bean.BannerList dataTwo;
								// On the last page of an odd count the right image repeats the
								// left entry. With 5 entries and i = 4, size equals i + 1, so both
								// images show entry 4.
								if (obj.RESULT.size() == i + 1) {
									dataTwo = obj.RESULT.get(i);
								} else if (obj.RESULT.size() > i + 1) {
									dataTwo = obj.RESULT.get(i + 1);
								} else {
									dataTwo = null;
								}
								// The entry's fields are copied into finals so that the click
								// listener below can read them.
								final String type = dataTwo.OPTTYE;
								final String from = dataTwo.ISFROM;
								final String url = dataTwo.URLPATH;
								LoadImage.loadImage(WenzhenAc.this,
										dataTwo.PICURL, ivTwo);
								ivTwo.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										if (type.equals("event")) {
											if (from.equals("1")) {
												startActivity(new Intent(
														WenzhenAc.this,
														ShoppingAc.class)
														.putExtra("url", ""));
												setTongji("", "20030");
											} else if (from.equals("2")) {
												startActivity(new Intent(
														WenzhenAc.this,
														XianxiaAc.class));
												setTongji("", "20031");
											}
										} else {
											startActivity(new Intent(
													WenzhenAc.this,
													WebDetailAc.class).putExtra(
													"url", url).putExtra(
													"type", "L1"));
										}
									}
								});
							}
							viewList.add(view);
							RadioButton rb = new RadioButton(WenzhenAc.this);
							rb.setClickable(false);
							rb.setBackgroundDrawable(null);
							rb.setButtonDrawable(R.drawable.point_selector);
							rgBannerIndex2.addView(rb, btnParams);
						}
						ViewPagerAdapter adapter = new ViewPagerAdapter(
								viewList);
						vpBanner2.setAdapter(adapter);
						vpBanner2
								.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
									@Override
									public void onPageSelected(int position) {
										mPointIndex2 = position;
										((RadioButton) rgBannerIndex2
												.getChildAt(mPointIndex2))
												.setChecked(true);
										purgeTimer2();
									}

									@Override
									public void onPageScrolled(int position,
											float positionOffset, int positionOffsetPixels) {
									}

									@Override
									public void onPageScrollStateChanged(
											int state) {
									}
								});
						// The same rule as the first carousel: no pages means hidden dots and no
						// timer.
						if (viewList.size() == 0) {
							rgBannerIndex2.setVisibility(View.GONE);
						} else {
							rgBannerIndex2.setVisibility(View.VISIBLE);
							((RadioButton) rgBannerIndex2
									.getChildAt(mPointIndex2)).setChecked(true);
							purgeTimer2();
						}
					}

					@Override
					public void onRequestFail(int requestCode, String msg) {
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean errorLog, int statusCode,
							byte[] responseBody, Map<String, String> headers) {
					}
				});
	}

	void getYisheng() {
		// Sends only the operation code, with no user fields, so the list is the same for every
		// user.
		MingxingYisheng111021 request = new MingxingYisheng111021();
		request.OPERATE_TYPE = "111021";
		AsynHttpRequest.httpPost(true, this,
				"https://liverapp.example/front/getInfo.htm", request,
				MingxingYishengBean.class,
				new JsonHttpRepSuccessListener<MingxingYishengBean>() {

					@Override
					public void onRequsetSuccess(final MingxingYishengBean obj,
							String msg) {
						// An empty result adds no cards and leaves llDocter unchanged.
						if (obj.RESULT.size() > 0) {
							try {
								// The Handler uses the current thread's looper, so the cards are
								// built in a later message after this callback returns. The try
								// block covers only the post, not the Runnable's body.
								Handler mHandler = new Handler();
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										for (int i = 0; i < obj.RESULT.size(); i++) {
											View v = LayoutInflater.from(
													WenzhenAc.this).inflate(
													R.layout.item_star_doctor,
													null);
											LoadImage
													.loadImage(
															WenzhenAc.this,
															obj.RESULT.get(i).IMAGEPATH,
															(ImageView) v
																	.findViewById(R.id.iv_pic));
											((TextView) v
													.findViewById(R.id.tv_info))
													.setText(obj.RESULT.get(i).NAME);
											((TextView) v
													.findViewById(R.id.tv_content))
													.setText(obj.RESULT.get(i).TNAME);
											llDocter.addView(v);
											// Copies the loop index into a final so that each
											// card's listener keeps its own doctor position.
											final int j = i;
											v.setOnClickListener(new OnClickListener() {
												@Override
												public void onClick(View v) {
													startActivity(new Intent(
															WenzhenAc.this,
															DocInfoAc.class)
															.putExtra(
																	"expert_id",
																	obj.RESULT
																			.get(j).XYWY_UID));
													setTongji("", "20014");
												}
											});
										}
									}
								});
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onRequestFail(int requestCode, String msg) {
						ToastUtil.showShortToast(WenzhenAc.this, msg);
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean errorLog, int statusCode,
							byte[] responseBody, Map<String, String> headers) {
						ToastUtil.showShortToast(WenzhenAc.this, "没有网络，操作失败");
					}
				});
	}

	void getQuestion() {
		MyQuestion40006 request = new MyQuestion40006();
		request.OPERATE_TYPE = "40006";
		request.UID = spForAll.getString("ID", "");
		request.TOKEN = spForAll.getString("TOKEN", "");
		// Asks for a page of up to 4 questions starting at "1". SIGN is set only after every other
		// field is filled.
		request.ROLE = "1";
		request.BEGIN = "1";
		request.SIZE = "4";
		request.POSITION = "5";
		request.SIGN = getSigns(request);
		AsynHttpRequest.httpPostGYH(true, this, request, QuestionBean.class,
				new JsonHttpRepSuccessListener<QuestionBean>() {
					@Override
					public void onRequsetSuccess(QuestionBean obj, String msg) {
						// An empty response keeps the rows already shown. A non-empty one replaces
						// them completely.
						if (obj.list.size() > 0) {
							if (adJieda.list.size() > 0) {
								adJieda.list.clear();
							}
							adJieda.list.addAll(obj.list);
							adJieda.notifyDataSetChanged();
						}
					}

					@Override
					public void onRequestFail(int requestCode, String msg) {

					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean errorLog, int statusCode,
							byte[] responseBody, Map<String, String> headers) {
					}
				});
	}

	void getStatus() {
		// Reads the lower-case "id" and "token" preferences rather than the "ID" and "TOKEN" keys
		// used elsewhere, signs with getSign instead of getSigns, and posts through httpPostZFG.
		MsgStatus20042 request = new MsgStatus20042();
		request.OPERATE_TYPE = "20042";
		request.UID = spForAll.getString("id", "");
		request.TOKEN = spForAll.getString("token", "");
		request.SIGN = getSign(request);
		AsynHttpRequest.httpPostZFG(true, this, request, ZFGStatusBean.class,
				new JsonHttpRepSuccessListener<ZFGStatusBean>() {

					@Override
					public void onRequsetSuccess(ZFGStatusBean obj, String msg) {
						// Only a status of exactly "0" clears isPay, so null or any other value
						// sets it. hasMsg ends true for "8" or "9". For example, "9" first sets
						// hasMsg false, then true.
						Data.status = obj.status;
						if ("0".equals(obj.status)) {
							Data.isPay = false;
						} else {
							Data.isPay = true;
						}

						if ("8".equals(obj.status)) {
							Data.hasMsg = true;
						} else {
							Data.hasMsg = false;
						}
						if ("9".equals(obj.status)) {
							Data.hasMsg = true;
						}
					}

					@Override
					public void onRequestFail(int requestCode, String msg) {
						// Failures are only written to the verbose log, and no toast is shown.
						Log.v("2222222", msg);
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean errorLog, int statusCode,
							byte[] responseBody, Map<String, String> headers) {

					}
				});
	}

	/**
	 * Runs on the Timer thread, so it only computes the next index and posts it to the handler.
	 * For example, with 3 dots, index 2 moves to 3, which is not below 3, so it wraps to 0.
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
			handler.sendMessage(msg); // 通知主线程
		}
	}

	/**
	 * Schedules a single run with no period. Auto-advance continues only because each page move
	 * triggers onPageSelected, which calls this method again.
	 */
	private void purgeTimer() {
		// Cancelling the previous task first means at most one advance is pending, even after a
		// quick swipe.
		if (mTimerTask != null) {
			mTimerTask.cancel();
		}
		mTimerTask = new MTimerTask();
		if (null == mNewsTimer) {
			mNewsTimer = new Timer();
		}
		mNewsTimer.schedule(mTimerTask, SCORLL_DELAY);
	}

	/**
	 * Created while the activity is constructed, so messages are handled on that thread's looper.
	 * The dot and pager changes therefore run where view updates are allowed.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			((RadioButton) rgBannerIndex.getChildAt(what)).setChecked(true);
			// Moves to the posted index with a smooth scroll, which in turn fires onPageSelected
			// and restarts the timer.
			vpBanner.setCurrentItem(what, true);
		}
	};

	/**
	 * Does the same as MTimerTask for the second carousel, wrapping at the number of paired pages.
	 */
	private class MTimerTas2 extends TimerTask {
		@Override
		public void run() {
			mPointIndex2++;
			if (mPointIndex2 >= rgBannerIndex2.getChildCount()) {
				mPointIndex2 = 0;
			}

			Message msg = new Message();
			msg.what = mPointIndex2;
			handler2.sendMessage(msg); // 通知主线程
		}
	}

	/**
	 * Does the same as purgeTimer but uses the second carousel's task, timer and delay.
	 */
	private void purgeTimer2() {
		if (mTimerTask2 != null) {
			mTimerTask2.cancel();
		}
		mTimerTask2 = new MTimerTas2();
		if (null == mNewsTimer2) {
			mNewsTimer2 = new Timer();
		}
		mNewsTimer2.schedule(mTimerTask2, SCORLL_DELAY);
	}

	/**
	 * Moves the second carousel and its dot on the main thread to the index posted by MTimerTas2.
	 */
	private Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			((RadioButton) rgBannerIndex2.getChildAt(what)).setChecked(true);
			vpBanner2.setCurrentItem(what, true);
		}
	};

	// 返回键
	@Override
	public boolean onKeyDown(int keyCode,
			android.view.KeyEvent event) {
		// A back-key press calls tuichu from the base activity and returns true, so the activity
		// does not finish by default. Other keys keep the normal handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			tuichu();// 在这里做返回键的方法
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
