/*
 * Loads a briefing page into a web view, with the date, user id and type in the query, and lets
 * the user share that page. Each finished page load stores its address in shareUrl. The share
 * button reuses that address for the link, and share() sends it to the server as PID. Sharing goes
 * through a platform picker whose listener records the chosen platform in the share field and then
 * calls share() to report it.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.briefing;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.BaseNetReponseBean;
import net.taldatec.wet.liverdoctor.reqserver.Share140036;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

public class BriefingWebAc extends BaseActivity {

	private WebView mWebView;
	private TextView title;
	/**
	 * Empty until the first page finishes loading, so tapping share before then builds a link from
	 * an empty address.
	 */
	private String shareUrl = "";
	private String share = "";

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.ac_briefing_web);

		findViewById(R.id.web_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title = (TextView)findViewById(R.id.web_title);
		title.setText(getIntent().getStringExtra("title"));
		findViewById(R.id.tv_jl).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The type query parameter carried in shareUrl picks the description: type 2 gets
				// the exercise text and anything else gets the food text. The app-only parameter
				// is removed so the shared link omits it, and the time extra is appended in
				// brackets.
				if (shareUrl.contains("&type=2")){
					share("肝友汇-脂小五","我运动我快乐，动出好体魄，拒绝宅生活("+getIntent().getStringExtra("time")+")",shareUrl.replace("&opttype=app",""));
				}else{
					share("肝友汇-脂小五","食为天，健康为先，按时按量健康食("+getIntent().getStringExtra("time")+")",shareUrl.replace("&opttype=app",""));
				}
			}
		});

		// WebView加载web资源
		mWebView = (WebView)findViewById(R.id.web_view);
		try{
			WebSettings mWebSettings = mWebView.getSettings();
			/**
			 * 设置是否能够执行Javascript脚本
			 */
			mWebSettings.setJavaScriptEnabled(true);
			/**
			 * 设置是否允许访问文件数据
			 */
			mWebSettings.setAllowFileAccess(false);
			/**
			 * 设置是否支持变焦
			 */
			mWebSettings.setBuiltInZoomControls(false);
			mWebSettings.setSupportZoom(false);
			/**
			 * 设置编码格式
			 */
			mWebSettings.setDefaultTextEncodingName("utf-8");
			/**
			 * 设置缓存
			 */
			mWebSettings.setAppCacheEnabled(true);
			/**
			 * 设置缓存模式：不使用缓存，只从网络获取数据
			 */
			mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			// The type extra defaults to 1 when absent, so a missing type loads the same page as
			// type 1.
			mWebView.loadUrl("http://zfg.liverapp.example/gyh_h5/zfg/jb/index.htm?finddate="+getIntent().getStringExtra("time")+"&userid="+spForAll.getString("id","")+"&type="+getIntent().getIntExtra("type",1)+"&opttype=app");
			/**
			 * WebViewClient就是帮助WebView去处理一些页面控制和请求通知的
			 */
			//控制跳转的时候，让它不调用系统浏览器
			mWebView.setWebViewClient(new WebViewClient(){
				@Override
				public void onPageFinished(WebView webView, String url) {
					// Updated on every finished load, including navigation inside the page, so
					// shareUrl follows the page currently shown.
					shareUrl = url;
					Log.v("处方记录",url);
					super.onPageFinished(webView, url);
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView webView, String url) {
					// Returning false lets this web view load the new address itself instead of
					// handing it to another app.
					return false;
				}
			});
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * Each of the five platform constants is mapped to a code in share before share() is called. A
	 * platform outside these five leaves the previous code in place.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA share_media) {
			if (SHARE_MEDIA.WEIXIN == share_media){
				share = "1";
			}
			if (SHARE_MEDIA.WEIXIN_CIRCLE == share_media){
				share = "2";
			}
			if (SHARE_MEDIA.QQ == share_media){
				share = "4";
			}
			if (SHARE_MEDIA.QZONE == share_media){
				share = "5";
			}
			if (SHARE_MEDIA.SINA == share_media){
				share = "3";
			}
			share();
			ToastUtil.showShortToast(BriefingWebAc.this,"分享成功");
		}

		@Override
		public void onError(SHARE_MEDIA share_media, Throwable throwable) {
			ToastUtil.showShortToast(BriefingWebAc.this,"分享失败");

		}

		@Override
		public void onCancel(SHARE_MEDIA share_media) {
			ToastUtil.showShortToast(BriefingWebAc.this,"分享已取消");

		}

		@Override
		public void onStart(SHARE_MEDIA share_media) {

		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the activity result to the sharing library, which the platforms that reply
		// through a result need in order to reach umShareListener.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Builds a web link card with the app logo as its thumbnail and opens a picker limited to the
	 * five platforms that umShareListener handles.
	 */
	void share(String title,String content,String url){
		UMImage image = new UMImage(this, BitmapFactory.decodeResource(getResources(),R
				.drawable.icon_logo));
		UMWeb web = new UMWeb(url);
		web.setTitle(title);
		web.setThumb(image);
		web.setDescription(content);
		new ShareAction(this).withMedia(web)
				.setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE,SHARE_MEDIA.SINA)
				.setCallback(umShareListener)
				.open();
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes child views before destroying the web view, and clears the field so it is not
		// used afterwards.
		if (mWebView != null) {
			mWebView.removeAllViews();
			mWebView.destroy();
			mWebView = null;
		}
	}


	/**
	 * Reports a completed share to the server with the page address and platform code. It returns
	 * early when no ID is stored, and its listeners ignore the outcome, so a failed report shows
	 * nothing to the user.
	 */
	void share(){
		if (TextUtils.isEmpty(spForAll.getString("ID", ""))) {
			return;
		}

		Share140036 mBean = new Share140036();
		mBean.OPERATE_TYPE = "140036";
		mBean.USERID = spForAll.getString("ID", "");
		mBean.TOKEN = spForAll.getString("TOKEN", "");
		mBean.PTYPE = "URL";
		mBean.PID = shareUrl;
		mBean.SOURCE = share;
		AsynHttpRequest.httpPost(false, BriefingWebAc.this, "https://www.liverapp.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", mBean, BaseNetReponseBean.class,
				new JsonHttpRepSuccessListener<BaseNetReponseBean>() {
					@Override
					public void onRequestFail(int failStatus, String reMsg) {
					}

					@Override
					public void onRequsetSuccess(BaseNetReponseBean data, String reMsg) {

					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isDo, int errStatus, byte[] arg2, Map<String, String> headers) {
					}
				});
	}



}
