/*
 * Shows one question's conversation between a patient and a doctor, and lets the patient who asked
 * it reply with text, a picture, a held-to-record voice clip or dictated text. Loading is chained:
 * getQuestionDetail stores the chat ID, doctor ID and avatars, and sets up the header, rating
 * controls and input bar from the question status and the viewer's ID. It then calls getRecord,
 * getDocDetails2 and getDrugMsg, which depend on those fields. getRecord fills the shared list
 * that MyAdapter draws, and time and endTime decide whether new rows go above or below the loaded
 * ones. A picture or recording is uploaded first; the upload's success stores imgID or voiceID and
 * calls submit, and resetSendState clears both once the send request finishes, whatever its
 * outcome.
 */
package net.taldatec.wet.liverdoctor.activity.inquiry;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.elbedor.zzkit.ZZUtil;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.caldenex.sdk.stats.MobileAgent;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.docmsg.DocInfoAc;
import net.taldatec.wet.liverdoctor.adapter.ImageAd;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.bean.DrugBean;
import net.taldatec.wet.liverdoctor.bean.ImageBean;
import net.taldatec.wet.liverdoctor.bean.gyh.DocInfoBean;
import net.taldatec.wet.liverdoctor.bean.gyh.QuestionDetailBean;
import net.taldatec.wet.liverdoctor.bean.gyh.QuestionRecordBean;
import net.taldatec.wet.liverdoctor.bean.gyh.VoiceBean;
import net.taldatec.wet.liverdoctor.common.Data;
import net.taldatec.wet.liverdoctor.dialog.PhotoDialog;
import net.taldatec.wet.liverdoctor.dialog.PingjiaDialog;
import net.taldatec.wet.liverdoctor.dialog.PreviewPhotoDialog;
import net.taldatec.wet.liverdoctor.dialog.PreviewPhotoDialog3;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.reqserver.DrugReq;
import net.taldatec.wet.liverdoctor.reqserver.Image00;
import net.taldatec.wet.liverdoctor.reqserver.gyh.DocDetail40016;
import net.taldatec.wet.liverdoctor.reqserver.gyh.QuestionDetail40007;
import net.taldatec.wet.liverdoctor.reqserver.gyh.QuestionRecord40073;
import net.taldatec.wet.liverdoctor.reqserver.gyh.QuestionSubmit40074;
import net.taldatec.wet.liverdoctor.reqserver.gyh.UpVoice;
import net.taldatec.wet.liverdoctor.util.BitmapUtils;
import net.taldatec.wet.liverdoctor.util.DateUtil;
import net.taldatec.wet.liverdoctor.util.ImageUtils;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.CircularImage;
import net.taldatec.wet.liverdoctor.view.WrapGridView;
import net.taldatec.wet.liverdoctor.view.XListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

//问诊详情。
public class MFreeQuestionDetailActivity extends BaseActivity implements View.OnClickListener,  XListView.IXListViewListener, View.OnTouchListener {

    /**
     * Points at the live instance from onCreate until onDestroy sets it back to null, so code
     * holding this static reference must expect null when no such screen exists.
     */
    public static MFreeQuestionDetailActivity activity;
    /**
     * Read once from the shared preferences in onCreate and sent only by getDrugMsg; the other
     * requests read the ID from the preferences again each time.
     */
    private String USER_ID;

    private MyAdapter adapter;

    /**
     * Chat records drawn by MyAdapter, oldest first. getRecord inserts a page before the existing
     * rows when endTime is empty and appends it after them otherwise, so the first element's times
     * is the oldest loaded moment and the last element's is the newest.
     */
    private List<QuestionRecordBean.QuestionRecord> list = new ArrayList<>();
    private XListView listView;


    private int beginindex = 0;
    private SpeechRecognizer mIat;
    /**
     * A LinkedHashMap keyed by each recognition result's sn, so joining the values keeps the order
     * in which the segments first arrived, and a later result with the same sn replaces its
     * segment in place.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    private TextView tvQuestion, tv_right;
    private int start = 0;
    /**
     * Passed as the first flag of the record request in getRecord; it starts true and becomes
     * false once the user pulls to refresh, so every later record load, including the one after a
     * send, passes false.
     */
    private boolean mShow;
    /**
     * Question detail stored by getQuestionDetail's success callback; both rating dialogs read the
     * doctor's ID, picture, name, title, hospital and the creation time from it.
     */
    private QuestionDetailBean.QuestionDetailBse data;
    private Dialog dialog;
    /**
     * Set to 1 by getQuestionDetail when the logged-in ID differs from the question's patient_id;
     * MyAdapter then loads one fixed placeholder picture for every message image and for every
     * preview entry in place of the real ones.
     */
    private int imgStatus = 0;// 查看图片
    /**
     * TIMES value of the record request. It starts at the creation time in milliseconds, onRefresh
     * sets it to the oldest loaded record's times, and newMsg resets it to the current time; the
     * endTime below is the ENDTIMES value whose emptiness also picks where getRecord places the
     * rows.
     */
    private String time = System.currentTimeMillis() + "";
    //根据一下几个获取消息记录
    private String endTime = "";
    /**
     * The question ID from the "qid" extra; it is the ID of the detail request, the question ID of
     * the drug request, the ID passed to the rating dialogs and part of the group message text
     * sent after a reply.
     */
    private String RECORD_ID;
    /**
     * Upload results waiting to be sent: updateImg stores the image ID and upVoice the voice path,
     * submit sends them in IMAGES and VOICE, and resetSendState empties both after the send
     * request finishes.
     */
    private String imgID = "";
    private String voiceID = "";
    /**
     * Chat ID from the detail; it is the CID of both the record and the submit requests and the
     * group that receives the message posted after a successful send.
     */
    private String cid = "";
    /**
     * Doctor ID from the detail; getDocDetails2 does nothing while it is empty, and tapping the
     * doctor area passes it as "expert_id".
     */
    private String did = "";
    private String num = "";
    /**
     * Avatar addresses from the detail; MyAdapter loads docHead into rows of type "0" and userHead
     * into rows of type "1".
     */
    private String docHead, userHead;
    private PopupWindow popupWindow;
    private TextView tvTime, tvDrugName, tvDrugPrice;
    private ImageView ivdrugImg;

    /**
     * Whole seconds counted by the record timer. The first tick comes 1000 ms after the press, so
     * holding for 3.5 s gives ticks at 1, 2 and 3 and a value of 3, which passes the minimum
     * length check in onTouch.
     */
    private int voiceLen = 0;
    /**
     * Created while the activity is constructed, so it posts to the thread that built the
     * activity; the record timer runs on it.
     */
    private Handler handler = new Handler();
    //录音计时，每秒刷新一次录音时长
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each tick adds one second, shows it in the popup's tvTime and schedules the next
            // tick, until onTouch removes the callback when the finger lifts. tvTime must exist
            // first, which holds because showRecordWindow runs before the first tick is scheduled.
            voiceLen++;
            tvTime.setText(voiceLen + "");
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Path of the clip being recorded; startVoice sets a new random .amr name for each press, and
     * onTouch passes it to upVoice once the finger lifts.
     */
    private String mFileName = null;

    private CircularImage ivUserHead, iv_que_head;

    private TextView tv_que_title, tv_que_msg;

    /**
     * A recorder built by startVoice for each press and released and set to null by stopVoice, so
     * one instance never serves two recordings.
     */
    private MediaRecorder mRecorder = null;
    private View queTitle;
    /**
     * Offers the gallery or the camera; its listener is set in onCreate, and both results come
     * back through onActivityResult.
     */
    PhotoDialog photoDialog;
    private WrapGridView gv_que_photo;

    /**
     * Adapter of the header grid holding the question's own pictures, filled from imagelist in
     * getQuestionDetail.
     */
    private ImageAd adImage;
    private ImageView ivImg1;
    private ImageView ivImg2;
    private ImageView ivImg3;
    /**
     * Whether releasing the hold sends the clip. Only ACTION_MOVE sets it, so a press and release
     * with no move event between them keep the value left by the previous gesture, which is false
     * before the first move.
     */
    private boolean submit;
    /**
     * Written by onRequestPermissionsResult for request 1001. requestPermission returns before the
     * user answers, so requstpermission returns the value left by the last answer, not the one
     * being asked for.
     */
    private boolean isPermission = false;

    /**
     * Builds the screen and its listeners, adds the question header to the list, prepares the
     * picture dialog and starts the load chain with getQuestionDetail. Everything that depends on
     * the question, such as the chat ID, the status rules and the input bar state, is filled later
     * by that request's callback.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resizes the window when the soft keyboard opens, so the input bar at the bottom moves up
        // with it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.ac_chat);
        setTitle("详细解答");
        backs();
        activity = this;
        // Every request on this screen uses this ID directly or through values derived from the
        // detail it returns.
        RECORD_ID = getIntent().getStringExtra("qid");
        USER_ID = spForAll.getString("ID", "");

        findViewById(R.id.mmyquestion_detail_doctor).setOnClickListener(this);
        findViewById(R.id.mmyquestion_detail_send).setOnClickListener(this);
        findViewById(R.id.mmyquestion_detail_sendimg).setOnClickListener(this);
        findViewById(R.id.mmyquestion_detail_voice).setOnTouchListener(this);
        etContent = (EditText) findViewById(R.id.mmyquestion_detail_msg_et);
        listView = (XListView) findViewById(R.id.mmyquestion_detail_lv);
        listView.setXListViewListener(this);
        // Pulling down loads older records through onRefresh; loading more at the bottom stays
        // off, so onLoadMore is left empty.
        listView.setPullRefreshEnable(true);

        listView.setPullLoadEnable(false);
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
        // The first record load shows its request with the flag true; onRefresh clears it for
        // later loads.
        mShow = true;
        ivdrugImg = (ImageView) findViewById(R.id.drug_img);
        tvDrugName = (TextView) findViewById(R.id.tv_drug_name);
        tvDrugPrice = (TextView) findViewById(R.id.tv_drug_price);

        //问题头部布局
        tv_right = (TextView) findViewById(R.id.tv_right);
        // The rating entry in the title bar stays hidden until getQuestionDetail finds status "3"
        // or "1".
        tv_right.setText("评价");
        tv_right.setVisibility(View.GONE);
        tv_right.setOnClickListener(this);
        // Inflated with no parent and added as a list header below, so the question's title,
        // details and pictures scroll together with the messages.
        queTitle = LayoutInflater.from(this).inflate(R.layout.item_que_first, null);
        tv_que_title = (TextView) queTitle.findViewById(R.id.tv_que_title);
        tv_que_msg = (TextView) queTitle.findViewById(R.id.tv_que_msg);
        gv_que_photo = (WrapGridView) queTitle.findViewById(R.id.gv_que_photo);
        iv_que_head = (CircularImage) queTitle.findViewById(R.id.iv_que_head);
        adImage = new ImageAd(this);
        //传过去的类型是1
        adImage.type = 1;
        gv_que_photo.setAdapter(adImage);
        listView.addHeaderView(queTitle);
        findViewById(R.id.iv_more_msg).setOnClickListener(this);

        // Starts the chain: its success callback sets cid and did before calling getRecord,
        // getDocDetails2 and getDrugMsg, which need them.
        getQuestionDetail();

        //点击了头部的图片，就把图片列表预览出来
        gv_que_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Previews need a logged-in user whose ID equals parentId. parentId stays null
                // until the detail has loaded, so before that any logged-in user gets the
                // not-the-asker toast.
                if (!TextUtils.isEmpty(spForAll.getString("ID", ""))) {
                    if (spForAll.getString("ID", "").equals(parentId)) {
                        // Copies the grid's paths in order, so the tapped position opens the same
                        // picture inside the preview.
                        String[] str = new String[adImage.list.size()];
                        for (int i = 0; i < str.length; i++) {
                            str[i] = adImage.list.get(i).path;
                        }
                        PreviewPhotoDialog3 previewPhotoDialog3 = new PreviewPhotoDialog3(MFreeQuestionDetailActivity.this, str, position );
                        previewPhotoDialog3.show();
                    } else {
                        ZZUtil.showToast(MFreeQuestionDetailActivity.this,"不是本人提的问");
                    }

                } else {
                    ZZUtil.showToast(MFreeQuestionDetailActivity.this,"当前未登录");
                }

            }
        });

        photoDialog = new PhotoDialog(this);
        // choosePic opens the gallery picker; requstpermission checks the camera permissions and
        // asks for them under request code 1001 when any is missing.
        photoDialog.setChoosePicListener(new PhotoDialog.ChoosePicListener() {
            @Override
            public void choosePic() {
                goToPicSelector();

            }

            @Override
            public boolean requstpermission() {
                //先判断拍照权限
                boolean permission2 = hasPermission(PhotoDialog.permissions);
                // When the permission is missing, a request is started and the method falls
                // through to return isPermission, which is still the value from the previous
                // answer.
                if (!permission2) {//如果拍照权限未开启，请求拍照权限
                    requestPermission(1001, PhotoDialog.permissions);
                } else {//如果拍照权限已开启
                    return true;
                }
                return isPermission;
            }
        });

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
     * Handles only request 1001 and checks only the first entry of the result. An empty result
     * array, as when the request is interrupted, shows the settings hint and leaves isPermission
     * unchanged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1001) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {//用户允许改权限，0表示允许，-1表示拒绝 PackageManager.PERMISSION_GRANTED = 0， PackageManager.PERMISSION_DENIED = -1
                    isPermission = true;
                } else {
                    //用户不允许改权限，就提示用户
                    isPermission = false;
                    ToastUtil.showShortToast(this, "拍照权限被禁止");
                }
            } else {
                ToastUtil.showShortToast(this, "拍照权限被禁止,请在设置里面去开起相机权限");
            }
        }
    }
    /**
     * Called once, right after the recognizer is first created in onClick. It first clears any
     * parameters already set, so each value below is applied on top of the defaults.
     */
    public void setParam() {
        // 清空参数
        mIat.setParameter(SpeechConstant.PARAMS, null);
        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");
        // 设置语言
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter(SpeechConstant.VAD_BOS, 4 * 1000 + "");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter(SpeechConstant.VAD_EOS, 1 * 1000 + "");
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter(SpeechConstant.ASR_PTT, "1");
        // 设置音频被保存的路径，可自定义路径和文件名
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH,  Environment.getExternalStorageDirectory() + "/iflytek/wavaudio.pcm");
        // 如果只是识别语音，该项不需要设置。若需要识别语音同时录音并保存录音文件，请在此设置保存的音频格式，默认保存为pcm格式
        mIat.setParameter(SpeechConstant.ASR_DWA, "0");//"0"关闭，"1"打开
    }
    //语音识别初始化监听
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            // Shared by the recognizer and its dialog; any code other than SUCCESS is shown in a
            // toast with the code number.
            if (code != ErrorCode.SUCCESS) {
                ToastUtil.showShortToast(MFreeQuestionDetailActivity.this,"初始化失败，错误码：" + code);
            }
        }
    };
    //语音转文字，动态的输出字符
    private String parseIatResult(String json) {
        // Joins the first candidate word of each entry in the ws array. For
        // {"ws":[{"cw":[{"w":"你好"}]},{"cw":[{"w":"。"}]}]} the result is "你好。". A parse error stops
        // the loop and returns the words joined so far.
        StringBuffer ret = new StringBuffer();
        try {
            JSONTokener tokener = new JSONTokener(json);
            JSONObject joResult = new JSONObject(tokener);

            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                // 转写结果词，默认使用第一个结果
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                JSONObject obj = items.getJSONObject(0);
                ret.append(obj.getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }

    /**
     * Rebuilds the whole dictated text after each result and writes it to the input box. Segment
     * sn 1 "今天" followed by sn 2 "头疼" shows "今天头疼"; a repeated sn replaces its old segment.
     */
    private void printResult(RecognizerResult results) {
        String text = parseIatResult(results.getResultString());

        // If the result string cannot be parsed, sn stays null and the text is stored under the
        // null key, which a LinkedHashMap accepts.
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }

        EditText etMsg = (EditText) findViewById(R.id.mmyquestion_detail_msg_et);
        etMsg.setText(resultBuffer.toString());
        // Moves the cursor after the last character, so typing continues where the dictation
        // ended.
        etMsg.setSelection(etMsg.length());
    }

    //录音的按钮点击，弹出悬浮对话框，并进行提示，然后录音，然后显示录音的时间
    private void showRecordWindow() {
        // Shows a popup that fills the window (-1 is MATCH_PARENT) with the seconds counter and
        // the cancel hint. onTouch depends on this running first, because the timer writes tvTime
        // and move events write tvToast.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_yuyin, null);
        tvTime = (TextView) view.findViewById(R.id.img_recording_short_tips);
        tvTime.setText("0");
        tvToast = (TextView) view.findViewById(R.id.tv_tishis);
        popupWindow = new PopupWindow(view, -1, -1);
        // Touches outside can dismiss the popup; onTouch also dismisses it on release if it is
        // still showing.
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation((View) findViewById(R.id.chart_view), Gravity.CENTER, 0, 0);
    }


    /**
     * Handles only RESULT_OK for two requests. A gallery pick compresses and saves each chosen
     * picture and uploads it; a camera shot is read from PhotoDialog's fixed path, compressed,
     * written back to that file and uploaded. Each upload's success sends the picture through
     * submit.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode ==RESULT_OK ){
            if( requestCode == PictureConfig.CHOOSE_REQUEST && data != null){
                selectList = PictureSelector.obtainMultipleResult(data);
                // Cleared first so only pictures from this pick are saved and uploaded.
                bitmaps.clear();
                  //  根据图片的真实路径获取压缩后的bitmap
                try {
                    // maxSelectNum is 1 in goToPicSelector, so this loop normally handles one
                    // picture.
                    for(int i=0;i<selectList.size();i++){
                        bitmaps.add(BitmapUtils.getSmallBitmap(BitmapUtils.revitionImageSize(selectList.get(i).getPath(), 1),100));
                    }

                    saveBitmapFiles(bitmaps);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            else if (requestCode == PhotoDialog.TAKEPHOTO ) {
                File file2 = new File(PhotoDialog.mFilePath + PhotoDialog.mFileName + ".jpg");
                // Creates an empty file when the camera left none, so the path exists before it is
                // decoded.
                if (!file2.exists()) {
                    try {
                        file2.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                Bitmap bitmap;
                try {
                    // Camera shots pass 200 where gallery picks pass 100 to the same helper.
                    bitmap = BitmapUtils.getSmallBitmap(BitmapUtils.revitionImageSize(file2.getPath(), 1),200);
                    saveBitmapFileAndUpload(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }


    /**
     * Looks up the file path of a content Uri from the media DATA column; the result stays null
     * when the query returns no row.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        String res = null;
        if (cursor.moveToFirst())
            res = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        cursor.close();
        return res;
    }

    /**
     * Overwrites the camera file with the compressed bitmap at JPEG quality 100 and uploads it.
     * The stream is flushed and closed before updateImg, because the upload reads the file's
     * bytes.
     */
    public void saveBitmapFileAndUpload(Bitmap bitmap) {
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

    /**
     * Picker settings used by goToPicSelector; selectList also keeps the last pick, so the next
     * picker opens with those pictures already selected.
     */
    private int themeId = R.style.picture_default_style;
    private int maxSelectNum = 1;
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Compressed bitmaps of the current gallery pick, filled in onActivityResult and written out
     * by saveBitmapFiles.
     */
    List<Bitmap> bitmaps = new ArrayList<>();

    /**
     * 保存多张图片到本地
     */
    List<File> fileList = new ArrayList<>();

    /**
     * Writes each bitmap to its own file, named by adding the index before ".jpg", so the first
     * goes to name0.jpg and the second to name1.jpg. Each file's upload starts as soon as it is
     * written, and every upload's success sends its own message through submit.
     */
    public void saveBitmapFiles(List<Bitmap> bitmapList) {
        ZZUtil.log("存图片的时候的张数---------->>"+bitmapList.size());
        fileList.clear();
        for (int i=0;i<bitmapList.size();i++){
            fileList.add(new File(PhotoDialog.mFilePath + PhotoDialog.mFileName +i+ ".jpg"));
            BufferedOutputStream bos;
            try {
                bos = new BufferedOutputStream(new FileOutputStream(fileList.get(i)));
                bitmapList.get(i).compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
                updateImg(fileList.get(i));

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 把图片转成byte[]
     *
     * @param file
     * @return
     */
    public byte[] getBytes(File file) {
        // Reads the whole file into memory in 1000-byte chunks and returns the bytes, or null when
        // the file is missing or reading fails.
        try {

            FileInputStream inputStream = new FileInputStream(file);
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream(1000);
            byte[] b = new byte[1000];
            int n;
            while ((n = inputStream.read(b)) != -1) {
                byteStream.write(b, 0, n);
            }
            inputStream.close();
            byteStream.close();
            return byteStream.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 显示照片
     */
    private void showPhoto(String path, ImageView view) {
        // Shows a square thumbnail. It first decodes only the bounds, samples by the smaller of
        // width/450 and height/450 (1800x1350 gives 4 and 3, so 3), rotates by the angle from
        // ImageUtils, scales the short side to 150 and crops the centre. A 600x450 bitmap becomes
        // 200x150 and is cropped from x = 25 to 150x150.
        if (path == null) {
            return;
        }
        // 压缩数据
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decodeFile returns null and only fills outWidth and
        // outHeight.
        Bitmap bm = BitmapFactory.decodeFile(path, options);
        int xRatio = options.outWidth / 450;
        int yRatio = options.outHeight / 450;
        // Ratios below 1 give an inSampleSize below 1, which BitmapFactory treats as 1, so small
        // pictures are decoded at full size.
        if (xRatio > yRatio) {
            options.inSampleSize = yRatio;
        } else {
            options.inSampleSize = xRatio;
        }
        options.inJustDecodeBounds = false;
        bm = BitmapFactory.decodeFile(path, options);
        // 调整角度
        int angle = ImageUtils.readPictureDegree(path);
        bm = ImageUtils.rotaingImageView(angle, bm);
        Matrix matrix = new Matrix();
        if (bm.getWidth() > bm.getHeight()) {
            float scale2 = (float) (150) / bm.getHeight();
            matrix.postScale(scale2, scale2);
            bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
            bm = Bitmap.createBitmap(bm, (bm.getWidth() - bm.getHeight()) / 2, 0, bm.getHeight(), bm.getHeight());
        } else {
            float scale2 = (float) (150) / bm.getWidth();
            matrix.postScale(scale2, scale2);
            bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
            bm = Bitmap.createBitmap(bm, 0, (bm.getHeight() - bm.getWidth()) / 2, bm.getWidth(), bm.getWidth());
        }
        view.setImageBitmap(bm);
    }

    private TextView tvToast;
    private EditText etContent;

    /**
     * A pull to refresh asks for records before the oldest loaded one: time becomes the first
     * row's times and endTime is cleared, so getRecord inserts the page at the top. With an empty
     * list no request is sent.
     */
    @Override
    public void onRefresh() {
        mShow = false;
        if (list.size() > 0) {
            time = list.get(0).times;
            endTime = "";
            getRecord();
        }

    }

    /**
     * Stops both list indicators; every getRecord callback calls it first, including the failure
     * ones.
     */
    private void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    /**
     * When Data.PINGJIA is 1 the detail is loaded again, and the records that follow replace the
     * list, because getRecord clears it while the flag is 1 and then resets the flag to 0.
     */
    @Override
    public void onResume() {
        MobileAgent.onResume2(this, "问题详情");
        super.onResume();
        if (Data.PINGJIA == 1) {
            getQuestionDetail();
        }

    }

    @Override
    protected void onPause() {
        MobileAgent.onPause2("问题详情");
        super.onPause();
    }

    /**
     * Left empty because loading more is turned off in onCreate.
     */
    @Override
    public void onLoadMore() {
    }

    /**
     * Clears the static reference, so code outside this screen does not reach a destroyed instance
     * through it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        activity = null;
    }

    /**
     * Sends each tappable view to its action. The two rating cases show the same dialog, and both
     * success callbacks switch the screen to the rated state that getQuestionDetail shows for
     * status "4".
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_more_msg:
                // Toggles the doctor's figures panel and turns the arrow icon to match.
                if (findViewById(R.id.ll_num).getVisibility() == View.VISIBLE) {
                    ((ImageView) findViewById(R.id.iv_more_msg)).setImageResource(R.drawable.ic_msg_down);
                    findViewById(R.id.ll_num).setVisibility(View.GONE);
                } else {
                    ((ImageView) findViewById(R.id.iv_more_msg)).setImageResource(R.drawable.ic_msg_up);
                    findViewById(R.id.ll_num).setVisibility(View.VISIBLE);
                }

                break;
            // This click listener is set only inside getQuestionDetail's success callback, so data
            // is filled before this dialog reads it.
            case R.id.mmyquestion_detail_photo_all:
                // 问题评价
                new PingjiaDialog(this, RECORD_ID, data.doctor_id, data.doctorimg, data.doctorname, data.jobtitle, data.hospital_name,
                        data.createtime, new PingjiaDialog.OnBackListener() {
                    @Override
                    public void back() {
                        tv_right.setVisibility(View.GONE);
                        ((TextView) findViewById(R.id.mmyquestion_detail_photo_all)).setText("已评价");
                        findViewById(R.id.mmyquestion_detail_photo_all).setVisibility(View.VISIBLE);
                        findViewById(R.id.mmyquestion_detail_photo_all).setBackgroundResource(
                                R.drawable.btn_gray_circle);
                        findViewById(R.id.mmyquestion_detail_photo_all).setEnabled(false);
                        findViewById(R.id.mmyquestion_detail_send_ll).setVisibility(View.GONE);
                    }
                }).show();
                break;
            // Opens the doctor's page using did from the detail.
            case R.id.mmyquestion_detail_doctor:
                Intent it = new Intent(MFreeQuestionDetailActivity.this, DocInfoAc.class);
                it.putExtra("expert_id", did);
                startActivity(it);
                break;
            case R.id.tv_right:
                // 问题评价
                new PingjiaDialog(this, RECORD_ID, data.doctor_id, data.doctorimg, data.doctorname, data.jobtitle, data.hospital_name,
                        data.createtime, new PingjiaDialog.OnBackListener() {
                            @Override
                            public void back() {
                                tv_right.setVisibility(View.GONE);
                                ((TextView) findViewById(R.id.mmyquestion_detail_photo_all)).setText("已评价");
                                findViewById(R.id.mmyquestion_detail_photo_all).setVisibility(View.VISIBLE);
                                findViewById(R.id.mmyquestion_detail_photo_all).setBackgroundResource(
                                        R.drawable.btn_gray_circle);
                                findViewById(R.id.mmyquestion_detail_photo_all).setEnabled(false);
                                findViewById(R.id.mmyquestion_detail_send_ll).setVisibility(View.GONE);
                            }
                        }).show();
                break;
            case R.id.mmyquestion_detail_send://发送
                submit();
                break;
            case R.id.mmyquestion_detail_sendimg://选择图片按钮
                photoDialog.show();
                break;
            // Builds the recognizer and its dialog the first time only, then clears earlier
            // segments, so the new dictation replaces the input box text instead of adding to it.
            case R.id.mmyquestion_detail_voice://按住说话按钮
                if (mIat == null) {
                    mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
                    setParam();
                }
                if (mIatDialog == null) {
                    mIatDialog = new RecognizerDialog(this, mInitListener);
                    mIatDialog.setListener(recognizerDialogListener);
                }
                mIatResults.clear();
                mIatDialog.show();
                ToastUtil.showShortToast(MFreeQuestionDetailActivity.this,"请开始说话…");
                break;
        }
    }

    /**
     * 隐藏软件盘
     *
     * @param view
     */
    private void hideSoftInput(View view) {
        // Hides the keyboard for the window that owns the given view; submit passes the input
        // field.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Y position of the press, compared with each move to decide whether the drag cancels the
     * clip.
     */
    private float moveY = 0;

    /**
     * Press-and-hold recording. A press shows the popup, starts a new recording and schedules the
     * first tick after 1 s; dragging more than 100 px up or down from the press marks the clip as
     * cancelled; release stops the recorder and timer and uploads the clip when it is to be sent
     * and at least 3 s long.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            moveY = event.getY();
            showRecordWindow();
            startVoice();
            handler.postDelayed(runnable, 1000);

        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // The distance is absolute, so dragging 100 px down cancels just as dragging up does.
            if (Math.abs(moveY - event.getY()) > 100) {
                tvToast.setText("松开手指，取消发送");
                submit = false;
            } else {
                tvToast.setText("手指上滑，取消发送");
                submit = true;
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            stopVoice();
            // Stops the timer, so voiceLen keeps the seconds counted while the finger was down.
            handler.removeCallbacks(runnable);
            if (submit) {
                // Releasing at 2.9 s leaves only ticks 1 and 2, so voiceLen is 2 and the clip is
                // dropped with a toast.
                if (voiceLen < 3) {
                    ToastUtil.showShortToast(this, "录音时间太短");
                    voiceLen = 0;
                } else {
                    // upVoice uploads the file; its success stores voiceID and calls submit, which
                    // sends voiceLen as the clip length.
                    upVoice(mFileName);
                }

            } else {
                voiceLen = 0;
            }

        }
        // Returning true consumes every touch on this button, so its own touch handling, clicks
        // included, never runs.
        return true;
    }


    /**
     * Builds a row for each message with a fresh inflate each time, using a left layout for type
     * "0" and a right one for type "1". Its single playback counter is shared by all voice rows
     * and set back to 0 when a clip finishes.
     */
    private class MyAdapter extends BaseAdapter {
        //语音播放计时
        int time = 0;

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Picks what a row shows in this order: text when content is non-empty, otherwise pictures
         * when image is non-empty, otherwise a voice clip when voice is non-empty, and otherwise
         * nothing but the avatar and date.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final QuestionRecordBean.QuestionRecord item = list.get(position);
            if (item != null) {

                if ("0".equals(item.type)) {//消息来源是医生
                    convertView = LayoutInflater.from(MFreeQuestionDetailActivity.this).inflate(R.layout.chat_item_left, null);
                    LoadImage.loadHeadDoc(MFreeQuestionDetailActivity.this, docHead, ((ImageView) convertView.findViewById(R.id.chat_item_head_iv)));
                } else if ("1".equals(item.type)) {
                    convertView = LayoutInflater.from(MFreeQuestionDetailActivity.this).inflate(R.layout.chat_item_right, null);
                    LoadImage.loadHeadUser(MFreeQuestionDetailActivity.this, userHead, (ImageView) convertView.findViewById(R.id.chat_item_head_iv));
                }

                if (TextUtils.isEmpty(item.content)) {//内容空的情况就是发图片或者语音
                    convertView.findViewById(R.id.chat_item_msg_tv).setVisibility(View.GONE);
                    if (TextUtils.isEmpty(item.image)) {
                        convertView.findViewById(R.id.chat_item_img).setVisibility(View.GONE);
                        convertView.findViewById(R.id.chat_item_img1).setVisibility(View.GONE);
                        convertView.findViewById(R.id.chat_item_img2).setVisibility(View.GONE);
                        convertView.findViewById(R.id.chat_item_img3).setVisibility(View.GONE);
                        if (TextUtils.isEmpty(item.voice)) {
                            convertView.findViewById(R.id.iv_voice).setVisibility(View.GONE);
                            convertView.findViewById(R.id.tv_voice_time).setVisibility(View.GONE);
                        } else {//聊天记录回显的语音
                            convertView.findViewById(R.id.iv_voice).setVisibility(View.VISIBLE);
                            convertView.findViewById(R.id.tv_voice_time).setVisibility(View.VISIBLE);
                            // Each voice row gets its own handler and timer, so a completion
                            // removes only that row's ticks.
                            final Handler handler = new Handler();
                            final View finalConvertView = convertView;
                            //播放时每秒切换语音图标并刷新时长
                            final Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    time++;
                                    // Switches between the two voice icons every second to animate
                                    // playback, and shows the elapsed seconds beside them.
                                    if ((time % 2) == 0) {
                                        ((ImageView) finalConvertView.findViewById(R.id.iv_voice)).setImageResource(R.drawable.zfg_ic_yuyin);
                                    } else {
                                        ((ImageView) finalConvertView.findViewById(R.id.iv_voice)).setImageResource(R.drawable.zfg_ic_yuyin2);
                                    }
                                    ((TextView) finalConvertView.findViewById(R.id.tv_voice_time)).setText(time + "''");
                                    handler.postDelayed(this, 1000);
                                }
                            };
                            // A player is created and prepared asynchronously when the voice
                            // icon is tapped. Playback starts once it is ready, and the player is
                            // released when playback ends.
                            final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {

                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    // On completion the timer stops, the count is reset, the
                                    // stored length and the idle icon come back, and the player is
                                    // released.
                                    handler.removeCallbacks(runnable);
                                    time = 0;
                                    ((TextView) finalConvertView.findViewById(R.id.tv_voice_time)).setText(item.voice_len + "''");
                                    ((ImageView) finalConvertView.findViewById(R.id.iv_voice)).setImageResource(R.drawable.zfg_ic_yuyin2);
                                    mediaPlayer.release();

                                }
                            };
                            convertView.findViewById(R.id.tv_voice_time).setVisibility(View.VISIBLE);
                            convertView.findViewById(R.id.iv_voice).setVisibility(View.VISIBLE);
                            ((TextView) convertView.findViewById(R.id.tv_voice_time)).setText(item.voice_len + "''");
                            ((ImageView) convertView.findViewById(R.id.iv_voice)).setImageResource(R.drawable.zfg_ic_yuyin2);
                            convertView.findViewById(R.id.iv_voice).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A new player is made on every tap, so tapping again during
                                    // playback starts a second player alongside the first.
                                    final MediaPlayer mediaPlayer = new MediaPlayer();
                                    mediaPlayer.setOnCompletionListener(completionListener);
                                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                        @Override
                                        public void onPrepared(MediaPlayer mp) {
                                            handler.postDelayed(runnable, 1000);
                                            ((ImageView) finalConvertView.findViewById(R.id.iv_voice)).setImageResource(R.drawable.zfg_ic_yuyin);
                                            mp.start();
                                        }
                                    });
                                    try {
                                        // item.voice holds a server path appended to the fixed
                                        // host prefix. If setting the source or preparing throws,
                                        // the player is released at once and nothing plays.
                                        mediaPlayer.setDataSource("https://www.service-host.example" + item.voice);
                                        mediaPlayer.prepareAsync();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        mediaPlayer.release();
                                    }
                                }
                            });
                        }

                    } else {
                        // Several pictures arrive as one comma-separated string. Only the first
                        // four fill the four image slots; with "a,b,c,d,e" the fifth has no slot
                        // and is skipped here, but the preview list built on tap still holds all
                        // five.
                        if (item.image.contains(",")) {//大于1张图片
                            final String[] str = item.image.split(",");
                            for (int i = 0; i < str.length; i++) {
                                ImageView imageView = null;
                                if (i == 0) {
                                    imageView = (ImageView) convertView.findViewById(R.id.chat_item_img);
                                } else if (i == 1) {
                                    imageView = (ImageView) convertView.findViewById(R.id.chat_item_img1);

                                }else if (i == 2) {
                                    imageView = (ImageView) convertView.findViewById(R.id.chat_item_img2);

                                }else if (i == 3) {
                                    imageView = (ImageView) convertView.findViewById(R.id.chat_item_img3);

                                }
                                if (imageView != null) {
                                    imageView.setVisibility(View.VISIBLE);
                                    String s = null;
                                    // Viewers who did not ask the question see the fixed
                                    // placeholder picture in each slot.
                                    if (imgStatus == 1) {
                                        s = "https://www.service-host.example/ganbosfiles/images/common/si.png";
                                    } else {
                                        // Parts that already contain "http" are used as they are;
                                        // any other part is taken as a server path and prefixed
                                        // with the host.
                                        if (str[i].contains("http")) {
                                            s = str[i];
                                        } else {
                                            s = "https://www.service-host.example" + str[i];
                                        }
                                    }
                                    LoadImage.loadImage(MFreeQuestionDetailActivity.this,
                                            s, imageView);

                                    // Copied into a final local so the click handler opens the
                                    // preview at the tapped picture.
                                    final int index = i;
                                    imageView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The preview list covers every part of the string,
                                            // built with the same placeholder and prefix rules as
                                            // the thumbnails.
                                            List<String> list = new ArrayList<String>();
                                            for (String strr : str) {
                                                if (imgStatus == 1) {
                                                    list.add("https://www.service-host.example/ganbosfiles/images/common/si.png");
                                                } else {
                                                    if (strr.contains("http")) {
                                                        list.add(strr);
                                                    } else {
                                                        list.add("https://www.service-host.example" + strr);
                                                    }
                                                }

                                            }
                                            new PreviewPhotoDialog(MFreeQuestionDetailActivity.this, list, index).show();

                                        }
                                    });
                                }

                            }
                        } else {
                            // One picture: only the first slot is shown, and its preview list has
                            // one entry, opened at index 0.
                            convertView.findViewById(R.id.chat_item_img).setVisibility(View.VISIBLE);
                            String s = null;
                            if (imgStatus == 1) {
                                s = "https://www.service-host.example/ganbosfiles/images/common/si.png";
                            } else {
                                if (item.image.contains("http")) {
                                    s = item.image;
                                } else {
                                    s = "https://www.service-host.example" + item.image;
                                }
                            }
                            final List<String> list = new ArrayList<String>();
                            list.add(s);
                            LoadImage.loadImage(MFreeQuestionDetailActivity.this,
                                    s, ((ImageView) convertView.findViewById(R.id.chat_item_img)));
                            convertView.findViewById(R.id.chat_item_img).setOnClickListener(
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            new PreviewPhotoDialog(MFreeQuestionDetailActivity.this, list, 0).show();
                                        }
                                    });
                        }
                    }

                } else {
                    convertView.findViewById(R.id.chat_item_msg_tv).setVisibility(View.VISIBLE);
                    ((TextView) convertView.findViewById(R.id.chat_item_msg_tv)).setText(item.content);
                }

                // The time is parsed as a long before formatting, so a value that is not a number
                // throws NumberFormatException from getView.
                if (!TextUtils.isEmpty(item.create_time)) {
                    ((TextView) convertView.findViewById(R.id.chat_item_date_tv)).setText(DateUtil.times(Long.parseLong(item.create_time)));
                }
            }
            return convertView;
        }

    }

    /**
     * The question's patient_id, stored by getQuestionDetail; the header grid compares the
     * logged-in ID with it before opening previews.
     */
    String parentId;

    /**
     * Loads the question and sets up the whole screen from its status and owner. Status "4" shows
     * a disabled "已评价" and hides the input bar, "3" shows "去评价" and the title rating entry, and
     * "1" shows the title rating entry and keeps input enabled. The viewer's ID then decides
     * between the asker's controls and the placeholder-only view, and the chained loads follow
     * last.
     */
    void getQuestionDetail() {
        final QuestionDetail40007 request = new QuestionDetail40007();
        request.OPERATE_TYPE = "40007";
        request.ROLE = "1";
        request.UID = spForAll.getString("ID", "");
        request.TOKEN = spForAll.getString("TOKEN", "");
        request.ID = RECORD_ID;
        // SIGN is set last, from the request object whose other fields are already filled.
        request.SIGN = getSigns(request);
        AsynHttpRequest.httpPostGYH(true, this, request, QuestionDetailBean.class,
                new JsonHttpRepSuccessListener<QuestionDetailBean>() {
                    @Override
                    public void onRequsetSuccess(QuestionDetailBean obj, String msg) {
                        data = obj.base;
                        cid = data.chatid;
                        did = data.doctor_id;
                        docHead = obj.base.doctorimg;
                        userHead = obj.base.userheadimg;

                        parentId = data.patient_id;

                        // The header grid receives true only when a logged-in ID equals the
                        // question's patient_id.
                        if (TextUtils.isEmpty(spForAll.getString("ID", ""))) {
                            adImage.isShow(false);
                        } else {
                            if (spForAll.getString("ID", "").equals(data.patient_id)) {
                                adImage.isShow(true);
                            } else {
                                adImage.isShow(false);
                            }
                        }

                        //开始填充数据
                        if (obj.base.doctorname != null) {// 有医生
                            findViewById(R.id.mmyquestion_detail_doctor).setVisibility(View.VISIBLE);
                        }
                        // 加载头图片
                        LoadImage.loadHeadDoc(MFreeQuestionDetailActivity.this, obj.base.doctorimg,
                                ((CircularImage) findViewById(R.id.mmyquestion_detail_headimg)));
                        // 加载姓名
                        ((TextView) findViewById(R.id.tv_doc_name)).setText(obj.base.doctorname);
                        ((TextView) findViewById(R.id.tv_doc_job)).setText(obj.base.jobtitle);
                        ((TextView) findViewById(R.id.tv_doc_hospital)).setText(obj.base.hospital_name);

                        if ("4".equals(obj.base.status)) {// 已评价
                            start = 1;
                            ((TextView) findViewById(R.id.mmyquestion_detail_photo_all)).setText("已评价");
                            findViewById(R.id.mmyquestion_detail_photo_all).setVisibility(View.VISIBLE);
                            findViewById(R.id.mmyquestion_detail_photo_all).setBackgroundResource(
                                    R.drawable.btn_gray_circle);
                            findViewById(R.id.mmyquestion_detail_photo_all).setEnabled(false);
                            findViewById(R.id.mmyquestion_detail_send_ll).setVisibility(View.GONE);
                        } else if ("3".equals(obj.base.status)) {// 评价
                            start = 0;
                            ((TextView) findViewById(R.id.mmyquestion_detail_photo_all)).setText("去评价");
                            findViewById(R.id.mmyquestion_detail_photo_all).setVisibility(View.VISIBLE);
                            tv_right.setVisibility(View.VISIBLE);
                        } else if ("1".equals(obj.base.status)) {// 回复
                            start = 0;
                            tv_right.setVisibility(View.VISIBLE);
                        }
                        findViewById(R.id.mmyquestion_detail_photo_all).setOnClickListener(MFreeQuestionDetailActivity.this);
                        // For any status other than "1" the field accepts no keyboard input, shows
                        // the waiting hint, and taps on it or on the bar only show that hint; the
                        // send, voice and picture buttons are disabled.
                        if (!"1".equals(obj.base.status)) {// 关闭回复
                            ((EditText) findViewById(R.id.mmyquestion_detail_msg_et)).setHint("等待医生回复后继续咨询");
                            ((EditText) findViewById(R.id.mmyquestion_detail_msg_et)).setInputType(InputType.TYPE_NULL);
                            ((EditText) findViewById(R.id.mmyquestion_detail_msg_et)).setSingleLine(false);
                            findViewById(R.id.mmyquestion_detail_send_ll).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ToastUtil.showShortToast(MFreeQuestionDetailActivity.this, "等待医生回复后继续咨询");
                                }
                            });
                            findViewById(R.id.mmyquestion_detail_msg_et).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ToastUtil.showShortToast(MFreeQuestionDetailActivity.this, "等待医生回复后继续咨询");
                                }
                            });
                            findViewById(R.id.mmyquestion_detail_send).setClickable(false);
                            findViewById(R.id.mmyquestion_detail_voice).setEnabled(false);
                            findViewById(R.id.mmyquestion_detail_sendimg).setClickable(false);
                        } else {// 回复
                            ((EditText) findViewById(R.id.mmyquestion_detail_msg_et)).setHint("");
                            findViewById(R.id.mmyquestion_detail_send_ll).setOnClickListener(null);
                            findViewById(R.id.mmyquestion_detail_msg_et).setOnClickListener(null);
                            ((EditText) findViewById(R.id.mmyquestion_detail_msg_et)).setInputType(InputType.TYPE_CLASS_TEXT);
                            findViewById(R.id.mmyquestion_detail_send).setClickable(true);
                            findViewById(R.id.mmyquestion_detail_voice).setEnabled(true);
                            findViewById(R.id.mmyquestion_detail_sendimg).setClickable(true);
                        }
                        // A viewer who did not ask gets placeholder pictures and no rating button
                        // or input bar, whatever the status. For the asker, status "1" shows the
                        // bar, "3" and "4" hide it, and any other status leaves it as it was.
                        if (!spForAll.getString("ID", "").equals(obj.base.patient_id)) {
                            imgStatus = 1;
                            findViewById(R.id.mmyquestion_detail_photo_all).setVisibility(View.GONE);
                            findViewById(R.id.mmyquestion_detail_send_ll).setVisibility(View.GONE);
                        } else {
                            imgStatus = 0;
                            if ("1".equals(obj.base.status)) {// 回复
                                findViewById(R.id.mmyquestion_detail_send_ll).setVisibility(View.VISIBLE);
                            }
                            if ("3".equals(obj.base.status)) {
                                findViewById(R.id.mmyquestion_detail_send_ll).setVisibility(View.GONE);
                            }
                            if ("4".equals(obj.base.status)) {
                                findViewById(R.id.mmyquestion_detail_send_ll).setVisibility(View.GONE);
                            }
                        }

                        //问题图片
                        if (!TextUtils.isEmpty(obj.base.imagelist)) {
                            // Each comma-separated path becomes one grid entry: "a.jpg,b.jpg"
                            // gives two entries, in that order.
                            gv_que_photo.setVisibility(View.VISIBLE);
                            for (int i = 0; i < obj.base.imagelist.split(",").length; i++) {
                                VoiceBean.Voice voice = new VoiceBean.Voice();
                                voice.path = obj.base.imagelist.split(",")[i];
                                adImage.list.add(voice);
                            }
                            adImage.notifyDataSetChanged();
                        }
                        //加载头像
                        LoadImage.loadHeadUser(MFreeQuestionDetailActivity.this, obj.base.userheadimg, iv_que_head);
                        //问题的主题
                        tv_que_title.setText(obj.base.title);
                        tv_que_msg.setText(obj.base.sex + "　" + (TextUtils.isEmpty(obj.base.age) ? "0" : obj.base.age) + "岁　　" + obj.base.createtime);
                        // Runs after cid and did are stored, because the record request sends cid
                        // and getDocDetails2 needs did.
                        getRecord();
                        getDocDetails2();
                        getDrugMsg();
                    }

                    @Override
                    public void onRequestFail(int code, String msg) {
                    }
                }, new JsonHttpRepFailListener() {

                    @Override
                    public void onError(boolean bool, int code, byte[] data, Map<String, String> arrayMap) {
                    }
                });
    }

    /**
     * Loads one page of chat records between TIMES and ENDTIMES for the chat cid. UID is sent only
     * when a user is logged in. The success callback clears the list first when Data.PINGJIA is 1,
     * then places the page according to endTime and clears that flag.
     */
    void getRecord() {
        final QuestionRecord40073 request = new QuestionRecord40073();
        request.OPERATE_TYPE = "40137";
        if (!TextUtils.isEmpty(spForAll.getString("ID", ""))) {
            request.UID = spForAll.getString("ID", "");
        }
        request.TOKEN = spForAll.getString("TOKEN", "");
        request.ROLE = "1";

        request.CID = cid;
        request.TIMES = time;
        request.ENDTIMES = endTime;
        request.SIGN = getSigns(request);
        AsynHttpRequest.httpPostGYH(mShow, MFreeQuestionDetailActivity.this, request, QuestionRecordBean.class,
                new JsonHttpRepSuccessListener<QuestionRecordBean>() {
                    @Override
                    public void onRequsetSuccess(QuestionRecordBean obj, String msg) {
                        // Stops the indicators before the rows are processed, so a failure while
                        // adding them still ends the refresh.
                        onLoad();
                        if (Data.PINGJIA == 1) {
                            list.clear();
                        }
                        try {
                            // Empty endTime covers the first load and pull refreshes: the page
                            // goes in front of the existing rows and the list stays at the top in
                            // TRANSCRIPT_MODE_NORMAL. Otherwise the rows come after a send, so
                            // they are appended and the list moves to the bottom in
                            // TRANSCRIPT_MODE_ALWAYS_SCROLL.
                            if (TextUtils.isEmpty(endTime)) {// 最初加载
                                // If obj.list is null, addAll throws before changing the list, and
                                // the catch leaves the loaded rows as they were.
                                list.addAll(0, obj.list);
                                listView.setSelection(0);
                                listView.setTranscriptMode(1);
                                adapter.notifyDataSetChanged();
                            } else {
                                list.addAll(obj.list);
                                listView.setSelection(listView.getCount());
                                listView.setTranscriptMode(2);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Reset here so a later onResume does not reload the detail again;
                        // FUWULIST is set for code outside this screen.
                        Data.PINGJIA = 0;
                        Data.FUWULIST = 1;
                    }

                    @Override
                    public void onRequestFail(int code, String msg) {
                        onLoad();
                    }
                }, new JsonHttpRepFailListener() {

                    @Override
                    public void onError(boolean bool, int code, byte[] data, Map<String, String> arrayMap) {
                        onLoad();
                    }
                });
    }

    //发送文字、图片或语音
    void submit() {
        // The send button stays disabled while a submit is in flight. It is enabled again when
        // nothing was entered or when the send finishes.
        findViewById(R.id.mmyquestion_detail_send).setClickable(false);
        // Called by the send button and by the upload callbacks. Those callbacks clear the field
        // first, so a picture or clip goes out without text, while a typed message goes out with
        // whatever imgID and voiceID are still pending.
        String content = ((EditText) findViewById(R.id.mmyquestion_detail_msg_et)).getText().toString().trim();
        if (TextUtils.isEmpty(content) && TextUtils.isEmpty(imgID) && TextUtils.isEmpty(voiceID)) {
            ToastUtil.showShortToast(this, "请发送回复内容");
            findViewById(R.id.mmyquestion_detail_send).setClickable(true);
            return;
        }
        // Closes the keyboard before the request, so the reply list is in view when the new rows
        // arrive.
        hideSoftInput(etContent);
        final QuestionSubmit40074 request = new QuestionSubmit40074();
        request.OPERATE_TYPE = "40074";
        request.UID = spForAll.getString("ID", "");
        request.TOKEN = spForAll.getString("TOKEN", "");
        request.ROLE = "1";
        request.CID = cid;
        request.CONTENT = content;
        request.IMAGES = imgID;
        request.VOICE = voiceID;
        // voiceLen is the number of seconds counted by the record timer. It is cleared after the
        // send finishes.
        request.VOICE_LEN = voiceLen + "";
        request.SIGN = getSigns(request);
        AsynHttpRequest.httpPostGYH(true, MFreeQuestionDetailActivity.this, request, BaseBean.class,
                new JsonHttpRepSuccessListener<BaseBean>() {
                    @Override
                    public void onRequsetSuccess(BaseBean obj, String msg) {
                        // Clears the pending upload IDs and the length before newMsg runs, so the
                        // next send starts empty.
                        resetSendState();
                        ((EditText) findViewById(R.id.mmyquestion_detail_msg_et)).setText("");
                        // Requests the records after the last loaded one, so the reply just sent
                        // appears at the bottom.
                        newMsg();
                        // Once the server has stored the reply, posts a group text built from
                        // RECORD_ID to the chat group cid through the chat SDK.
                        EMMessage message = EMMessage.createTxtSendMessage("0-gyh_msg-" + RECORD_ID, cid);
                        message.setChatType(EMMessage.ChatType.GroupChat);
                        EMClient.getInstance().chatManager().sendMessage(message);

                    }

                    @Override
                    public void onRequestFail(int code, String msg) {
                        // A rejected send drops imgID and voiceID too, so a picture or clip must
                        // be uploaded again before it can be sent.
                        resetSendState();
                    }
                }, new JsonHttpRepFailListener() {

                    @Override
                    public void onError(boolean bool, int code, byte[] data, Map<String, String> arrayMap) {
                        resetSendState();
                        ToastUtil.showShortToast(MFreeQuestionDetailActivity.this, "没有网络，操作失败");
                    }
                });
    }

    /**
     * Shared by all three outcomes of submit: the send button works again and no upload result or
     * clip length is carried into the next send.
     */
    private void resetSendState() {
        findViewById(R.id.mmyquestion_detail_send).setClickable(true);
        imgID = "";
        voiceID = "";
        voiceLen = 0;
    }

    void getDocDetails2() {
        // A question with no doctor has an empty did, so the service and fan counts are not
        // requested.
        if (TextUtils.isEmpty(did)) {
            return;
        }
        DocDetail40016 request = new DocDetail40016();
        request.OPERATE_TYPE = "40016";
        request.UID = spForAll.getString("ID", "");
        request.TOKEN = spForAll.getString("TOKEN", "");
        request.ROLE = "1";
        request.ID = did;
        request.SIGN = getSigns(request);
        AsynHttpRequest.httpPostGYH(true, MFreeQuestionDetailActivity.this, request, DocInfoBean.class,
                new JsonHttpRepSuccessListener<DocInfoBean>() {
                    @Override
                    public void onRequsetSuccess(final DocInfoBean obj, String msg) {
                        if (obj != null) {

                            // The count fields are filled from a runnable posted to a Handler made
                            // in the callback, so they update on that handler's thread after the
                            // callback returns.
                            Handler handler = new Handler();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // 设置内容
                                    num = obj.list.servicetotal;
                                    ((TextView) findViewById(R.id.text_service)).setText("服务" + obj.list.servicetotal + "人");
                                    ((TextView) findViewById(R.id.text_fans)).setText("粉丝" + obj.list.focustotal + "人");

                                }
                            });
                        }
                    }

                    @Override
                    public void onRequestFail(int code, String msg) {
                    }
                }, new JsonHttpRepFailListener() {

                    @Override
                    public void onError(boolean bool, int code, byte[] data, Map<String, String> arrayMap) {
                    }
                });
    }

    //上传图片
    public void updateImg(File file) {
        // Uploads one picture file and then sends it as an image-only message: the success
        // callback stores the returned ID, clears the input box and calls submit. A server refusal
        // shows the server's message, and a network failure shows the offline toast.
        Image00 request = new Image00();
        request.OPERATE_TYPE = "00";
        String s = file.getName();
        // NAME is the text after the last dot, so "shot0.jpg" gives "jpg"; a name without a dot
        // gives index -1 + 1 = 0 and sends the whole name.
        request.NAME = s.substring(s.lastIndexOf(".") + 1);
        request.IMAGE = request.getBytes(file);
        AsynHttpRequest.httpPost(true, this, "https://www.service-host.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", request, ImageBean.class,
                new JsonHttpRepSuccessListener<ImageBean>() {
                    @Override
                    public void onRequsetSuccess(ImageBean bean, String msg) {
                        imgID = bean.ID;
                        ((EditText) findViewById(R.id.mmyquestion_detail_msg_et)).setText("");
                        submit();
                    }

                    @Override
                    public void onRequestFail(int code, String msg) {
                        ToastUtil.showShortToast(MFreeQuestionDetailActivity.this, msg);
                    }
                }, new JsonHttpRepFailListener() {

                    @Override
                    public void onError(boolean bool, int code, byte[] data, Map<String, String> arrayMap) {
                        ToastUtil.showShortToast(MFreeQuestionDetailActivity.this, "没有网络，操作失败");
                    }
                });
    }

    void getDrugMsg() {
        DrugReq request = new DrugReq();
        request.OPERATE_TYPE = "140105";
        request.USER_ID = USER_ID;
        request.QUESTION_ID = RECORD_ID;
        // This request sends ROLE "0" while the chat requests send "1", and no SIGN is set on it.
        request.ROLE = "0";
        AsynHttpRequest.httpPost(true, this, "https://www.service-host.example/gyh_ganbos/bas/ganbos/front/getInfo.htm", request, DrugBean.class,
                new JsonHttpRepSuccessListener<DrugBean>() {
                    @Override
                    public void onRequsetSuccess(final DrugBean obj, String msg) {
                        // The drug card is shown only after a successful answer; on failure it
                        // keeps its layout visibility.
                        findViewById(R.id.ll_drug).setVisibility(View.VISIBLE);
                        tvDrugName.setText(obj.RESULT.TITLE);
                        tvDrugPrice.setText(obj.RESULT.PRICE);
                        LoadImage.loadImage(MFreeQuestionDetailActivity.this, obj.RESULT.PIC, ivdrugImg);
                        findViewById(R.id.btn_drug_detail).setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                // Opens DETAILS_URL with the standard VIEW action, so any app that
                                // handles the address can show it.
                                intent.setAction("android.intent.action.VIEW");
                                Uri content_url = Uri.parse(obj.RESULT.DETAILS_URL);
                                intent.setData(content_url);
                                startActivity(intent);
                            }
                        });
                    }

                    @Override
                    public void onRequestFail(int code, String msg) {
                    }
                }, new JsonHttpRepFailListener() {

                    @Override
                    public void onError(boolean bool, int code, byte[] data, Map<String, String> arrayMap) {
                    }
                });
    }

    //提交语音
    void upVoice(String path) {
        // Uploads the recorded AMR file as a multipart part named "file" and then sends it: the
        // success callback stores the returned path as voiceID, clears the input box and calls
        // submit. Both failure callbacks are empty, so a failed upload sends nothing.
        final UpVoice req = new UpVoice();
        File file = new File(path);

        req.ROLE = "1";
        req.postfix = "voice.amr";
        req.uid = spForAll.getString("ID", "");
        req.token = spForAll.getString("TOKEN", "");
        // OPERATE_TYPE and TIMESTAMP are set to null for this upload request.
        req.OPERATE_TYPE = null;
        req.TIMESTAMP = null;

        HashMap<String, File> mapFile = new HashMap<>();
        mapFile.put("file", file);

        AsynHttpRequest.httpPostGYHFile(true, this, req, mapFile, VoiceBean.class,
                new JsonHttpRepSuccessListener<VoiceBean>() {
                    @Override
                    public void onRequsetSuccess(VoiceBean bean, String msg) {
                        ((EditText) findViewById(R.id.mmyquestion_detail_msg_et)).setText("");
                        voiceID = bean.list.path;
                        submit();
                    }

                    @Override
                    public void onRequestFail(int code, String msg) {
                    }
                }, new JsonHttpRepFailListener() {

                    @Override
                    public void onError(boolean bool, int code, byte[] data, Map<String, String> arrayMap) {
                    }
                });
    }

    /**
     * 讯飞语音
     */
    private RecognizerDialog mIatDialog;//语音听写UI
    private RecognizerDialogListener recognizerDialogListener = new RecognizerDialogListener() {
        @Override
        public void onResult(RecognizerResult recognizerResult, boolean b) {
            // Called for every partial result; the last-result flag is not read, because
            // printResult rebuilds the full text each time.
            printResult(recognizerResult);
        }
        @Override
        public void onError(SpeechError speechError) {
            ToastUtil.showShortToast(MFreeQuestionDetailActivity.this, speechError.getPlainDescription(true));
        }
    };

    /**
     * 把file类型的图片Uri转换为媒体库的content Uri
     */
    public Uri geturi(Intent data) {
        Uri uri = data.getData();
        String type = data.getType();
        if (uri.getScheme().equals("file") && (type.contains("image/"))) {
            String path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = this.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(").append(MediaStore.Images.ImageColumns.DATA).append("=").append("'" + path + "'").append(")");
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns._ID},
                        buff.toString(), null, null);
                int index = 0;
                // When several rows match, the loop keeps the last row's _ID.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                }
                // An ID of 0 means no row matched, so the original Uri is kept; ID 42 gives the
                // content Uri that ends in /42.
                if (index == 0) {
                    //do nothing
                } else {
                    Uri uri_temp = Uri.parse("content://media/external/images/media/" + index);
                    if (uri_temp != null) {
                        uri = uri_temp;
                    }
                }
            }
        }
        return uri;
    }

    private void startVoice() {
        // Each press records to a new random file name, so a clip still being uploaded is not
        // overwritten by the next one.
        mFileName = Environment.getExternalStorageDirectory().getPath() + "/liverdoctor/voice/" + UUID.randomUUID().toString() + ".amr";
        String state = android.os.Environment.getExternalStorageState();
        // An unmounted card is only logged; the recorder is still set up, and prepare or start
        // fails later.
        if (!state.equals(android.os.Environment.MEDIA_MOUNTED)) {
            Log.i("mRecorder", "SD Card is not mounted,It is  " + state + ".");
        }
        File directory = new File(mFileName).getParentFile();
        if (!directory.exists() && !directory.mkdirs()) {
            Log.i("mRecorder", "Path to file could not be created");
        }
        // The calls follow the order MediaRecorder requires: audio source, then output format,
        // then output file and encoder, then prepare, then start.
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
        // Runs even when prepare failed, since the catch above only logs.
        mRecorder.start();
    }

    private void stopVoice() {

        // Removes the listeners before stopping, so no callback reaches this recorder while it is
        // stopped and released.
        mRecorder.setOnErrorListener(null);
        mRecorder.setOnInfoListener(null);
        mRecorder.setPreviewDisplay(null);
        // MediaRecorder.stop throws a RuntimeException when no valid audio was captured, as after
        // a very short press; it is caught so the release below still runs.
        try {
            mRecorder.stop();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Released and set to null whatever stop did, so the next press builds a new recorder
            // in startVoice.
            mRecorder.release();
            mRecorder = null;
        }
    }

    public void newMsg() {
        // Also run after a successful send. The new reply goes after the last loaded record, so its
        // time becomes endTime. A non-empty endTime makes getRecord append rows at the bottom
        // instead of inserting them at the top; with an empty list the rows load as a first load.
        time = System.currentTimeMillis() + "";
        endTime = list.isEmpty() ? "" : list.get(list.size() - 1).times;
        getRecord();
    }

    //打开相册选择图片
    private void goToPicSelector() {
        // Opens the image-only gallery with a camera tile, requiring one picture and allowing at
        // most maxSelectNum, with earlier picks preselected. The result comes back to
        // onActivityResult under PictureConfig.CHOOSE_REQUEST.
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
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
