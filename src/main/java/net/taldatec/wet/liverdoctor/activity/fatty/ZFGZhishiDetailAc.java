/*
 * Shows an article in a WebView and lets the user save it as a favourite. onCreate reads the "id"
 * and "url" extras, loads the rewritten url and shows a 收藏 button in the title bar. Tapping the
 * button calls save, which posts operation 1097 with the stored id and toasts the outcome. The id
 * field is the only state the two methods share, and onCreate sets it before the button can be
 * tapped.
 */
package net.taldatec.wet.liverdoctor.activity.fatty;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Save1097;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.RequestQueueFactory;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

/**
 * 脂肪肝 知识详情（网页），可收藏；url、share、id 由列表传入
 */
public class ZFGZhishiDetailAc extends BaseActivity {
    /**
     * Item id taken from the intent in onCreate and sent as ID by save.
     */
    private String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_zfg_web_detail);
        backs();
        setTitle("知识详情");
        id = getIntent().getStringExtra("id");
        TextView tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setText("收藏");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        WebView webView = (WebView) findViewById(R.id.wv_web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(RequestQueueFactory.rewrite(getIntent().getStringExtra("url")));
    }

    void save() {
        Save1097 req = new Save1097();
        req.OPERATE_TYPE = "1097";
        // UID and TOKEN come from spForAll; a missing key gives an empty string, not null.
        req.UID = spForAll.getString("id", "");
        req.TOKEN = spForAll.getString("token", "");
        req.ID = id;
        // SIGN is filled last, so getSign sees the request with every other field already set.
        req.SIGN = getSign(req);
        // Same call shape as ListAd.post, with true in the showProgress position. A server-side
        // failure toasts the server message, and any transport error toasts a fixed no-network
        // text.
        AsynHttpRequest.httpPostZFG(true, this, req, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
            @Override
            public void onRequsetSuccess(BaseBean bean, String repCode) {
                ToastUtil.showShortToast(ZFGZhishiDetailAc.this, "收藏成功");
            }

            @Override
            public void onRequestFail(int errorCode, String errorMsg) {
                ToastUtil.showShortToast(ZFGZhishiDetailAc.this, errorMsg);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isDefinedError, int errorResCode, byte[] repMsg, Map<String, String> rspHeaders) {
                ToastUtil.showShortToast(ZFGZhishiDetailAc.this, "没有网络，操作失败");
            }
        });
    }
}
