/*
 * Lays visible children out in rows from left to right, starting a new row when the next child,
 * margins included, would pass the right padding edge. onMeasure and onLayout apply the same
 * wrapping rule to the same measured sizes, so the rows that are measured are the rows that get
 * placed. onLayout therefore depends on the widths and heights that onMeasure set. Children whose
 * visibility is GONE take no space. Only MarginLayoutParams are accepted, through the
 * generateLayoutParams and checkLayoutParams overrides, and that is what lets the casts in both
 * passes succeed.
 */
package net.taldatec.wet.liverdoctor.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewGroup that lays its children out left to right and wraps to a new line when a child no
 * longer fits. Children keep their margins.
 */
public class FlowLayout extends ViewGroup {

	public FlowLayout(Context context) {
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
		// With an UNSPECIFIED width a row never wraps; otherwise a row may use the width left over
		// after horizontal padding.
		int maxLine = modeWidth == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: sizeWidth - getPaddingLeft() - getPaddingRight();
		int width = 0, height = 0, lineWidth = 0, lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			// Passing zero for the used width and height lets each child measure against the whole
			// parent spec, minus padding and its own margins.
			measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// The lineWidth > 0 check stops a child wider than the row from wrapping into an empty
			// row, so it takes a row of its own. Example: with maxLine 100, children 60 and 50
			// wide give rows of 60 and 50, a width of 60, and a height equal to the two row
			// heights added together.
			if (lineWidth + cw > maxLine && lineWidth > 0) {
				width = Math.max(width, lineWidth);
				height += lineHeight;
				lineWidth = 0;
				lineHeight = 0;
			}
			lineWidth += cw;
			lineHeight = Math.max(lineHeight, ch);
		}
		// The last row is added here because the loop only closes a row when a later child wraps.
		width = Math.max(width, lineWidth) + getPaddingLeft() + getPaddingRight();
		height += lineHeight + getPaddingTop() + getPaddingBottom();
		// resolveSize caps the wanted size at an AT_MOST limit and gives way to an EXACTLY size.
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Wraps against the laid-out width rather than the maxLine from onMeasure; the left >
		// padding test mirrors the lineWidth > 0 rule.
		int maxRight = getWidth() - getPaddingRight();
		int left = getPaddingLeft(), top = getPaddingTop(), lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			if (left + cw > maxRight && left > getPaddingLeft()) {
				left = getPaddingLeft();
				top += lineHeight;
				lineHeight = 0;
			}
			// Margins sit inside each child's slot: the view is offset by its left and top
			// margins, and the slot advances by the full width including margins.
			int cl = left + lp.leftMargin, ct = top + lp.topMargin;
			child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
			left += cw;
			lineHeight = Math.max(lineHeight, ch);
		}
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		return new MarginLayoutParams(p);
	}

	@Override
	protected boolean checkLayoutParams(LayoutParams p) {
		return p instanceof MarginLayoutParams;
	}
}
