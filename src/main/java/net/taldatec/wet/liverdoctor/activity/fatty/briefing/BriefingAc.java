/*
 * Shows a user's briefing: on every resume it posts a request built from the stored id and token,
 * and the response fills the BMI and weight text, adds a level label and colour, and feeds two
 * line charts, one for food and one for exercise. onCreate must run initView before the two chart
 * setup methods, because initView looks up the lcFood and lcSport fields that those methods
 * configure. The bmi and weight fields are shared state: the response callback writes them and
 * onClick forwards them to the detail screen. Buttons open screens for adding food or exercise,
 * for girth, or for the detail report.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.briefing;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.AddFood2Ac;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.BriefindBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Briefing1130;
import net.taldatec.wet.liverdoctor.activity.fatty.sport.AddSportAc;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.view.MyMarkerView;

public class BriefingAc extends BaseActivity {

	private LineChart lcFood, lcSport;
	private TextView tvWeight,tvWeightLevel,tvBmi,tvBmiLevel;
	/**
	 * Last values received from the server. They stay 0.0 until the first response arrives, so a
	 * tap on a detail link before then passes zeros.
	 */
	double bmi,weight;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.ac_briefing);
		setTitle("简报");
		backs();
		initView();
		initFoodChart();
		initSportChart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetching here rather than in onCreate reloads the numbers and charts each time the user
		// comes back, for example after recording food or exercise in the screens opened from
		// onClick.
		initNet();
	}

	/**
	 * Looks up the views and routes every clickable one to this activity's onClick. It must run
	 * before initFoodChart and initSportChart, or those would dereference null charts.
	 */
	void initView(){
		tvBmi = (TextView) findViewById(R.id.tv_bmi);
		tvBmiLevel = (TextView) findViewById(R.id.tv_bmi_status);
		tvWeight = (TextView) findViewById(R.id.tv_weight);
		tvWeightLevel = (TextView) findViewById(R.id.tv_weight_status);
		lcFood = (LineChart) findViewById(R.id.lc_food);
		lcSport = (LineChart) findViewById(R.id.lc_sport);
		findViewById(R.id.tv_weight_detail).setOnClickListener(this);
		findViewById(R.id.tv_food_detail).setOnClickListener(this);
		findViewById(R.id.btn_food_jl).setOnClickListener(this);
		findViewById(R.id.tv_sport_detail).setOnClickListener(this);
		findViewById(R.id.btn_sport_jl).setOnClickListener(this);
		findViewById(R.id.ll_wd).setOnClickListener(this);
	}



	/**
	 * Gives the food chart a fixed look: dragging is allowed but zoom is off, there are no grid
	 * lines, the right axis labels are hidden by transparent text, x labels sit at the bottom, and
	 * a marker view appears for tapped points. Data is added later by setLcFoodDate.
	 */
	void initFoodChart(){
		lcFood.setDrawGridBackground(false);
		lcFood.setGridBackgroundColor(Color.TRANSPARENT);
		lcFood.setDescription("");
		lcFood.setTouchEnabled(true);
		lcFood.setDragEnabled(true);
		lcFood.setScaleEnabled(false);
		lcFood.setPinchZoom(false);
		lcFood.setNoDataTextDescription("暂无数据");
		lcFood.getAxisRight().setGridColor(Color.TRANSPARENT);

		MyMarkerView mv = new MyMarkerView(this, R.layout.layout_marker);

		lcFood.setMarkerView(mv);

		lcFood.getAxisLeft().setDrawAxisLine(false);
		lcFood.getAxisLeft().setDrawGridLines(false);

		lcFood.getAxisRight().setTextColor(Color.TRANSPARENT);
		lcFood.getAxisRight().setDrawAxisLine(false);
		lcFood.getAxisRight().setDrawGridLines(false);

		lcFood.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
		lcFood.getXAxis().setDrawGridLines(false);
	}

	/**
	 * Configures the exercise chart exactly as initFoodChart configures the food chart.
	 */
	void initSportChart(){
		lcSport.setDrawGridBackground(false);
		lcSport.setGridBackgroundColor(Color.TRANSPARENT);
		lcSport.setDescription("");
		lcSport.setTouchEnabled(true);
		lcSport.setDragEnabled(true);
		lcSport.setScaleEnabled(false);
		lcSport.setPinchZoom(false);
		lcSport.setNoDataTextDescription("暂无数据");
		lcSport.getAxisRight().setGridColor(Color.TRANSPARENT);

		MyMarkerView mv = new MyMarkerView(this, R.layout.layout_marker);

		lcSport.setMarkerView(mv);

		lcSport.getAxisLeft().setDrawAxisLine(false);
		lcSport.getAxisLeft().setDrawGridLines(false);

		lcSport.getAxisRight().setTextColor(Color.TRANSPARENT);
		lcSport.getAxisRight().setDrawAxisLine(false);
		lcSport.getAxisRight().setDrawGridLines(false);

		lcSport.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
		lcSport.getXAxis().setDrawGridLines(false);
	}

	/**
	 * Turns the exercise list into chart data. Labels come from each item's sj field and y values
	 * from its value field, both by list position, so item i becomes x index i. For example, a
	 * list of three items gives labels at 0, 1 and 2 with their values above them. An empty list
	 * gives an empty data set.
	 */
	void setLcSportDate(List<BriefindBean.ListBean> list){
		ArrayList<String> xVals = new ArrayList<>();
		ArrayList<Entry> yVals1 = new ArrayList<>();

		for (int i = 0; i < list.size(); i++) {
			xVals.add(list.get(i).sj);
		}
		for (int i = 0; i < list.size(); i++) {
			yVals1.add(new Entry(list.get(i).value, i));
		}
		// On the first response the chart has no data, so the else branch builds the styled data
		// set. On later resumes the existing set is reused and only its values and labels are
		// swapped, which keeps the styling but needs notifyDataSetChanged so the chart recomputes
		// its range.
		if (lcSport.getData() != null &&
				lcSport.getData().getDataSetCount() > 0) {
			LineDataSet lineDataSet = (LineDataSet)
					lcSport.getData().getDataSetByIndex(0);
			lineDataSet.setYVals(yVals1);
			lcSport.getData().setXVals(xVals);
			lcSport.notifyDataSetChanged();
		} else {
			// create a dataset and give it a type
			LineDataSet set1 = new LineDataSet(yVals1, "");
			set1.setColor(getResources().getColor(R.color.blue));
			set1.setCircleColor(getResources().getColor(R.color.blue));
			set1.setDrawValues(false);
			set1.setDrawCubic(true);
			set1.enableDashedLine(10f, 0f, 0f);
			set1.enableDashedHighlightLine(10f, 5f, 0f);
			set1.setLineWidth(2f);
			set1.setCircleSize(4f);

			ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
			dataSets.add(set1); // add the datasets
			LineData data = new LineData(xVals, dataSets);
			lcSport.setData(data);
			set1.setValueTextSize(9f);
			lcSport.invalidate();
		}
		// This runs on both branches, so the horizontal reveal animation replays on every refresh.
		// The legend is styled and then disabled, so it never shows.
		lcSport.animateX(1000, Easing.EasingOption.EaseInOutQuart);
		Legend l = lcSport.getLegend();
		l.setTextColor(Color.TRANSPARENT);
		l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
		l.setForm(Legend.LegendForm.LINE);
		l.setEnabled(false);
	}

	/**
	 * Mirror of setLcSportDate, applied to lcFood with the food list.
	 */
	void setLcFoodDate(List<BriefindBean.ListBean> list){
		ArrayList<String> xVals = new ArrayList<>();
		ArrayList<Entry> yVals1 = new ArrayList<>();

		for (int i = 0; i < list.size(); i++) {
			xVals.add(list.get(i).sj);
		}
		for (int i = 0; i < list.size(); i++) {
			yVals1.add(new Entry(list.get(i).value, i));
		}
		if (lcFood.getData() != null &&
				lcFood.getData().getDataSetCount() > 0) {
			LineDataSet lineDataSet = (LineDataSet)
					lcFood.getData().getDataSetByIndex(0);
			lineDataSet.setYVals(yVals1);
			lcFood.getData().setXVals(xVals);
			lcFood.notifyDataSetChanged();
		} else {
			// create a dataset and give it a type
			LineDataSet set1 = new LineDataSet(yVals1, "");
			set1.setColor(getResources().getColor(R.color.blue));
			set1.setCircleColor(getResources().getColor(R.color.blue));
			set1.setDrawValues(false);
			set1.setDrawCubic(true);
			set1.enableDashedLine(10f, 0f, 0f);
			set1.enableDashedHighlightLine(10f, 5f, 0f);
			set1.setLineWidth(2f);
			set1.setCircleSize(4f);

			ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
			dataSets.add(set1); // add the datasets
			LineData data = new LineData(xVals, dataSets);
			lcFood.setData(data);
			set1.setValueTextSize(9f);
			lcFood.invalidate();
		}
		lcFood.animateX(1000, Easing.EasingOption.EaseInOutQuart);
		Legend l = lcFood.getLegend();
		l.setTextColor(Color.TRANSPARENT);
		l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
		l.setForm(Legend.LegendForm.LINE);
		l.setEnabled(false);
	}

	/**
	 * Builds the request bean from the stored id and token, with id used for both UID and USERID.
	 * SIGN is set last so that getSign sees the other fields already filled in.
	 */
	void initNet(){
		Briefing1130 mBean = new Briefing1130();
		mBean.OPERATE_TYPE = "1130";
		mBean.UID = spForAll.getString("id", "");
		mBean.USERID = spForAll.getString("id", "");
		mBean.TOKEN = spForAll.getString("token", "");
		mBean.SIGN = getSign(mBean);

		// Only the success listener does any work. The failure and error listeners are empty, so
		// after a failed request the screen keeps whatever it showed before.
		AsynHttpRequest.httpPostZFG(false, BriefingAc.this, mBean, BriefindBean.class,
				new JsonHttpRepSuccessListener<BriefindBean>() {
					@Override
					public void onRequsetSuccess(BriefindBean bean, String reMsg) {
						// bean.day_map is read without a null check, so it has to be present in
						// every successful response.
						bmi = bean.day_map.bmi;
						weight = bean.day_map.weight;
						tvBmi.setText(bmi+"");
						tvWeight.setText(weight+"");
						// Maps bmi to one of four bands with inclusive upper bounds and sets the
						// same text and background on both level views. For example, bmi 24.0
						// falls in the second band and 24.1 in the third. A NaN matches no branch
						// and leaves the previous label.
						if (bmi<=18.5){
							tvBmiLevel.setText("偏瘦");
							tvWeightLevel.setText("偏瘦");
							tvBmiLevel.setBackgroundResource(R.drawable.bg_blue_level);
							tvWeightLevel.setBackgroundResource(R.drawable.bg_blue_level);

						}else if (bmi>18.5 && bmi<=24){
							tvBmiLevel.setText("健康");
							tvWeightLevel.setText("健康");
							tvBmiLevel.setBackgroundResource(R.drawable.bg_greed_level);
							tvWeightLevel.setBackgroundResource(R.drawable.bg_greed_level);
						}else if (bmi>24 && bmi<=28){
							tvBmiLevel.setText("偏胖");
							tvWeightLevel.setText("偏胖");
							tvBmiLevel.setBackgroundResource(R.drawable.bg_orange_level);
							tvWeightLevel.setBackgroundResource(R.drawable.bg_orange_level);
						}else if (bmi>28){
							tvBmiLevel.setText("肥胖");
							tvWeightLevel.setText("肥胖");
							tvBmiLevel.setBackgroundResource(R.drawable.bg_red_level);
							tvWeightLevel.setBackgroundResource(R.drawable.bg_red_level);
						}

						// The lists go straight to the chart methods, which call size() on them,
						// so a missing list would throw here.
						setLcFoodDate(bean.food_result);
						setLcSportDate(bean.motion_result);
					}

					@Override
					public void onRequestFail(int failStatus, String reMsg) {
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isDo, int errStatus, byte[] arg2,
										Map<String, String> headers) {
					}
				}
		);
	}

	/**
	 * Each detail link opens ReportAc with the current bmi and weight and a type of 0 for weight,
	 * 1 for food or 2 for exercise. The other buttons open their screens with no extras.
	 */
	@Override
	public void onClick(View view){
		super.onClick(view);
		switch (view.getId()){
			case R.id.btn_food_jl:
				startActivity(new Intent(this, AddFood2Ac.class));
				break;
			case R.id.btn_sport_jl:
				startActivity(new Intent(this, AddSportAc.class));
				break;
			case R.id.ll_wd:
				startActivity(new Intent(this,GirthAc.class));
				break;
			case R.id.tv_food_detail:
				startActivity(new Intent(this,ReportAc.class)
					.putExtra("bmi",bmi)
					.putExtra("weight",weight)
					.putExtra("type",1));
				break;
			case R.id.tv_sport_detail:
				startActivity(new Intent(this,ReportAc.class)
					.putExtra("bmi",bmi)
					.putExtra("weight",weight)
					.putExtra("type",2));
				break;
			case R.id.tv_weight_detail:
				startActivity(new Intent(this,ReportAc.class)
						.putExtra("bmi",bmi)
						.putExtra("weight",weight)
						.putExtra("type",0));
				break;
		}
	}

}
