/*
 * Dialog pinned to the bottom of the screen with a transparent background, no title and the
 * Bottom_Dialog animation. By default it is as wide as the display, measured from the Activity at
 * construction. Callers supply content through setView, which applies these window settings
 * together with the width.
 */
package cn.elbedor.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.elbedor.app.aphone.cn.directseller.R;

public class BottomDialog extends Dialog {
    /**
     * Window width in pixels that setView applies; 0 keeps the window's own layout width.
     */
    int width = 0;

    public BottomDialog(Activity context) {
        super(context);
        width = getWidth(context);
    }

    public BottomDialog(Activity context, int theme) {
        super(context, theme);
        width = getWidth(context);
    }

    protected BottomDialog(Activity context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        width = getWidth(context);
    }

    /**
     * Takes effect only if called before setView.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public void setView(View view) {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // requestFeature has to come before setContentView, because Android rejects feature
        // requests once content has been set.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setWindowAnimations(R.style.Bottom_Dialog);

        window.setContentView(view);
        if (width != 0) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = width;
            window.setAttributes(layoutParams);
        }


    }


    private int getWidth(Activity context) {
        return context.getWindowManager().getDefaultDisplay().getWidth();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setCanceledOnTouchOutside(true);
        setCancelable(true);

    }
}
