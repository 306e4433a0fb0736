/*
 * Shows the about-app screen and sends taps on its rows to other screens. onCreate inflates the
 * layout through BaseActivity and makes this activity the single click listener for the back
 * button and three rows. It reads the boolean extra fromDoctor once, defaulting to false. onClick
 * switches on the view id: the back button finishes the activity, and the team and help rows open
 * their screens. The declaration row opens the doctor version only when fromDoctor was set.
 */
package net.taldatec.wet.liverdoctor.aboutapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.BaseActivity;

/**
 * 关于app
 * 
 */
public class ActivityAboutApp extends BaseActivity implements View.OnClickListener {
	private boolean fromDoctor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_app);
		findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
		((TextView) findViewById(R.id.titlelayout_title_tv)).setText("关于肝友汇");
		findViewById(R.id.app_team_rl).setOnClickListener(this);
		findViewById(R.id.help_rl).setOnClickListener(this);
		findViewById(R.id.declare_rl).setOnClickListener(this);
		fromDoctor = getIntent().getBooleanExtra("fromDoctor", false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left_btn:
			finish();
			break;
		case R.id.app_team_rl:
			startActivity(new Intent(ActivityAboutApp.this, ActivityTeam.class));
			break;
		case R.id.help_rl:
			startActivity(new Intent(ActivityAboutApp.this, ActivityHelp.class));
			break;
		case R.id.declare_rl:
			if (fromDoctor)
				startActivity(new Intent(ActivityAboutApp.this,
						ActivityDeclareDoctor.class));
			else
				startActivity(new Intent(ActivityAboutApp.this,
						ActivityDeclare.class));
			break;
		default:
			break;
		}
	}

}
