/*
 * Check-in record screen. The code only sets the layout, the back handling through backs and the
 * title; nothing is loaded here.
 */
package net.taldatec.wet.liverdoctor.activity.login;

import android.os.Bundle;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;

public class SignOldAc extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_sign_old);
        backs();
        setTitle("签到记录");
    }
}
