/*
 * Shows a line chart of one body measurement (the type codes 1 to 4 noted below) for a device id,
 * over a week, month or year window that the user can step back and forward. The radio group picks
 * the window, the left and right buttons move it, and setID and setType change what is asked for.
 * Each of these calls old(), which sends the period code, the shown date label, the measurement
 * column, the device id and the stored user credentials. On success the shared reportChart object
 * gets new axis arrays and its rebuilt view replaces the old one.
 */
package net.taldatec.wet.liverdoctor.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.DianzichengOldBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.DianzichengOld1010;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.TimeUtil;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.PhaseReportChart2;

/***
 * 报告—报告数据
 */
public class ReportDataView extends LinearLayout {

    /**
     * Must be a BaseActivity, because old() casts it to read spForAll and call showShortToast with
     * it.
     */
    private Context context;

    private View view;
    private int type = 1;// 1体重2脂肪3水分4肌肉
    /**
     * Signed offset from now, counted in the current period's units (weeks, months or years). It
     * drops by one on the left button, rises by one on the right button, and goes back to 0
     * whenever the period changes.
     */
    private int day;
    /**
     * Period code, one of "w", "m" or "y". It is sent as TYPE and picks which TimeUtil shift the
     * step buttons use.
     */
    private String days = "w";
    private TextView tvDate;
    /**
     * Formats tvDate. Its output is also sent as DAYS, so the "yyyy" format used for years changes
     * the request value as well as the label.
     */
    private SimpleDateFormat df;
    private PhaseReportChart2 reportChart;// 折线图
    private LinearLayout llChart;// chart

    public ReportDataView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Points at the view constructed most recently, set before initView runs.
        instance = this;
        // initView must run first because it creates the view that is added here.
        initView();
        addView(view);
    }

    public ReportDataView(Context context) {
        this(context, null);
    }

    public ReportDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public static ReportDataView instance;

    /**
     * 初始化
     */
    void initView() {
        day = 0;

        // Inflated without a parent, so the layout params are set explicitly below.
        view = LayoutInflater.from(context).inflate(R.layout.layout_report_data, null);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);

        df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        RadioGroup rgControl = (RadioGroup) view.findViewById(R.id.rg_date);
        rgControl.setOnCheckedChangeListener(changeListener);

        view.findViewById(R.id.btn_left).setOnClickListener(clickListener);
        view.findViewById(R.id.btn_right).setOnClickListener(clickListener);

        tvDate = (TextView) view.findViewById(R.id.tv_date);
        tvDate.setText(df.format(TimeUtil.getAfterWeek(new Date(), day)));

        llChart = (LinearLayout) view.findViewById(R.id.ll_chart);

        // 初始显示体重
        reportChart = new PhaseReportChart2();
        // The chart is first built here with no fetched data. No request is made until setID,
        // setType or a date control calls old().
        reportChart.type = "体重";
        llChart.addView(reportChart.execute(context));
    }

    /**
     * 点击日期
     */
    RadioGroup.OnCheckedChangeListener changeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (group.getId() == R.id.rg_date) {
                switch (checkedId) {
                    case R.id.rb_week:
                        // Each period case resets the offset, sets the label format, sets the
                        // chart's point count (7 for week, 15 for month, 12 for year) and its hua
                        // flag, then fetches again.
                        day = 0;
                        days = "w";
                        df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        tvDate.setText(df.format(TimeUtil.getAfterWeek(new Date(), day)));
                        reportChart.maxSize = 7;
                        reportChart.hua = false;
                        old();
                        break;
                    case R.id.rb_month:
                        day = 0;
                        days = "m";
                        df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        tvDate.setText(df.format(TimeUtil.getAfterMonth(new Date(), day)));
                        reportChart.maxSize = 15;
                        reportChart.hua = true;
                        old();
                        break;
                    case R.id.rb_year:
                        day = 0;
                        days = "y";
                        df = new SimpleDateFormat("yyyy");
                        tvDate.setText(df.format(TimeUtil.getAfterYear(new Date(), day)));
                        reportChart.maxSize = 12;
                        reportChart.hua = false;
                        old();
                        break;
                }
            }
        }
    };

    /**
     * 改变日期
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_left:
                    // The step keeps the df chosen with the last period. In year mode with day 0,
                    // pressing left makes day -1 and shows the year before the current one.
                    if (days.equals("w")) {
                        day--;
                        tvDate.setText(df.format(TimeUtil.getAfterWeek(new Date(), day)));
                    } else if (days.equals("m")) {
                        day--;
                        tvDate.setText(df.format(TimeUtil.getAfterMonth(new Date(), day)));
                    } else if (days.equals("y")) {
                        day--;
                        tvDate.setText(df.format(TimeUtil.getAfterYear(new Date(), day)));
                    }
                    old();
                    break;
                case R.id.btn_right:
                    if (days.equals("w")) {
                        day++;
                        tvDate.setText(df.format(TimeUtil.getAfterWeek(new Date(), day)));
                    } else if (days.equals("m")) {
                        day++;
                        tvDate.setText(df.format(TimeUtil.getAfterMonth(new Date(), day)));
                    } else if (days.equals("y")) {
                        day++;
                        tvDate.setText(df.format(TimeUtil.getAfterYear(new Date(), day)));
                    }
                    old();
                    break;
            }
        }
    };

    /**
     * 传值设备id
     *
     * @param id
     */
    public void setID(String id) {
        // id stays "" until this is called, and each call fetches again with the new CID.
        this.id = id;
        old();
    }

    private String id = "";

    /***
     * 设置显示的数据类型
     *
     * @param type
     */
    public void setType(int type) {
        // A value outside 1 to 4 leaves the chart label as it was, but it is still stored and sent
        // as COLUMN.
        if (type == 1) {
            reportChart.type = "体重";
        } else if (type == 2) {
            reportChart.type = "脂肪";
        } else if (type == 3) {
            reportChart.type = "水分";
        } else if (type == 4) {
            reportChart.type = "肌肉";
        }
        this.type = type;
        old();
    }

    /***
     * old表接口，获取历史值
     */
    void old() {
        DianzichengOld1010 old = new DianzichengOld1010();
        old.OPERATE_TYPE = "1010";
        old.TYPE = days;
        // DAYS is taken from the label the user sees, so the request always matches the displayed
        // period.
        old.DAYS = tvDate.getText().toString().trim();
        old.COLUMN = type + "";
        old.UID = ((BaseActivity) context).spForAll.getString("id", "");
        old.CID = id;
        old.TOKEN = ((BaseActivity) context).spForAll.getString("token", "");
        // SIGN is computed last, after every other field of the request has been filled in.
        old.SIGN = BaseActivity.getSign(old);
        AsynHttpRequest.httpPostZFG(true, context, old, DianzichengOldBean.class,
                new JsonHttpRepSuccessListener<DianzichengOldBean>() {
                    @Override
                    public void onRequsetSuccess(DianzichengOldBean successInfo, String rawJsonData) {
                        // The previous chart view is removed first so that only one chart is
                        // shown.
                        llChart.removeAllViews();
                        // All three arrays are built from the same RESULT list, so each label,
                        // value and x position match by index.
                        reportChart.xVal = getXval(successInfo.RESULT);
                        reportChart.yValue = getYal(successInfo.RESULT);
                        reportChart.xValue = getXvalue(successInfo.RESULT);
                        llChart.addView(reportChart.execute(context));
                    }

                    @Override
                    public void onRequestFail(int failState, String rawJsonData) {
                        // Shows the raw response body as the toast text.
                        ToastUtil.showShortToast(context, rawJsonData);
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isTimeOutError, int statusCode, byte[] responseBody, Map<String, String> headers) {
                        ToastUtil.showShortToast(context, "没有网络，操作失败");
                    }
                });
    }

    public List<DianzichengOldBean.DianzichengOld> list = new ArrayList<DianzichengOldBean.DianzichengOld>();

    /**
     * 获取x轴
     */
    String[] getXval(List<DianzichengOldBean.DianzichengOld> records) {
        // Axis labels are the sj strings, kept in the order of the response.
        String[] x = new String[records.size()];
        for (int i = 0; i < records.size(); i++) {
            x[i] = records.get(i).sj;
        }
        return x;
    }

    double[] getXvalue(List<DianzichengOldBean.DianzichengOld> records) {
        double[] x = new double[records.size()];
        for (int i = 0; i < records.size(); i++) {
            // X positions are evenly spaced indexes, whatever the times in sj. For example, three
            // records give 0, 1 and 2.
            x[i] = (double) i;
        }
        return x;
    }

    double[] getYal(List<DianzichengOldBean.DianzichengOld> records) {
        double[] x = new double[records.size()];
        for (int i = 0; i < records.size(); i++) {
            // 保留一位小数
            x[i] = Math.round(Double.parseDouble(records.get(i).value) * 10) / 10.0;
        }
        return x;
    }
}
