/*
 * Builds a medication reminder: the user picks a time and a repeat cycle, adds drug rows to a
 * grid, attaches a photo to a row, and saves. Photos from the gallery or camera are reduced,
 * written as JPEG files under PhotoDialog's path, and uploaded one by one through upImg, which
 * stores the returned ID on the row at index position. Saving drops blank rows, joins each drug
 * field across rows into one separator-delimited string, and posts them with the time and cycle in
 * a single request; the screen closes on success. Permission answers arrive in
 * onRequestPermissionsResult and are cached in isPermission for the photo dialog.
 */
package net.taldatec.wet.liverdoctor.activity.archives;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.elbedor.zzkit.ZZUtil;

import com.luck.picture.lib.PictureSelector;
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
import net.taldatec.wet.liverdoctor.activity.archives.adapter.RemindDrugAd;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.ImageBean;
import net.taldatec.wet.liverdoctor.bean.AddDrugBean;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.dialog.ChooseDialog;
import net.taldatec.wet.liverdoctor.dialog.DayRepeatDialog;
import net.taldatec.wet.liverdoctor.dialog.PhotoDialog;
import net.taldatec.wet.liverdoctor.dialog.WeekRepeatDialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.Image00;
import net.taldatec.wet.liverdoctor.reqserver.Remind22022;
import net.taldatec.wet.liverdoctor.util.BitmapUtils;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.WrapGridView;

/**
 * 用药提醒
 */
public class RemindDrugAc extends BaseActivity implements AdapterView.OnItemLongClickListener{

	/**
	 * Points at the live instance from onCreate until onDestroy, and is null outside that span.
	 */
	public static RemindDrugAc ac;
	private TimePicker tp_date;
	private TextView tv_day,tv_right;
	/**
	 * hour and min are two-digit strings kept in step with the picker; dateString is their "HH:mm"
	 * join and is sent as the reminder time.
	 */
	private String hour="",min="",dateString="";
	/**
	 * Repeat code sent as ZQ: "1" for every day, "2" for every other day, or the string
	 * WeekRepeatDialog returns for chosen weekdays; it starts as daily.
	 */
	private String repeat="1";
	private WrapGridView lv_drug;
	private List<AddDrugBean> lAdd;
	private RemindDrugAd adRemindDrug;
	/**
	 * Scratch buffers that upDrug resets and refills on each save, each holding one joined value
	 * per drug field.
	 */
	private String name="",num="",company="",img="";
	public  PhotoDialog photoDialog;
	/**
	 * Index into lAdd of the row that upImg writes the next uploaded image ID and preview to.
	 */
	public int position = 0;
	private int maxSelectNum = 1;
	private List<LocalMedia> selectList = new ArrayList<>();
	private int themeId = R.style.picture_default_style;
	List<Bitmap> bitmaps=new ArrayList<>();
	List<File> fileList=new ArrayList<>();
	/**
	 * Last permission outcome for request 1001; it stays false until a grant arrives.
	 */
	private boolean isPermission=false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ac=this;
		setContentView(R.layout.ac_remind_drug);
		setTitle("用药提醒");
		backs2();

		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ac=null;
	}

	void initView(){
		tp_date = (TimePicker) this.findViewById(R.id.tp_date);
		tp_date.setIs24HourView(true);
		tp_date.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
			@Override
			public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
				// The hour padding tests the picker's current hour, not hourOfDay; both hold the new
				// hour inside this callback.
				if(tp_date.getCurrentHour()<10)
					hour="0"+hourOfDay;
				else
					hour=""+hourOfDay;
				if(minute<10)
					min="0"+minute;
				else
					min=""+minute;
				dateString = hour + ":" + min;
			}
		});

		// Seeds the strings from the picker's starting time so a save works without touching the
		// picker, e.g. 7:05 gives "07:05".
		if(tp_date.getCurrentHour()<10)
			hour="0"+tp_date.getCurrentHour();
		else
			hour=""+tp_date.getCurrentHour();
		if(tp_date.getCurrentMinute()<10)
			min="0"+tp_date.getCurrentMinute();
		else
			min=""+tp_date.getCurrentMinute();

		dateString = hour + ":" + min;

		tv_day =  findViewById(R.id.tv_day);

		tv_right = findViewById(R.id.tv_right);
		tv_right.setText("保存");
		tv_right.setOnClickListener(this);

		lv_drug= findViewById(R.id.lv_drug);
		lAdd = new ArrayList<>();
		// The adapter shares lAdd, so each add, remove or field change must be followed by
		// notifyDataSetChanged.
		adRemindDrug = new RemindDrugAd(RemindDrugAc.this,lAdd);
		lv_drug.setAdapter(adRemindDrug);
		lv_drug.setOnItemLongClickListener(this);

		findViewById(R.id.ll_day).setOnClickListener(this);
		findViewById(R.id.btn_add_drug).setOnClickListener(this);

		photoDialog = new PhotoDialog(RemindDrugAc.this);
		photoDialog.setChoosePicListener(new PhotoDialog.ChoosePicListener() {
			@Override
			public void choosePic() {
				goToPicSelector();
			}

			@Override
			public boolean requstpermission() {
				// Returns true at once if already granted; otherwise it fires request 1001 and
				// returns the value cached from an earlier answer, because the new answer only
				// arrives later in onRequestPermissionsResult.
				if(hasPermission(PhotoDialog.permissions)){
					return true;
				}else {
					requestPermission(1001,PhotoDialog.permissions);
				}
				return isPermission;
			}
		});

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if(requestCode == 1001){
			// An empty result array leaves isPermission as it was and only shows the settings
			// hint.
			if(grantResults.length > 0){
				if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
					isPermission = true;
				}else{
					isPermission = false;
					ToastUtil.showShortToast(this, "拍照权限被禁止");
				}
			}else{
				ToastUtil.showShortToast(this, "拍照权限被禁止,请在设置里面去开起相机权限");
			}
		}
	}


	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			case R.id.ll_day:
				new DayRepeatDialog(this, new DayRepeatDialog.OnBackListener() {
					@Override
					public void back(int i) {
						if (1 == i) {
							repeat = "1";
							tv_day.setText("每天");
						} else if (2 == i) {
							repeat = "2";
							tv_day.setText("隔天");
						} else if (3 == i) {
							// Option 3 opens a second dialog; repeat and the label change only if
							// that dialog calls back.
							new WeekRepeatDialog(RemindDrugAc.this, new WeekRepeatDialog.OnBackListener() {
								@Override
								public void back(String weekRepeat, String week) {
									repeat = weekRepeat;
									tv_day.setText(week);
								}
							}).show();

						}
					}
				}).show();
				break;
			case R.id.btn_add_drug:
				// Adds a blank row; its fields are filled through the adapter and the photo flow.
				AddDrugBean addDrugBean=new AddDrugBean();
				lAdd.add(addDrugBean);
				adRemindDrug.notifyDataSetChanged();
				break;
			case R.id.tv_right:
				// Drops rows with neither a name nor an image, stepping i back after each removal
				// so the row that slides into slot i is still checked; every row's bitmap is
				// cleared first. Rows with an image but no name stay, and upDrug then stops with a
				// toast.
				for(int i=0;i<lAdd.size();i++){
					lAdd.get(i).bitmap=null;
					if(TextUtils.isEmpty(lAdd.get(i).name)){
						if(TextUtils.isEmpty(lAdd.get(i).img)){
							lAdd.remove(i);
							i--;
						}
					}
				}
				upDrug();
				break;
		}
	}

	void upDrug(){
		if(TextUtils.isEmpty(dateString)){
			ToastUtil.showShortToast(this,"请选择提醒时间");
			return;
		}
		if(lAdd.size()==0){
			ToastUtil.showShortToast(this,"请添加药品");
			return;
		}
		// 每次提交都重新拼接，避免上次未成功提交的内容残留
		name="";
		num="";
		company="";
		img="";
		// Every row must have a name; a single blank one aborts the whole save after the buffers
		// have been reset.
		for(int i=0;i<lAdd.size();i++){
			if(TextUtils.isEmpty(lAdd.get(i).name)){
				ToastUtil.showShortToast(this,"请输入药物名称");
				return;
			}
			// Each value is prefixed with the 7-character separator GyH_GyH, and a missing image
			// becomes 0; for rows A (img 12) and B (no img), name becomes "GyH_GyHAGyH_GyHB" and
			// img becomes "GyH_GyH12GyH_GyH0".
			name+="GyH_GyH"+lAdd.get(i).name;
			num+="GyH_GyH"+lAdd.get(i).num;
			company+="GyH_GyH"+lAdd.get(i).company;
			img+="GyH_GyH"+(TextUtils.isEmpty(lAdd.get(i).img)?0:lAdd.get(i).img);
		}
		if(lAdd.size()>0){
			// substring(7) removes the leading separator, turning those examples into "AGyH_GyHB"
			// and "12GyH_GyH0".
			name=name.substring(7);
			num=num.substring(7);
			company=company.substring(7);
			img=img.substring(7);
		}
		Remind22022 mRemind22022 = new Remind22022();
		mRemind22022.OPERATE_TYPE = "22022";
		mRemind22022.TIME=dateString;
		mRemind22022.ZQ=repeat;
		mRemind22022.UID = spForAll.getString("ID", "");
		mRemind22022.MED_NAME=name;
		mRemind22022.MED_NUM=num;
		mRemind22022.MED_UNIT=company;
		mRemind22022.MED_IMG=img;
		mRemind22022.TYPE="1";
		// On success the screen closes; both failure callbacks do nothing, so the form stays open.
		AsynHttpRequest.httpPost(true, RemindDrugAc.this, "https://app.example/bas/front/getInfo.htm", mRemind22022, BaseBean.class,
				new JsonHttpRepSuccessListener<BaseBean>() {
					@Override
					public void onRequsetSuccess(BaseBean baseBean, String errorCode) {
						ToastUtil.showShortToast(RemindDrugAc.this,"添加成功");
						finish();
					}

					@Override
					public void onRequestFail(int code, String msg) {

					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean is404, int statusCode, byte[] errResponse, Map<String, String> rspHeader) {
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (requestCode == PictureConfig.CHOOSE_REQUEST && data != null) {
				// Each chosen image is reduced with BitmapUtils before it is saved;
				// goToPicSelector asks for at most one image.
				selectList = PictureSelector.obtainMultipleResult(data);
				bitmaps.clear();
					try {
						for (int i = 0; i < selectList.size(); i++) {
							bitmaps.add(BitmapUtils.getSmallBitmap(BitmapUtils.revitionImageSize(selectList.get(i).getPath(), 1), 200));
						}
						saveBitmapFiles(bitmaps);
					} catch (IOException e) {
						e.printStackTrace();
					}

			} else if (requestCode == PhotoDialog.TAKEPHOTO) {
				// The camera result is read from PhotoDialog's fixed path, and a missing file is
				// created empty before decoding.
				File f = new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + ".jpg");
				if (!f.exists()){
					try {
						f.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				try {
					// The reduced bitmap is written back over that same file by saveBitmapFile.
					saveBitmapFile(BitmapUtils.getSmallBitmap(BitmapUtils.revitionImageSize(f.getPath(), 1), 200));
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}
	}

		/**
		 * Re-encodes the bitmap as JPEG at quality 100 under PhotoDialog's fixed file name and
		 * uploads the file once the stream is closed; a write failure skips the upload.
		 */
		public void saveBitmapFile(Bitmap bitmap) {
			File file = new File(PhotoDialog.mFilePath +PhotoDialog.mFileName+ ".jpg");
			try {
				BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				bos.flush();
				bos.close();
				upImg(file,bitmap);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	/**
	 * Writes each bitmap to its own file, adding the index to the shared name (name0.jpg,
	 * name1.jpg, …), and uploads each one right after writing it; fileList is rebuilt on every
	 * call.
	 */
	public void saveBitmapFiles(List<Bitmap> bitmapFiles) {
		ZZUtil.log("存图片的时候的张数---------->>" + bitmapFiles.size());
		fileList.clear();
		for (int i = 0; i < bitmapFiles.size(); i++) {
			fileList.add(new File(PhotoDialog.mFilePath + PhotoDialog.mFileName+i+ ".jpg"));
			try {
				BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(fileList.get(i)));
				bitmapFiles.get(i).compress(Bitmap.CompressFormat.JPEG, 100, bos);
				bos.flush();
				bos.close();
				upImg(fileList.get(i),bitmapFiles.get(i));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Opens the picture library for one image and returns through onActivityResult with
	 * PictureConfig.CHOOSE_REQUEST; the images already in selectList are passed back in as
	 * preselected.
	 */
	private void goToPicSelector() {
		PictureSelector.create(context)
				.openGallery(PictureMimeType.ofImage())
				.theme(themeId)//主题样式
				.maxSelectNum(maxSelectNum)// 最大图片选择数量
				.minSelectNum(1)// 最小选择数量
				.imageSpanCount(4)// 每行显示个数
				.selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
				.previewImage(true)// 是否可预览图片
				.isCamera(true)// 是否显示拍照按钮
				.imageFormat(".JPEG")// 拍照保存图片格式后缀
				.isZoomAnim(true)// 图片列表点击 缩放效果
				.sizeMultiplier(0.5f)// 加载图片大小 0~1之间
				.setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
				.compress(true)// 是否压缩
				.selectionMedia(selectList)// 是否传入已选图片
				.previewEggs(true)// 预览图片时 是否增强左右滑动图片体验
				.minimumCompressSize(100)// 小于100kb的图片不压缩
				.forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
	}



	/**
	 * Uploads the file's bytes with its extension as NAME, e.g. "name0.jpg" gives "jpg". The
	 * server's ID and the bitmap land on the row at position as read when the response arrives,
	 * not when the upload starts.
	 */
	void upImg(final File f,final Bitmap bitmap){
		final String name = f.getName();
		Image00 image00 = new Image00();
		image00.OPERATE_TYPE="00";
		image00.IMAGE=image00.getBytes(f);
		image00.NAME=name.substring(name.lastIndexOf(".")+1);
		AsynHttpRequest.httpPost(true, RemindDrugAc.this,"https://app.example/bas/front/getInfo.htm",image00, ImageBean.class, new JsonHttpRepSuccessListener<ImageBean>() {
					@Override
					public void onRequsetSuccess(ImageBean result, String errorCode)
					{
						lAdd.get(position).img=result.ID;
						lAdd.get(position).bitmap = bitmap;
						adRemindDrug.notifyDataSetChanged();
					}
					@Override
					public void onRequestFail(int code, String msg)
					{
					}
				}, new JsonHttpRepFailListener(){
					@Override
					public void onError(boolean is404, int statusCode, byte[] errResponse, Map<String, String> rspHeader) {
						ToastUtil.showShortToast(RemindDrugAc.this,"没有网络，操作失败");
					}
				});
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int i, long l) {
		new ChooseDialog(RemindDrugAc.this, "确定要删除此药物吗？", new ChooseDialog.MyDialogListener() {
			@Override
			public void back() {
				lAdd.remove(i);
				adRemindDrug.notifyDataSetChanged();
			}
		}).show();
		return true;
	}
}
