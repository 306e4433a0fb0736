package net.taldatec.wet.liverdoctor.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.view.BaseDialog;

/**
 * 输入手机号码
 */
public class EditNumDialog extends BaseDialog {

    public EditNumDialog(Context context, final MyDialogListener listener) {
        super(context, R.layout.dl_edit_num);
        final EditText et_num = (EditText) findViewById(R.id.et_num);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.back(et_num.getText().toString().trim());
            }
        });
    }

    public interface MyDialogListener {
        void back(String weight);
    }
}
