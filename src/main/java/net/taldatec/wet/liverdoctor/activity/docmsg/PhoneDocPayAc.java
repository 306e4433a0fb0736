/*
 * Collects a patient's details for a phone consultation and either creates a paid order or edits
 * an existing one, depending on whether a PhoneOrderBean arrives in the launching Intent. onCreate
 * builds the form, then loads the illness-type list into lType from the server. The pay button
 * runs submit for a new order or submit2 for an edit. For a new order, the returned order code
 * goes through PayDialog to saveOrder, whose reply feeds Alipay on a worker thread, and mHandler
 * turns the result back into UI on the main thread. Photos from the gallery or camera are shrunk,
 * written to files and uploaded through updateImg, and each returned ImageBean joins adImage.list,
 * whose IDs later form the BGIMG field.
 */
package net.taldatec.wet.liverdoctor.activity.docmsg;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.elbedor.zzkit.ZZUtil;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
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
import net.taldatec.wet.liverdoctor.activity.docmsg.adapter.PriceAd;
import net.taldatec.wet.liverdoctor.adapter.ImageAd2;
import net.taldatec.wet.liverdoctor.bean.DocPriceBean;
import net.taldatec.wet.liverdoctor.bean.ImageBean;
import net.taldatec.wet.liverdoctor.bean.PayBean;
import net.taldatec.wet.liverdoctor.bean.PhoneOrderBean;
import net.taldatec.wet.liverdoctor.bean.ZidianBean;
import net.taldatec.wet.liverdoctor.dialog.ChooseInfoView;
import net.taldatec.wet.liverdoctor.dialog.DatePickerView;
import net.taldatec.wet.liverdoctor.dialog.PayDialog;
import net.taldatec.wet.liverdoctor.dialog.PhotoDialog;
import net.taldatec.wet.liverdoctor.dialog.PreviewPhotoDialog3;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.AlterOrder21011;
import net.taldatec.wet.liverdoctor.reqserver.Image00;
import net.taldatec.wet.liverdoctor.reqserver.Order21002;
import net.taldatec.wet.liverdoctor.reqserver.PhoneDoc21001;
import net.taldatec.wet.liverdoctor.reqserver.Zidian21015;
import net.taldatec.wet.liverdoctor.util.BitmapUtils;
import net.taldatec.wet.liverdoctor.util.PayResult;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.WrapGridView;

import org.json.JSONArray;

// 电话医生支付
public class PhoneDocPayAc extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Value of the "id" Intent extra, sent as DID in both the create and the edit request.
     */
    private String id = "";
    /**
     * Illness types filled by getIllnessType; it stays empty until that response arrives, so a
     * chooser opened earlier lists nothing.
     */
    private List<ZidianBean.ZidianList> lType;
    private EditText et_phone, et_phone2, et_phone3, et_name, et_illness_describe;// 手机号,姓名,病情描述
    /**
     * Sex code sent to the server: "0" for the man button, "1" for the woman button; it stays "0"
     * when no button is touched.
     */
    private String strSex = "0";
    TextView tv_name, tv_birthday,tv_address,tv_illness_type;
    /**
     * Price options from the "list" extra, read only when no order is passed in; the entry whose
     * check is true is the chosen one.
     */
    private List<DocPriceBean.DocPriceList> lPrice;
    private PriceAd adPrice;
    private WrapGridView gv_price;
    private GridView gv_photo;
    private ImageAd2 adImage;
    /**
     * type holds the CODE of the chosen illness type, or BZTYPE of an edited order, and must be
     * non-empty to submit; oid is the order ID sent only by submit2.
     */
    private String type = "", oid = "";
    /**
     * Non-null means edit mode: the form is prefilled from it and the price grid is hidden.
     */
    private PhoneOrderBean data;
    /**
     * Cap for a single gallery pick, passed to the picture selector; it does not count images
     * already uploaded.
     */
    private int maxSelectNum = 5;///照片张数
    private List<LocalMedia> selectList = new ArrayList<>();
    private int themeId = R.style.picture_default_style; // 相册样式
    /**
     * Scaled bitmaps from the latest gallery result, cleared and rebuilt on each result before
     * being saved and uploaded.
     */
    List<Bitmap> bitmaps = new ArrayList<>();
    List<File> fileList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_phone_doc_pay);
        setTitle("电话医生");
        backs2();
        initView();
        // Must run after initView, which creates the lType list that this request's response
        // appends to.
        getIllnessType();
    }

    /**
     * Reads the Intent extras, binds the views and chooses between new-order mode, with the price
     * grid shown, and edit mode, with the form prefilled from data.
     */
    void initView() {
        id = getIntent().getStringExtra("id");
        oid = getIntent().getStringExtra("oid");
        data = (PhoneOrderBean) getIntent().getSerializableExtra("data");
        // Only a new order needs the price list; in edit mode lPrice stays null, and submit and
        // saveOrder, which read it, are reached only when data is null.
        if (data == null) lPrice = (List<DocPriceBean.DocPriceList>) getIntent().getSerializableExtra("list");

        findViewById(R.id.btn_pay).setOnClickListener(this);
        tv_name = (TextView) findViewById(R.id.text_rig);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);
        tv_birthday.setOnClickListener(this);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_address.setOnClickListener(this);
        tv_illness_type = (TextView) findViewById(R.id.tv_illness_type);
        tv_illness_type.setOnClickListener(this);

        et_illness_describe = (EditText) findViewById(R.id.et_illness_describe);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_phone2 = (EditText) findViewById(R.id.et_phone2);
        et_phone3 = (EditText) findViewById(R.id.et_phone3);
        et_name = (EditText) findViewById(R.id.et_name);
        gv_price = (WrapGridView) findViewById(R.id.gv_price);

        gv_photo = (GridView) findViewById(R.id.gv_photo);
        adImage = new ImageAd2(this);

        gv_photo.setAdapter(adImage);
        gv_photo.setOnItemClickListener(this);

        ((RadioGroup) findViewById(R.id.rg_sex)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // Maps the checked button to the sex code; any other id leaves strSex unchanged.
                switch (i) {
                    case R.id.rb_man:
                        strSex = "0";
                        break;
                    case R.id.rb_woman:
                        strSex = "1";
                        break;
                }
            }
        });
        lType = new ArrayList<ZidianBean.ZidianList>();
        if (data == null) {
            adPrice = new PriceAd(this, lPrice);
            gv_price.setAdapter(adPrice);

            gv_price.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Makes the tapped entry the only checked one, so submit and saveOrder each
                    // find exactly one price; the adapter refresh runs on every pass of the loop.
                    for (int i = 0; i < lPrice.size(); i++) {
                        if (position == i) lPrice.get(i).check = true;
                        else lPrice.get(i).check = false;
                        adPrice.notifyDataSetChanged();
                    }
                }
            });
        } else {
            gv_price.setVisibility(View.GONE);
            et_phone.setText(data.patientMap.PHONE);
            // Puts the cursor after the prefilled text.
            et_phone.setSelection(data.patientMap.PHONE.length());
            if (data.patientMap.PHONE1!=null){
                et_phone2.setText(data.patientMap.PHONE1);
                et_phone2.setSelection(data.patientMap.PHONE1.length());
            }
            if (data.patientMap.PHONE2!=null){
                et_phone3.setText(data.patientMap.PHONE2);
                et_phone3.setSelection(data.patientMap.PHONE2.length());
            }
            et_name.setText(data.patientMap.USERNAME);
            tv_birthday.setText(data.patientMap.BIRTH);
            // Any value other than "男" is treated as woman, code "1", with the matching button
            // checked.
            if (data.patientMap.SEX.equals("男")) {
                strSex = "0";
                ((RadioButton) findViewById(R.id.rb_man)).setChecked(true);
            } else {
                strSex = "1";
                ((RadioButton) findViewById(R.id.rb_woman)).setChecked(true);
            }
            tv_address.setText(data.patientMap.ADDRESS);
            // Keeps the existing illness code, so submit2 passes its type check without a new
            // choice.
            type = data.patientMap.BZTYPE;
            tv_illness_type.setText(data.patientMap.BZTYPE_VAL);
            et_illness_describe.setText(data.patientMap.BQDESC);
            et_illness_describe.setSelection(data.patientMap.BQDESC.length());
            // Images already on the order join the upload list, so their IDs are sent again in
            // BGIMG together with any new uploads.
            adImage.list.addAll(data.patientMap.IMGLIST);
            adImage.notifyDataSetChanged();
        }

        photoDialog=new PhotoDialog(this);

        photoDialog.setChoosePicListener(new PhotoDialog.ChoosePicListener() {
            @Override
            public void choosePic() {
                goToPicSelector();
            }
            @Override
            public boolean requstpermission() {
                // Returns true at once when the permissions are held; otherwise asks for them with
                // request code 1001 and returns isPermission as last set by
                // onRequestPermissionsResult.
                boolean b=hasPermission(PhotoDialog.permissions);
                if(b){
                    return true;
                }else{
                    requestPermission(1001,PhotoDialog.permissions);
                }
                return isPermission;
            }


        });
    }

    /**
     * Set by the result of permission request 1001 and read by requstpermission.
     */
    private boolean isPermission=false;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case 1001:
                // An empty result array, as Android gives when the request is interrupted, shows
                // the denial message and leaves isPermission unchanged.
                if(grantResults.length<1){
                    ToastUtil.showShortToast(this,"拍照权限被禁止,请在设置里面去开起相机权限");
                    return;
                }
                // Only the first result is checked, even when several permissions were asked for.
                if(grantResults[0]== PackageManager.PERMISSION_GRANTED){
                    isPermission=true;
                }else{
                    isPermission=false;
                    ToastUtil.showShortToast(this,"拍照权限被禁止");
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_birthday:
                // The picked date string is written straight into the birthday field, which submit
                // and submit2 later read back.
                new DatePickerView(PhoneDocPayAc.this, new DatePickerView.MyDialogListener() {
                    @Override
                    public void back(String time) {
                        ((TextView) v).setText(time);
                    }
                }).show();
                break;
            case R.id.tv_address:
                // Request code 1001 is matched in onActivityResult to read the "address" extra;
                // the permission request shares the number but arrives through a different
                // callback.
                startActivityForResult(new Intent(this, AddressAc.class),1001);
                break;
            case R.id.tv_illness_type:
                // Lists lType by its VALUE field; a tap sets both the visible name and the code
                // kept in type.
                new ChooseInfoView<ZidianBean.ZidianList>(this, "请选病种", lType, "VALUE", new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        ZidianBean.ZidianList bean = lType.get(i);
                        ((TextView) v).setText(bean.VALUE);
                        type = bean.CODE;
                    }
                }).show();
                break;
            case R.id.btn_pay:
                // Creates an order when none was passed in, edits it otherwise.
                if (data == null) submit();
                else submit2();
                break;
        }
    }

    void getIllnessType() {
        // Asks the dictionary endpoint, operation 21015, for entries of TYPE BZ_TYPE and parses
        // the reply as a JSON array.
        Zidian21015 bean = new Zidian21015();
        bean.OPERATE_TYPE = "21015";
        bean.TYPE = "BZ_TYPE";
        /**
         * 将服务器返回的数据解析成对象
         */
        AsynHttpRequest.httpPost2(true, this,"https://www.clinic-service.example/api/front/getInfo.htm", bean, JSONArray.class,
                new JsonHttpRepSuccessListener<JSONArray>() {

                    @Override
                    public void onRequsetSuccess(JSONArray obj, String msg) {
                        try {
                            int length = obj.length();

                            for (int i = 0; i < length; i++) {
                                // Each array element is mapped to a ZidianList with Gson; an
                                // exception ends the loop but keeps the entries already added.
                                ZidianBean.ZidianList map = new Gson().fromJson(obj.getJSONObject(i).toString(), ZidianBean.ZidianList.class);
                                lType.add(map);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    // Server and network failures are ignored here, leaving lType as it was.
                    @Override
                    public void onRequestFail(int errCode, String errInfo) {
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean timeOut, int statusCode, byte[] errorResponse, Map<String, String> arg1) {
                    }
                });
    }

    void submit() {
        // Validation stops at the first empty required field and shows its message; the second and
        // third phone numbers are optional.
        String strPhone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(strPhone)) {
            ToastUtil.showShortToast(this, "请输入您的手机号码");
            return;
        }
        String strPhone2 = et_phone2.getText().toString().trim();
        String strPhone3 = et_phone3.getText().toString().trim();
        String strName = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(strName)) {
            ToastUtil.showShortToast(this, "请输入您的姓名");
            return;
        }
        String strBirthday = tv_birthday.getText().toString().trim();
        if (TextUtils.isEmpty(strBirthday)) {
            ToastUtil.showShortToast(this, "请选择您的出生日期");
            return;
        }
        String strAddress = tv_address.getText().toString().trim();
        if (TextUtils.isEmpty(strAddress)) {
            ToastUtil.showShortToast(this, "请选择您的所在地区");
            return;
        }
        if (TextUtils.isEmpty(type)) {
            ToastUtil.showShortToast(this, "请选择病种");
            return;
        }
        String strDescribe = et_illness_describe.getText().toString().trim();
        if (TextUtils.isEmpty(strDescribe)) {
            ToastUtil.showShortToast(this, "请填写病情描述");
            return;
        }
        // 传递图片的id   没有图片传""
        String strImg = "";
        // Joins image IDs with commas and drops the trailing one, e.g. IDs 12 and 34 give "12,34,"
        // and then "12,34"; with no images BGIMG is sent as "".
        if (adImage.list.size() > 0) {
            for (int i = 0; i < adImage.list.size(); i++) {
                strImg += adImage.list.get(i).ID + ",";
            }
            strImg = strImg.substring(0, strImg.length() - 1);
        }
        String strPrice = "";

        // With no price checked, SID is sent as an empty string; if several were checked, the last
        // one wins.
        for (int i = 0; i < lPrice.size(); i++) {
            if (lPrice.get(i).check)
                strPrice = lPrice.get(i).ID;
        }

        // Operation 21001 creates the order; its PayBean reply carries the ORDERCODE that payment
        // needs.
        PhoneDoc21001 bean = new PhoneDoc21001();
        bean.OPERATE_TYPE = "21001";
        bean.PHONE=strPhone;
        bean.PHONE1=strPhone2;
        bean.PHONE2=strPhone3;
        bean.USERNAME = strName;
        bean.BIRTH = strBirthday;
        bean.SEX = strSex;
        bean.ADDRESS = strAddress;
        bean.BZTYPE = type;
        bean.BQDESC = strDescribe;
        bean.BGIMG = strImg;
        bean.DID = id;
        // User id from the shared preferences, or an empty string when none is stored.
        bean.UID = spForAll.getString("ID", "");// 用户id
        bean.SID = strPrice;// 价格ID
        /**
         * 将服务器返回的数据解析成对象
         */
        AsynHttpRequest.httpPost(true, this,"https://www.clinic-service.example/api/front/getInfo.htm", bean, PayBean.class,
                new JsonHttpRepSuccessListener<PayBean>() {

                    @Override
                    public void onRequsetSuccess(PayBean obj, String msg) {
                        // Only choice 1 from PayDialog goes on to payment and is passed on as the
                        // TYPE of the pay request; any other value does nothing here.
                        new PayDialog(PhoneDocPayAc.this, new PayDialog.OnBackListener() {
                            @Override
                            public void back(int type) {
                                if (type == 1) saveOrder(type, obj.ORDERCODE);
                            }
                        }).show();
                    }

                    // Failures of the create request are not shown to the user.
                    @Override
                    public void onRequestFail(int errCode, String errInfo) {
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean timeOut, int statusCode, byte[] errorResponse, Map<String, String> arg1) {
                    }
                });
    }

    void submit2() {
        // Same checks and image string as submit, but no price is read, since the price grid is
        // hidden in edit mode.
        String strPhone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(strPhone)) {
            ToastUtil.showShortToast(this, "请输入您的手机号码");
            return;
        }
        String strPhone2 = et_phone2.getText().toString().trim();
        String strPhone3 = et_phone3.getText().toString().trim();
        String strName = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(strName)) {
            ToastUtil.showShortToast(this, "请输入您的姓名");
            return;
        }
        String strBirthday = tv_birthday.getText().toString().trim();
        if (TextUtils.isEmpty(strBirthday)) {
            ToastUtil.showShortToast(this, "请选择您的出生日期");
            return;
        }
        String strAddress = tv_address.getText().toString().trim();
        if (TextUtils.isEmpty(strAddress)) {
            ToastUtil.showShortToast(this, "请选择您的所在地区");
            return;
        }
        if (TextUtils.isEmpty(type)) {
            ToastUtil.showShortToast(this, "请选择病种");
            return;
        }
        String strDescribe = et_illness_describe.getText().toString().trim();
        if (TextUtils.isEmpty(strDescribe)) {
            ToastUtil.showShortToast(this, "请填写病情描述");
            return;
        }
        // 传递图片的id   没有图片传""
        String strImg = "";
        if (adImage.list.size() > 0) {
            for (int i = 0; i < adImage.list.size(); i++) {
                strImg += adImage.list.get(i).ID + ",";
            }
            strImg = strImg.substring(0, strImg.length() - 1);
        }

        AlterOrder21011 bean = new AlterOrder21011();
        // Operation 21011 updates the order identified by oid instead of creating one.
        bean.OPERATE_TYPE = "21011";
        bean.PHONE=strPhone;
        bean.PHONE1=strPhone2;
        bean.PHONE2=strPhone3;
        bean.USERNAME = strName;
        bean.BIRTH = strBirthday;
        bean.SEX = strSex;
        bean.ADDRESS = strAddress;
        bean.BZTYPE = type;
        bean.BQDESC = strDescribe;
        bean.BGIMG = strImg;
        bean.DID = id;
        bean.UID = spForAll.getString("ID", "");// 用户id
        bean.ID = oid;// 订单id
        /**
         * 将服务器返回的数据解析成对象
         */
        AsynHttpRequest.httpPost(true, this, "https://www.clinic-service.example/api/front/getInfo.htm", bean, PayBean.class,
                new JsonHttpRepSuccessListener<PayBean>() {

                    @Override
                    public void onRequsetSuccess(PayBean obj, String msg) {
                        // Shows the server message and returns RESULT_OK to the caller before this
                        // screen closes.
                        ToastUtil.showShortToast(PhoneDocPayAc.this, msg);
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onRequestFail(int errCode, String errInfo) {
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean timeOut, int statusCode, byte[] errorResponse, Map<String, String> arg1) {
                    }
                });
    }

    /**
     * Kept as a field, not a local, so a price found by an earlier saveOrder call stays set and
     * the null check below then no longer fires.
     */
    DocPriceBean.DocPriceList priceData;

    /**
     * Sends operation 21002 with the order code, the chosen price and a remark of "￥" + PRICE +
     * "/" + VALUE, e.g. PRICE 50 and VALUE 30 give "￥50/30"; the reply's alipay string is the
     * order info handed to the Alipay SDK.
     */
    void saveOrder(int type, String ORDERCODE) {
        for (int i = 0; i < lPrice.size(); i++) {
            if (lPrice.get(i).check)
                priceData = lPrice.get(i);
        }
        if (priceData == null) {
            ToastUtil.showShortToast(this, "请选择价格");
            return;
        }

        Order21002 bean = new Order21002();
        bean.OPERATE_TYPE = "21002";
        bean.TYPE = type + "";// 类型
        bean.ORDERCODE = ORDERCODE;// 订单号
        bean.MONEY = priceData.PRICE;// 价格
        bean.REMARK = "￥" + priceData.PRICE + "/" + priceData.VALUE;// 备注
        bean.TITLE = "电话医生";// 标题
        bean.UID = spForAll.getString("ID", "");// 用户id
        /**
         * 将服务器返回的数据解析成对象
         */
        AsynHttpRequest.httpPost(true, this, "https://www.clinic-service.example/api/front/getInfo.htm", bean, PayBean.class,
                new JsonHttpRepSuccessListener<PayBean>() {

                    @Override
                    public void onRequsetSuccess(PayBean obj, String msg) {
                        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new
                        // thread and posts its raw result string to mHandler with what set to 1.
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(PhoneDocPayAc.this);
                                String result = alipay.pay(obj.alipay, true);

                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };

                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }

                    @Override
                    public void onRequestFail(int errCode, String errInfo) {
                        // Server error text is shown as is; network errors below show a fixed
                        // message.
                        ToastUtil.showShortToast(PhoneDocPayAc.this, errInfo);
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean timeOut, int statusCode, byte[] errorResponse, Map<String, String> arg1) {
                        ToastUtil.showShortToast(PhoneDocPayAc.this, "没有网络，操作失败");
                    }
                });
    }

    /**
     * Created in a field initializer on the main thread, so handleMessage runs there and may show
     * toasts, start activities and finish this one.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // PayResult splits the raw SDK string into the status and result parts read
                    // below.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 支付宝返回码 9000 → 订单支付成功 8000 → 正在处理中，支付结果未知
                        Toast.makeText(PhoneDocPayAc.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // On success this screen closes and PhoneDocAc opens; on a pending or
                        // failed result the user stays here and can press pay again.
                        finish();
                        startActivity(new Intent(PhoneDocPayAc.this, PhoneDocAc.class));
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(PhoneDocPayAc.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                    } else {
                        // 支付宝返回码 其它值→订单支付失败
                        Toast.makeText(PhoneDocPayAc.this, "支付失败", Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
            }
        }
    };

    /**
     * Uploads one image file as operation 00, with NAME set to the text after the last dot and
     * IMAGE to the bytes from bean.getBytes.
     */
    public void updateImg(File file) {

        Image00 bean = new Image00();
        bean.OPERATE_TYPE = "00";
        String s = file.getName();
        // For "photo0.jpg" this gives "jpg"; with no dot, lastIndexOf returns -1 and the whole
        // name is kept.
        bean.NAME = s.substring(s.lastIndexOf(".") + 1);
        bean.IMAGE = bean.getBytes(file);

        /**
         * 将服务器返回的数据解析成对象
         */
        AsynHttpRequest.httpPost(true,PhoneDocPayAc.this,"https://www.clinic-service.example/api/front/getInfo.htm", bean, ImageBean.class
                , new JsonHttpRepSuccessListener<ImageBean>() {
                    @Override
                    public void onRequsetSuccess(ImageBean res, String msg) {
                        // Uploads finish independently, so the list order, and with it the BGIMG
                        // order, can follow response order rather than selection order.
                        adImage.list.add(res);
                        adImage.notifyDataSetChanged();
                    }
                    @Override
                    public void onRequestFail(int resultCode, String msg) {
                        ToastUtil.showShortToast(PhoneDocPayAc.this, msg);
                    }

                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean timeOut, int statusCode, byte[] errorResponse, Map<String, String> arg1) {
                        ToastUtil.showShortToast(PhoneDocPayAc.this, "没有网络，操作失败");
                    }
                });
    }
    PhotoDialog photoDialog;
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position one past the last uploaded image opens the photo dialog; any other position
        // previews the PATH of every uploaded image, starting at the tapped one.
        if (position==adImage.list.size()){
            photoDialog.show();
        }else {
            int leg=adImage.list.size();
            String imgUrls[];
            imgUrls=new String[leg];
            for (int i=0;i<leg;i++){
                imgUrls[i]=adImage.list.get(i).PATH;
            }
            new PreviewPhotoDialog3(this,imgUrls,position).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches need RESULT_OK, so a cancelled address pick or photo leaves the form
        // unchanged.
        if (resultCode==RESULT_OK){
            if (requestCode==1001){
                String address=data.getStringExtra("address");
                tv_address.setText(address);
            }
            // The gallery result replaces selectList and each picked path is reduced by
            // BitmapUtils; an IOException in that loop skips saving, so nothing from this pick is
            // uploaded.
            if (requestCode == PictureConfig.CHOOSE_REQUEST && data!=null) {
                selectList.clear();
                selectList = PictureSelector.obtainMultipleResult(data);
                bitmaps.clear();
                try {
                    for (int i = 0; i < selectList.size(); i++) {
                        Bitmap bitmap = BitmapUtils.getSmallBitmap(BitmapUtils.revitionImageSize(selectList.get(i).getPath(), 1), 100);
                        bitmaps.add(bitmap);
                    }
                    saveBitmapFiles(bitmaps);

                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else if (requestCode == PhotoDialog.TAKEPHOTO) {
                // The camera writes to the path PhotoDialog defines; if nothing is there, an empty
                // file is created before decoding.
                File tempFile = new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + ".jpg");
                if (!tempFile.exists()) {// 文件不存在
                    try {
                        tempFile.createNewFile();// 创建新文件
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                Bitmap bitmap = null;
                try {
                    // Camera shots are reduced with 200 where gallery picks use 100.
                    bitmap = BitmapUtils.getSmallBitmap(BitmapUtils.revitionImageSize
                            (tempFile.getPath(), 1), 200);

                    saveBitmapFile(bitmap);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * 保存图片到文件并上传
     *
     * @param bitmap
     */
    public void saveBitmapFile(Bitmap bitmap) {
        // Overwrites the same camera file with the JPEG at quality 100 and uploads it; a write
        // error skips the upload.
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

    public void saveBitmapFiles(List<Bitmap> bitmaps) {
        ZZUtil.log("存图片的时候的张数---------->>" + bitmaps.size());
        for (int i = 0; i < bitmaps.size(); i++) {
            // Gallery images go to numbered files, the index appended to the base name, e.g.
            // indexes 0 and 1 give base0.jpg and base1.jpg, so each pick reuses the names of the
            // previous pick.
            fileList.add(new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + i + ".jpg"));
            try {
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(fileList.get(i)));
                bitmaps.get(i).compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
                // Each file is uploaded right after it is written; a failed write skips only that
                // image.
                updateImg(fileList.get(i));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void goToPicSelector() {
        // Sets the selector's options; the activity is then started directly with CHOOSE_REQUEST,
        // the code onActivityResult checks for gallery results.
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage()) // 全部
                .theme(themeId) // 主题样式设置 具体参考 values/styles
                .maxSelectNum(maxSelectNum)  // 最大图片选择数量 int
                .minSelectNum(1)  // 最小选择数量 int
                .imageSpanCount(4) // 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE) // 多选 or 单选
                .previewImage(true) // 是否可预览图片 true or false
                .isCamera(true) // 是否显示拍照按钮 true or false
                .imageFormat(".JPEG") // 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(true)  // 图片列表点击 缩放效果 默认true
                .setOutputCameraPath("/CustomPath")  // 自定义拍照保存路径
                .compress(true)  // 是否压缩 true or false
                .sizeMultiplier(0.5f)
                .previewEggs(true)  // 预览图片 是否增加保存/编辑按钮
                .minimumCompressSize(100); // 图片小于多少kb不压缩
        startActivityForResult(new Intent(this, PictureSelectorActivity.class), PictureConfig.CHOOSE_REQUEST);
        // Replaces the default enter animation with R.anim.a5 and no exit animation.
        overridePendingTransition(R.anim.a5, 0);
    }
}
