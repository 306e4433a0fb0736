/*
 * Shows the topics filed under one tag, which arrives as the "tag" intent extra and also serves as
 * the title. The tag, with every '#' removed, is sent with a page number and a page size of 10.
 * Pull-to-refresh and load-more on the XListView change index and call getList again. An
 * EmojiEditView handles replies: the adapter is given the editor, the editor's result callback
 * passes the text back to the adapter, and the back key closes the editor before leaving. The
 * submit button opens PublishTopicAc with the same tag.
 */
package net.taldatec.wet.liverdoctor.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.circle.adapter.TopicAd;
import net.taldatec.wet.liverdoctor.activity.circle.response.TopicList;
import net.taldatec.wet.liverdoctor.activity.circle.response.TopicListBean;
import net.taldatec.wet.liverdoctor.activity.circle.view.EmojiEditView;
import net.taldatec.wet.liverdoctor.activity.home.HomeAc;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.XListView;

public class TagTopicAc extends BaseActivity implements XListView.IXListViewListener, EmojiEditView.CallBack {
    private XListView lv_topic;
    private TopicAd adTopic;
    private List<TopicList> list;
    EmojiEditView eev_replay;

    /**
     * Page number sent as BEGIN; it is 1 for the first or refreshed page and is raised by
     * onLoadMore.
     */
    private int index = 1;
    private String tag="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_tag_topic);
        // The tag must be read before setTitle and getList, which both use it.
        tag = getIntent().getStringExtra("tag");
        backs();
        setTitle(tag);
        initView();
        getList();
    }

    void initView() {
        lv_topic = (XListView) findViewById(R.id.lv_topic);
        lv_topic.setXListViewListener(this);
        // Load-more stays off until a response returns a full page of 10.
        lv_topic.setPullLoadEnable(false);
        eev_replay = (EmojiEditView) findViewById(R.id.eev_replay);
        eev_replay.setCallBack(this);
        list = new ArrayList<>();
        // The adapter gets the reply editor so its rows can open it for a reply.
        adTopic = new TopicAd(this, list, eev_replay);
        lv_topic.setAdapter(adTopic);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    void getList(){
        Map<String, String> map = new HashMap<String, String>();
        map.put("OPERATE_TYPE", "40202");
        // Every '#' is removed before sending, so "#diet#" is sent as "diet".
        map.put("TAGS", tag.replace("#",""));
        map.put("BEGIN", index + "");
        map.put("SIZE", "10");
        AsynHttpRequest.httpPostGYH(true, this, map, TopicListBean.class, new JsonHttpRepSuccessListener<TopicListBean>() {
            @Override
            public void onRequsetSuccess(TopicListBean o, String message) {
                lv_topic.stopAll();
                // Page 1 replaces the current rows; when it comes back empty the no-data view is
                // shown.
                if (index == 1) {
                    list.clear();
                    if (o.list.size() == 0){
                        findViewById(R.id.ll_no_data).setVisibility(View.VISIBLE);
                    }
                }
                // This threshold matches the SIZE of 10: a full page enables load-more, and a
                // shorter one marks the end.
                if (o.list.size() < 10) {
                    lv_topic.setPullLoadEnable(false);
                } else {
                    lv_topic.setPullLoadEnable(true);
                }
                // Later pages are appended below the rows already loaded.
                list.addAll(o.list);
                adTopic.notifyDataSetChanged();
            }

            @Override
            public void onRequestFail(int failCode, String message) {
                lv_topic.stopAll();
                // Server-side failures show the server's message; network errors show a fixed
                // no-network toast.
                ToastUtil.showShortToast(TagTopicAc.this, message);
            }
        }, new JsonHttpRepFailListener() {

            @Override
            public void onError(boolean arg0, int arg1, byte[] arg2, Map<String, String> arg3) {
                lv_topic.stopAll();
                ToastUtil.showShortToast(TagTopicAc.this, "没有网络，操作失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit:
                startActivity(new Intent(this, PublishTopicAc.class).putExtra("tag", tag));
                break;
        }
    }

    @Override
    public void onRefresh() {
        index = 1;
        getList();
    }

    @Override
    public void onLoadMore() {
        index++;
        getList();
    }

    @Override
    public void result(boolean isSuccess, String content) {
        // Reply text from the editor goes to the adapter, which decides what to do with it.
        adTopic.replay(content);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the reply editor is open, back hides it and shows the bottom bar of the static
        // HomeAc instance, then consumes the key; otherwise default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (eev_replay.getVisibility() == View.VISIBLE){
                eev_replay.setVisibility(View.GONE);
                HomeAc.instance.fl_bottom.setVisibility(View.VISIBLE);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
