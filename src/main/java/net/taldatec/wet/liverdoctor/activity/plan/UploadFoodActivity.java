/*
 * Lets the user choose a meal slot, attach meal photos from the gallery or camera, and submit them
 * as one record. The adapter list adImage.list holds server image paths and drives both the grid
 * and the submission. It is filled from the "list" extra for the chosen slot, and each photo is
 * appended to it after an upload succeeds. Picked or shot images go through onActivityResult, are
 * shrunk and written as JPEG files under PhotoDialog.mFilePath, and updateImg uploads each file.
 * submit joins the list with commas and posts it together with typeStr, which must be set first.
 */
package net.taldatec.wet.liverdoctor.activity.plan;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import net.taldatec.wet.liverdoctor.activity.fatty.req.Image00;
import net.taldatec.wet.liverdoctor.activity.plan.FoodFragment.FoodShow;
import net.taldatec.wet.liverdoctor.activity.plan.adapter.ImageAdFood2;
import net.taldatec.wet.liverdoctor.bean.ImageBean;
import net.taldatec.wet.liverdoctor.bean.gyh.QuestionUPBean;
import net.taldatec.wet.liverdoctor.dialog.FoodInfoDialog;
import net.taldatec.wet.liverdoctor.dialog.PhotoDialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.gyh.Food40069;
import net.taldatec.wet.liverdoctor.util.BitmapUtils;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.ImagePagerActivity;
import net.taldatec.wet.liverdoctor.view.WrapGridView;

/**
 * Screen state is kept in fields shared by the grid, the dialogs and the upload callbacks, so
 * every path that changes adImage.list must also notify the adapter.
 */
public class UploadFoodActivity extends BaseActivity {
    private  WrapGridView gv_photo;
    private ImageAdFood2 adImage;
    /**
     * Rebuilt on every preview click with the host prefix added to each stored path.
     */
    List<String> stringList = new ArrayList<String>();
    /**
     * Limits a single gallery pick only; repeated picks keep appending to adImage.list, so its
     * total is not capped here.
     */
    private int maxSelectNum = 5;//最多选中数量
    /**
     * Replaced by each gallery result; never merged with earlier picks.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private int themeId = R.style.picture_default_style;//相册|拍照显示主题
    /**
     * Emptied in onResume and before each gallery batch, so it only holds the batch being saved.
     */
    List<Bitmap> bitmaps = new ArrayList<>();//本地图片
    /**
     * Rebuilt per batch; index i matches the bitmap index, which also appears in the file name.
     */
    List<File> fileList = new ArrayList<File>();


    PhotoDialog photoDialog;
    /**
     * Written only by onRequestPermissionsResult; requstpermission returns whatever value it holds
     * when the request is made.
     */
    private boolean isPermission = false;
    private String  imgID=""; // 图片id
    /**
     * An empty string means no meal chosen, and submit refuses to send in that case.
     */
    private String  typeStr=""; // 餐食
    /**
     * Indexed by type minus one, so type must be 1 to 5; for example, type 3 selects the third
     * entry.
     */
    private String[] from = {"早餐", "中餐","加餐(10点)","晚餐","加餐(15点)"};
    private TextView tv_info;

    private List<FoodShow> listFood;
    /**
     * -1 means the caller passed no meal slot, which leaves the label and grid empty.
     */
    private int type=-1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_food);
        setTitle("餐图上传");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume when returning from the picker, so this clears a
        // batch that has already been saved.
        bitmaps.clear();
    }

    void initView() {
        ((ImageView)findViewById(R.id.iv_left)).setImageResource(R.drawable.btn_back_white);
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_info = (TextView) findViewById(R.id.tv_info);
        gv_photo = (WrapGridView)findViewById(R.id.gv_photo);
        tv_info.setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        photoDialog=new PhotoDialog(this);
        adImage = new ImageAdFood2(this);
        adImage.isShow(true);
        adImage.setShowDel(1);
        type = getIntent().getIntExtra("type", -1);
        listFood = new ArrayList<FoodShow>();
        // The "list" extra is required, because addAll on a null list throws NullPointerException.
        listFood.addAll((List<FoodShow>)getIntent().getSerializableExtra("list"));
        if(type!=-1) {
            typeStr = type + "";
            tv_info.setText(from[type-1]);//type从1开始
            for(int i=0;i<listFood.size();i++){
                FoodShow foodShow = listFood.get(i);
                // Matches on the numeric type here, while the meal dialog matches on typeName.
                if(foodShow.type== type){//type 从 1 开始
                    if(foodShow.listImg!=null) {
                        // listImg is expected to print as comma-joined paths with a trailing
                        // separator, which getUrls strips.
                        adImage.list.addAll(getUrls(foodShow.listImg.toString()));
                    }
                }
            }
        }
        gv_photo.setAdapter(adImage);
        gv_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter shows one extra cell after the images; tapping it opens the photo
                // dialog instead of the viewer.
                if(  position==adImage.list.size()   ){
                    photoDialog.show();
                }else {
                    stringList.clear();
                    for (String str: adImage.list) {
                        // Stored paths are relative to the server, so the host is prepended for
                        // viewing.
                        stringList.add("http://food-server.example"+str);
                    }
                    imageBrower(position, (ArrayList<String>) stringList);
                }
            }
        });
        photoDialog.setChoosePicListener(new PhotoDialog.ChoosePicListener() {
            @Override
            public void choosePic() {
                goToPicSelector();
            }
            @Override
            public boolean requstpermission(){
                // If the permission is missing, a request is started and the current flag is
                // returned, which may still be false.
                if (hasPermission(PhotoDialog.permissions)) {
                    return true;
                } else {
                    requestPermission(1001, PhotoDialog.permissions);
                    return isPermission;
                }
            }
        });
    }

    /**
     * Drops the last character and splits on commas; for example, "a.jpg,b.jpg," gives [a.jpg,
     * b.jpg]. Null or empty input gives an empty list, and a one-character string is kept whole.
     */
    private List<String> getUrls(String imgStr) {
        List<String> list2 = new ArrayList<>();
        String[] tt = null;
        if(imgStr != null && imgStr.length() > 0){
            if(imgStr.length()>1){
                imgStr=imgStr.substring(0,imgStr.length()-1);
            }
            tt = imgStr.split(",");
            for (String img : tt){
                list2.add(img);
            }
        }
        return list2;
    }

    /**
     * Passes the start index and the URL list inside a nested Bundle stored under the key
     * "bundle".
     */
    private void imageBrower(int position, ArrayList<String> urls2) {
        ZZUtil.log("当前的url" + urls2.size() + urls2.toString());
        Intent intent = new Intent(this, ImagePagerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("image_index", position);
        bundle.putStringArrayList("image_urls", urls2);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1001 is the request code used by requstpermission; only the first grant result is
        // checked.
        if (requestCode == 1001) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isPermission = true;
                } else {
                    isPermission = false;
                    ToastUtil.showShortToast(this, "拍照权限被禁止");
                }
            } else {
                // An empty result array leaves isPermission unchanged and only shows the settings
                // hint.
                ToastUtil.showShortToast(this, "拍照权限被禁止,请在设置里面去开起相机权限");
            }
        }
    }

    //食物图片上传服务器
    public void updateImg(File f){
        Image00 image=new Image00();
        String name= f.getName();
        image.OPERATE_TYPE="00";
        // Sends only the extension, for example "x.jpg" gives "jpg"; a name without a dot is sent
        // whole, because lastIndexOf returns -1 and -1 plus 1 is 0.
        image.NAME=name.substring(name.lastIndexOf(".")+1);
        image.IMAGE=image.getBytes(f);
        image.UID=spForAll.getString("id","");
        image.TOKEN=spForAll.getString("token","");
        image.ISDO     ="true";
        // Set after every other field is filled.
        image.SIGN = getSign(image);
        AsynHttpRequest.httpPostZFG(true, this, image, ImageBean.class, new JsonHttpRepSuccessListener<ImageBean>() {
            @Override
            public void onRequsetSuccess(ImageBean result, String msg) {
                // Only successful uploads add a path, so a failed image is simply missing from the
                // grid and from the submission.
                adImage.list.add(result.PATH);
                adImage.notifyDataSetChanged();
            }

            @Override
            public void onRequestFail(int errorCode, String msg) {
                ToastUtil.showShortToast(UploadFoodActivity.this, msg);
            }
        }, new JsonHttpRepFailListener() {

            @Override
            public void onError(boolean canTryConnect, int errorId, byte[] errorMsg, Map<String, String> responseHeaders) {
                ToastUtil.showShortToast(UploadFoodActivity.this, "没有网络，操作失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit:
                submit();
                break;
            case R.id.tv_info:
                FoodInfoDialog foodInfoDialog = new FoodInfoDialog(this, new FoodInfoDialog.MyDialogListener() {
                    @Override
                    public void back(String info, String infoId) {
                        typeStr=infoId;
                        tv_info.setText(info);
                        // Switching meal discards the current list, including photos uploaded but
                        // not yet submitted, and reloads it from listFood.
                        adImage.list.clear();
                        for(int i=0;i<listFood.size();i++){
                            FoodShow foodShow = listFood.get(i);
                            // Compares the dialog's display text against typeName; typeStr takes
                            // the separate infoId.
                            if(foodShow.typeName.equals(info)){
                                if(foodShow.listImg!=null){
                                    adImage.list.addAll(getUrls(foodShow.listImg.toString()));
                                }
                            }
                        }
                        adImage.notifyDataSetChanged();
                    }
                });
                foodInfoDialog.show();
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // 188 matches the code passed to forResult in goToPicSelector.
            if(requestCode== 188) {
                if (data != null) {
                    selectList = PictureSelector.obtainMultipleResult(data);
                    bitmaps.clear();
                    try{
                        for (int i =0;i<selectList.size();i++){
                            // Each selected path is shrunk through BitmapUtils; an IOException on
                            // any image stops the loop and skips saving the whole batch.
                            bitmaps.add(BitmapUtils.getSmallBitmap(BitmapUtils.revitionImageSize(selectList.get(i).getPath(),1),100));
                        }
                        saveBitmapFiles(bitmaps);
                    }catch (IOException e)
                    {e.printStackTrace();}
                }
            } else if(requestCode== PhotoDialog.TAKEPHOTO){
                // The camera wrote to this fixed path; an empty file is created if it is missing.
                File f = new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + ".jpg");
                if (!f.exists()) {
                    try {
                        f.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try{
                    // The shrunk bitmap is written back over the same file it was read from.
                    saveBitmapFile(BitmapUtils.getSmallBitmap(BitmapUtils.revitionImageSize(f.getPath(),1),100));
                }catch (IOException e)
                {e.printStackTrace();}
            }
        }
    }


    public void saveBitmapFile(Bitmap bitmap) {
        // Uses the same fixed name for every camera shot, so each new photo overwrites the
        // previous file.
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
    public void saveBitmapFiles(List<Bitmap> bitmap) {
        ZZUtil.log("存图片的时候的张数---------->>" + bitmap.size());
        fileList.clear();
        for (int i =0;i<bitmap.size();i++){
            // The index in the name keeps files in one batch apart; the next batch reuses the same
            // names, for example mFileName plus "0.jpg".
            File file = new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + i + ".jpg");
            fileList.add(file);

            try {
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(fileList.get(i)));
                bitmap.get(i).compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
                // Starts one upload request per file inside the loop, so a batch of five makes
                // five requests.
                updateImg(fileList.get(i));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Opens the multi-select gallery; its result comes back to onActivityResult under code 188.
     * Passing an empty selectionMedia list means earlier picks are never preselected.
     */
    private void goToPicSelector() {
        // 进入相册
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(themeId)// 主题样式设置 具体参考 values/styles
                .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .imageFormat(".JPEG")// 拍照保存图片格式后缀
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                .compress(true)// 是否压缩 true or false
                .selectionMedia(new ArrayList<LocalMedia>())// 是否传入已选图片 List<LocalMedia> list
                .previewEggs(true)// 预览图片 是否增强左右滑动图片体验(图片滑动一半即可看到下一张是否选中) true or false
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .forResult(188);//结果回调onActivityResult code
    }

    private void submit() {
        if("".equals(typeStr)){
            ToastUtil.showShortToast(this,"请选择餐食");
            return;
        }
        //参数拼接
        imgID="";
        for(int i=0;i<adImage.list.size();i++){
            // Joins the paths; for example [a, b] becomes "a,b," and the trim below gives "a,b".
            // An empty list sends an empty string.
            imgID+=adImage.list.get(i)+",";
        }
        if(imgID.length()>1)
        imgID=imgID.substring(0,imgID.length()-1);

        Food40069 f=new Food40069();
        f.OPERATE_TYPE = "40069";
        f.UID       =spForAll.getString("id","");
        f.TOKEN     =spForAll.getString("token","");
        // sid and date come straight from the launching intent and are null if the caller left
        // them out.
        f.SERVE_ID = getIntent().getStringExtra("sid");
        f.UP_DATE = getIntent().getStringExtra("date");
        f.TYPE        =typeStr;
        f.IMG        =imgID;
        f.SOURCE = "1";
        f.SIZE = null;
        f.BEGININDEX = null;
        f.SIGN        = getSign(f);
        // On success the screen closes. The empty onError means a network error gives no message
        // and leaves the screen open.
        AsynHttpRequest.httpPost(true, this, "http://food-server.example/gyh_zfg/bas/zfg/front/getInfo", f, QuestionUPBean.class, new JsonHttpRepSuccessListener<QuestionUPBean>() {
                    @Override
                    public void onRequsetSuccess(QuestionUPBean result, String msg) {
                        ToastUtil.showShortToast(UploadFoodActivity.this, msg);
                        finish();
                    }

                    @Override
                    public void onRequestFail(int errorCode, String msg) {
                        ToastUtil.showShortToast(UploadFoodActivity.this, msg);
                    }
                }, new
                JsonHttpRepFailListener() {

                    @Override
                    public void
                    onError(boolean canTryConnect, int errorId, byte[] errorMsg, Map<String, String> responseHeaders) {

                    }
                });
    }

}
