/*
 * Entry screen for the health tools: it places a FragmentHealthToolNative in the content
 * container, and both the title bar back button and the system back key close the activity.
 */
package net.taldatec.wet.liverdoctor.mass.healthytools;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.BaseActivity;

/**
 * 健康工具-首页
 */
public class ActivityHealthToolsHome extends BaseActivity implements
		View.OnClickListener {
	private FragmentHealthToolNative mFragmentHealthToolNative;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_healthtools_home);
		((TextView) findViewById(R.id.titlelayout_title_tv)).setText("健康工具");
		initData();
		initView();

	}

	private void initData() {
		mFragmentHealthToolNative = new FragmentHealthToolNative();
		// The replace is added to the back stack, but onBackPressed finishes directly instead of
		// popping it, so back never leaves the container empty.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content, mFragmentHealthToolNative)
				.addToBackStack(null).commit();
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	private void initView() {
		findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left_btn:
			finish();
			break;

		default:
			break;
		}
	}

}
