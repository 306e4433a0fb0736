/*
 * Shows the patient's personal-center screen: it loads the user's nickname, balance, gold, total
 * spending and level, and lets the user change the head photo, check for app updates, log out, or
 * open related screens. Data comes from three posts to one endpoint, told apart by OPERATE_TYPE:
 * "030" for user info, "000000" for the head-photo upload and "033" for the version check. Each
 * post's callbacks feed back into initViewWhenDataReady or initViewWhenDataReady2. Photo changes
 * pass through onActivityResult: a camera or gallery result leads to a crop, and the crop result
 * leads to the upload. The handles the posts return are cancelled in onDestroy.
 */
package net.taldatec.wet.liverdoctor.mass.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

import net.taldatec.net.liverdoctor.bean.reqserver.MUserCenterFragment000000;
import net.taldatec.net.liverdoctor.bean.reqserver.MUserCenterFragment030;
import net.taldatec.net.liverdoctor.bean.reqserver.RepLoginBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.aboutapp.ActivityAboutApp;
import net.taldatec.wet.liverdoctor.base.PullFragment;
import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;
import net.taldatec.wet.liverdoctor.bean.MassHeadImgBean;
import net.taldatec.wet.liverdoctor.bean.MassUserInfoBean;
import net.taldatec.wet.liverdoctor.bean.UpdateAppBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.doctor.usercenter.ActivityGoldRule;
import net.taldatec.wet.liverdoctor.doctor.usercenter.ActivityShareForGift;
import net.taldatec.wet.liverdoctor.listener.BlueHollowOnClick;
import net.taldatec.wet.liverdoctor.listener.RedBigBtnOnClick;
import net.taldatec.wet.liverdoctor.mass.main.MMainActivity;
import net.taldatec.wet.liverdoctor.updateapp.DownLoadMain;
import net.taldatec.wet.liverdoctor.util.EvaluateScore;
import net.taldatec.wet.liverdoctor.util.SharedPreferencesHelper;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.AsynImageRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.view.dialog.DialogUtil;
import net.taldatec.wet.liverdoctor.view.dialog.PhotoDialog;
import net.taldatec.wet.liverdoctor.view.widget.photoview.CircleImageView;

/**
 * Fragment with pull-to-refresh that handles every click on the user-center screen itself through
 * onClick.
 */
public class MUserCenterFragment extends PullFragment implements View.OnClickListener {

	/**
	 * Each field is filled only by initViewWhenDataReady, after user info has arrived.
	 */
	private TextView mNameTv, mRestMoneyTv, mCostTv, mLevelTv, mRestGoldTv;
	private CircleImageView mHeadimg;
	private View mShowRuleLayout;

	private MassUserInfoBean mMassUserInfoBean;
	/**
	 * Handles returned by AsynHttpRequest.httpPost for the user-info, upload and version requests,
	 * in that order; onDestroy uses them to kill any request still pending.
	 */
	public String mNetRequestCode,mNetRequestCode2,mNetRequestCode3;
	/**
	 * The photo flow uses the literal request codes 1, 2 and 3, so neither of these two may take
	 * one of those values, or onActivityResult would send photo results into the refresh branches.
	 */
	public final int mRequestCode = 24;// 用户信息
	public final int mRequestCode2 = 10;// 充值页面

	/**
	 * The cropped head photo on disk. It is set only after the bitmap has been written, and
	 * uploadHeadImg reads it.
	 */
	private File mFile;

	private ImageView mLevelIv;//等级icon

	/**
	 * Last version-check response, read by initViewWhenDataReady2 and by the download click inside
	 * it.
	 */
	public UpdateAppBean mBean;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View result = super.onCreateView(inflater, container, savedInstanceState);
		// The layout is wrapped so that the view with id refresh_area_sv is the pull-refresh area.
		setContentView(R.layout.dusercenter_mass, R.id.refresh_area_sv);
		result.findViewById(R.id.titlelayout_left_btn).setVisibility(View.INVISIBLE);
		((TextView) result.findViewById(R.id.titlelayout_title_tv)).setText("个人中心");

		// Logout and fix-head-image take touch listeners, not click listeners; those listeners are
		// built with this fragment, which still gets the click in onClick.
		result.findViewById(R.id.logout_btn).setOnTouchListener(new RedBigBtnOnClick(getActivity(), this));
		result.findViewById(R.id.app_suggest_rl).setOnClickListener(this);
		result.findViewById(R.id.setting_rl).setOnClickListener(this);
		result.findViewById(R.id.app_about_rl).setOnClickListener(this);
		result.findViewById(R.id.user_manage_rl).setOnClickListener(this);
		result.findViewById(R.id.user_info_rl).setOnClickListener(this);
		result.findViewById(R.id.good_evaluate_rl).setOnClickListener(this);
		result.findViewById(R.id.pay_btn).setOnClickListener(this);
		result.findViewById(R.id.app_update_rl).setOnClickListener(this);
		result.findViewById(R.id.login_modify_rl).setOnClickListener(this);
		result.findViewById(R.id.share_for_gift).setOnClickListener(this);

		mShowRuleLayout = result.findViewById(R.id.gold_rule_rl);

		result.findViewById(R.id.fix_head_img_btn).setOnTouchListener(new BlueHollowOnClick(context, this));
		mNameTv = (TextView) result.findViewById(R.id.name_tv);
		mRestMoneyTv = (TextView) result.findViewById(R.id.rest_money_tv);
		mCostTv = (TextView) result.findViewById(R.id.rest_cost_tv);
		mLevelTv = (TextView) result.findViewById(R.id.rest_level_tv);
		mRestGoldTv = (TextView) result.findViewById(R.id.rest_gold_tv);
		mLevelIv = (ImageView)result.findViewById(R.id.rest_level_iv);

		mHeadimg = (CircleImageView) result.findViewById(R.id.head_phone_img);
		mHeadimg.setOnClickListener(this);
		// Puts the installed versionName into the update row's label; if the package lookup fails,
		// the label keeps its layout text.
		PackageInfo pi=null;
		try {
			pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			String versionName = pi.versionName;
			((TextView)result.findViewById(R.id.update_tv)).setText("检查更新（当前版本"+versionName+"）");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		initData();
		return result;

	}

	/**
	 * Only sets the refreshing state; every callback of requestUserInfo sets it back to false.
	 */
	private void initData() {
		setRefreshing(true);
	}

	@Override
	protected void onRefresh() {
		// 网络请求
		requestUserInfo();
	}

	/**
	 * 请求用户业务并信息
	 */
	private void requestUserInfo() {
		// The user-info request carries the logged-in PATIENT_ID, so CommonData.loginUser must be
		// non-null here.
		MUserCenterFragment030 reqBean = new MUserCenterFragment030();
		reqBean.OPERATE_TYPE = "030";
		reqBean.PATIENT_ID = CommonData.loginUser.PATIENT_ID;
		mNetRequestCode = AsynHttpRequest.httpPost(context,
				"https://www.server.example:8080/ganbos2/bas/ganbos/front/getInfo", reqBean,
				MassUserInfoBean.class, new JsonHttpRepSuccessListener<MassUserInfoBean>() {

					@Override
					public void onRequsetSuccess(MassUserInfoBean obj, String descript) {
						setRefreshing(false);
						mMassUserInfoBean = obj;
						// Gold is copied into the shared login user because initViewWhenDataReady
						// reads the gold count from there, not from the response bean.
						CommonData.loginUser.GOLD = mMassUserInfoBean.GOLD;
						initViewWhenDataReady();
					}

					@Override
					public void onRequestFail(int status, String descript) {
						setRefreshing(false);
						// A positive status means the server sent its own message, which is shown
						// as is; zero or negative falls back to a generic error string.
						if (status > 0) {
							Toast.makeText(context, descript, Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(context, R.string.global_http_rep_error3, Toast.LENGTH_LONG).show();
						}
					}
				}, new JsonHttpRepFailListener() {

					// Transport-level failure (no network or bad HTTP status), shown with a
					// different generic message than a server-side failure.
					@Override
					public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData,
							Map<String, String> httpHeaders) {
						setRefreshing(false);
						Toast.makeText(context, R.string.global_http_rep_error, Toast.LENGTH_LONG).show();
					}
				});
	}

	/**
	 * 用户头像上传
	 */
	private void uploadHeadImg() {
		// The progress shown here is dismissed in each of the three callbacks below.
		context.showProgress();
		MUserCenterFragment000000 reqBean = new MUserCenterFragment000000();
		reqBean.OPERATE_TYPE = "000000";
		reqBean.ID = CommonData.loginUser.PATIENT_ID;
		reqBean.ROLE = "PATIENT";
		String fileName = mFile.getName();
		// NAME gets the file extension: "head.jpg" gives "jpg". With no dot, lastIndexOf returns
		// -1, so the substring starts at 0 and the whole name is sent.
		reqBean.NAME = fileName.substring(fileName.lastIndexOf(".") + 1);
		// The whole file is read into memory by getBytes and Base64-encoded into the request body.
		reqBean.IMAGE = reqBean.FileToBase64Str(getBytes(mFile));

		mNetRequestCode2 = AsynHttpRequest.httpPost(context,
				"https://www.server.example:8080/ganbos2/bas/ganbos/front/getInfo", reqBean,
				MassHeadImgBean.class, new JsonHttpRepSuccessListener<MassHeadImgBean>() {

					@Override
					public void onRequsetSuccess(MassHeadImgBean obj, String descript) {
						context.dismissProgress();
						// If user info was never loaded, the returned path is dropped, and
						// initViewWhenDataReady then returns early.
						if (null != mMassUserInfoBean) {
							mMassUserInfoBean.IMAGEPATH = obj.IMAGEPATH;
						}
						initViewWhenDataReady();
					}

					@Override
					public void onRequestFail(int status, String descript) {
						context.dismissProgress();
						// Re-rendering reloads the head image from the last known server path,
						// replacing the cropped preview that onActivityResult had already shown.
						initViewWhenDataReady();
						if (status > 0) {
							Toast.makeText(context, descript, Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(context, R.string.global_http_rep_error3, Toast.LENGTH_LONG).show();
						}
					}
				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData,
							Map<String, String> httpHeaders) {
						context.dismissProgress();
						initViewWhenDataReady();
						Toast.makeText(context, R.string.global_http_rep_error, Toast.LENGTH_LONG).show();
					}
				});
	}

	/**
	 * 数据加载成功
	 */
	protected void initViewWhenDataReady() {
		// Every view update depends on the user-info bean, so nothing changes before the first
		// successful load.
		if (null == mMassUserInfoBean) {
			return;
		}
		// 昵称
		mNameTv.setText(mMassUserInfoBean.NICKNAME);
		// 余额
		if (TextUtils.isEmpty(mMassUserInfoBean.BALANCE)) {
			// An empty or null balance is written back into the bean as "0.00", so later renders
			// show the same value.
			mMassUserInfoBean.BALANCE = "0.00";
		}
		mRestMoneyTv.setText("￥" + mMassUserInfoBean.BALANCE);
		// 金币数
		mRestGoldTv.setText(CommonData.loginUser.GOLD);
		// 累计消费
		mCostTv.setText("￥" + mMassUserInfoBean.TOTALCOST);
		// Level codes: "2" is silver, "3" gold and "4" diamond; any other value, including null,
		// falls to bronze.
		if("2".equals(mMassUserInfoBean.TOTALLEVEL)){//银
			mLevelTv.setText("银牌");
			mLevelIv.setImageResource(R.drawable.level2);
		}else if("3".equals(mMassUserInfoBean.TOTALLEVEL)){//金
			mLevelTv.setText("金牌");
			mLevelIv.setImageResource(R.drawable.level3);
		}else if("4".equals(mMassUserInfoBean.TOTALLEVEL)){//钻石
			mLevelTv.setText("钻石");
			mLevelIv.setImageResource(R.drawable.level4);
		}else{//铜
			mLevelTv.setText("铜牌");
			mLevelIv.setImageResource(R.drawable.level1);
		}
		// The image URL is a fixed host prefix plus the server-relative IMAGEPATH, loaded at the
		// small image size for both width and height.
		AsynImageRequest.loadImage(getActivity(), mHeadimg, "http://www.server.example:8080"
				+ mMassUserInfoBean.IMAGEPATH,
				getActivity().getResources().getDimensionPixelSize(R.dimen.image_size_small),
				getActivity().getResources().getDimensionPixelSize(R.dimen.image_size_small));

		// The gold-rule row becomes clickable only after data is ready, because its click passes
		// the user bean's ID to ActivityGoldRule.
		mShowRuleLayout.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.good_evaluate_rl:
			// 开启评分
			EvaluateScore.GoToEvaluateScore(getActivity());
			break;
		case R.id.app_suggest_rl:// 平台建议
			getActivity().startActivity(new Intent(getActivity(), ActivityPlatformSuggest.class));
			break;
		case R.id.pay_btn:// 充值
			// Started for a result so that a RESULT_OK return from charging triggers a refresh of
			// the balance.
			startActivityForResult(new Intent().setClass(context.getApplicationContext(), ActivityCharge.class),
					mRequestCode2);
			break;
		case R.id.user_info_rl:// 用户信息
			startActivityForResult(new Intent(context, MUserInfoActivity.class), mRequestCode);
			break;
		case R.id.user_manage_rl:// 账户管理
			getActivity().startActivity(new Intent(getActivity(), ActivityAccountManage.class));
			break;
		// Tapping the avatar and tapping the fix button both open the same photo dialog, which
		// gets this fragment.
		case R.id.head_phone_img:
		case R.id.fix_head_img_btn:
			new PhotoDialog(context, this).show();
			break;
		case R.id.gold_rule_rl:
			if (null != mMassUserInfoBean) {
				getActivity().startActivity(
						new Intent(getActivity(), ActivityGoldRule.class).putExtra("rule_id_key",
								mMassUserInfoBean.ID));
			}
			break;
		case R.id.setting_rl:
			getActivity().startActivity(new Intent(getActivity(), ActivitySetting.class));
			break;
		case R.id.share_for_gift:
			startActivity(new Intent(context, ActivityShareForGift.class));
			break;
		case R.id.app_update_rl:
			// Progress is shown before the request; checkUpdate's callbacks dismiss it.
			context.showProgress();
			checkUpdate();
			break;
		case R.id.app_about_rl:
			getActivity().startActivity(new Intent(getActivity(), ActivityAboutApp.class));
			break;
		case R.id.logout_btn://退出
			// Logout clears the stored "loginjson" and both shared user objects, then overwrites
			// loginData.dat with the now-null user. Reading that file back gives null, or null
			// again if the read fails. The step order must stay as it is: nulling loginUser first
			// is what makes the saved object null.
			SharedPreferencesHelper sp = new SharedPreferencesHelper(context);
			sp.putValue("loginjson", "");
			//如果点击了退出登录，把用户信息清空掉
			CommonData.loginUser = null;
			CommonData.repMUserInfoBean = null;
			saveObject(CommonData.loginUser,"loginData.dat");
			CommonData.loginUser = (RepLoginBean) getObject("loginData.dat");
			// The login-free main screen is started and the host activity finished, so Back does
			// not return to this user center.
			startActivity(new Intent(context, MMainActivity.class));
			context.finish();
			break;
		case R.id.login_modify_rl://登录用户信息修改
			startActivity(new Intent(context, ActivityLoginNameModify.class));
			break;

		default:
			break;
		}

	}
	//读取文件
	private Object getObject(String name) {
		// Deserializes one object from the app-private file. Any exception, such as a missing file
		// or an unknown class, is printed, and the method returns null.
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		Object object = null;
		try {
			fis = getActivity().openFileInput(name);
			ois = new ObjectInputStream(fis);
			object = ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (ois != null) {
				try {
					ois.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return object;
	}
	//保存文件
		private void saveObject(RepLoginBean user,String name ) {

			FileOutputStream fos = null;
			ObjectOutputStream oos = null;
			try {
				// MODE_PRIVATE replaces any earlier contents of the file, so the file only ever
				// holds the last user saved.
				fos = getActivity().openFileOutput(name, Activity.MODE_PRIVATE);
				oos = new ObjectOutputStream(fos);
				oos.writeObject(user);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (oos != null) {
					try {
						oos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		}

	/**
	 * 检查版本
	 */
	private void checkUpdate() {
		// The version check sends only OPERATE_TYPE "033", with no user id, so it works for any
		// login state.
		BaseNetRequestBean reqBean = new BaseNetRequestBean();
		reqBean.OPERATE_TYPE = "033";
		mNetRequestCode3 = AsynHttpRequest.httpPost(context,
				"https://www.server.example:8080/ganbos2/bas/ganbos/front/getInfo", reqBean,
				UpdateAppBean.class, new JsonHttpRepSuccessListener<UpdateAppBean>() {
					@Override
					public void onRequsetSuccess(UpdateAppBean obj, String descript) {
						context.dismissProgress();
						mBean = obj;
						initViewWhenDataReady2();

					}

					@Override
					public void onRequestFail(int status, String descript) {
						context.dismissProgress();
						if (status > 0) {
							Toast.makeText(context, descript, Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(context, R.string.global_http_rep_error3, Toast.LENGTH_SHORT).show();
						}

					}
				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData,
							Map<String, String> httpHeaders) {
						context.dismissProgress();
						Toast.makeText(context, R.string.global_http_rep_error, Toast.LENGTH_SHORT).show();
					}

				});

	}
	/**
	 * 检查版本之后，当场界面出现，引发对话框提示是否更新
	 */
	private void initViewWhenDataReady2() {
		// Compares the installed versionCode with the server's LAST_VERSION. For example, with
		// installed 5 and LAST_VERSION "6", 5 < 6, so the update dialog appears; with "5", the
		// toast says the app is current. If the package lookup fails, getVersionCode returns -1,
		// which is below any non-negative server version.
		int LastVersionCode = getVersionCode();
		if (LastVersionCode < Integer.parseInt(mBean.LAST_VERSION)) {
			DialogUtil.showSimpleDialog(context, "更新提示", "发现新版本，现在要更新吗?", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Downloads from the URL in the last response; mBean is still set because the
					// dialog only appears after it was assigned.
					DownLoadMain.down(context, mBean.URL_ADDR);
					Toast.makeText(context, "正在下载新版本...", Toast.LENGTH_SHORT).show();
				}
			}, new View.OnClickListener() {
				// Cancelling only closes the dialog; nothing is recorded, so the next check asks
				// again.
				@Override
				public void onClick(View v) {
				}
			});
		} else {
			Toast.makeText(context, "已是最新的版本", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * 获取版本号
	 */
	public int getVersionCode() {
		// Stays -1 when the package lookup throws.
		int versionCode = -1;
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * 图片裁剪
	 * 
	 * @param uri
	 *            存放的路径
	 */
	private void startPhotoZoom(Uri uri) {
		// Asks the system crop activity for a square 1:1 crop scaled to 180×180. With return-data
		// set, the bitmap comes back in the "data" extra, which onActivityResult reads under
		// request code 3.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// 裁剪宽高比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// 裁剪后输出图片的尺寸大小
		intent.putExtra("outputX", 180);
		intent.putExtra("outputY", 180);

		intent.putExtra("return-data", true);

		startActivityForResult(intent, 3);
	}

	/**
	 * 文件转byte[]
	 */
	public static byte[] getBytes(File file) {
		// Copies the file in chunks of up to 1000 bytes. A missing file or read error is printed
		// and the method returns null.
		byte[] buffer = null;
		try {
			FileInputStream fis = new FileInputStream(file);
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

	/**
	 * Kills each pending request and clears its handle so that no callback touches views after the
	 * fragment is gone.
	 */
	public void onDestroy() {
		super.onDestroy();
		if (null != mNetRequestCode) {
			AsynHttpRequest.killRequset(context, mNetRequestCode);
		}
		mNetRequestCode = null;
		if (null != mNetRequestCode2) {
			AsynHttpRequest.killRequset(context, mNetRequestCode2);
		}
		mNetRequestCode2 = null;
		if (null != mNetRequestCode3) {
			AsynHttpRequest.killRequset(context, mNetRequestCode3);
		}
		mNetRequestCode3 = null;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The charge and user-info screens only trigger a refresh on RESULT_OK; these two codes
		// never reach super.onActivityResult.
		if (requestCode == mRequestCode2) {// 充值页面

			if (resultCode == Activity.RESULT_OK) {
				setRefreshing(true);

			}

		} else if (requestCode == mRequestCode) {// 用户信息修改页面
			if (resultCode == Activity.RESULT_OK) {
				setRefreshing(true);
			}

		} else {
			if (resultCode == Activity.RESULT_OK) {
				if (requestCode == 1) {// 拍照
					// The camera result is the file at the dialog's fixed path and name; it is
					// created if missing before being handed to the crop.
					File picture = new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + ".jpg");
					if (!picture.exists()) {
						try {
							picture.createNewFile();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					startPhotoZoom(Uri.fromFile(picture));
				} else if (requestCode == 2) {// 从相册选择
					// A gallery pick supplies its content Uri in data, which goes straight to the
					// crop.
					if (data != null) {
						startPhotoZoom(data.getData());
					}
				} else if (requestCode == 3) {// 返回的照片信息
					if (data != null) {
						Bundle extras = data.getExtras();
						if (extras != null) {
							// The cropped bitmap comes from the "data" extra requested by
							// startPhotoZoom.
							Bitmap photo = extras.getParcelable("data");
							// The directory is created first, then the file is written there under
							// the dialog's name with a .jpg suffix.
							File file = new File(PhotoDialog.mFilePath);
							if (!file.exists()) {
								file.mkdirs();
							}
							file = new File(file, PhotoDialog.mFileName + ".jpg");
							try {
								file.createNewFile();
								FileOutputStream outputStream = new FileOutputStream(file);
								// The bitmap is stored as lossless PNG (quality 100). The preview
								// is shown and mFile updated only when compress reports success;
								// uploadHeadImg runs after this check either way.
								if (photo.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) {
									mHeadimg.setImageBitmap(photo);
									outputStream.flush();
									outputStream.close();
									mFile = file;
								}
								uploadHeadImg();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
			// Only the photo request codes and any other unhandled codes are passed on to the
			// parent implementation.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

}
