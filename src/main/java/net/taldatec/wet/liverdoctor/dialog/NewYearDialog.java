/*
 * Shows a dismissible image dialog whose picture is the drawable resource id passed as code.
 * Tapping the picture opens WebDetailAc with the given url as the "url" extra and then closes the
 * dialog. The close icon, the back key or a touch outside only close it.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.usercenter.WebDetailAc;
import net.taldatec.wet.liverdoctor.view.BaseDialog;

public class NewYearDialog extends BaseDialog {
    public NewYearDialog(Context context,int code,String url) {
        super(context, R.layout.dl_new_year);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        pic = findViewById(R.id.iv_pic);
        pic.setImageResource(code);
        pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity is started before dismiss, so the page opens even as the dialog
                // goes away.
                context.startActivity(new Intent(context, WebDetailAc.class).putExtra("url", url));
                dismiss();
            }
        });
    }

    private ImageView pic;
}
