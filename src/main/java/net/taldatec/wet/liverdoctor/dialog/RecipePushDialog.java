/*
 * Shows a prompt with the app's current push message that cannot be closed by back or outside
 * touches, only by its two buttons. Each button reports a code to the caller, sends a status
 * request to the server and closes the dialog. tixing builds that request from the stored type and
 * the given status, takes the user id and token from the hosting activity's shared preferences,
 * signs it through that activity and posts it asynchronously.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

import net.taldatec.wet.liverdoctor.MyApp;
import net.taldatec.wet.liverdoctor.MyTabActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.RecipeDetailBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.RecipeTixing1148;
import net.taldatec.wet.liverdoctor.view.BaseDialog;

/**
 * 运动、饮食建议
 */
public class RecipePushDialog extends BaseDialog {
    /**
     * Sent as the request's TYPE on every status call made by this dialog.
     */
    public String type = "";

    public RecipePushDialog(final Context context, String type, final OnBackListener listener) {
        super(context, R.layout.dl_recipe_push);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        this.type = type;
        ((TextView) findViewById(R.id.tv_msg)).setText(MyApp.getInstance().pushMsg);

        findViewById(R.id.tv_chakan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button reports 1 to the listener and sends status 1 to the server.
                listener.back(1);
                tixing(1);
                dismiss();
            }
        });


        findViewById(R.id.tv_tixing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button reports 2 to the listener but sends status 0, so listener codes and
                // server statuses do not match one to one.
                listener.back(2);
                tixing(0);
                dismiss();
            }
        });
    }

    /**
     * 接口回调
     */
    public interface OnBackListener {
        void back(int type);
    }

    public void tixing(int status) {
        RecipeTixing1148 data = new RecipeTixing1148();
        data.OPERATE_TYPE = "1148";
        // The dialog's context is cast to MyTabActivity here, so the dialog has to be built with
        // that activity or this line throws ClassCastException.
        data.UID = ((MyTabActivity) context).spForAll.getString("id", "");
        data.TOKEN = ((MyTabActivity) context).spForAll.getString("token", "");
        data.TYPE = type;
        data.STATUS = status + "";

        // Set last, after every other field, since getSign receives the filled request.
        data.SIGN = ((MyTabActivity) context).getSign(data);

        // The dialog is dismissed right after this starts, without waiting for the reply.
        AsynHttpRequest.httpPostZFG(false, context, data, RecipeDetailBean.class, new JsonHttpRepSuccessListener<RecipeDetailBean>() {
            @Override
            public void onRequestFail(int resultCode, String errString) {
            }

            @Override
            public void onRequsetSuccess(RecipeDetailBean result, String traceId) {
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean flag, int code, byte[] responseBody, Map<String, String> headers) {
            }
        });
    }

}
