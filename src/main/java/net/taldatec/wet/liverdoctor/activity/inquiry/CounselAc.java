/*
 * Runs the quick consultation screen, where the user fills in sex, age and question mode, picks a
 * disease tag, writes a description of at least 10 characters and attaches photos. Photos from the
 * picker or camera are scaled down, written as JPEG files and uploaded one by one through upFile.
 * Each upload reply is appended to adImage.list. counsel() joins the ids in that list into imgID
 * and sends them with the 40005 question request. On success the basic info is saved to
 * preferences, the detail screen opens with the returned qid, this screen finishes and a coin
 * request is sent. Most user actions also post a statistics record with OPERATE_TYPE 40227, and
 * every reply to those records is ignored.
 */
package net.taldatec.wet.liverdoctor.activity.inquiry;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elbedor.zzkit.ZZUtil;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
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
import net.taldatec.wet.liverdoctor.adapter.ImageAd;
import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;
import net.taldatec.wet.liverdoctor.bean.TongjiBean;
import net.taldatec.wet.liverdoctor.bean.gyh.QuestionUPBean;
import net.taldatec.wet.liverdoctor.bean.gyh.VoiceBean;
import net.taldatec.wet.liverdoctor.dialog.Choose2Dialog;
import net.taldatec.wet.liverdoctor.dialog.MyTopicDialod;
import net.taldatec.wet.liverdoctor.dialog.PhotoDialog;
import net.taldatec.wet.liverdoctor.dialog.QuestionInfoDialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.AddJinbi140034;
import net.taldatec.wet.liverdoctor.reqserver.gyh.Question40005;
import net.taldatec.wet.liverdoctor.reqserver.gyh.UpVoice;
import net.taldatec.wet.liverdoctor.util.BitmapUtils;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.ImagePagerActivity;
import net.taldatec.wet.liverdoctor.view.WrapGridView;

/**
 * 快速问诊
 */
public class CounselAc extends BaseActivity {

    private TextView tv_info;//用户基本信息

    /**
     * Shows the name of the chosen tag, while the tag id is kept in the tag field.
     */
    private TextView tv_type;//选择疾病标签
    /**
     * Shows the live character count as "n/300", set by the text watcher.
     */
    private TextView tv_num;//输入数量
    private EditText et_content;//自我病情描述
    private WrapGridView gv_photo;//图片
    /**
     * Its list holds the uploaded images as VoiceBean.Voice entries, and the grid shows an extra
     * add cell after them.
     */
    private ImageAd adImage;//图片适配器
    /**
     * Lets the user choose between the gallery picker and the camera, and reports back through
     * ChoosePicListener.
     */
    PhotoDialog photoDialog;
    private Button btn_submit;//提交按钮

    //参数
    private String did = "";
    /**
     * Comma-joined ids of the uploaded images, built in counsel(); both leave handlers treat a
     * non-empty value as unsaved work.
     */
    private String imgID = "";
    /**
     * sex, age and ques_way are prefilled from preferences in initView, replaced by
     * QuestionInfoDialog, and written back only after a successful submit.
     */
    private String sex = "";
    private String age = "";
    private String ques_way = "";
    /**
     * Set by MyTopicDialod or by a 1001 activity result, and sent as the request's TAG.
     */
    private String tag = "";//疾病标签id
    /**
     * Reused for each preview: it is cleared and rebuilt from adImage.list on every image tap.
     */
    List<String> stringList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up every view with
        // findViewById.
        setContentView(R.layout.ac_counsel);
        setTitle("快速咨询");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen drops the cached bitmaps. The shown images are kept, and
        // images chosen in the picker or camera are added by the upload callbacks.
        bitmaps.clear();
    }

    /**
     * Wires views and listeners and restores the last saved basic info; it must run once, after
     * setContentView.
     */
    void initView() {
        ((ImageView) findViewById(R.id.iv_left)).setImageResource(R.drawable.btn_back_white);
        // The toolbar arrow leaves at once, sending the end-time record, when the trimmed
        // description and imgID are both empty; otherwise it asks for confirmation first.
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(et_content.getText().toString().trim()) && TextUtils.isEmpty(imgID)) {
                    setKSZXEndTime();
                    finish();
                } else {
                    new Choose2Dialog(CounselAc.this, "是否放弃当前提问", new Choose2Dialog.OnBackListener() {
                        @Override
                        public void back() {
                            setKSZXEndTime();
                            finish();
                        }
                    }).show();
                }

            }
        });
        tv_info = (TextView) findViewById(R.id.tv_info);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_num = (TextView) findViewById(R.id.tv_num);
        gv_photo = (WrapGridView) findViewById(R.id.gv_photo);
        et_content = (EditText) findViewById(R.id.et_content);
        btn_submit = (Button) findViewById(R.id.btn_submit);

        // These clicks go to this activity's onClick override, which switches on the view id.
        tv_info.setOnClickListener(this);
        tv_type.setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);

        // The dialog and adapter are created before the grid listener, which reads both when a
        // cell is tapped.
        photoDialog = new PhotoDialog(this);
        adImage = new ImageAd(this);
        gv_photo.setAdapter(adImage);
        adImage.isShow(true);
        gv_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cell positions match list indices, and the cell just past the last image is the
                // add cell. For example, with two images, positions 0 and 1 preview an image and
                // position 2 opens the photo dialog.
                if (position == adImage.list.size()) {
                    //加号，调起拍照
                    photoDialog.show();
                } else {
                    //预览点击图片
                    stringList.clear();
                    // Each server-relative path is prefixed with the host so the pager gets full
                    // URLs, and the pager opens at the tapped index.
                    for (VoiceBean.Voice voice : adImage.list) {
                        stringList.add("https://www.health-app.example" + voice.path);
                    }
                    // The cast holds because stringList was created as an ArrayList.
                    imageBrower(position, (ArrayList<String>) stringList);
                }
            }
        });

        photoDialog.setChoosePicListener(new PhotoDialog.ChoosePicListener() {
            @Override
            public void choosePic() {
                // saveBitmapFiles clears the adapter list, so a new selection replaces the previous
                // photos instead of adding to them; a cancelled pick keeps them.
                goToPicSelector();
            }

            // Returns true at once when the permissions are already held. Otherwise it starts the
            // 1001 request and returns the current isPermission, which still holds the previous
            // answer because the grant result arrives later in onRequestPermissionsResult.
            @Override
            public boolean requstpermission() {
                if (hasPermission(PhotoDialog.permissions)) {
                    return true;
                } else {
                    requestPermission(1001, PhotoDialog.permissions);
                    return isPermission;
                }
            }
        });

        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit that leaves text in the box sends two statistics records: one marking
                // that text was entered and one with the current length.
                if (s.length() > 0) {
                    setKSZX("是否输入类容", "S_03_C", "Yse", "S_03_C_input_Enter");
                    setKSZX("是否输入类容的字数", "S_03_C", String.valueOf(s.length()), "S_03_C_Number");
                }

                // Only displays the count against 300; this watcher does not cut the text.
                tv_num.setText(s.length() + "/300");
                // Submit is enabled from 10 characters up: 9 characters gives a disabled gray
                // button, and 10 gives an enabled blue one.
                if (s.length() < 10) {
                    btn_submit.setEnabled(false);
                    btn_submit.setBackgroundResource(R.drawable.btn_gray_circle);
                } else {
                    btn_submit.setEnabled(true);
                    btn_submit.setBackgroundResource(R.drawable.btn_blue_circle);
                }
            }
        });
        // Restores the values saved by the last successful submit; the info line is only filled
        // when a saved sex exists.
        sex = spForAll.getString("twSex", "");
        age = spForAll.getString("ageSave", "");
        ques_way = spForAll.getString("ques_way", "");
        if (!TextUtils.isEmpty(sex)) {
            tv_info.setText(sex + "~" + age + "岁");
        }

    }

    /**
     * Opens ImagePagerActivity with the start index and the URL list, both packed in a nested
     * Bundle under the key "bundle".
     */
    private void imageBrower(int position, ArrayList<String> stringList) {
        ZZUtil.log("当前的url" + stringList.size() + stringList.toString());
        Intent intent = new Intent(this, ImagePagerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("image_index", position);
        bundle.putStringArrayList("image_urls", stringList);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    //判断权限
    private boolean isPermission = false;

    /**
     * Only request 1001 is handled, and only the first grant result decides. An empty result array
     * shows a toast and leaves isPermission unchanged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1001:
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        isPermission = true;
                    } else {
                        isPermission = false;
                        ToastUtil.showShortToast(CounselAc.this, "拍照权限被禁止");
                    }
                } else {
                    ToastUtil.showShortToast(CounselAc.this, "拍照权限被禁止,请在设置里面去开起相机权限");
                }
                break;
        }
    }


    /**
     * -----------------------------提交问诊-----------------------------
     */
    void counsel() {
        // Checks run in order and the first failure returns with a toast: basic info (sex) first,
        // then a non-empty trimmed description.
        if (TextUtils.isEmpty(sex)) {
            ToastUtil.showShortToast(this, "请选择基本信息");
            return;
        }
        String s = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(s)) {
            ToastUtil.showShortToast(this, "请输入您的病症");
            return;
        }
        // Joins the uploaded ids and removes the trailing comma. For example, ids 12 and 15 give
        // "12,15," and then "12,15". With no images, imgID keeps whatever value it already had.
        if (adImage.list.size() > 0) {
            imgID = "";
            for (int i = 0; i < adImage.list.size(); i++) {
                imgID = imgID + adImage.list.get(i).id + ",";
            }
            imgID = imgID.substring(0, imgID.length() - 1);
        }
        Question40005 question = new Question40005();
        question.OPERATE_TYPE = "40005";
        question.ROLE = "1";
        question.UID = spForAll.getString("ID", "");
        question.TOKEN = spForAll.getString("TOKEN", "");
        // An empty or null did is sent as an empty string.
        question.DOCTOR_ID = TextUtils.isEmpty(did) ? "" : did;
        question.DOCTOR_NAME = "";
        question.NICKNAME = "";
        question.SEX = String.valueOf(sex);
        question.AGE = age;
        question.QUES_WAY = ques_way;
        question.TAG = tag;
        question.TITLE = s;
        question.IMAGE = imgID;
        // The signature is made from the fully populated request object, after all other fields
        // are set.
        question.SIGN = getSigns(question);
        // The first argument is true here and for uploads, but false for the statistics calls. The
        // success handler gets the reply bean and a flag string, which is shown as a toast.
        AsynHttpRequest.httpPostGYH(true, this, question, QuestionUPBean.class, new JsonHttpRepSuccessListener<QuestionUPBean>() {
            @Override
            public void onRequsetSuccess(QuestionUPBean resultResp, String flag) {
                ToastUtil.showShortToast(CounselAc.this, flag);
                // Saving these values lets initView prefill the info line the next time the screen
                // opens.
                edForAll.putString("twSex", sex).commit();
                edForAll.putString("ageSave", age).commit();
                edForAll.putString("ques_way", ques_way).commit();
                startActivity(new Intent(CounselAc.this, MFreeQuestionDetailActivity.class).putExtra("qid", resultResp.qid));
                setKSZXEndTime();
                setKSZX("是否提交成功", "S_03_S", "Yes", "S_03_S_Success");
                finish();
                // Runs after finish(), which only schedules the activity's end, so the coin
                // request is still sent.
                getJinbi();
            }

            @Override
            public void onRequestFail(int stateCode, String failReason) {
                // On a request failure the server reason is shown and the user stays on the screen
                // to retry; onError does nothing.
                ToastUtil.showShortToast(CounselAc.this, failReason);

            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean errorFlag, int stateCode, byte[] responseBody, Map<String, String> headers) {

            }

        });

    }

    //上传文件
    void upFile(File file) {
        // Uploads one file as a multipart part named "file", with postfix "photo.jpg" and the user
        // id and token. OPERATE_TYPE and TIMESTAMP are set to null explicitly.
        UpVoice upVoice = new UpVoice();
        upVoice.ROLE = "1";
        upVoice.postfix = "photo.jpg";
        upVoice.uid = spForAll.getString("ID", "");
        upVoice.token = spForAll.getString("TOKEN", "");
        upVoice.OPERATE_TYPE = null;
        upVoice.TIMESTAMP = null;
        HashMap<String, File> fileMap = new HashMap<>();
        fileMap.put("file", file);
        AsynHttpRequest.httpPostGYHFile(true, this, upVoice, fileMap, VoiceBean.class, new JsonHttpRepSuccessListener<VoiceBean>() {
            @Override
            public void onRequsetSuccess(VoiceBean resultResp, String flag) {
                // The reply's list field is a single Voice that becomes one grid cell. A failed
                // upload adds nothing, so that image simply does not appear.
                adImage.list.add(resultResp.list);
                adImage.notifyDataSetChanged();
                setKSZXUpdateFjTime();
            }

            @Override
            public void onRequestFail(int stateCode, String failReason) {

            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean errorFlag, int stateCode, byte[] responseBody, Map<String, String> headers) {

            }
        });
    }

    /**
     * -----------------------------提交问诊获得金币-----------------------------
     */
    void getJinbi() {
        // Sends a coin request with TYPE 3 and POINT 0 to a fixed URL after a successful submit;
        // the reply is ignored.
        AddJinbi140034 addJinbi = new AddJinbi140034();
        addJinbi.OPERATE_TYPE = "140034";
        addJinbi.USERID = spForAll.getString("ID", "");
        addJinbi.TOKEN = spForAll.getString("TOKEN", "");
        addJinbi.TYPE = "3";
        addJinbi.POINT = "0";
        String url = "https://www.health-app.example/gyh_ganbos/bas/ganbos/front/getInfo.htm";
        AsynHttpRequest.httpPost(false, CounselAc.this, url, addJinbi, BaseNetRequestBean.class, new JsonHttpRepSuccessListener<BaseNetRequestBean>() {
            @Override
            public void onRequsetSuccess(BaseNetRequestBean resultResp, String flag) {
            }

            @Override
            public void onRequestFail(int stateCode, String failReason) {
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean errorFlag, int stateCode, byte[] responseBody, Map<String, String> headers) {

            }

        });

    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first, and then the view id selects this screen's
        // action.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_info://基本信息
                // The dialog returns, in order, the question mode, the age and the sex; the info
                // line then shows them as "sex~age岁".
                new QuestionInfoDialog(CounselAc.this, new QuestionInfoDialog.MyDialogListener() {
                    @Override
                    public void back(String shape, String n, String s) {
                        ques_way = shape;
                        age = n;
                        sex = s;
                        tv_info.setText(sex + "~" + age + "岁");
                        setKSZXUpdateMessageTime();
                    }
                }).show();
                break;
            case R.id.tv_type://疾病标签
                // The callback gives the tag id and the text to show; both the id and the
                // selection are also logged.
                new MyTopicDialod(CounselAc.this, new MyTopicDialod.OnBackListener() {
                    @Override
                    public void back(String discount_id, String money) {
                        tag = discount_id;
                        tv_type.setText(money);
                        setKSZXUpdateSelect();
                        setKSZXUpdateSelectTag(discount_id);
                    }
                }).show();
                break;

            case R.id.btn_submit://提交
                //提交快速咨询点击量统计
                setKSZX("是否点击提交", "S_03_S", "Yes", "S_03_S_Click");
                counsel();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK, so cancelled picker, camera and tag screens change nothing.
        if (resultCode == -1) {
            if (requestCode == 188 && data != null) {//相册
                setKSZXUpdateFjType("S_03_E_Manner_Photograph");
                // The picked list is kept and passed back to the picker through selectionMedia, so
                // earlier picks come up preselected.
                selectList = PictureSelector.obtainMultipleResult(data);
                /**
                 * 图片压缩后保存JPG格式
                 */
                bitmaps.clear();
                try {
                    for (int i = 0; i < selectList.size(); i++) {
                        bitmaps.add(BitmapUtils.getSmallBitmap(BitmapUtils.revitionImageSize(selectList.get(i).getPath(), 1), 100));
                    }
                    saveBitmapFiles(bitmaps);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (requestCode == PhotoDialog.TAKEPHOTO) {//照相
                setKSZXUpdateFjType("S_03_E_Manner_Album");
                // The camera writes to the fixed path built by PhotoDialog. An empty file is
                // created if none exists, so the decoding step gets an existing path.
                File file1 = new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + ".jpg");
                if (!file1.exists()) {
                    try {
                        file1.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // The scaled image overwrites that same file in saveBitmapFile. The adapter
                    // list is not cleared here, so a camera photo is added to the images already
                    // shown.
                    saveBitmapFile(BitmapUtils.getSmallBitmap(BitmapUtils.revitionImageSize(file1.getPath(), 1), 100));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 1001) {//选择标签返回
                tag = data.getStringExtra("tag");
                tv_type.setText(data.getStringExtra("tagName"));
            }
        }
    }

    /**
     * Writes the bitmap as quality-100 JPEG to the camera path, then starts its upload and logs a
     * count of 1. An IOException skips both the upload and the log.
     */
    public void saveBitmapFile(Bitmap bitmap) {
        File file = new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + ".jpg");//将要保存图片的路径
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            upFile(file);
            setKSZXUpdateFjCountTime(1);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the current images: the adapter list and fileList are cleared, then each bitmap is
     * written to an indexed file and uploaded. For example, three bitmaps give mFileName0.jpg,
     * mFileName1.jpg and mFileName2.jpg.
     */
    public void saveBitmapFiles(List<Bitmap> bitmaps) {
        ZZUtil.log("存图片的时候的张数---------->>" + bitmaps.size());
        adImage.list.clear();
        fileList.clear();
        for (int i = 0; i < bitmaps.size(); i++) {
            // One file is added per loop pass, so fileList.get(i) always refers to the file just
            // added.
            fileList.add(new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + i + ".jpg"));
            try {
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(fileList.get(i)));
                bitmaps.get(i).compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
                upFile(fileList.get(i));
                // Runs once per saved file, each time with the full batch size as its value.
                setKSZXUpdateFjCountTime(bitmaps.size());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * ----------------------------------选择多张图片----------------------------------------------
     */

    private int maxSelectNum = 5;//最多选择
    /**
     * Holds the last picker result between openings, so the picker can show it again.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * 图片选择风格
     */
    private int themeId = R.style.picture_default_style;

    /**
     * Scaled bitmaps waiting to be saved; onResume and each new picker result clear it.
     */
    List<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Files of the current picker batch, indexed like bitmaps.
     */
    List<File> fileList = new ArrayList<>();
    //选择图片
    private void goToPicSelector() {
        // The option chain allows one to five images and also lets the user take a photo from
        // inside the picker. The picker screen is then started separately with request code 188,
        // which onActivityResult matches.
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .theme(themeId)
                .maxSelectNum(maxSelectNum)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(2)
                .previewImage(true)
                .isCamera(true)
                .imageFormat(".JPEG")
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath("/CustomPath")
                .compress(true)
                .selectionMedia(selectList)
                .previewEggs(true)
                .minimumCompressSize(100);
        startActivityForResult(new Intent(this, PictureSelectorActivity.class), 188);
        // Plays the enter animation for the picker screen.
        overridePendingTransition(R.anim.a5, 0);
    }

    //按返回键调出提示信息
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back-key press with text or imgID present shows the confirmation dialog and is
        // consumed. Otherwise default back handling runs, without the end-time record that the
        // toolbar arrow sends.
        int key = event.getAction();
        if (keyCode == KeyEvent.KEYCODE_BACK && key == KeyEvent.ACTION_DOWN && (!TextUtils.isEmpty(et_content.getText().toString().trim()) || !TextUtils.isEmpty(imgID))) {
            new Choose2Dialog(this, "是否放弃当前提问", new Choose2Dialog.OnBackListener() {
                @Override
                public void back() {
                    setKSZXEndTime();
                    finish();
                }
            }).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //快速咨询结束时间统计
    private void setKSZXEndTime() {
        // Logs that the user left; unlike the other records it sends no DATAVALUE, and it is
        // called from both leave paths and after a successful submit.
        Map<String, String> map = new HashMap<>();
        map.put("OPERATE_TYPE", "40227");
        map.put("DATANAME", "快速咨询结束时间");
        map.put("TYPENAME", "S_03_RT");
        map.put("EVENTKEY", "S_03_RT_Departure_Time");
        AsynHttpRequest.httpPostGYH(false, CounselAc.this, map, TongjiBean.class, new JsonHttpRepSuccessListener<TongjiBean>() {
            @Override
            public void onRequestFail(int stateCode, String failReason) {
            }

            @Override
            public void onRequsetSuccess(TongjiBean resultResp, String flag) {
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean errorFlag, int stateCode, byte[] responseBody, Map<String, String> headers) {

            }
        });
    }

    //修改默认用户信息数据统计
    private void setKSZXUpdateMessageTime() {
        // Logs that the default basic info was changed; called after QuestionInfoDialog returns.
        Map<String, String> map = new HashMap<>();
        map.put("OPERATE_TYPE", "40227");
        map.put("DATANAME", "修改默认用户信息");
        map.put("TYPENAME", "S_03_UI");
        map.put("DATAVALUE", "Yes");
        map.put("EVENTKEY", "S_03_UI_Change");
        AsynHttpRequest.httpPostGYH(false, CounselAc.this, map, TongjiBean.class, new JsonHttpRepSuccessListener<TongjiBean>() {
            @Override
            public void onRequestFail(int stateCode, String failReason) {
            }

            @Override
            public void onRequsetSuccess(TongjiBean resultResp, String flag) {
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean errorFlag, int stateCode, byte[] responseBody, Map<String, String> headers) {

            }
        });
    }

    //上传附件数据统计
    private void setKSZXUpdateFjTime() {
        // Logs one attachment upload, called after each successful upload reply.
        Map<String, String> map = new HashMap<>();
        map.put("OPERATE_TYPE", "40227");
        map.put("DATANAME", "是否上传附件");
        map.put("TYPENAME", "S_03_E");
        map.put("DATAVALUE", "Yes");
        map.put("EVENTKEY", "S_03_E_Upload");
        AsynHttpRequest.httpPostGYH(false, CounselAc.this, map, TongjiBean.class, new JsonHttpRepSuccessListener<TongjiBean>() {
            @Override
            public void onRequestFail(int stateCode, String failReason) {
            }

            @Override
            public void onRequsetSuccess(TongjiBean resultResp, String flag) {
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean errorFlag, int stateCode, byte[] responseBody, Map<String, String> headers) {

            }
        });
    }

    //选择上传附件个数数据统计
    private void setKSZXUpdateFjCountTime(int count) {
        // Logs how many attachments were chosen, using the count passed by the save methods.
        Map<String, String> map = new HashMap<>();
        map.put("OPERATE_TYPE", "40227");
        map.put("DATANAME", "上传附件数");
        map.put("TYPENAME", "S_03_E");
        map.put("DATAVALUE", String.valueOf(count));
        map.put("EVENTKEY", "S_03_E_Zhang");
        AsynHttpRequest.httpPostGYH(false, CounselAc.this, map, TongjiBean.class, new JsonHttpRepSuccessListener<TongjiBean>() {
            @Override
            public void onRequestFail(int stateCode, String failReason) {
            }

            @Override
            public void onRequsetSuccess(TongjiBean resultResp, String flag) {
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean errorFlag, int stateCode, byte[] responseBody, Map<String, String> headers) {

            }
        });
    }

    //选择上传附件方式
    private void setKSZXUpdateFjType(String str) {
        // Logs the attachment source; the event key passed in names the source.
        Map<String, String> map = new HashMap<>();
        map.put("OPERATE_TYPE", "40227");
        map.put("DATANAME", "上传附件的方式");
        map.put("TYPENAME", "S_03_E");
        map.put("EVENTKEY", str);
        AsynHttpRequest.httpPostGYH(false, CounselAc.this, map, TongjiBean.class, new JsonHttpRepSuccessListener<TongjiBean>() {
            @Override
            public void onRequestFail(int stateCode, String failReason) {
            }

            @Override
            public void onRequsetSuccess(TongjiBean resultResp, String flag) {
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean errorFlag, int stateCode, byte[] responseBody, Map<String, String> headers) {

            }
        });
    }

    //选择疾病标签
    private void setKSZXUpdateSelect() {
        // Logs that a disease tag was chosen; setKSZXUpdateSelectTag follows it with the chosen
        // id.
        Map<String, String> map = new HashMap<>();
        map.put("OPERATE_TYPE", "40227");
        map.put("DATANAME", "是否选择标签");
        map.put("TYPENAME", "S_03_L");
        map.put("DATAVALUE", "Yes");
        map.put("EVENTKEY", "S_03_L_Select");
        AsynHttpRequest.httpPostGYH(false, CounselAc.this, map, TongjiBean.class, new JsonHttpRepSuccessListener<TongjiBean>() {
            @Override
            public void onRequestFail(int stateCode, String failReason) {
            }

            @Override
            public void onRequsetSuccess(TongjiBean resultResp, String flag) {
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean errorFlag, int stateCode, byte[] responseBody, Map<String, String> headers) {

            }
        });
    }

    //选择哪些标签
    private void setKSZXUpdateSelectTag(String value) {
        // Logs the chosen tag id as the data value.
        Map<String, String> map = new HashMap<>();
        map.put("OPERATE_TYPE", "40227");
        map.put("DATANAME", "选择标签哪些标签");
        map.put("TYPENAME", "S_03_L");
        map.put("DATAVALUE", value);
        map.put("EVENTKEY", "S_03_L_Number");
        AsynHttpRequest.httpPostGYH(false, CounselAc.this, map, TongjiBean.class, new JsonHttpRepSuccessListener<TongjiBean>() {
            @Override
            public void onRequestFail(int stateCode, String failReason) {
            }

            @Override
            public void onRequsetSuccess(TongjiBean resultResp, String flag) {
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean errorFlag, int stateCode, byte[] responseBody, Map<String, String> headers) {

            }
        });
    }


    //快速咨询数据统计
    private void setKSZX(String dataName, String typeName, String dataValue, String eventKey) {
        // Shared statistics helper used by the text watcher and the submit paths: each argument
        // fills one field of the record, and the reply is ignored.
        Map<String, String> map = new HashMap<>();
        map.put("OPERATE_TYPE", "40227");
        map.put("DATANAME", dataName);
        map.put("TYPENAME", typeName);
        map.put("DATAVALUE", dataValue);
        map.put("EVENTKEY", eventKey);
        AsynHttpRequest.httpPostGYH(false, CounselAc.this, map, TongjiBean.class, new JsonHttpRepSuccessListener<TongjiBean>() {
            @Override
            public void onRequestFail(int stateCode, String failReason) {
            }

            @Override
            public void onRequsetSuccess(TongjiBean resultResp, String flag) {
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean errorFlag, int stateCode, byte[] responseBody, Map<String, String> headers) {

            }
        });
    }


}
