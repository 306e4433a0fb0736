/*
 * Form screen that creates a family member or edits one passed in as the "data" extra, posts it to
 * the server and closes on success. Taps on the avatar, age and height views open a photo dialog,
 * a birth-date picker and a number picker. The values they pick land in imgID, the age text and
 * height, and add() or updata() reads these when the OK button is pressed. A chosen or
 * photographed image is scaled, written to a JPEG file and uploaded at once through upImg, which
 * retries through up2 when the server rejects it; the returned ID replaces imgID.
 */
package net.taldatec.wet.liverdoctor.activity.fatty;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.ImageBean;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.PeopleBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.AddPeople1004;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Image00;
import net.taldatec.wet.liverdoctor.activity.fatty.req.UpFile;
import net.taldatec.wet.liverdoctor.activity.fatty.req.UpdataPeople1005;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.dialog.ChooseNumberDialog;
import net.taldatec.wet.liverdoctor.dialog.PhotoDialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.util.BitmapUtils;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.CircularImage;
import net.taldatec.wet.liverdoctor.view.SelectDateDialog;

public class PeopleAddAc extends BaseActivity {

    private CircularImage ivImg;
    private EditText etName;
    private TextView etAge;
    private TextView tvHeight;
    private RadioGroup rgSex;
    /**
     * Server ID of the avatar image, sent unchanged as IMG; empty until an upload succeeds or an
     * edited member's img is loaded.
     */
    private String imgID = "";
    /**
     * Picked height in cm without the "cm" suffix; while empty, both add() and updata() stop
     * before sending.
     */
    private String height = "";
    /**
     * Last birth date picked, in yyyy-MM-dd form; the requests carry the age derived from it
     * rather than this string.
     */
    private String dateStr = "";
    /**
     * 1 for rb_boy and 2 for rb_girl, sent as its decimal string; starts at 1 for a new member.
     */
    private int sex = 1;
    private PeopleBean.People data;
    /**
     * Empty for a new member; set to data.id when editing, which makes the OK button call updata()
     * instead of add().
     */
    private String id = "";
    /**
     * Limits the gallery to picking a single image.
     */
    private int maxSelectNum = 1;
    /**
     * Last gallery selection, handed back to the selector so it opens with those items already
     * selected.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private int themeId = R.style.picture_default_style;
    /**
     * Scaled bitmaps from the latest gallery result; cleared on resume and before each new result
     * is processed.
     */
    List<Bitmap> bitmaps = new ArrayList<>();
    /**
     * JPEG files written from bitmaps, one per bitmap, in the same order.
     */
    List<File> fileList = new ArrayList<>();
    /**
     * Result of the last camera permission request 1001, written only by
     * onRequestPermissionsResult.
     */
    private boolean isPermission=false;
    PhotoDialog photoDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_people_add);
        backs();
        setTitle("添加成员");
        initView();
    }

    /**
     * Routes taps on the avatar, age text, height text and OK button to their actions.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_img:
                    photoDialog.show();
                    break;
                case R.id.et_age:
                    showDateDialog();
                    break;
                case R.id.tv_height:
                    ChooseNumberDialog dialog = new ChooseNumberDialog(PeopleAddAc.this, 160, 120, 220, new ChooseNumberDialog.MyDialogListener() {

                        @Override
                        public void back(String name) {
                            // The picker's text is shown with "cm" but stored bare in height,
                            // which is what the requests send.
                            tvHeight.setText(name + "cm");
                            height = name;

                        }

                    });
                    dialog.show();

                    break;
                case R.id.btn_ok:
                    // An empty id means no member was passed in, so a new member is created.
                    if (TextUtils.isEmpty(id)) {
                        add();
                    } else {
                        updata();
                    }

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Keeps sex in step with the radio group so the requests need not read the buttons.
     */
    RadioGroup.OnCheckedChangeListener changeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb_boy:
                    sex = 1;
                    break;

                case R.id.rb_girl:
                    sex = 2;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Binds views and listeners; when a member arrives in the "data" extra, every field and the
     * stored state are prefilled from it.
     */
    void initView() {
        data = (PeopleBean.People) getIntent().getSerializableExtra("data");
        ivImg = findViewById(R.id.iv_img);
        ivImg.setOnClickListener(clickListener);
        etName = findViewById(R.id.et_name);
        etAge = findViewById(R.id.et_age);
        etAge.setOnClickListener(clickListener);
        tvHeight = findViewById(R.id.tv_height);
        tvHeight.setOnClickListener(clickListener);
        rgSex = findViewById(R.id.rg_sex);
        rgSex.setOnCheckedChangeListener(changeListener);
        findViewById(R.id.btn_ok).setOnClickListener(clickListener);
        photoDialog = new PhotoDialog(this);
        photoDialog.setChoosePicListener(new PhotoDialog.ChoosePicListener() {
            @Override
            public void choosePic() {
                goToPicSelector();
            }

            @Override
            public boolean requstpermission() {
                // When the permissions are missing, this asks for them and returns isPermission at
                // once; the answer arrives later in onRequestPermissionsResult, so the value
                // returned is whatever an earlier result left, false before any.
                if (hasPermission(PhotoDialog.permissions)==true){
                    return true;
                }else{
                    requestPermission(1001,PhotoDialog.permissions);
                    if (isPermission==true){
                        return true;
                    }else{
                        return false;
                    }
                }

            }

        });
        if (data != null) {
            etName.setText(data.name);
            // Puts the cursor after the prefilled name.
            etName.setSelection(data.name.length());
            // Only the age is shown when editing; updata() sends the shown age as AGE, as add()
            // does, so it changes only when a new birth date is picked.
            etAge.setText(data.age + "岁");
            // Any sex value other than "1" selects the girl button and sex 2.
            if ("1".equals(data.sex)) {
                sex = 1;
                RadioButton rbBoy = findViewById(R.id.rb_boy);
                rbBoy.setChecked(true);
            } else {
                sex = 2;
                RadioButton rbGirl = findViewById(R.id.rb_girl);
                rbGirl.setChecked(true);
            }
            tvHeight.setText(data.height + "/cm");
            // height gets the bare server value, so an unchanged height passes validation and is
            // sent back as is.
            height = data.height;
            LoadImage.loadHeadUserZFG(PeopleAddAc.this, data.headimg, ivImg);
            // Keeping the existing image ID lets an update without a new photo send the old image
            // back.
            imgID = data.img;
            id = data.id;
        }

    }
    /**
     * Only the first grant result is checked; an empty result array shows a hint to turn on the
     * camera permission in settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1001) {
            if (grantResults.length>0){
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                isPermission = true;
            } else {
                isPermission = false;
                ToastUtil.showShortToast(this,  "拍照权限被禁止");
            }
            }else{
                ToastUtil.showShortToast(this,  "拍照权限被禁止,请在设置里面去开起相机权限");
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Clears bitmaps so those from an earlier gallery pass are not kept.
        bitmaps.clear();
    }

    /**
     * Checks the name, the shown age and the picked height in that order; the first empty one
     * shows a toast and returns without a request.
     */
    void add() {
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShortToast(this, "请输入您的姓名");
            return;
        }
        // This local holds the age text, such as "30岁", and hides the field; this.height below is
        // the picked height.
        String height = etAge.getText().toString().trim();
        if (TextUtils.isEmpty(height)) {
            ToastUtil.showShortToast(this, "请输入您的年龄");
            return;
        }

        if (TextUtils.isEmpty(this.height)) {
            ToastUtil.showShortToast(this, "请选择您的身高");
            return;
        }
        AddPeople1004 req = new AddPeople1004();
        req.OPERATE_TYPE = "1004";
        // UID and TOKEN come from the shared preferences and default to empty when absent.
        req.UID = spForAll.getString("id", "");
        req.IMG = imgID;
        req.NAME = name;
        req.SEX = sex + "";
        req.HEIGHT = this.height;
        req.AGE = height.replace("岁", "");
        req.TOKEN = spForAll.getString("token", "");
        // SIGN is computed last, from the request with all other fields already filled.
        req.SIGN = getSign(req);
        AsynHttpRequest.httpPostZFG(true, PeopleAddAc.this, req, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
            @Override
            public void onRequsetSuccess(BaseBean t, String msg) {
                // Closing returns to the list screen, which reloads on resume and so shows the new
                // member.
                finish();
            }

            @Override
            public void onRequestFail(int code, String msg) {
                ToastUtil.showShortToast(PeopleAddAc.this, msg);

            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isTimeOut, int repCode, byte[] repData,
                                Map<String, String> resHeader) {
                ToastUtil.showShortToast(PeopleAddAc.this, "没有网络，操作失败");
            }
        });
    }

    /**
     * Same checks and fields as add(), plus the member ID, sent as operate type 1005.
     */
    void updata() {
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShortToast(this, "请输入您的姓名");
            return;
        }
        String height = etAge.getText().toString().trim();
        if (TextUtils.isEmpty(height)) {
            ToastUtil.showShortToast(this, "请输入您的年龄");
            return;
        }
        if (TextUtils.isEmpty(this.height)) {
            ToastUtil.showShortToast(this, "请选择您的身高");
            return;
        }
        UpdataPeople1005 req = new UpdataPeople1005();
        req.OPERATE_TYPE = "1005";
        req.UID = spForAll.getString("id", "");
        req.IMG = imgID;
        req.NAME = name;
        req.SEX = sex + "";
        req.ID = id;
        req.HEIGHT = this.height;
        // The local height holds the shown age, such as "30岁"; as in add(), "岁" is stripped.
        req.AGE = height.replace("岁", "");
        req.TOKEN = spForAll.getString("token", "");
        req.SIGN = getSign(req);
        AsynHttpRequest.httpPostZFG(true, PeopleAddAc.this, req, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
            @Override
            public void onRequsetSuccess(BaseBean t, String msg) {
                finish();
            }

            @Override
            public void onRequestFail(int code, String msg) {
                ToastUtil.showShortToast(PeopleAddAc.this, msg);

            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isTimeOut, int repCode, byte[] repData,
                                Map<String, String> resHeader) {
                ToastUtil.showShortToast(PeopleAddAc.this, "没有网络，操作失败");
            }
        });
    }

    /**
     * Sends the file bytes as IMAGE with the extension as NAME; success stores the returned ID in
     * imgID, a server failure retries as a multipart upload through up2, and a transport error
     * only shows a toast.
     */
    void upImg(File file) {
        String fileName = file.getName();
        Image00 req = new Image00();
        req.OPERATE_TYPE = "00";
        req.UID = spForAll.getString("id", "");
        req.TOKEN = spForAll.getString("token", "");
        req.IMAGE = req.getBytes(file);
        // Takes the text after the last dot, so "a.b.jpg" gives "jpg"; a name with no dot has
        // index -1, so the whole name is sent.
        req.NAME = fileName.substring(fileName.lastIndexOf(".") + 1);
        req.ISDO = "";
        AsynHttpRequest.httpPostZFG(true, this, req, ImageBean.class, new JsonHttpRepSuccessListener<ImageBean>() {
            @Override
            public void onRequsetSuccess(ImageBean t, String msg) {
                imgID = t.ID;
            }

            @Override
            public void onRequestFail(int code, String msg) {
                up2(file);

            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isTimeOut, int repCode, byte[] repData,
                                Map<String, String> resHeader) {
                ToastUtil.showShortToast(PeopleAddAc.this, "没有网络，操作失败");
            }
        });
    }

    /**
     * Multipart upload of the file under the key "file", with OPERATE_TYPE and TIMESTAMP nulled
     * and a fixed postfix; success sets imgID and a server failure shows its message.
     */
    void up2(File file) {
        UpFile req = new UpFile();
        req.uid = spForAll.getString("id", "");
        req.token = spForAll.getString("token", "");
        req.postfix = "photo.jpg";
        req.OPERATE_TYPE = null;
        req.TIMESTAMP = null;
        HashMap<String, File> fileParams = new HashMap<>();
        fileParams.put("file", file);
        AsynHttpRequest.httpPostZFGFile(true, this, req, fileParams, ImageBean.class, new JsonHttpRepSuccessListener<ImageBean>() {
            @Override
            public void onRequsetSuccess(ImageBean t, String msg) {

                imgID = t.ID;
            }

            @Override
            public void onRequestFail(int code, String msg) {
                ToastUtil.showShortToast(PeopleAddAc.this, msg);


            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isTimeOut, int repCode, byte[] repData,
                                Map<String, String> resHeader) {

            }
        });
    }

    /**
     * Opens a date picker that starts at today; the picked date is stored in dateStr and shown as
     * a whole age with "岁". A parse failure is caught, leaving the age text as it was.
     */
    private void showDateDialog() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        final SelectDateDialog dialog = new SelectDateDialog(context, simpleDateFormat.format(new Date(
                System.currentTimeMillis())));
        dialog.getWindow().setWindowAnimations(R.style.mystyle); //设置窗口弹出动画
        dialog.show();
        dialog.setOnDateListener(new SelectDateDialog.OnDateListener() {
            @Override
            public void onGet(String date) {
                try {
                    dateStr = date;
                    etAge.setText(getAge(parseAge(date)) + "岁");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Parses a yyyy-MM-dd string, throwing ParseException when it does not match.
     */
    public Date parseAge(String birthDay) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.parse(birthDay);

    }

    /**
     * Counts completed years: the year difference, less one when this year's birthday has not yet
     * come. Example: birth month 6 day 20, today month 6 day 10, 30 years later gives 30 - 1 = 29,
     * since day 10 < 20.
     */
    public int getAge(Date birthDay) throws Exception {
        Calendar cal = Calendar.getInstance();

        if (cal.before(birthDay)) {//出生日期晚于当前时间，无法计算
            throw new IllegalArgumentException(
                    "The birthDay is before Now.It's unbelievable!");
        }
        int yearNow = cal.get(Calendar.YEAR); //当前年份
        int monthNow = cal.get(Calendar.MONTH);  //当前月份
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH); //当前日期
        // The same Calendar is reused for the birth date, so today's fields must be read before
        // this call.
        cal.setTime(birthDay);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);
        int age = yearNow - yearBirth;   //计算整岁数
        // The month is later than the birth month, or the same with the day on or after it: no
        // decrement.
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayOfMonthNow < dayOfMonthBirth) age--;//当前日期在生日之前，年龄减一
            } else {
                age--;//当前月份在生日之前，年龄减一
            }
        }
        return age;
    }

    /**
     * Handles only RESULT_OK: a gallery result with data is scaled and saved per image, and
     * otherwise a camera result is read from PhotoDialog's fixed file path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // CHOOSE_REQUEST matches forResult in goToPicSelector.
            if (requestCode == PictureConfig.CHOOSE_REQUEST && data != null) {
                // 图片选择结果回调
                selectList = PictureSelector.obtainMultipleResult(data);
                // Drops bitmaps from any earlier result, so only this selection is saved and
                // uploaded.
                bitmaps.clear();
                try {
                    for (int i = 0; i < selectList.size(); i++) {
                        Bitmap imgPath1 = BitmapUtils.revitionImageSize(selectList.get(i).getPath(), 1);
                        Bitmap bitmapPic1 = BitmapUtils.getSmallBitmap(imgPath1, 100);
                        bitmaps.add(bitmapPic1);
                    }
                    saveBitmapFiles(bitmaps);
                } catch (IOException e) {
                    e.printStackTrace();
                }


            } else {
                // A missing photo file is created empty before scaling, so the path always exists
                // when it is read.
                if (requestCode == PhotoDialog.TAKEPHOTO) {  // 相机拍照
                    File mTmpfile = new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + ".jpg");
                    if (!mTmpfile.exists()) {
                        try {
                            mTmpfile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        Bitmap imgPath = BitmapUtils.revitionImageSize(mTmpfile.getPath(), 1);
                        Bitmap bitmapPic = BitmapUtils.getSmallBitmap(imgPath, 200);

                        // Overwrites the same file the photo was read from, then uploads it.
                        saveBitmapFile(bitmapPic);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    /**
     * Writes the bitmap as JPEG at quality 100 to the fixed camera path, then uploads it and shows
     * it as the avatar; an IOException skips both steps.
     */
    public void saveBitmapFile(Bitmap bitmap) {
        File file = new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + ".jpg");
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            upImg(file);
            ivImg.setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes each bitmap to mFileName plus its index, so index 0 gives name0.jpg, and uploads each
     * one. Every success overwrites imgID, so with several images the last reply to arrive wins.
     */
    public void saveBitmapFiles(List<Bitmap> list) {
        ZZUtil.log("存图片的时候的张数---------->>" + list.size());
        fileList.clear();
        for (int i = 0; i < list.size(); i++) {
            fileList.add(new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + i + ".jpg"));
            try {
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(fileList.get(i)));
                list.get(i).compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
                upImg(fileList.get(i));
                // The avatar always shows the first bitmap, whichever file was just written.
                ivImg.setImageBitmap(list.get(0));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打开相册
     */
    private void goToPicSelector() {
        // Opens the image gallery with a camera entry, at most maxSelectNum images and compression
        // on, preselecting selectList; the result comes back in onActivityResult.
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

                .isZoomAnim(true) // 图片列表点击 缩放效果

                .sizeMultiplier(0.5f)
                .setOutputCameraPath("/CustomPath")  // 自定义拍照保存路径

                .compress(true) // 是否压缩 true or false
                .selectionMedia(selectList)// 是否传入已选图片
                .previewEggs(true) // 预览图片是否显示动画
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST); //结果回调onActivityResult code
    }
}
