/*
 * Photo-source chooser without a title. onCreate inflates dialog_me_header and wires choose,
 * camera and cancel to onClick. onClick calls GetPhoto.select or take for the first two and
 * dismisses after any click.
 */
package cn.elbedor.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.elbedor.app.aphone.cn.directseller.R;

public class ChangeHeaderDialog extends Dialog implements View.OnClickListener {

	Context context;
	TextView choose;
	TextView camera;
	TextView cancel;
	GetPhoto getPhoto;

	public interface GetPhoto {
		void select();

		void take();
	}
	
	public void setGetPhoto(GetPhoto getPhoto) {
		this.getPhoto = getPhoto;
	}

	public ChangeHeaderDialog(Context context, String title) {
		super(context);
	}

	public ChangeHeaderDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public ChangeHeaderDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// FEATURE_NO_TITLE removes the window's title bar, and Android accepts that request only
		// before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_me_header);
		choose = (TextView) findViewById(R.id.choose);
		camera = (TextView) findViewById(R.id.camera);
		cancel = (TextView) findViewById(R.id.cancel);
		choose.setOnClickListener(this);
		camera.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.choose:
			getPhoto.select();
			break;
		case R.id.camera:
			getPhoto.take();
			break;

		default:
			break;
		}
		// Cancel goes to default and only dismisses. getPhoto must be set before choose or camera
		// is tapped.
		dismiss();
	}

}
