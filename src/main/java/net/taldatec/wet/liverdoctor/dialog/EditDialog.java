/*
 * Single-line text dialog with required input; OK passes the trimmed text to back.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.content.Context;

import net.taldatec.wet.liverdoctor.R;

/**
 * 输入一行文字，点确定后回调输入内容
 */
public class EditDialog extends OkCancelDialog {

    public EditDialog(Context context, MyDialogListener listener) {
        super(context, R.layout.dl_edit, R.id.et_content, true, listener);
    }

    public interface MyDialogListener extends OnText {
        void back(String name);
    }
}
