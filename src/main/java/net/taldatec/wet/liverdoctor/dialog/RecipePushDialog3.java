/*
 * Shows a fixed prompt text in the dl_recipe_push2 layout; back presses and outside touches are
 * ignored, so the tv_tixing button is the only way to close it.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.view.BaseDialog;

/**
 * 引导开通知
 */
public class RecipePushDialog3 extends BaseDialog {


    public RecipePushDialog3(final Context context) {
        super(context, R.layout.dl_recipe_push2);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        ((TextView) findViewById(R.id.tv_msg)).setText("刚安装，应该提醒用户打开通知栏推送");


        findViewById(R.id.tv_tixing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
