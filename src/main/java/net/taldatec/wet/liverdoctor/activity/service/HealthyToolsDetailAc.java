/*
 * Shows a web page, taken from the "url" intent extra, in an in-app WebView. A top-right button
 * shares the "shareUrl" extra as a link card, and the page's file-upload requests are answered
 * with a pick-or-capture dialog. When the page asks for a file, openFileChooser stores mUploadMsg
 * and opens showOptions. The chosen picker is started for a result, and onActivityResult turns the
 * returned path into a file Uri and hands it to mUploadMsg. Every cancel path ends in
 * ResetOptions, which answers null. The status field (0 while a pick is pending, 1 once a file is
 * delivered) lets onResume tell these cases apart.
 */
package net.taldatec.wet.liverdoctor.activity.service;

import android.annotation.SuppressLint;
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
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.ImageView;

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

import java.io.File;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.util.ImageUtil;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

public class HealthyToolsDetailAc extends BaseActivity {
    private static final String TAG = "HealthyToolsDetailAc";
    private WebView mWebView;


    /**
     * Both request codes go through the same branch of onActivityResult, so camera and gallery
     * results are handled alike.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 0;
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;

    /**
     * Callback the page is waiting on. A non-null value means an upload request is still open; it
     * must get exactly one answer (a Uri or null) and is then set to null.
     */
    private ValueCallback<Uri> mUploadMsg;
    /**
     * Intent of the last launched picker, passed together with the result data to
     * ImageUtil.retrievePath to find the chosen or captured file.
     */
    private Intent mSourceIntent;

    /**
     * Set to 0 whenever a picker is launched and to 1 once a file Uri has been delivered; onResume
     * answers null only while it is not 1.
     */
    private int status = 0;
    private ImageView ivShare;
    /**
     * Channel code written on share success: WEIXIN "1", WEIXIN_CIRCLE "2", SINA "3", QQ "4",
     * QZONE "5"; any other channel keeps the previous value.
     */
    private String share = "";

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA shareMedia) {
            // 返回分享渠道
            if (SHARE_MEDIA.WEIXIN == shareMedia) {
                share = "1";
            }
            if (SHARE_MEDIA.WEIXIN_CIRCLE == shareMedia) {
                share = "2";
            }
            if (SHARE_MEDIA.QQ == shareMedia) {
                share = "4";
            }
            if (SHARE_MEDIA.QZONE == shareMedia) {
                share = "5";
            }
            if (SHARE_MEDIA.SINA == shareMedia) {
                share = "3";
            }
            ToastUtil.showShortToast(HealthyToolsDetailAc.this, "分享成功");
        }

        @Override
        public void onStart(SHARE_MEDIA shareMedia) {
        }
        @Override
        public void onError(SHARE_MEDIA shareMedia,Throwable t) {
            ToastUtil.showShortToast(HealthyToolsDetailAc.this, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA shareMedia) {
            ToastUtil.showShortToast(HealthyToolsDetailAc.this, "分享已取消");
        }

    };

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resizes the window when the keyboard opens, so that input fields in the page stay
        // visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.ac_web_details);
        back();
        ivShare =findViewById(R.id.iv_right_other);
        ivShare.setImageResource(R.drawable.btn_share2);
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The thumbnail is decoded from the app logo resource on each click, while the
                // title and description are fixed strings.
                UMImage thumb = new UMImage(HealthyToolsDetailAc.this, BitmapFactory.decodeResource(getResources(),R.drawable.icon_logo));
                UMWeb web = new UMWeb(getIntent().getStringExtra("shareUrl"));
                web.setTitle("肝友汇");//标题
                web.setThumb(thumb);  //缩略图
                web.setDescription("健康工具");//描述
                // The panel offers five channels, and every outcome (success, error, cancel) is
                // reported to umShareListener.
                new ShareAction(HealthyToolsDetailAc.this)
                        .withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE,SHARE_MEDIA.SINA)
                        .setCallback(umShareListener)
                        .open();
            }
        });
        mWebView = findViewById(R.id.web_view);

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                super.openFileChooser(uploadMsg, acceptType, capture);
                // The stored callback is answered later, by onActivityResult with a file or by
                // ResetOptions with null.
                mUploadMsg = uploadMsg;
                showOptions();
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
            }

        });

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);

                // The screen title follows the loaded page's own title, and the progress indicator
                // opened in onPageStarted is closed here.
                setTitle(webView.getTitle());

                dismissProgress();
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                showProgress();
            }
        });

        // Creates the image directory before any picker can be launched, so a capture has
        // somewhere to write.
        fixDirPath();
        try {
            WebSettings setting = mWebView.getSettings();
            setting.setJavaScriptEnabled(true);
            // JavaScript is enabled, but local file access, zoom and caching are off, so every
            // load goes to the network.
            setting.setAllowFileAccess(false);
            setting.setBuiltInZoomControls(false);//用于启用或禁用缩放机制 false为不启用支持缩放
            setting.setSupportZoom(false);//设置是否支持缩放
            setting.setDefaultTextEncodingName("utf-8");// 设置字体编码
            setting.setAppCacheEnabled(true);
            setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
            // A settings or load exception is only printed, and the activity stays open with an
            // empty WebView.
            mWebView.loadUrl(getIntent().getStringExtra("url"));


        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results are forwarded before the resultCode check, so the share SDK also sees
        // cancelled or failed returns.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // A non-OK result leaves mUploadMsg open and status at 0. Because onActivityResult runs
        // before onResume, onResume then answers null.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_PICK_IMAGE:
            case REQUEST_CODE_IMAGE_CAPTURE:
                try {
                    // Without a waiting callback there is nothing to answer, so the result is
                    // dropped.
                    if (null == mUploadMsg) {
                        return;
                    }

                    String sourcePath = ImageUtil.retrievePath(this, mSourceIntent, data);
                    // An empty or missing path keeps the callback open. Since status is still 0,
                    // the following onResume answers it with null.
                    if (TextUtils.isEmpty(sourcePath) || !new File(sourcePath).exists()) {
                        Log.w(TAG, "sourcePath empty or not exists.");
                        break;
                    }

                    Uri uri = Uri.fromFile(new File(sourcePath));

                    if (null != uri) {
                        // Marks the delivery so that the onResume which follows does not treat
                        // this return as a cancel.
                        status = 1;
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

    public void showOptions() {
        // The custom layout is set on the window after show(), because showing an AlertDialog
        // installs its own content, which would replace a layout set earlier.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        // Back key or touch outside cancels the dialog, and the listener then answers the page
        // with null.
        alertDialog.setOnCancelListener(new ReOnCancelListener());
        alertDialog.show();

        alertDialog.getWindow().setGravity(Gravity.BOTTOM);
        alertDialog.getWindow().setContentView(R.layout.dl_photo);

        alertDialog.getWindow().findViewById(R.id.tv_take).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // status returns to 0 so that onResume answers null unless onActivityResult
                // delivers a file.
                mSourceIntent=ImageUtil.takeBigPicture();
                startActivityForResult(mSourceIntent, REQUEST_CODE_IMAGE_CAPTURE);
                status = 0;
                alertDialog.dismiss();
            }
        });

        alertDialog.getWindow().findViewById(R.id.tv_choose).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mSourceIntent=ImageUtil.choosePicture();
                startActivityForResult(mSourceIntent, REQUEST_CODE_PICK_IMAGE);
                status = 0;
                alertDialog.dismiss();
            }
        });

        alertDialog.getWindow().findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                alertDialog.dismiss();
                // dismiss() does not fire the OnCancelListener, so the null answer has to be sent
                // here explicitly.
                ResetOptions();
            }
        });

    }

    /**
     * 取消文件上传<br/>
     * 1. mUploadMsg非空<br/>
     * 2. mUploadMsg.onReceiveValue(null)<br/>
     * 3. mUploadMsg = null<br/>
     * <br/>
     * <p>只要是取消文件上传，都要这么操作<br/>
     */
    public void ResetOptions() {
        // A second call does nothing, because the first call already cleared the callback.
        if (mUploadMsg != null) {
            mUploadMsg.onReceiveValue(null);
            mUploadMsg = null;
        }
    }

    /**
     * Connects dialog cancel to ResetOptions, so that a page waiting for a file is not left
     * without an answer.
     */
    private class ReOnCancelListener implements DialogInterface.OnCancelListener {

        @Override
        public void onCancel(DialogInterface arg0) {
            ResetOptions();
        }

    }

    // 确保图片目录存在
    private void fixDirPath() {
        // mkdirs also creates any missing parent directories of the image path.
        String path = ImageUtil.getDirPath();
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    @Override
    public boolean deleteDatabase(String databaseName) {
        return super.deleteDatabase(databaseName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // Child views are removed before destroy, and the field is set to null so that a
            // second pass skips this block.
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sets the back icon on the left header button and makes it close the activity.
     */
    public void back() {
        ((ImageView) findViewById(R.id.iv_left)).setImageResource(R.drawable.btn_black_back);
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after any onActivityResult. It is also reached on first start and on return from
        // sharing, where mUploadMsg is normally null and nothing happens.
        if (status != 1) {
            ResetOptions();
        }
    }

}
