/*
 * Drives doctor registration. Area, hospital, department and title come from dialogs, and the head
 * photo comes from the camera or gallery through a square crop. On submit, every field is checked
 * and packed into a ReqDRegistBean. A valid bean starts two requests in a chain: the photo file is
 * posted first, its returned ID goes into the bean, and only then is the registration posted. The
 * code button posts the phone number; on success it requests a verification code and starts a
 * countdown on the shared handler. A successful registration saves the login name to preferences
 * and hands a login bean back as the activity result.
 */
package net.taldatec.wet.liverdoctor.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.FragmentLoginNameModify111006;
import net.taldatec.net.liverdoctor.bean.reqserver.FragmentLoginNameModify111008;
import net.taldatec.net.liverdoctor.bean.reqserver.RepImageBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqDRegistBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqImageBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqLoginBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.BaseActivity;
import net.taldatec.wet.liverdoctor.bean.AreaBean;
import net.taldatec.wet.liverdoctor.bean.BaseNetReponseBean;
import net.taldatec.wet.liverdoctor.bean.HospitalBean;
import net.taldatec.wet.liverdoctor.bean.SimpleBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.listener.BlueHollowOnClick;
import net.taldatec.wet.liverdoctor.util.RegularUtil;
import net.taldatec.wet.liverdoctor.util.SharedPreferencesHelper;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.view.dialog.HospitalDialog;
import net.taldatec.wet.liverdoctor.view.dialog.PhotoDialog;
import net.taldatec.wet.liverdoctor.view.dialog.SingleChoiceDialog;

/**
 * 医生注册
 *
 */
public class DRegistActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Region picked in the hospital dialog. Its code becomes REGION_CODE, and while it is null
	 * submission stops at the area prompt.
	 */
	private AreaBean area;
	/**
	 * Hospital picked together with the area. An empty ID makes getRequesBean send the typed name,
	 * ISNEW and LEVELS instead of an ID.
	 */
	private HospitalBean hospital;
	private SimpleBean classSimpleBean;// 科室类型
	private SimpleBean positionalSimpleBean;// 职称
	/**
	 * Built on first tap and kept, so each list is read from CommonData once per activity and a
	 * reopened dialog reuses the same list.
	 */
	private SingleChoiceDialog classdialog, positionaldialog;
	/**
	 * Cropped head image on disk. It is set only after a crop result compresses successfully, and
	 * getRequesBean refuses to submit without it.
	 */
	private File mFile;
	/**
	 * Seconds left on the code-button countdown. checkUser resets it to 60 and task counts it
	 * down.
	 */
	private int count = 60;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dregist);
		((TextView) findViewById(R.id.titlelayout_title_tv)).setText("注册");
		findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
		findViewById(R.id.dregist_headimg_btn).setOnClickListener(this);
		findViewById(R.id.dregist_submit_btn).setOnClickListener(this);
		findViewById(R.id.dregist_class).setOnClickListener(this);
		findViewById(R.id.dregist_positional).setOnClickListener(this);
		// These two buttons get BlueHollowOnClick touch listeners built with this activity,
		// instead of setOnClickListener. onClick still has a case for each of their ids.
		findViewById(R.id.dregist_hospital_btn).setOnTouchListener(
				new BlueHollowOnClick(context, this));
		findViewById(R.id.dregist_v_code_btn).setOnTouchListener(
				new BlueHollowOnClick(context, this));
	}

	/**
	 *
	 * 1. 检查数据合法性 <br>
	 * 2. 返回网络请求的body对象。<br>
	 *
	 * @return</br>
	 */
	private ReqDRegistBean getRequesBean() {
		// Checks follow form order, and the first failure shows its own prompt and returns null.
		// The user therefore sees one problem per tap and the caller skips submission.
		ReqDRegistBean dRegistBean = new ReqDRegistBean();
		dRegistBean.OPERATE_TYPE = "000";
		// 这里先检测用户名是否为空
		dRegistBean.LOGIN_NAME = ((TextView) findViewById(R.id.dregist_loginname_et))
				.getText().toString().trim();
		if (TextUtils.isEmpty(dRegistBean.LOGIN_NAME)) {
			Toast.makeText(context, "请输入登录名", Toast.LENGTH_SHORT).show();
			return null;
		} else {
			// The phone rule is exactly 11 characters after trimming, starting with "1". A
			// 10-character entry, or one starting with "2", is rejected, and the characters are
			// not checked for digits.
			if (!((dRegistBean.LOGIN_NAME.length() == 11) && dRegistBean.LOGIN_NAME
					.startsWith("1"))) {
				Toast.makeText(context, "请输入正确的手机号码", Toast.LENGTH_SHORT)
						.show();
				return null;
			}
		}
		dRegistBean.V_CODE = ((TextView) findViewById(R.id.dregist_v_code_et))
				.getText().toString().trim();
		if (TextUtils.isEmpty(dRegistBean.V_CODE)) {
			Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
			return null;
		}

		// 密码
		dRegistBean.PASSWORD = ((TextView) findViewById(R.id.dregist_password_et))
				.getText().toString().trim();
		if (TextUtils.isEmpty(dRegistBean.PASSWORD)) {
			Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
			return null;
		} else {
			// Length is measured after trim, so "  abcde  " counts as 5 and fails, while anything
			// from 6 to 15 inclusive passes.
			if (!((dRegistBean.PASSWORD.length() <= 15) && (dRegistBean.PASSWORD
					.length() >= 6))) {
				Toast.makeText(context, "请输入6~15长度密码", Toast.LENGTH_SHORT)
						.show();
				return null;
			}
		}

		// 重复密码
		String pwd2 = ((TextView) findViewById(R.id.dregist_password2_et))
				.getText().toString().trim();
		if (TextUtils.isEmpty(pwd2)) {
			Toast.makeText(context, "请再次输入密码", Toast.LENGTH_SHORT).show();
			return null;
		} else {
			if (!pwd2.equals(dRegistBean.PASSWORD)) {
				Toast.makeText(context, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
				return null;
			}
		}

		// 真实姓名
		dRegistBean.NAME = ((TextView) findViewById(R.id.dregist_name_et))
				.getText().toString().trim();
		if (TextUtils.isEmpty(dRegistBean.NAME)) {
			Toast.makeText(context, "请输入真实姓名", Toast.LENGTH_SHORT).show();
			return null;
		}

		// 地区，医院，科室，职称，执业注册号，邮箱，简介
		if (area == null) {
			Toast.makeText(context, "请选择地区医院", Toast.LENGTH_SHORT).show();
			return null;
		} else {
			dRegistBean.REGION_CODE = area.code;
		}

		if (hospital == null) {
			Toast.makeText(context, "请选择地区医院", Toast.LENGTH_SHORT).show();
			return null;
		} else {
			// An empty ID is the only case that sets ISNEW and LEVELS. A listed hospital sends
			// just its ID in HOSPITAL.
			if (TextUtils.isEmpty(hospital.ID)) {
				dRegistBean.HOSPITAL = hospital.HOSPITAL_NAME;
				dRegistBean.ISNEW = "0";
				dRegistBean.LEVELS = hospital.LEVELS;
			} else {
				dRegistBean.HOSPITAL = hospital.ID;
			}
		}

		if (classSimpleBean == null) {
			Toast.makeText(context, "请选择科室", Toast.LENGTH_SHORT).show();
			return null;
		} else {
			dRegistBean.DEPARTMENT = classSimpleBean.id;
		}

		if (positionalSimpleBean == null) {
			Toast.makeText(context, "请选择职称", Toast.LENGTH_SHORT).show();
			return null;
		} else {
			dRegistBean.JOBTITLE = positionalSimpleBean.id;
		}

		dRegistBean.DOCTORNUMBER = ((TextView) findViewById(R.id.dregist_num_et))
				.getText().toString().trim();
		if (TextUtils.isEmpty(dRegistBean.DOCTORNUMBER)) {
			Toast.makeText(context, "请输入您的职业医师注册号", Toast.LENGTH_SHORT)
					.show();
			return null;
		}

		dRegistBean.EMAIL = ((TextView) findViewById(R.id.dregist_email_et))
				.getText().toString().trim();
		// Email is optional. An empty field skips the check, and only a non-empty value must pass
		// RegularUtil.isEmail.
		if (!TextUtils.isEmpty(dRegistBean.EMAIL)) {
			if (!RegularUtil.isEmail(dRegistBean.EMAIL)) {
				Toast.makeText(context, "请输入正确的邮箱地址", Toast.LENGTH_SHORT)
						.show();
				return null;
			}
		}
		// The introduction is neither trimmed nor required, so it is sent exactly as typed, even
		// when empty.
		dRegistBean.PERSONDETAI = ((TextView) findViewById(R.id.dregist_intro_et))
				.getText().toString();

		// The photo is checked last among the required inputs, after all text and selection fields
		// have passed.
		if (mFile == null) {
			Toast.makeText(context, "请选择上传头像", Toast.LENGTH_SHORT).show();
			return null;
		}
		String codeStr = ((EditText) findViewById(R.id.dregist_sponsor_et))
				.getText().toString().trim();
		// An empty sponsor field falls back to the code.txt asset. An unreadable asset makes
		// getCodeTxt throw, so submission ends with an exception rather than a toast.
		if (TextUtils.isEmpty(codeStr)) {
			codeStr = getCodeTxt();
		}
		dRegistBean.SPONSOR = codeStr;// 推荐码

		dRegistBean.DEVICEID = getDeviceId_2();// 设备号
		return dRegistBean;
	}
	/**
	 * Any exception from the telephony call leaves the fixed fallback string in place, so the
	 * method itself never throws.
	 */
	private String getDeviceId_2() {
		TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		String id = "000000";
		try {
			id = TelephonyMgr.getDeviceId();
		} catch (Exception e) {
		}
		return id;
	}
	/**
	 * Sizes the buffer from available() and fills it with a single read before decoding as UTF-8.
	 * Any IOException is rethrown unchecked.
	 */
	private String getCodeTxt() {
		try {
			InputStream is = getAssets().open("code.txt");
			int size = is.available();
			// Read the entire asset into a local byte buffer.
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			// Convert the buffer into a string.
			return new String(buffer, "utf-8");

		} catch (IOException e) {
			throw new RuntimeException(e);
		}

	}

	/**
	 * 请求验证码
	 */
	private void requestCode() {
		// Called only from checkUser's success path, yet it checks the phone format again before
		// building the request.
		String mVerfiyCode = ((TextView) findViewById(R.id.dregist_loginname_et))
				.getText().toString().trim();
		if (TextUtils.isEmpty(mVerfiyCode)) {
			Toast.makeText(context, "请输入登录名", Toast.LENGTH_SHORT).show();
		} else {
			if ((mVerfiyCode.length() == 11) && mVerfiyCode.startsWith("1")) {
				FragmentLoginNameModify111006 reqBean = new FragmentLoginNameModify111006();
				// No response class is passed, so success just shows the sent toast. Server
				// failure shows the server's description and transport failure shows the global
				// error string.
				reqBean.BUSS_TYPE = 1;
				reqBean.LOGIN_TYPE = 1;
				reqBean.LOGIN_CODE = mVerfiyCode;
				reqBean.OPERATE_TYPE = "111006";
				AsynHttpRequest.httpPost(context, "http://www.server.example:8080/ganbos2/bas/ganbos/front/getInfo", reqBean,
						null, new JsonHttpRepSuccessListener<BaseNetReponseBean>() {

							@Override
							public void onRequsetSuccess(
									BaseNetReponseBean obj,
									String descript) {
								Toast.makeText(context, "发送成功，请及时查收",
										Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onRequestFail(int status, String descript) {
								Toast.makeText(context, descript, Toast.LENGTH_SHORT)
										.show();
							}
						},	new JsonHttpRepFailListener() {

							@Override
							public void onError(boolean isNoNet,
												int httpStatusCode, byte[] rawData,
												Map<String, String> httpHeaders) {
								Toast.makeText(context,
										R.string.global_http_rep_error,
										Toast.LENGTH_SHORT).show();
							}
						});
			} else {
				Toast.makeText(context, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * Reached from the code button after onClick has already checked the phone. It posts the
	 * number under its own operation type, and only a successful reply moves on to requestCode.
	 */
	private void checkUser() {
		String mVerfiyCode = ((TextView) findViewById(R.id.dregist_loginname_et))
				.getText().toString().trim();
		if (TextUtils.isEmpty(mVerfiyCode)) {
			Toast.makeText(context, "请输入登录名", Toast.LENGTH_SHORT).show();
		} else {
			if ((mVerfiyCode.length() == 11) && mVerfiyCode.startsWith("1")) {
				FragmentLoginNameModify111008 reqBean = new FragmentLoginNameModify111008();
				reqBean.PHONE = mVerfiyCode;
				reqBean.OPERATE_TYPE = "130017";
				AsynHttpRequest.httpPost(context, "http://www.server.example:8080/ganbos2/bas/ganbos/front/getAppInfo", reqBean,
						null, new JsonHttpRepSuccessListener<BaseNetReponseBean>() {

							@Override
							public void onRequsetSuccess(
									BaseNetReponseBean obj,
									String descript) {
								// The code request and the countdown start together. The button is
								// therefore locked even if the later code request fails.
								requestCode();
								//计时器重启
								count = 60;
								// post runs task at once, so the first tick shows 59 seconds with
								// no initial one-second wait.
								handler.post(task);
							}

							@Override
							public void onRequestFail(int status, String descript) {
								Toast.makeText(context, descript, Toast.LENGTH_SHORT)
										.show();
							}
						},	new JsonHttpRepFailListener() {

							@Override
							public void onError(boolean isNoNet,
												int httpStatusCode, byte[] rawData,
												Map<String, String> httpHeaders) {
								Toast.makeText(context,
										R.string.global_http_rep_error,
										Toast.LENGTH_SHORT).show();
							}
						});
			} else {
				Toast.makeText(context, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * Trace from count 60: each run decrements and relabels, showing 59 down to 1, and reposts
	 * itself after 1000 ms. Once count reaches 1 the next run re-enables the button and restores
	 * its label, about 59 seconds after start.
	 */
	Runnable task = new Runnable() {
		@Override
		public void run() {
			// Tapping again is impossible while count is above 1 because the button stays
			// disabled. A new countdown therefore starts only after the previous one has finished.
			if(count > 1){
				count--;
				findViewById(R.id.dregist_v_code_btn)
						.setEnabled(false);
				((TextView) findViewById(R.id.dregist_v_code_btn)).setText("获取验证码" + "(" + count + "秒)");
				handler.postDelayed(this, 1000);
			}else{
				findViewById(R.id.dregist_v_code_btn)
						.setEnabled(true);
				((TextView) findViewById(R.id.dregist_v_code_btn)).setText("获取验证码");
			}
		}
	};

	/**
	 * 相册选择的请求码
	 */
	private static final int IMAGE = 2;
	/**
	 * 拍照的请求码
	 */
	private static final int CAMERA = 1;
	/**
	 * 裁剪的请求码
	 */
	private static final int RESULT = 3;

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		// Cancelled or failed results fall through untouched, leaving any earlier photo and mFile
		// in place.
		if (resultCode == RESULT_OK) {
			// The camera writes to the path that PhotoDialog exposes. An empty file is created if
			// none exists, so the crop step always gets a file URI.
			if (requestCode == CAMERA) {
				File picture = new File(PhotoDialog.mFilePath
						+ PhotoDialog.mFileName + ".jpg");
				if (!picture.exists()) {
					try {
						picture.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				startPhotoZoom(Uri.fromFile(picture));
			} else if (requestCode == IMAGE && data != null) {
				startPhotoZoom(data.getData());
			} else if (requestCode == RESULT && data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					// The crop returns the bitmap itself in the "data" extra because
					// startPhotoZoom asks for return-data.
					Bitmap photo = extras.getParcelable("data");
					File file = new File(PhotoDialog.mFilePath);
					if (!file.exists()) {
						file.mkdirs();
					}
					// The cropped image overwrites the same name and directory the camera used, so
					// only one head image file is kept.
					File file1 = new File(file, PhotoDialog.mFileName + ".jpg");
					try {
						file1.createNewFile();
						FileOutputStream stream = new FileOutputStream(file1);
						// The preview and mFile change only when compress reports success. On
						// failure or exception the previous selection stays, and the stream is
						// left open.
						if(photo.compress(Bitmap.CompressFormat.PNG, 100,
								stream)){
							((ImageButton) findViewById(R.id.dregist_headimg_btn))
									.setImageBitmap(photo);
							stream.flush();
							stream.close();
							mFile = file1;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Asks the system crop action for a 1:1 selection scaled to 180 by 180 pixels and returned as
	 * data. The result comes back under the RESULT request code.
	 */
	private void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 180);
		intent.putExtra("outputY", 180);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, RESULT);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left_btn:
			finish();
			break;
		// Validates the phone here before checkUser repeats the same check, so a bad number never
		// reaches the network.
		case R.id.dregist_v_code_btn:
			String mVerfiyCode = ((TextView) findViewById(R.id.dregist_loginname_et))
					.getText().toString().trim();
			if (TextUtils.isEmpty(mVerfiyCode)) {
				Toast.makeText(context, "请输入登录名", Toast.LENGTH_SHORT).show();
			} else {
				if ((mVerfiyCode.length() == 11) && mVerfiyCode.startsWith("1")) {
					checkUser();
				} else {
					Toast.makeText(context, "请输入正确的手机号码",
							Toast.LENGTH_SHORT).show();
				}
			}

			break;

		case R.id.dregist_hospital_btn:// 医院
			HospitalDialog.showHospitalDialog(context,
					new HospitalDialog.OnCheckListener<AreaBean, HospitalBean>() {

						@Override
						public void onCheck(AreaBean area, HospitalBean hospital) {
							// The dialog's callback overwrites both fields together and shows the
							// area's full name and the hospital name.
							DRegistActivity.this.area = area;
							DRegistActivity.this.hospital = hospital;
							((TextView) findViewById(R.id.dregist_area_tv))
									.setText(area.fullname);
							((TextView) findViewById(R.id.dregist_hospital_tv))
									.setText(hospital.HOSPITAL_NAME);
						}
					});

			break;

		case R.id.dregist_class:// 科室类型
			// The item listener captures this list, so the chosen position indexes the same data
			// the dialog displays.
			if (classdialog == null) {
				final List<SimpleBean> classlist = CommonData.getClassList();
				classdialog = new SingleChoiceDialog<SimpleBean>(context, "选择科室",
						classlist, "name", new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								classSimpleBean = classlist.get(position);
								((TextView) findViewById(R.id.dregist_class_tv))
										.setText(classSimpleBean.name);
							}
						});
			}
			classdialog.show();
			break;

		case R.id.dregist_positional://职称
			if (positionaldialog == null) {
				final List<SimpleBean> classlist = CommonData.getPositionalList();
				positionaldialog = new SingleChoiceDialog<SimpleBean>(context, "选择职称",
						classlist, "name", new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								positionalSimpleBean = classlist.get(position);
								((TextView) findViewById(R.id.dregist_positional_tv))
										.setText(positionalSimpleBean.name);
							}
						});
			}
			positionaldialog.show();
			break;
		case R.id.dregist_headimg_btn:
			new PhotoDialog(context).show();
			break;
		case R.id.dregist_submit_btn:
			// Validation toasts happen inside getRequesBean, so a null here simply ends the tap.
			ReqDRegistBean dRegistBean = getRequesBean();
			if (dRegistBean != null) {
				submit(mFile, dRegistBean);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 上传操作方法 开始上传图片，如果成功上传图片，继续注册
	 *
	 * @param mFile
	 * @param dRegistBean
	 */
	private void submit(File mFile, final ReqDRegistBean dRegistBean) {
		// The progress indicator stays up across both requests. It is dismissed on any failure
		// here, or by regist when it finishes.
		showProgress();
		ReqImageBean imageBean = new ReqImageBean();
		String filename = mFile.getName();
		imageBean.OPERATE_TYPE = "00";
		// Sends the text after the last dot, for example "jpg" for "a.jpg". With no dot,
		// lastIndexOf gives -1 and the whole name is sent.
		imageBean.NAME = filename.substring(filename.lastIndexOf(".") + 1);
		imageBean.IMAGE = imageBean.FileToBase64Str(getBytes(mFile));
		AsynHttpRequest.httpPost(context, "https://www.server.example:8080/ganbos2/bas/ganbos/front/getInfo", imageBean,
				RepImageBean.class,
				new JsonHttpRepSuccessListener<RepImageBean>() {

					@Override
					public void onRequsetSuccess(RepImageBean obj,
							String descript) {
						// The server's image ID links the uploaded photo to the registration, so
						// regist is started only from here.
						dRegistBean.IMAGE = obj.ID;
						regist(dRegistBean);
					}

					@Override
					public void onRequestFail(int status, String descript) {
						Toast.makeText(context, descript, Toast.LENGTH_SHORT)
								.show();
						dismissProgress();
					}
				},
				new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean isNoNet, int httpStatusCode,
							byte[] rawData, Map<String, String> httpHeaders) {
						Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT)
								.show();
						dismissProgress();
					}
				});
	}

	/**
	 * 调用后台注册
	 *
	 * @param dRegistBean
	 */
	private void regist(final ReqDRegistBean dRegistBean) {
		// The bean already carries the uploaded image ID set in submit's success callback.
		AsynHttpRequest.httpPost(context, "https://www.server.example:8080/ganbos2/bas/ganbos/front/getInfo", dRegistBean,
				BaseNetReponseBean.class,
				new JsonHttpRepSuccessListener<BaseNetReponseBean>() {

					@Override
					public void onRequsetSuccess(BaseNetReponseBean obj,
							String descript) {
						dismissProgress();
						Toast.makeText(context, "注册成功", Toast.LENGTH_SHORT).show();
						ReqLoginBean reqLoginBean = new ReqLoginBean();
						reqLoginBean.OPERATE_TYPE = "0000";
						reqLoginBean.LOGIN_NAME = dRegistBean.LOGIN_NAME;
						SharedPreferencesHelper sp = new SharedPreferencesHelper(
								context);
						// The password is assigned after serialization. The saved JSON therefore
						// holds only the operation type and login name, while the returned bean
						// also carries the password.
						sp.putValue("loginjson", new Gson().toJson(reqLoginBean));
						reqLoginBean.PASSWORD = dRegistBean.PASSWORD;
						// Reuses the launching intent as the result so the caller receives the
						// login bean under "reqLoginBean" with RESULT_OK.
						Intent intent = getIntent().putExtra("reqLoginBean",
								reqLoginBean);
						setResult(RESULT_OK, intent);
						Toast.makeText(context, "注册成功！等待后台审核，\n请保证注册手机24小时畅通！",
								Toast.LENGTH_SHORT).show();
						finish();
					}

					@Override
					public void onRequestFail(int status, String descript) {
						Toast.makeText(context, descript, Toast.LENGTH_SHORT)
								.show();
						dismissProgress();
					}
				},
				new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean isNoNet, int httpStatusCode,
							byte[] rawData, Map<String, String> httpHeaders) {
						Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT)
								.show();
						dismissProgress();
					}
				});
	}

	/**
	 * Copies the file through a 1000-byte buffer into memory. If the file is missing or a read
	 * fails, it prints the trace and returns null.
	 */
	public static byte[] getBytes(File mFile) {
		byte[] buffer = null;
		try {
			FileInputStream fis = new FileInputStream(mFile);
			ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
			byte[] b = new byte[1000];
			int n;
			while ((n = fis.read(b)) != -1) {
				bos.write(b, 0, n);
			}
			fis.close();
			bos.close();
			buffer = bos.toByteArray();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return buffer;
	}
}
