/*
 * Shows one patient record fetched from the server and lets the doctor open its lab sheets or edit
 * it. onCreate builds a request from the "RECORD_ID" extra and passes it to getData, whose success
 * callback stores the response and hands it to showDetail to fill the text fields, medicine rows
 * and photo slots. The stored request is sent again after a successful edit, so the screen
 * reloads. The stored response is what onClick reads, so the edit and lab-sheet buttons do nothing
 * until a load has succeeded.
 */
package net.taldatec.wet.liverdoctor.doctor.mypatient;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.MedicineBean;
import net.taldatec.net.liverdoctor.bean.reqserver.PhotoBean;
import net.taldatec.net.liverdoctor.bean.reqserver.RepDMyPatientRecordsBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqDMyPatientRecordsDeleteBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.BaseActivity;
import net.taldatec.wet.liverdoctor.listener.BlueHollowOnClick;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.AsynImageRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.view.dialog.PreviewPhotoDialog;

/**
 * 患者详情病历（Activity）
 */
public class DMyPatientNotesDetailActivity extends BaseActivity implements View.OnClickListener{

	/** 编辑 */
	private boolean canedit;
	
	/**
	 * Built once in onCreate and kept, so onActivityResult can send the same request again after
	 * an edit.
	 */
	private ReqDMyPatientRecordsDeleteBean reqDMyPatientRecordsDeleteBean;
	
	/**
	 * Last record the server returned; it is null until the first successful load, and onClick
	 * checks it before every navigation.
	 */
	private RepDMyPatientRecordsBean repDMyPatientRecordsBean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Each lab-sheet view below is given a touch listener that holds this activity; onClick
		// has a case for every one of these ids.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dmypatient_notesdetail);
		findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
		findViewById(R.id.dmypatient_notesdetail_laboratorysheet_gangong).setOnTouchListener(new BlueHollowOnClick(context,this));
		findViewById(R.id.dmypatient_notesdetail_laboratorysheet_xuechanggui).setOnTouchListener(new BlueHollowOnClick(context,this));
		findViewById(R.id.dmypatient_notesdetail_laboratorysheet_xuezhi).setOnTouchListener(new BlueHollowOnClick(context,this));
		findViewById(R.id.dmypatient_notesdetail_laboratorysheet_ningxue).setOnTouchListener(new BlueHollowOnClick(context,this));
		findViewById(R.id.dmypatient_notesdetail_laboratorysheet_liangduiban).setOnTouchListener(new BlueHollowOnClick(context,this));
		findViewById(R.id.dmypatient_notesdetail_laboratorysheet_hbv_dna).setOnTouchListener(new BlueHollowOnClick(context,this));
		findViewById(R.id.dmypatient_notesdetail_laboratorysheet_ganxianweihua).setOnTouchListener(new BlueHollowOnClick(context,this));
		findViewById(R.id.dmypatient_notesdetail_laboratorysheet_jiataidanbai).setOnTouchListener(new BlueHollowOnClick(context,this));
		findViewById(R.id.dmypatient_notesdetail_laboratorysheet_binggan).setOnTouchListener(new BlueHollowOnClick(context,this));
		((TextView)findViewById(R.id.titlelayout_title_tv)).setText("电子档案");
		// The edit button stays hidden unless the caller passes true; a missing extra counts as
		// false.
		canedit = getIntent().getBooleanExtra("canedit", false);
		if (canedit) {
			ImageButton rightButton = (ImageButton) findViewById(R.id.titlelayout_right_btn);
			rightButton.setImageResource(R.drawable.update);
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setOnClickListener(this);
		}
		// If the extra is missing, -1 is used and the request carries the string "-1".
		int RECORD_ID = getIntent().getIntExtra("RECORD_ID", -1);
		reqDMyPatientRecordsDeleteBean = new ReqDMyPatientRecordsDeleteBean();
		reqDMyPatientRecordsDeleteBean.RECORD_ID = RECORD_ID+"";
		reqDMyPatientRecordsDeleteBean.OPERATE_TYPE = "005005";
		getData(reqDMyPatientRecordsDeleteBean);
	}


	/**
	 * Does nothing on a null record, so a null success body leaves the screen as it was.
	 */
	private void showDetail(final RepDMyPatientRecordsBean repDMyPatientRecordsBean) {
		if (repDMyPatientRecordsBean!=null) {
			((TextView)findViewById(R.id.dmypatient_notesdetail_time)).setText(repDMyPatientRecordsBean.DOCTORTIME);
			((TextView)findViewById(R.id.dmypatient_notesdetail_describe)).setText(repDMyPatientRecordsBean.PATIENT_DETAIL);
			((TextView)findViewById(R.id.dmypatient_notesdetail_diagnosis)).setText(repDMyPatientRecordsBean.DOCTOR_DIAGNOSIS);
			((TextView)findViewById(R.id.dmypatient_notesdetail_existence_type)).setText(repDMyPatientRecordsBean.EXISTENCE_TYPE);
			// removeAllViews stops a reload after an edit from adding the rows a second time.
			if (repDMyPatientRecordsBean.USEDRUG!=null) {
				LinearLayout linearLayout = (LinearLayout) findViewById(R.id.dmypatient_notesdetail_medicine_ll);
				linearLayout.removeAllViews();
				for (MedicineBean medicineBean : repDMyPatientRecordsBean.USEDRUG) {
					View view = LayoutInflater.from(context).inflate(R.layout.dmypatient_notesdetail_medicine_item, null);
					linearLayout.addView(view);
					((TextView)view.findViewById(R.id.dmypatient_notesdetail_medicine_item_name)).setText(medicineBean.NAME);
					((TextView)view.findViewById(R.id.dmypatient_notesadd_medicine_usetype)).setText(medicineBean.USETYPE);
					((TextView)view.findViewById(R.id.dmypatient_notesdetail_medicine_item_num)).setText(medicineBean.NUM);
					// Each medicine row is followed by a one-pixel divider, so the layout
					// alternates row, divider.
					View v = new View(context);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1);
					v.setLayoutParams(layoutParams);
					v.setBackgroundColor(getResources().getColor(R.color.border));
					linearLayout.addView(v);
				}
				// Hides the trailing divider. For example, two medicines give four children, and
				// child 3, the last divider, is hidden. An empty list adds nothing, so this step
				// is skipped.
				if (linearLayout.getChildCount()!=0) {
					linearLayout.getChildAt(linearLayout.getChildCount()-1).setVisibility(View.GONE);
				}
			}
			// Hides all four slots first so that a reload with fewer photos leaves no old images
			// showing; ids that find no view are skipped.
			for (int i = 0; i < 4; i++) {
				ImageView imageView = (ImageView) findViewById(DMyPatientNotesAddActivity.getIdByName("dmypatient_notesdetail_img"+i));  
				if (imageView != null)  {
					imageView.setVisibility(View.INVISIBLE);
				}  
			}
			// A null or empty photo list hides both the photo label and its row.
			if (repDMyPatientRecordsBean.IMAGEPATH==null || repDMyPatientRecordsBean.IMAGEPATH.isEmpty()) {
				findViewById(R.id.dmypatient_notesdetail_photo).setVisibility(View.GONE);
				findViewById(R.id.dmypatient_notesdetail_photo_ll).setVisibility(View.GONE);
			}else {
				findViewById(R.id.dmypatient_notesdetail_photo).setVisibility(View.VISIBLE);
				findViewById(R.id.dmypatient_notesdetail_photo_ll).setVisibility(View.VISIBLE);
				for (int i = 0; i < repDMyPatientRecordsBean.IMAGEPATH.size(); i++) {
					PhotoBean photoBean = repDMyPatientRecordsBean.IMAGEPATH.get(i);
					// Photo i goes to the slot built from the name with suffix i; if no view is
					// found for it, that photo is skipped.
					int viewId  =DMyPatientNotesAddActivity.getIdByName("dmypatient_notesdetail_img"+i);
					final ImageView imageView = (ImageView) findViewById(viewId);  
					if (imageView != null)  {
						// The height is set to the computed column width.
						imageView.getLayoutParams().height = getImgWidth(context);
						imageView.setVisibility(View.VISIBLE);
						// LESSPATH is loaded when it is non-empty; otherwise PATH is used.
						if (photoBean.LESSPATH == null || TextUtils.isEmpty(photoBean.LESSPATH)) {
							AsynImageRequest.loadImage(context, imageView, "https://www.app-server.example:8080"+photoBean.PATH);
						}else {
							AsynImageRequest.loadImage(context, imageView, "https://www.app-server.example:8080"+photoBean.LESSPATH);
						}
						// Copied into a final local so the click listener can use this loop's
						// index.
						final int index = i;
						imageView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The preview gets the PATH of every photo in the record, not only
								// the shown ones, and opens at the tapped index.
								List<String> pathList = new ArrayList<String>();
								for (PhotoBean photoBean : repDMyPatientRecordsBean.IMAGEPATH) {
									pathList.add("https://www.app-server.example:8080" + photoBean.PATH);
								}
								new PreviewPhotoDialog(context, pathList, index).show();
							}
						});
					}  
				}
			}
		}
	} 
	/**
	 * 计算图片宽度
	 */
	private int getImgWidth(Activity activity) {
		// Divides the screen width into IMG_COUNT columns, leaving IMG_COUNT+1 padding gaps: one
		// between each pair and one at each edge. For example, a 1080 px width, 30 px padding and
		// IMG_COUNT of 4 give (1080 - 5*30) / 4 = 232 after integer division.
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int windowWidth = dm.widthPixels;//屏幕信息:宽度
		int padding = activity.getResources().getDimensionPixelSize(R.dimen.layout_padding);
		int imgWidth = (windowWidth - (DMyPatientNotesAddActivity.IMG_COUNT -1+2) * padding) / DMyPatientNotesAddActivity.IMG_COUNT;
		return imgWidth;
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is the edit screen started from onClick. Setting RESULT_OK here passes
		// the change on to this screen's caller, and the record is then fetched again.
		if (resultCode == RESULT_OK && requestCode ==1) {
			setResult(RESULT_OK);
			getData(reqDMyPatientRecordsDeleteBean);
		}
	}

	
	/**
	 * Shows progress, then posts the request. Each of the three outcomes below dismisses the
	 * progress.
	 */
	private void getData(ReqDMyPatientRecordsDeleteBean reqDMyPatientRecordsDeleteBean) {
		showProgress();
		AsynHttpRequest.httpPost(context, "https://www.app-server.example:8080/ganbos2/bas/ganbos/front/getInfo", reqDMyPatientRecordsDeleteBean, RepDMyPatientRecordsBean.class, new JsonHttpRepSuccessListener<RepDMyPatientRecordsBean>() {

			@Override
			public void onRequsetSuccess(RepDMyPatientRecordsBean obj, String descript) {
				// Stored before showDetail runs, so the buttons in onClick work once the data is
				// on screen.
				repDMyPatientRecordsBean = obj;
				dismissProgress();
				showDetail(obj);
			}

			@Override
			public void onRequestFail(int status, String descript) {
				// A failure reported by the server shows the server's own description.
				Toast.makeText(context, descript, Toast.LENGTH_SHORT).show();
				dismissProgress();
			}
		}, new JsonHttpRepFailListener() {

			@Override
			public void onError(boolean isNoNet, int httpStatusCode,
					byte[] rawData, Map<String, String> httpHeaders) {
				// A transport-level error shows a fixed retry message and leaves the screen
				// unchanged.
				Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
				dismissProgress();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left_btn://返回
			finish();
			break;
		case R.id.titlelayout_right_btn://编辑
			if (repDMyPatientRecordsBean!=null) {
				// Passes the whole loaded record to the edit screen with request code 1, which
				// onActivityResult checks for.
				startActivityForResult(new Intent(context, DMyPatientNotesAddActivity.class).putExtra("repDMyPatientRecordsBean", repDMyPatientRecordsBean),1);
			}
			break;
		case R.id.dmypatient_notesdetail_laboratorysheet_gangong://肝功
			if (repDMyPatientRecordsBean!=null) {
				// Each lab-sheet case sends the RECORD_ID from the loaded response, not the one
				// from the launching intent, together with USERTYPE "0".
				startActivity(new Intent(context, DLaboratorySheet_gangongActivity.class).putExtra("RECORD_ID",repDMyPatientRecordsBean.RECORD_ID).putExtra("USERTYPE","0"));
			}
			break;
		case R.id.dmypatient_notesdetail_laboratorysheet_xuechanggui://血常规
			if (repDMyPatientRecordsBean!=null) {
				// Same pattern as above; a tap before the record has loaded does nothing.
				startActivity(new Intent(context, DLaboratorySheet_xuechangguiActivity.class).putExtra("RECORD_ID",repDMyPatientRecordsBean.RECORD_ID).putExtra("USERTYPE","0"));
			}
			break;
		case R.id.dmypatient_notesdetail_laboratorysheet_xuezhi://血脂
			if (repDMyPatientRecordsBean!=null) {
				startActivity(new Intent(context, DLaboratorySheet_xuezhiActivity.class).putExtra("RECORD_ID",repDMyPatientRecordsBean.RECORD_ID).putExtra("USERTYPE","0"));
			}
			break;
		case R.id.dmypatient_notesdetail_laboratorysheet_ningxue://凝血
			if (repDMyPatientRecordsBean!=null) {
				startActivity(new Intent(context, DLaboratorySheet_ningxueActivity.class).putExtra("RECORD_ID",repDMyPatientRecordsBean.RECORD_ID).putExtra("USERTYPE","0"));
			}
			break;
		case R.id.dmypatient_notesdetail_laboratorysheet_liangduiban://乙肝两对半
			if (repDMyPatientRecordsBean!=null) {
				startActivity(new Intent(context, DLaboratorySheet_liangduibanActivity.class).putExtra("RECORD_ID",repDMyPatientRecordsBean.RECORD_ID).putExtra("USERTYPE","0"));
			}
			break;
		case R.id.dmypatient_notesdetail_laboratorysheet_hbv_dna://HBV-DNA（定量）
			if (repDMyPatientRecordsBean!=null) {
				startActivity(new Intent(context, DLaboratorySheet_hbv_dnaActivity.class).putExtra("RECORD_ID",repDMyPatientRecordsBean.RECORD_ID).putExtra("USERTYPE","0"));
			}
			break;
		case R.id.dmypatient_notesdetail_laboratorysheet_ganxianweihua://肝纤维化
			if (repDMyPatientRecordsBean!=null) {
				startActivity(new Intent(context, DLaboratorySheet_ganxianweihuaActivity.class).putExtra("RECORD_ID",repDMyPatientRecordsBean.RECORD_ID).putExtra("USERTYPE","0"));
			}
			break;
		case R.id.dmypatient_notesdetail_laboratorysheet_jiataidanbai://甲胎蛋白
			if (repDMyPatientRecordsBean!=null) {
				startActivity(new Intent(context, DLaboratorySheet_jiataidanbaiActivity.class).putExtra("RECORD_ID",repDMyPatientRecordsBean.RECORD_ID).putExtra("USERTYPE","0"));
			}
			break;
		case R.id.dmypatient_notesdetail_laboratorysheet_binggan://丙肝
			if (repDMyPatientRecordsBean!=null) {
				startActivity(new Intent(context, DLaboratorySheet_bingganActivity.class).putExtra("RECORD_ID",repDMyPatientRecordsBean.RECORD_ID).putExtra("USERTYPE","0"));
			}
			break;

		// Ids not listed here are ignored.
		default:
			break;
		}
	}
	
}
