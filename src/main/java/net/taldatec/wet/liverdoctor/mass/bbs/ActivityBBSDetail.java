/*
 * Shows one forum post in a WebView, loading the HTML URL passed in the launching Intent, and lets
 * the user share it. onCreate registers the WebView as the pull-to-refresh target, reads the
 * Intent extras in initData, then calls initView; that order matters because initView ends by
 * loading mUrl. A pull reloads the page, and the page-finished callback clears the refresh
 * indicator. Sharing goes through ShareUtil, and on completion the screen posts operation 111025
 * with the post ID to the server and ignores the reply.
 */
package net.taldatec.wet.liverdoctor.mass.bbs;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import java.util.HashMap;
import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.ActivityBBSDetail111025;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.PullActivity;
import net.taldatec.wet.liverdoctor.bean.BBSListBean;
import net.taldatec.wet.liverdoctor.share.ShareResultCallback;
import net.taldatec.wet.liverdoctor.share.ShareUtil;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;

public class ActivityBBSDetail extends PullActivity implements	View.OnClickListener{
	/**
	 * Intent extra keys; ActivityBBSMain fills all five of them when it opens a post.
	 */
	public static final String POST_ID = "post_id";
	public static final String TITLE = "title";
	public static final String SHARE_URL = "share_url";
	public static final String SHARE_PICURL = "share_picurl";
	public static final String HTML_URL = "html_url";

	private WebView mWebView;
	private String mUrl;
	private String mPostId;
	private String mTitle;
	private String mShare_url; 
	private String mShare_picurl;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bbs_detail);
		setRefreshView(R.id.webview);
		initData();
		initView();
	}

	private void initData() {
		// With no Intent only mUrl gets a value, and the post ID, title and share fields stay
		// null.
		if (getIntent() != null) {
			mUrl = getIntent().getStringExtra(HTML_URL);
			mPostId = getIntent().getStringExtra(POST_ID);
			mTitle = getIntent().getStringExtra(TITLE);
			mShare_url = getIntent().getStringExtra(SHARE_URL);
			mShare_picurl = getIntent().getStringExtra(SHARE_PICURL);
		} else {
			mUrl = "";
		}
	}

	private void initView() {
		mWebView = (WebView) findViewById(R.id.webview);
		// This client is replaced further down before anything loads, because loadUrl runs only
		// after the second setWebViewClient call.
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				setRefreshing(false);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
		});
		((TextView) findViewById(R.id.titlelayout_title_tv)).setText("帖子详情");
		((ImageButton) findViewById(R.id.titlelayout_right_btn))
				.setImageResource(R.drawable.share_icon);
		findViewById(R.id.titlelayout_right_btn).setVisibility(View.VISIBLE);
		findViewById(R.id.titlelayout_right_btn).setOnClickListener(this);
		findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);

		// JavaScript and DOM storage are switched on for the post page, file access is off, and
		// LOAD_NO_CACHE makes every load and reload go to the network.
		WebSettings centerSetting = mWebView.getSettings();
		centerSetting.setSavePassword(false);
		centerSetting.setJavaScriptEnabled(true);
		centerSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		centerSetting.setDomStorageEnabled(true);
		centerSetting.setPluginState(WebSettings.PluginState.ON);
		centerSetting.setJavaScriptCanOpenWindowsAutomatically(true);
		centerSetting.setGeolocationEnabled(true);
		centerSetting.setUseWideViewPort(true);
		centerSetting.setSupportZoom(true);// 支持缩放
		centerSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 支持内容重新布局
		centerSetting.setAllowFileAccess(false);
		centerSetting.setAllowFileAccessFromFileURLs(false);
		centerSetting.setAllowUniversalAccessFromFileURLs(false);
		centerSetting.setDefaultTextEncodingName("UTF-8");
		centerSetting.setLoadWithOverviewMode(true);
		// Setting a second client drops the first, so this one also ends pull-to-refresh when a
		// page finishes.
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				setRefreshing(false);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true keeps every link navigation inside this
				// WebView instead of handing it to another app.
				view.loadUrl(url);
				return true;
			}
		});

		mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		mWebView.setBackgroundColor(Color.TRANSPARENT);

		mWebView.loadUrl(mUrl);
	}

	@Override
	protected void onRefresh() {
		// The page-finished callback in the WebViewClient ends the pull indicator once the reload
		// completes.
		mWebView.reload();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left_btn:
			finish();
			break;
		case R.id.titlelayout_right_btn:
			share();
			break;

		default:
			break;
		}
	}
	
	/**
	 * 分享
	 */
	private void share(){
		// The title is passed as both share title and text. The customize callback only changes
		// the text for platform 1: for example, title "A" and url "u" become "A-u".
		ShareUtil.share(context, mTitle, mTitle, mShare_url, mShare_picurl, new ShareContentCustomizeCallback() {
			@Override
			public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
				// 平台编号为1时，分享文字后附加链接
				if (platform.getId() == 1) {
					paramsToShare.setText(mTitle+"-"+mShare_url);
				}
			}
		}, new ShareResultCallback(context) {
			@Override
			public void onError(Platform plat, int action, Throwable t) {}
			@Override
			public void onComplete(Platform plat, int action,
					HashMap<String, Object> res) {
				// Makes sure the current thread has a Looper before the account removal and server
				// request below, in case this callback runs on a thread that lacks one.
				if (Looper.myLooper() == null) {  
			            Looper.prepare();  
			        }
				 // Clears the stored platform account after each successful share.
				 if (plat.isValid()) {
					 plat.removeAccount();
				 }
	            //发送分享成功的消息到服务器
				sendShareSuccess();
			}
			@Override
			public void onCancel(Platform plat, int action) {
			}
		});
	}
	
	
	/***
	 * 分享成功去调用接口
	 */
	private void sendShareSuccess() {

		// *组装对象*//*
		ActivityBBSDetail111025 mReqBean = new ActivityBBSDetail111025();
		// Operation code 111025 plus the post ID tells the server a share succeeded. All result
		// listeners are empty, so success and failure look the same to the user.
		mReqBean.OPERATE_TYPE = "111025";
		mReqBean.POST_ID = mPostId;

		// *提交服务器*//*
		AsynHttpRequest.httpPost(context, "http://api.example:8080/ganbos2/bas/ganbos/front/getInfo",
				mReqBean, BBSListBean.class,
				new JsonHttpRepSuccessListener<BBSListBean>() {
					@Override
					public void onRequsetSuccess(BBSListBean obj, String descript) {
					}

					@Override
					public void onRequestFail(int status, String descript) {
					}
				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean isNoNet, int httpStatusCode,
							byte[] rawData, Map<String, String> httpHeaders) {
					}
				});

	}
}
