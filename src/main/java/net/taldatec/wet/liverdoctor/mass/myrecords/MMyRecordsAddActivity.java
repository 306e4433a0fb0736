/*
 * Builds a form that creates a patient's electronic record, or edits one passed in the intent. The
 * record holds a visit date, a condition description, a doctor's diagnosis, a list of medicines,
 * an optional reminder time and up to IMG_COUNT photos. Photo state lives in four arrays indexed
 * by slot. Saving checks the form in getRequesBean, then uploads each pending local photo in turn
 * through submit. Each upload starts the next one, and after the last it calls create to post the
 * record.
 */
package net.taldatec.wet.liverdoctor.mass.myrecords;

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
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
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
import net.taldatec.wet.liverdoctor.common.CommonData;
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

import org.apache.http.util.EncodingUtils;

public class MMyRecordsAddActivity extends PullActivity implements OnClickListener {

	/**
	 * Sizes the per-slot arrays, the loop that binds slot views named mmyrecords_add_imgN and
	 * mmyrecords_add_deleteN, and the thumbnail width in getImgWidth.
	 */
	public static int IMG_COUNT = 4;

	/**
	 * Year, month and day, with the month stored 1-based (Calendar month + 1), so the date picker
	 * call subtracts one again.
	 */
	private int[] date = new int[3];
	/**
	 * Slot i means the same photo in all four arrays. A non-null paths[i] is a local file still to
	 * upload, ids[i] is the server image id, and prepaths[i] is what the preview dialog shows.
	 */
	private Bitmap[] bitmaps = new Bitmap[IMG_COUNT];
	private String[] paths = new String[IMG_COUNT];
	private String[] prepaths = new String[IMG_COUNT];
	private String[] ids = new String[IMG_COUNT];
	/**
	 * Slot that showPhoto and onActivityResult write into. It is set by a slot click before a
	 * picker opens, and by the preload loop in onCreate.
	 */
	private int clickImageIndex;

	/**
	 * Timestamp prefix handed to PhotoDialog as a file name. onActivityResult rebuilds the camera
	 * file path from it, so it must not change between opening the dialog and getting the result.
	 */
	private String draftkey;
	/**
	 * Slot whose file is being uploaded, or -1 when no local file is pending. It is set by the
	 * save click and advanced by submit.
	 */
	private int upimgIndex = -1;

	private RepDMyPatientRecordsBean repDMyPatientRecordsBean;
	
	private List<MedicineBean> medicineList = new ArrayList<MedicineBean>();
	
	/**
	 * Only set from an existing record's REMINDER_TIME; its id is copied into the request.
	 */
	private SimpleBean noticetimeSimpleBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mmyrecords_add);

		findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
		findViewById(R.id.mmyrecords_add_time).setOnClickListener(this);
		findViewById(R.id.mmyrecords_add_save).setOnClickListener(this);
		findViewById(R.id.mmyrecords_add_addmedicine)
				.setOnTouchListener(new BlueHollowOnClick(context, this));

		// A null extra means create mode; a non-null one pre-fills the form and makes save send an
		// edit.
		repDMyPatientRecordsBean = (RepDMyPatientRecordsBean) getIntent()
				.getSerializableExtra("repDMyPatientRecordsBean");
		// Today's date is the default, and an existing record's DOCTORTIME replaces it.
		Calendar cal = Calendar.getInstance();
		date[0] = cal.get(Calendar.YEAR);
		date[1] = cal.get(Calendar.MONTH) + 1;
		date[2] = cal.get(Calendar.DAY_OF_MONTH);

		if (repDMyPatientRecordsBean != null) {
			((TextView) findViewById(R.id.titlelayout_title_tv)).setText("修改电子档案");
			((TextView) findViewById(R.id.mmyrecords_add_describe))
					.setText(repDMyPatientRecordsBean.PATIENT_DETAIL);
			((TextView) findViewById(R.id.mmyrecords_add_diacrisis))
					.setText(repDMyPatientRecordsBean.DOCTOR_DIAGNOSIS);
			
			if (!TextUtils.isEmpty(repDMyPatientRecordsBean.REMINDER_TIME)) {
				noticetimeSimpleBean = new SimpleBean(repDMyPatientRecordsBean.REMINDER_TIME, repDMyPatientRecordsBean.REMINDER_TIME);
			}

			// DOCTORTIME is parsed as yyyy-MM-dd; on a ParseException the date keeps today's
			// values.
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
			
			// Going through addMedicine both adds a row to the layout and puts a bean into
			// medicineList, so the saved list matches what is shown.
			if (repDMyPatientRecordsBean.USEDRUG != null) {
				for (MedicineBean medicineBean : repDMyPatientRecordsBean.USEDRUG) {
					addMedicine(medicineBean.NAME, medicineBean.USETYPE, medicineBean.NUM);
				}
			}

			// clickImageIndex is set before showPhoto because showPhoto draws into that slot. The
			// thumbnail path LESSPATH is preferred, while prepaths gets the full-size PATH for the
			// preview. paths stays null here, so these images are sent by id and not uploaded
			// again.
			if (repDMyPatientRecordsBean.IMAGEPATH != null) {
				for (int i = 0; i < repDMyPatientRecordsBean.IMAGEPATH.size(); i++) {
					clickImageIndex = i;
					if (repDMyPatientRecordsBean.IMAGEPATH.get(i).LESSPATH != null
							&& !TextUtils.isEmpty(repDMyPatientRecordsBean.IMAGEPATH
									.get(i).LESSPATH)) {
						showPhoto(repDMyPatientRecordsBean.IMAGEPATH.get(i).LESSPATH);
					} else {
						showPhoto(repDMyPatientRecordsBean.IMAGEPATH.get(i).PATH);
					}
					ids[i] = repDMyPatientRecordsBean.IMAGEPATH.get(i).ID + "";
					prepaths[i] = "http://www.app-server.example:8080"
							+ repDMyPatientRecordsBean.IMAGEPATH.get(i).PATH;
				}
			}

		} else {
			((TextView) findViewById(R.id.titlelayout_title_tv)).setText("创建电子档案");
		}

		((TextView) findViewById(R.id.mmyrecords_add_time)).setText(date[0]
				+ "-" + date[1] + "-" + date[2]);

		// View ids are looked up by name through reflection, and slots with no matching view are
		// skipped.
		int id;
		int id2;
		for (int i = 0; i < IMG_COUNT; i++) {
			final int index = i;
			id = getIdByName("mmyrecords_add_img" + i);
			if (id != -1) {
				id2 = getIdByName("mmyrecords_add_delete" + i);
				final ImageView imageView = (ImageView) findViewById(id);
				// Setting the height to the computed width makes each cell square.
				imageView.getLayoutParams().height = getImgWidth(context);
				
				imageView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						clickImageIndex = index;

						// A filled slot opens the preview. Its position is shifted down by each
						// empty slot up to and including this one. Example: prepaths [a, null, c,
						// d] and a click on slot 2 give pathList [a, c, d] and position 1, which
						// is c.
						if (prepaths[index] != null) {
							List<String> pathList = new ArrayList<String>();
							int position = index;
							for (int j = 0; j < prepaths.length; j++) {
								if (prepaths[j] != null) {
									pathList.add(prepaths[j]);
								} else if (j <= index) {
									position--;
								}
							}
							new PreviewPhotoDialog(context, pathList, position)
									.show();
						} else {
							// An empty slot opens the photo picker with file name draftkey_index,
							// which onActivityResult uses to find the camera file.
							draftkey = String
									.valueOf(new Date().getTime());

							PhotoDialog photoDialog = new PhotoDialog(context);
							photoDialog.setFileName(draftkey + "_" + index);
							photoDialog.show();
						}

					}
				});

				if (id2 != -1) {
					final ImageView clearImageView = (ImageView) findViewById(id2);
					clearImageView.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Clearing all three arrays makes save neither upload this slot nor
							// send its id. The thumbnail is recycled because the slot no longer
							// shows it.
							imageView.setImageResource(R.drawable.upheadimg_selector);
							v.setVisibility(View.GONE);
							ids[index] = null;
							paths[index] = null;
							prepaths[index] = null;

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

		// Releases the native memory of every thumbnail still held.
		for (int i = 0; i < bitmaps.length; i++) {
			if (bitmaps[i] != null) {
				bitmaps[i].recycle();
				bitmaps[i] = null;
			}
		}

		super.onDestroy();
	}

	/**
	 * Returns null after a toast if the description or the diagnosis is empty. Otherwise PHOTO
	 * lists only ids already on the server, and USEDRUG refers to the live medicineList.
	 */
	private ReqDAddRecordsBean getRequesBean() {
		ReqDAddRecordsBean reqDAddRecordsBean = new ReqDAddRecordsBean();

		reqDAddRecordsBean.PHOTO = new ArrayList<String>();
		for (String id : ids) {
			if (!TextUtils.isEmpty(id)) {
				reqDAddRecordsBean.PHOTO.add(id);
			}
		}
		// Create operation type; the save click replaces it when editing an existing record.
		reqDAddRecordsBean.OPERATE_TYPE = "010004";
		// Reads the logged-in user from CommonData, so a user must be logged in before saving.
		reqDAddRecordsBean.PATIENT_ID = CommonData.loginUser.PATIENT_ID + "";
		// Month and day are not zero-padded, because they are concatenated as plain ints.
		reqDAddRecordsBean.DOCTORTIME = date[0] + "-" + date[1] + "-" + date[2];
		reqDAddRecordsBean.PATIENT_DETAIL = ((TextView) findViewById(R.id.mmyrecords_add_describe)).getText().toString();
		if (TextUtils.isEmpty(reqDAddRecordsBean.PATIENT_DETAIL)) {
			Toast.makeText(context, "请输入病情描述", Toast.LENGTH_SHORT).show();
			reqDAddRecordsBean = null;
		} else {
			reqDAddRecordsBean.DOCTOR_DIAGNOSIS = ((TextView) findViewById(R.id.mmyrecords_add_diacrisis)).getText().toString();
			if (TextUtils.isEmpty(reqDAddRecordsBean.DOCTOR_DIAGNOSIS)) {
				Toast.makeText(context, "请输入医生诊断", Toast.LENGTH_SHORT).show();
				reqDAddRecordsBean = null;
			} else {
				reqDAddRecordsBean.USEDRUG = medicineList;
				if (noticetimeSimpleBean != null) {
					reqDAddRecordsBean.REMINDER_TIME = noticetimeSimpleBean.id;
				}
			}
		}
		return reqDAddRecordsBean;
	}

	/**
	 * Posts the finished record. On success it shows a toast, and in create mode with a non-null
	 * response it opens the detail screen for the new RECORD_ID; it then returns RESULT_OK and
	 * finishes. On either kind of failure it only shows a toast and hides the progress, so the
	 * form stays open for another try.
	 */
	private void create(final ReqDAddRecordsBean reqDAddRecordsBean) {
		AsynHttpRequest.httpPost(context, "https://www.app-server.example:8080/ganbos2/bas/ganbos/front/getInfo",
				reqDAddRecordsBean, RepCreateRecordsBean.class,
				new JsonHttpRepSuccessListener<RepCreateRecordsBean>() {

					@Override
					public void onRequsetSuccess(RepCreateRecordsBean obj,
							String descript) {
						dismissProgress();

						Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
						if (obj != null && repDMyPatientRecordsBean == null) {
							startActivity(new Intent(context, MMyRecordsDetailActivity.class)
								.putExtra("RECORD_ID", obj.RECORD_ID));
						}
						setResult(Activity.RESULT_OK);
						finish();
					}

					@Override
					public void onRequestFail(int status, String descript) {
						Toast.makeText(context, descript, Toast.LENGTH_SHORT).show();
						dismissProgress();
					}
				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean isNoNet, int httpStatusCode,
							byte[] rawData,
							Map<String, String> httpResponseHeaders) {
						Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
						dismissProgress();
					}
				});

	}

	/**
	 * Uploads one photo. NAME is the text after the last dot; with no dot, lastIndexOf gives -1
	 * and the whole name is used. The file bytes are read by DRegistActivity.getBytes and sent as
	 * Base64.
	 */
	private void submit(File mFile, final ReqDAddRecordsBean reqDAddRecordsBean) {
		final ReqImageBean imageBean = new ReqImageBean();
		final String fileName = mFile.getName();
		imageBean.OPERATE_TYPE = "00";
		imageBean.ISDO = "true";
		imageBean.NAME = fileName.substring(fileName.lastIndexOf(".") + 1);
		imageBean.IMAGE = imageBean.FileToBase64Str(DRegistActivity
				.getBytes(mFile));

		// PHOTO is built from ids before the upload and built again after the last upload, so it
		// ends up with every new id.
		reqDAddRecordsBean.PHOTO = new ArrayList<String>();
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] != null) {
				reqDAddRecordsBean.PHOTO.add(ids[i]);
			}
		}

		AsynHttpRequest.httpPost(context, "https://www.app-server.example:8080/ganbos2/bas/ganbos/front/getInfo",
				imageBean, RepImageBean.class,
				new JsonHttpRepSuccessListener<RepImageBean>() {
					@Override
					public void onRequsetSuccess(RepImageBean obj,
							String descript) {

						// 上传成功的位置
						int index = upimgIndex;

						// The server id is stored for this slot and paths is cleared, so the file
						// is not uploaded again on a later save.
						ids[index] = obj.ID;
						paths[index] = null;

						// Finds the next later slot with a pending file. If none is found,
						// upimgIndex still equals index, which means every upload is done.
						// Example: paths [p0, null, p2, null] uploads slot 0, then slot 2, then
						// calls create.
						for (int i = index + 1; i < paths.length; i++) {
							if (paths[i] != null) {
								upimgIndex = i;
								break;
							}
						}

						if (upimgIndex == index) {
							reqDAddRecordsBean.PHOTO = new ArrayList<String>();
							for (String id : ids) {
								if (!TextUtils.isEmpty(id)) {
									reqDAddRecordsBean.PHOTO.add(id);
								}
							}

							create(reqDAddRecordsBean);
						} else {
							File file = new File(paths[upimgIndex]);
							submit(file, reqDAddRecordsBean);
						}

					}

					@Override
					public void onRequestFail(int status, String descript) {
						// A failure stops the chain. Slots already uploaded keep their ids and
						// have null paths, so the next save uploads only the rest.
						Toast.makeText(context, descript, Toast.LENGTH_SHORT).show();
						dismissProgress();
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isNoNet, int httpStatusCode,
							byte[] rawData,
							Map<String, String> httpResponseHeaders) {
						Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT)
								.show();
						dismissProgress();
					}
				});
	}

	/**
	 * Request code 1 is the camera and 2 is the album. Both recycle the slot's old thumbnail, pass
	 * the image through ImageUtils.bitmap2File under a new name release_<time>_<slot>.jpg, show
	 * it, and set paths and prepaths so save uploads it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:// camera
				if (bitmaps[clickImageIndex] != null) {
					bitmaps[clickImageIndex].recycle();
					bitmaps[clickImageIndex] = null;
				}

				// Rebuilds the name given to PhotoDialog in the slot click handler, with a .jpg
				// extension added.
				String path = PhotoDialog.mFilePath + draftkey + "_"
						+ clickImageIndex + ".jpg";
				path = ImageUtils.bitmap2File(path, "release"
						+ "_" + String.valueOf(new Date().getTime())
						+ "_" + clickImageIndex + ".jpg");
				showPhoto(path);
				paths[clickImageIndex] = path;
				prepaths[clickImageIndex] = path;
				break;
			case 2:// album
				if (data == null) {
					return;
				}
				if (bitmaps[clickImageIndex] != null) {
					bitmaps[clickImageIndex].recycle();
					bitmaps[clickImageIndex] = null;
				}

				String filePath = "";
				try {
					Uri originalUri = data.getData();

					// Resolves the content Uri to a file path through the MediaStore DATA column.
					// If that throws, it falls back to removing the scheme prefixes from the Uri
					// string.
					try {
						String[] proj = { MediaStore.Images.Media.DATA };
						Cursor cursor = managedQuery(originalUri, proj, null,
								null, null);

						int column_index = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						filePath = cursor.getString(column_index);
					} catch (Exception e) {
						e.printStackTrace();
						filePath = originalUri.toString()
								.replace("file://", "").replace("content:/", "");
					}

					// Encodes the path with the platform default charset and decodes the bytes as
					// UTF-8.
					filePath = EncodingUtils.getString(filePath.getBytes(),
							"utf-8");
					filePath = ImageUtils.bitmap2File(filePath, "release"
							+ "_" + String.valueOf(new Date().getTime())
							+ "_" + clickImageIndex + ".jpg");
					showPhoto(filePath);
					paths[clickImageIndex] = filePath;
					prepaths[clickImageIndex] = filePath;

				} catch (Exception e) {
					e.printStackTrace();

				}
				break;
			}
		}

	}

	/**
	 * Paths under the server images prefix are loaded from the server into the slot. Any other
	 * path is decoded as a local file into a 150 by 150 centre crop.
	 */
	private void showPhoto(String path) {
		if (path == null) {
			return;
		}
		if (path.startsWith("/ganbosfiles/images/")) {
			int id = getIdByName("mmyrecords_add_img" + clickImageIndex);
			if (id != -1) {
				ImageView imageView = (ImageView) findViewById(id);
				AsynImageRequest
						.loadImage(context, imageView, "http://www.app-server.example:8080" + path);

				int idDelete = getIdByName("mmyrecords_add_delete"
						+ clickImageIndex);
				if (idDelete != -1) {
					findViewById(idDelete).setVisibility(View.VISIBLE);
				}
			}
		} else {
			// inSampleSize is the smaller of width/450 and height/450. Example: 3000x2000 gives 6
			// and 4, so 4 is used and the image decodes at 750x500. A side under 450 gives 0,
			// which BitmapFactory treats as 1.
			int rate = 450;

			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, opts);

			int dWidth = opts.outWidth / rate;
			int dHeight = opts.outHeight / rate;
			if (dWidth > dHeight) {
				opts.inSampleSize = dHeight;
			} else {
				opts.inSampleSize = dWidth;
			}

			opts.inJustDecodeBounds = false;

			bitmaps[clickImageIndex] = BitmapFactory
					.decodeFile(path, opts);

			if (bitmaps[clickImageIndex] != null) {

				int size = 150;

				// Rotates by the angle that ImageUtils.readPictureDegree reports for the file,
				// before measuring width and height.
				int degree = ImageUtils.readPictureDegree(path);
				bitmaps[clickImageIndex] = ImageUtils.rotaingImageView(degree,
						bitmaps[clickImageIndex]);

				Matrix matrix = new Matrix();
				// Landscape: scales so the height becomes 150, then crops a centred square.
				// Example: 750x500 scales by 0.3 to 225x150, and the crop starts at x = (225 -
				// 150) / 2 = 37.
				if (bitmaps[clickImageIndex].getWidth() > bitmaps[clickImageIndex]
						.getHeight()) {
					float scale = ((float) size)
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
							bitmaps[clickImageIndex].getHeight(),
							bitmaps[clickImageIndex].getHeight());
				} else {
					// Portrait or square: scales so the width becomes 150, then crops a vertically
					// centred square.
					float scale = ((float) size)
							/ bitmaps[clickImageIndex].getWidth();
					matrix.postScale(scale, scale);
					bitmaps[clickImageIndex] = Bitmap.createBitmap(
							bitmaps[clickImageIndex], 0, 0,
							bitmaps[clickImageIndex].getWidth(),
							bitmaps[clickImageIndex].getHeight(), matrix, true);
					bitmaps[clickImageIndex] = Bitmap.createBitmap(
							bitmaps[clickImageIndex], 0,
							(bitmaps[clickImageIndex].getHeight() - bitmaps[clickImageIndex]
									.getWidth()) / 2, bitmaps[clickImageIndex]
									.getWidth(), bitmaps[clickImageIndex]
									.getWidth());
				}

				int id = getIdByName("mmyrecords_add_img" + clickImageIndex);
				if (id != -1) {
					((ImageView) findViewById(id))
							.setImageBitmap(bitmaps[clickImageIndex]);

					int idDelete = getIdByName("mmyrecords_add_delete"
							+ clickImageIndex);
					if (idDelete != -1) {
						findViewById(idDelete).setVisibility(View.VISIBLE);
						// Recording the path here marks the slot for upload on save; it is only
						// reached when both the slot view and its delete view exist.
						paths[clickImageIndex] = path;
					}
				}
			}

		}
	}

	// Looks up a view id in R.id by its field name; -1 if there is none
	public static int getIdByName(String name) {
		int id = -1;
		try {
			// Reads the static int field of that name from the generated R.id class; a missing
			// field throws, the trace is printed, and -1 is kept.
			id = R.id.class.getField(name).getInt(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}

	private int getImgWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;

		int padding = activity.getResources().getDimensionPixelSize(
				R.dimen.layout_padding);

		// Leaves IMG_COUNT - 1 gaps between cells plus four more padding widths, then divides by
		// integer division. Example: a 1080 px screen with 20 px padding gives (1080 - 140) / 4 =
		// 235.
		int width = (screenWidth - (padding * (IMG_COUNT - 1 + 4)))
				/ IMG_COUNT;
		return width;
	}
	
	/**
	 * Each row is tied to its own MedicineBean, and its delete button removes that row and that
	 * bean together, so the list sent on save matches the rows. The input fields are cleared
	 * afterwards.
	 */
	private void addMedicine(String name, String usetype, String num) {
		final LinearLayout linearLayout = (LinearLayout) findViewById(R.id.mmyrecords_add_medicine_ll);
		
		final View view = LayoutInflater.from(context).inflate(R.layout.dmypatient_notesadd_medicine_item, null);
		linearLayout.addView(view);
		
		((TextView) view.findViewById(R.id.dmypatient_notesadd_medicine_item_name)).setText(name);
		((TextView) view.findViewById(R.id.dmypatient_notesadd_medicine_item_usetype)).setText(usetype);
		((TextView) view.findViewById(R.id.dmypatient_notesadd_medicine_item_num)).setText(num);
		
		final MedicineBean medicineBean = new MedicineBean();
		medicineBean.NAME = name;
		medicineBean.USETYPE = usetype;
		medicineBean.NUM = num;
		medicineList.add(medicineBean);
		
		view.findViewById(R.id.dmypatient_notesadd_medicine_item_delete).setOnClickListener(
				new OnClickListener() {

			@Override
			public void onClick(View v) {
				linearLayout.removeView(view);
				medicineList.remove(medicineBean);
			}
		});
		
		((TextView) findViewById(R.id.mmyrecords_add_medicine_name)).setText("");
		((TextView) findViewById(R.id.mmypatient_notesadd_medicine_usetype)).setText("");
		((TextView) findViewById(R.id.mmyrecords_add_medicine_num)).setText("");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left_btn:
			finish();
			break;
		case R.id.mmyrecords_add_time:
			// The stored 1-based month is turned back to 0-based for the picker. Zero fields fall
			// back to today, and the new month is stored as month + 1.
			MyDatePickerDialog dateDialog = new MyDatePickerDialog(context,
					new DatePickerDialog.OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker datePicker, int year,
								int month, int day) {
							date[0] = year;
							date[1] = month + 1;
							date[2] = day;

							// The label is only updated when the picked year is above 1000; the
							// date array is updated either way.
							if (date[0] > 1000) {
								((TextView) findViewById(R.id.mmyrecords_add_time)).setText(date[0]
										+ "-" + date[1] + "-" + date[2]);
							}
						}
					}, date[0] == 0 ? Calendar.getInstance().get(Calendar.YEAR)
							: date[0], date[1] == 0 ? Calendar.getInstance().get(
							Calendar.MONTH) : date[1] - 1,
					date[2] == 0 ? Calendar.getInstance().get(
							Calendar.DAY_OF_MONTH) : date[2]);

			dateDialog.setTitle("选择就诊日期");
			dateDialog.setCancelable(true);
			dateDialog.show();
			break;
		case R.id.mmyrecords_add_addmedicine:
			String name = ((TextView) findViewById(R.id.mmyrecords_add_medicine_name)).getText().toString().trim();
			String usetype = ((TextView) findViewById(R.id.mmypatient_notesadd_medicine_usetype)).getText().toString().trim();
			String num = ((TextView) findViewById(R.id.mmyrecords_add_medicine_num)).getText().toString().trim();
			
			// Name and quantity are required, and the usage type may be empty.
			if (TextUtils.isEmpty(name)) {
				Toast.makeText(context, "请输入药物名", Toast.LENGTH_SHORT).show();
				break;
			}
			if (TextUtils.isEmpty(num)) {
				Toast.makeText(context, "请输入药物数量", Toast.LENGTH_SHORT).show();
				break;
			}
			addMedicine(name, usetype, num);
			break;
		case R.id.mmyrecords_add_save:
			final ReqDAddRecordsBean reqDAddRecordsBean = getRequesBean();
			if (reqDAddRecordsBean != null) {

				// Finds the first slot with a local file still to upload. If there is one, the
				// submit chain runs and ends in create; otherwise create is called directly.
				upimgIndex = -1;
				for (int i = 0; i < paths.length; i++) {
					if (paths[i] != null) {
						upimgIndex = i;
						break;
					}
				}

				// Edit mode sends the existing RECORD_ID and replaces the operation type set in
				// getRequesBean.
				if (repDMyPatientRecordsBean != null) {
					reqDAddRecordsBean.RECORD_ID = repDMyPatientRecordsBean.RECORD_ID
							+ "";
					reqDAddRecordsBean.OPERATE_TYPE = "010003";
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
		}
	}
}
