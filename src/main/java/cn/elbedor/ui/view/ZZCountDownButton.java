/*
 * TextView used as a 60-second cooldown button. startCount saves the current text, disables the
 * view and runs a CountDownTimer that writes the remaining seconds on each tick. When the timer
 * finishes, or stopCount runs, the saved text comes back and the view is enabled again. Detaching
 * from the window only cancels the timer.
 */
package cn.elbedor.ui.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 倒计时按钮：startCount 后不可点击并每秒显示剩余秒数，到时恢复原来的文字；stopCount 提前结束。
 */
public class ZZCountDownButton extends TextView {

    private static final long TOTAL_MILLIS = 60 * 1000L;
    private CountDownTimer timer;
    private CharSequence normalText;

    public ZZCountDownButton(Context context) {
        super(context);
    }

    public ZZCountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZZCountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startCount() {
        // Cancels any running countdown first so that two timers never write the text. It also
        // restores the saved text before that text is captured again.
        stopCount();
        normalText = getText();
        setEnabled(false);
        timer = new CountDownTimer(TOTAL_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59,999 ms left shows as 59s.
                setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                timer = null;
                setText(normalText);
                setEnabled(true);
            }
        };
        timer.start();
    }

    public void stopCount() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            setText(normalText);
        }
        // Re-enables the view even when no countdown was running.
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops ticks from touching a detached view. Text and enabled state are left as they were.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }
}
