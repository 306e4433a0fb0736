/*
 * Shows the logged-in patient's account page. A pull-to-refresh fetch of the profile fills in the
 * name, level badge, balance, gold count and avatar, and taps on the page open other screens, log
 * out, check for an app update or change the avatar. A refresh runs from setRefreshing(true)
 * through onRefresh to requestUserInfo, whose callback stores mMassUserInfoBean and calls
 * initViewWhenDataReady. When the charge or user-info screen returns RESULT_OK, the same cycle
 * starts again. An avatar change runs through onActivityResult: a picture result is sent to a crop
 * activity, and the crop result is written to a file, kept in mFile and sent by uploadHeadImg.
 */
package net.taldatec.wet.liverdoctor.mass.usercenter;

import android.app.Activity;
import android.content.Intent;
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
import net.taldatec.wet.liverdoctor.aboutapp.New_ActivityAboutApp;
import net.taldatec.wet.liverdoctor.base.PullFragment;
import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;
import net.taldatec.wet.liverdoctor.bean.MassHeadImgBean;
import net.taldatec.wet.liverdoctor.bean.MassUserInfoBean;
import net.taldatec.wet.liverdoctor.bean.UpdateAppBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.doctor.usercenter.ActivityGoldRule;
import net.taldatec.wet.liverdoctor.doctor.usercenter.ActivityShareForGift;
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

/**
 * One fragment does the page's fetching, drawing and click handling, and it is also the listener
 * for every clickable view it binds.
 */
public class New_MUserCenterFragment extends PullFragment implements View.OnClickListener {
    /**
     * Shows the avatar and opens the photo dialog when tapped. onActivityResult sets the cropped
     * bitmap on it directly, and initViewWhenDataReady later reloads it from the server path.
     */
    private ImageView mHeadimg;
    
    /**
     * Holds the cropped avatar file written in onActivityResult. uploadHeadImg reads its name and
     * bytes, so it must be set before an upload.
     */
    private File mFile;

    /**
     * Holds the latest profile from requestUserInfo and stays null until the first successful
     * fetch. initViewWhenDataReady dereferences it without a check, so its callers check it first.
     */
    private MassUserInfoBean mMassUserInfoBean;

    private TextView mNameTv;
    private TextView mRestMoneyTv;
    private TextView mRestGoldTv;

    /**
     * Gets this fragment as its click listener only in initViewWhenDataReady, so it does not
     * respond to taps until a profile has loaded.
     */
    private View mShowRuleLayout;

    /**
     * Holds the last update-check reply. initViewWhenDataReady2 and the download button's listener
     * both read it.
     */
    public UpdateAppBean mBean;

    /**
     * Handles returned by httpPost, one per kind of request. A newer request of the same kind
     * overwrites the older handle, and onDestroy uses whichever handles remain to cancel them.
     */
    public String mNetRequestCode;
    public String mNetRequestCode2;
    public String mNetRequestCode3;

    /**
     * Request codes for the user-info and charge screens. onActivityResult tests these two first,
     * so they must differ from the codes 1, 2 and 3 used by the photo flow.
     */
    public final int mRequestCode = 24;
    public final int mRequestCode2 = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The findViewById lookups below run on the root returned by super, so this layout must be
        // set into it first.
        setContentView(R.layout.dusercenter_mass_new, R.id.refresh_area_sv);
        view.findViewById(R.id.logout_btn).setOnClickListener(this);
        view.findViewById(R.id.app_about_rl).setOnClickListener(this);
        view.findViewById(R.id.user_info_rl).setOnClickListener(this);
        view.findViewById(R.id.pay_btn).setOnClickListener(this);
        view.findViewById(R.id.share_for_gift).setOnClickListener(this);
        view.findViewById(R.id.call).setOnClickListener(this);
        mShowRuleLayout = view.findViewById(R.id.gold_rule_rl);
        mNameTv = (TextView) view.findViewById(R.id.name_tv);
        mRestMoneyTv = (TextView) view.findViewById(R.id.rest_money_tv);
        mRestGoldTv = (TextView) view.findViewById(R.id.rest_gold_tv);
        mHeadimg = (ImageView) view.findViewById(R.id.head_phone_img);
        mHeadimg.setOnClickListener(this);
        // Starts the first load as soon as the views are bound.
        initData();
        return view;
    }

    private void initData() {
        // Only switches on the refresh state. The fetch itself is started from onRefresh.
        setRefreshing(true);
    }

    @Override
    protected void onRefresh() {
        requestUserInfo();
    }

    /**
     * Needs CommonData.loginUser to be non-null because it reads the patient id from it. Each
     * outcome of the request clears the refresh state, so the spinner cannot stay on.
     */
    private void requestUserInfo() {
        MUserCenterFragment030 reqBean = new MUserCenterFragment030();
        reqBean.OPERATE_TYPE = "030";
        reqBean.PATIENT_ID = CommonData.loginUser.PATIENT_ID;

        mNetRequestCode = AsynHttpRequest.httpPost(context, "http://www.health-app.example:8080/ganbos2/bas/ganbos/front/getInfo", reqBean, MassUserInfoBean.class,
                new JsonHttpRepSuccessListener<MassUserInfoBean>() {

                    @Override
                    public void onRequsetSuccess(MassUserInfoBean obj, String descript) {
                        setRefreshing(false);
                        mMassUserInfoBean = obj;
                        // GOLD is copied into the shared login user because initViewWhenDataReady
                        // reads the gold count from there, not from the bean.
                        CommonData.loginUser.GOLD = mMassUserInfoBean.GOLD;
                        initViewWhenDataReady();
                    }

                    @Override
                    public void onRequestFail(int status, String descript) {
                        setRefreshing(false);
                        // A positive status means the server sent a reason, which is shown as is.
                        // Any other status gets a generic message.
                        if (status > 0) {
                            Toast.makeText(context, descript, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, R.string.global_http_rep_error3, Toast.LENGTH_LONG).show();
                        }
                    }
                }, new JsonHttpRepFailListener() {

                    @Override
                    public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData, Map<String, String> httpHeaders) {
                        setRefreshing(false);
                        Toast.makeText(context, R.string.global_http_rep_error, Toast.LENGTH_LONG).show();
                    }
                });

    }

    private void uploadHeadImg() {
        // The progress shown here is dismissed in each of the three callbacks below.
        context.showProgress();
        MUserCenterFragment000000 reqBean = new MUserCenterFragment000000();
        reqBean.OPERATE_TYPE = "000000";
        reqBean.ID = CommonData.loginUser.PATIENT_ID;
        reqBean.ROLE = "PATIENT";
        String fileName = mFile.getName();
        // NAME carries only the extension. For "head.jpg", lastIndexOf returns 4, so NAME is
        // "jpg". With no dot, lastIndexOf returns -1 and NAME becomes the whole file name.
        reqBean.NAME = fileName.substring(fileName.lastIndexOf(".") + 1);
        // The whole file is read into memory by getBytes and sent Base64-encoded inside the
        // request body.
        reqBean.IMAGE = reqBean.FileToBase64Str(getBytes(mFile));

        mNetRequestCode2 = AsynHttpRequest.httpPost(context, "http://www.health-app.example:8080/ganbos2/bas/ganbos/front/getInfo", reqBean, MassHeadImgBean.class,
                new JsonHttpRepSuccessListener<MassHeadImgBean>() {

                    @Override
                    public void onRequsetSuccess(MassHeadImgBean obj, String descript) {
                        context.dismissProgress();
                        // The reply is used only for its new image path, which is merged into the
                        // stored profile before the page is redrawn. Without a profile, the path
                        // has nowhere to go and the view is left alone.
                        if (mMassUserInfoBean != null) {
                            mMassUserInfoBean.IMAGEPATH = obj.IMAGEPATH;
                            initViewWhenDataReady();
                        }
                    }

                    @Override
                    public void onRequestFail(int status, String descript) {
                        context.dismissProgress();
                        // The redraw after a failure reloads the avatar from the stored profile
                        // path, which replaces the cropped bitmap shown earlier.
                        if (mMassUserInfoBean != null) {
                            initViewWhenDataReady();
                        }
                        if (status > 0) {
                            Toast.makeText(context, descript, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, R.string.global_http_rep_error3, Toast.LENGTH_LONG).show();
                        }
                    }
                }, new JsonHttpRepFailListener() {

                    @Override
                    public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData, Map<String, String> httpHeaders) {
                        context.dismissProgress();
                        if (mMassUserInfoBean != null) {
                            initViewWhenDataReady();
                        }
                        Toast.makeText(context, R.string.global_http_rep_error, Toast.LENGTH_LONG).show();
                    }
                });

    }

    /** 数据有了的话就初始化页面 */
    protected void initViewWhenDataReady() {
        // Requires a non-null mMassUserInfoBean and bound views.
        mNameTv.setText(mMassUserInfoBean.NICKNAME);
        // Maps TOTALLEVEL to a badge: "2" is silver, "3" is gold and "4" is diamond. Any other
        // value, including null, falls through to copper.
        if ("2".equals(mMassUserInfoBean.TOTALLEVEL)) {
            mNameTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.silver_2x, 0, 0, 0);
        } else if ("3".equals(mMassUserInfoBean.TOTALLEVEL)) {
            mNameTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gold_2x, 0, 0, 0);
        } else if ("4".equals(mMassUserInfoBean.TOTALLEVEL)) {
            mNameTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.diamond, 0, 0, 0);
        } else {
            mNameTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.copper_2x, 0, 0, 0);
        }
        // An empty or null balance is written back as "0.00", so later redraws see it too. For
        // example, "" is shown as "￥0.00".
        if (TextUtils.isEmpty(mMassUserInfoBean.BALANCE)) {
            mMassUserInfoBean.BALANCE = "0.00";
        }
        mRestMoneyTv.setText("￥" + mMassUserInfoBean.BALANCE);
        // The gold count comes from the shared login user, which requestUserInfo updates on each
        // fetch.
        mRestGoldTv.setText("金币：" + CommonData.loginUser.GOLD + "个");
        // IMAGEPATH is a server-relative path appended to the host. The image is requested with
        // the same small dimension for both width and height.
        AsynImageRequest.loadImage(getActivity(), mHeadimg, "http://www.health-app.example:8080" + mMassUserInfoBean.IMAGEPATH, getActivity().getResources()
                .getDimensionPixelSize(R.dimen.image_size_small), getActivity().getResources().getDimensionPixelSize(R.dimen.image_size_small));

        // The rule row is enabled only now that a profile exists. The click branch still checks
        // for null before reading the profile id.
        mShowRuleLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.pay_btn:
            // Started for a result so that RESULT_OK from the charge screen refreshes the balance.
            startActivityForResult(new Intent().setClass(context.getApplicationContext(), ActivityCharge.class), mRequestCode2);
            break;
        case R.id.user_info_rl:
            // Started for a result so that RESULT_OK from the user-info screen refreshes the
            // profile.
            startActivityForResult(new Intent(context, New_MUserInfoActivity.class), mRequestCode);
            break;
        case R.id.user_manage_rl:
            getActivity().startActivity(new Intent(getActivity(), ActivityAccountManage.class));
            break;
        case R.id.good_evaluate_rl:
            // 去给应用评分
            EvaluateScore.GoToEvaluateScore(getActivity());
            break;
        case R.id.head_phone_img:
            // onActivityResult reads the picture path from PhotoDialog's static fields when the
            // chosen picture comes back.
            new PhotoDialog(context, New_MUserCenterFragment.this).show();
            break;
        case R.id.gold_rule_rl:
            if (null != mMassUserInfoBean) {
                // Passes the profile's ID to the rule screen under the key "rule_id_key".
                getActivity().startActivity(new Intent(getActivity(), ActivityGoldRule.class).putExtra("rule_id_key", mMassUserInfoBean.ID));
            }
            break;
        case R.id.share_for_gift:
            // 分享得礼品
            startActivity(new Intent(context, ActivityShareForGift.class));
            break;
        case R.id.app_update_rl:
            // 检查app版本
            context.showProgress();
            checkUpdate();
            break;
        case R.id.app_about_rl:
            // 进入关于应用页面
            getActivity().startActivity(new Intent(getActivity(), New_ActivityAboutApp.class));
            break;
        case R.id.logout_btn:
            // Logout clears the stored login JSON and the shared user objects. It then writes the
            // now-null user to the cache file and reads it back. saveObject writes
            // CommonData.loginUser, so it must run after the null assignments. After that, the
            // main activity starts and the host activity finishes.
            new SharedPreferencesHelper(context).putValue("loginjson", "");
            // 将用户信息置空
            CommonData.loginUser = null;
            CommonData.repMUserInfoBean = null;
            // 将缓存的用户信息置空
            saveObject(CommonData.loginUser, "loginData.dat");

            // Reading the file back leaves loginUser equal to what the cache file holds. getObject
            // also returns null on any read error.
            CommonData.loginUser = (RepLoginBean) getObject("loginData.dat");

            startActivity(new Intent(context, MMainActivity.class));
            context.finish();
            break;
        case R.id.login_modify_rl:
            startActivity(new Intent(context, ActivityLoginNameModify.class));
            break;
            
        case R.id.call:
            // ACTION_CALL places the call without a dialer confirmation and needs the CALL_PHONE
            // permission.
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000")));
        }
    }

    // 从文件中读取对象
    private Object getObject(String objectName) {
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            // Reads one serialized object from the app's private storage. Any exception, such as a
            // missing file or a class mismatch, is printed and the method returns null.
            fis = getActivity().openFileInput(objectName);
            ois = new ObjectInputStream(fis);
            return ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed, and errors while closing are only printed.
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
        return null;
    }

    // 把对象写到文件中
    private void saveObject(RepLoginBean o, String objectName) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            // MODE_PRIVATE replaces any earlier content of the file. Writing a null object is
            // allowed and stores a null reference.
            fos = getActivity().openFileOutput(objectName, Activity.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(o);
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

    /** 检查应用版本更新 */
    private void checkUpdate() {
        /** 检查app版本 */
        BaseNetRequestBean reqBean = new BaseNetRequestBean();
        // Only the operate type is sent; the reply carries the latest version and the download
        // address.
        reqBean.OPERATE_TYPE = "033";

        mNetRequestCode3 = AsynHttpRequest.httpPost(context, "https://www.health-app.example:8080/ganbos2/bas/ganbos/front/getInfo", reqBean, UpdateAppBean.class,
                new JsonHttpRepSuccessListener<UpdateAppBean>() {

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
                    public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData, Map<String, String> httpHeaders) {
                        context.dismissProgress();
                        Toast.makeText(context, R.string.global_http_rep_error, Toast.LENGTH_SHORT).show();
                    }
                });

    }

    private void initViewWhenDataReady2() {
        int versionCode = getVersionCode();
        // Compares the installed versionCode with LAST_VERSION parsed as an int. With 12
        // installed, "13" opens the update dialog and "12" shows the up-to-date toast. If
        // getVersionCode failed it returns -1, so any non-negative server version is offered.
        if (versionCode < Integer.parseInt(mBean.LAST_VERSION)) {
            DialogUtil.showSimpleDialog(context, "更新提示", "发现新版本，现在要更新吗?", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 开始更新，下载新版本
                    DownLoadMain.down(context, mBean.URL_ADDR);
                    // The download uses URL_ADDR from the same reply, and the toast only tells the
                    // user that it has started.
                    Toast.makeText(context, "正在下载新版本...", Toast.LENGTH_SHORT).show();
                }
            }, new View.OnClickListener() {

                // Declining the update leaves everything as it is.
                @Override
                public void onClick(View v) {

                }
            });
        } else {
            Toast.makeText(context, "已是最新的版本", Toast.LENGTH_SHORT).show();
        }
    }

    /** 获取当前版本号 */
    public int getVersionCode() {
        // Stays -1 when the package lookup throws.
        int versionCode = -1;
        try {
            // 获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    // 以下代码是裁剪照片方式换头像的代码
    // 设置图片内容及出入大小值
    private void startPhotoZoom(Uri uri) {
        // Asks a crop activity for a 1:1 square of 180 by 180 pixels. Because return-data is true,
        // the cropped bitmap comes back in the "data" extra, which the request-code 3 branch of
        // onActivityResult reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 180);
        intent.putExtra("outputY", 180);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    /**
     * Copies the file in chunks of up to 1000 bytes. For a 2500-byte file, read returns 1000, 1000
     * and 500, then -1. The method returns null if opening or reading the file throws.
     */
    public static byte[] getBytes(File file) {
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels each outstanding request so that its callbacks, which touch the views and
        // context, do not run after the fragment is destroyed.
        if (mNetRequestCode != null) {
            AsynHttpRequest.killRequset(context, mNetRequestCode);
        }
        mNetRequestCode = null;
        if (mNetRequestCode2 != null) {
            AsynHttpRequest.killRequset(context, mNetRequestCode2);
        }
        mNetRequestCode2 = null;
        if (mNetRequestCode3 != null) {
            AsynHttpRequest.killRequset(context, mNetRequestCode3);
        }
        mNetRequestCode3 = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The two screen codes only trigger a refresh on RESULT_OK. Every other code goes to the
        // photo branches and then to super.
        if (requestCode == mRequestCode2) {
            if (resultCode == Activity.RESULT_OK) {
                setRefreshing(true);
            }
        } else if (requestCode == mRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                setRefreshing(true);
            }

        } else {
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == 1) {
                    // Code 1 expects the picture at PhotoDialog's path plus name plus ".jpg". An
                    // empty file is created if it is missing so the crop step gets a file Uri.
                    File picture = new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + ".jpg");
                    if (!picture.exists()) {// 如果文件不存在
                        try {
                            picture.createNewFile();// 创建文件
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    startPhotoZoom(Uri.fromFile(picture));
                } else if (requestCode == 2) {
                    // Code 2 carries the chosen picture's Uri in the result data, and that Uri is
                    // passed straight to the crop step.
                    if (data != null) {
                        Uri uri = data.getData();
                        startPhotoZoom(uri);
                    }
                } else if (requestCode == 3) {
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            // Code 3 reads the cropped bitmap returned through return-data. The
                            // directory is created if needed, then the file is overwritten.
                            Bitmap photo = extras.getParcelable("data");
                            File file = new File(PhotoDialog.mFilePath);
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            file = new File(file, PhotoDialog.mFileName + ".jpg");
                            try {
                                file.createNewFile();
                                FileOutputStream fileout = new FileOutputStream(file);
                                // The bytes are PNG-encoded even though the file name ends in
                                // ".jpg", and PNG ignores the quality value of 100.
                                if (photo.compress(Bitmap.CompressFormat.PNG, 100, fileout)) {
                                    mHeadimg.setImageBitmap(photo);
                                    fileout.flush();
                                    fileout.close();
                                    // mFile is set only when compress returns true, while
                                    // uploadHeadImg below runs either way and uses whatever mFile
                                    // then holds.
                                    mFile = file;
                                }
                                // 上传头像
                                uploadHeadImg();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
            // Only reached for request codes other than mRequestCode and mRequestCode2.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
