/*
 * Doctor main screen that hosts three tab fragments in dmain_fl and switches them with the
 * dmain_bars radio group. prepareTabFragments builds a fixed list of DHomeFragment, MNewsFragment
 * and DUserCenterFragment, reusing any instance the FragmentManager already holds under the tag
 * "tab" plus its index. loadFragment shows the chosen index and hides the others, adding a
 * fragment only the first time it is displayed. onCheckedChanged maps each radio button to an
 * index and recolors the labels. The middle tab is clickable only for users whose STATUS is "1",
 * and the back key needs two presses to exit.
 */
package net.taldatec.wet.liverdoctor.doctor.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.BaseActivity;
import net.taldatec.wet.liverdoctor.base.BaseFragment;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.doctor.home.DHomeFragment;
import net.taldatec.wet.liverdoctor.doctor.usercenter.DUserCenterFragment;
import net.taldatec.wet.liverdoctor.mass.news.MNewsFragment;
import net.taldatec.wet.liverdoctor.util.ActivityManager;
import net.taldatec.wet.liverdoctor.util.Exit;

public class DMainActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener {
	private Exit mExit;
	/**
	 * Activity所管理的所有Fragment
	 */
	private List<BaseFragment> fragmentList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.dmain);
		mExit = new Exit();
		((RadioGroup) findViewById(R.id.dmain_bars))
				.setOnCheckedChangeListener(this);
		prepareTabFragments();
		loadFragment(0);
	}

	private void prepareTabFragments() {
		fragmentList = new ArrayList<BaseFragment>();
		// After the activity is recreated, the FragmentManager restores tagged fragments, so
		// looking them up first keeps a second copy of each tab from being added.
		fragmentList.add(findTabFragment(0) != null ? findTabFragment(0) : new DHomeFragment());
		fragmentList.add(findTabFragment(1) != null ? findTabFragment(1) : new MNewsFragment());
		fragmentList.add(findTabFragment(2) != null ? findTabFragment(2) : new DUserCenterFragment());
	}

	private BaseFragment findTabFragment(int index) {
		// Tags match the ones given in loadFragment; returns null when no fragment carries the
		// tag.
		return (BaseFragment) getSupportFragmentManager().findFragmentByTag("tab" + index);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Checked again on each resume, so a change to loginUser takes effect when the screen
		// returns to the front.
		if (CommonData.loginUser != null && "1".equals(CommonData.loginUser.STATUS))
			findViewById(R.id.dmain_bars_mypatient).setClickable(true);
		else
			findViewById(R.id.dmain_bars_mypatient).setClickable(false);
	}

	private void loadFragment(int index) {
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		for (int i = 0; i < fragmentList.size(); i++) {
			Fragment fragment = fragmentList.get(i);
			if (i == index) {
				// A fragment is added only the first time it is selected, under the tag
				// findTabFragment looks for; later selections just show it, so its state survives
				// tab switches.
				if (!fragment.isAdded()) {
					ft.add(R.id.dmain_fl, fragment, "tab" + i);
				}
				ft.show(fragment);
			} else {
				// Fragments that were never added are skipped, since there is nothing to hide.
				if (fragment.isAdded()) {
					ft.hide(fragment);
				}
			}
		}
		// Lets the commit go through even after the activity state has been saved, at the cost of
		// losing this transaction if that state is later restored.
		ft.commitAllowingStateLoss();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		// The selected button's text turns red and the other two turn gray; then the matching
		// fragment index is shown.
		case R.id.dmain_bars_home:
			((RadioButton) findViewById(R.id.dmain_bars_home))
					.setTextColor(getResources().getColor(R.color.red));
			((RadioButton) findViewById(R.id.dmain_bars_mypatient))
					.setTextColor(getResources().getColor(R.color.gray));
			((RadioButton) findViewById(R.id.dmain_bars_usercenter))
					.setTextColor(getResources().getColor(R.color.gray));
			loadFragment(0);
			break;
		// The mypatient button maps to index 1, which is the MNewsFragment in fragmentList.
		case R.id.dmain_bars_mypatient:
			((RadioButton) findViewById(R.id.dmain_bars_home))
					.setTextColor(getResources().getColor(R.color.gray));
			((RadioButton) findViewById(R.id.dmain_bars_mypatient))
					.setTextColor(getResources().getColor(R.color.red));
			((RadioButton) findViewById(R.id.dmain_bars_usercenter))
					.setTextColor(getResources().getColor(R.color.gray));
			loadFragment(1);
			break;
		case R.id.dmain_bars_usercenter:
			((RadioButton) findViewById(R.id.dmain_bars_home))
					.setTextColor(getResources().getColor(R.color.gray));
			((RadioButton) findViewById(R.id.dmain_bars_mypatient))
					.setTextColor(getResources().getColor(R.color.gray));
			((RadioButton) findViewById(R.id.dmain_bars_usercenter))
					.setTextColor(getResources().getColor(R.color.red));
			loadFragment(2);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			pressAgainExit();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * The first press shows a hint and arms mExit; a press while isExit() holds closes the tracked
	 * activities, or kills the process when none are tracked.
	 */
	private void pressAgainExit() {
		if (mExit.isExit()) {
			if (ActivityManager.getInstance().getActivityList() != null
					&& ActivityManager.getInstance().getActivityList().size() != 0) {
				ActivityManager.getInstance().exit();
			} else {
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		} else {
			Toast.makeText(getApplicationContext(), "再按一次退出程序",
					Toast.LENGTH_SHORT).show();
			mExit.doExitInOneSecond();
		}
	}
}
