/*
 * Shows and edits the two text fields of one laboratory record, loading them from a server
 * endpoint and saving them back to it. Intent extras set the record id, user type and starting
 * mode. onRefresh calls getData, which stores the server's bean and calls showDetail to redraw
 * read-only values. onClick routes the back, edit, save, cancel and clear buttons. save posts the
 * typed values and, on success, keeps them as the stored bean before returning to view mode.
 */
package net.taldatec.wet.liverdoctor.doctor.mypatient;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.RepDLaboratorySheet_HBV_DNABean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqDLaboratorySheetBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.PullActivity;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;

public class DLaboratorySheet_hbv_dnaActivity extends PullActivity implements View.OnClickListener {

	private String USERTYPE;
	/**
	 * A missing extra gives -1, sent as the text "-1"; an id such as 7 is sent as "7".
	 */
	private int RECORD_ID;
	/**
	 * isEdit only chooses the starting screen; canEdit defaults to true and gates the edit button
	 * in showDetail.
	 */
	private boolean isEdit,canEdit;
	/**
	 * Last successfully loaded or saved values, null before that; cancel redraws the fields from
	 * it.
	 */
	private RepDLaboratorySheet_HBV_DNABean repDLaboratorySheetBean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dlaboratorysheet_hbv_dna);
		setRefreshView(R.id.dlaboratorysheet_sv);
		RECORD_ID = getIntent().getIntExtra("RECORD_ID", -1);
		USERTYPE = getIntent().getStringExtra("USERTYPE");
		isEdit = getIntent().getBooleanExtra("isEdit", false);
		canEdit = getIntent().getBooleanExtra("canEdit", true);
		findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
		findViewById(R.id.dlaboratorysheet_save).setOnClickListener(this);
		findViewById(R.id.dlaboratorysheet_canal).setOnClickListener(this);
		findViewById(R.id.dlaboratorysheet_clear).setOnClickListener(this);
		((TextView)findViewById(R.id.titlelayout_title_tv)).setText("HBV-DNA");
		// Starts editable without fetching anything; the right button stays hidden and unbound
		// until showDetail runs.
		if(isEdit){
			findViewById(R.id.titlelayout_right_btn).setVisibility(View.INVISIBLE);
			setPullEnabled(false);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var1)).setEnabled(true);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var2)).setEnabled(true);
			findViewById(R.id.dlaboratorysheet_bottom).setVisibility(View.VISIBLE);
		}else{
			// getData is reached only through onRefresh, so this view-mode start waits on the
			// refresh it sets going.
			showProgress();
			setRefreshing(true);
		}
	}
	
	@Override
	protected void onRefresh() {
		getData();
	}
	
	private void showDetail(){
		// When canEdit is false the edit button is never shown, leaving the screen read-only.
		if(canEdit){
			ImageButton btn_right = (ImageButton) findViewById(R.id.titlelayout_right_btn);
			btn_right.setImageResource(R.drawable.update);
			btn_right.setVisibility(View.VISIBLE);
			btn_right.setOnClickListener(this);
		}
		setPullEnabled(true);
		findViewById(R.id.dlaboratorysheet_bottom).setVisibility(View.GONE);
		((TextView)findViewById(R.id.dlaboratorysheet_liver_var1)).setEnabled(false);
		((TextView)findViewById(R.id.dlaboratorysheet_liver_var2)).setEnabled(false);
		// A null bean, before any load or from a null response, blanks both fields.
		if(repDLaboratorySheetBean == null){
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var1)).setText("");
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var2)).setText("");
		}else{

			((TextView)findViewById(R.id.dlaboratorysheet_liver_var1)).setText(repDLaboratorySheetBean.HBVDNA_VAR1);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var2)).setText(repDLaboratorySheetBean.HBVDNA_VAR2);
		}
	}
	
	/**
	 * The local bean shadows the field and is stored only after the server accepts it, so cancel
	 * after a failed save restores the previous values.
	 */
	private void save(){
		final RepDLaboratorySheet_HBV_DNABean repDLaboratorySheetBean = new RepDLaboratorySheet_HBV_DNABean();
		// Operation code that distinguishes this save from getData on the shared endpoint.
		repDLaboratorySheetBean.OPERATE_TYPE = "039011";
		repDLaboratorySheetBean.USERTYPE = USERTYPE;
		repDLaboratorySheetBean.RECORDID = ""+RECORD_ID;
		
		repDLaboratorySheetBean.HBVDNA_VAR1 = ((TextView)findViewById(R.id.dlaboratorysheet_liver_var1)).getText().toString();
		repDLaboratorySheetBean.HBVDNA_VAR2 = ((TextView)findViewById(R.id.dlaboratorysheet_liver_var2)).getText().toString();
		
		showProgress();
		AsynHttpRequest.httpPost(context, "https://server.example:8080/ganbos2/bas/ganbos/front/getInfo", repDLaboratorySheetBean, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {

			@Override
			public void onRequsetSuccess(BaseBean obj, String descript) {
				dismissProgress();
				setRefreshing(false);
				// The BaseBean reply is ignored; the sent values become the stored record.
				DLaboratorySheet_hbv_dnaActivity.this.repDLaboratorySheetBean = repDLaboratorySheetBean;
				showDetail();
			}

			@Override
			public void onRequestFail(int arg0, String descript) {
				// Failures keep edit mode and the typed text for a retry. This path shows the
				// server's message, while onError shows a fixed network message.
				Toast.makeText(context, descript, Toast.LENGTH_SHORT).show();
				setRefreshing(false);
				dismissProgress();
			}
		}, new JsonHttpRepFailListener() {
			
			@Override
			public void onError(boolean isVolleyError, int errorType, byte[] responseBody, Map<String, String> responseHeaders) {
				Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
				setRefreshing(false);
				dismissProgress();
			}
		});
	}
	
	private void getData(){
		ReqDLaboratorySheetBean reqDLaboratorySheetBean = new ReqDLaboratorySheetBean();
		reqDLaboratorySheetBean.OPERATE_TYPE = "039012";
		reqDLaboratorySheetBean.USERTYPE = USERTYPE;
		reqDLaboratorySheetBean.RECORDID = ""+RECORD_ID;
		
		AsynHttpRequest.httpPost(context, "https://server.example:8080/ganbos2/bas/ganbos/front/getInfo", reqDLaboratorySheetBean, RepDLaboratorySheet_HBV_DNABean.class, new JsonHttpRepSuccessListener<RepDLaboratorySheet_HBV_DNABean>() {

			@Override
			public void onRequsetSuccess(RepDLaboratorySheet_HBV_DNABean obj, String descript) {
				dismissProgress();
				setRefreshing(false);
				// Overwrites the stored bean, and showDetail then replaces whatever is in the
				// fields.
				repDLaboratorySheetBean = obj;
				showDetail();
			}

			@Override
			public void onRequestFail(int arg0, String descript) {
				Toast.makeText(context, descript, Toast.LENGTH_SHORT).show();
				setRefreshing(false);
				dismissProgress();
			}
		}, new JsonHttpRepFailListener() {
			
			@Override
			public void onError(boolean isVolleyError, int errorType, byte[] responseBody, Map<String, String> responseHeaders) {
				Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
				setRefreshing(false);
				dismissProgress();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left_btn:
			finish();
			break;
		// Switches to edit mode in place; pull-to-refresh is disabled so a reload cannot overwrite
		// the text being typed.
		case R.id.titlelayout_right_btn:
			v.setVisibility(View.INVISIBLE);
			setPullEnabled(false);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var1)).setEnabled(true);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var2)).setEnabled(true);
			findViewById(R.id.dlaboratorysheet_bottom).setVisibility(View.VISIBLE);
			break;
		case R.id.dlaboratorysheet_save:
			save();
			break;
		// Cancel throws away edits by redrawing from the stored bean.
		case R.id.dlaboratorysheet_canal:
			showDetail();
			break;
			// Empties the views only and keeps the stored bean, so cancel undoes a clear.
			case R.id.dlaboratorysheet_clear:
				((TextView)findViewById(R.id.dlaboratorysheet_liver_var1)).setText("");
				((TextView)findViewById(R.id.dlaboratorysheet_liver_var2)).setText("");
				break;
		}
	}

}
