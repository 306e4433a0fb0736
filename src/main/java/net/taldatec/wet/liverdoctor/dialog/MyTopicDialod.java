/*
 * Lets the user choose up to three topic tags from two flow layouts, one of "my" tags and one of
 * all tags, which are filled by a request with operate type 40087 sent from the constructor. Each
 * layout's selection listener rebuilds comma-joined value and name strings for that layout. The OK
 * button merges both selections, rejects an empty pick or more than three tags, and then passes
 * values and names to OnBackListener before dismissing. The lists start empty and the adapters are
 * notified when the response arrives, so initView must run before getTopic.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.MyTopicBean;
import net.taldatec.wet.liverdoctor.bean.TopicBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.Topic40087;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.BaseDialog;
import net.taldatec.wet.liverdoctor.view.flowlayout.FlowLayout;
import net.taldatec.wet.liverdoctor.view.flowlayout.TagAdapter;
import net.taldatec.wet.liverdoctor.view.flowlayout.TagFlowLayout;

public class MyTopicDialod extends BaseDialog {
    /**
     * Backing lists handed to the adapters by reference, so getTopic appends into them and then
     * notifies.
     */
    private List<TopicBean.ToppicList> lMy = new ArrayList<>();
    private List<TopicBean.ToppicList> lAll = new ArrayList<>();
    private TagAdapter<TopicBean.ToppicList> adMy;
    private TagAdapter<TopicBean.ToppicList> adAll;
    private TagFlowLayout tfl_topic;
    private TagFlowLayout tfl_all_topic;
    /**
     * Comma-joined values and names selected in each layout. An empty string means nothing is
     * selected there.
     */
    private String myTag = "";
    private String allTag = "";
    /**
     * The merged selection built when OK is pressed and passed to the listener.
     */
    private String tag = "";
    private String myTagName = "";
    private String allTagName = "";
    private String tagName = "";
    OnBackListener listener;

    public MyTopicDialod(Context context, OnBackListener listener) {
        super(context, R.layout.dl_my_topic);
        setWindowMatchAll();
        this.listener = listener;
        initView();
        // getTopic comes last because its success callback uses adMy and adAll, which initView
        // creates.
        getTopic();
    }

    void initView() {
        tfl_topic = (TagFlowLayout) findViewById(R.id.tfl_topic);
        tfl_all_topic = (TagFlowLayout) findViewById(R.id.tfl_all_topic);
        adMy = new TagAdapter<TopicBean.ToppicList>(lMy) {
            @Override
            public View getView(FlowLayout parent, int position, TopicBean.ToppicList t) {
                // The flow layout is passed as parent only for layout parameters; attachToRoot is
                // false, so TagFlowLayout adds the view itself.
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout
                                .item_topic, tfl_topic, false);
                tv.setText(t.name);
                return tv;
            }
        };
        adAll = new TagAdapter<TopicBean.ToppicList>(lAll) {
            @Override
            public View getView(FlowLayout parent, int position, TopicBean.ToppicList t) {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout
                                .item_topic, tfl_topic, false);
                tv.setText(t.name);
                return tv;
            }
        };
        tfl_topic.setAdapter(adMy);
        tfl_all_topic.setAdapter(adAll);
        tfl_topic.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Reset on every change, so clearing every selection leaves both strings empty,
                // which OK treats as no choice.
                myTag = "";
                myTagName = "";
                if (selectPosSet.size() > 0) {
                    List<Integer> l = new ArrayList<>();
                    // The set is copied into a list so that it can be indexed. The order follows
                    // the set's iteration order, and names stay aligned with values because both
                    // use the same index.
                    l.addAll(selectPosSet);
                    for (int i = 0; i < selectPosSet.size(); i++) {
                        // Each entry is prefixed with a comma. Positions {0, 2} with values "5"
                        // and "9" build ",5,9".
                        myTag += "," + lMy.get(l.get(i)).value;
                        myTagName += "," + lMy.get(l.get(i)).name;
                    }
                    // Removes the leading comma, turning ",5,9" into "5,9". This only runs when at
                    // least one tag was added, so the string is never empty here.
                    myTag = myTag.substring(1);
                    myTagName = myTagName.substring(1);
                }
            }
        });
        tfl_all_topic.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                allTag = "";
                allTagName = "";
                if (selectPosSet.size() > 0) {
                    List<Integer> l = new ArrayList<>();
                    l.addAll(selectPosSet);
                    for (int i = 0; i < selectPosSet.size(); i++) {
                        allTag += "," + lAll.get(l.get(i)).value;
                        allTagName += "," + lAll.get(l.get(i)).name;
                    }
                    allTag = allTag.substring(1);
                    // The same trimming as for my tags, so allTag never starts with a comma.
                    allTagName = allTagName.substring(1);
                }
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Four cases. With neither side chosen, a toast asks for a tag and the dialog
                // stays open. With one side chosen, that side is used. With both chosen, they are
                // joined with a comma.
                if (TextUtils.isEmpty(myTag)) {
                    if (TextUtils.isEmpty(allTag)) {
                        ToastUtil.showShortToast(context, "请选择标签");
                        return;
                    } else {
                        tag = allTag;
                        tagName = allTagName;
                    }
                } else {
                    if (TextUtils.isEmpty(allTag)) {
                        tag = myTag;
                        tagName = myTagName;
                    } else {
                        // For example, myTag "5,9" and allTag "12" give "5,9,12".
                        tag = myTag + "," + allTag;
                        tagName = myTagName + "," + allTagName;
                    }
                }
                // Counts the tags by splitting on commas. "5,9,12,3" gives 4, which shows a toast
                // about the limit of three and keeps the dialog open.
                if (tag.split(",").length > 3) {
                    ToastUtil.showShortToast(context, "最多选择三个标签");
                    return;
                }
                // The listener comes from the constructor and is called without a null check, so
                // callers must supply one.
                listener.back(tag, tagName);
                dismiss();
            }
        });
    }

    /**
     * 获取标签
     */
    void getTopic() {
        Topic40087 requestBean = new Topic40087();
        requestBean.OPERATE_TYPE = "40087";
        requestBean.ROLE = "1";
        // The dialog's context must be a BaseActivity, otherwise the cast throws. UID and TOKEN
        // default to empty strings when absent from spForAll.
        requestBean.UID = ((BaseActivity) context).spForAll.getString("ID", "");
        requestBean.TOKEN = ((BaseActivity) context).spForAll.getString("TOKEN", "");
        // The signature is computed from the request bean, so it comes after every other field is
        // set.
        requestBean.SIGN = BaseActivity.getSigns(requestBean);
        AsynHttpRequest.httpPostGYH(true, context, requestBean, MyTopicBean.class,
                new JsonHttpRepSuccessListener<MyTopicBean>() {
                    @Override
                    public void onRequsetSuccess(MyTopicBean response, String netTime) {
                        // Appends rather than replaces, which is why getTopic runs only once per
                        // dialog. The response must carry both mytag and alltag lists.
                        lMy.addAll(response.list.mytag);
                        adMy.notifyDataChanged();
                        lAll.addAll(response.list.alltag);
                        adAll.notifyDataChanged();
                    }

                    // Neither failure path touches the lists, so the tag areas stay empty.
                    @Override
                    public void onRequestFail(int errorNo, String strMsg) {
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean tag, int errorNo, byte[] response, Map<String,
                            String> headers) {
                    }
                });
    }


    /**
     * Receives the comma-joined values and names of the chosen tags, both in the same order.
     */
    public interface OnBackListener {
        void back(String tag, String tagName);
    }
}
