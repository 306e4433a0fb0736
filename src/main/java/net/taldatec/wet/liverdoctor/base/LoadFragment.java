/*
 * Fragment base that wraps a subclass page in load_activity. Its sub_activity_layout_fl frame
 * holds the page, and its base_progress view serves as a full-screen loading overlay. onCreateView
 * builds the wrapper and wires the overlay. setContentView, showLoading and dismissLoading use the
 * views found there. Call them only after onCreateView has run, since mView and mProcessBar are
 * null before that.
 */
package net.taldatec.wet.liverdoctor.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.taldatec.wet.liverdoctor.R;

/**
 * 带全屏加载遮罩的Fragment基类
 */
public class LoadFragment extends BaseFragment {

	private View mView;
	private FrameLayout mChildContainer;
	private LinearLayout mProcessBar;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mView = inflater.inflate(R.layout.load_activity, null);

		initProcessBar();

		return mView;
	}

	/**
	 * 设置用户页面内容
	 * 
	 * @param layoutId
	 */
	public void setContentView(int layoutId) {
		View childView = LayoutInflater.from(context).inflate(layoutId, null);
		mChildContainer = (FrameLayout) mView
				.findViewById(R.id.sub_activity_layout_fl);
		// Each call replaces the page set before, so the frame holds only one child.
		mChildContainer.removeAllViews();
		mChildContainer.addView(childView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
	}

	/**
	 * 设置用户页面内容
	 * 
	 * @param view
	 */
	public void setContentView(View view) {
		mChildContainer = (FrameLayout) mView
				.findViewById(R.id.sub_activity_layout_fl);
		mChildContainer.removeAllViews();
		mChildContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
	}

	/**
	 * 初始化进度条
	 */
	private void initProcessBar() {
		mProcessBar = (LinearLayout) mView.findViewById(R.id.base_progress);

		// 为parent设置触摸监听，防止触摸穿透
		mProcessBar.setOnTouchListener(new View.OnTouchListener() {
			// Returning true consumes every touch while the overlay is visible, so the page
			// beneath gets none.
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

	}

	/**
	 * 显示全屏正在加载遮罩
	 */
	public void showLoading() {
		mProcessBar.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏全屏加载遮罩
	 */
	public void dismissLoading() {
		mProcessBar.setVisibility(View.GONE);
	}

}
