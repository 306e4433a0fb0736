/*
 * Phone-number input with required off, so OK passes the trimmed text even when it is empty.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.content.Context;

import net.taldatec.wet.liverdoctor.R;

/**
 * 输入手机号码
 */
public class EditNumDialog extends OkCancelDialog {

    public EditNumDialog(Context context, MyDialogListener listener) {
        super(context, R.layout.dl_edit_num, R.id.et_num, false, listener);
    }

    public interface MyDialogListener extends OnText {
        void back(String weight);
    }
}
