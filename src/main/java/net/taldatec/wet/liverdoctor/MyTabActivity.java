/*
 * TabActivity base for tab screens. It gives them the sp_for_all preferences and an editor, a sign
 * helper that delegates to BaseActivityv4, and the app's version code.
 */
package net.taldatec.wet.liverdoctor;

import android.app.TabActivity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

/**
 * 选项卡界面（HomeAc、ZFGMainAc）的基类
 */
public class MyTabActivity extends TabActivity {

    public SharedPreferences spForAll;
    public SharedPreferences.Editor edForAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        spForAll = getSharedPreferences("sp_for_all", MODE_PRIVATE);
        // One editor for the life of the activity. Changes persist only after commit or apply.
        edForAll = spForAll.edit();
    }

    public static String getSign(BaseBean ob) {
        // Pure delegation, so tab screens sign requests the same way as other screens.
        return BaseActivityv4.getSign(ob);
    }

    public int getVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up its own package normally succeeds; 0 is returned if it does not.
            return 0;
        }
    }
}
