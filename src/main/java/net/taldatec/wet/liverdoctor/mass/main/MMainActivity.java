/*
 * Hosts the four bottom-tab fragments in one container and switches between them when the
 * RadioGroup changes. Each switch is a single transaction that shows the chosen fragment and hides
 * the rest. The user-center tab is gated on a stored login JSON string. Without it, LoginActivity
 * is launched for a result, and onActivityResult then selects that tab or rechecks the tab
 * recorded in lastView. loginjson is re-read in onCreate, onResume and onActivityResult so the
 * gate follows logins made elsewhere. The back key goes through a press-twice-to-exit check.
 */
package net.taldatec.wet.liverdoctor.mass.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.BaseActivity;
import net.taldatec.wet.liverdoctor.base.BaseFragment;
import net.taldatec.wet.liverdoctor.base.PullFragment;
import net.taldatec.wet.liverdoctor.login.LoginActivity;
import net.taldatec.wet.liverdoctor.mass.healthytools.MHealthyToolsFragment;
import net.taldatec.wet.liverdoctor.mass.home.MHomeFragment;
import net.taldatec.wet.liverdoctor.mass.news.MNewsFragment;
import net.taldatec.wet.liverdoctor.mass.usercenter.New_MUserCenterFragment;
import net.taldatec.wet.liverdoctor.util.ActivityManager;
import net.taldatec.wet.liverdoctor.util.Exit;
import net.taldatec.wet.liverdoctor.util.SharedPreferencesHelper;

public class MMainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
	private List<BaseFragment> fragmentList;
	private Exit mExit;
	private SharedPreferencesHelper spf;
	/**
	 * Cached login string. Null or empty counts as not logged in.
	 */
	private String loginjson;
	/**
	 * Last selected tab button, compared by identity with findViewById results when the selection
	 * is restored.
	 */
	private View lastView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		spf = new SharedPreferencesHelper(this);
		loginjson = spf.getValue("loginjson");
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.mmain);
		mExit = new Exit();
		 ((RadioGroup) findViewById(R.id.mmain_bars))
		 .setOnCheckedChangeListener(this);
		prepareTabFragments();

		 // Home is loaded directly rather than through onCheckedChanged, so lastView has to be set
		 // here by hand.
		 loadFragment(0);
		 lastView=findViewById(R.id.mmain_bars_home);
	
	}

	private void prepareTabFragments() {
		this.fragmentList = new ArrayList<BaseFragment>();

		fragmentList.add(new MHomeFragment());
		fragmentList.add(new MNewsFragment());
		fragmentList.add(new MHealthyToolsFragment());
		fragmentList.add(new New_MUserCenterFragment());
		// After the activity is recreated, the FragmentManager may already hold fragments under
		// tags tab0 to tab3. Reusing them keeps duplicates out of the container.
		for (int i = 0; i < fragmentList.size(); i++) {
			Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
			if (restored instanceof BaseFragment)
				fragmentList.set(i, (BaseFragment) restored);
		}

	}

	/**
	 * The index must be 0 to 3. Every call puts each PullFragment into the refreshing state,
	 * hidden ones included, not just the tab being shown.
	 */
	private void loadFragment(int index) {
		FragmentTransaction ft = getSupportFragmentManager()
		.beginTransaction();
		for (int i = 0; i < this.fragmentList.size(); i++) {
			Fragment fragment = fragmentList.get(i);
			// 刷新
			if (fragment instanceof PullFragment)
				((PullFragment) fragment).setRefreshing(true);

			if (i == index) {
				// A fragment is added only once, under the tag that prepareTabFragments looks up.
				if (!fragment.isAdded())
					ft.add(R.id.mmain_fl, fragment, "tab" + i);

				ft.show(fragment);
			} else if (fragment.isAdded())
				ft.hide(fragment);
		}

		// Allows the switch even after state is saved, for example when it is reached from
		// onActivityResult.
		ft.commitAllowingStateLoss();
	}

	@Override
	protected void onResume() {
		super.onResume();
		spf = new SharedPreferencesHelper(this);
		loginjson = spf.getValue("loginjson");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		spf = new SharedPreferencesHelper(this);
		loginjson = spf.getValue("loginjson");
		// Request code 0 is the login launched from the user-center tab. Checking that button
		// re-enters onCheckedChanged, which now sees the loginjson read just above.
		if(requestCode==0&&resultCode==RESULT_OK){
			((RadioButton)this.findViewById(R.id.mmain_bars_usercenter)).setChecked(true);
		}else{
			// With no successful login, the previous tab is rechecked. If lastView is the
			// user-center button, nothing is rechecked.
			if(lastView==findViewById(R.id.mmain_bars_home)){
				((RadioButton)this.findViewById(R.id.mmain_bars_home)).setChecked(true);
			}else if(lastView==findViewById(R.id.mmain_bars_news)){
				((RadioButton)this.findViewById(R.id.mmain_bars_news)).setChecked(true);
			}else if(lastView==findViewById(R.id.mmain_bars_tools)){
				((RadioButton)this.findViewById(R.id.mmain_bars_tools)).setChecked(true);
			}
		}
		
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each case colours the chosen button red and the other three gray, loads the matching
		// index and records lastView.
		switch (checkedId) {
		case R.id.mmain_bars_home:
			((RadioButton) this.findViewById(R.id.mmain_bars_home))
					.setTextColor(getResources().getColor(R.color.red));
			((RadioButton) this.findViewById(R.id.mmain_bars_news))
					.setTextColor(getResources().getColor(R.color.gray));
			((RadioButton) this.findViewById(R.id.mmain_bars_usercenter))
					.setTextColor(getResources().getColor(R.color.gray));
			((RadioButton) this.findViewById(R.id.mmain_bars_tools))
			.setTextColor(getResources().getColor(R.color.gray));
			loadFragment(0);
			lastView=findViewById(R.id.mmain_bars_home);
			break;
		case R.id.mmain_bars_news:
			((RadioButton) this.findViewById(R.id.mmain_bars_home))
					.setTextColor(getResources().getColor(R.color.gray));
			((RadioButton) this.findViewById(R.id.mmain_bars_usercenter))
					.setTextColor(getResources().getColor(R.color.gray));
			((RadioButton) this.findViewById(R.id.mmain_bars_news))
					.setTextColor(getResources().getColor(R.color.red));
			((RadioButton) this.findViewById(R.id.mmain_bars_tools))
			.setTextColor(getResources().getColor(R.color.gray));
			loadFragment(1);
			lastView=findViewById(R.id.mmain_bars_news);
			break;
		case R.id.mmain_bars_tools:
			((RadioButton) this.findViewById(R.id.mmain_bars_home))
			.setTextColor(getResources().getColor(R.color.gray));
	((RadioButton) this.findViewById(R.id.mmain_bars_news))
			.setTextColor(getResources().getColor(R.color.gray));
	((RadioButton) this.findViewById(R.id.mmain_bars_usercenter))
			.setTextColor(getResources().getColor(R.color.gray));
	((RadioButton) this.findViewById(R.id.mmain_bars_tools))
	.setTextColor(getResources().getColor(R.color.red));
			loadFragment(2);
			lastView=findViewById(R.id.mmain_bars_tools);
			break;
		case R.id.mmain_bars_usercenter:
			// The user-center tab opens only when login data is stored.
			if (!TextUtils.isEmpty(loginjson)) {
				((RadioButton) this.findViewById(R.id.mmain_bars_usercenter))
						.setChecked(true);
				((RadioButton) this.findViewById(R.id.mmain_bars_home))
						.setTextColor(getResources().getColor(R.color.gray));
				((RadioButton) this.findViewById(R.id.mmain_bars_usercenter))
						.setTextColor(getResources().getColor(R.color.red));
				((RadioButton) this.findViewById(R.id.mmain_bars_news))
						.setTextColor(getResources().getColor(R.color.gray));
				((RadioButton) this.findViewById(R.id.mmain_bars_tools))
				.setTextColor(getResources().getColor(R.color.gray));
				loadFragment(3);
				lastView=findViewById(R.id.mmain_bars_usercenter);
			} else {
				((RadioButton) this.findViewById(R.id.mmain_bars_usercenter))
						.setChecked(false);
				startActivityForResult(new Intent(context, LoginActivity.class), 0);
			}
			break;
		}
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Back never reaches super.onKeyDown, so the exit check replaces the default back
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			pressAgainExit();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void pressAgainExit() {
		// A second press inside the window exits. If ActivityManager tracks no activities, the
		// process is killed. Otherwise ActivityManager.exit is called.
		if (mExit.isExit()) {
			if (ActivityManager.getInstance().getActivityList() == null
					|| ActivityManager.getInstance().getActivityList().size() == 0) {
				android.os.Process.killProcess(android.os.Process.myPid());
			} else {
				ActivityManager.getInstance().exit();
			}
		} else {
			Toast.makeText(getApplicationContext(), "再按一次退出程序",
					Toast.LENGTH_SHORT).show();
			// On the first press a toast is shown and Exit arms a one-second window for the second
			// press.
			mExit.doExitInOneSecond();
		}
	}

}
