/*
 * Personal-center screen for a doctor's assistant: it shows the logged-in user's LOGINNAME and
 * opens DMyPatienActivity or DMyQuestionActivity from two tappable views. The left title button
 * logs out by overwriting the stored loginjson preference and clearing the user fields in
 * CommonData, then starts MMainActivity and finishes. The back key is routed to pressAgainExit,
 * which needs two presses through the Exit helper before the app closes.
 */
package net.taldatec.wet.liverdoctor.doctor.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.BaseActivity;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.doctor.mypatient.DMyPatienActivity;
import net.taldatec.wet.liverdoctor.doctor.myquestion.DMyQuestionActivity;
import net.taldatec.wet.liverdoctor.mass.main.MMainActivity;
import net.taldatec.wet.liverdoctor.util.ActivityManager;
import net.taldatec.wet.liverdoctor.util.Exit;
import net.taldatec.wet.liverdoctor.util.SharedPreferencesHelper;

public class DAssistantActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Tracks whether a first back press has armed the exit.
	 */
	private Exit mExit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		mExit = new Exit();
		setContentView(R.layout.dassistant);
		findViewById(R.id.titlelayout_left_btn).setVisibility(View.VISIBLE);
		findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
		((TextView) findViewById(R.id.titlelayout_title_tv)).setText("医助个人中心");
		findViewById(R.id.dassistant_mypatient).setOnClickListener(this);
		findViewById(R.id.dassistant_photo).setOnClickListener(this);
		((TextView) findViewById(R.id.dassistant_name))
				.setText(CommonData.loginUser.LOGINNAME);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			pressAgainExit();
			// Back is not passed to super; pressAgainExit alone decides what happens.
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private void pressAgainExit() {
		if (mExit.isExit()) {
			// When ActivityManager tracks any activities, its exit() closes them; when it tracks
			// none, the process is killed directly.
			if (ActivityManager.getInstance().getActivityList() != null
					&& ActivityManager.getInstance().getActivityList().size() != 0) {
				ActivityManager.getInstance().exit();
			} else {
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		} else {
			// The first press only shows the hint and calls doExitInOneSecond; a later press while
			// isExit() is true takes the exit branch.
			Toast.makeText(getApplicationContext(), "再按一次退出程序",
					Toast.LENGTH_SHORT).show();
			mExit.doExitInOneSecond();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left_btn:
			// The stored login is overwritten as well as the in-memory user, so both copies are
			// cleared before MMainActivity starts.
			new SharedPreferencesHelper(context).putValue("loginjson", "");
			CommonData.loginUser = null;
			CommonData.repMUserInfoBean = null;
			startActivity(new Intent(context, MMainActivity.class));
			finish();
			break;
		case R.id.dassistant_mypatient:
			startActivity(new Intent(context, DMyPatienActivity.class));
			break;
		case R.id.dassistant_photo:
			startActivity(new Intent(context, DMyQuestionActivity.class));
			break;
		default:
			break;
		}
	}
}
