/*
 * Shows a web page in a Tencent X5 WebView, with the URL taken from the launching Intent, and adds
 * native features around it. Links containing "gopay" open a pay dialog. Their query parameters
 * become an order that is posted to the server and then paid through the Alipay SDK on a worker
 * thread, and mHandler reports the result on the main thread. A page file-upload request is
 * answered with a camera or gallery pick, delivered back through mUploadMsg, with the status flag
 * deciding when a pending request is cancelled. When the share extra is set, a share button shares
 * the current page through Umeng, and each successful share is reported to the server.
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
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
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

public class WebDetailBlueAc extends BaseActivity {

    /**
     * Second title-bar button; its close-on-click listener is attached only when the "close" extra
     * is true, but its visibility follows WebView history after every page load.
     */
    private ImageView iv_left2;

    private Intent mSourceIntent;
    /**
     * Both request codes lead to the same branch in onActivityResult; they only tell the two
     * launch paths apart.
     */
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;
    private static final int REQUEST_CODE_PICK_IMAGE = 0;
    /**
     * Pending WebView file-chooser callback; it must be answered exactly once, with a file Uri or
     * null, and is cleared after each answer.
     */
    private ValueCallback<Uri> mUploadMsg;
    private WebView mWebView;
    private boolean close;
    private boolean shares;
    private ImageView ivShare;
    private static final String TAG = "CircleAc";

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resizing the window when the soft keyboard opens keeps focused form fields in the page
        // visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.ac_web_details_blue);
        back();

        // type is sent as PTYPE when a share is reported; without the extra it falls back to
        // "URL".
        if (getIntent().getStringExtra("type") != null) {
            type = getIntent().getStringExtra("type");
        } else {
            type = "URL";
        }
        close = getIntent().getBooleanExtra("close", false);
        iv_left2 = (ImageView) findViewById(R.id.iv_left2);
        if (close) {
            // Starts hidden; onPageFinished makes it visible once there is history to go back
            // through.
            iv_left2.setVisibility(View.GONE);
            iv_left2.setImageResource(R.drawable.btn_web_close_white);
            iv_left2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        // The share button is wired up only when the caller asks for it; otherwise iv_right keeps
        // its layout state.
        shares = getIntent().getBooleanExtra("share", false);
        if (shares) {
            ivShare = (ImageView) findViewById(R.id.iv_right);
            ivShare.setImageResource(R.drawable.btn_share);
            ivShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UMImage image = new UMImage(WebDetailBlueAc.this,
                            BitmapFactory.decodeResource(getResources(), R.drawable.icon_logo));
                    // URL and title are read at click time, so the page the user has navigated to
                    // is shared, not the one first loaded.
                    UMWeb web = new UMWeb(mWebView.getUrl());
                    web.setTitle("肝友汇");//标题
                    web.setThumb(image);  //缩略图
                    web.setDescription(mWebView.getTitle());//描述
                    new ShareAction(WebDetailBlueAc.this)
                            .withMedia(web)
                            .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                            .setCallback(umShareListener)
                            .open();

                }
            });
        }
        mWebView = (WebView) findViewById(R.id.web_view);

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> uploadMsg, String acceptType,
                                        String capture) {
                super.openFileChooser(uploadMsg, acceptType, capture);
                // Keep the callback before showing the picker; onActivityResult or ResetOptions
                // later completes it.
                mUploadMsg = uploadMsg;
                showOptions();
            }

            @Override
            public void onReceivedTitle(WebView webView, final String title) {
                super.onReceivedTitle(webView, title);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // Any URL containing "gopay" is intercepted; the WebView never loads it, and
                // payment only starts if the dialog reports position 1.
                if (url.indexOf("gopay") != -1) {
                    new PayDialog(WebDetailBlueAc.this, new PayDialog.OnBackListener() {
                        @Override
                        public void back(int position) {
                            if (position == 1) {
                                Log.e("url`````````", url);
                                map = new HashMap<>();
                                // Example: "…/gopay?out_trade_no=A1&subject=Soup&orderid=7" gives
                                // pairs ["out_trade_no=A1", "subject=Soup", "orderid=7"]. The
                                // limit of 2 keeps any '=' inside a value. Without a '?', pairs is
                                // [""] and the map holds only an empty key.
                                String[] urlParts = url.split("\\?", 2);
                                String param = urlParts.length > 1 ? urlParts[1] : "";
                                String[] pairs = param.split("&");

                                for (int i = 0; i < pairs.length; i++) {
                                    String[] p = pairs[i].split("=", 2);
                                    map.put(p[0], p.length > 1 ? p[1] : "");
                                }
                                // code gets the value of the first pair, "A1" in the example
                                // above.
                                String[] first = pairs[0].split("=", 2);
                                code = first.length > 1 ? first[1] : "";
                                String[] third = pairs.length > 2 ? pairs[2].split("=", 2) : new String[0];
                                String status = third.length > 1 ? third[1] : "";
                                // The lookups are by name, so parameter order does not matter
                                // here; a missing key passes null to pay.
                                pay(map.get("out_trade_no"), map.get("subject"));
                            }
                        }
                    })
                            .show();
                    return true;
                }

                // A page that navigates to the "goZfgIndex.xhtm" address closes this screen
                // instead of loading it.
                if (url.contains("goZfgIndex.xhtm")) {
                    finish();
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView webView, final String url) {
                super.onPageFinished(webView, url);
                dismissProgress();
                setTitle(webView.getTitle());

                // Uses WebView history to decide whether the second button is shown.
                if (webView.canGoBack())
                    iv_left2.setVisibility(View.VISIBLE);
                else
                    iv_left2.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                // Each page start shows the progress indicator; onPageFinished dismisses it.
                showProgress();
            }
        });

        // Creates the image directory before any upload can happen, so a camera capture has
        // somewhere to write.
        fixDirPath();
        try {
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setAllowFileAccess(false);
            mWebView.getSettings().setBuiltInZoomControls(false);
            mWebView.getSettings().setSupportZoom(false);
            mWebView.getSettings().setDefaultTextEncodingName("utf-8");
            mWebView.getSettings().setAppCacheEnabled(true);
            // Pages are always fetched from the network, even though app cache is enabled.
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            mWebView.loadUrl(getIntent().getStringExtra("url"));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Query parameters of the last "gopay" URL; the payment-success handler reads "orderid" from
     * it later.
     */
    Map<String, String> map;

    @Override
    protected void onPause() {
        MobileAgent.onPause2("线下活动详情");
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Umeng sees every result before the RESULT_OK check, so share callbacks also run when a
        // share is cancelled.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // On a cancelled pick mUploadMsg stays pending; onResume, with status still 0, then
        // answers it with null.
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            case REQUEST_CODE_PICK_IMAGE:
            case REQUEST_CODE_IMAGE_CAPTURE: {

                try {
                    // Results that arrive after the callback has been answered or reset are
                    // ignored.
                    if (mUploadMsg == null)
                        return;

                    String sourcePath = ImageUtil.retrievePath(this, mSourceIntent, data);
                    // ImageUtil resolves the path from either the capture Intent kept in
                    // mSourceIntent or the returned data; a missing file leaves the callback for
                    // onResume to clear.
                    if (TextUtils.isEmpty(sourcePath) || !new File(sourcePath).exists()) {
                        Log.w(TAG, "sourcePath empty or not exists.");
                        break;
                    }

                    Uri uri = Uri.fromFile(new File(sourcePath));

                    if (null != uri) {
                        // Because onActivityResult runs before onResume, setting status to 1 here
                        // stops onResume from cancelling a request that was just answered.
                        status = 1;
                        mUploadMsg.onReceiveValue(uri);
                        mUploadMsg = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
        }
    }

    /**
     * 1 means the last upload request was answered with a file; 0 means onResume should cancel any
     * pending request.
     */
    private int status = 0;

    public void showOptions() {

        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        // Dismissing the sheet by back or outside touch also cancels the upload so the page is not
        // left waiting.
        alertDialog.setOnCancelListener(new ReOnCancelListener());
        alertDialog.show();
        // The dialog's window content can only be replaced after show(), so the layout is set here
        // and attached to the bottom.
        alertDialog.getWindow().setGravity(Gravity.BOTTOM);
        alertDialog.getWindow().setContentView(R.layout.dl_photo);
        alertDialog.getWindow().findViewById(R.id.tv_take).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSourceIntent = ImageUtil.takeBigPicture();
                startActivityForResult(mSourceIntent, REQUEST_CODE_IMAGE_CAPTURE);
                // Reset so that returning from the camera without a valid image leads to
                // cancellation in onResume.
                status = 0;
                alertDialog.dismiss();
            }
        });
        alertDialog.getWindow().findViewById(R.id.tv_choose).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mSourceIntent = ImageUtil.choosePicture();
                startActivityForResult(mSourceIntent, REQUEST_CODE_PICK_IMAGE);
                status = 0;
                alertDialog.dismiss();
            }
        });
        alertDialog.getWindow().findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // The cancel button answers the page with null, the same as dismissing the sheet.
                ResetOptions();
            }
        });
    }

    /**
     * Calling this with nothing pending does nothing, so the several callers can invoke it freely.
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
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key walks page history first and only leaves the Activity when there
        // is none.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            status = 0;
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void back() {
        ((ImageView) findViewById(R.id.iv_left)).setImageResource(R.drawable.btn_back_white);
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same history-first rule as onKeyDown, for the title-bar back button.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                    status = 0;
                } else finish();
            }
        });
    }

    private String share = "";

    @Override
    public boolean deleteDatabase(String databaseName) {
        return super.deleteDatabase(databaseName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy(), and the field is nulled so later callbacks see
        // no WebView.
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
        // Runs on every return to the screen, so a chooser opened in the page and left unanswered
        // is always closed here.
        if (status != 1)
            ResetOptions();
    }

    private class ReOnCancelListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialog) {
            ResetOptions();
        }
    }

    private String type = "";
    private String code = "";

    void share() {
        // Nothing is reported unless a user ID is stored.
        if (TextUtils.isEmpty(spForAll.getString("ID", "")))
            return;
        Share140036 share = new Share140036();
        share.OPERATE_TYPE = "140036";
        share.USERID = spForAll.getString("ID", "");
        share.TOKEN = spForAll.getString("TOKEN", "");

        // Type "L1" identifies the shared item by the "id" extra; any other type uses the current
        // page URL.
        if (type.equals("L1")) {
            share.PTYPE = type;
            share.PID = getIntent().getStringExtra("id");
        } else {
            share.PTYPE = type;
            share.PID = mWebView.getUrl();
        }
        // SOURCE is the platform code set by umShareListener just before share() is called.
        share.SOURCE = this.share;

        AsynHttpRequest.httpPost(false, this, "https://service.example/bas/front/getInfo.htm", share, BaseNetReponseBean.class,
                new JsonHttpRepSuccessListener<BaseNetReponseBean>() {
                    @Override
                    public void onRequsetSuccess(final BaseNetReponseBean homeRt, String message) {

                    }

                    @Override
                    public void onRequestFail(int rspCode, String msg) {
                    }
                },
                new JsonHttpRepFailListener() {
                    @Override
                    public void onError(final boolean arg0, final int arg1,
                                        final byte[] arg2, final Map<String, String> arg3) {

                    }
                });

    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // Each target platform maps to its own SOURCE code; a platform not listed keeps the
            // code from the previous share.
            if (SHARE_MEDIA.WEIXIN == share_media) {
                WebDetailBlueAc.this.share = "1";
            }
            if (SHARE_MEDIA.WEIXIN_CIRCLE == share_media) {
                WebDetailBlueAc.this.share = "2";
            }
            if (SHARE_MEDIA.QQ == share_media) {
                WebDetailBlueAc.this.share = "4";
            }
            if (SHARE_MEDIA.QZONE == share_media) {
                WebDetailBlueAc.this.share = "5";
            }
            if (SHARE_MEDIA.SINA == share_media) {
                WebDetailBlueAc.this.share = "3";
            }
            // The server report and the toast come only after a share completes successfully.
            share();
            ToastUtil.showShortToast(WebDetailBlueAc.this, "分享成功");
        }
        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtil.showShortToast(WebDetailBlueAc.this, "分享失败");
        }
        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtil.showShortToast(WebDetailBlueAc.this, "分享已取消");
        }
    };

    /**
     * Created on the main thread with the no-argument constructor, so handleMessage runs there;
     * the pay thread posts results through it to touch the UI.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Message 1 carries the raw string returned by PayTask.pay; PayResult splits
                    // it into a status and a result.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String payResult2 = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(WebDetailBlueAc.this, "支付成功", Toast.LENGTH_SHORT).show();
                        new Register2Dialog(WebDetailBlueAc.this, new Register2Dialog.OnBackListener() {
                            @Override
                            public void back() {
                                // Opens the order screen using "orderid" from the parsed gopay
                                // URL, then closes this screen and the recipe detail screen if one
                                // is open.
                                startActivity(new Intent(WebDetailBlueAc.this, OrderDetailAc.class).putExtra("id", map.get("orderid")));
                                finish();
                                if (RecipeDetailAc.ac != null)
                                    RecipeDetailAc.ac.finish();
                            }
                        }).show();
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // A pending result only shows a toast; the screen stays open.
                            Toast.makeText(WebDetailBlueAc.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(WebDetailBlueAc.this, "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Posts the order to the server first; only a successful reply with an Alipay order string
     * starts the SDK payment.
     */
    void pay(String code, String title) {
        Pay20037 pay = new Pay20037();
        pay.OPERATE_TYPE = "20037";
        pay.UID = spForAll.getString("id", "");
        pay.TOKEN = spForAll.getString("token", "");
        pay.ORDERCODE = code;
        pay.TYPE = "1";
        pay.TITLE = title;
        pay.REMARK = "";
        // The signature is computed after every other field is filled in, so the fields must be
        // set before this line.
        pay.SIGN = getSign(pay);

        AsynHttpRequest.httpPostZFG(true, this, pay, OrderBean.class,
                new JsonHttpRepSuccessListener<OrderBean>() {
                    @Override
                    public void onRequsetSuccess(final OrderBean bean, String message) {

                        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new
                        // thread rather than in this callback.
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // 构造PayTask 对象
                                PayTask alipay = new PayTask(WebDetailBlueAc.this);
                                // 调用支付接口，获取支付结果
                                String result = alipay.pay(bean.alipay, true);

                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = result;
                                // Hands the result string to mHandler with what = 1, the only case
                                // it acts on.
                                mHandler.sendMessage(msg);
                            }
                        };
                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();

                    }

                    @Override
                    public void onRequestFail(int rspCode, String msg) {
                        // The server's failure message is shown directly, and no payment is
                        // attempted.
                        ToastUtil.showShortToast(WebDetailBlueAc.this, msg);
                    }
                },
                new JsonHttpRepFailListener() {
                    @Override
                    public void onError(final boolean arg0, final int arg1,
                                        final byte[] arg2, final Map<String, String> arg3) {

                    }
                });
    }

}
