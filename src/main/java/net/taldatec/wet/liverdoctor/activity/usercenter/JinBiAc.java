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

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.inquiry.ShoppingAc;
import net.taldatec.wet.liverdoctor.adapter.JinbiAd;
import net.taldatec.wet.liverdoctor.adapter.MyPagerAdapter;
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
	private TextView tvDuihuan;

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
		vShouru = LayoutInflater.from(this).inflate(R.layout.l_jinbi, null);
		vZhichu = LayoutInflater.from(this).inflate(R.layout.l_jinbi, null);

		pagerAdapter.viewList.add(vShouru);
		pagerAdapter.viewList.add(vZhichu);
		pager.setAdapter(pagerAdapter);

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

		vShouru.performClick();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_right:
			startActivity(new Intent(this, ShoppingAc.class).putExtra("url", ""));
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
		if (index == 1) {
			t1 = false;
			page1 = 1;
		}
		if (index == 2) {
			t2 = false;
			page2 = 1;
		}
		
	}

	@Override
	public void onLoadMore() {
		if (index == 1) {
			page1++;
		}
		if (index == 2) {
			page2++;
		}
		
	}
	private void onLoad(int size) {
		if (index == 1) {
			lvShouru.stopRefresh();
			lvShouru.stopLoadMore();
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
