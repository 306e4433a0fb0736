/*
 * Shows a diet screen with two pages in a pager that can't be swiped: one day's meals with calorie
 * totals, and a calorie chart by week, month or year. On the meals page, the day offset index
 * gives the days string, request 1076 fetches that day, and the results are sorted into four lists
 * behind four adapters. On the records page, dayType and the offset day set the tvDate text,
 * request 1077 sends that text, and the chart is rebuilt from the reply. A top radio group and the
 * pager listener keep each other in step.
 */
package net.taldatec.wet.liverdoctor.activity.fatty;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.adapter.ShanshiAd;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.DianzichengOldBean;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.ShanshiBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.FoodJilu1077;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Shanshi1076;
import net.taldatec.wet.liverdoctor.adapter.MyPagerAdapter;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.transformer.DepthPageTransformer;
import net.taldatec.wet.liverdoctor.util.TimeUtil;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.NoMovePager;
import net.taldatec.wet.liverdoctor.view.PhaseReportChart2;
import net.taldatec.wet.liverdoctor.view.WrapListView;

public class DietManagementAc extends BaseActivity {

	private WrapListView lvZao;
	private WrapListView lvWu;
	private WrapListView lvJia;
	private WrapListView lvWan;
	private LinearLayout llChart;
	private PhaseReportChart2 reportChart;
	/**
	 * The calls must run in this order: initView inflates both pages, initShanshi and initJilu
	 * look up views inside them, and old() reads tvDate and llChart, which exist only after
	 * initJilu. The first meal fetch is left to onResume, which always follows onCreate.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_diet_management);
		backs();
		setTitle("膳食管理");
		initView();
		initShanshi();
		initJilu();
		old();
	}
	private TextView tvTime;
	private TextView tvAllKll;
	private TextView tvZaoKll;
	private TextView tvWuKll;
	private TextView tvJiaKll;
	private TextView tvWanKll;
	private TextView tvDate;
	/**
	 * df is replaced whenever the range changes, so its pattern follows dayType; dfs always
	 * formats the meals page date.
	 */
	private SimpleDateFormat df,dfs=new SimpleDateFormat("yyyy-MM-dd");
	private ShanshiAd adZao;
	private ShanshiAd adWu;
	private ShanshiAd adJia;
	private ShanshiAd adWan;
	/**
	 * Holds the shown meal date as yyyy-MM-dd; getShanshi strips the dashes before sending it.
	 */
	private String days="";
	/**
	 * Day offset from today for the meals page: 0 is today and each left or right press changes it
	 * by one.
	 */
	private int index=0;
	/**
	 * These four lists are owned here and handed to the adapters, so getShanshi clears and refills
	 * them in place; assigning new lists would leave the adapters showing the old ones.
	 */
	private List<ShanshiBean.ShanshiList> lZao=new ArrayList<ShanshiBean.ShanshiList>();
	private List<ShanshiBean.ShanshiList> lWu=new ArrayList<ShanshiBean.ShanshiList>();
	private List<ShanshiBean.ShanshiList> lJia=new ArrayList<ShanshiBean.ShanshiList>();
	private List<ShanshiBean.ShanshiList> lWan=new ArrayList<ShanshiBean.ShanshiList>();
	private NoMovePager pager;
	private MyPagerAdapter pagerAdapter;
	private View vShanshi;
	private View vJilu;
	@Override
	protected void onResume() {
		super.onResume();
		// Refetches the shown day each time the screen returns, so meals added in AddDietAc appear
		// on coming back.
		getShanshi();
	}
	/**
	 * 控件初始化
	 */
	void initView()
	{
		((RadioGroup) findViewById(R.id.rg_menu)).setOnCheckedChangeListener(checkedChangeListener);
		
		pager=(NoMovePager) findViewById(R.id.vp_pinggu);
		pager.setOnPageChangeListener(changeListener);
		pager.setNoScroll(true);// 设置不能滑动
        pager.setPageTransformer(true, new DepthPageTransformer());
        pagerAdapter=new MyPagerAdapter();
        
        vShanshi=LayoutInflater.from(this).inflate(R.layout.layout_ssgl, null);
        vJilu=LayoutInflater.from(this).inflate(R.layout.layout_ssjl, null);
        
        // The order added sets page indexes: 0 is meals and 1 is records, which both listeners'
        // switch cases rely on.
        pagerAdapter.viewList.add(vShanshi);
        pagerAdapter.viewList.add(vJilu);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(0);
        vShanshi.performClick();
	}
	
	/** 膳食管理view初始化
	 */
	void initShanshi()
	{
		/************************* 饮食列表 ******************************/
		tvTime= (TextView) vShanshi.findViewById(R.id.tv_time);
		// days must be set here, before onResume sends it in the first request.
		days=dfs.format(TimeUtil.getAfterDay(new Date(), index));
		tvTime.setText(days);
		tvAllKll= (TextView) vShanshi.findViewById(R.id.tv_day_kaluli);
		tvZaoKll= (TextView) vShanshi.findViewById(R.id.tv_zc_kaluli);
		tvWuKll= (TextView) vShanshi.findViewById(R.id.tv_wc_kaluli);
		tvJiaKll= (TextView) vShanshi.findViewById(R.id.tv_jc_kaluli);
		tvWanKll= (TextView) vShanshi.findViewById(R.id.tv_wc2_kaluli);
		lvZao = (WrapListView) vShanshi.findViewById(R.id.lv_zao);lvWu = (WrapListView) vShanshi.findViewById(R.id.lv_wu);
		lvJia = (WrapListView) vShanshi.findViewById(R.id.lv_jia);
		lvWan = (WrapListView) vShanshi.findViewById(R.id.lv_wan);
		adZao=new ShanshiAd(this, lZao);
		adWu=new ShanshiAd(this, lWu);
		adJia=new ShanshiAd(this, lJia);
		adWan=new ShanshiAd(this, lWan);
		lvZao.setAdapter(adZao);lvWu.setAdapter(adWu);lvJia.setAdapter(adJia);lvWan.setAdapter(adWan);
	}
	
	/**
	 * 记录列表初始化
	 */
	void initJilu()
	{
		((RadioGroup) vJilu.findViewById(R.id.rg_date)).setOnCheckedChangeListener(onCheckedChangeListener);
		tvDate= (TextView) vJilu.findViewById(R.id.tv_time2);
		// tvDate's text is not only shown; old() sends it as DAYS, so this pattern also shapes the
		// request.
		df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		tvDate.setText(df.format(TimeUtil.getAfterWeek(new Date(), day)));
		 chartInit();
	}
	
	
	/**
	 * Adds a chart before any data arrives; each successful old() reply removes it and adds a
	 * rebuilt one.
	 */
	void  chartInit()
	{
		llChart= (LinearLayout) vJilu.findViewById(R.id.ll_chart);
		reportChart=new PhaseReportChart2();
		reportChart.type = "卡路里";
		llChart.addView(reportChart.execute(this));
	}

	void getShanshi()
	{
		Shanshi1076 sh=new Shanshi1076();
		sh.OPERATE_TYPE="1076";
		sh.UID=spForAll.getString("id", "");
		sh.TOKEN=spForAll.getString("token", "");
		// For example, "yyyy-MM-dd" becomes "yyyyMMdd".
		sh.DAYS=days.replace("-", "");
		// getSign receives the whole request, so it runs only after every other field is filled.
		sh.SIGN=getSign(sh);
		AsynHttpRequest.httpPostZFG(true,this,sh, ShanshiBean.class,new JsonHttpRepSuccessListener<ShanshiBean>() {
					
					@Override
					public void onRequsetSuccess(ShanshiBean json, String msg) {
						// Each total is set from the server's value. An empty or missing value
						// clears the label, so it never keeps text from an earlier day.
						tvAllKll.setText(json.TONGJI.total);
						tvZaoKll.setText(json.TONGJI.breakfast);
						tvWuKll.setText(json.TONGJI.lunch);
						tvJiaKll.setText(json.TONGJI.meal);
						tvWanKll.setText(json.TONGJI.dinner);
						
						int size=json.RESULT.size();
						// The lists are cleared first so a reply for a new day never mixes with
						// the old day's items.
						lZao.clear();lWu.clear();lJia.clear();lWan.clear();
						// Type "1" to "4" picks breakfast, lunch, extra meal or dinner, matching
						// the totals above; any other type is dropped. For example, types 1, 3, 1,
						// 9 give two breakfast items, one extra item, and nothing for the 9.
						for (int i = 0; i < size; i++) {
							ShanshiBean.ShanshiList list=json.RESULT.get(i);
							if("1".equals(list.type))
							{
								lZao.add(list);
							}else if("2".equals(list.type))
							{
								lWu.add(list);
							}else if("3".equals(list.type))
							{
								lJia.add(list);
							}else if("4".equals(list.type))
							{
								lWan.add(list);
							}
							
						}
						adZao.notifyDataSetChanged();adWu.notifyDataSetChanged();adJia.notifyDataSetChanged();adWan.notifyDataSetChanged();
					}
					
					@Override
					public void onRequestFail(int rspCode, String msg) {
						// A reply the server marks as failed shows the server's message; the
						// separate error listener below shows a fixed no-network message instead.
						ToastUtil.showShortToast(DietManagementAc.this, msg);
					}
				},new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean isTimeOut, int statusCode,
							byte[] resBody, Map<String, String> headers) {
						ToastUtil.showShortToast(DietManagementAc.this, "没有网络，操作失败");
						
					}});
		
	}
	
	/**
	 * Handles buttons on both pages. btn_left and btn_right move the meal day by one and refetch
	 * it, while btn_left2 and btn_right2 move the chart period by one unit of dayType. If dayType
	 * matched none of the three branches, day and tvDate would not change, but old() would still
	 * send a request.
	 */
	public void  Oncliks(View v)
	{
		switch (v.getId()) {
		case R.id.btn_add:
			startActivity(new Intent(this, AddDietAc.class));
			break;
		case R.id.btn_left:
			index--;
			days=dfs.format(TimeUtil.getAfterDay(new Date(), index));
			tvTime.setText(days);
			getShanshi();
			break;
		case R.id.btn_left2:

			if (dayType.equals("w")) {
				day--;
				tvDate.setText(df.format(TimeUtil.getAfterWeek(new Date(), day)));
			} else if (dayType.equals("m")) {
				day--;
				tvDate.setText(df.format(TimeUtil.getAfterMonth(new Date(), day)));
			} else if (dayType.equals("y")) {
				day--;
				tvDate.setText(df.format(TimeUtil.getAfterYear(new Date(), day)));
			}
			old();
			break;
		case R.id.btn_right:
			index++;
			days=dfs.format(TimeUtil.getAfterDay(new Date(), index));
			tvTime.setText(days);
			getShanshi();
			break;
			
		case R.id.btn_right2:

			if (dayType.equals("w")) {
				day++;
				tvDate.setText(df.format(TimeUtil.getAfterWeek(new Date(), day)));
			} else if (dayType.equals("m")) {
				day++;
				tvDate.setText(df.format(TimeUtil.getAfterMonth(new Date(), day)));
			} else if (dayType.equals("y")) {
				day++;
				tvDate.setText(df.format(TimeUtil.getAfterYear(new Date(), day)));
			}
			old();
			break;
			
		default:
			break;

		}
	}
	
	
	/**
	 * Offset in units of dayType; every range switch resets it to 0 so the new unit starts from
	 * now.
	 */
	private int day=0;
	/**
	 * One of "w", "m" or "y", sent as TYPE in request 1077 and choosing which TimeUtil shift the
	 * arrow buttons use.
	 */
	private String dayType="w";
	/**
	 * Each case resets the offset, sets the date pattern (year mode shows and sends only the
	 * four-digit year), sets the chart's point limit and hua flag, then reloads the chart.
	 */
	RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {

			switch (checkedId) {
			case R.id.rb_week:
				day = 0;
				dayType = "w";

				df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				tvDate.setText(df.format(TimeUtil.getAfterWeek(new Date(), day)));
				
				reportChart.maxSize=7;
				reportChart.hua=false;
				old();
				break;

			case R.id.rb_month:
				day = 0;
				dayType = "m";
				df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				tvDate.setText(df.format(TimeUtil.getAfterMonth(new Date(), day)));
				
				reportChart.maxSize=15;
				reportChart.hua=true;
				old();
				break;

			case R.id.rb_year:
				day = 0;
				dayType = "y";
				df = new SimpleDateFormat("yyyy");
				tvDate.setText(df.format(TimeUtil.getAfterYear(new Date(), day)));
				
				reportChart.maxSize=12;
				reportChart.hua=false;
				old();
				break;
			default:
				break;
			}

		}
	};
	
	/**
	 * Keeps the top radio buttons matched to the page. This listener and checkedChangeListener
	 * trigger each other, and the chain stops because checking a radio button that is already
	 * checked fires no new change.
	 */
	ViewPager.OnPageChangeListener changeListener=new ViewPager.OnPageChangeListener() {
		
		@Override
		public void onPageSelected(int position) {
			switch (position) {
			case 0:
				((RadioButton) findViewById(R.id.rb_shanshi)).setChecked(true);
				pager.getCurrentItem();
				vShanshi.performClick();
				break;
			case 1:
				((RadioButton) findViewById(R.id.rb_jilu)).setChecked(true);
				pager.getCurrentItem();
				vJilu.performClick();
				break;
		}
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}
		
		@Override
		public void onPageScrollStateChanged(int state) {
			
		}
	};
	
	RadioGroup.OnCheckedChangeListener checkedChangeListener=new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.rb_shanshi:
				pager.setCurrentItem(0);
				vShanshi.performClick();
				break;
			case R.id.rb_jilu:
				pager.setCurrentItem(1);
				vJilu.performClick();
				break;
		}
		}
	};
	
	/**
	 * Labels come from each record's sj, index-aligned with getXvalue and getYal, so all three
	 * arrays have the same length and order.
	 */
	String[] getXval(List<DianzichengOldBean.DianzichengOld> list) {
		String[] xval = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			xval[i] = list.get(i).sj;
		}
		return xval;
	}
	/**
	 * X positions are just 0 to n-1, so points sit evenly spaced whatever time gaps lie between
	 * records.
	 */
	double[] getXvalue(List<DianzichengOldBean.DianzichengOld> list) {
		double[] xvalue = new double[list.size()];
		for (int i = 0; i < list.size(); i++) {
			xvalue[i] = i;
		}
		return xvalue;
	}
	/**
	 * Rounds to one decimal: "1234.56" becomes 12345.6, rounds to 12346, then divides to 1234.6. A
	 * value that isn't a number makes parseDouble throw.
	 */
	double[] getYal(List<DianzichengOldBean.DianzichengOld> list) {
		double[] yal = new double[list.size()];
		for (int i = 0; i < list.size(); i++) {
			yal[i] = Math.round(Double.parseDouble(list.get(i).value)*10)/10.0;
		}
		return yal;
	}
	
	/**
	 * Fetches chart data for the period shown in tvDate, so the text must already match dayType
	 * and day before this is called.
	 */
	void old() {
		FoodJilu1077 re77 = new FoodJilu1077();
		re77.OPERATE_TYPE = "1077";
		re77.UID = spForAll.getString("id", "");
		re77.DAYS = tvDate.getText().toString().trim();
		re77.TYPE = dayType;
		re77.TOKEN = spForAll.getString("token", "");
		re77.SIGN = getSign(re77);
		
		AsynHttpRequest.httpPostZFG(true, this, re77,
				DianzichengOldBean.class, new JsonHttpRepSuccessListener<DianzichengOldBean>() {
					
					@Override
					public void onRequsetSuccess(DianzichengOldBean json, String msg) {
						// The old chart view is removed before the rebuilt one is added, so the
						// layout never holds two charts.
						llChart.removeAllViews();
						// The same max is set on every reload, whatever range is shown.
						reportChart.max=10000;
						reportChart.xVal =getXval(json.RESULT);
						reportChart.yValue=getYal(json.RESULT);
						reportChart.xValue=getXvalue(json.RESULT);
						llChart.addView(reportChart.execute(DietManagementAc.this));
					}
					@Override
					public void onRequestFail(int rspCode, String msg) {
						ToastUtil.showShortToast(DietManagementAc.this, "没有网络，操作失败");
					}
				}, new JsonHttpRepFailListener() {
					
					@Override
					public void onError(boolean isTimeOut, int statusCode,
							byte[] resBody, Map<String, String> headers) {
						
						ToastUtil.showShortToast(DietManagementAc.this, "没有网络，操作失败");
						
					}
				});
	}

}
