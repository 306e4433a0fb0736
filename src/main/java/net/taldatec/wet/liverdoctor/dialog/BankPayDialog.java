/*
 * Form dialog for a new bank-card withdrawal account. On OK it stops at the first empty field with
 * a toast naming it. Otherwise it passes all four values and the default flag to the listener,
 * then closes. Cancel closes without a callback.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.BaseDialog;

/**
 * 新增银行卡提现账号
 */
public class BankPayDialog extends BaseDialog {

    public BankPayDialog(final Context context, final OnBackListener listener) {
        super(context, R.layout.dl_bank_pay);
        final EditText et_name = (EditText) findViewById(R.id.et_name);
        final EditText et_account = (EditText) findViewById(R.id.et_account);
        final EditText et_bank = (EditText) findViewById(R.id.et_bank);
        final EditText et_bank_address = (EditText) findViewById(R.id.et_bank_address);
        final CheckBox cb_default = (CheckBox) findViewById(R.id.cb_default);
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are trimmed, so input that is only spaces counts as empty.
                String name = et_name.getText().toString().trim();
                String account = et_account.getText().toString().trim();
                String bank = et_bank.getText().toString().trim();
                String address = et_bank_address.getText().toString().trim();
                // Fields are checked in on-screen order, so only the first missing one is reported
                // and the dialog stays open.
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showShortToast(context, "请输入持卡人姓名");
                    return;
                }
                if (TextUtils.isEmpty(account)) {
                    ToastUtil.showShortToast(context, "请输入银行卡账号");
                    return;
                }
                if (TextUtils.isEmpty(bank)) {
                    ToastUtil.showShortToast(context, "请输入提现银行");
                    return;
                }
                if (TextUtils.isEmpty(address)) {
                    ToastUtil.showShortToast(context, "请输入开户行地址");
                    return;
                }
                // The default checkbox is sent as "1" or "0", and the entered bank goes in the
                // bankID position.
                listener.back(name, account, bank, address, cb_default.isChecked() ? "1" : "0");
                dismiss();
            }
        });
    }

    public interface OnBackListener {
        void back(String name, String account, String bankID, String bankAddress, String isDefault);
    }
}
