/*
 * Shows the score-rules page in a WebView at a fixed address, with JavaScript on and zooming
 * turned off. Resume and pause report the page name to MobileAgent.
 */
package net.taldatec.wet.liverdoctor.activity.usercenter;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.caldenex.sdk.stats.MobileAgent;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;

/**
 * 积分细则
 */
public class ScoreRuleAc extends BaseActivity {

	private WebView webView ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_rule);
		initView();
	}

	@Override
	protected void onResume() {
		MobileAgent.onResume2(this,"积分规则") ;
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobileAgent.onPause2("积分规则") ;

		super.onPause();
	}

	void initView(){
		backs();
		setTitle("积分规则");
		webView=(WebView) findViewById(R.id.wv_rule);
		WebSettings ws = webView.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setBuiltInZoomControls(false);// 不显示缩放工具
		ws.setSupportZoom(false);//设置不可以支持缩放
		// Single-column layout fits the page content to the width of the view.
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.loadUrl("http://www.health-portal.example:70/public/care/appview.htm?ID=761&ISAPP=0");
	}
}
