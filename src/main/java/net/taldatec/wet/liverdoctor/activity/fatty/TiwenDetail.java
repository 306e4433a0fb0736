/*
 * Shows one question thread and lets the user add follow-up messages. onCreate reads the question
 * id and an optional time. getData then posts request 1072 and replaces the whole message list
 * with the result. send posts request 1070 and, on success, clears the input and reloads with type
 * 1 and the current time. The static ac exposes the live instance to other classes and is cleared
 * in onDestroy, and each row picks a left or right chat layout by comparing the sender with the
 * stored user id.
 */
package net.taldatec.wet.liverdoctor.activity.fatty;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.adapter.ListAd;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.TiwenDetailBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.Jiaoliu1070;
import net.taldatec.wet.liverdoctor.activity.fatty.req.WentiDetail1072;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

/**
 * 提问详情：问题和医生的回复，可以继续追问
 */
public class TiwenDetail extends BaseActivity {
    /**
     * Set in onCreate and set to null in onDestroy, so callers must check it for null.
     */
    public static TiwenDetail ac;
    /**
     * The question id from the intent, used by both the 1072 and 1070 requests.
     */
    public String pid = "";
    private TextView tvTitle;
    private EditText etContent;
    private ListView lvDetail;
    private MyAd adapter;
    private List<TiwenDetailBean.TiwenList> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_tiwen_detail);
        ac = this;
        backs();
        setTitle("问题详情");
        pid = getIntent().getStringExtra("id");
        tvTitle = (TextView) findViewById(R.id.tv_content);
        etContent = (EditText) findViewById(R.id.et_content);
        lvDetail = (ListView) findViewById(R.id.lv_fankui);
        adapter = new MyAd();
        lvDetail.setAdapter(adapter);
        // The list always scrolls to the bottom when its data changes, so the newest message is
        // visible after each reload.
        lvDetail.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        String time = getIntent().getStringExtra("time");
        // A missing or empty time falls back to the current time in milliseconds, as a string.
        getData(0, TextUtils.isEmpty(time) ? String.valueOf(System.currentTimeMillis()) : time);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ac = null;
    }

    public void getData(int type, String time) {
        WentiDetail1072 req = new WentiDetail1072();
        req.OPERATE_TYPE = "1072";
        req.UID = spForAll.getString("id", "");
        req.TOKEN = spForAll.getString("token", "");
        req.PID = pid;
        req.TYPE = String.valueOf(type);
        req.TIMES = time;
        // SIGN is computed from the filled request, so it must come after all the other fields are
        // set.
        req.SIGN = getSign(req);
        // The first argument is true only for type 0, the first load; reloads after sending pass
        // false.
        AsynHttpRequest.httpPostZFG(type == 0, this, req, TiwenDetailBean.class, new JsonHttpRepSuccessListener<TiwenDetailBean>() {
            @Override
            public void onRequsetSuccess(TiwenDetailBean bean, String repCode) {
                // When BASE is null, the title is left as it was.
                if (bean.BASE != null) {
                    tvTitle.setText(bean.BASE.title);
                }
                // The list is replaced rather than appended to, because each response is treated
                // as the full thread.
                list.clear();
                if (bean.RESULT != null) {
                    list.addAll(bean.RESULT);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onRequestFail(int errorCode, String errorMsg) {
                ToastUtil.showShortToast(TiwenDetail.this, errorMsg);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isDefinedError, int errorResCode, byte[] repMsg, Map<String, String> rspHeaders) {
                ToastUtil.showShortToast(TiwenDetail.this, "没有网络，操作失败");
            }
        });
    }

    void send() {
        String s = etContent.getText().toString().trim();
        // Blank or whitespace-only input is rejected before any request is made.
        if (TextUtils.isEmpty(s)) {
            ToastUtil.showShortToast(this, "请输入内容");
            return;
        }
        Jiaoliu1070 req = new Jiaoliu1070();
        req.OPERATE_TYPE = "1070";
        req.UID = spForAll.getString("id", "");
        req.TOKEN = spForAll.getString("token", "");
        req.PID = pid;
        // ROLE 0 is sent for every message posted from this screen.
        req.ROLE = "0";
        req.CONTENT = s;
        req.SIGN = getSign(req);
        AsynHttpRequest.httpPostZFG(true, this, req, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
            @Override
            public void onRequsetSuccess(BaseBean bean, String repCode) {
                // The input is cleared only on success, so a failed send keeps the text for
                // another try.
                etContent.setText("");
                getData(1, String.valueOf(System.currentTimeMillis()));
            }

            @Override
            public void onRequestFail(int errorCode, String errorMsg) {
                ToastUtil.showShortToast(TiwenDetail.this, errorMsg);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isDefinedError, int errorResCode, byte[] repMsg, Map<String, String> rspHeaders) {
                ToastUtil.showShortToast(TiwenDetail.this, "没有网络，操作失败");
            }
        });
    }

    /**
     * Only btn_submit is handled; any other view passed in is ignored.
     */
    public void Oncliks(View view) {
        if (view.getId() == R.id.btn_submit) {
            send();
        }
    }

    private class MyAd extends ListAd<TiwenDetailBean.TiwenList> {

        /**
         * Shares the activity's list, so whatever getData clears and fills is exactly what the
         * adapter shows.
         */
        MyAd() {
            super(TiwenDetail.this, TiwenDetail.this.list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TiwenDetailBean.TiwenList bean = list.get(position);
            boolean mine = spForAll.getString("id", "").equals(bean.uid);
            // A fresh view is inflated every time, because rows switch between two layouts and a
            // recycled view may have the wrong one.
            convertView = LayoutInflater.from(TiwenDetail.this).inflate(mine ? R.layout.chat_item_right2 : R.layout.chat_item_left, null);
            ((TextView) convertView.findViewById(R.id.chat_item_date_tv)).setText(bean.create_time);
            ((TextView) convertView.findViewById(R.id.chat_item_msg_tv)).setText(bean.content);
            ImageView iv = (ImageView) convertView.findViewById(R.id.chat_item_img);
            if (!TextUtils.isEmpty(bean.image)) {
                // Only the first of the comma-separated images is shown, so "a,b" loads "a". When
                // there is no image, the view is hidden, and a fresh row needs no reset.
                LoadImage.loadImageZFG(TiwenDetail.this, bean.image.split(",")[0], iv);
            } else {
                iv.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}
