/*
 * Shows one record's detail page, either as plain HTML content or as an embedded video page.
 * onCreate reads the record id and display type from the launching intent, then posts an
 * operate-type 031001 request. The success callback stores the NewsDetailBean and fills the
 * WebView, title and time. mNetRequestCode holds the pending request handle; every callback clears
 * it, and onDestroy cancels the request if it is still set. initViewWhenDataReady uses mWebView,
 * which initView assigns, so the response must be handled after onCreate has finished.
 */
package net.taldatec.wet.liverdoctor.mass.healthytools;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.webkit.WebChromeClient;
import android.webkit.WebChromeClient.CustomViewCallback;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.ActivityCaringDetail031001;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.PullActivity;
import net.taldatec.wet.liverdoctor.bean.NewsDetailBean;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;

public class ActivityVideo extends PullActivity implements
		OnClickListener {

	/**
	 * Intent extra keys: RECORD_ID names the record to fetch, and TYPE selects TYPE_NORMAL or
	 * TYPE_VIDEO.
	 */
	public static final String RECORD_ID = "record_id";
	public static final String TYPE = "type";
	public static final int TYPE_NORMAL = 0;
	public static final int TYPE_VIDEO = 1;

	private WebView mWebView;
	private String mRecordId;
	private int mType = TYPE_NORMAL;
	private ActivityCaringDetail031001 mReqBean;
	/**
	 * Handle returned by AsynHttpRequest.httpPost; it stays non-null only until one of the
	 * callbacks runs.
	 */
	private String mNetRequestCode;
	private NewsDetailBean mNewsDetailBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detail);
		initData();
		initView();
	}

	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			mRecordId = intent.getStringExtra(RECORD_ID);
			// A missing TYPE extra falls back to TYPE_NORMAL, so the plain CONTENT field is shown.
			mType = intent.getIntExtra(TYPE, TYPE_NORMAL);
		}
		requestDetailInfo();
	}

	private void initView() {
		findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
		((TextView) findViewById(R.id.titlelayout_title_tv)).setText("详情");
		mWebView = (WebView) findViewById(R.id.notice_content_web);
	}

	/**
	 * 功能描述：请求网络获取详情信息
	 */
	private void requestDetailInfo() {
		mReqBean = new ActivityCaringDetail031001();
		mReqBean.OPERATE_TYPE = "031001";
		mReqBean.ID = mRecordId;
		// Video records send CARE_TYPE "1"; normal records send null for that field.
		if (mType == TYPE_VIDEO) {
			mReqBean.CARE_TYPE = "1";
		} else {
			mReqBean.CARE_TYPE = null;
		}
		mNetRequestCode = AsynHttpRequest.httpPost(context, "https://www.healthapp.example:8080/ganbos2/bas/ganbos/front/getInfo", mReqBean, NewsDetailBean.class, new JsonHttpRepSuccessListener<NewsDetailBean>() {

			@Override
			public void onRequsetSuccess(NewsDetailBean obj, String descript) {
				// Stops the pull-to-refresh indicator managed by the PullActivity base.
				setRefreshing(false);
				mNewsDetailBean = obj;
				initViewWhenDataReady();
				mNetRequestCode = null;
			}

			@Override
			public void onRequestFail(int status, String descript) {
				// A positive status shows the server's own description; zero or negative falls
				// back to a generic error string.
				if (status > 0) {
					Toast.makeText(context, descript, Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(context, R.string.global_http_rep_error3, Toast.LENGTH_LONG).show();
				}
				mNetRequestCode = null;
			}
		}, new JsonHttpRepFailListener() {
			@Override
			public void onError(boolean isSourceNetError, int httpStatus, byte[] errorResponse, Map<String, String> responseHeaders) {
				// Reached on transport-level failures, as opposed to a server reply that reports
				// failure.
				Toast.makeText(context, R.string.global_http_rep_error, Toast.LENGTH_LONG).show();
				mNetRequestCode = null;
			}
		});
	}

	private void initViewWhenDataReady() {
		try {
			// The video page needs JavaScript, DOM storage and plugins for its player; local file
			// access stays off.
			if (mType == TYPE_VIDEO) {
				mWebView.getSettings().setDomStorageEnabled(true);
				mWebView.getSettings().setJavaScriptEnabled(true);
				WebSettings webSetting = mWebView.getSettings();
				webSetting.setPluginState(PluginState.ON);
				webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
				webSetting.setGeolocationEnabled(true);
				mWebView.getSettings().setUseWideViewPort(true);// 设定支持viewport
				mWebView.getSettings().setSupportZoom(true);
				mWebView.getSettings().setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);// 缩放屏幕
				mWebView.getSettings().setAllowFileAccess(false);
				mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
				mWebView.getSettings().setLoadWithOverviewMode(true);
				mWebView.getSettings().setUseWideViewPort( true );
				mWebView.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						view.loadUrl(url);
						return true;
					}
				});
				mWebView.setWebChromeClient(new WebChromeClient() {
					@Override
					public void onShowCustomView(View view, CustomViewCallback callback) {
						dialog = new Dialog(ActivityVideo.this);
						dialog.setContentView(view);
						LayoutParams params = dialog.getWindow().getAttributes();
						params.width = LayoutParams.FILL_PARENT;
						params.height = LayoutParams.FILL_PARENT;
						dialog.show();
					}

					@Override
					public void onHideCustomView() {
						if (dialog != null) {
							dialog.hide();
						}
						super.onHideCustomView();
					}
				});
				// ANDROID_PATH is loaded as HTML markup with no base URL, so the page has no
				// origin of its own.
				mWebView.loadDataWithBaseURL(null, mNewsDetailBean.ANDROID_PATH, "text/html", "UTF-8", null);
			} else {
				mWebView.loadDataWithBaseURL(null, mNewsDetailBean.CONTENT, "text/html", "UTF-8", null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, R.string.global_http_rep_error3, Toast.LENGTH_LONG).show();
		}
		((TextView) findViewById(R.id.title_tv)).setText(mNewsDetailBean.TITLE);
		((TextView) findViewById(R.id.time_tv)).setText(mNewsDetailBean.CREATETIME);
	}

	private Dialog dialog;
	private View myView = null;
	private CustomViewCallback myCallback = null;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left_btn:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// WebView.onPause and onResume exist from API level 11 on, hence the version check.
		if (Build.VERSION.SDK_INT >= 11) {
		    if (mWebView != null) {
		        mWebView.onPause();
		    }
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		if (Build.VERSION.SDK_INT >= 11) {
		    if (mWebView != null) {
		        mWebView.onResume();
		    }
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels a request that is still in flight; the handle is non-null only before any
		// callback has run.
		if (mNetRequestCode != null) {
			AsynHttpRequest.killRequset(context, mNetRequestCode);
		}
		mNetRequestCode = null;
		// Stops loading and destroys the WebView, then clears the field so later lifecycle calls
		// skip it.
		if (mWebView != null) {
			mWebView.stopLoading();
			mWebView.destroy();
			mWebView = null;
		}
	}
	/**
	 * Every configuration change requests portrait orientation again, which keeps this screen from
	 * rotating to landscape.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	  //禁止横屏
	    super.onConfigurationChanged(newConfig);
	    // 设置竖屏显示
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
}
