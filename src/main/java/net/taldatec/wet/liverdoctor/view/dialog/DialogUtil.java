/*
 * Builds and shows a two-button confirmation dialog from the dialog_simple layout, in four
 * overloads that differ in button labels and in which callbacks run. Each overload creates an
 * AlertDialog, removes its title and sets the fullscreen window flag before show(). After show()
 * it swaps in the custom content view and looks up the title, message and button views from it.
 * Both buttons get BlueHollowOnClick touch listeners, and every handler cancels the same dialog
 * instance captured by the anonymous listeners.
 */
package net.taldatec.wet.liverdoctor.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.listener.BlueHollowOnClick;

/**
 * All members are static and no state is kept, so each call builds a separate dialog.
 */
public class DialogUtil {


    //标题+msg
    public static void showSimpleDialog(final Activity context, String title, String msg, final View.OnClickListener confrimClick) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        // requestWindowFeature must run before show(), because a window rejects feature requests
        // once its content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setCanceledOnTouchOutside(false);
        // show() comes before setContentView because showing the AlertDialog installs its default
        // content; setting the layout afterwards replaces it, and the findViewById lookups below
        // only find views after that.
        dialog.show();
        dialog.getWindow().setFormat(PixelFormat.RGBA_8888);
        dialog.getWindow().setContentView(R.layout.dialog_simple);
        ((TextView)dialog.findViewById(R.id.dialog_simple_title_tv)).setText(title);
        ((TextView)dialog.findViewById(R.id.dialog_simple_msg_tv)).setText(msg);
        // The right button only closes the dialog; the left button carries the confirm action.
        dialog.findViewById(R.id.dialog_simple_right_btn).setOnTouchListener(new BlueHollowOnClick(context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        }));
        dialog.findViewById(R.id.dialog_simple_left_btn).setOnTouchListener(new BlueHollowOnClick(context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // confrimClick is called without a null check, so this overload expects a non-null
                // listener; it runs before the dialog is cancelled.
                confrimClick.onClick(v);
                dialog.cancel();
            }
        }));
    }


    //标题+msg
    public static void showSimpleDialog(final Activity context, String title, String msg, String btn_msg, final View.OnClickListener confrimClick) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.getWindow().setFormat(PixelFormat.RGBA_8888);
        dialog.getWindow().setContentView(R.layout.dialog_simple);
        ((TextView)dialog.findViewById(R.id.dialog_simple_title_tv)).setText(title);
        ((TextView)dialog.findViewById(R.id.dialog_simple_msg_tv)).setText(msg);
        ((TextView)dialog.findViewById(R.id.dialog_simple_left_btn)).setText(btn_msg);
        // The cast requires the left button's parent to be a LinearLayout; margins of 40 are in
        // pixels, not dp, so the visible gap changes with screen density.
        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) dialog.findViewById(R.id.dialog_simple_left_btn).getLayoutParams();
        ll.leftMargin = 40;
        ll.rightMargin = 40;
        dialog.findViewById(R.id.dialog_simple_left_btn).setLayoutParams(ll);
        dialog.findViewById(R.id.dialog_simple_left_btn).setOnTouchListener(new BlueHollowOnClick(context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the dialog is cancelled before the callback runs, the reverse of the other
                // overloads, and a null confrimClick is allowed.
                dialog.cancel();
               if(confrimClick != null)
                   confrimClick.onClick(v);
            }
        }));
        // With the right button GONE, a single button labelled btn_msg remains; the listener
        // attached below cannot be reached while it is hidden.
        dialog.findViewById(R.id.dialog_simple_right_btn).setVisibility(View.GONE);
        dialog.findViewById(R.id.dialog_simple_right_btn).setOnTouchListener(new BlueHollowOnClick(context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confrimClick.onClick(v);
                dialog.cancel();
            }
        }));
    }

    //标题+msg
    public static void showSimpleDialog(final Activity context, String title, String msg, final View.OnClickListener confrimClick, final View.OnClickListener cancelClick) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.getWindow().setFormat(PixelFormat.RGBA_8888);
        dialog.getWindow().setContentView(R.layout.dialog_simple);
        ((TextView)dialog.findViewById(R.id.dialog_simple_title_tv)).setText(title);
        ((TextView)dialog.findViewById(R.id.dialog_simple_msg_tv)).setText(msg);
        dialog.findViewById(R.id.dialog_simple_right_btn).setOnTouchListener(new BlueHollowOnClick(context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancelClick and confrimClick are both invoked without null checks, so callers
                // must pass both.
                cancelClick.onClick(v);
                dialog.cancel();
            }
        }));
        dialog.findViewById(R.id.dialog_simple_left_btn).setOnTouchListener(new BlueHollowOnClick(context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confrimClick.onClick(v);
                dialog.cancel();
            }
        }));
    }


    //标题+msg + 左右button
    public static void showSimpleDialog(final Activity context, String title, String msg,String btn_left,String btn_right, final View.OnClickListener leftClick, final View.OnClickListener rightClick) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.getWindow().setFormat(PixelFormat.RGBA_8888);
        dialog.getWindow().setContentView(R.layout.dialog_simple);
        ((TextView)dialog.findViewById(R.id.dialog_simple_title_tv)).setText(title);
        ((TextView)dialog.findViewById(R.id.dialog_simple_msg_tv)).setText(msg);
        // A null label leaves the text defined in dialog_simple in place.
        if(btn_left!=null)
            ((TextView)dialog.findViewById(R.id.dialog_simple_left_btn)).setText(btn_left);
        if(btn_right!=null)
            ((TextView)dialog.findViewById(R.id.dialog_simple_right_btn)).setText(btn_right);
        dialog.findViewById(R.id.dialog_simple_right_btn).setOnTouchListener(new BlueHollowOnClick(context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Either callback may be null, and the dialog is cancelled in every case.
                if(rightClick!=null)
                    rightClick.onClick(v);
                dialog.cancel();
            }
        }));
        dialog.findViewById(R.id.dialog_simple_left_btn).setOnTouchListener(new BlueHollowOnClick(context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(leftClick!=null)
                    leftClick.onClick(v);
                dialog.cancel();
            }
        }));
    }


}
