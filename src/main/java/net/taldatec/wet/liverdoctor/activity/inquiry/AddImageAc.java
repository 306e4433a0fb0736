/*
 * Lets the user build a list of uploaded attachment images for one of three attachment kinds,
 * selected by the "title" extra, and hands the result back to the caller. Images come from a
 * gallery picker or the camera through PhotoDialog. onActivityResult shrinks each one, then
 * saveBitmapFile or saveBitmapFiles writes it as a JPEG under PhotoDialog's path. updateImg then
 * posts each file and appends the server's ImageBean to adapter.list on success. adapter.list is
 * the one source for the grid, the preview dialog and the returned result. Tapping the title-bar
 * text joins the IDs and paths into comma-separated strings and returns them with a result code
 * chosen by the same title.
 */
package net.taldatec.wet.liverdoctor.activity.inquiry;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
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
import net.taldatec.wet.liverdoctor.adapter.ImageViewAdapter;
import net.taldatec.wet.liverdoctor.bean.BingliBean;
import net.taldatec.wet.liverdoctor.bean.ImageBean;
import net.taldatec.wet.liverdoctor.common.Data;
import net.taldatec.wet.liverdoctor.dialog.PhotoDialog;
import net.taldatec.wet.liverdoctor.dialog.PreviewPhotoDialog3;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.Image00;
import net.taldatec.wet.liverdoctor.util.BitmapUtils;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

public class AddImageAc extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private GridView gridView;
    private ImageViewAdapter adapter;
    /**
     * Arrives as a Serializable extra; when present, its matching item list seeds the grid and the
     * title-bar text is replaced.
     */
    private BingliBean.SZ_INFO info;
    /**
     * ID and PATH are filled only in onClick; both start empty, and that empty value is what gets
     * returned when no image was added.
     */
    private String ID = "";
    private String PATH = "";
    /**
     * Upper limit handed to the picker for one selection.
     */
    private int maxSelectNum = 5;
    /**
     * Last picker result; it is passed back to the picker through selectionMedia, so earlier picks
     * show as already selected.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private int themeId = R.style.picture_default_style;
    /**
     * Shrunk bitmaps from the last picker result, held only until saveBitmapFiles has written
     * them.
     */
    List<Bitmap> bitmaps = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_add_image);
        backs();
        setTitle(getIntent().getStringExtra("title"));
        initView();
    }

    PhotoDialog photoDialog;

    void initView() {
        adapter = new ImageViewAdapter(this);
        gridView = findViewById(R.id.gv_pic);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        info = (BingliBean.SZ_INFO) getIntent().getSerializableExtra("info");
        if (info != null) {
            // The title extra picks which of the three item lists seeds the grid; when the
            // matching field on info is null, nothing is added, and a title matching none of the
            // three leaves the grid empty.
            if (getIntent().getStringExtra("title").equals("病情附件") && info.BQFJ != null) {
                adapter.list.addAll(info.BQFJ_ITEM);
            }
            if (getIntent().getStringExtra("title").equals("专科检查附件") && info.ZKJC != null) {
                adapter.list.addAll(info.ZKJC_ITEM);
            }
            if (getIntent().getStringExtra("title").equals("辅助检查附件") && info.FZJC != null) {
                adapter.list.addAll(info.FZJC_ITEM);
            }
            TextView tv_title = findViewById(R.id.tv_title);
            tv_title.setText("保存");
        }
        // Attached even when info is null, so onClick can also return a freshly built set.
        findViewById(R.id.tv_title).setOnClickListener(this);

        photoDialog = new PhotoDialog(this);
        photoDialog.setChoosePicListener(new PhotoDialog.ChoosePicListener() {
            @Override
            public void choosePic() {
                goToPicSelector();
            }

            @Override
            public boolean requstpermission() {
                if (hasPermission(PhotoDialog.permissions)) {
                    return true;
                }
                requestPermission(1001, PhotoDialog.permissions);
                return isPermission;
            }
        });


    }

    /**
     * Written only by onRequestPermissionsResult for request code 1001 and read by the dialog's
     * permission check.
     */
    private boolean isPermission = false;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1001 matches the code used in requstpermission, and only the first entry of grantResults
        // decides the flag; an empty array, as when the request is cut short, leaves the flag as
        // it was and shows the settings hint.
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
    protected void onResume() {
        super.onResume();
        // Returning from the picker or camera also passes through here, so the grid is redrawn
        // from the current list.
        adapter.notifyDataSetChanged();
        // onActivityResult runs before onResume, so the bitmaps from a selection have already been
        // written to files by now; this only drops the references.
        bitmaps.clear();
    }

    /**
     * Uploads one file and, on success, appends the returned ImageBean to the grid; both failure
     * paths only show a toast, so a failed file never appears in the list.
     */
    public void updateImg(File f1) {
        Image00 req = new Image00();
        req.OPERATE_TYPE = "00";
        String name1 = f1.getName();
        req.OPERATE_TYPE = "00";
        // NAME gets only the extension: "photo0.jpg" has its last dot at index 6, so substring(7)
        // is "jpg"; a name with no dot gives lastIndexOf -1 and so the whole name.
        req.NAME = name1.substring(name1.lastIndexOf(".") + 1);
        req.IMAGE = req.getBytes(f1);
        AsynHttpRequest.httpPost(true, this, "https://server.example/bas/front/getInfo.htm", req, ImageBean.class, new JsonHttpRepSuccessListener<ImageBean>() {
            @Override
            public void onRequsetSuccess(ImageBean imageBean, String s) {
                ToastUtil.showShortToast(AddImageAc.this, "上传成功");
                // Items are appended in the order the success callbacks run.
                adapter.list.add(imageBean);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onRequestFail(int i, String s) {
                ToastUtil.showShortToast(AddImageAc.this, s);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean flg, int code, byte[] response, Map<String, String> headers) {
                ToastUtil.showShortToast(AddImageAc.this, "没有网络，操作失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_title) {
            // Each item adds "ID," and "PATH," and the last character is then cut: IDs 7 and 9
            // give "7,9," and then "7,9". The size check keeps substring off an empty string,
            // where length() - 1 would be -1.
            if (adapter.list.size() > 0) {
                for (int i = 0; i < adapter.list.size(); i++) {
                    ID = ID + adapter.list.get(i).ID + ",";
                    PATH = PATH + adapter.list.get(i).PATH + ",";
                }
                ID = ID.substring(0, ID.length() - 1);
                PATH = PATH.substring(0, PATH.length() - 1);
            }
            Intent intent = new Intent();
            intent.putExtra("ID", ID);
            intent.putExtra("PATH", PATH);
            // The result code tells the caller which of the three lists came back; a title
            // matching none leaves the default RESULT_CANCELED in place before finish.
            if (getIntent().getStringExtra("title").equals("病情附件"))
                setResult(Data.IMAGE, intent);
            if (getIntent().getStringExtra("title").equals("专科检查附件"))
                setResult(Data.IMAGE2, intent);
            if (getIntent().getStringExtra("title").equals("辅助检查附件"))
                setResult(Data.IMAGE3, intent);
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid has one cell past the images; a click at index list.size() opens the photo
        // dialog, and any lower index previews all images starting at the tapped one.
        if (position == adapter.list.size()) {
            photoDialog.show();
        } else {
            String[] imgs = new String[adapter.list.size()];
            for (int i = 0; i < imgs.length; i++) {
                imgs[i] = adapter.list.get(i).PATH;
            }
            PreviewPhotoDialog3 dialog = new PreviewPhotoDialog3(this, imgs, position);
            dialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // 188 is the request code given to forResult in goToPicSelector.
            if (requestCode == 188 && data != null) {
                selectList = PictureSelector.obtainMultipleResult(data);
                bitmaps.clear();
                try {
                    for (int i = 0; i < selectList.size(); i++) {
                        // Each picked path is reduced through BitmapUtils with target 100; an
                        // IOException on any image skips the rest, including saving the ones
                        // already decoded.
                        bitmaps.add(BitmapUtils.getSmallBitmap(BitmapUtils.revitionImageSize(selectList.get(i).getPath(), 1), 100));
                    }
                    saveBitmapFiles(bitmaps);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (requestCode == PhotoDialog.TAKEPHOTO) {
                File mPhotoFile = new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + ".jpg");
                // If the camera left no file, an empty one is created so the path exists before it
                // is read.
                if (!mPhotoFile.exists()) {
                    try {
                        mPhotoFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    saveBitmapFile(BitmapUtils.getSmallBitmap(BitmapUtils.revitionImageSize(mPhotoFile.getPath(), 1), 200));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Writes the bitmap as JPEG at quality 100 over the camera's file, then uploads it; a write
     * failure skips the upload.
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

    List<File> fileList = new ArrayList<>();

    /**
     * Replaces the grid's contents: adapter.list is emptied first and refilled only as each upload
     * succeeds, which also drops items seeded from info.
     */
    public void saveBitmapFiles(List<Bitmap> bitmap) {
        ZZUtil.log("存图片的时候的张数---------->>" + bitmap.size());
        adapter.list.clear();
        fileList.clear();
        for (int i = 0; i < bitmap.size(); i++) {
            // The index is appended to the file name, so a pick of three writes mFileName +
            // "0.jpg", "1.jpg" and "2.jpg", overwriting files of the same index from an earlier
            // pick.
            fileList.add(new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + i + ".jpg"));
            try {
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(fileList.get(i)));
                bitmap.get(i).compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
                // Uploads start one after another without waiting for the previous response; a
                // write failure at one index skips only that file.
                updateImg(fileList.get(i));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The picker is limited to images, 1 to maxSelectNum of them, preselects selectList, and
     * returns to onActivityResult with request code 188.
     */
    private void goToPicSelector() {
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .theme(themeId)
                .maxSelectNum(maxSelectNum)
                .minSelectNum(1)
                // 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .imageFormat(".JPEG")// 拍照保存图片格式后缀
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                .compress(true)// 是否压缩
                .selectionMedia(selectList)// 是否传入已选图片
                .previewEggs(true)// 预览图片 是否增加懒加载功能
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(188);//结果回调onActivityResult code

    }


}
