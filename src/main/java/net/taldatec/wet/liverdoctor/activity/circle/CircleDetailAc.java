/*
 * Shows a forum post inside an X5 WebView loaded from the "url" intent extra, and lets the page
 * upload a photo and the user share the post. When the page opens a file chooser, its callback is
 * held in mUploadMsg, a bottom dialog launches the camera or gallery, and onActivityResult shrinks
 * the picked image, saves it as a JPEG and hands its file Uri back to the page. Sharing first
 * posts the page's query string to the server to get the share link and title, then opens the
 * Umeng share board; a successful share posts a second record tagged with the chosen platform. The
 * status flag links onActivityResult and onResume so that a pending chooser is answered with null
 * only when no image was delivered.
 */
package net.taldatec.wet.liverdoctor.activity.circle;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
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
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.BaseNetReponseBean;
import net.taldatec.wet.liverdoctor.reqserver.Share140036;
import net.taldatec.wet.liverdoctor.reqserver.ShareQuan140038;
import net.taldatec.wet.liverdoctor.util.BitmapUtils;
import net.taldatec.wet.liverdoctor.util.ImageUtil;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

/**
 * 帖子详情页
 *
 */
public class CircleDetailAc extends BaseActivity implements View.OnClickListener {
    private WebView mWebView;

    /**
     * Both request codes share one branch in onActivityResult; the codes only tell the camera and
     * gallery launches apart.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 0;
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;

    // 图片上传路径
    public static String mFilePath = Environment.getExternalStorageDirectory().getPath() + "/WebViewUploadImage";
    // 图片名字
    public static String mFileName = "img";

    private TextView back;
    /**
     * Intent of the last camera or gallery launch, passed with the result intent to
     * ImageUtil.retrievePath so the picked image's path can be resolved.
     */
    private Intent mSourceIntent;
    /**
     * 1 after an image Uri was delivered to the page, 0 once a new picker is launched or the user
     * navigates back; onResume answers the pending chooser with null whenever this is not 1.
     */
    private int status = 0;

    private ImageView ivShare;
    /**
     * Source code of the platform last shared to, set in umShareListener.onResult and sent by
     * shareCount.
     */
    String share = "";
    /**
     * Share link returned by the server in share(); shareCount sends it as PID, so shareCount is
     * only meaningful after share() has succeeded.
     */
    String shareUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_tiezi);
        backs();

        // The image directory must exist before any photo is taken into it.
        fixDirPath();
        back = (TextView) findViewById(R.id.tv_left);
        back.setText("返回");
        back.setOnClickListener(this);

        ivShare = (ImageView) findViewById(R.id.iv_right);
        ivShare.setImageResource(R.drawable.btn_share);
        ivShare.setOnClickListener(this);

        mWebView = (WebView) findViewById(R.id.web_view);
        mWebView.requestFocusFromTouch();
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> uploadMsg, String acceptType,
                                        String captureType) {
                super.openFileChooser(uploadMsg, acceptType, captureType);
                // Keeps the page's callback so onActivityResult or ResetOptions can answer it
                // later; the dialog is shown right after.
                mUploadMsg = uploadMsg;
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
                // The progress shown in onPageStarted is dismissed here, and the title bar takes
                // the loaded page's title.
                dismissProgress();
                setTitle(view.getTitle());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showProgress();
            }

        });
        try {
            // 支持js脚本执行
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setAllowFileAccess(true);
            mWebView.getSettings().setBuiltInZoomControls(false);
            mWebView.getSettings().setSupportZoom(false);
            mWebView.getSettings().setUseWideViewPort(true);
            mWebView.getSettings().setLoadsImagesAutomatically(true);
            mWebView.getSettings().setDefaultTextEncodingName("utf-8");
            mWebView.getSettings().setAppCacheEnabled(true);
            // LOAD_NO_CACHE makes each load fetch the post from the network, so edits and new
            // replies appear.
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            mWebView.loadUrl(getIntent().getStringExtra("url"));
            setTongji("", "20011");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void share() {
        ShareQuan140038 quan = new ShareQuan140038();
        quan.OPERATE_TYPE = "140038";
        quan.URL = mWebView.getUrl().substring(mWebView.getUrl().indexOf("?") + 1).replace("=", "=").replace("%27", "'");
        AsynHttpRequest.httpPost(true, this, "https://www.server.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", quan,
                ShareQuanBean.class,
                new JsonHttpRepSuccessListener<ShareQuanBean>() {

                    @Override
                    public void onRequestFail(int arg0, String arg1) {
                        ToastUtil.showShortToast(CircleDetailAc.this, arg1);
                    }

                    @Override
                    public void onRequsetSuccess(ShareQuanBean t, String msg) {
                        // The share card uses the server's link, the post title as title, the
                        // creator name as description and the app logo as thumbnail.
                        shareUrl = t.SHAREURL;
                        UMImage image = new UMImage(CircleDetailAc.this, BitmapFactory.decodeResource(getResources(), R.drawable.icon_logo));
                        UMWeb web = new UMWeb(shareUrl);
                        web.setTitle(t.POST_TITLE);
                        web.setThumb(image);
                        web.setDescription(t.CREATE_NAME);
                        // The board offers five platforms; the result arrives in umShareListener.
                        new ShareAction(CircleDetailAc.this).withMedia(web)
                                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                                .setCallback(umShareListener).open();


                    }
                }, new JsonHttpRepFailListener() {

                    @Override
                    public void onError(boolean arg0, int arg1, byte[] arg2,
                                        Map<String, String> arg3) {
                        ToastUtil.showShortToast(CircleDetailAc.this,
                                "没有网络，操作失败");
                    }
                });
    }

    /**
     * Maps the platform the user shared to onto a source code: WeChat "1", WeChat Moments "2",
     * Sina "3", QQ "4", QZone "5", then records the share. Error and cancel only show a toast and
     * record nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (SHARE_MEDIA.WEIXIN == platform) {
                share = "1";
            }
            if (SHARE_MEDIA.WEIXIN_CIRCLE == platform) {
                share = "2";
            }
            if (SHARE_MEDIA.QQ == platform) {
                share = "4";
            }
            if (SHARE_MEDIA.QZONE == platform) {
                share = "5";
            }
            if (SHARE_MEDIA.SINA == platform) {
                share = "3";
            }
            shareCount();
            ToastUtil.showShortToast(CircleDetailAc.this, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showShortToast(CircleDetailAc.this, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showShortToast(CircleDetailAc.this, "分享已取消");
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

    void shareCount() {
        // Users without a saved ID are not logged in, so no share record is sent.
        if (TextUtils.isEmpty(spForAll.getString("ID", ""))) {
            return;
        }
        Share140036 share = new Share140036();
        share.OPERATE_TYPE = "140036";
        share.USERID = spForAll.getString("ID", "");
        share.TOKEN = spForAll.getString("TOKEN", "");
        share.PTYPE = "URL";
        share.PID = shareUrl;
        // Refers to the field, not the local Share140036 named share declared above.
        share.SOURCE = CircleDetailAc.this.share;
        // Success and failure callbacks are empty: the record is sent without telling the user how
        // it went.
        AsynHttpRequest.httpPost(false, this, "https://www.server.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", share,
                BaseNetReponseBean.class,
                new JsonHttpRepSuccessListener<BaseNetReponseBean>() {

                    @Override
                    public void onRequestFail(int arg0, String arg1) {
                    }

                    @Override
                    public void onRequsetSuccess(BaseNetReponseBean t, String msg) {

                    }
                }, new JsonHttpRepFailListener() {

                    @Override
                    public void onError(boolean arg0, int arg1, byte[] arg2,
                                        Map<String, String> arg3) {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_left:
                // The back label first steps back through the page history and only closes the
                // activity when there is none.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();

                } else if (!mWebView.canGoBack()) {
                    finish();
                }
                break;
            case R.id.iv_right:
                share();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Cancelled pickers return here without touching the callback; onResume then answers it
        // with null because status is still 0.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_PICK_IMAGE:
            case REQUEST_CODE_IMAGE_CAPTURE:
                try {
                    // Without a waiting page callback there is nobody to receive the image.
                    if (null == mUploadMsg) {
                        return;
                    }
                    String sourcePath = net.taldatec.wet.liverdoctor.util.ImageUtil.retrievePath(this, mSourceIntent, intent);
                    // The image at sourcePath is decoded into a reduced bitmap through the
                    // BitmapUtils helpers with the arguments 1 and 200, so the page receives a
                    // small copy rather than the original file.
                    Bitmap mBitmap = BitmapUtils.getSmallBitmap(BitmapUtils.revitionImageSize(sourcePath, 1), 200);
                    if (!TextUtils.isEmpty(sourcePath) && new File(sourcePath).exists()) {
                        Uri uri = Uri.fromFile(saveBitmapFile(mBitmap));
                        if (uri != null) {
                            // status must become 1 before onResume runs, which follows
                            // onActivityResult, or onResume would answer the callback a second
                            // time with null.
                            status = 1;
                            mUploadMsg.onReceiveValue(uri);
                            // Cleared so the callback is answered at most once.
                            mUploadMsg = null;
                        }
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
     * 显示照片选项
     */
    public void showOptions() {
        // The dialog is shown before its window content is replaced, and the three option views
        // are looked up in that window afterwards.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        // Back-key or outside-tap cancel answers the page with null through ResetOptions, like the
        // cancel option.
        alertDialog.setOnCancelListener(new ReOnCancelListener());
        alertDialog.show();
        alertDialog.getWindow().setGravity(Gravity.BOTTOM); // 设置显示在底部
        alertDialog.getWindow().setContentView(R.layout.dl_photo);
        alertDialog.getWindow().findViewById(R.id.tv_take).setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mSourceIntent = net.taldatec.wet.liverdoctor.util.ImageUtil.takeBigPicture();
                startActivityForResult(mSourceIntent, REQUEST_CODE_IMAGE_CAPTURE);
                // Reset after launching, so if the picker is left without a result, onResume
                // releases the page callback.
                status = 0;
                alertDialog.dismiss();

            }
        });

        alertDialog.getWindow().findViewById(R.id.tv_choose).setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mSourceIntent = net.taldatec.wet.liverdoctor.util.ImageUtil.choosePicture();
                startActivityForResult(mSourceIntent, REQUEST_CODE_PICK_IMAGE);
                status = 0;
                alertDialog.dismiss();

            }
        });

        alertDialog.getWindow().findViewById(R.id.tv_cancel).setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {

                alertDialog.dismiss();
                ResetOptions();
            }
        });
    }

    /**
     * 通知网页未选择图片，并将mUploadMsg置null
     */
    public void ResetOptions() {
        // Answering with null tells the page no file was chosen; a null callback means nothing is
        // waiting.
        if (mUploadMsg != null) {
            mUploadMsg.onReceiveValue(null);
            mUploadMsg = null;
        }
    }

    private void fixDirPath() {
        String path = net.taldatec.wet.liverdoctor.util.ImageUtil.getDirPath();
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key follows the same rule as the back label and always consumes the event, so
        // super only sees other keys.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                // Going back also clears status, so a later onResume answers any chooser still
                // waiting.
                status = 0;
                mWebView.goBack();
                return true;
            } else if (!mWebView.canGoBack()) {
                this.finish();
                return true;
            }

        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Replaces the back label's listener with one that only steps back in the page history and
     * never finishes the activity.
     */
    public void back() {
        ((TextView) findViewById(R.id.tv_left)).setText("返回");
        findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mWebView.goBack();
                status = 0;
            }
        });
    }

    /**
     * Set in openFileChooser and cleared after one value, an image Uri or null, has been
     * delivered.
     */
    private ValueCallback<Uri> mUploadMsg;

    /**
     * Returns the file path stored in the media DATA column for the Uri, or null when the query
     * has no rows; the cursor is closed before returning.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        String res = null;
        if (cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            res = cursor.getString(column_index);
        }
        cursor.close();
        return res;
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into mFilePath, named by the current time in
     * milliseconds. On IOException the error is only printed and the same File is still returned.
     */
    public File saveBitmapFile(Bitmap bitmap) {
        mFileName = "" + new Date().getTime();
        File file = new File(mFilePath);
        if (!file.exists()) {
            file.mkdirs();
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

    private class ReOnCancelListener implements DialogInterface.OnCancelListener {

        @Override
        public void onCancel(DialogInterface dialog) {
            ResetOptions();
        }

    }

    @Override
    public boolean deleteDatabase(String name) {
        return super.deleteDatabase(name);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed and the reference dropped so the WebView is not kept after the
        // activity is destroyed.
        if (null != mWebView) {
            mWebView.removeAllViews();
            mWebView = null;
        }
    }

    @Override
    protected void onResume() {
        // Page statistics start here under the page name and are stopped under the same name in
        // onPause.
        MobileAgent.onResume2(this, "肝友圈");
        super.onResume();
        // Returning from a picker that delivered no image, status still 0, answers the page with
        // null so it can open a chooser again.
        if (status != 1) {
            ResetOptions();
        }
    }

    @Override
    protected void onPause() {
        MobileAgent.onPause2("肝友圈");
        super.onPause();
    }

    long exitTime = 0;


}
