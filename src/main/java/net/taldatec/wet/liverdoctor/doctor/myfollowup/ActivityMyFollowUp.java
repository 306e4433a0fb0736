/*
 * Hosts a five-tab pager screen. initView builds four FragmentMyFollowUp pages, each given a
 * different "type_key" argument, plus one FragmentMyFollowUpMore page, and hands them in that
 * order to a ViewPager through AdapterTabPagerFragment. Each of five title TextViews jumps the
 * pager to its index when clicked. A TabPagerChangeListener slides an indicator view under the
 * titles while swiping and recolours the titles when a page is selected. The fragment list order,
 * the onClick index mapping and the changeText cases share the same positions 0 to 4, so
 * reordering one means changing all three.
 */
package net.taldatec.wet.liverdoctor.doctor.myfollowup;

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
import net.taldatec.wet.liverdoctor.mass.consulthistory.AdapterTabPagerFragment;

public class ActivityMyFollowUp extends BaseActivity implements View.OnClickListener {

	private ViewPager mPager;
	private TextView mOneTv;
	private TextView mThreeTv;
	private TextView mSixTv;
	private TextView mOtherTv;
	private TextView mMoreTv;
	private View mIndicateView;
	/**
	 * Width in pixels of one tab slot, which is also the indicator's width; set in initView and
	 * read by the pager listener to position the indicator.
	 */
	private int mIndicateViewWidth;
	/**
	 * Page fragments kept as fields; their order in the adapter list defines the pager indices.
	 */
	private FragmentMyFollowUp mOneMonth;
	private FragmentMyFollowUp mThreeMonth;
	private FragmentMyFollowUp mSixMonth;
	private FragmentMyFollowUp mOtherMonth;
	private FragmentMyFollowUpMore mMore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before initView, because every findViewById there depends on
		// it.
		this.setContentView(R.layout.activity_follow_up);
		initData();
		initView();
	}

	private void initData() {
	}

	private void initView() {
		TextView tvTitle = (TextView) this.findViewById(R.id.titlelayout_title_tv);
		tvTitle.setText("患者随访");
		this.findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
		Bundle oneBundle = new Bundle();
		// Each FragmentMyFollowUp receives its own integer under "type_key" through
		// Fragment.instantiate arguments, so the same class serves four tabs.
		oneBundle.putInt("type_key", 1);
		mOneMonth = (FragmentMyFollowUp) Fragment.instantiate(this, FragmentMyFollowUp.class.getName(), oneBundle);

		Bundle threeBundle = new Bundle();
		threeBundle.putInt("type_key", 3);
		mThreeMonth = (FragmentMyFollowUp) Fragment.instantiate(this, FragmentMyFollowUp.class.getName(), threeBundle);

		Bundle sixBundle = new Bundle();
		sixBundle.putInt("type_key", 6);
		mSixMonth = (FragmentMyFollowUp) Fragment.instantiate(this, FragmentMyFollowUp.class.getName(), sixBundle);

		Bundle otherBundle = new Bundle();
		otherBundle.putInt("type_key", 9);
		mOtherMonth = (FragmentMyFollowUp) Fragment.instantiate(this, FragmentMyFollowUp.class.getName(), otherBundle);
		mMore = new FragmentMyFollowUpMore();
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(mOneMonth);
		fragments.add(mThreeMonth);
		fragments.add(mSixMonth);
		fragments.add(mOtherMonth);
		fragments.add(mMore);

		mPager = (ViewPager) this.findViewById(R.id.tab_content_vp);
		// With five pages, a limit of 4 on each side keeps every page retained instead of
		// destroyed, so returning to a far tab does not rebuild its fragment.
		mPager.setOffscreenPageLimit(4);
		mPager.setOnPageChangeListener(new TabPagerChangeListener());
		mPager.setAdapter(new AdapterTabPagerFragment(getSupportFragmentManager(), fragments));

		mOneTv = (TextView) this.findViewById(R.id.one_title_tv);
		mOneTv.setText("一个月");
		mOneTv.setOnClickListener(this);

		mThreeTv = (TextView) this.findViewById(R.id.two_title_tv);
		mThreeTv.setText("三个月");
		mThreeTv.setOnClickListener(this);

		mSixTv = (TextView) this.findViewById(R.id.three_title_tv);
		mSixTv.setText("六个月");
		mSixTv.setOnClickListener(this);

		mOtherTv = (TextView) this.findViewById(R.id.four_title_tv);
		mOtherTv.setText("其他");
		mOtherTv.setOnClickListener(this);

		mMoreTv = (TextView) this.findViewById(R.id.five_title_tv);
		mMoreTv.setText("更多");
		mMoreTv.setOnClickListener(this);

		mIndicateView = this.findViewById(R.id.indicate_view);
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		// Splits the screen evenly per page, e.g. a 1080 px wide screen with 5 pages gives 216 px;
		// integer division drops any remainder.
		mIndicateViewWidth = screenWidth / fragments.size();
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mIndicateView.getLayoutParams();
		lp.width = mIndicateViewWidth;
		mIndicateView.setLayoutParams(lp);
	}

	private class TabPagerChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mIndicateView.getLayoutParams();
			// Moves the indicator continuously with the swipe, e.g. position 1 at offset 0.5 with
			// a 216 px width gives 216 + 108 = 324 px left margin.
			lp.leftMargin = (int) (mIndicateViewWidth * position + mIndicateViewWidth * positionOffset);
			mIndicateView.setLayoutParams(lp);
		}

		@Override
		public void onPageSelected(int position) {
			// Title colours change only on a settled page selection, not during the drag itself.
			changeText(position);
		}

	}

	@Override
	public void onClick(View v) {
		// Title ids map to pager indices 0 to 4 in the same order the fragments were added; the
		// back button instead closes the activity.
		switch (v.getId()) {
		case R.id.titlelayout_left_btn:
			finish();
			break;
		case R.id.one_title_tv:
			mPager.setCurrentItem(0);
			break;
		case R.id.two_title_tv:
			mPager.setCurrentItem(1);
			break;
		case R.id.three_title_tv:
			mPager.setCurrentItem(2);
			break;
		case R.id.four_title_tv:
			mPager.setCurrentItem(3);
			break;
		case R.id.five_title_tv:
			mPager.setCurrentItem(4);
			break;

		default:
			break;
		}
	}

	/**
	 * Highlights the title at index i in blue and greys the other four; indices outside 0 to 4
	 * leave all colours unchanged.
	 */
	private void changeText(int i) {
		switch (i) {
		case 0:
			mOneTv.setTextColor(getResources().getColor(R.color.blue));
			mThreeTv.setTextColor(getResources().getColor(R.color.gray));
			mSixTv.setTextColor(getResources().getColor(R.color.gray));
			mOtherTv.setTextColor(getResources().getColor(R.color.gray));
			mMoreTv.setTextColor(getResources().getColor(R.color.gray));
			break;
		case 1:
			mOneTv.setTextColor(getResources().getColor(R.color.gray));
			mThreeTv.setTextColor(getResources().getColor(R.color.blue));
			mSixTv.setTextColor(getResources().getColor(R.color.gray));
			mOtherTv.setTextColor(getResources().getColor(R.color.gray));
			mMoreTv.setTextColor(getResources().getColor(R.color.gray));
			break;
		case 2:
			mOneTv.setTextColor(getResources().getColor(R.color.gray));
			mThreeTv.setTextColor(getResources().getColor(R.color.gray));
			mSixTv.setTextColor(getResources().getColor(R.color.blue));
			mOtherTv.setTextColor(getResources().getColor(R.color.gray));
			mMoreTv.setTextColor(getResources().getColor(R.color.gray));
			break;
		case 3:
			mOneTv.setTextColor(getResources().getColor(R.color.gray));
			mThreeTv.setTextColor(getResources().getColor(R.color.gray));
			mSixTv.setTextColor(getResources().getColor(R.color.gray));
			mOtherTv.setTextColor(getResources().getColor(R.color.blue));
			mMoreTv.setTextColor(getResources().getColor(R.color.gray));
			break;
		case 4:
			mOneTv.setTextColor(getResources().getColor(R.color.gray));
			mThreeTv.setTextColor(getResources().getColor(R.color.gray));
			mSixTv.setTextColor(getResources().getColor(R.color.gray));
			mOtherTv.setTextColor(getResources().getColor(R.color.gray));
			mMoreTv.setTextColor(getResources().getColor(R.color.blue));
			break;
		default:
			break;
		}
	}
}
