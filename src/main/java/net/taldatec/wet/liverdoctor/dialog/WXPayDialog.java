/*
 * Collects a holder name, an account and a default flag for a new withdrawal account, validates
 * them on OK and passes them to OnBackListener. title fills in the account type shown in the
 * header and the account label.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.BaseDialog;

public class WXPayDialog extends BaseDialog{
    /**
     * Initializers run after the BaseDialog constructor, which is given the dl_wx_pay layout, so
     * these lookups happen once it has run.
     */
    TextView tv_title = (TextView)findViewById(R.id.tv_title);
    TextView tv_account = (TextView)findViewById(R.id.tv_account);
    EditText et_name = (EditText)findViewById(R.id.et_name);
    EditText et_account = (EditText)findViewById(R.id.et_account);
    CheckBox cb_default = (CheckBox)findViewById(R.id.cb_default);
    public WXPayDialog(final Context context, String title, final OnBackListener listener) {
        super(context, R.layout.dl_wx_pay);
        tv_title.setText("新增" + title + "提现账号");
        tv_account.setText(title + "账号");
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = et_name.getText().toString().trim();
                // Each failed check shows a toast and returns, keeping the dialog open; checks run
                // in order, so only the first problem is reported.
                if(TextUtils.isEmpty(name)){
                    ToastUtil.showShortToast(context,"请输入持有人姓名");
                    return;
                }
                // The trimmed name must be under 12 characters: 11 passes, 12 is refused; the
                // account below is checked the same way with a limit of 18.
                if(name.length() >= 12){
                    ToastUtil.showShortToast(context,"请输入正确的姓名");
                    return;
                }
                String account = et_account.getText().toString().trim();
                if(TextUtils.isEmpty(account)){
                    ToastUtil.showShortToast(context,"请输入您的账号");
                    return;
                }
                if(account.length() >= 18){
                    ToastUtil.showShortToast(context,"请输入正确的账号");
                    return;
                }
                // The checkbox maps to the string 1 when checked and 0 otherwise.
                String isDefault = "0";
                if(cb_default.isChecked()){
                    isDefault = "1";
                }
                listener.back(name,account,isDefault);
                dismiss();
            }
        });
    }

    public interface OnBackListener {
        void back(String name, String account,String isDefault);
    }
}
