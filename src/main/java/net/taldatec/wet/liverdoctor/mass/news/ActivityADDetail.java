/*
 * Shows one detail record fetched by id. The id arrives as an intent extra, one POST asks the
 * shared endpoint for the record, and the reply's HTML body, title and creation time are put on
 * screen. onCreate starts the request in initData, then binds the title bar and web view in
 * initView, and the success callback fills the views through initViewWhenDataReady.
 * mNetRequestCode holds the pending request's token from send until any callback runs, so
 * onDestroy cancels only a request still in flight. The share button takes its text, link and icon
 * from other intent extras, not from the fetched record.
 */
package net.taldatec.wet.liverdoctor.mass.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.ActivityNewsDetail032001;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.PullActivity;
import net.taldatec.wet.liverdoctor.bean.PlatformCaringDetailBean;
import net.taldatec.wet.liverdoctor.share.ShareUtil;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;

public class ActivityADDetail extends PullActivity implements View.OnClickListener{

    /**
     * Intent extra key under which the caller passes the record id; if the extra is missing,
     * mRecordId stays null and is copied into the request as is.
     */
    public static final String RECORD_ID = "record_id";
    private String mRecordId;
    private ActivityNewsDetail032001 mReqBean;
    /**
     * Token returned by httpPost; every callback sets it back to null, so it is non-null only
     * while a request is pending.
     */
    private String mNetRequestCode;
    private WebView mWebView;
    private PlatformCaringDetailBean mPlatformCaringDetailBean;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        // The request is started before initView looks up the views; initViewWhenDataReady depends
        // on mWebView having been found by the time a reply is delivered.
        initData();
        initView();
    }

    private void initData(){
        Intent intent = getIntent();
        if(intent!=null){
            mRecordId = intent.getStringExtra(RECORD_ID);
        }
        requestDetailInfo();
    }

    private void initView(){
        findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
        ((TextView)findViewById(R.id.titlelayout_title_tv)).setText("详情");
        TextView rightTextView = (TextView) findViewById(R.id.titlelayout_right_btn);
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText("分享");
        rightTextView.setOnClickListener(this);
        mWebView = (WebView) findViewById(R.id.notice_content_web);
    }

    private void requestDetailInfo() {
        mReqBean = new ActivityNewsDetail032001();
        // The operation code chooses what the shared endpoint returns; the news detail screen
        // sends the same code. Unlike that screen, no user id or type is sent.
        mReqBean.OPERATE_TYPE = "031001";
        mReqBean.ID = mRecordId;
        mNetRequestCode = AsynHttpRequest.httpPost(context, "http://www.newsserver.example:8080/ganbos2/bas/ganbos/front/getInfo",
                mReqBean,PlatformCaringDetailBean.class,
                new JsonHttpRepSuccessListener<PlatformCaringDetailBean>() {
                    @Override
                    public void onRequsetSuccess(PlatformCaringDetailBean obj,
                                                 String descript) {
                        setRefreshing(false);
                        mPlatformCaringDetailBean = obj;
                        initViewWhenDataReady();
                        mNetRequestCode = null;
                    }

                    @Override
                    public void onRequestFail(int status, String descript) {
                        // A positive status shows the server's own description; zero or a negative
                        // status falls back to a generic error string.
                        if (status > 0) {
                            Toast.makeText(context, descript,
                                    Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, R.string.global_http_rep_error3,
                                    Toast.LENGTH_LONG).show();
                        }
                        mNetRequestCode = null;
                    }
                }, new JsonHttpRepFailListener() {
                    // Runs on transport-level failures rather than on a parsed server reply; the
                    // same generic message is shown whatever the status code or body.
                    @Override
                    public void onError(boolean isNoNet, int httpStatusCode,
                                        byte[] rawData, Map<String, String> header) {
                        Toast.makeText(context, R.string.global_http_rep_error,
                                Toast.LENGTH_LONG).show();
                        mNetRequestCode = null;
                    }
                });
    }

    private void initViewWhenDataReady(){
        try{
            // With a null base URL, relative links in the content resolve against about:blank. If
            // loading throws, a toast is shown, but the title and time below are still filled.
            mWebView.loadDataWithBaseURL(null,mPlatformCaringDetailBean.CONTENT,"text/html","UTF-8",null);
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(context, R.string.global_http_rep_error3,
                    Toast.LENGTH_LONG).show();
        }
        ((TextView)findViewById(R.id.title_tv)).setText(mPlatformCaringDetailBean.TITLE);
        ((TextView)findViewById(R.id.time_tv)).setText(mPlatformCaringDetailBean.CREATETIME);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.titlelayout_left_btn:
                finish();
                break;
            case R.id.titlelayout_right_btn:
                // Extras are read on each tap; if content or shareUrl is missing, the
                // concatenation in onShare writes the word null in its place.
                final String content = getIntent().getStringExtra("content");
                final String shareUrl = getIntent().getStringExtra("shareUrl");
                final String iconUrl = getIntent().getStringExtra("iconUrl");
                ShareUtil.share(context, "肝友汇", content, shareUrl, iconUrl,
                        new ShareContentCustomizeCallback(){
                    @Override
                    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                        // 平台 id 为 1 时，分享文本为 "内容-链接"
                        if (platform.getId() == 1) {
                            paramsToShare.setText(content
                                    + "-" + shareUrl);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        if(mNetRequestCode!=null){
            AsynHttpRequest.killRequset(context, mNetRequestCode);
        }
        mNetRequestCode = null;
    }
}
