/*
 * Handles adding a disease-history record, or viewing and editing an existing one. A record has a
 * diagnosis date, a disease type picked on another screen, a description and up to five uploaded
 * images. An "id" extra selects the mode: without it the form opens editable for a new record;
 * with it the record is fetched and shown read-only until the bar button is pressed. The bar
 * button's label holds the mode, and saving, the back arrow and the Back key all read it. Each
 * image is shrunk, written to a JPEG file and uploaded at once, and the image entries the server
 * returns supply the IDs sent with the record.
 */
package net.taldatec.wet.liverdoctor.activity.archives;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elbedor.zzkit.ZZDate;
import cn.elbedor.zzkit.ZZUtil;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.adapter.ImageAd2;
import net.taldatec.wet.liverdoctor.bean.DiseaseBean;
import net.taldatec.wet.liverdoctor.bean.DiseaseDetailBean;
import net.taldatec.wet.liverdoctor.bean.ImageBean;
import net.taldatec.wet.liverdoctor.dialog.ChooseDialog;
import net.taldatec.wet.liverdoctor.dialog.DatePickerView;
import net.taldatec.wet.liverdoctor.dialog.PhotoDialog;
import net.taldatec.wet.liverdoctor.dialog.PreviewPhotoDialog3;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.AddDisease22003;
import net.taldatec.wet.liverdoctor.reqserver.History22006;
import net.taldatec.wet.liverdoctor.reqserver.Image00;
import net.taldatec.wet.liverdoctor.util.BitmapUtils;
import net.taldatec.wet.liverdoctor.util.StringUtils;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.WrapGridView;

public class AddDiseaseAc extends BaseActivity {
	private ImageAd2 adImage;
	private WrapGridView gv_pic;
	private TextView tv_illness_type,tv_time;
	private EditText et_msg;
	/**
	 * Record ID from the intent. Null means a new record, and it is sent as is on save, so a new
	 * record goes out without an ID.
	 */
	private String id="";
	/**
	 * key, value and type describe the chosen disease type and come from the type screen or the
	 * fetched record. key is required to save, and value is shown and passed back to the type
	 * screen but not sent.
	 */
	private String key="";
	private String value="";
	private String type = "";
	/**
	 * Taken from the "type" extra and sent unchanged as the record's TYPE.
	 */
	private String historyType = "";
	private DiseaseBean.DiseaseList data;
	//图片选择
	private int maxSelectNum=5;// 最大选择多少张照片
	/**
	 * Last picker result, passed back to the picker so earlier picks show as already selected.
	 */
	private List<LocalMedia> selectList = new ArrayList<>();
	private int themeId= R.style.picture_default_style;
	PhotoDialog photoDialog;
	/**
	 * Holds shrunken picks between decoding and writing them to files.
	 */
	List<Bitmap> bitmaps = new ArrayList<>();
	List<File> fileList = new ArrayList<>();
	/**
	 * Set only by onRequestPermissionsResult, so it keeps the outcome of the last permission
	 * request.
	 */
	private boolean isPermission;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_add_disease);
		backs2();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The bitmaps are cleared on every resume. The image list is kept, so loaded and uploaded
		// images stay when returning from the picker, camera or type screen.
		bitmaps.clear();
	}

	void initView(){
		id = getIntent().getStringExtra("id");
		historyType = getIntent().getStringExtra("type");
		// A missing id means add mode; otherwise the record is loaded and the screen starts
		// read-only.
		if (id==null){
			((TextView)findViewById(R.id.tvBarRight)).setText("保存");
			setTitle("添加疾病史");
		}else{
			((TextView)findViewById(R.id.tvBarRight)).setText("编辑");
			setTitle("疾病史详情");
			getDisease();
		}
		findViewById(R.id.tvBarRight).setOnClickListener(this);
		((ImageView)findViewById(R.id.iv_left)).setImageResource(R.drawable.btn_black_back);
		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The label decides the mode: only in add or edit mode can unsaved input be lost.
				if ("保存".equals(((TextView) findViewById(R.id.tvBarRight)).getText().toString().trim())){
					// The screen closes without asking only when type key, type text, description
					// and images are all empty.
					if (StringUtils.isEmpty(key)&&StringUtils.isEmpty(type)&&StringUtils.isEmpty(et_msg.getText().toString().trim())&&adImage.list.size()<=0){
						finish();
					}else {
						new ChooseDialog(AddDiseaseAc.this,"是否放弃添加病史", new ChooseDialog.MyDialogListener() {
							@Override
							public void back() {
								finish();
							}
						}).show();
					}
				}else {
					finish();
				}

			}
		});
		tv_illness_type = findViewById(R.id.tv_illness_type);
		tv_time = findViewById(R.id.tv_time);
		tv_time.setText(ZZDate.getDateYMD());
		et_msg = findViewById(R.id.et_msg);
		gv_pic = findViewById(R.id.gv_pic);
		adImage = new ImageAd2(this);
		photoDialog = new PhotoDialog(this);
		gv_pic.setAdapter(adImage);
		gv_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				// A position one past the last image opens the photo dialog; with two images,
				// positions 0 and 1 preview and position 2 adds.
				if (position==adImage.list.size()){
					photoDialog.show();
				}else {
					String[] images = new String[adImage.list.size()];
					for (int j = 0; j < adImage.list.size(); j++) {
						images[j] = adImage.list.get(j).PATH;
					}
					PreviewPhotoDialog3 dialog = new PreviewPhotoDialog3(AddDiseaseAc.this,images,position);
					dialog.show();
				}

			}
		});

		photoDialog.setChoosePicListener(new PhotoDialog.ChoosePicListener() {
			@Override
			public void choosePic() {
				// A new choice never mixes with the old images: they are cleared once the picks
				// come back, so a cancelled pick keeps them.
				goToPicSelector();
			}

			@Override
			public boolean requstpermission() {
				// The request is asynchronous, so when the permission is missing this returns the
				// flag from the previous result, false until any result has arrived.
				if (hasPermission(PhotoDialog.permissions)){
					return true;
				}
				requestPermission(1001,PhotoDialog.permissions);
				return isPermission;
			}
		});
		tv_time.setOnClickListener(this);
		tv_illness_type.setOnClickListener(this);
		setEditing(id==null);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 1001){
			if (grantResults.length>0){
				// 0 is PackageManager.PERMISSION_GRANTED; only the first permission's result is
				// checked.
				if (grantResults[0]==0){
					isPermission = true;
				}else {
					isPermission = false;
					ToastUtil.showShortToast(this,"拍照权限被禁止");
				}
			}else {
				// An empty result array means the request was interrupted, and the flag keeps its
				// old value.
				ToastUtil.showShortToast(this,"拍照权限被禁止,请在设置里面去开起相机权限");
			}
		}
	}

	void getDisease(){
		History22006 history = new History22006();
		history.OPERATE_TYPE = "22006";
		history.ID = id;
		// Both failure callbacks are empty, so a failed load leaves the form at today's date with
		// empty fields.
		AsynHttpRequest.httpPost(true,this, "https://www.server.example/app/front/getInfo.htm",history, DiseaseDetailBean.class, new JsonHttpRepSuccessListener<DiseaseDetailBean>() {
			@Override
			public void onRequsetSuccess(DiseaseDetailBean object, String type) {
				key = object.BZTYPE;
				value = object.BZTYPE_VAL;
				AddDiseaseAc.this.type = object.BZTYPE_TEXT;
				tv_time.setText(object.ZDDATE);
				// The type is shown as value and text joined by a comma when both exist, for
				// example "A" and "B" give "A,B"; otherwise it shows whichever one exists.
				if (object.BZTYPE_VAL!=null&&object.BZTYPE_VAL.length()>0){
					if (object.BZTYPE_TEXT!=null&&object.BZTYPE_TEXT.length()>0){
						tv_illness_type.setText(object.BZTYPE_VAL+","+object.BZTYPE_TEXT);
					}else {
						tv_illness_type.setText(object.BZTYPE_VAL);
					}
				}else {
					tv_illness_type.setText(object.BZTYPE_TEXT);
				}
				et_msg.setText(object.BQDESC);
				// These entries carry the image IDs that upDisease joins into BQIMG.
				adImage.list.addAll(object.IMGLIST);
				adImage.notifyDataSetChanged();
			}

			@Override
			public void onRequestFail(int errorno, String type) {

			}
		}, new JsonHttpRepFailListener() {
			@Override
			public void onError(boolean isNetError, int code, byte[] errorResponse, Map<String, String> responseHeaders) {

			}
		});
	}

	void upDisease(){
		String time = tv_time.getText().toString().trim();
		// Checks run in order date, description, type key, and the first gap shows its message and
		// stops the save.
		if(TextUtils.isEmpty(time)){
			ToastUtil.showShortToast(this,"请选择诊断时间");
			return;
		}
		String ms = et_msg.getText().toString().trim();
		if(TextUtils.isEmpty(ms)){
			ToastUtil.showShortToast(this,"请输入诊断信息");
			return;
		}
		if (TextUtils.isEmpty(key)){
			ToastUtil.showShortToast(this,"请选择病种");
			return;
		}
		// IDs 12 and 15 build ",12,15", and substring(1) drops the leading comma to give "12,15";
		// with no images BQIMG is "".
		String imgs = "";
		if (adImage.list.size()>0){
			for (int i = 0; i < adImage.list.size(); i++) {
				imgs = imgs +","+adImage.list.get(i).ID;
			}
			imgs = imgs.substring(1);
		}

		AddDisease22003 addDisease22003 = new AddDisease22003();
		addDisease22003.OPERATE_TYPE = "22003";
		// User ID from the shared preferences, or "" when none is stored.
		addDisease22003.UID = spForAll.getString("ID","");
		addDisease22003.TYPE = historyType;
		addDisease22003.ID = id;
		addDisease22003.ZDDATE = time;
		addDisease22003.BQDESC = ms;
		addDisease22003.BQIMG = imgs;
		addDisease22003.BZTYPE = key;
		addDisease22003.BZTYPE_TEXT = type;
		AsynHttpRequest.httpPost(true,this,"https://www.server.example/app/front/getInfo.htm",addDisease22003,ImageBean.class,new JsonHttpRepSuccessListener<ImageBean>() {
			@Override
			public void onRequsetSuccess(ImageBean object, String type) {
				// A new record closes the screen on success; an edited one stays read-only, as set
				// before the request.
				if (id==null){
					finish();
				}
			}

			@Override
			public void onRequestFail(int errorno, String type) {
				ToastUtil.showShortToast(AddDiseaseAc.this,type);
				// On failure the form reopens for editing so the user can retry.
				setEditing(true);
			}
		},new JsonHttpRepFailListener() {
			@Override
			public void onError(boolean isNetError, int code, byte[] errorResponse, Map<String, String> responseHeaders) {
				ToastUtil.showShortToast(AddDiseaseAc.this,"没有网络，操作失败");
				setEditing(true);
			}
		});

	}

	// Editing shows "保存" with the fields open; read-only shows "编辑" with them locked.
	private void setEditing(boolean editing){
		((TextView)findViewById(R.id.tvBarRight)).setText(editing ? "保存" : "编辑");
		// The adapter gets type 0 while editing and 1 when read-only.
		adImage.type = editing ? 0 : 1;
		adImage.notifyDataSetChanged();
		tv_time.setClickable(editing);
		tv_illness_type.setClickable(editing);
		et_msg.setFocusable(editing);
		et_msg.setFocusableInTouchMode(editing);
	}


	public void updateImg(File file){
		Image00 image00 = new Image00();
		image00.OPERATE_TYPE = "00";
		String name = file.getName();
		// Only the extension is sent as NAME: "photo.jpg" gives "jpg", and a name without a dot is
		// sent whole because lastIndexOf returns -1.
		image00.NAME = name.substring(name.lastIndexOf(".")+1);
		image00.IMAGE = image00.getBytes(file);
		AsynHttpRequest.httpPost(true,this,"https://www.server.example/app/front/getInfo.htm",image00,ImageBean.class,new JsonHttpRepSuccessListener<ImageBean>() {
			@Override
			public void onRequsetSuccess(ImageBean object, String type) {
				// Uploaded images are appended in the order their responses succeed.
				adImage.list.add(object);
				adImage.notifyDataSetChanged();
			}

			@Override
			public void onRequestFail(int errorno, String type) {
				ToastUtil.showShortToast(AddDiseaseAc.this,type);
			}
		},new JsonHttpRepFailListener() {
			@Override
			public void onError(boolean isNetError, int code, byte[] errorResponse, Map<String, String> responseHeaders) {
				ToastUtil.showShortToast(AddDiseaseAc.this,"没有网络，操作失败");
			}
		});
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()){
			case R.id.tv_illness_type:
				// Request code 1001 is also the permission request code, but the two results
				// arrive through separate callbacks.
				startActivityForResult(new Intent(this, DiseaseTypeAc.class).putExtra("key",key).putExtra("value",value).putExtra("type",type),1001);
				break;
			case R.id.tv_time:
				DatePickerView dpv = new DatePickerView(this, new DatePickerView.MyDialogListener() {
					@Override
					public void back(String time) {
                        // The chosen day is checked from its midnight, and any date not before now
                        // is rejected with a toast.
                        if(ZZDate.isBeforeNow(time+" 00:00:00")){
                            tv_time.setText(time);
                        }else {
                        	ToastUtil.showShortToast(AddDiseaseAc.this,"时间非法");
                        }

					}
				});
				dpv.show();
				break;
			case R.id.tvBarRight:
				// With the save label the form locks first and then submits; with the edit label
				// it only unlocks.
				if ("保存".equals(((TextView)findViewById(R.id.tvBarRight)).getText().toString().trim())){
					setEditing(false);
					upDisease();
				}else{
					setEditing(true);
				}

				break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode==RESULT_OK){
			if (requestCode==1001){
				key = data.getStringExtra("key");
				value = data.getStringExtra("value");
				type = data.getStringExtra("type");
				if (!StringUtils.isEmpty(value)) {
					if(!StringUtils.isEmpty(type)){
						tv_illness_type.setText(value + "," + type);
					}else {
						tv_illness_type.setText(value);
					}
				}else {
					// Uses the same display rule as the fetched record.
					tv_illness_type.setText(type);
				}
			}else if (requestCode == PictureConfig.CHOOSE_REQUEST && data!=null){
				// Stored so the next picker opens with these picks selected.
				selectList = PictureSelector.obtainMultipleResult(data);
				bitmaps.clear();
				try {
					for (int i = 0; i < selectList.size(); i++) {
						// If shrinking any pick throws, the loop ends before saveBitmapFiles, so
						// no image from this pick is saved or uploaded.
						Bitmap commonBitmap = BitmapUtils.getSmallBitmap(BitmapUtils.revitionImageSize(selectList.get(i).getPath(), 1),100);
						bitmaps.add(commonBitmap);
					}
					saveBitmapFiles(bitmaps);
				} catch (IOException e) {
					e.printStackTrace();
				}

			}else if (requestCode == PhotoDialog.TAKEPHOTO){
				// The camera writes to one fixed path; an empty file is created if the camera left
				// none.
				File file = new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + ".jpg");
				if(!file.exists()){
					try {
						file.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				try {
					Bitmap commonBitmap = BitmapUtils.getSmallBitmap(BitmapUtils.revitionImageSize(file.getPath(), 1),200);
					// A camera photo is added to the images already shown, unlike a gallery pick,
					// which replaces them.
					saveBitmapFile(commonBitmap);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void saveBitmapFile(Bitmap bitmap){
		// Overwrites the camera's own file with the shrunken JPEG before uploading it.
		File file=new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + ".jpg");
		try {
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
			updateImg(file);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public void saveBitmapFiles(List<Bitmap> commonBitmaps){
		ZZUtil.log("存图片的时候的张数---------->>"+commonBitmaps.size());
		// A gallery pick replaces all earlier images, uploaded ones included.
		adImage.list.clear();
		fileList.clear();
		for (int i = 0; i < commonBitmaps.size(); i++) {
			// The index keeps files apart, so three picks write name0.jpg, name1.jpg and name2.jpg
			// and each upload reads its own file.
			fileList.add(new File(PhotoDialog.mFilePath + PhotoDialog.mFileName +i+ ".jpg"));
			try {
				BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(fileList.get(i)));
				commonBitmaps.get(i).compress(Bitmap.CompressFormat.JPEG, 100, bos);
				bos.flush();
				bos.close();
				// A write error skips only that image; the rest are still saved and uploaded.
				updateImg(fileList.get(i));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When the confirmation dialog is shown, Back is consumed here. Otherwise super.onKeyDown
		// runs and handles Back normally.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN ) {
			if ("保存".equals(((TextView)findViewById(R.id.tvBarRight)).getText().toString().trim())){
				// Any entered type, description or image triggers the confirmation instead of
				// leaving.
				if (!StringUtils.isEmpty(key)||!StringUtils.isEmpty(type)||!StringUtils.isEmpty(et_msg.getText().toString().trim())||adImage.list.size()>0){
					new ChooseDialog(this,"是否放弃添加病史", new ChooseDialog.MyDialogListener() {
						@Override
						public void back() {
							finish();
						}
					}).show();
					return true;
				}
			}else {
				// Outside add or edit mode the screen finishes here and the key still goes on to
				// super.onKeyDown.
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private void goToPicSelector() {
		// Gallery for images only, from 1 to maxSelectNum (5) picks, with camera and compression
		// options and the last picks preselected.
		PictureSelector.create(context)
				.openGallery(PictureMimeType.ofImage())
				.theme(themeId)
				.maxSelectNum(maxSelectNum).minSelectNum(1)
				.imageSpanCount(4)
				.selectionMode(PictureConfig.MULTIPLE)
				.previewImage(true)
				.isCamera(true).imageFormat(".JPEG")
				.isZoomAnim(true)
				.sizeMultiplier(0.5f)
				.setOutputCameraPath("/CustomPath")
				.compress(true)
				.selectionMedia(selectList)
				.previewEggs(true)
				.minimumCompressSize(100);
		// CHOOSE_REQUEST routes the result to the gallery branch of onActivityResult.
		startActivityForResult(new Intent(this,PictureSelectorActivity.class),PictureConfig.CHOOSE_REQUEST);
		overridePendingTransition(R.anim.a5,0);
	}
}
