/*
 * Shows the logged-in doctor's personal clinic QR code and lets the user share or copy the link
 * behind it. onCreate turns pull-to-refresh on, and onRefresh posts a request for the doctor's
 * share URL. On success the URL is stored in mQRcodeBean and encoded into a square bitmap, which
 * reveals the QR layout and the copy button. The share and copy actions both read mQRcodeBean.
 * mRequestCode tracks the in-flight request so that onRefresh and onStop can cancel it, and every
 * response path clears it.
 */
package net.taldatec.wet.liverdoctor.doctor.usercenter;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.google.zxing.WriterException;

import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.ActivityShareQRcode111004;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.PullActivity;
import net.taldatec.wet.liverdoctor.bean.QRcodeBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.share.ShareUtil;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.qrcode.QRcodeUtil;

/********************
 * 个人诊所二维码显示页面
 * 
 */

public class ActivityShareQRcode extends PullActivity implements View.OnClickListener {

	/*************************************************** 基本变量 **************************************************************/
	private QRcodeBean mQRcodeBean; // 二维码数据

	private View mQRcodeLayout;
	private ImageView mQRcodeImg;
	private Button mCopyBtn;

	/**
	 * Holds the id returned by AsynHttpRequest.httpPost while a request is pending, and is null
	 * otherwise; each callback and onDestroy reset it.
	 */
	private String mRequestCode = null; // 请求编号

	/*****************************************************************************************************************************
	 ********************************************************** View区 **********************************************************
	 *****************************************************************************************************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_qrcode);

		setRefreshView(R.id.refresh);
		// Only pull-to-refresh is used on this page; load-more is switched off.
		setLoadMoreEnbled(false);

		initData(); // 初始化数据
		initView(); // 初始化View
	}

	/** 初始化数据 **/
	private void initData() {
		setRefreshing(true);
	}

	/** 初始化View **/
	private void initView() {
		((TextView) findViewById(R.id.titlelayout_title_tv)).setText("个人诊所二维码");
		findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);

		((ImageButton) findViewById(R.id.titlelayout_right_btn)).setImageResource(R.drawable.share_icon);
		findViewById(R.id.share_text).setVisibility(View.VISIBLE);
		findViewById(R.id.share_text).setOnClickListener(this);
		findViewById(R.id.titlelayout_right_btn).setVisibility(View.VISIBLE);
		findViewById(R.id.titlelayout_right_btn).setOnClickListener(this);

		mQRcodeLayout = findViewById(R.id.qrcode_layout);
		mQRcodeImg = (ImageView) findViewById(R.id.qrcode_img);
		mCopyBtn = (Button) findViewById(R.id.copy_btn);
		mCopyBtn.setOnClickListener(this);
	}

	/** 数据获得后初始化界面内容 **/
	private void initViewWhenDataReady() {
		try {
			// The measured width is passed as both width and height, so the generated code is
			// square and fills the image view's width.
			mQRcodeImg.setImageBitmap(QRcodeUtil.EncodeStringToQRcodeBitmap(mQRcodeBean.URL,
					mQRcodeImg.getMeasuredWidth(), mQRcodeImg.getMeasuredWidth()));
			mQRcodeLayout.setVisibility(View.VISIBLE);
			mCopyBtn.setVisibility(View.VISIBLE);
		} catch (WriterException e) {
			// On an encoding failure only a toast is shown; the QR layout and copy button keep
			// whatever visibility they had before.
			Toast.makeText(context, "二维码生成错误", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}

	/*** 点击事件处理 ************************************************************************************************************************/
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left_btn: // 返回
			finish();
			break;
		case R.id.share_text:
		case R.id.titlelayout_right_btn: // 分享
			// The share buttons are wired up before any response arrives, so this guard keeps the
			// share code from reading URL on a null bean.
			if (mQRcodeBean == null) { // 二维码数据尚未获得
				break;
			}
			// Stays empty when the user has no image list, the list is empty, or its first entry
			// is null; otherwise only the first image's PATH is appended to the server host.
			String headurl = "";
			if (CommonData.loginUser.IMAGEPATH != null && !CommonData.loginUser.IMAGEPATH.isEmpty()) {
				if (CommonData.loginUser.IMAGEPATH.get(0) != null) {
					headurl = "http://www.liverclinic.example:8080" + CommonData.loginUser.IMAGEPATH.get(0).PATH;
				}
			}
			ShareUtil.share(context, "肝友汇（" + CommonData.loginUser.DOCTORNAME + "医生的个人介绍）",
					CommonData.loginUser.PROFILE, mQRcodeBean.URL, headurl, new ShareContentCustomizeCallback() {

				@Override
				public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
					// Only the platform whose id is 1 gets this rewritten text, which joins the
					// doctor name, profile and URL; every other platform keeps the content passed
					// to ShareUtil.share.
					if (platform.getId() == 1) {
						paramsToShare.setText("肝友汇-" + CommonData.loginUser.DOCTORNAME + "医生的个人介绍（"
								+ CommonData.loginUser.PROFILE + ") " + mQRcodeBean.URL);
					}
				}
			});
			break;
		case R.id.copy_btn: // 复制链接
			ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			// Copies the URL from the last successful response to the clipboard as plain text.
			clipboard.setText(mQRcodeBean.URL);
			Toast.makeText(context, "链接复制成功", Toast.LENGTH_SHORT).show();
			break;
		}
	}

	@Override
	protected void onRefresh() {
		// If a load-more is in progress, its pending request is cancelled and the loading flag
		// cleared before a fresh QR request is sent.
		if (isLoadingMore()) {
			if (mRequestCode != null) {
				AsynHttpRequest.killRequset(context, mRequestCode);
			}
			setLoading(false);
		}
		requestQRcodePic();
	}

	/********************************************************************************************************************************************************/
	/******************************************************************* 网络请求区 **************************************************************************/
	/********************************************************************************************************************************************************/

	/** 请求获取二维码地址 **/
	private void requestQRcodePic() {
		ActivityShareQRcode111004 reqBean = new ActivityShareQRcode111004();
		// The operate type and the doctor's id select which record the server returns; the
		// response is parsed into a QRcodeBean.
		reqBean.OPERATE_TYPE = "111004";
		reqBean.ID = CommonData.loginUser.DOCTORID;

		mRequestCode = AsynHttpRequest.httpPost(context, "http://www.liverclinic.example:8080/ganbos2/bas/ganbos/front/getInfo",
				reqBean, QRcodeBean.class, new JsonHttpRepSuccessListener<QRcodeBean>() {

					@Override
					public void onRequsetSuccess(QRcodeBean obj, String descript) {
						setRefreshing(false);
						// A success response with an empty URL is treated as an error, and any
						// previously loaded mQRcodeBean is kept.
						if (TextUtils.isEmpty(obj.URL)) {
							Toast.makeText(context, R.string.global_http_rep_error3, Toast.LENGTH_LONG).show();
						} else {
							mQRcodeBean = obj;
							initViewWhenDataReady();
						}
						mRequestCode = null;
					}

					@Override
					public void onRequestFail(int result, String descript) {
						// A positive result code comes with a server message, which is shown as
						// is; any other code shows the generic error string.
						if (result > 0) {
							Toast.makeText(context, descript, Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(context, R.string.global_http_rep_error3, Toast.LENGTH_LONG).show();
						}
						setRefreshing(false);
						mRequestCode = null;
					}
				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData, Map<String, String> headers) {
						// Called for transport-level failures, such as no network or an HTTP error
						// status, rather than failures reported by the server in its response.
						Toast.makeText(context, R.string.global_http_rep_error, Toast.LENGTH_LONG).show();
						setRefreshing(false);
						mRequestCode = null;
					}
				});
	}

	@Override
	public void onStop() {
		super.onStop();
		// Cancels the pending request when the activity leaves the screen, so no callback runs
		// against a stopped page.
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
