/*
 * Asks the user to enter their password again and reports whether it matches the one stored under
 * "PASSWORD" in the host activity's spForAll preferences. The trimmed input must be non-empty and
 * 6 to 12 characters long before any comparison is made. Those two failures only show a toast and
 * do not notify the listener. The context passed in must be a BaseActivity, because the comparison
 * casts it.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.BaseDialog;

public class YanzhengDialog extends BaseDialog implements View.OnClickListener {

    private EditText tvPwd;
    Context context;
    MyDialogListener listener;
    private TextView tvError;

    public YanzhengDialog(Context context, MyDialogListener listener) {
        super(context, R.layout.dl_pwd);
        this.context = context;
        this.listener = listener;
        tvPwd = (EditText) findViewById(R.id.tv_pwd);
        tvError = (TextView) findViewById(R.id.tv_error);
        findViewById(R.id.tv_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                String pwd = tvPwd.getText().toString().trim();
                if (TextUtils.isEmpty(pwd)){
                    ToastUtil.showShortToast(context,"请输入密码");
                }else if (pwd.length()<6 || pwd.length()>12){
                    ToastUtil.showShortToast(context,"请输入6-12位密码");
                }else if (!((BaseActivity) context).spForAll.getString("PASSWORD", "").equals(pwd)) {
                    tvError.setVisibility(View.VISIBLE);
                    listener.back(0);
                } else {
                    tvError.setVisibility(View.INVISIBLE);
                    listener.back(1);
                    dismiss();
                }
        }
    }

    /**
     * Called with 1 on a match and 0 on a mismatch; it is not called for empty or wrong-length
     * input.
     */
    public interface MyDialogListener{
        void back(int res);
    }
}
