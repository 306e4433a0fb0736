/*
 * First step of a basic-info wizard, where the user sets a nickname, a birthday and a head photo.
 * The photo comes from either the gallery picker or the camera. Either way it is decoded and
 * compressed, written to a JPEG file and uploaded, and the server's image id and path are kept in
 * public fields. Later steps, BasicOverAc among them, read those fields and the name through the
 * static ac handle, which lives from onCreate to onDestroy. Next checks the nickname length before
 * it opens BasicShapeAc.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.basic;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.ImageBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Image00;
import net.taldatec.wet.liverdoctor.dialog.PhotoDialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.BitmapUtils;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.CircularImage;
import net.taldatec.wet.liverdoctor.view.SelectDateDialog;

public class BasicInfoAc extends BaseActivity {
    private TextView tvBirthday;
    private int year;
    private int month;
    private int day;
    /**
     * The calendar and mydate are only used in initView, to seed the date parts and DateString
     * with today's date.
     */
    private Calendar mycalendar = Calendar.getInstance(Locale.CHINA);
    private Date mydate = new Date();
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private CircularImage iv_head;
    private EditText et_name;
    /**
     * Holds the chosen birthday in yyyy-MM-dd form. It starts as today's date and is replaced by
     * whatever the date dialog returns.
     */
    public String DateString;
    /**
     * imgID and imgPath stay empty until an upload succeeds; name is filled only when Next is
     * pressed.
     */
    public String imgID = "", imgPath = "", name = "";
    public static BasicInfoAc ac;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ac = this;
        setContentView(R.layout.ac_basic_infos2);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ac = null;
    }

    void initView() {
        tvBirthday = findViewById(R.id.tv_birthday);
        tvBirthday.setOnClickListener(this);
        et_name = findViewById(R.id.et_name);
        iv_head = findViewById(R.id.iv_head);
        iv_head.setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);

        mycalendar.setTime(mydate);
        year = mycalendar.get(Calendar.YEAR);
        month = mycalendar.get(Calendar.MONTH);
        day = mycalendar.get(Calendar.DAY_OF_MONTH);
        DateString = sdf.format(mydate);

        // The photo dialog calls back in two ways: choosePic opens the gallery picker, and
        // requstpermission checks or asks for the permissions the dialog declares.
        photoDialog = new PhotoDialog(this);
        photoDialog.setChoosePicListener(new PhotoDialog.ChoosePicListener() {
            @Override
            public void choosePic() {
                goToPicSelector();
            }

            @Override
            public boolean requstpermission() {
                // When the permissions are already held this returns true at once. Otherwise it
                // starts the request with code 1001 and returns isPermission as it stands at that
                // moment, since the grant arrives later in onRequestPermissionsResult.
                if (hasPermission(PhotoDialog.permissions)) {
                    return true;
                } else {
                    requestPermission(1001, PhotoDialog.permissions);
                }
                return isPermission;
            }
        });
    }

    PhotoDialog photoDialog;
    /**
     * With a limit of one, the gallery path normally yields a single bitmap and a single upload.
     */
    private int maxSelectNum = 1;
    private List<LocalMedia> selectList = new ArrayList<>();
    private int themeId = R.style.picture_default_style;
    List<Bitmap> bitmaps = new ArrayList<>();
    List<File> fileList = new ArrayList<>();
    private boolean isPermission = false;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1001 is handled, and only the first grant result decides isPermission.
        if (requestCode == 1001) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isPermission = true;
                } else {
                    isPermission = false;
                    ToastUtil.showShortToast(BasicInfoAc.this, "拍照权限被禁止");
                }
            } else {
                ToastUtil.showShortToast(BasicInfoAc.this, "拍照权限被禁止,请在设置里面去开起相机权限");
            }

        }

    }

    void upMsg(File file, final Bitmap bitmap) {
        String name = file.getName();
        Image00 r = new Image00();
        r.OPERATE_TYPE = "00";
        r.UID = spForAll.getString("id", "");
        r.TOKEN = spForAll.getString("token", "");
        r.IMAGE = r.getBytes(file);
        // NAME gets the text after the last dot, so "head0.jpg" gives "jpg"; a name with no dot
        // gives lastIndexOf -1, plus 1 is 0, and so the whole name.
        r.NAME = name.substring(name.lastIndexOf(".") + 1);
        r.ISDO = "";

        AsynHttpRequest.httpPostZFG(true, BasicInfoAc.this, r, ImageBean.class,
                new JsonHttpRepSuccessListener<ImageBean>() {

                    @Override
                    public void onRequsetSuccess(ImageBean data, String command) {
                        // A successful upload overwrites the stored id and path, so when several
                        // files are uploaded the last reply to arrive wins, and only then is the
                        // photo shown in the head view.
                        imgID = data.ID;
                        imgPath = data.PATH;
                        iv_head.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onRequestFail(int code, String command) {
                    }
                }, new JsonHttpRepFailListener() {

                    @Override
                    public void onError(boolean isReqFail, int errcode,
                                        byte[] responseBody,
                                        Map<String, String> responseHeaders) {
                        ToastUtil.showShortToast(BasicInfoAc.this, "没有网络，操作失败");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_birthday:
                showDateDialog(tvBirthday);
                break;
            case R.id.iv_head:
                photoDialog.show();
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_next:
                name = et_name.getText().toString().trim();
                // The nickname is trimmed before its length is checked, so "  ab " passes as "ab"
                // (2), while a single character or more than 8 is rejected.
                if (name.length() < 2 || name.length() > 8) {
                    ToastUtil.showShortToast(BasicInfoAc.this, "请输入2~8位昵称");
                    return;
                }
                startActivityForResult(new Intent(BasicInfoAc.this, BasicShapeAc.class), 1001);
                break;
        }
    }

    private void showDateDialog(final TextView textView) {
        // This local DateString hides the field of the same name. The label prefix and the
        // placeholder text are stripped so that only a date, or an empty string, goes to the
        // dialog.
        String DateString = textView.getText().toString();
        DateString = DateString.replace("出生日期：", "");
        DateString = DateString.replace("请选择出生日期", "");
        SelectDateDialog p = new SelectDateDialog(context, DateString);
        p.getWindow().setWindowAnimations(R.style.mystyle);
        p.show();
        p.setOnDateListener(new SelectDateDialog.OnDateListener() {

            @Override
            public void onGet(String date) {
                textView.setText("出生日期：" + date);
                // The field is reached through BasicInfoAc.this because the local variable of the
                // same name hides it here.
                BasicInfoAc.this.DateString = date;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both result paths run only for RESULT_OK, so a cancelled picker or camera leaves the
        // current photo as it is.
        if (resultCode == RESULT_OK) {

            // CHOOSE_REQUEST is the request code passed to PictureSelector in goToPicSelector.
            if (requestCode == PictureConfig.CHOOSE_REQUEST && data != null) {
                selectList = PictureSelector.obtainMultipleResult(data);
                // Bitmaps from an earlier pick are dropped first, so only the new selection gets
                // saved and uploaded.
                bitmaps.clear();
                try {
                    for (int i = 0; i < selectList.size(); i++) {
                        // 按原图路径重新读取图片
                        Bitmap bitmaps0 = BitmapUtils.revitionImageSize(selectList.get(i).getPath(), 1);

                        // 再进行一轮压缩
                        Bitmap bitmap = BitmapUtils.getSmallBitmap(bitmaps0, 100);
                        bitmaps.add(bitmap);
                    }

                    // Any IOException during decoding stops the whole batch before anything is
                    // saved.
                    saveBitmapFiles(bitmaps);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else if (requestCode == PhotoDialog.TAKEPHOTO) {
                // The capture file is found again from PhotoDialog's static path and name fields,
                // so those must still hold the values used when the photo was taken.
                File tempFile = new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + ".jpg");
                if (!tempFile.exists()) {
                    try {
                        tempFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    //得到图片的全路径
                    String filePath = tempFile.getPath();
                    // 按原图路径重新读取图片
                    Bitmap bitmaps0 = BitmapUtils.revitionImageSize(filePath, 1);
                    // 再进行一轮压缩
                    Bitmap bitmap = BitmapUtils.getSmallBitmap(bitmaps0, 200);

                    //保存成File;
                    saveBitmapFile(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 保存bitmap到本地
     *
     * @param bitmap
     */
    public void saveBitmapFile(Bitmap bitmap) {
        // This writes to the same path as the camera capture, so the compressed JPEG replaces the
        // original capture on disk.
        File file = new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + ".jpg");
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            // The stream is flushed and closed before upMsg, which reads the file's bytes and
            // needs the full JPEG to be written. If an IOException occurs, the upload is skipped.
            bos.flush();
            bos.close();
            //传图片信息；
            upMsg(file, bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //保存图片；
    public void saveBitmapFiles(List<Bitmap> bitmaps) {
        ZZUtil.log("存图片的时候的张数---------->>" + bitmaps.size());
        fileList.clear();
        for (int i = 0; i < bitmaps.size(); i++) {
            // Each bitmap gets its own file, made by putting its index after the base name (index
            // 0 gives the name with a 0 before ".jpg"), so files in one batch do not overwrite
            // each other.
            fileList.add(new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + i + ".jpg"));
            try {
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(fileList.get(i)));
                bitmaps.get(i).compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
                //传图片信息；
                upMsg(fileList.get(i), bitmaps.get(i));
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 跳转到PictureSelector并配置参数
     */
    private void goToPicSelector() {
        // Opens the gallery for images only, with a single-image limit and at least one required.
        // It keeps the earlier selection checked through selectList and sends its result back with
        // CHOOSE_REQUEST.
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .theme(themeId)
                .maxSelectNum(maxSelectNum)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(2)
                .previewImage(true)
                .isCamera(true)
                .imageFormat(".JPEG")
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath("/CustomPath")
                .compress(true)
                .selectionMedia(selectList)
                .previewEggs(true)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
