/*
 * Shows the user agreement. After setting the layout, the back handling and the title, initView
 * loads a fixed agreement page into the WebView of the layout. RegistAc and ModifyPhoneAc open
 * this screen from their agreement links.
 */
package net.taldatec.wet.liverdoctor.activity.login;

import android.os.Bundle;
import android.webkit.WebView;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;

/**
 * 注册规则
 */
public class RuleAc extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_rule);
        backs();
        setTitle("用户协议");
        initView();

    }

    /**
     * 初始化布局
     */
    void initView() {
        WebView view = (WebView) findViewById(R.id.wv_rule);
        view.loadUrl("http://www.app-host.example/protocol.html");
    }

}
