/*
 * Reply input bar that inflates its own layout, attaches an EmojiWidget to the text field, and
 * lets the user toggle the emoji panel. Submitting sends the trimmed text to CallBack with a flag
 * that depends on whether setName left the reply-name label visible. afterTextChanged deletes a
 * character flagged by isEmojiCharacter before the caret and enables the submit button only while
 * the field holds text. The static instance points at the most recently built view.
 */
package net.taldatec.wet.liverdoctor.activity.circle.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import emoji.EmojiWidget;

import net.taldatec.wet.liverdoctor.R;

/**
 * 回复话题
 */
public class EmojiEditView extends LinearLayout implements
		View.OnClickListener, TextWatcher {
	private Context context;
	private View view;
	private TextView tv_replay_name;
	private Button btn_submit;
	private EditText et_content;
	private LinearLayout ll_emoji;

	private ViewPager emoji_viewpage;
	private LinearLayout emoji_cursor;

	/**
	 * Each construction overwrites this, so it refers only to the latest EmojiEditView.
	 */
	public static EmojiEditView instance;
	/**
	 * Message code shared by EmojiWidget and mUIHandler; the handler ignores every other code.
	 */
	private static final int ON_EMOJI_CHANGE = 193;
	private EmojiWidget emojiWidget;

	public interface CallBack {
		/**
		 * 回复状态
		 * 
		 * @param isReplay
		 *            true回复话题 flase 回复评论
		 * 
		 * @param content
		 */
		void result(boolean isReplay, String content);
	}

	public CallBack callBack;

	public EmojiEditView(Context context) {
		this(context, null);

	}

	public EmojiEditView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

	}

	/**
	 * The other two constructors chain here, so every path stores the context, sets instance,
	 * builds the layout and adds it as the single child.
	 */
	public EmojiEditView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		instance = this;
		initView();
		addView(view);
	}

	/**
	 * Casts context to Activity, so building this view from a non-Activity context throws
	 * ClassCastException; it also switches the window to resize when the keyboard opens.
	 */
	@SuppressLint("CutPasteId")
	void initView() {
		((Activity) context).getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// Inflated with no parent, so the match-parent layout params are set explicitly below.
		view = LayoutInflater.from(context).inflate(R.layout.dl_circle_edit,
				null);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		view.setLayoutParams(layoutParams);
		tv_replay_name = (TextView) view.findViewById(R.id.tv_replay_name);
		btn_submit = (Button) view.findViewById(R.id.btn_submit);
		et_content = (EditText) view.findViewById(R.id.et_content);
		et_content.setOnClickListener(this);
		et_content.addTextChangedListener(this);
		ll_emoji = (LinearLayout) view.findViewById(R.id.ll_emoji);

		emoji_viewpage = (ViewPager) view.findViewById(R.id.emoji_viewpage);// 表情容器
		emoji_cursor = (LinearLayout) view.findViewById(R.id.emoji_cursor);// 可编辑的表情框
		view.findViewById(R.id.iv_emoji).setOnClickListener(this);
		btn_submit.setOnClickListener(this);

		// Built last because it needs the text field, pager and cursor found above; mUIHandler is
		// already set because field initializers run before the constructor body calls initView.
		emojiWidget = new EmojiWidget(context, ON_EMOJI_CHANGE, mUIHandler,
				et_content, emoji_viewpage, emoji_cursor);
	}

	/**
	 * 更新表情UI
	 */
	private Handler mUIHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ON_EMOJI_CHANGE:
				emojiWidget.refreshWidgetUI(msg);
				break;
			}
		}
	};

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_submit:// 提交回复
			// Trimmed first, so text of only spaces does nothing and stays in the field.
			String content = et_content.getText().toString().trim();
			if (!TextUtils.isEmpty(content)) {
				// Clearing the text runs afterTextChanged, which disables the submit button before
				// the callback is called.
				et_content.setText("");
				ll_emoji.setVisibility(View.GONE);
				try {
					// A visible label, set by setName with a non-empty name, reports false; a
					// hidden one reports true.
					if (tv_replay_name.getVisibility() == View.VISIBLE) {
						callBack.result(false, content);
					} else {
						callBack.result(true, content);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.et_content:// 点击输入框
			ll_emoji.setVisibility(View.GONE);
			break;
		case R.id.iv_emoji:
			if (ll_emoji.getVisibility() == View.VISIBLE) {
				ll_emoji.setVisibility(View.GONE);
			} else {
				ll_emoji.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i1,
			int i2) {

	}

	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

	}

	@Override
	public void afterTextChanged(Editable editable) {

		// 剔除emoji表情
		int start = et_content.getSelectionStart();
		start--;
		if (start > 0) {
			char c = editable.charAt(start);
			if (isEmojiCharacter(c)) {
				// Deleting changes the text, which runs this method again and checks the new
				// character before the caret.
				et_content.getText().delete(start, start + 1);
			}
		}

		// Uses the untrimmed length, so spaces alone enable the button even though submit ignores
		// them.
		if (editable.length() > 0) {// 有内容
			btn_submit.setEnabled(true);
			btn_submit.setBackgroundResource(R.drawable.btn_blue_d);
		} else {// 无内容
			btn_submit.setEnabled(false);
			btn_submit.setBackgroundResource(R.drawable.btn_gary_bg);
		}
	}

	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * Returns to the topic-reply state: with the label hidden, the next submit reports true.
	 */
	public void reset() {
		tv_replay_name.setVisibility(View.GONE);
		tv_replay_name.setText("");
		et_content.setHint("我来说两句...");
		et_content.setText("");
	}

	/**
	 * Null or empty name hides the label and restores the hint; otherwise the label shows the name
	 * and the hint is cleared.
	 */
	public void setName(String name) {
		if (TextUtils.isEmpty(name)) {
			tv_replay_name.setVisibility(View.GONE);
			et_content.setHint("我来说两句...");
		} else {
			tv_replay_name.setVisibility(View.VISIBLE);
			tv_replay_name.setText(name);
			et_content.setHint("");
		}
	}

	public void showSoftInput(Activity activity) {
		et_content.setFocusable(true);
		et_content.setFocusableInTouchMode(true);
		et_content.requestFocus();
		InputMethodManager m = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard state, so calling this while the keyboard is already
		// open can close it.
		m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/*
	 * 是否是Emoji
	 * 
	 * @param codePoint 比较的单个字符
	 * 
	 * @return
	 */
	private static boolean isEmojiCharacter(char codePoint) {
		// Returns true for any char outside the listed ranges, such as control codes other than
		// tab, line feed and carriage return, 0xFFFE, 0xFFFF, and surrogates 0xD800 to 0xDFFF. An
		// emoji stored as a surrogate pair is therefore flagged one half at a time: 0xD83D is
		// flagged, while 'a' (0x61) is not.
		return !(codePoint == 0x0 || codePoint == 0x9 || codePoint == 0xA
				|| codePoint == 0xD || codePoint >= 0x20 && codePoint <= 0xD7FF
				|| codePoint >= 0xE000 && codePoint <= 0xFFFD
				|| codePoint >= 0x10000 && codePoint <= 0x10FFFF);

	}
}
