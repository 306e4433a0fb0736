/*
 * Lets the user choose between two payment options, coded 1 and 4, and pass the chosen code to
 * OnBackListener.back. Building the dialog posts a 21016 purse request, and the returned KYMONEY
 * becomes myMoney. The ll_money row compares myMoney with the amount due and shows tv_money_none
 * when the balance is too low. The pay button uses that view's visibility as its only gate, so the
 * check depends on the row having been tapped after the purse reply arrived.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.PurseBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.Purse21016;
import net.taldatec.wet.liverdoctor.view.BaseDialog;

public class PayAllDialog extends BaseDialog {

    public PayAllDialog(Context context,final float money, final OnBackListener listener) {
        super(context, R.layout.dl_pay_all);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        cb_ali_pay = findViewById(R.id.cb_ali_pay);
        cb_money_pay = findViewById(R.id.cb_money_pay);
        tv_money = findViewById(R.id.tv_money);
        tv_money_none = findViewById(R.id.tv_money_none);
        tv_money_img = findViewById(R.id.tv_money_img);

        findViewById(R.id.ll_ali).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing the ll_ali row clears the shortage warning, since only the balance
                // option can run short.
                type=1;
                cb_ali_pay.setChecked(true);
                cb_money_pay.setChecked(false);
                tv_money_none.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.ll_money).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type=4;
                cb_ali_pay.setChecked(false);
                cb_money_pay.setChecked(true);
                // Example: money 50 and myMoney 30 shows the warning and the ic_money_pay icon.
                // With myMoney still 0 because the reply has not come, any positive amount also
                // shows it. An amount equal to the balance counts as enough.
                if(money>myMoney){
                    tv_money_none.setVisibility(View.VISIBLE);
                    tv_money_img.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_money_pay, 0, 0, 0);
                }else{
                    tv_money_img.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_money_pay_p, 0, 0, 0);
                    tv_money_none.setVisibility(View.GONE);
                }
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the shortage warning is visible, tapping pay does nothing: the dialog
                // stays open and the listener is not called.
                if(tv_money_none.getVisibility()==View.VISIBLE)return;
                // listener is used without a null check, so callers must pass one.
                listener.back(type);
                dismiss();
            }
        });
        // The request starts during construction, so the balance label and myMoney fill in
        // asynchronously some time after the dialog is built.
        getPurse();
    }

    //type 1支付宝 4余额
    public int type=1;
    private CheckBox cb_ali_pay,cb_money_pay;
    private TextView tv_money,tv_money_none;
    private TextView tv_money_img;
    /**
     * back receives the type that was current when pay was pressed.
     */
    public interface OnBackListener{void back(int type);}
    //获得余额
    public float myMoney = 0;
    /**
     * Builds the request from the user id stored under "ID" in the activity's spForAll
     * preferences, with role "1". The cast means the dialog's context must be a BaseActivity.
     */
    void getPurse(){
        Purse21016 send = new Purse21016();
        send.OPERATE_TYPE ="21016";
        send.UID = ((BaseActivity)context).spForAll.getString("ID", "");
        send.ROLE = "1";

        AsynHttpRequest.httpPost(true, context, "https://www.api.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", send,PurseBean.class,new JsonHttpRepSuccessListener<PurseBean>() {
            @Override
            public void onRequsetSuccess(PurseBean purseBean, String msg) {
                // The label is written before the empty check, so an empty or null KYMONEY is
                // still displayed as text while myMoney keeps its earlier value.
                tv_money.setText("余额"+purseBean.KYMONEY+"元");
                if(!TextUtils.isEmpty(purseBean.KYMONEY)){
                    // Float.parseFloat throws NumberFormatException if the server sends
                    // non-numeric text.
                    myMoney = Float.parseFloat(purseBean.KYMONEY);
                }
            }

            // Both failure callbacks are empty, so after a failed request the label and myMoney
            // stay as they were.
            @Override
            public void onRequestFail(int code, String msg) {
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean show_error, int errorCode, byte[] errorResponse, Map<String, String> responseHeaders) {
            }
        });
    }
}
