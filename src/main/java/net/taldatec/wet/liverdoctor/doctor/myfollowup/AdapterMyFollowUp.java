/*
 * Binds the RESULT rows of a MyFollowUpListBean to list items that show each patient's name, age,
 * disease label, days remaining and sex. Each row has phone and text buttons that call
 * BusinessFollowUp and keep the host BaseActivity's progress indicator up until a callback
 * dismisses it. Tapping the row opens ActivityPatientDetailInfo. The owning PullFragment passes in
 * new data through setData followed by notifyDataSetChanged.
 */
package net.taldatec.wet.liverdoctor.doctor.myfollowup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.BaseActivity;
import net.taldatec.wet.liverdoctor.base.PullFragment;
import net.taldatec.wet.liverdoctor.bean.CallCenterPhoneBean;
import net.taldatec.wet.liverdoctor.bean.MyFollowUpListBean;
import net.taldatec.wet.liverdoctor.bean.SimpleBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.util.TakePhoneMessage;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.view.dialog.DialogUtil;
import net.taldatec.wet.liverdoctor.view.dialog.EditableDialog;

public class AdapterMyFollowUp extends BaseAdapter {
	
	/**
	 * Click handlers cast this to Activity and to BaseActivity, so the context passed in must be a
	 * BaseActivity.
	 */
	private Context mContext;
	/**
	 * Its CONTENT is a MessageFormat template that gets the doctor name as {0} and a row's
	 * LAST_RECORD as {1}.
	 */
	private MyFollowUpListBean mDataList;
	private PullFragment mPullFragment;
	private List<SimpleBean> ganBingList = CommonData.getGanBingList();
	
	public AdapterMyFollowUp(Context context, PullFragment pullFragment,MyFollowUpListBean data) {
		super();
		this.mContext = context;
		this.mDataList = data;
		this.mPullFragment = pullFragment;
	}

	/**
	 * Only swaps the reference, so the caller must then call notifyDataSetChanged.
	 */
	public void setData(MyFollowUpListBean data)
	{
		this.mDataList = data;
	}

	@Override
	public int getCount() {
		// Null data, or data without a RESULT list, counts as zero rows, so the list stays empty
		// until a response arrives.
		return ((mDataList == null) || (mDataList.RESULT == null)) ? 0 : mDataList.RESULT
				.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Recycled rows get every text and listener set again, so a reused view never keeps
		// another patient's handlers.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_followup_patient_item, null);
		}
		if (mDataList != null) {
			final MyFollowUpListBean.MyFollowUpBean repDMyPatientBean = mDataList.RESULT.
					get(position);
			// Fallback label used when no entry's id equals the row TYPE; the first matching id
			// wins. The leading space separates the label from the age, e.g. "45岁 其它".
			String ganbing = " 其它";
			for (SimpleBean simpleBean : ganBingList) {
				if (repDMyPatientBean.TYPE.equals(simpleBean.id)) {
					ganbing = " " + simpleBean.name;
					break;
				}
			}
			// 姓名
			((TextView) convertView.findViewById(R.id.dmypatient_item_title))
					.setText(repDMyPatientBean.NAME + " " + repDMyPatientBean.AGE + "岁" + ganbing);
			// 时间
			((TextView) convertView.findViewById(R.id.dmypatient_item_time))
			.setText(Html.fromHtml("还有：<font color=\"red\">"+repDMyPatientBean.INTERVAL+"</font>天"));
			
			//电话
			TextView notesTextView = (TextView) convertView.findViewById(R.id.dmypatient_item_tellphone);
			// The request starts only when the positive button of the confirmation dialog is
			// clicked.
			notesTextView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mPullFragment.closeRefreshLoading();
					DialogUtil.showSimpleDialog((Activity)mContext, "提示", "确定向患者：" + repDMyPatientBean.NAME + " 拨打电话？", new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							((BaseActivity)mContext).showProgress();
							// Asks the server for a call-center number for this PATIENT_ID; the
							// number that is dialed comes from the response.
							BusinessFollowUp.takePhone(mContext, repDMyPatientBean.PATIENT_ID, new JsonHttpRepSuccessListener<CallCenterPhoneBean>() {
								@Override
								public void onRequsetSuccess(CallCenterPhoneBean obj,
										String descript) {
									((BaseActivity)mContext).dismissProgress();
									TakePhoneMessage.takePhone(mContext, obj.CALLCENTER_PHONE);
								}
								
								@Override
								public void onRequestFail(int resultCode, String descript) {
									((BaseActivity)mContext).dismissProgress();
									// A positive resultCode means descript holds a server message,
									// which is shown as is; any other code shows a generic string
									// resource.
									if(resultCode>0){
										Toast.makeText(mContext, descript, Toast.LENGTH_SHORT).show();
									}else{
										Toast.makeText(mContext, R.string.global_http_rep_error3, Toast.LENGTH_LONG).show();
									}
								}
							}, new JsonHttpRepFailListener() {
								// Covers failures without a usable response, such as no network.
								// Progress is dismissed here too, so every path clears the
								// indicator.
								@Override
								public void onError(boolean isNoNet,
										int httpstatuscode, byte[] reqdata,
										Map<String, String> respHeaders) {
									((BaseActivity)mContext).dismissProgress();
									Toast.makeText(mContext, R.string.global_http_rep_error, Toast.LENGTH_LONG).show();
								}
							}); 
						}
					});
				}
			});
			
			//短信发送
			convertView.findViewById(R.id.dmypatient_item_message).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mPullFragment.closeRefreshLoading();
					// The edited text becomes the message body, and the send request starts only
					// after the dialog returns it.
					EditableDialog dialg = new EditableDialog(mContext, new EditableDialog.OnTextInput() {
						
						@Override
						public void OnTextInput(String txt) {
							((BaseActivity)mContext).showProgress();
							BusinessFollowUp.sendMessage(mContext, repDMyPatientBean.PATIENT_ID, txt, new JsonHttpRepSuccessListener() {
								@Override
								public void onRequsetSuccess(Object obj,
										String descript) {
									((BaseActivity)mContext).dismissProgress();
									Toast.makeText(mContext, "短信发送成功!", Toast.LENGTH_SHORT).show();
								}
								@Override
								public void onRequestFail(int resultCode, String descript) {
									((BaseActivity)mContext).dismissProgress();
									if(resultCode>0){
										Toast.makeText(mContext, descript, Toast.LENGTH_SHORT).show();
									}else{
										Toast.makeText(mContext, R.string.global_http_rep_error3, Toast.LENGTH_LONG).show();
									}
								}
							}, new JsonHttpRepFailListener() {
								@Override
								public void onError(boolean isNoNet,
										int httpstatuscode, byte[] reqdata,
										Map<String, String> respHeaders) {
									((BaseActivity)mContext).dismissProgress();
									Toast.makeText(mContext, R.string.global_http_rep_error, Toast.LENGTH_LONG).show();
								}
							});
						}
					}, null);
					// Prefills the editor, e.g. {0} becomes the logged-in DOCTORNAME and {1} this
					// row's LAST_RECORD. mDataList is read at click time.
					dialg.setEditText(MessageFormat.format(mDataList.CONTENT, CommonData.loginUser.DOCTORNAME, mDataList.RESULT.
							get(position).LAST_RECORD));
					dialg.show();
				}
			});
			
			ImageView imageView = (ImageView)convertView.findViewById(R.id.dmypatient_item_sex);
			// Only the exact value 男 selects the boy drawable; any other value, including null,
			// shows the girl drawable.
			if ("男".equals(mDataList.RESULT.get(position).SEX)) {
				imageView.setImageResource(R.drawable.boy);
			} else {
				imageView.setImageResource(R.drawable.girl);
			}
		}
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Sends the same formatted text as the message dialog under message_content_key,
				// together with canedit true and the row's PATIENT_ID.
				mContext.startActivity(new Intent(mContext,ActivityPatientDetailInfo.class)
				.putExtra("canedit", true)
				.putExtra("PATIENT_ID", mDataList.RESULT.get(position).PATIENT_ID)
				.putExtra("message_content_key", MessageFormat.format(mDataList.CONTENT, CommonData.loginUser.DOCTORNAME, 
						mDataList.RESULT.get(position).LAST_RECORD)));
			}
		});

		return convertView;
	}

}
