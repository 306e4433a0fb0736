/*
 * Hosts a Tencent X5 WebView showing the circle's web pages, logged in by splicing the stored ID
 * and TOKEN into the start URL. When each page finishes loading, the back and close buttons and
 * HomeAc's bottom bar are shown or hidden, and the top-right icon switches between share and
 * messages depending on the URL. A page's file input stores its upload callback and opens a bottom
 * dialog to take or pick a photo. onActivityResult shrinks and saves the image and returns its Uri
 * to the page; cancel paths answer with null, and the status field stops onResume from cancelling
 * a delivered result. Sharing first fetches post details from the server, opens the Umeng share
 * panel, and on success reports the platform code through shareCount.
 */
package net.taldatec.wet.liverdoctor.activity.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.TextView;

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

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.ShareQuanBean;
import net.taldatec.wet.liverdoctor.common.Data;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.BaseNetReponseBean;
import net.taldatec.wet.liverdoctor.reqserver.Share140036;
import net.taldatec.wet.liverdoctor.reqserver.ShareQuan140038;
import net.taldatec.wet.liverdoctor.util.BitmapUtils;
import net.taldatec.wet.liverdoctor.util.ImageUtil;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

public class QuanAc extends BaseActivity implements View.OnClickListener {

    private TextView back, close;
    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy, so it is null
     * whenever no QuanAc is alive.
     */
    public static QuanAc activity = null;

    /**
     * Directory for the resized upload images, computed once from the external storage root when
     * the class loads.
     */
    public static String mFilePath = Environment.getExternalStorageDirectory().getPath() + "/WebViewUploadImage";
    /**
     * Overwritten by saveBitmapFile with the current time in milliseconds, so each saved image
     * gets a new name.
     */
    public static String mFileName = "img";

    private static final String TAG = "QuanAc";
    private WebView mWebView;
    /**
     * Pending file-chooser callback set by openFileChooser; ResetOptions answers it with null and
     * clears it, and onActivityResult answers it with the saved image's Uri.
     */
    private ValueCallback<Uri> mUploadMsg;
    private final static int REQUEST_CODE_PICK_IMAGE = 0;
    private final static int REQUEST_CODE_IMAGE_CAPTURE = 1;
    /**
     * Intent used to launch the camera or gallery, kept so ImageUtil.retrievePath can resolve the
     * image path from it together with the returned data.
     */
    private Intent mSourceIntent;

    /**
     * 1 once a picked image's Uri has been handed to the page, 0 after launching a picker or
     * navigating back; onResume cancels the pending callback unless it is 1.
     */
    private int status = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_quan);
        activity = this;
        setTitle("肝友圈");
        fixDirPath();
        back = (TextView) findViewById(R.id.tv_left);
        back.setText("返回");
        back.setOnClickListener(this);
        close = (TextView) findViewById(R.id.tv_close);
        close.setText("关闭");
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reloads the circle index with a JSON PARAMETERS query whose quotes are encoded
                // as %22; missing preferences become empty strings. With ID "12" and TOKEN "ab"
                // the query is PARAMETERS={%22USER_ID%22:%2212%22,%22TOKEN%22:%22ab%22}.
                mWebView.loadUrl("https://www.liverhealth.example:70/public/gyh/qz/index.xhtm?PARAMETERS={%22USER_ID%22:%22"
                        + spForAll.getString("ID", "") + "%22,%22TOKEN%22:%22"
                        + spForAll.getString("TOKEN", "") + "%22}");

            }
        });
        // Initial message icon; onPageFinished repeats the same choice for every page that is not
        // a post detail.
        if (Data.MsgNum == 0) {
            ((ImageView) findViewById(R.id.iv_photo))
                    .setImageResource(R.drawable.btn_xiaoxi);
        } else {
            ((ImageView) findViewById(R.id.iv_photo))
                    .setImageResource(R.drawable.btn_xiaoxi2);
        }
        findViewById(R.id.iv_photo).setOnClickListener(this);

        mWebView = (WebView) findViewById(R.id.web_view);
        mWebView.requestFocusFromTouch();
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                super.openFileChooser(valueCallback, acceptType, capture);
                // Stored before the dialog opens so the take, choose and cancel paths can all
                // answer the same callback.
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
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissProgress();
                setTitle(view.getTitle());
                // The index page hides back and close and shows HomeAc's bottom bar, while any
                // other page does the reverse; this needs HomeAc.instance to be non-null.
                if (url.contains("/public/gyh/qz/index.xhtm?")) {
                    back.setVisibility(View.GONE);
                    close.setVisibility(View.GONE);
                    HomeAc.instance.fl_bottom.setVisibility(View.VISIBLE);
                } else {
                    back.setVisibility(View.VISIBLE);
                    close.setVisibility(View.VISIBLE);
                    HomeAc.instance.fl_bottom.setVisibility(View.GONE);
                }
                // On a post detail page the icon becomes share, and onClick tests the same
                // substring, so the icon and the action it triggers stay in step.
                if (url.contains("postdetail")) {
                    ((ImageView) findViewById(R.id.iv_photo))
                            .setImageResource(R.drawable.btn_share);
                } else {
                    if (Data.MsgNum == 0) {
                        ((ImageView) findViewById(R.id.iv_photo))
                                .setImageResource(R.drawable.btn_xiaoxi);
                    } else {
                        ((ImageView) findViewById(R.id.iv_photo))
                                .setImageResource(R.drawable.btn_xiaoxi2);
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Paired with dismissProgress in onPageFinished, so the progress indicator covers
                // each page load.
                showProgress();
            }
        });

        try {

            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setAllowFileAccess(true);
            mWebView.getSettings().setBuiltInZoomControls(false);
            mWebView.getSettings().setSupportZoom(false);
            mWebView.getSettings().setUseWideViewPort(true);
            mWebView.getSettings().setLoadsImagesAutomatically(true);
            mWebView.getSettings().setDefaultTextEncodingName("utf-8");

            mWebView.getSettings().setAppCacheEnabled(true);
            // Pages are loaded with LOAD_NO_CACHE, so they come from the network rather than the
            // cache.
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            mWebView.loadUrl("https://www.liverhealth.example:70/public/gyh/qz/index.xhtm?PARAMETERS={%22USER_ID%22:%22"
                    + spForAll.getString("ID", "") + "%22,%22TOKEN%22:%22"
                    + spForAll.getString("TOKEN", "") + "%22}");

            setTongji("", "20011");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    void share() {
        ShareQuan140038 temp = new ShareQuan140038();
        temp.OPERATE_TYPE = "140038";
        // Sends only the query after the first '?', with %27 turned into apostrophes. For example,
        // "…/postdetail.xhtm?PARAMETERS={%27ID%27:5}" becomes "PARAMETERS={'ID':5}". A URL with no
        // '?' gives indexOf -1, so substring(0) sends the whole URL.
        temp.URL = mWebView.getUrl().substring(mWebView.getUrl().indexOf("?") + 1).replace("=", "=").replace("%27", "'");
        AsynHttpRequest.httpPost(true, QuanAc.this, "https://www.liverhealth.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", temp, ShareQuanBean.class,
                new JsonHttpRepSuccessListener<ShareQuanBean>() {
                    @Override
                    public void onRequestFail(int errorNo, String errorMsg) {
                        ToastUtil.showShortToast(QuanAc.this, errorMsg);
                    }

                    @Override
                    public void onRequsetSuccess(ShareQuanBean response, String action) {
                        // Kept so shareCount can report the shared link as PID after the share
                        // panel reports success.
                        shareUrl = response.SHAREURL;
                        UMImage image = new UMImage(QuanAc.this, BitmapFactory.decodeResource(getResources(), R.drawable.icon_logo));
                        UMWeb web = new UMWeb(response.SHAREURL);
                        web.setTitle(response.POST_TITLE);
                        web.setThumb(image);
                        web.setDescription(response.CREATE_NAME);

                        new ShareAction(QuanAc.this).withMedia(web)
                                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                                .setCallback(umShareListener).open();
                    }
                }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean hasNet, int code, byte[] body,
                                Map<String, String> responseHeaders) {
                // Every transport error shows the no-network toast, whatever hasNet says.
                ToastUtil.showShortToast(QuanAc.this, "没有网络，操作失败");

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_photo:// 消息界面
                // Repeats onPageFinished's postdetail test so the tap matches the icon shown.
                if (mWebView.getUrl().contains("postdetail")) {
                    share();
                } else {
                    startActivity(new Intent(this, MsgCenterAc.class));
                }
                break;
            case R.id.tv_left:
                try {
                    mWebView.goBack();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // umengShare
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // A cancelled picker returns without answering mUploadMsg; status is still 0, so
        // onResume's ResetOptions then answers it with null.
        if (resultCode != RESULT_OK)
            return;
        Uri result = null;
        switch (requestCode) {
            case REQUEST_CODE_IMAGE_CAPTURE:
            case REQUEST_CODE_PICK_IMAGE:
                try {
                    if (null == mUploadMsg)
                        return;
                    String sourcePath = ImageUtil.retrievePath(this, mSourceIntent, data);
                    // The bitmap is downscaled before the path check. Any exception in this block
                    // is only printed, which leaves the callback for onResume's reset.
                    Bitmap bitmap = BitmapUtils.getSmallBitmap(BitmapUtils.revitionImageSize(sourcePath, 1), 200);
                    if (!TextUtils.isEmpty(sourcePath) && new File(sourcePath).exists()) {
                        File saveFile = saveBitmapFile(bitmap);
                        result = Uri.fromFile(saveFile);
                    } else
                        Log.w(TAG, "sourcePath empty or not exists.");

                    if (null != result) {
                        // Set before the Uri is delivered so the onResume that follows does not
                        // cancel the answered callback; mUploadMsg itself is not cleared here.
                        status = 1;
                        mUploadMsg.onReceiveValue(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    public void showOptions() {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.setOnCancelListener(new ReOnCancelListener());
        dlg.show();
        // The gravity and custom layout are applied to the window after show(), so the dialog sits
        // at the bottom and shows the dl_photo content.
        dlg.getWindow().setGravity(Gravity.BOTTOM);
        dlg.getWindow().setContentView(R.layout.dl_photo);

        dlg.getWindow().findViewById(R.id.tv_take).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mSourceIntent = ImageUtil.takeBigPicture();
                startActivityForResult(mSourceIntent, REQUEST_CODE_IMAGE_CAPTURE);
                // Reset to 0 so that, if no result arrives, the next onResume cancels the pending
                // callback.
                status = 0;
                dlg.dismiss();
            }
        });
        dlg.getWindow().findViewById(R.id.tv_choose).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mSourceIntent = ImageUtil.choosePicture();
                startActivityForResult(mSourceIntent, REQUEST_CODE_PICK_IMAGE);
                status = 0;
                dlg.dismiss();
            }
        });
        dlg.getWindow().findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dlg.dismiss();
                // Both the cancel button and cancelling the dialog end in ResetOptions, so the
                // page's chooser is released with null.
                ResetOptions();
            }
        });
    }

    public void ResetOptions() {
        // The null check and clearing make repeated calls harmless; only the first call answers
        // the callback.
        if (null != mUploadMsg) {
            mUploadMsg.onReceiveValue(null);
            mUploadMsg = null;
        }
    }

    private class ReOnCancelListener implements DialogInterface.OnCancelListener {

        @Override
        public void onCancel(DialogInterface arg0) {
            ResetOptions();
        }
    }

    private void fixDirPath() {
        // Creates ImageUtil's image directory ahead of any capture; the mkdirs result is not
        // checked.
        String dirPath = ImageUtil.getDirPath();
        File fileDir = new File(dirPath);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key walks the WebView history first and calls tuichu only when there is nothing
        // left to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                status = 0;
                return true;
            } else if (!mWebView.canGoBack()) {
                tuichu();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Rebinds tv_left so a tap goes back one page and resets status, replacing the listener set in
     * onCreate.
     */
    public void back() {
        ((TextView) findViewById(R.id.tv_left)).setText("返回");
        findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebView.goBack();
                status = 0;
            }
        });
    }

    public File saveBitmapFile(Bitmap bitmap) {
        // The file name is the current millisecond count, for example 1234567890123.jpg, written
        // as a quality-100 JPEG. If the write throws, the IOException is printed and the File is
        // still returned.
        mFileName = "" + new Date().getTime();
        File file = new File(mFilePath);
        if (!file.exists()) {
            file.mkdirs();// 创建文件夹
        }
        file = new File(mFilePath, mFileName + ".jpg");
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;

    }

    @Override
    public boolean deleteDatabase(String databaseName) {
        return super.deleteDatabase(databaseName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handle and drops the WebView after removing its child views.
        activity = null;
        // clear destroy for webview .
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView = null;
        }

    }

    @Override
    protected void onResume() {
        // Paired with onPause2 under the same page name, so MobileAgent sees matching enter and
        // leave events.
        MobileAgent.onResume2(this,"肝友圈");
        super.onResume();
        // Covers returning from the camera or gallery without a delivered result, so the page's
        // chooser is not left waiting.
        if (status != 1)
            ResetOptions();
    }

    @Override
    protected void onPause() {
        MobileAgent.onPause2("肝友圈");
        super.onPause();
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {            //分享成功的回调
            if (SHARE_MEDIA.WEIXIN == platform) {//分享到微信
                share = "1";
            }
            if (SHARE_MEDIA.WEIXIN_CIRCLE == platform) {//分享到微信朋友圈
                share = "2";
            }
            if (SHARE_MEDIA.QQ == platform) {//分享到QQ
                share = "4";
            }
            if (SHARE_MEDIA.QZONE == platform) {//分享到QQ空间
                share = "5";
            }
            if (SHARE_MEDIA.SINA == platform) {//分享到新浪
                share = "3";
            }
            shareCount();
            ToastUtil.showShortToast(QuanAc.this, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {//分享失败的回调
            ToastUtil.showShortToast(QuanAc.this, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {            //分享取消的回调
            ToastUtil.showShortToast(QuanAc.this, "分享已取消");
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }
    };

    /**
     * Written by umShareListener and by share(), and read by shareCount when the report is built.
     */
    private String share = "";
    private String shareUrl = "";

    void shareCount() {
        // Skipped when no user ID is stored; the server's reply and any failure are ignored.
        if (TextUtils.isEmpty(spForAll.getString("ID", "")))
            return;
        Share140036 temp = new Share140036();
        temp.OPERATE_TYPE = "140036";
        temp.USERID = spForAll.getString("ID", "");
        temp.TOKEN = spForAll.getString("TOKEN", "");
        // Reports the share as type URL, with the link from share()'s response as PID and the
        // platform code as SOURCE.
        temp.PTYPE = "URL";
        temp.PID = shareUrl;
        temp.SOURCE = share;
        AsynHttpRequest.httpPost(false, QuanAc.this, "https://www.liverhealth.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", temp, BaseNetReponseBean.class,
                new JsonHttpRepSuccessListener<BaseNetReponseBean>() {
                    @Override
                    public void onRequestFail(int errorNo, String errorMsg) {

                    }

                    @Override
                    public void onRequsetSuccess(BaseNetReponseBean response, String action) {

                    }
                }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean hasNet, int code, byte[] body,
                                Map<String, String> responseHeaders) {

            }
        });

    }

}
