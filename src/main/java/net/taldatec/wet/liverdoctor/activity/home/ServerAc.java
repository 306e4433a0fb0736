/*
 * Shows the service hub: a message bell and a set of entries, each of which opens another screen
 * when clicked. BaseActivity's onClick runs first for every click, then the switch below picks a
 * screen by view id. Some entries pass extras, and two also call setTongji with a fixed code. Back
 * presses are sent to tuichu instead of the default handling.
 */
package net.taldatec.wet.liverdoctor.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.archives.CaseLogAc;
import net.taldatec.wet.liverdoctor.activity.archives.RemindListAc;
import net.taldatec.wet.liverdoctor.activity.docmsg.PhoneDocAc;
import net.taldatec.wet.liverdoctor.activity.docmsg.PrivateDocAc;
import net.taldatec.wet.liverdoctor.activity.fatty.ZFGWebDetailAc;
import net.taldatec.wet.liverdoctor.activity.inquiry.ShoppingAc;
import net.taldatec.wet.liverdoctor.activity.service.FuwuAc;
import net.taldatec.wet.liverdoctor.activity.service.HealthyToolsAc;
import net.taldatec.wet.liverdoctor.common.Data;

/**
 * 服务管理
 */

public class ServerAc extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_server);
        initView();
    }

    void initView() {
        // Data.MsgNum is read only here, during onCreate, so the bell icon is not refreshed when
        // the user comes back to this screen.
        if (Data.MsgNum == 0) {
            ((ImageView) findViewById(R.id.iv_msg)).setImageResource(R.drawable.btn_bell);
        } else {
            ((ImageView) findViewById(R.id.iv_msg)).setImageResource(R.drawable.btn_bell_red);
        }
        findViewById(R.id.iv_msg).setOnClickListener(this);
        findViewById(R.id.tv_dangqianfuwu).setOnClickListener(this);
        findViewById(R.id.tv_xixunlishi).setOnClickListener(this);
        findViewById(R.id.tv_guanzhuyisheng).setOnClickListener(this);
        findViewById(R.id.ll_jiankanggongju).setOnClickListener(this);
        findViewById(R.id.ll_haiwaiyiliao).setOnClickListener(this);
        findViewById(R.id.ll_shangcheng).setOnClickListener(this);
        findViewById(R.id.ll_bingliguanli).setOnClickListener(this);
        findViewById(R.id.ll_tixingfuwu).setOnClickListener(this);
        findViewById(R.id.ll_suifangxinxi).setOnClickListener(this);
        findViewById(R.id.ll_dianhuayisheng).setOnClickListener(this);
        findViewById(R.id.ll_sirenyisheng).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_msg:
                startActivity(new Intent(this, MsgCenterAc.class));
                break;
            case R.id.tv_dangqianfuwu:
                // The three text entries all open FuwuAc and differ only in the "from" extra: 0, 1
                // or 2.
                startActivity(new Intent(this, FuwuAc.class).putExtra("from", 0));
                break;
            case R.id.tv_xixunlishi:
                startActivity(new Intent(this, FuwuAc.class).putExtra("from", 1));
                break;
            case R.id.tv_guanzhuyisheng:
                startActivity(new Intent(this, FuwuAc.class).putExtra("from", 2));
                break;
            case R.id.ll_jiankanggongju:
                startActivity(new Intent(this, HealthyToolsAc.class));
                break;
            case R.id.ll_haiwaiyiliao:
                // The web detail screen receives the same address for "url" and "share", with an
                // empty "id".
                startActivity(new Intent(this, ZFGWebDetailAc.class).putExtra("url", "http://wx.example/zhuanti/hwyl/h5/index.html").putExtra("share", "http://wx.example/zhuanti/hwyl/h5/index.html").putExtra("id", ""));
                break;
            case R.id.ll_shangcheng:
                startActivity(new Intent(this, ShoppingAc.class).putExtra("url", ""));
                // setTongji is called after the screen starts, with an empty first argument and
                // this entry's fixed code.
                setTongji("", "20030");
                break;
            case R.id.ll_bingliguanli:
                startActivity(new Intent(this, CaseLogAc.class));
                setTongji("", "20029");
                break;
            case R.id.ll_tixingfuwu:
                startActivity(new Intent(this, RemindListAc.class));
                break;
            case R.id.ll_dianhuayisheng:
                startActivity(new Intent(this, PhoneDocAc.class));
                break;
            case R.id.ll_sirenyisheng:
                startActivity(new Intent(this, PrivateDocAc.class));
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN of the back key is caught here. Returning true skips super, so the
        // activity does not finish by default; every other key goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            tuichu();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
