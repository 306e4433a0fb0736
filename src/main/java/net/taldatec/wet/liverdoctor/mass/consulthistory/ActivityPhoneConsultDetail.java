/*
 * Shows one phone consultation record, whose id arrives as the RECORD_ID int extra, and lets the
 * user rate it. initData enters the refreshing state, and onRefresh is the only caller of
 * requestDetailInfo, which posts an "011021" request. Its success callback stores the bean, and
 * initViewWhenDataReady fills the views and picks the status text and rating button visibility.
 * Tapping the rating button opens a ScoreDialog, whose chosen score submitScore sends as an
 * "011023" request. Each pending request's code is held in a field and cleared on every callback
 * path, so onDestroy cancels only requests still in flight.
 */
package net.taldatec.wet.liverdoctor.mass.consulthistory;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.ActivityPhoneConsultDetail011021;
import net.taldatec.net.liverdoctor.bean.reqserver.ActivityPhoneConsultDetail011023;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.PullActivity;
import net.taldatec.wet.liverdoctor.bean.PhoneConsultDetailBean;
import net.taldatec.wet.liverdoctor.listener.BlueHollowOnClick;
import net.taldatec.wet.liverdoctor.mass.choosedoctor.New_MDoctorDetailActivity;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.AsynImageRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.view.dialog.ScoreDialog;

public class ActivityPhoneConsultDetail extends PullActivity implements View.OnClickListener {

	/** 记录ID*/
	public static final String RECORD_ID = "record_id";

	private ImageView mHeadImg;
	private TextView mNameJobTv;
	private TextView mHospitalTv;
	private TextView mPhoneTv;
	private TextView mStartTimeTv;
	private TextView mInfoTv;

	/** 请求服务器码*/
	private String mNetRequestCode;

	/** 请求服务器码*/
	private String mNetRequestCode2;

	/** 记录ID*/
	private int mRecordId;

	/** 请求服务器数据模型*/
	private ActivityPhoneConsultDetail011021 mReqBean;

	/** 请求服务器数据模型*/
	private ActivityPhoneConsultDetail011023 mReqBean2;

	/** 详情数据模型*/
	private PhoneConsultDetailBean mPhoneConsultDetailBean;

	/**
	 * Score dialog from the last rating tap; it is kept so a successful submitScore can dismiss
	 * it.
	 */
	private AlertDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_phone_consult_detail);
		setRefreshView(R.id.content_sv);
		initData();
		initView();
	}

	private void initData() {
		Intent i = this.getIntent();
		if (i != null) {
			// A missing extra leaves -1, which is sent to the server unchanged as RECORD_ID.
			mRecordId = i.getIntExtra(ActivityPhoneConsultDetail.RECORD_ID, -1);
		}
		// The detail content stays as the layout defines it until initViewWhenDataReady makes
		// all_content_ll visible.
		setRefreshing(true);
	}

	private void initView() {
		this.findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
		((TextView) this.findViewById(R.id.titlelayout_title_tv)).setText("电话咨询");
		// The rating button gets only this touch listener, which is handed this activity, and no
		// click listener; onClick has a pingjia_btn case for it.
		this.findViewById(R.id.pingjia_btn).setOnTouchListener(new BlueHollowOnClick(context, this));
		mHeadImg = (ImageView) this.findViewById(R.id.head_img);
		mHeadImg.setOnClickListener(this);
		mNameJobTv = (TextView) this.findViewById(R.id.name_jobtitle_tv);
		mHospitalTv = (TextView) this.findViewById(R.id.hospital_tv);
		mPhoneTv = (TextView) this.findViewById(R.id.phone_tv);
		mStartTimeTv = (TextView) this.findViewById(R.id.start_time_tv);
		mInfoTv = (TextView) this.findViewById(R.id.info_tv);
	}

	/** 请求详情*/
	private void requestDetailInfo() {
		// 请求服务器
		mReqBean = new ActivityPhoneConsultDetail011021();
		// OPERATE_TYPE selects the server operation; the same endpoint serves both this detail
		// read and the score submission in submitScore.
		mReqBean.OPERATE_TYPE = "011021";

		mReqBean.RECORD_ID = mRecordId;

		// The returned code identifies this request so onDestroy can pass it to
		// AsynHttpRequest.killRequset.
		mNetRequestCode = AsynHttpRequest.httpPost(context, "http://www.health-service.example:8080/ganbos2/bas/ganbos/front/getInfo", mReqBean, PhoneConsultDetailBean.class,
				new JsonHttpRepSuccessListener<PhoneConsultDetailBean>() {
					@Override
					public void onRequsetSuccess(PhoneConsultDetailBean obj, String descript) {
						setRefreshing(false);
						mPhoneConsultDetailBean = obj;
						initViewWhenDataReady();
						// Cleared after the views are filled so onDestroy won't try to cancel a
						// finished request.
						mNetRequestCode = null;
					}

					@Override
					public void onRequestFail(int status, String descript) {
						// A positive status shows the server's own description; zero or negative
						// falls back to a generic string resource.
						if (status > 0) {
							Toast.makeText(context, descript, Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(context, R.string.global_http_rep_error3, Toast.LENGTH_LONG).show();
						}
						setRefreshing(false);
						mNetRequestCode = null;
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData, Map<String, String> httpHeaders) {
						// Transport-level failure: the same message is shown whether or not
						// isNoNet is set, and the raw data is ignored.
						Toast.makeText(context, R.string.global_http_rep_error, Toast.LENGTH_LONG).show();
						setRefreshing(false);
						mNetRequestCode = null;
					}
				});
	}

	private void initViewWhenDataReady() {
		this.findViewById(R.id.all_content_ll).setVisibility(View.VISIBLE);

		// DOCIMG is appended to a fixed server prefix, so it must be a server-relative path; the
		// image is requested at the small image size for both width and height.
		AsynImageRequest.loadImage(this, mHeadImg, "http://www.health-service.example:8080" + mPhoneConsultDetailBean.DOCIMG, this.getResources()
				.getDimensionPixelSize(R.dimen.image_size_small), this.getResources().getDimensionPixelSize(R.dimen.image_size_small));

		// Name and job title share one line, separated by two spaces.
		mNameJobTv.setText(mPhoneConsultDetailBean.DOCTOR_NAME + "  " + mPhoneConsultDetailBean.JOBTITLE);
		
		mHospitalTv.setText(mPhoneConsultDetailBean.HOSPITAL_NAME);
		mPhoneTv.setText("接听电话：" + mPhoneConsultDetailBean.PHONE_NUMBER);

		// ISDO "1" shows the start time and hides the info line, and any other value does the
		// reverse. Both branches then set the same status text and button state, so in this branch
		// the text is written but not shown.
		if(mPhoneConsultDetailBean.ISDO.equals("1")){
			mStartTimeTv.setText("发起时间：" + mPhoneConsultDetailBean.DO_TIME);
			mStartTimeTv.setVisibility(View.VISIBLE);
			mInfoTv.setVisibility(View.GONE);
			
			// STATUS_PAY 为 -1 表示支付失败，否则按 STATUS 显示通话进度
			if(mPhoneConsultDetailBean.STATUS_PAY != null && mPhoneConsultDetailBean.STATUS != null){
				// A STATUS_PAY of "-1" takes precedence over STATUS: the payment-failed message
				// shows whatever the call status is.
				if(mPhoneConsultDetailBean.STATUS_PAY.equals("-1")){
					mInfoTv.setText("支付失败-支付宝异常");
					this.findViewById(R.id.pingjia_btn).setVisibility(View.GONE);
				} else{
					if(mPhoneConsultDetailBean.STATUS.equals("0")){
						mInfoTv.setText("等待与医生通话");
						this.findViewById(R.id.pingjia_btn).setVisibility(View.GONE);
					}else if(mPhoneConsultDetailBean.STATUS.equals("1")){
						mInfoTv.setText("等待与医生通话");
						this.findViewById(R.id.pingjia_btn).setVisibility(View.GONE);
					}else if(mPhoneConsultDetailBean.STATUS.equals("2")){
						mInfoTv.setText("很抱歉！医生忙不能接听电话，已退款。");
						this.findViewById(R.id.pingjia_btn).setVisibility(View.GONE);
					}else if(mPhoneConsultDetailBean.STATUS.equals("3")){
						// STATUS "3" is the only case that shows the rating button; "4" hides it,
						// matching what submitScore sets locally. Unlisted values leave the text
						// and button unchanged.
						mInfoTv.setText("已经完成通话，请评分");
						this.findViewById(R.id.pingjia_btn).setVisibility(View.VISIBLE);
					}else if(mPhoneConsultDetailBean.STATUS.equals("4")){
						mInfoTv.setText("已经评分");
						this.findViewById(R.id.pingjia_btn).setVisibility(View.GONE);
					}
				}
			}
		}else{
			// Same status mapping as the branch above, with the info line visible.
			mStartTimeTv.setVisibility(View.GONE);
			mInfoTv.setVisibility(View.VISIBLE);
			
			// STATUS_PAY 为 -1 表示支付失败，否则按 STATUS 显示通话进度
			if(mPhoneConsultDetailBean.STATUS_PAY != null && mPhoneConsultDetailBean.STATUS != null){
				if(mPhoneConsultDetailBean.STATUS_PAY.equals("-1")){
					mInfoTv.setText("支付失败-支付宝异常");
					this.findViewById(R.id.pingjia_btn).setVisibility(View.GONE);
				} else{
					if(mPhoneConsultDetailBean.STATUS.equals("0")){
						mInfoTv.setText("等待与医生通话");
						this.findViewById(R.id.pingjia_btn).setVisibility(View.GONE);
					}else if(mPhoneConsultDetailBean.STATUS.equals("1")){
						mInfoTv.setText("等待与医生通话");
						this.findViewById(R.id.pingjia_btn).setVisibility(View.GONE);
					}else if(mPhoneConsultDetailBean.STATUS.equals("2")){
						mInfoTv.setText("很抱歉！医生忙不能接听电话，已退款。");
						this.findViewById(R.id.pingjia_btn).setVisibility(View.GONE);
					}else if(mPhoneConsultDetailBean.STATUS.equals("3")){
						mInfoTv.setText("已经完成通话，请评分");
						this.findViewById(R.id.pingjia_btn).setVisibility(View.VISIBLE);
					}else if(mPhoneConsultDetailBean.STATUS.equals("4")){
						mInfoTv.setText("已经评分");
						this.findViewById(R.id.pingjia_btn).setVisibility(View.GONE);
					}
				}
			}
		}
	}

	@Override
	protected void onRefresh() {
		requestDetailInfo();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left_btn:
			finish();
			break;
		case R.id.head_img:
			// Reads mPhoneConsultDetailBean, which is set only after the detail request succeeds;
			// DOCTOR_ID is passed as a string via String.valueOf.
			startActivity(new Intent(context, New_MDoctorDetailActivity.class)
			.putExtra("DOCTOR_ID",String.valueOf(mPhoneConsultDetailBean.DOCTOR_ID))
			.putExtra("DOCTOR_NAME",mPhoneConsultDetailBean.DOCTOR_NAME));
			break;
		case R.id.pingjia_btn:
			// showDialog's return value is kept in mDialog so the success path of submitScore can
			// close it.
			mDialog = new ScoreDialog().showDialog(context, new ScoreDialog.OnCheckListener() {

				@Override
				public void onCheck(int score) {
					submitScore(score);
				}

			});
			break;
		}
	}
	/** 提交评分*/
	protected void submitScore(int score) {
		// The progress indicator is dismissed in each of the three callbacks below, so every
		// outcome ends it.
		showProgress();

		// 请求服务器
		mReqBean2 = new ActivityPhoneConsultDetail011023();
		mReqBean2.OPERATE_TYPE = "011023";

		mReqBean2.RECORD_ID = mRecordId;
		mReqBean2.SCORE = score;

		// A null response class is passed because the success handling uses nothing from obj.
		mNetRequestCode2 = AsynHttpRequest.httpPost(context, "http://www.health-service.example:8080/ganbos2/bas/ganbos/front/getInfo", mReqBean2, null, new JsonHttpRepSuccessListener() {
			@Override
			public void onRequsetSuccess(Object obj, String descript) {
				dismissProgress();

				if (mDialog != null) {
					mDialog.dismiss();
				}

				Toast.makeText(context, "评分成功", Toast.LENGTH_LONG).show();
				// The screen is moved locally to the rated state, as STATUS "4" would show it,
				// without fetching the detail again.
				mInfoTv.setText("已经评分");
				findViewById(R.id.pingjia_btn).setVisibility(View.GONE);

				mNetRequestCode2 = null;
			}

			@Override
			public void onRequestFail(int status, String descript) {
				dismissProgress();

				if (status > 0) {
					Toast.makeText(context, descript, Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(context, R.string.global_http_rep_error3, Toast.LENGTH_LONG).show();
				}
				// mDialog is left open on this path and in onError.
				mNetRequestCode2 = null;
			}
		}, new JsonHttpRepFailListener() {
			@Override
			public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData, Map<String, String> httpHeaders) {
				dismissProgress();

				Toast.makeText(context, R.string.global_http_rep_error, Toast.LENGTH_LONG).show();
				mNetRequestCode2 = null;
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels only requests still pending; each code is nulled by its own callbacks, so a
		// finished request is never killed here.
		if (mNetRequestCode != null) {
			AsynHttpRequest.killRequset(context, mNetRequestCode);
		}
		mNetRequestCode = null;
		if (mNetRequestCode2 != null) {
			AsynHttpRequest.killRequset(context, mNetRequestCode2);
		}
		mNetRequestCode2 = null;
	}

}
