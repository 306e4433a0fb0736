/*
 * A password re-entry dialog that checks the typed text against the PASSWORD value kept in the
 * hosting BaseActivity's spForAll preferences. A wrong entry shows the error label and reports 0
 * while the dialog stays open. A match hides the label, reports 1 and closes the dialog.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.BaseDialog;

public class DialogPwdValiDated extends BaseDialog implements View.OnClickListener{
	/**
	 * 暴露给外部操作的接口，通过操作接口实现事件的响应
	 * 
	 */
	public interface MyDialogListener {
		public void back(int status);
	}

	/** 获得当前activity的上下文 */
	Context context;
	MyDialogListener listener;
	private EditText pwd;
	private TextView error;
	/**
	 * 自定义对话框的释义
	 * 
	 * @param context
	 *            上下文
	 * @param listener
	 *            接口实现
	 */
	public DialogPwdValiDated(Context context,MyDialogListener listener) {
		super(context,R.layout.view_pwd_validated);
		// Touches outside the window do not close the dialog.
		this.setCanceledOnTouchOutside(false);
		this.context=context;
		this.listener=listener;
		pwd 	= (EditText)findViewById(R.id.dialog_pwd);
		error 	= (TextView)findViewById(R.id.dialog_error);
		findViewById(R.id.dialog_ok).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_ok:
			String strPwd = pwd.getText().toString().trim();
			// Blank or whitespace-only input is stopped here with a toast and no callback, so the
			// listener never sees an empty attempt.
			if(TextUtils.isEmpty(strPwd)) {
				ToastUtil.showShortToast(context, "请输入密码");
				return;
			}
			// The cast requires the context to be a BaseActivity; the input is trimmed before
			// comparing, but the stored value is not.
			if(!((BaseActivity)context).spForAll.getString("PASSWORD", "").equals(strPwd)){
				error.setVisibility(View.VISIBLE);
				listener.back(0);
			} else {
				error.setVisibility(View.INVISIBLE);
				listener.back(1);
				dismiss();
			}
			break;
		default:
			break;
		}
		
	}
	
}
