// Replacement for AndroidPicker 1.x (cn.qqtheme.framework, not served by Maven Central): a scrolling wheel
// of text items; the item in the middle row is the selection, and it snaps there when the scroll stops.
package cn.qqtheme.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(boolean isUserScroll, int selectedIndex, String item);
    }

    private final LinearLayout views;
    private final Paint linePaint = new Paint();
    private final List<String> items = new ArrayList<String>();
    private OnWheelViewListener listener;
    private int offset = 1;
    private int selectedIndex;
    private int itemHeight;
    private float textSize = 20;
    private int textColorNormal = 0xFFBBBBBB;
    private int textColorFocus = 0xFF0288CE;
    private boolean lineVisible = true;
    private final Runnable settle = new Runnable() {
        private int lastY = -1;

        @Override
        public void run() {
            if (getScrollY() != lastY) {
                lastY = getScrollY();
                postDelayed(this, 50);
                return;
            }
            lastY = -1;
            if (itemHeight > 0 && !items.isEmpty()) {
                int index = Math.min(items.size() - 1, Math.round(getScrollY() / (float) itemHeight));
                smoothScrollTo(0, index * itemHeight);
                select(index, true);
            }
        }
    };

    public WheelView(Context context) {
        super(context);
        setVerticalScrollBarEnabled(false);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
        linePaint.setColor(0xFF83CDE6);
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    public void setTextColor(int normal, int focus) {
        textColorNormal = normal;
        textColorFocus = focus;
    }

    public void setLineVisible(boolean visible) {
        lineVisible = visible;
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    public void setItems(List<String> list) {
        setItems(list, 0);
    }

    public void setItems(List<String> list, int index) {
        items.clear();
        items.addAll(list);
        views.removeAllViews();
        for (int i = -offset; i < items.size() + offset; i++) {
            TextView tv = new TextView(getContext());
            tv.setTextSize(textSize);
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine(true);
            int pad = (int) (8 * getResources().getDisplayMetrics().density);
            tv.setPadding(pad, pad, pad, pad);
            tv.setText(i >= 0 && i < items.size() ? items.get(i) : "");
            views.addView(tv);
        }
        if (views.getChildCount() > 0) {
            View first = views.getChildAt(0);
            first.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = first.getMeasuredHeight();
        }
        final int selected = Math.max(0, Math.min(index, items.size() - 1));
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, selected * itemHeight);
            }
        });
        select(selected, false);
    }

    private void select(int index, boolean byUser) {
        selectedIndex = index;
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextColor(i - offset == index ? textColorFocus : textColorNormal);
        }
        if (listener != null && index < items.size()) {
            listener.onSelected(byUser, index, items.get(index));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, itemHeight > 0
                ? MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY) : heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            removeCallbacks(settle);
            postDelayed(settle, 50);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (lineVisible && itemHeight > 0) {
            float y = getScrollY() + offset * itemHeight;
            canvas.drawLine(0, y, getWidth(), y, linePaint);
            canvas.drawLine(0, y + itemHeight, getWidth(), y + itemHeight, linePaint);
        }
    }
}
