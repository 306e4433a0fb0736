/*
 * Hosts a two-page pager of new and handled appointment fragments with a sliding indicator half
 * the screen wide. Swipes or taps on the two tab titles switch pages, and the pager listener moves
 * the indicator, recolours the titles and calls the shown fragment's refresh. The title-bar right
 * button opens ActivityDateTimeSelector. OnButtonClick stops the new-appointments fragment's
 * loading and request.
 */
package net.taldatec.wet.liverdoctor.doctor.myphone;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.BaseActivity;
import net.taldatec.wet.liverdoctor.doctor.usercenter.AdapterTabPagerFragment;

public class ActivityMyPhone extends BaseActivity implements View.OnClickListener,
		AdapterNewAppointmentList.OnButtonClickListener {

	/**
	 * Half the screen width in pixels; it is both the indicator's width and its step per page.
	 */
	private int w;
	private ViewPager mPager;
	private TextView mLeftTv, mRightTv;
	private FragmentNewAppointment mNewAppointmentFragment;
	private FragmentDoneAppointment mDoneAppointmentFragment;
	private View mIndicateView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_phone);
		initView();
	}

	private void initView() {
		((TextView) findViewById(R.id.titlelayout_right_btn)).setText("时间设置");
		findViewById(R.id.titlelayout_right_btn).setOnClickListener(this);

		((TextView) findViewById(R.id.titlelayout_title_tv)).setText("我的预约电话");

		findViewById(R.id.titlelayout_right_btn).setVisibility(View.VISIBLE);

		mNewAppointmentFragment = new FragmentNewAppointment();
		mDoneAppointmentFragment = new FragmentDoneAppointment();

		// Page order matters: index 0 is new appointments and 1 is handled; onClick and
		// onPageSelected rely on it.
		ArrayList<Fragment> list = new ArrayList<Fragment>();
		list.add(mNewAppointmentFragment);
		list.add(mDoneAppointmentFragment);

		mPager = (ViewPager) findViewById(R.id.tab_content_vp);
		mPager.setOnPageChangeListener(new TabPagerChangeListener());
		mPager.setAdapter(new AdapterTabPagerFragment(
				getSupportFragmentManager(), list));

		mLeftTv = (TextView) findViewById(R.id.left_title_tv);
		mLeftTv.setText("新增预约");
		mLeftTv.setOnClickListener(this);

		mRightTv = (TextView) findViewById(R.id.right_title_tv);
		mRightTv.setText("已处理预约");
		mRightTv.setOnClickListener(this);

		mIndicateView = findViewById(R.id.indicate_view);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// e.g. a 1080 px wide screen gives w = 540.
		w = dm.widthPixels / 2;
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) mIndicateView
				.getLayoutParams();
		p.width = w;
		mIndicateView.setLayoutParams(p);

		findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
	}

	private void changeText(boolean isLeft) {
		if (isLeft) {
			mLeftTv.setTextColor(getResources().getColor(R.color.blue));
			mRightTv.setTextColor(getResources().getColor(R.color.gray));
		} else {
			mRightTv.setTextColor(getResources().getColor(R.color.blue));
			mLeftTv.setTextColor(getResources().getColor(R.color.gray));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left_btn:
			finish();
			break;
		case R.id.titlelayout_right_btn:
			startActivity(new Intent(this, ActivityDateTimeSelector.class));
			break;
		case R.id.left_title_tv:
			mPager.setCurrentItem(0);
			break;
		case R.id.right_title_tv:
			mPager.setCurrentItem(1);
			break;
		}
	}

	private class TabPagerChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) mIndicateView
					.getLayoutParams();
			// The indicator follows the swipe: position 0 with offset 0.5 and w = 540 gives 270,
			// and resting on page 1 gives 540.
			p.leftMargin = (int) (w * position + w * positionOffset);
			mIndicateView.setLayoutParams(p);
		}

		@Override
		public void onPageSelected(int position) {
			// Page 0 turns the left title blue; each selection also refreshes the fragment now
			// shown.
			if (position == 0) {
				changeText(true);
				if (mNewAppointmentFragment != null) {
					mNewAppointmentFragment.refresh();
				}
			} else {
				changeText(false);
				if (mDoneAppointmentFragment != null) {
					mDoneAppointmentFragment.refresh();
				}
			}
		}
	}

	/**
	 * Called back through AdapterNewAppointmentList.OnButtonClickListener; relies on initView
	 * having created mNewAppointmentFragment.
	 */
	@Override
	public void OnButtonClick() {
		mNewAppointmentFragment.closeRefreshLoading();
		mNewAppointmentFragment.killRequset();
	}

}
