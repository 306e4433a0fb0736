/*
 * Dialog that shows the app's installed version name and closes on OK.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.view.BaseDialog;

/**
 * 关于我们：显示当前版本
 */
public class AboutUsDialog extends BaseDialog {

    public AboutUsDialog(Context context) {
        super(context, R.layout.dl_about_us);
        // Starts empty, so a failed package lookup still shows the label, just without a version.
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tv_version)).setText("当前版本：" + version);
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
