/*
 * Shows the ID-card edit layout with a title and back action; no input handling or requests are
 * wired up here.
 */
package net.taldatec.wet.liverdoctor.activity.usercenter;

import android.os.Bundle;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;

/**
 * 修改身份证
 */
public class ModifyCardAc extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_modify_card);
		backs();
		setTitle("修改身份证");

	}
}
