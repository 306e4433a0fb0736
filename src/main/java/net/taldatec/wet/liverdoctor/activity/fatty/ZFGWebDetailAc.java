/*
 * Shows a web page under the title 详情: the "url" extra from the launching intent goes through
 * RequestQueueFactory.rewrite and is loaded with JavaScript enabled.
 */
package net.taldatec.wet.liverdoctor.activity.fatty;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.net.RequestQueueFactory;

/**
 * 脂肪肝 网页详情（饮食方案、知识、专题），地址由 url 传入
 */
public class ZFGWebDetailAc extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_zfg_web_detail);
        backs();
        setTitle("详情");
        WebView webView = (WebView) findViewById(R.id.wv_web);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(RequestQueueFactory.rewrite(getIntent().getStringExtra("url")));
    }
}
