/*
 * Shows and edits a 24-value blood test sheet for one record, switching the same 24 text fields
 * between a read-only view and an edit form. In view mode the data is loaded through onRefresh and
 * getData, which posts a request and stores the reply in repDLaboratorySheetBean; showDetail then
 * fills the fields and locks them. The right title button (offered only when canEdit) or an isEdit
 * launch unlocks the fields, shows the bottom bar and turns pulling off. Save posts the typed
 * values and, on success, keeps them as the new shown state. Cancel returns to view mode with the
 * last stored values, while clear only blanks the fields.
 */
package net.taldatec.wet.liverdoctor.doctor.mypatient;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.RepDLaboratorySheet_XueChangGuiBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqDLaboratorySheetBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.PullActivity;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;

/**
 * The activity is its own click listener, so every button it wires ends up in onClick, which
 * dispatches by view id.
 */
public class DLaboratorySheet_xuechangguiActivity extends PullActivity implements View.OnClickListener{
	/**
	 * User type is copied unchanged from the intent into every request, and is null when the extra
	 * is missing.
	 */
	private String USERTYPE;
	/**
	 * Record id from the intent, or -1 when the extra is absent; requests send it as text, so a
	 * missing extra goes out as "-1".
	 */
	private int RECORD_ID;
	/**
	 * When true, the screen opens straight into the edit form and skips the initial load, so
	 * repDLaboratorySheetBean stays null until a save succeeds.
	 */
	private boolean isEdit;
	/**
	 * Defaults to true when the extra is missing; when false, showDetail never reveals the right
	 * title button, so view mode can no longer be left for editing.
	 */
	private boolean canEdit;
	/**
	 * Values last known to match the server: either the reply of getData or the values just
	 * accepted by save. It is null until one of those succeeds, and in that case showDetail shows
	 * blank fields.
	 */
	private RepDLaboratorySheet_XueChangGuiBean repDLaboratorySheetBean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before setRefreshView and the findViewById calls below, because
		// those look their views up in it.
		setContentView(R.layout.dlaboratorysheet_xuechanggui);
		setRefreshView(R.id.dlaboratorysheet_sv);
		
		// The defaults here decide the mode when the caller passes nothing: id -1, view mode,
		// editing allowed.
		RECORD_ID = getIntent().getIntExtra("RECORD_ID", -1);
		USERTYPE = getIntent().getStringExtra("USERTYPE");
		isEdit = getIntent().getBooleanExtra("isEdit", false);
		canEdit = getIntent().getBooleanExtra("canEdit", true);
		
		// Only these four buttons get the listener here; the right title button is wired in
		// showDetail, and only when canEdit.
		findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
		findViewById(R.id.dlaboratorysheet_save).setOnClickListener(this);
		findViewById(R.id.dlaboratorysheet_canal).setOnClickListener(this);
		findViewById(R.id.dlaboratorysheet_clear).setOnClickListener(this);
		((TextView)findViewById(R.id.titlelayout_title_tv)).setText("血常规24项");
		// The steps of this edit launch match the right-button case in onClick, so both must
		// change together when fields are added or removed.
		if(isEdit) {
			// The right button only switches into editing, which is already the state here, so it
			// is hidden.
			findViewById(R.id.titlelayout_right_btn).setVisibility(View.INVISIBLE);
			
			// Pulling is off while editing, so a pull cannot call getData, whose success would run
			// showDetail and overwrite the typed values.
			setPullEnabled(false);
			
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var1)).setEnabled(true);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var2)).setEnabled(true);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var3)).setEnabled(true);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var4)).setEnabled(true);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var5)).setEnabled(true);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var6)).setEnabled(true);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var7)).setEnabled(true);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var8)).setEnabled(true);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var9)).setEnabled(true);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var10)).setEnabled(true);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var11)).setEnabled(true);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var12)).setEnabled(true);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var13)).setEnabled(true);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var14)).setEnabled(true);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var15)).setEnabled(true);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var16)).setEnabled(true);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var17)).setEnabled(true);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var18)).setEnabled(true);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var19)).setEnabled(true);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var20)).setEnabled(true);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var21)).setEnabled(true);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var22)).setEnabled(true);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var23)).setEnabled(true);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var24)).setEnabled(true);
			
			// The bottom bar holds save, cancel and clear; it is visible only in edit mode, and
			// showDetail hides it again.
			findViewById(R.id.dlaboratorysheet_bottom).setVisibility(View.VISIBLE);
		} else {
			// In view mode the progress and the refresh state are switched on here, and every
			// callback of getData switches both off again.
			showProgress();
			setRefreshing(true);
		}
	}
	
	/**
	 * Each refresh reloads the sheet from the server; this is the only caller of getData in this
	 * class.
	 */
	@Override
	protected void onRefresh() {
		// The reply handling in getData redraws the fields through showDetail, so a refresh also
		// resets the screen to view mode.
		getData();
	}

	/**
	 * Puts the screen into view mode and shows repDLaboratorySheetBean. It runs after a successful
	 * load or save and on cancel, so cancel drops unsaved edits by redrawing the stored values.
	 */
	private void showDetail() {
		if(canEdit) {
			ImageButton buttonRight = (ImageButton) findViewById(R.id.titlelayout_right_btn);
			buttonRight.setImageResource(R.drawable.update);
			buttonRight.setVisibility(View.VISIBLE);
			// The listener is set here rather than in onCreate, so the button reacts only after
			// view mode has been entered with canEdit true.
			buttonRight.setOnClickListener(this);
		}
		
		// Pulling is allowed again, since in view mode there are no typed values a reload could
		// lose.
		setPullEnabled(true);
		
		// Hiding the bar removes save, cancel and clear, so locked fields cannot be cleared or
		// submitted.
		findViewById(R.id.dlaboratorysheet_bottom).setVisibility(View.GONE);
		((TextView)findViewById(R.id.dlaboratorysheet_liver_var1)).setEnabled(false);
		((TextView)findViewById(R.id.dlaboratorysheet_liver_var2)).setEnabled(false);
		((TextView)findViewById(R.id.dlaboratorysheet_liver_var3)).setEnabled(false);
		((TextView)findViewById(R.id.dlaboratorysheet_liver_var4)).setEnabled(false);
		((TextView)findViewById(R.id.dlaboratorysheet_liver_var5)).setEnabled(false);
		((TextView)findViewById(R.id.dlaboratorysheet_liver_var6)).setEnabled(false);
		((TextView)findViewById(R.id.dlaboratorysheet_liver_var7)).setEnabled(false);
		((TextView)findViewById(R.id.dlaboratorysheet_liver_var8)).setEnabled(false);
		((TextView)findViewById(R.id.dlaboratorysheet_liver_var9)).setEnabled(false);
		((TextView)findViewById(R.id.dlaboratorysheet_liver_var10)).setEnabled(false);
		((TextView)findViewById(R.id.dlaboratorysheet_liver_var11)).setEnabled(false);
		((TextView)findViewById(R.id.dlaboratorysheet_liver_var12)).setEnabled(false);
		((TextView)findViewById(R.id.dlaboratorysheet_liver_var13)).setEnabled(false);
		((TextView)findViewById(R.id.dlaboratorysheet_liver_var14)).setEnabled(false);
		((TextView)findViewById(R.id.dlaboratorysheet_liver_var15)).setEnabled(false);
		((TextView)findViewById(R.id.dlaboratorysheet_liver_var16)).setEnabled(false);
		((TextView)findViewById(R.id.dlaboratorysheet_liver_var17)).setEnabled(false);
		((TextView)findViewById(R.id.dlaboratorysheet_liver_var18)).setEnabled(false);
		((TextView)findViewById(R.id.dlaboratorysheet_liver_var19)).setEnabled(false);
		((TextView)findViewById(R.id.dlaboratorysheet_liver_var20)).setEnabled(false);
		((TextView)findViewById(R.id.dlaboratorysheet_liver_var21)).setEnabled(false);
		((TextView)findViewById(R.id.dlaboratorysheet_liver_var22)).setEnabled(false);
		((TextView)findViewById(R.id.dlaboratorysheet_liver_var23)).setEnabled(false);
		((TextView)findViewById(R.id.dlaboratorysheet_liver_var24)).setEnabled(false);
		// With nothing stored, for example after opening with isEdit and cancelling before any
		// save, all 24 fields are blanked instead of keeping the typed text. The else branch maps
		// field varN to BLOOD_VARN index for index, in the same order save reads them back.
		if(repDLaboratorySheetBean == null) {
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var1)).setText("");
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var2)).setText("");
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var3)).setText("");
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var4)).setText("");
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var5)).setText("");
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var6)).setText("");
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var7)).setText("");
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var8)).setText("");
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var9)).setText("");
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var10)).setText("");
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var11)).setText("");
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var12)).setText("");
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var13)).setText("");
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var14)).setText("");
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var15)).setText("");
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var16)).setText("");
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var17)).setText("");
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var18)).setText("");
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var19)).setText("");
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var20)).setText("");
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var21)).setText("");
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var22)).setText("");
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var23)).setText("");
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var24)).setText("");
		} else {
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var1)).setText(repDLaboratorySheetBean.BLOOD_VAR1);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var2)).setText(repDLaboratorySheetBean.BLOOD_VAR2);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var3)).setText(repDLaboratorySheetBean.BLOOD_VAR3);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var4)).setText(repDLaboratorySheetBean.BLOOD_VAR4);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var5)).setText(repDLaboratorySheetBean.BLOOD_VAR5);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var6)).setText(repDLaboratorySheetBean.BLOOD_VAR6);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var7)).setText(repDLaboratorySheetBean.BLOOD_VAR7);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var8)).setText(repDLaboratorySheetBean.BLOOD_VAR8);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var9)).setText(repDLaboratorySheetBean.BLOOD_VAR9);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var10)).setText(repDLaboratorySheetBean.BLOOD_VAR10);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var11)).setText(repDLaboratorySheetBean.BLOOD_VAR11);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var12)).setText(repDLaboratorySheetBean.BLOOD_VAR12);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var13)).setText(repDLaboratorySheetBean.BLOOD_VAR13);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var14)).setText(repDLaboratorySheetBean.BLOOD_VAR14);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var15)).setText(repDLaboratorySheetBean.BLOOD_VAR15);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var16)).setText(repDLaboratorySheetBean.BLOOD_VAR16);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var17)).setText(repDLaboratorySheetBean.BLOOD_VAR17);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var18)).setText(repDLaboratorySheetBean.BLOOD_VAR18);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var19)).setText(repDLaboratorySheetBean.BLOOD_VAR19);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var20)).setText(repDLaboratorySheetBean.BLOOD_VAR20);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var21)).setText(repDLaboratorySheetBean.BLOOD_VAR21);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var22)).setText(repDLaboratorySheetBean.BLOOD_VAR22);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var23)).setText(repDLaboratorySheetBean.BLOOD_VAR23);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var24)).setText(repDLaboratorySheetBean.BLOOD_VAR24);
		}
	}
	
	/**
	 * Builds a new bean from the 24 fields and posts it. The local variable shadows the field, so
	 * the stored values change only once the server accepts the save.
	 */
	private void save() {
		final RepDLaboratorySheet_XueChangGuiBean repDLaboratorySheetBean = new RepDLaboratorySheet_XueChangGuiBean();
		// The operation code differs from the one getData sends; both requests go to the same
		// address and also differ in body and reply type.
		repDLaboratorySheetBean.OPERATE_TYPE = "039003";
		repDLaboratorySheetBean.USERTYPE = USERTYPE;
		// String concatenation turns the int into text; for example 57 becomes "57" and the
		// default -1 becomes "-1".
		repDLaboratorySheetBean.RECORDID = "" + RECORD_ID;
		// Text is sent exactly as typed, with no trimming or checks; an empty field becomes an
		// empty string, not null.
		repDLaboratorySheetBean.BLOOD_VAR1 = ((TextView)findViewById(R.id.dlaboratorysheet_liver_var1)).getText().toString();
		repDLaboratorySheetBean.BLOOD_VAR2 = ((TextView)findViewById(R.id.dlaboratorysheet_liver_var2)).getText().toString();
		repDLaboratorySheetBean.BLOOD_VAR3 = ((TextView)findViewById(R.id.dlaboratorysheet_liver_var3)).getText().toString();
		repDLaboratorySheetBean.BLOOD_VAR4 = ((TextView)findViewById(R.id.dlaboratorysheet_liver_var4)).getText().toString();
		repDLaboratorySheetBean.BLOOD_VAR5 = ((TextView)findViewById(R.id.dlaboratorysheet_liver_var5)).getText().toString();
		repDLaboratorySheetBean.BLOOD_VAR6 = ((TextView)findViewById(R.id.dlaboratorysheet_liver_var6)).getText().toString();
		repDLaboratorySheetBean.BLOOD_VAR7 = ((TextView)findViewById(R.id.dlaboratorysheet_liver_var7)).getText().toString();
		repDLaboratorySheetBean.BLOOD_VAR8 = ((TextView)findViewById(R.id.dlaboratorysheet_liver_var8)).getText().toString();
		repDLaboratorySheetBean.BLOOD_VAR9 = ((TextView)findViewById(R.id.dlaboratorysheet_liver_var9)).getText().toString();
		repDLaboratorySheetBean.BLOOD_VAR10 = ((TextView)findViewById(R.id.dlaboratorysheet_liver_var10)).getText().toString();
		repDLaboratorySheetBean.BLOOD_VAR11 = ((TextView)findViewById(R.id.dlaboratorysheet_liver_var11)).getText().toString();
		repDLaboratorySheetBean.BLOOD_VAR12 = ((TextView)findViewById(R.id.dlaboratorysheet_liver_var12)).getText().toString();
		repDLaboratorySheetBean.BLOOD_VAR13 = ((TextView)findViewById(R.id.dlaboratorysheet_liver_var13)).getText().toString();
		repDLaboratorySheetBean.BLOOD_VAR14 = ((TextView)findViewById(R.id.dlaboratorysheet_liver_var14)).getText().toString();
		repDLaboratorySheetBean.BLOOD_VAR15 = ((TextView)findViewById(R.id.dlaboratorysheet_liver_var15)).getText().toString();
		repDLaboratorySheetBean.BLOOD_VAR16 = ((TextView)findViewById(R.id.dlaboratorysheet_liver_var16)).getText().toString();
		repDLaboratorySheetBean.BLOOD_VAR17 = ((TextView)findViewById(R.id.dlaboratorysheet_liver_var17)).getText().toString();
		repDLaboratorySheetBean.BLOOD_VAR18 = ((TextView)findViewById(R.id.dlaboratorysheet_liver_var18)).getText().toString();
		repDLaboratorySheetBean.BLOOD_VAR19 = ((TextView)findViewById(R.id.dlaboratorysheet_liver_var19)).getText().toString();
		repDLaboratorySheetBean.BLOOD_VAR20 = ((TextView)findViewById(R.id.dlaboratorysheet_liver_var20)).getText().toString();
		repDLaboratorySheetBean.BLOOD_VAR21 = ((TextView)findViewById(R.id.dlaboratorysheet_liver_var21)).getText().toString();
		repDLaboratorySheetBean.BLOOD_VAR22 = ((TextView)findViewById(R.id.dlaboratorysheet_liver_var22)).getText().toString();
		repDLaboratorySheetBean.BLOOD_VAR23 = ((TextView)findViewById(R.id.dlaboratorysheet_liver_var23)).getText().toString();
		repDLaboratorySheetBean.BLOOD_VAR24 = ((TextView)findViewById(R.id.dlaboratorysheet_liver_var24)).getText().toString();
		
		// The progress stays up until one of the three callbacks below dismisses it.
		showProgress();
		// The reply is parsed as BaseBean and its content is never read; only which callback runs
		// matters.
		AsynHttpRequest.httpPost(context, "https://www.service.example:8080/ganbos2/bas/ganbos/front/getInfo",
				repDLaboratorySheetBean, BaseBean.class,
				new JsonHttpRepSuccessListener<BaseBean>() {
					@Override
					public void onRequsetSuccess(BaseBean obj, String descript) {
						// Progress and refresh state are cleared first, so they end even if
						// drawing the detail fails.
						dismissProgress();
						setRefreshing(false);
						// Stores the submitted values, not a server reply, as the new shown state,
						// so showDetail and later cancels show what was just saved without a
						// reload.
						DLaboratorySheet_xuechangguiActivity.this.repDLaboratorySheetBean = repDLaboratorySheetBean;
						// Leaves edit mode: the fields are locked, the bottom bar is hidden and
						// pulling is enabled.
						showDetail();
					}

					@Override
					public void onRequestFail(int status, String descript) {
						// On a failure the form stays in edit mode with the typed values, so the
						// user can press save again.
						Toast.makeText(context, descript, Toast.LENGTH_SHORT).show();
						setRefreshing(false);
						dismissProgress();
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isNoNet, int statusCode,
							byte[] responseBody, Map<String, String> responseHeaders) {
						// The same fixed message is shown whatever isNoNet and statusCode say, and
						// the form again stays editable.
						Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
						setRefreshing(false);
						dismissProgress();
					}
				});
	}
	
	/**
	 * Loads the sheet for RECORD_ID and USERTYPE; it is reached only through onRefresh.
	 */
	private void getData() {
		final ReqDLaboratorySheetBean reqDLaboratorySheetBean = new ReqDLaboratorySheetBean();
		// The operation code and the reply type together tell this load apart from the save, which
		// posts to the same address.
		reqDLaboratorySheetBean.OPERATE_TYPE = "039004";
		reqDLaboratorySheetBean.USERTYPE = USERTYPE;
		reqDLaboratorySheetBean.RECORDID = "" + RECORD_ID;
		AsynHttpRequest.httpPost(context, "https://www.service.example:8080/ganbos2/bas/ganbos/front/getInfo",
				reqDLaboratorySheetBean, RepDLaboratorySheet_XueChangGuiBean.class,
				new JsonHttpRepSuccessListener<RepDLaboratorySheet_XueChangGuiBean>() {
					@Override
					public void onRequsetSuccess(RepDLaboratorySheet_XueChangGuiBean obj, String descript) {
						dismissProgress();
						setRefreshing(false);
						// Replaces the stored values with the reply; if the reply object is null,
						// showDetail blanks all fields.
						repDLaboratorySheetBean = obj;
						showDetail();
					}

					@Override
					public void onRequestFail(int status, String descript) {
						// On a failure repDLaboratorySheetBean and the fields are left as they
						// were, so the previous content stays on screen.
						Toast.makeText(context, descript, Toast.LENGTH_SHORT).show();
						setRefreshing(false);
						dismissProgress();
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isNoNet, int statusCode,
							byte[] responseBody, Map<String, String> responseHeaders) {
						// A network-level error also leaves the stored values untouched; only the
						// progress and the refresh state are cleared.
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
			// Closes the screen without saving; typed values are discarded.
			finish();
			break;
		case R.id.titlelayout_right_btn:
			// v is the right title button itself. Hiding it prevents entering edit mode twice, and
			// showDetail shows it again.
			v.setVisibility(View.INVISIBLE);
			
			// The order mirrors the isEdit branch of onCreate: disable pull, unlock the fields,
			// then show the bar.
			setPullEnabled(false);
			
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var1)).setEnabled(true);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var2)).setEnabled(true);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var3)).setEnabled(true);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var4)).setEnabled(true);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var5)).setEnabled(true);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var6)).setEnabled(true);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var7)).setEnabled(true);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var8)).setEnabled(true);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var9)).setEnabled(true);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var10)).setEnabled(true);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var11)).setEnabled(true);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var12)).setEnabled(true);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var13)).setEnabled(true);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var14)).setEnabled(true);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var15)).setEnabled(true);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var16)).setEnabled(true);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var17)).setEnabled(true);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var18)).setEnabled(true);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var19)).setEnabled(true);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var20)).setEnabled(true);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var21)).setEnabled(true);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var22)).setEnabled(true);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var23)).setEnabled(true);
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var24)).setEnabled(true);
			
			// Showing the bottom bar makes save, cancel and clear available for the unlocked
			// fields.
			findViewById(R.id.dlaboratorysheet_bottom).setVisibility(View.VISIBLE);
			break;
		case R.id.dlaboratorysheet_save:
			// save leaves edit mode only after the server reports success.
			save();
			break;
		case R.id.dlaboratorysheet_canal:
			// Cancel sends no request; it only redraws the stored values through showDetail.
			showDetail();
			break;
		// Clear empties the text fields but leaves repDLaboratorySheetBean unchanged, so cancel
		// after clear brings the stored values back, while save after clear sends 24 empty
		// strings.
		case R.id.dlaboratorysheet_clear:
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var1)).setText("");
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var2)).setText("");
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var3)).setText("");
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var4)).setText("");
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var5)).setText("");
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var6)).setText("");
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var7)).setText("");
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var8)).setText("");
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var9)).setText("");
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var10)).setText("");
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var11)).setText("");
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var12)).setText("");
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var13)).setText("");
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var14)).setText("");
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var15)).setText("");
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var16)).setText("");
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var17)).setText("");
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var18)).setText("");
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var19)).setText("");
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var20)).setText("");
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var21)).setText("");
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var22)).setText("");
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var23)).setText("");
			((TextView)findViewById(R.id.dlaboratorysheet_liver_var24)).setText("");
			break;
		// Other views with this listener fall through here and are ignored.
		default:
			break;
		}
	}
}
