/*
 * Shows a gold-coin rule as HTML in a WebView, fetched from the server by rule id. The id comes
 * from the launching Intent under RULE_ID_KEY. initData sets the refreshing state, and onRefresh
 * sends the request. Every callback of the request ends the refreshing state and clears
 * mNetRequestCode, so onDestroy cancels only a request that is still pending.
 */
package net.taldatec.wet.liverdoctor.doctor.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.ActivityGoldRule031001;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.PullActivity;
import net.taldatec.wet.liverdoctor.bean.PlatformCaringDetailBean;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;

public class ActivityGoldRule extends PullActivity implements View.OnClickListener{

	/**传入的参数*/
	public static final String RULE_ID_KEY="rule_id_key";
	/**
	 * Rule id sent as ID. It stays -1 when the Intent lacks the extra, and that value is then sent
	 * unchanged.
	 */
	private int mRuleId;
	private ActivityGoldRule031001 mReqBean;
	/**
	 * Handle returned by AsynHttpRequest.httpPost. It is non-null only while a request is in
	 * flight, and onDestroy uses it to cancel that request.
	 */
	private String mNetRequestCode;

	private WebView mWebView;
	private PlatformCaringDetailBean mPlatformCaringDetailBean;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gold_rule);
		setRefreshView(R.id.web);
		initView();
		initData();
	}

	private void initView(){
		findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
		((TextView)findViewById(R.id.titlelayout_title_tv)).setText("金币规则");
		
		mWebView = (WebView) findViewById(R.id.web);
		// JavaScript is enabled so that scripts inside the loaded rule HTML can run.
		mWebView.getSettings().setJavaScriptEnabled(true);
	}
	
	private void initData(){
		Intent intent = getIntent();
		if(intent!=null){
			mRuleId = intent.getIntExtra(RULE_ID_KEY, -1);
		}
		
		setRefreshing(true);
	}
	
	@Override
	protected void onRefresh() {
		requestRuleInfo();
	}
	
	private void requestRuleInfo(){
		mReqBean = new ActivityGoldRule031001();
		mReqBean.OPERATE_TYPE = "031001";
		mReqBean.ID = mRuleId;
		mNetRequestCode = AsynHttpRequest.httpPost(context, "http://www.healthapp.example:8080/ganbos2/bas/ganbos/front/getInfo", mReqBean, PlatformCaringDetailBean.class, new JsonHttpRepSuccessListener<PlatformCaringDetailBean>() {
			
			@Override
			public void onRequsetSuccess(PlatformCaringDetailBean obj, String descript) {
				setRefreshing(false);
				mPlatformCaringDetailBean = obj;
				initViewWhenDataReady();
				mNetRequestCode = null;
			}
			
			@Override
			public void onRequestFail(int status, String descript) {
				// For a positive status, the descript text is shown as it is. A zero or negative
				// status falls back to a generic error string.
				if(status > 0){
					Toast.makeText(context, descript, Toast.LENGTH_LONG).show();
				}else{
					Toast.makeText(context, R.string.global_http_rep_error3,Toast.LENGTH_LONG).show();
				}
				setRefreshing(false);
				mNetRequestCode = null;
			}
		}, new JsonHttpRepFailListener() {
			
			@Override
			public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData, Map<String, String> httpHeaders) {
				Toast.makeText(context, R.string.global_http_rep_error,Toast.LENGTH_LONG).show();
				setRefreshing(false);
				mNetRequestCode = null;
			}
		});
		
	}
	
	private void initViewWhenDataReady(){
		// Loads CONTENT as HTML with no base URL. If the response bean is null, the
		// NullPointerException is caught and a generic error toast is shown instead.
		try {
			mWebView.loadDataWithBaseURL(null, mPlatformCaringDetailBean.CONTENT, "text/html",
					"UTF-8", null);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, R.string.global_http_rep_error3,Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left_btn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		if(mNetRequestCode!=null){
			AsynHttpRequest.killRequset(context, mNetRequestCode);
		}
		mNetRequestCode = null;
	}
	
}
