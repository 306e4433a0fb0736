/*
 * Opens the patient screen by adding a DMyPatientFragment into the dmypatient_fl container when
 * the activity is created.
 */
package net.taldatec.wet.liverdoctor.doctor.mypatient;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.BaseActivity;

public class DMyPatienActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pan mode keeps the focused input visible when the soft keyboard opens, instead of
		// resizing the layout.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.dmypatient_acitivity);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Fragment dMyPatientFragment = new DMyPatientFragment();
		ft.add(R.id.dmypatient_fl, dMyPatientFragment);
		ft.show(dMyPatientFragment);
		// Allowing state loss avoids an exception if state was already saved, though the
		// transaction may then be lost.
		ft.commitAllowingStateLoss();
	}

}
