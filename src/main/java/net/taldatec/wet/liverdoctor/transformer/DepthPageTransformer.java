/*
 * ViewPager transformer driven by each page's position: 0 is the current page, -1 is one page to
 * the left and 1 is one page to the right. The entering page fades in and grows from MIN_SCALE
 * while the leaving page slides normally.
 */
package net.taldatec.wet.liverdoctor.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * ViewPager切换动画：左边的页正常滑出，右边的页从后方淡入放大
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        // Pages farther than one page away are hidden.
        if (position < -1) {
            // 完全在屏幕左边
            view.setAlpha(0);
        } else if (position <= 0) {
            // 向左滑出：使用默认滑动
            view.setAlpha(1);
            // The reset is needed because a page that was on the right still carries the
            // translation and scale set by the next branch.
            view.setTranslationX(0);
            view.setScaleX(1);
            view.setScaleY(1);
        } else if (position <= 1) {
            // 从右边进入：淡出，并抵消默认滑动，按深度缩小
            view.setAlpha(1 - position);
            // A negative offset of one page width times position keeps the entering page in place
            // while the pager scrolls.
            view.setTranslationX(pageWidth * -position);
            // Example: at position 0.5, alpha is 0.5 and scale is 0.75 + 0.25 * 0.5 = 0.875. At
            // position 1 the page is invisible at 0.75 scale.
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        } else {
            // 完全在屏幕右边
            view.setAlpha(0);
        }
    }
}
