/*
 * Shows a delete icon at the right end of the text field whenever it holds text, and clears the
 * text when a touch is released over that icon. The text watcher sets or removes the icon after
 * each change. onTouchEvent checks that the icon is present before treating a release as a clear.
 */
package net.taldatec.wet.liverdoctor.view.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import net.taldatec.wet.liverdoctor.R;

/**
 * 带清除按钮的输入框：有内容时右侧显示删除图标，点击清空
 */
public class EditTextDel extends EditText {

	public EditTextDel(Context context) {
		super(context);
		init();
	}

	public EditTextDel(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Resource 0 removes the drawable, so an empty field shows no icon.
				setCompoundDrawablesWithIntrinsicBounds(0, 0, s.length() > 0 ? R.drawable.p7_edit_del : 0, 0);
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Index 2 is the right compound drawable. getTotalPaddingRight includes the icon's width,
		// so the test covers the icon's strip at the right edge. Releases anywhere else go to the
		// normal handling.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getTotalPaddingRight()) {
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}
}
