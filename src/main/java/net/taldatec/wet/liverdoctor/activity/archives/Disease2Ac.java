/*
 * Edits one course-of-illness record made of a status picked in RecordTypeAc, a date from
 * DatePickerView, free text and a set of uploaded images. With a cid extra it loads the record
 * (operation 22014) and shows the delete action (22011). Submit sends every field with operation
 * 22010 and closes the screen on success. Gallery picks and camera shots are decoded smaller,
 * written back as JPEG under PhotoDialog's path and uploaded one by one (operation 00). Each
 * ImageBean the server returns is appended to adImage.list, whose IDs submit joins into RIMG. All
 * requests go to one endpoint and differ only by OPERATE_TYPE.
 */
package net.taldatec.wet.liverdoctor.activity.archives;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import cn.elbedor.zzkit.ZZUtil;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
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
import net.taldatec.wet.liverdoctor.activity.fatty.bean.ZidianBean;
import net.taldatec.wet.liverdoctor.adapter.ImageAd2;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.bean.DiseaseDetail2Bean;
import net.taldatec.wet.liverdoctor.bean.ImageBean;
import net.taldatec.wet.liverdoctor.dialog.DatePickerView;
import net.taldatec.wet.liverdoctor.dialog.PhotoDialog;
import net.taldatec.wet.liverdoctor.dialog.PreviewPhotoDialog3;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.AddDisease22010;
import net.taldatec.wet.liverdoctor.reqserver.Disease22014;
import net.taldatec.wet.liverdoctor.reqserver.Image00;
import net.taldatec.wet.liverdoctor.util.BitmapUtils;
import net.taldatec.wet.liverdoctor.util.StringUtils;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.WrapGridView;

/**
 * Views registered with this as click listener are routed through the onClick override below,
 * which calls BaseActivity first.
 */
public class Disease2Ac extends BaseActivity {
    /**
     * Its list holds the server-side ImageBean items in display order. The grid, the preview paths
     * and the RIMG string all read from it.
     */
    public ImageAd2 adImage;
    /**
     * id is sent as CID on submit. cid is this record's own ID and stays empty for a new record.
     * key is the status value returned by RecordTypeAc, and submit refuses to run without it.
     */
    private String id = "", cid = "", key = "";
    private TextView tv_right, tv_status, tv_time;
    private EditText et_disease;
    private WrapGridView gv_photo;
    PhotoDialog photoDialog;
    /**
     * Written only by onRequestPermissionsResult for request 1001, and returned by
     * requstpermission whenever the permissions are not yet held.
     */
    private boolean isPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_disease2);
        setTitle("病程记录");
        backs2();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The bitmaps are cleared on every resume; the image list is kept.
        bitmaps.clear();
    }

    void initView() {
        // cid decides at the end of this method whether the screen shows and loads an existing
        // record.
        id = getIntent().getStringExtra("id");
        cid = getIntent().getStringExtra("cid");
        tv_right = findViewById(R.id.tv_right);
        tv_right.setText("删除");
        tv_right.setOnClickListener(this);
        tv_status = findViewById(R.id.tv_status);
        tv_status.setOnClickListener(this);
        tv_time = findViewById(R.id.tv_time);
        tv_time.setOnClickListener(this);
        et_disease = findViewById(R.id.et_disease);
        gv_photo = findViewById(R.id.gv_photo);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        photoDialog = new PhotoDialog(this);
        adImage = new ImageAd2(this);
        gv_photo.setAdapter(adImage);
        gv_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A position equal to the list size lies one past the last image, so it is handled
                // as the add tile and opens the photo dialog. With 3 images, position 3 opens the
                // dialog and positions 0 to 2 open the preview.
                if (position == adImage.list.size()) {
                    photoDialog.show();
                } else {
                    // Collects the PATH of every image in list order so the preview can start at
                    // the tapped position and swipe through the rest.
                    int leng = adImage.list.size();
                    String[] imgurls = new String[leng];
                    for (int i = 0; i < leng; i++) {
                        imgurls[i] = adImage.list.get(i).PATH;
                    }
                    new PreviewPhotoDialog3(Disease2Ac.this, imgurls, position).show();
                }

            }
        });
        photoDialog.setChoosePicListener(new PhotoDialog.ChoosePicListener() {
            @Override
            public void choosePic() {
                // The selector replaces the whole set: uploaded images are discarded once the picks
                // come back, and selectList is passed back in so earlier picks stay checked.
                goToPicSelector();
            }

            @Override
            public boolean requstpermission() {
                // When the permissions are missing, the request is only started here and the
                // stored flag is returned. The grant result arrives later in
                // onRequestPermissionsResult.
                if (hasPermission(PhotoDialog.permissions)) {
                    //具有权限
                    return true;
                } else {
                    //权限申请
                    requestPermission(1001, PhotoDialog.permissions);
                }
                return isPermission;
            }
        });


        // An empty cid means a new record: delete is hidden and nothing is fetched. Otherwise the
        // record is loaded into the fields.
        if (StringUtils.isEmpty(cid)) {
            tv_right.setVisibility(View.GONE);
        } else {
            tv_right.setVisibility(View.VISIBLE);
            getDisease();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry of grantResults is checked, so it alone sets isPermission.
        if (requestCode == 1001) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isPermission = true;
                } else {
                    isPermission = false;
                    ToastUtil.showShortToast(this, "拍照权限被禁止");
                }
            } else {
                // An empty result array, as when the request is interrupted, shows a toast and
                // leaves isPermission as it was.
                ToastUtil.showShortToast(this, "拍照权限被禁止,请在设置里面去开起相机权限");
            }
        }
    }

    void getDisease() {
        Disease22014 r = new Disease22014();
        r.OPERATE_TYPE = "22014";
        r.ID = cid;
        AsynHttpRequest.httpPost(true, this, "https://www.app-server.example/api/front/getInfo.htm", r, DiseaseDetail2Bean.class, new JsonHttpRepSuccessListener<DiseaseDetail2Bean>() {
            @Override
            public void onRequsetSuccess(DiseaseDetail2Bean bean, String code) {
                // Only the visible texts are filled here; key is assigned only in
                // onActivityResult.
                tv_status.setText(bean.RTYPE_VAL);
                tv_time.setText(bean.RDATE);
                if (!StringUtils.isEmpty(bean.RDESC)) {
                    et_disease.setText(bean.RDESC);
                    // Moves the cursor to the end of the loaded text.
                    et_disease.setSelection(bean.RDESC.length());
                }
                // Appended rather than replaced. Any uploads already present stay ahead of them.
                adImage.list.addAll(bean.IMGLIST);

                adImage.notifyDataSetChanged();

            }

            // Failures on this load are ignored, and the fields stay as they were with no message.
            @Override
            public void onRequestFail(int failCode, String response) {

            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean offline, int type, byte[] data, Map<String, String> responseHeaders) {

            }
        });

    }

    /**
     * Reuses the Disease22014 request type with operation 22011 and the same cid. On success the
     * screen closes; failures do nothing.
     */
    void delete() {
        Disease22014 r = new Disease22014();
        r.OPERATE_TYPE = "22011";
        r.ID = cid;
        AsynHttpRequest.httpPost(true, this, "https://www.app-server.example/api/front/getInfo.htm", r, BaseBean.class,
                new JsonHttpRepSuccessListener<BaseBean>() {
                    @Override
                    public void onRequsetSuccess(BaseBean obj, String code) {
                        ToastUtil.showShortToast(Disease2Ac.this, "删除成功");
                        finish();
                    }

                    @Override
                    public void onRequestFail(int failCode, String response) {

                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean offline, int type, byte[] data, Map<String, String> responseHeaders) {

                    }
                });
    }

    void add() {
        // Validation runs in order, status first and then date, and stops at the first missing
        // value with a toast. The description may be empty.
        if (TextUtils.isEmpty(key)) {
            ToastUtil.showShortToast(this, "请选择记录状态");
            return;
        }
        String time = tv_time.getText().toString().trim();
        if (TextUtils.isEmpty(time)) {
            ToastUtil.showShortToast(this, "请选择时间");
            return;
        }

        String rdesc = et_disease.getText().toString().trim();

        // Builds a comma-joined ID list. For IDs 7 and 9 the loop gives ",7,9" and substring(1)
        // drops the leading comma to give "7,9". With no images RIMG stays "".
        String rimg = "";
        if (adImage.list.size() > 0) {
            for (int i = 0; i < adImage.list.size(); i++) {
                rimg = rimg + "," + adImage.list.get(i).ID;
            }
            rimg = rimg.substring(1);
        }
        // The progress shown here is dismissed in each of the three callbacks, so every outcome
        // closes it.
        showProgress();
        AddDisease22010 r = new AddDisease22010();
        r.OPERATE_TYPE = "22010";
        // CID takes the "id" extra, not cid.
        r.CID = id;
        r.RTYPE = key;
        r.RDATE = time;
        r.RDESC = rdesc;
        r.RIMG = rimg;
        AsynHttpRequest.httpPost(false, this, "https://www.app-server.example/api/front/getInfo.htm", r, BaseBean.class,
                new JsonHttpRepSuccessListener<BaseBean>() {
                    @Override
                    public void onRequsetSuccess(BaseBean obj, String code) {
                        dismissProgress();
                        ToastUtil.showShortToast(Disease2Ac.this, "添加成功");
                        finish();
                    }

                    @Override
                    public void onRequestFail(int failCode, String response) {
                        dismissProgress();
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean offline, int type, byte[] data, Map<String, String> responseHeaders) {
                        dismissProgress();
                    }
                });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vId = v.getId();
        // btn_submit, tv_right, tv_status and tv_time were registered in initView. Other ids fall
        // through after BaseActivity's handling.
        if (vId == R.id.btn_submit) {
            add();
        } else if (vId == R.id.tv_right) {
            delete();
        } else if (vId == R.id.tv_status) {
            Intent intent = new Intent(this, RecordTypeAc.class);
            // The chosen status returns through onActivityResult under request code 1001.
            startActivityForResult(intent, 1001);
        } else if (vId == R.id.tv_time) {
            new DatePickerView(this, new DatePickerView.MyDialogListener() {
                @Override
                public void back(String time) {
                    // The picked date is kept only in tv_time, and add reads it back from there.
                    tv_time.setText(time);
                }
            }).show();
        }
    }


    /**
     * Uploads one image file and, on success, appends the returned ImageBean to the grid. Each
     * call shows progress and dismisses it in its own callback.
     */
    public void updateImg(File file) {
        showProgress();
        Image00 r = new Image00();
        r.OPERATE_TYPE = "00";
        String name = file.getName();
        // Sends only the extension as NAME: "photo0.jpg" gives "jpg". A name without a dot gives
        // lastIndexOf -1, so the whole name is sent.
        r.NAME = name.substring(name.lastIndexOf(".") + 1);
        r.IMAGE = r.getBytes(file);
        AsynHttpRequest.httpPost(false, this, "https://www.app-server.example/api/front/getInfo.htm", r, ImageBean.class, new JsonHttpRepSuccessListener<ImageBean>() {
            @Override
            public void onRequsetSuccess(ImageBean bean, String code) {
                dismissProgress();
                adImage.list.add(bean);
                adImage.notifyDataSetChanged();
            }

            @Override
            public void onRequestFail(int failCode, String response) {
                dismissProgress();
                ToastUtil.showShortToast(Disease2Ac.this, response);
            }

        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean offline, int type, byte[] data, Map<String, String> responseHeaders) {
                dismissProgress();
                ToastUtil.showShortToast(Disease2Ac.this, "没有网络，操作失败");
            }
        });
    }

    /**
     * Scaled bitmaps of the current gallery pick. The list is refilled on each selector result.
     */
    List<Bitmap> bitmaps = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled results are ignored for all three request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                //记录状态
                ZidianBean.Zidian item = (ZidianBean.Zidian) intent.getSerializableExtra("data");
                tv_status.setText(item.name);
                // key takes the dictionary value while the label only goes to the view. This is
                // the only place key is set.
                key = item.value;

            } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                if (intent != null) {
                    // The selector result replaces selectList, and it is passed back to the
                    // selector on the next open.
                    selectList = PictureSelector.obtainMultipleResult(intent);
                    bitmaps.clear();
                    try {
                        for (int i = 0; i < selectList.size(); i++) {
                            // Each picked path is decoded and shrunk before saving. An IOException
                            // stops the loop, and the bitmaps gathered so far are not saved.
                            Bitmap bt = BitmapUtils.getSmallBitmap(BitmapUtils.revitionImageSize(selectList.get(i).getPath(), 1), 100);
                            bitmaps.add(bt);
                        }
                        //5、存图片文件
                        saveBitmapFiles(bitmaps);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == PhotoDialog.TAKEPHOTO) {
                // The camera output is read from the fixed PhotoDialog path and name. The file is
                // created empty if it does not exist before decoding.
                File fileImg = new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + ".jpg");
                if (!fileImg.exists()) {
                    try {
                        fileImg.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                Bitmap bitmap = null;
                try {
                    bitmap = BitmapUtils.getSmallBitmap(BitmapUtils.revitionImageSize(fileImg.getPath(), 1), 200);
                    //5、存图片文件
                    saveBitmapFile(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Overwrites the fixed camera file with the scaled bitmap at JPEG quality 100, then uploads
     * it. A write failure skips the upload.
     */
    public void saveBitmapFile(Bitmap bitmap) {
        File file = new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + ".jpg");
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            updateImg(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Files written for the current gallery batch. Index i matches bitmap i.
     */
    List<File> fileList = new ArrayList<>();

    public void saveBitmapFiles(List<Bitmap> bitmap) {
        ZZUtil.log("存图片的时候的张数---------->>" + bitmap.size());
        // Clearing here drops any previous uploads, and the grid is refilled only as each upload
        // succeeds. Because each ImageBean is appended in its own callback, list order follows the
        // order of the server replies.
        adImage.list.clear();
        fileList.clear();
        for (int i = 0; i < bitmap.size(); i++) {
            // Numbers each file by its index, for example mFileName + "0.jpg", then "1.jpg", so
            // files in one batch do not overwrite each other.
            fileList.add(new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + i + ".jpg"));
            try {
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(fileList.get(i)));
                bitmap.get(i).compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
                updateImg(fileList.get(i));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 最大图片选择数量 int
     */
    private int maxSelectNum = 5;
    /**
     * 已选择的图片列表
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    // 自定义主题风格
    private int themeId = R.style.picture_default_style;


    /**
     * Configures the selector with the builder, then starts PictureSelectorActivity with
     * CHOOSE_REQUEST so the picks return through onActivityResult.
     */
    private void goToPicSelector() {
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(themeId)
                .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .imageFormat(PictureMimeType.JPEG)
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .setOutputCameraPath("/CustomPath") // 自定义拍照保存路径,可不填
                .compress(true)// 是否压缩 true or false
                .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .minimumCompressSize(100);// 小于100kb的图片不压缩
        startActivityForResult(new Intent(this, PictureSelectorActivity.class), PictureConfig.CHOOSE_REQUEST);
        overridePendingTransition(R.anim.a5, 0);
    }
}
