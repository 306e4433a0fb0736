/*
 * Shows a web page whose title and address come from the "title" and "url" extras; the page loads
 * as soon as the screen is created.
 */
package net.taldatec.wet.liverdoctor.activity.login;

import android.os.Bundle;
import android.webkit.WebView;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;

/**
 * 网页（欢迎页打开的软件许可协议），标题与地址由 title、url 传入
 */
public class WebAc extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_rule);
        backs();
        setTitle(getIntent().getStringExtra("title"));
        ((WebView) findViewById(R.id.wv_rule)).loadUrl(getIntent().getStringExtra("url"));
    }
}
