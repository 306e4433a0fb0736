/*
 * Tops up the account balance in two network steps around a payment. charge posts the amount and
 * receives a ChargeRsponBean. Its QUERY_STR goes to AlipayPlatform to pay. When the payment
 * callback reports result code "9000", mIsPaySuccess is set and uploadStatus posts that response's
 * TRADE_NO so the server records the payment. mIsPaySuccess ties the steps together. While it is
 * true, the charge button skips validation and only retries uploadStatus. It is cleared once that
 * upload succeeds. The back button sets RESULT_OK before finishing.
 */
package net.taldatec.wet.liverdoctor.mass.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.ActivityCharge035;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqPayStatusBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.BaseActivity;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.bean.ChargeRsponBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.pay.AlipayPlatform;
import net.taldatec.wet.liverdoctor.pay.Result;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;

public class ActivityCharge extends BaseActivity implements View.OnClickListener {
    private EditText mMoneyEt;

    /**充值的金额*/
    private double mMoney = 0;
    /**当前的请求*/
    private ActivityCharge035 mRequestBean;
    /**充值返回数据*/
    private ChargeRsponBean mChargeRsponBean;
    /**是否支付成功*/
    private boolean mIsPaySuccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);
        initView();
    }

    private void initView() {
        findViewById(R.id.go_charge_btn).setOnClickListener(this);
        ((TextView)findViewById(R.id.titlelayout_title_tv)).setText("账号充值");
        findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
        mMoneyEt = (EditText)findViewById(R.id.money_et);
    }

    /**
     * 获取输入信息
     */
    private void getInputInfo(){
        try{
            // Any parse failure, such as empty text or "12a", leaves 0, which allowCharge rejects;
            // "50" gives 50.0.
            mMoney = Double.parseDouble(mMoneyEt.getText().toString().trim());
        }catch (Exception e){
            mMoney = 0;
        }
    }

    /**
     * 检验能否申请
     */
    private boolean allowCharge(){
        boolean allow = false;
        getInputInfo();
        // An exact zero is rejected here, whether it was typed or came from a failed parse.
        if(mMoney==0){
            Toast.makeText(context,"请输出正确的充值金额",Toast.LENGTH_SHORT).show();
        }else{
            allow = true;
        }
        return allow;
    }

    /**
     * 请求保存数据
     */
    private void charge(){
        showProgress();
        if(mRequestBean==null){
            mRequestBean = new ActivityCharge035();
            mRequestBean.OPERATE_TYPE = "035";
        }
        // String.valueOf on a double always yields decimal form, so an input of 50 is sent as
        // "50.0".
        mRequestBean.FEE = String.valueOf(mMoney) ;
        mRequestBean.PAYTYPE = "1";
        // Concatenating with "" turns PATIENT_ID into a string whatever its declared type.
        mRequestBean.USER_ID = ""+CommonData.loginUser.PATIENT_ID;
        AsynHttpRequest.httpPost(context, "http://api.server.example:8080/ganbos2/bas/ganbos/front/getInfo", mRequestBean, ChargeRsponBean.class,
                new JsonHttpRepSuccessListener<ChargeRsponBean>() {
                    @Override
                    public void onRequsetSuccess(ChargeRsponBean obj, String descript) {
                        // Progress is dismissed before the payment step starts. uploadStatus shows
                        // it again only if the payment is reported as paid.
                        dismissProgress();
                        mChargeRsponBean = obj;
                        AlipayPlatform alipayPlatform = new AlipayPlatform(context, new AlipayPlatform.OnPayBackListener() {
                            @Override
                            public void onPayBack(Result result) {
                                // Only "9000" counts as paid. Any other code shows its message
                                // from Result.sResultStatus and leaves mIsPaySuccess false, so the
                                // next click starts a new charge.
                                if("9000".equals(result.getResultCode())){
                                    mIsPaySuccess = true;
                                    // The flag is set before the upload, so a failed upload can be
                                    // retried from the charge button without paying again.
                                    uploadStatus();
                                }else {
                                    dismissProgress();
                                    Toast.makeText(context, Result.sResultStatus.get(result.getResultCode()),Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        alipayPlatform.setOrderInfo(obj.QUERY_STR);
                        alipayPlatform.pay();
                    }

                    @Override
                    public void onRequestFail(int status,String descript) {
                        dismissProgress();
                        if(status>0){
                            Toast.makeText(context,descript,Toast.LENGTH_LONG).show();
                        }else {
                            Toast.makeText(context,R.string.global_http_rep_error3,Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData, Map<String, String> httpHeaders) {
                        dismissProgress();
                        Toast.makeText(context,R.string.global_http_rep_error,Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * 通知服务器已经支付
     */
    private void uploadStatus(){
        // Without a charge response there is no trade number to report, so the method only clears
        // progress and stops.
        if(mChargeRsponBean==null){
            dismissProgress();
            return;
        }
        ReqPayStatusBean reqPayStatusBean = new ReqPayStatusBean();
        reqPayStatusBean.OPERATE_TYPE = "034";
        //充值
        reqPayStatusBean.ASK_TYPE = "4";
        reqPayStatusBean.OUT_TRADE_NO = mChargeRsponBean.TRADE_NO;
        reqPayStatusBean.PAY_STATUS = "1";
        // Progress is shown here, not by the caller, because onClick can enter this method
        // directly on a retry.
        showProgress();
        AsynHttpRequest.httpPost(context, "http://api.server.example:8080/ganbos2/bas/ganbos/front/getInfo", reqPayStatusBean, BaseBean.class,
                new JsonHttpRepSuccessListener<BaseBean>() {
                    @Override
                    public void onRequsetSuccess(BaseBean obj, String descript) {
                        dismissProgress();
                        // Clearing the flag returns the charge button to its normal
                        // validate-and-charge path.
                        mIsPaySuccess = false;
                        Toast.makeText(context,"充值成功,余额到账会有一定的延迟",Toast.LENGTH_LONG).show();
                        initViewWhenDataReady();
                    }

                    @Override
                    public void onRequestFail(int status,String descript) {
                        // The failure paths leave mIsPaySuccess true, so pressing the charge
                        // button again re-sends only this status report.
                        dismissProgress();
                        if(status>0){
                            Toast.makeText(context,descript,Toast.LENGTH_LONG).show();
                        }else {
                            Toast.makeText(context,R.string.global_http_rep_error3,Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData, Map<String, String> httpHeaders) {
                        dismissProgress();
                        Toast.makeText(context,R.string.global_http_rep_error,Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void initViewWhenDataReady(){
        mMoneyEt.setText("");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.titlelayout_left_btn:
                // RESULT_OK is set on every back press, whether or not a charge happened.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.go_charge_btn:
                //如果已经支付了,就要继续请求
                if(mIsPaySuccess){
                    uploadStatus();
                    break;
                }
                if(allowCharge()){
                    charge();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the flag when the activity is destroyed.
        mIsPaySuccess = false;
    }
}
