/*
 * Dialog that shows the dialog_loading layout. The one-argument constructor applies the
 * Translucent_NoTitle style, while the other constructors take the theme or cancel settings from
 * the caller.
 */
package cn.elbedor.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.elbedor.app.aphone.cn.directseller.R;

public class LoadingDialog extends Dialog {



    public LoadingDialog(Context context) {
        super(context, R.style.Translucent_NoTitle);

    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected LoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
    }
}
