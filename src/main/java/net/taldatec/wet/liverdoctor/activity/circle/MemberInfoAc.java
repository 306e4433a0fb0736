/*
 * Shows a member's profile, taken from the "id" Intent extra: avatar, name, follow state, a row of
 * the circles they belong to, and a paged list of their topics. getData fetches one page and fills
 * both the header view and the list, and att toggles following and redraws the follow label from
 * the reply. The topic list's refresh and load-more callbacks move the shared page counter index
 * and then call getData again, so the list contents depend on index being set before each fetch.
 */
package net.taldatec.wet.liverdoctor.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.circle.adapter.TopicAd;
import net.taldatec.wet.liverdoctor.activity.circle.response.LikeBean;
import net.taldatec.wet.liverdoctor.activity.circle.response.MemberInfoBean;
import net.taldatec.wet.liverdoctor.activity.circle.response.TopicList;
import net.taldatec.wet.liverdoctor.activity.circle.view.EmojiEditView;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.util.Utils;
import net.taldatec.wet.liverdoctor.view.CircularImage;
import net.taldatec.wet.liverdoctor.view.XListView;

public class MemberInfoAc extends BaseActivity implements XListView.IXListViewListener{

    private CircularImage iv_head;
    private TextView tv_name, tv_att;
    private View topView;
    private XListView lv_topic;
    private TopicAd adTopic;
    private List<TopicList> list;
    /**
     * Member id sent as FID when loading the profile and as GZUID when following; it comes from
     * the "id" Intent extra.
     */
    private String id = "";
    private LinearLayout ll_circle;
    /**
     * Page number, starting at 1, that is sent as BEGIN; refresh resets it and load-more
     * increments it before fetching.
     */
    private int index = 1;
    private EmojiEditView eev_replay;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_member_info);
        id = getIntent().getStringExtra("id");
        initView();
        getData();
    }

    /**
     * The profile header is inflated separately and attached as a list header, so it scrolls with
     * the topics; load-more starts off and is only enabled once a full page arrives.
     */
    void initView(){
        topView = LayoutInflater.from(this).inflate(R.layout.layout_member_info_top, null);
        iv_head = (CircularImage) topView.findViewById(R.id.iv_head);
        tv_name = (TextView) topView.findViewById(R.id.tv_name);
        tv_att = (TextView) topView.findViewById(R.id.tv_att);
        ll_circle = (LinearLayout) topView.findViewById(R.id.ll_circle);
        eev_replay = (EmojiEditView) findViewById(R.id.eev_replay);
        lv_topic = (XListView) findViewById(R.id.lv_topic);
        lv_topic.setXListViewListener(this);
        lv_topic.setPullLoadEnable(false);
        list = new ArrayList<TopicList>();
        adTopic = new TopicAd(this, list, eev_replay);
        lv_topic.setAdapter(adTopic);
        lv_topic.addHeaderView(topView);
        // The adapter reports a follow state through this hook; "0" shows the blue follow prompt,
        // and every other value shows the followed label in gray.
        adTopic.setShowIsFocus(new TopicAd.ShowIsFocus(){
            @Override
            public void showIsfocus(String isfocus){
                if("0".equals(isfocus)){
                    tv_att.setText("+关注");
                    tv_att.setTextColor(context.getResources().getColor(R.color.blue_tips));
                } else {
                    tv_att.setText("已关注");
                    tv_att.setTextColor(context.getResources().getColor(R.color.gray_unfocus));
                }

            }
        });
        topView.findViewById(R.id.iv_back).setOnClickListener(this);
        tv_att.setOnClickListener(this);
    }

    /**
     * Requests page index with a page size of 10 and, on success, redraws the header, the topic
     * list and the circle row together from one response.
     */
    void getData(){
        Map<String, String> map = new HashMap<String, String>();
        map.put("OPERATE_TYPE", "40189");
        map.put("FID", id);
        map.put("BEGIN", index + "");
        map.put("SIZE", 10+"");
        AsynHttpRequest.httpPostGYH(true, this, map, MemberInfoBean.class, new JsonHttpRepSuccessListener<MemberInfoBean>(){
            @Override
            public void onRequsetSuccess(MemberInfoBean t, String msg){
                // The avatar and name are only updated when the response carries user data, so
                // they keep their previous content otherwise.
                if(t.usermap != null){
                	LoadImage.loadHeadUser(MemberInfoAc.this, t.usermap.headimg, iv_head);
                    tv_name.setText(t.usermap.nickname);
                }
                // isgz picks one of three labels: "0" is the blue follow prompt, "1" the followed
                // label, and anything else, including null, the mutual-follow label.
                if ("0".equals(t.isgz)) {
                    tv_att.setText("+关注");
                    tv_att.setTextColor(getResources().getColor(R.color.blue_tips));
                } else if ("1".equals(t.isgz)) {
                    tv_att.setText("+已关注");
                    tv_att.setTextColor(getResources().getColor(R.color.gray_text));
                } else {
                    tv_att.setText("相互关注");
                    tv_att.setTextColor(getResources().getColor(R.color.gray_text));
                }
                // The pull indicators are stopped on every outcome, including both failure paths,
                // so the list never stays in a loading state.
                lv_topic.stopAll();
                // Only the first page replaces the list; later pages append, e.g. page 2 adds up
                // to ten more topics after the first ten.
                if(index == 1){
                    list.clear();
                }
                // A short page means there is nothing further to load: with SIZE 10, a reply of 7
                // topics turns load-more off, while exactly 10 leaves it on.
                if(t.htlist.size() < 10){
                    lv_topic.setPullLoadEnable(false);
                }else lv_topic.setPullLoadEnable(true);
                list.addAll(t.htlist);
                adTopic.notifyDataSetChanged();
                // The circle row is rebuilt from scratch on every response, so loading more pages
                // does not duplicate the circles.
                if(ll_circle.getChildCount() > 0)
                    ll_circle.removeAllViews();
                for(int i=0; i < t.qzlist.size(); i++){
                    final MemberInfoBean.CircleList data = t.qzlist.get(i);
                    View view = LayoutInflater.from(MemberInfoAc.this).inflate(R.layout.item_att, null);
                    // Each circle cell is a fifth of the screen width, e.g. 216 px on a 1080 px
                    // wide screen, so five circles fit across.
                    view.setLayoutParams(new LinearLayout.LayoutParams(Utils.getScreenWidth(MemberInfoAc.this) / 5,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    CircularImage iv_head = (CircularImage) view.findViewById(R.id.iv_head);
                    TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                    LoadImage.loadHeadUser(MemberInfoAc.this, data.img, iv_head);
                    tv_name.setText(data.title);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // data is the final local copy for this loop pass, so each cell opens
                            // its own circle by id.
                            startActivity(new Intent(MemberInfoAc.this, CircleDetail2Ac.class).putExtra("id", data.id));
                        }
                    });
                    ll_circle.addView(view);
                }
            }

            @Override
            public void onRequestFail(int failCode, String message){
                lv_topic.stopAll();
                ToastUtil.showShortToast(MemberInfoAc.this, message);
            }
        }, new JsonHttpRepFailListener(){
            @Override
            public void onError(boolean isFailNetwork, int volleyCode, byte[] responseBody, Map<String, String> responseHeaders){
                lv_topic.stopAll();
                ToastUtil.showShortToast(MemberInfoAc.this, "没有网络，操作失败");
            }
        });
    }

    /**
     * Sends the follow toggle for the shown member; the label is redrawn from the isgz value in
     * the reply rather than being flipped locally.
     */
    void att(){
        Map<String, String> map = new HashMap<String, String>();
        map.put("OPERATE_TYPE", "40193");
        map.put("GZUID", id);
        AsynHttpRequest.httpPostGYH(true, context, map, LikeBean.class, new JsonHttpRepSuccessListener<LikeBean>(){
            @Override
            public void onRequsetSuccess(LikeBean t, String msg){
                if ("0".equals(t.isgz)) {
                    tv_att.setText("+关注");
                    tv_att.setTextColor(getResources().getColor(R.color.blue_tips));
                }else if("1".equals(t.isgz)){
                    tv_att.setText("+已关注");
                    tv_att.setTextColor(getResources().getColor(R.color.gray_text));
                } else {
                    tv_att.setText("相互关注");
                    tv_att.setTextColor(getResources().getColor(R.color.gray_text));
                }
                // The toast shows the message the server sent with the result.
                ToastUtil.showShortToast(context, msg);
            }

            @Override
            public void onRequestFail(int failCode, String message){
                ToastUtil.showShortToast(context, message);
            }
        }, new JsonHttpRepFailListener(){
            @Override
            public void onError(boolean isFailNetwork, int volleyCode, byte[] responseBody, Map<String, String> responseHeaders){
                ToastUtil.showShortToast(context, "没有网络，操作失败");
            }
        });
    }
    @Override
    public void onClick(View v){
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_att:
                att();
                break;
        }
    }

    @Override
    public void onRefresh(){
        // A refresh always goes back to page 1, which also clears the list once the response
        // arrives.
        index = 1;
        getData();
    }

    @Override
    public void onLoadMore(){
        // The counter moves forward before the request is sent, so getData asks for the next page.
        index++;
        getData();
    }
}
