/*
 * Hands every touch to a Slider before the list's own handling. On ACTION_DOWN in
 * onInterceptTouchEvent, the Slider finds the touched row and closes any other open row. It claims
 * the gesture once a move is mostly horizontal and past the touch slop; from then on, onTouchEvent
 * moves the row with the finger and, on release, opens it fully or closes it. The list gets one
 * ACTION_CANCEL when the Slider takes over, so a press on the row does not also complete as a tap.
 */
package net.taldatec.wet.liverdoctor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * List that shows all its rows (see WrapListView) and lets a row be swiped left to show the
 * buttons that lie past its right edge (see ScrollLinerLayout). setWith sets how far, in dp, an
 * open row is moved.
 */
public class DelSlideListView extends WrapListView {
	/**
	 * Created in each constructor after the list itself exists, since it reads the list's context
	 * and resources.
	 */
	private Slider slider;

	public DelSlideListView(Context context) {
		super(context);
		slider = new Slider(this);
	}

	public DelSlideListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		slider = new Slider(this);
	}

	/** Width in dp of the buttons that a swipe reveals. */
	public void setWith(int with) {
		slider.setWith(with);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return slider.onIntercept(ev) || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (slider.onTouch(ev)) {
			if (slider.takeCancel()) {
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * Swipe handling shared by DelSlideListView and DelSlideListView2. The row that moves is the
	 * first ScrollLinerLayout in the touched row, or the row itself.
	 */
	static class Slider {
		private final ListView list;
		private final int touchSlop;
		private int withPx;
		/**
		 * row is the view moved by the current gesture. openRow is the row left open, kept so the
		 * next touch elsewhere can close it.
		 */
		private View row, openRow;
		private float downX, downY;
		/**
		 * row's scroll at ACTION_DOWN, so a drag on a row that is already open continues from
		 * withPx instead of jumping.
		 */
		private int startScroll;
		private boolean sliding, needCancel;

		Slider(ListView list) {
			this.list = list;
			touchSlop = ViewConfiguration.get(list.getContext()).getScaledTouchSlop();
			// Default reveal width of 60 dp.
			setWith(60);
		}

		void setWith(int with) {
			withPx = (int) (with * list.getResources().getDisplayMetrics().density);
		}

		/**
		 * Depth-first search, so the first ScrollLinerLayout in child order wins.
		 */
		private View findSlideView(View v) {
			if (v instanceof ScrollLinerLayout) {
				return v;
			}
			if (v instanceof ViewGroup) {
				ViewGroup g = (ViewGroup) v;
				for (int i = 0; i < g.getChildCount(); i++) {
					View found = findSlideView(g.getChildAt(i));
					if (found != null) {
						return found;
					}
				}
			}
			return null;
		}

		private void slideTo(View v, int x) {
			if (v instanceof ScrollLinerLayout) {
				((ScrollLinerLayout) v).smoothScrollTo(x);
			} else {
				v.scrollTo(x, 0);
			}
		}

		boolean onIntercept(MotionEvent ev) {
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				sliding = false;
				row = null;
				int pos = list.pointToPosition((int) downX, (int) downY);
				// Touches on headers, footers or empty space leave row null, so they never slide.
				if (pos != ListView.INVALID_POSITION && pos >= list.getHeaderViewsCount()
						&& pos < list.getCount() - list.getFooterViewsCount()) {
					// getChildAt is indexed by visible position, hence the subtraction of the
					// first visible position.
					View child = list.getChildAt(pos - list.getFirstVisiblePosition());
					View v = child == null ? null : findSlideView(child);
					row = v != null ? v : child;
				}
				if (openRow != null && openRow != row) {
					slideTo(openRow, 0);
					openRow = null;
				}
				startScroll = row == null ? 0 : row.getScrollX();
				return false;
			case MotionEvent.ACTION_MOVE:
				float dx = ev.getX() - downX;
				if (row != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
					sliding = true;
					needCancel = true;
					// downX is re-based to touchSlop short of the current finger position. The
					// first move handled by onTouch therefore scrolls the row by touchSlop, and
					// later moves follow the finger from there.
					downX = ev.getX() - (dx > 0 ? touchSlop : -touchSlop);
					// Stops the list's parents from intercepting the rest of the swipe.
					list.getParent().requestDisallowInterceptTouchEvent(true);
					return true;
				}
				return false;
			default:
				return false;
			}
		}

		boolean onTouch(MotionEvent ev) {
			int action = ev.getActionMasked();
			// Before a swipe is claimed, move events that reach onTouchEvent get another chance to
			// claim it through onIntercept. This matters when the list itself took the down event,
			// because onInterceptTouchEvent is then not called for the moves.
			if (!sliding && (action != MotionEvent.ACTION_MOVE || !onIntercept(ev))) {
				return false;
			}
			// The scroll follows the finger and is clamped to 0..withPx: with withPx 180, a drag
			// 250 px left from closed gives 180.
			int x = Math.max(0, Math.min(withPx, startScroll + (int) (downX - ev.getX())));
			if (action == MotionEvent.ACTION_MOVE) {
				row.scrollTo(x, 0);
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				sliding = false;
				// Releasing past half the width opens the row: with withPx 180, x 100 opens to 180
				// and x 80 closes to 0.
				boolean open = x > withPx / 2;
				slideTo(row, open ? withPx : 0);
				openRow = open ? row : null;
			}
			return true;
		}

		/** True once after a swipe starts: the list's own touch handling must then be cancelled. */
		boolean takeCancel() {
			boolean c = needCancel;
			needCancel = false;
			return c;
		}
	}
}
