/*
 * Shows the user's coin records on two swipeable pages, income and expense, each with its own
 * list, adapter and page counter. The radio group and the pager drive each other. Both route
 * through performClick on the page view, and that click handler loads a page only while its list
 * is still empty. index records which tab is active and steers onRefresh, onLoadMore, getList and
 * onLoad to the matching list. Both lists share this activity as their refresh listener, so every
 * list event works on whichever tab is active.
 */
package net.taldatec.wet.liverdoctor.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.caldenex.sdk.stats.MobileAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.inquiry.ShoppingAc;
import net.taldatec.wet.liverdoctor.adapter.JinbiAd;
import net.taldatec.wet.liverdoctor.adapter.MyPagerAdapter;
import net.taldatec.wet.liverdoctor.bean.gyh.JinbiBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.gyh.Jifen40040;
import net.taldatec.wet.liverdoctor.transformer.DepthPageTransformer;
import net.taldatec.wet.liverdoctor.view.NoMovePager;
import net.taldatec.wet.liverdoctor.view.XListView;

/**
 * 金币界面
 */
public class JinBiAc extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener,
		RadioGroup.OnCheckedChangeListener, XListView.IXListViewListener {
	private NoMovePager pager;
	private MyPagerAdapter pagerAdapter;
	private View vShouru, vZhichu;
	private XListView lvShouru, lvZhichu;
	private JinbiAd adShouru, adZhichu;
	private List lShouru = new ArrayList<>(), lZhichu = new ArrayList<>();
	private TextView tvDuihuan;

	/**
	 * Active tab: 1 for income, 2 for expense. Every list method reads it to pick its data.
	 */
	private int index = 1;

	private boolean t1 = true, t2 = true, t3 = true;
	private int page1 = 1, page2 = 1, page3 = 1;
	private int all = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_jinbi);
		backs();
		setTitle("金币详情");
		initView();
	}

	@Override
	protected void onResume() {
		MobileAgent.onResume2(this, "个人金币");
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobileAgent.onPause2("个人金币");
		super.onPause();
	}

	void initView() {
		tvDuihuan = (TextView) findViewById(R.id.tv_right);
		tvDuihuan.setText("兑换");
		tvDuihuan.setOnClickListener(this);

		pager = (NoMovePager) findViewById(R.id.vp_jinbi);
		pager.setOnPageChangeListener(this);
		pager.setNoScroll(false);
		pager.setPageTransformer(true, new DepthPageTransformer());
		((RadioGroup) findViewById(R.id.rg_jinbi)).setOnCheckedChangeListener(this);

		pagerAdapter = new MyPagerAdapter();
		// Both pages inflate the same layout, so each list is found inside its own page view
		// rather than through the activity.
		vShouru = LayoutInflater.from(this).inflate(R.layout.l_jinbi, null);
		vZhichu = LayoutInflater.from(this).inflate(R.layout.l_jinbi, null);

		pagerAdapter.viewList.add(vShouru);
		pagerAdapter.viewList.add(vZhichu);
		pager.setAdapter(pagerAdapter);
		vShouru.setOnClickListener(this);
		vZhichu.setOnClickListener(this);
		// The two adapters differ only by the 0 or 1 flag, which matches the page order.
		adShouru = new JinbiAd(this, lShouru, 0);
		adZhichu = new JinbiAd(this, lZhichu, 1);

		lvShouru = (XListView) vShouru.findViewById(R.id.lv_jinbi);
		lvShouru.setXListViewListener(this);
		lvShouru.setPullRefreshEnable(true);
		lvShouru.setPullLoadEnable(false);
		lvShouru.setAdapter(adShouru);

		lvZhichu = (XListView) vZhichu.findViewById(R.id.lv_jinbi);
		lvZhichu.setXListViewListener(this);
		lvZhichu.setPullRefreshEnable(true);
		lvZhichu.setPullLoadEnable(false);
		lvZhichu.setAdapter(adZhichu);

		pager.setCurrentItem(0);

		// Fires the page click handler, which finds the income list empty and loads its first
		// page.
		vShouru.performClick();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_right:
			startActivity(new Intent(this, ShoppingAc.class).putExtra("url", ""));
			break;
		default://收入、支出页：未加载时加载
			// Only the first visit to a tab loads. Returning later keeps the loaded records until
			// the user pulls to refresh.
			if ((index == 1 ? lShouru : lZhichu).isEmpty()) {
				onRefresh();
			}
			break;
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int pos) {
		switch (pos) {
		case 0:
			index = 1;
			((RadioButton) findViewById(R.id.rb_shouru)).setChecked(true);
			pager.getCurrentItem();
			vShouru.performClick();
			break;
		case 1:
			index = 2;
			((RadioButton) findViewById(R.id.rb_zhichu)).setChecked(true);
			pager.getCurrentItem();
			vZhichu.performClick();
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int id) {
		switch (id) {
		case R.id.rb_shouru:
			index = 1;
			pager.setCurrentItem(0);
			vShouru.performClick();
			break;
		case R.id.rb_zhichu:
			index = 2;
			pager.setCurrentItem(1);
			vZhichu.performClick();
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Refresh restarts the active tab at page 1 so the response replaces its list.
		if (index == 1) {
			t1 = false;
			page1 = 1;
		}
		if (index == 2) {
			t2 = false;
			page2 = 1;
		}
		getList();
	}

	@Override
	public void onLoadMore() {
		if (index == 1) {
			page1++;
		}
		if (index == 2) {
			page2++;
		}
		getList();
	}

	/** 金币记录：与我的钱包的金币页同一请求 */
	void getList() {
		Jifen40040 reqServer = new Jifen40040();
		reqServer.OPERATE_TYPE = "40040";
		reqServer.UID = spForAll.getString("ID", "");
		reqServer.TOKEN = spForAll.getString("TOKEN", "");
		reqServer.ROLE = "1";
		reqServer.SIZE = "10";
		reqServer.TYPE = index == 1 ? "0" : "1";//0.收入   1.支出
		// BEGIN is the active tab's page number. For example, page2 is 3 after a refresh and two
		// load-mores on the expense tab.
		reqServer.BEGIN = (index == 1 ? page1 : page2) + "";
		// Signed last, after every other field is filled in.
		reqServer.SIGN = getSigns(reqServer);
		AsynHttpRequest.httpPostGYH(false, this, reqServer, JinbiBean.class,
				new JsonHttpRepSuccessListener<JinbiBean>() {

					@Override
					public void onRequsetSuccess(JinbiBean entity, String msg) {
						// index is read when the response arrives, so the data goes to whichever
						// tab is active at that moment.
						List list = index == 1 ? lShouru : lZhichu;
						if ((index == 1 ? page1 : page2) == 1) {
							list.clear();
						}
						list.addAll(entity.list);
						(index == 1 ? adShouru : adZhichu).notifyDataSetChanged();
						onLoad(entity.list.size());
					}

					@Override
					public void onRequestFail(int backCode, String errorMsg) {
						// The failing tab is not tracked here, so both lists stop their
						// indicators.
						lvShouru.stopAll();
						lvZhichu.stopAll();
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isServerWrong, int errorNo, byte[] errorData,
										Map<String, String> headerMap) {
						lvShouru.stopAll();
						lvZhichu.stopAll();
					}
				});
	}
	private void onLoad(int size) {
		if (index == 1) {
			lvShouru.stopRefresh();
			lvShouru.stopLoadMore();
			// A page of fewer than ten records ends paging: 10 records keep load-more on, and 4
			// switch it off.
			if (size < 10) {
				lvShouru.setPullLoadEnable(false);
			}else {
				lvShouru.setPullLoadEnable(true);
			}
		}
		if (index == 2) {
			lvZhichu.stopRefresh();
			lvZhichu.stopLoadMore();
			if (size < 10) {
				lvZhichu.setPullLoadEnable(false);
			}else {
				lvZhichu.setPullLoadEnable(true);
			}
		}
		
	}

}
