/*
 * Shows the app's current push message in a dialog that back presses and outside touches cannot
 * close; only the tv_tixing button dismisses it, and it calls nothing back.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import net.taldatec.wet.liverdoctor.MyApp;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.view.BaseDialog;

/**
 * 推送消息提示
 */
public class RecipePushDialog2 extends BaseDialog {


    public RecipePushDialog2(final Context context ) {
        super(context, R.layout.dl_recipe_push2);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        ((TextView) findViewById(R.id.tv_msg)).setText(MyApp.getInstance().pushMsg);



        findViewById(R.id.tv_tixing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });
    }

}
