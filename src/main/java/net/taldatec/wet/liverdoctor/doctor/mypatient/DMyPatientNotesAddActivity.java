/*
 * Lets a doctor create or edit a patient's electronic record: visit date, condition description,
 * diagnosis, medicine list, reminder time, existence type and up to IMG_COUNT photos. In edit mode
 * onCreate fills the form from the RepDMyPatientRecordsBean extra; otherwise the form starts empty
 * with today's date. Photos pass through onActivityResult and showPhoto into parallel per-slot
 * arrays, and the shared clickImageIndex field tells those methods which slot to act on. Saving
 * runs getRequesBean to validate, then submit uploads each pending local photo one after another,
 * and only after the last upload does create post the record and close the screen.
 */
package net.taldatec.wet.liverdoctor.doctor.mypatient;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.MedicineBean;
import net.taldatec.net.liverdoctor.bean.reqserver.RepCreateRecordsBean;
import net.taldatec.net.liverdoctor.bean.reqserver.RepDMyPatientRecordsBean;
import net.taldatec.net.liverdoctor.bean.reqserver.RepImageBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqDAddRecordsBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqImageBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.PullActivity;
import net.taldatec.wet.liverdoctor.bean.SimpleBean;
import net.taldatec.wet.liverdoctor.listener.BlueHollowOnClick;
import net.taldatec.wet.liverdoctor.login.DRegistActivity;
import net.taldatec.wet.liverdoctor.util.ImageUtils;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.AsynImageRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.view.dialog.MyDatePickerDialog;
import net.taldatec.wet.liverdoctor.view.dialog.PhotoDialog;
import net.taldatec.wet.liverdoctor.view.dialog.PreviewPhotoDialog;
import net.taldatec.wet.liverdoctor.view.dialog.SingleChoiceDialog;

import org.apache.http.util.EncodingUtils;

public class DMyPatientNotesAddActivity extends PullActivity implements
		OnClickListener {

	/**
	 * Patient id from the launching intent, or -1 when absent; it is used only when no existing
	 * record is being edited, because edit mode takes the id from the record bean.
	 */
	private int PATIENT_ID;
	/**
	 * Built the first time the reminder row is tapped and reused afterward, so its item list is
	 * created only once.
	 */
	private SingleChoiceDialog<SimpleBean> noticetimedialog;
	/**
	 * Chosen reminder option; its id ("1", "3", "6" or "9") decides how getRequesBean computes
	 * REMINDER_TIME, and null means no reminder is sent.
	 */
	private SimpleBean noticetimeSimpleBean;
	/**
	 * Non-null means edit mode: it changes the title, pre-fills the form, sets RECORD_ID and the
	 * edit operate type on save, and stops the detail screen from opening after saving.
	 */
	private RepDMyPatientRecordsBean repDMyPatientRecordsBean;
	/**
	 * Visit date as {year, month 1-12, day}; the month is kept one-based, so it must be shifted
	 * back by one before it is handed to a date picker.
	 */
	private int[] date = new int[3];
	/**
	 * Custom reminder date, laid out like date; it stays all zeros until the user picks one, which
	 * makes the picker fall back to today.
	 */
	private int[] date1 = new int[3];
	/**
	 * Photo slot that showPhoto and onActivityResult act on; it must be set before either is
	 * called, since neither takes the slot as a parameter.
	 */
	private int clickImageIndex;
	public static int IMG_COUNT = 4;// 图片个数

	/**
	 * Per-slot arrays, all indexed 0..IMG_COUNT-1: bitmaps holds decoded thumbnails, paths holds
	 * local files still waiting for upload, prepaths holds what the preview dialog shows, and ids
	 * holds server image ids sent in PHOTO.
	 */
	private Bitmap[] bitmaps = new Bitmap[IMG_COUNT];
	/**
	 * Timestamp prefix of the file name given to PhotoDialog; onActivityResult rebuilds the same
	 * name from it, so it must not change between the tap and the result.
	 */
	private String draftkey;
	private String[] paths = new String[IMG_COUNT];
	private String[] prepaths = new String[IMG_COUNT];
	private String[] ids = new String[IMG_COUNT];
	/**
	 * Slot currently being uploaded during a save, or -1 when no local photo is pending.
	 */
	private int upimgIndex = -1;
	/**
	 * Medicines sent as USEDRUG; addMedicine and its delete handler keep it in step with the rows
	 * in the medicine layout.
	 */
	private List<MedicineBean> medicineList = new ArrayList<MedicineBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dmypatient_notesadd);
		PATIENT_ID = getIntent().getIntExtra("PATIENT_ID", -1);
		findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
		findViewById(R.id.dmypatient_notesadd_time).setOnClickListener(this);
		findViewById(R.id.dmypatient_notesadd_noticetime).setOnClickListener(
				this);
		findViewById(R.id.dmypatient_notesadd_noticetime1).setOnClickListener(
				this);
		findViewById(R.id.dmypatient_notesadd_save).setOnClickListener(this);
		findViewById(R.id.dmypatient_notesadd_addmedicine).setOnTouchListener(
				new BlueHollowOnClick(context, this));
		repDMyPatientRecordsBean = (RepDMyPatientRecordsBean) getIntent()
				.getSerializableExtra("repDMyPatientRecordsBean");

		// Today's date is the default visit date; in edit mode it is overwritten only if
		// DOCTORTIME parses.
		Calendar cal = Calendar.getInstance();
		date[0] = cal.get(Calendar.YEAR);
		date[1] = cal.get(Calendar.MONTH) + 1;
		date[2] = cal.get(Calendar.DAY_OF_MONTH);

		if (repDMyPatientRecordsBean != null) {
			((TextView) findViewById(R.id.titlelayout_title_tv))
					.setText("修改电子档案");
			((TextView) findViewById(R.id.dmypatient_notesadd_describe))
					.setText(repDMyPatientRecordsBean.PATIENT_DETAIL);
			((TextView) findViewById(R.id.dmypatient_notesadd_diacrisis))
					.setText(repDMyPatientRecordsBean.DOCTOR_DIAGNOSIS);
			((TextView) findViewById(R.id.dmypatient_notesadd_noticetime_tv))
					.setText(repDMyPatientRecordsBean.REMINDER_TIME);
			((TextView) findViewById(R.id.dmypatient_notesadd_existence_type))
					.setText(repDMyPatientRecordsBean.EXISTENCE_TYPE);

			// The reminder label shows REMINDER_TIME itself rather than an option name, and the
			// stored flag is rebuilt as a SimpleBean so that saving without touching the reminder
			// keeps the same option.
			if (!TextUtils.isEmpty(repDMyPatientRecordsBean.TIMEFLAG))
				noticetimeSimpleBean = new SimpleBean(
						repDMyPatientRecordsBean.TIMEFLAG,
						repDMyPatientRecordsBean.REMINDER_TIME);
			// Flag "9" is the custom-date option, so the extra date row is shown holding the
			// stored date.
			if ("9".equals(repDMyPatientRecordsBean.TIMEFLAG)) {
				((TextView) findViewById(R.id.dmypatient_notesadd_noticetime1_tv))
						.setText(repDMyPatientRecordsBean.REMINDER_TIME);
				findViewById(R.id.dmypatient_notesadd_noticetime1)
						.setVisibility(View.VISIBLE);
			}

			// A DOCTORTIME not in yyyy-MM-dd form throws ParseException, which is only logged,
			// leaving today's date in place.
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Date d = sdf.parse(repDMyPatientRecordsBean.DOCTORTIME);
				cal.setTime(d);
				date[0] = cal.get(Calendar.YEAR);
				date[1] = cal.get(Calendar.MONTH) + 1;
				date[2] = cal.get(Calendar.DAY_OF_MONTH);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			// Each stored drug becomes a row and a medicineList entry through addMedicine, the
			// same path manual entry uses.
			if (repDMyPatientRecordsBean.USEDRUG != null) {
				for (MedicineBean medicineBean : repDMyPatientRecordsBean.USEDRUG)
					addMedicine(medicineBean.NAME, medicineBean.USETYPE,
							medicineBean.NUM);
			}

			// clickImageIndex is set first because showPhoto reads it to find the target view.
			// LESSPATH is preferred for display when present, else PATH. ids keeps the server id
			// so the image is sent again in PHOTO, and prepaths gets the full-size PATH for
			// preview. Server paths under /ganbosfiles/images/ take showPhoto's remote branch,
			// which leaves paths null, so saving does not upload these images again.
			if (repDMyPatientRecordsBean.IMAGEPATH != null) {
				for (int i = 0; i < repDMyPatientRecordsBean.IMAGEPATH.size(); i++) {
					clickImageIndex = i;
					if (repDMyPatientRecordsBean.IMAGEPATH.get(i).LESSPATH != null
							&& !TextUtils
									.isEmpty(repDMyPatientRecordsBean.IMAGEPATH
											.get(i).LESSPATH)) {
						showPhoto(repDMyPatientRecordsBean.IMAGEPATH.get(i).LESSPATH);
					} else {
						showPhoto(repDMyPatientRecordsBean.IMAGEPATH.get(i).PATH);
					}

					ids[i] = repDMyPatientRecordsBean.IMAGEPATH.get(i).ID + "";
					prepaths[i] = "http://www.liverserver.example:8080"
							+ repDMyPatientRecordsBean.IMAGEPATH.get(i).PATH;
				}
			}
		} else
			((TextView) findViewById(R.id.titlelayout_title_tv))
					.setText("创建电子档案");
		((TextView) findViewById(R.id.dmypatient_notesadd_time))
				.setText(date[0] + "-" + date[1] + "-" + date[2]);

		// Each slot's views are found by reflection under the names dmypatient_notesadd_img0..3
		// and dmypatient_notesadd_delete0..3; a missing id gives -1 and that slot is skipped.
		// Setting the height to the computed width makes each image square.
		for (int i = 0; i < IMG_COUNT; i++) {
			final int index = i;
			int imageViewId = getIdByName("dmypatient_notesadd_img" + i);
			if (imageViewId != -1) {
				final ImageView imageView = ((ImageView) findViewById(imageViewId));
				imageView.getLayoutParams().height = getImgWidth(context);
				imageView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						clickImageIndex = index;
						// A filled slot opens the preview over all filled slots, with position
						// lowered once for each empty slot at or before the tapped one. Example:
						// prepaths [a, null, c, null] and a tap on slot 2 give the list [a, c] and
						// position 2-1 = 1, which is c.
						if (prepaths[index] != null) {
							List<String> pathList = new ArrayList<String>();
							int position = index;

							for (int j = 0; j < prepaths.length; j++) {
								if (prepaths[j] != null)
									pathList.add(prepaths[j]);
								else if (j <= index)
									position--;
							}
							new PreviewPhotoDialog(context, pathList, position)
									.show();
						} else {
							// An empty slot starts photo picking; the fresh timestamp draftkey
							// plus the slot index name the file, and onActivityResult rebuilds
							// that name.
							draftkey = new Date().getTime() + "";
							PhotoDialog photoDialog = new PhotoDialog(context);
							photoDialog.setFileName(draftkey + "_" + index);
							photoDialog.show();
						}
					}
				});
				int clearImageViewId = getIdByName("dmypatient_notesadd_delete"
						+ i);
				if (clearImageViewId != -1) {
					final ImageView clearImageView = ((ImageView) findViewById(clearImageViewId));
					clearImageView.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Clearing a slot restores the placeholder, hides the delete icon and
							// drops all four per-slot entries, so the image is neither uploaded
							// nor sent in PHOTO; the bitmap is recycled to free its pixel memory.
							imageView.setImageResource(R.drawable.upheadimg_selector);
							v.setVisibility(View.GONE);
							paths[index] = null;
							prepaths[index] = null;
							ids[index] = null;
							if (bitmaps[index] != null) {
								bitmaps[index].recycle();
								bitmaps[index] = null;
							}
						}
					});
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Thumbnails still held are recycled here, since this activity created them.
		for (int i = 0; i < bitmaps.length; i++) {
			if (bitmaps[i] != null) {
				bitmaps[i].recycle();
				bitmaps[i] = null;
			}
		}
		super.onDestroy();
	}

	/**
	 * Builds the save request from the form; after a toast it returns null when the description or
	 * diagnosis is empty, and the caller then does nothing. PHOTO here holds only server ids
	 * already known; submit rebuilds it after uploads.
	 */
	private ReqDAddRecordsBean getRequesBean() {
		ReqDAddRecordsBean reqDAddRecordsBean = new ReqDAddRecordsBean();
		reqDAddRecordsBean.PHOTO = new ArrayList<String>();
		for (String id : ids) {
			if (!TextUtils.isEmpty(id))
				reqDAddRecordsBean.PHOTO.add(id);
		}
		// Operate type for a new record; onClick replaces it with the edit type when a record is
		// being edited.
		reqDAddRecordsBean.OPERATE_TYPE = "005004";
		if (repDMyPatientRecordsBean != null) {
			reqDAddRecordsBean.PATIENT_ID = "" + repDMyPatientRecordsBean.PATIENT_ID;
		} else {
			reqDAddRecordsBean.PATIENT_ID = "" + PATIENT_ID;
		}
		// Sent without zero padding: a month 3 and day 7 go out as 3 and 7, unlike the yyyy-MM-dd
		// reminder dates.
		reqDAddRecordsBean.DOCTORTIME = date[0] + "-" + date[1] + "-" + date[2];
		reqDAddRecordsBean.PATIENT_DETAIL = ((TextView) findViewById(R.id.dmypatient_notesadd_describe))
				.getText().toString();
		if (TextUtils.isEmpty(reqDAddRecordsBean.PATIENT_DETAIL)) {
			Toast.makeText(context, "请输入病情描述", Toast.LENGTH_SHORT).show();
			return null;
		}

		reqDAddRecordsBean.DOCTOR_DIAGNOSIS = ((TextView) findViewById(R.id.dmypatient_notesadd_diacrisis))
				.getText().toString();
		if (TextUtils.isEmpty(reqDAddRecordsBean.DOCTOR_DIAGNOSIS)) {
			Toast.makeText(context, "请输入医生诊断", Toast.LENGTH_SHORT).show();
			return null;
		}

		reqDAddRecordsBean.USEDRUG = medicineList;

		// The calendar additions accumulate: +1 month gives the one-month date, a further +2 gives
		// three months and a further +3 gives six months from today. Option "9" sends the custom
		// date row's text instead; any other id leaves REMINDER_TIME unset.
		if (noticetimeSimpleBean != null) {
			reqDAddRecordsBean.TIMEFLAG = noticetimeSimpleBean.id;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.MONTH, 1);
			String oneMonthLater = sdf.format(cal.getTime());
			cal.add(Calendar.MONTH, 2);
			String threeMonthsLater = sdf.format(cal.getTime());
			cal.add(Calendar.MONTH, 3);
			String sixMonthsLater = sdf.format(cal.getTime());
			if ("9".equals(noticetimeSimpleBean.id))
				reqDAddRecordsBean.REMINDER_TIME = ((TextView) findViewById(R.id.dmypatient_notesadd_noticetime1_tv))
						.getText().toString();
			else if ("1".equals(noticetimeSimpleBean.id))
				reqDAddRecordsBean.REMINDER_TIME = oneMonthLater;
			else if ("3".equals(noticetimeSimpleBean.id))
				reqDAddRecordsBean.REMINDER_TIME = threeMonthsLater;
			else if ("6".equals(noticetimeSimpleBean.id))
				reqDAddRecordsBean.REMINDER_TIME = sixMonthsLater;
		}

		// Sent as whatever text the view holds; an empty value is not rejected.
		reqDAddRecordsBean.EXISTENCE_TYPE = ((TextView) findViewById(R.id.dmypatient_notesadd_existence_type))
				.getText().toString();

		return reqDAddRecordsBean;
	}

	/**
	 * Posts the record; every outcome dismisses the progress shown in onClick. On success the
	 * screen returns RESULT_OK and finishes, and a newly created record (no edit bean) with a
	 * returned body also opens the detail screen with the new RECORD_ID.
	 */
	private void create(ReqDAddRecordsBean reqDAddRecordsBean) {
		AsynHttpRequest.httpPost(context,
				"http://www.liverserver.example:8080/ganbos2/bas/ganbos/front/getInfo",
				reqDAddRecordsBean, RepCreateRecordsBean.class,
				new JsonHttpRepSuccessListener<RepCreateRecordsBean>() {

					@Override
					public void onRequsetSuccess(RepCreateRecordsBean obj,
							String descript) {
						dismissProgress();
						Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT)
								.show();
						if (obj != null && repDMyPatientRecordsBean == null) {// 手动创建的
							startActivity(new Intent(context,
									DMyPatientNotesDetailActivity.class)
									.putExtra("RECORD_ID", obj.RECORD_ID));
						}
						setResult(RESULT_OK);
						finish();
					}

					@Override
					public void onRequestFail(int status, String descript) {
						// Server-side failures show the server's description; transport errors
						// below show a generic network message.
						Toast.makeText(context, descript, Toast.LENGTH_SHORT)
								.show();
						dismissProgress();
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isNoNet, int httpStatusCode,
							byte[] rawData, Map<String, String> httpHeaders) {
						Toast.makeText(context, "网络异常，请稍后重试",
								Toast.LENGTH_SHORT).show();
						dismissProgress();
					}
				});
	}

	/**
	 * Uploads one photo as Base64 with its file extension as NAME, then chains itself: each
	 * success stores the returned id in the slot and moves upimgIndex to the next slot with a
	 * pending path. Callers must set upimgIndex to mFile's slot first, because the success handler
	 * writes to upimgIndex and does not derive the slot from mFile.
	 */
	private void submit(File mFile, final ReqDAddRecordsBean reqDAddRecordsBean) {
		ReqImageBean imageBean = new ReqImageBean();
		String fileName = mFile.getName();
		imageBean.OPERATE_TYPE = "00";
		imageBean.ISDO = "true";
		// NAME is the text after the last dot, so a file ending in .jpg gives "jpg"; a name with
		// no dot gives the whole name, because lastIndexOf returns -1.
		imageBean.NAME = fileName.substring(fileName.lastIndexOf(".") + 1);
		imageBean.IMAGE = imageBean.FileToBase64Str(DRegistActivity
				.getBytes(mFile));

		// PHOTO is rebuilt from ids here and again after the last upload finishes; the later list
		// is the one sent with the record.
		reqDAddRecordsBean.PHOTO = new ArrayList<String>();
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] != null)
				reqDAddRecordsBean.PHOTO.add(ids[i]);
		}

		AsynHttpRequest.httpPost(context,
				"http://www.liverserver.example:8080/ganbos2/bas/ganbos/front/getInfo",
				imageBean, RepImageBean.class,
				new JsonHttpRepSuccessListener<RepImageBean>() {

					@Override
					public void onRequsetSuccess(RepImageBean obj,
							String descript) {
						// Example: pending paths in slots 0 and 2. When slot 0 succeeds, the scan
						// finds 2 and uploads it; when slot 2 succeeds, no later path is found,
						// upimgIndex stays 2 and equals index, and create runs. Clearing
						// paths[index] means a later retry will not upload this photo again.
						int index = upimgIndex;

						ids[index] = obj.ID;
						paths[index] = null;
						for (int i = index + 1; i < paths.length; i++) {
							if (paths[i] != null) {
								upimgIndex = i;
								break;
							}
						}

						if (upimgIndex == index) {// 所有图片已上传，保存档案
							reqDAddRecordsBean.PHOTO = new ArrayList<String>();
							for (String id : ids) {
								if (!TextUtils.isEmpty(id))
									reqDAddRecordsBean.PHOTO.add(id);
							}
							create(reqDAddRecordsBean);
						} else {
							File file = new File(paths[upimgIndex]);
							submit(file, reqDAddRecordsBean);
						}
					}

					@Override
					public void onRequestFail(int status, String descript) {
						Toast.makeText(context, descript, Toast.LENGTH_SHORT)
								.show();
						dismissProgress();
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isNoNet, int httpStatusCode,
							byte[] rawData, Map<String, String> httpHeaders) {
						Toast.makeText(context, "网络异常，请稍后重试",
								Toast.LENGTH_SHORT).show();
						dismissProgress();
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result for the slot in clickImageIndex. Code 1 reads the file PhotoDialog was asked to
		// write, rebuilt from draftkey and the slot; code 2 takes the image from the returned
		// intent's Uri. Both pass the source through ImageUtils.bitmap2File under a new
		// timestamped release_ name, and the returned path goes into paths and prepaths, so it is
		// both previewed and uploaded on save.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				// Recycled before showPhoto decodes the replacement into the same slot.
				if (bitmaps[clickImageIndex] != null) {
					bitmaps[clickImageIndex].recycle();
					bitmaps[clickImageIndex] = null;
				}
				String path = PhotoDialog.mFilePath + draftkey + "_" + clickImageIndex + ".jpg";
				path = ImageUtils.bitmap2File(path, "release_" + new Date().getTime() +"_" + clickImageIndex + ".jpg");
				showPhoto(path);
				paths[clickImageIndex] = path;
				prepaths[clickImageIndex] = path;
			} else if (requestCode == 2
					&& data != null) {
				if (bitmaps[clickImageIndex] != null) {
					bitmaps[clickImageIndex].recycle();
					bitmaps[clickImageIndex] = null;
				}
				try {
					Uri originalUri = data.getData();

					String path = null;


					try {
						String[] proj = { MediaStore.Images.Media.DATA };

						// 好像是android多媒体数据库的封装接口，具体的看Android文档
						Cursor cursor = managedQuery(originalUri, proj, null,
								null, null);
						// 按我个人理解 这个是获得用户选择的图片的索引值
						int column_index = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						// 将光标移至开头 ，这个很重要，不小心很容易引起越界
						cursor.moveToFirst();
						// 最后根据索引值获取图片路径
						path = cursor.getString(column_index);
					}
					// 查询失败时直接从Uri中取路径
					catch (Exception e) {
						e.printStackTrace();
						path = originalUri.toString().replace("file://", "")
								.replace("content:/", "");
					}

					// Re-decodes the path's bytes as UTF-8 with the Apache EncodingUtils helper.
					path = EncodingUtils.getString(path.getBytes(), "utf-8");

					path = ImageUtils.bitmap2File(path, "release_" + new Date().getTime() +"_" + clickImageIndex + ".jpg");
					showPhoto(path);
					paths[clickImageIndex] = path;
					prepaths[clickImageIndex] = path;

				} catch (Exception e) {

					// Any failure in this branch is only logged, and the slot is left without a
					// bitmap because the old one was already recycled.
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Shows path in the slot named by clickImageIndex. Paths under /ganbosfiles/images/ are loaded
	 * from the server asynchronously; anything else is treated as a local file, decoded, rotated
	 * by ImageUtils.readPictureDegree and center-cropped to a 150-pixel square. Both branches make
	 * the slot's delete icon visible; a null path does nothing.
	 */
	private void showPhoto(String path) {
		if (path != null) {
			if(path.startsWith("/ganbosfiles/images/")){
				int imageViewId = getIdByName("dmypatient_notesadd_img"
						+ clickImageIndex);
				if (imageViewId != -1) {
					ImageView imageView = ((ImageView) findViewById(imageViewId));
					AsynImageRequest.loadImage(context, imageView, "http://www.liverserver.example:8080" + path);
					int clearImageViewId = getIdByName("dmypatient_notesadd_delete"
							+ clickImageIndex);
					if (clearImageViewId != -1) {
						View clearImageView = findViewById(clearImageViewId);
						clearImageView.setVisibility(View.VISIBLE);
					}
				}
			}else{
				// inSampleSize is the smaller of the width and height ratios to 450, using integer
				// division. Example: 4000x3000 gives 8 and 6, so 6 is used; an image under 450 on
				// either side gives 0, which the decoder treats as no subsampling.
				int side = 450;
				// 实例化bitmapFactory
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				// 目的得到原始宽高
				BitmapFactory.decodeFile(path, options);
				// 取宽高比率中较小的作为采样率
				int dWidth = options.outWidth / side;
				int dHeight = options.outHeight / side;
				if (dWidth > dHeight) {
					options.inSampleSize = dHeight;
				} else {
					options.inSampleSize = dWidth;
				}
				options.inJustDecodeBounds = false;
	
				// 设置了options属性，就可以开始获取图片了
				bitmaps[clickImageIndex] = BitmapFactory.decodeFile(path, options);
				// A file that cannot be decoded leaves the bitmap null and the slot unchanged.
				if (bitmaps[clickImageIndex] != null) {
					side = 150;
					// 旋转图片 动作
					int degree = ImageUtils.readPictureDegree(path);
					bitmaps[clickImageIndex] = ImageUtils.rotaingImageView(degree,
							bitmaps[clickImageIndex]);
	
					Matrix matrix = new Matrix();
					// The shorter side is scaled to side, then the longer side is trimmed evenly
					// at both ends. Example: a 1000x750 bitmap scales by 150/750 = 0.2 to 200x150,
					// then the crop starts at x = (200-150)/2 = 25 and keeps 150x150.
					if (bitmaps[clickImageIndex].getWidth() > bitmaps[clickImageIndex]
							.getHeight()) {
						float scale = (float) side
								/ bitmaps[clickImageIndex].getHeight();
						matrix.postScale(scale, scale);
						bitmaps[clickImageIndex] = Bitmap.createBitmap(
								bitmaps[clickImageIndex], 0, 0,
								bitmaps[clickImageIndex].getWidth(),
								bitmaps[clickImageIndex].getHeight(), matrix, true);
						bitmaps[clickImageIndex] = Bitmap.createBitmap(
								bitmaps[clickImageIndex],
								(bitmaps[clickImageIndex].getWidth() - bitmaps[clickImageIndex]
										.getHeight()) / 2, 0,
								bitmaps[clickImageIndex].getHeight(), bitmaps[clickImageIndex].getHeight());
					} else {
						float scale = (float) side
								/ bitmaps[clickImageIndex].getWidth();
						matrix.postScale(scale, scale);
						bitmaps[clickImageIndex] = Bitmap.createBitmap(
								bitmaps[clickImageIndex], 0, 0,
								bitmaps[clickImageIndex].getWidth(),
								bitmaps[clickImageIndex].getHeight(), matrix, true);
						bitmaps[clickImageIndex] = Bitmap.createBitmap(
								bitmaps[clickImageIndex],
								0,
								(bitmaps[clickImageIndex].getHeight() - bitmaps[clickImageIndex]
										.getWidth()) / 2, bitmaps[clickImageIndex].getWidth(), bitmaps[clickImageIndex].getWidth());
					}
	
					int imageViewId = getIdByName("dmypatient_notesadd_img"
							+ clickImageIndex);
					if (imageViewId != -1) {
						ImageView imageView = ((ImageView) findViewById(imageViewId));
						imageView.setImageBitmap(bitmaps[clickImageIndex]);
						int clearImageViewId = getIdByName("dmypatient_notesadd_delete"
								+ clickImageIndex);
						if (clearImageViewId != -1) {
							View clearImageView = findViewById(clearImageViewId);
							clearImageView.setVisibility(View.VISIBLE);
							// paths is set only when the slot's delete view exists.
							paths[clickImageIndex] = path;
						}
					}
				}
			}
		}
	}

	/**
	 * 通过name获取控件id
	 * 
	 * @param name
	 * @return -1代表没找到
	 */
	public static int getIdByName(String name) {
		// Reads the name as a public static field of R.id by reflection; any failure, including a
		// missing field, is logged and gives -1.
		int i = -1;
		try {
			final Class<?> cls = net.taldatec.wet.liverdoctor.R.id.class;
			Field f = cls.getField(name);
			i = f.getInt(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}

	/**
	 * 获取图片宽 并设置图片高宽一致
	 * 
	 * @return
	 */
	@SuppressWarnings("deprecation")
	private int getImgWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int windowWidth = dm.widthPixels;
		int padding = activity.getResources().getDimensionPixelSize(
				R.dimen.layout_padding);

		// Leaves room for IMG_COUNT-1 gaps plus four more paddings, then splits the rest evenly.
		// Example: a 1080-pixel width and 20-pixel padding give (1080 - 7*20)/4 = 235.
		int imgWidth = (windowWidth - (IMG_COUNT - 1 + 4) * padding)
				/ IMG_COUNT;
		return imgWidth;
	}

	/**
	 * 添加一项药物
	 * 
	 * @param name
	 * @param usetype
	 * @param num
	 */
	private void addMedicine(String name, String usetype, String num) {
		final LinearLayout linearLayout = (LinearLayout) findViewById(R.id.dmypatient_notesadd_medicine_ll);

		// Children alternate item and divider, and the final divider is kept hidden. Adding first
		// shows the current last divider again, appends the new item and its 1-pixel divider, then
		// hides that new last one. Example: with two items the children are [item1, div1, item2,
		// div2] and only div2 is hidden.
		if (linearLayout.getChildCount() != 0)// 显示原来的最后一根线
			linearLayout.getChildAt(linearLayout.getChildCount() - 1)
					.setVisibility(View.VISIBLE);

		final View view = LayoutInflater.from(context).inflate(
				R.layout.dmypatient_notesadd_medicine_item, null);
		linearLayout.addView(view);
		((TextView) view
				.findViewById(R.id.dmypatient_notesadd_medicine_item_name))
				.setText(name);
		((TextView) view
				.findViewById(R.id.dmypatient_notesadd_medicine_item_usetype))
				.setText(usetype);
		((TextView) view
				.findViewById(R.id.dmypatient_notesadd_medicine_item_num))
				.setText(num);

		final MedicineBean medicineBean = new MedicineBean();
		medicineBean.NAME = name;
		medicineBean.USETYPE = usetype;
		medicineBean.NUM = num;

		// The row and this bean stay paired through the delete handler below, which removes both
		// views and this same bean.
		medicineList.add(medicineBean);

		final View v = new View(context);
		v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
		v.setBackgroundColor(getResources().getColor(R.color.border));

		linearLayout.addView(v);

		view.findViewById(R.id.dmypatient_notesadd_medicine_item_delete)
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v1) {
						linearLayout.removeView(view);
						linearLayout.removeView(v);

						medicineList.remove(medicineBean);
						// After removal the new last child is hidden; when the deleted row was the
						// last one, this hides the divider of the row that is now last.
						if (linearLayout.getChildCount() != 0)// 隐藏最后一根线
							linearLayout.getChildAt(linearLayout.getChildCount() - 1)
									.setVisibility(View.GONE);
					}
				});

		((TextView) findViewById(R.id.dmypatient_notesadd_medicine_name))
				.setText("");
		((TextView) findViewById(R.id.dmypatient_notesadd_medicine_usetype))
				.setText("");
		((TextView) findViewById(R.id.dmypatient_notesadd_medicine_num))
				.setText("");

		if (linearLayout.getChildCount() != 0)// 隐藏最后一根线
			linearLayout.getChildAt(linearLayout.getChildCount() - 1)
					.setVisibility(View.GONE);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left_btn:
			finish();
			break;
		case R.id.dmypatient_notesadd_time:
			// The picker starts from date with the month shifted back to zero-based; a zero field
			// falls back to today.
			MyDatePickerDialog dateDialog = new MyDatePickerDialog(context,
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker datePicker, int year,
								int month, int dayOfMonth) {
							// The picker reports a zero-based month that is stored one-based, so
							// March arrives as 2 and is stored as 3. The label is updated only for
							// a year above 1000.
							date[0] = year;
							date[1] = month + 1;
							date[2] = dayOfMonth;
							if (date[0] > 1000) {
								((TextView) findViewById(R.id.dmypatient_notesadd_time))
										.setText(date[0] + "-" + date[1] + "-"
												+ date[2]);
							}
						}

					}, date[0] == 0 ? Calendar.getInstance().get(
							Calendar.YEAR) : date[0],
					date[1] == 0 ? Calendar.getInstance().get(Calendar.MONTH)
							: date[1] - 1,
					date[2] == 0 ? Calendar.getInstance().get(
							Calendar.DAY_OF_MONTH) : date[2]);
			dateDialog.setTitle("选择就诊日期");
			dateDialog.setCancelable(true);
			dateDialog.show();
			break;
		case R.id.dmypatient_notesadd_addmedicine:
			String name = ((TextView) findViewById(R.id.dmypatient_notesadd_medicine_name))
					.getText().toString().trim();
			String usetype = ((TextView) findViewById(R.id.dmypatient_notesadd_medicine_usetype))
					.getText().toString().trim();
			String num = ((TextView) findViewById(R.id.dmypatient_notesadd_medicine_num))
					.getText().toString().trim();

			// Name and quantity are required; the usage type may be empty.
			if (TextUtils.isEmpty(name)) {
				Toast.makeText(context, "请输入药物名", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(num)) {
				Toast.makeText(context, "请输入药物数量", Toast.LENGTH_SHORT).show();
				return;
			}

			addMedicine(name, usetype, num);

			break;
		case R.id.dmypatient_notesadd_noticetime:
			if (noticetimedialog == null) {
				final List<SimpleBean> noticetimeList = new ArrayList<SimpleBean>();
				// These ids are the values getRequesBean maps to reminder dates; choosing "9"
				// shows the custom date row and the others hide it.
				noticetimeList.add(new SimpleBean("1", "一个月"));
				noticetimeList.add(new SimpleBean("3", "三个月"));
				noticetimeList.add(new SimpleBean("6", "六个月"));
				noticetimeList.add(new SimpleBean("9", "其他"));

				noticetimedialog = new SingleChoiceDialog<SimpleBean>(context,
						"选择提醒时间", noticetimeList, "name",
						new OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								noticetimeSimpleBean = noticetimeList
										.get(position);
								((TextView) findViewById(R.id.dmypatient_notesadd_noticetime_tv))
										.setText(noticetimeSimpleBean.name);
								if ("9".equals(noticetimeSimpleBean.id))
									findViewById(
											R.id.dmypatient_notesadd_noticetime1)
											.setVisibility(View.VISIBLE);
								else
									findViewById(
											R.id.dmypatient_notesadd_noticetime1)
											.setVisibility(View.GONE);
							}
						});
			}
			noticetimedialog.show();
			break;
		case R.id.dmypatient_notesadd_noticetime1:
			// Works like the visit date picker but writes date1 and the custom reminder label,
			// which getRequesBean sends when option "9" is chosen.
			MyDatePickerDialog dateDialog1 = new MyDatePickerDialog(context,
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker datePicker, int year,
								int month, int dayOfMonth) {
							date1[0] = year;
							date1[1] = month + 1;
							date1[2] = dayOfMonth;
							if (date1[0] > 1000) {
								((TextView) findViewById(R.id.dmypatient_notesadd_noticetime1_tv))
										.setText(date1[0] + "-" + date1[1]
												+ "-" + date1[2]);
							}
						}

					}, date1[0] == 0 ? Calendar.getInstance().get(
							Calendar.YEAR) : date1[0],
					date1[1] == 0 ? Calendar.getInstance().get(Calendar.MONTH)
							: date1[1] - 1,
					date1[2] == 0 ? Calendar.getInstance().get(
							Calendar.DAY_OF_MONTH) : date1[2]);
			dateDialog1.setTitle("设置日期");
			dateDialog1.setCancelable(true);
			dateDialog1.show();
			break;
		case R.id.dmypatient_notesadd_save:
			// Validates first, then finds the first slot with a pending local file. In edit mode
			// RECORD_ID and the edit operate type are set here, after getRequesBean. Progress is
			// shown before either branch, and each branch dismisses it on failure or finishes the
			// screen on success.
			ReqDAddRecordsBean reqDAddRecordsBean = getRequesBean();
			if (reqDAddRecordsBean != null) {
				// upimgIndex must hold the first pending slot before submit runs, because submit's
				// success handler writes to that slot.
				upimgIndex = -1;
				for (int i = 0; i < paths.length; i++) {
					if (paths[i] != null) {
						upimgIndex = i;
						break;
					}
				}
				if (repDMyPatientRecordsBean != null) {
					reqDAddRecordsBean.RECORD_ID = repDMyPatientRecordsBean.RECORD_ID+"";

					reqDAddRecordsBean.OPERATE_TYPE = "005006";
				}
				showProgress();
				if (upimgIndex != -1) {
					File file = new File(paths[upimgIndex]);
					submit(file, reqDAddRecordsBean);
				} else {
					create(reqDAddRecordsBean);
				}
			}
			break;
		default:
			break;
		}
	}
}
