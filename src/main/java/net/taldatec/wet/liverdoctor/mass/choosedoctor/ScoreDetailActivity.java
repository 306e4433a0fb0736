/*
 * Shows one consultation record as a chat-style list: a header with the patient's name, age, sex
 * and title, followed by the reply thread. `onCreate` reads the record and talk ids from the
 * intent and calls `getData(true)`; `getData` fills the shared `reppDMyQuestionDetailBean`, whose
 * `REANSWER` list is the only source that `MyAdapter` reads. `sendMsg` posts a typed reply and
 * appends it locally. `update` receives push notices and calls `getNewData`, which appends the
 * newest replies to that same list. `INFO_ID` and `ID` are static, so they are set in `onCreate`
 * and cleared in `onDestroy`.
 */
package net.taldatec.wet.liverdoctor.mass.choosedoctor;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import net.taldatec.net.liverdoctor.bean.reqserver.PhotoBean;
import net.taldatec.net.liverdoctor.bean.reqserver.RepDMyQuestionDetailBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReppDMyQuestionDetailBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqDMyQuestionDetailBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqScoreDetailBean;
import net.taldatec.net.liverdoctor.bean.reqserver.ReqSendMsgBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.PullActivity;
import net.taldatec.wet.liverdoctor.bean.BaseNetReponseBean;
import net.taldatec.wet.liverdoctor.bean.QuestionPushMsgBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.doctor.mypatient.DMyPatientNotesAddActivity;
import net.taldatec.wet.liverdoctor.push.MsgObservable;
import net.taldatec.wet.liverdoctor.util.SharedPreferencesHelper;
import net.taldatec.wet.liverdoctor.util.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.util.net.AsynImageRequest;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.util.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.view.dialog.PreviewPhotoDialog;

/**
 * 我的问诊--提问详情
 */
public class ScoreDetailActivity extends PullActivity implements View.OnClickListener,Observer
{
    /**
     * Static, so it is shared by every instance and readable from other classes; `update` matches
     * incoming pushes against it.
     */
    public static String INFO_ID;
    public static String ID;
    private ListView     listView;
    private MyAdapter               adapter;

    /**
     * Holds the loaded record: the header fields and the `REANSWER` reply list that the adapter
     * renders. It stays null until the first successful load, a successful send or a push fetch
     * creates it.
     */
    private ReppDMyQuestionDetailBean reppDMyQuestionDetailBean;

    private String                  DOCTORIMAGE;
    private String DOCTOR_ID;

	private SharedPreferencesHelper spf;
	private String loginjson;
	/**
	 * Offset used for paged loading; reset to 0 on refresh and advanced by 20 after each appended
	 * page.
	 */
	private int beginindex=0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dmyquestion_detail);
        spf=new SharedPreferencesHelper(this);
        // The stored login JSON is only checked for emptiness, to decide whether `getData` sends
        // the logged-in patient id.
        loginjson = spf.getValue("loginjson");
        findViewById(R.id.titlelayout_left_btn).setOnClickListener(this);
        ((TextView)findViewById(R.id.titlelayout_title_tv)).setText("提问详情");
        // The reply input bar is hidden, so the screen opens as read-only.
        findViewById(R.id.dmyquestion_detail_send_ll).setVisibility(View.GONE);
        // 初始化
        listView = (ListView)findViewById(R.id.dmyquestion_detail_lv);
        // Registers the list with `PullActivity` so its refresh and loading indicators apply to
        // this view.
        setRefreshView(listView);
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
        listView.setSelection(listView.getCount()-1);
        // These intent extras must be read before `getData` runs, because every request is built
        // from them.
        INFO_ID = getIntent().getStringExtra("INFO_ID");
        ID = getIntent().getStringExtra("ID");
        DOCTORIMAGE = getIntent().getStringExtra("DOCTORIMAGE");
        DOCTOR_ID = getIntent().getStringExtra("DOCTOR_ID");

        // Load-more is switched off; paging is controlled afterwards through `setPullEnabled` in
        // the load callback.
        setLoadMoreEnbled(false);
        // 加载数据
        showProgress();
        // Does a full reload: offset 0 and size 1000.
        getData(true);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.titlelayout_left_btn:
                finish();
                break;
            case R.id.mmyquestion_detail_send:
                sendMsg();
                break;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Clears the statics so a finished screen's ids do not stay behind for a later instance or
        // for push matching.
        INFO_ID = null;
        ID = null;
    }

    /**
     * Fills the header from the loaded bean and does nothing while that bean is null. A `SEX` of
     * exactly "男" picks the boy icon; any other value, including null, picks the girl icon.
     */
    private void showHeader()
    {
        if (reppDMyQuestionDetailBean != null)
        {
            ((TextView)findViewById(R.id.dmypatient_item_title)).setText(reppDMyQuestionDetailBean.PATIENT_NAME
                + " " + reppDMyQuestionDetailBean.AGE + "岁");
            if ("男".equals(reppDMyQuestionDetailBean.SEX))
            {
                ((ImageView)findViewById(R.id.dmypatient_item_sex))
                        .setImageResource(R.drawable.boy);
            }
            else
            {
                ((ImageView)findViewById(R.id.dmypatient_item_sex))
                        .setImageResource(R.drawable.girl);
            }
            // 设置简介
            ((TextView)findViewById(R.id.dmypatient_item_detail)).setText(reppDMyQuestionDetailBean.TITLE);

            // 设置随访记录
            if (TextUtils.isEmpty(reppDMyQuestionDetailBean.ISRECORD) || "0".equals(reppDMyQuestionDetailBean.ISRECORD))
            {
                findViewById(R.id.dmypatient_item_notes).setVisibility(View.GONE);
            }
            else
            {
                findViewById(R.id.dmypatient_item_notes).setVisibility(View.GONE);
                findViewById(R.id.dmypatient_item_notes).setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                    }
                });
            }
        }
    }

    private void hideSoftInput(View view)
    {
        InputMethodManager imm = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void sendMsg()
    {
        // The request links the reply to the record (`RECORD_ID` = `INFO_ID`), the talk (`TAIK_ID`
        // = `ID`) and the sender (`USER_ID` = `DOCTOR_ID`).
        final ReqSendMsgBean reqSendMsgBean = new ReqSendMsgBean();// 发送提问
        // 正文
        final String msg = ((TextView)findViewById(R.id.dmyquestion_detail_msg_et)).getText().toString().trim();

        // Whitespace-only text is trimmed to empty, so it triggers the toast and no request is
        // sent.
        if (TextUtils.isEmpty(msg))
        {
            Toast.makeText(context, "请发送回内容", Toast.LENGTH_SHORT).show();
        }
        else
        {
            // Hides the keyboard before the progress dialog appears.
            hideSoftInput(findViewById(R.id.dmyquestion_detail_msg_et));
            reqSendMsgBean.OPERATE_TYPE = "111000";
            reqSendMsgBean.CONTENT = msg;
            reqSendMsgBean.TYPE = "1";
            reqSendMsgBean.RECORD_ID = INFO_ID;
            reqSendMsgBean.TAIK_ID = ID;
            reqSendMsgBean.USER_ID = DOCTOR_ID;
            showProgress();
            AsynHttpRequest.httpPost(context, "http://www.server.example:8080/ganbos2/bas/ganbos/front/getInfo", reqSendMsgBean,
                    BaseNetReponseBean.class, new JsonHttpRepSuccessListener<BaseNetReponseBean>()
                {
                    @Override
                    public void onRequsetSuccess(BaseNetReponseBean obj, String descript)
                    {
                        dismissProgress();
                        // 发送成功后，数据更新
                        ((TextView)findViewById(R.id.mmyquestion_detail_msg_et))
                                .setText("");
                        // The reply is appended locally instead of reloading the thread. The bean
                        // and its list are created on demand, so a send before any load still
                        // works.
                        if (reppDMyQuestionDetailBean == null)
                        {
                            reppDMyQuestionDetailBean = new ReppDMyQuestionDetailBean();
                        }
                        if (reppDMyQuestionDetailBean.REANSWER == null)
                        {
                            reppDMyQuestionDetailBean.REANSWER = new ArrayList<RepDMyQuestionDetailBean>();
                        }
                        // The local entry carries only `CONTENT`. It has no `ROLE`, `TIME` or
                        // images, so the adapter decides its layout from the `view == null`
                        // fallback.
                        RepDMyQuestionDetailBean repDMyQuestionDetailBean = new RepDMyQuestionDetailBean();
                        repDMyQuestionDetailBean.CONTENT = msg;
                        reppDMyQuestionDetailBean.REANSWER.add(repDMyQuestionDetailBean);
                        adapter.notifyDataSetChanged();
                        // Scrolls to the end so the new reply is visible.
                        listView.setSelection(listView.getCount());
                    }

                    @Override
                    public void onRequestFail(int status, String descript)
                    {
                        // A failure reported by the server shows its own description. A transport
                        // error shows the generic network message instead.
                        Toast.makeText(context, descript, Toast.LENGTH_SHORT).show();
                        dismissProgress();
                    }

                }, new JsonHttpRepFailListener()
                {

                    @Override
                    public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData, Map<String, String> httpHeaders)
                    {
                        Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        dismissProgress();
                    }
                });
        }
    }

    /**
     * Loads the reply thread. `isrefresh` true replaces everything with one large page; false
     * requests the next page and merges it into the existing list.
     */
    private void getData(final boolean isrefresh)
    {
        final ReqScoreDetailBean reqScoreDetailBean = new ReqScoreDetailBean();
        reqScoreDetailBean.OPERATE_TYPE = "009009";
        // String concatenation turns a null `INFO_ID` into the text "null" rather than throwing.
        reqScoreDetailBean.RECORD_ID = ""+INFO_ID;
        if(!TextUtils.isEmpty(loginjson)){
            // Assumes `CommonData.loginUser` is populated whenever login JSON is stored.
            reqScoreDetailBean.USER_ID = "" + CommonData.loginUser.PATIENT_ID;
        }else{
            reqScoreDetailBean.USER_ID = "";
        }
        if (isrefresh)
        {
            reqScoreDetailBean.BEGININDEX = "" + 0;
            reqScoreDetailBean.SIZE = "" + 1000;
        }
        else
        {
            // Paging example: with `beginindex` 0 the request sends `BEGININDEX` "20" and `SIZE`
            // "40". After success `beginindex` becomes 20, so the next request sends "40" and
            // "60".
            reqScoreDetailBean.BEGININDEX = "" + (beginindex+20);
            reqScoreDetailBean.SIZE = "" + (beginindex+40);
        }
        // 加载数据
        AsynHttpRequest.httpPost(context, "http://www.server.example:8080/ganbos2/bas/ganbos/front/getInfo", reqScoreDetailBean,
                ReppDMyQuestionDetailBean.class,
                new JsonHttpRepSuccessListener<ReppDMyQuestionDetailBean>()
                {
                    @Override
                    public void onRequsetSuccess(ReppDMyQuestionDetailBean obj, String descript)
                    {
                        // Stops every indicator, because either a refresh or a load may have
                        // started this request.
                        dismissProgress();
                        setRefreshing(false);
                        setLoading(false);
                        //第一次进入则显示头部信息
                        if (reppDMyQuestionDetailBean == null)
                        {
                            reppDMyQuestionDetailBean = obj;
                            showHeader();
                        }
                        if(isrefresh){
                            //直接复制
                            reppDMyQuestionDetailBean = obj;
                            beginindex =0;
                        }else{
                            //需要加入原来的数据集合
                            beginindex +=20;
                            // The page is merged only when both lists exist. Otherwise the page is
                            // not kept and `TOTALSIZE` is not updated.
                            if(reppDMyQuestionDetailBean!=null&&reppDMyQuestionDetailBean.REANSWER!=null&&obj!=null&&obj.REANSWER!=null){
                                reppDMyQuestionDetailBean.REANSWER.addAll(obj.REANSWER);
                                reppDMyQuestionDetailBean.TOTALSIZE =obj.TOTALSIZE;
                            }
                        }

                        // A null bean, null `TOTALSIZE` or non-numeric `TOTALSIZE` throws and is
                        // caught, which leaves `count` at 0 and disables pulling.
                        int count=0;
                        try{
                            count = Integer.valueOf(reppDMyQuestionDetailBean.TOTALSIZE);
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                        // Pulling stays enabled while fewer replies are loaded than the server
                        // total. For example, 20 loaded against `TOTALSIZE` "45" enables it, while
                        // 45 against "45" disables it.
                        if (reppDMyQuestionDetailBean != null
                                && reppDMyQuestionDetailBean.REANSWER != null
                                && reppDMyQuestionDetailBean.REANSWER.size()<count)
                        {
                            setPullEnabled(true);
                        }
                        else
                        {
                            setPullEnabled(false);
                        }
                        adapter.notifyDataSetChanged();

                        if (isrefresh)
                        {
                            // After a full reload the list jumps to the end, where the newest
                            // replies are.
                            listView.setSelection(listView.getCount());
                        }
                    }

                    @Override
                    public void onRequestFail(int status, String descript)
                    {
                        // On failure the existing data is left untouched; only the indicators are
                        // reset.
                        Toast.makeText(context, descript, Toast.LENGTH_SHORT).show();
                        dismissProgress();
                        setLoading(false);
                        setRefreshing(false);
                    }

                }, new JsonHttpRepFailListener()
                {

                    @Override
                    public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData, Map<String, String> httpHeaders)
                    {
                        Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        dismissProgress();
                        setLoading(false);
                        setRefreshing(false);
                    }
                });

    }

    /**
     * 获取最新数据 PUSH触发
     */
    private void getNewData()
    {
        // Used only from `update`. It fetches the record by `INFO_ID` and `ID` and appends the
        // returned replies to the current list instead of replacing it.
        final ReqDMyQuestionDetailBean reqDoctroMyQuestionDetailBean = new ReqDMyQuestionDetailBean();
        reqDoctroMyQuestionDetailBean.OPERATE_TYPE = "002002";
        reqDoctroMyQuestionDetailBean.INFO_ID = "" + INFO_ID;
        reqDoctroMyQuestionDetailBean.ID = "" + ID;
        showProgress();
        AsynHttpRequest.httpPost(context, "http://www.server.example:8080/ganbos2/bas/ganbos/front/getInfo", reqDoctroMyQuestionDetailBean,
                ReppDMyQuestionDetailBean.class,
                new JsonHttpRepSuccessListener<ReppDMyQuestionDetailBean>()
                {
                    @Override
                    public void onRequsetSuccess(ReppDMyQuestionDetailBean obj, String descript)
                    {
                        dismissProgress();
                        // Creates the bean and list on demand, so a push that arrives before the
                        // first load still has somewhere to go.
                        if (reppDMyQuestionDetailBean == null)
                        {
                            reppDMyQuestionDetailBean = new ReppDMyQuestionDetailBean();
                        }
                        if (reppDMyQuestionDetailBean.REANSWER == null)
                        {
                            reppDMyQuestionDetailBean.REANSWER = new ArrayList<RepDMyQuestionDetailBean>();
                        }
                        // 加入最新的的信息
                        if (obj.REANSWER != null)
                        {
                            reppDMyQuestionDetailBean.REANSWER.addAll(obj.REANSWER);
                            try
                            {
                                // Keeps the total in step with the appended replies. For example,
                                // "10" plus 2 new replies gives "12". If `TOTALSIZE` is null or
                                // non-numeric the exception is caught and the value stays
                                // unchanged.
                                int count = Integer.valueOf(reppDMyQuestionDetailBean.TOTALSIZE) + obj.REANSWER.size();// 总数
                                reppDMyQuestionDetailBean.TOTALSIZE = "" + count;
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            // Checks whether the list was scrolled to the bottom before the
                            // update; only then does it scroll to the new end.
                            boolean islast = false;
                            if (listView.getLastVisiblePosition() == listView.getCount())// 一直在最底部
                            {
                                islast = true;
                            }
                            adapter.notifyDataSetChanged();
                            if (islast)
                            {
                                listView.setSelection(listView.getCount());
                            }
                        }
                    }

                    @Override
                    public void onRequestFail(int status, String descript)
                    {
                        // Failures of this push-triggered fetch are silent apart from closing the
                        // progress dialog.
                        dismissProgress();
                    }

                }, new JsonHttpRepFailListener()
                {

                    @Override
                    public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData, Map<String, String> httpHeaders)
                    {
                        dismissProgress();
                    }
                });

    }

    /**
     * Computes the image size from the screen width minus `IMG_COUNT - 1` gaps between images and
     * two outer paddings, split evenly. For example, a count of 4, a width of 1080 and a padding
     * of 20 give (1080 - 5*20)/4 = 245, with integer division truncating.
     */
    private int getImgWidth(Activity context)
    {
        // 图片宽度和高度
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int windowWidth = dm.widthPixels;
        int padding = context.getResources().getDimensionPixelSize(R.dimen.layout_padding);
        int imgWidth = (windowWidth - (DMyPatientNotesAddActivity.IMG_COUNT - 1 + 2) * padding) / DMyPatientNotesAddActivity.IMG_COUNT;
        return imgWidth;
    }

    /**
     * 实现 Observer
     *
     * @param observable
     * @param data
     */
    @Override
    public void update(Observable observable, Object data)
    {
        // Only `MsgObservable` notices are handled, and their data is cast to
        // `QuestionPushMsgBean`. A null payload, a null `RECORD_ID` or a different record is
        // ignored.
        if (observable instanceof MsgObservable)
        {
            // 如果是当前id，更新内容
            QuestionPushMsgBean questionPushMsgBean = (QuestionPushMsgBean)data;
            if (questionPushMsgBean != null && questionPushMsgBean.RECORD_ID != null && questionPushMsgBean.RECORD_ID.equals(INFO_ID))
            {
                getNewData();
            }
        }
    }

    private class MyAdapter extends BaseAdapter
    {

        @Override
        public int getCount()
        {
            // Reports 0 until the bean and its list exist, so `getView` only runs once `REANSWER`
            // is available.
            return reppDMyQuestionDetailBean == null || reppDMyQuestionDetailBean.REANSWER == null ? 0 : reppDMyQuestionDetailBean.REANSWER.size();
        }

        @Override
        public Object getItem(int position)
        {
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            final RepDMyQuestionDetailBean repDMyQuestionDetailBean = reppDMyQuestionDetailBean.REANSWER.get(position);
            View view = convertView;
            if (repDMyQuestionDetailBean != null)
            {
                // `ROLE` "0" always inflates a fresh left-side row with the doctor's avatar.
                // `ROLE` "1", or any row without a recycled view, gets a right-side row with the
                // patient's avatar. Any other role reuses the recycled view as it is.
                if ("0".equals(repDMyQuestionDetailBean.ROLE))
                {
                    view = LayoutInflater.from(context).inflate(
                            R.layout.chat_item_left, null);
                    // 医生头像
                    AsynImageRequest
                            .loadImage(context, (ImageView)view.findViewById(R.id.chat_item_head_iv),
                                    "http://www.server.example:8080" + reppDMyQuestionDetailBean.DOCTOR_PATH);
                }
                else if ("1".equals(repDMyQuestionDetailBean.ROLE) || view == null)
                {
                    view = LayoutInflater.from(context).inflate(
                            R.layout.chat_item_right, null);
                    // 患者头像
                    AsynImageRequest
                            .loadImage(context, (ImageView)view.findViewById(R.id.chat_item_head_iv),
                                    "http://www.server.example:8080" + reppDMyQuestionDetailBean.PATIENT_PATH);
                }

                // Hides the text bubble for image-only replies, so no empty bubble shows.
                if (TextUtils.isEmpty(repDMyQuestionDetailBean.CONTENT))
                {
                    view.findViewById(
                            R.id.chat_item_msg_tv).setVisibility(View.GONE);
                }
                else
                {
                    view.findViewById(R.id.chat_item_msg_tv).setVisibility(View.VISIBLE);
                    ((TextView)view.findViewById(R.id.chat_item_msg_tv)).setText(repDMyQuestionDetailBean.CONTENT);
                }
                // All four image slots are hidden first, because a recycled row may still show
                // images from a previous reply.
                view.findViewById(R.id.chat_item_img).setVisibility(View.GONE);
                view.findViewById(R.id.chat_item_img1).setVisibility(View.GONE);
                view.findViewById(R.id.chat_item_img2).setVisibility(View.GONE);
                view.findViewById(R.id.chat_item_img3).setVisibility(View.GONE);
                if (repDMyQuestionDetailBean.IMAGES != null && !repDMyQuestionDetailBean.IMAGES.isEmpty())
                {
                    for (int index = 0; index < repDMyQuestionDetailBean.IMAGES.size(); index++)
                    {
                        final PhotoBean photoBean = repDMyQuestionDetailBean.IMAGES.get(index);
                        // Maps index 0 to "chat_item_img" and index n to "chat_item_imgn". The
                        // null check below skips images that have no matching view in the row.
                        int id = DMyPatientNotesAddActivity.getIdByName("chat_item_img" + (index == 0 ? "" : index));
                        ImageView imageView = (ImageView)view.findViewById(id);
                        if (imageView != null)
                        {
                            // 根据屏幕大小设置图片
                            ViewGroup.LayoutParams params = imageView.getLayoutParams();
                            // Only the height is set, to the per-image width from `getImgWidth`,
                            // so the size scales with the screen.
                            params.height = getImgWidth(context);
                            imageView.setVisibility(View.VISIBLE);
                            // 设置图片，优先使用小图
                             if (photoBean.LESSPATH != null && !TextUtils.isEmpty(photoBean.LESSPATH))
								AsynImageRequest.loadImage(context, imageView, "http://www.server.example:8080" + photoBean.LESSPATH);
                            else
                                AsynImageRequest.loadImage(context, imageView, "http://www.server.example:8080" + photoBean.PATH);

                            final int imageIndex = index;
                            imageView.setOnClickListener(new View.OnClickListener()
                            {

                                @Override
                                public void onClick(View v)
                                {
                                    // The preview opens the full-size `PATH` of the tapped image
                                    // rather than the thumbnail.
                                    List<String> pathList = new ArrayList<String>();
                                    pathList.add("http://www.server.example:8080" + photoBean.PATH);
                                    new PreviewPhotoDialog(context, pathList, imageIndex).show();
                                }
                            });
                        }
                    }
                }

                // 提问时间
                ((TextView)view.findViewById(R.id.chat_item_date_tv)).setText(repDMyQuestionDetailBean.TIME);
            }
            return view;
        }
    }

}
