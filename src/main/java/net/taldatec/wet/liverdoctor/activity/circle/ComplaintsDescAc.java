/*
 * Collects a complaint's text, an optional contact and up to five images, then posts them to the
 * server. Tapping the grid cell past the last image opens PhotoDialog. Album or camera results
 * come back through onActivityResult, where each image is shrunk, written to a JPEG file and sent
 * through updateImg. Each upload's ImageBean reply is appended to adapter.list. jubao then joins
 * those beans' IDs and posts the complaint with the intent extras, closing this screen and
 * ComplaintsCauseAc.ac on success.
 */
package net.taldatec.wet.liverdoctor.activity.circle;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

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
import net.taldatec.wet.liverdoctor.adapter.ImageAd3;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.bean.ImageBean;
import net.taldatec.wet.liverdoctor.dialog.PhotoDialog;
import net.taldatec.wet.liverdoctor.dialog.PreviewPhotoDialog3;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.Image00;
import net.taldatec.wet.liverdoctor.util.BitmapUtils;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

//投诉详细页面
public class ComplaintsDescAc extends BaseActivity {

	private EditText etContact, etContent;
	private GridView gvPic;
	private ImageAd3 adapter;
	PhotoDialog photoDialog;
	/**
	 * Filled from the "id", "value" and "from" intent extras in initView, and sent as POSTID, TYPE
	 * and POSITION by jubao.
	 */
	private String id = "", type = "", from = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_tip_off_input);
		back("取消");
		setTitle("投诉内容");
		initView();
	}

	/**
	 * Upper limit passed to the gallery selector, so one album pick yields at most five images.
	 */
	private int maxSelectNum = 5;
	/**
	 * Passed back to the selector as the preselection and replaced by every album result.
	 */
	private List<LocalMedia> selectList = new ArrayList<>();
	private int themeId;

	/**
	 * Sets the selector theme before onCreate runs, because goToPicSelector reads it.
	 */
	public ComplaintsDescAc() {
		themeId = R.style.picture_default_style;
	}

	void initView() {
		id = getIntent().getStringExtra("id");
		type = getIntent().getStringExtra("value");
		from = getIntent().getStringExtra("from");
		etContent = (EditText) findViewById(R.id.et_tip_off_content);
		etContact = (EditText) findViewById(R.id.et_tip_off_contact);
		gvPic = (GridView) findViewById(R.id.wgv_tip_off_pic);
		photoDialog = new PhotoDialog(this);
		adapter = new ImageAd3(this);
		gvPic.setAdapter(adapter);
		gvPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long rowId) {
				// The cell at index list.size(), one past the last image, acts as the add cell.
				// Any other index previews every uploaded image's path, opening at the tapped one.
				if (position == adapter.list.size()) {
					photoDialog.show();
				} else {
					String[] s = new String[adapter.list.size()];
					for (int i = 0; i < s.length; i++) {
						s[i] = adapter.list.get(i).PATH;
					}
					PreviewPhotoDialog3 dialog = new PreviewPhotoDialog3(
							ComplaintsDescAc.this, s, position);
					dialog.show();
				}
			}
		});
		photoDialog.setChoosePicListener(new PhotoDialog.ChoosePicListener() {
			@Override
			public void choosePic() {
				// A new album pick replaces the current images instead of adding to them.
				// 进入相册
				goToPicSelector();
			}

			@Override
			public boolean requstpermission() {
				// When permission is missing, this asks with code 1001 and returns the current
				// isPermission. That flag changes only when onRequestPermissionsResult later
				// handles the answer.
				if (hasPermission(PhotoDialog.permissions)) {
					return true;
				} else {
					requestPermission(1001, PhotoDialog.permissions);
					return isPermission;
				}
			}
		});
		findViewById(R.id.btn_tip_off_input_submit).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						jubao();
					}
				});
	}

	/**
	 * Stays false until a request with code 1001 reports its first permission as granted.
	 */
	private boolean isPermission = false;

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 1001) {
			// An empty grantResults array means the request was interrupted, so only the settings
			// hint is shown and isPermission keeps its old value.
			if (grantResults.length>0) {
				// Only the first permission in the request decides isPermission.
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					isPermission = true;
				} else {
					isPermission = false;
					ToastUtil.showShortToast(this, "拍照权限被禁止");
				}
			} else {
				ToastUtil.showShortToast(this, "拍照权限被禁止,请在设置里面去开起相机权限");
			}
		}
	}

	/**
	 * Content is trimmed and must have at least 10 characters: "abc" is rejected, while a blank
	 * contact is still sent as an empty string.
	 */
	void jubao() {
		final String contact = etContact.getText().toString().trim();
		final String content = etContent.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			ToastUtil.showShortToast(this, "请输入投诉内容");
			return;
		}
		if (content.length() < 10) {
			ToastUtil.showShortToast(this, "投诉内容至少10个字");
			return;
		}
		// With uploaded image IDs 7 and 9, the loop builds ",7,9" and substring(1) gives "7,9".
		// With no images, IMAGE is sent as "".
		String ids = "";
		if(adapter.list.size()>0){
			for (int i = 0; i < adapter.list.size(); i++) {
				ids += ","+adapter.list.get(i).ID;
			}
			ids = ids.substring(1);
		}
		Map<String, String> map = new HashMap<>();
		map.put("OPERATE_TYPE", "40199");// 类型
		map.put("POSTID", id);
		map.put("TYPE", type);
		map.put("CONTENT", content);
		map.put("CONTACT", contact);
		map.put("POSITION", from);
		map.put("IMAGE", ids);
		// Success also finishes the cause-selection screen through its static reference, so the
		// user returns past both screens.
		AsynHttpRequest.httpPostGYH(true, this, map, BaseBean.class,
				new JsonHttpRepSuccessListener<BaseBean>() {

					@Override
					public void onRequsetSuccess(BaseBean obj, String msg) {
						ToastUtil.showShortToast(ComplaintsDescAc.this, "投诉成功");
						if (ComplaintsCauseAc.ac != null) {
							ComplaintsCauseAc.ac.finish();
						}
						finish();
					}

					@Override
					public void onRequestFail(int code, String msg) {

						ToastUtil.showShortToast(ComplaintsDescAc.this, msg);
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean bNetWork, int resultCode,
							byte[] rawData, Map<String, String> headers) {
						ToastUtil.showShortToast(ComplaintsDescAc.this, "没有网络，操作失败");
					}
				});
	}

	/**
	 * Each call shows the progress indicator, and each of the three callbacks dismisses it. NAME
	 * carries only the extension: "x.jpg" gives "jpg". A name without a dot makes lastIndexOf
	 * return -1, so the whole name is sent.
	 */
	public void updateImg(File file) {
		showProgress();
		Image00 image00 = new Image00();
		image00.OPERATE_TYPE = "00";
		String fileEx = file.getName();
		fileEx = fileEx.substring(fileEx.lastIndexOf(".") + 1);// 后缀名
		image00.NAME = fileEx;
		image00.IMAGE = image00.getBytes(file);
		AsynHttpRequest.httpPost(
				false,
				this,
				"https://www.liver-service.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", image00,
				ImageBean.class, new JsonHttpRepSuccessListener<ImageBean>() {
					@Override
					public void onRequsetSuccess(ImageBean obj, String msg) {
						dismissProgress();
						// The image counts toward the complaint only once the server replies,
						// since jubao reads IDs from adapter.list.
						adapter.list.add(obj);
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onRequestFail(int code, String msg) {
						dismissProgress();
						ToastUtil.showShortToast(ComplaintsDescAc.this, msg);
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean bNetWork, int resultCode,
							byte[] rawData, Map<String, String> headers) {
						dismissProgress();
						ToastUtil.showShortToast(ComplaintsDescAc.this, "没有网络，操作失败");
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed picks and camera shots are ignored.
		if (resultCode == RESULT_OK) {
			// CHOOSE_REQUEST matches the forResult code passed in goToPicSelector.
			if (requestCode == PictureConfig.CHOOSE_REQUEST && data != null) {// 多选
				// 图片选择结果回调
				selectList = PictureSelector.obtainMultipleResult(data);
				// Cleared so that only this pick's images are written and uploaded.
				bitmaps.clear();
				try {
					for (int i = 0; i < selectList.size(); i++) {
						bitmaps.add(BitmapUtils.getSmallBitmap(
								BitmapUtils.revitionImageSize(selectList
										.get(i).getPath(), 1), 100));
					}
					saveBitmapFiles(bitmaps);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			else if (requestCode == PhotoDialog.TAKEPHOTO) {
				// The camera result is read from the fixed path built from PhotoDialog's static
				// name. If the file is absent, an empty one is created so the decode step has a
				// file.
				File picture = new File(PhotoDialog.mFilePath
						+ PhotoDialog.mFileName + ".jpg");
				if (!picture.exists()) {
					try {
						picture.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				try {
					// Camera shots go through saveBitmapFile and are appended to the current
					// images without clearing them, unlike album picks.
					saveBitmapFile(BitmapUtils.getSmallBitmap(
							BitmapUtils.revitionImageSize(picture.getPath(), 1),
							100));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * bitmaps holds the decoded album images of the latest pick, and fileList holds the files they
	 * were written to.
	 */
	List<Bitmap> bitmaps = new ArrayList<>();
	List<File> fileList = new ArrayList<>();

	/**
	 * Writes to the same path the camera photo was read from, so the shrunk JPEG replaces the
	 * original before upload.
	 */
	public void saveBitmapFile(Bitmap bitmap) {
		File file = new File(PhotoDialog.mFilePath + PhotoDialog.mFileName
				+ ".jpg");// 将要保存图片的路径
		try {
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(file));
			// A quality of 100 keeps the JPEG at maximum quality; the shrinking was already done
			// when the bitmap was made.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
			updateImg(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Both lists are emptied first, so earlier uploads, including camera shots, are dropped from
	 * the grid.
	 */
	public void saveBitmapFiles(List<Bitmap> bitmap) {
		ZZUtil.log("存图片的时候的张数---------->>"+bitmap.size());
		adapter.list.clear();
		fileList.clear();
		for (int i = 0; i < bitmap.size(); i++) {
			// An index suffix gives each image its own file, for example mFileName0.jpg and
			// mFileName1.jpg, apart from the camera file mFileName.jpg.
			fileList.add(new File(PhotoDialog.mFilePath + PhotoDialog.mFileName
					+ i + ".jpg"));// 将要保存图片的路径
			try {
				BufferedOutputStream bos = new BufferedOutputStream(
						new FileOutputStream(fileList.get(i)));
				bitmap.get(i).compress(Bitmap.CompressFormat.JPEG, 100, bos);
				bos.flush();
				bos.close();
				// An IOException while writing one file skips only that image, and the loop goes
				// on to the next.
				updateImg(fileList.get(i));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The previous album result is passed as the preselection, so reopening the gallery shows
	 * those images as already chosen.
	 */
	private void goToPicSelector() {
		// 进入相册
		PictureSelector.create(context)
				.openGallery(PictureMimeType.ofImage())// 全部.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
				.theme(themeId)// 主题样式设置 具体参考 values/styles
				.maxSelectNum(maxSelectNum)// 最大图片选择数量
				.minSelectNum(1)// 最小选择数量
				.imageSpanCount(4)// 每行显示个数
				.selectionMode(PictureConfig.MULTIPLE)// 多选
				.previewImage(true)// 是否可预览图片
				.isCamera(true)// 是否显示拍照按钮
				.imageFormat(".JPEG")// 拍照保存图片格式后缀
				.isZoomAnim(true)// 图片列表点击 缩放效果
				.sizeMultiplier(0.5f)
				.setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
				.compress(true)// 是否压缩
				.selectionMedia(selectList)// 是否传入已选图片
				.previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
				.minimumCompressSize(100)// 小于多少kb的图片不压缩
				.forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
	}

}
