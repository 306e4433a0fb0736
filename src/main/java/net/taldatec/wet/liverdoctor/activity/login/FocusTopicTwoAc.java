/*
 * Second step of topic selection. It receives the comma-joined tag string from FocusTopicAc, asks
 * the server for the sub-entries of those topics, and returns a completed tag string as the
 * activity result. Topics that come back with sub-entries are listed through TopicAd, and their
 * values are kept in adTopic.topic. Topics without sub-entries are added straight to tags. On OK,
 * every listed topic must have a choice; the two parts are then joined and sent back with
 * RESULT_OK.
 */
package net.taldatec.wet.liverdoctor.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.adapter.TopicAd;
import net.taldatec.wet.liverdoctor.bean.TopicTwoBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.Topic40086;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

public class FocusTopicTwoAc extends BaseActivity {

    private ListView lv_topic;
    private TopicAd adTopic;
    private List<TopicTwoBean.TopicTwoList> lTopic = new ArrayList<>();
    /**
     * Holds the incoming tag string from the intent, then is reused on OK to build the outgoing
     * one.
     */
    private String tag = "";
    /**
     * Values of topics that came back with no sub-entries, each followed by a comma, e.g. "a,b,".
     */
    private String tags = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_focus_topic_two);
        setTitle("选择话题标签");
        backs();
        initView();
        getTopic();
    }

    void initView() {
        // Read before getTopic runs, because getTopic sends it as TAG.
        tag = getIntent().getStringExtra("tag");
        lv_topic = (ListView) findViewById(R.id.lv_topic);
        adTopic = new TopicAd(this, lTopic);
        lv_topic.setAdapter(adTopic);

        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    void getTopic() {
        Topic40086 t = new Topic40086();
        t.OPERATE_TYPE = "40086";
        t.UID = spForAll.getString("ID", "");
        t.TOKEN = spForAll.getString("TOKEN", "");
        t.TAG = tag;
        t.SIGN = getSigns(t);
        AsynHttpRequest.httpPostGYH(true, this, t, TopicTwoBean.class, new JsonHttpRepSuccessListener<TopicTwoBean>() {
            @Override
            public void onRequsetSuccess(TopicTwoBean f, String msg) {
                // Splits the response. Entries with a non-empty inner list need a user choice and
                // are shown; the rest are accepted as they are.
                for (int i = 0; i < f.list.size(); i++) {
                    if (f.list.get(i).list.size() > 0) {
                        lTopic.add(f.list.get(i));
                        // adTopic.topic is the list read on OK to build the result, and it lines
                        // up with lTopic entry by entry.
                        adTopic.topic.add(f.list.get(i).value);
                    } else {
                        tags += f.list.get(i).value + ",";
                    }
                }
                adTopic.notifyDataSetChanged();
            }

            @Override
            public void onRequestFail(int errcode, String msg) {
                ToastUtil.showShortToast(FocusTopicTwoAc.this, msg);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isCache, int statusCode, byte[] rawJsonData, Map<String, String> responseHeaders) {
                ToastUtil.showShortToast(FocusTopicTwoAc.this, "没有网络，操作失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_ok:
                // A listed topic whose choose field is empty blocks the return.
                for (int i = 0; i < lTopic.size(); i++) {
                    if (TextUtils.isEmpty(lTopic.get(i).choose)) {
                        ToastUtil.showShortToast(this, "请选择话题标签");
                        return;
                    }
                }
                tag = "";
                // Joins with a leading comma, as the first screen does: values x and y give
                // ",x,y".
                for (int i = 0; i < adTopic.topic.size(); i++) {
                    tag += "," + adTopic.topic.get(i);
                }
                // Nothing came back (the request failed), so there is no tag to return.
                if (tag.isEmpty() && tags.isEmpty()) {
                    ToastUtil.showShortToast(this, "获取话题失败");
                    return;
                }
                // Example: tags "a,b," and chosen values ",x,y" give "a,b,x,y". With no listed
                // topic, only the trailing comma of tags is dropped.
                tag = tag.isEmpty() ? tags.substring(0, tags.length() - 1) : tags + tag.substring(1);
                Intent data = new Intent();
                data.putExtra("tag", tag);
                // FocusTopicAc saves this string when it gets RESULT_OK for request 1001.
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }
}
