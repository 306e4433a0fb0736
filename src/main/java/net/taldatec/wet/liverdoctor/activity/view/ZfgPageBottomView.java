/*
 * A dashboard panel that inflates one layout into itself and fills it from three server requests
 * and one caller-supplied bean. getNet starts the requests: weight, food and sport trend lists go
 * into three line charts, body-composition readings go into five BodyDataView gauges, and calorie
 * totals go into two text views. setData fills weight, BMI and target weight from a TargetMsgBean,
 * and onClick later reads that BMI and weight text back to pass them to the report screen. The
 * host context must be a BaseActivity, whose spForAll preferences supply the user id, token and
 * the "issb" switch.
 */
package net.taldatec.wet.liverdoctor.activity.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.TargetAc;
import net.taldatec.wet.liverdoctor.activity.fatty.ZFGChengHomeAc;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.BriefindBean;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.DianzichengBean;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.PeopleBean;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.SportAndFoodBean;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.TargetMsgBean;
import net.taldatec.wet.liverdoctor.activity.fatty.briefing.GirthAc;
import net.taldatec.wet.liverdoctor.activity.fatty.briefing.ReportAc;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Briefing1130;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Dianzicheng1009;
import net.taldatec.wet.liverdoctor.activity.fatty.req.UserList1006;
import net.taldatec.wet.liverdoctor.activity.fatty.req.YdYs1086;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.BodyDataView;

/**
 * Compound view that owns the inflated child layout and handles clicks on its tappable regions
 * itself.
 */
public class ZfgPageBottomView extends LinearLayout implements View.OnClickListener {

    private View view;
    private Context context;
    /**
     * Holds the most recently constructed panel; it is assigned in the constructor before the
     * layout is inflated.
     */
    public static ZfgPageBottomView instance;//单例
    private SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd");//时间格式化
    /**
     * Filled by setData and by the calorie request; onClick parses tv_bmi and tv_weight back into
     * numbers.
     */
    private TextView tv_bmi, tv_weight, tv_target_weight, tv_food_kll, tv_sport_kll;//bmi，体重，目标体重，卡路里
    private BodyDataView bdv_tizhi, bdv_shuifen, bdv_guzhi, bdv_danbai, bdv_jirou;//体脂，水分，骨质,蛋白，肌肉
    private ImageView iv_target;
    /**
     * Each chart is styled once by its init method and then refilled by the matching setLc...Date
     * method on each chart response.
     */
    private LineChart lc_weight, lc_food, lc_sport;//体重曲线图，饮食运动曲线图

    /**
     * Delegates to the two-argument constructor with no attributes.
     */
    public ZfgPageBottomView(Context context) {
        this(context, null);
    }

    /**
     * Delegates to the full constructor with default style 0.
     */
    public ZfgPageBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here: the context is kept for inflation, preferences and starting
     * activities, then the layout is built and attached as the only child.
     */
    public ZfgPageBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        instance = this;
        initView();
        this.addView(view);
    }

    /**
     * Inflates the layout, caches its child views, wires click handlers and applies fixed chart
     * styling; no data is loaded until getNet is called.
     */
    void initView() {
        // Inflating with a null root drops the layout's own root parameters, so MATCH_PARENT
        // parameters are set on the result explicitly.
        view = LayoutInflater.from(context).inflate(R.layout.layout_zfg_page_info, null);
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        tv_weight = (TextView) view.findViewById(R.id.tv_weight);
        tv_bmi = (TextView) view.findViewById(R.id.tv_bmi);
        tv_target_weight = (TextView) view.findViewById(R.id.tv_target_weight);
        iv_target = (ImageView) view.findViewById(R.id.iv_target);
        lc_weight = (LineChart) view.findViewById(R.id.lc_weight);
        lc_food = (LineChart) view.findViewById(R.id.lc_food);
        lc_sport = (LineChart) view.findViewById(R.id.lc_sport);
        tv_food_kll = (TextView) view.findViewById(R.id.tv_food_kll);
        tv_sport_kll = (TextView) view.findViewById(R.id.tv_sport_kll);
        bdv_tizhi = (BodyDataView) view.findViewById(R.id.bdv_tizhi);
        bdv_shuifen = (BodyDataView) view.findViewById(R.id.bdv_shuifen);
        bdv_guzhi = (BodyDataView) view.findViewById(R.id.bdv_guzhi);
        bdv_danbai = (BodyDataView) view.findViewById(R.id.bdv_danbai);
        bdv_jirou = (BodyDataView) view.findViewById(R.id.bdv_jirou);
        // These six regions route to onClick, which picks the target screen by view id.
        view.findViewById(R.id.tv_weight_set).setOnClickListener(this);
        view.findViewById(R.id.ll_wd).setOnClickListener(this);
        view.findViewById(R.id.fl_weight).setOnClickListener(this);
        view.findViewById(R.id.ll_food).setOnClickListener(this);
        view.findViewById(R.id.ll_sport).setOnClickListener(this);
        view.findViewById(R.id.ll_shebei).setOnClickListener(this);
        // The device region is shown only when the stored "issb" flag is exactly "1"; a missing
        // key reads as "" and hides it.
        if ("1".equals(((BaseActivity) context).spForAll.getString("issb", "")))
            view.findViewById(R.id.ll_shebei).setVisibility(View.VISIBLE);
        else
            view.findViewById(R.id.ll_shebei).setVisibility(View.GONE);
        // Styling runs after the charts are looked up, since each init method dereferences its
        // chart field.
        initWeight();
        initFood();
        initSport();
    }

    /**
     * Fires up to three independent asynchronous requests; their responses may arrive in any
     * order, and each updates a different set of views.
     */
    public void getNet() {
        getBodyData();
        // The body-composition request is sent under the same "issb" == "1" condition that shows
        // the device region; the calorie request below is sent regardless.
        if ("1".equals(((BaseActivity) context).spForAll.getString("issb", "")))
            getData("");
        getData();
    }

    /**
     * Makes the weight chart static: no touch, drag or zoom, and both Y axes keep their space but
     * hide labels, lines and grids.
     */
    void initWeight() {
        lc_weight.setDrawGridBackground(false);
        lc_weight.setGridBackgroundColor(Color.TRANSPARENT);
        lc_weight.setDescription("");
        //设置是否可以触摸
        lc_weight.setTouchEnabled(false);
        //设置是否可拖曳
        lc_weight.setDragEnabled(false);
        //是否可以缩放
        lc_weight.setScaleEnabled(false);
        lc_weight.setPinchZoom(false);
        lc_weight.setNoDataTextDescription("暂无数据");
        lc_weight.getAxisRight().setGridColor(Color.TRANSPARENT);
        lc_weight.getAxisLeft().setTextColor(Color.TRANSPARENT); // 左边Y轴下标文字颜色
        lc_weight.getAxisLeft().setDrawAxisLine(false); // 不显示y轴
        lc_weight.getAxisLeft().setDrawGridLines(false);
        lc_weight.getAxisRight().setTextColor(Color.TRANSPARENT);
        lc_weight.getAxisRight().setDrawAxisLine(false); // 不显示y轴
        lc_weight.getAxisRight().setDrawGridLines(false);
        // Unlike the food and sport charts, the weight chart keeps visible X-axis labels in gray2,
        // so its date labels show under the curve.
        lc_weight.getXAxis().setTextColor(context.getResources().getColor(R.color.gray2));
        lc_weight.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        lc_weight.getXAxis().setDrawAxisLine(false); // 不显示x轴
        lc_weight.getXAxis().setDrawGridLines(false);
    }

    /**
     * Same static styling as the weight chart, except the X-axis labels are also transparent.
     */
    void initFood() {
        lc_food.setDrawGridBackground(false);
        lc_food.setGridBackgroundColor(Color.TRANSPARENT);
        lc_food.setDescription("");
        //设置是否可以触摸
        lc_food.setTouchEnabled(false);
        //设置是否可拖曳
        lc_food.setDragEnabled(false);
        //是否可以缩放
        lc_food.setScaleEnabled(false);
        lc_food.setPinchZoom(false);
        lc_food.setNoDataTextDescription("暂无数据");
        lc_food.getAxisRight().setGridColor(Color.TRANSPARENT);
        lc_food.getAxisLeft().setTextColor(Color.TRANSPARENT); // 左边Y轴下标文字颜色
        lc_food.getAxisLeft().setDrawAxisLine(false); // 不显示y轴
        lc_food.getAxisLeft().setDrawGridLines(false);
        lc_food.getAxisRight().setTextColor(Color.TRANSPARENT);
        lc_food.getAxisRight().setDrawAxisLine(false); // 不显示y轴
        lc_food.getAxisRight().setDrawGridLines(false);
        // Hides the X-axis labels; only the curve shape is visible in this chart.
        lc_food.getXAxis().setTextColor(Color.TRANSPARENT);
        lc_food.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        lc_food.getXAxis().setDrawAxisLine(false); // 不显示x轴
        lc_food.getXAxis().setDrawGridLines(false);
    }

    /**
     * Same static styling as the food chart, with hidden X-axis labels.
     */
    void initSport() {
        lc_sport.setDrawGridBackground(false);
        lc_sport.setGridBackgroundColor(Color.TRANSPARENT);
        lc_sport.setDescription("");
        //设置是否可以触摸
        lc_sport.setTouchEnabled(false);
        //设置是否可拖曳
        lc_sport.setDragEnabled(false);
        //是否可以缩放
        lc_sport.setScaleEnabled(false);
        lc_sport.setPinchZoom(false);
        lc_sport.setNoDataTextDescription("暂无数据");
        lc_sport.getAxisRight().setGridColor(Color.TRANSPARENT);
        lc_sport.getAxisLeft().setTextColor(Color.TRANSPARENT); // 左边Y轴下标文字颜色
        lc_sport.getAxisLeft().setDrawAxisLine(false); // 不显示y轴
        lc_sport.getAxisLeft().setDrawGridLines(false);
        lc_sport.getAxisRight().setTextColor(Color.TRANSPARENT);
        lc_sport.getAxisRight().setDrawAxisLine(false); // 不显示y轴
        lc_sport.getAxisRight().setDrawGridLines(false);
        lc_sport.getXAxis().setTextColor(Color.TRANSPARENT);
        lc_sport.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        lc_sport.getXAxis().setDrawAxisLine(false); // 不显示x轴
        lc_sport.getXAxis().setDrawGridLines(false);
    }

    /**
     * Maps each registered region id to a target screen; ids not listed fall through the switch
     * and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_weight_set://目标设置
                context.startActivity(new Intent(context, TargetAc.class));
                break;
            case R.id.ll_wd://腰围
                context.startActivity(new Intent(context, GirthAc.class));
                break;
            case R.id.fl_weight://体重详情
                // Weight, food and sport all open ReportAc and differ only by the "type" extra, 0,
                // 1 or 2. Blank BMI or weight text is sent as 0.0; any other text must parse as a
                // double, so "22.5" becomes 22.5.
                context.startActivity(new Intent(context, ReportAc.class)
                        .putExtra("bmi", Double.parseDouble(TextUtils.isEmpty(tv_bmi.getText().toString().trim()) ? "0.0" : tv_bmi.getText().toString().trim()))
                        .putExtra("weight", Double.parseDouble(!TextUtils.isEmpty(tv_weight.getText().toString().trim()) ? tv_weight.getText().toString().trim() : "0.0"))
                        .putExtra("type", 0));
                break;
            case R.id.ll_food://饮食详情
                context.startActivity(new Intent(context, ReportAc.class)
                        .putExtra("bmi", Double.parseDouble(TextUtils.isEmpty(tv_bmi.getText().toString().trim()) ? "0.0" : tv_bmi.getText().toString().trim()))
                        .putExtra("weight", Double.parseDouble(!TextUtils.isEmpty(tv_weight.getText().toString().trim()) ? tv_weight.getText().toString().trim() : "0.0"))
                        .putExtra("type", 1));
                break;
            case R.id.ll_sport://运动详情
                context.startActivity(new Intent(context, ReportAc.class)
                        .putExtra("bmi", Double.parseDouble(TextUtils.isEmpty(tv_bmi.getText().toString().trim()) ? "0.0" : tv_bmi.getText().toString().trim()))
                        .putExtra("weight", Double.parseDouble(!TextUtils.isEmpty(tv_weight.getText().toString().trim()) ? tv_weight.getText().toString().trim() : "0.0"))
                        .putExtra("type", 2));
                break;
            case R.id.ll_shebei://设备详情
                context.startActivity(new Intent(context, ZFGChengHomeAc.class));
                break;
        }
    }

    /**
     * 获取体重、饮食、运动曲线数据
     */
    void getBodyData() {
        // Requests the three trend lists; the response carries weight_result, food_result and
        // motion_result, one per chart.
        Briefing1130 briefing1130 = new Briefing1130();
        briefing1130.OPERATE_TYPE = "1130";
        // UID and USERID are both filled from the same stored "id" value.
        briefing1130.UID = ((BaseActivity) context).spForAll.getString("id", "");
        briefing1130.USERID = ((BaseActivity) context).spForAll.getString("id", "");
        briefing1130.TOKEN = ((BaseActivity) context).spForAll.getString("token", "");
        // SIGN is assigned after the other fields, so getSign sees them already filled in.
        briefing1130.SIGN = BaseActivity.getSign(briefing1130);
        // Both failure callbacks are empty, so a failed request shows no message and leaves the
        // charts with whatever they held before.
        AsynHttpRequest.httpPostZFG(false, context, briefing1130, BriefindBean.class, new JsonHttpRepSuccessListener<BriefindBean>() {
            @Override
            public void onRequsetSuccess(BriefindBean briefindBean, String i) {
                // The three chart setters run back to back on the same response object and write
                // into independent charts.
                setLcWeightDate(briefindBean.weight_result);
                setLcFoodDate(briefindBean.food_result);
                setLcSportDate(briefindBean.motion_result);
            }

            @Override
            public void onRequestFail(int code, String msg) {

            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isLength, int code, byte[] data, Map<String, String> headers) {

            }
        });

    }

    /**
     * 图表
     */
    public void setLcWeightDate(List<BriefindBean.ListBean> data) {
        // Turns the list into one X label and one Y entry per element, matched by index.
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<Entry> yValsA = new ArrayList<Entry>();
        // Each element's sj becomes the label at that position; for elements ("A", 60) and ("B",
        // 61) the labels are ["A", "B"].
        for (int i = 0; i < data.size(); i++) {
            xVals.add(data.get(i).sj);
        }
        // Each element's value becomes an Entry whose x index is its list position, giving (60, 0)
        // and (61, 1) for the example above.
        for (int i = 0; i < data.size(); i++) {
            yValsA.add(new Entry(data.get(i).value, i));
        }

        // When the chart already has a dataset, its values and labels are replaced in place so the
        // existing styling is kept; otherwise a styled dataset is created.
        if (lc_weight.getData() != null && lc_weight.getData().getDataSetCount() > 0) {
            LineDataSet setA = (LineDataSet) lc_weight.getData().getDataSetByIndex(0);
            setA.setYVals(yValsA);
            lc_weight.getData().setXVals(xVals);
            // notifyDataSetChanged makes the chart recompute ranges from the new values before it
            // redraws.
            lc_weight.notifyDataSetChanged();
        } else {
            // First fill: the dataset label is empty because the legend is disabled further down.
            LineDataSet setA = new LineDataSet(yValsA, "");
            setA.setColor(getResources().getColor(R.color.blue));//曲线颜色
            setA.setCircleColor(getResources().getColor(R.color.blue));//点的颜色
            setA.setDrawValues(false);//不显示数值
            // Draws the points as a smoothed curve rather than straight segments.
            setA.setDrawCubic(true);
            setA.enableDashedLine(10f, 0f, 0f);//直线转虚线
            setA.enableDashedHighlightLine(10f, 5f, 0f);//虚实定义
            setA.setLineWidth(2f);//线宽
            setA.setCircleSize(4f);//点大小
            // Only the weight chart fills the area under its curve, using a translucent fill
            // color.
            setA.setDrawFilled(true);
            setA.setFillColor(Color.parseColor("#5024bbe6"));
            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(setA); // add the datasets
            // create a data object with the datasets
            LineData lineData = new LineData(xVals, dataSets);
            // set data
            lc_weight.setData(lineData);
            setA.setValueTextSize(9f);
            lc_weight.invalidate();
        }
        // The X-direction animation runs after both branches, so the curve animates on first fill
        // and on every refill.
        lc_weight.animateX(1000, Easing.EasingOption.EaseInOutQuart);
        Legend mlegend = lc_weight.getLegend(); // 设置比例图标示
        mlegend.setTextColor(Color.TRANSPARENT);
        mlegend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        mlegend.setForm(Legend.LegendForm.LINE);  // 样式
        // The legend is switched off, so its color, position and form settings above have no
        // visible effect.
        mlegend.setEnabled(false);// 是否显示
    }

    /**
     * 图表
     */
    public void setLcFoodDate(List<BriefindBean.ListBean> data) {
        // Builds labels and index-matched entries the same way as the weight chart, from
        // food_result.
        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<Entry> yValsA = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            xVals.add(data.get(i).sj);
        }
        for (int i = 0; i < data.size(); i++) {
            yValsA.add(new Entry(data.get(i).value, i));
        }

        // Reuses dataset 0 on later responses so the green styling set on first fill is kept.
        if (lc_food.getData() != null && lc_food.getData().getDataSetCount() > 0) {
            LineDataSet setA = (LineDataSet) lc_food.getData().getDataSetByIndex(0);
            setA.setYVals(yValsA);
            lc_food.getData().setXVals(xVals);
            lc_food.notifyDataSetChanged();
        } else {
            // The food curve is green with no area fill, otherwise styled like the weight curve.
            LineDataSet setA = new LineDataSet(yValsA, "");
            setA.setColor(getResources().getColor(R.color.status_greed));//曲线颜色
            setA.setCircleColor(getResources().getColor(R.color.status_greed));//点的颜色
            setA.setDrawValues(false);//不显示数值
            setA.setDrawCubic(true);
            setA.enableDashedLine(10f, 0f, 0f);//直线转虚线
            setA.enableDashedHighlightLine(10f, 5f, 0f);//虚实定义
            setA.setLineWidth(2f);//线宽
            setA.setCircleSize(4f);//点大小
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(setA); // add the datasets
            // create a data object with the datasets
            LineData lineData = new LineData(xVals, dataSets);
            // set data
            lc_food.setData(lineData);
            setA.setValueTextSize(9f);
            lc_food.invalidate();
        }
        // Animates on each refill; the legend is kept hidden as in the other charts.
        lc_food.animateX(1000, Easing.EasingOption.EaseInOutQuart);
        Legend mlegend = lc_food.getLegend(); // 设置比例图标示
        mlegend.setTextColor(Color.TRANSPARENT);
        mlegend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        mlegend.setForm(Legend.LegendForm.LINE);  // 样式
        mlegend.setEnabled(false);// 是否显示
    }

    /**
     * 图表
     */
    public void setLcSportDate(List<BriefindBean.ListBean> data) {
        // Builds labels and index-matched entries the same way as the weight chart, from
        // motion_result.
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<Entry> yValsA = new ArrayList<Entry>();
        for (int i = 0; i < data.size(); i++) {
            xVals.add(data.get(i).sj);
        }
        for (int i = 0; i < data.size(); i++) {
            yValsA.add(new Entry(data.get(i).value, i));
        }

        // Reuses dataset 0 on later responses so the red styling set on first fill is kept.
        if (lc_sport.getData() != null && lc_sport.getData().getDataSetCount() > 0) {
            LineDataSet setA = (LineDataSet) lc_sport.getData().getDataSetByIndex(0);
            setA.setYVals(yValsA);
            lc_sport.getData().setXVals(xVals);
            lc_sport.notifyDataSetChanged();
        } else {
            // The sport curve is red with no area fill, otherwise styled like the food curve.
            LineDataSet setA = new LineDataSet(yValsA, "");
            setA.setColor(getResources().getColor(R.color.red));//曲线颜色
            setA.setCircleColor(getResources().getColor(R.color.red));//点的颜色
            setA.setDrawValues(false);//不显示数值
            setA.setDrawCubic(true);
            setA.enableDashedLine(10f, 0f, 0f);//直线转虚线
            setA.enableDashedHighlightLine(10f, 5f, 0f);//虚实定义
            setA.setLineWidth(2f);//线宽
            setA.setCircleSize(4f);//点大小
            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(setA); // add the datasets
            // create a data object with the datasets
            LineData lineData = new LineData(xVals, dataSets);
            // set data
            lc_sport.setData(lineData);
            setA.setValueTextSize(9f);
            lc_sport.invalidate();
        }
        // Animates on each refill; the legend is kept hidden as in the other charts.
        lc_sport.animateX(1000, Easing.EasingOption.EaseInOutQuart);
        Legend mlegend = lc_sport.getLegend(); // 设置比例图标示
        mlegend.setTextColor(Color.TRANSPARENT);
        mlegend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        mlegend.setForm(Legend.LegendForm.LINE);  // 样式
        mlegend.setEnabled(false);// 是否显示
    }


    /**
     * 获取成员列表，再取第一个成员的身体数据
     */
    void getInfo() {
        // Requests up to 1000 members from position 1; if the list is non-empty, the first
        // member's id is passed to the body-composition request.
        UserList1006 userList1006 = new UserList1006();
        userList1006.OPERATE_TYPE = "1006";
        userList1006.UID = ((BaseActivity) context).spForAll.getString("id", "");
        userList1006.SIZE = "1000";
        userList1006.BEGIN = "1";
        userList1006.TOKEN = ((BaseActivity) context).spForAll.getString("token", "");
        userList1006.SIGN = BaseActivity.getSign(userList1006);
        // A refusal shows the server message; a transport error shows a fixed no-network message.
        AsynHttpRequest.httpPostZFG(true, context, userList1006, PeopleBean.class, new JsonHttpRepSuccessListener<PeopleBean>() {
            @Override
            public void onRequsetSuccess(final PeopleBean peopleBean, String i) {
                // A null or empty RESULT sends no follow-up request.
                if (peopleBean.RESULT != null && peopleBean.RESULT.size() > 0) {
                    getData(peopleBean.RESULT.get(0).id);
                }
            }

            @Override
            public void onRequestFail(int code, String msg) {
                ToastUtil.showShortToast(context, msg);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isLength, int code, byte[] data, Map<String, String> headers) {
                ToastUtil.showShortToast(context, "没有网络，操作失败");
            }
        });
    }

    /**
     * 身体数据
     *
     * @param memberId 成员id（未使用）
     */
    void getData(String memberId) {
        // Requests the latest body-composition reading for the stored user id and token.
        Dianzicheng1009 dianzicheng1009 = new Dianzicheng1009();
        dianzicheng1009.OPERATE_TYPE = "1009";
        dianzicheng1009.UID = ((BaseActivity) context).spForAll.getString("id", "");
        dianzicheng1009.TOKEN = ((BaseActivity) context).spForAll.getString("token", "");
        dianzicheng1009.SIGN = BaseActivity.getSign(dianzicheng1009);
        // A refusal shows the server message and a transport error shows the fixed no-network
        // message; the gauges then stay unchanged.
        AsynHttpRequest.httpPostZFG(true, context, dianzicheng1009, DianzichengBean.class, new JsonHttpRepSuccessListener<DianzichengBean>() {
            @Override
            public void onRequsetSuccess(DianzichengBean dianzichengBean, String i) {
                // Each gauge receives its minimum, maximum and current value, in that order: fat
                // percentage, water, bone, protein and muscle.
                bdv_tizhi.setValue(dianzichengBean.fatPercentageMin, dianzichengBean.fatPercentageMax, dianzichengBean.fatPercentage);
                bdv_shuifen.setValue(dianzichengBean.waterWeightMin, dianzichengBean.waterWeightMax, dianzichengBean.waterWeight);
                bdv_guzhi.setValue(dianzichengBean.boneWeightMin, dianzichengBean.boneWeightMax, dianzichengBean.boneWeight);
                bdv_danbai.setValue(dianzichengBean.proteinWeightMin, dianzichengBean.proteinWeightMax, dianzichengBean.proteinWeight);
                bdv_jirou.setValue(dianzichengBean.muscleWeightMin, dianzichengBean.muscleWeightMax, dianzichengBean.muscleWeight);
            }

            @Override
            public void onRequestFail(int code, String msg) {
                ToastUtil.showShortToast(context, msg);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isLength, int code, byte[] data, Map<String, String> headers) {
                ToastUtil.showShortToast(context, "没有网络，操作失败");
            }
        });
    }

    /**
     * 运动饮食数据
     */
    void getData() {
        // Requests the calorie figures shown under the food and sport charts.
        YdYs1086 ydYs1086 = new YdYs1086();
        ydYs1086.OPERATE_TYPE = "1086";
        ydYs1086.UID = ((BaseActivity) context).spForAll.getString("id", "");
        ydYs1086.TOKEN = ((BaseActivity) context).spForAll.getString("token", "");
        ydYs1086.SIGN = BaseActivity.getSign(ydYs1086);
        AsynHttpRequest.httpPostZFG(true, context, ydYs1086, SportAndFoodBean.class, new JsonHttpRepSuccessListener<SportAndFoodBean>() {
            @Override
            public void onRequsetSuccess(SportAndFoodBean sportAndFoodBean, String i) {
                // The remaining allowance goes to the food text and the day's exercise count to
                // the sport text.
                tv_food_kll.setText(sportAndFoodBean.RESULT.surplus);
                tv_sport_kll.setText(sportAndFoodBean.RESULT.mdaycount);
            }

            @Override
            public void onRequestFail(int code, String msg) {
                ToastUtil.showShortToast(context, msg);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isLength, int code, byte[] data, Map<String, String> headers) {
                ToastUtil.showShortToast(context, "没有网络，操作失败");
            }
        });
    }

    /**
     * Fills the weight, BMI and target areas from a TargetMsgBean; the weight and BMI text set
     * here is what onClick parses for ReportAc.
     */
    public void setData(TargetMsgBean targetMsgBean) {
        tv_weight.setText(targetMsgBean.weight);
        tv_bmi.setText(targetMsgBean.bmi);
        // An empty target or the string "0" counts as no target, so the icon is shown in place of
        // the target text.
        if (TextUtils.isEmpty(targetMsgBean.tweight) || "0".equals(targetMsgBean.tweight)) {
            iv_target.setVisibility(View.VISIBLE);
            tv_target_weight.setVisibility(View.GONE);
        } else {
            iv_target.setVisibility(View.GONE);
            tv_target_weight.setVisibility(View.VISIBLE);
            // A set target is shown with a "KG" suffix, so "55" appears as "55KG".
            tv_target_weight.setText(targetMsgBean.tweight + "KG");
        }
        this.invalidate();
    }
}
