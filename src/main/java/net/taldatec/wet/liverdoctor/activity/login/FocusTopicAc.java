/*
 * Shows the server's topic list as selectable tags and submits the user's choice. getTopic fills
 * the shared list, which backs the TagAdapter. The selection listener rebuilds the comma-joined
 * tag string and the noMore flag each time the selection changes. On Next, if a selected topic has
 * issec "1", the tag string goes to FocusTopicTwoAc and comes back through onActivityResult before
 * saveTopic runs; otherwise saveTopic posts it at once. A successful save writes istag "1" to
 * shared preferences and closes the screen.
 */
package net.taldatec.wet.liverdoctor.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.bean.TopicBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.Topic40085;
import net.taldatec.wet.liverdoctor.reqserver.Topic40086;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.flowlayout.FlowLayout;
import net.taldatec.wet.liverdoctor.view.flowlayout.TagAdapter;
import net.taldatec.wet.liverdoctor.view.flowlayout.TagFlowLayout;

public class FocusTopicAc extends BaseActivity {
    private TagFlowLayout tfl_topic;
    private TagAdapter<TopicBean.ToppicList> adapter;
    /**
     * Backs the adapter by reference, so topics appended here appear after notifyDataChanged. The
     * selection listener reads topics from it by position.
     */
    private List<TopicBean.ToppicList> list = new ArrayList<>();
    /**
     * Comma-joined value fields of the selected topics, empty when nothing is selected. It is sent
     * as TAG or handed to the second screen.
     */
    private String tag = "";
    /**
     * "1" when at least one selected topic has issec "1", which sends Next through FocusTopicTwoAc
     * instead of saving directly.
     */
    private String noMore = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_focus_topic);
        setTitle("关注话题");
        initView();
        getTopic();
    }

    void initView() {
        tfl_topic = (TagFlowLayout) findViewById(R.id.tfl_topic);
        tfl_topic.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Both values are recomputed from scratch on every change, so deselecting the last
                // flagged topic sets noMore back to "0".
                tag = "";
                noMore = "0";
                if (selectPosSet.size() > 0) {
                    // Copies the set into a list so selections can be read by index; their order
                    // follows the set's iteration order.
                    List<Integer> is = new ArrayList<>();
                    is.addAll(selectPosSet);
                    for (int i = 0; i < selectPosSet.size(); i++) {
                        if ("1".equals(list.get(is.get(i)).issec)) {
                            noMore = "1";
                        }
                        // Each value gets a leading comma and the first comma is cut below: values
                        // 3 and 7 build ",3,7", which becomes "3,7".
                        tag += "," + list.get(is.get(i)).value;
                    }
                    // Reached only with at least one selection, so the string holds at least its
                    // leading comma.
                    tag = tag.substring(1);
                }
            }
        });
        // Inflates one item_topic TextView per topic, without attaching it, and shows the topic's
        // name.
        adapter = new TagAdapter<TopicBean.ToppicList>(list) {
            @Override
            public View getView(FlowLayout parent, int position, TopicBean.ToppicList topicBean) {
                TextView tv = (TextView) LayoutInflater.from(FocusTopicAc.this).inflate(
                        R.layout.item_topic,
                        tfl_topic, false);
                tv.setText(topicBean.name);
                return tv;
            }
        };
        tfl_topic.setAdapter(adapter);
        findViewById(R.id.btn_next).setOnClickListener(this);
    }

    void getTopic() {
        Topic40085 t = new Topic40085();
        t.OPERATE_TYPE = "40085";
        t.UID = spForAll.getString("ID", "");
        t.TOKEN = spForAll.getString("TOKEN", "");
        // The signature is computed after every other field is filled in, so it sees the complete
        // request.
        t.SIGN = getSigns(t);
        AsynHttpRequest.httpPostGYH(true, this, t, TopicBean.class, new JsonHttpRepSuccessListener<TopicBean>() {
            @Override
            public void onRequsetSuccess(TopicBean f, String msg) {
                // Appends to list. Next calls getTopic again only while list is empty, so a retry
                // does not duplicate topics.
                list.addAll(f.list);
                adapter.notifyDataChanged();
            }

            @Override
            public void onRequestFail(int errcode, String msg) {
                // The message points the user to Next, which refetches while the list is still
                // empty.
                ToastUtil.showShortToast(FocusTopicAc.this, TextUtils.isEmpty(msg) ? "获取话题失败，请点击下一步重试" : msg);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isCache, int statusCode, byte[] rawJsonData, Map<String, String> responseHeaders) {
                ToastUtil.showShortToast(FocusTopicAc.this, "获取话题失败，请点击下一步重试");
            }
        });

    }

    void saveTopic() {
        Topic40086 t = new Topic40086();
        t.OPERATE_TYPE = "40084";
        t.UID = spForAll.getString("ID", "");
        t.TOKEN = spForAll.getString("TOKEN", "");
        t.TAG = tag;
        t.SIGN = getSigns(t);
        AsynHttpRequest.httpPostGYH(true, this, t, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
            @Override
            public void onRequsetSuccess(BaseBean f, String msg) {
                // istag "1" is stored only when the server accepts the save.
                edForAll.putString("istag", "1").commit();
                ToastUtil.showShortToast(FocusTopicAc.this, "关注话题成功");
                finish();
            }

            @Override
            public void onRequestFail(int errcode, String msg) {

            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isCache, int statusCode, byte[] rawJsonData, Map<String, String> responseHeaders) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_next:
                // An empty list means the fetch failed, so Next retries the fetch before it checks
                // the selection.
                if (list.isEmpty()) {
                    getTopic();
                    return;
                }
                if (TextUtils.isEmpty(tag)) {
                    ToastUtil.showShortToast(FocusTopicAc.this, "请选择话题标签");
                    return;
                }
                if ("1".equals(noMore)) {
                    // Request code 1001 is matched in onActivityResult, which replaces tag with
                    // the refined string and then saves.
                    startActivityForResult(new Intent(this, FocusTopicTwoAc.class).putExtra("tag", tag), 1001);
                } else {
                    saveTopic();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is swallowed on this screen
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // With back ignored, the screen is left through saveTopic's finish on success.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 1001 saves. Any other result leaves tag unchanged and the
        // user on this screen.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == 1001) {
                    tag = data.getStringExtra("tag");
                    saveTopic();
                }
                break;
            default:
                break;
        }
    }
}
