/*
 * Base for dialogs whose layouts have tv_cancel and tv_ok. One constructor shows a message and
 * reports a plain confirm; the other reads an input field. Both use setButtons, so cancel only
 * dismisses and OK dismisses before calling back.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.BaseDialog;

/**
 * 带“取消”（tv_cancel）与“确定”（tv_ok）的对话框：取消只关闭，确定时先关闭再回调
 */
public abstract class OkCancelDialog extends BaseDialog {

    /**
     * 确认框：tv_msg 显示 msg，确定时回调 listener
     */
    OkCancelDialog(Context context, int layout, String msg, final OnConfirm listener) {
        super(context, layout);
        ((TextView) findViewById(R.id.tv_msg)).setText(msg);
        // No input is passed, so text is null and the required check is off. The wrapper drops the
        // null and calls back().
        setButtons(null, false, new OnText() {
            @Override
            public void back(String text) {
                listener.back();
            }
        });
    }

    /**
     * 输入框：确定时回调输入框 input 中去掉首尾空格的文字；required 为真时文字为空只提示“请输入内容”
     */
    OkCancelDialog(Context context, int layout, int input, boolean required, OnText listener) {
        super(context, layout);
        setButtons((EditText) findViewById(input), required, listener);
    }

    /**
     * Example: with required set and input of two spaces, the text trims to empty, so a toast
     * shows and the dialog stays open.
     */
    private void setButtons(final EditText input, final boolean required, final OnText listener) {
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no input field, text stays null rather than empty.
                String text = input == null ? null : input.getText().toString().trim();
                if (required && TextUtils.isEmpty(text)) {
                    ToastUtil.showShortToast(context, "请输入内容");
                    return;
                }
                dismiss();
                listener.back(text);
            }
        });
    }

    public interface OnConfirm {
        void back();
    }

    public interface OnText {
        void back(String text);
    }
}
