/*
 * Shows the mall web page in an X5 WebView and turns some of its links into native actions. A pay
 * link opens a dialog, then an order request, then an Alipay PayTask. Banner and recipe links open
 * other activities. File inputs on the page get a bottom dialog that starts the camera or gallery,
 * and the chosen file goes back through the stored upload callback. Payment runs on a background
 * thread and posts its raw result to mHandler, which shows success, pending or failure UI on the
 * main thread. The fields aliPay, title, num, money and map carry order data from the request to
 * those dialogs.
 */
package net.taldatec.wet.liverdoctor.activity.fatty;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.OrderBean;
import net.taldatec.wet.liverdoctor.activity.fatty.recipe.RecipeDetailAc;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Pay20037;
import net.taldatec.wet.liverdoctor.activity.usercenter.WebDetailAc;
import net.taldatec.wet.liverdoctor.dialog.PayDialog;
import net.taldatec.wet.liverdoctor.dialog.PayErrorDialog;
import net.taldatec.wet.liverdoctor.dialog.PaySuccessDialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.ImageUtil;
import net.taldatec.wet.liverdoctor.util.PayResult;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

public class ZFGShoppAc extends BaseActivity {
    private static final String TAG = "ZFGShoppAc";

    private static final int REQUEST_CODE_PICK_IMAGE = 0;
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;
    /**
     * Set in onCreate and cleared in onDestroy, so it refers to the live instance and is null when
     * there is none.
     */
    public static ZFGShoppAc activity;

    private WebView mWebView;
    /**
     * The page's pending file-chooser callback. It must be answered once, with a Uri or with null,
     * and then cleared; onActivityResult and ResetOptions both do this.
     */
    private ValueCallback<Uri> mUploadMsg;
    /**
     * Kept so that ImageUtil.retrievePath can read where the capture or pick was sent along with
     * the returned intent.
     */
    private Intent mSourceIntent;
    /**
     * These four are filled from the OrderBean of a successful order request; the retry path
     * reuses aliPay and the success dialog shows title, num and money.
     */
    private String aliPay = "";
    private String title = "";
    private String num = "";
    private String money = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_zfg_shopp);
        activity = this;
        mWebView = (WebView) findViewById(R.id.web_view);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                super.openFileChooser(valueCallback, acceptType, capture);
                // The callback is stored before the dialog opens so the result can be delivered
                // later from onActivityResult or ResetOptions.
                mUploadMsg = valueCallback;
                showOptions();
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                Log.v("url", s);
                super.onPageFinished(webView, s);
                // The URL is rebuilt from the same stored ID and TOKEN as the first load, so the
                // menu is hidden only when there is history and the page is not the start page;
                // with no history the menu is always shown.
                if (mWebView.canGoBack() && !mWebView.getUrl().equals("https://mall.example:70/public/zfg/mall/index.xhtm?PARAMETERS={%22USER_ID%22:%22" + spForAll.getString("ID", "") + "%22,%22TOKEN%22:%22" + spForAll.getString("TOKEN", "") + "%22}")) {
                    ZFGMainAc.instance.showMenu(false);
                } else {
                    ZFGMainAc.instance.showMenu(true);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // Returning true keeps the WebView from loading the link itself; the final branch
                // returns false so other links load normally.
                if (url.indexOf("gopay") != -1) {
                    PayDialog.OnBackListener listener = new PayDialog.OnBackListener() {
                        @Override
                        public void back(int index) {
                            // Only choice 1 goes on to pay; any other index just closes with no
                            // action.
                            if (index == 1) {
                                // Kept as a field because the payment handler later reads
                                // "orderid" from it for the success dialog.
                                map = new HashMap<>();
                                // Splits on the first '?', then each '&' pair on its first '=',
                                // with a missing value stored as "". For example
                                // "…gopay?out_trade_no=A1&subject=Tea" gives out_trade_no=A1 and
                                // subject=Tea. Values stay URL-encoded, and pay decodes the title.
                                String[] up = url.split("\\?", 2);
                                String para = up.length > 1 ? up[1] : "";
                                String[] ps = para.split("&");
                                for (int i = 0; i < ps.length; i++) {
                                    String[] kv = ps[i].split("=", 2);
                                    map.put(kv[0], kv.length > 1 ? kv[1] : "");
                                }
                                pay(map.get("out_trade_no"), map.get("subject"));
                            }
                        }
                    };
                    PayDialog dialog = new PayDialog(ZFGShoppAc.this, listener);
                    dialog.show();
                    return true;
                } else if (url.indexOf("goMallBanner.xhtm") != -1) {
                    // Takes the text between the first and second '=', so
                    // "…goMallBanner.xhtm?url=abc" yields "abc", which is then URL-decoded.
                    String goUrl = url.split("=")[1];
                    startActivity(new Intent(ZFGShoppAc.this, WebDetailAc.class).putExtra("url", URLDecoder.decode(goUrl)).putExtra("close", true));
                    return true;
                } else if (url.indexOf("goCfDetails.xhtm") != -1) {
                    // Same extraction as for banners, but the value is passed undecoded as the
                    // recipe id.
                    String goUrl = url.split("=")[1];
                    startActivity(new Intent(ZFGShoppAc.this, RecipeDetailAc.class).putExtra("id", goUrl));
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }
        });

        // Creates the image directory before any camera capture can try to write into it.
        fixDirPath();
        try {
            // 支持Java脚本
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setAllowFileAccess(true);
            mWebView.getSettings().setBuiltInZoomControls(false);
            mWebView.getSettings().setSupportZoom(false);
            mWebView.getSettings().setDefaultTextEncodingName("utf-8");
            mWebView.getSettings().setAppCacheEnabled(true);
            // 不使用缓存
            mWebView.getSettings().setCacheMode(2);
            // User ID and token are sent as a JSON object in the PARAMETERS query, with %22
            // standing for the quote marks.
            mWebView.loadUrl("https://mall.example:70/public/zfg/mall/index.xhtm?PARAMETERS={%22USER_ID%22:%22" + spForAll.getString("ID", "") + "%22,%22TOKEN%22:%22" + spForAll.getString("TOKEN", "") + "%22}");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activity = null;

    }

    Map<String, String> map;
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Built in a field initializer on the activity's thread, so handleMessage runs on the main
     * looper and can show toasts and dialogs.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            @SuppressWarnings("unused")
            PayResult payResult;
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the raw string that PayTask returned and posted in msg.obj.
                    payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(ZFGShoppAc.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // The order id comes from the query map of the most recent gopay link.
                        PaySuccessDialog successDialog = new PaySuccessDialog(ZFGShoppAc.this, title, num, "支付宝", money, map.get("orderid"));
                        successDialog.show();
                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(ZFGShoppAc.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值判断为支付失败
                            Toast.makeText(ZFGShoppAc.this, "支付失败", Toast.LENGTH_SHORT).show();
                            PayErrorDialog.OnBackListener listener = new PayErrorDialog.OnBackListener() {
                                @Override
                                public void back(int index) {
                                    // Choice 1 does nothing. Choice 2 retries with the stored
                                    // aliPay string by the same thread-and-message route as pay.
                                    if (index == 1) {
                                    } else if (index == 2) {
                                        Runnable payRunnable = new Runnable() {

                                            @Override
                                            public void run() {
                                                // PayTask.pay blocks until the user finishes, which
                                                // is why it runs off the main thread.
                                                PayTask alipay = new PayTask(ZFGShoppAc.this);
                                                String result = alipay.pay(aliPay, true);
                                                Message msg = new Message();
                                                msg.what = SDK_PAY_FLAG;
                                                msg.obj = result;
                                                mHandler.sendMessage(msg);
                                            }
                                        };
                                        Thread payThread = new Thread(payRunnable);
                                        payThread.start();
                                    }
                                }
                            };
                            PayErrorDialog errorDialog = new PayErrorDialog(ZFGShoppAc.this, listener);
                            errorDialog.show();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any result that is not OK, cancel included, answers the page's chooser with null so it
        // is not left waiting.
        if (RESULT_OK != resultCode) {
            ResetOptions();
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_PICK_IMAGE:
            case REQUEST_CODE_IMAGE_CAPTURE:
                try {
                    if (null == mUploadMsg) {
                        return;
                    }
                    String filePath = ImageUtil.retrievePath(this, mSourceIntent, intent);
                    if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
                        Log.w(TAG, "sourcePath empty or not exists.");
                        break;
                    }
                    // After delivering the file Uri the callback is cleared, so a later cancel
                    // cannot answer it a second time.
                    Uri uri = Uri.fromFile(new File(filePath));
                    if (null != uri) {
                        mUploadMsg.onReceiveValue(uri);
                        mUploadMsg = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The dialog is shown first and its window content is set afterwards. Each option stores its
     * source intent before starting for a result; both the cancel button and backing out answer
     * the callback with null.
     */
    public void showOptions() {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.setOnCancelListener(new ReOnCancelListener());
        dlg.show();
        dlg.getWindow().setGravity(Gravity.BOTTOM);
        dlg.getWindow().setContentView(R.layout.dl_photo);
        dlg.getWindow().findViewById(R.id.tv_take).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSourceIntent = ImageUtil.takeBigPicture();
                startActivityForResult(mSourceIntent, REQUEST_CODE_IMAGE_CAPTURE);
                dlg.dismiss();
            }
        });

        dlg.getWindow().findViewById(R.id.tv_choose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSourceIntent = ImageUtil.choosePicture();
                startActivityForResult(mSourceIntent, REQUEST_CODE_PICK_IMAGE);
                dlg.dismiss();
            }
        });
        dlg.getWindow().findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                ResetOptions();
            }
        });
    }

    private class ReOnCancelListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialog) {
            ResetOptions();
        }
    }

    /**
     * Answers the pending chooser with null at most once, since the callback is cleared right
     * after.
     */
    public void ResetOptions() {
        if (mUploadMsg != null) {
            mUploadMsg.onReceiveValue(null);
            mUploadMsg = null;
        }
    }

    /**
     * mkdirs also creates any missing parent directories of the image path.
     */
    private void fixDirPath() {
        String path = ImageUtil.getDirPath();
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Fills a Pay20037 request with operate type 20037, TYPE "1", the decoded title and an empty
     * remark. SIGN is computed last, after all other fields are set. On success it stores the
     * order fields and runs PayTask on a new thread.
     */
    void pay(String code, String title) {
        Pay20037 req = new Pay20037();

        req.OPERATE_TYPE = "20037";
        req.UID = spForAll.getString("id", "");
        req.TOKEN = spForAll.getString("token", "");
        req.ORDERCODE = code;
        req.TYPE = "1";
        req.TITLE = URLDecoder.decode(title);
        req.REMARK = "";
        req.SIGN = getSign(req);

        AsynHttpRequest.httpPostZFG(true, this, req, OrderBean.class, new JsonHttpRepSuccessListener<OrderBean>() {
            @Override
            public void onRequsetSuccess(final OrderBean respone, String msg) {
                // Stored before payment starts so the failure dialog can retry and the success
                // dialog can show the order.
                aliPay = respone.alipay;
                ZFGShoppAc.this.title = respone.title;
                num = respone.ordercode;
                money = respone.money;
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(ZFGShoppAc.this);
                        // Uses the same order string that was just stored in aliPay.
                        String result = alipay.pay(respone.alipay, true);
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }

            @Override
            public void onRequestFail(int code, String msg) {
                ToastUtil.showShortToast(ZFGShoppAc.this, msg);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean bl, int code, byte[] errorResponse, Map<String, String> headers) {

            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history. Only with no history does it finish the
        // activity, and then it still passes the key to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);

    }

}
