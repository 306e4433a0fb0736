/*
 * Hosts a web page, loaded from the intent's "url" extra, in an in-app browser and adds native
 * features around it: back navigation through page history, a share button, photo upload for page
 * file inputs, and payment. The WebViewClient intercepts links. One containing "gopay" opens a
 * payment choice dialog, parses the link's query into the shared map and calls pay. pay requests
 * an order from the server, runs the payment SDK on a worker thread and posts the result to
 * mHandler on the UI thread. A page's file request waits in mUploadMsg until onActivityResult, a
 * cancel or onResume answers it, with status marking whether a picture was already delivered.
 */
package net.taldatec.wet.liverdoctor.activity.usercenter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.Toast;

import cn.elbedor.zzkit.ZZUtil;

import com.alipay.sdk.app.PayTask;
import com.tencent.smtt.sdk.WebChromeClient;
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
import net.taldatec.wet.liverdoctor.activity.fatty.bean.OrderBean;
import net.taldatec.wet.liverdoctor.activity.fatty.recipe.RecipeDetailAc;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Pay20037;
import net.taldatec.wet.liverdoctor.activity.usercenter.order.OrderDetailAc;
import net.taldatec.wet.liverdoctor.dialog.PayDialog;
import net.taldatec.wet.liverdoctor.dialog.Register2Dialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.BaseNetReponseBean;
import net.taldatec.wet.liverdoctor.reqserver.Share140036;
import net.taldatec.wet.liverdoctor.util.ImageUtil;
import net.taldatec.wet.liverdoctor.util.PayResult;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

public class WebDetailAc extends BaseActivity {

    private WebView mWebView;
    /**
     * The page's pending file-chooser callback; it is answered once with a file Uri or null and
     * then set to null, so no later path answers it again.
     */
    private ValueCallback<Uri> mUploadMsg;
    /**
     * The intent that started the camera or gallery, kept so ImageUtil.retrievePath can use it
     * together with the returned result intent to find the chosen file.
     */
    private Intent mSourceIntent;
    /**
     * Request codes passed to startActivityForResult and checked in onActivityResult to tell photo
     * results apart from other results, such as those of the share SDK.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 0;
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;
    private static final String TAG = "CircleAc";
    private ImageView iv_left2;
    /**
     * Read from the "close" extra; when true, the secondary left icon becomes a close button that
     * finishes the activity.
     */
    private boolean close;
    /**
     * Set to 1 once a photo Uri has been handed to the page, and to 0 when a picker is opened or
     * the page navigates back. Returning from the camera or gallery runs onActivityResult before
     * onResume, so a canceled pick leaves status at 0 and onResume then answers the page with
     * null.
     */
    private int status = 0;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resizes the window when the soft keyboard opens, so page inputs are not hidden behind
        // it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.ac_web_details);
        // back() looks up views, so it has to run after setContentView.
        back();
        // type is sent as PTYPE in the share report; without the extra it defaults to "URL", so
        // the report uses the current page URL as PID.
        if (getIntent().getStringExtra("type") != null){
            type = getIntent().getStringExtra("type");
        }
        else{
            type = "URL";
        }
        close = getIntent().getBooleanExtra("close", false);
        iv_left2 = (ImageView) findViewById(R.id.iv_left2);
        // Without the close flag the icon keeps its layout image and gets no listener here; its
        // visibility is still switched in onPageFinished.
        if (close) {
            ((ImageView) findViewById(R.id.iv_left2)).setImageResource(R.drawable.btn_web_close);
            ((ImageView) findViewById(R.id.iv_left2)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
        ivShare = (ImageView) findViewById(R.id.iv_right);
        ivShare.setImageResource(R.drawable.btn_share);
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares the page currently shown, read through getUrl at click time rather than
                // the URL the activity was opened with, with the app logo as thumbnail.
                UMImage localImage = new UMImage(WebDetailAc.this, BitmapFactory.decodeResource(getResources(), R.drawable.icon_logo));
                UMWeb web = new UMWeb(mWebView.getUrl());
                web.setTitle("肝友汇");//标题
                web.setThumb(localImage);  //缩略图
                web.setDescription("肝友汇健康知识");//描述
                new ShareAction(WebDetailAc.this).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
                                SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                        .setCallback(umShareListener)
                        .open();
            }
        });


        mWebView = (WebView) findViewById(R.id.web_view);
        // The WebView calls openFileChooser when a page file input is used; the callback is kept
        // and the photo options dialog is shown.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                super.openFileChooser(valueCallback, acceptType, capture);
                mUploadMsg = valueCallback;
                showOptions();
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, final String url) {
                // Returning true consumes the link, so the page never loads it; only the dialog's
                // choice decides what follows.
                if (url.indexOf("gopay") != -1) {//此处添加拦截需求
                    new PayDialog(WebDetailAc.this, new PayDialog.OnBackListener() {
                        @Override
                        public void back(int status) {
                            if (status == 1) {//支付宝支付
                                Log.e("url`````````", url);
                                // The query is split into the shared map, which pay and the
                                // success dialog later read. For example,
                                // "?out_trade_no=A1&subject=Book&orderid=7" gives
                                // {out_trade_no=A1, subject=Book, orderid=7}. A pair without "="
                                // maps to the empty string, a later duplicate key overwrites an
                                // earlier one, and values are stored without URL decoding.
                                map = new HashMap<String, String>();
                                String[] parts = url.split("\\?");
                                // A link with no query leaves the map empty and starts no payment.
                                if (parts.length < 2) {
                                    return;
                                }
                                String body = parts[1];

                                String[] param = body.split("&");
                                for (int i = 0; i < param.length; i++) {
                                    String[] p = param[i].split("=");
                                    map.put(p[0], p.length > 1 ? p[1] : "");
                                }
                                // paramValue reads by position, so these values come from the
                                // first and third query pairs, whatever their keys are.
                                code = paramValue(param, 0);
                                String sign = paramValue(param, 2);
                                // A missing key gives null for the order code or title passed to
                                // pay.
                                pay(map.get("out_trade_no"), map.get("subject"));
                            }
                        }
                    }).show();
                    return true;
                } else if (url.contains("goZfgIndex.xhtm")) {
                    finish();
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, url);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Hides the progress shown in onPageStarted and uses the page title as the screen
                // title. The secondary left icon is shown only while the WebView has history to go
                // back to.
                dismissProgress();
                setTitle(webView.getTitle());
                if (webView.canGoBack()) {
                    iv_left2.setVisibility(View.VISIBLE);
                } else {
                    iv_left2.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                showProgress();
            }
        });
        // Creates ImageUtil's image directory before any photo capture can be started from the
        // options dialog.
        fixDirPath();
        // All settings and the load share one try, so an exception from any setting skips loadUrl
        // and leaves the page blank.
        try {
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setAllowFileAccess(true);
            mWebView.getSettings().setBuiltInZoomControls(false);
            mWebView.getSettings().setSupportZoom(false);
            mWebView.getSettings().setDefaultTextEncodingName("utf-8");
            mWebView.getSettings().setAppCacheEnabled(true);
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            ZZUtil.log("当前下载页的url" + getIntent().getStringExtra("url"));
            mWebView.loadUrl(getIntent().getStringExtra("url"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPause() {
        // Reports leaving this screen to the stats agent, under the same label that onResume uses.
        MobileAgent.onPause2("线下活动详情");
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The share SDK receives every result before the RESULT_OK filter below, so share results
        // are not dropped by it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
        // A canceled pick returns here without answering mUploadMsg; the following onResume
        // answers it with null because status is still 0.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == REQUEST_CODE_PICK_IMAGE
                || requestCode == REQUEST_CODE_IMAGE_CAPTURE) {
            try {
                if (mUploadMsg == null)
                    return;

                // ImageUtil resolves the file path from the capture intent kept in mSourceIntent
                // or from the gallery's result intent.
                String sourcePath = ImageUtil.retrievePath(this,
                        mSourceIntent, intent);

                if (!TextUtils.isEmpty(sourcePath) && new File(sourcePath).exists()) {
                    Uri uri = Uri.fromFile(new File(sourcePath));
                    if (uri != null) {
                        // Marks the upload as delivered, then hands the page the file Uri once and
                        // drops the callback.
                        status = 1;
                        mUploadMsg.onReceiveValue(uri);
                        mUploadMsg = null;
                    }
                } else {
                    // The callback stays pending here, and the following onResume answers it with
                    // null because status is still 0.
                    Log.w(TAG, "sourcePath empty or not exists.");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a dialog anchored to the bottom of the screen with take, choose and cancel options;
     * its layout is set on the dialog's window after show(), replacing the default AlertDialog
     * content.
     */
    public void showOptions() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        // Dismissing with back or an outside touch answers the page with null through
        // ResetOptions, just as the cancel button does.
        alertDialog.setOnCancelListener(new ReOnCancelListener());
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setContentView(R.layout.dl_photo);
        window.findViewById(R.id.tv_take).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSourceIntent = ImageUtil.takeBigPicture();
                startActivityForResult(mSourceIntent, REQUEST_CODE_IMAGE_CAPTURE);
                // status 0 lets onResume answer null if the camera returns without a usable photo.
                status = 0;
                alertDialog.dismiss();
            }
        });
        window.findViewById(R.id.tv_choose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSourceIntent = ImageUtil.choosePicture();
                startActivityForResult(mSourceIntent, REQUEST_CODE_PICK_IMAGE);
                status = 0;
                alertDialog.dismiss();
            }
        });

        window.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                ResetOptions();
            }
        });
    }

    /**
     * Answers a pending file request with null and clears it; with none pending it does nothing,
     * so repeated calls have no further effect.
     */
    public void ResetOptions() {
        if (mUploadMsg != null) {
            mUploadMsg.onReceiveValue(null);
            mUploadMsg = null;
        }
    }

    private void fixDirPath() {
        String path = ImageUtil.getDirPath();
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    private class ReOnCancelListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialogInterface) {
            ResetOptions();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through page history first and only leaves the screen when there is no
        // history left.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack(); // goBack()表示返回WebView的上一页面

            // Resets the upload state so the next onResume releases any chooser left pending.
            status = 0;
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Gives the main left icon the back image; a tap goes back one page when possible and
     * otherwise finishes.
     */
    public void back() {
        ((ImageView) findViewById(R.id.iv_left)).setImageResource(R.drawable.btn_black_back);
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack(); // goBack()表示返回WebView的上一页面
                    status = 0;
                } else
                    finish();
            }
        });
    }

    @Override
    public boolean deleteDatabase(String name) {
        return super.deleteDatabase(name);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed and the field set to null, so later code in this class sees
        // null instead of a destroyed view.
        super.onDestroy();
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }


    @Override
    protected void onResume() {
        MobileAgent.onResume2(this, "线下活动详情");
        super.onResume();
        // A file request still pending when the screen returns, with no photo delivered, gets null
        // so the page's chooser is released.
        if (status != 1) {
            ResetOptions();
        }
    }

    private ImageView ivShare;
    private String share = "";
    private String type = "";

    /**
     * share
     */
    private UMShareListener umShareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ///"1"为微信好友；"2"为朋友圈，"3"为新浪，"4"为QQ好友，"5"为QQ空间。
            if (SHARE_MEDIA.WEIXIN.equals(share_media)) {
                share = "1";
            }
            if (SHARE_MEDIA.WEIXIN_CIRCLE.equals(share_media)) {
                share = "2";
            }
            if (SHARE_MEDIA.QQ.equals(share_media)) {
                share = "4";
            }
            if (SHARE_MEDIA.QZONE.equals(share_media)) {
                share = "5";
            }
            if (SHARE_MEDIA.SINA.equals(share_media)) {
                share = "3";
            }
            // The share is reported after the platform code is set; a platform outside the five
            // leaves share at its previous value, which starts out empty.
            share();
            ToastUtil.showShortToast(WebDetailAc.this, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtil.showShortToast(WebDetailAc.this, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtil.showShortToast(WebDetailAc.this, "分享已取消");
        }
    };

    void share() {
        // Only a logged-in user, found by the stored "ID", is reported; the response and any error
        // are ignored.
        if (TextUtils.isEmpty(spForAll.getString("ID", ""))) {
            return;
        }
        Share140036 req1 = new Share140036();
        req1.OPERATE_TYPE = "140036";
        req1.USERID = spForAll.getString("ID", "");
        req1.TOKEN = spForAll.getString("TOKEN", "");
        // For type "L1" the shared item is identified by the intent's "id" extra, otherwise by the
        // current page URL.
        if (type.equals("L1")) {
            req1.PTYPE = type;
            req1.PID = getIntent().getStringExtra("id");
        } else {
            req1.PTYPE = type;
            req1.PID = mWebView.getUrl();
        }
        req1.SOURCE = share;
        AsynHttpRequest.httpPost(false, this, "https://www.app.example/gyh/bas/front/getInfo.htm", req1, BaseNetReponseBean.class, new JsonHttpRepSuccessListener<BaseNetReponseBean>() {
            @Override
            public void onRequsetSuccess(BaseNetReponseBean obj, String message) {
            }

            @Override
            public void onRequestFail(int statusCode, String message) {
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isLogicalError, int headCode, byte[] errorResponse, Map<String, String> error) {
            }
        });
    }

    Map<String, String> map;

    /**
     * Returns the value of the i-th key=value pair, or an empty string when the index is past the
     * end or the pair has no "="; for {"a=1","b"}, index 0 gives "1" and indexes 1 and 5 give "".
     * A value containing "=" is cut at that sign.
     */
    private static String paramValue(String[] param, int i) {
        if (i >= param.length) {
            return "";
        }
        String[] p = param[i].split("=");
        return p.length > 1 ? p[1] : "";
    }

    /**
     * Created on the main thread, so it handles messages on the main looper, and the payment
     * result posted from the worker thread can show toasts and dialogs.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // PayResult parses the SDK's result string; only the status decides the branch
                    // below.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(WebDetailAc.this, "支付成功", Toast.LENGTH_SHORT).show();
                        new Register2Dialog(WebDetailAc.this, new Register2Dialog.OnBackListener() {
                            @Override
                            public void back() {
                                // Opens order details using "orderid" from the gopay link, then
                                // closes this screen and the open RecipeDetailAc, if there is one.
                                startActivity(new Intent(WebDetailAc.this, OrderDetailAc.class).putExtra("id", map.get("orderid")));
                                finish();
                                if (RecipeDetailAc.ac != null) {
                                    RecipeDetailAc.ac.finish();
                                }

                            }
                        }).show();


                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(WebDetailAc.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 支付失败
                            Toast.makeText(WebDetailAc.this, "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
            }
        }

    };
    String code = "";

    /**
     * 支付宝支付
     */
    void pay(String orderid, String title) {
        // Builds request 20037 from the stored "id" and "token" plus the order code and title from
        // the link; getSign is called only after every other field is set, since it receives the
        // finished request.
        Pay20037 req1 = new Pay20037();
        req1.OPERATE_TYPE = "20037";
        req1.UID = spForAll.getString("id", "");
        req1.TOKEN = spForAll.getString("token", "");
        req1.ORDERCODE = orderid;
        req1.TYPE = "1";
        req1.TITLE = title;
        req1.REMARK = "";
        req1.SIGN = getSign(req1);
        AsynHttpRequest.httpPostZFG(true, this, req1, OrderBean.class, new JsonHttpRepSuccessListener<OrderBean>() {
            @Override
            public void onRequsetSuccess(final OrderBean orderBean, String message) {
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        // PayTask.pay blocks until the payment UI finishes, which is why it runs
                        // on a new thread and passes its result to mHandler with what set to 1.
                        PayTask alipay = new PayTask(WebDetailAc.this);
                        String result = alipay.pay(orderBean.alipay, true);
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };
                new Thread(payRunnable).start();
            }

            @Override
            public void onRequestFail(int statusCode, String message) {
                // A server-side failure shows its message; transport errors go to the empty
                // listener below and show nothing.
                ToastUtil.showShortToast(WebDetailAc.this, message);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isLogicalError, int headCode, byte[] errorResponse, Map<String, String> error) {
            }
        });
    }


}
