/*
 * A ScrollView whose first child can be dragged past the top or bottom edge at half the finger
 * distance and then springs back when released. onFinishInflate captures that child, and onLayout
 * records its resting bounds. dispatchTouchEvent tracks a gesture across down, move and up using
 * startY, canPullDown, canPullUp and isMoved, and it passes every event on to ScrollView as well.
 * On release, a drag of more than 100 pixels calls refresh or loadMore on OnPullListener, then
 * pullStatus.
 */
package net.taldatec.wet.liverdoctor.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * 可上下拉动并回弹的ScrollView
 */
public class ReboundScrollView extends ScrollView {
	// --------------常量---------------
	// 移动因子, 是一个百分比, 比如手指移动了100像素, 那么View就只移动50 像素
	private static final float MOVE_FACTOR = 0.5f;
	// 松手后回弹的动画时间
	private static final int ANIM_TIME = 300;
	// --------------实例变量---------------
	/** scrollView的子View */
	private View contentView;
	/** 手指按下时记录的点, 为了处理上下左右拖动, 此处只记录Y */
	private float startY;
	/** 用于记录正常的布局位置 */
	private Rect originalRect = new Rect();
	// --------------标记---------------
	/** 是否可以下拉 */
	private boolean canPullDown = false;
	/**
	 * listener may be null; its calls are wrapped in try/catch, so a resulting exception is caught
	 * and printed instead of breaking touch handling.
	 */
	public OnPullListener listener;
	public void setOnPullListener(OnPullListener listener){
		this.listener = listener;
	}
	/** 是否可以上拉 */
	private boolean canPullUp = false;
	/**是否为加载更多  */
	private boolean pullUp = false;

	/** 布局是否已随手指移动 */

	private boolean isMoved = false;
	/**
	 * refresh is called for a downward pull over 100 px and loadMore for an upward one, each
	 * followed by pullStatus(isCanPullUp(), isCanPullDown()) evaluated after the layout is
	 * restored.
	 */
	public interface OnPullListener{
		void loadMore();
		void refresh();
		void pullStatus(boolean status ,boolean status2);
	}
	// ---------------------------------------------------------------------------------
	// -----------------------------构造函数部分---------------------------
	// ---------------------------------------------------------------------------------
	public ReboundScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ReboundScrollView(Context context) {
		super(context);
	}

	// ---------------------------------------------------------------------------------
	// -----------------------------初始化部分---------------------------
	// ---------------------------------------------------------------------------------
	@Override
	protected void onFinishInflate() {
		// Only the first child is tracked; with no child, contentView stays null and every touch
		// goes straight to ScrollView.
		if (getChildCount() > 0) {
			contentView = getChildAt(0);
		}
	}

	/**
	 * This runs on every layout, so originalRect always holds the rest position that drag offsets
	 * and the rebound are measured from.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (contentView == null)
			return;
		// 得到contentView的正常布局, 等会要用它来还原View
		originalRect.set(contentView.getLeft(), contentView.getTop(),
				contentView.getRight(), contentView.getBottom());
	}


	// ---------------------------------------------------------------------------------
	// ----------------------------核心的触摸事件部分-----------------------------
	// -----------------------------------------------------------------------------------
	/**
	 * 将触摸事件分发给ScrollView
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 没有子View, 直接交给父类处理
		if (contentView == null) {
			return super.dispatchTouchEvent(ev);
		}
		int action = ev.getAction();
		switch (action) {
		/** 手指按下 */
		case MotionEvent.ACTION_DOWN: {
			// 记录当前是否可以下拉或上拉
			 canPullDown = isCanPullDown();
			 canPullUp = isCanPullUp();
			// startY is the reference for the drag distance both while moving and on release.
			startY = ev.getY();
			break;
		}

		/** 当手指移动时, 根据滑动的距离来进行偏移 */
		case MotionEvent.ACTION_MOVE: {
			// 如果没有触发边界开始的标记点击, 那么尝试中途触发
			if (!canPullDown && !canPullUp) {
				// If no edge was reachable at touch-down, the start point resets on each move
				// until one is, so the distance counts from when the edge was reached; for
				// example, scrolling up and reaching the top mid-gesture starts the pull from
				// there.
				startY = ev.getY();
				canPullDown = isCanPullDown();
				canPullUp = isCanPullUp();
				break;
			}
			// 移动的距离
			int deltaY = (int) (ev.getY() - startY);
			// 是否应该移动布局
			boolean shouldMove = (canPullDown && deltaY > 0)// 可以下拉, 并且手指向下移动
					|| (canPullUp && deltaY < 0) || (canPullUp && canPullDown);// 可以上拉, 并且手指向上移动

			// When the content is shorter than the view, both flags are true and the content
			// follows the finger in either direction; a deltaY of 80 moves it by 40 px.
			if (shouldMove) {
				// 计算偏移量
				int offset = (int) (deltaY * MOVE_FACTOR);

				// 随着手指移动而移动布局
				contentView.layout(originalRect.left, originalRect.top + offset,
						originalRect.right, originalRect.bottom + offset);

				// 标记已移动
				isMoved = true;
			}
			break;
		}

		/** 手指松开 */
		case MotionEvent.ACTION_UP: {
			// 如果有移动, 那么就要开始回弹
			if (isMoved) {
				// 开启动画
				TranslateAnimation tranAnim = new TranslateAnimation(0, 0,
						contentView.getTop(), originalRect.top);
				// The animation runs from the dragged top back to the rest top over ANIM_TIME,
				// while the layout itself is restored at once.
				tranAnim.setDuration(ANIM_TIME);
				contentView.startAnimation(tranAnim);
				// 还原布局
				contentView.layout(originalRect.left, originalRect.top,
						originalRect.right, originalRect.bottom);
				// 判断是否上拉或者是下拉
				if(isCanPullDown()||isCanPullUp()) {
					// deltaY is raw finger travel, so 100 px corresponds to only 50 px of visible
					// content offset.
					int deltaY = (int) (ev.getY() - startY);
					// For example, a finger moving down 150 px triggers refresh and sets pullUp to
					// false.
					if(deltaY>100) {
						pullUp = false;
						try {
							listener.refresh();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else if(deltaY<-100) {
						pullUp = true;
						try {
							listener.loadMore();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// pullStatus is reported only when a threshold was crossed, not for short
					// drags.
					if(Math.abs(deltaY)>100) {
						try {
							listener.pullStatus(isCanPullUp(), isCanPullDown());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				// The flags are cleared only after an actual move; otherwise they stay until the
				// next touch-down recomputes them.
				canPullDown = false;
				canPullUp = false;
				// 重置标识位
				isMoved = false;
			}
			break;
		}
		}
		// 交给父类处理
		return super.dispatchTouchEvent(ev);
	}
	/**
	 * getPull returns true if the last threshold pull was upward (loadMore), and that value
	 * persists until another threshold pull.
	 */
	public boolean getPull(){
		return pullUp;
	}
	/**
	 * 是否可以开始向下
	 */
	private boolean isCanPullDown() {
		// This is true at the top and also at the bottom; content shorter than the view satisfies
		// the second test at scroll 0.
		return getScrollY() == 0 ||// 滚动到顶部时
				contentView.getHeight() < getHeight() + getScrollY();// 滚动到底部
	}

	/**
	 * 是否可以开始向上
	 */
	private boolean isCanPullUp() {
		// The content end is checked against the visible bottom; with content 2000, view 800 and
		// scroll 1200, 2000 <= 2000 is true.
		return contentView.getHeight() <= getHeight() + getScrollY();// 滚动到底部
	}
	 
}
