/*
 * Shows the logged-in patient's attending doctor and lets the patient pick and save one. A
 * pull-to-refresh posts a query whose reply is stored in mDoctorQueryBean; initViewWhenDataReady
 * then fills the name, title, hospital, photo and phone views and switches between edit and
 * read-only mode. Picking from the doctor dialog updates the views and mDoctorId. allowSave copies
 * the name and phone text back into mDoctorQueryBean before save posts them. allowSave, save and
 * the call button all read mDoctorQueryBean, which is assigned only when the query succeeds.
 */
package net.taldatec.wet.liverdoctor.mass.mydoctor;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;
import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.ActivityMyDoctorMain010000;
import net.taldatec.net.liverdoctor.bean.reqserver.ActivityMyDoctorMain010011;
import net.taldatec.net.liverdoctor.bean.reqserver.RepMDoctorBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.PullActivity;
import net.taldatec.wet.liverdoctor.bean.DoctorQueryBean;
import net.taldatec.wet.liverdoctor.bean.HospitalBean;
import net.taldatec.wet.liverdoctor.bean.SimpleBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.listener.BlueHollowOnClick;
import net.taldatec.wet.liverdoctor.util.TakePhoneMessage;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.AsynImageRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.view.dialog.DoctoryDialog;
import net.taldatec.wet.liverdoctor.view.dialog.HospitalDialog;

/**
 * 我的主治医生
 */
public class ActivityMyDoctorMain extends PullActivity implements View.OnClickListener {

	/** 医生姓名 */
	private TextView mDoctorNameTv;
	/** 医生姓名的另一显示位置 */
	private TextView mDoctorName1Tv;
	/** 医生的职称 */
	private TextView mDoctorJobTv;
	/** 医生所在的医院 */
	private TextView mDoctorHospitalTv;
	/** 医生照片 */
	private ImageView mPhotoImg;
	/** 医生的电话 */
	private EditText mDoctorPhoneEt;
	/** 打电话按钮 */
	private Button mTakePhone;

	/**
	 * Handle returned by httpPost for the latest info query, which onDestroy uses to cancel it;
	 * the save request's handle is not kept.
	 */
	private String mRequestCode;

	/** 医生信息 */
	private DoctorQueryBean mDoctorQueryBean;
	/** 医生的id */
	private int mDoctorId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_doctor_main);

		setRefreshView(R.id.scroll_view);

		initData();
		initView();
	}

	private void initData() {

		// Starts in the refreshing state; every outcome callback of requestMydoctorInfo (success,
		// fail, error) clears it again.
		setRefreshing(true);
	}

	@Override
	protected void onRefresh() {
		// Each pull sends a new query, replacing mRequestCode and, on success, mDoctorQueryBean.
		requestMydoctorInfo();
	}

	private void initView() {
		findViewById(R.id.doctor_select_rl).setOnClickListener(this);
		((TextView) findViewById(R.id.titlelayout_title_tv)).setText("我的主治医生");
		findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
		findViewById(R.id.save_btn).setOnTouchListener(new BlueHollowOnClick(context,this));

		mDoctorNameTv = (TextView) findViewById(R.id.doctor_name_tv);
		mDoctorName1Tv = (TextView) findViewById(R.id.name1);
		mDoctorJobTv = (TextView) findViewById(R.id.job);
		mDoctorHospitalTv = (TextView) findViewById(R.id.yiyuan);
		mPhotoImg = (ImageView) findViewById(R.id.img);
		findViewById(R.id.doctor_select_rl).setOnClickListener(this);
		mDoctorPhoneEt = (EditText) findViewById(R.id.doctor_phone_et);
		mTakePhone = (Button) findViewById(R.id.take_phone_btn);
		mTakePhone.setOnClickListener(this);

		// 让按钮的图标和文字整体居中显示
		mTakePhone.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {

					@Override
					public boolean onPreDraw() {
						// Estimates the label width as four times the text size and centres the
						// label and left icon as one block. Example: width 400, text size 40 and
						// icon 40 give textWidth 160 and tempWidth (400-160-40)/2 = 100, so left
						// padding 100 and drawable padding -100.
						int width=mTakePhone.getMeasuredWidth();
						int textWidth=(int)(mTakePhone.getTextSize()*4);
						int drawableWidth=0;
						Drawable[] drawables=mTakePhone.getCompoundDrawables();
						// Index 0 is the left compound drawable; without one, its width counts as
						// 0.
						if(drawables[0]!=null){
							drawableWidth=drawables[0].getBounds().width();
						}
						int tempWidth=(width-textWidth-drawableWidth)/2;
						mTakePhone.setCompoundDrawablePadding(-tempWidth);
						mTakePhone.setPadding(tempWidth, 0, 0, 0);
						// The listener stays registered, so this recomputes before every draw;
						// returning true lets the draw go ahead.
						return true;
					}
				});
		
	}

	/**
	 * 在数据请求到来时候，更新页面的显示
	 */
	private void initViewWhenDataReady() {
		// Only an OPERATE of exactly "ADD" takes the else branch, which just unlocks editing; any
		// other value, including null, fills the views from the record.
		if (!("ADD".equals(mDoctorQueryBean.OPERATE))) {
			mDoctorId = mDoctorQueryBean.DOCTOR_ID;
			mDoctorNameTv.setText(mDoctorQueryBean.DOCTOR_NAME);
			mDoctorName1Tv.setText(mDoctorQueryBean.DOCTOR_NAME);
			String JOBTITLE="";
			// Translates the JOBTITLE code by matching ids in the positional list; with no match
			// the title view is set to an empty string.
			List<SimpleBean> list=CommonData.getPositionalList();
			for(SimpleBean simpleBean:list){
				if(simpleBean.id.equals(mDoctorQueryBean.JOBTITLE)){
					JOBTITLE=simpleBean.name;
					break;
				}
			}
			mDoctorJobTv.setText(JOBTITLE);
			mDoctorHospitalTv.setText(mDoctorQueryBean.HOSPITAL_NAME);
			// The photo URL is the server host plus the record's PATH, loaded at the same small
			// size for width and height.
			AsynImageRequest.loadImage(context, mPhotoImg,
					"http://www.server.example:8080"+mDoctorQueryBean.PATH,
					context.getResources().getDimensionPixelSize(
							R.dimen.image_size_small),
					context.getResources().getDimensionPixelSize(
							R.dimen.image_size_small));
			// The enabled state set here is overridden by the CANMODIFY branch just below; only
			// the phone text persists.
			if (TextUtils.isEmpty(mDoctorQueryBean.PHONE)) {
				mDoctorPhoneEt.setEnabled(true);
			} else {
				mDoctorPhoneEt.setText(mDoctorQueryBean.PHONE);
				mDoctorPhoneEt.setEnabled(false);
			}
			// When CANMODIFY is "0", the screen is editable: save is shown, the doctor selector is
			// clickable and the call button is hidden. Any other value gives the read-only layout
			// with the call button shown.
			if ("0".equals(mDoctorQueryBean.CANMODIFY)) {
				findViewById(R.id.save_btn).setVisibility(View.VISIBLE);
				findViewById(R.id.doctor_select_rl).setClickable(true);
				mDoctorPhoneEt.setEnabled(true);
				mTakePhone.setVisibility(View.INVISIBLE);
			} else {
				findViewById(R.id.doctor_select_rl).setClickable(false);
				findViewById(R.id.save_btn).setVisibility(View.GONE);
				mDoctorPhoneEt.setEnabled(false);
				mTakePhone.setVisibility(View.VISIBLE);
			}
		}else{
			mDoctorPhoneEt.setEnabled(true);
			findViewById(R.id.doctor_select_rl).setClickable(true);
			findViewById(R.id.save_btn).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Puts the screen into the same read-only layout as the non-"0" CANMODIFY branch.
	 */
	private void afterSaveView() {
		mDoctorPhoneEt.setEnabled(false);
		findViewById(R.id.doctor_select_rl).setClickable(false);
		findViewById(R.id.save_btn).setVisibility(View.GONE);
		mTakePhone.setVisibility(View.VISIBLE);
	}

	/**
	 * 检测一下数据，是否允许进行下一步
	 */
	private boolean allowSave(){
		boolean canSave = false;
		// The trimmed name and phone are written into mDoctorQueryBean even when validation fails,
		// and save reads them from there.
		mDoctorQueryBean.DOCTOR_NAME = mDoctorNameTv.getText().toString()
				.trim();
		mDoctorQueryBean.PHONE = mDoctorPhoneEt.getText().toString().trim();

		// The name is checked first, so if both fields are empty only the select-a-doctor message
		// appears.
		if (TextUtils.isEmpty(mDoctorQueryBean.DOCTOR_NAME)) {
			Toast.makeText(context, "请先选择医生",Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(mDoctorQueryBean.PHONE)){
			Toast.makeText(context, "请填写医生的手机号",Toast.LENGTH_SHORT).show();
		}else{
			canSave = true;
		}
		return canSave;
	}
	
	private void requestMydoctorInfo() {
		ActivityMyDoctorMain010011 reqBean = new ActivityMyDoctorMain010011();
		reqBean.OPERATE_TYPE = "010011";
		reqBean.PATIENT_ID = CommonData.loginUser.PATIENT_ID;
		// The reply is parsed into DoctorQueryBean and handed to the success listener.
		mRequestCode = AsynHttpRequest.httpPost(context, "https://www.server.example:8080/ganbos2/bas/ganbos/front/getInfo",
				reqBean, DoctorQueryBean.class,
				new JsonHttpRepSuccessListener<DoctorQueryBean>() {

					@Override
					public void onRequsetSuccess(DoctorQueryBean obj,
							String descript) {
						setRefreshing(false);
						mDoctorQueryBean = obj;
						initViewWhenDataReady();
					}

					@Override
					public void onRequestFail(int status, String descript) {
						// A positive status shows the server's own description; zero or a negative
						// status shows a generic message.
						if (status > 0) {
							Toast.makeText(context, descript,
									Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(context,
									R.string.global_http_rep_error3,
									Toast.LENGTH_LONG).show();
						}
						setRefreshing(false);
					}

				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean isNoNet, int httpStatusCode,
							byte[] rawData, Map<String, String> httpHeaders) {
						// Called for transport-level failures rather than a parsed error reply.
						Toast.makeText(context,
								R.string.global_http_rep_error,
								Toast.LENGTH_LONG).show();
						setRefreshing(false);
					}
				});
	}

	private void save() {
		// The progress indicator is dismissed in each of the three callbacks below.
		showProgress();
		ActivityMyDoctorMain010000 reqBean = new ActivityMyDoctorMain010000();
		reqBean.OPERATE_TYPE = "010000";
		// Uses whichever id was set last, from the fetched record or from the dialog pick.
		reqBean.DOCTOR_ID = mDoctorId;
		reqBean.DOCTORNAME = mDoctorQueryBean.DOCTOR_NAME;
		reqBean.DOCTOR_MODIFY = "0";
		reqBean.OPERATE = "ADD";
		reqBean.PATIENT_ID = CommonData.loginUser.PATIENT_ID;
		reqBean.PHONE = mDoctorQueryBean.PHONE;
		// Passing null as the response class leaves the success object unused; only the callback
		// matters.
		AsynHttpRequest.httpPost(context, "https://www.server.example:8080/ganbos2/bas/ganbos/front/getInfo", reqBean, null,
				new JsonHttpRepSuccessListener() {

					@Override
					public void onRequsetSuccess(Object obj, String descript) {
						dismissProgress();
						Toast.makeText(context, "保存成功",
								Toast.LENGTH_LONG).show();
						afterSaveView();
					}

					@Override
					public void onRequestFail(int status, String descript) {
						dismissProgress();
						if (status > 0) {
							Toast.makeText(context, descript,
									Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(context,
									R.string.global_http_rep_error3,
									Toast.LENGTH_LONG).show();
						}
					}

				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean isNoNet, int httpStatusCode,
							byte[] rawData, Map<String, String> httpHeaders) {
						dismissProgress();
						Toast.makeText(context,
								R.string.global_http_rep_error,
								Toast.LENGTH_LONG).show();
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left_btn:
			finish();
			break;

		case R.id.save_btn:
			// save runs only after allowSave has filled mDoctorQueryBean and both fields are
			// non-empty.
			if(allowSave()){
				save();
			}
			break;

		case R.id.doctor_select_rl:

			DoctoryDialog.showHospitalDialog(context,
					new HospitalDialog.OnCheckListener<HospitalBean, RepMDoctorBean>() {

						@Override
						public void onCheck(HospitalBean hospitalBean,
								RepMDoctorBean bean) {
							// Integer.parseInt throws NumberFormatException if DOCTOR_ID is not a
							// decimal integer. The pick changes only the views and mDoctorId; the
							// name reaches mDoctorQueryBean later through allowSave.
							mDoctorId = Integer.parseInt(bean.DOCTOR_ID);
							mDoctorNameTv.setText(bean.NAME);
							mDoctorName1Tv.setText(bean.NAME);
							String JOBTITLE="";
							// Same lookup as for the fetched record, keyed here by the picked
							// doctor's DEPARTMENT.
							List<SimpleBean> list=CommonData.getPositionalList();
							for(SimpleBean simpleBean:list){
								if(simpleBean.id.equals(bean.DEPARTMENT)){
									JOBTITLE=simpleBean.name;
									break;
								}
							}
							mDoctorJobTv.setText(JOBTITLE);
							mDoctorHospitalTv.setText(bean.HOSPITAL);
							AsynImageRequest.loadImage(
									context,
									mPhotoImg,
									"http://www.server.example:8080" + bean.IMAGEPATH,
									context.getResources()
											.getDimensionPixelSize(
													R.dimen.image_size_small),
									context.getResources()
											.getDimensionPixelSize(
													R.dimen.image_size_small));
						}

					});
			break;
		case R.id.take_phone_btn:
			// Dials the phone stored in mDoctorQueryBean, which after a save holds the trimmed
			// text from the phone field.
			TakePhoneMessage.takePhone(context, mDoctorQueryBean.PHONE);
			break;

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null check skips cancelling when no query was ever sent; the handle is cleared
		// afterwards.
		if (null != mRequestCode) {
			AsynHttpRequest.killRequset(context, mRequestCode);
		}
		mRequestCode = null;
	}

}
