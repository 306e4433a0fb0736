/*
 * Inflates the add-address layout as this screen's content; no views, listeners or requests are
 * wired up here.
 */
package net.taldatec.wet.liverdoctor.activity.usercenter;

import android.os.Bundle;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;

public class AddAddressAc extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_add_address);
	}
}
