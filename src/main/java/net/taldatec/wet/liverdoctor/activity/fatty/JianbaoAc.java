/*
 * Shows a weight report: a chart of recorded values for a chosen period, plus today's weight,
 * weight change and BMI, and lets the user record a new weight. The radio group sets type and the
 * chart options, then getData posts request 1028 and rebuilds the chart view from the response.
 * Recording a weight goes through a dialog into upWeight, which posts 1027 and reloads on success;
 * a RESULT_OK return from the edit screen also reloads. Every load relies on initView having
 * created reportChart first.
 */
package net.taldatec.wet.liverdoctor.activity.fatty;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.JianbaoBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Jianbao1028;
import net.taldatec.wet.liverdoctor.activity.fatty.req.JianbaoWeight1027;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.dialog.BlueEditDialog2;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.PhaseReportChart2;

public class JianbaoAc extends BaseActivity {
    private TextView tvWeight,tvWeight2,tvZhifang,tvZhifang2,tvJirou,tvShuifen,tvBmi,tvTixing;
    private PhaseReportChart2 reportChart;
    private LinearLayout llChart;
    /**
     * Period code sent as TYPE: d, w, m or y. It stays at day until another button is picked.
     */
    private String type="d";
    private ImageView ivRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_jianbao);
        backs();
        setTitle("简报");
        initView();
        getData();
    }

    void initView(){
        RadioGroup rg = (RadioGroup) findViewById(R.id.rg_time);
        rg.setOnCheckedChangeListener(changeListener);
        tvWeight= (TextView) findViewById(R.id.tv_weight);
        tvWeight2= (TextView) findViewById(R.id.tv_weight2);
        tvZhifang= (TextView) findViewById(R.id.tv_zhifang);
        tvZhifang2= (TextView) findViewById(R.id.tv_zhifang2);
        tvJirou= (TextView) findViewById(R.id.tv_jirou);
        tvShuifen= (TextView) findViewById(R.id.tv_shuifen);
        tvBmi= (TextView) findViewById(R.id.tv_bmi);
        tvTixing= (TextView) findViewById(R.id.tv_tixing);
        ivRight= (ImageView) findViewById(R.id.iv_right);
        ivRight.setImageResource(R.drawable.zfg_btn_edit);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request code is not checked on return; any RESULT_OK triggers a reload.
                startActivityForResult(new Intent(JianbaoAc.this,JianbaoLuruDetailAc.class), 101);
            }
        });
        llChart= (LinearLayout) findViewById(R.id.ll_chart);
        // The chart is first rendered here with its starting data; each successful load replaces
        // this view with a fresh execute result.
        reportChart=new PhaseReportChart2();
        reportChart.type="体重";
        llChart.addView(reportChart.execute(this));
    }

    RadioGroup.OnCheckedChangeListener changeListener=new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            switch (i){
                case R.id.rb_day:
                    // The day case sets no maxSize, so it keeps whatever value the previously
                    // picked period left.
                    type="d";
                    reportChart.hua=false;
                    getData();
                    break;
                case R.id.rb_week:
                    type="w";
                    reportChart.maxSize=7;
                    reportChart.hua=false;
                    getData();
                    break;
                case R.id.rb_month:
                    type="m";
                    reportChart.maxSize=15;
                    // Month is the only period that sets hua to true; every other case resets it
                    // to false.
                    reportChart.hua=true;
                    getData();
                    break;
                case R.id.rb_year:
                    type="y";
                    reportChart.maxSize=12;
                    reportChart.hua=false;
                    getData();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, such as a cancelled edit, leaves the shown data unchanged.
        if(resultCode==RESULT_OK){
            getData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    void getData(){
        // The progress indicator is shown by hand here and dismissed in each of the three
        // callbacks.
        showProgress();
        Jianbao1028 req=new Jianbao1028();
        req.OPERATE_TYPE="1028";
        req.UID=spForAll.getString("id", "");
        req.TOKEN=spForAll.getString("token", "");
        req.TYPE=type;
        req.SIGN=getSign(req);
        AsynHttpRequest.httpPostZFG(false, this, req,JianbaoBean.class,
                new JsonHttpRepSuccessListener<JianbaoBean>() {
                    @Override
                    public void onRequsetSuccess(JianbaoBean bean, String msg) {
                        dismissProgress();
                        // The previous chart view is removed first, otherwise each load would
                        // stack another chart in the container.
                        llChart.removeAllViews();
                        // On an empty result the axis arrays go back to the chart's starting
                        // placeholder, so the chart shows no points of an earlier load.
                        if(bean.RESULT.size()>0){
                            reportChart.xVal=getXval(bean.RESULT);
                            reportChart.yValue=getYal(bean.RESULT);
                            reportChart.xValue=getXvalue(bean.RESULT);
                        }else{
                            reportChart.xVal=new String[]{""};
                            reportChart.yValue=new double[]{0D};
                            reportChart.xValue=new double[]{1D};
                        }
                        llChart.addView(reportChart.execute(JianbaoAc.this));
                        // These zero defaults are written before the parsing below, so once this
                        // point is reached the fields no longer show values from an earlier load.
                        tvWeight.setText("0.0kg");
                        tvWeight2.setText("0.0kg");
                        tvTixing.setText("0");
                        // Weight and change are rounded to two decimals, for example 65.456
                        // becomes 65.46; a missing value reads as zero, a non-numeric one throws here.
                        tvWeight.setText(value(((float)(Math.round(Double.parseDouble(value(bean.day_map.weight))*100))/100)+"")+"kg");
                        tvWeight2.setText(value(((float)(Math.round(Double.parseDouble(value(bean.day_map.weightchange))*100))/100)+"")+"kg");
                        // BMI is shown as the server sent it, or "0" when it is empty.
                        tvTixing.setText(value(bean.day_map.bmi));
                    }

                    @Override
                    public void onRequestFail(int code, String msg) {
                        dismissProgress();
                        ToastUtil.showShortToast(JianbaoAc.this, msg);
                    }

                }, new JsonHttpRepFailListener() {

                    @Override
                    public void onError(boolean netReadTimeOut, int code,
                                        byte[] errorResponse, Map<String, String> headers) {
                        // A network error only dismisses the progress indicator and shows no
                        // message, leaving the previous chart and figures on screen.
                        dismissProgress();
                    }
                });


    }

    public void Oncliks(View v){
        switch (v.getId()){
            case R.id.btn_jilu:
                // The dialog hands back the raw typed text, and no number check happens before it
                // is sent as WEIGHT.
                new BlueEditDialog2(this, "请输入您的体重", "千克", new BlueEditDialog2.OnBackListener() {
                    @Override
                    public void back(String weight) {
                        upWeight(weight);
                    }

                    @Override
                    public void more() {
                        // This screen is opened with startActivity, not for a result, so returning
                        // from it does not reload this screen.
                        startActivity(new Intent(JianbaoAc.this,JianbaoLuruAc.class));
                    }
                }).show();
                break;
        }
    }

    void upWeight(String weight){
        JianbaoWeight1027 req=new JianbaoWeight1027();
        req.OPERATE_TYPE="1027";
        req.UID=spForAll.getString("id", "");
        req.TOKEN=spForAll.getString("token", "");
        req.WEIGHT=weight;
        req.SIGN=getSign(req);
        AsynHttpRequest.httpPostZFG(true, this, req,BaseBean.class,
                new JsonHttpRepSuccessListener<BaseBean>() {
                    @Override
                    public void onRequsetSuccess(BaseBean bean, String msg) {
                        ToastUtil.showShortToast(JianbaoAc.this, "记录成功");
                        // Reloads after a successful record so that the chart and today's figures
                        // include the new weight.
                        getData();
                    }

                    @Override
                    public void onRequestFail(int code, String msg) {
                        ToastUtil.showShortToast(JianbaoAc.this, msg);
                    }

                }, new JsonHttpRepFailListener() {

                    @Override
                    public void onError(boolean netReadTimeOut, int code,
                                        byte[] errorResponse, Map<String, String> headers) {
                        ToastUtil.showShortToast(JianbaoAc.this, "没有网络，操作失败");
                    }
                });
    }

    /**
     * Maps null or empty to "0" so that parsing and display always get a number.
     */
    private String value(String v){
        return TextUtils.isEmpty(v)?"0":v;
    }

    /**
     * Axis labels come from each record's sj field, in the order the response lists them.
     */
    String[] getXval(List<JianbaoBean.JianbaoList> list){
        String[] xVal=new String[list.size()];
        for (int i=0;i<list.size();i++){
            xVal[i]=list.get(i).sj;
        }
        return xVal;
    }

    /**
     * X positions are just the indexes 0 to n-1, for example 0, 1 and 2 for three records, so the
     * points are evenly spaced whatever their labels say.
     */
    double[] getXvalue(List<JianbaoBean.JianbaoList> list){
        double[] xVal=new double[list.size()];
        for (int i=0;i<list.size();i++){
            xVal[i]=(double)i;
        }
        return xVal;
    }


    // Values are rounded to one decimal place
    double[] getYal(List<JianbaoBean.JianbaoList> list){
        double[] yVals=new double[list.size()];
        for (int i=0;i<list.size();i++){
            // For example "65.46" times 10 is 654.6, which rounds to 655 and becomes 65.5; a null
            // or non-numeric value throws here and ends the success handler.
            double val=Math.round(Double.parseDouble(list.get(i).value)*10)/10.0;
            yVals[i]= val;
        }
        return yVals;
    }
}
