/*
 * Opens a full-screen WebView titled by the "title" extra and loads the "url" extra after passing
 * it through RequestQueueFactory.rewrite.
 */
package net.taldatec.wet.liverdoctor.activity.plan;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.net.RequestQueueFactory;

/**
 * 方案网页（我的方案、报告、档案详情），标题与地址由 title、url 传入
 */
public class WebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        backs();
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = (WebView) findViewById(R.id.wv_web);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient installed, links the page follows load inside this WebView
        // rather than being handed to an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(RequestQueueFactory.rewrite(getIntent().getStringExtra("url")));
    }
}
