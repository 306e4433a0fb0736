/*
 * Offers two buttons, each of which builds an intent and hands it to startForResult.
 * startForResult starts the intent from the Fragment when one was passed and otherwise casts the
 * Context to Activity, so a Context that is not an Activity needs a Fragment. mFilePath and
 * mFileName are static, so the name last given to setFileName is shared by every instance.
 */
package net.taldatec.wet.liverdoctor.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;

/**
 * 选择照片：拍照（请求码1，存为mFilePath + mFileName + ".jpg"）或从相册选取（请求码2）；
 * 结果回到传入的Fragment，没有Fragment时回到Activity
 */
public class PhotoDialog extends AlertDialog {
	public static String mFilePath = Environment.getExternalStorageDirectory().getPath() + "/liverdoctor/";
	public static String mFileName = "head";
	private Context mContext;
	private Fragment mFragment;

	public PhotoDialog(Context context) {
		this(context, null);
	}

	public PhotoDialog(Context context, Fragment fragment) {
		super(context);
		mContext = context;
		mFragment = fragment;
		setTitle("选择照片");
		setButton(BUTTON_POSITIVE, "拍照", new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				File dir = new File(mFilePath);
				// Creates the folder, along with any missing parent folders, before the camera is
				// told to write into it.
				if (!dir.exists())
					dir.mkdirs();
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dir, mFileName + ".jpg")));
				startForResult(intent, 1);
			}
		});
		setButton(BUTTON_NEGATIVE, "从相册选择", new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				intent.setType("image/*");
				startForResult(intent, 2);
			}
		});
	}

	private void startForResult(Intent intent, int requestCode) {
		if (mFragment != null)
			mFragment.startActivityForResult(intent, requestCode);
		else
			((Activity) mContext).startActivityForResult(intent, requestCode);
	}

	public void setFileName(String fileName) {
		mFileName = fileName;
	}
}
