/*
 * Hosts three account pages in a ViewPager under a row of three text tabs, with a thin indicator
 * view that slides beneath the tabs. initView creates the fragments in the order doctor account,
 * phone-number change, assistant account. That order must match the tab positions 0, 1 and 2 used
 * by onClick and changeText. Tapping a tab calls setCurrentItem on the pager. The pager then
 * reports scroll progress to TabPagerChangeListener, which moves the indicator, and reports the
 * selected page, which recolors the tabs.
 */
package net.taldatec.wet.liverdoctor.doctor.usercenter;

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

public class ActivityAccountManage extends BaseActivity implements View.OnClickListener{

	/**tab字体*/
	private TextView mLeftTv,mCenterTv,mRightTv;
	/**标志线*/
	private View mIndicateView;
	/**tab宽度*/
	private int mTabWidth;
	
	private ViewPager mPager;
	private FragmentDoctorAccount mDoctorFragment;
	private FragmentDoctorHelperAccount mDoctorHelperFragment;
	private FragmentLoginNameModify mFragmentLoginNameModify;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_manage);
		initView();
	}
	
	private void initView() {
		((TextView)findViewById(R.id.titlelayout_title_tv)).setText("账户管理");
		findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
		
		
		mDoctorFragment = new FragmentDoctorAccount();
		mDoctorHelperFragment = new FragmentDoctorHelperAccount();
		mFragmentLoginNameModify = new FragmentLoginNameModify();
		// The order of this list defines the page positions: 0 is the doctor account, 1 the
		// phone-number page and 2 the assistant account. These match the left, center and right
		// tabs.
		ArrayList<Fragment> list = new ArrayList<Fragment>();
		list.add(mDoctorFragment);
		list.add(mFragmentLoginNameModify);
		list.add(mDoctorHelperFragment);
		
		mPager = (ViewPager) findViewById(R.id.tab_content_vp);
		// 给ViewPager添加ViewPager滚动监听器
		mPager.setOnPageChangeListener(new TabPagerChangeListener());
		AdapterTabPagerFragment adapter = new AdapterTabPagerFragment(getSupportFragmentManager(), list);
		mPager.setAdapter(adapter);
		
		mLeftTv = (TextView)findViewById(R.id.left_title_tv);
		mLeftTv.setText("医生账户");
		mLeftTv.setOnClickListener(this);
		mCenterTv = (TextView)findViewById(R.id.center_title_tv);
		mCenterTv.setText("修改手机号");
		mCenterTv.setOnClickListener(this);
		mRightTv = (TextView)findViewById(R.id.right_title_tv);
		mRightTv.setText("医助账户");
		mRightTv.setOnClickListener(this);
		
		// The divisor is the tab count. On a 1080 px wide screen, each tab and the indicator are
		// 360 px wide.
		int indicateWidth = 3;
		mIndicateView = findViewById(R.id.indicate_view);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		mTabWidth = screenWidth / indicateWidth;
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) mIndicateView.getLayoutParams();
		p.width = mTabWidth;
		mIndicateView.setLayoutParams(p);
	}

	/**
	 * 页面切换回调接口
	 */
	private class TabPagerChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// The left margin follows the scroll. With 360 px tabs, position 0 and offset 0.5 give
			// 180 px, halfway between the first and second tab.
			RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) mIndicateView.getLayoutParams();
			p.leftMargin = (int) (mTabWidth*position + mTabWidth*positionOffset);
			mIndicateView.setLayoutParams(p);
		}

		@Override
		public void onPageSelected(int position) {
			changeText(position);
		}
		
	}
	
	/**
	 * Colors the tab at position blue and the other two gray. A position outside 0–2 leaves all
	 * colors unchanged.
	 */
	private void changeText(int position){
		switch (position) {
		case 0:
			mLeftTv.setTextColor(getResources().getColor(R.color.blue));
			mRightTv.setTextColor(getResources().getColor(R.color.gray));
			mCenterTv.setTextColor(getResources().getColor(R.color.gray));
			break;
		case 1:
			mLeftTv.setTextColor(getResources().getColor(R.color.gray));
			mRightTv.setTextColor(getResources().getColor(R.color.gray));
			mCenterTv.setTextColor(getResources().getColor(R.color.blue));
			break;
		case 2:
			mLeftTv.setTextColor(getResources().getColor(R.color.gray));
			mRightTv.setTextColor(getResources().getColor(R.color.blue));
			mCenterTv.setTextColor(getResources().getColor(R.color.gray));
			break;
		default:
			break;
		}
		
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left_btn:
			finish();
			break;
		case R.id.left_title_tv:
			// Each tab moves the pager to its own index, and the pager's callbacks then update the
			// indicator and the colors.
			mPager.setCurrentItem(0);
			break;
		case R.id.right_title_tv:
			mPager.setCurrentItem(2);
			break;
		case R.id.center_title_tv:
			mPager.setCurrentItem(1);
			break;
		default:
			break;
		}
	}

}
