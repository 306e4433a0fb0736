/*
 * Hosts a shop web page in a WebView. The page is either the url passed in the intent or a mall
 * index page built from the stored user ID and token. Title-bar buttons (order list, back, close)
 * and the hardware back key move through web history or leave the screen, and page-finish
 * callbacks switch those buttons and the home screen's bottom bar depending on the page and the
 * from flag. A file input on the page goes through openFileChooser, which keeps the callback in
 * mUploadMsg and shows a camera or gallery dialog. onActivityResult hands the chosen file back,
 * while cancelling or returning without a file answers null through ResetOptions, with status
 * telling onResume whether a file was already delivered.
 */
package net.taldatec.wet.liverdoctor.activity.inquiry;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.caldenex.sdk.stats.MobileAgent;

import java.io.File;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.home.HomeAc;
import net.taldatec.wet.liverdoctor.activity.login.LoginAc;
import net.taldatec.wet.liverdoctor.util.ImageUtil;

public class ShoppingAc extends BaseActivity {

	private static final String TAG = "ShppingAc";

	private TextView back;
	private TextView close;
	/**
	 * Set in onCreate and cleared in onDestroy, so it points at the live instance only while this
	 * screen exists.
	 */
	public static ShoppingAc activity = null;
	private WebView mWebView;
	/**
	 * Becomes 1 once a file has been passed to the page, and 0 when a picker is started or the
	 * page goes back; onResume cancels a pending chooser unless it is 1.
	 */
	private int status = 0;
	/**
	 * Intent extra, default 0: with 0 the back button is hidden, and an empty url also makes the
	 * back key call tuichu and close reload the index; with 1 the back button can finish the
	 * screen.
	 */
	private int from = 0;
	/**
	 * getStringExtra gives null when the extra is absent, which TextUtils.isEmpty treats the same
	 * as an empty string.
	 */
	private String url = "";
	private TextView tvDingdan;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.ac_shopping);
		activity = this;
		if (getIntent() != null) {
			url = getIntent().getStringExtra("url");
			from = getIntent().getIntExtra("from", 0);
		}
		tvDingdan = (TextView) findViewById(R.id.tv_right);
		tvDingdan.setText("订单");
		tvDingdan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty stored ID opens the login screen; otherwise the order list loads with
				// ID and token inside the PARAMETERS JSON, where %22 is a URL-encoded double
				// quote.
				if (TextUtils.isEmpty(spForAll.getString("ID", ""))) {
					Intent intent = new Intent(ShoppingAc.this, LoginAc.class);
					startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
				} else {
					mWebView.loadUrl("https://www.shop.example:70/public/gyh/mall/find_order_list.xhtm?PARAMETERS={%22USER_ID%22:%22"
							+ spForAll.getString("ID", "")
							+ "%22,%22TOKEN%22:%22"
							+ spForAll.getString("TOKEN", "") + "%22}");
				}
			}
		});
		back = (TextView) findViewById(R.id.tv_left);
		back.setText("返回");
		if (from == 0) {
			back.setVisibility(View.GONE);
		} else {
			back.setVisibility(View.VISIBLE);
		}
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Going back prefers cached copies so the previous page is not fetched again; this
				// cache mode stays set for later loads. At the start of history it only finishes
				// when from is 1.
				if (mWebView.canGoBack()) {
					mWebView.getSettings().setCacheMode(
							WebSettings.LOAD_CACHE_ELSE_NETWORK);
					mWebView.goBack();
					status = 0;
				} else {
					if (from == 1) {
						finish();
					}
				}
			}
		});
		close = (TextView) findViewById(R.id.tv_close);
		close.setText("关闭");
		close.setVisibility(View.GONE);
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// On the default screen (no url, from 0) close reloads the mall index instead of
				// leaving.
				if (TextUtils.isEmpty(url) && from == 0) {
					mWebView.loadUrl("https://www.shop.example:70/public/gyh/mall/index.xhtm?PARAMETERS={%22USER_ID%22:%22"
							+ spForAll.getString("ID", "")
							+ "%22,%22TOKEN%22:%22"
							+ spForAll.getString("TOKEN", "") + "%22}");
				} else {
					back.setVisibility(View.VISIBLE);
					finish();
				}
			}
		});
		mWebView = (WebView) findViewById(R.id.web_view);

		mWebView.requestFocusFromTouch();

		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void openFileChooser(
					com.tencent.smtt.sdk.ValueCallback<Uri> uploadFile,
					String acceptType, String captureType) {
				super.openFileChooser(uploadFile, acceptType, captureType);
				mUploadMsg = uploadFile;
				showOptions();
			}

			@Override
			public void onReceivedTitle(WebView webView, String title) {
				super.onReceivedTitle(webView, title);
			}
		});
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Example: a url containing the index path with from 0 shows the home bottom bar
				// and hides back and close; any other page, or from 1, hides the bar and shows
				// both buttons.
				setTitle(view.getTitle());
				dismissProgress();
				// The query is stripped before logging so the ID and token in it are not written
				// to the log.
				Log.e("result", "===========" + withoutQuery(mWebView.getUrl()));
				if (url.contains("/public/gyh/mall/index.xhtm")
						&& ShoppingAc.this.from == 0) {
					HomeAc.instance.fl_bottom.setVisibility(View.VISIBLE);
					back.setVisibility(View.GONE);
					close.setVisibility(View.GONE);
				} else {
					HomeAc.instance.fl_bottom.setVisibility(View.GONE);
					back.setVisibility(View.VISIBLE);
					close.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				showProgress();
				Log.e("result", "-----------" + withoutQuery(mWebView.getUrl()));
			}
		});

		// Creates the ImageUtil directory if absent, before any camera or gallery intent can be
		// started.
		fixDirPath();

		try {
			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.getSettings().setAllowFileAccess(true);
			mWebView.getSettings().setBuiltInZoomControls(false);
			mWebView.getSettings().setSupportZoom(false);
			mWebView.getSettings().setUseWideViewPort(true);
			mWebView.getSettings().setLoadsImagesAutomatically(true);
			mWebView.getSettings().setDefaultTextEncodingName("utf-8");
			mWebView.getSettings().setAppCacheEnabled(true); // 启用HTML5缓存
			// Fresh loads bypass the cache until a back navigation switches the mode.
			mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			if (TextUtils.isEmpty(url)) {
				mWebView.loadUrl("https://www.shop.example:70/public/gyh/mall/index.xhtm?PARAMETERS={%22USER_ID%22:%22"
						+ spForAll.getString("ID", "")
						+ "%22,%22TOKEN%22:%22"
						+ spForAll.getString("TOKEN", "") + "%22}");
			} else {
				mWebView.loadUrl(url);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 去掉URL中的查询参数，避免令牌写入日志
	private static String withoutQuery(String pageUrl) {
		if (pageUrl == null) {
			return null;
		}
		int index = pageUrl.indexOf('?');
		return index < 0 ? pageUrl : pageUrl.substring(0, index);
	}

	@Override
	protected void onPause() {
		MobileAgent.onPause2("金币商城");
		super.onPause();
	}

	/**
	 * Cancelling the dialog by back key or an outside tap answers the pending chooser with null.
	 */
	private class ReOnCancelListener implements DialogInterface.OnCancelListener {
		@Override
		public void onCancel(DialogInterface dialog) {
			ResetOptions();
		}
	}

	// 普通回调参数
	private ValueCallback<Uri> mUploadMsg;

	private Intent mSourceIntent;

	// 图片选取类型
	private static final int REQUEST_CODE_PICK_IMAGE = 0;
	private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// A non-OK result leaves mUploadMsg pending; since status was set to 0 when the picker
		// started, the following onResume answers it with null.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case REQUEST_CODE_PICK_IMAGE:
		case REQUEST_CODE_IMAGE_CAPTURE:
			try{
				if (null == mUploadMsg) {
					return;
				}
				// Uses the launch intent saved in mSourceIntent together with the returned data to
				// find the image path.
				String sourcePath = ImageUtil.retrievePath(this, mSourceIntent, intent);
				if (!TextUtils.isEmpty(sourcePath) && new File(sourcePath).exists()) {
				Uri uri = Uri.fromFile(new File(sourcePath));
				if (null != uri) {
					// Setting status here matters because Android calls onActivityResult before
					// onResume, which would otherwise reset the callback.
					status = 1;
					mUploadMsg.onReceiveValue(uri);
					mUploadMsg = null;
				}
			} else {
				Log.w(TAG, "sourcePath empty or not exists.");
				}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}

	/**
	 * Each choice stores its intent in mSourceIntent so onActivityResult can resolve the file path
	 * later.
	 */
	public void showOptions() {
		final AlertDialog mAlertDialog = new AlertDialog.Builder(ShoppingAc.this).create();
		mAlertDialog.setOnCancelListener(new ReOnCancelListener());
		mAlertDialog.show();
		Window window = mAlertDialog.getWindow();
		mAlertDialog.getWindow().setGravity(Gravity.BOTTOM);
		mAlertDialog.getWindow().setContentView(R.layout.dl_photo);
		
		window.findViewById(R.id.tv_take).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mSourceIntent = ImageUtil.takeBigPicture();
						startActivityForResult(mSourceIntent,
								REQUEST_CODE_IMAGE_CAPTURE);
						status = 0;
						mAlertDialog.dismiss();

					}
				});
		window.findViewById(R.id.tv_choose).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mSourceIntent = ImageUtil.choosePicture();
						startActivityForResult(mSourceIntent,
								REQUEST_CODE_PICK_IMAGE);
						status = 0;
						mAlertDialog.dismiss();

					}
				});

		window.findViewById(R.id.tv_cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mAlertDialog.dismiss();
						ResetOptions();
					}
				});
	}

	/**
	 * Answering null tells the page that no file was chosen; clearing the field stops a second
	 * answer on the same callback.
	 */
	public void ResetOptions() {
		if (null != mUploadMsg) {
			mUploadMsg.onReceiveValue(null);
			mUploadMsg = null;
		}
	}

	private void fixDirPath() {
		String dirPath = ImageUtil.getDirPath();
		File fileDir = new File(dirPath);
		if (!fileDir.exists()) {
			fileDir.mkdirs();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key first walks web history, the same way the back button does.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (mWebView.canGoBack()) {
				mWebView.getSettings().setCacheMode(
						WebSettings.LOAD_CACHE_ELSE_NETWORK);
				mWebView.goBack();
				status = 0;
				return true;
			}
			// On the default screen, with no history left, the key is handled by tuichu and
			// consumed.
			if (TextUtils.isEmpty(url) && from == 0) {
				tuichu();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	};

	@Override
	public boolean deleteDatabase(String databaseName) {
		return super.deleteDatabase(databaseName);
	}

	@Override
	protected void onDestroy() {
		// Brings back the home bottom bar that page-finish may have hidden, then tears down the
		// WebView and drops the static reference.
		super.onDestroy();
		activity = null;
		if (HomeAc.instance != null) {
			HomeAc.instance.fl_bottom.setVisibility(View.VISIBLE);
		}

		if (mWebView != null) {
			mWebView.removeAllViews();
			mWebView.destroy();
			mWebView = null;
		}
	}

	@Override
	protected void onResume() {
		MobileAgent.onResume2(this, "金币商城");
		super.onResume();
		// Covers returning from a picker without a file, so the page's file input is not left
		// waiting.
		if (status != 1) {
			ResetOptions();
		}
	}

}
