/*
 * A dialog that shows a single image running a frame animation, which starts when the dialog is
 * shown and stops when it is dismissed. onCreate inflates the layout and sets the animation
 * drawable. show posts a short delayed task that casts the drawable to AnimationDrawable and
 * starts it, and dismiss stops it again.
 */
package cn.elbedor.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.elbedor.app.aphone.cn.directseller.R;

public class ProgressDialogUtils extends Dialog {
	private ImageView mLoadingImageView;
	private AnimationDrawable mLoadingAnimationDrawable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view =  LayoutInflater.from(getContext()).inflate(R.layout.dialog_foot_loading, null);
		mLoadingImageView = (ImageView)view.findViewById(R.id.icon_foot);
		mLoadingImageView.setImageResource(R.drawable.animation);
		setContentView(view);
	}


	@Override
	public void show() {
		super.show();
		// The Handler binds to the calling thread's Looper, so show() must run on a thread that
		// has one. The 10 ms post runs the start after super.show() has returned, and by then
		// onCreate has set mLoadingImageView.
		new Handler() {

		}.postDelayed(new Runnable() {
			@Override
			public void run() {
				mLoadingAnimationDrawable = (AnimationDrawable) mLoadingImageView.getDrawable();
				mLoadingAnimationDrawable.start();
			}

		}, 10);

	}

	@Override
	public void dismiss() {
		super.dismiss();
		// The null check covers dismiss() on a dialog that was never shown, because onCreate has
		// not run.
		if (mLoadingImageView != null) {
			mLoadingAnimationDrawable = (AnimationDrawable) mLoadingImageView.getDrawable();
			mLoadingAnimationDrawable.stop();
		}
	}

	public ProgressDialogUtils(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public ProgressDialogUtils(Context context, int theme) {
		super(context, theme);
	}

	public ProgressDialogUtils(Context context) {
		super(context);
	}
	
}
