/*
 * Lets the user pick up to three topic tags from two tag grids: the user's own tags and all tags,
 * both loaded by request 40087. Each grid's select listener rebuilds a comma-joined value string
 * and name string from the selected positions. On OK, onClick merges the two selections, checks
 * the count and returns the values as "tag" and the names as "tagName" with RESULT_OK. Cancel
 * finishes without setting a result.
 */
package net.taldatec.wet.liverdoctor.activity.inquiry;

import android.content.Intent;
import android.os.Bundle;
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
import net.taldatec.wet.liverdoctor.view.flowlayout.FlowLayout;
import net.taldatec.wet.liverdoctor.view.flowlayout.TagAdapter;
import net.taldatec.wet.liverdoctor.view.flowlayout.TagFlowLayout;

/**
 * PACKAGE_NAME:net.taldatec.wet.liverdoctor.activity.inquiry
 *
 * @需求描述 主题管理
 */
public class MyTopicAc extends BaseActivity {
    private TagFlowLayout tfl_topic,tfl_all_topic;
    /**
     * Backing lists of the two grids; getTopic appends the response into these same lists and then
     * calls notifyDataChanged.
     */
    private List<TopicBean.ToppicList> lMy = new ArrayList<>() ;
    private List<TopicBean.ToppicList> lAll = new ArrayList<>() ;
    private TagAdapter<TopicBean.ToppicList> adMy,adAll ;
    /**
     * myTag and myTagName hold the own-tag grid's selection, allTag and allTagName the all-tag
     * grid's, as comma-joined strings. tag and tagName are their merge, built on OK.
     */
    private String myTag = "",allTag = "",tag = "",myTagName = "",allTagName = "",tagName = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_topic);
        initView();
        getTopic();
    }

    void initView(){
        tfl_topic = (TagFlowLayout) this.findViewById(R.id.tfl_topic);
        tfl_all_topic = (TagFlowLayout) this.findViewById(R.id.tfl_all_topic);
        adMy = new TagAdapter<TopicBean.ToppicList>(lMy) {
            @Override
            public View getView(FlowLayout parent, int position, TopicBean.ToppicList list) {
                // Each tag is one inflated item_topic TextView showing the tag's name.
                TextView tv = (TextView) LayoutInflater.from(MyTopicAc.this).inflate(R.layout.item_topic,
                        tfl_topic, false);
                tv.setText(list.name);
                return tv;
            }
        };
        adAll = new TagAdapter<TopicBean.ToppicList>(lAll) {
            @Override
            public View getView(FlowLayout parent, int position, TopicBean.ToppicList list) {
                TextView tv = (TextView) LayoutInflater.from(MyTopicAc.this).inflate(R.layout.item_topic,
                        tfl_topic, false);
                tv.setText(list.name);
                return tv;
            }
        };
        tfl_topic.setAdapter(adMy);
        tfl_all_topic.setAdapter(adAll);

        tfl_topic.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Reset first, so deselecting everything leaves both strings empty, which the OK
                // check treats as no selection from this grid.
                myTag = "";
                myTagName = "" ;
                if (selectPosSet.size() > 0) {
                    // The set is copied to a list so it can be indexed; the order follows the
                    // set's iteration order.
                    List<Integer> list = new ArrayList<>() ;
                    list.addAll(selectPosSet);
                    for (int i = 0; i < selectPosSet.size(); i++) {
                        // Each entry is prefixed with a comma, and the leading comma is cut off
                        // below: positions 0 and 2 with values a and c build ",a,c", then "a,c".
                        myTag += "," + lMy.get(list.get(i)).value ;
                        myTagName += "," + lMy.get(list.get(i)).name  ;
                    }
                    // substring(1) is only reached when at least one entry was added, so the
                    // string always starts with the comma being removed.
                    myTag = myTag.substring(1);
                    myTagName = myTagName.substring(1);
                }
            }
        });

        tfl_all_topic.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                allTag = "";
                allTagName = "" ;
                if (selectPosSet.size() > 0) {
                    List<Integer> list = new ArrayList<>();
                    list.addAll(selectPosSet);
                    for (int i = 0; i < selectPosSet.size(); i++) {
                        // Same joining as the own-tag grid, but indexing lAll.
                        allTag += "," + lAll.get(list.get(i)).value;
                        allTagName += "," + lAll.get(list.get(i)).name;
                    }
                    allTag = allTag.substring(1);
                    allTagName = allTagName.substring(1);
                }
            }
        });
        this.findViewById(R.id.btn_cancel).setOnClickListener(this);
        this.findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    void getTopic(){
        Topic40087 topic40087 = new Topic40087() ;
        topic40087.OPERATE_TYPE = "40087" ;
        topic40087.ROLE = "1" ;
        topic40087.UID = spForAll.getString("ID", "");
        topic40087.TOKEN = spForAll.getString("TOKEN", "");
        // SIGN is filled after ROLE, UID and TOKEN, from the complete request object.
        topic40087.SIGN = getSigns(topic40087);
        AsynHttpRequest.httpPostGYH(true, MyTopicAc.this, topic40087, MyTopicBean.class, new JsonHttpRepSuccessListener<MyTopicBean>() {
                    @Override
                    public void onRequsetSuccess(MyTopicBean myTopicBean, String response) {
                        // Both grids are filled from one response, list.mytag for own tags and
                        // list.alltag for all tags, appended to what each grid already holds.
                        lMy.addAll(myTopicBean.list.mytag);
                        adMy.notifyDataChanged();
                        lAll.addAll(myTopicBean.list.alltag);
                        adAll.notifyDataChanged();
                    }

                    @Override
                    public void onRequestFail(int resultNo, String response) {

                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isNetError, int errorCode, byte[] errorResponse, Map<String, String> responseHeaders) {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_ok:
                // When only one grid has a selection, its strings are used as they are; when both
                // do, they are joined with a comma, own tags first.
                if (TextUtils.isEmpty(myTag)){
                    if(TextUtils.isEmpty(allTag)){
                        ToastUtil.showShortToast(MyTopicAc.this,"请选择标签") ;
                        return;
                    }
                    tag = allTag ;
                    tagName = allTagName ;
                }else{
                    if (TextUtils.isEmpty(allTag)){
                        tag = myTag ;
                        tagName = myTagName ;
                    }else{
                        tag = myTag + "," + allTag ;
                        tagName = myTagName + "," + allTagName ;
                    }
                }
                // The limit counts comma-separated pieces of the merged values. Two own tags plus
                // two others give "a,b,c,d", four pieces, which is rejected. A tag picked in both
                // grids counts twice.
                if (tag.split(",").length > 3){
                    ToastUtil.showShortToast(MyTopicAc.this,"最多选择三个标签") ;
                    return;
                }
                // The caller receives comma-joined values under "tag" and the matching names in
                // the same order under "tagName".
                Intent intent = new Intent() ;
                intent.putExtra("tag",tag) ;
                intent.putExtra("tagName",tagName) ;
                setResult(RESULT_OK,intent);
                this.finish();
                break;
        }
    }
}
