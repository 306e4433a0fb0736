/*
 * Collects a complaint's text, an optional contact and up to five images, and submits them as
 * operation "1064" for the "id" and "value" extras passed in by TipOffSelectAc. Images come from
 * the gallery picker or the camera through PhotoDialog; onActivityResult scales each one,
 * saveBitmapFile or saveBitmapFiles writes it as a JPEG, and upImg uploads it, switching to up2's
 * multipart upload when the server reports failure. Each successful upload appends a
 * TiwenImageBean carrying the server's ID to adapter.list, which both drives the grid and supplies
 * the IDs that jubao joins into the request. A successful submit closes this screen and, if it is
 * still open, TipOffSelectAc.
 */
package net.taldatec.wet.liverdoctor.activity.fatty;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.ImageBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Image00;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Jubao1064;
import net.taldatec.wet.liverdoctor.activity.fatty.req.UpFile;
import net.taldatec.wet.liverdoctor.adapter.TiwenImageViewAdapter2;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.bean.TiwenImageBean;
import net.taldatec.wet.liverdoctor.dialog.ImageViewDialogTitle2;
import net.taldatec.wet.liverdoctor.dialog.PhotoDialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.BitmapUtils;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

public class TipOffInputAc extends BaseActivity {
    private EditText etContent, etContact;
    private GridView gvPic;
    private String cid = "";
    private String type = "";
    private TiwenImageViewAdapter2 adapter;
    PhotoDialog photoDialog;
    private TiwenImageBean tiwenBean;

    /**
     * Passed both to the adapter's size field and to the picker's maxSelectNum, so the grid and
     * the gallery share the same limit of five.
     */
    private int maxSelectNum = 5;
    /**
     * Holds the picker's last result and is handed back to the picker when it reopens.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private int themeId = R.style.picture_default_style;
    List<Bitmap> bitmaps = new ArrayList<>();
    List<File> fileList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_tip_off_input);
        back("取消");
        setTitle("投诉内容");
        initView();
    }

    void initView() {
        cid = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("value");
        this.etContent = findViewById(R.id.et_tip_off_content);
        this.etContact = findViewById(R.id.et_tip_off_contact);
        this.gvPic = findViewById(R.id.wgv_tip_off_pic);
        photoDialog = new PhotoDialog(this);
        adapter = new TiwenImageViewAdapter2(this);
        adapter.size = maxSelectNum;
        gvPic.setAdapter(adapter);
        gvPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                // The cell whose position equals the number of images lies past the last image, so
                // tapping it opens the photo dialog instead of a preview.
                if (position == adapter.list.size()) {
                    photoDialog.show();
                    return;
                }
                ImageViewDialogTitle2 imageViewDialog = new ImageViewDialogTitle2(TipOffInputAc.this, adapter.list, position);
                imageViewDialog.setOnDoDelImages(new ImageViewDialogTitle2.DoDelImages() {
                    @Override
                    public void delTheImage(int position) {
                        // Removing the bean from adapter.list is enough to drop its ID from the
                        // next jubao request, since jubao reads the IDs from that list.
                        adapter.list.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                });
                imageViewDialog.show();
            }
        });
        photoDialog.setChoosePicListener(new PhotoDialog.ChoosePicListener() {
            @Override
            public void choosePic() {
                goToPicSelector();
            }

            @Override
            public boolean requstpermission() {
                // When the permissions are already held the dialog may proceed at once; otherwise
                // a request with code 1001 is started and the current isPermission value is
                // returned, which onRequestPermissionsResult changes only after the user answers.
                if (hasPermission(PhotoDialog.permissions)) {
                    return true;
                } else {
                    TipOffInputAc.this.requestPermission(1001, PhotoDialog.permissions);
                    return isPermission;
                }

            }
        });
        findViewById(R.id.btn_tip_off_input_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jubao();
            }
        });
    }

    /**
     * Starts false and is written only by onRequestPermissionsResult for request code 1001.
     */
    private boolean isPermission = false;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1001) {
            // An empty grantResults array leaves isPermission unchanged and shows a hint to enable
            // the camera in settings; otherwise only the first permission's result decides the
            // flag.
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

    void jubao() {
        Jubao1064 req = new Jubao1064();
        req.OPERATE_TYPE = "1064";
        req.UID = spForAll.getString("id", "");
        req.TOKEN = spForAll.getString("token", "");
        req.CID = cid;
        req.TYPE = type;
        req.POSITION = "1";
        int size = adapter.list.size();
        String id = "";
        // IDs are joined with a trailing comma that the next step strips: IDs 12 and 15 become
        // "12,15," then "12,15". With no images the string stays empty and the substring is
        // skipped, so substring(0, -1) is never reached.
        for (int i = 0; i < size; i++) {
            id += (adapter.list.get(i).id + ",");
        }
        if (!TextUtils.isEmpty(id)) {
            id = id.substring(0, id.length() - 1);
        }
        req.IMAGE = id;
        // Validation runs on the trimmed text before anything is sent: empty text or fewer than 10
        // characters shows a toast and returns, so "  abc  " counts as 3 characters and is
        // rejected. The contact field has no check and may be sent empty.
        if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
            ToastUtil.showShortToast(this, "请输入投诉内容");
            return;
        }
        if (etContent.getText().toString().trim().length() < 10) {
            ToastUtil.showShortToast(this, "投诉内容至少10个字");
            return;
        }
        req.CONTENT = etContent.getText().toString().trim();
        req.CONTACT = etContact.getText().toString().trim();
        // SIGN is set after all other fields, including CONTENT and CONTACT, so getSign sees the
        // complete request.
        req.SIGN = getSign(req);
        AsynHttpRequest.httpPostZFG(true, this, req, BaseBean.class,
                new JsonHttpRepSuccessListener<BaseBean>() {
                    @Override
                    public void onRequsetSuccess(BaseBean result, String statusDesc) {
                        ToastUtil.showShortToast(TipOffInputAc.this, "投诉成功");
                        // TipOffSelectAc sets its static ac to null in onDestroy, so this check
                        // skips the case where the selection screen is already gone; finishing it
                        // here takes the user back past both complaint screens.
                        if (TipOffSelectAc.ac != null) {
                            TipOffSelectAc.ac.finish();
                        }
                        TipOffInputAc.this.finish();
                    }

                    @Override
                    public void onRequestFail(int status, String statusDesc) {
                        ToastUtil.showShortToast(TipOffInputAc.this, statusDesc);
                    }
                },
                new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean arg0, int arg1, byte[] arg2, Map<String, String> arg3) {
                        ToastUtil.showShortToast(TipOffInputAc.this, "没有网络，操作失败");
                    }
                });
    }

    /**
     * Uploads one saved image as operation "00"; saveBitmapFiles can start several of these at
     * once, and each success appends to adapter.list in the order the responses arrive.
     */
    void upImg(final File file, final Bitmap bitmap) {
        String name = file.getName();
        Image00 req = new Image00();
        req.OPERATE_TYPE = "00";
        req.UID = spForAll.getString("id", "");
        req.TOKEN = spForAll.getString("token", "");
        req.IMAGE = req.getBytes(file);
        // NAME is the text after the last dot: "abc.jpg" gives "jpg", and a name with no dot gives
        // the whole name because lastIndexOf returns -1 and the start becomes 0.
        req.NAME = name.substring(name.lastIndexOf(".") + 1);
        req.ISDO = "";
        AsynHttpRequest.httpPostZFG(true, this, req, ImageBean.class,
                new JsonHttpRepSuccessListener<ImageBean>() {
                    @Override
                    public void onRequsetSuccess(final ImageBean result, String statusDesc) {
                        tiwenBean = new TiwenImageBean();
                        tiwenBean.bitmap = bitmap;
                        tiwenBean.file = file;
                        tiwenBean.id = result.ID;
                        adapter.list.add(tiwenBean);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onRequestFail(int status, String statusDesc) {
                        // A failure reply from the server retries the same file and bitmap through
                        // up2; a network error only shows a toast and does not retry.
                        up2(file, bitmap);
                    }
                },
                new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean arg0, int arg1, byte[] arg2, Map<String, String> arg3) {
                        ToastUtil.showShortToast(TipOffInputAc.this, "没有网络，操作失败");
                    }
                });
    }

    /**
     * Sends the file as a multipart part named "file" with the fixed postfix "photo.jpg"; on
     * success it records the image exactly as upImg does.
     */
    void up2(final File file, final Bitmap bitmap) {
        UpFile req = new UpFile();
        req.uid = spForAll.getString("id", "");
        req.token = spForAll.getString("token", "");
        req.postfix = "photo.jpg";
        req.OPERATE_TYPE = null;
        req.TIMESTAMP = null;
        HashMap<String, File> files = new HashMap<String, File>();
        files.put("file", file);
        AsynHttpRequest.httpPostZFGFile(true, this, req, files, ImageBean.class,
                new JsonHttpRepSuccessListener<ImageBean>() {
                    @Override
                    public void onRequsetSuccess(final ImageBean result, String statusDesc) {
                        tiwenBean = new TiwenImageBean();
                        tiwenBean.bitmap = bitmap;
                        tiwenBean.file = file;
                        tiwenBean.id = result.ID;
                        adapter.list.add(tiwenBean);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onRequestFail(int status, String statusDesc) {
                        ToastUtil.showShortToast(TipOffInputAc.this, statusDesc);
                    }
                },
                new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean arg0, int arg1, byte[] arg2, Map<String, String> arg3) {
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancelled picker or camera, is ignored and
        // the current images stay.
        if (resultCode == RESULT_OK) {

            if (requestCode == PictureConfig.CHOOSE_REQUEST && data != null) {
                // A gallery result replaces everything: saveBitmapFiles clears adapter.list before
                // uploading the new selection, so images added earlier, including camera shots,
                // leave the grid.
                selectList = PictureSelector.obtainMultipleResult(data);
                bitmaps.clear();
                // All bitmaps are built before any is saved, so an IOException on one image ends
                // the loop and none of this selection is saved or uploaded.
                try {
                    for (int i = 0; i < selectList.size(); i++) {
                        bitmaps.add(BitmapUtils.getSmallBitmap(BitmapUtils.revitionImageSize(selectList.get(i).getPath(), 1), 100));
                    }
                    saveBitmapFiles(bitmaps);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (requestCode == PhotoDialog.TAKEPHOTO) {
                // The camera writes to PhotoDialog's fixed path, and an empty file is created
                // there if none exists before it is read. Unlike a gallery result, a camera photo
                // is appended to the existing images instead of replacing them.
                File file = new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + ".jpg");
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                Bitmap bitmap = null;
                try {
                    bitmap = BitmapUtils.revitionImageSize(file.getPath(), 1);
                    bitmap = BitmapUtils.getSmallBitmap(bitmap, 100);
                    saveBitmapFile(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void saveBitmapFile(Bitmap bitmap) {
        // Writes the scaled bitmap back over the same path the camera used, at JPEG quality 100,
        // and starts the upload only after the stream is closed so the whole file is on disk.
        File file = new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + ".jpg");
        BufferedOutputStream bos;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            upImg(file, bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void saveBitmapFiles(List<Bitmap> list) {
        ZZUtil.log("存图片的时候的张数---------->>" + list.size());
        adapter.list.clear();
        fileList.clear();
        for (int i = 0; i < list.size(); i++) {
            // Each image gets its own file named by index, e.g. index 2 writes mFileName +
            // "2.jpg", so concurrent uploads never share a file. The File is added before the
            // stream opens, so fileList index i stays matched to bitmap i even when a write fails.
            fileList.add(new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + i + ".jpg"));
            BufferedOutputStream bos;
            try {
                bos = new BufferedOutputStream(new FileOutputStream(fileList.get(i)));
                list.get(i).compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
                // An IOException skips only this image's upload; the loop goes on with the next
                // bitmap.
                upImg(fileList.get(i), list.get(i));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打开Gallery
     */
    private void goToPicSelector() {
        // The chosen images return through onActivityResult under PictureConfig.CHOOSE_REQUEST,
        // where the returned list replaces selectList.
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(themeId)// 主题样式设置 具体参考 values/styles
                .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .imageFormat(".JPEG")// 拍照保存图片格式后缀
                .isZoomAnim(true)// 图片列表点击缩放效果
                .sizeMultiplier(0.5F)// glide 加载图片大小
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                .compress(true)// 是否压缩 true or false
                .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }
}
