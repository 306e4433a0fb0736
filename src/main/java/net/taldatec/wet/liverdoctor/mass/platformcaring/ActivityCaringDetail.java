/*
 * Shows the detail of one caring item. onCreate reads the record id and type from the launching
 * Intent, posts a detail request, and fills the title, time and a WebView when the NewsDetailBean
 * arrives. Normal items render the returned HTML CONTENT. Video items instead set up the WebView
 * for an embedded player and show its full-screen view in a Dialog. The pending request handle is
 * kept so onDestroy can cancel it, and the share button reads extras that the list adapter puts on
 * the Intent.
 */
package net.taldatec.wet.liverdoctor.mass.platformcaring;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.ActivityCaringDetail031001;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.PullActivity;
import net.taldatec.wet.liverdoctor.bean.NewsDetailBean;
import net.taldatec.wet.liverdoctor.share.ShareUtil;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;

/** 新闻/视频详情 */
public class ActivityCaringDetail extends PullActivity implements View.OnClickListener {
	/**
	 * Intent extra keys for the record id and the item type; AdapterPlatformCaring puts
	 * "record_id" but never "type", so items opened from that list always get TYPE_NORMAL.
	 */
	public static final String RECORD_ID = "record_id";
	public static final String TYPE = "type";
	public static final int TYPE_NORMAL = 0;
	public static final int TYPE_VIDEO = 1;
	/**
	 * Decides both the CARE_TYPE sent to the server and which branch of initViewWhenDataReady
	 * runs.
	 */
	private int mType = TYPE_NORMAL;
	private String mRecordId; // 记录ID

	private WebView mWebView;
	/**
	 * Handle returned by httpPost; it is non-null only while a request is pending, because every
	 * callback clears it, so onDestroy kills only unfinished requests.
	 */
	private String mNetRequestCode; // 网络请求代码
	private NewsDetailBean mNewsDetailBean; // 新闻详情
	private ActivityCaringDetail031001 mReqBean; // 请求实体类

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detail);
		// The request starts before initView has looked up mWebView, so initViewWhenDataReady
		// relies on the response callback arriving after initView has run.
		initData();
		initView();
	}

	/** 初始化数据 */
	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			mRecordId = intent.getStringExtra(RECORD_ID);
			// With no extra, mType falls back to TYPE_NORMAL; with no Intent at all, mRecordId
			// stays null and is still sent as ID.
			mType = intent.getIntExtra(TYPE, TYPE_NORMAL);
		}
		requestDetailInfo();
	}

	/** 初始化布局 */
	private void initView() {
		findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
		((TextView) findViewById(R.id.titlelayout_title_tv)).setText("详情");
		TextView rightTextView = (TextView) findViewById(R.id.titlelayout_right_btn);
		rightTextView.setVisibility(View.VISIBLE);
		rightTextView.setText("分享");
		rightTextView.setOnClickListener(this);

		mWebView = (WebView) findViewById(R.id.notice_content_web);
	}

	/** 请求新闻详情 */
	private void requestDetailInfo() {
		mReqBean = new ActivityCaringDetail031001();
		mReqBean.OPERATE_TYPE = "031001";
		mReqBean.ID = mRecordId;
		// Video items send CARE_TYPE "1"; normal items send null for that field.
		if (mType == TYPE_VIDEO) {
			mReqBean.CARE_TYPE = "1";
		} else {
			mReqBean.CARE_TYPE = null;
		}

		mNetRequestCode = AsynHttpRequest.httpPost(context,
				"http://www.server.example:8080/ganbos2/bas/ganbos/front/getInfo", mReqBean,
				NewsDetailBean.class, new JsonHttpRepSuccessListener<NewsDetailBean>() {
					@SuppressLint("SetJavaScriptEnabled")
					@Override
					public void onRequsetSuccess(NewsDetailBean obj, String descript) {
						// Clears the pull-to-refresh indicator before the views are filled.
						setRefreshing(false);
						mNewsDetailBean = obj;
						initViewWhenDataReady();

						mNetRequestCode = null;
					}

					@Override
					public void onRequestFail(int status, String descript) {
						// A positive status carries a server message in descript, which is shown
						// as is; otherwise a generic error string is shown instead.
						if (status > 0) {
							Toast.makeText(context, descript, Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(context, R.string.global_http_rep_error3, Toast.LENGTH_LONG).show();
						}
						mNetRequestCode = null;
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData,
							Map<String, String> httpHeaders) {
						// Transport-level failure; the raw data and headers are ignored and only a
						// generic message is shown.
						Toast.makeText(context, R.string.global_http_rep_error, Toast.LENGTH_LONG).show();
						mNetRequestCode = null;
					}
				});
	}

	private void initViewWhenDataReady() {
		// Only the WebView setup and loading are guarded; the title and time below are set even
		// when this block throws, and they read mNewsDetailBean directly.
		try {
			// 是视频类型
			if (mType == TYPE_VIDEO) {
				// Settings for the embedded player: DOM storage, JavaScript, plugins and wide
				// viewport.
				mWebView.getSettings().setDomStorageEnabled(true);
				mWebView.getSettings().setJavaScriptEnabled(true);
				mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
				mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
				mWebView.getSettings().setGeolocationEnabled(true);
				mWebView.getSettings().setUseWideViewPort(true);
				mWebView.getSettings().setSupportZoom(true);
				mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
				mWebView.getSettings().setAllowFileAccess(true);
				mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
				mWebView.getSettings().setLoadWithOverviewMode(true);
				mWebView.getSettings().setUseWideViewPort(true);
				// Returning true after loadUrl keeps every followed link inside this WebView
				// instead of handing it to another app.
				mWebView.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						view.loadUrl(url);
						return true;
					}

				});
				// Full-screen video arrives as a custom view, which is placed in a Dialog
				// stretched to MATCH_PARENT in both directions.
				mWebView.setWebChromeClient(new WebChromeClient() {
					@Override
					public void onShowCustomView(android.view.View view, CustomViewCallback callback) {
						// A new Dialog is created on every show, and the dialog field always
						// points to the latest one.
						dialog = new Dialog(ActivityCaringDetail.this);
						dialog.setContentView(view);
						dialog.getWindow().getAttributes().width = LayoutParams.MATCH_PARENT;
						dialog.getWindow().getAttributes().height = LayoutParams.MATCH_PARENT;
						dialog.show();
					}

					@Override
					public void onHideCustomView() {
						// The dialog is hidden rather than dismissed, and the null check covers a
						// hide without an earlier show.
						if (dialog != null) {
							dialog.hide();
						}
						super.onHideCustomView();
					}
				});
				// The video branch loads a fixed player address; from the response it only uses
				// TITLE and CREATETIME.
				mWebView.loadUrl("http://player.youku.com/embed/XNjk0NTQ1ODY0");
			} else {
				// 如果是普通新闻
				mWebView.loadDataWithBaseURL(null, mNewsDetailBean.CONTENT, "text/html", "UTF-8", null);
			}
		} catch (Exception e) {
			// Any failure during WebView setup is logged and reported with the same generic
			// message used for a failed request.
			e.printStackTrace();
			Toast.makeText(context, R.string.global_http_rep_error3, Toast.LENGTH_LONG).show();
		}

		((TextView) findViewById(R.id.title_tv)).setText(mNewsDetailBean.TITLE);
		((TextView) findViewById(R.id.time_tv)).setText(mNewsDetailBean.CREATETIME);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left_btn:
			finish();
			break;
		case R.id.titlelayout_right_btn:
			// These extras come from AdapterPlatformCaring: the item title, its share link and its
			// full picture address.
			final String content = getIntent().getStringExtra("content");
			final String shareUrl = getIntent().getStringExtra("shareUrl");
			final String iconUrl = getIntent().getStringExtra("iconUrl");
			ShareUtil.share(context, "肝友汇", content, shareUrl, iconUrl, new ShareContentCustomizeCallback() {
				@Override
				public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
					// For the platform whose id is 1, the text becomes content and link joined by
					// a dash, e.g. "A" and "u" give "A-u".
					if (platform.getId() == 1) {
						paramsToShare.setText(content + "-" + shareUrl);
					}
				}
			});

			break;
		}
	}

	/**
	 * Shared by onShowCustomView and onHideCustomView.
	 */
	private Dialog dialog;

	@Override
	protected void onPause() {
		super.onPause();
		// WebView.onPause and onResume exist from API 11 onward; the null check covers calls after
		// onDestroy has cleared mWebView.
		if (Build.VERSION.SDK_INT >= 11 && mWebView != null) {
			mWebView.onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (Build.VERSION.SDK_INT >= 11 && mWebView != null) {
			mWebView.onResume();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels a detail request that is still pending so its callbacks do not touch a destroyed
		// activity.
		if (mNetRequestCode != null) {
			AsynHttpRequest.killRequset(context, mNetRequestCode);
		}
		mNetRequestCode = null;
		// The WebView is stopped and destroyed, then cleared so the lifecycle guards skip it.
		if (mWebView != null) {
			mWebView.stopLoading();
			mWebView.destroy();
			mWebView = null;
		}
	}
}
