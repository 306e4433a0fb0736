/*
 * Shows custom alert dialogs built from app layouts. Each method creates a titleless AlertDialog,
 * marks its window full screen, shows it, and only then sets the content view, fills in the text
 * views and wires up the buttons. Three methods share the view_service_opera_dialog layout and
 * vary the message, which buttons are visible and how the dialog can be dismissed, while
 * showNoticeDialog uses notice_layout. Each button closes the dialog with cancel, and the caller's
 * listener gets the clicked view.
 */
package net.taldatec.wet.liverdoctor.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import net.taldatec.wet.liverdoctor.R;

public class DialogUtil {
    /**
     * 删除服务/患者分组确认弹框
     */
    public static void showServiceDelDialog(Context ctx, int type, String content, String ok, final View.OnClickListener confrimClick) {
        // The layout is set only after show() because AlertDialog installs its own content when
        // first shown, which would replace a layout set earlier.
        final AlertDialog dialog = new AlertDialog.Builder(ctx).create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setCanceledOnTouchOutside(false);// 点击dialog外部不关闭
        dialog.show();
        dialog.getWindow().setFormat(PixelFormat.RGBA_8888);
        dialog.getWindow().setContentView(R.layout.view_service_opera_dialog);
        // Type 0 wraps content as a service name and type 1 as a patient group name in fixed
        // deletion warnings; any other type shows content unchanged.
        if (type == 0) {
            content = "您正在删除“" + content
                    + "”服务，\n删除后您将不向用户提供该项服\n务，该项服务设置也将删除";
        } else if (type == 1) {
            content = "您确定删除“" + content + "”患者分组吗？\n删除分组该分组下用户不会删\n除并进入未分配分组";
        }
        ((TextView) dialog.findViewById(R.id.tv_view_service_del_content)).setText(content);
        ((TextView) dialog.findViewById(R.id.tv_view_service_del_ok)).setText(ok);
        dialog.findViewById(R.id.tv_view_service_del_cancel).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // Runs the caller's listener with the OK view before cancelling, so confrimClick must not
        // be null here.
        dialog.findViewById(R.id.tv_view_service_del_ok).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                confrimClick.onClick(v);
                dialog.cancel();
            }
        });
    }

    /**
     * 只有确认按钮的提示弹框
     */
    public static void showServiceDelDialog(Context ctx, String content, String ok, final View.OnClickListener confrimClick) {
        // In this single-button variant the divider and cancel button are hidden. Touching outside
        // does nothing, so the OK button or the back key closes the dialog.
        final AlertDialog dialog = new AlertDialog.Builder(ctx).create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setCanceledOnTouchOutside(false);// 点击dialog外部不关闭
        dialog.show();
        dialog.getWindow().setFormat(PixelFormat.RGBA_8888);
        dialog.getWindow().setContentView(R.layout.view_service_opera_dialog);

        ((TextView) dialog.findViewById(R.id.tv_view_service_del_content)).setText(content);
        ((TextView) dialog.findViewById(R.id.tv_view_service_del_ok)).setText(ok);
        dialog.findViewById(R.id.view_v_line).setVisibility(View.GONE);
        dialog.findViewById(R.id.tv_view_service_del_cancel).setVisibility(View.GONE);

        dialog.findViewById(R.id.tv_view_service_del_ok).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                confrimClick.onClick(v);
                dialog.cancel();
            }
        });
    }

    /**
     * 首页更新通知弹框
     */
    public static void showHomeUpdateDialog(Context ctx, String content, String ok, final View.OnClickListener confrimClick, final View.OnClickListener canceClick) {
        // setCancelable(false) blocks the back key as well as outside touches, so only one of the
        // two buttons closes this dialog. Each button calls its own listener before cancelling, so
        // both listeners must be non-null.
        final AlertDialog dialog = new AlertDialog.Builder(ctx).create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setCanceledOnTouchOutside(false);// 点击dialog外部不关闭
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setFormat(PixelFormat.RGBA_8888);
        dialog.getWindow().setContentView(R.layout.view_service_opera_dialog);

        ((TextView) dialog.findViewById(R.id.tv_view_service_del_content)).setText(content);
        ((TextView) dialog.findViewById(R.id.tv_view_service_del_ok)).setText(ok);
        dialog.findViewById(R.id.tv_view_service_del_cancel).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                canceClick.onClick(v);
                dialog.cancel();
            }
        });
        dialog.findViewById(R.id.tv_view_service_del_ok).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                confrimClick.onClick(v);
                dialog.cancel();
            }
        });
    }

    /**
     * A touch outside closes this dialog. Its button cancels first and then calls confrimClick,
     * which may be null.
     */
    public static void showNoticeDialog(Activity ctx, String title, String content, String btnText, final View.OnClickListener confrimClick) {
        final AlertDialog dialog = new AlertDialog.Builder(ctx).create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setCanceledOnTouchOutside(true);// 点击dialog外部可关闭
        dialog.show();
        dialog.getWindow().setFormat(PixelFormat.RGBA_8888);
        dialog.getWindow().setContentView(R.layout.notice_layout);

        ((TextView) dialog.findViewById(R.id.tv_notice_layout_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.tv_notice_layout_content)).setText(content);

        ((TextView) dialog.findViewById(R.id.btn_notice_layout_down)).setText(btnText);
        dialog.findViewById(R.id.btn_notice_layout_down).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dialog.cancel();
                if (confrimClick != null) {
                    confrimClick.onClick(v);
                }
            }
        });
    }

}
