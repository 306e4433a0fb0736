/*
 * Shows the about-app screen with five tappable rows plus a back button, all handled by this
 * activity as the single click listener. onCreate inflates the layout through BaseActivity and
 * reads the boolean extra fromDoctor once, defaulting to false. onClick switches on the view id.
 * The back button finishes the activity, and the team, help and suggestion rows each start their
 * own screen. The declaration row picks the doctor or general version by fromDoctor, and the
 * evaluate row hands this activity to EvaluateScore.GoToEvaluateScore.
 */
package net.taldatec.wet.liverdoctor.aboutapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.BaseActivity;
import net.taldatec.wet.liverdoctor.mass.usercenter.ActivityPlatformSuggest;
import net.taldatec.wet.liverdoctor.util.EvaluateScore;

/**
 * 关于app
 * 
 */
public class New_ActivityAboutApp extends BaseActivity implements
		View.OnClickListener {
	private boolean fromDoctor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_app_new);
		findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
		((TextView) findViewById(R.id.titlelayout_title_tv)).setText("关于肝友汇");
		findViewById(R.id.app_team_rl).setOnClickListener(this);
		findViewById(R.id.help_rl).setOnClickListener(this);
		findViewById(R.id.declare_rl).setOnClickListener(this);
		findViewById(R.id.good_evaluate_rl).setOnClickListener(this);
		findViewById(R.id.app_suggest_rl).setOnClickListener(this);
		fromDoctor = getIntent().getBooleanExtra("fromDoctor", false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left_btn:
			finish();
			break;
		case R.id.app_team_rl:
			startActivity(new Intent(New_ActivityAboutApp.this, ActivityTeam.class));
			break;
		case R.id.help_rl:
			startActivity(new Intent(New_ActivityAboutApp.this, ActivityHelp.class));
			break;
		case R.id.declare_rl:
			// fromDoctor is read only in onCreate, so a caller wanting the doctor declaration must
			// put the extra in the launching intent.
			if (fromDoctor)
				startActivity(new Intent(New_ActivityAboutApp.this,
						ActivityDeclareDoctor.class));
			else
				startActivity(new Intent(New_ActivityAboutApp.this,
						ActivityDeclare.class));
			break;
		case R.id.good_evaluate_rl:
			EvaluateScore.GoToEvaluateScore(New_ActivityAboutApp.this);
			break;
		case R.id.app_suggest_rl:
			startActivity(new Intent(New_ActivityAboutApp.this, ActivityPlatformSuggest.class));
			break;
		default:
			break;
		}
	}

}
