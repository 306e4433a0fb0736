/*
 * Shows a four-tab screen (news, video, a "博士说" grid and a drug library) inside a pager, with one
 * list view, adapter and data list per tab, each filled from the server on demand. A tab can be
 * switched by its header image button (onClick) or by swiping (onPageSelected). Both paths set
 * index, highlight the tab with chooseBtn, and fetch only while that tab's data is still empty.
 * The shared index field routes pull-to-refresh and load-more callbacks from all three XListViews
 * to the current tab's fetch method and page counter. News and video page by item offset in steps
 * of 10 from 0, while the other two tabs use page numbers from 1.
 */
package net.taldatec.wet.liverdoctor.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import cn.elbedor.zzkit.ZZUtil;

import com.caldenex.sdk.stats.MobileAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.drug.DrugDetailAc;
import net.taldatec.wet.liverdoctor.activity.drug.adapter.DrugAd;
import net.taldatec.wet.liverdoctor.activity.drug.response.DrugListBean;
import net.taldatec.wet.liverdoctor.activity.gbs.GbsDetailAc;
import net.taldatec.wet.liverdoctor.activity.gbs.adapter.BookAd;
import net.taldatec.wet.liverdoctor.activity.gbs.response.GbsBean;
import net.taldatec.wet.liverdoctor.activity.gbs.response.GbsListBean;
import net.taldatec.wet.liverdoctor.activity.knowledge.ZhishiDetailsAc;
import net.taldatec.wet.liverdoctor.activity.login.LoginAc;
import net.taldatec.wet.liverdoctor.adapter.MyPagerAdapter;
import net.taldatec.wet.liverdoctor.adapter.ShipinAd;
import net.taldatec.wet.liverdoctor.adapter.XinwenAd;
import net.taldatec.wet.liverdoctor.bean.XinwenBean;
import net.taldatec.wet.liverdoctor.common.Data;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.Zhishi031;
import net.taldatec.wet.liverdoctor.transformer.DepthPageTransformer;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.NoMovePager;
import net.taldatec.wet.liverdoctor.view.XListView;

/**
 * Acts as the listener for the header buttons, the pager and every XListView at once, so each
 * callback has to branch on the view id, the page position or index.
 */
public class ZhishiAc extends BaseActivity
		implements View.OnClickListener, ViewPager.OnPageChangeListener, XListView.IXListViewListener {
	private ImageView ivXinwen;
	private ImageView ivShipin;
	private ImageView ivBoshi;
	private ImageView ivYaopin;
	private NoMovePager pager;
	private View vXinwen;
	private XListView lvXinwen;
	private View vShipin;
	private XListView lvShipin;
	private View vBoshi;
	private GridView lvBoshi;
	private View vYaopin;
	private XListView lvYaopin;
	private MyPagerAdapter pagerAdapter;
	private XinwenAd xinwenAd;
	private ShipinAd shipinAd;
	private BookAd bosAd;
	private List<GbsBean.GbsList> lBoshi = new ArrayList<GbsBean.GbsList>();
	private List<DrugListBean.DrugList> lDrug = new ArrayList<DrugListBean.DrugList>();
	private DrugAd yaopinAd;
	/**
	 * Values 1 to 4 match pager positions 0 to 3 (index minus one), and the same value selects
	 * which branch onRefresh, onLoadMore and onLoad take.
	 */
	private int index = 1;// 1，资讯；2，视频；3，博士说；4，药品库
	/**
	 * page1 and page2 are item offsets that grow by 10 from 0, while page3 and page4 are page
	 * numbers that grow by 1 from 1; a refresh puts each back to its start value.
	 */
	private int page1 = 0, page2 = 0, page3 = 1, page4 = 1;
	/**
	 * Each flag is passed as the first argument of that tab's request and is cleared after the
	 * tab's first success, so later requests for that tab pass false; the drug request always
	 * passes false.
	 */
	private boolean showProgress1 = true, showProgress2 = true, showProgress3 = true, showProgress4 = true;
	/**
	 * Holds the live instance from onCreate until onDestroy, and is null when none exists.
	 */
	public static ZhishiAc activity;
	/**
	 * Read from the launching intent's "type" extra: 3 opens the 博士说 tab, any other non-zero value
	 * opens the drug tab, and only 0 takes over the back key in onKeyDown.
	 */
	private int type = 0;// 0，正常进入；type大于0不一样

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_zhishi);
		activity = this;
		setTitle("头条");
		initView();
		setTongji("", "20016");
	}

	@Override
	protected void onResume() {
		MobileAgent.onResume2(this, "健康知识");
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobileAgent.onPause2("健康知识");
		super.onPause();
	}

	void initView() {
		// A zero message count shows the plain message icon, and any other count shows the second
		// variant.
		if (Data.MsgNum == 0) {
			((ImageView) findViewById(R.id.iv_right)).setImageResource(R.drawable.btn_xiaoxi);
		} else {
			((ImageView) findViewById(R.id.iv_right)).setImageResource(R.drawable.btn_xiaoxi2);
		}
		findViewById(R.id.iv_right).setOnClickListener(this);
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
		// Inflated with no parent and handed to the pager adapter; the drug page reuses the video
		// layout, so it also finds its XListView under id lv_zs.
		vXinwen = LayoutInflater.from(this).inflate(R.layout.l_zs_xinwen, null);
		vShipin = LayoutInflater.from(this).inflate(R.layout.l_zs_shipin, null);
		vBoshi = LayoutInflater.from(this).inflate(R.layout.l_zs_bos, null);
		vYaopin = LayoutInflater.from(this).inflate(R.layout.l_zs_shipin, null);
		pagerAdapter = new MyPagerAdapter();
		// The order of these adds fixes the pager positions 0 to 3 that onClick, onPageSelected
		// and index rely on.
		pagerAdapter.viewList.add(vXinwen);
		pagerAdapter.viewList.add(vShipin);
		pagerAdapter.viewList.add(vBoshi);
		pagerAdapter.viewList.add(vYaopin);
		pager.setAdapter(pagerAdapter);
		// The init methods must run before getXinwen, because its callbacks use xinwenAd and
		// lvXinwen.
		chooseBtn(1);
		initXinwen();
		initShipin();
		initBoshi();
		initYaopin();
		getXinwen();

		// Read after the news fetch has started, so a non-zero type still loads news in the
		// background while it switches to another tab.
		type = getIntent().getIntExtra("type", 0);
		if (type != 0) {// type大于0
			backs();
			if (type == 3) {
				getBos();
			} else {// 其他
				getDrug();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		activity = null;
	}

	// 资讯ListView初始化
	void initXinwen() {
		lvXinwen = (XListView) vXinwen.findViewById(R.id.lv_zs);
		lvXinwen.setXListViewListener(this);
		lvXinwen.setPullRefreshEnable(true);
		lvXinwen.setPullLoadEnable(false);
		lvXinwen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter list is indexed one below the click position, so a tap at position 1
				// opens list item 0.
				XinwenBean.XinwenBean2 bean = xinwenAd.list.get(position - 1);
				startActivity(new Intent(ZhishiAc.this, ZhishiDetailsAc.class).putExtra("id", bean.ID)
						.putExtra("type", bean.TYPE).putExtra("title", bean.TITLE).putExtra("picUrl", bean.PICURL));
			}
		});
		xinwenAd = new XinwenAd(this);
		lvXinwen.setAdapter(xinwenAd);
	}

	// 获取资讯
	void getXinwen() {
		Zhishi031 req = new Zhishi031();
		req.OPERATE_TYPE = "031";
		req.KEYWORD = "";
		req.TYPE = "3";// 资讯
		// SIZE is sent as page1 + 10 rather than a fixed count: for page1 = 20 the request carries
		// BEGININDEX "20" and SIZE "30".
		req.BEGININDEX = "" + page1;
		req.SIZE = "" + (page1 + 10);
		AsynHttpRequest.httpPost(showProgress1, this, "https://www.clinic-portal.example/front/getInfo.htm", req,
				XinwenBean.class, new JsonHttpRepSuccessListener<XinwenBean>() {

					@Override
					public void onRequsetSuccess(XinwenBean mlt, String responseStr) {
						showProgress1 = false;
						// onLoad acts on whichever tab index names when the response arrives, not
						// on the tab that sent the request.
						onLoad(mlt.RESULT.size());
						// An offset of 0 means a first load or a refresh, so the old rows are
						// replaced; any other offset appends.
						if (page1 == 0) {
							xinwenAd.list.clear();
						}
						xinwenAd.list.addAll(mlt.RESULT);
						xinwenAd.notifyDataSetChanged();
					}

					@Override
					public void onRequestFail(int retcode, String msg) {
						ToastUtil.showShortToast(ZhishiAc.this, msg);
						lvXinwen.stopAll();
						// Moves the offset back one step so the next load-more asks for the same
						// window again; the guard keeps a failed first page at 0.
						if (page1 > 0) {
							page1 -= 10;
						}
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean state, int stateCode, byte[] errorResponse,
							Map<String, String> responseHeaders) {
						lvXinwen.stopAll();
						if (page1 > 0) {
							page1 -= 10;
						}
						ToastUtil.showShortToast(ZhishiAc.this, "没有网络，操作失败");
					}
				});
	}

	// 视频ListView初始化
	void initShipin() {
		lvShipin = (XListView) vShipin.findViewById(R.id.lv_zs);
		lvShipin.setXListViewListener(this);
		lvShipin.setPullRefreshEnable(true);
		lvShipin.setPullLoadEnable(false);
		lvShipin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				XinwenBean.XinwenBean2 bean = shipinAd.list.get(position - 1);
				ZZUtil.log("搜索的视频相关文件为11111" + bean.ID + bean.TYPE + bean.TITLE + bean.PICURL);
				startActivity(new Intent(ZhishiAc.this, ZhishiDetailsAc.class).putExtra("id", bean.ID)
						.putExtra("type", bean.TYPE).putExtra("title", bean.TITLE).putExtra("picUrl", bean.PICURL));
			}
		});
		shipinAd = new ShipinAd(this);
		lvShipin.setAdapter(shipinAd);
	}

	// 获取视频
	void getShipin() {
		Zhishi031 req = new Zhishi031();
		req.OPERATE_TYPE = "031";
		req.KEYWORD = "";
		// Uses the same endpoint and response bean as news, and only TYPE "V3" instead of "3"
		// picks the video items.
		req.TYPE = "V3";// 视频
		req.BEGININDEX = "" + page2;
		req.SIZE = "" + (page2 + 10);
		AsynHttpRequest.httpPost(showProgress2, this, "https://www.clinic-portal.example/front/getInfo.htm", req,
				XinwenBean.class, new JsonHttpRepSuccessListener<XinwenBean>() {

					@Override
					public void onRequsetSuccess(XinwenBean mlt, String responseStr) {
						showProgress2 = false;
						onLoad(mlt.RESULT.size());
						if (page2 == 0) {
							shipinAd.list.clear();
						}
						shipinAd.list.addAll(mlt.RESULT);
						shipinAd.notifyDataSetChanged();
					}

					@Override
					public void onRequestFail(int retcode, String msg) {
						ToastUtil.showShortToast(ZhishiAc.this, msg);
						lvShipin.stopAll();
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean state, int stateCode, byte[] errorResponse,
							Map<String, String> responseHeaders) {
						lvShipin.stopAll();
						ToastUtil.showShortToast(ZhishiAc.this, "没有网络，操作失败");
					}
				});
	}

	// 博士说ListView初始化
	void initBoshi() {
		// This is a plain GridView with no XListView listener, so it never starts refresh or
		// load-more and its data is loaded only from a tab switch.
		lvBoshi = (GridView) vBoshi.findViewById(R.id.lv_zs);
		lvBoshi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getItemAtPosition resolves through the adapter, so no manual position offset is
				// needed here.
				GbsBean.GbsList bean = (GbsBean.GbsList) parent.getItemAtPosition(position);
				startActivity(new Intent(ZhishiAc.this, GbsDetailAc.class).putExtra("id", bean.id));
			}
		});
		// The adapter is built on the lBoshi list itself, so getBoshi changes lBoshi in place and
		// then only notifies.
		bosAd = new BookAd(this, lBoshi);
		lvBoshi.setAdapter(bosAd);
	}

	// 获取博士说
	void getBoshi() {
		Map<String, String> p = new HashMap<String, String>();
		p.put("OPERATE_TYPE", "40179");
		// Sends just the operation code with no paging fields; page3 only decides below whether a
		// success replaces or extends lBoshi.
		AsynHttpRequest.httpPostGYH(showProgress3, this, p, GbsListBean.class, new JsonHttpRepSuccessListener<GbsListBean>() {
			@Override
			public void onRequsetSuccess(GbsListBean mlt, String responseStr) {
				showProgress3 = false;
				if (page3 == 1) {
					lBoshi.clear();
				}
				lBoshi.addAll(mlt.list);
				bosAd.notifyDataSetChanged();
			}

			@Override
			public void onRequestFail(int retcode, String msg) {
				ToastUtil.showShortToast(ZhishiAc.this, msg);
			}
		}, new JsonHttpRepFailListener() {
			@Override
			public void onError(boolean state, int stateCode, byte[] errorResponse,
					Map<String, String> responseHeaders) {
				ToastUtil.showShortToast(ZhishiAc.this, "没有网络，操作失败");
			}
		});
	}

	// 药品ListView初始化
	void initYaopin() {
		lvYaopin = (XListView) vYaopin.findViewById(R.id.lv_zs);
		lvYaopin.setXListViewListener(this);
		lvYaopin.setPullRefreshEnable(true);
		lvYaopin.setPullLoadEnable(false);
		lvYaopin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DrugListBean.DrugList bean = (DrugListBean.DrugList) parent.getItemAtPosition(position);
				startActivity(new Intent(ZhishiAc.this, DrugDetailAc.class).putExtra("id", bean.id));
			}
		});
		// Like the 博士说 tab, the adapter shares lDrug, which getYaopin changes in place.
		yaopinAd = new DrugAd(this, lDrug);
		lvYaopin.setAdapter(yaopinAd);
	}

	// 获取药品
	void getYaopin() {
		Map<String, String> p = new HashMap<String, String>();
		p.put("OPERATE_TYPE", "40168");
		// Asks for 10 items per page at page number page4, so the first request after a refresh
		// sends BEGIN "1".
		p.put("SIZE", "10");
		p.put("BEGIN", page4 + "");
		p.put("KEYWORD", "");
		p.put("DURG", "");
		p.put("DURGTYPE", "");
		p.put("DURGUSE", "");
		p.put("DURGAREA", "");
		// Does not go through onLoad: the success callback stops the list animation and sets
		// load-more itself.
		AsynHttpRequest.httpPostGYH(false, this, p, DrugListBean.class, new JsonHttpRepSuccessListener<DrugListBean>() {
			@Override
			public void onRequsetSuccess(DrugListBean mlt, String responseStr) {
				lvYaopin.stopAll();
				// A short page (for example 6 items) marks the last page and turns load-more off,
				// while a full page of 10 turns it on.
				if (mlt.list.size() < 10) {
					lvYaopin.setPullLoadEnable(false);
				} else {
					lvYaopin.setPullLoadEnable(true);
				}
				if (page4 == 1) {
					lDrug.clear();
				}
				lDrug.addAll(mlt.list);
				yaopinAd.notifyDataSetChanged();
			}

			@Override
			public void onRequestFail(int retcode, String msg) {
				ToastUtil.showShortToast(ZhishiAc.this, msg);
				lvYaopin.stopAll();
			}
		}, new JsonHttpRepFailListener() {
			@Override
			public void onError(boolean state, int stateCode, byte[] errorResponse,
					Map<String, String> responseHeaders) {
				lvYaopin.stopAll();
				ToastUtil.showShortToast(ZhishiAc.this, "没有网络，操作失败");
			}
		});
	}

	@Override
	public void onRefresh() {
		// Only the branch matching the current tab runs, because index holds one value from 1 to
		// 4.
		if (index == 1) {
			page1 = 0;
			getXinwen();
		}
		if (index == 2) {
			page2 = 0;
			getShipin();
		}
		if (index == 3) {
			page3 = 1;
			getBoshi();
		}
		if (index == 4) {
			page4 = 1;
			getYaopin();
		}
	}

	@Override
	public void onLoadMore() {
		if (index == 1) {
			page1 += 10;
			getXinwen();
		}
		if (index == 2) {
			page2 += 10;
			getShipin();
		}
		if (index == 3) {
			page3 += 1;
			getBoshi();
		}
		if (index == 4) {
			page4 += 1;
			getYaopin();
		}
	}

	// 下拉刷新停止
	private void onLoad(int length) {
		if (index == 1) {
			lvXinwen.stopRefresh();
			lvXinwen.stopLoadMore();
			if (length < 10) {
				lvXinwen.setPullLoadEnable(false);
			} else {
				lvXinwen.setPullLoadEnable(true);
			}
		}
		if (index == 2) {
			lvShipin.stopRefresh();
			lvShipin.stopLoadMore();
			if (length < 10) {
				lvShipin.setPullLoadEnable(false);
			} else {
				lvShipin.setPullLoadEnable(true);
			}
		}
		if (index == 4) {
			lvYaopin.stopRefresh();
			lvYaopin.stopLoadMore();
			if (length < 10) {
				lvYaopin.setPullLoadEnable(false);
			} else {
				lvYaopin.setPullLoadEnable(true);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_right:
			// A non-empty stored "ID" counts as logged in and opens the message center; otherwise
			// the login screen opens with request code 0.
			if (!TextUtils.isEmpty(spForAll.getString("ID", ""))) {
				startActivity(new Intent(this, MsgCenterAc.class));
			} else {
				startActivityForResult(new Intent(this, LoginAc.class), 0);
			}
			break;
		case R.id.iv_xinwen:// 资讯
			index = 1;
			// ViewPager calls onPageSelected when this actually changes the page, which repeats
			// the index, highlight and fetch steps below.
			pager.setCurrentItem(0);
			vXinwen.performClick();
			chooseBtn(1);
			if (xinwenAd.list.size() == 0) {
				getXinwen();
			}
			break;
		case R.id.iv_shipin:// 视频
			index = 2;
			pager.setCurrentItem(1);
			vShipin.performClick();

			chooseBtn(2);
			if (shipinAd.list.size() == 0) {
				getShipin();
			}
			break;
		case R.id.iv_boshi:// 博士说
			index = 3;
			pager.setCurrentItem(2);
			vBoshi.performClick();
			chooseBtn(3);
			if (lBoshi.size() == 0) {
				getBoshi();
			}
			break;
		case R.id.iv_yaopin:// 药品库
			index = 4;
			pager.setCurrentItem(3);
			vYaopin.performClick();
			chooseBtn(4);
			if (lDrug.size() == 0) {
				getYaopin();
			}
			break;
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {

		// Runs the same steps as the header buttons for swipes; the position maps to index as
		// position + 1.
		switch (position) {
		case 0:
			index = 1;
			pager.getCurrentItem();
			vXinwen.performClick();
			chooseBtn(1);
			if (xinwenAd.list.size() == 0) {
				getXinwen();
			}
			break;
		case 1:
			index = 2;
			pager.getCurrentItem();
			vShipin.performClick();
			chooseBtn(2);
			if (shipinAd.list.size() == 0) {
				getShipin();
			}
			break;
		case 2:
			index = 3;
			pager.getCurrentItem();
			vBoshi.performClick();
			chooseBtn(3);
			if (lBoshi.size() == 0) {
				getBoshi();
			}
			break;
		case 3:
			index = 4;
			pager.getCurrentItem();
			vYaopin.performClick();
			chooseBtn(4);
			if (lDrug.size() == 0) {
				getYaopin();
			}
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	/**
	 * The selected tab gets its plain drawable and the other three get the "_t" variant; values
	 * outside 1 to 4 change nothing.
	 */
	public void chooseBtn(int ColorType) {
		if (ColorType == 1) {
			// 资讯
			ivXinwen.setImageResource(R.drawable.btn_zs_xinwen);
			ivShipin.setImageResource(R.drawable.btn_zs_shipin_t);
			ivBoshi.setImageResource(R.drawable.btn_zs_boshi_t);
			ivYaopin.setImageResource(R.drawable.btn_zs_yaopin_t);
		}
		if (ColorType == 2) {
			// 视频
			ivXinwen.setImageResource(R.drawable.btn_zs_xinwen_t);
			ivShipin.setImageResource(R.drawable.btn_zs_shipin);
			ivBoshi.setImageResource(R.drawable.btn_zs_boshi_t);
			ivYaopin.setImageResource(R.drawable.btn_zs_yaopin_t);
		}
		if (ColorType == 3) {
			// 博士说
			ivXinwen.setImageResource(R.drawable.btn_zs_xinwen_t);
			ivShipin.setImageResource(R.drawable.btn_zs_shipin_t);
			ivBoshi.setImageResource(R.drawable.btn_zs_boshi);
			ivYaopin.setImageResource(R.drawable.btn_zs_yaopin_t);
		}
		if (ColorType == 4) {
			// 药品库
			ivXinwen.setImageResource(R.drawable.btn_zs_xinwen_t);
			ivShipin.setImageResource(R.drawable.btn_zs_shipin_t);
			ivBoshi.setImageResource(R.drawable.btn_zs_boshi_t);
			ivYaopin.setImageResource(R.drawable.btn_zs_yaopin);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On a normal entry, a back key-down is consumed and handed to tuichu; every other key, or
		// any launch with non-zero type, goes to the default handling.
		if (type == 0) {
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
				tuichu();
				return true;
			} else {
				return super.onKeyDown(keyCode, event);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Takes the same steps as tapping the 博士说 button, and is called from initView when the launch
	 * type is 3.
	 */
	public void getBos() {
		index = 3;
		pager.setCurrentItem(2);
		vBoshi.performClick();
		chooseBtn(3);
		if (lBoshi.size() == 0) {
			getBoshi();
		}
	}

	/**
	 * Takes the same steps as tapping the drug button, and is called from initView for any
	 * non-zero launch type other than 3.
	 */
	public void getDrug() {
		index = 4;
		pager.setCurrentItem(3);
		vYaopin.performClick();
		chooseBtn(4);
		if (lDrug.size() == 0) {
			getYaopin();
		}

	}

}
