/*
 * Hosts a web page in an embedded browser view, loading the intent's "url" extra and showing a
 * progress indicator from page start to page finish. When the page asks for a file, the stored
 * upload callback is served by a bottom dialog that launches the camera or a picture chooser.
 * onActivityResult hands the chosen file back, while the status flag and onResume release the
 * callback with null if nothing arrived. The top-right icon opens a share panel whose success
 * callback reports the platform to the server through share(). Back navigation walks web history
 * before closing, and leaving from an address containing "gjyl" posts a usage event through
 * setTongji.
 */
package net.taldatec.wet.liverdoctor.activity.usercenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.caldenex.sdk.stats.MobileAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.TongjiBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.BaseNetReponseBean;
import net.taldatec.wet.liverdoctor.reqserver.Share140036;
import net.taldatec.wet.liverdoctor.util.ImageUtil;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

public class WebDetail2Ac extends BaseActivity {
    private static final int REQUEST_CODE_PICK_IMAGE = 0;
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;
    private static final String TAG = "CircleAc";
    /**
     * Set to 1 only right after a picture was passed to the page; each take, choose or back
     * navigation sets it to 0, and onResume releases any pending upload callback unless it is 1.
     */
    private int status = 0;
    private WebView mWebView;
    @Bind(R.id.img_right_share)
    ImageView imgRightShare;
    String url;
    /**
     * Kept so ImageUtil.retrievePath can resolve the picture's path from the launching intent when
     * the result returns.
     */
    private Intent mSourceIntent;
    /**
     * Pending file request from the page; it is answered once, with a file Uri or with null, and
     * then cleared.
     */
    private ValueCallback<Uri> mUploadMsg;
    /**
     * Platform code set by the share listener just before share() sends it as SOURCE.
     */
    private String share = "";
    /**
     * Sent as PTYPE; the value "L1" switches where share() takes the PID from.
     */
    private String type = "";
    Map<String ,String> map;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resize mode shrinks the layout when the keyboard opens, so focused inputs in the page
        // stay in view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.ac_web_details2);
        ButterKnife.bind(this);
        back();
        mWebView = (WebView) findViewById(R.id.web_view);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                super.openFileChooser(uploadMsg, acceptType, capture);
                // The callback is stored before the dialog opens; the dialog buttons, the activity
                // result or onResume decide what it finally receives.
                mUploadMsg = uploadMsg;
                showOptions();
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
            }


        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Pairs with showProgress in onPageStarted, so each page load is bracketed by the
                // indicator.
                dismissProgress();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showProgress();
            }
        });
        // Ensures the directory from ImageUtil.getDirPath exists before any picture can be taken.
        fixDirPath();
        try {
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setAllowFileAccess(true);
            mWebView.getSettings().setBuiltInZoomControls(false);//是否显示缩放按钮，默认false
            mWebView.getSettings().setSupportZoom(false);//设置是否支持缩放
            mWebView.getSettings().setDefaultTextEncodingName("utf-8");//设置编码格式
            mWebView.getSettings().setAppCacheEnabled(true);
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
            // Any exception from these settings or the load is only printed, leaving the activity
            // open with whatever was applied.
            mWebView.loadUrl(getIntent().getStringExtra("url"));
            url=getIntent().getStringExtra("url");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onPause() {

        MobileAgent.onPause2("线下活动详情");
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK sees every result first, so its own flows finish regardless of the picture
        // request codes checked below.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_PICK_IMAGE:
            case REQUEST_CODE_IMAGE_CAPTURE:
                // A cancelled pick returns without answering the callback and leaves status at 0,
                // so the onResume that follows releases it with null.
                if (Activity.RESULT_OK != resultCode)
                    return;
                try {
                    if (null == mUploadMsg)
                        return;

                    String sourcePath = ImageUtil.retrievePath(this, mSourceIntent, data);
                    // A missing path breaks out without setting status, so the same onResume
                    // release applies.
                    if (TextUtils.isEmpty(sourcePath) || !(new File(sourcePath).exists())) {
                        Log.w(TAG, "sourcePath empty or not exists.");
                        break;
                    }

                    Uri uri = Uri.fromFile(new File(sourcePath));
                    if (null != uri) {
                        // Status 1 keeps the following onResume from resetting; the callback is
                        // nulled right after delivery so it is answered only once.
                        status = 1;
                        mUploadMsg.onReceiveValue(uri);
                        mUploadMsg = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    /**
     * The custom layout is placed on the dialog window after show(), and the three buttons are
     * then looked up in that window.
     */
    public void showOptions() {

        final AlertDialog alertDialog = new AlertDialog.Builder(WebDetail2Ac.this).create();
        // Closing the dialog by back or outside touch counts as cancel and answers the upload with
        // null.
        alertDialog.setOnCancelListener(new ReOnCancelListener());

        alertDialog.show();
        Window window = alertDialog.getWindow();
        alertDialog.getWindow().setGravity(Gravity.BOTTOM);
        window.setContentView(R.layout.dl_photo);

        window.findViewById(R.id.tv_take).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Take and choose only launch the picker and reset status; the callback stays
                // pending until onActivityResult or onResume answers it.
                mSourceIntent = ImageUtil.takeBigPicture();
                startActivityForResult(mSourceIntent, REQUEST_CODE_IMAGE_CAPTURE);
                status = 0;
                alertDialog.dismiss();
            }
        });

        window.findViewById(R.id.tv_choose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSourceIntent = ImageUtil.choosePicture();
                startActivityForResult(mSourceIntent, REQUEST_CODE_PICK_IMAGE);
                status = 0;
                alertDialog.dismiss();
            }
        });
        // cancel button of the photo dialog
        window.findViewById(2131232195).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                ResetOptions();
            }
        });
    }


    /**
     * Answers a pending upload with null, telling the page no file was chosen; with nothing
     * pending it does nothing, so repeated calls are harmless.
     */
    public void ResetOptions() {
        if (null != mUploadMsg) {
            mUploadMsg.onReceiveValue(null);
            mUploadMsg = null;
        }
    }

    private void fixDirPath() {
        String path = ImageUtil.getDirPath();
        File file = new File(path);
        if (!file.exists())
            file.mkdirs();
    }

    private class ReOnCancelListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialog) {
            ResetOptions();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back steps through web history and falls through to the default closing
        // behaviour only when no history is left.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {    //表示按返回键 时的操作
            mWebView.goBack();   //后退
            status=0;
            return true;    //已处理
        }
        return super.onKeyDown(keyCode, event);
    }
    public void back() {
        ((ImageView) findViewById(R.id.iv_left)).setImageResource(R.drawable.btn_back_white);

        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same history rule as onKeyDown, but only this button posts the exit statistic; a
                // hardware back exit sends no event.
                if (mWebView.canGoBack()) {    //表示按返回键 时的操作
                    mWebView.goBack();   //后退
                    status=0;
                } else {
                    if (url.contains("gjyl")) {
                        setTongji("国际医疗.记录用户离开时间", "S_05_RT", "", "S_05_RT_Departure_Time");
                    }
                    finish();
                }
            }
        });

    }

    @Override
    public boolean deleteDatabase(String databaseName) {
        return super.deleteDatabase(databaseName);
    }

    @Override
    protected void onDestroy() {
        // The view is emptied and destroyed, then nulled so nothing later reaches a destroyed
        // instance.
        super.onDestroy();
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView .destroy();
            mWebView = null;
        }
    }

    @Override
    protected void onResume() {
        // Runs after onActivityResult when returning from the camera or chooser; any status other
        // than 1 means no picture was delivered, so a pending callback is released, while on first
        // start nothing is pending.
        MobileAgent.onResume2(this, "线下活动详情");

        super.onResume();
        if (status != 1) {
            ResetOptions();
        }
    }

    /**
     * 分享
     */
    void share() {
        // No report is sent when no user ID is stored.
        if(TextUtils.isEmpty(spForAll.getString("ID", ""))){
            return;
        }
        Share140036 request = new Share140036();
        request.OPERATE_TYPE = "140036";
        request.USERID = spForAll.getString("ID", "");
        request.TOKEN = spForAll.getString("TOKEN", "");
        // Type "L1" identifies the content by the intent's "id" extra; any other type uses the
        // page URL currently shown.
        if (type.equals("L1")){
            request.PTYPE = type;
            request.PID = getIntent().getStringExtra("id");
        }else {
            request.PTYPE = type;
            request.PID = mWebView.getUrl();
        }
        // The response and any failure are dropped by the empty listeners below.
        request.SOURCE = share;
        AsynHttpRequest.httpPost(false, this, "https://service.example/api/front/getInfo.htm", request, BaseNetReponseBean.class, new JsonHttpRepSuccessListener<BaseNetReponseBean>() {
            @Override
            public void onRequsetSuccess(BaseNetReponseBean result, String msg) {

            }

            @Override
            public void onRequestFail(int failType, String msg) {

            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean Faile, int tag, byte[] http_data, Map<String, String> headers) {

            }
        });
    }


    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
//          分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Maps the platform to a code, e.g. WeChat gives "1" and QQ gives "4"; a platform
            // outside these five leaves share unchanged.
            if (platform.WEIXIN == platform) {
                share = "1";
            }
            if (platform.WEIXIN_CIRCLE == platform) {
                share = "2";
            }
            if (platform.QQ == platform) {
                share = "4";
            }
            if (platform.QZONE == platform) {
                share = "5";
            }
            if (platform.SINA == platform) {
                share = "3";
            }
            // The report goes out with the code just set, before the success toast.
            share();
            ToastUtil.showShortToast(WebDetail2Ac.this, "分享成功");
        }


        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showShortToast(WebDetail2Ac.this, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showShortToast(WebDetail2Ac.this, "分享已取消");
        }
    };

    @OnClick(R.id.img_right_share)
    public void onViewClicked() {
        // The thumbnail is the app logo; the link is the page currently shown, not the intent URL,
        // so after navigating the shared link follows the page.
        UMImage image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.icon_logo));//分享图片 BitmapFactory.decodeResource本地资源
        UMWeb web = new UMWeb(mWebView.getUrl());
        web.setTitle("肝友汇");//标题
        web.setThumb(image);  //缩略图
        web.setDescription(mWebView.getTitle());//描述
        ShareAction action = new ShareAction(this);
        // Only these five platforms are offered, matching the codes handled in onResult.
        action.withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                .setCallback(umShareListener)
                .open();
    }


    /**
     * 访问后台-日活统计
     *
     */
    private void setTongji(String datanName, String typeName, String dataValue, String eventKey) {
        // Each call builds its own parameter map with operation type 40227 and the given event
        // fields; success and failure are ignored by the empty listeners.
        Map<String, String> map = new HashMap<>();
        map.put("OPERATE_TYPE", "40227");
        map.put("DATANAME", datanName);
        map.put("TYPENAME", typeName);
        map.put("DATAVALUE", dataValue);
        map.put("EVENTKEY", eventKey);
        AsynHttpRequest.httpPostGYH(false, this, map, TongjiBean.class, new JsonHttpRepSuccessListener<TongjiBean>() {
            @Override
            public void onRequsetSuccess(TongjiBean result, String msg) {

            }

            @Override
            public void onRequestFail(int failType, String msg) {

            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean Faile, int tag, byte[] http_data, Map<String, String> headers) {

            }
        });
}}
