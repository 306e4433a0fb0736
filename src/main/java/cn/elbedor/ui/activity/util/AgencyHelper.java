/*
 * Turns handler Message codes into user-facing reactions, and builds the Messages that carry those
 * codes. parserOtherMessage switches on msg.what. A network error shows an alert through one
 * static dialog, low balance shows a toast, login codes clear the token and start cls, and
 * parameter or failure codes toast msg.obj. The handle*Message methods put what, obj and
 * optionally arg1 into a pooled Message and send it to the given Handler.
 */
package cn.elbedor.ui.activity.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import cn.elbedor.ui.dialog.CustomAlertDialog;
import cn.elbedor.zzkit.ZZUtil;
import cn.elbedor.zzkit.zzapi.ZZApi;
import cn.elbedor.zzuser.ZZUserHelper;

import com.elbedor.app.aphone.cn.directseller.R;

public class AgencyHelper {

    /**
     * The alert is shared across calls so repeated network errors reuse one dialog. It is cleared
     * on dismiss, or when show throws, so the next error builds a dialog for the context passed in
     * at that time.
     */
    @SuppressLint("StaticFieldLeak")
    private static CustomAlertDialog dialog;

    public static void parserOtherMessage(Activity activity, final Context context, Class<?> cls, Message msg) {
        // With no context nothing can be shown or started, so every code is ignored.
        if (context == null) {

            return;
        }
        switch (msg.what) {

            // 网络异常提示
            case ZZApi.NET_ERROR:
                if (dialog == null) {
                    dialog = new CustomAlertDialog(context);
                }
                dialog.setMessage(context.getString(R.string.error_net_hint));
                dialog.setTitle(context.getString(R.string.system_hint));
                dialog.setPositive(context.getString(R.string.positive), null);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        AgencyHelper.dialog = null;
                    }
                });
                // Skipping an already visible dialog keeps a second network error from showing it
                // again. If show throws, the reference is dropped so the next call starts fresh.
                if (dialog != null && !dialog.isShowing()) {
                    try {
                        dialog.show();
                    } catch (Exception e) {
                        dialog = null;
                    }
                }
                break;
            case ZZApi.NOT_MONEY:
                ZZUtil.showToast(context, "余额不足");
                break;
            // 清除token并跳转到指定页面
            case ZZApi.NEED_RE_LOGIN:
            // NEED_RE_LOGIN and NEED_LOGIN both clear the stored token to an empty string before starting cls.
            case ZZApi.NEED_LOGIN:
                ZZUserHelper.writeToken(context, "");
                Intent intent = new Intent(context, cls);
                context.startActivity(intent);
                break;
            case ZZApi.PARAMS_ERROR:
            case ZZApi.NET_FAIL:
                // For PARAMS_ERROR and NET_FAIL, msg.obj must be a String, or the cast throws
                // ClassCastException.
                ZZUtil.showToast(context, (String) msg.obj);
                break;
            default:
                break;
        }
    }


    /**
     * Failures are sent exactly like successes, so only the what code tells the receiver which
     * case it is.
     */
    public static void handleFailedMessage(@NonNull Handler handler, int what, @NonNull String message) {
        handleSuccessMessage(handler, what, message);
    }

    public static void handleSuccessMessage(@NonNull Handler handler, int what, @NonNull Object message) {
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.obj = message;
            handler.sendMessage(msg);
        }
    }

    /**
     * Works like the three-argument form but also stores code in arg1. For example, what=NET_FAIL
     * with code=500 arrives with msg.arg1 == 500. A null handler makes either form do nothing.
     */
    public static void handleSuccessMessage(@NonNull Handler handler, int what, int code, @NonNull Object message) {
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.obj = message;
            msg.arg1 = code;
            handler.sendMessage(msg);
        }
    }
}
