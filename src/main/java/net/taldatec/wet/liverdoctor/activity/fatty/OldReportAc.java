/*
 * Shows a history chart of scale readings for one period (week, month or year) and one of four
 * measurement columns, with buttons to step back or forward one period at a time. Each change in
 * the radio groups or the step buttons updates the shared state `day`, `days`, `type` and `df`,
 * and rewrites `tvDate` before calling `old()`. `old()` sends operation 1010 and rebuilds
 * `reportChart` from the response. The label text is itself the `DAYS` parameter, so it must be
 * current before each request.
 */
package net.taldatec.wet.liverdoctor.activity.fatty;

import android.os.Bundle;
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

public class OldReportAc extends BaseActivity {
    private TextView tvDate;
    /**
     * Formats `tvDate`, and so the `DAYS` value sent to the server: a full timestamp in week and
     * month mode, the year alone in year mode.
     */
    private SimpleDateFormat df;
    /**
     * Column code sent as `COLUMN`, 1 to 4, set by `rg_type`.
     */
    private int type = 1;
    /**
     * Signed count of periods away from now, passed as the amount to the `TimeUtil` shift. For
     * example, two left clicks in week mode give -2. Each period switch resets it to 0.
     */
    private int day = 0;
    /**
     * Period code `w`, `m` or `y`, sent as `TYPE` and used to pick the `TimeUtil` shift in
     * `clickListener`.
     */
    private String days = "w";

    private LinearLayout llChart;
    private PhaseReportChart2 reportChart;

    public List<DianzichengOldBean.DianzichengOld> list = new ArrayList<>();


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_old_report);
        backs();
        setTitle("历史曲线");
        initView();

        // The first load uses the defaults: week, column 1, offset 0.
        old();
    }

    void initView() {
        df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        ((RadioGroup) findViewById(R.id.rg_date)).setOnCheckedChangeListener(changeListener);
        ((RadioGroup) findViewById(R.id.rg_type)).setOnCheckedChangeListener(changeListener);
        findViewById(R.id.btn_left).setOnClickListener(clickListener);
        findViewById(R.id.btn_right).setOnClickListener(clickListener);
        tvDate = (TextView) findViewById(R.id.tv_date);
        // Must be set before `old()` runs, because `old()` reads this label as its date parameter.
        tvDate.setText(df.format(TimeUtil.getAfterWeek(new Date(), day)));


        llChart = (LinearLayout) findViewById(R.id.ll_chart);
        // The chart view is added once empty here, and replaced after each successful response.
        reportChart = new PhaseReportChart2();
        reportChart.type = "体重";
        llChart.addView(reportChart.execute(this));
    }

    /**
     * Moves one period in the current unit, relabels the date and reloads. The offset changes
     * first, so the label and request show the new period.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_left:// 前面日期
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

                case R.id.btn_right:// 之后日期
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
     * A period change resets the offset and reconfigures the chart. A column change keeps the
     * period and offset.
     */
    RadioGroup.OnCheckedChangeListener changeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (group.getId()) {
                case R.id.rg_date:
                    switch (checkedId) {
                        case R.id.rb_week:
                            // Switching period always returns to the period containing now.
                            day = 0;
                            days = "w";
                            df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            tvDate.setText(df.format(TimeUtil.getAfterWeek(new Date(), day)));
                            // Chart settings per period: `maxSize` is 7, 15 or 12, and `hua` is
                            // true only for month.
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
                            // In year mode the label, and so `DAYS`, holds only the year.
                            df = new SimpleDateFormat("yyyy");
                            tvDate.setText(df.format(TimeUtil.getAfterYear(new Date(), day)));
                            reportChart.maxSize = 12;
                            reportChart.hua = false;
                            old();
                            break;
                    }
                    break;

                case R.id.rg_type:
                    switch (checkedId) {
                        case R.id.rb_weght:
                            // Only the column code and chart label change, so the same period is
                            // reloaded for the new column.
                            type = 1;
                            reportChart.type = "体重";
                            old();
                            break;
                        case R.id.rb_zhifang:
                            type = 2;
                            reportChart.type = "脂肪";
                            old();
                            break;
                        case R.id.rb_shuifen:
                            type = 3;
                            reportChart.type = "水分";
                            old();
                            break;
                        case R.id.rb_jirou:
                            type = 4;
                            reportChart.type = "肌肉";
                            old();
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * Builds the 1010 request from the shared state. `UID` and `TOKEN` come from `spForAll` with
     * empty defaults, and `CID` comes from the intent's "id" extra.
     */
    void old() {
        DianzichengOld1010 old1010 = new DianzichengOld1010();
        old1010.OPERATE_TYPE = "1010";
        old1010.TYPE = days;
        old1010.DAYS = tvDate.getText().toString().trim();
        old1010.COLUMN = type + "";
        old1010.UID = spForAll.getString("id", "");
        old1010.CID = getIntent().getStringExtra("id");
        old1010.TOKEN = spForAll.getString("token", "");
        // `SIGN` is computed last, so the signature covers every field filled above.
        old1010.SIGN = getSign(old1010);

        AsynHttpRequest.httpPostZFG(true, this, old1010, DianzichengOldBean.class, new JsonHttpRepSuccessListener<DianzichengOldBean>() {
            @Override
            public void onRequsetSuccess(DianzichengOldBean response, String sign) {
                // Drops the previous chart view, then fills three arrays of equal length from
                // `RESULT` and adds a freshly executed view.
                llChart.removeAllViews();
                reportChart.xVal = getXval(response.RESULT);
                reportChart.yValue = getYal(response.RESULT);
                reportChart.xValue = getXvalue(response.RESULT);
                llChart.addView(reportChart.execute(OldReportAc.this));
            }

            @Override
            public void onRequestFail(int errorCode, String message) {
                // On a reported failure only a toast appears, and the previous chart stays on
                // screen.
                ToastUtil.showShortToast(OldReportAc.this, message);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean flag, int statusCode, byte[] responseBody,
                                Map<String, String> headers) {
                // Also a toast only, and the chart and state are kept.
                ToastUtil.showShortToast(OldReportAc.this, "没有网络，操作失败");
            }
        });
    }

    /**
     * X-axis labels, taken in response order from each entry's `sj` field.
     */
    String[] getXval(List<DianzichengOldBean.DianzichengOld> list) {
        String[] ss = new String[list.size()];
        for (int i = 0; i < list.size(); i++)
            ss[i] = list.get(i).sj;
        return ss;
    }


    /**
     * X positions 0 to n-1, so points are evenly spaced whatever their `sj` labels hold.
     */
    double[] getXvalue(List<DianzichengOldBean.DianzichengOld> list) {
        double[] ss = new double[list.size()];
        for (int i = 0; i < list.size(); i++)
            ss[i] = i;
        return ss;
    }

    double[] getYal(List<DianzichengOldBean.DianzichengOld> list) {
        double[] ss = new double[list.size()];
        for (int i = 0; i < list.size(); i++) {
            // Rounds to one decimal: "72.46" gives 724.6, which rounds to 725 and then 72.5. A
            // null or non-numeric value throws here.
            ss[i] = Math.round(Double.parseDouble(list.get(i).value) * 10) / 10.0;
        }
        return ss;
    }
}
