/*
 * Collects a free question (sex, age, a symptom description and optional photos) and posts it to
 * the server. Photos come from the gallery picker or the camera. They are decoded and shrunk into
 * bitmaps, written back to JPEG files under PhotoDialog's path, and uploaded one by one with
 * updateImg. Each upload response is appended to the adapter list, and tiwen2 later joins those
 * IDs into the IMAGE field. After the form validates and the question is accepted, sex and age are
 * saved to shared preferences for next time, the question detail screen opens, and a separate coin
 * request is sent. The back key and the back() button ask for confirmation when the description or
 * imgID is non-empty.
 */
package net.taldatec.wet.liverdoctor.activity.inquiry;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.adapter.TiwenImageViewAdapter;
import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;
import net.taldatec.wet.liverdoctor.bean.ImageBean;
import net.taldatec.wet.liverdoctor.bean.gyh.QuestionUPBean;
import net.taldatec.wet.liverdoctor.dialog.ChooseDialog;
import net.taldatec.wet.liverdoctor.dialog.PhotoDialog;
import net.taldatec.wet.liverdoctor.dialog.PreviewPhotoDialog3;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.AddJinbi140034;
import net.taldatec.wet.liverdoctor.reqserver.Image00;
import net.taldatec.wet.liverdoctor.reqserver.gyh.Question40005;
import net.taldatec.wet.liverdoctor.util.BitmapUtils;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

public class TiwenAc extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private EditText etAge;
    private EditText etDetails;
    /**
     * Starts empty, and tiwen2 refuses to submit until a radio button or the saved preference
     * fills it.
     */
    private String sex="";
    GridView gvPic;
    TiwenImageViewAdapter adapter;
    private TextView addTv;
    PhotoDialog photoDialog;
    /**
     * Comma-joined IDs of the uploaded images. It is built only in tiwen2, and both back handlers
     * read it to decide whether to ask before closing.
     */
    private String imgID="";
//PictureSelector
    private int maxSelectNum = 5;
    /**
     * Holds the last picker result, which goSelector passes back in as preselected media so
     * reopening the picker shows the previous choice.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private int themeId = R.style.picture_default_style;

    /**
     * The bitmaps list holds decoded, downscaled images waiting to be saved, and fileList holds
     * the files written from them, one per index.
     */
    List<Bitmap> bitmaps = new ArrayList<>();
    List<File> fileList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_tiwen);
        backs();
        setTitle("提问");
        initView();
    }

    @Override
    protected void onResume() {
        MobileAgent.onResume2(this, "免费提问");
        super.onResume();
        // Every return to the screen drops the decoded bitmaps. The uploaded-image list is kept,
        // and images chosen in the picker or camera are added by the upload callbacks.
        bitmaps.clear();

    }

    @Override
    protected void onPause() {
        MobileAgent.onPause2("免费提问");
        super.onPause();
    }

    void initView() {
        etAge = (EditText) findViewById(R.id.et_age);
        etDetails = (EditText) findViewById(R.id.et_miaoshu);
        ((TextView) findViewById(R.id.tv_left)).setText("取消");
        findViewById(R.id.tv_right).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_right)).setText("提交");

        ((RadioGroup) findViewById(R.id.rg_sex)).setOnCheckedChangeListener(this);
        addTv= (TextView) findViewById(R.id.tv_add);
        addTv.setOnClickListener(this);
        //查询是否已经选过标签
        String sexS = spForAll.getString("twSex", "");
        if (!TextUtils.isEmpty(sexS)) {
            sex = sexS;
            if ("男".equals(sex)) {
                ((RadioButton) findViewById(R.id.rb_boy)).setChecked(true);
            }else if ("女".equals(sex)) {
                ((RadioButton) findViewById(R.id.rb_girl)).setChecked(true);
            }
        }
        // Age is restored the same way from the "ageSave" preference.
        String age=spForAll.getString("ageSave","");
        if(!"".equals(age)) {
            etAge.setText(age);
        }
        gvPic= (GridView) findViewById(R.id.gv_tiwen_pic);
        photoDialog=new PhotoDialog(TiwenAc.this);
        adapter=new TiwenImageViewAdapter(TiwenAc.this);
        gvPic.setAdapter(adapter);
        gvPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap at position equal to the list size (the cell after the last image) opens
                // the photo dialog. Any other cell previews all uploaded images, starting at the
                // tapped one.
                if (position == adapter.list.size()) {
                    photoDialog.show();
                } else {
// 点击查看大图
                    String[] paths = new String[adapter.list.size()];
                    for (int k = 0; k < paths.length; k++) {
                        paths[k] = adapter.list.get(k).PATH;
                    }
                    PreviewPhotoDialog3 previewPhotoDialog = new PreviewPhotoDialog3(TiwenAc.this, paths, position);
                    previewPhotoDialog.show();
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
                // When the permissions are already held this returns true. Otherwise it requests
                // them with code 1001 and returns the flag as last set by
                // onRequestPermissionsResult, because the new grant arrives later.
                if (hasPermission(PhotoDialog.permissions)) {
                    return true;
                } else {
                    TiwenAc.this.requestPermission(1001, PhotoDialog.permissions);
                    return isPermission;
                }
            }
        });
    }
    /**
     * Set only by onRequestPermissionsResult for request code 1001.
     */
    private boolean isPermission = false;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1001) {
            if (grantResults.length > 0) {
                // 0 is PackageManager.PERMISSION_GRANTED. Only the first permission's result
                // decides the flag.
                if (grantResults[0] == 0) {
                    isPermission = true;
                } else {
                    isPermission = false;
                    ToastUtil.showShortToast(TiwenAc.this, "拍照权限被禁止");
                }
            } else {
                // An empty result array leaves isPermission unchanged and only shows the hint to
                // enable the camera permission in settings.
                ToastUtil.showShortToast(TiwenAc.this, "拍照权限被禁止,请在设置里面去开起相机权限");
            }

        }
    }
    /**
     * Validates in a fixed order (sex, age, description) and stops at the first failure with a
     * toast. It then sends request type 40005 with the gathered fields.
     */
    private void tiwen2() {
        if (TextUtils.isEmpty(sex)) {
            ToastUtil.showShortToast(TiwenAc.this, "请选择性别");
            return;
        }
        String age = etAge.getText().toString().trim();
        if (TextUtils.isEmpty(age)) {
            ToastUtil.showShortToast(TiwenAc.this, "请输入您的年龄");
            return;
        }
        // Text that is not an integer, including values beyond int range such as "99999999999",
        // is reported as out of range.
        int ageNum;
        try {
            ageNum = Integer.parseInt(age);
        } catch (NumberFormatException e) {
            ToastUtil.showShortToast(TiwenAc.this, "输入的年龄超出限制");
            return;
        }
        // "0" or "00" parses to 0 and counts as no age entered. Anything above 120 is rejected by
        // the next check.
        if (ageNum == 0) {
            ToastUtil.showShortToast(TiwenAc.this, "请输入您的年龄");
            return;
        }
        if (ageNum > 120) {
            ToastUtil.showShortToast(TiwenAc.this, "输入的年龄超出限制");
            return;
        }
        String bingqing = etDetails.getText().toString().trim();
        if (TextUtils.isEmpty(bingqing)) {
            ToastUtil.showShortToast(TiwenAc.this, "请输入您的病症");
            return;
        }
        // The length is counted in UTF-16 units after trimming, so each Chinese character counts
        // as one of the 10 required.
        if (bingqing.length() < 10) {
            ToastUtil.showShortToast(TiwenAc.this, "方便医生更准确了解病情，描述不得少于10个字！");
            return;
        }
        // Joins the IDs with commas and cuts the trailing comma, so IDs 7 and 9 give "7,9". With
        // an empty list imgID is left as it was.
        if (adapter.list.size() > 0) {
            imgID = "";
            for (int i = 0; i < adapter.list.size(); i++) {
                imgID = imgID + adapter.list.get(i).ID + ",";
            }
            imgID = imgID.substring(0, imgID.length() - 1);
        }

        // The "did" extra is optional, and without it DOCTOR_ID is sent empty.
        String did=getIntent().getStringExtra("did");
        Question40005 bb = new Question40005();
        bb.OPERATE_TYPE = "40005";
        bb.ROLE="1";
        bb.UID = spForAll.getString("ID", "");
        bb.TOKEN = spForAll.getString("TOKEN", "");
        bb.TITLE = bingqing;
        bb.DOCTOR_ID = TextUtils.isEmpty(did)?"":did;
        bb.DOCTOR_NAME ="";
        bb.SEX = String.valueOf(sex);
        // AGE carries the trimmed text rather than the parsed number, so "030" is sent as typed.
        bb.AGE = age;
        bb.NICKNAME="";
        bb.IMAGE = imgID;
        // The signature is computed last, from the bean once every other field is filled.
        bb.SIGN = getSigns(bb);

        AsynHttpRequest.httpPostGYH(true, this, bb, QuestionUPBean.class, new JsonHttpRepSuccessListener<QuestionUPBean>() {
            @Override
            public void onRequsetSuccess(QuestionUPBean response, String msg) {
                ToastUtil.showShortToast(TiwenAc.this, msg);
                // Sex and age are saved only after the server accepts the question. initView
                // restores them on the next visit.
                edForAll.putString("twSex", sex).commit();
                edForAll.putString("ageSave", age).commit();
                // The activity finishes before getJinbi runs. The coin request still uses this
                // activity as its context, shows no dialog, and ignores both outcomes.
                startActivity(new Intent(TiwenAc.this, MFreeQuestionDetailActivity.class).putExtra("qid", response.qid));
                finish();
                getJinbi();
            }

            @Override
            public void onRequestFail(int errorCode, String msg) {
                ToastUtil.showShortToast(TiwenAc.this, msg);
            }
        }, new JsonHttpRepFailListener() {
            // Transport errors on the question request show nothing. Only a server-side failure
            // message is toasted.
            @Override
            public void onError(boolean islocal, int statuscode, byte[] errorResponse, Map<String, String> errorHeaders) {

            }
        });

    }

    /**
     * Posts request type 140034 with TYPE "3" and POINT "0" for the stored user and token. Both
     * success and failure are ignored.
     */
    void getJinbi() {
        AddJinbi140034 ad = new AddJinbi140034();
        ad.OPERATE_TYPE = "140034";
        ad.USERID = spForAll.getString("ID", "");
        ad.TOKEN = spForAll.getString("TOKEN", "");
        ad.TYPE = "3";
        ad.POINT = "0";
        AsynHttpRequest.httpPost(false, TiwenAc.this, "https://api.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", ad, BaseNetRequestBean.class, new JsonHttpRepSuccessListener<BaseNetRequestBean>() {
            @Override
            public void onRequsetSuccess(BaseNetRequestBean response, String msg) {
            }

            @Override
            public void onRequestFail(int errorCode, String msg) {

            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean islocal, int statuscode, byte[] errorResponse, Map<String, String> errorHeaders) {

            }
        });
    }

    /**
     * Uploads a single file as request type 00. On success the returned ImageBean is appended to
     * the adapter list, which is the source of both the preview paths and the IMAGE IDs.
     */
    public void updateImg(File file) {
        Image00 image = new Image00();
        image.OPERATE_TYPE = "00";

        // NAME is the text after the last dot, so "x0.jpg" gives "jpg". A name with no dot is sent
        // whole, because lastIndexOf returns -1.
        image.NAME = file.getName().substring(file.getName().lastIndexOf(".") + 1);//图片类型
        image.IMAGE = image.getBytes(file);//图片数据
        AsynHttpRequest.httpPost(true, this, "https://api.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", image, ImageBean.class, new JsonHttpRepSuccessListener<ImageBean>() {
            @Override
            public void onRequsetSuccess(ImageBean response, String msg) {
                ToastUtil.showShortToast(TiwenAc.this, "上传成功");
                adapter.list.add(response);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onRequestFail(int errorCode, String msg) {
                ToastUtil.showShortToast(TiwenAc.this, msg);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean islocal, int statuscode, byte[] errorResponse, Map<String, String> errorHeaders) {
                ToastUtil.showShortToast(TiwenAc.this, "没有网络，操作失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                // The add label hides after its first tap. From then on, the grid cell at position
                // list size opens the dialog.
                addTv.setVisibility(View.GONE);
                photoDialog.show();
                break;
            case R.id.tv_right:
                tiwen2();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the two known button IDs change sex, and any other ID leaves it as it was.
        switch (checkedId){
            case R.id.rb_boy:sex="男";break;
            case R.id.rb_girl:sex="女";break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // 188 is PictureSelector's PictureConfig.CHOOSE_REQUEST, the code goToPicSelector
            // starts the picker with.
            if (requestCode == 188 && data != null) {
// 图片、视频选择结果回调
                selectList = PictureSelector.obtainMultipleResult(data);
                // Each picked image is shrunk with revitionImageSize and then getSmallBitmap(…,
                // 100) before saving. Because saveBitmapFiles clears the adapter list, a new
                // picker result replaces the earlier uploads rather than adding to them.
                bitmaps.clear();
                try {
                    for (int i = 0; i < selectList.size(); i++) {
                        Bitmap temp = BitmapUtils.getSmallBitmap(BitmapUtils.revitionImageSize(selectList.get(i).getPath(), 1), 100);
                        bitmaps.add(temp);
                    }
                    saveBitmapFiles(bitmaps);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }else if(requestCode == PhotoDialog.TAKEPHOTO){
                // The camera writes to mFilePath + mFileName + ".jpg". If that file is missing, an
                // empty one is created before decoding is attempted.
                File file = new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + ".jpg");
                if (!file.exists()){
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    Bitmap bitmap = BitmapUtils.getSmallBitmap(BitmapUtils.revitionImageSize(file.getPath(), 1), 100);
                    // Unlike the picker path, this does not clear the adapter list, so a camera
                    // photo is added to the images already uploaded.
                    saveBitmapFile(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //保存图片到本地
    public void saveBitmapFile(Bitmap bitmap){
        // Overwrites the same camera file with a quality-100 JPEG of the shrunk bitmap, then
        // uploads it.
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

    //保存图片到本地,做了名字处理
    public void saveBitmapFiles(List<Bitmap> bitmapList){
        ZZUtil.log("存图片的时候的张数---------->>"+bitmapList.size());
        // Clearing both lists is what makes each picker result replace what was uploaded before.
        adapter.list.clear();
        fileList.clear();
        for (int i=0;i<bitmapList.size();i++) {
            // An index suffix (mFileName + "0.jpg", "1.jpg", …) keeps several picks from
            // overwriting each other and from colliding with the camera file, which has no suffix.
            fileList.add(new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + i + ".jpg"));
            try {
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(fileList.get(i)));
                bitmapList.get(i).compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
                updateImg(fileList.get(i));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** 开启pictureSelector框架 */
    private void goToPicSelector() {
        // Allows multi-select of 1 to maxSelectNum images, shows a camera tile, and compresses
        // files over 100 KB. The result returns to onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(themeId)// 主题样式设置
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode( PictureConfig.MULTIPLE) // 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .imageFormat(".JPEG")// 拍照保存图片格式后缀
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                .compress(true)// 是否压缩
                .selectionMedia(selectList)// 是否传入已选图片
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code

    }
    /**
     * Relabels the left button and wires it to the same rule as the back key. The else-if
     * condition is the exact negation of the first, so one of the two branches always runs.
     */
    public void back() {
        ((TextView) findViewById(R.id.tv_left)).setText("返回");
        findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(etDetails.getText().toString().trim()) || !TextUtils.isEmpty(imgID)) {
                    new ChooseDialog(TiwenAc.this, "是否放弃当前提问", new ChooseDialog.MyDialogListener() {
                        @Override
                        public void back() {
                            finish();
                        }
                    }).show();
                }else if(TextUtils.isEmpty(etDetails.getText().toString().trim()) && TextUtils.isEmpty(imgID)){
                    finish();
                }
            }
        });

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:// 点击返回
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // A back press with pending content shows the dialog and consumes the key, so
                    // the activity closes only when the dialog confirms.
                    if (!TextUtils.isEmpty(etDetails.getText().toString().trim()) || !TextUtils.isEmpty(imgID)) {
                        new ChooseDialog(TiwenAc.this, "是否放弃当前提问", new ChooseDialog.MyDialogListener() {
                            @Override
                            public void back() {
                                finish();
                            }
                        }).show();
                        return true;
                    }
                }
                // With no pending content, or for an action other than ACTION_DOWN, the key falls
                // through to the default handling.
                break;
        }
        return super.onKeyDown(keyCode,event);
    }

}
