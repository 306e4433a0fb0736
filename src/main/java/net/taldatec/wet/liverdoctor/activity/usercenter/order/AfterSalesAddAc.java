/*
 * Collects an after-sales request for one order and posts it: a service type, a description, and
 * images that are uploaded one by one before submission. Tapping the extra grid cell opens
 * PhotoDialog, which leads either to the gallery picker or to the camera. onActivityResult
 * downscales the result and writes it to JPEG files, and updateImg posts each file. Each upload's
 * server reply is appended to adapter.list, so the grid and submit read the same list. submit
 * joins those IDs, and it needs the order bean from the intent and a chosen type.
 */
package net.taldatec.wet.liverdoctor.activity.usercenter.order;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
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
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.bean.ImageBean;
import net.taldatec.wet.liverdoctor.bean.OrderBean;
import net.taldatec.wet.liverdoctor.dialog.PhotoDialog;
import net.taldatec.wet.liverdoctor.dialog.PreviewPhotoDialog3;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.reqserver.AfterSales20033;
import net.taldatec.wet.liverdoctor.reqserver.Image00;
import net.taldatec.wet.liverdoctor.util.BitmapUtils;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.WrapGridView;

/**
 * 添加售后
 */
public class AfterSalesAddAc extends BaseActivity {

    private ImageView iv_pic;
    private TextView tv_desc, tv_price, tv_num, tv_tuihuo, tv_huanhuo;
    private EditText et_miaosu;
    private WrapGridView gv_photo;
    private ImageAd2 adapter;

    /**
     * type is "1" or "2" once tv_tuihuo or tv_huanhuo is clicked; while it is empty, submit stops.
     * imgID is rebuilt from adapter.list on each submit.
     */
    private String code = "", type = "", status = "", imgID = "";//返回的imgID 集合
    /**
     * Read from the intent extra "data"; initView and submit dereference it directly, so the
     * launching screen must supply it.
     */
    private OrderBean.Order data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_after_sales_add);
        setTitle("提交售后服务");
        backs2();
        initView();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Returning to this screen drops the cached bitmaps; the grid keeps its uploaded images
        // and fresh uploads are added to it.
        bitmaps.clear();
    }
    void initView() {
        code = getIntent().getStringExtra("code");
        status = getIntent().getStringExtra("status");
        data = (OrderBean.Order) getIntent().getSerializableExtra("data");
        iv_pic = findViewById(R.id.iv_pic);
        tv_desc = findViewById(R.id.tv_desc);
        tv_price = findViewById(R.id.tv_price);
        tv_num = findViewById(R.id.tv_num);
        tv_tuihuo = findViewById(R.id.tv_tuihuo);
        tv_huanhuo = findViewById(R.id.tv_huanhuo);
        et_miaosu = findViewById(R.id.et_miaosu);
        gv_photo = findViewById(R.id.gv_photo);

        tv_tuihuo.setOnClickListener(this);
        tv_huanhuo.setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);

        adapter = new ImageAd2(AfterSalesAddAc.this);
        gv_photo.setAdapter(adapter);

        // Created before the grid listener so that the add cell and the picker callbacks share one
        // dialog instance.
        photoDialog = new PhotoDialog(this);
        gv_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The only clickable position past the images is the add cell: with 2 uploaded
                // images, position 2 opens the dialog and positions 0 and 1 open the preview.
                if (position == adapter.list.size()) {
                    photoDialog.show();
                } else {
                    int num = adapter.list.size();
                    // The preview gets every uploaded image's PATH plus the tapped index, so it
                    // can swipe across all of them.
                    String[] images = new String[num];
                    for (int i = 0; i < num; i++) {
                        images[i] = adapter.list.get(i).PATH;
                    }
                    new PreviewPhotoDialog3(AfterSalesAddAc.this, images, position).show();
                }
            }
        });
        //图片选择框
        photoDialog.setChoosePicListener(new PhotoDialog.ChoosePicListener() {
            @Override
            public void choosePic() {
                goToPicSelector();
            }

            @Override
            public boolean requstpermission() {
                //这里是系统回调，没有准备的，所以一次点击授权返回的是no
                if (hasPermission(PhotoDialog.permissions)) {
                    return true;
                } else {
                    // The grant arrives later in onRequestPermissionsResult, so right after this
                    // request the method returns whatever isPermission held before.
                    requestPermission(1001, PhotoDialog.permissions);
                }
                return isPermission;
            }
        });

        LoadImage.loadImageZFG(AfterSalesAddAc.this, data.img, iv_pic);
        tv_desc.setText(data.title);
        tv_price.setText("价格：￥" + data.price);
        tv_num.setText("数量：x" + data.total);
        // With status "0" only tv_tuihuo remains visible, so type can only become "1".
        if ("0".equals(status)) {
            tv_huanhuo.setVisibility(View.GONE);
        }
    }

    //拍照权限是否已授予
    private boolean isPermission = false;

    /**
     * Keeps isPermission in step with the user's answer to request 1001, the only code requested
     * here. The next requstpermission call reads this flag.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //权限申请
        if (requestCode == 1001) {
            // An empty grantResults means the request was interrupted, so the flag is left as it
            // was. Only the first permission's result is checked.
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isPermission = true;
                } else {
                    isPermission = false;
                    ToastUtil.showShortToast(AfterSalesAddAc.this, "拍照权限被禁止");
                }
            } else {
                ToastUtil.showShortToast(AfterSalesAddAc.this, "拍照权限被禁止,请在设置里面去开起相机权限");
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_submit:
                submit();
                break;
            case R.id.tv_tuihuo:
                // The two buttons act as a radio pair: each click sets type and swaps the
                // highlight colours, so only one looks selected.
                type = "1";
                tv_tuihuo.setTextColor(getResources().getColor(R.color.white));
                tv_tuihuo.setBackgroundColor(getResources().getColor(R.color.blue));
                tv_huanhuo.setTextColor(getResources().getColor(R.color.gray2));
                tv_huanhuo.setBackgroundColor(getResources().getColor(R.color.bg));
                break;
            case R.id.tv_huanhuo:
                type = "2";
                tv_huanhuo.setTextColor(getResources().getColor(R.color.white));
                tv_huanhuo.setBackgroundColor(getResources().getColor(R.color.blue));
                tv_tuihuo.setTextColor(getResources().getColor(R.color.gray2));
                tv_tuihuo.setBackgroundColor(getResources().getColor(R.color.bg));
                break;
        }
    }

    /**
     * Checks run in order, type and then description, and the first failure shows a toast and
     * sends nothing.
     */
    void submit() {
        if (TextUtils.isEmpty(type)) {
            ToastUtil.showShortToast(AfterSalesAddAc.this, "请选择服务类型");
            return;
        }
        final String desc = et_miaosu.getText().toString().trim();
        if (TextUtils.isEmpty(desc)) {
            ToastUtil.showShortToast(AfterSalesAddAc.this, "请输入您的问题描述");
            return;
        }
        // Reset first so that a second submit does not append to the previous string. IDs 12 and
        // 34 build ",12,34", and substring(1) turns that into "12,34". With no images, IMG is sent
        // as "".
        imgID = "";
        if (adapter.list.size() > 0) {
            for (int i = 0; i < adapter.list.size(); i++) {
                imgID += "," + adapter.list.get(i).ID;
            }
            imgID = imgID.substring(1);
        }
        AfterSales20033 reqSever = new AfterSales20033();
        reqSever.OPERATE_TYPE = "20033";
        reqSever.UID = spForAll.getString("id", "");
        reqSever.TOKEN = spForAll.getString("token", "");
        reqSever.MID = data.mid;
        reqSever.STYPE = type;
        reqSever.TOTAL = data.total;
        reqSever.CONTENTE = desc;
        reqSever.IMG = imgID;
        reqSever.ORDERCODE = code;
        // getSign receives the request only after every other field is assigned.
        reqSever.SIGN = getSign(reqSever);
        AsynHttpRequest.httpPostZFG(true, AfterSalesAddAc.this, reqSever, BaseBean.class,
                new JsonHttpRepSuccessListener<BaseBean>() {
                    @Override
                    public void onRequsetSuccess(BaseBean result, String msg) {
                        ToastUtil.showShortToast(AfterSalesAddAc.this, msg);
                        // The screen closes only on success. A server-side failure or a network
                        // error leaves it open without any message.
                        finish();
                    }

                    @Override
                    public void onRequestFail(int code, String msg) {
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isTimeout, int httpStatusCode, byte[] errorResponse, Map<String, String> headers) {
                    }
                });
    }

    /**
     * Uploads one file and, on success, appends the returned ImageBean to the grid, so the list
     * follows the order in which replies arrive. NAME takes the text after the last dot: "a.jpg"
     * gives "jpg", and a name with no dot is sent whole because lastIndexOf returns -1.
     */
    public void updateImg(File file) {//拍照上传图片
        Image00 reqServer = new Image00();
        reqServer.OPERATE_TYPE = "00";
        String fileName = file.getName();
        reqServer.NAME = fileName.substring(fileName.lastIndexOf(".") + 1);
        reqServer.IMAGE = reqServer.getBytes(file);
        AsynHttpRequest.httpPost(true, AfterSalesAddAc.this, "https://service.example/front/getInfo.htm", reqServer, ImageBean.class,
                new JsonHttpRepSuccessListener<ImageBean>() {
                    @Override
                    public void onRequsetSuccess(ImageBean result, String msg) {
                        adapter.list.add(result);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onRequestFail(int code, String msg) {
                        ToastUtil.showShortToast(AfterSalesAddAc.this, msg);
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isTimeout, int httpStatusCode, byte[] errorResponse, Map<String, String> headers) {
                        ToastUtil.showShortToast(AfterSalesAddAc.this, "没有网络，操作失败");
                    }
                });
    }
    //图片选择器
    PhotoDialog photoDialog;
    /**
     * Caps a single gallery pick; camera shots are added outside this limit.
     */
    private int maxSelectNum = 5;
    /**
     * Passed back to the picker as selectionMedia, so the gallery reopens with the previous picks
     * already checked.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private int themeId = R.style.picture_default_style;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or camera returns a non-OK code and changes nothing.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // 图片选择结果回调
                if (data != null) {
                    // Each picked path is downscaled before saving. An IOException on any image
                    // leaves the loop and skips saveBitmapFiles, so none of that batch is
                    // uploaded.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    bitmaps.clear();//先清空，重复使用
                    try {
                        for (int ii = 0; ii < selectList.size(); ii++) {
                            Bitmap bitmap = BitmapUtils.revitionImageSize(selectList.get(ii).getPath(), 1);
                            bitmap = BitmapUtils.getSmallBitmap(bitmap, 100);
                            bitmaps.add(bitmap);
                        }
                        saveBitmapFiles(bitmaps);//保存bitmap到SD卡上
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // 例如 LocalMedia 里面返回三种path
                // 1.media.getPath(); 为原图path
                // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
                break;
            case PhotoDialog.TAKEPHOTO:
                // The camera writes to PhotoDialog's fixed path. The file is read from here and
                // then overwritten by saveBitmapFile at the same path.
                File file = new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + ".jpg");
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    Bitmap bitmap = BitmapUtils.revitionImageSize(file.getPath(), 1);
                    bitmap = BitmapUtils.getSmallBitmap(bitmap, 200);
                    // A camera shot goes through the single-file path, so it is appended to the
                    // existing images.
                    saveBitmapFile(bitmap);//上传至服务器
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 over PhotoDialog's fixed file. The stream is
     * closed before updateImg, so the upload reads the complete file. On an IOException nothing is
     * uploaded.
     */
    public void saveBitmapFile(Bitmap bitmap) {
        File file = new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + ".jpg");//将要保存图片的路径
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            updateImg(file);//传给服务器
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //自定义路径list
    List<Bitmap> bitmaps = new ArrayList<>();
    List<File> fileList = new ArrayList<>();

    /**
     * Clears adapter.list first, so a gallery pick replaces every earlier image, including camera
     * shots; previewed paths and submitted IDs then come only from this batch. Each bitmap gets
     * its own file, named with mFileName followed by the index (…0.jpg, …1.jpg). A failed write
     * skips only that image's upload.
     */
    public void saveBitmapFiles(List<Bitmap> bitmaps) {
        ZZUtil.log("存图片的时候的张数---------->>" + bitmaps.size());
        adapter.list.clear();
        fileList.clear();
        for (int i = 0; i < bitmaps.size(); i++) {
            File file = new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + i + ".jpg");//将要保存图片的路径
            fileList.add(file);
            BufferedOutputStream bos = null;
            try {
                bos = new BufferedOutputStream(new FileOutputStream(fileList.get(i)));
                bitmaps.get(i).compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
                updateImg(fileList.get(i));//传给服务器
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the gallery in multiple-selection mode with 1 to maxSelectNum images. Its result comes
     * back to onActivityResult under CHOOSE_REQUEST.
     */
    private void goToPicSelector() {
        PictureSelector.create(context).openGallery(PictureMimeType.ofImage())
                .theme(themeId)
                .maxSelectNum(maxSelectNum)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .isCamera(true)
                .imageFormat(PictureMimeType.JPEG)
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath("/CustomPath")
                .compress(true)
                .selectionMedia(selectList)// 是否传入已选图片
                .previewEggs(true)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
