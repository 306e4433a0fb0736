/*
 * Shows a chart of body circumference records for one of six body parts over a day, week, month or
 * year range, and lets the user add a new measurement in cm. The two radio groups write the shared
 * fields type (range code) and buwei (body part code), then call getData. getData sends request
 * 1032 with both fields and rebuilds the chart from the returned list. Submitting a value through
 * the input dialog sends request 1031 for the current body part and reloads the chart on success.
 * A RESULT_OK return from the screen opened by the edit icon also reloads the chart.
 */
package net.taldatec.wet.liverdoctor.activity.fatty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.JianbaoOtherBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.JianbaoOther1031;
import net.taldatec.wet.liverdoctor.activity.fatty.req.JianbaoOther1032;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.dialog.BlueEditDialog2;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.PhaseReportChart2;

/**
 * 数据录入
 */
public class JianbaoLuruAc extends BaseActivity {
    /**
     * Chart whose label, point arrays, maxSize and hua flag are set here before each execute call;
     * execute builds the view that is placed into llChart.
     */
    private PhaseReportChart2 reportChart;
    private LinearLayout llChart;
    private TextView tvFnagfa;
    private ImageView ivRight;

    /**
     * Time range code sent as TYPE in request 1032: "d", "w", "m" or "y", set by rg_time; it
     * starts at day.
     */
    private String type = "d";
    /**
     * Body part code "1" to "6", set by rg_buwei. It is sent as GENRE in request 1032, as TYPE in
     * request 1031, and as the "buwei" extra to the edit screen. It starts at "1", matching the 胸围
     * label and method text set in initView.
     */
    private String buwei = "1";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_jianbao_luru);
        backs();
        setTitle("数据录入");
        initView();
        getData();
    }

    void initView() {
        ((RadioGroup) findViewById(R.id.rg_time)).setOnCheckedChangeListener(changeListener);
        ((RadioGroup) findViewById(R.id.rg_buwei)).setOnCheckedChangeListener(changeListener);
        llChart = (LinearLayout) findViewById(R.id.ll_chart);
        reportChart = new PhaseReportChart2();
        reportChart.type = "胸围";
        // Draws the chart once with its starting arrays so the area is filled before getData
        // returns.
        llChart.addView(reportChart.execute(this));
        tvFnagfa = (TextView) findViewById(R.id.tv_fangfa);
        tvFnagfa.setText("以乳点为起测点，将平尺水平的圈在胸部最宽厚处一周由松慢收紧。");


        ivRight = (ImageView) findViewById(R.id.iv_icon);
        ivRight.setImageResource(R.drawable.zfg_btn_edit);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 102 is not checked in onActivityResult, so only the result code
                // matters on return.
                startActivityForResult(new Intent(JianbaoLuruAc.this, JianbaoOtherLuruDetailAc.class).putExtra("buwei", buwei), 102);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code qualifies, so a RESULT_OK from any activity started here reloads the
        // chart with the current type and buwei.
        if (resultCode == RESULT_OK) {
            getData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    void getData() {
        JianbaoOther1032 req = new JianbaoOther1032();
        req.OPERATE_TYPE = "1032";
        // User id and token are read from spForAll and default to empty strings when absent.
        req.UID = spForAll.getString("id", "");
        req.TYPE = type;
        req.GENRE = buwei;
        req.TOKEN = spForAll.getString("token", "");
        // getSign is called after every other field is set, so it sees their final values.
        req.SIGN = getSign(req);
        AsynHttpRequest.httpPostZFG(true, this, req, JianbaoOtherBean.class, new JsonHttpRepSuccessListener<JianbaoOtherBean>() {
            @Override
            public void onRequsetSuccess(JianbaoOtherBean result, String msg) {
                // The old chart view is removed before execute builds a new one, so repeated loads
                // do not stack charts in llChart.
                llChart.removeAllViews();
                // On an empty result the arrays go back to the chart's starting placeholder (the
                // chart needs one point), so no points from the previous range or body part are
                // drawn under the new label.
                if (result.RESULT.size() > 0) {
                    // The three arrays line up by index: the label from sj, the rounded value, and
                    // the x position 0..n-1.
                    reportChart.xVal = getXval(result.RESULT);
                    reportChart.yValue = getYal(result.RESULT);
                    reportChart.xValue = getXvalue(result.RESULT);
                } else {
                    reportChart.xVal = new String[] { "" };
                    reportChart.yValue = new double[] { 0D };
                    reportChart.xValue = new double[] { 1D };
                }
                llChart.addView(reportChart.execute(JianbaoLuruAc.this));
            }

            @Override
            public void onRequestFail(int errid, String msg) {
                // A server-side failure shows the same no-network text as a transport error;
                // unlike in up, msg is not shown.
                ToastUtil.showShortToast(JianbaoLuruAc.this, "没有网络，操作失败");
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean flag, int status, byte[] body, Map<String, String> head) {
                ToastUtil.showShortToast(JianbaoLuruAc.this, "没有网络，操作失败");

            }
        });
    }

    /**
     * Sends one measurement for the body part currently selected.
     */
    void up(String value) {
        JianbaoOther1031 req = new JianbaoOther1031();
        req.OPERATE_TYPE = "1031";
        req.UID = spForAll.getString("id", "");
        req.VALUE = value;
        // Here TYPE carries the body part code, not the time range it carries in getData.
        req.TYPE = buwei;
        req.TOKEN = spForAll.getString("token", "");
        req.SIGN = getSign(req);
        AsynHttpRequest.httpPostZFG(true, this, req, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
            @Override
            public void onRequsetSuccess(BaseBean result, String msg) {
                ToastUtil.showShortToast(JianbaoLuruAc.this, "记录成功");
                // Reloads so the new value appears in the chart for the current range and body
                // part.
                getData();
            }

            @Override
            public void onRequestFail(int errid, String msg) {
                ToastUtil.showShortToast(JianbaoLuruAc.this, msg);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean flag, int status, byte[] body, Map<String, String> head) {
                ToastUtil.showShortToast(JianbaoLuruAc.this, "没有网络，操作失败");

            }
        });
    }

    /**
     * Only btn_next is handled. The dialog asks for a value in cm and passes the entered string
     * unchanged to up.
     */
    public void Oncliks(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                BlueEditDialog2 dialog1 = new BlueEditDialog2(this, "请输入您的信息", "cm", new BlueEditDialog2.OnBackListener() {
                    @Override
                    public void back(String str) {
                        up(str);
                    }

                    @Override
                    public void more() {

                    }
                });
                dialog1.show();
                break;
            default:
        }
    }

    /**
     * Labels are the sj strings of each record, in the order the server returned them.
     */
    String[] getXval(List<JianbaoOtherBean.JianbaoOther> l) {
        String x[] = new String[l.size()];
        for (int i = 0; i < l.size(); i++) {
            x[i] = l.get(i).sj;
        }
        return x;
    }

    double[] getYal(List<JianbaoOtherBean.JianbaoOther> l) {
        double x[] = new double[l.size()];
        for (int i = 0; i < l.size(); i++) {
            // Rounds to one decimal: "72.46" becomes 724.6, rounds to 725, then becomes 72.5.
            // parseDouble throws if value is not a number.
            x[i] = Math.round(Double.parseDouble(l.get(i).value) * 10) / 10.0;
        }
        return x;
    }

    double[] getXvalue(List<JianbaoOtherBean.JianbaoOther> l) {
        double x[] = new double[l.size()];
        for (int i = 0; i < l.size(); i++) {
            // X positions are plain indices, so points are evenly spaced regardless of the sj
            // labels.
            x[i] = i;
        }
        return x;
    }

    /**
     * Each case first updates the shared fields and chart settings, then calls getData, which
     * reads them at call time.
     */
    RadioGroup.OnCheckedChangeListener changeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            switch (radioGroup.getId()) {
                case R.id.rg_time:
                    switch (i) {
                        // Day sets no maxSize, so the chart keeps the value from the last range
                        // chosen, or its starting value.
                        case R.id.rb_day:
                            type = "d";
                            reportChart.hua = false;
                            getData();
                            break;
                        case R.id.rb_week:
                            type = "w";
                            reportChart.maxSize = 7;
                            reportChart.hua = false;
                            getData();
                            break;
                        case R.id.rb_month:
                            type = "m";
                            reportChart.maxSize = 15;
                            // Month is the only range that sets hua to true. It uses maxSize 15,
                            // against 7 for week and 12 for year.
                            reportChart.hua = true;
                            getData();
                            break;
                        case R.id.rb_year:
                            type = "y";
                            reportChart.maxSize = 12;
                            reportChart.hua = false;
                            getData();
                            break;
                    }
                    break;
                case R.id.rg_buwei:
                    switch (i) {
                        case R.id.rb_xiongwei:
                            // Each body part sets its code, the chart label and the measuring
                            // method text in tv_fangfa, then reloads.
                            buwei = "1";
                            reportChart.type = "胸围";
                            tvFnagfa.setText("以乳点为起测点，将平尺水平的圈在胸部最宽厚处一周由松慢收紧。");
                            getData();
                            break;
                        case R.id.rb_yaowei:
                            buwei ="2";
                            reportChart.type = "腰围";
                            tvFnagfa.setText("手臂微微弯曲时手肘的位置就是腰部的理想位置，一般在最细的地方，一遍对着镜子确认位置，一边测量。");
                            getData();
                            break;
                        case R.id.rb_tunwei:
                            buwei ="3";
                            reportChart.type = "臀围";
                            tvFnagfa.setText("首先将软尺放到臂部最龙骑的地方，然后将其两段分别朝着腹部最突出的方向，交叉两段测出臂围。");
                            getData();
                            break;
                        case R.id.rb_shoubiwei:
                            buwei = "4";
                            reportChart.type = "手臂围";
                            tvFnagfa.setText("在上臂根部最粗处，水平环绕测量一周。");
                            getData();
                            break;
                        case R.id.rb_datuiwei:
                            buwei ="5";
                            reportChart.type = "大腿围";
                            tvFnagfa.setText("两腿分开与肩同宽，用力均匀地、平行地站立，然后在大腿根部下3厘米处水平地（呈圆圈型）进行测量从左腿开始测量。");
                            getData();
                            break;
                        case R.id.rb_xiaotuiwei:
                            buwei = "6";
                            reportChart.type = "小腿围";
                            tvFnagfa.setText("两腿分开与肩同宽，两腿平均负担体重，测量者将皮尺放在小腿最粗的部位，测量一周的围度即为小腿围。");
                            getData();
                            break;
                    }
                    break;

            }
        }
    };
}
