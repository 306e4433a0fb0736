/*
 * Runs one picture-and-text consultation with a doctor, from filling in the question, through
 * payment, to a thread of replies. The form collects sex, age, way, tag, text and uploaded images.
 * counsel or counsel2 submits it, and on success hands off to saveOrder (Alipay on a worker
 * thread, with the result returned through mHandler) or to moneyPay; afterwards getDetail reloads
 * the thread. getStatus reads the server's ordertype and status and decides which plan section,
 * progress header and step checkboxes are shown. Replies go out through submit, either as text,
 * after an image upload in upFile, or after a press-and-hold voice recording uploaded in upVoice.
 * Fields such as qid, code, cid, imgID and the pending reply IDs carry state between these
 * asynchronous callbacks.
 */
package net.taldatec.wet.liverdoctor.activity.inquiry;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.elbedor.zzkit.ZZUtil;

import com.alipay.sdk.app.PayTask;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.docmsg.adapter.QuestionAd;
import net.taldatec.wet.liverdoctor.adapter.ImageAd;
import net.taldatec.wet.liverdoctor.adapter.ImageAd3;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;
import net.taldatec.wet.liverdoctor.bean.DocPrice2Bean;
import net.taldatec.wet.liverdoctor.bean.ImageBean;
import net.taldatec.wet.liverdoctor.bean.PayBean;
import net.taldatec.wet.liverdoctor.bean.gyh.DocInfoBean;
import net.taldatec.wet.liverdoctor.bean.gyh.QuestionUPBean;
import net.taldatec.wet.liverdoctor.bean.gyh.VoiceBean;
import net.taldatec.wet.liverdoctor.dialog.Choose2Dialog;
import net.taldatec.wet.liverdoctor.dialog.Choose3Dialog;
import net.taldatec.wet.liverdoctor.dialog.MyTopicDialod;
import net.taldatec.wet.liverdoctor.dialog.PayAllDialog;
import net.taldatec.wet.liverdoctor.dialog.PhotoDialog;
import net.taldatec.wet.liverdoctor.dialog.PingjiaDialog;
import net.taldatec.wet.liverdoctor.dialog.PreviewPhotoDialog3;
import net.taldatec.wet.liverdoctor.dialog.QuestionInfoDialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.AddJinbi140034;
import net.taldatec.wet.liverdoctor.reqserver.CounselBean;
import net.taldatec.wet.liverdoctor.reqserver.CounselStatusResponse;
import net.taldatec.wet.liverdoctor.reqserver.DocPrice21009;
import net.taldatec.wet.liverdoctor.reqserver.Order21002;
import net.taldatec.wet.liverdoctor.reqserver.gyh.DocDetail40016;
import net.taldatec.wet.liverdoctor.reqserver.gyh.Question40005;
import net.taldatec.wet.liverdoctor.reqserver.gyh.QuestionSubmit40074;
import net.taldatec.wet.liverdoctor.reqserver.gyh.UpVoice;
import net.taldatec.wet.liverdoctor.util.BitmapUtils;
import net.taldatec.wet.liverdoctor.util.PayResult;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.WrapGridView;
import net.taldatec.wet.liverdoctor.view.XListView;

public class CounselVipAc extends BaseActivity implements XListView.IXListViewListener, View.OnTouchListener{

    /**
     * Static handle to the running instance, assigned in onCreate and set back to null in
     * onDestroy.
     */
    public static CounselVipAc ac=null;
    private LinearLayout rl_edit;
    private WrapGridView gv_photo3,gv_photo,gv_photo2;
    private EditText et_content_replay;
    private ListView lv_record;
    private TextView tv_num,tv_content,tv_tag,tv_msg;
    private Button btn_send;
    private ImageView iv_voice,iv_add_img;
    private EditText et_content;
    private ImageAd adImage;
    /**
     * ll_plan_1 holds the question form, ll_plan_2 the read-only preview of the submitted question
     * with its pay menu, and ll_plan_3 the reply thread. Most state changes below show one of them
     * and hide the other two.
     */
    private LinearLayout ll_top2,ll_plan_3,ll_tk,ll_plan_1,ll_plan_2,ll_zx_1,ll_zx_2;
    PhotoDialog photoDialog;
    private QuestionAd adapter;
    private TextView tv_my_status,tv_my_content,tv_jindu,tv_jindu2,tv_money;
    private DocInfoBean.DocInfo data;
    private TextView tv_my_tag,tv_right,tv_type,tv_info,tv_pj;
    private CheckBox cb_wt,cb_wc,cb_zt,cb_zw,cb_zz;
    private FrameLayout fl_top;
    /**
     * Set to true only by getStatus when status is "7". While it is true, the order callbacks in
     * saveOrder and moneyPay replace qid with the server's postid.
     */
    private boolean isClose;

    private View topView;

    /**
     * Reply rows shown by QuestionAd. The adapter holds this same list object, so getDetail clears
     * and refills it in place; replacing the reference would leave the adapter showing stale rows.
     */
    private List<CounselBean.ReplayList> list;
    private View bottomView;
    /**
     * did starts from the "id" extra and is overwritten with doctor_id in getDetail. qid is sent
     * as PHOTOID and stays empty until a question exists. price is the string sent in orders; when
     * it is empty the screen shows the free label and PayAllDialog receives 0.
     */
    private String did="",qid="",price="";
    /**
     * Set from PayAllDialog's choice. Type 1 goes to saveOrder and the Alipay SDK, type 4 goes to
     * moneyPay, and any other value submits the question without starting a payment.
     */
    private int payType=1;
    /**
     * imgID is the comma-joined list of uploaded image ids for the question. code is the order
     * code from the submit response or from ordernumber in getDetail. cid is the chat id, used
     * both for replies and as the group conversation for the notification message.
     */
    private String imgID="",sex="",age="",ques_way="",tag="",code="",cid="";
    /**
     * Tells upFile where an uploaded image belongs. true adds it to the question form grid; false
     * sends it straight away as a reply image. Tapping the grid's add cell sets it to true, and
     * iv_add_img sets it to false.
     */
    private boolean isFirst=true;

    private ImageAd3 adImage2;
    //回复的两个参数
    private ImageAd3 adImag3;
    /**
     * Pending reply attachments. upFile fills the image id and upVoice fills the voice path, then
     * each calls submit, which clears both on success.
     */
    private String replayImgID="";
    private String replayVoiceID="";
    /**
     * Seconds of the current recording, counted by runnable. Both the too-short check and
     * VOICE_LEN in submit read it.
     */
    private int replayVoiceLen=0;
    private TextView tv_time;
    /**
     * Created while the activity is constructed on the main thread, so it posts to the main looper
     * and runnable may update tv_time directly.
     */
    private Handler handler=new Handler();
    //录音者的长度
    private Runnable runnable=new Runnable() {
        @Override
        public void run() {
            replayVoiceLen++;
            tv_time.setText(replayVoiceLen+"");
            // Reschedules itself every second until onTouch removes it on release. The first tick
            // comes one second after the press, so the count equals whole seconds held: released
            // at 2.6 s, it reads 2.
            handler.postDelayed(this,1000);
        }
    };
    private PopupWindow popupWindow;
    private TextView tv_tishis;
    /**
     * Path of the current recording; startVoice builds a new one for each press.
     */
    private String mFileName = null;
    private MediaRecorder mRecorder = null;
    /**
     * From the "private" extra. When true, onCreate skips the price and doctor requests and hides
     * the header, and counsel sends ORDERTYPE "1" and skips payment.
     */
    private boolean isPrivate=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window instead of resizing it when the keyboard opens, so the list header and
        // footer keep their size.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.ac_counsel_vip);
        ac=this;
        did=getIntent().getStringExtra("id");
        price=getIntent().getStringExtra("price");
        qid=getIntent().getStringExtra("qid");
        isPrivate=getIntent().getBooleanExtra("private",false);
        setTitle("图文咨询");
        initView();
        ZZUtil.log("------>>>"+did+isPrivate);
        // Price and doctor info are fetched up front only for non-private requests that came with
        // an id. getDetail fetches them again once it learns doctor_id from the server.
        if(!TextUtils.isEmpty(did)&&!isPrivate) {
            getCourselPrice();
            getDocDetails2();
        }
        if(isPrivate){
            fl_top.setVisibility(View.GONE);
        }else{
            fl_top.setVisibility(View.VISIBLE);
        }

        // The form starts visible only for a new question. getStatus may hide it again once the
        // server reports a state for an existing qid.
        if(TextUtils.isEmpty(qid)){
            ll_plan_1.setVisibility(View.VISIBLE);
        }else{
            ll_plan_1.setVisibility(View.GONE);
        }

        // getDetail and getStatus both run asynchronously and update different views. getStatus
        // does nothing when qid is empty.
        getDetail();
        getStatus();
        // Restores the draft saved by the back-button paths or left by the last successful
        // submission. The age is shown only when a sex was saved, formatted like "男~30岁".
        sex=spForAll.getString("twSex","");
        age=spForAll.getString("ageSave","");
        ques_way=spForAll.getString("ques_way","");
        if(!TextUtils.isEmpty(sex)){
            tv_info.setText(sex+"~"+age+"岁");
        }
        et_content.setText(spForAll.getString("ques_content",""));

        tag=spForAll.getString("ques_tag","");
        tv_type.setText(spForAll.getString("ques_tag_value",""));

    }


    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume, so by this point the selected bitmaps have
        // already been written to files and handed to upFile; clearing the list only drops the
        // decoded images.
        bitmaps.clear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ac=null;
    }

    void initView(){
        ((ImageView)findViewById(R.id.iv_left)).setImageResource(R.drawable.btn_back_white);
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back arrow. In edit mode (ll_zx_2 visible) it asks before abandoning the edit.
                // On a form that has text or an already built imgID it offers to save a draft.
                // Otherwise it closes the screen directly.
                if(ll_zx_2.getVisibility()==View.VISIBLE){
                    new Choose2Dialog(CounselVipAc.this, "是否放弃本次编辑", new Choose2Dialog.OnBackListener() {
                        @Override
                        public void back() {
                            finish();
                        }
                    }).show();
                }else if(ll_plan_1.getVisibility()==View.VISIBLE&&(!TextUtils.isEmpty(et_content.getText().toString().trim())||!TextUtils.isEmpty(imgID))){
                    new Choose2Dialog(CounselVipAc.this, "是否需要保存已经输入内容", new Choose2Dialog.OnBackListener() {
                        @Override
                        public void back() {
                            // Draft fields go to the shared preference store before counsel(true)
                            // runs. counsel(true) submits the question without any payment step;
                            // if its own validation fails it only shows a toast, and finish runs
                            // either way.
                            edForAll.putString("twSex",sex).commit();
                            edForAll.putString("ageSave",age).commit();
                            edForAll.putString("ques_way",ques_way).commit();
                            edForAll.putString("ques_content",et_content.getText().toString().trim()).commit();
                            counsel(true);
                            finish();
                        }
                    }).show();
                }else{
                    finish();
                }
            }
        });

        tv_right=findViewById(R.id.tv_right);
        tv_right.setText("关闭咨询");
        // tv_right stays hidden until getStatus, a payment result or moneyPay reaches a state that
        // allows closing or rating.
        tv_right.setOnClickListener(this);
        tv_right.setVisibility(View.GONE);


        fl_top = findViewById(R.id.fl_top);
        fl_top.setOnClickListener(this);
        cb_zt = (CheckBox) findViewById(R.id.cb_zt);
        ll_top2 = findViewById(R.id.ll_top2);
        ll_top2.setOnClickListener(this);
        tv_jindu = findViewById(R.id.tv_jindu);
        tv_jindu2 = findViewById(R.id.tv_jindu2);

        ll_plan_1=findViewById(R.id.ll_plan_1);
        cb_zz=findViewById(R.id.cb_zz);
        cb_wt=findViewById(R.id.cb_wt);
        cb_zt=findViewById(R.id.cb_zt);
        cb_zw=findViewById(R.id.cb_zw);
        cb_wc=findViewById(R.id.cb_wc);

        tv_info = findViewById(R.id.tv_info);
        tv_info.setOnClickListener(this);
        tv_type=findViewById(R.id.tv_type);
        tv_type.setOnClickListener(this);
        tv_num=findViewById(R.id.tv_num);
        gv_photo = findViewById(R.id.gv_photo);
        adImage=new ImageAd(CounselVipAc.this);
        adImage.isShow(true);
        gv_photo.setAdapter(adImage);
        photoDialog=new PhotoDialog(CounselVipAc.this);
        gv_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the list size is the cell after the last image, which acts
                // as the add button. Any other position opens the preview at that index.
                if(position==adImage.list.size()){
                    ZZUtil.log("11111111111---------->");
                    isFirst=true;
                    photoDialog.show();
                }else{
                    // Copies the local paths into an array so the preview can page through every
                    // image in the form, starting at the tapped one.
                    String[] urls=new String[adImage.list.size()];
                    for(int j=0;j<urls.length;j++){
                        urls[j]=adImage.list.get(j).path;
                    }
                    new PreviewPhotoDialog3(CounselVipAc.this,urls,position).show();
                }
            }
        });
        photoDialog.setChoosePicListener(new PhotoDialog.ChoosePicListener()
        {
            public void choosePic()
            {
               goToPicSelector();
            }

            @Override
            public boolean requstpermission() {

                // Returns true at once when the permissions are already held. Otherwise it starts
                // a request with code 1001 and returns whatever isPermission currently holds; this
                // request's outcome arrives later in onRequestPermissionsResult.
                if(hasPermission(PhotoDialog.permissions)){
                   return true;
                }else{
                    //没有权限的话尝试申请权限
                    requestPermission(1001,PhotoDialog.permissions);
                }

               return isPermission;
            }
        });

        et_content = (EditText) findViewById(R.id.et_content);
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the length out of 300, for example "12/300" after twelve characters. The
                // submit button turns blue when the text is non-empty and grey when it is empty.
                tv_num.setText(s.length()+"/300");
                if(s.length()>0){
                    findViewById(R.id.btn_submit).setBackgroundColor(getResources().getColor(R.color.blue_tips));
                }else{
                    findViewById(R.id.btn_submit).setBackgroundColor(getResources().getColor(R.color.gray_unfocus));
                }
            }
        });

        ll_zx_1=findViewById(R.id.ll_zx_1);
        ll_zx_2=findViewById(R.id.ll_zx_2);
        tv_money = (TextView) findViewById(R.id.tv_money);
        // The label uses the price from the intent. getCourselPrice later updates the price field
        // but does not rewrite this label.
        if(TextUtils.isEmpty(price)){
            tv_money.setText("免费");
        }else{
            tv_money.setText(price);
        }

        ll_plan_2 = findViewById(R.id.ll_plan_2);
        tv_msg=(TextView)findViewById(R.id.tv_msg);
        tv_tag = findViewById(R.id.tv_tag);
        tv_content = (TextView) findViewById(R.id.tv_content);
        gv_photo2=findViewById(R.id.gv_photo2);
        gv_photo2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The preview grid holds ImageBean items, so the URLs come from PATH rather than
                // the form grid's path field.
                String[] urls = new String[adImage2.list.size()];
                for (int i = 0; i < urls.length; i++) {
                    urls[i] = adImage2.list.get(i).PATH;
                }
                new PreviewPhotoDialog3(CounselVipAc.this, urls, position).show();
            }
        });
        adImage2 = new ImageAd3(this);
        adImage2.type = 1;
        gv_photo2.setAdapter(adImage2);

        ll_plan_3=findViewById(R.id.ll_plan_3);
        // topView becomes the list header that shows the question itself above the replies.
        // bottomView becomes the footer that holds the ll_tk block shown for status "3" and the
        // rating button tv_pj.
        topView = LayoutInflater.from(this).inflate(R.layout.layout_my_counsel, null);
        tv_my_status = (TextView) topView.findViewById(R.id.tv_my_status);
        tv_my_content = (TextView) topView.findViewById(R.id.tv_my_content);
        gv_photo3 = (WrapGridView) topView.findViewById(R.id.gv_photo);

        bottomView = LayoutInflater.from(this).inflate(R.layout.layout_my_counsel_bottom, null);
        ll_tk = (LinearLayout) bottomView.findViewById(R.id.ll_tk);
        tv_pj = bottomView.findViewById(R.id.tv_pj);
        tv_pj.setOnClickListener(this);
        // Same preview behaviour as the form grid, but it reads from adImag3, the header's copy of
        // the question images.
        gv_photo3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String[] urls=new String[adImag3.list.size()];
                for(int i=0;i<urls.length;i++){
                    urls[i]=adImag3.list.get(i).PATH;
                }
                new PreviewPhotoDialog3(CounselVipAc.this,urls,position).show();
            }
        });
        adImag3 = new ImageAd3(this);
        adImag3.type=1;
        gv_photo3.setAdapter(adImag3);
        tv_my_tag = (TextView) topView.findViewById(R.id.tv_my_tag);
        lv_record = findViewById(R.id.lv_record);
        // The list starts empty; getDetail fills it. The header and footer are always present, so
        // ListView positions are shifted by one relative to list indices.
        list = new ArrayList<>();
        adapter = new QuestionAd(CounselVipAc.this, list);
        lv_record.setAdapter(adapter);
        lv_record.addHeaderView(topView);
        lv_record.addFooterView(bottomView);

        rl_edit = (LinearLayout) findViewById(R.id.rl_edit);
        iv_add_img = (ImageView) findViewById(R.id.iv_add_img);
        iv_add_img.setOnClickListener(this);
        iv_voice = (ImageView) findViewById(R.id.iv_voice);
        // The voice button uses a touch listener instead of a click so that press, slide and
        // release can drive recording; see onTouch.
        iv_voice.setOnTouchListener(this);
        btn_send = (Button) findViewById(R.id.btn_send);
        btn_send.setOnClickListener(this);
        et_content_replay = (EditText) findViewById(R.id.et_content_replay);

        findViewById(R.id.btn_submit).setOnClickListener(this);
        findViewById(R.id.tv_alter).setOnClickListener(this);
        findViewById(R.id.btn_fq).setOnClickListener(this);
        findViewById(R.id.btn_jx).setOnClickListener(this);
        findViewById(R.id.btn_qx).setOnClickListener(this);
        findViewById(R.id.btn_bc).setOnClickListener(this);

        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mRecorder.setOutputFile(mFileName);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

        try {
            mRecorder.prepare();
        } catch (IOException e) {
            Log.e("mRecorder", "prepare() failed");
        }

        mRecorder.release();
        mRecorder = null;
    }
    /**
     * Last known camera or storage permission result, written only in onRequestPermissionsResult
     * for request 1001.
     */
    private boolean isPermission=false;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1001 also appears in onActivityResult for the tag picker. The two arrive
        // through separate callbacks, so they do not collide.
        if(requestCode==1001){
            //如果返回的数组大于0
            if(grantResults.length>0) {
                // Only the first grant result is checked, even though PhotoDialog.permissions may
                // hold several entries.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isPermission=true;
                } else {
                    isPermission=false;
                    ToastUtil.showShortToast(CounselVipAc.this, "拍照权限被禁止");
                }
            }else{
                ToastUtil.showShortToast(CounselVipAc.this,"拍照权限被禁止,请在设置里面去开起相机权限");
            }
        }

    }

    /**
     * Validates the form and posts a new question (40206). isSaveLocal true only records the draft
     * fields on success and stops there, which is how the back-button save path submits without
     * paying. false continues to the private shortcut or to payment according to payType.
     */
    void counsel(final boolean isSaveLocal) {
        if (TextUtils.isEmpty(sex)) {
            ToastUtil.showShortToast(this, "请选择基本信息");
            return;
        }
        String content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShortToast(this, "请输入您的病症");
            return;
        }
        // Joins the uploaded ids with commas and trims the last one: ids "12" and "15" become
        // "12,15,", then "12,15". With no images, imgID keeps its previous value.
        if (adImage.list != null && adImage.list.size() > 0) {
            imgID = "";
            for (int i = 0; i < adImage.list.size(); i++) {
                imgID += adImage.list.get(i).id + ",";
            }
            imgID = imgID.substring(0, imgID.length() - 1);
        }

        Question40005 bean = new Question40005();
        bean.OPERATE_TYPE = "40206";
        bean.ROLE = "1";
        bean.UID = spForAll.getString("ID", "");
        bean.TOKEN = spForAll.getString("TOKEN", "");
        bean.DOCTOR_ID = did;
        bean.DOCTOR_NAME = "";
        bean.NICKNAME = "";
        bean.SEX = String.valueOf(sex);
        bean.AGE = age;
        bean.QUES_WAY = ques_way;
        bean.TAG = tag;
        bean.TITLE = content;
        bean.IMAGE = imgID;
        // Private questions are flagged with ORDERTYPE "1"; getStatus checks the same value in
        // ordertype to pick its first branch.
        if(isPrivate){
            bean.ORDERTYPE="1";
        }
        // getSigns receives the fully populated bean, so every field is assigned before this line.
        bean.SIGN = getSigns(bean);
        AsynHttpRequest.httpPostGYH(true, this, bean, QuestionUPBean.class, new JsonHttpRepSuccessListener<QuestionUPBean>() {
            public void onRequsetSuccess(QuestionUPBean response, String timestamp) {
                // On success the text moves into the preview section, the form is cleared, and the
                // stored draft text is emptied. Sex, age, way and tag stay stored for the next
                // question.
                tv_content.setText(content);
                et_content.setText("");
                imgID = "";
                // The server's qid and ordercode replace the local values. saveOrder and moneyPay
                // send this code, so they must run only after this point.
                qid = response.qid;
                code = response.ordercode;

                edForAll.putString("twSex",sex).commit();
                edForAll.putString("ageSave",age).commit();
                edForAll.putString("ques_way",ques_way).commit();
                edForAll.putString("ques_content","").commit();
                edForAll.putString("ques_tag",tag).commit();
                edForAll.putString("ques_tag_value",tv_type.getText().toString().trim()).commit();

                // A private question jumps straight to step 3/5 awaiting a reply, triggers
                // getJinbi and reloads the thread. A paid question starts the payment chosen in
                // PayAllDialog.
                if(!isSaveLocal) {
                    if(isPrivate){
                        tv_jindu.setText("待回复");
                        tv_jindu2.setText("3/5");
                        fl_top.setVisibility(View.GONE);
                        ll_top2.setVisibility(View.VISIBLE);
                        ll_plan_1.setVisibility(View.GONE);
                        ll_plan_2.setVisibility(View.GONE);
                        ll_plan_3.setVisibility(View.VISIBLE);
                        tv_right.setVisibility(View.GONE);
                        rl_edit.setVisibility(View.VISIBLE);
                        cb_wt.setChecked(true);
                        cb_zt.setChecked(true);
                        getJinbi();
                        getDetail();
                    }else {
                        if (payType == 1) {
                            saveOrder();
                        } else if (payType == 4) {
                            moneyPay();
                        }
                    }
                }
            }

            public void onRequestFail(int code, String msg) {
                ToastUtil.showShortToast(CounselVipAc.this, msg);
            }
        }, new JsonHttpRepFailListener() {
            public void onError(boolean networkField, int statusCode, byte[] response, Map<String, String> errorResponse) {
            }
        });
    }

    /**
     * Resubmits against an existing question (40210, with qid as PHOTOID). It uses the same
     * validation, image joining and draft bookkeeping as counsel, but has no local-save mode and
     * always continues to payment by payType.
     */
    void counsel2(){
        if(TextUtils.isEmpty(sex)){
            ToastUtil.showShortToast(this,"请选择基本信息");
            return;
        }
        String content = et_content.getText().toString().trim();
        if(TextUtils.isEmpty(content)){
            ToastUtil.showShortToast(this,"请输入您的病症");
            return;
        }
        if(adImage.list!=null && adImage.list.size()>0){
            imgID = "";
            for(int i=0;i<adImage.list.size();i++){
                imgID+= adImage.list.get(i).id + ",";
            }
            imgID = imgID.substring(0, imgID.length() - 1);
        }

        Question40005 bean = new Question40005();
        bean.OPERATE_TYPE="40210";
        bean.ROLE="1";
        bean.UID=spForAll.getString("ID","");
        bean.TOKEN=spForAll.getString("TOKEN","");
        bean.SEX=String.valueOf(sex);
        bean.AGE=age;
        bean.QUES_WAY=ques_way;
        bean.PHOTOID=qid;
        bean.TAG=tag;
        bean.TITLE=content;
        bean.IMAGE=imgID;
        bean.SIGN=getSigns(bean);
        AsynHttpRequest.httpPostGYH(true,this,bean, QuestionUPBean.class, new JsonHttpRepSuccessListener<QuestionUPBean>() {
            public void onRequsetSuccess(QuestionUPBean response, String timestamp) {

                tv_content.setText(content);
                et_content.setText("");
                imgID = "";
                qid = response.qid;
                code = response.ordercode;

                edForAll.putString("twSex",sex).commit();
                edForAll.putString("ageSave",age).commit();
                edForAll.putString("ques_way",ques_way).commit();
                edForAll.putString("ques_content","").commit();
                edForAll.putString("ques_tag",tag).commit();
                edForAll.putString("ques_tag_value",tv_type.getText().toString().trim()).commit();


                if(payType==1){
                    saveOrder();
                }else if(payType==4){
                    moneyPay();
                }

            }
            @Override
            public void onRequestFail(int code,String msg) {
                ToastUtil.showShortToast(CounselVipAc.this,msg);
            }
        }, new JsonHttpRepFailListener() {
            public void onError(boolean networkField, int statusCode, byte[] response, Map<String, String> errorResponse) {
            }
        });

    }

    /**
     * Creates an order (21002) for the current code and price, then runs the Alipay payment. For
     * example, price "30" gives the remark "￥30/次" and the title "图文咨询￥30/次".
     */
    void saveOrder(){
        Order21002 bean = new Order21002();
        bean.OPERATE_TYPE="21002";
        bean.TYPE="1";
        bean.ORDERCODE=code;
        bean.MONEY=price;
        bean.REMARK="￥"+price+"/次";
        bean.TITLE="图文咨询￥"+price+"/次";
        bean.UID=spForAll.getString("ID","");


        AsynHttpRequest.httpPost(true,this, "https://www.service.example/front/getInfo.htm",bean, PayBean.class, new JsonHttpRepSuccessListener<PayBean>() {
            public void onRequsetSuccess(final PayBean response, String timestamp) {

                // isClose comes from status "7" in getStatus; in that state the order response's
                // postid becomes the question id.
                if(isClose){
                    qid=response.postid;
                }

                // PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread. The
                // raw result string goes to mHandler with what = 1, so the UI changes happen on
                // the main thread.
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(CounselVipAc.this);
                        String result = alipay.pay(response.alipay, true);
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };
                // 在子线程中发起支付
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }
            @Override
            public void onRequestFail(int code,String msg) {
                ToastUtil.showShortToast(context,msg);
            }
        }, new JsonHttpRepFailListener() {
            public void onError(boolean networkField, int statusCode, byte[] response, Map<String, String> errorResponse) {
                ToastUtil.showShortToast(context,"没有网络，操作失败");
            }
        });
    }

    /**
     * Pays through request 40212 with a plain map instead of a signed bean, using the code set by
     * the last submit or by getDetail.
     */
    void moneyPay(){
        Map<String,String> map=new HashMap<>();
        map.put("OPERATE_TYPE","40212");
        map.put("ORDERCODE",code);
        map.put("MONEY",price);
        map.put("REMARK","￥"+price+"/次");
        map.put("TITLE","图文咨询");

        AsynHttpRequest.httpPostGYH(true,this,map, PayBean.class, new JsonHttpRepSuccessListener<PayBean>() {
            public void onRequsetSuccess(PayBean response, String timestamp) {
                if(isClose){
                    qid=response.postid;
                }

                // Success moves the screen to step 3/5 awaiting a reply, with the thread, reply
                // box and close button visible, then triggers getJinbi and reloads the thread.
                fl_top.setVisibility(View.GONE);
                ll_top2.setVisibility(View.VISIBLE);
                tv_jindu.setText("待回复");
                tv_jindu2.setText("3/5");
                fl_top.setVisibility(View.GONE);
                ll_top2.setVisibility(View.VISIBLE);
                ll_plan_1.setVisibility(View.GONE);
                ll_plan_2.setVisibility(View.GONE);
                ll_plan_3.setVisibility(View.VISIBLE);
                tv_right.setVisibility(View.VISIBLE);
                rl_edit.setVisibility(View.VISIBLE);
                cb_wt.setChecked(true);
                cb_zt.setChecked(true);

                getJinbi();
                getDetail();

            }
            @Override
            public void onRequestFail(int code,String msg) {
                ToastUtil.showShortToast(context,msg);

                // A rejected payment falls back to step 2/5 with the preview and its pay menu
                // visible, so btn_jx can retry against the same code.
                fl_top.setVisibility(View.GONE);
                ll_top2.setVisibility(View.VISIBLE);
                tv_jindu.setText("提交问题-图文咨询");
                tv_jindu2.setText("2/5");
                ll_plan_1.setVisibility(View.GONE);
                ll_plan_2.setVisibility(View.VISIBLE);
                cb_wt.setChecked(true);
                findViewById(R.id.ll_plan_2_menu).setVisibility(View.VISIBLE);
            }
        }, new JsonHttpRepFailListener() {
            public void onError(boolean networkField, int statusCode, byte[] response, Map<String, String> errorResponse) {
                ToastUtil.showShortToast(context,"没有网络，操作失败");
                // A network error leaves the same retryable step 2/5 state as a rejected payment.
                fl_top.setVisibility(View.GONE);
                ll_top2.setVisibility(View.VISIBLE);
                tv_jindu.setText("提交问题-图文咨询");
                tv_jindu2.setText("2/5");
                ll_plan_1.setVisibility(View.GONE);
                ll_plan_2.setVisibility(View.VISIBLE);
                cb_wt.setChecked(true);
                findViewById(R.id.ll_plan_2_menu).setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Looks up the price for did with TYPE "2". Only the price field changes; the price label is
     * left as is.
     */
    void getCourselPrice(){
        DocPrice21009 bean=new DocPrice21009();
        bean.OPERATE_TYPE="21009";
        bean.TYPE="2";
        bean.DID=did;
        AsynHttpRequest.httpPost(true,context, "https://www.service.example/front/getInfo.htm",bean, DocPrice2Bean.class,
                new JsonHttpRepSuccessListener<DocPrice2Bean>() {
                    @Override
                    public void onRequsetSuccess(DocPrice2Bean response, String timestamp) {
                        price=response.PRICELIST.PRICE;
                    }

                    @Override
                    public void onRequestFail(int code,String msg) {
                        ToastUtil.showShortToast(context,msg);
                    }
                }, new JsonHttpRepFailListener() {
                    public void onError(boolean networkField, int statusCode, byte[] response, Map<String, String> errorResponse) {
                        ToastUtil.showShortToast(context,"没有网络，操作失败");
                    }
                });
    }

    /**
     * Loads the question and its replies (40207) by qid. This is the reload step after every
     * submit, payment or reply. It also refreshes did, code, cid, sex, age and tag from the
     * server, so later requests use the server's values.
     */
    public void getDetail(){
        Map<String,String> map =new HashMap<>();
        map.put("OPERATE_TYPE", "40207");
        map.put("PHOTOID",qid);

        AsynHttpRequest.httpPostGYH(true,CounselVipAc.this,map, CounselBean.class, new JsonHttpRepSuccessListener<CounselBean>() {
            public void onRequsetSuccess(final CounselBean response, String timestamp) {
                // did comes from the server here, and the price and doctor lookups are chained
                // from it, so they repeat each time the thread reloads.
                did=response.doctor_id;
                if(!TextUtils.isEmpty(did)) {
                    getCourselPrice();
                    getDocDetails2();
                }
                code=response.ordernumber;
                cid=response.chatid;

                // The preview shows "30岁~男" style text, age first. tv_info uses sex first, and
                // tv_alter copies this text back into tv_info unchanged.
                tv_msg.setText(response.age+"岁~"+response.sex);

                age=response.age;
                sex=response.sex;

                tv_content.setText(response.content);
                tag=response.tag;
                tv_tag.setText(response.tagname);
                // The preview grid and the header grid are both filled from imagelist2, so they
                // always show the same images after a reload.
                adImage2.list.clear();
                adImage2.list.addAll(response.imagelist2);
                adImage2.notifyDataSetChanged();

                tv_my_content.setText(response.content);
                tv_my_tag.setText(response.tagname);
                // Only "0" counts as unread. Any other value, including a missing one, shows as
                // read.
                if("0".equals(response.isread)){
                    tv_my_status.setText("未读");
                    tv_my_status.setTextColor(getResources().getColor(R.color.gray_text));
                }else{
                    tv_my_status.setText("已读");
                    tv_my_status.setTextColor(getResources().getColor(R.color.seek_bar_green));
                }

                adImag3.list.clear();
                adImag3.list.addAll(response.imagelist2);
                adImag3.notifyDataSetChanged();

                list.clear();
                list.addAll(response.hflist);
                // With three replies, position 0 is the header, 1–3 are replies and 4 is the
                // footer, so setSelection(3) lands on the last reply. Transcript mode then keeps
                // the list pinned to the bottom as rows are added.
                lv_record.setSelection(list.size());
                lv_record.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                adapter.notifyDataSetChanged();
            }
            @Override
            public void onRequestFail(int code,String msg) {
            }
        }, new JsonHttpRepFailListener(){
            public void onError(boolean networkField, int statusCode, byte[] response, Map<String, String> errorResponse) {
            }
        });
    }


    /**
     * Maps the server's progress onto the screen. It does nothing without a qid, and statuses it
     * does not recognise leave the views as onCreate set them.
     */
    void getStatus(){
        if(TextUtils.isEmpty(qid)){
            return;
        }
        Map<String,String> map=new HashMap<>();
        map.put("OPERATE_TYPE","40208");
        map.put("PHOTOID",qid);

        AsynHttpRequest.httpPostGYH(true,this,map, CounselStatusResponse.class, new JsonHttpRepSuccessListener<CounselStatusResponse>() {
            public void onRequsetSuccess(CounselStatusResponse response, String timestamp) {
                // For ordertype "1", status "2" opens the thread with the reply box and no close
                // button. Any other status shows the thread with all four step boxes checked and
                // no reply box.
                if("1".equals(response.ordertype)){
                    if("2".equals(response.status)){
                        fl_top.setVisibility(View.GONE);
                        ll_top2.setVisibility(View.GONE);
                        ll_plan_1.setVisibility(View.GONE);
                        ll_plan_2.setVisibility(View.GONE);
                        ll_plan_3.setVisibility(View.VISIBLE);
                        rl_edit.setVisibility(View.VISIBLE);
                        tv_right.setVisibility(View.GONE);
                    }else{
                        fl_top.setVisibility(View.GONE);
                        ll_top2.setVisibility(View.GONE);
                        ll_plan_1.setVisibility(View.GONE);
                        ll_plan_2.setVisibility(View.GONE);
                        ll_plan_3.setVisibility(View.VISIBLE);
                        cb_wt.setChecked(true);
                        cb_zt.setChecked(true);
                        cb_zw.setChecked(true);
                        cb_wc.setChecked(true);
                    }
                }else{
                    // Status "1" shows the unpaid preview at the first step.
                    if("1".equals(response.status)){
                        ll_plan_1.setVisibility(View.GONE);
                        ll_plan_2.setVisibility(View.VISIBLE);
                        ll_plan_3.setVisibility(View.GONE);
                        cb_wt.setChecked(true);
                    }else if("2".equals(response.status)){
                        fl_top.setVisibility(View.GONE);
                        ll_top2.setVisibility(View.VISIBLE);
                        tv_jindu.setText("待回复");
                        cb_zt.setText("\n待回复");
                        tv_jindu2.setText("3/5");
                        ll_plan_1.setVisibility(View.GONE);
                        ll_plan_2.setVisibility(View.GONE);
                        ll_plan_3.setVisibility(View.VISIBLE);
                        rl_edit.setVisibility(View.VISIBLE);
                        tv_right.setVisibility(View.VISIBLE);
                        cb_wt.setChecked(true);
                        cb_zt.setChecked(true);
                    }else if("3".equals(response.status)){
                        fl_top.setVisibility(View.GONE);
                        ll_top2.setVisibility(View.VISIBLE);
                        tv_jindu.setText("自动退款");
                        cb_zt.setText("24小时未回复退款");
                        tv_jindu2.setText("3/5");
                        ll_plan_1.setVisibility(View.GONE);
                        ll_plan_2.setVisibility(View.GONE);
                        ll_plan_3.setVisibility(View.VISIBLE);
                        ll_tk.setVisibility(View.VISIBLE);
                        cb_wt.setChecked(true);
                        cb_zt.setChecked(true);
                    }else if("4".equals(response.status)){
                        fl_top.setVisibility(View.GONE);
                        ll_top2.setVisibility(View.VISIBLE);
                        tv_jindu.setText("追问");
                        tv_jindu2.setText("4/5");
                        ll_plan_1.setVisibility(View.GONE);
                        ll_plan_2.setVisibility(View.GONE);
                        ll_plan_3.setVisibility(View.VISIBLE);
                        rl_edit.setVisibility(View.VISIBLE);
                        tv_right.setVisibility(View.VISIBLE);
                        cb_wt.setChecked(true);
                        cb_zt.setChecked(true);
                        cb_zw.setChecked(true);
                    }else if("5".equals(response.status)){
                        fl_top.setVisibility(View.GONE);
                        ll_top2.setVisibility(View.VISIBLE);
                        tv_jindu.setText("评价");
                        tv_jindu2.setText("5/5");
                        ll_plan_1.setVisibility(View.GONE);
                        ll_plan_2.setVisibility(View.GONE);
                        ll_plan_3.setVisibility(View.VISIBLE);
                        tv_pj.setVisibility(View.VISIBLE);
                        cb_wt.setChecked(true);
                        cb_zt.setChecked(true);
                        cb_zw.setChecked(true);
                        cb_wc.setChecked(true);
                    }else if("6".equals(response.status)){
                        ll_plan_1.setVisibility(View.GONE);
                        ll_plan_2.setVisibility(View.GONE);
                        ll_plan_3.setVisibility(View.VISIBLE);
                        cb_wt.setChecked(true);
                        cb_zt.setChecked(true);
                        cb_zw.setChecked(true);
                        cb_wc.setChecked(true);
                    }else if("7".equals(response.status)){
                        ll_plan_1.setVisibility(View.GONE);
                        ll_plan_2.setVisibility(View.VISIBLE);
                        ll_plan_3.setVisibility(View.GONE);
                        cb_wt.setChecked(true);
                        isClose=true;
                    }
                }
            }
            @Override
            public void onRequestFail(int code,String msg) {
            }
        }, new JsonHttpRepFailListener() {
            public void onError(boolean networkField, int statusCode, byte[] response, Map<String, String> errorResponse) {
            }
        });
    }

    /**
     * Closes the question (40211) and leaves the screen on success. Failures are silent and keep
     * the screen open.
     */
    void close(){
        Map<String,String> map=new HashMap<>();
        map.put("OPERATE_TYPE","40211");
        map.put("PHOTOID",qid);

        AsynHttpRequest.httpPostGYH(true, this, map, CounselStatusResponse.class, new JsonHttpRepSuccessListener<CounselStatusResponse>() {
            @Override
            public void onRequsetSuccess(CounselStatusResponse response, String timestamp) {
                tv_right.setVisibility(View.GONE);
                finish();
            }
            @Override
            public void onRequestFail(int code, String msg) {}
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean networkField, int statusCode, byte[] response, Map<String, String> errorResponse) {}
        });
    }

    /**
     * Uploads one image file and routes the result by isFirst. The postfix is the text after the
     * last dot: "pic0.jpg" gives "jpg", and a name without a dot sends the whole name, because
     * lastIndexOf returns -1 and +1 makes it 0.
     */
    void upFile(File file){
        String name = file.getName();//获取文件名称
        String postfix = name.substring(name.lastIndexOf(".") + 1);//截取文件的后缀
        UpVoice bean=new UpVoice();
        bean.ROLE="1";
        bean.postfix=postfix;
        bean.uid=spForAll.getString("ID","");
        bean.token=spForAll.getString("TOKEN","");

        bean.OPERATE_TYPE=null;
        bean.TIMESTAMP=null;
        HashMap<String ,File> fileMap =new HashMap<>();
        fileMap.put("file",file);

        AsynHttpRequest.httpPostGYHFile(true, this, bean, fileMap, VoiceBean.class,
                new JsonHttpRepSuccessListener<VoiceBean>() {
                    public void onRequsetSuccess(VoiceBean response, String timestamp) {
                        ZZUtil.log("上传文件次数---------->");
                        // For the form the returned item is appended to the grid. For a reply its
                        // id becomes replayImgID, the typed text is cleared, and submit sends an
                        // image-only reply at once.
                        if(isFirst) {
                            adImage.list.add(response.list);
                            ZZUtil.log("适配器张数---------->" + adImage.list.size());
                            adImage.notifyDataSetChanged();
                        }else{
                            replayImgID=response.list.id;
                            et_content_replay.setText("");
                            submit();
                        }
                    }
                    @Override
                    public void onRequestFail(int code, String msg) {
                    }
                }, new JsonHttpRepFailListener() {
                    public void onError(boolean networkField, int statusCode, byte[] response, Map<String, String> errorResponse) {
                    }
                });
    }

    /**
     * Uploads a finished recording. It sends the fixed postfix "voice.amr" rather than the file's
     * extension, clears the typed text, and stores the returned path, not an id, as replayVoiceID
     * before calling submit.
     */
    void upVoice(String path) {
        UpVoice bean=new UpVoice();
        File file=new File(path);

        bean.ROLE="1";
        bean.postfix="voice.amr";
        bean.uid=spForAll.getString("ID","");
        bean.token=spForAll.getString("TOKEN","");

        bean.OPERATE_TYPE=null;
        bean.TIMESTAMP=null;
        HashMap<String ,File> fileMap =new HashMap<>();
        fileMap.put("file",file);

        AsynHttpRequest.httpPostGYHFile(true,this,bean, fileMap, VoiceBean.class,
                new JsonHttpRepSuccessListener<VoiceBean>() {
                    public void onRequsetSuccess(VoiceBean response, String timestamp) {
                        et_content_replay.setText("");
                        replayVoiceID=response.list.path;
                        submit();
                    }
                    @Override
                    public void onRequestFail(int code, String msg) {

                    }
                }, new JsonHttpRepFailListener() {
                    public void onError(boolean networkField, int statusCode, byte[] response, Map<String, String> errorResponse) {

                    }
                });
    }

    /**
     * Sends one reply (40074) to chat cid. The send button is disabled first to block repeat taps,
     * and every outcome re-enables it. A reply needs text, an image id or a voice path.
     */
    void submit(){
        btn_send.setClickable(false);
        String content = et_content_replay.getText().toString().trim();
        if (TextUtils.isEmpty(content) && TextUtils.isEmpty(replayImgID) && TextUtils.isEmpty(replayVoiceID)) {
            ToastUtil.showShortToast(CounselVipAc.this, "请发送回复内容");
            btn_send.setClickable(true);
            return;
        }
        QuestionSubmit40074 bean=new QuestionSubmit40074();
        bean.OPERATE_TYPE="40074";
        bean.UID=spForAll.getString("ID","");
        bean.TOKEN=spForAll.getString("TOKEN","");
        bean.ROLE="1";
        bean.CID=cid;
        bean.CONTENT=content;
        bean.IMAGES=replayImgID;
        bean.VOICE=replayVoiceID;
        // Sent in seconds; it stays "0" for text and image replies because replayVoiceLen is reset
        // after each voice attempt.
        bean.VOICE_LEN=replayVoiceLen+"";
        bean.SIGN=getSigns(bean);
        AsynHttpRequest.httpPostGYH(true,CounselVipAc.this,bean, BaseBean.class,
                new JsonHttpRepSuccessListener<BaseBean>() {
                    public void onRequsetSuccess(BaseBean response, String timestamp) {
                        btn_send.setClickable(true);
                        et_content_replay.setText("");
                        // Pending attachments are cleared only on success, so after a failure the
                        // next send retries them.
                        replayImgID="";
                        replayVoiceID="";
                        replayVoiceLen=0;

                        getDetail();

                        // After the server accepts the reply, a group text message whose body
                        // embeds qid is sent to conversation cid through the Hyphenate client,
                        // after the thread reload has started.
                        EMMessage msg=EMMessage.createTxtSendMessage("2-gyh_msg-"+qid,cid);
                        msg.setChatType(EMMessage.ChatType.GroupChat);
                        EMClient.getInstance().chatManager().sendMessage(msg);

                    }
                    @Override
                    public void onRequestFail(int code, String msg) {
                        btn_send.setClickable(true);
                    }
                }, new JsonHttpRepFailListener() {
                    public void onError(boolean networkField, int statusCode, byte[] response, Map<String, String> errorResponse) {
                        btn_send.setClickable(true);
                        ToastUtil.showShortToast(CounselVipAc.this,"没有网络，操作失败");
                    }
                });
    }


    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }

    /**
     * Fetches the doctor's profile (40016) into data. The rating dialog reads it, and tv_pj and
     * tv_right do nothing while it is still null.
     */
    void getDocDetails2() {
        DocDetail40016 bean=new DocDetail40016();
        bean.OPERATE_TYPE="40016";
        bean.UID=spForAll.getString("ID","");
        bean.TOKEN=spForAll.getString("TOKEN","");
        bean.ROLE="1";
        bean.ID=did;
        bean.SIGN=getSigns(bean);

        AsynHttpRequest.httpPostGYH(true, this, bean, DocInfoBean.class,
                new JsonHttpRepSuccessListener<DocInfoBean>() {
                    public void onRequsetSuccess(DocInfoBean response, String timestamp) {
                        data=response.list;
                    }
                    @Override
                    public void onRequestFail(int code, String msg) {

                    }
                }, new JsonHttpRepFailListener() {
                    public void onError(boolean networkField, int statusCode, byte[] response, Map<String, String> errorResponse) {

                    }
                });

    }

    /**
     * Reports a TYPE "3", zero-point event after a private submission or a successful payment; the
     * response is ignored.
     */
    void getJinbi(){
        AddJinbi140034 bean = new AddJinbi140034();
        bean.OPERATE_TYPE="140034";
        bean.USERID=spForAll.getString("ID","");
        bean.TOKEN=spForAll.getString("TOKEN","");
        bean.TYPE="3";
        bean.POINT="0";
        AsynHttpRequest.httpPost(false,this, "https://www.service.example/front/getInfo.htm",bean, BaseNetRequestBean.class, new JsonHttpRepSuccessListener<BaseNetRequestBean>() {
            public void onRequsetSuccess(BaseNetRequestBean response, String timestamp) {

            }
            @Override
            public void onRequestFail(int code,String msg) {
            }
        }, new JsonHttpRepFailListener() {
            public void onError(boolean networkField, int statusCode, byte[] response, Map<String, String> errorResponse) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_submit:
                // Requires question text before any dialog opens; counsel checks sex and text
                // again.
                if(et_content.getText().toString().trim().length()==0){
                    ToastUtil.showShortToast(this,"请输入图文咨询内容");
                    return;
                }
                if(isPrivate){
                    counsel(false);
                }else {
                    // An empty price is passed as 0; otherwise the string is parsed, so "30"
                    // becomes 30.0f.
                    new PayAllDialog(CounselVipAc.this, TextUtils.isEmpty(price)?0f:Float.parseFloat(price), new PayAllDialog.OnBackListener() {
                        @Override
                        public void back(int type) {
                            payType = type;
                            // Without a qid a new question is created; with one, counsel2
                            // resubmits the existing question.
                            if (TextUtils.isEmpty(qid))
                                counsel(false);
                            else
                                counsel2();

                        }
                    }).show();

                }

                break;
            case R.id.iv_add_img:
                // Marks the next uploads as reply images, so each one finished in upFile is sent
                // as its own reply.
                isFirst=false;
                photoDialog.show();
                break;
            case R.id.btn_send:
                submit();
                break;

            // fl_top and ll_top2 are two forms of the progress header; tapping either swaps to the
            // other.
            case R.id.fl_top:
                fl_top.setVisibility(View.GONE);
                ll_top2.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_top2:
                fl_top.setVisibility(View.VISIBLE);
                ll_top2.setVisibility(View.GONE);
                break;
            case R.id.btn_fq://暂时不提交
                finish();
                break;
            case R.id.btn_qx://取消
                new Choose2Dialog(CounselVipAc.this, "是否放弃本次编辑", new Choose2Dialog.OnBackListener() {
                    @Override
                    public void back() {
                        finish();
                    }
                }).show();
                break;
            case R.id.btn_jx://是否继续提交
                // Pays again for the already created order code without resubmitting the question.
                new PayAllDialog(CounselVipAc.this, TextUtils.isEmpty(price)?0f:Float.parseFloat(price),new PayAllDialog.OnBackListener() {
                    @Override
                    public void back(int type) {
                        if(type==1){
                            saveOrder();
                        }else if(type==4){
                            moneyPay();
                        }
                    }
                }).show();
                break;

            // Copies the form into the read-only preview. Form items (VoiceBean.Voice, id and
            // path) are converted to preview items (ImageBean, ID and PATH).
            case R.id.btn_bc://保存
                ll_plan_1.setVisibility(View.GONE);
                ll_plan_2.setVisibility(View.VISIBLE);
                ll_plan_3.setVisibility(View.GONE);
                cb_wt.setChecked(true);
                tv_msg.setText(tv_info.getText().toString().trim());
                tv_content.setText(et_content.getText().toString().trim());
                tv_tag.setText(tv_type.getText().toString().trim());
                adImage2.list.clear();
                for(int i=0;i<adImage.list.size();i++){
                    ImageBean imageBean=new ImageBean();
                    imageBean.ID=adImage.list.get(i).id;
                    imageBean.PATH=adImage.list.get(i).path;
                    adImage2.list.add(imageBean);
                }
                adImage2.notifyDataSetChanged();


                break;
            // Reverse of btn_bc: the preview is copied back into the form, and ll_zx_2 is shown,
            // which makes both back paths ask before abandoning the edit.
            case R.id.tv_alter:
                ll_plan_1.setVisibility(View.VISIBLE);
                ll_plan_2.setVisibility(View.GONE);
                ll_plan_3.setVisibility(View.GONE);
                tv_info.setText(tv_msg.getText().toString().trim());
                et_content.setText(tv_content.getText().toString().trim());
                tv_type.setText(tv_tag.getText().toString().trim());
                adImage.list.clear();
                for(int i=0;i<adImage2.list.size();i++){
                    VoiceBean.Voice voice=new VoiceBean.Voice();
                    voice.id=adImage2.list.get(i).ID;
                    voice.path=adImage2.list.get(i).PATH;
                    adImage.list.add(voice);
                }
                adImage.notifyDataSetChanged();

                ll_zx_2.setVisibility(View.VISIBLE);
                ll_zx_1.setVisibility(View.GONE);

                break;
            case R.id.tv_info:
                new QuestionInfoDialog(CounselVipAc.this, new QuestionInfoDialog.MyDialogListener() {
                    @Override
                    public void back(String way, String age, String sex) {
                        // The dialog's values replace way, age and sex, and the info line is
                        // redrawn as "sex~age岁".
                        ques_way=way;
                        CounselVipAc.this.age=age;
                        CounselVipAc.this.sex=sex;
                        tv_info.setText(CounselVipAc.this.sex+"~"+CounselVipAc.this.age+"岁");
                    }
                }).show();
                break;
            case R.id.tv_type:
                new MyTopicDialod(CounselVipAc.this, new MyTopicDialod.OnBackListener() {
                    @Override
                    public void back(String id, String name) {
                        // The tag id goes to the request, and the name goes to the label and the
                        // draft.
                        tag=id;
                        tv_type.setText(name);
                    }
                }).show();
                break;
            // Opens the rating dialog only once doctor info has loaded; a successful rating hides
            // the button.
            case R.id.tv_pj:{
                if(data==null){
                    break;
                }
                new PingjiaDialog(CounselVipAc.this, qid, did, data.imagepath, data.username, data.jobtitle, data.hospital_name, "", new PingjiaDialog.OnBackListener() {
                    @Override
                    public void back() {
                        tv_pj.setVisibility(View.GONE);

                    }
                }).show();
            }
            break;

            case R.id.tv_right:{
                // The action depends on the progress label: while it reads "待回复" the question is
                // closed; otherwise, once doctor info is loaded, the screen moves to step 5/5 and
                // opens the rating dialog.
                if("待回复".equals(tv_jindu.getText().toString().trim())){
                    close();
                }else if(data!=null){
                    tv_right.setVisibility(View.GONE);
                    fl_top.setVisibility(View.GONE);
                    ll_top2.setVisibility(View.VISIBLE);
                    tv_jindu.setText("评价");
                    tv_jindu2.setText("5/5");
                    tv_pj.setVisibility(View.VISIBLE);
                    ll_plan_1.setVisibility(View.GONE);
                    ll_plan_2.setVisibility(View.GONE);
                    ll_plan_3.setVisibility(View.VISIBLE);
                    new PingjiaDialog(CounselVipAc.this, qid, did, data.imagepath, data.username, data.jobtitle, data.hospital_name, "", new PingjiaDialog.OnBackListener() {
                        @Override
                        public void back() {
                            tv_pj.setVisibility(View.GONE);
                            ll_plan_1.setVisibility(View.GONE);
                            ll_plan_2.setVisibility(View.GONE);
                            ll_plan_3.setVisibility(View.VISIBLE);

                        }
                    }).show();
                }
            }
            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the back arrow but uses Choose3Dialog. Its save path stores sex, age, way and
        // text without calling counsel and without storing the tag. It returns true to consume the
        // key whenever a dialog is shown; other keys get the default handling.
        if(keyCode==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN){
            if (ll_zx_2.getVisibility()==View.VISIBLE){
                new Choose2Dialog(CounselVipAc.this, "是否放弃本次编辑", new Choose2Dialog.OnBackListener() {
                    @Override
                    public void back() {
                        finish();
                    }
                }).show();
                return true;
            }else if(ll_plan_1.getVisibility()==View.VISIBLE&&(!TextUtils.isEmpty(et_content.getText().toString().trim())||!TextUtils.isEmpty(imgID))){
                new Choose3Dialog(CounselVipAc.this, "是否需要保存已经输入内容", new Choose3Dialog.OnBackListener() {
                    @Override
                    public void back() {
                        edForAll.putString("twSex",sex).commit();
                        edForAll.putString("ageSave",age).commit();
                        edForAll.putString("ques_way",ques_way).commit();
                        edForAll.putString("ques_content",et_content.getText().toString().trim()).commit();
                        finish();
                    }
                }).show();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Built on the main thread, so it receives the Alipay result posted from the payment thread
     * and may touch views.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Success moves the screen to step 3/5 awaiting a reply, with the close
                        // button and reply box visible, then reloads the thread and triggers
                        // getJinbi.
                        Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();

                        tv_jindu.setText("待回复");
                        tv_jindu2.setText("3/5");
                        fl_top.setVisibility(View.GONE);
                        ll_top2.setVisibility(View.VISIBLE);
                        ll_plan_1.setVisibility(View.GONE);
                        ll_plan_2.setVisibility(View.GONE);
                        ll_plan_3.setVisibility(View.VISIBLE);
                        tv_right.setVisibility(View.VISIBLE);
                        rl_edit.setVisibility(View.VISIBLE);
                        cb_wt.setChecked(true);
                        cb_zt.setChecked(true);

                        getDetail();

                        getJinbi();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // A pending result stays at step 2/5 with the pay menu hidden, so the same
                        // order cannot be paid again from here.
                        Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        fl_top.setVisibility(View.GONE);
                        ll_top2.setVisibility(View.VISIBLE);
                        tv_jindu.setText("提交问题-图文咨询");
                        tv_jindu2.setText("2/5");
                        ll_plan_1.setVisibility(View.GONE);
                        ll_plan_2.setVisibility(View.VISIBLE);
                        cb_wt.setChecked(true);
                        findViewById(R.id.ll_plan_2_menu).setVisibility(View.GONE);
                    } else {
                        // Any other status returns to step 2/5 with the pay menu visible and
                        // re-copies the form into the preview, so btn_jx can retry.
                        Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();

                        fl_top.setVisibility(View.GONE);
                        ll_top2.setVisibility(View.VISIBLE);
                        tv_jindu.setText("提交问题-图文咨询");
                        tv_jindu2.setText("2/5");
                        ll_plan_1.setVisibility(View.GONE);
                        ll_plan_2.setVisibility(View.VISIBLE);
                        cb_wt.setChecked(true);
                        findViewById(R.id.ll_plan_2_menu).setVisibility(View.VISIBLE);
                        tv_msg.setText(tv_info.getText().toString().trim());
                        tv_tag.setText(tv_type.getText().toString().trim());
                        adImage2.list.clear();
                        for(int i=0;i<adImage.list.size();i++){
                            ImageBean imageBean=new ImageBean();
                            imageBean.ID=adImage.list.get(i).id;
                            imageBean.PATH=adImage.list.get(i).path;
                            adImage2.list.add(imageBean);
                        }
                        adImage2.notifyDataSetChanged();
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };

    /*
     * gallery
     * */


    private int maxSelectNum = 5;
    /**
     * The last gallery selection, handed back through selectionMedia so those images start out
     * selected.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private int themeId = R.style.picture_default_style;

    private void goToPicSelector() {
            // 多图选择
            PictureSelector.create(context)
                    .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .theme(themeId)// 主题样式设置 具体参考 values/styles     选择风格数据
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                    .previewImage(true)// 是否可预览图片
                    .isCamera(true)// 是否显示拍照按钮
                    .imageFormat(PictureMimeType.JPEG)// 拍照保存图片格式后缀,默认jpeg
                    .isZoomAnim(true) // 图片选择动画
                    .sizeMultiplier(0.5f)
                    .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                    .compress(true)// 是否压缩
                    .selectionMedia(selectList)
                    .previewEggs(true)
                    .minimumCompressSize(100);// 小于100kb的图片不压缩
        // Request code 188 must match the branch in onActivityResult.
        startActivityForResult(new Intent(CounselVipAc.this, PictureSelectorActivity.class),188);
        CounselVipAc.this.overridePendingTransition(R.anim.a5,0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {
            if (requestCode == 188 && data!=null){
                     // Each picked image is reduced through BitmapUtils, and then the whole set is
                     // saved and uploaded. An IOException on any image stops the loop and skips
                     // saving and uploading all of them.
                     selectList = PictureSelector.obtainMultipleResult(data);
                    bitmaps.clear();
                    try {
                        for (int j=0;j<selectList.size();j++){
                            bitmaps.add(BitmapUtils.getSmallBitmap(BitmapUtils.revitionImageSize(selectList.get(j).getPath(), 1),100));
                        }
                        saveBitmapFiles(bitmaps);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

            }
            else if (requestCode == PhotoDialog.TAKEPHOTO) {
                // The camera writes to PhotoDialog's fixed path. An empty file is created if none
                // exists before it is decoded.
                File file = new File(PhotoDialog.mFilePath+ PhotoDialog.mFileName + ".jpg");
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                Bitmap bp = null;
                try {
                    bp = BitmapUtils.getSmallBitmap(BitmapUtils.revitionImageSize(file.getPath(), 1),100);
                    saveBitmapFile(bp);
                } catch (IOException e) {
                    e.printStackTrace();

                }

            }

            else if (requestCode == 1001) {
                // Result from the tag picker started with code 1001; data is read without a null
                // check.
                tag=data.getStringExtra("tag");
                tv_type.setText(data.getStringExtra("tagName"));

            }
        }

    }

    List<Bitmap> bitmaps = new ArrayList<>();
    List<File> fileList = new ArrayList<>();

    /**
     * Writes the bitmap as quality-100 JPEG to PhotoDialog's fixed path, replacing the camera
     * file, and uploads it. A write failure only prints the stack trace and uploads nothing.
     */
    public void saveBitmapFile(Bitmap bitmap) {
        File file = new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + ".jpg");
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            upFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a full-screen popup over chart_view while recording, resets the second counter to "0",
     * and keeps tv_tishis so onTouch can change the hint.
     */
    private void showRecordWindow() {
        View popView = LayoutInflater.from(this).inflate(R.layout.layout_yuyin, null);
        tv_time=(TextView)popView.findViewById(R.id.tv_time);
        tv_time.setText("0");
        tv_tishis=(TextView)popView.findViewById(R.id.tv_tishis);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation((View) findViewById(R.id.chart_view), Gravity.CENTER, 0, 0);
    }

    /**
     * Records AMR audio from the microphone into a new file such as …/liverdoctor/voice/<random
     * UUID>.amr. An unmounted card or a failed mkdirs is only logged. If prepare fails, the
     * recorder is released and set to null, so stopVoice has nothing to stop.
     */
    private void startVoice(){

        mFileName = Environment.getExternalStorageDirectory().getPath()+"/liverdoctor/voice/";

        mFileName += UUID.randomUUID().toString();//随机生成文件名
        mFileName+=".amr";

        String state = android.os.Environment.getExternalStorageState();
        if(!state.equals(android.os.Environment.MEDIA_MOUNTED))  {
            Log.i("mRecorder", "SD Card is not mounted,It is  " + state + ".");
        }

        File directory = new File(mFileName).getParentFile();
        if (!directory.exists() && !directory.mkdirs()) {
            Log.i("mRecorder", "Path to file could not be created");
        }


        mRecorder=new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mRecorder.setOutputFile(mFileName);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

        try {
            mRecorder.prepare();
        } catch (IOException e) {
            Log.e("mRecorder", "prepare() failed");
            mRecorder.release();
            mRecorder = null;
            return;
        }

        mRecorder.start();
    }


    /**
     * Whether releasing the finger should send the recording; it is updated only on move events.
     */
    private boolean submit=false;
    /**
     * Y position of the finger at press, the base for measuring the slide.
     */
    float pointY=0f;
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if(event.getAction()==MotionEvent.ACTION_DOWN){
            pointY=event.getY();
            //录音的展示框
            showRecordWindow();
            startVoice();//开始录音
            handler.postDelayed(runnable,1000);
        }
        if(event.getAction()==MotionEvent.ACTION_MOVE){
            // Vertical distance from the press point in pixels. Pressing at y = 400 and sliding to
            // 280 gives 120, more than 100, so releasing cancels; within 100 the release sends.
            float newY = Math.abs(pointY - event.getY());
            if(newY>100)
            {
                tv_tishis.setText("松开手指，取消发送");
                submit=false;
            }
            else
            {
                tv_tishis.setText("手指上滑，取消发送");
                submit=true;
            }
        }
        // On release the popup closes, recording stops and the second counter stops, in that
        // order, so replayVoiceLen is final before it is checked.
        if(event.getAction()==MotionEvent.ACTION_UP){
            if(popupWindow!=null&&popupWindow.isShowing()){
                popupWindow.dismiss();
            }
            stopVoice();
            handler.removeCallbacks(runnable);
            if(submit){
                // Under 3 seconds counts as too short: a 2.6 s hold gives 2 ticks, so nothing is
                // uploaded and the counter resets.
                if(replayVoiceLen< 3){
                    ToastUtil.showShortToast(CounselVipAc.this,"录音时间太短");
                    replayVoiceLen=0;
                }else{
                    upVoice(mFileName);
                }
            }else{
                replayVoiceLen=0;
            }
        }

        // Returning true claims the whole gesture, so the move and up events keep arriving after
        // the down.
        return true;
    }

    /**
     * MediaRecorder.stop throws RuntimeException when nothing usable was recorded. That is only
     * logged, and the recorder is still released and set to null.
     */
    private void stopVoice(){
        if(mRecorder==null){
            return;
        }
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            Log.e("mRecorder", "stop() failed");
        }
        mRecorder.release();
        mRecorder = null;
    }

    /**
     * Replaces the form's images with this selection. Each bitmap is written to the fixed base
     * name plus its index (three images give …0.jpg, …1.jpg, …2.jpg) and uploaded on its own.
     * Every successful upload appends one item, so the grid order follows completion order, and a
     * failed write skips only that image.
     */
    public void saveBitmapFiles(List<Bitmap> list) {
        ZZUtil.log("存图片的时候的张数---------->>"+list.size());
        adImage.list.clear();
        fileList.clear();
        for (int i = 0; i <list.size() ; i++) {
            fileList.add(new File(PhotoDialog.mFilePath + PhotoDialog.mFileName +i + ".jpg"));
            try {
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(fileList.get(i)));
                list.get(i).compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
                upFile(fileList.get(i));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
