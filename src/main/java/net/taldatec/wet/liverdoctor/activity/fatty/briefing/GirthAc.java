/*
 * Shows a user's body-girth measurements for one selected body part: a line chart of values over a
 * date window, and a paged list of recorded entries below it. The part code in buwei is sent with
 * all three requests: request 1135 fills the chart for startTime..endTime, request 1033 loads list
 * pages of 10 starting at index, and request 1031 saves a new value. Creating the screen,
 * switching the part or saving a value resets index to 1 and reloads both the chart and the list.
 * Moving the date window reloads only the chart, and tapping the footer appends the next list
 * page. initView must run before any request, because the callbacks use the views and the list it
 * creates.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.briefing;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.Legend.LegendForm;
import com.github.mikephil.charting.components.Legend.LegendPosition;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.adapter.GirthAdapter;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.GirthBean;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.WeiduBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.JianbaoOther1031;
import net.taldatec.wet.liverdoctor.activity.fatty.req.OtherList1033;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Weidu1135;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.dialog.BlueEditDialog2;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.TimeUtil;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.DelSlideListView;
import net.taldatec.wet.liverdoctor.view.MyMarkerView;

public class GirthAc extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener {

	private TextView tvStartTime, tvEndTime, tvFangfa;// 开始时间显示控件，结束时间显示控件，测量方法显示控件

	private LineChart lcWeidu;

	private DelSlideListView lvGrith;

	/**
	 * The value is sent as GENRE in the list request and as TYPE in the chart and save requests,
	 * so all three always refer to the part selected in onCheckedChanged.
	 */
	private String buwei = "1";// 部位，胸围为1，腰围为2，臀围为3，手臂围为4，大腿为5，小腿为6

	private SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd");// 日期格式

	/**
	 * The window ends at offset day and starts at day - 6. Each tap moves it by 6, so neighbouring
	 * windows share one date: day 0 covers today-6..today, and day -6 covers today-12..today-6.
	 */
	private int day = 0;// 获取时间与当前时间的差距

	private String startTime = "";// 开始时间
	private String endTime = "";// 结束时间

	private GirthAdapter adGirth;

	/**
	 * The adapter holds this same list object, so the list is cleared and filled in place rather
	 * than replaced.
	 */
	private List<GirthBean.GirthList> list;

	private View loadView;

	private TextView loadText;

	private ProgressBar loadBar;

	/**
	 * Page number sent as BEGIN. Page 1 replaces the list contents, and higher pages are appended
	 * to it.
	 */
	private int index = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_girth);
		setTitle("围度数据");

		backs();

		initView();

		getWeidu();
		getWeight();
	}

	void initView() {
		RadioGroup rgBuwei = (RadioGroup) findViewById(R.id.rg_buwei);
		rgBuwei.setOnCheckedChangeListener(this);

		tvStartTime = (TextView) findViewById(R.id.tv_time_start);
		tvStartTime.setOnClickListener(this);

		tvEndTime = (TextView) findViewById(R.id.tv_time_end);
		tvEndTime.setOnClickListener(this);

		tvFangfa = (TextView) findViewById(R.id.tv_fangshi);

		lvGrith = (DelSlideListView) findViewById(R.id.lv_wd);
		lvGrith.setWith(50);

		View btnJl = findViewById(R.id.btn_girth_jl);
		btnJl.setOnClickListener(this);

		lcWeidu = (LineChart) findViewById(R.id.lc_weidu);

		tvFangfa.setText("以乳点为起测点，将平尺水平的圈在胸部最宽厚处一周由松慢收紧。");

		// setDate needs tvStartTime and tvEndTime to be found first. It also fills startTime and
		// endTime before onCreate calls getWeidu.
		setDate();

		list = new ArrayList<>();

		adGirth = new GirthAdapter(this, list);

		lvGrith.setAdapter(adGirth);

		loadView = findViewById(R.id.layout_footer);
		// A tap on the footer reaches onClick, which asks for the next page.
		loadView.setOnClickListener(this);

		loadBar = (ProgressBar) findViewById(R.id.xlistview_footer_progressbar);
		loadText = (TextView) findViewById(R.id.xlistview_footer_hint_textview);

		lcWeidu.setDrawGridBackground(false);
		lcWeidu.setGridBackgroundColor(Color.TRANSPARENT);
		lcWeidu.setDescription("");
		lcWeidu.setTouchEnabled(true);
		lcWeidu.setDragEnabled(true);
		lcWeidu.setScaleEnabled(false);
		lcWeidu.setPinchZoom(false);

		lcWeidu.setNoDataTextDescription("暂无数据");

		lcWeidu.getAxisRight().setGridColor(Color.TRANSPARENT);

		MyMarkerView mv = new MyMarkerView(this, R.layout.layout_marker);
		lcWeidu.setMarkerView(mv);

		lcWeidu.getAxisLeft().setDrawAxisLine(false);
		lcWeidu.getAxisLeft().setDrawGridLines(false);

		// The right axis stays attached, but its labels, line and grid are all hidden.
		lcWeidu.getAxisRight().setTextColor(Color.TRANSPARENT);
		lcWeidu.getAxisRight().setDrawAxisLine(false);
		lcWeidu.getAxisRight().setDrawGridLines(false);

		lcWeidu.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
		lcWeidu.getXAxis().setDrawGridLines(false);
	}

	/**
	 * The list must be non-empty, because list.get(0) seeds the minimum and maximum; getWeidu
	 * returns early on an empty result.
	 */
	void setLcWeiduDate(List<WeiduBean.WeiduList> list) {
		float maxWeidu = list.get(0).value;
		float minWeidu = list.get(0).value;

		for (int i = 0; i < list.size(); i++) {

			if (minWeidu > list.get(i).value) {
				minWeidu = list.get(i).value;
			}

			if (maxWeidu < list.get(i).value) {
				maxWeidu = list.get(i).value;
			}
		}

		// The axis range is padded around the data. For values 60 and 80 the range is 54..88. If
		// the minimum is 0 and the maximum 50, the range is -5..55. If every value is 0, the range
		// is -1..0.
		minWeidu = minWeidu == 0.0f ? -maxWeidu * 0.1f : minWeidu * 0.9f;
		minWeidu = maxWeidu == 0.0f ? -1.0f : minWeidu;
		maxWeidu = maxWeidu * 1.1f;

		ArrayList<String> xValues = new ArrayList<String>();

		ArrayList<Entry> yValues = new ArrayList<Entry>();

		for (int i = 0; i < list.size(); i++) {
			// x轴显示的数据
			xValues.add(list.get(i).sj);
		}
		// y轴的数据
		for (int i = 0; i < list.size(); i++) {
			float value = list.get(i).value;
			// The x index is the list position, so each point lines up with the date label added
			// at the same index in xValues.
			yValues.add(new Entry(value, i));
		}
		// Once a dataset exists, it is reused: its points and labels are swapped and the left axis
		// bounds are set from the padded values. The styled dataset is built only the first time.
		if (lcWeidu.getData() != null
				&& lcWeidu.getData().getDataSetCount() > 0) {
			LineDataSet set = (LineDataSet) lcWeidu.getData()
					.getDataSetByIndex(0);
			set.setYVals(yValues);
			lcWeidu.getAxisLeft().setAxisMaxValue(maxWeidu);
			lcWeidu.getAxisLeft().setAxisMinValue(minWeidu);
			lcWeidu.getData().setXVals(xValues);
			lcWeidu.notifyDataSetChanged();
		} else {

			// yDataDet是y轴显示数据的集合
			LineDataSet yDataDet = new LineDataSet(yValues, "");

			yDataDet.setColor(getResources().getColor(R.color.blue));
			yDataDet.setCircleColor(getResources().getColor(R.color.blue));
			yDataDet.setDrawValues(false);
			yDataDet.setDrawCubic(true);

			// A dash length of 10 with a space of 0 draws a line with no gaps.
			yDataDet.enableDashedLine(10f, 0f, 0f);

			yDataDet.enableDashedHighlightLine(10f, 5f, 0f);

			yDataDet.setLineWidth(2f);
			yDataDet.setCircleSize(4f);
			yDataDet.setDrawFilled(true);

			ArrayList<ILineDataSet> sets = new ArrayList<ILineDataSet>();
			sets.add(yDataDet);

			LineData data = new LineData(xValues, sets);

			lcWeidu.setData(data);
			yDataDet.setValueTextSize(9f);
			lcWeidu.invalidate();
		}

		// The animation replays after every reload, whichever branch ran.
		lcWeidu.animateX(1000, Easing.EasingOption.EaseInOutQuart);

		Legend legend = lcWeidu.getLegend();
		legend.setTextColor(Color.TRANSPARENT);
		legend.setPosition(LegendPosition.BELOW_CHART_LEFT);
		legend.setForm(LegendForm.LINE);
		// The legend is disabled, so the colour, position and form set above do not appear.
		legend.setEnabled(false);
	}

	void getWeight() {
		loadBar.setVisibility(View.VISIBLE);
		loadText.setVisibility(View.INVISIBLE);

		OtherList1033 req = new OtherList1033();
		req.OPERATE_TYPE = "1033";
		req.UID = spForAll.getString("id", "");
		req.GENRE = buwei;
		req.SIZE = "10";
		req.BEGIN = index + "";
		req.TOKEN = spForAll.getString("token", "");
		req.SIGN = getSign(req);

		AsynHttpRequest.httpPostZFG(false, this, req, GirthBean.class,
				new JsonHttpRepSuccessListener<GirthBean>() {
					@Override
					public void onRequsetSuccess(GirthBean obj, String msg) {
						// This check runs before the append, so only the first page wipes the
						// entries of the previous part or the previous reload.
						if (index == 1) {
							list.clear();
						}

						loadBar.setVisibility(View.INVISIBLE);
						loadText.setVisibility(View.VISIBLE);

						// A page with fewer than 10 entries is treated as the last one, and the
						// footer is hidden. A page of exactly 10 keeps the footer visible even if
						// nothing follows it.
						if (obj.RESULT.size() < 10) {
							loadView.setVisibility(View.GONE);
						} else {
							loadView.setVisibility(View.VISIBLE);
						}

						list.addAll(obj.RESULT);
						adGirth.notifyDataSetChanged();
					}

					@Override
					public void onRequestFail(int code, String msg) {
						ToastUtil.showShortToast(GirthAc.this, msg);
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean is, int statusCode,
							byte[] errorResponse, Map<String, String> headers) {
						ToastUtil.showShortToast(GirthAc.this, "没有网络，操作失败");
					}
				});
	}

	/**
	 * Both failure callbacks are empty, so a failed chart request leaves the previous chart on
	 * screen without a message.
	 */
	void getWeidu() {
		Weidu1135 req = new Weidu1135();
		req.OPERATE_TYPE = "1135";
		req.USERID = spForAll.getString("id", "");
		req.UID = spForAll.getString("id", "");
		req.TOKEN = spForAll.getString("token", "");
		req.TYPE = buwei;
		req.SDATE = startTime;
		req.EDATE = endTime;
		req.SIGN = getSign(req);

		AsynHttpRequest.httpPostZFG(false, this, req, WeiduBean.class,
				new JsonHttpRepSuccessListener<WeiduBean>() {
					@Override
					public void onRequsetSuccess(WeiduBean obj, String msg) {
						// An empty result clears the chart instead of reaching setLcWeiduDate,
						// which reads element 0.
						if (obj.RESULT.isEmpty()) {
							lcWeidu.clear();
							return;
						}
						setLcWeiduDate(obj.RESULT);
					}

					@Override
					public void onRequestFail(int code, String msg) {
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean is, int statusCode,
							byte[] errorResponse, Map<String, String> headers) {
					}
				});
	}

	/**
	 * 设置时间
	 */
	void setDate() {
		// TimeUtil.getAfterDay receives the offsets day - 6 and day. Both dates are formatted as
		// yyyy-MM-dd, the form sent as SDATE and EDATE.
		startTime = dfs.format(TimeUtil.getAfterDay(new Date(), day - 6));
		endTime = dfs.format(TimeUtil.getAfterDay(new Date(), day));
		tvStartTime.setText(startTime);
		tvEndTime.setText(endTime);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each case sets the part code, resets index to 1, and reloads the chart and the list. It
		// also shows the measuring instructions for that part.
		switch (checkedId) {
		case R.id.rb_datuiwei:
			buwei = "5";
			index = 1;

			getWeidu();
			getWeight();

			tvFangfa.setText("两腿分开与肩同宽，用力均匀地、平行地站立，然后在大腿根部下3厘米处水平地（呈圆圈型）进行测量从左腿开始测量。");
			break;
		case R.id.rb_shoubiwei:
			buwei = "4";

			index = 1;
			getWeidu();
			getWeight();
			tvFangfa.setText("在上臂根部最粗处，水平环绕测量一周。");
			break;
		case R.id.rb_tunwei:
			buwei = "3";
			index = 1;
			getWeidu();
			getWeight();
			tvFangfa.setText("首先将软尺放到臂部最龙骑的地方，然后将其两段分别朝着腹部最突出的方向，交叉两段测出臂围。");
			break;
		case R.id.rb_xiaotuiwei:
			buwei = "6";
			index = 1;
			getWeidu();
			getWeight();
			tvFangfa.setText("两腿分开与肩同宽，两腿平均负担体重，测量者将皮尺放在小腿最粗的部位，测量一周的围度即为小腿围。");
			break;
		case R.id.rb_xiongwei:
			buwei = "1";
			index = 1;
			getWeidu();
			getWeight();
			tvFangfa.setText("以乳点为起测点，将平尺水平的圈在胸部最宽厚处一周由松慢收紧。");
			break;
		case R.id.rb_yaowei:
			buwei = "2";
			index = 1;
			getWeidu();
			getWeight();
			tvFangfa.setText("手臂微微弯曲时手肘的位置就是腰部的理想位置，一般在最细的地方，一遍对着镜子确认位置，一边测量。");
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_girth_jl:
			new BlueEditDialog2(this, "请输入您的信息", "cm",
					new BlueEditDialog2.OnBackListener() {
						@Override
						public void back(String result) {

							up(result);
						}

						@Override
						public void more() {

						}
					}).show();
			break;
		case R.id.tv_time_start:
			// Moving back reloads only the chart, and the entry list is left as it was. There is
			// no lower limit on day.
			day -= 6;

			setDate();
			getWeidu();
			break;
		case R.id.tv_time_end:
			// The button is blocked by comparing today's formatted date with endTime. Because day
			// moves in steps of 6 from 0, the window end reaches today again after stepping
			// forward.
			String str = dfs.format(TimeUtil.getAfterDay(new Date(), 0));

			if (str.equals(endTime)) {
				ToastUtil.showShortToast(this, "不能往后看了");
				return;
			}

			day += 6;

			setDate();
			getWeidu();
			break;
		case R.id.layout_footer:
			// The page number is raised before the request is sent.
			index++;
			getWeight();
			break;
		}

	}

	/**
	 * The text from the dialog is sent unchanged as VALUE, together with the current part code.
	 */
	void up(String result) {
		JianbaoOther1031 jb = new JianbaoOther1031();
		jb.OPERATE_TYPE = "1031";
		jb.UID = spForAll.getString("id", "");
		jb.VALUE = result;
		jb.TYPE = buwei;
		jb.TOKEN = spForAll.getString("token", "");
		jb.SIGN = getSign(jb);

		AsynHttpRequest.httpPostZFG(true, this, jb, BaseBean.class,
				new JsonHttpRepSuccessListener<BaseBean>() {
					@Override
					public void onRequsetSuccess(BaseBean obj, String msg) {
						ToastUtil.showShortToast(GirthAc.this, "记录成功");
						// Going back to page 1 makes the list reload replace its old contents, so
						// the new record appears along with the refreshed chart.
						index = 1;
						getWeidu();
						getWeight();
					}

					@Override
					public void onRequestFail(int code, String msg) {
						ToastUtil.showShortToast(GirthAc.this, msg);
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean is, int statusCode,
							byte[] errorResponse, Map<String, String> headers) {
						ToastUtil.showShortToast(GirthAc.this, "没有网络，操作失败");
					}
				});
	}
}
