/*
 * Lets the user write a question, aim it at one of three kinds of adviser and attach photos from
 * the gallery or camera before posting it. Each chosen image is downscaled, written to a JPEG file
 * and uploaded at once. A successful upload adds an entry with its server ID to the grid adapter's
 * list. If the byte-array upload reports failure, the same file is retried as a multipart upload.
 * Posting joins those IDs into the signed "1068" request, so only images whose upload succeeded
 * are sent. The adviser type chosen in the DocDialog is kept in `type` and `name` until posting.
 */
package net.taldatec.wet.liverdoctor.activity.fatty;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.elbedor.zzkit.ZZUtil;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.caldenex.sdk.stats.MobileAgent;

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
import net.taldatec.wet.liverdoctor.activity.fatty.req.Tiwen1068;
import net.taldatec.wet.liverdoctor.activity.fatty.req.UpFile;
import net.taldatec.wet.liverdoctor.adapter.TiwenImageViewAdapter2;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.bean.TiwenImageBean;
import net.taldatec.wet.liverdoctor.dialog.ChooseDialog;
import net.taldatec.wet.liverdoctor.dialog.DocDialog;
import net.taldatec.wet.liverdoctor.dialog.ImageViewDialogTitle2;
import net.taldatec.wet.liverdoctor.dialog.PhotoDialog;
import net.taldatec.wet.liverdoctor.dialog.ProgressDialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.BitmapUtils;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

/**
 * Handles clicks on the publish label, the adviser label and an add label; the grid, dialogs and
 * picker results drive the rest of the flow.
 */
public class ZFGTiwenAc extends BaseActivity implements View.OnClickListener {
    /**
     * Points at the live instance from onCreate until onDestroy, and is null otherwise.
     */
    public static ZFGTiwenAc ac;
    public EditText etDetails;
    private TextView tvDoc;
    public TiwenImageViewAdapter2 adapter;
    /**
     * Stays empty until an adviser is picked; tiwen refuses to post while it is empty.
     */
    private String type = "";
    /**
     * Used only in the success toast after posting.
     */
    private String name = "";
    private GridView gvPic;
    PhotoDialog photoDialog;
    private TiwenImageBean tiwenBean;
    /**
     * Caps how many images one gallery pick may return.
     */
    private int maxSelectNum = 5;
    /**
     * Handed back to the picker as the current selection and replaced by each new result.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private int themeId = R.style.picture_default_style;
    /**
     * Filled with the downscaled bitmaps of the latest gallery result, then written to files by
     * saveBitmapFiles.
     */
    List<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Holds one file per bitmap of the latest gallery pick, named by its index.
     */
    List<File> fileList = new ArrayList<>();
    /**
     * Reflects only the last permission callback, so it can lag behind the dialog's question.
     */
    private boolean isPermission = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_zfg_tiwen);
        // Must be set before initView so other code can reach this screen through the static
        // field.
        ac = this;
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        backs();
        setTitle("提问");
        initView();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so the static field does not keep a destroyed activity reachable.
        ac = null;
    }

    @Override
    protected void onResume() {
        MobileAgent.onResume2(this, "免费提问");
        super.onResume();
        // A fresh dialog is built on every resume and stored in the field inherited from
        // BaseActivity.
        progressDialog = new ProgressDialog(this);
        // Returning to this screen drops the decoded bitmaps; uploaded images stay attached.
        bitmaps.clear();
    }

    void initView() {
        etDetails = (EditText) findViewById(R.id.et_miaoshu);
        ((TextView) findViewById(R.id.tv_left)).setText("取消");
        ((TextView) findViewById(R.id.tv_right)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_right)).setText("发布");
        tvDoc = (TextView) findViewById(R.id.tv_doc);
        tvDoc.setOnClickListener(this);
        gvPic = (GridView) findViewById(R.id.gv_tiwen_pic);
        adapter = new TiwenImageViewAdapter2(this);
        gvPic.setAdapter(adapter);
        photoDialog = new PhotoDialog(this);
        // Position equal to the list size is one past the last attached image, so it opens the
        // photo source dialog; any smaller position previews that image with a delete option.
        gvPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                if (position == adapter.list.size()) {
                    photoDialog.show();
                } else {
                    ImageViewDialogTitle2 dialog = new ImageViewDialogTitle2(ZFGTiwenAc.this, adapter.list, position);
                    dialog.setOnDoDelImages(new ImageViewDialogTitle2.DoDelImages() {
                        @Override
                        public void delTheImage(int position) {
                            // Deleting here removes only the local entry, so its ID is simply left
                            // out of the next post.
                            adapter.list.remove(position);
                            adapter.notifyDataSetChanged();
                        }
                    });
                    dialog.show();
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
                // If the permissions are already held, the dialog may proceed at once.
                if (hasPermission(PhotoDialog.permissions)) {
                    return true;
                } else {
                    requestPermission(1001, PhotoDialog.permissions);
                }
                // The request result arrives later in onRequestPermissionsResult, so on a first
                // request this returns the previous value, false unless an earlier grant set it.
                return isPermission;
            }
        });
        // Shown as soon as the screen opens so an adviser is chosen first; IDs "0", "1" and "2"
        // map to types "1", "2" and "3", and any other ID leaves type and name unchanged.
        DocDialog doc = new DocDialog(this, new DocDialog.OnBackListener() {

            @Override
            public void back(String checkID) {
                if (checkID.equals("0")) {
                    type = "1";
                    tvDoc.setText("你正在针对营养师进行提问");
                    name = "营养师";
                } else if (checkID.equals("1")) {
                    type = "2";
                    tvDoc.setText("你正在针对运动师进行提问");
                    name = "运动师";
                } else if (checkID.equals("2")) {
                    type = "3";
                    tvDoc.setText("你正在针对执业医师进行提问");
                    name = "医师";
                }
            }
        });
        doc.show();
    }

    //用于接收权限被赋予情况
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only grantResults[0] is checked, so the first permission of the request decides
        // isPermission.
        if (requestCode == 1001) {
            if (grantResults.length > 0) {
                //权限被赋予了
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isPermission = true;
                } else {
                    //权限被禁止了
                    isPermission = false;
                    ToastUtil.showShortToast(this, "拍照权限被禁止");
                }
            } else {
                ToastUtil.showShortToast(this, "拍照权限被禁止,请在设置里面去开起相机权限");
            }

        }
    }

    private void tiwen() {
        // Checks run in a fixed order: adviser chosen, non-empty text, then at least 10 characters
        // after trimming.
        if (TextUtils.isEmpty(type)) {
            ToastUtil.showShortToast(this, "请选择提问对象");
            return;
        }
        String ctt = etDetails.getText().toString().trim();
        if (TextUtils.isEmpty(ctt)) {
            ToastUtil.showShortToast(this, "请输入提问内容");
            return;
        }
        if (ctt.length() < 10) {
            ToastUtil.showShortToast(this, "内容最少10个字");
            return;
        }
        // Replaces every ordinary space with the full-width ideographic space before sending.
        ctt = ctt.replace(" ", "　");
        String imageids = "";
        // Builds a comma list of server IDs; with IDs 12 and 34 this gives "12,34," and the trim
        // below makes "12,34".
        int size = adapter.list.size();
        for (int i = 0; i < size; i++) {
            imageids += adapter.list.get(i).id + ",";
        }
        if (!TextUtils.isEmpty(imageids)) {
            // Skipped when no image is attached, so IMAGE is sent as an empty string.
            imageids = imageids.substring(0, imageids.length() - 1);
        }
        Tiwen1068 req = new Tiwen1068();
        req.OPERATE_TYPE = "1068";
        req.UID = spForAll.getString("id", "");
        req.TOKEN = spForAll.getString("token", "");
        req.TYPE = type;
        req.CONTENT = ctt;
        req.IMAGE = imageids;
        // Signed last, after every field it may cover has been set.
        req.SIGN = getSign(req);
        AsynHttpRequest.httpPostZFG(true, this, req, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
            @Override
            public void onRequsetSuccess(BaseBean t, String message) {
                ToastUtil.showShortToast(ZFGTiwenAc.this, "提问成功,等待" + name + "回复");
                // Closing the screen on success keeps the same question from being posted twice.
                ZFGTiwenAc.this.finish();
            }

            @Override
            public void onRequestFail(int errorType, String message) {
                ToastUtil.showShortToast(ZFGTiwenAc.this, message);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isConnect, int statesCode, byte[] resultByte, Map<String, String> responseHeaders) {
                ToastUtil.showShortToast(ZFGTiwenAc.this, "没有网络，操作失败");
            }
        });
    }

    /**
     * Uploads one saved file with its bitmap and, on success, attaches it to the grid under the
     * server's ID.
     */
    void upImg(final File file2, final Bitmap bm) {
        String filename = file2.getName();
        Image00 req = new Image00();
        req.OPERATE_TYPE = "00";
        req.UID = spForAll.getString("id", "");
        req.TOKEN = spForAll.getString("token", "");
        req.IMAGE = req.getBytes(file2);
        // Sends only the extension: "photo3.jpg" gives "jpg", and a name without a dot yields the
        // whole name, since lastIndexOf returns -1.
        req.NAME = filename.substring(filename.lastIndexOf(".") + 1);
        req.ISDO = "";
        AsynHttpRequest.httpPostZFG(true, this, req, ImageBean.class, new JsonHttpRepSuccessListener<ImageBean>() {
            @Override
            public void onRequsetSuccess(ImageBean t, String message) {
                // A new bean is built per response, so entries already in the list are not
                // overwritten.
                tiwenBean = new TiwenImageBean();
                tiwenBean.bitmap = bm;
                tiwenBean.file = file2;
                tiwenBean.id = t.ID;
                adapter.list.add(tiwenBean);
                adapter.notifyDataSetChanged();
            }

            // A server-side failure falls through to up2; a network error only shows a toast and
            // does not retry.
            @Override
            public void onRequestFail(int errorType, String message) {
                // 失败时改用文件上传接口重试
                up2(file2, bm);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isConnect, int statesCode, byte[] resultByte, Map<String, String> responseHeaders) {
                ToastUtil.showShortToast(ZFGTiwenAc.this, "没有网络，操作失败");
            }
        });
    }

    /**
     * Fallback upload that posts the file as multipart under the field "file"; success attaches it
     * exactly as upImg does.
     */
    void up2(File file2, Bitmap bm) {
        final UpFile basereq = new UpFile();
        basereq.uid = spForAll.getString("id", "");
        basereq.token = spForAll.getString("token", "");
        // Always sends the postfix "photo.jpg", whatever the real file name is.
        basereq.postfix = "photo.jpg";
        basereq.OPERATE_TYPE = null;
        basereq.TIMESTAMP = null;
        HashMap<String, File> fileMap = new HashMap<String, File>();
        fileMap.put("file", file2);

        AsynHttpRequest.httpPostZFGFile(true, this, basereq, fileMap, ImageBean.class, new JsonHttpRepSuccessListener<ImageBean>() {
            @Override
            public void onRequsetSuccess(ImageBean t, String message) {
                tiwenBean = new TiwenImageBean();
                tiwenBean.bitmap = bm;
                tiwenBean.file = file2;
                tiwenBean.id = t.ID;
                adapter.list.add(tiwenBean);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onRequestFail(int errorType, String message) {
                ToastUtil.showShortToast(ZFGTiwenAc.this, message);
            }
        }, new JsonHttpRepFailListener() {
            // Network errors on this fallback are ignored, so the image is just not attached.
            @Override
            public void onError(boolean isConnect, int statesCode, byte[] resultByte, Map<String, String> responseHeaders) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                tiwen();
                break;
            case R.id.tv_doc:
                // Lets the user change the adviser later with the same ID-to-type mapping,
                // updating type and the label text.
                DocDialog doc = new DocDialog(this, new DocDialog.OnBackListener() {
                    @Override
                    public void back(String checkID) {
                        if (checkID.equals("0")) {
                            type = "1";
                            tvDoc.setText("你正在针对营养师进行提问");
                        } else if (checkID.equals("1")) {
                            type = "2";
                            tvDoc.setText("你正在针对运动师进行提问");
                        } else if (checkID.equals("2")) {
                            type = "3";
                            tvDoc.setText("你正在针对执业医师进行提问");
                        }
                    }
                });
                doc.show();
                break;
            // A second entry point to the same photo source dialog the grid opens.
            case R.id.tv_add:
                photoDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                if (data != null) {
                    // Replaces the stored selection, so the next picker launch starts from this
                    // result.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // Cleared so bitmaps from an earlier pick cannot be uploaded again.
                    bitmaps.clear();
                    try {
                        for (int i = 0; i < selectList.size(); i++) {
                            Bitmap bm = BitmapUtils.getSmallBitmap(BitmapUtils.revitionImageSize(selectList.get(i).getPath(), 1), 100);
                            bitmaps.add(bm);
                        }
                        // Runs only after every image is decoded; an IOException on one image
                        // skips saving and uploading for the whole pick.
                        saveBitmapFiles(bitmaps);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == PhotoDialog.TAKEPHOTO) {
                // Uses the fixed path the photo dialog writes camera shots to; an empty file is
                // created if the camera left none.
                File mFile = new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + ".jpg");
                if (!mFile.exists()) {
                    try {
                        mFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    Bitmap bm = BitmapUtils.getSmallBitmap(BitmapUtils.revitionImageSize(mFile.getPath(), 1), 100);
                    // Unlike a gallery pick, a camera shot goes through saveBitmapFile, which
                    // leaves earlier attachments in place and appends one more.
                    saveBitmapFile(bm);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 存图片
     */
    public void saveBitmapFile(Bitmap bit) {
        // Writes back over the camera's own file, so the uploaded file holds the downscaled image.
        File file = new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + ".jpg");
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            // 将图片压缩到流中
            bit.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            // 输出
            bos.flush();
            // 关闭
            bos.close();
            // Upload starts only after the stream is flushed and closed, so the whole JPEG is on
            // disk.
            upImg(file, bit);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes each bitmap to its own indexed file and uploads it; a gallery result replaces every
     * image attached so far.
     */
    public void saveBitmapFiles(List<Bitmap> bits) {
        ZZUtil.log("存图片的时候的张数---------->>" + bits.size());
        // Clearing first means only this pick's uploads end up in the grid and in the posted ID
        // list.
        adapter.list.clear();
        fileList.clear();
        for (int i = 0; i < bits.size(); i++) {
            // Index suffixes keep files of one pick apart: three images give mFileName0.jpg,
            // mFileName1.jpg and mFileName2.jpg.
            fileList.add(new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + i + ".jpg"));
            try {
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(fileList.get(i)));
                // 将图片压缩到流中
                bits.get(i).compress(Bitmap.CompressFormat.JPEG, 100, bos);
                // 输出
                bos.flush();
                // 关闭
                bos.close();
                // Each upload is issued in turn, and an image enters the grid only once its own
                // response succeeds.
                upImg(fileList.get(i), bits.get(i));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Turns the left label into a back button that closes at once when nothing has been entered
     * and otherwise asks before discarding.
     */
    public void back() {
        ((TextView) findViewById(R.id.tv_left)).setText("返回");
        findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A draft counts as empty only when the trimmed text is empty and no image is
                // attached.
                if (TextUtils.isEmpty(etDetails.getText().toString().trim()) && adapter.list.size() <= 0) {
                    finish();
                } else {
                    new ChooseDialog(ZFGTiwenAc.this, "是否放弃当前提问", new ChooseDialog.MyDialogListener() {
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reacts only to the key-down of the back key, using the same empty-draft rule as the left
        // label.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (TextUtils.isEmpty(etDetails.getText().toString().trim()) && adapter.list.size() <= 0) {
                finish();
            } else {
                new ChooseDialog(this, "是否放弃当前提问", new ChooseDialog.MyDialogListener() {
                    @Override
                    public void back() {
                        finish();
                    }
                }).show();
                // Consuming the key keeps the default back action from closing the screen while
                // the confirm dialog is open.
                return true;
            }
        }

        // An empty draft also reaches here after finish(), so the default back handling still
        // runs.
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onPause() {
        MobileAgent.onPause2("免费提问");
        super.onPause();
    }


    /**
     * 打开图片选择器
     */
    private void goToPicSelector() {
        // 进入相册
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .theme(themeId)
                .maxSelectNum(maxSelectNum)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .imageFormat(PictureMimeType.JPEG)
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)
                .setOutputCameraPath("/CustomPath")
                .compress(true)// 是否压缩
                .selectionMedia(selectList)// 是否传入已选图片
                .previewEggs(true)
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
