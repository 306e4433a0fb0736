/*
 * Shows a body-composition report for one cid. setData stores the cid, then sends two independent
 * signed asynchronous POSTs: operation 1078 for the weight and fat-rate trend chart plus a calorie
 * summary, and 1009 for the latest measurement. The 1009 callback fills the header texts. It then
 * sorts ten reused indicator rows into two containers, llHege and llBuhege, by comparing each
 * value with its min and max. The rows are built once in initView and share one click listener
 * that keeps at most one detail panel open. The two callbacks may arrive in either order, and each
 * touches only its own views.
 */
package net.taldatec.wet.liverdoctor.activity.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaogaoBean;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.DianzichengBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Baogao1078;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Dianzicheng1009;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.DateUtil;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.FenxiLayout;
import net.taldatec.wet.liverdoctor.view.FenxiLayout2;
import net.taldatec.wet.liverdoctor.view.FenxiLayout3;
import net.taldatec.wet.liverdoctor.view.PhaseReportChart;

/**
 * 全部数据
 */
public class AllDataView extends LinearLayout{

	/**
	 * Context passed to the constructor. getData and baogao cast it to BaseActivity to read the
	 * stored id and token, so the view must live inside a BaseActivity or those calls throw
	 * ClassCastException.
	 */
	private Context context;
	/**
	 * Root inflated from layout_all_data in initView; the constructor adds it as this layout's
	 * child.
	 */
	private View view;

	private TextView tvShape;
	private TextView tvAge;
	private TextView tvDate;
	private TextView tvZhishu;
	private TextView tvDaixie;
	private TextView tvJieguo;
	private TextView tvBmi;
	private TextView tvLastBmi;
	private TextView tvBmiKongzhi;
	private TextView tvTizhi;
	private TextView tvLastTizhi;
	private TextView tvTizhiKongzhi;
	private TextView tvBaogao;
	private ImageView ivShape;
	private ImageView ivShare;
	//体重
	private FenxiLayout flTizhong;
	//脂肪
	private FenxiLayout flZhifang;
	//体脂率
	private FenxiLayout flTiZhi;
	//蛋白
	private FenxiLayout flDanbai;
	//水分
	private FenxiLayout flShuifen;
	//肌肉
	private FenxiLayout flJirou;
	//骨骼肌
	private FenxiLayout flGuge;
	//骨质
	private FenxiLayout flGuzhi;
	//内脏
	private FenxiLayout3 flNeizang;
	//肥胖程度
	private FenxiLayout2 flFeipang;

	/**
	 * Containers for indicator rows. Rows inside their range go in llHege (the branches below mark
	 * this 合格) and the rest go in llBuhege; baogao empties both before refilling them.
	 */
	private LinearLayout llHege;
	private LinearLayout llBuhege;
	private LinearLayout llChart;
	/**
	 * Chart object built once. Each 1078 response replaces its data arrays, and execute is called
	 * again to produce a fresh view for llChart.
	 */
	private PhaseReportChart reportChart;

	/**
	 * Copies of values from the 1009 response (link, body age, score, basal value) kept alongside
	 * the on-screen text; each stays empty until a response arrives.
	 */
	private String share = "";
	private String shareUrl = "";
	private String name = "";
	private String age = "";
	private String fen = "";
	private String daixie = "";

	public List<BaogaoBean.Baogao> list = new ArrayList<>();

	private String cid = "";

	/**
	 * Points at the most recently constructed AllDataView; every constructor path assigns it.
	 */
	public static AllDataView instance;

	public AllDataView(Context context) {
		this(context, null);
	}

	public AllDataView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Both shorter constructors delegate here, so inflation and the static instance assignment
	 * happen on every construction path.
	 */
	public AllDataView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		instance = this;
		// initView must run before addView, because initView is what assigns view.
		initView();
		addView(view);
	}

	void initView(){
		// Inflated with a null parent, so the layout params set next are the ones used when the
		// constructor adds it.
		view = LayoutInflater.from(context).inflate(R.layout.layout_all_data, null);
		LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(params);
		tvShape = (TextView) view.findViewById(R.id.tv_tixing);
		tvAge = (TextView) view.findViewById(R.id.tv_age);
		tvDate = (TextView) view.findViewById(R.id.tv_date);
		tvZhishu = (TextView) view.findViewById(R.id.tv_zhishu);
		tvDaixie = (TextView) view.findViewById(R.id.tv_daixie);
		ivShape = (ImageView) view.findViewById(R.id.iv_tixing);
		tvJieguo = (TextView) view.findViewById(R.id.tv_pingding);
		tvBmi = (TextView) view.findViewById(R.id.tv_bmi);
		tvLastBmi = (TextView) view.findViewById(R.id.tv_last_bmi);
		tvBmiKongzhi = (TextView) view.findViewById(R.id.tv_bmi_kongzhi);
		tvTizhi = (TextView) view.findViewById(R.id.tv_tizhi);
		tvLastTizhi = (TextView) view.findViewById(R.id.tv_last_tizhi);
		tvTizhiKongzhi = (TextView) view.findViewById(R.id.tv_tizhi_kongzhi);
		llHege = (LinearLayout) view.findViewById(R.id.ll_hege);
		llBuhege = (LinearLayout) view.findViewById(R.id.ll_buhege);
		// These rows are created in code rather than found in the layout. The same ten instances
		// are reused for every response, and baogao only moves them between containers.
		flTizhong = new FenxiLayout(context);
		flZhifang = new FenxiLayout(context);
		flTiZhi = new FenxiLayout(context);
		flDanbai = new FenxiLayout(context);
		flShuifen = new FenxiLayout(context);
		flJirou = new FenxiLayout(context);
		flGuge = new FenxiLayout(context);
		flGuzhi = new FenxiLayout(context);
		flNeizang = new FenxiLayout3(context);
		flFeipang = new FenxiLayout2(context);
		// One shared listener serves all ten rows and tells them apart by reference comparison.
		flTizhong.setOnClickListener(onClickListener);
		flZhifang. setOnClickListener(onClickListener);
		flTiZhi.setOnClickListener(onClickListener);
		flDanbai.setOnClickListener(onClickListener);
		flShuifen.setOnClickListener(onClickListener);
		flJirou.setOnClickListener(onClickListener);
		flGuge.setOnClickListener(onClickListener);
		flGuzhi.setOnClickListener(onClickListener);
		flNeizang.setOnClickListener(onClickListener);
		flFeipang.setOnClickListener(onClickListener);

		llChart = (LinearLayout) view.findViewById(R.id.ll_chart);
		reportChart = new PhaseReportChart();
		// Until the 1078 response arrives, the chart is built from whatever initial data
		// reportChart holds.
		llChart.addView(reportChart.execute(context));
		tvBaogao = (TextView) view.findViewById(R.id.tv_baogao);
	}

	/**
	 * 设置数据
	 */
	public void setData(String cid, String name){
		// Store cid first, because both requests read it when building their payloads. The two
		// requests are then fired back to back without waiting for each other.
		this.cid = cid;
		this.name = name;
		getData();
		baogao();
	}

	void getData(){
		Baogao1078 req = new Baogao1078();
		req.OPERATE_TYPE = "1078";
		// UID and TOKEN come from the activity's spForAll preferences and default to empty
		// strings. SIGN is set after the other fields, since getSign receives the filled request.
		req.UID = ((BaseActivity)context).spForAll.getString("id", "");
		req.TOKEN = ((BaseActivity)context).spForAll.getString("token", "");
		req.CID = cid;
		req.SIGN = BaseActivity.getSign(req);
		AsynHttpRequest.httpPostZFG(true, context, req, BaogaoBean.class, new JsonHttpRepSuccessListener<BaogaoBean>() {
			@Override
			public void onRequsetSuccess(BaogaoBean resp, String respStr) {
				// Remove the old chart view before adding the newly executed one, so repeated
				// responses don't stack charts. All four arrays come from the same RESULT list and
				// share one length: three records give three labels, x positions {0,1,2}, and
				// three weight and three fat-rate values.
				llChart.removeAllViews();
				reportChart.xVal = getXval(resp.RESULT);
				reportChart.xValue = getXvalue(resp.RESULT);
				reportChart.yValue = getYal(resp.RESULT);
				reportChart.yValue2 = getYal2(resp.RESULT);
				llChart.addView(reportChart.execute(context));

				// Summary sentence built from the FOOD block's start and end times, total intake
				// (zs) and daily average (pj).
				tvBaogao.setText("在" + resp.FOOD.starttime + "到" + resp.FOOD.endtime + "期间，" +
						"您共摄入" + resp.FOOD.zs + "卡路里热量，平均每天的卡路里摄入为" + resp.FOOD.pj +
						"卡路里，人体健康摄入量为600-800卡路里。");
			}

			@Override
			public void onRequestFail(int msgCode, String errorMsg) {
				// Server-side rejection shows the server's message; the JsonHttpRepFailListener
				// below handles transport errors with a fixed no-network toast.
				ToastUtil.showShortToast(context, errorMsg);
			}
		}, new JsonHttpRepFailListener() {
			@Override
			public void onError(boolean isConnectDB, int errorCode, byte[] resultStr, Map<String, String> headerFiels) {
				ToastUtil.showShortToast(context, "没有网络，操作失败");
			}
		});
	}

	/**
	 * 电子称报告
	 */
	void baogao(){
		Dianzicheng1009 req = new Dianzicheng1009();
		req.OPERATE_TYPE = "1009";
		req.UID = ((BaseActivity)context).spForAll.getString("id", "");
		req.TOKEN = ((BaseActivity)context).spForAll.getString("token", "");
		req.CID = cid;
		// FINDDATE is sent empty from this view.
		req.FINDDATE = "";
		req.SIGN = BaseActivity.getSign(req);
		AsynHttpRequest.httpPostZFG(true, context, req, DianzichengBean.class, new JsonHttpRepSuccessListener<DianzichengBean>() {
			@Override
			public void onRequsetSuccess(DianzichengBean resp, String respStr) {
				// Cache report values. fen and daixie go through pointOne before concatenation, so
				// a score of 86.25 is stored as "86.3".
				shareUrl = resp.pgurl;
				age = resp.bodyAge + "";
				fen = pointOne(resp.score) + "";
				daixie = pointOne(resp.bmr) + "";
				setShape(resp.bodyshape);
				tvShape.setText(resp.bodyshape);
				tvAge.setText(resp.bodyAge + "");
				// times is turned into a String before DateUtil.timesToDay converts it for
				// display.
				tvDate.setText(DateUtil.timesToDay(resp.times + ""));
				tvZhishu.setText(pointOne(resp.score) + "");
				tvDaixie.setText(pointOne(resp.bmr) + "");
				// Html.fromHtml renders the three font tags as colored words. A null or empty
				// username leaves the greeting without a name.
				tvJieguo.setText(Html.fromHtml("亲爱的"+(TextUtils.isEmpty(resp.username)? "" : resp.username)+"，您本次测量结果橙色为<font color='#f67d42'>警告项</font>，黄色为<font color='#ead927'>偏低项</font>，绿色为<font color='#74bf2f'>正常项</font>。标准体重：" + pointOne(resp.sw) + "kg，体重控制量：" + pointOne(resp.weightControl) + "kg,其中脂肪控制量：" + pointOne(resp.fatControl) + "kg"));

				// BMI and its change use DecimalFormat("0.0") with the default locale and default
				// HALF_EVEN rounding, while other numbers go through pointOne. For bmi 23.46 and
				// lastbmi 22.1, the difference of about 1.36 shows as 1.4.
				tvBmi.setText(new DecimalFormat("0.0").format(resp.bmi) + "");
				tvLastBmi.setText(pointOne(resp.lastbmi) + "");
				tvBmiKongzhi.setText(new DecimalFormat("0.0").format(resp.bmi - resp.lastbmi) + "");

				tvTizhi.setText(pointOne(resp.fatPercentage) + "%");
				tvLastTizhi.setText(pointOne(resp.lastfatpercentage) + "%");
				// The fat-rate change is rounded once, after subtraction: 25.3 minus 24.0 displays
				// as 1.3%.
				tvTizhiKongzhi.setText(pointOne(resp.fatPercentage - resp.lastfatpercentage) + "%");

				// The same row instances were added by a previous response. Android's addView
				// throws IllegalStateException for a child that still has a parent, so both
				// containers must be emptied before re-adding.
				if (llHege.getChildCount() > 0){
					llHege.removeAllViews();
				}
				if (llBuhege.getChildCount() > 0){
					llBuhege.removeAllViews();
				}
				// Visceral fat passes a level to setData: 1 below min, 2 within min..max
				// inclusive, 3 above max; only level 2 goes into llHege. With min 1 and max 9, a
				// value of 10 gives 3 and lands in llBuhege. This value is shown unrounded.
				if (resp.visceralFatPercentage < resp.visceralFatPercentageMin){
					flNeizang.setData("内脏脂肪指数", resp.visceralFatPercentage + "", "", 1, resp.visceralFatPercentageMin, resp.visceralFatPercentageMax);
					llBuhege.addView(flNeizang);
				} else if (resp.visceralFatPercentage >= resp.visceralFatPercentageMin && resp.visceralFatPercentage <= resp.visceralFatPercentageMax){
					flNeizang.setData("内脏脂肪指数", resp.visceralFatPercentage + "", "", 2, resp.visceralFatPercentageMin, resp.visceralFatPercentageMax);
					llHege.addView(flNeizang);
				} else {
					flNeizang.setData("内脏脂肪指数", resp.visceralFatPercentage + "", "", 3, resp.visceralFatPercentageMin, resp.visceralFatPercentageMax);
					llBuhege.addView(flNeizang);
				}
				// Placement for weight compares against swmin and swMax, while the range handed to
				// setData is weightMin and weightMax. A value exactly equal to a bound counts as
				// in range.
				if (resp.weight < resp.swmin){//偏低
					flTizhong.setData("体重", pointOne(resp.weight) + "", "kg", 1, resp.weightMin, resp.weightMax);
					llBuhege.addView(flTizhong);
				} else if (resp.weight > resp.swMax){//偏高
					flTizhong.setData("体重", pointOne(resp.weight) + "", "kg", 3, resp.weightMin, resp.weightMax);
					llBuhege.addView(flTizhong);
				} else {// 合格
					flTizhong.setData("体重", pointOne(resp.weight) + "", "kg", 2, resp.weightMin, resp.weightMax);
					llHege.addView(flTizhong);
				}
				// The same pattern repeats for each remaining metric: strictly below min gives 1,
				// strictly above max gives 3, otherwise 2, with the value rounded by pointOne. The
				// order of these addView calls fixes the on-screen order inside each container.
				if (resp.fatWeight < resp.fatWeightMin){//偏低
					flZhifang.setData("脂肪", pointOne(resp.fatWeight) + "", "kg", 1, resp.fatWeightMin, resp.fatWeightMax);
					llBuhege.addView(flZhifang);
				} else if (resp.fatWeight > resp.fatWeightMax){//偏高
					flZhifang.setData("脂肪", pointOne(resp.fatWeight) + "", "kg", 3, resp.fatWeightMin, resp.fatWeightMax);
					llBuhege.addView(flZhifang);
				} else {// 合格
					flZhifang.setData("脂肪", pointOne(resp.fatWeight) + "", "kg", 2, resp.fatWeightMin, resp.fatWeightMax);
					llHege.addView(flZhifang);
				}
				if (resp.fatPercentage < resp.fatPercentageMin){//偏低
					flTiZhi.setData("体脂率", pointOne(resp.fatPercentage) + "", "%", 1, resp.fatPercentageMin, resp.fatPercentageMax);
					llBuhege.addView(flTiZhi);
				} else if (resp.fatPercentage > resp.fatPercentageMax){//偏高
					flTiZhi.setData("体脂率", pointOne(resp.fatPercentage) + "", "%", 3, resp.fatPercentageMin, resp.fatPercentageMax);
					llBuhege.addView(flTiZhi);
				} else {// 合格
					flTiZhi.setData("体脂率", pointOne(resp.fatPercentage) + "", "%", 2, resp.fatPercentageMin, resp.fatPercentageMax);
					llHege.addView(flTiZhi);
				}
				// The obesity level is text, so only the exact string 正常 counts as in range; every
				// other string goes to llBuhege.
				flFeipang.setData("肥胖等级", resp.fatlevel2, "");
				if (resp.fatlevel2.equals("正常")){
					llHege.addView(flFeipang);
				} else {
					llBuhege.addView(flFeipang);
				}
				if (resp.proteinWeight < resp.proteinWeightMin){//偏低
					flDanbai.setData("蛋白质", pointOne(resp.proteinWeight) + "", "kg", 1, resp.proteinWeightMin, resp.proteinWeightMax);
					llBuhege.addView(flDanbai);
				} else if (resp.proteinWeight > resp.proteinWeightMax){//偏高
					flDanbai.setData("蛋白质", pointOne(resp.proteinWeight) + "", "kg", 3, resp.proteinWeightMin, resp.proteinWeightMax);
					llBuhege.addView(flDanbai);
				} else {// 合格
					flDanbai.setData("蛋白质", pointOne(resp.proteinWeight) + "", "kg", 2, resp.proteinWeightMin, resp.proteinWeightMax);
					llHege.addView(flDanbai);
				}
				if (resp.waterWeight < resp.waterWeightMin){//偏低
					flShuifen.setData("水分", pointOne(resp.waterWeight) + "", "kg", 1, resp.waterWeightMin, resp.waterWeightMax);
					llBuhege.addView(flShuifen);
				} else if (resp.waterWeight > resp.waterWeightMax){//偏高
					flShuifen.setData("水分", pointOne(resp.waterWeight) + "", "kg", 3, resp.waterWeightMin, resp.waterWeightMax);
					llBuhege.addView(flShuifen);
				} else {// 合格
					flShuifen.setData("水分", pointOne(resp.waterWeight) + "", "kg", 2, resp.waterWeightMin, resp.waterWeightMax);
					llHege.addView(flShuifen);
				}
				if (resp.muscleWeight < resp.muscleWeightMin){//偏低
					flJirou.setData("肌肉", pointOne(resp.muscleWeight) + "", "kg", 1, resp.muscleWeightMin, resp.muscleWeightMax);
					llBuhege.addView(flJirou);
				} else if (resp.muscleWeight > resp.muscleWeightMax){//偏高
					flJirou.setData("肌肉", pointOne(resp.muscleWeight) + "", "kg", 3, resp.muscleWeightMin, resp.muscleWeightMax);
					llBuhege.addView(flJirou);
				} else {// 合格
					flJirou.setData("肌肉", pointOne(resp.muscleWeight) + "", "kg", 2, resp.muscleWeightMin, resp.muscleWeightMax);
					llHege.addView(flJirou);
				}
				if (resp.boneMuscleWeight < resp.boneMuscleWeightMin){//偏低
					flGuge.setData("骨骼肌", pointOne(resp.boneMuscleWeight) + "", "kg", 1, resp.boneMuscleWeightMin, resp.boneMuscleWeightMax);
					llBuhege.addView(flGuge);
				} else if (resp.boneMuscleWeight > resp.boneMuscleWeightMax){//偏高
					flGuge.setData("骨骼肌", pointOne(resp.boneMuscleWeight) + "", "kg", 3, resp.boneMuscleWeightMin, resp.boneMuscleWeightMax);
					llBuhege.addView(flGuge);
				} else {// 合格
					flGuge.setData("骨骼肌", pointOne(resp.boneMuscleWeight) + "", "kg", 2, resp.boneMuscleWeightMin, resp.boneMuscleWeightMax);
					llHege.addView(flGuge);
				}
				if (resp.boneWeight < resp.boneWeightMin){//偏低
					flGuzhi.setData("骨质", pointOne(resp.boneWeight) + "", "kg", 1, resp.boneWeightMin, resp.boneWeightMax);
					llBuhege.addView(flGuzhi);
				} else if (resp.boneWeight > resp.boneWeightMax){//偏高
					flGuzhi.setData("骨质", pointOne(resp.boneWeight) + "", "kg", 3, resp.boneWeightMin, resp.boneWeightMax);
					llBuhege.addView(flGuzhi);
				} else {// 合格
					flGuzhi.setData("骨质", pointOne(resp.boneWeight) + "", "kg", 2, resp.boneWeightMin, resp.boneWeightMax);
					llHege.addView(flGuzhi);
				}


			}

			@Override
			public void onRequestFail(int msgCode, String errorMsg) {
				ToastUtil.showShortToast(context, errorMsg);
			}
		}, new JsonHttpRepFailListener() {
			@Override
			public void onError(boolean isConnectDB, int errorCode, byte[] resultStr, Map<String, String> headerFiels) {
			}
		});
	}

	/**
	 * Maps the body-shape text to a drawable. The literal-first equals lets a null code fall
	 * through every branch, and any unmatched code leaves ivShape with its previous image.
	 */
	public void setShape(String code){
		if ("消瘦型".equals(code)){
			ivShape.setImageResource(R.drawable.zfg_tx_xiaoshou);
		} else if ("低脂肪型".equals(code)){
			ivShape.setImageResource(R.drawable.zfg_tx_dizhi);
		} else if ("运动员型".equals(code)){
			ivShape.setImageResource(R.drawable.zfg_tx_yundong);
		} else if ("肌肉不足型".equals(code)){
			ivShape.setImageResource(R.drawable.zfg_tx_jirou);
		} else if ("健康匀称型".equals(code)){
			ivShape.setImageResource(R.drawable.zfg_tx_jiankang);
		} else if ("超重肌肉型".equals(code)){
			ivShape.setImageResource(R.drawable.zfg_tx_chaozhong);
		} else if ("隐性肥胖型".equals(code)){
			ivShape.setImageResource(R.drawable.zfg_tx_yinxing);
		} else if ("脂肪过多型".equals(code)){
			ivShape.setImageResource(R.drawable.zfg_tx_zhifangg);
		} else if ("肥胖型".equals(code)){
			ivShape.setImageResource(R.drawable.zfg_tx_feipang);
		}
	}

	/**
	 * Chart labels: each record's sj goes through DateUtil.dataDay and then DateUtil.timesToDay.
	 * An empty list gives an empty array.
	 */
	String[] getXval(List<BaogaoBean.Baogao> baogaos){
		String[] values = new String[baogaos.size()];
		for (int i = 0; i < baogaos.size(); i++){
			values[i] = DateUtil.timesToDay(DateUtil.dataDay(baogaos.get(i).sj));
		}
		return values;
	}
	/**
	 * X positions are plain indices, so points are evenly spaced regardless of their dates: 4
	 * records give {0,1,2,3}.
	 */
	double[] getXvalue(List<BaogaoBean.Baogao> baogaos){
		double[] values = new double[baogaos.size()];
		for (int i = 0; i < baogaos.size(); i++){
			values[i] = i;
		}
		return values;
	}

	/**
	 * Weight arrives as a string. Double.parseDouble throws NumberFormatException for non-numeric
	 * text and NullPointerException for null.
	 */
	double[] getYal(List<BaogaoBean.Baogao> baogaos){
		double[] values = new double[baogaos.size()];
		for (int i = 0; i < baogaos.size(); i++){
			values[i] = Double.parseDouble(baogaos.get(i).weight);
		}
		return values;
	}

	/**
	 * Same conversion for fat rate, the chart's second series.
	 */
	double[] getYal2(List<BaogaoBean.Baogao> baogaos){
		double[] values = new double[baogaos.size()];
		for (int i = 0; i < baogaos.size(); i++){
			values[i] = Double.parseDouble(baogaos.get(i).fatpercentage);
		}
		return values;
	}


	/**
	 * Rounds to one decimal HALF_UP through string formatting: 1.25 formats to "1.3" and parses
	 * back to 1.3. Locale.US forces a dot separator, so parseDouble can read the text whatever the
	 * device locale. The result is still a double, so concatenation prints Java's form, for
	 * example 70.0.
	 */
	public double pointOne(double xiaoshu){
		DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
		df.setRoundingMode(RoundingMode.HALF_UP);
		return Double.parseDouble(df.format(xiaoshu));
	}

	/**
	 * Accordion behavior: hide every detail panel, then show only the clicked row's, so at most
	 * one is open. Clicking a row that is already open leaves it open.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			flTizhong.llDetail.setVisibility(View.GONE);
			flZhifang.llDetail.setVisibility(View.GONE);
			flTiZhi.llDetail.setVisibility(View.GONE);
			flDanbai.llDetail.setVisibility(View.GONE);
			flShuifen.llDetail.setVisibility(View.GONE);
			flJirou.llDetail.setVisibility(View.GONE);
			flGuge.llDetail.setVisibility(View.GONE);
			flGuzhi.llDetail.setVisibility(View.GONE);
			flNeizang.llDetail.setVisibility(View.GONE);
			flFeipang.llDetail.setVisibility(View.GONE);

			if (v == flTizhong){
				flTizhong.llDetail.setVisibility(View.VISIBLE);
			} else if (v == flZhifang){
				flZhifang.llDetail.setVisibility(View.VISIBLE);
			} else if (v == flTiZhi){
				flTiZhi.llDetail.setVisibility(View.VISIBLE);
			} else if (v == flDanbai){
				flDanbai.llDetail.setVisibility(View.VISIBLE);
			} else if (v == flShuifen){
				flShuifen.llDetail.setVisibility(View.VISIBLE);
			} else if (v == flJirou){
				flJirou.llDetail.setVisibility(View.VISIBLE);
			} else if (v == flGuge){
				flGuge.llDetail.setVisibility(View.VISIBLE);
			} else if (v == flGuzhi){
				flGuzhi.llDetail.setVisibility(View.VISIBLE);
			} else if (v == flNeizang){
				flNeizang.llDetail.setVisibility(View.VISIBLE);
			} else if (v == flFeipang){
				flFeipang.llDetail.setVisibility(View.VISIBLE);
			}
		}
	};
}
