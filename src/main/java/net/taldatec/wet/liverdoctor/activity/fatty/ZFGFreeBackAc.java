/*
 * Collects feedback text and optional pictures, uploads each picture as soon as it is chosen or
 * shot, then submits the text with the image ids the server returned. Gallery picks and camera
 * shots both arrive in onActivityResult, are downscaled, written back out as JPEG files and passed
 * to upImg. Each successful upload appends a TiwenImageBean to the adapter's list, which is the
 * shared state the grid shows and fankui reads ids from. If the server rejects the first upload
 * request, up2 retries the same file as a multipart upload.
 */
package net.taldatec.wet.liverdoctor.activity.fatty;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.ImageBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Fankui1053;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Image00;
import net.taldatec.wet.liverdoctor.activity.fatty.req.UpFile;
import net.taldatec.wet.liverdoctor.adapter.TiwenImageViewAdapter2;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.bean.TiwenImageBean;
import net.taldatec.wet.liverdoctor.dialog.ImageViewDialogTitle2;
import net.taldatec.wet.liverdoctor.dialog.PhotoDialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.BitmapUtils;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

/**
 * 意见反馈
 */

public class ZFGFreeBackAc extends BaseActivity {
	/**
	 * Holds the running instance from onCreate until onDestroy clears it, and is null otherwise.
	 */
	public static ZFGFreeBackAc ac;
	private EditText etContent;
	private GridView gvPic;
	private TiwenImageViewAdapter2 adapter;
	PhotoDialog photoDialog;
	private TiwenImageBean tiwenBean;
	private TextView tvTijiao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_free_back_zfg);
		ac = this;
		backs();
		setTitle("意见反馈");
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ac = null;
	}

	void initView() {
		tvTijiao = (TextView) findViewById(R.id.tv_title2);
		tvTijiao.setText("提交");
		tvTijiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fankui();
			}
		});
		etContent = (EditText) findViewById(R.id.et_free_back);
		gvPic = (GridView) findViewById(R.id.gv_tiwen_pic);
		adapter = new TiwenImageViewAdapter2(this);
		gvPic.setAdapter(adapter);
		photoDialog = new PhotoDialog(this);
		gvPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A position equal to the list size is the cell after the last picture, so it
				// opens the photo dialog. Any other position previews that picture, and deleting
				// it there drops it from the list, so its id is not sent.
				if (position == adapter.list.size()) {
					photoDialog.show();
				} else {//查看图片
					ImageViewDialogTitle2 d = new ImageViewDialogTitle2(ZFGFreeBackAc.this, adapter.list, position);
					d.setOnDoDelImages(new ImageViewDialogTitle2.DoDelImages() {
						@Override
						public void delTheImage(int position) {
							adapter.list.remove(position);
							adapter.notifyDataSetChanged();
						}
					});
					d.show();
				}
			}
		});
		photoDialog.setChoosePicListener(picListener);
		findViewById(R.id.tv_old).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ZFGFreeBackAc.this, FreeBackListAc.class));
			}
		});
	}

	/**
	 * Gives the photo dialog its permission answer: true when permission is already held.
	 * Otherwise it starts request 1001 and returns the flag from an earlier result callback,
	 * because the new result only arrives later in onRequestPermissionsResult.
	 */
	PhotoDialog.ChoosePicListener picListener = new PhotoDialog.ChoosePicListener() {
		@Override
		public void choosePic() {
			goToPicSelector();
		}

		@Override
		public boolean requstpermission() {
			if (hasPermission(PhotoDialog.permissions)) {
				return true;
			} else {
				requestPermission(1001, PhotoDialog.permissions);
				return isPermission;
			}
		}
	};
	/**
	 * Written only by the result callback for request 1001, and stays false until that callback
	 * has run.
	 */
	private boolean isPermission = false;

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 1001) {
			// Only the first grant result is checked. An empty result array leaves the flag as it
			// was and shows the settings hint instead.
			if(grantResults.length>0){
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					isPermission = true;
				} else {
					isPermission = false;
					ToastUtil.showShortToast(this,"拍照权限被禁止");
				}
			}else{
				ToastUtil.showShortToast(this,"拍照权限被禁止,请在设置里面去开起相机权限");
			}
		}
	}

	/**
	 * Submits feedback with operation type 1053, but only when the trimmed text is non-empty.
	 * Whitespace-only input stops at the toast.
	 */
	void fankui() {
		String con = etContent.getText().toString().trim();
		if (TextUtils.isEmpty(con)) {
			ToastUtil.showShortToast(this, "请输入您要反馈的内容");
			return;
		}
		Fankui1053 req = new Fankui1053();
		req.OPERATE_TYPE = "1053";
		req.UID = spForAll.getString("id", "");
		req.TOKEN = spForAll.getString("token", "");
		req.CONTENT = con;
		int size = adapter.list.size();
		String idsStr = "";
		// Joins the uploaded ids with commas: ids 12 and 15 give "12,15,", and the trailing comma
		// is then cut to leave "12,15". With no pictures the string stays empty and nothing is
		// cut.
		for (int i = 0; i < size; i++) {
			idsStr += adapter.list.get(i).id + ",";
		}
		if (!TextUtils.isEmpty(idsStr)) {
			idsStr = idsStr.substring(0, idsStr.length() - 1);
		}
		req.IMAGE = idsStr;
		// The sign is taken only after every other field is filled in, because getSign receives
		// the finished request.
		req.SIGN = getSign(req);
		AsynHttpRequest.httpPostZFG(true, this, req, BaseBean.class
				, new JsonHttpRepSuccessListener<BaseBean>() {
					@Override
					public void onRequsetSuccess(BaseBean result, String desc) {
						// On success the text and picture list are cleared before the screen
						// closes.
						etContent.setText("");
						adapter.list.clear();
						adapter.notifyDataSetChanged();
						finish();
						ToastUtil.showShortToast(ZFGFreeBackAc.this, "反馈成功，感谢您宝贵的意见");
					}

					@Override
					public void onRequestFail(int code, String desc) {
						ToastUtil.showShortToast(ZFGFreeBackAc.this, desc);
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isReqFail, int errorNo,
										byte[] errorResponse,
										Map<String, String> headers) {
						ToastUtil.showShortToast(ZFGFreeBackAc.this, "没有网络，操作失败");
					}
				});
	}

	/**
	 * Sends the file's bytes with its extension as NAME, for example "photo0.jpg" gives "jpg". A
	 * name with no dot keeps the whole name, because lastIndexOf returns -1 and the substring
	 * starts at 0. A server-side failure falls back to up2, while a network error only shows a
	 * toast.
	 */
	void upImg(final File file, final Bitmap bitmap) {
		String img = file.getName();
		Image00 req = new Image00();
		req.OPERATE_TYPE = "00";
		req.UID = spForAll.getString("id", "");
		req.TOKEN = spForAll.getString("token", "");
		req.IMAGE = req.getBytes(file);
		img = img.substring(img.lastIndexOf(".") + 1);
		req.NAME = img;
		req.ISDO = "";
		AsynHttpRequest.httpPostZFG(true, this, req, ImageBean.class
				, new JsonHttpRepSuccessListener<ImageBean>() {
					@Override
					public void onRequsetSuccess(ImageBean result, String desc) {
						// Each success builds a new bean. The tiwenBean field keeps only the most
						// recent one, and the adapter list holds all of them.
						tiwenBean = new TiwenImageBean();
						tiwenBean.bitmap = bitmap;
						tiwenBean.file = file;
						tiwenBean.id = result.ID;//图片ID
						adapter.list.add(tiwenBean);
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onRequestFail(int code, String desc) {
						up2(file,bitmap);
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isReqFail, int errorNo,
										byte[] errorResponse,
										Map<String, String> headers) {
						ToastUtil.showShortToast(ZFGFreeBackAc.this, "没有网络，操作失败");
					}
				});
	}
	/**
	 * Uploads the file as multipart form data under the key "file". It always reports the postfix
	 * "photo.jpg" whatever the file's real name, and nulls OPERATE_TYPE and TIMESTAMP on this
	 * request. Success adds the picture to the grid the same way upImg does.
	 */
	void up2(final File file, final Bitmap bitmap){

		UpFile up = new UpFile();
		up.uid = spForAll.getString("id", "");
		up.token = spForAll.getString("token", "");

		up.postfix = "photo" + ".jpg";
		up.OPERATE_TYPE = null;
		up.TIMESTAMP = null;

		HashMap<String, File> files = new HashMap<String, File>();
		files.put("file", file);

		AsynHttpRequest.httpPostZFGFile(true, this, up, files, ImageBean.class
				, new JsonHttpRepSuccessListener<ImageBean>() {
					@Override
					public void onRequsetSuccess(ImageBean result, String desc) {
						tiwenBean = new TiwenImageBean();
						tiwenBean.bitmap = bitmap;
						tiwenBean.file = file;
						tiwenBean.id = result.ID;//图片ID
						adapter.list.add(tiwenBean);
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onRequestFail(int code, String desc) {
						ToastUtil.showShortToast(ZFGFreeBackAc.this, desc);
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isReqFail, int errorNo,
										byte[] errorResponse,
										Map<String, String> headers) {
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK, such as a cancelled picker or camera, are ignored.
		if (resultCode == RESULT_OK) {
			if (requestCode == PictureConfig.CHOOSE_REQUEST && data != null) {// 图片选择结果回调
				selectList = PictureSelector.obtainMultipleResult(data);
				// Cleared so only this pick's pictures are saved and uploaded. Each one is reduced
				// by the two BitmapUtils calls before being stored.
				bitmaps.clear();
				try {
					for (int i = 0; i < selectList.size(); i++) {
						// An IOException on any picture aborts the loop, so the pictures that
						// follow it and the whole save step are skipped.
						Bitmap photo = BitmapUtils.getSmallBitmap(BitmapUtils.revitionImageSize(selectList.get(i).getPath(), 1), 100);
						bitmaps.add(photo);
					}
					saveBitmapFiles(bitmaps);
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else if (requestCode == PhotoDialog.TAKEPHOTO) {
				// Reads the camera shot from the fixed PhotoDialog path. If no file exists there,
				// an empty one is created before decoding is tried.
				File file = new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + ".jpg");
				if (!file.exists()) {
					try {
						file.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				Bitmap photo = null;
				try {
					photo = BitmapUtils.getSmallBitmap(BitmapUtils.revitionImageSize(file.getPath(), 1), 100);
					saveBitmapFile(photo);
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * Overwrites the same fixed camera path with the reduced bitmap as a quality-100 JPEG, then
	 * uploads it. An IOException while writing skips the upload.
	 */
	public void saveBitmapFile(Bitmap bitmap) {
		File file = new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + ".jpg");
		try {
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();

			upImg(file, bitmap);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	List<Bitmap> bitmaps = new ArrayList<>();
	List<File> fileList = new ArrayList<>();

	/**
	 * Writes each bitmap to its own file by adding the index to the base name, so pictures 0 and 1
	 * become mFileName+"0.jpg" and mFileName+"1.jpg". fileList is cleared first so its indexes
	 * line up with bitmaps. A write failure skips only that picture's upload.
	 */
	public void saveBitmapFiles(List<Bitmap> bitmaps) {
		ZZUtil.log("存图片的时候的张数---------->>" + bitmaps.size());
		BufferedOutputStream bos;
		fileList.clear();
		for (int i = 0; i < bitmaps.size(); i++) {
			fileList.add(new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + i + ".jpg"));
			try {
				bos = new BufferedOutputStream(new FileOutputStream(fileList.get(i)));
				bitmaps.get(i).compress(Bitmap.CompressFormat.JPEG, 100, bos);
				bos.flush();
				bos.close();
				upImg(fileList.get(i), bitmaps.get(i));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Caps how many pictures a single gallery pick may return. The shown code does not count
	 * pictures already in the grid.
	 */
	private int maxSelectNum = 5;
	private List<LocalMedia> selectList = new ArrayList<>();
	private int themeId = R.style.picture_default_style;

	/**
	 * 去到图片选择界面
	 */
	private void goToPicSelector() {
		// A fresh empty list is passed to selectionMedia, so the picker opens with nothing
		// preselected.
		selectList = new ArrayList<>();
		PictureSelector.create(context)
				.openGallery(PictureMimeType.ofImage())//PictureMimeType.ofAll()、ofImage()、ofVideo()、ofAudio()
				.theme(themeId)//主题样式设置
				.maxSelectNum(maxSelectNum)// 最大图片选择数量
				.minSelectNum(1)// 最小选择数量
				.imageSpanCount(4)// 每行显示个数
				.selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
				.previewImage(true)// 是否可预览图片
				.isCamera(true)// 是否显示拍照按钮
				.imageFormat(".JPEG")// 拍照保存图片格式后缀
				.isZoomAnim(true)// 图片列表点击 缩放效果
				.sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
				.setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
				.compress(true)// 是否压缩
				.selectionMedia(selectList)// 是否传入已选图片
				.previewEggs(true)// 预览图片时 是否增强左右滑动图片体验
				.minimumCompressSize(100)// 小于多少kb的图片不压缩
				.forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
	}

}
