/*
 * Shows a web page in the WebView of the ac_rule layout, after calling backs() and setting the
 * title 我的装备. The page address ends in userid= plus the id stored in spForAll under "id" (an empty
 * string when none is stored), and it is passed through RequestQueueFactory.rewrite before
 * loading.
 */
package net.taldatec.wet.liverdoctor.activity.fatty;

import android.os.Bundle;
import android.webkit.WebView;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;

/**
 * 还没有绑定体脂秤的用户看到的体脂秤介绍页
 */
public class ChengWebAc extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_rule);
        backs();
        setTitle("我的装备");
        ((WebView) findViewById(R.id.wv_rule)).loadUrl(net.taldatec.wet.liverdoctor.net.RequestQueueFactory.rewrite("http://zfg.liverapp.example/gyh_h5/zfg/cheng/index.htm?userid=" + spForAll.getString("id", "")));
    }
}
