/*
 * Shows search results by placing a DMyPatientListFragment, built from the search request passed
 * in the intent, into the dmypatient_fl container under a fixed title.
 */
package net.taldatec.wet.liverdoctor.doctor.mypatient;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import net.taldatec.net.liverdoctor.bean.reqserver.ReqDMyPatientBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.BaseActivity;

public class DMyPatienSearchActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dmypatient_searchacitivity);
		// The left title button only closes this screen.
		findViewById(R.id.titlelayout_left_btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.titlelayout_title_tv)).setText("搜索结果");
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// The fragment takes the ReqDMyPatientBean from the "reqDMyPatientBean" extra. If the
		// caller omits that extra, the constructor receives null.
		Fragment dMyPatientListFragment = new DMyPatientListFragment(
				(ReqDMyPatientBean) getIntent().getSerializableExtra("reqDMyPatientBean"));
		ft.add(R.id.dmypatient_fl, dMyPatientListFragment);
		ft.show(dMyPatientListFragment);
		ft.commitAllowingStateLoss();

	}

}
