/*
 * Lets the user build a list of diet rows, attach a gallery or camera image to a row, and return
 * the filled rows to the caller. Tapping add appends a blank FoodBean to the list that the grid
 * adapter also holds. Picked or photographed images come back through onActivityResult, are
 * shrunk, written as JPEG files under PhotoDialog's path, and uploaded by upImg; its success
 * callback stores the server ID and preview bitmap on the row at position. Confirm drops rows with
 * neither name nor weight and hands the rest back in the "list" extra.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.recipe;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import cn.elbedor.zzkit.ZZUtil;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.adapter.AddDietAd;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.ImageBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Image00;
import net.taldatec.wet.liverdoctor.bean.FoodBean;
import net.taldatec.wet.liverdoctor.dialog.PhotoDialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.BitmapUtils;
import net.taldatec.wet.liverdoctor.util.StringUtils;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.WrapGridView;

public class AddDietAc extends BaseActivity{
    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy, so it is null
     * whenever no such screen exists.
     */
    public static AddDietAc ac;
    private WrapGridView lv_food;
    private List<FoodBean> list;
    private AddDietAd adapter;

    /**
     * Index of the row an uploaded image is attached to; upImg's callback reads it when the
     * response arrives, not when the upload starts.
     */
    public int position = 0;
    private String name = "";
    private String weight = "";
    private String fid = "";
    private String kll = "";
    private String img = "";

    /**
     * Passed to the picker as its maximum, so one gallery pick yields at most one image.
     */
    private int maxSelectNum = 1;
    /**
     * Replaced by each picker result and passed back to the picker as already-selected media on
     * the next open.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private int themeId = R.style.picture_default_style;
    //多个bitmaps,files
    List<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Files written by saveBitmapFiles, index-aligned with bitmaps; cleared at the start of each
     * batch.
     */
    List<File> fileList = new ArrayList<>();
    //图片选择
    PhotoDialog photoDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ac = this;
        setContentView(R.layout.ac_add_diets);
        setTitle("记录饮食");
        backs2();

        initView();
        // Preset to RESULT_OK with no data, so a plain exit still reports success and the
        // caller must handle a missing "list" extra.
        setResult(RESULT_OK);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ac = null;
    }

    void initView() {
        lv_food = (WrapGridView) findViewById(R.id.lv_food);

        list = new ArrayList<>();

        // The adapter shares this list instance, so every add or remove below must be followed by
        // notifyDataSetChanged for the grid to match.
        adapter = new AddDietAd(this, list);
        lv_food.setAdapter(adapter);

        findViewById(R.id.tv_add).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_add://添加饮食
                FoodBean f = new FoodBean();
                list.add(f);
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_ok://确定
                if (list.size() == 0) {
                    finish();
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        // Each row's preview bitmap is dropped before the list goes into the
                        // result Intent, so the caller gets names, weights and image IDs but no
                        // bitmaps.
                        list.get(i).bitmap = null;
                        // A row is kept if either name or weight is non-empty; removal shifts
                        // later rows down, so i-- makes the loop re-check the same index. Example:
                        // rows [blank, blank, "rice"] remove index 0 twice, then keep "rice" at
                        // index 0.
                        if (StringUtils.isEmpty(list.get(i).name) && StringUtils.isEmpty(list.get(i).weight)) {
                            list.remove(i);
                            i--;
                        }
                    }
                    // If every row was empty, the earlier setResult(RESULT_OK) with no data stands.
                    if (list.size() > 0) {
                        Intent data = new Intent();
                        // The cast works because list was created as an ArrayList, which is
                        // Serializable.
                        data.putExtra("list", (Serializable) list);
                        setResult(RESULT_OK, data);
                    }
                    finish();

                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and photos fall through here, leaving all rows unchanged.
        if (resultCode == RESULT_OK) {
            // CHOOSE_REQUEST is the forResult code used by goToPicSelector.
            if (requestCode == PictureConfig.CHOOSE_REQUEST && data != null) {//选择了图片

                selectList = PictureSelector.obtainMultipleResult(data);
                // Cleared so only this pick's images are saved and uploaded.
                bitmaps.clear();

                try {
                    for (int i = 0; i < selectList.size(); i++) {
                        //用最新的path得到bitmap,因为图片很大，所以用小  获取
                        bitmaps.add(BitmapUtils.getSmallBitmap(
                                BitmapUtils.revitionImageSize(selectList.get(i).getPath(), 1),
                                100));
                    }
                    // An IOException while shrinking any image skips this call, so none of the
                    // batch is saved or uploaded.
                    saveBitmapFiles(bitmaps);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            else if (requestCode == PhotoDialog.TAKEPHOTO) {//拍照了
                // The camera result is read from the fixed path built from PhotoDialog's static
                // fields; an empty file is created if none exists so the shrink step has a path to
                // open.
                File file = new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + ".jpg");
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                //用最新的path得到bitmap,因为图片很大，所以用小  获取
                try {
                    // The camera image is shrunk with 200 where the gallery path uses 100, then
                    // written back over the same file it was read from.
                    saveBitmapFile(
                            BitmapUtils.getSmallBitmap(
                                    BitmapUtils.revitionImageSize(file.getPath(), 1), 200));
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * 保存单张图片，然后上传
     *
     * @param bitmap
     */
    public void saveBitmapFile(Bitmap bitmap) {

        // Same path as the camera branch, so a photo's shrunk copy replaces the original file.
        File file = new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + ".jpg");
        BufferedOutputStream bos;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            // Written as JPEG at quality 100; the upload starts only after flush and close, so it
            // reads a complete file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();

            //上传
            showAndUpload(file, bitmap);

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * 保存多张图片，逐张上传
     *
     * @param bitmaps
     */
    public void saveBitmapFiles(List<Bitmap> bitmaps) {


        ZZUtil.log("存图片的时候的张数---------->>" + bitmaps.size());
        fileList.clear();
        for (int i = 0; i < bitmaps.size(); i++) {

            // The index is appended to the name, e.g. two images become mFileName0.jpg and
            // mFileName1.jpg, so one batch does not overwrite itself.
            fileList.add(new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + i + ".jpg"));

            BufferedOutputStream bos;// 获取文件的输出流对象
            try {
                bos = new BufferedOutputStream(new FileOutputStream(fileList.get(i)));

                // 压缩位图
                bitmaps.get(i).compress(Bitmap.CompressFormat.JPEG, 100, bos);

                bos.flush();// 刷新此缓冲的输出流
                bos.close();// 关闭此输出流并释放与此流有关的所有系统资源

                //这里要在保存的过程中就上传

                showAndUpload(fileList.get(i), bitmaps.get(i));

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Uploads one image with operate type "00" plus the stored user id and token; NAME carries
     * only the extension, e.g. "x0.jpg" gives "jpg".
     */
    void upImg(File file, final Bitmap bitmap) {
        String fileName = file.getName();
        Image00 r = new Image00();
        r.OPERATE_TYPE = "00";

        r.UID = spForAll.getString("id", "");
        r.TOKEN = spForAll.getString("token", "");
        r.IMAGE = r.getBytes(file);
        r.NAME = fileName.substring(fileName.lastIndexOf(".") + 1);
        r.ISDO = "";

        AsynHttpRequest.httpPostZFG(true, this, r, ImageBean.class, new JsonHttpRepSuccessListener<ImageBean>() {

            @Override
            public void onRequsetSuccess(ImageBean result, String sucessMsg) {

                // result.ID becomes the row's img, which DietRecordAc later sends in its IMG
                // field.
                list.get(position).img = result.ID;
                list.get(position).bitmap = bitmap;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onRequestFail(int requestId, String msg) {

            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean networkNotAvaliable, int errorType, byte[] data, Map<String, String> headers) {
                // Every transport error shows the same no-network toast, whatever
                // networkNotAvaliable says.
                ToastUtil.showShortToast(AddDietAc.this, "没有网络，操作失败");
            }
        });
    }

    private void showAndUpload(File file, Bitmap bitmap) {
        upImg(file, bitmap);
    }

    /**
     * 去选择图片
     */
    public void goToPicSelector() {
        // Opens the image-only gallery with a camera entry, preselecting selectList; the result
        // arrives in onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .theme(themeId)
                .maxSelectNum(maxSelectNum)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(2)
                .previewImage(true).isCamera(true)
                .imageFormat(".JPEG")
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath("/CustomPath")
                .compress(true)
                .selectionMedia(selectList)
                .previewEggs(true)
                .minimumCompressSize(100)//小于100kb的图压缩将不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
