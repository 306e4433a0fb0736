/*
 * Hosts three list pages in a ViewPager (knowledge, video and commonly used drugs, in that order)
 * under a header of three titles with a sliding indicator bar. Tapping the title of the page
 * already shown toggles a FragmentFilterLayout panel in the filter_layout container. That panel is
 * wired to the page's fragment, so sub-type picks reach it. Tapping any other title switches pages
 * and closes an open panel. mCurrentPosition, updated by the page listener, decides which of the
 * two a tap does. changeUpDownImg points a title's arrow up only while its panel is open, and
 * changeText colours the selected title.
 */
package net.taldatec.wet.liverdoctor.mass.healthytools;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.BaseFragment;
import net.taldatec.wet.liverdoctor.mass.consulthistory.AdapterTabPagerFragment;

/**
 * Acts as the filter panel's back callback, so the panel's own back action closes it the same way
 * a title tap does.
 */
public class MHealthyToolsFragment extends BaseFragment implements View.OnClickListener, FragmentFilterLayout.IBackClicked {
    private ViewPager mPager;
    private FragmentVideo mFragmentVideo;
    private FragmentKnowledge mFragmentKnowledge;
    private FragmentUsedDrugs mFragmentUsedDrugs;
    private FragmentFilterLayout mFragmentFilterLayout;
    private TextView mLeftTv, mCenterTv, mRightTv;
    /**
     * mFilterLayout is the container that hosts the filter panel; it is shown or hidden alongside
     * the panel's transactions.
     */
    private View mIndicateView, mFilterLayout;
    /**
     * Width in pixels of one title slot; the indicator bar takes this width and moves in steps of
     * it.
     */
    private int mIndicateViewWidth;
    private int mCurrentPosition = 0;//当前显示的是第几个

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_health_tool, null);
        ((TextView) view.findViewById(R.id.titlelayout_title_tv)).setText("健康知识");
        view.findViewById(R.id.titlelayout_left_btn).setVisibility(View.INVISIBLE);

        mFilterLayout = view.findViewById(R.id.filter_layout);

        // Title and indicator indexes follow this list order: 0 knowledge, 1 video, 2 used drugs.
        mFragmentVideo = new FragmentVideo();
        mFragmentKnowledge = new FragmentKnowledge();
        mFragmentUsedDrugs = new FragmentUsedDrugs();

        ArrayList<Fragment> list = new ArrayList<Fragment>();
        list.add(mFragmentKnowledge);
        list.add(mFragmentVideo);
        list.add(mFragmentUsedDrugs);

        mPager = (ViewPager) view.findViewById(R.id.tab_content_vp);
        // With three pages, a limit of 2 keeps both other pages alive from any position, so
        // switching tabs never recreates a list and loses its loaded rows.
        mPager.setOffscreenPageLimit(2);
        mPager.setOnPageChangeListener(new TabPagerChangeListener());
        mPager.setAdapter(new AdapterTabPagerFragment(context.getSupportFragmentManager(), list));

        mLeftTv = (TextView) view.findViewById(R.id.left_title_tv);
        mLeftTv.setText("科普知识");
        mLeftTv.setOnClickListener(this);

        mRightTv = (TextView) view.findViewById(R.id.right_title_tv);
        mRightTv.setText("常用药物");
        mRightTv.setOnClickListener(this);

        mCenterTv = (TextView) view.findViewById(R.id.center_title_tv);
        mCenterTv.setText("科普视频");
        mCenterTv.setOnClickListener(this);
        mIndicateView = view.findViewById(R.id.indicate_view);

        // All arrows start pointing down, since no panel is open yet.
        changeUpDownImg(false, false, false);

        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int count = 3;//标题几个就几更改
        // For example, a 1080-pixel-wide screen gives a 360-pixel indicator, one third of the
        // header.
        mIndicateViewWidth = screenWidth / count;

        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) mIndicateView.getLayoutParams();
        p.width = mIndicateViewWidth;
        mIndicateView.setLayoutParams(p);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_title_tv:
                // A tap on the current page's title toggles its filter panel and that title's
                // arrow.
                if (mCurrentPosition == 0) {
                    if (!isShowFilterLayout()) {
                        showFilterLayout(mFragmentKnowledge);
                        changeUpDownImg(true, false, false);
                    } else {
                        IBackClicked();
                        changeUpDownImg(false, false, false);
                    }

                } else {
                    // A tap on another title switches pages; ViewPager then calls onPageSelected,
                    // which updates mCurrentPosition. An open panel belongs to the old page, so it
                    // is closed.
                    mPager.setCurrentItem(0);
                    if (isShowFilterLayout()) {
                        IBackClicked();
                    }
                    changeUpDownImg(false, false, false);
                }
                break;
            case R.id.right_title_tv:
                // Same toggle-or-switch logic as the left title, for the used-drugs page at index
                // 2.
                if (mCurrentPosition == 2) {
                    if (!isShowFilterLayout()) {
                        showFilterLayout(mFragmentUsedDrugs);
                        changeUpDownImg(false, false, true);
                    } else {
                        IBackClicked();
                        changeUpDownImg(false, false, false);
                    }
                } else {
                    mPager.setCurrentItem(2);
                    if (isShowFilterLayout()) {
                        IBackClicked();
                    }
                    changeUpDownImg(false, false, false);
                }
                break;
            case R.id.center_title_tv:
                // Same logic again for the video page at index 1.
                if (mCurrentPosition == 1) {
                    if (!isShowFilterLayout()) {
                        showFilterLayout(mFragmentVideo);
                        changeUpDownImg(false, true, false);
                    } else {
                        IBackClicked();
                        changeUpDownImg(false, false, false);
                    }
                } else {
                    mPager.setCurrentItem(1);
                    if (isShowFilterLayout()) {
                        IBackClicked();
                    }
                    changeUpDownImg(false, false, false);
                }
                break;
        }
    }

    private void showFilterLayout(FragmentFilterLayout.ISubTypeClicked fragment) {
        // The panel is created once and its back callback set once; later calls reuse it.
        if (mFragmentFilterLayout == null) {
            mFragmentFilterLayout = new FragmentFilterLayout();
            mFragmentFilterLayout.setBackCallBack(this);
        }
        // Rebound on every show, so sub-type picks go to whichever page opened the panel.
        mFragmentFilterLayout.setItemCallBack(fragment);
        mFilterLayout.setVisibility(View.VISIBLE);
        // Replaces whatever is in the container and adds the change to the back stack.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.filter_layout, mFragmentFilterLayout).addToBackStack(null).commit();
    }

    private boolean isShowFilterLayout() {
        // False until the panel has been created once; after that it relies on
        // Fragment.isVisible().
        return mFragmentFilterLayout == null ? false : mFragmentFilterLayout.isVisible();
    }

    @Override
    public void OnBackClickedListener() {
        IBackClicked();
    }

    private void IBackClicked() {
        // Hides the container before removing the panel, and also records the removal on the back
        // stack.
        mFilterLayout.setVisibility(View.GONE);
        getActivity().getSupportFragmentManager().beginTransaction().remove(mFragmentFilterLayout).addToBackStack(null).commit();
        changeUpDownImg(false, false, false);// 图标恢复向下箭头
    }

    //viewpage改变监听
    private class TabPagerChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) mIndicateView.getLayoutParams();
            // The bar slides along with the swipe: at page 0 with offset 0.5 and a 360-pixel slot,
            // leftMargin is 0 + 180 = 180, halfway to the second title.
            p.leftMargin = (int) (mIndicateViewWidth * position + mIndicateViewWidth * positionOffset);
            mIndicateView.setLayoutParams(p);
        }

        @Override
        public void onPageSelected(int index) {
            changeText(index);
            // Kept in step with the pager so onClick can tell whether a title belongs to the page
            // already shown.
            mCurrentPosition = index;
        }
    }

    private void changeText(int index) {
        // The selected title turns blue and the other two gray; indexes outside 0 to 2 change
        // nothing.
        switch (index) {
            case 0:
                mLeftTv.setTextColor(getResources().getColor(R.color.blue));
                mCenterTv.setTextColor(getResources().getColor(R.color.gray));
                mRightTv.setTextColor(getResources().getColor(R.color.gray));
                break;
            case 1:
                mLeftTv.setTextColor(getResources().getColor(R.color.gray));
                mCenterTv.setTextColor(getResources().getColor(R.color.blue));
                mRightTv.setTextColor(getResources().getColor(R.color.gray));
                break;
            case 2:
                mLeftTv.setTextColor(getResources().getColor(R.color.gray));
                mCenterTv.setTextColor(getResources().getColor(R.color.gray));
                mRightTv.setTextColor(getResources().getColor(R.color.blue));
                break;
        }
    }

    //三个图片的更新
    private void changeUpDownImg(boolean upImg1, boolean upImg2, boolean upImg3) {
        Drawable drawable;
        if (upImg1) {
            drawable = getResources().getDrawable(R.drawable.jt_up);
        } else {
            drawable = getResources().getDrawable(R.drawable.jt_down);
        }
        // setCompoundDrawables draws using the drawable's current bounds, so the bounds are set to
        // its intrinsic size first or the arrow would not appear at its natural size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Fixed 40-pixel gap between each title's text and its arrow, applied the same way to all
        // three titles.
        mLeftTv.setCompoundDrawablePadding(40);
        mLeftTv.setCompoundDrawables(null, null, drawable, null);

        Drawable drawable2;
        if (upImg2) {
            drawable2 = getResources().getDrawable(R.drawable.jt_up);
        } else {
            drawable2 = getResources().getDrawable(R.drawable.jt_down);
        }
        drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth(), drawable2.getIntrinsicHeight());
        mCenterTv.setCompoundDrawablePadding(40);
        mCenterTv.setCompoundDrawables(null, null, drawable2, null);

        Drawable drawable1;
        if (upImg3) {
            drawable1 = getResources().getDrawable(R.drawable.jt_up);
        } else {
            drawable1 = getResources().getDrawable(R.drawable.jt_down);
        }
        drawable1.setBounds(0, 0, drawable1.getIntrinsicWidth(), drawable1.getIntrinsicHeight());
        mRightTv.setCompoundDrawablePadding(40);
        mRightTv.setCompoundDrawables(null, null, drawable1, null);
    }
}
