/*
 * Shows the user's saved knowledge items in four tabs, each an XListView page inside a ViewPager,
 * switched by four image buttons or by swiping. Every tab has its own adapter, start offset and
 * first-load flag, and its get method posts the same request with a different TYPE code, then
 * fills or extends that adapter. The field index records the selected tab and routes onRefresh,
 * onLoadMore and onLoad to the matching list. Only tab 1 loads at creation; any other tab fetches
 * the first time it is shown while its list is still empty.
 */
package net.taldatec.wet.liverdoctor.activity.knowledge;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.caldenex.sdk.stats.MobileAgent;

import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.adapter.BosAd;
import net.taldatec.wet.liverdoctor.adapter.MyPagerAdapter;
import net.taldatec.wet.liverdoctor.adapter.ShipinAd;
import net.taldatec.wet.liverdoctor.adapter.XinwenAd;
import net.taldatec.wet.liverdoctor.adapter.YaopinAd;
import net.taldatec.wet.liverdoctor.bean.XinwenBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.GetZhishiSC;
import net.taldatec.wet.liverdoctor.transformer.DepthPageTransformer;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.NoMovePager;
import net.taldatec.wet.liverdoctor.view.XListView;

/**
 * 知识收藏
 */
public class MyZhishiAc extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, XListView.IXListViewListener
{
	/**
	 * 1：新闻，2：视频，3：博士，4：药品
	 */
	private int index = 1;

	/**
	 * Tab buttons; chooseBtn gives the selected one its plain drawable and the rest their _t
	 * variants.
	 */
	private ImageView ivXinwen, ivShipin, ivBoshi, ivYaopin;

	/**
	 * Holds the four tab views in a fixed order, so page position p always corresponds to index p
	 * + 1.
	 */
	private NoMovePager pager;
	private MyPagerAdapter pagerAdapter;

	private View vXinwen, vShipin, vBoshi, vYaopin;

	/**
	 * One list per tab, each found under the same id lv_zs inside its own inflated page.
	 */
	private XListView lvXinwen, lvShipin, lvBoshi, lvYaopin;

	/**
	 * Each adapter's public list backs both the rows shown and the lookup done on item click.
	 */
	private XinwenAd xinwenAd;
	private ShipinAd shipinAd;
	private BosAd bosAd;
	private YaopinAd yaopinAd;

	/**
	 * Per-tab start offsets, always multiples of 10. Each showProgress flag is true until that
	 * tab's first successful load.
	 */
	private int page1 = 0, page2 = 0, page3 = 0, page4 = 0;
	private boolean showProgress1 = true, showProgress2 = true, showProgress3 = true, showProgress4 = true;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The content view must be set before initView, because initView looks every view up by
		// id.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_zhishi);
		setTitle("知识收藏");
		initView();
		backs();
	}

	@Override
	protected void onResume()
	{
		// The same page name goes to the resume and pause calls, so the pair brackets the time
		// this screen is visible.
		MobileAgent.onResume2(this, "我的知识收藏");// 统计时长
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		MobileAgent.onPause2("我的知识收藏");// 统计时长
		super.onPause();
	}

	void initView()
	{
		ivXinwen = (ImageView) findViewById(R.id.iv_xinwen);
		ivShipin = (ImageView) findViewById(R.id.iv_shipin);
		ivBoshi = (ImageView) findViewById(R.id.iv_boshi);
		ivYaopin = (ImageView) findViewById(R.id.iv_yaopin);

		ivXinwen.setOnClickListener(this);
		ivShipin.setOnClickListener(this);
		ivBoshi.setOnClickListener(this);
		ivYaopin.setOnClickListener(this);

		pager = (NoMovePager) findViewById(R.id.vp_zhishi);
		pager.setOnPageChangeListener(this);
		pager.setNoScroll(false);
		pager.setPageTransformer(true, new DepthPageTransformer());

		// Tabs 2 to 4 inflate the same layout, but each inflate builds a separate view tree, so
		// each later finds its own lv_zs list.
		vXinwen = LayoutInflater.from(this).inflate(R.layout.l_zs_xinwen, null);
		vShipin = LayoutInflater.from(this).inflate(R.layout.l_zs_shipin, null);
		vBoshi = LayoutInflater.from(this).inflate(R.layout.l_zs_shipin, null);
		vYaopin = LayoutInflater.from(this).inflate(R.layout.l_zs_shipin, null);

		pagerAdapter = new MyPagerAdapter();

		// Add order fixes the page positions 0 to 3 that onClick and onPageSelected map to index 1
		// to 4.
		pagerAdapter.viewList.add(vXinwen);
		pagerAdapter.viewList.add(vShipin);
		pagerAdapter.viewList.add(vBoshi);
		pagerAdapter.viewList.add(vYaopin);

		pager.setAdapter(pagerAdapter);

		// Starts with tab 1 highlighted, matching the initial index of 1.
		chooseBtn(1);

		// Lists and adapters must exist before any get call, because the response handlers write
		// straight into the adapters.
		initXinwen();
		initShipin();
		initBoshi();
		initYaopin();

		// Only tab 1 fetches here; the other tabs wait until they are first selected.
		getXinwen();
	}

	// 新闻
	void initXinwen()
	{
		// Pull to refresh is on from the start; load-more stays off until onLoad sees a response
		// of 10 or more rows.
		lvXinwen = (XListView) vXinwen.findViewById(R.id.lv_zs);
		lvXinwen.setXListViewListener(this);
		lvXinwen.setPullRefreshEnable(true);
		lvXinwen.setPullLoadEnable(false);
		lvXinwen.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3)
			{
				// The position is reduced by one before indexing, so position 1 reads list item 0,
				// whose id, title and picture URL go to the details screen.
				XinwenBean.XinwenBean2 xinwenBean2 = xinwenAd.list.get(position - 1);
				// The type extra is the same code this tab sends as TYPE in getXinwen.
				startActivity(new Intent(MyZhishiAc.this, ZhishiDetailsAc.class).putExtra("id", xinwenBean2.ID).putExtra("type", "3").putExtra("title", xinwenBean2.TITLE).putExtra("picUrl", xinwenBean2.PICURL));
			}
		});
		xinwenAd = new XinwenAd(this);
		lvXinwen.setAdapter(xinwenAd);
	}

	void getXinwen()
	{
		// Builds the request from the stored ID and TOKEN, falling back to empty strings when
		// either key is absent.
		GetZhishiSC sc = new GetZhishiSC();
		sc.OPERATE_TYPE = "140016";
		sc.USERID = spForAll.getString("ID", "");
		sc.TYPE = "3";
		sc.TOKEN = spForAll.getString("TOKEN", "");
		// BEGININDEX is the tab's offset and SIZE is that offset plus 10, e.g. page1 = 20 sends
		// "20" and "30".
		sc.BEGININDEX = "" + page1;
		sc.SIZE = "" + (page1 + 10);
		// The response is parsed into XinwenBean and handed to one of the two listeners below.
		AsynHttpRequest.httpPost(showProgress1, this, "https://www.health-app.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", sc, XinwenBean.class, new JsonHttpRepSuccessListener<XinwenBean>()
		{
			@Override
			public void onRequsetSuccess(XinwenBean bean, String str)
			{
				// showProgress1 is the first argument to httpPost and is true only until the first success.
				// Every later news request passes false.
				showProgress1 = false;
				// onLoad runs before the list changes; it stops the spinners of the tab index
				// names at the moment the response arrives and sets load-more from this response's
				// row count.
				MyZhishiAc.this.onLoad(bean.RESULT.size());
				// An offset of 0 means a first load or a refresh, so old rows are replaced; any
				// other offset appends the new rows after the existing ones.
				if (page1 == 0)
					xinwenAd.list.clear();
				xinwenAd.list.addAll(bean.RESULT);
				xinwenAd.notifyDataSetChanged();
			}

			@Override
			public void onRequestFail(int errorno, String str)
			{
				// A failure reported by the server only shows its message; unlike onError, it
				// stops no spinner and leaves the offset as it is.
				ToastUtil.showShortToast(MyZhishiAc.this, str);
			}
		}, new JsonHttpRepFailListener()
		{
			@Override
			public void onError(boolean instanceofHttpException, int statusCode, byte[] responseBody, Map<String, String> headerMap)
			{
				// A transport error shows a fixed message, stops the news spinners and steps a
				// load-more offset back so the same page is asked for again.
				lvXinwen.stopRefresh();
				lvXinwen.stopLoadMore();
				// The guard keeps the offset at or above 0, e.g. a failed load-more from 10
				// returns to 0, while a failed load at 0 stays at 0.
				if (page1 > 0)
					page1 -= 10;
				ToastUtil.showShortToast(MyZhishiAc.this, "没有网络，操作失败");
			}
		});
	}

	// 视频
	void initShipin()
	{
		// Same setup as tab 1; only the list, the adapter and the type code V3 differ.
		lvShipin = (XListView) vShipin.findViewById(R.id.lv_zs);
		lvShipin.setXListViewListener(this);
		lvShipin.setPullRefreshEnable(true);
		lvShipin.setPullLoadEnable(false);
		lvShipin.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3)
			{
				XinwenBean.XinwenBean2 xinwenBean2 = shipinAd.list.get(position - 1);
				// The V3 type extra matches the TYPE that getShipin sends.
				startActivity(new Intent(MyZhishiAc.this, ZhishiDetailsAc.class).putExtra("id", xinwenBean2.ID).putExtra("type", "V3").putExtra("title", xinwenBean2.TITLE)
						.putExtra("picUrl", xinwenBean2.PICURL));
			}
		});
		shipinAd = new ShipinAd(this);
		lvShipin.setAdapter(shipinAd);
	}

	void getShipin()
	{
		// Mirrors getXinwen, using page2, showProgress2, shipinAd and TYPE V3.
		GetZhishiSC sc = new GetZhishiSC();
		sc.OPERATE_TYPE = "140016";
		sc.USERID = spForAll.getString("ID", "");
		sc.TYPE = "V3";
		sc.TOKEN = spForAll.getString("TOKEN", "");
		sc.BEGININDEX = "" + page2;
		sc.SIZE = "" + (page2 + 10);
		AsynHttpRequest.httpPost(showProgress2, this, "https://www.health-app.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", sc, XinwenBean.class, new JsonHttpRepSuccessListener<XinwenBean>()
		{
			@Override
			public void onRequsetSuccess(XinwenBean bean, String str)
			{
				// Cleared after the first success, so every later tab 2 request passes false as
				// the first argument to httpPost.
				showProgress2 = false;
				MyZhishiAc.this.onLoad(bean.RESULT.size());
				if (page2 == 0)
					shipinAd.list.clear();
				shipinAd.list.addAll(bean.RESULT);
				shipinAd.notifyDataSetChanged();
			}

			@Override
			public void onRequestFail(int errorno, String str)
			{
				ToastUtil.showShortToast(MyZhishiAc.this, str);
			}
		}, new JsonHttpRepFailListener()
		{
			@Override
			public void onError(boolean instanceofHttpException, int statusCode, byte[] responseBody, Map<String, String> headerMap)
			{
				lvShipin.stopRefresh();
				lvShipin.stopLoadMore();
				// Steps a failed load-more on tab 2 back by one page of 10, never below 0.
				if (page2 > 0)
					page2 -= 10;
				ToastUtil.showShortToast(MyZhishiAc.this, "没有网络，操作失败");
			}
		});
	}

	// 博士
	void initBoshi()
	{
		// Same setup as tab 1, with its own list, adapter and the type code 16.
		lvBoshi = (XListView) vBoshi.findViewById(R.id.lv_zs);
		lvBoshi.setXListViewListener(this);
		lvBoshi.setPullRefreshEnable(true);
		lvBoshi.setPullLoadEnable(false);
		lvBoshi.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3)
			{
				XinwenBean.XinwenBean2 xinwenBean2 = bosAd.list.get(position - 1);
				startActivity(new Intent(MyZhishiAc.this, ZhishiDetailsAc.class).putExtra("id", xinwenBean2.ID).putExtra("type", "16").putExtra("title", xinwenBean2.TITLE)
						.putExtra("picUrl", xinwenBean2.PICURL));
			}
		});
		bosAd = new BosAd(this);
		lvBoshi.setAdapter(bosAd);
	}

	void getBoshi()
	{
		// Mirrors getXinwen, using page3, showProgress3, bosAd and TYPE 16.
		GetZhishiSC sc = new GetZhishiSC();
		sc.OPERATE_TYPE = "140016";
		sc.USERID = spForAll.getString("ID", "");
		sc.TYPE = "16";
		sc.TOKEN = spForAll.getString("TOKEN", "");
		sc.BEGININDEX = "" + page3;
		sc.SIZE = "" + (page3 + 10);
		AsynHttpRequest.httpPost(showProgress3, this, "https://www.health-app.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", sc, XinwenBean.class, new JsonHttpRepSuccessListener<XinwenBean>()
		{
			@Override
			public void onRequsetSuccess(XinwenBean bean, String str)
			{
				// Cleared after the first success, so every later tab 3 request passes false to
				// httpPost.
				showProgress3 = false;
				MyZhishiAc.this.onLoad(bean.RESULT.size());
				if (page3 == 0)
					bosAd.list.clear();
				bosAd.list.addAll(bean.RESULT);
				bosAd.notifyDataSetChanged();
			}

			@Override
			public void onRequestFail(int errorno, String str)
			{
				ToastUtil.showShortToast(MyZhishiAc.this, str);
			}
		}, new JsonHttpRepFailListener()
		{
			@Override
			public void onError(boolean instanceofHttpException, int statusCode, byte[] responseBody, Map<String, String> headerMap)
			{
				lvBoshi.stopRefresh();
				lvBoshi.stopLoadMore();
				// Steps a failed load-more on tab 3 back by one page of 10, never below 0.
				if (page3 > 0)
					page3 -= 10;
				ToastUtil.showShortToast(MyZhishiAc.this, "没有网络，操作失败");
			}
		});
	}

	// 药品
	void initYaopin()
	{
		// Tab 4 list; its item clicks open the details screen with the type code 5.
		lvYaopin = (XListView) vYaopin.findViewById(R.id.lv_zs);
		lvYaopin.setXListViewListener(this);
		lvBoshi.setPullRefreshEnable(true);
		lvYaopin.setPullLoadEnable(false);
		lvYaopin.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3)
			{
				XinwenBean.XinwenBean2 xinwenBean2 = yaopinAd.list.get(position - 1);
				startActivity(new Intent(MyZhishiAc.this, ZhishiDetailsAc.class).putExtra("id", xinwenBean2.ID).putExtra("type", "5").putExtra("title", xinwenBean2.TITLE)
						.putExtra("picUrl", xinwenBean2.PICURL));
			}
		});
		yaopinAd = new YaopinAd(this);
		lvYaopin.setAdapter(yaopinAd);
	}

	void getYaopin()
	{
		// Mirrors getXinwen, using page4, showProgress4, yaopinAd and TYPE 5.
		GetZhishiSC sc = new GetZhishiSC();
		sc.OPERATE_TYPE = "140016";
		sc.USERID = spForAll.getString("ID", "");
		sc.TYPE = "5";
		sc.TOKEN = spForAll.getString("TOKEN", "");
		sc.BEGININDEX = "" + page4;
		sc.SIZE = "" + (page4 + 10);
		AsynHttpRequest.httpPost(showProgress4, this, "https://www.health-app.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", sc, XinwenBean.class, new JsonHttpRepSuccessListener<XinwenBean>()
		{
			@Override
			public void onRequsetSuccess(XinwenBean bean, String str)
			{
				// Cleared after the first success, so every later tab 4 request passes false to
				// httpPost.
				showProgress4 = false;
				MyZhishiAc.this.onLoad(bean.RESULT.size());
				if (page4 == 0)
					yaopinAd.list.clear();
				yaopinAd.list.addAll(bean.RESULT);
				yaopinAd.notifyDataSetChanged();
			}

			@Override
			public void onRequestFail(int errorno, String str)
			{
				ToastUtil.showShortToast(MyZhishiAc.this, str);
			}
		}, new JsonHttpRepFailListener()
		{
			@Override
			public void onError(boolean instanceofHttpException, int statusCode, byte[] responseBody, Map<String, String> headerMap)
			{
				lvYaopin.stopRefresh();
				lvYaopin.stopLoadMore();
				// Steps a failed load-more on tab 4 back by one page of 10, never below 0.
				if (page4 > 0)
					page4 -= 10;
				ToastUtil.showShortToast(MyZhishiAc.this, "没有网络，操作失败");
			}
		});
	}

	@Override
	public void onRefresh()
	{
		// Only the selected tab reloads; resetting its offset to 0 makes the success handler clear
		// the list before adding rows.
		if (index == 1)
		{
			page1 = 0;
			getXinwen();
		}
		if (index == 2)
		{
			page2 = 0;
			getShipin();
		}
		if (index == 3)
		{
			page3 = 0;
			getBoshi();
		}
		if (index == 4)
		{
			page4 = 0;
			getYaopin();
		}
	}

	@Override
	public void onLoadMore()
	{
		// Moves the selected tab's offset forward by one page of 10 before fetching, e.g. 0
		// becomes 10; onError steps it back if the request fails.
		if (index == 1)
		{
			page1 += 10;
			getXinwen();
		}
		if (index == 2)
		{
			page2 += 10;
			getShipin();
		}
		if (index == 3)
		{
			page3 += 10;
			getBoshi();
		}
		if (index == 4)
		{
			page4 += 10;
			getYaopin();
		}
	}

	/**
	 * count is the number of rows in the latest response; fewer than 10 is taken as the last page,
	 * so 7 rows turns pulling for more off while 10 turns it on.
	 */
	private void onLoad(int count)
	{
		// 新闻
		if (index == 1)
		{
			lvXinwen.stopRefresh();
			lvXinwen.stopLoadMore();
			if (count < 10)
				lvXinwen.setPullLoadEnable(false);
			else
				lvXinwen.setPullLoadEnable(true);
		}
		// 视频
		if (index == 2)
		{
			lvShipin.stopRefresh();
			lvShipin.stopLoadMore();
			if (count < 10)
				lvShipin.setPullLoadEnable(false);
			else
				lvShipin.setPullLoadEnable(true);
		}
		// 博士
		if (index == 3)
		{
			lvBoshi.stopRefresh();
			lvBoshi.stopLoadMore();
			if (count < 10)
				lvBoshi.setPullLoadEnable(false);
			else
				lvBoshi.setPullLoadEnable(true);
		}
		// 药品
		if (index == 4)
		{
			lvYaopin.stopRefresh();
			lvYaopin.stopLoadMore();
			if (count < 10)
				lvYaopin.setPullLoadEnable(false);
			else
				lvYaopin.setPullLoadEnable(true);
		}
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		// 新闻
			case R.id.iv_xinwen:
				// index is set before any fetch, because onRefresh, onLoadMore and onLoad all
				// choose their list by index.
				index = 1;
				pager.setCurrentItem(0);
				vXinwen.performClick();
				chooseBtn(1);
				// Fetches only when the tab holds no rows yet; a tab that already has rows keeps
				// them until the user refreshes.
				if (xinwenAd.list.size() == 0)
					getXinwen();
				break;
			// 视频
			case R.id.iv_shipin:
				index = 2;
				pager.setCurrentItem(1);
				vShipin.performClick();
				chooseBtn(2);
				if (shipinAd.list.size() == 0)
					getShipin();
				break;
			// 博士
			case R.id.iv_boshi:
				index = 3;
				pager.setCurrentItem(2);
				vBoshi.performClick();
				chooseBtn(3);
				if (bosAd.list.size() == 0)
					getBoshi();
				break;
			// 药品
			case R.id.iv_yaopin:
				index = 4;
				pager.setCurrentItem(3);
				vYaopin.performClick();
				chooseBtn(4);
				if (yaopinAd.list.size() == 0)
					getYaopin();
				break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0)
	{
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2)
	{
	}

	@Override
	public void onPageSelected(int arg0)
	{
		// Swipes arrive here as page positions 0 to 3; each case sets the same index, highlight
		// and first fetch as the matching button in onClick.
		switch (arg0)
		{
		// 新闻
			case 0:
				index = 1;
				pager.getCurrentItem();
				vXinwen.performClick();
				chooseBtn(1);
				if (xinwenAd.list.size() == 0)
					getXinwen();
				break;
			// 视频
			case 1:
				index = 2;
				pager.getCurrentItem();
				vShipin.performClick();
				chooseBtn(2);
				if (shipinAd.list.size() == 0)
					getShipin();
				break;
			// 博士
			case 2:
				index = 3;
				pager.getCurrentItem();
				vBoshi.performClick();
				chooseBtn(3);
				if (bosAd.list.size() == 0)
					getBoshi();
				break;
			// 药品
			case 3:
				index = 4;
				pager.getCurrentItem();
				vYaopin.performClick();
				chooseBtn(4);
				if (yaopinAd.list.size() == 0)
					getYaopin();
				break;
		}
	}

	/**
	 * Only the tab whose number matches gets its plain drawable; a type outside 1 to 4 leaves
	 * every button as it was.
	 */
	void chooseBtn(int type)
	{
		// 新闻
		if (type == 1)
		{
			ivXinwen.setImageResource(R.drawable.btn_zs_xinwen);
			ivShipin.setImageResource(R.drawable.btn_zs_shipin_t);
			ivBoshi.setImageResource(R.drawable.btn_zs_boshi_t);
			ivYaopin.setImageResource(R.drawable.btn_zs_yaopin_t);
		}
		// 视频
		if (type == 2)
		{
			ivXinwen.setImageResource(R.drawable.btn_zs_xinwen_t);
			ivShipin.setImageResource(R.drawable.btn_zs_shipin);
			ivBoshi.setImageResource(R.drawable.btn_zs_boshi_t);
			ivYaopin.setImageResource(R.drawable.btn_zs_yaopin_t);
		}
		// 博士
		if (type == 3)
		{
			ivXinwen.setImageResource(R.drawable.btn_zs_xinwen_t);
			ivShipin.setImageResource(R.drawable.btn_zs_shipin_t);
			ivBoshi.setImageResource(R.drawable.btn_zs_boshi);
			ivYaopin.setImageResource(R.drawable.btn_zs_yaopin_t);
		}
		// 药品
		if (type == 4)
		{
			ivXinwen.setImageResource(R.drawable.btn_zs_xinwen_t);
			ivShipin.setImageResource(R.drawable.btn_zs_shipin_t);
			ivBoshi.setImageResource(R.drawable.btn_zs_boshi_t);
			ivYaopin.setImageResource(R.drawable.btn_zs_yaopin);
		}
	}
}
