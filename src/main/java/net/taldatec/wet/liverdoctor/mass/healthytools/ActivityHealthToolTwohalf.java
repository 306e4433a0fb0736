/*
 * Shows a hepatitis B serology self-test page in a WebView and lets the user share it. initView
 * sets up the title bar, where the left button closes the screen and the right button shares. It
 * also enables JavaScript with caching off and loads the page held in url, and share reuses that
 * same address as the shared link.
 */
package net.taldatec.wet.liverdoctor.mass.healthytools;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.BaseActivity;
import net.taldatec.wet.liverdoctor.share.ShareUtil;

/**
 * 健康工具-乙肝两对半
 */
public class ActivityHealthToolTwohalf extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Used both to load the page and as the link in the share call, so changing it changes both.
	 */
	private final String url = "http://www.healthtools.example/webapp/jktools/yigantest/start.html";
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_health_tool_twohalf);
		initData();
		initView();
	}

	private void initData() {

	}

	private int mType = 1;

	private void initView() {
		mWebView = (WebView) findViewById(R.id.webview);
		((TextView) findViewById(R.id.titlelayout_title_tv)).setText("乙肝两对半自测");

		((ImageButton) findViewById(R.id.titlelayout_right_btn))
				.setImageResource(R.drawable.share_icon);
		findViewById(R.id.titlelayout_right_btn).setVisibility(View.VISIBLE);
		findViewById(R.id.titlelayout_right_btn).setOnClickListener(this);

		findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);

		WebSettings centerSetting = mWebView.getSettings();
		centerSetting.setSavePassword(false);
		// JavaScript is turned on for the page, and LOAD_NO_CACHE makes every load fetch from the
		// network instead of the WebView cache.
		centerSetting.setJavaScriptEnabled(true);
		centerSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);

		mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		mWebView.setBackgroundColor(Color.TRANSPARENT);
		mWebView.loadUrl(url);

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

	private void share() {
		// Passes title, description, page link and image link to ShareUtil. The callback replaces
		// the share text only for the platform whose id is 1, folding the title and the
		// description into one string with the description in parentheses.
		ShareUtil.share(context, "乙肝两对半自测-示例医疗机构",
				"乙肝两对半又称乙肝五项，是国内医院最常用的乙肝病毒 (HBV)感染检测血清标志物。其检查意义在于：检查是否感染乙肝及感染的具体情况，区分大三阳、小三阳。http://short.example/ygtest",
				url, "http://www.healthtools.example:8080/apk/ygtools/health_tool.png",
				new ShareContentCustomizeCallback() {

					@Override
					public void onShare(Platform platform,
							Platform.ShareParams paramsToShare) {
						if (platform.getId() == 1) {
							paramsToShare
									.setText("乙肝两对半自测-示例医疗机构(乙肝两对半又称乙肝五项，是国内医院最常用的乙肝病毒 (HBV)感染检测血清标志物。其检查意义在于：检查是否感染乙肝及感染的具体情况，区分大三阳、小三阳。http://short.example/ygtest)");
						}
					}
				});
	}
}
