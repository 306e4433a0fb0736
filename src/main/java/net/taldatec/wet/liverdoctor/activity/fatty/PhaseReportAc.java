/*
 * Shows a stage report: a chart of weight and fat percentage for each day, plus one sentence
 * summing up calorie intake. onCreate first adds a chart built with no data, then getData sends a
 * signed request. On success, the RESULT list is turned by the four get helpers into parallel
 * arrays on reportChart, and the chart is rebuilt. The FOOD fields fill the summary text. Both
 * failure paths only show a toast.
 */
package net.taldatec.wet.liverdoctor.activity.fatty;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaogaoBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Baogao1078;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.DateUtil;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.PhaseReportChart;

/**
 * 阶段报告
 */
public class PhaseReportAc extends BaseActivity {

    /**
     * The same chart object is reused: the success callback overwrites its public arrays and calls
     * execute again to get a fresh view.
     */
    private PhaseReportChart reportChart;

    private LinearLayout llChart;

    private TextView tvBaogao;

    public List<BaogaoBean.Baogao> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_phase_report);
        backs();
        setTitle("阶段报告");
        // initView must run first, because the success callback writes to llChart, reportChart and
        // tvBaogao.
        initView();
        getData();
    }

    void initView() {
        llChart = (LinearLayout) findViewById(R.id.ll_chart);
        reportChart = new PhaseReportChart();
        // A chart is added before any data arrives, so the area is filled while the request is
        // pending.
        llChart.addView(reportChart.execute(this));
        tvBaogao=(TextView)findViewById(R.id.tv_baogao);
    }

    void getData() {
        Baogao1078 req = new Baogao1078();
        req.OPERATE_TYPE = "1078";
        req.UID = spForAll.getString("id", "");
        req.TOKEN = spForAll.getString("token", "");
        // SIGN is filled last, so getSign receives req with every other field already set.
        req.SIGN = getSign(req);
        AsynHttpRequest.httpPostZFG(true, this, req, BaogaoBean.class,
                new JsonHttpRepSuccessListener<BaogaoBean>() {
                    @Override
                    public void onRequsetSuccess(BaogaoBean response, String publicKey) {
                        // The placeholder chart is removed first; addView on a LinearLayout
                        // appends, so without this two charts would stack.
                        llChart.removeAllViews();
                        // The four arrays share indexes: entry i of RESULT gives the label, the x
                        // position i, the weight and the fat percentage. For example, three
                        // entries give x positions {0, 1, 2}.
                        reportChart.xVal = getXval(response.RESULT);
                        reportChart.xValue = getXvalue(response.RESULT);
                        reportChart.yValue = getYal(response.RESULT);
                        reportChart.yValue2 = getYal2(response.RESULT);
                        llChart.addView(reportChart.execute(PhaseReportAc.this));
                        tvBaogao.setText("在"+response.FOOD.starttime+"到"+response.FOOD.endtime
                                +"期间，您共摄入"+response.FOOD.zs+"卡路里热量，平均每天的卡路里摄入为"+response.FOOD.pj+"卡路里，人体健康摄入量为600-800卡路里。");
                    }

                    @Override
                    public void onRequestFail(int code, String msg) {
                        ToastUtil.showShortToast(PhaseReportAc.this, msg);
                    }
                }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isConnect, int errorNo, byte[] errorResponse, Map<String, String> headers) {
                ToastUtil.showShortToast(PhaseReportAc.this, "没有网络，操作失败");
            }
        });
    }

    /**
     * Each sj value goes through dataDay and then timesToDay to become an axis label; an empty
     * RESULT gives empty arrays in all four helpers.
     */
    String[] getXval(List<BaogaoBean.Baogao> list) {
        String[] result = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            result[i] = DateUtil.timesToDay(DateUtil.dataDay(list.get(i).sj));
        }
        return result;
    }

    /**
     * X positions are the list indexes, so points are evenly spaced whatever the gaps between
     * dates.
     */
    double[] getXvalue(List<BaogaoBean.Baogao> list) {
        double[] result = new double[list.size()];
        for (int i = 0; i < list.size(); i++) {
            result[i] = i;
        }
        return result;
    }

    /**
     * Double.parseDouble throws for null or non-numeric text, and the exception leaves the success
     * callback after the old chart has already been removed.
     */
    double[] getYal(List<BaogaoBean.Baogao> list) {
        double[] result = new double[list.size()];
        for (int i = 0; i < list.size(); i++) {
            result[i] = Double.parseDouble(list.get(i).weight);
        }
        return result;
    }

    /**
     * Reads fatpercentage in the same order as getYal, so both series line up point for point.
     */
    double[] getYal2(List<BaogaoBean.Baogao> list) {
        double[] result = new double[list.size()];
        for (int i = 0; i < list.size(); i++) {
            result[i] = Double.parseDouble(list.get(i).fatpercentage);
        }
        return result;
    }
}
