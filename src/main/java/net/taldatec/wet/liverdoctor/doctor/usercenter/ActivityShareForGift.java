/*
 * Shows the logged-in user's referral QR code, referral code and description, and shares a
 * referral link. Pull-to-refresh runs requestQRcodePic, whose success callback fills the views and
 * stores content and shareUrl. The share button in the title bar works only after those two values
 * are set. mRequestCode holds the pending request so that onRefresh and onStop can cancel it, and
 * every callback clears it.
 */
package net.taldatec.wet.liverdoctor.doctor.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.RepShareForGift;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.PullActivity;
import net.taldatec.wet.liverdoctor.bean.ShareForGiftBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.share.ShareUtil;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.AsynImageRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;

//推荐有礼
public class ActivityShareForGift extends PullActivity implements View.OnClickListener {
	
	private ImageView codeImageView;
	private TextView codeTextView;
	private TextView contentTextView;
	/**
	 * The last successful response. Its fields are copied into the views and into content and
	 * shareUrl.
	 */
	private ShareForGiftBean shareForGiftBean;
	
	/**
	 * Share text and link taken from the response. Both stay null until the first request
	 * succeeds, and the share button checks for that.
	 */
	private String content;
	private String shareUrl;
	
	/**
	 * Non-null only between the httpPost call and one of its callbacks.
	 */
	private String mRequestCode = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_for_gift);
		setRefreshView(R.id.refresh);
		// Load-more is turned off, so only pull-to-refresh starts requests.
		setLoadMoreEnbled(false);
		initData();
		initView();
	}
	
	private void initData(){
		setRefreshing(true);
	}
	
	@Override
	protected void onRefresh() {
		// If a load-more is in progress, its request is cancelled and the loading state is ended
		// before the refresh request is sent. This keeps the two requests from overlapping.
		if(isLoadingMore()){
			if(mRequestCode != null){
				AsynHttpRequest.killRequset(context, mRequestCode);
			}
			setLoading(false);
		}
		requestQRcodePic(); // 二维码图片
	}

	/**
	 * 初始化view
	 */
	private void initView(){
		((TextView)findViewById(R.id.titlelayout_title_tv)).setText("个人中心");
		findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
		((ImageButton) findViewById(R.id.titlelayout_right_btn)).setImageResource(R.drawable.share_icon);
		// Hides share_text and shows the title bar's right button, which acts as the share button
		// with the share icon.
		findViewById(R.id.share_text).setVisibility(View.GONE);
		findViewById(R.id.titlelayout_right_btn).setVisibility(View.VISIBLE);
		findViewById(R.id.titlelayout_right_btn).setOnClickListener(this);
		codeImageView = (ImageView) findViewById(R.id.iv_share_for_gift_code);
		codeTextView = (TextView) findViewById(R.id.tv_share_for_gift_code);
		contentTextView = (TextView) findViewById(R.id.tv_share_for_gift_content);
	}
	
	private void requestQRcodePic() {
		RepShareForGift reqBean = new RepShareForGift();
		reqBean.OPERATE_TYPE = "130006";	// 推荐有礼
		// Login name and role come from CommonData.loginUser, which must already be set when this
		// screen refreshes.
		reqBean.LOGIN_NAME = CommonData.loginUser.LOGINNAME;
		reqBean.USER_TYPE = CommonData.loginUser.ROLE;
		
		mRequestCode = AsynHttpRequest.httpPost(context, "http://www.healthapp.example:8080/ganbos2/bas/ganbos/front/getAppInfo", 
				reqBean, ShareForGiftBean.class, 
				new JsonHttpRepSuccessListener<ShareForGiftBean>() {

					@Override
					public void onRequsetSuccess(ShareForGiftBean obj, String descript) {
						setRefreshing(false);
						shareForGiftBean = obj;

						// Loads the QR image from CODELINK into the image view at 420 by 400.
						AsynImageRequest.loadImage(ActivityShareForGift.this, codeImageView, shareForGiftBean.CODELINK, 420, 400); // 二维码
						codeTextView.setText("推荐码：" + shareForGiftBean.CODE);	// 推荐码
						contentTextView.setText(shareForGiftBean.CONTENT);	// 内容
						content = shareForGiftBean.SHARE_CONTENT;	// 分享内容
						shareUrl = shareForGiftBean.SHARE_URL;	// 分享地址
						
						mRequestCode = null;
					}

					@Override
					public void onRequestFail(int status, String descript) {
						if (status > 0) {
							Toast.makeText(context, descript, Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(context, R.string.global_http_rep_error3, Toast.LENGTH_LONG).show();
						}
						setRefreshing(false);
						mRequestCode = null;
					}
				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean isNoNet, int httpStatusCode,
							byte[] rawData, Map<String, String> httpHeaders) {
						Toast.makeText(context, R.string.global_http_rep_error, Toast.LENGTH_LONG).show();
						setRefreshing(false);
						mRequestCode = null;
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left_btn:
			finish();
			break;
		case R.id.titlelayout_right_btn: // 推荐
			// Guards against tapping share before the first successful response: it shows a
			// please-wait toast and does nothing else.
			if (content == null || shareUrl == null) {
				Toast.makeText(context, "数据加载中，请稍候", Toast.LENGTH_SHORT).show();
				break;
			}
			String shareBtnUrl = "http://www.healthapp.example/share_icon.png";
			ShareUtil.share(context, "推荐有礼", content, shareUrl, shareBtnUrl, new ShareContentCustomizeCallback() {
				
				@Override
				public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
					// For the platform whose id is 1, the share text becomes content, a hyphen and
					// shareUrl.
					if (platform.getId() == 1) {
						paramsToShare.setText(content + "-" + shareUrl);
					}
				}
			});
			break;

		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Cancels the pending request when the screen stops. mRequestCode itself is cleared only
		// in onDestroy or in a callback.
		if (mRequestCode != null) {
			AsynHttpRequest.killRequset(context, mRequestCode);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mRequestCode = null;
	}
}
