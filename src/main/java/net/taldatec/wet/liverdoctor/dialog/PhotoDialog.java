/*
 * Shows a bottom sheet offering to take a photo, choose one, or cancel. With type 0, taking a
 * photo launches the system camera and gives it an output file in the shared mFilePath folder. The
 * file is exposed through a FileProvider whose authority is the package name plus ".provider". The
 * result returns to the host Activity's onActivityResult under TAKEPHOTO. Choosing a picture, and
 * taking one when type is nonzero, are delegated to ChoosePicListener, which also answers the
 * permission check. The listener must be set before any button that uses it is tapped.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;

import cn.elbedor.zzkit.ZZUtil;

import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.util.Date;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.BaseDialog;

public class PhotoDialog extends BaseDialog implements View.OnClickListener {
    public static final String TAG = "RXPERMISSION";
    /**
     * The request code the camera result comes back with in the host Activity.
     */
    public static final int TAKEPHOTO = 546;
    public static int CHOOSEIMG = 273;
    /**
     * mFilePath and mFileName are static, so all instances share them and each newly built dialog
     * overwrites mFileName. Code that reads the captured file afterwards must use the name left by
     * the most recently built dialog.
     */
    public static String mFilePath = Environment.getExternalStorageDirectory().getPath() + "/liverdoctor/images/";//照片存放位置
    public static String mFileName = "img";
    private String fileName;
    public static boolean show = false;

    public ChoosePicListener choosePicListener;
    /**
     * 0 makes the take button open the camera. Any other value, set through the second
     * constructor, makes it call choosePic instead.
     */
    public int type = 0;
    Activity context;
    public static final String[] permissions = {Manifest.permission.CAMERA};

    public PhotoDialog(Activity context) {
        super(context, R.layout.dl_photo);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setWindowAnimBottom();
        setWindowMatch();
        this.context = context;
        // The current time in milliseconds becomes the base name, so a value of 123456 yields
        // 123456.jpg in mFilePath. Later dialogs therefore name their captures differently.
        mFileName = "" + new Date().getTime();
        File mFile = new File(mFilePath);
        // mkdirs also creates missing parent folders, and its boolean result is not checked here.
        if (!mFile.exists()) {
            //若图片文件夹不存在则新建一个文件夹
            mFile.mkdirs();
        }
        findViewById(R.id.tv_take).setOnClickListener(this);
        findViewById(R.id.tv_choose).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    /**
     * Apart from storing type, this body repeats the first constructor, so any change to one has
     * to be copied to the other.
     */
    public PhotoDialog(Activity context, int type) {
        super(context, R.layout.dl_photo);
        this.type = type;
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setWindowAnimBottom();
        setWindowMatch();
        this.context = context;
        mFileName = "" + new Date().getTime();
        File mFile = new File(mFilePath);
        if (!mFile.exists()) {
            //若图片文件夹不存在则新建一个文件夹
            mFile.mkdirs();
        }
        findViewById(R.id.tv_take).setOnClickListener(this);
        findViewById(R.id.tv_choose).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_take:
                if (type == 0) {
                    // On API 23 and up camera permission is granted at run time, so the listener
                    // is asked first. Below 23 the camera opens directly.
                    if (Build.VERSION.SDK_INT >= 23) {
                        ZZUtil.log("大于23");
                        // If requstpermission returns false, the camera is not opened:
                        // XXPermissions opens the app's permission settings and a toast asks for
                        // the grant.
                        if (choosePicListener.requstpermission()) {

                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // 指定开启系统相机的Action
                            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                    FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", new File(mFilePath,
                                            (fileName == null ? mFileName : fileName) + ".jpg")));
                            // The result is requested through the Activity rather than the dialog,
                            // so it arrives in that Activity's onActivityResult even though the
                            // dialog is dismissed right after.
                            context.startActivityForResult(intent, TAKEPHOTO);
                        } else {
                            XXPermissions.gotoPermissionSettings(context);
                            ToastUtil.showShortToast(context, "请授权否则无法拍照");
                        }
                    } else {
                        ZZUtil.log("小于23");
                        Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // 指定开启系统相机的Action
                        intent2.putExtra(MediaStore.EXTRA_OUTPUT,
                                FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", new File(mFilePath,
                                        (fileName == null ? mFileName : fileName) + ".jpg")));
                        context.startActivityForResult(intent2, TAKEPHOTO);
                    }
                } else {
                    choosePicListener.choosePic();
                }
                // Every branch of the take button closes the dialog, including the branch where
                // permission was refused.
                dismiss();
                break;
            case R.id.tv_choose:
                // The dialog starts no picker itself; choosePicListener must be non-null here.
                choosePicListener.choosePic();
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    /**
     * choosePic runs the host's own picker. A true return from requstpermission lets the camera
     * open.
     */
    public interface ChoosePicListener {
        public void choosePic();

        public boolean requstpermission();
    }

    public void setChoosePicListener(ChoosePicListener choosePicListener) {
        this.choosePicListener = choosePicListener;
    }
}
