/*
 * Shows a post detail page in a WebView and lets that page upload a photo. When the page's file
 * input calls openFileChooser, the callback is stored in mUploadMsg and a bottom dialog offers
 * camera, album or cancel. The chosen source intent is started for result, and onActivityResult
 * shrinks the image, writes it as a JPEG and passes its Uri back through the stored callback. The
 * status field records whether a file was delivered: onResume answers a pending chooser with null
 * unless status is 1. The static activity field points to the live instance until onDestroy.
 */
package net.taldatec.wet.liverdoctor.activity.usercenter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.common.Data;
import net.taldatec.wet.liverdoctor.util.BitmapUtils;
import net.taldatec.wet.liverdoctor.util.ImageUtil;

@SuppressLint("SdCardPath")
public class TieziAc extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "QuanAc";
	private static final int REQUEST_CODE_PICK_IMAGE = 0;
	private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;
	/**
	 * Set in onCreate and cleared in onDestroy, so it holds the running instance or null.
	 */
	public static TieziAc activity;
	/**
	 * Folder on external storage where saveBitmapFile writes resized uploads; the folder is
	 * created on demand.
	 */
	public static String mFilePath = Environment.getExternalStorageDirectory()
			+ "/WebViewUploadImage";
	/**
	 * Overwritten with the current epoch-millisecond count on each save, so every upload gets a
	 * new file name.
	 */
	public static String mFileName = "img";

	/**
	 * Pending chooser callback from the page; ResetOptions answers it with null and drops it.
	 */
	private ValueCallback<Uri> mUploadMsg;
	private TextView back;
	private WebView mWebView;
	/**
	 * Kept so ImageUtil.retrievePath can inspect the camera or album intent that produced the
	 * result.
	 */
	private Intent mSourceIntent;
	/**
	 * 0 while a pick is in progress or after Back navigation, 1 once a Uri has been delivered;
	 * onResume reads it to decide whether to cancel the pending callback.
	 */
	private int status = 0;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_tiezi);
		activity = this;
		fixDirPath();

		back = (TextView) findViewById(R.id.tv_left);
		back.setText("返回");
		back.setOnClickListener(this);
		// The message icon variant depends on whether Data.MsgNum is zero.
		if (Data.MsgNum == 0) {
			((ImageView) findViewById(R.id.btn_msg))
					.setImageResource(R.drawable.btn_xiaoxi);
		} else {
			((ImageView) findViewById(R.id.btn_msg))
					.setImageResource(R.drawable.btn_xiaoxi2);
		}
		findViewById(R.id.btn_msg).setOnClickListener(this);
		mWebView = (WebView) findViewById(R.id.web_view);
		mWebView.requestFocusFromTouch();
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> uploadMsg,
					String acceptType, String capture) {
				super.openFileChooser(uploadMsg, acceptType, capture);
				// The callback is stored before the dialog opens, so the dialog buttons and
				// onActivityResult can answer it later.
				mUploadMsg = uploadMsg;
				showOptions();
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}

		});
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The title bar shows the loaded page's own title.
				setTitle(view.getTitle());
				dismissProgress();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				showProgress();
			}
		});
		try {
			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.getSettings().setAllowFileAccess(true);
			mWebView.getSettings().setBuiltInZoomControls(false);
			mWebView.getSettings().setSupportZoom(false);
			mWebView.getSettings().setUseWideViewPort(true);
			mWebView.getSettings().setLoadsImagesAutomatically(true);
			mWebView.getSettings().setDefaultTextEncodingName("utf-8");
			mWebView.getSettings().setAppCacheEnabled(true);
			// With LOAD_NO_CACHE, each visit fetches the post again even though app cache is
			// enabled.
			mWebView.getSettings().setCacheMode(
					WebSettings.LOAD_NO_CACHE);
			// The post id comes from the launching intent's id extra and the user id from stored
			// preferences; both are spliced into the JSON-shaped PARAMETERS value. A missing extra
			// becomes the text null through string concatenation.
			mWebView.loadUrl("http://www.liverdoctor.example:70/public/gyh/qz/postdetail.xhtm?PARAMETERS={\"pid\":\""+getIntent().getStringExtra("id")+"\",\"user_id\":\""+spForAll.getString("ID", "")+"\"}");
			setTongji("", "20011");

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.tv_left:
			finish();
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick returns here without answering mUploadMsg; the onResume that follows
		// answers it with null, because status is still 0.
		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {
		case REQUEST_CODE_PICK_IMAGE:
		case REQUEST_CODE_IMAGE_CAPTURE:
			try {
				if (mUploadMsg == null) {
					return;
				}

				String sourcePath = ImageUtil.retrievePath(TieziAc.this,
						mSourceIntent, data);

				// The source image is reduced through BitmapUtils before saving, so the page
				// receives the smaller bitmap, not the original file.
				Bitmap bit = net.taldatec.wet.liverdoctor.util.BitmapUtils
						.getSmallBitmap(net.taldatec.wet.liverdoctor.util.BitmapUtils
								.revitionImageSize(sourcePath, 1), 200);

				if (!TextUtils.isEmpty(sourcePath)
						&& new File(sourcePath).exists()) {

					// 保存图片
					File resizeFile = saveBitmapFile(bit);

					Uri result = null;
					if (resizeFile != null) {
						result = Uri.fromFile(resizeFile);
					}
					if (result != null) {
						// Setting status to 1 stops the next onResume from answering this
						// already-used callback a second time with null.
						status = 1;
						mUploadMsg.onReceiveValue(result);
					}
				} else {
					Log.w(TAG, "sourcePath empty or not exists.");
				}
			} catch (Exception e) {
				// A failure here is only logged; status stays 0, so onResume then answers the
				// callback with null.
				e.printStackTrace();
			}
			break;

		}
	}

	/**
	 * Handles dismissal by Back or an outside touch, which would otherwise leave the page's
	 * chooser callback unanswered.
	 */
	private class ReOnCancelListener implements
			DialogInterface.OnCancelListener {

		@Override
		public void onCancel(DialogInterface dialog) {
			ResetOptions();
		}
	}

	public void showOptions() {
		final AlertDialog mDialog = new AlertDialog.Builder(this).create();
		mDialog.setOnCancelListener(new ReOnCancelListener());
		mDialog.show();
		// The gravity and content view are set after show(), once the dialog's window content has
		// been created.
		mDialog.getWindow().setGravity(Gravity.BOTTOM);
		mDialog.getWindow().setContentView(R.layout.dl_photo);

		mDialog.getWindow().findViewById(R.id.tv_take)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Select image from camera.
						mSourceIntent = ImageUtil.takeBigPicture();
						startActivityForResult(mSourceIntent,
								REQUEST_CODE_IMAGE_CAPTURE);
						// status is reset, so if the camera returns without a result, onResume
						// answers the callback with null.
						status = 0;
						mDialog.dismiss();
					}
				});

		mDialog.getWindow().findViewById(R.id.tv_choose)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Select image from photo album.
						mSourceIntent = ImageUtil.choosePicture();
						startActivityForResult(mSourceIntent,
								REQUEST_CODE_PICK_IMAGE);
						status = 0;
						mDialog.dismiss();
					}
				});

		mDialog.getWindow().findViewById(R.id.tv_cancel)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Cancel the dialog.
						mDialog.dismiss();
						ResetOptions();
					}
				});
	}

	/**
	 * Answers the pending chooser with null, then drops the reference so that repeated calls do
	 * nothing.
	 */
	public void ResetOptions() {
		if (mUploadMsg != null) {
			mUploadMsg.onReceiveValue(null);
			mUploadMsg = null;
		}
	}

	/**
	 * Makes sure ImageUtil's directory exists before any capture is started.
	 */
	private void fixDirPath() {
		String path = ImageUtil.getDirPath();
		File file = new File(path);

		if (!file.exists()) {
			file.mkdirs();
		}
	}

	/**
	 * Rebinds the left button from finishing the activity to stepping the WebView back, and resets
	 * status.
	 */
	public void back() {
		((TextView) findViewById(R.id.tv_left)).setText("返回");
		findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mWebView.goBack();
				status = 0;
			}
		});
	}

	/**
	 * Queries the file-path column for a content Uri and returns null when the query has no rows.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(contentUri, proj, null,
				null, null);
		String path = null;
		if (cursor.moveToFirst()) {
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			path = cursor.getString(column_index);
		}
		cursor.close();
		return path;
	}

	/**
	 * Writes the bitmap as a quality-100 JPEG named after the current epoch milliseconds under
	 * mFilePath, creating the folder first if needed.
	 */
	public File saveBitmapFile(Bitmap bitmap) {
		mFileName = new Date().getTime() + "";
		File file_path = new File(mFilePath);
		if (!file_path.exists()) {
			file_path.mkdirs();
		}
		File file = new File(mFilePath + "/" + mFileName + ".jpg");
		try {
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(file));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return file;

	}

	@Override
	public boolean deleteDatabase(String arg0) {
		return super.deleteDatabase(arg0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static reference is cleared so it never points at a destroyed activity; the
		// WebView's child views are removed before its field is dropped.
		activity = null;
		if (mWebView != null) {
			mWebView.removeAllViews();
			mWebView = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onActivityResult when returning from the camera or album; unless a Uri was
		// delivered, the pending callback is answered with null so the page's chooser is not left
		// waiting.
		if (status != 1) {
			ResetOptions();
		}
	}

}
