/*
 * Loads the signed-in user's profile when the screen opens and fills the form, keeping coded
 * values in fields next to the labels the user sees. It then resends the whole form through upInfo
 * after most edits: picker dialogs, returns from other screens, the name field's done key, leaving
 * the screen once loaded, and a finished avatar upload. An avatar goes from the gallery or camera
 * to a downscaled bitmap, then a JPEG file, then updateImg, then upInfo with the returned image
 * ID. The id, imgID and str* fields are the state these callbacks share, and upInfo reads them, so
 * each callback sets them before calling it.
 */
package net.taldatec.wet.liverdoctor.activity.archives;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elbedor.zzkit.ZZUtil;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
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
import net.taldatec.wet.liverdoctor.activity.docmsg.AddressAc;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.ZidianBean;
import net.taldatec.wet.liverdoctor.activity.login.FocusTopicAc;
import net.taldatec.wet.liverdoctor.activity.usercenter.ModifyPhoneAc;
import net.taldatec.wet.liverdoctor.activity.usercenter.ModifyPwdAc;
import net.taldatec.wet.liverdoctor.bean.BasicInfoBean;
import net.taldatec.wet.liverdoctor.bean.ImageBean;
import net.taldatec.wet.liverdoctor.bean.MyTopicBean;
import net.taldatec.wet.liverdoctor.common.Data;
import net.taldatec.wet.liverdoctor.dialog.ChooseInfoView;
import net.taldatec.wet.liverdoctor.dialog.ChooseNumberDialog;
import net.taldatec.wet.liverdoctor.dialog.ChooseSexView;
import net.taldatec.wet.liverdoctor.dialog.DatePickerView;
import net.taldatec.wet.liverdoctor.dialog.PhotoDialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.reqserver.BasicInfo22000;
import net.taldatec.wet.liverdoctor.reqserver.BasicInfo22002;
import net.taldatec.wet.liverdoctor.reqserver.Image00;
import net.taldatec.wet.liverdoctor.reqserver.Topic40087;
import net.taldatec.wet.liverdoctor.util.BitmapUtils;
import net.taldatec.wet.liverdoctor.util.StringUtils;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.util.Utils;
import net.taldatec.wet.liverdoctor.view.CircularImage;

/**
 * 基础信息
 */
public class BasicInfoAc extends BaseActivity {
    /**
     * Set in onCreate and cleared in onDestroy, so it points at the live screen only between those
     * two calls and is null otherwise.
     */
    public static BasicInfoAc ac = null;
    private EditText et_name;
    private CircularImage iv_head;
    private TextView tv_phone;
    private TextView tv_pwd;
    private TextView tv_birthday;
    private TextView tv_address;
    private TextView tv_sex;
    private TextView tv_height;
    private TextView tv_weight;
    private TextView tv_shape;
    private TextView tv_job;
    private TextView tv_sport;
    private TextView tv_rest;
    private TextView tv_tag;
    PhotoDialog photoDialog;
    private File mfile;

    /**
     * Record ID taken from the last getInfo or upInfo response and sent back as info.ID; it stays
     * empty until the first response arrives.
     */
    private String id = "";
    /**
     * Raw centimetre value without the "/cm" suffix shown in tv_height; upInfo and the BMI
     * calculation read this field rather than the label text.
     */
    private String strHeight = "";
    private String strWeight = "";
    /**
     * Shape code sent as SHAPE: "1" to "4" when set from the BMI bands, or a dictionary value when
     * picked from shapeList. The matching label lives in tv_shape.
     */
    private String strShape = "";
    private String strJob = "";
    private String strJobType = "";
    private String strJobTypeValue = "";
    private String strSport = "";
    private String strSportType = "";
    private String strSportTypeValue = "";
    /**
     * Server ID of the most recently uploaded avatar, set only in updateImg's success callback.
     * upInfo always sends it as HEADIMG, so it is empty until an upload succeeds.
     */
    private String imgID = "";
    private String strRestType = "";
    private String strRestTypeValue = "";
    private String strSmoke = "";
    private String strDrink = "";
    private String strDose = "";
    private String photo = "";
    private String nickname = "";
    private String sex = "0";
    /**
     * Passed as the first argument of httpPost in upInfo. It is set true only by the name field's
     * done key and reset to false when an upInfo call succeeds.
     */
    private boolean show = false;
    /**
     * Becomes true only when getInfo returns a profile. The back key and the toolbar arrow check
     * it before saving, so leaving before the profile arrives sends nothing.
     */
    private boolean loaded = false;
    /**
     * Passed to the picture selector; with a limit of 1, the selection result normally holds one
     * image.
     */
    private int maxSelectNum = 1;
    /**
     * Given to the selector as the preselected images and replaced by the selector's result in
     * onActivityResult.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private int themeId = R.style.picture_default_style;
    /**
     * Written only in onRequestPermissionsResult; requstpermission returns its value right after
     * asking, so the returned value is whatever the last result stored, false before any.
     */
    private boolean isPermission;
    /**
     * Options for the shape chooser; the chooser's click position indexes this list directly.
     */
    private List<ZidianBean.Zidian> shapeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ac=this;
        setContentView(R.layout.ac_basic_info);
        setTitle("基础信息");
        ((ImageView) findViewById(R.id.iv_left)).setImageResource(R.drawable.btn_black_back);
        ((ImageView) findViewById(R.id.iv_left)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving by the toolbar arrow saves the current fields first once the profile has
                // loaded. upInfo only queues the request, so it still runs after finish().
                if (loaded) {
                    upInfo();
                }
                finish();
            }
        });

        initView();
        // The profile request is sent before the shape options are fetched; both only fill fields
        // that later clicks and callbacks read.
        getInfo();
        shapeList=getZidian2(7);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from FocusTopicAc, so the tag text refreshes
        // even though request 1007 does nothing in onActivityResult.
        getTopic();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ac=null;
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN event of the back key is consumed and turned into save-then-finish;
        // other keys and actions go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {//按下的如果是BACK
                if (loaded) {
                    upInfo();
                }
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    //初始化视图
    void initView() {
        iv_head = findViewById(R.id.iv_head);
        // The name has no separate field; upInfo reads it straight from this EditText, trimmed.
        et_name = findViewById(R.id.et_name);
        tv_phone = findViewById(R.id.tv_phone);
        tv_pwd = findViewById(R.id.tv_pwd);
        tv_sex = findViewById(R.id.tv_sex);
        tv_birthday = findViewById(R.id.tv_birthday);
        tv_address = findViewById(R.id.tv_address);
        tv_height = findViewById(R.id.tv_height);
        tv_weight = findViewById(R.id.tv_weight);
        tv_shape = findViewById(R.id.tv_shape);
        tv_job = findViewById(R.id.tv_job);
        tv_sport = findViewById(R.id.tv_sport);
        tv_rest = findViewById(R.id.tv_rest);
        tv_tag = findViewById(R.id.tv_tag);
        et_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the done action saves; returning true keeps the keyboard from also handling
                // it, and any other action returns false for the default behaviour.
                if (actionId == EditorInfo.IME_ACTION_DONE) { //判断是否是“完成”键(软键盘的右下角按钮
                    // show is set before upInfo because upInfo reads it as the first argument of
                    // its request.
                    show = true;
                    upInfo();
                    return true;
                }
                return false;
            }
        });

        iv_head.setOnClickListener(this);
        findViewById(R.id.fl_head).setOnClickListener(this);
        tv_phone.setOnClickListener(this);
        tv_pwd.setOnClickListener(this);
        tv_sex.setOnClickListener(this);
        tv_birthday.setOnClickListener(this);
        tv_address.setOnClickListener(this);
        tv_height.setOnClickListener(this);
        tv_weight.setOnClickListener(this);
        tv_shape.setOnClickListener(this);
        tv_job.setOnClickListener(this);
        tv_sport.setOnClickListener(this);
        tv_rest.setOnClickListener(this);
        tv_tag.setOnClickListener(this);

        //设置手机号
        tv_phone.setText(spForAll.getString("PHONE", ""));

        //拍照
        photoDialog = new PhotoDialog(this);
        photoDialog.setChoosePicListener(new PhotoDialog.ChoosePicListener() {
            @Override
            public void choosePic() {
                // Opening the gallery from the photo dialog goes through goToPicSelector; camera
                // results return as PhotoDialog.TAKEPHOTO in onActivityResult.
                goToPicSelector();
            }

            @Override
            public boolean requstpermission() {
                if(hasPermission(PhotoDialog.permissions)){
                    return  true;
                }else {
                    // Request code 1001 here belongs to the permission channel and does not clash
                    // with the address screen's activity request code 1001.
                    requestPermission(1001,PhotoDialog.permissions);
                    return isPermission;
                }
            }
        });

    }

    @Override
    public void onRequestPermissionsResult( int requestCode,  String[] permissions,  int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked; 0 is PackageManager.PERMISSION_GRANTED. An empty
        // result array shows the settings hint and leaves isPermission unchanged.
        if (requestCode == 1001) {
            if (grantResults.length > 0) {
                if (grantResults[0]==0) {
                    isPermission= true;
                }else{
                    isPermission= false;
                    ToastUtil.showShortToast(this,"拍照权限被禁止");
                }
            }else{
                ToastUtil.showShortToast(this,"拍照权限被禁止,请在设置里面去开起相机权限");
            }
        }
    }




    /**
     * 用户详细信息查询
     */
    void getInfo() {
        BasicInfo22002 info = new BasicInfo22002();
        info.OPERATE_TYPE = "22002";
        // The user is identified by the "ID" preference; an empty default is sent if it was never
        // stored.
        info.UID = spForAll.getString("ID", "");
        AsynHttpRequest.httpPost(
                false,
                this,
                "https://www.app-server.example/gyh_ganbos/bas/ganbos/front/getInfo.htm",
                info,
                BasicInfoBean.class,
                new JsonHttpRepSuccessListener<BasicInfoBean>() {
                    @Override
                    public void onRequsetSuccess(BasicInfoBean info, String desc) {
                        // A null body leaves loaded false, so leaving the screen will not save.
                        if (info != null) {
                            loaded = true;
                            id = info.ID;
                            // Besides filling the form, the response is copied into the "PHOTO"
                            // preference and the static Data fields, so other screens can read it.
                            edForAll.putString("PHOTO", info.HEADIMG).commit();//头像
                            photo = info.HEADIMG;
                            LoadImage.loadHeadUser(BasicInfoAc.this, info.HEADIMG, iv_head);
                            if (info.USERNAME!=null&&info.USERNAME.length() > 0) {
                                et_name.setText(info.USERNAME);
                                et_name.setSelection(info.USERNAME.length());
                                Data.name=info.USERNAME;
                            }
                            // Only "1" means female; any other value, including null, shows 男.
                            // upInfo reverses this by mapping 男 to "0" and anything else to "1".
                            if ("1".equals(info.SEX)) {
                                tv_sex.setText("女");
                                Data.sex="女";
                            } else {
                                tv_sex.setText("男");
                                Data.sex="男";
                            }
                            if (!StringUtils.isEmpty(info.BIRTH)){
                                // The age is recomputed only when a birth date is present;
                                // otherwise Data.age keeps its earlier value.
                                Data.age= Utils.calculateDatePoor(info.BIRTH);
                            }

                            tv_birthday.setText(info.BIRTH);
                            tv_address.setText(info.AREA);
                            if (info.HEIGHT != null) {
                                // The label gets a unit suffix while strHeight keeps the bare
                                // number; for example, HEIGHT "170" shows "170/cm" and stores
                                // "170", which BMI parsing needs.
                                tv_height.setText(info.HEIGHT + "/cm");
                                strHeight = info.HEIGHT;
                            }
                            if (info.WEIGHT != null) {
                                tv_weight.setText(info.WEIGHT + "/kg");
                                strWeight = info.WEIGHT;
                            }
                            if (info.SHAPE != null) {
                                strShape = info.SHAPE;
                                tv_shape.setText(info.SHAPE_VAL);
                            }
                            if (info.JOB != null) {
                                strJob = info.JOB;
                                strJobType = info.JOB_TYPE;
                                strJobTypeValue = info.JOB_VAL;
                                // The job label joins the job text and its type label with a
                                // full-width space; request 1004 rebuilds it the same way.
                                tv_job.setText(info.JOB+"　"+info.JOB_VAL);
                            }
                            // Sport and habit values are copied even when null, so the labels may
                            // be cleared and upInfo or the child screens may receive nulls.
                            strSport = info.SPORTS_TEXT;
                            strSportType = info.SPORTS;
                            strSportTypeValue = info.SPORTS_VAL;
                            tv_sport.setText(info.SPORTS_VAL);
                            strRestType = info.HABIT;
                            strRestTypeValue = info.HABIT_VAL;
                            tv_rest.setText(info.HABIT_VAL);
                            strSmoke = info.ISSMOKE;
                            strDrink = info.ISDRINK;
                            strDose = info.ISMED;
                        }
                    }

                    @Override
                    public void onRequestFail(int errcode, String errdesc) {
                    }
                },
                new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isTimeOutError, int errorCode, byte[] errorResponse, Map<String, String> headers) {
                    }
                }
        );
    }

    /**
     * 用户详信息修改
     */
    public void upInfo() {
        BasicInfo22000 info = new BasicInfo22000();
        info.OPERATE_TYPE = "22000";
        info.UID = spForAll.getString("ID", "");
        // The request mixes coded fields (id, imgID, str*) with label text (name, phone, birthday,
        // address, shape label), so the labels must hold raw values, not decorated ones.
        info.ID = id;
        info.HEADIMG = imgID;
        info.USERNAME = et_name.getText().toString().trim();
        info.MOBILE = tv_phone.getText().toString().trim();
        // Sex is derived from the label that ChooseSexView writes into tv_sex: exactly 男 gives
        // "0", and every other text gives "1".
        info.SEX = "男".equals(tv_sex.getText().toString()) ? "0" : "1";
        info.BIRTH = tv_birthday.getText().toString().trim();
        info.AREA = tv_address.getText().toString().trim();
        info.HEIGHT = strHeight;
        info.WEIGHT = strWeight;
        info.SHAPE = strShape;
        info.SHAPE_VAL = tv_shape.getText().toString().trim();
        info.JOB = strJob;
        info.JOB_TYPE = strJobType;
        info.JOB_VAL = strJobTypeValue;
        info.SPORTS = strSportType;
        info.SPORTS_TEXT = strSport;
        info.SPORTS_VAL = strSportTypeValue;
        // The rest, smoke, drink and dose values are not part of this request; those fields are
        // only handed to RestAc when it is opened.
        AsynHttpRequest.httpPost(
                show,
                this,
                "https://www.app-server.example/gyh_ganbos/bas/ganbos/front/getInfo.htm",
                info,
                BasicInfoBean.class,
                new JsonHttpRepSuccessListener<BasicInfoBean>() {
                    @Override
                    public void onRequsetSuccess(BasicInfoBean info, String desc) {
                        show = false;
                        // The returned ID replaces the stored one, and Data.USERCENTER = 1 is left
                        // for other code to read.
                        id = info.ID;
                        Data.USERCENTER=1;
                    }

                    @Override
                    public void onRequestFail(int errcode, String errdesc) {
                    }
                },
                new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isTimeOutError, int errorCode, byte[] errorResponse, Map<String, String> headers) {
                    }
                }
        );
    }
    /**
     * 上传图片接口
     * OPERATE_TYPE 操作类型 00
     * IMAGE        图片文件
     * NAME         图片的扩展名
     */
    public void updateImg(File file) {
        Image00 image = new Image00();
        image.OPERATE_TYPE = "00";
        String name = file.getName();
        // The extension is the text after the last dot; for example, "head.jpg" gives "jpg". With
        // no dot, lastIndexOf returns -1, so the whole name is used.
        image.NAME = name.substring(name.lastIndexOf(".") + 1);
        // The file bytes are read here, while the request is built, so the file must already be
        // fully written and closed before this call.
        image.IMAGE = image.getBytes(file);
        AsynHttpRequest.httpPost(
                true,
                this,
                "https://www.app-server.example/gyh_ganbos/bas/ganbos/front/getInfo.htm",
                image,
                ImageBean.class,
                new JsonHttpRepSuccessListener<ImageBean>() {
                    @Override
                    public void onRequsetSuccess(ImageBean info, String desc) {
                        ToastUtil.showShortToast(BasicInfoAc.this, "上传成功");
                        // imgID must be set before upInfo runs, because upInfo sends it as
                        // HEADIMG; the header is then reloaded from the server path.
                        imgID = info.ID;
                        LoadImage.loadHeadUser(BasicInfoAc.this, info.PATH, iv_head);
                        upInfo();
                    }

                    @Override
                    public void onRequestFail(int errcode, String errdesc) {
                        ToastUtil.showShortToast(BasicInfoAc.this, errdesc);
                    }
                },
                new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isTimeOutError, int errorCode, byte[] errorResponse, Map<String, String> headers) {
                        ToastUtil.showShortToast(BasicInfoAc.this, "没有网络，操作失败");
                    }
                }
        );
    }

    /**
     * 获取我关注的话题列表
     */
    void getTopic() {
        Topic40087 topic = new Topic40087();
        topic.OPERATE_TYPE = "40087";
        topic.ROLE = "1";
        topic.UID = spForAll.getString("ID", "");
        topic.TOKEN = spForAll.getString("TOKEN", "");
        // The signature is filled last and given the whole request object, after OPERATE_TYPE,
        // ROLE, UID and TOKEN are set.
        topic.SIGN = getSigns(topic);
        AsynHttpRequest.httpPostGYH(
                true,
                this,
                topic,
                MyTopicBean.class,
                new JsonHttpRepSuccessListener<MyTopicBean>() {
                    @Override
                    public void onRequsetSuccess(MyTopicBean info, String desc) {
                        String strTag = "";
                        // Tag names are joined with no separator; for example, "A" and "B" give
                        // "AB". An empty list clears the label.
                        for (int i = 0; i < info.list.mytag.size(); i++) {
                            strTag += info.list.mytag.get(i).name;
                        }
                        tv_tag.setText(strTag);
                    }

                    @Override
                    public void onRequestFail(int errcode, String errdesc) {
                    }
                },
                new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isTimeOutError, int errorCode, byte[] errorResponse, Map<String, String> headers) {
                    }
                }
        );
    }



    @Override
    public void onClick(View view) {
        // The base class sees every click before this switch handles this screen's views.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_head:
            case R.id.fl_head:
                photoDialog.show();
                break;
            case R.id.tv_phone:
                // Request codes 1001 to 1007 match the branches in onActivityResult; the two
                // password and phone screens only trigger a resend when they return.
                startActivityForResult(new Intent(this, ModifyPhoneAc.class), 1002);
                break;
            case R.id.tv_pwd:
                startActivityForResult(new Intent(this, ModifyPwdAc.class), 1003);
                break;
            case R.id.tv_sex:
                new ChooseSexView(this, tv_sex).show();
                break;
            case R.id.tv_birthday:
                new DatePickerView(this, new DatePickerView.MyDialogListener() {
                    @Override
                    public void back(String year) {
                        // Saving here is not gated by loaded; any change from a picker calls
                        // upInfo right away.
                        tv_birthday.setText(year);
                        upInfo();
                    }
                }).show();
                break;
            case R.id.tv_address:
                startActivityForResult(new Intent(this, AddressAc.class), 1001);
                break;
            case R.id.tv_height:
                new ChooseNumberDialog(this, 160, 120, 220, "cm", new ChooseNumberDialog.MyDialogListener() {
                    @Override
                    public void back(String h) {
                        tv_height.setText(h + "/cm");
                        strHeight = h;
                        // Without a stored weight, only the height is kept and nothing is sent;
                        // the shape and the save wait until a weight is set.
                        if (TextUtils.isEmpty(strWeight)) {
                            return;
                        }
                            /*如果BMI指数小于18.5，属体型指数偏瘦。
                            如果BMI指数大于18.5而小于24，属体型指数正常。
                            如果BMI指数大于24而小于28，属体型指数偏胖。
                            如果BMI指数大于28，属体型指数肥胖。*/
                        double height = Double.parseDouble(strHeight)/ 100;
                        double mun = Double.parseDouble(strWeight);
                        double bmi = mun / (height * height);

                        // Bands are half-open: a BMI of exactly 24.0 fails bmi < 24 and gives "3".
                        // Each band sets both the code sent as SHAPE and the label sent as
                        // SHAPE_VAL.
                        if (bmi < 18.5) {
                            strShape = "1";
                            tv_shape.setText("偏瘦");
                        } else if (bmi >= 18.5 && bmi < 24) {
                            strShape = "2";
                            tv_shape.setText("标准");
                        } else if (bmi >= 24 && bmi < 28) {
                            strShape = "3";
                            tv_shape.setText("偏胖");
                        } else if (bmi >= 28) {
                            strShape = "4";
                            tv_shape.setText("肥胖");
                        }
                        upInfo();
                    }
                }).show();
                break;
            case R.id.tv_weight:
                new ChooseNumberDialog(this, 50, 30, 200, "kg", new ChooseNumberDialog.MyDialogListener() {
                    @Override
                    public void back(String w) {
                        tv_weight.setText(w + "/kg");
                        strWeight = w;
                        // The mirror of the height case: without a stored height, the weight is
                        // only recorded and no request is sent.
                        if (TextUtils.isEmpty(strHeight)) {
                            return;
                        }
                            /*如果BMI指数小于18.5，属体型指数偏瘦。
                            如果BMI指数大于18.5而小于24，属体型指数正常。
                            如果BMI指数大于24而小于28，属体型指数偏胖。
                            如果BMI指数大于28，属体型指数肥胖。*/
                        double height = Double.parseDouble(strHeight) / 100;
                        double mun = Double.parseDouble(strWeight);
                        double bmi = mun / (height * height);
                        if (bmi < 18.5) {
                            strShape = "1";
                            tv_shape.setText("偏瘦");
                        } else if (bmi >= 18.5 && bmi < 24) {
                            strShape = "2";
                            tv_shape.setText("标准");
                        } else if (bmi >= 24 && bmi < 28) {
                            strShape = "3";
                            tv_shape.setText("偏胖");
                        } else if (bmi >= 28) {
                            strShape = "4";
                            tv_shape.setText("肥胖");
                        }
                        upInfo();
                    }
                }).show();
                break;
            case R.id.tv_shape:
                new ChooseInfoView<ZidianBean.Zidian>(this, "请选择体型", shapeList, "name",new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                        // The clicked row maps directly to shapeList, so a manual pick overrides
                        // any shape derived from BMI until height or weight changes again.
                        ZidianBean.Zidian item=    shapeList.get(position);
                        tv_shape.setText(item.name);
                        strShape = item.value;
                        upInfo();
                    }
                }).show();
                break;
            case R.id.tv_job:
                // The current job values are passed in so the job screen can start from them; the
                // new values return under "job", "type" and "typeValue".
                startActivityForResult(new Intent(this, JobAc.class).putExtra("id", strJobType).putExtra("value", strJobTypeValue).putExtra("job", strJob), 1004);
                break;
            case R.id.tv_sport:
                startActivityForResult(new Intent(this, SportAc.class).putExtra("id", strSportType).putExtra("value", strSportTypeValue).putExtra("sport", strSport), 1005);
                break;
            case R.id.tv_rest:
                // The rest screen also receives the record id and the smoke, drink and dose
                // values, which this screen keeps only to pass along.
                startActivityForResult(new Intent(this, RestAc.class).putExtra("id", id).putExtra("rest", strRestType).putExtra("value", strRestTypeValue).putExtra("smoke", strSmoke).putExtra("drink", strDrink).putExtra("dose", strDose), 1006);
                break;
            case R.id.tv_tag:
                startActivityForResult(new Intent(this, FocusTopicAc.class), 1007);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so cancelled screens and pickers leave every field as it was.
        if (resultCode == -1) {
            if (requestCode == 1001) {
                String str = data.getStringExtra("address");
                tv_address.setText(str);
                upInfo();
            } else if (requestCode == 1002) {
                // After the phone screen returns, the number is reread from the "PHONE"
                // preference, not from the result intent.
                tv_phone.setText(spForAll.getString("PHONE", ""));
                upInfo();
            } else if (requestCode == 1003) {
                upInfo();
            } else if (requestCode == 1004) {
                strJob = data.getStringExtra("job");
                strJobType = data.getStringExtra("type");
                strJobTypeValue = data.getStringExtra("typeValue");
                tv_job.setText(strJob+"　"+strJobTypeValue);
                upInfo();
            } else if (requestCode == 1005) {
                strSport = data.getStringExtra("sport");
                strSportType = data.getStringExtra("type");
                strSportTypeValue = data.getStringExtra("typeValue");
                tv_sport.setText(strSportTypeValue);
                upInfo();
            } else if (requestCode == 1006) {
                // Unlike the other branches, this one updates the stored values and the label but
                // does not call upInfo.
                strRestType = data.getStringExtra("rest");
                strRestTypeValue = data.getStringExtra("restValue");
                tv_rest.setText(strRestTypeValue);
                strSmoke = data.getStringExtra("smoke");
                strDrink = data.getStringExtra("drink");
                strDose = data.getStringExtra("dose");
            } else if (requestCode == 1007) {
            }
            /** 图片选择结果*/
            else if (requestCode == PictureConfig.CHOOSE_REQUEST && data != null) {
                selectList = PictureSelector.obtainMultipleResult(data);
                // bitmaps is cleared so images from an earlier pick are not saved and uploaded
                // again.
                bitmaps.clear();
                try {
                    for (int i = 0; i < selectList.size(); i++) {
                  /* 例如 LocalMedia 里面返回三种path
                   * 1.media.getPath(); 为原图path
                   * 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                   * 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                   * 如果裁剪并压缩了，已取压缩路径为准，因为是先裁剪后压缩的
                   * */
                        Bitmap bitmap = BitmapUtils.getSmallBitmap(BitmapUtils.revitionImageSize(selectList.get(i).getPath(), 1), 100);
                        bitmaps.add(bitmap);
                    }

                    saveBitmapFiles(bitmaps);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (requestCode == PhotoDialog.TAKEPHOTO) {
                // Reads the camera image from the fixed PhotoDialog path; an empty file is created
                // if none exists, and the result is written back to that same path by
                // saveBitmapFile.
                File picture = new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + ".jpg");
                if (!picture.exists()) {
                    try {
                        picture.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // The camera path uses 200 as the second argument to getSmallBitmap, where the
                    // gallery path uses 100.
                    Bitmap bitmap2 = BitmapUtils.getSmallBitmap(BitmapUtils.revitionImageSize(picture.getPath(), 1), 200);
                    saveBitmapFile(bitmap2);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void saveBitmapFile(Bitmap bitmap) {
        // Always writes to the same fixed file, so each new camera or single save overwrites the
        // last one.
        File file = new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + ".jpg");
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            // The stream is flushed and closed before updateImg, because updateImg reads the file
            // bytes immediately.
            bos.flush();
            bos.close();
            //这里就开始上传图片啦-----------！
            updateImg(file);
            // The local bitmap is shown at once; when the upload succeeds, the header is reloaded
            // from the server path.
            iv_head.setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by the gallery branch of onActivityResult and saveBitmapFiles: bitmaps holds the
     * decoded picks, and fileList their output files at the same indexes.
     */
    List<Bitmap> bitmaps = new ArrayList<>();
    List<File> fileList = new ArrayList<>();

    public void saveBitmapFiles(List<Bitmap> bitmap) {
        ZZUtil.log("存图片的时候的张数---------->>" + bitmap.size());
        fileList.clear();
        for (int i = 0; i < bitmap.size(); i++) {
            // An index suffix keeps files apart; for example, two picks write mFileName0.jpg and
            // mFileName1.jpg instead of overwriting one file.
            fileList.add(new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + i + ".jpg"));
            try {
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(fileList.get(i)));
                bitmap.get(i).compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
                //这里就开始上传图片啦-----------！
                updateImg(fileList.get(i));
                // The header shows the bitmap from the latest loop pass, which is the last
                // selected image.
                iv_head.setImageBitmap(bitmap.get(i));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void goToPicSelector() {
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll() 、图片.ofImage() 、视频.ofVideo() 、音频.ofAudio()
                .theme(themeId)// 主题样式
                .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .imageFormat(PictureMimeType.JPEG)// 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效 glide加载界面无需压缩情况下
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                .compress(true)// 是否压缩 true or false
                .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                .previewEggs(true)// 预览图片 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                .minimumCompressSize(100);// 小于100kb的图片不压缩
        // The selector activity is started directly with request code 188, and its result is
        // handled in the picture branch of onActivityResult.
        startActivityForResult(new Intent(BasicInfoAc.this, PictureSelectorActivity.class),188);
        // Runs after startActivityForResult so that the given enter animation applies to the
        // selector opening.
        overridePendingTransition(R.anim.a5, 0);
    }

}
