/*
 * Collects a new case record (disease-type tags, first-visit date, diagnoses, illness text and up
 * to five photos) and posts it to the server when the save button is tapped. Child screens are
 * started for results: 1001 for type tags, 1002 for diagnoses, 1003 for the illness text, 188 for
 * the picture selector and PhotoDialog.TAKEPHOTO for the camera. onActivityResult writes each
 * answer into key/value/type, lDiagnosis or tv_illness. Each photo is reduced, written to a JPEG
 * file and uploaded on its own by updateImg, and the returned ImageBean entries collect in
 * adImage.list until add() joins their IDs into the save request.
 */
package net.taldatec.wet.liverdoctor.activity.archives;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elbedor.zzkit.ZZDate;
import cn.elbedor.zzkit.ZZUtil;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.archives.adapter.MyDiagnosis2Ad;
import net.taldatec.wet.liverdoctor.adapter.ImageAd2;
import net.taldatec.wet.liverdoctor.bean.ImageBean;
import net.taldatec.wet.liverdoctor.dialog.ChooseDialog;
import net.taldatec.wet.liverdoctor.dialog.DatePickerView;
import net.taldatec.wet.liverdoctor.dialog.PhotoDialog;
import net.taldatec.wet.liverdoctor.dialog.PreviewPhotoDialog3;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.AddCaseLog22007;
import net.taldatec.wet.liverdoctor.reqserver.Image00;
import net.taldatec.wet.liverdoctor.util.BitmapUtils;
import net.taldatec.wet.liverdoctor.util.StringUtils;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.WrapGridView;
import net.taldatec.wet.liverdoctor.view.WrapListView;

/**
 * 添加档案
 */

public class AddCaseLogAc extends BaseActivity {

    /**
     * Static handle to the live screen, set in onCreate and reset to null in onDestroy, so it is
     * null whenever no instance is alive.
     */
    public static AddCaseLogAc ac = null;

    private TextView tv_time, tv_diagnosis, tv_illness;

    private WrapListView lv_diagnosis;
    private WrapGridView gv_photo;

    private LinearLayout ll_type;

    /**
     * 诊断
     */
    private MyDiagnosis2Ad adDiagnosis;

    /**
     * The same list object backs adDiagnosis. It is refilled in place from AddDiagnosisAc's result
     * and joined by listToString for the request.
     */
    private ArrayList<String> lDiagnosis;

    /**
     * Holds the ImageBean entries the server returned for uploaded photos. Their PATH values feed
     * the preview and their ID values feed the save request.
     */
    public ImageAd2 adImage;
    /**
     * 疾病类型
     */
    private String key = "", value = "", type = "", from = "";

    /**
     * 是否已获得拍照权限
     */
    private boolean isPermission;

    /**
     * 图片选择器
     */
    PhotoDialog photoDialog;
    /**
     * 最大选择张数
     */
    private int maxSelectNum = 5;
    /**
     * 已选择图片的集合
     */
    private List<LocalMedia> selectList = new ArrayList<LocalMedia>();
    /**
     * Style handed to the picture selector's theme() call in goToPicSelector.
     */
    private int themeId = R.style.picture_default_style;

    /**
     * 图片文件
     */
    List<Bitmap> bitmaps = new ArrayList<Bitmap>();
    /**
     * Files written by saveBitmapFiles, where index i holds bitmap i; cleared at the start of each
     * batch.
     */
    List<File> fileList = new ArrayList<File>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ac = this;
        setContentView(R.layout.ac_add_case_log);
        setTitle("创建档案");
        // Runs after setContentView because initView looks up views in this layout.
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ac = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cached bitmaps are dropped on every resume, including the return from the picker or
        // camera; uploaded image entries stay listed.
        bitmaps.clear();
    }

    void initView() {
        from = getIntent().getStringExtra("from");
        ((TextView) findViewById(R.id.tv_right2)).setText("保存");
        // The right-hand title button acts as the save button, and onClick routes it to add().
        findViewById(R.id.tv_right2).setOnClickListener(this);
        ll_type = findViewById(R.id.ll_type);
        tv_time = findViewById(R.id.tv_time);
        tv_diagnosis = findViewById(R.id.tv_diagnosis);
        lv_diagnosis = findViewById(R.id.lv_diagnosis);
        tv_illness = findViewById(R.id.tv_illness);
        gv_photo = findViewById(R.id.gv_photo);
        ll_type.setOnClickListener(this);
        tv_time.setOnClickListener(this);
        tv_diagnosis.setOnClickListener(this);
        tv_illness.setOnClickListener(this);
        adImage = new ImageAd2(this);
        gv_photo.setAdapter(adImage);
        photoDialog = new PhotoDialog(this);
        gv_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the number of uploaded images counts as the add cell. With
                // two images, positions 0 and 1 open the preview and position 2 opens the photo
                // dialog.
                if (position == adImage.list.size()) {
                    photoDialog.show();
                } else {
                    int photoSize = adImage.list.size();
                    // Collects every uploaded image's PATH so the preview can page through all of
                    // them, starting at the tapped position.
                    String[] pathArray = new String[photoSize];
                    for (int i = 0; i < pathArray.length; i++) {
                        pathArray[i] = adImage.list.get(i).PATH;
                    }
                    new PreviewPhotoDialog3(AddCaseLogAc.this, pathArray, position).show();
                }
            }
        });
        photoDialog.setChoosePicListener(new PhotoDialog.ChoosePicListener() {
            @Override
            public void choosePic() {
                goToPicSelector();
            }

            @Override
            public boolean requstpermission() {
                // Returns true at once when the permissions are already held. Otherwise it starts
                // request 1001 and returns the stored isPermission, which only
                // onRequestPermissionsResult updates later, so it is still false on the first ask.
                if (hasPermission(PhotoDialog.permissions)) {
                    return true;
                } else {
                    requestPermission(1001, PhotoDialog.permissions);
                    return isPermission;
                }
            }
        });

        lDiagnosis = new ArrayList<>();
        adDiagnosis = new MyDiagnosis2Ad(this, lDiagnosis);
        lv_diagnosis.setAdapter(adDiagnosis);

        ((ImageView) findViewById(R.id.iv_left)).setImageResource(R.drawable.btn_black_back);
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes directly only when no type key, no custom type, no illness text, no
                // diagnosis and no image is present. Any one of them shows the confirm dialog,
                // whose back() finishes.
                if (StringUtils.isEmpty(key) && StringUtils.isEmpty(type)
                        && StringUtils.isEmpty(tv_illness.getText().toString().trim()) && lDiagnosis.size() <= 0
                        && adImage.list.size() <= 0) {
                    finish();
                } else {
                    new ChooseDialog(AddCaseLogAc.this, "是否放弃添加档案", new ChooseDialog.MyDialogListener() {
                        @Override
                        public void back() {
                            finish();
                        }
                    }).show();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 1001 is reused here, but permission results and activity results come through
        // separate callbacks, so this does not clash with the disease-type branch. Only the first
        // grant result decides, and an empty array shows the settings hint without changing
        // isPermission.
        if (requestCode == 1001) {
            if (grantResults.length > 0) {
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

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_type:
                // Passes the current selection so DiseaseTypeAc can show it. The new
                // key/value/type comes back through request 1001.
                startActivityForResult(new Intent(this, DiseaseTypeAc.class).putExtra("key", key)
                        .putExtra("value", value).putExtra("type", type), 1001);
                break;
            case R.id.tv_diagnosis:
                // Sends the whole current list. AddDiagnosisAc returns the complete edited list
                // under "value" on request 1002.
                startActivityForResult(new Intent(this, AddDiagnosisAc.class).putStringArrayListExtra("value", lDiagnosis),
                        1002);
                break;
            case R.id.tv_illness:
                // Passes the current illness text for editing, which comes back under "text" on
                // request 1003.
                startActivityForResult(new Intent(this, AddIllnessAc.class)
                        .putExtra("text", tv_illness.getText().toString().toString()), 1003);
                break;
            case R.id.tv_time://选择日期
                new DatePickerView(this, new DatePickerView.MyDialogListener() {
                    @Override
                    public void back(String value2) {
                        // The picked day is checked at its midnight. When ZZDate.isBeforeNow
                        // rejects it, a toast appears and the earlier date text stays.
                        if (ZZDate.isBeforeNow(value2 + " 00:00:00")) {
                            tv_time.setText(value2);
                        } else {
                            ToastUtil.showShortToast(AddCaseLogAc.this, "首诊时间非法");
                        }
                    }
                }).show();
                break;
            case R.id.tv_right2:
                add();
                break;
        }
    }

    public void add() {
        // Only a disease type (key or custom type) is required. Date, illness, diagnoses and
        // images are all optional.
        if (StringUtils.isEmpty(key) && StringUtils.isEmpty(type)) {
            ToastUtil.showShortToast(this, "请选择病种标签");
            return;
        }

        // Each of the three callbacks below dismisses this progress indicator.
        showProgress();

        String time = tv_time.getText().toString().trim();
        String illness = tv_illness.getText().toString().trim();

        // Each ID is prefixed with a comma and the first comma is cut off. For example IDs 7 and 9
        // give ",7,9" and then "7,9". With no images, img stays empty and BQIMG is not set.
        String img = "";
        if (adImage.list.size() > 0) {
            for (int i = 0; i < adImage.list.size(); i++) {
                img = img + "," + adImage.list.get(i).ID;
            }
            img = img.substring(1);
        }
        AddCaseLog22007 req = new AddCaseLog22007();
        req.OPERATE_TYPE = "22007";
        // The user ID comes from shared preferences, with an empty string when absent.
        req.UID = spForAll.getString("ID", "");
        req.ID = "";
        // Optional fields are assigned only when non-empty, so blank inputs leave the request's
        // default values.
        if (!StringUtils.isEmpty(time)) {
            req.SZDATE = time;
        }
        if (!StringUtils.isEmpty(illness)) {
            req.BQDESC = illness;
        }
        if (!StringUtils.isEmpty(img)) {
            req.BQIMG = img;
        }
        // Diagnoses are joined with the "gyh_zd" marker, which stringToList can split again.
        if (!StringUtils.isEmpty(listToString(lDiagnosis))) {
            req.ZDCONTENT = listToString(lDiagnosis);
        }
        if (!StringUtils.isEmpty(key)) {
            req.BZTYPE = key;
        }
        if (!StringUtils.isEmpty(type)) {
            req.BZTYPE_TEXT = type;
        }
        // Only success closes the screen. A server-side failure or a network error just hides the
        // progress, so the form stays filled for another attempt.
        AsynHttpRequest.httpPost(false, this, "https://api.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", req, ImageBean.class, new JsonHttpRepSuccessListener<ImageBean>() {
            @Override
            public void onRequsetSuccess(ImageBean response, String msg) {
                dismissProgress();
                finish();
            }

            @Override
            public void onRequestFail(int rspCode, String rspDesc) {
                dismissProgress();
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isNet, int statusCode, byte[] responseBody, Map<String, String> headers) {
                dismissProgress();
            }
        });
    }

    /**
     * 发送图片
     */
    public void updateImg(File file) {
        // Each file is its own request. Replies are appended to adImage.list as their callbacks
        // arrive.
        showProgress();
        Image00 req = new Image00();
        req.OPERATE_TYPE = "00";
        String path = file.getName();
        // NAME receives the text after the last dot, so "p0.jpg" gives "jpg". A name without a dot
        // yields the whole name, because lastIndexOf returns -1 and substring(0) follows.
        req.NAME = path.substring(path.lastIndexOf(".") + 1);
        req.IMAGE = req.getBytes(file);
        AsynHttpRequest.httpPost(false, this, "https://api.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", req, ImageBean.class, new JsonHttpRepSuccessListener<ImageBean>() {
            @Override
            public void onRequsetSuccess(ImageBean response, String msg) {
                dismissProgress();
                adImage.list.add(response);
                adImage.notifyDataSetChanged();
            }

            @Override
            public void onRequestFail(int rspCode, String rspDesc) {
                dismissProgress();
                ToastUtil.showShortToast(AddCaseLogAc.this, rspDesc);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isNet, int statusCode, byte[] responseBody, Map<String, String> headers) {
                dismissProgress();
                ToastUtil.showShortToast(AddCaseLogAc.this, "没有网络，操作失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. A cancelled child screen leaves every field as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                // Old tag views are removed first so that the tags are rebuilt rather than added
                // twice.
                ll_type.removeAllViews();
                key = data.getStringExtra("key");
                value = data.getStringExtra("value");
                type = data.getStringExtra("type");
                String[] val = new String[]{};
                // Joins value and type into one comma list before splitting. Value "A,B" and type
                // "C" give "A,B,C" and three tags. When both are empty, "".split(",") returns one
                // empty string, which gives one blank tag.
                if (value.length() > 0) {
                    if (type.length() > 0) {
                        String type2 = value + "," + type;
                        val = type2.split(",");
                    } else {
                        val = value.split(",");
                    }
                } else {
                    val = type.split(",");
                }
                for (int i = 0; i < val.length; i++) {
                    View view2 = LayoutInflater.from(this).inflate(R.layout.item_disease_type2, null);
                    CheckBox cb = view2.findViewById(R.id.cb_illness_type);
                    // The tags are display-only: checked, not clickable and disabled.
                    cb.setChecked(true);
                    cb.setClickable(false);
                    cb.setEnabled(false);
                    cb.setText(val[i]);
                    ll_type.addView(view2);
                }
            } else if (requestCode == 1002) {//诊断
                // The list is cleared and refilled rather than replaced, because adDiagnosis holds
                // this same list object.
                if (lDiagnosis.size() > 0) {
                    lDiagnosis.clear();
                }
                lDiagnosis.addAll(data.getStringArrayListExtra("value"));
                adDiagnosis.notifyDataSetChanged();
            } else if (requestCode == 1003) {//病症
                String illness = data.getStringExtra("text");
                tv_illness.setText(illness);
            } else if (requestCode == 188 && data != null) {
                // 图片选择结果回调
                selectList = PictureSelector.obtainMultipleResult(data);
                // selectList is kept and passed back to the picker through selectionMedia, so
                // earlier picks come preselected. bitmaps restarts empty so that only this
                // selection is saved.
                bitmaps.clear();
                try {
                    for (int i = 0; i < selectList.size(); i++) {
                        String urln = selectList.get(i).getPath();
                        // The try wraps the whole loop, so an IOException on one path skips it and
                        // every path after it, and nothing is saved.
                        Bitmap bm = BitmapUtils.getSmallBitmap(BitmapUtils.revitionImageSize(urln, 1), 100);
                        bitmaps.add(bm);
                    }
                    // saveBitmapFiles clears adImage.list first, so a new gallery selection
                    // replaces all previously uploaded images.
                    saveBitmapFiles(bitmaps);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (requestCode == PhotoDialog.TAKEPHOTO) {
                // The camera path is the fixed PhotoDialog location. saveBitmapFile later
                // overwrites it with the reduced image.
                File file = new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + ".jpg");
                // If no file exists there, an empty one is created before decoding is tried.
                if (!file.exists()) {
                    try {
                        file.createNewFile();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
                try {
                    String urln = file.getPath();
                    Bitmap bm = BitmapUtils.getSmallBitmap(BitmapUtils.revitionImageSize(urln, 1), 200);
                    saveBitmapFile(bm);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //保存方法
    public void saveBitmapFile(Bitmap bitmap) {
        // Writes a JPEG at quality 100 over the fixed camera file and uploads it only after the
        // stream is closed. An IOException skips the upload. Unlike the gallery path, the uploaded
        // list is not cleared, so a camera photo is added to it.
        File file = new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + ".jpg");
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);//将图片压缩到流中
            bos.flush();
            bos.close();//输出
            updateImg(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void saveBitmapFiles(List<Bitmap> bitmap) {
        ZZUtil.log("存图片的时候的张数---------->>" + bitmap.size());
        // Both lists restart so the upload set matches this batch. Three bitmaps give files
        // mFileName0.jpg, mFileName1.jpg and mFileName2.jpg under mFilePath.
        adImage.list.clear();
        fileList.clear();
        for (int i = 0; i < bitmap.size(); i++) {
            fileList.add(new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + i + ".jpg"));
            try {
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(fileList.get(i)));
                bitmap.get(i).compress(Bitmap.CompressFormat.JPEG, 100, bos);//将图片压缩到流中
                bos.flush();
                bos.close();//输出
                // The upload starts right after its own file is closed. A write failure skips only
                // that index, and the loop continues.
                updateImg(fileList.get(i));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Puts the "gyh_zd" marker between items, so ["a","b"] gives "agyh_zdb". Both null and an
     * empty list give "".
     */
    public static String listToString(List<String> stringList) {
        if (stringList == null) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        boolean flag = true;
        for (String string : stringList) {
            if (flag) {
                flag = false;
            } else {
                result.append("gyh_zd");
            }
            result.append(string);
        }
        return result.toString();
    }

    /**
     * Reverses listToString by splitting on the marker, which contains no regex metacharacters. A
     * string without the marker gives one element. The result is the fixed-size list from
     * Arrays.asList.
     */
    public static List<String> stringToList(String str) {
        return Arrays.asList(str.split("gyh_zd"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Unlike the top-left back button, diagnoses alone do not trigger the confirm dialog
            // here. When the dialog does show, the key event is consumed, so the default back
            // handling does not run.
            if (!StringUtils.isEmpty(key) || !StringUtils.isEmpty(type)
                    || !StringUtils.isEmpty(tv_illness.getText().toString().trim()) || adImage.list.size() > 0) {
                new ChooseDialog(this, "是否放弃添加档案", new ChooseDialog.MyDialogListener() {
                    @Override
                    public void back() {
                        finish();
                    }
                }).show();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 跳转到照片选择器(获取多个)
     */
    private void goToPicSelector() {
        // Images only, at most maxSelectNum (5) and at least 1, in multi-select mode with a camera
        // entry, preselecting selectList. The chain is configured first, and the selector activity
        // is then started directly with code 188, the code onActivityResult handles.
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
                .minimumCompressSize(100);
        startActivityForResult(new Intent(this, PictureSelectorActivity.class), 188);
        // Replaces the default enter animation for the selector screen.
        overridePendingTransition(R.anim.a5, 0);
    }
}
