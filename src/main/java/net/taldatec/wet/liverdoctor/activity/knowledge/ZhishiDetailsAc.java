/*
 * Shows a single health-knowledge item in a WebView and lets the user favorite it, share it and
 * download its attached document. onCreate binds the views and configures the WebView, then getNet
 * fetches the item. Its reply fills the id, type, shoucang and url fields that the favorite, share
 * and download actions read later, so those actions depend on getNet having succeeded first.
 * Sharing goes through the share SDK, whose listener records a source code in the share field and
 * then calls share() to report it. Downloads report progress through the handler, and the download
 * button's text doubles as its state.
 */
package net.taldatec.wet.liverdoctor.activity.knowledge;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elbedor.zzkit.ZZUtil;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.caldenex.askforexpert.mupdf.MuPDFActivity;
import com.caldenex.sdk.stats.MobileAgent;

import java.io.File;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.login.LoginAc;
import net.taldatec.wet.liverdoctor.bean.ZhishiBean2;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.BaseNetReponseBean;
import net.taldatec.wet.liverdoctor.reqserver.Share140036;
import net.taldatec.wet.liverdoctor.reqserver.Zhishi140032;
import net.taldatec.wet.liverdoctor.reqserver.ZhishiShoucang140014;
import net.taldatec.wet.liverdoctor.util.DownLoader;
import net.taldatec.wet.liverdoctor.util.ImageUtil;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.MyProgressBar;

public class ZhishiDetailsAc extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "CircleAc";
    private static final int REQUEST_CODE_PICK_IMAGE = 0;
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;
    /**
     * Holds the running instance from onCreate until onDestroy clears it, and is null otherwise.
     */
    public static ZhishiDetailsAc ac;
    private WebView mWebView;
    /**
     * Pending file-chooser callback; ResetOptions answers it with null and drops it.
     */
    private ValueCallback<Uri> mUploadMsg;
    private Intent mSourceIntent;
    private ImageView ivShare;
    private ImageView isShoucang;
    private TextView tvShoucang;
    private TextView tvFenxiang;
    private LinearLayout llDownLoad;
    private MyProgressBar progressBar;
    private Button download;

    /**
     * Read by onResume, where any value other than 1 makes it cancel the pending file-chooser
     * callback. Both back paths set it to 0.
     */
    private int status = 0;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resize the window for the soft keyboard so inputs in the page stay visible above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.ac_circle);
        ac = this;
        back();
        setTitle("");
        llDownLoad = (LinearLayout) findViewById(R.id.ll_download);
        progressBar = (MyProgressBar) findViewById(R.id.bar);
        download = (Button) findViewById(R.id.btn_download);
        download.setOnClickListener(this);
        tvShoucang = (TextView) findViewById(R.id.tv_shoucang);
        tvFenxiang = (TextView) findViewById(R.id.tv_share);
        ivShare = (ImageView) findViewById(R.id.iv_share);
        isShoucang = (ImageView) findViewById(R.id.iv_shoucang);
        isShoucang.setImageResource(R.drawable.btn_shoucang);
        ivShare.setImageResource(R.drawable.btn_share);
        isShoucang.setOnClickListener(this);
        ivShare.setOnClickListener(this);

        mWebView = (WebView) findViewById(R.id.web_view);
        // Ties the progress indicator to page loads: it is shown when any page starts, including
        // pages reached through history, and dismissed when that page finishes.
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                showProgress();
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                dismissProgress();
            }
        });
        // Create the directory returned by ImageUtil.getDirPath if it is missing; the result of
        // mkdirs is not checked.
        fixDirPath();
        // The settings are wrapped so that a failure here is only logged and getNet still runs.
        try {
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setAllowFileAccess(true);
            mWebView.getSettings().setBuiltInZoomControls(false);
            mWebView.getSettings().setSupportZoom(false);
            mWebView.getSettings().setDefaultTextEncodingName("utf-8");
            mWebView.getSettings().setAppCacheEnabled(true);
            // With LOAD_NO_CACHE each load goes to the network even though the app cache is
            // enabled.
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Request only after the views are bound, since the reply writes to the labels, the
        // WebView and the download bar.
        getNet();
    }

    // 将返回结果交给分享 SDK 处理
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The login screen opened from onClick with request code 0 also returns here; only the
        // share SDK acts on the result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
    }

    // 取消未完成的文件选择回调
    public void ResetOptions() {
        // Answering null tells the waiting chooser that nothing was picked; clearing the field
        // keeps a second call from answering twice.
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

    // 处理返回键
    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Back first walks the WebView history, and only when there is none does the default
        // handling close the screen. status is reset so that onResume will cancel a pending
        // chooser.
        if ((keyCode == android.view.KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack(); // goBack()表示返回WebView的上一页面
            status = 0;
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void back() {
        ((TextView) findViewById(R.id.tv_left)).setText("返回");
        // The on-screen back label mirrors the hardware back key: it goes back in page history if
        // possible and otherwise finishes the activity.
        findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (mWebView.canGoBack()) { // 表示按返回键,如果查看历史记录
                    mWebView.goBack(); // 表示按返回键时的操作,返回上次浏览的网页
                    status = 0;
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public boolean deleteDatabase(String name) {
        return super.deleteDatabase(name);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ac = null;
        // Remove child views before destroy, then drop the reference; the null check keeps a
        // missing WebView from throwing here.
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    protected void onPause() {
        MobileAgent.onPause2("健康知识详情");
        super.onPause();
    }

    @Override
    protected void onResume() {
        MobileAgent.onResume2(this, "健康知识详情");
        super.onResume();

        if (status != 1) {
            ResetOptions();
        }
    }

    /**
     * 获得根目录下的所有文件名字功能
     *
     * @param fileName 文件名字
     * @param path     本地路径
     * @return boolean
     */
    public boolean GetVideoFileName(String fileName, String path) {


        // Scans only the direct entries of path, skipping folders, and stops at the first exact,
        // case-sensitive name match. When path is not a readable directory, listFiles returns null
        // and subFile.length throws a NullPointerException, which the try block in getNet catches.
        boolean flag = false;


        File file = new File(path);


        File[] subFile = file.listFiles();


        for (int iFileLength = 0; iFileLength < subFile.length; iFileLength++) {

            if (!subFile[iFileLength].isDirectory()) { // 判断是否为文件夹
                String filename = subFile[iFileLength].getName();

                if (fileName.equals(filename)) {
                    flag = true;

                    break;
                }

            }
        }
        return flag;
    }

    /**
     * Filled from the getNet reply and read by shoucang(), share() and the download button; they
     * stay empty until that reply arrives. shoucang holds the ISSC flag, and share holds the
     * source code set by umShareListener.
     */
    String id = "";
    String type = "";
    String shoucang = "";
    String share = "";
    String url = "";

    /**
     * Posts the item's id and type from the intent extras together with the stored user ID and
     * TOKEN; an empty user ID is still sent. On success the counts, page and fields are filled. A
     * server failure shows its message, and a network error shows a fixed toast.
     */
    void getNet() {
        Zhishi140032 zhishi = new Zhishi140032();
        zhishi.OPERATE_TYPE = "140032";
        zhishi.USERID = spForAll.getString("ID", "");
        zhishi.TOKEN = spForAll.getString("TOKEN", "");
        zhishi.ID = getIntent().getStringExtra("id");
        zhishi.TYPE = getIntent().getStringExtra("type");
        ZZUtil.log("当前文件ID" + getIntent().getStringExtra("id") + "type" + getIntent().getStringExtra("type"));
        AsynHttpRequest.httpPost(true, this, "https://www.health-portal.example/app/front/getInfo.htm", zhishi, ZhishiBean2.class, new JsonHttpRepSuccessListener<ZhishiBean2>() {
            @Override
            public void onRequsetSuccess(ZhishiBean2 bean, String result) {
                tvShoucang.setText(bean.RESULT.SCNUM);
                tvFenxiang.setText(bean.RESULT.SHARENUM);

                setTongji(bean.RESULT.ID, "20015");
                // The in-app page is loaded with ISAPP=0, while the link shared from onClick uses
                // ISAPP=1.
                mWebView.loadUrl("http://www.health-portal.example:70/public/care/appview.htm?ID=" + bean.RESULT.ID + "&TYPE=" + bean.RESULT.TYPE + "&ISAPP=0");
                ZZUtil.log("url---------->" + "http://www.health-portal.example:70/public/care/appview.htm?ID=" + bean.RESULT.ID + "&TYPE=" + bean.RESULT.TYPE + "&ISAPP=0");

                id = bean.RESULT.ID;
                type = bean.RESULT.TYPE;
                shoucang = bean.RESULT.ISSC;
                url = bean.RESULT.CONTENT;
                // CONTENT is the document path, and the download bar appears only when it is
                // non-empty. The button then reads 打开 if a file with the same last path segment is
                // already in DownLoader.mPath; for example, CONTENT /a/b/guide.pdf looks for
                // guide.pdf.
                if (!TextUtils.isEmpty(url)) {
                    llDownLoad.setVisibility(View.VISIBLE);
                    url = bean.RESULT.CONTENT;
                    try {
                        boolean is = GetVideoFileName(url.substring(url.lastIndexOf("/") + 1), DownLoader.mPath);
                        if (is) {
                            download.setText("打开");
                        } else {
                            download.setText("下载");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onRequestFail(int errorCode, String result) {
                ToastUtil.showShortToast(ZhishiDetailsAc.this, result);
            }

        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean result, int statusCode, byte[] content, Map<String, String> headers) {
                ToastUtil.showShortToast(ZhishiDetailsAc.this, "没有网络，操作失败");
            }
        });
    }

    /**
     * Changes the favorite count in the label before the request is sent. With flag 0, a label of
     * 12 becomes 11 and STATUS 1 is sent; otherwise it becomes 13 and STATUS 0 is sent. The flag
     * itself flips only in the success callback. The label must hold a plain integer, or parseInt
     * throws.
     */
    void shoucang() {
        ZhishiShoucang140014 shoucang = new ZhishiShoucang140014();
        shoucang.OPERATE_TYPE = "140014";
        shoucang.USERID = spForAll.getString("ID", "");
        shoucang.TYPE = type;
        shoucang.CID = id;
        shoucang.TOKEN = spForAll.getString("TOKEN", "");
        if ("0".equals(this.shoucang))
        {
            tvShoucang.setText("" + (Integer.parseInt(tvShoucang.getText().toString().trim()) - 1));
            shoucang.STATUS = "1";
        } else
        {
            shoucang.STATUS = "0";
            tvShoucang.setText("" + (Integer.parseInt(tvShoucang.getText().toString().trim()) + 1));
        }
        AsynHttpRequest.httpPost(true, this, "https://www.health-portal.example/app/front/getInfo.htm", shoucang, BaseNetReponseBean.class, new JsonHttpRepSuccessListener<BaseNetReponseBean>() {
            @Override
            public void onRequsetSuccess(BaseNetReponseBean bean, String result) {
                if ("0".equals(ZhishiDetailsAc.this.shoucang))
                {
                    ZhishiDetailsAc.this.shoucang = "1";
                } else
                {
                    ZhishiDetailsAc.this.shoucang = "0";
                }
                ToastUtil.showShortToast(ZhishiDetailsAc.this, result);

            }

            @Override
            public void onRequestFail(int errorCode, String result) {
                ToastUtil.showShortToast(ZhishiDetailsAc.this, result);
            }

        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean result, int statusCode, byte[] content, Map<String, String> headers) {
                ToastUtil.showShortToast(ZhishiDetailsAc.this, "没有网络，操作失败");
            }
        });
    }

    /**
     * Reports a completed share, and does nothing for a user with no stored ID. SOURCE is the code
     * umShareListener wrote just before the call. The share count label rises by one on success,
     * while failures are ignored silently.
     */
    void share() {
        if (TextUtils.isEmpty(spForAll.getString("ID", ""))) {
            return;
        }
        Share140036 share = new Share140036();
        share.OPERATE_TYPE = "140036";
        share.USERID = spForAll.getString("ID", "");
        share.TOKEN = spForAll.getString("TOKEN", "");
        share.PTYPE = type;
        share.PID = id;
        share.SOURCE = this.share;
        AsynHttpRequest.httpPost(false, this, "https://www.health-portal.example/app/front/getInfo.htm", share, BaseNetReponseBean.class, new JsonHttpRepSuccessListener<BaseNetReponseBean>() {
            @Override
            public void onRequsetSuccess(BaseNetReponseBean bean, String result) {
                // The sum is computed first and only then turned into text, so a label of 7
                // becomes 8, not 17.
                tvFenxiang.setText(1 + Integer.parseInt(tvFenxiang.getText().toString().trim()) + "");
            }

            @Override
            public void onRequestFail(int errorCode, String result) {

            }

        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean result, int statusCode, byte[] content, Map<String, String> headers) {
            }
        });
    }

    /**
     * Maps the platform a share finished on to the source code sent by share(): WEIXIN 1,
     * WEIXIN_CIRCLE 2, SINA 3, QQ 4, QZONE 5. Any other platform keeps the previous code.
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
            share();
            ToastUtil.showShortToast(ZhishiDetailsAc.this, "分享成功");
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showShortToast(ZhishiDetailsAc.this, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showShortToast(ZhishiDetailsAc.this, "分享已取消");
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_shoucang:
                // Favoriting needs a logged-in user; without a stored ID the login screen opens
                // instead and nothing is sent.
                if(TextUtils.isEmpty(spForAll.getString("ID","")))
                {
                    startActivityForResult(new Intent(this,LoginAc.class),0);
                }
                else {
                    shoucang();
                }
                break;
            case R.id.iv_share:

                // The shared link is built from the stored id and type, so before getNet succeeds
                // both are still empty.
                UMImage image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.icon_logo));
                UMWeb web = new UMWeb("http://www.health-portal.example:70/public/care/appview.htm?ID=" + id + "&TYPE=" + type + "&ISAPP=1");
                web.setTitle("健康助手");//标题
                web.setThumb(image);  //缩略图
                web.setDescription("健康助手健康知识");//描述
                new ShareAction(this).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                        .setCallback(umShareListener)
                        .open();
                break;
            case R.id.btn_download:
                // The button text is the state: 打开 opens the saved file in MuPDFActivity, 下载
                // starts a download, and any other text does nothing. Both build the file name
                // from the part of url after its last slash, so url must already have been set by
                // getNet.
                if ("打开".equals(download.getText().toString().trim())) {
                    Uri uri = Uri.parse(DownLoader.mPath + url.substring(url.lastIndexOf("/") + 1));
                    Intent intent = new Intent(this, MuPDFActivity.class);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    startActivity(intent);
                } else if ("下载".equals(download.getText().toString().trim())) {
                    // The download address is the site host plus url, and progress messages go to
                    // handler; the bar is shown at once.
                    DownLoader.getDownLoader(this).down("https://www.health-portal.example" + url, url.substring(url.lastIndexOf("/") + 1), "", handler);
                    progressBar.setVisibility(View.VISIBLE);
                }


                break;
        }
    }

    /**
     * Receives DownLoader messages whose obj is a DownData, with change used as a percentage. Only
     * an exact 100 hides the bar and switches the button to 打开.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DownLoader.DownData downData = (DownLoader.DownData) msg.obj;
            progressBar.setProgress(downData.change);
            if (downData.change == 100) {
                progressBar.setVisibility(View.INVISIBLE);
                download.setText("打开");
            }
        }
    };

    // 对话框取消时重置文件选择回调
    private class ReOnCancelListener implements DialogInterface.OnCancelListener {

        @Override
        public void onCancel(DialogInterface dialog) {
            // Cancelling a dialog counts as no choice, so the waiting chooser gets null.
            ResetOptions();
        }
    }

}
