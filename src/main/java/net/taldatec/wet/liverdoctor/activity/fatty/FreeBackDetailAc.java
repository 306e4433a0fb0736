/*
 * Shows the detail of one feedback record and lets the user reply to it or close it. getData posts
 * request 1056 for the record named by the "id" intent extra, then fills the header text, up to
 * three original images, the reply thread and the visibility of the reply panel. A reply is built
 * from the typed text plus the server ids of images the user picked or shot. Each image is
 * compressed, written to a JPEG file and uploaded one at a time through upImg, with up2 as a
 * fallback. fankui (request 1054) sends the reply and reloads, and close (request 1057) ends the
 * feedback and leaves the page.
 */
package net.taldatec.wet.liverdoctor.activity.fatty;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.FankuiDetailBean;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.ImageBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Fankui1054;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Fankui1057;
import net.taldatec.wet.liverdoctor.activity.fatty.req.FankuiDetail1056;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Image00;
import net.taldatec.wet.liverdoctor.activity.fatty.req.UpFile;
import net.taldatec.wet.liverdoctor.adapter.TiwenImageViewAdapter2;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.bean.TiwenImageBean;
import net.taldatec.wet.liverdoctor.common.Data;
import net.taldatec.wet.liverdoctor.dialog.ChooseDialog;
import net.taldatec.wet.liverdoctor.dialog.ImageViewDialogTitle2;
import net.taldatec.wet.liverdoctor.dialog.PhotoDialog;
import net.taldatec.wet.liverdoctor.dialog.PreviewPhotoDialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.util.BitmapUtils;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.WrapListView;

/**
 * 意见反馈  记录的详情页面
 */
public class FreeBackDetailAc extends BaseActivity{
    /**
     * Feedback record id, read from the "id" intent extra in initView and sent as FID in requests
     * 1054, 1056 and 1057.
     */
    private String id = "";
    private TextView tvClose;
    private TextView tvTime;
    private TextView tvContent;
    private WrapListView lvDetail;
    private ImageView img1,img2,img3;
    private EditText etContent;
    private GridView gvPic;
    /**
     * Its list holds the uploaded reply images as bitmap, file and server id; the grid shows one
     * extra cell after them, at position list.size(), which opens the photo dialog.
     */
    private TiwenImageViewAdapter2 adImg;
    PhotoDialog photoDialog;
    /**
     * Rebuilt as a new object in each upload success callback before being appended, so entries
     * already in adImg.list are not changed.
     */
    private TiwenImageBean tiwenBean;
    /**
     * Full preview URLs of the record's own images, in the same order as img1..img3, so Oncliks
     * can open the preview at index 0, 1 or 2; rebuilt on each getData success.
     */
    private List<String> pathList = new ArrayList<>();
    /**
     * Reply thread from the last 1056 response, reversed; MyAd reads it directly, so change it
     * only together with notifyDataSetChanged.
     */
    private List<FankuiDetailBean.FankuiDetail> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_free_back_detail);
        backs();
        setTitle("记录详情");
        // initView must run first: getData sends the id set there, and its callback writes to the
        // views and adapter created there.
        initView();
        getData();
    }

    void initView(){
        // A missing extra makes id null, not the "" default, because the field is overwritten
        // here.
        id = getIntent().getStringExtra("id");
        tvClose = (TextView) findViewById(R.id.tv_right);
        tvClose.setText("关闭");
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog's back() runs only on confirmation and then calls close, which posts
                // request 1057.
                new ChooseDialog(FreeBackDetailAc.this,"确定关闭反馈？",new ChooseDialog.MyDialogListener() {
                    @Override
                    public void back() {
                        FreeBackDetailAc.this.close();
                    }
                }).show();
            }
        });
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvContent = (TextView) findViewById(R.id.tv_content);
        img1 = (ImageView) findViewById(R.id.iv_1);
        img2 = (ImageView) findViewById(R.id.iv_2);
        img3 = (ImageView) findViewById(R.id.iv_3);
        etContent = (EditText) findViewById(R.id.et_content);
        gvPic = (GridView) findViewById(R.id.gv_tiwen_pic);
        adImg = new TiwenImageViewAdapter2(FreeBackDetailAc.this);
        photoDialog = new PhotoDialog(FreeBackDetailAc.this);
        gvPic.setAdapter(adImg);

        gvPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position equal to the image count is the trailing add cell; any other
                // position opens a viewer whose delete removes that entry from adImg.list, so its
                // id is left out of the next reply.
                if (position==adImg.list.size()) {
                    photoDialog.show();
                }else {
                    ImageViewDialogTitle2 dialog = new ImageViewDialogTitle2(FreeBackDetailAc.this,adImg.list,position);
                    dialog.setOnDoDelImages(new ImageViewDialogTitle2.DoDelImages() {
                        @Override
                        public void delTheImage(int position) {
                            adImg.list.remove(position);
                            adImg.notifyDataSetChanged();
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

            // Returns true at once when the permissions are already held. Otherwise it starts the
            // request and returns isPermission, which holds only the result of an earlier request.
            // The answer to this request arrives later in onRequestPermissionsResult, so it
            // returns false the first time.
            @Override
            public boolean requstpermission() {
                boolean b;
                if (hasPermission(PhotoDialog.permissions)) {
                    b = true;
                } else {
                    requestPermission(1001, PhotoDialog.permissions);
                    b = isPermission;
                }
                return b;
            }
        });
        lvDetail = (WrapListView) findViewById(R.id.lv_fankui);
        adapter = new MyAd();
        lvDetail.setAdapter(adapter);
        lvDetail.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
    }
    /**
     * Written only by onRequestPermissionsResult for request 1001 and read by requstpermission;
     * starts false.
     */
    private boolean isPermission = false;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 1001 is handled, and only the first grant result decides the flag. An empty
        // result array leaves the flag as it was and shows the settings hint.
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
        // Drops the decoded bitmaps each time the page comes back to the front; uploaded images
        // stay listed.
        bitmaps.clear();
    }

    /**
     * Fetches the record and its thread in one page, from BEGIN 1 with SIZE 1000. On success it
     * replaces every piece of shown data, so calling it again after a reply refreshes the page.
     */
    void getData(){
        FankuiDetail1056 req = new FankuiDetail1056();
        req.OPERATE_TYPE = "1056";
        req.UID = spForAll.getString("id","");
        req.FID = id;
        req.SIZE = "1000";
        req.BEGIN = "1";
        req.TOKEN = spForAll.getString("token","");
        req.SIGN = getSign(req);
        AsynHttpRequest.httpPostZFG(true, this, req, FankuiDetailBean.class, new JsonHttpRepSuccessListener<FankuiDetailBean>() {
            @Override
            public void onRequsetSuccess(FankuiDetailBean bean, String repCode) {
                FankuiDetailBean.FankuiOne one = bean.FEEDBACK;
                tvTime.setText(one.create_time);
                tvContent.setText(one.content);
                pathList.clear();
                // img is a comma-separated list of paths. For example "a,b" shows img1 and img2
                // and adds two URLs. Only one to three parts are handled; more than three shows no
                // image and leaves pathList empty. Image views are only made visible here.
                if (!TextUtils.isEmpty(one.img)){
                    String[] arr = one.img.split(",");
                    if (arr.length==3){
                        img1.setVisibility(View.VISIBLE);
                        img2.setVisibility(View.VISIBLE);
                        img3.setVisibility(View.VISIBLE);
                        LoadImage.loadImageZFG(FreeBackDetailAc.this,arr[0],img1);
                        LoadImage.loadImageZFG(FreeBackDetailAc.this,arr[1],img2);
                        LoadImage.loadImageZFG(FreeBackDetailAc.this,arr[2],img3);
                        // The loader gets the raw path, while the preview list gets a fixed host
                        // prefix plus the same path.
                        pathList.add("http://files.example"+arr[0]);
                        pathList.add("http://files.example"+arr[1]);
                        pathList.add("http://files.example"+arr[2]);
                    }else if (arr.length==2){
                        img1.setVisibility(View.VISIBLE);
                        img2.setVisibility(View.VISIBLE);
                        LoadImage.loadImageZFG(FreeBackDetailAc.this,arr[0],img1);
                        LoadImage.loadImageZFG(FreeBackDetailAc.this,arr[1],img2);
                        pathList.add("http://files.example"+arr[0]);
                        pathList.add("http://files.example"+arr[1]);
                    }else if (arr.length==1){
                        img1.setVisibility(View.VISIBLE);
                        LoadImage.loadImageZFG(FreeBackDetailAc.this,arr[0],img1);
                        pathList.add("http://files.example"+arr[0]);
                    }
                }

                list.clear();
                list.addAll(bean.RESULT);
                // The server order is reversed before display.
                Collections.reverse(list);
                adapter.notifyDataSetChanged();
                // Status "1" hides the reply panel ll_fankui, and any other value shows it.
                if (bean.FEEDBACK.status.equals("1")){
                    findViewById(R.id.ll_fankui).setVisibility(View.GONE);
                }else {
                    findViewById(R.id.ll_fankui).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onRequestFail(int errorCode, String errorMsg) {
                ToastUtil.showShortToast(FreeBackDetailAc.this,errorMsg);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isDefinedError, int errorResCode, byte[] repMsg, Map<String, String> rspHeaders) {
                ToastUtil.showShortToast(FreeBackDetailAc.this,"没有网络，操作失败");
            }
        });
    }

    /**
     * Sends a follow-up message for this record. It stops with a toast when the trimmed text is
     * empty, and sends images only as the server ids already stored in adImg.list.
     */
    void fankui(){
        String s = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(s)){
            ToastUtil.showShortToast(FreeBackDetailAc.this,"请输入您要反馈的内容");
            return;
        }
        Fankui1054 req = new Fankui1054();
        req.OPERATE_TYPE = "1054";
        req.UID = spForAll.getString("id","");
        req.TOKEN = spForAll.getString("token","");
        req.FID = id;
        String imgs = "";
        int len = adImg.list.size();
        // Joins the ids with a trailing comma and then drops the last character. For example, ids
        // 12 and 34 give "12,34," and then "12,34"; with no images the field stays "".
        for (int i = 0; i < len; i++) {
            imgs+=adImg.list.get(i).id+",";
        }
        if (!TextUtils.isEmpty(imgs)){
            imgs = imgs.substring(0,imgs.length()-1);
        }
        req.IMAGE = imgs;
        req.CONTENT = s;
        req.SIGN = getSign(req);
        AsynHttpRequest.httpPostZFG(true, this, req, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
            @Override
            public void onRequsetSuccess(BaseBean bean, String repCode) {
                // Switches the list to always scroll to its end on data changes, so the reload
                // below shows the newest rows.
                lvDetail.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                etContent.setText("");
                // Clears the sent images only after success, so a failed send keeps the text and
                // images for another try.
                adImg.list.clear();
                adImg.notifyDataSetChanged();
                ToastUtil.showShortToast(FreeBackDetailAc.this,"补充成功");
                getData();
            }

            @Override
            public void onRequestFail(int errorCode, String errorMsg) {
                ToastUtil.showShortToast(FreeBackDetailAc.this,errorMsg);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isDefinedError, int errorResCode, byte[] repMsg, Map<String, String> rspHeaders) {
                ToastUtil.showShortToast(FreeBackDetailAc.this,"没有网络，操作失败");
            }
        });
    }

    /**
     * Ends the feedback on the server and finishes the activity on success. A server failure shows
     * its message, and a network error shows nothing.
     */
    void close(){
        Fankui1057 req = new Fankui1057();
        req.OPERATE_TYPE = "1057";
        req.UID = spForAll.getString("id","");
        req.FID = id;
        req.TOKEN = spForAll.getString("token","");
        req.SIGN = getSign(req);
        AsynHttpRequest.httpPostZFG(true, this, req, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
            @Override
            public void onRequsetSuccess(BaseBean bean, String repCode) {
                ToastUtil.showShortToast(FreeBackDetailAc.this,"反馈已关闭");
                finish();
            }

            @Override
            public void onRequestFail(int errorCode, String errorMsg) {
                ToastUtil.showShortToast(FreeBackDetailAc.this,errorMsg);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isDefinedError, int errorResCode, byte[] repMsg, Map<String, String> rspHeaders) {

            }
        });
    }
    /**
     * Dispatches clicks by view id. The three image views open the preview at their own index in
     * pathList, and the submit button sends the reply.
     */
    public void Oncliks(View view){
        switch (view.getId()){
            case R.id.iv_1:
                PreviewPhotoDialog dialog1 = new PreviewPhotoDialog(FreeBackDetailAc.this,pathList,0);
                dialog1.show();
                break;
            case R.id.iv_2:
                PreviewPhotoDialog dialog2 = new PreviewPhotoDialog(FreeBackDetailAc.this,pathList,1);
                dialog2.show();
                break;
            case R.id.iv_3:
                PreviewPhotoDialog dialog3 = new PreviewPhotoDialog(FreeBackDetailAc.this,pathList,2);
                dialog3.show();
                break;
            case R.id.btn_submit:
                fankui();
                break;
        }
    }


    /**
     * First upload path for one compressed image. It sends the file contents and the file
     * extension, taken after the last dot, so "x0.jpg" gives "jpg" and a name without a dot is
     * sent whole. On success the returned ID is stored with the bitmap and file in the grid. A
     * server-side failure retries the same file through up2, and a network error only shows a
     * toast.
     */
    void  upImg(final File file, final Bitmap bitmap){
        String fileName = file.getName();
        Image00 req = new Image00();
        req.OPERATE_TYPE = "00";
        req.UID = spForAll.getString("id","");
        req.TOKEN = spForAll.getString("token","");
        req.IMAGE = req.getBytes(file);
        // lastIndexOf returns -1 when there is no dot, so adding 1 starts at 0 and keeps the whole
        // name.
        req.NAME = fileName.substring(fileName.lastIndexOf(".")+1);
        req.ISDO = "";
        AsynHttpRequest.httpPostZFG(true, this, req, ImageBean.class, new JsonHttpRepSuccessListener<ImageBean>() {
            @Override
            public void onRequsetSuccess(ImageBean bean, String repCode) {
                tiwenBean = new TiwenImageBean();
                tiwenBean.bitmap = bitmap;
                tiwenBean.file = file;
                tiwenBean.id = bean.ID;
                adImg.list.add(tiwenBean);
                adImg.notifyDataSetChanged();
            }

            @Override
            public void onRequestFail(int errorCode, String errorMsg) {
               up2(file,bitmap);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isDefinedError, int errorResCode, byte[] repMsg, Map<String, String> rspHeaders) {
                ToastUtil.showShortToast(FreeBackDetailAc.this,"没有网络，操作失败");
            }
        });
    }

    /**
     * Fallback upload that sends the file as a multipart part named "file". On success it appends
     * the image to the grid exactly as upImg does.
     */
    void up2(final File file, final Bitmap bitmap){
        UpFile req = new UpFile();
        req.uid = spForAll.getString("id","");
        req.token = spForAll.getString("token","");
        req.postfix = "photo.jpg";
        // These two fields are set to null for this request type, unlike the numbered requests
        // above.
        req.OPERATE_TYPE = null;
        req.TIMESTAMP = null;
        HashMap<String,File> map = new HashMap<>();
        map.put("file",file);

        AsynHttpRequest.httpPostZFGFile(true, this, req, map, ImageBean.class, new JsonHttpRepSuccessListener<ImageBean>() {
            @Override
            public void onRequsetSuccess(ImageBean bean, String repCode) {
                tiwenBean = new TiwenImageBean();
                tiwenBean.bitmap = bitmap;
                tiwenBean.file = file;
                tiwenBean.id = bean.ID;
                adImg.list.add(tiwenBean);
                adImg.notifyDataSetChanged();
            }

            @Override
            public void onRequestFail(int errorCode, String errorMsg) {
                ToastUtil.showShortToast(FreeBackDetailAc.this,errorMsg);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isDefinedError, int errorResCode, byte[] repMsg, Map<String, String> rspHeaders) {
            }
        });
    }


    //照片选择框
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Upper limit passed to the gallery selector in goToPicSelector.
     */
    private int maxSelectNum = 5;//  图片可选最多张数
    private int themeId = R.style.picture_default_style;// 设置主题

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the two image sources. A gallery pick decodes and scales every selected path,
        // then saves and uploads them all. A camera shot rereads the photo file that PhotoDialog
        // names, then rewrites and uploads it.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST && data != null) {
                // 图片选择器回调
                selectList = PictureSelector.obtainMultipleResult(data);
                bitmaps.clear();
                try {

                    // Each path is downsized by revitionImageSize and then passed with 100 to
                    // getSmallBitmap. An IOException on any image stops the loop, and nothing from
                    // this pick is saved or uploaded.
                    for (int i = 0; i < selectList.size(); i++) {
                        //压缩图片后取回bitmap
                        Bitmap bitmap = BitmapUtils.getSmallBitmap(BitmapUtils
                                        .revitionImageSize(selectList.get(i).getPath(), 1),
                                100);
                        bitmaps.add(bitmap);
                    }
                    saveBitmapFiles(bitmaps);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (requestCode == PhotoDialog.TAKEPHOTO) {
                // The same path that PhotoDialog builds from mFilePath and mFileName; an empty
                // file is created if the camera left none.
                File file = new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + ".jpg");
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    Bitmap bitmap = BitmapUtils.getSmallBitmap(BitmapUtils.revitionImageSize(
                            file.getPath(), 1), 100);
                    saveBitmapFile(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }



    /**
     * Overwrites the camera file with the scaled bitmap as JPEG at quality 100, then uploads it.
     * If writing fails, the upload is skipped.
     */
    public void saveBitmapFile(Bitmap bitmap) {
        File file = new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + ".jpg");
        /* Bitmap.CompressFormat.JPEG图片的输出格式  100输出图片的质量  */
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            upImg(file,bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Scaled bitmaps of the current gallery pick, refilled on each pick and cleared in onResume.
     */
    List<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Files written for the current gallery pick, index-aligned with the bitmap list passed to
     * saveBitmapFiles.
     */
    List<File> fileList = new ArrayList<>();

    /**
     * Clears adImg.list first, so a new gallery pick replaces every image already attached,
     * including camera shots. Each bitmap i is written to mFileName plus i, for example name0.jpg
     * and name1.jpg, so the files don't overwrite each other. A write failure skips only that
     * image's upload. Uploads run asynchronously, so images appear in the grid as their responses
     * arrive.
     */
    public void saveBitmapFiles(List<Bitmap> bitmaplist) {
        ZZUtil.log("存图片的时候的张数---------->>" + bitmaplist.size());
        adImg.list.clear();
        fileList.clear();
        for (int i = 0; i < bitmaplist.size(); i++) {
            File file = new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + i + ".jpg");
            fileList.add(file);
            BufferedOutputStream bos = null;
            try {
                bos = new BufferedOutputStream(new FileOutputStream(fileList.get(i)));
                bitmaplist.get(i).compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
                upImg(fileList.get(i),bitmaplist.get(i));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * Opens the library's gallery for images only, with 1 to maxSelectNum selections and the
     * previous pick preselected. The result returns to onActivityResult under
     * PictureConfig.CHOOSE_REQUEST.
     */
    private void goToPicSelector() {
        // 进入相册
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(themeId)// 主题样式设置
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .imageFormat(".JPEG")// 拍照保存图片格式后缀
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                .compress(true)// 是否压缩
                .selectionMedia(selectList)// 传入已选图片
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST); // 结果回调onActivityResult
    }

    private MyAd adapter;
    /**
     * Renders the thread as chat rows. getView inflates a new row on every call instead of reusing
     * convertView. A row whose uid differs from the stored user id uses the left layout with an
     * avatar loaded from bean.img; the user's own rows use the right layout with the avatar from
     * Data.userInfo.headimg.
     */
    class MyAd extends BaseAdapter{

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            // The list view here relies only on getCount and getView, so item objects and ids are
            // not supplied.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FankuiDetailBean.FankuiDetail bean = list.get(position);
            if (list.size()>0){
                if (!spForAll.getString("id","").equals(bean.uid)){
                    convertView = LayoutInflater.from(FreeBackDetailAc.this).inflate(R.layout.chat_item_left,null);
                    convertView.findViewById(R.id.chat_item_date_tv).setVisibility(View.GONE);
                    LoadImage.loadHeadUserZFG(FreeBackDetailAc.this,bean.img,(ImageView) convertView.findViewById(R.id.chat_item_head_iv));
                }else{
                    convertView = LayoutInflater.from(FreeBackDetailAc.this).inflate(R.layout.chat_item_right2,null);
                    convertView.findViewById(R.id.chat_item_date_tv).setVisibility(View.GONE);
                    LoadImage.loadHeadUserZFG(FreeBackDetailAc.this, Data.userInfo.headimg,(ImageView) convertView.findViewById(R.id.chat_item_head_iv));
                }
                convertView.findViewById(R.id.chat_item_msg_tv).setVisibility(View.VISIBLE);
                ((TextView)convertView.findViewById(R.id.chat_item_msg_tv)).setText(bean.content);
                // All four image slots are hidden first, then the first up to four paths from
                // bean.img are shown in order; a fifth path and beyond get no view.
                convertView.findViewById(R.id.chat_item_img).setVisibility(View.GONE);
                convertView.findViewById(R.id.chat_item_img1).setVisibility(View.GONE);
                convertView.findViewById(R.id.chat_item_img2).setVisibility(View.GONE);
                convertView.findViewById(R.id.chat_item_img3).setVisibility(View.GONE);
                if (!TextUtils.isEmpty(bean.img)){
                   final String[] array = bean.img.split(",");
                    if (array.length>0){
                        for (int i = 0; i < array.length; i++) {
                            ImageView iv = null;
                            if (i==0){
                                iv = (ImageView) convertView.findViewById(R.id.chat_item_img);
                            }else if(i==1){
                                iv = (ImageView) convertView.findViewById(R.id.chat_item_img1);
                            }else if(i==2){
                                iv = (ImageView) convertView.findViewById(R.id.chat_item_img2);
                            }else if(i==3){
                                iv = (ImageView) convertView.findViewById(R.id.chat_item_img3);
                            }
                            if (iv!=null){
                                iv.setVisibility(View.VISIBLE);
                                LoadImage.loadImageZFG(FreeBackDetailAc.this,array[i],iv);
                                // Copied into a final local for the click listener; a click builds
                                // prefixed URLs for all of this message's images and opens the
                                // preview at the clicked one.
                                final int finalI = i;
                                iv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        List<String> pathList = new ArrayList<String>();
                                        for (String s : array) {
                                            pathList.add("http://files.example"+s);
                                        }
                                        PreviewPhotoDialog dialog = new PreviewPhotoDialog(FreeBackDetailAc.this,pathList,finalI);
                                        dialog.show();
                                    }
                                });
                            }

                        }
                    }

                }
            }

            return convertView;
        }
    }
}
