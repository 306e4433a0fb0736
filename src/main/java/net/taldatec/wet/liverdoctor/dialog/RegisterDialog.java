package net.taldatec.wet.liverdoctor.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.view.BaseDialog;

/**
 * 预约挂号支付成功
 */
public class RegisterDialog extends BaseDialog {

    public RegisterDialog(Context context, final OnBackListener listener) {
        super(context, R.layout.dl_register);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        ((TextView) findViewById(R.id.tv_order_type)).setText("预约挂号成功");
        ((TextView) findViewById(R.id.tv_msg)).setText("请在预约时间前往就诊");
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.back();
                dismiss();
            }
        });
    }

    public interface OnBackListener {
        void back();
    }
}
