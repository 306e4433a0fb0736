/*
 * Runs one doctor–patient chat session identified by the "cid" extra. getRecord fetches messages
 * into the shared list, which ChatAdapter draws. submit sends the typed text and then calls
 * getRecord again to pull in the new entries. The static activity field exposes the live instance
 * so code elsewhere can call getRecord while the screen is open.
 */
package net.taldatec.wet.liverdoctor.activity.usercenter;

import android.os.Bundle;
import android.text.TextUtils;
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
import net.taldatec.wet.liverdoctor.adapter.ListAd;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.bean.gyh.QuestionRecordBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.reqserver.gyh.QuestionRecord40073;
import net.taldatec.wet.liverdoctor.reqserver.gyh.QuestionSubmit40074;
import net.taldatec.wet.liverdoctor.util.DateUtil;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

/**
 * 医患关系聊天：按会话 cid 读取记录（40137），发送文字（40074）；推送 2006 时由 MyReceiver 刷新
 */
public class YHGXChatActivity extends BaseActivity {
    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only while this screen exists;
     * callers must null-check it before calling getRecord.
     */
    public static YHGXChatActivity activity;
    /**
     * endTime 为空：读取 time 之前的记录，替换列表；不为空：读取 endTime 之后的新记录追加到底部
     */
    public String time = System.currentTimeMillis() + "";
    public String endTime = "";
    private String cid = "";
    private ListView lv_chat;
    private EditText et_msg;
    private List<QuestionRecordBean.QuestionRecord> list = new ArrayList<QuestionRecordBean.QuestionRecord>();
    private ChatAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_yhgx_chat);
        // Must be set before getRecord can be triggered from outside; onDestroy resets it so the
        // finished activity is not kept reachable.
        activity = this;
        backs2();
        setTitle("我的医生");
        cid = getIntent().getStringExtra("cid");
        lv_chat = (ListView) findViewById(R.id.lv_chat);
        et_msg = (EditText) findViewById(R.id.et_msg);
        adapter = new ChatAdapter();
        lv_chat.setAdapter(adapter);
        findViewById(R.id.tv_send).setOnClickListener(this);
        getRecord();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activity = null;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_send) {
            submit();
        }
    }

    /**
     * Builds the record request from the stored ID and TOKEN, the session cid and the current
     * time/endTime pair. It signs the request last, after every field is filled, because getSigns
     * reads the filled request.
     */
    public void getRecord() {
        QuestionRecord40073 request = new QuestionRecord40073();
        request.OPERATE_TYPE = "40137";
        request.UID = spForAll.getString("ID", "");
        request.TOKEN = spForAll.getString("TOKEN", "");
        request.ROLE = "1";
        request.CID = cid;
        request.TIMES = time;
        request.ENDTIMES = endTime;
        request.SIGN = getSigns(request);
        AsynHttpRequest.httpPostGYH(false, this, request, QuestionRecordBean.class,
                new JsonHttpRepSuccessListener<QuestionRecordBean>() {
                    @Override
                    public void onRequsetSuccess(QuestionRecordBean obj, String msg) {
                        // A response with no body or no list leaves the current messages
                        // untouched; failures and errors are ignored silently.
                        if (obj == null || obj.list == null) {
                            return;
                        }
                        // An empty endTime means a full reload, so old rows are dropped. A
                        // non-empty endTime means only newer entries came back, and they are
                        // appended after the existing ones.
                        if (TextUtils.isEmpty(endTime)) {
                            list.clear();
                        }
                        list.addAll(obj.list);
                        adapter.notifyDataSetChanged();
                        // Scrolls to the newest message; with an empty list this passes -1.
                        lv_chat.setSelection(adapter.getCount() - 1);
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
     * Sends the trimmed input text. Whitespace-only input is rejected with a toast, and no request
     * is made.
     */
    void submit() {
        String content = et_msg.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShortToast(this, "请输入内容");
            return;
        }
        QuestionSubmit40074 request = new QuestionSubmit40074();
        request.OPERATE_TYPE = "40074";
        request.UID = spForAll.getString("ID", "");
        request.TOKEN = spForAll.getString("TOKEN", "");
        request.ROLE = "1";
        request.CID = cid;
        request.CONTENT = content;
        request.SIGN = getSigns(request);
        AsynHttpRequest.httpPostGYH(true, this, request, BaseBean.class,
                new JsonHttpRepSuccessListener<BaseBean>() {
                    @Override
                    public void onRequsetSuccess(BaseBean obj, String msg) {
                        et_msg.setText("");
                        // Resetting time and setting endTime to the last shown entry's times makes
                        // the following getRecord append only what came after it. If the list is
                        // empty, endTime stays empty, so the call does a full load instead.
                        time = System.currentTimeMillis() + "";
                        if (list.size() > 0) {
                            endTime = list.get(list.size() - 1).times;
                        } else {
                            endTime = "";
                        }
                        getRecord();
                    }

                    @Override
                    public void onRequestFail(int code, String msg) {
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean bool, int code, byte[] data, Map<String, String> arrayMap) {
                        ToastUtil.showShortToast(YHGXChatActivity.this, "没有网络，操作失败");
                    }
                });
    }

    /**
     * type "0" 医生（左侧），其他为患者（右侧）
     */
    private class ChatAdapter extends ListAd<QuestionRecordBean.QuestionRecord> {
        /**
         * Passes the activity's own list object, so list.clear and addAll in getRecord are seen
         * directly by the adapter once notifyDataSetChanged runs.
         */
        ChatAdapter() {
            super(YHGXChatActivity.this, YHGXChatActivity.this.list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            QuestionRecordBean.QuestionRecord item = list.get(position);
            // Inflates a fresh row every time instead of reusing convertView, because rows
            // alternate between two layouts. A recycled left row reused for a right-side message
            // would sit on the wrong side.
            View view = inflater.inflate(
                    "0".equals(item.type) ? R.layout.item_chat_left : R.layout.item_chat_right, null);
            // create_time must be a numeric string, since Long.parseLong throws on anything else,
            // including null.
            LoadImage.loadHeadUser(YHGXChatActivity.this, item.sheadimg, (ImageView) view.findViewById(R.id.iv_head));
            ((TextView) view.findViewById(R.id.tv_content)).setText(item.content);
            ((TextView) view.findViewById(R.id.tv_time)).setText(DateUtil.times(Long.parseLong(item.create_time)));
            return view;
        }
    }
}
