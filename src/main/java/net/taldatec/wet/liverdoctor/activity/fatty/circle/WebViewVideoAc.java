/*
 * Plays a video from chat by loading the "url" extra in a WebView with JavaScript on, and destroys
 * the WebView when the screen closes.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.circle;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;

/**
 * 播放聊天中的视频：在 WebView 中打开 extra url
 */
public class WebViewVideoAc extends BaseActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_web_video);
        backs();
        setTitle("视频");
        webView = (WebView) findViewById(R.id.wv_video);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links and redirects load inside this WebView and do not open
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy so its resources are released while the
        // activity is still being torn down.
        webView.destroy();
        super.onDestroy();
    }
}
