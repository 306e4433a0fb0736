/*
 * Single-wheel picker built on WheelPicker. The setters only store values, and makeCenterView
 * copies them onto a new WheelView, so they must be called before the center view is built. The
 * wheel's listener keeps selectedIndex in step with scrolling, and onSubmit reports
 * options[selectedIndex] to the listener.
 */
package cn.elbedor.ui.view;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;

import cn.qqtheme.framework.picker.WheelPicker;
import cn.qqtheme.framework.widget.WheelView;

import java.util.Arrays;

/**
 * 单项选择器：一个滚轮，确定时回调选中的文字
 */
public class OptionPicker extends WheelPicker {

    private final String[] options;
    /**
     * Defaults to 0, the first option. It changes only through setSelectedIndex's range check or
     * the wheel callback.
     */
    private int selectedIndex;
    private int textSize = 16;
    private OnOptionPickListener onOptionPickListener;

    public OptionPicker(Activity activity, String[] options) {
        super(activity);
        this.options = options;
    }

    /**
     * Writes the inherited offset field that makeCenterView later passes to the wheel.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * Out-of-range values are ignored. For example, 5 on a 3-item array leaves the previous index
     * in place.
     */
    public void setSelectedIndex(int index) {
        if (index >= 0 && index < options.length) {
            selectedIndex = index;
        }
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        onOptionPickListener = listener;
    }

    @NonNull
    @Override
    protected View makeCenterView() {
        WheelView wheelView = new WheelView(activity);
        wheelView.setTextSize(textSize);
        wheelView.setTextColor(textColorNormal, textColorFocus);
        wheelView.setLineVisible(lineVisible);
        wheelView.setLineColor(lineColor);
        wheelView.setOffset(offset);
        // selectedIndex sets the wheel's starting position, so a preset from setSelectedIndex
        // shows as the initial choice.
        wheelView.setItems(Arrays.asList(options), selectedIndex);
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int index, String item) {
                // Runs for user scrolls and for programmatic selection alike. Either way the index
                // becomes what onSubmit reports.
                selectedIndex = index;
            }
        });
        return wheelView;
    }

    @Override
    protected void onSubmit() {
        // Without a listener, confirming reports nothing.
        if (onOptionPickListener != null) {
            onOptionPickListener.onOptionPicked(options[selectedIndex]);
        }
    }

    public interface OnOptionPickListener {
        void onOptionPicked(String option);
    }
}
