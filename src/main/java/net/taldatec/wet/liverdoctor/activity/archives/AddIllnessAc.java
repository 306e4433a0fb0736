/*
 * Lets the user edit a free-text illness description and a set of photos, then hands both back to
 * the case-log screen that opened it. The photo list starts as a copy of the opener's adapter
 * entries, found through the static ac fields of AddCaseLogAc or CaseLogDetailAc. New photos come
 * from the gallery picker or the camera through PhotoDialog. onActivityResult decodes and shrinks
 * them, saveBitmapFile or saveBitmapFiles writes them as JPEG files, and updateImg uploads each
 * file and appends the server's ImageBean to the grid. Saving returns the trimmed text as the
 * activity result and installs this screen's list into the opener's adapter.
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
import android.widget.GridView;
import android.widget.ImageView;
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
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.adapter.ImageAd2;
import net.taldatec.wet.liverdoctor.bean.ImageBean;
import net.taldatec.wet.liverdoctor.dialog.PhotoDialog;
import net.taldatec.wet.liverdoctor.dialog.PreviewPhotoDialog3;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.Image00;
import net.taldatec.wet.liverdoctor.util.BitmapUtils;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

/**
 * 添加 基本病情
 */

public class AddIllnessAc extends BaseActivity {

    private EditText et_illness;
    private GridView gv_photo;
    /**
     * Grid adapter whose list is the working photo set: seeded from the opener in initView,
     * cleared by a gallery pick, appended to by each successful upload, and handed to the opener
     * on save.
     */
    public ImageAd2 adImage;
    /**
     * Holds the incoming description until initView shows it, then the trimmed edit text at save
     * time.
     */
    private String text = "";
    PhotoDialog photoDialog;
    /**
     * Last outcome of the 1001 permission request, written by onRequestPermissionsResult; stays
     * false until a grant comes back.
     */
    private boolean isPermission;
    private int maxSelectNum = 5;
    /**
     * Previous gallery picks, passed back to the picker through selectionMedia so it reopens with
     * them already ticked.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private int themeId = R.style.picture_default_style;
    /**
     * Shrunken bitmaps of the current gallery pick, index-aligned with fileList.
     */
    List<Bitmap> bitmaps = new ArrayList<>();

    List<File> fileList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_add_illness);
        setTitle("基本病情");
        backs2();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The bitmap list is emptied on every resume; the images copied from the calling screen
        // in initView stay.
        bitmaps.clear();
    }

    void initView() {
        // The extra is read without a default and its length is checked below, so openers pass it,
        // empty when there is no description yet.
        text = getIntent().getStringExtra("text");
        ((TextView) findViewById(R.id.tv_right)).setText("保存");
        findViewById(R.id.tv_right).setOnClickListener(this);
        ((ImageView) findViewById(R.id.iv_left)).setImageResource(R.drawable.btn_black_back);
        et_illness = (EditText) findViewById(R.id.et_illness);
        gv_photo = (GridView) findViewById(R.id.gv_photo);
        adImage = new ImageAd2(AddIllnessAc.this);
        // Seeds the grid from whichever opener has a live static instance, checking AddCaseLogAc
        // first.
        if (AddCaseLogAc.ac != null) {
            adImage.list.addAll(AddCaseLogAc.ac.adImage.list);
        } else if (CaseLogDetailAc.ac != null) {
            adImage.list.addAll(CaseLogDetailAc.ac.adImage.list);
        }
        gv_photo.setAdapter(adImage);
        photoDialog = new PhotoDialog(AddIllnessAc.this);
        gv_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the list size is the cell after the last photo and opens the
                // photo dialog; e.g. with 3 photos, tapping position 3 opens the dialog while 0 to
                // 2 open the preview at that index.
                if (position == adImage.list.size()) {
                    photoDialog.show();
                } else {
                    // Gathers every photo's PATH so the preview can page through all of them,
                    // starting at the tapped one.
                    int size = adImage.list.size();
                    String[] url = new String[size];
                    for (int i = 0; i < size; i++) {
                        url[i] = adImage.list.get(i).PATH;
                    }
                    PreviewPhotoDialog3 previewPhotoDialog3 = new PreviewPhotoDialog3(AddIllnessAc.this, url, position);
                    previewPhotoDialog3.show();
                }

            }
        });
        photoDialog.setChoosePicListener(new PhotoDialog.ChoosePicListener() {
            @Override
            public void choosePic() {
                // Picking from the gallery replaces the whole image set; existing entries are
                // cleared once the picks come back, so a cancelled pick keeps them.
                goToPicSelector();
            }

            @Override
            public boolean requstpermission() {
                // Permission requests are answered later in onRequestPermissionsResult, so when
                // not yet granted this returns the outcome recorded by an earlier request, false
                // the first time.
                if (hasPermission(PhotoDialog.permissions)) {
                    return true;
                } else {
                    requestPermission(1001, PhotoDialog.permissions);
                    return isPermission;
                }
            }
        });
        if (text.length() > 0) {
            et_illness.setText(text);
            // Puts the cursor after the restored text so typing continues at the end.
            et_illness.setSelection(text.length());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1001) {
            // Only the first result decides; an empty result array, as when the request is
            // interrupted, leaves isPermission unchanged and points the user to settings.
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isPermission = true;
                } else {
                    isPermission = false;
                    ToastUtil.showShortToast(AddIllnessAc.this, "拍照权限被禁止");
                }
            } else {
                ToastUtil.showShortToast(AddIllnessAc.this, "拍照权限被禁止,请在设置里面去开起相机权限");
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
                text = et_illness.getText().toString().trim();
                // A blank description sets no result, so the opener gets the default cancelled
                // result and keeps its own text; the photos are handed back either way.
                if (!TextUtils.isEmpty(text)) {
                    Intent data = new Intent();
                    data.putExtra("text", text);
                    setResult(RESULT_OK, data);
                }
                // finish only schedules the close, so the lines below still run; they replace the
                // opener's list object with this one rather than copying entries.
                finish();
                if (AddCaseLogAc.ac != null) {
                    AddCaseLogAc.ac.adImage.list = adImage.list;
                    AddCaseLogAc.ac.adImage.notifyDataSetChanged();
                } else if (CaseLogDetailAc.ac != null) {
                    CaseLogDetailAc.ac.adImage.list = adImage.list;
                    CaseLogDetailAc.ac.adImage.notifyDataSetChanged();
                }
                break;
        }
    }

    // 上传图片
    public void updateImg(File f) {
        // Each upload shows its own progress indicator, and all three callbacks dismiss it.
        showProgress();
        Image00 request = new Image00();
        request.OPERATE_TYPE = "00";
        String fName = f.getName();
        // NAME carries only the extension: for IMG0.jpg the last dot is at index 4, so NAME
        // becomes jpg; a name without a dot gives -1 + 1 = 0 and the whole name.
        request.NAME = fName.substring(fName.lastIndexOf(".") + 1);
        request.IMAGE = request.getBytes(f);
        AsynHttpRequest.httpPost(false, AddIllnessAc.this, "https://app.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", request, ImageBean.class,
                new JsonHttpRepSuccessListener<ImageBean>() {

                    @Override
                    public void onRequsetSuccess(ImageBean response, String json) {
                        dismissProgress();
                        // Appends the server's record rather than the local file, so the grid
                        // lists only photos that uploaded; a failed upload leaves no entry.
                        adImage.list.add(response);
                        adImage.notifyDataSetChanged();

                    }

                    @Override
                    public void onRequestFail(int errcode, String errMsg) {
                        dismissProgress();
                        ToastUtil.showShortToast(AddIllnessAc.this, errMsg);
                    }
                }, new JsonHttpRepFailListener() {

                    @Override
                    public void onError(boolean arg0, int arg1, byte[] arg2, Map<String, String> arg3) {
                        dismissProgress();
                        ToastUtil.showShortToast(AddIllnessAc.this, "没有网络，操作失败");

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled picker or camera leaves the current
        // photo set as it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST && data != null) {
                // 图片选择结果回调
                selectList = PictureSelector.obtainMultipleResult(data);
                bitmaps.clear();
                // The try wraps the whole loop, so one image that fails to decode stops saving and
                // uploading the entire pick, and the adapter list keeps its old photos because it
                // is cleared only inside saveBitmapFiles.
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
                // The shot is read back from the fixed path built from PhotoDialog's static
                // mFilePath and mFileName; an empty file is created if none exists so the decode
                // below has a file to open.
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
                    // Camera shots are shrunk with 200 as the argument, gallery picks with 100.
                    Bitmap smallBitmap = BitmapUtils.getSmallBitmap(resizedBitmap, 200);
                    saveBitmapFile(smallBitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes the shrunken bitmap over the same path the camera shot was read from, then uploads
     * it; unlike saveBitmapFiles it does not clear the list, so a camera shot is added to the
     * existing photos.
     */
    public void saveBitmapFile(Bitmap bitmap) {
        File file = new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + ".jpg");//将要保存图片的路径
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            updateImg(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void saveBitmapFiles(List<Bitmap> bitmapFiles) {
        ZZUtil.log("存图片的时候的张数---------->>" + bitmapFiles.size());
        //清理集合
        adImage.list.clear();
        fileList.clear();
        for (int i = 0; i < bitmapFiles.size(); i++) {
            // Each image gets its own indexed file, e.g. index 2 writes mFilePath + mFileName +
            // "2.jpg", so uploads running together never share a file; the list is refilled by the
            // upload callbacks as each one succeeds.
            File file = new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + i + ".jpg");//将要保存图片的路径
            fileList.add(file);
            BufferedOutputStream bos = null;
            try {
                bos = new BufferedOutputStream(new FileOutputStream(fileList.get(i)));
                bitmapFiles.get(i).compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
                updateImg(fileList.get(i));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打开图片选择器
     */
    private void goToPicSelector() {
        // Results return to onActivityResult under CHOOSE_REQUEST, and passing selectList
        // pre-ticks the previous pick so the user can adjust it instead of starting over.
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

}
