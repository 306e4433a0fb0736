/*
 * Hosts a consultation history screen with three tabs (photo-text, phone, appointment) in a pager,
 * switched by tapping the three header text views. onCreate settles PATIENT_ID from the "TAIK_ID"
 * extra or the logged-in user. initData then reads the starting tab, and initView builds the
 * pager, the tab headers and a sliding indicator bar. The pager listener keeps the indicator's
 * left margin in step with scrolling and recolours the headers on each page selection.
 */
package net.taldatec.wet.liverdoctor.mass.consulthistory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.BaseActivity;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.view.widget.photoview.MyViewPager;

/**
 * 咨询历史
 */
public class ActivityConsultHistoryMain extends BaseActivity implements View.OnClickListener {

	/** 0 图文咨询 1 电话咨询 2 预约就诊 */
	public static final String INIT_PAGE = "init_page";

	/** 图文*/
	public static final String PAGE1 = "0";
	/** 电话*/
	public static final String PAGE2 = "1";
	/** 预约*/
	public static final String PAGE3 = "2";

	/**
	 * Pager order is fixed by initView: index 0 is photo, 1 is phone and 2 is appointment, which
	 * PAGE1 to PAGE3 and the header clicks in onClick rely on.
	 */
	private FragmentPhotoConsult mFragmentPhotoConsult;
	private FragmentPhoneConsult mFragmentPhoneConsult;
	private FragmentAppointment mFragmentAppointment;

	private MyViewPager mPager;
	private View mIndicateView;
	/**
	 * One third of the screen width in pixels, set in initView; it is both the indicator's width
	 * and the step of its left margin per page.
	 */
	private int mIndicateViewWidth;
	private TextView mLeftTv;
	private TextView mCenterTv;
	private TextView mRightTv;
	
	/** 初始显示页面 */
	private String mInitPage ;
	
	/**
	 * Stays 0 when the "TAIK_ID" extra is missing or not numeric, because onCreate swallows the
	 * parse error.
	 */
	public int PATIENT_ID ;
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_consult_history_main);
		String ID = getIntent().getStringExtra("TAIK_ID");
		type = getIntent().getStringExtra("type");
		// Integer.valueOf throws on a null or non-numeric extra; the empty catch leaves PATIENT_ID
		// at 0 so the fallback below can apply.
		try {
			PATIENT_ID = Integer.valueOf(ID);
		} catch (Exception e) {}
		
		if(CommonData.loginUser!=null){
			// Falls back to the logged-in user's id only when the extra gave no positive id: an
			// extra of "12" keeps 12, while a missing extra takes the user's id.
			if(CommonData.loginUser.PATIENT_ID >0 && PATIENT_ID<=0){
				PATIENT_ID = CommonData.loginUser.PATIENT_ID;
			}
		}
		// initData must run first, because initView reads mInitPage to pick the starting tab.
		initData();
		initView();
	}
	
	private void initData(){
		Intent i = this.getIntent();
		if(i!=null){
			mInitPage = i.getStringExtra(INIT_PAGE);
		}
	}
	private void initView() {
		((TextView) this.findViewById(R.id.titlelayout_title_tv)).setText("咨询历史");
		this.findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
		mFragmentPhotoConsult = new FragmentPhotoConsult();
		mFragmentPhoneConsult = new FragmentPhoneConsult();
		mFragmentAppointment = new FragmentAppointment();
		ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
		fragmentList.add(mFragmentPhotoConsult);
		fragmentList.add(mFragmentPhoneConsult);
		fragmentList.add(mFragmentAppointment);

		mPager = (MyViewPager) this.findViewById(R.id.tab_content_vp);
		mPager.setScanScroll(false);
		// The listener is attached before setCurrentItem runs at the end of initView, so a
		// starting page other than 0 passes through onPageSelected and recolours the headers.
		mPager.setOnPageChangeListener(new TabPagerChangeListener());
		mPager.setAdapter(new AdapterTabPagerFragment(this.getSupportFragmentManager(), fragmentList));

		mLeftTv = (TextView) this.findViewById(R.id.left_title_tv);
		mLeftTv.setText("图文咨询");
		mLeftTv.setOnClickListener(this);

		mRightTv = (TextView) this.findViewById(R.id.right_title_tv);
		mRightTv.setText("预约就诊");
		mRightTv.setOnClickListener(this);

		mCenterTv = (TextView) this.findViewById(R.id.center_title_tv);
		mCenterTv.setText("电话咨询");
		mCenterTv.setOnClickListener(this);

		mIndicateView = this.findViewById(R.id.indicate_view);
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		// A 1080-pixel-wide screen gives a 360-pixel indicator, one tab wide; the indicator's
		// layout params must be RelativeLayout ones or the cast below fails.
		mIndicateViewWidth = width / 3;
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) mIndicateView.getLayoutParams();
		p.width = mIndicateViewWidth;
		mIndicateView.setLayoutParams(p);
		
		// The extra must parse as an int from 0 to 2, such as PAGE2; an absent or empty value
		// leaves the pager on tab 0.
		if(!TextUtils.isEmpty(mInitPage)){
			mPager.setCurrentItem(Integer.parseInt(mInitPage));
		}
	}

	@Override
	public void onClick(View v) {
		// Header indices here must match the fragment order in initView: left is 0, center is 1
		// and right is 2.
		switch (v.getId()) {
		case R.id.titlelayout_left_btn:
			finish();
			break;
		case R.id.left_title_tv:
			mPager.setCurrentItem(0);
			break;
		case R.id.right_title_tv:
			mPager.setCurrentItem(2);
			break;
		case R.id.center_title_tv:
			mPager.setCurrentItem(1);
			break;
		}
	}

	/**
	 * Highlights the selected header blue and greys the other two; positions outside 0 to 2 change
	 * nothing.
	 */
	private void changeText(int position) {
		switch (position) {
		case 0:
			mLeftTv.setTextColor(this.getResources().getColor(R.color.blue));
			mCenterTv.setTextColor(this.getResources().getColor(R.color.gray));
			mRightTv.setTextColor(this.getResources().getColor(R.color.gray));
			break;
		case 1:
			mLeftTv.setTextColor(this.getResources().getColor(R.color.gray));
			mCenterTv.setTextColor(this.getResources().getColor(R.color.blue));
			mRightTv.setTextColor(this.getResources().getColor(R.color.gray));
			break;
		case 2:
			mLeftTv.setTextColor(this.getResources().getColor(R.color.gray));
			mCenterTv.setTextColor(this.getResources().getColor(R.color.gray));
			mRightTv.setTextColor(this.getResources().getColor(R.color.blue));
			break;
		}
	}

	private class TabPagerChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) mIndicateView.getLayoutParams();
			// The margin follows the scroll: with a 360-pixel indicator, position 1 and offset 0.5
			// give 360 + 180 = 540 pixels.
			p.leftMargin = (int) (mIndicateViewWidth * position + mIndicateViewWidth * positionOffset);
			mIndicateView.setLayoutParams(p);
		}

		@Override
		public void onPageSelected(int position) {
			// Header colours change only when a page is selected, not while scrolling.
			changeText(position);
		}

	}

}
