/*
 * Pages like a ViewPager, but its touch interception can be switched off so child views receive
 * the gestures.
 */
package cn.elbedor.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class InterceptViewPager extends ViewPager {
    private boolean willIntercept = true;

    public InterceptViewPager(Context context) {
        super(context);
    }

    public InterceptViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When switched off, the pager never claims events from its children; onTouchEvent is not
        // overridden.
        if (!willIntercept) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setTouchIntercept(boolean willIntercept) {
        this.willIntercept = willIntercept;
    }
}
