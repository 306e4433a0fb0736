/*
 * Lets a logged-in doctor send a suggestion under a chosen category. Tapping the title field opens
 * a single-choice dialog of categories from CommonData, and the choice fills the title text and
 * mTypeCode together. The submit button runs allowSubmit and then submitInfo, which posts the
 * content with the doctor's id. On success the form is cleared, so the next suggestion needs a new
 * category choice.
 */
package net.taldatec.wet.liverdoctor.doctor.usercenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;
import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.ActivityPlatformSuggest009;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.BaseActivity;
import net.taldatec.wet.liverdoctor.bean.SimpleBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.listener.BlueHollowOnClick;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.view.dialog.DialogUtil;
import net.taldatec.wet.liverdoctor.view.dialog.SingleChoiceDialog;

public class ActivityPlatformSuggest extends BaseActivity implements View.OnClickListener{

	private EditText mSuggestContentEt;
	/**标题*/
	private TextView mTitleTv;
	/**
	 * Built lazily on the first tap of the title field and reused afterwards, so the category list
	 * is read only once per activity.
	 */
	private SingleChoiceDialog<SimpleBean> mClassDialog;
	/**类型code*/
	private String mTypeCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_platform_suggest);
		initView();
	}
	
	private void initView(){
		((TextView)findViewById(R.id.titlelayout_title_tv)).setText("建议");
		mTitleTv = (TextView) findViewById(R.id.title_tv);
		mTitleTv.setOnClickListener(this);
		mSuggestContentEt = (EditText) findViewById(R.id.info_tv);
		findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
		findViewById(R.id.submit_btn).setOnTouchListener(new BlueHollowOnClick(this, this));
	}
	
	/**
	 * Checks the title first and then the content, and shows a toast for the first one that is
	 * empty. It returns true only when both hold text.
	 */
	private boolean allowSubmit(){
		boolean allow = false;
		if(TextUtils.isEmpty(mTitleTv.getText())){
			Toast.makeText(context, "请在标题项输入内容", Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(mSuggestContentEt.getText())){
			Toast.makeText(context, "请填写建议的内容", Toast.LENGTH_SHORT).show();
		}else{
			allow = true;
		}
		return allow;
	}
	
	private void submitInfo(){
		// The progress shown here is dismissed in every callback: success, failure or error.
		showProgress();
		ActivityPlatformSuggest009 reqBean = new ActivityPlatformSuggest009();
		reqBean.OPERATE_TYPE = "009";
		reqBean.USERID = CommonData.loginUser.DOCTORID;
		// USERTYPE is fixed to "0" for every request sent from this screen.
		reqBean.USERTYPE = "0";
		reqBean.TYPECODE = mTypeCode;
		reqBean.CONTENT = mSuggestContentEt.getText().toString().trim();
		
		// No response class is passed, so the success callback receives a plain Object and ignores
		// it.
		AsynHttpRequest.httpPost(context, "http://www.healthapp.example:8080/ganbos2/bas/ganbos/front/getInfo", reqBean, null, new JsonHttpRepSuccessListener<Object>(){

			@Override
			public void onRequsetSuccess(Object obj, String descript) {
				dismissProgress();
				Toast.makeText(context, "提交成功", Toast.LENGTH_LONG).show();
				// The dialog's button listener does nothing, so tapping it only closes the dialog.
				DialogUtil.showSimpleDialog(context, "成功", "感谢您的宝贵建议，我们将积极改进，谢谢支持！", new View.OnClickListener(){

					@Override
					public void onClick(View arg0) {
					}});
				// Clearing the title also forces a new category choice, because allowSubmit
				// rejects an empty title.
				resetView();
			}

			@Override
			public void onRequestFail(int status, String descript) {
				dismissProgress();
				if(status > 0){
					Toast.makeText(context, descript, Toast.LENGTH_LONG).show();
				}else{
					Toast.makeText(context, R.string.global_http_rep_error3, Toast.LENGTH_LONG).show();
				}
			}
		}, new JsonHttpRepFailListener(){

			@Override
			public void onError(boolean isNoNet, int httpStatusCode,
					byte[] rawData, Map<String, String> httpHeaders) {
				dismissProgress();
				Toast.makeText(context, R.string.global_http_rep_error, Toast.LENGTH_LONG).show();
			}
		});
	}
	
	private void resetView(){
		mTitleTv.setText("");
		mSuggestContentEt.setText("");
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.titlelayout_left_btn:
			finish();
			break;
		case R.id.submit_btn:
			if(allowSubmit()){
				submitInfo();
			}
			break;
		case R.id.title_tv:
			if(mClassDialog == null){
				final List<SimpleBean> classList = CommonData.getDoctorSuggestList(); 
				mClassDialog = new SingleChoiceDialog<SimpleBean>(context, "选择板块", classList, "name", new AdapterView.OnItemClickListener(){

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Null entries in the list are skipped, which leaves the previous choice
						// in place.
						if(classList.get(position) != null){
							mTitleTv.setText(classList.get(position).name);
							mTypeCode = classList.get(position).id;
						}
					}});
			}
			mClassDialog.show();
			break;
		default:
			break;
		}
	}

}
