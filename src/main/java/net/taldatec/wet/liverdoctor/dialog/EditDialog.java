package net.taldatec.wet.liverdoctor.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.BaseDialog;

/**
 * 输入一行文字，点确定后回调输入内容
 */
public class EditDialog extends BaseDialog {

    public EditDialog(final Context context, final MyDialogListener listener) {
        super(context, R.layout.dl_edit);
        final EditText et_content = (EditText) findViewById(R.id.et_content);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = et_content.getText().toString().trim();
                if (TextUtils.isEmpty(str)) {
                    ToastUtil.showShortToast(context, "请输入内容");
                    return;
                }
                dismiss();
                listener.back(str);
            }
        });
    }

    public interface MyDialogListener {
        void back(String name);
    }
}
