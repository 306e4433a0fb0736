/*
 * Wraps an OptionPicker built from a string array, by default six minute-duration labels, and
 * reports each pick as an index plus the picked string. Every init call builds a fresh picker, so
 * setOptions replaces the old one and loses any selection set on it.
 */
package cn.elbedor.ui.view;

import android.app.Activity;

public class TextPicker {
	OptionPicker picker;
	String[] options = new String[] {"30分钟", "60分钟", "90分钟", "120分钟", "150分钟", "180分钟"};
	OnComplete onComplete;

	public TextPicker(Activity activity) {
		init(activity);
	}

	public TextPicker(Activity activity, String[] options) {
		this.options = options;
		init(activity);
	}

	public void setOnComplete(OnComplete onComplete) {
		this.onComplete = onComplete;
	}

	public void setSelect(int i) {
		picker.setSelectedIndex(i);
	}
	
	public void init(Activity activity) {
		picker = new OptionPicker(activity, options);
		picker.setOffset(2);
		picker.setTextSize(18);
		picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {

			@Override
			public void onOptionPicked(String option) {
				// The picked string is matched to its first equal entry, so "90分钟" in the default
				// array gives 2, and a string with no match gives -1.
				if (onComplete != null) {
					for (int i=0;i<options.length;i++) {
						if (options[i].equals(option)) {
							onComplete.onComplete(i, option);
							return;
						}
					}
					onComplete.onComplete(-1, option);
				}
			}
		});
	}

	public void setOptions(Activity activity, String[] options) {
		this.options = options;
		init(activity);
	}

	public boolean isShowing() {
		return picker.isShowing();
	}

	public void show() {
		// With no options the call does nothing.
		if (options == null || options.length == 0) {
			return ;
		}
		picker.show();
	}

	public void dismiss() {
		picker.dismiss();
	}
	
	public interface OnComplete{ 
	      public void onComplete(int position, String value);
	}

}
