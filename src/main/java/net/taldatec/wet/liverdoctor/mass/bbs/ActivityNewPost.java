/*
 * Collects a title, a body and an optional picture, and posts them as a new forum thread. Tapping
 * the picture opens PhotoDialog. The camera, gallery or crop result arrives in onActivityResult,
 * which turns it into a File in mFile and calls uploadHeadImg; that method sends the bytes as
 * Base64 and keeps the returned MassHeadImgBean. Submitting first checks both text fields, then
 * either sends the post with that bean's ID or, when there is no stored login JSON, opens
 * LoginActivity and reloads that value when it returns OK. A successful post closes the screen
 * with RESULT_OK.
 */
package net.taldatec.wet.liverdoctor.mass.bbs;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.ActivityNewPost00;
import net.taldatec.net.liverdoctor.bean.reqserver.ActivityNewPost111028;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.BaseActivity;
import net.taldatec.wet.liverdoctor.bean.MassHeadImgBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.login.LoginActivity;
import net.taldatec.wet.liverdoctor.util.ImageUtils;
import net.taldatec.wet.liverdoctor.util.SharedPreferencesHelper;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.AsynImageRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.view.dialog.PhotoDialog;

import org.apache.http.util.EncodingUtils;

/**
 * 发帖
 */
public class ActivityNewPost extends BaseActivity implements View.OnClickListener{

	private EditText mTitleEt;
	private EditText mContentEt;
	private ImageView mUploadImg;
	
	/**
	 * Set only by a successful image upload and never cleared, so submitInfo sends the ID of the
	 * last upload that succeeded, or an empty string when none has.
	 */
	private MassHeadImgBean mImageBean;
	public String mNetRequestCode;
	public String mNetRequestCode2;
	
	private SharedPreferencesHelper spf;
	/**
	 * Read once in onCreate and again after login returns. An empty value makes the submit button
	 * open LoginActivity instead of posting.
	 */
	private String loginjson;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_post);
		spf = new SharedPreferencesHelper(this);
		loginjson = spf.getValue("loginjson");
		initView();
	}
	
	private void initView() {
		TextView titleTv = (TextView) findViewById(R.id.titlelayout_title_tv);
		titleTv.setText("发帖");
		mTitleEt = (EditText) findViewById(R.id.title_et);
		mContentEt = (EditText) findViewById(R.id.content_et);
		mUploadImg = (ImageView) findViewById(R.id.uplaod_img);
		findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
		findViewById(R.id.submit_btn).setOnClickListener(this);
		mUploadImg.setOnClickListener(this);
	}
	
	/**
	 * 验证数据
	 */
	private boolean allowSubmit(){
		// Stops at the first empty field, so only one toast is shown. TextUtils.isEmpty only
		// checks for zero length, so a field holding only spaces passes here.
		boolean resu = false;
		if(TextUtils.isEmpty(mTitleEt.getText())){
			Toast.makeText(context, "请在标题项输入内容", Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(mContentEt.getText())){
			Toast.makeText(context, "请填帖子的内容", Toast.LENGTH_SHORT).show();
		}else{
			resu = true;
		}
		return resu;
	}
	
	/**
	 * 提交信息
	 */
	private void submitInfo(){
		// The progress shown here is dismissed in all three callbacks, so it closes whichever way
		// the request ends.
		showProgress();
		ActivityNewPost111028 reqBean = new ActivityNewPost111028();
		reqBean.OPERATE_TYPE = "111028";
		// Depends on CommonData.loginUser being filled in. onClick calls this method only when the
		// stored login JSON is non-empty.
		reqBean.USER_ID = String.valueOf(CommonData.loginUser.PATIENT_ID);
		reqBean.USER_TYPE = "1";
		reqBean.TYPE = "2";
		reqBean.POST_TITLE = mTitleEt.getText().toString().trim();
		reqBean.POST_CONTENT = mContentEt.getText().toString().trim();
		reqBean.IMAGE = mImageBean==null?"" : mImageBean.ID;
		AsynHttpRequest.httpPost(context, "http://www.bbs-server.example:8080/ganbos2/bas/ganbos/front/getInfo", reqBean, null, new JsonHttpRepSuccessListener() {
			
			@Override
			public void onRequsetSuccess(Object obj, String descript) {
				dismissProgress();
				Toast.makeText(context, "发帖成功", Toast.LENGTH_LONG).show();
				setResult(RESULT_OK);
				finish();
			}
			
			@Override
			public void onRequestFail(int status, String descript) {
				dismissProgress();
				// A positive status comes with a server message, which is shown as is. Zero or a
				// negative status falls back to a generic string resource.
				if (status > 0) {
					Toast.makeText(context, descript, Toast.LENGTH_LONG).show();
				} else { 
					Toast.makeText(context, R.string.global_http_rep_error3, Toast.LENGTH_LONG).show();
				}
			}
		}, new JsonHttpRepFailListener() {
			
			// Called through the separate fail listener with the raw HTTP details, which are
			// ignored here. One generic message is shown.
			@Override
			public void onError(boolean isNoNet, int httpStatusCode,
					byte[] rawData, Map<String, String> httpHeaders) {
				dismissProgress();
				Toast.makeText(context, R.string.global_http_rep_error, Toast.LENGTH_LONG).show();
			}
		});
	}
	
	/**
	 * 上传图片
	 */
	private void uploadHeadImg(){
		showProgress();
		ActivityNewPost00 reqBean = new ActivityNewPost00();
		reqBean.OPERATE_TYPE = "00";
		String fileaName = mFile.getName();
		// Sends only the extension. For release_123.jpg, lastIndexOf finds the dot and NAME
		// becomes jpg; a name with no dot gives -1 + 1 = 0, so the whole name is sent.
		reqBean.NAME = fileaName.substring(fileaName.lastIndexOf(".")+1);
		// The whole file is read into memory before it is encoded.
		reqBean.IMAGE = reqBean.FileToBase64Str(getBytes(mFile));
		
		mNetRequestCode2 = AsynHttpRequest.httpPost(context, "http://www.bbs-server.example:8080/ganbos2/bas/ganbos/front/getInfo", reqBean, MassHeadImgBean.class, new JsonHttpRepSuccessListener<MassHeadImgBean>() {
			
			@Override
			public void onRequsetSuccess(MassHeadImgBean obj, String descript) {
				context.dismissProgress();
				// The preview is loaded from the local file only after the server accepts the
				// upload, so the ImageView keeps its old image when an upload fails.
				mImageBean = obj;
				AsynImageRequest.loadImage(context, mUploadImg, mFile.getPath());
			}
			
			@Override
			public void onRequestFail(int status, String descript) {
				context.dismissProgress();
				if (status > 0) {
					Toast.makeText(context, descript, Toast.LENGTH_LONG).show();
				} else { 
					Toast.makeText(context, R.string.global_http_rep_error3, Toast.LENGTH_LONG).show();
				}
			}
		}, new JsonHttpRepFailListener(){

			@Override
			public void onError(boolean isNoNet, int httpStatusCode,
					byte[] rawData, Map<String, String> httpHeaders) {
				context.dismissProgress();
				Toast.makeText(context, R.string.global_http_rep_error, Toast.LENGTH_LONG).show();
			}});
	}
	
	private Bitmap mPhoto;
	private File mFile;
	private String draftkey;
	// 上传服务器代码 将file转换成byte[]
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
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left_btn:
			finish();
			break;
		case R.id.uplaod_img://上传图片
			PhotoDialog photoDialog = new PhotoDialog(context);
			// The current millisecond timestamp names both the dialog's capture file and the later
			// release_ copy, so it must be set before any photo result arrives. Each tap creates a
			// new key.
			draftkey = String.valueOf(new Date().getTime());
			photoDialog.setFileName(draftkey);
			photoDialog.show();
			break;
		case R.id.submit_btn://确定提交
			if(allowSubmit()){
				// Without stored login JSON the post is not sent. After login returns, the user
				// must tap submit again, because the requestCode 0 branch only reloads loginjson.
				if(!TextUtils.isEmpty(loginjson)){
					submitInfo();
				}else{
					startActivityForResult(new Intent(context,LoginActivity.class), 0);
				}
			}
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {// 拍照
				// Rebuilds the path the dialog was told to write the camera image to, using the
				// same draftkey. bitmap2File then writes a release_ copy and returns its path.
				String path = PhotoDialog.mFilePath + draftkey + ".jpg";
				path = ImageUtils.bitmap2File(path, "release_" + draftkey + ".jpg");
				
				mFile = new File(path);
				uploadHeadImg();
				
			} else if (requestCode == 2 && data != null) {// 从相册选取照片
				try {
					Uri originalUri = data.getData();
					String uri = null;
					try {
						String[] proj = { MediaStore.Images.Media.DATA };
						// Asks the media provider for the file path behind the content URI. If
						// that throws, the fallback strips the scheme prefix from the URI text to
						// form a path.
						Cursor cursor = managedQuery(originalUri, proj, null, null, null);
						int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						uri = cursor.getString(column_index);
					} catch (Exception e) {						
						e.printStackTrace();
						uri = originalUri.toString().replace("file://", "").replace("content:/", "");
					}
					uri= EncodingUtils.getString(uri.getBytes(),"utf-8");
					
					String path = ImageUtils.bitmap2File(uri, "release_" + draftkey + ".jpg");
					
					mFile = new File(path);
					uploadHeadImg();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			} else if (requestCode == 3 && data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {// 通过剪裁返回截图
					mPhoto = extras.getParcelable("data");
					// 保存图片
					File sdcardTempFile = new File(PhotoDialog.mFilePath);
					if (!sdcardTempFile.exists()) {
						sdcardTempFile.mkdirs();
					}
					sdcardTempFile = new File(sdcardTempFile, PhotoDialog.mFileName + ".jpg");
					try {
						sdcardTempFile.createNewFile();
						FileOutputStream out = new FileOutputStream(sdcardTempFile);
						if (mPhoto.compress(Bitmap.CompressFormat.PNG, 100, out)) {
							out.flush();
							out.close();
							mFile = sdcardTempFile;
						}
						uploadHeadImg();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (requestCode == 0) {//登录
				// Reloads the stored login JSON so that the next submit tap posts instead of
				// opening login again.
				spf = new SharedPreferencesHelper(this);
				loginjson = spf.getValue("loginjson");
			}
	
		}
		// Every result, handled here or not, is also passed to the superclass.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
