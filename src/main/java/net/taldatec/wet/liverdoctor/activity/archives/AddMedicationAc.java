/*
 * Collects one medication intake record (drug name, an optional photo, the day and time taken, a
 * dose count and a unit) and posts it to the server as operation 22016. A photo from the camera or
 * the gallery is shrunk, written to a JPEG file and uploaded first through upImg; the returned
 * image ID is kept in imgID and sent with the record when the user saves. The day arrives from the
 * opener and can be changed through chained date and time pickers, while the unit comes from a
 * list dialog. add validates the form and closes the screen only after the server accepts the
 * record.
 */
package net.taldatec.wet.liverdoctor.activity.archives;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elbedor.zzkit.ZZDate;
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
import net.taldatec.wet.liverdoctor.activity.fatty.bean.ImageBean;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.dialog.ChooseListDialog;
import net.taldatec.wet.liverdoctor.dialog.DatePickerView;
import net.taldatec.wet.liverdoctor.dialog.PhotoDialog;
import net.taldatec.wet.liverdoctor.dialog.TimePickerView;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.AddLouyao22016;
import net.taldatec.wet.liverdoctor.reqserver.Image00;
import net.taldatec.wet.liverdoctor.util.BitmapUtils;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

/**
 * 添加 用药记录
 */

public class AddMedicationAc extends BaseActivity {

    private EditText et_name;
    private TextView tv_time, tv_company, tv_right, tv_num;
    private ImageView iv_photo;
    /**
     * imgID is the server ID of the last uploaded photo, empty until an upload succeeds; day is
     * the date part and date the hour-and-minute part of the intake time; company is the chosen
     * unit label.
     */
    private String imgID = "", day = "", date = "", company = "";
    PhotoDialog photoDialog;
    private boolean isPermission;
    /**
     * Dose count sent as DOSAGE; the minus button never takes it below 1, and the plus button has
     * no upper limit.
     */
    private int num = 1;
    /**
     * The gallery returns at most one image, since the record holds a single photo ID.
     */
    private int maxSelectNum = 1;
    /**
     * Last gallery pick, passed back so the picker reopens with it selected.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private int themeId = R.style.picture_default_style;
    List<Bitmap> bitmaps = new ArrayList<>();
    List<File> fileList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_add_medication);
        setTitle("添加记录");
        backs2();
        initView();
    }

    void initView() {
        // The opener passes the day inside a bundle extra; without it day stays empty and add
        // refuses to save until a day is picked.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            day = bundle.getString("selecttimaKEy");
        }
        // The time defaults to now, so only the day must be supplied; tv_time shows day and time
        // joined with no separator.
        date = ZZDate.getNowHourAndMin();
        iv_photo = (ImageView) findViewById(R.id.iv_photo);
        et_name = (EditText) findViewById(R.id.et_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_time.setText(day + date);
        tv_company = (TextView) findViewById(R.id.tv_company);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("保存");

        findViewById(R.id.iv_reduce).setOnClickListener(this);
        findViewById(R.id.iv_add).setOnClickListener(this);
        iv_photo.setOnClickListener(this);
        tv_time.setOnClickListener(this);
        tv_company.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        photoDialog = new PhotoDialog(AddMedicationAc.this);
        photoDialog.setChoosePicListener(new PhotoDialog.ChoosePicListener() {
            @Override
            public void choosePic() {
                goToPicSelector();
            }

            @Override
            public boolean requstpermission() {
                // The system answer arrives later in onRequestPermissionsResult, so when a request
                // is needed this returns the outcome recorded by an earlier one, false the first
                // time.
                if (hasPermission(PhotoDialog.permissions)) {
                    return true;
                } else {
                    requestPermission(1001, PhotoDialog.permissions);
                    return isPermission;
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1001) {
            // An empty grant array leaves isPermission as it was and only shows the settings hint.
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isPermission = true;
                } else {
                    isPermission = false;
                    ToastUtil.showShortToast(AddMedicationAc.this, "拍照权限被禁止");
                }
            } else {
                ToastUtil.showShortToast(AddMedicationAc.this, "拍照权限被禁止,请在设置里面去开起相机权限");
            }
        }
    }

    /**
     * 保存
     */
    void add() {
        String name = et_name.getText().toString().trim();
        // Either a photo ID or a typed name is enough; a photo counts only once its upload has
        // returned an ID, so one still uploading does not satisfy this check.
        if (TextUtils.isEmpty(imgID) && TextUtils.isEmpty(name)) {
            ToastUtil.showShortToast(AddMedicationAc.this, "请上传照片或输入药品名");
            return;
        }
        // Checks run in order and stop at the first gap, so the user sees one prompt at a time:
        // photo or name, day, time, then unit.
        if (TextUtils.isEmpty(day)) {
            ToastUtil.showShortToast(AddMedicationAc.this, "请选择用药日期");
            return;
        }
        if (TextUtils.isEmpty(date)) {
            ToastUtil.showShortToast(AddMedicationAc.this, "请选择用药时间");
            return;
        }
        if (TextUtils.isEmpty(company)) {
            ToastUtil.showShortToast(AddMedicationAc.this, "请选择服用单位");
            return;
        }
        AddLouyao22016 request = new AddLouyao22016();
        request.OPERATE_TYPE = "22016";
        request.MED_NAME = name;
        request.MED_DATE = day;
        request.MED_TIME = date;
        // The dose goes out as text, e.g. num 3 becomes "3".
        request.DOSAGE = num+"";
        request.UNIT = company;
        // The user ID comes from the shared preferences key ID; an empty string is sent when it is
        // absent.
        request.UID = spForAll.getString("ID", "");
        request.MED_IMG = imgID;
        AsynHttpRequest.httpPost(true, AddMedicationAc.this, "https://app.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", request, BaseBean.class,
                new JsonHttpRepSuccessListener<BaseBean>() {

                    @Override
                    public void onRequsetSuccess(BaseBean response, String json) {
                        // The screen closes only here, after the server accepts the record.
                        ToastUtil.showShortToast(AddMedicationAc.this, "添加成功");
                        finish();
                    }

                    // Server rejections and network errors show nothing, so the form stays open
                    // with its values for another try.
                    @Override
                    public void onRequestFail(int errcode, String errMsg) {

                    }
                }, new JsonHttpRepFailListener() {

                    @Override
                    public void onError(boolean arg0, int arg1, byte[] arg2, Map<String, String> arg3) {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_photo:
                photoDialog.show();
                break;
            case R.id.iv_add:
                num++;
                tv_num.setText(num+"");
                break;
            case R.id.iv_reduce:
                // Keeps the lower bound of 1; e.g. at 1 a tap on minus changes neither num nor the
                // label.
                if (num > 1) {
                    num--;
                    tv_num.setText(num+"");
                }
                break;
            case R.id.tv_time:
                // The date is chosen first and only then does the time picker open, because the
                // check below needs both parts.
                new DatePickerView(AddMedicationAc.this, new DatePickerView.MyDialogListener() {
                    @Override
                    public void back(String s) {
                        // The picked date is kept aside and stored together with the time only
                        // when the combined value is not before now.
                        final String pickedDay = s;
                        new TimePickerView(AddMedicationAc.this, new TimePickerView.MyDialogListener() {
                            @Override
                            public void back(String s) {
                                ZZUtil.log("你选择的时间为" + pickedDay + " " + s + ":00");
                                // Seconds are appended so the check gets a full date-time string;
                                // a rejected pick leaves the earlier day, date and label
                                // untouched.
                                if (!ZZDate.isBeforeNow(pickedDay + " " + s + ":00")) {//早于当前时间时返回true
                                    day = pickedDay;
                                    date = s;
                                    tv_time.setText(day + date);
                                } else {
                                    ToastUtil.showShortToast(AddMedicationAc.this, "时间过期");
                                }
                            }
                        }).show();
                    }
                }).show();
                break;
            case R.id.tv_right://保存
                add();
                break;
            case R.id.tv_company:
                // The list dialog is opened with code 6, and its answer is applied only when it
                // echoes that code back; answers with any other code are ignored.
                new ChooseListDialog(AddMedicationAc.this, 6, new ChooseListDialog.MyDialogListener() {
                    @Override
                    public void back(int datetwo, String tv) {
                        if (6 == datetwo) {
                            company = tv;
                            tv_company.setText(company);
                        }
                    }
                }).show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are processed; a cancelled picker or camera leaves the previous
        // photo and imgID in place.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST && data != null) {
                // 图片选择结果回调
                selectList = PictureSelector.obtainMultipleResult(data);
                bitmaps.clear();
                // With maxSelectNum 1 the loop normally runs once; if any decode throws, nothing
                // from this pick is saved or uploaded.
                try {
                    for (int i = 0; i < selectList.size(); i++) {
                        Bitmap resizedBitmap = BitmapUtils.revitionImageSize(selectList.get(i).getPath(), 1);
                        Bitmap smallBitmap = BitmapUtils.getSmallBitmap(resizedBitmap, 100);
                        bitmaps.add(smallBitmap);
                    }
                    //压缩存file，再网络请求。
                    saveBitmapFiles(bitmaps);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (requestCode == PhotoDialog.TAKEPHOTO) {
                // Reads the shot back from PhotoDialog's fixed path, creating an empty file first
                // if none exists so the decode has something to open.
                File picture = new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + ".jpg");
                if (!picture.exists()) {
                    try {
                        picture.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    Bitmap resizedBitmap = BitmapUtils.revitionImageSize(picture.getPath(), 1);
                    // Camera shots use 200 as the shrink argument, gallery picks 100.
                    Bitmap smallBitmap = BitmapUtils.getSmallBitmap(resizedBitmap, 200);
                    saveBitmapFile(smallBitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public void saveBitmapFile(Bitmap bitmap) {
        // Overwrites the camera file with the shrunken JPEG before uploading it.
        File file = new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + ".jpg");//将要保存图片的路径
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            upImg(file, bitmap);
            // The thumbnail is set as soon as the upload is sent, not when it succeeds, so after a
            // failed upload the photo still shows while imgID keeps its earlier value.
            iv_photo.setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void saveBitmapFiles(List<Bitmap> bitmapFiles) {
        ZZUtil.log("存图片的时候的张数---------->>" + bitmapFiles.size());
        //清理集合
        fileList.clear();
        for (int i = 0; i < bitmapFiles.size(); i++) {
            // Each pick goes to an indexed file, e.g. index 0 writes mFilePath + mFileName +
            // "0.jpg"; with several images each successful upload overwrites imgID and the
            // thumbnail ends on the last bitmap.
            File file = new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + i + ".jpg");//将要保存图片的路径
            fileList.add(file);
            BufferedOutputStream bos = null;
            try {
                bos = new BufferedOutputStream(new FileOutputStream(fileList.get(i)));
                bitmapFiles.get(i).compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
                upImg(fileList.get(i), bitmapFiles.get(i));
                iv_photo.setImageBitmap(bitmapFiles.get(i));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打开图片选择器
     */
    private void goToPicSelector() {
        // Opens the gallery in multiple-selection mode capped at one image; results return to
        // onActivityResult under CHOOSE_REQUEST, and selectList pre-ticks the previous pick.
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .theme(themeId)
                .maxSelectNum(maxSelectNum)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .isCamera(true)// 是否显示拍照按钮
                .imageFormat(PictureMimeType.JPEG)
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath("/CustomPath")  // 自定义拍照保存路径
                .compress(true)
                .selectionMedia(selectList)// 是否传入已选图片
                .previewEggs(true)
                .minimumCompressSize(100) // 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    // 上传图片
    void upImg(File f, Bitmap bitmap) {
        String fName = f.getName();
        Image00 request = new Image00();
        request.OPERATE_TYPE = "00";
        request.IMAGE = request.getBytes(f);
        // NAME holds only the extension, e.g. jpg for a file ending in .jpg; a name without a dot
        // gives -1 + 1 = 0 and the whole name.
        request.NAME = fName.substring(fName.lastIndexOf(".") + 1);
        // Failures only show a toast and leave imgID unchanged, so add still sees whatever ID an
        // earlier upload stored.
        AsynHttpRequest.httpPost(true, AddMedicationAc.this, "https://app.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", request, ImageBean.class,
                new JsonHttpRepSuccessListener<ImageBean>() {

                    @Override
                    public void onRequsetSuccess(ImageBean response, String json) {
                        // 记录上传成功的图片id
                        imgID = response.ID;
                    }

                    @Override
                    public void onRequestFail(int errcode, String errMsg) {
                        ToastUtil.showShortToast(AddMedicationAc.this, "图片上传失败");
                    }
                }, new JsonHttpRepFailListener() {

                    @Override
                    public void onError(boolean arg0, int arg1, byte[] arg2, Map<String, String> arg3) {
                        ToastUtil.showShortToast(AddMedicationAc.this, "没有网络，操作失败");
                    }
                });
    }
}
