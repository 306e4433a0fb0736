/*
 * Shows a full-width dialog anchored at the bottom for picking a withdrawal channel from a radio
 * group. Each radio id maps to a numeric code, and confirming hands that code to BackListener.back
 * and closes the dialog. If nothing has been picked, confirming only shows a toast and leaves the
 * dialog open.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.BaseDialog;

public class PayTypeDialog extends BaseDialog {

    public PayTypeDialog(Context context, BackListener listener) {
        super(context, R.layout.dl_pay_type);
        setWindowMatch();
        setWindowAnimBottom();
        this.context = context;
        this.listener = listener;
        ((RadioGroup) findViewById(R.id.rg_pay_type)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The mapping is rb_weixin to 1, rb_zhifubao to 2 and rb_yinlian to 3. Any other
                // checked id leaves type unchanged.
                switch (checkedId) {
                    case R.id.rb_weixin:
                        type = 1;
                        break;
                    case R.id.rb_yinlian:
                        type = 3;
                        break;
                    case R.id.rb_zhifubao:
                        type = 2;
                        break;
                }
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type stays 0 until a radio is checked, and that is the only case in which
                // confirm refuses.
                if(type==0){
                    ToastUtil.showShortToast(context,"请选择提现方式");
                }else {
                    listener.back(type);
                    dismiss();
                }
            }
        });
    }

    private int type = 0;//0无方式 1微信 2支付宝 3银联
    private BackListener listener;

    Context context;

    public interface BackListener {
        void back(int type);
    }
}
