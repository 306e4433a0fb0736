/*
 * Static text screen for the doctor declaration. It reuses the ordinary declaration title and
 * differs from that screen only in the body string, p7_declare_doctor_text.
 */
package net.taldatec.wet.liverdoctor.aboutapp;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.BaseActivity;

/**
 * 医生用户声明
 */
public class ActivityDeclareDoctor extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_text);
		((TextView) findViewById(R.id.titlelayout_title_tv)).setText(R.string.p7_declare_title);
		((TextView) findViewById(R.id.about_text_tv)).setText(R.string.p7_declare_doctor_text);
		// finish() is the only navigation, and no result is returned.
		findViewById(R.id.titlelayout_left_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
