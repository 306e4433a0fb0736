/*
 * Thin AlertDialog subclass whose setPositive puts text and a listener on the positive button
 * through setButton, which has no effect once show() has run.
 */
package cn.elbedor.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 标题、提示内容和一个确定按钮的提示框；按钮的监听为 null 时点击只关闭对话框。
 */
public class CustomAlertDialog extends AlertDialog {

    public CustomAlertDialog(Context context) {
        super(context);
    }

    public void setPositive(String text, DialogInterface.OnClickListener listener) {
        setButton(BUTTON_POSITIVE, text, listener);
    }
}
