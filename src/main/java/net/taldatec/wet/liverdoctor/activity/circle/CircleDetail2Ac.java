/*
 * Shows one circle: a header with its image, name, description, member and topic counts and a
 * join/leave button, above a paged list of its topics. One request, keyed by the circle id from
 * the intent, fills both parts. It is called again on refresh, on load-more and after a join or
 * leave succeeds. Clicks on the header go to onClick. Reply text from the emoji editor is passed
 * to the topic adapter. The adapter's share callback opens a share panel for a topic link, and the
 * result of that share comes back through onActivityResult.
 */
package net.taldatec.wet.liverdoctor.activity.circle;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.circle.adapter.Topic2Ad;
import net.taldatec.wet.liverdoctor.activity.circle.response.CircleDetailBean;
import net.taldatec.wet.liverdoctor.activity.circle.response.TopicList;
import net.taldatec.wet.liverdoctor.activity.circle.view.EmojiEditView;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.dialog.Choose2Dialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.CircularImage;
import net.taldatec.wet.liverdoctor.view.XListView;

/**
 * 话题
 */
public class CircleDetail2Ac extends BaseActivity implements XListView.IXListViewListener,EmojiEditView.CallBack {

    private CircularImage iv_circle_photo;
    private TextView tv_name,tv_desc,tv_info,tv_join;
    private XListView lv_topic;
    private List<TopicList> list;
    private Topic2Ad adapter;
    private EmojiEditView eev_replay;

    private View topView;
    /**
     * Sent as CID in both requests; it is replaced by the "id" intent extra, which is null if the
     * extra is absent.
     */
    private String id = "";
    private int index = 1;
    /**
     * Holds a code for the platform of the last successful share; it is only written in
     * umShareListener.onResult.
     */
    String share = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_circle_detail);
        id = getIntent().getStringExtra("id");
        initView();
        getData();
    }

    void initView(){
        // The header is added to the list below, so it scrolls with the topics and sits before
        // them in the list's positions.
        topView = LayoutInflater.from(this).inflate(R.layout.layout_circle_detail_top, null);
        iv_circle_photo = (CircularImage) topView.findViewById(R.id.iv_circle_photo);
        tv_name = (TextView) topView.findViewById(R.id.tv_name);
        tv_desc = (TextView) topView.findViewById(R.id.tv_desc);
        tv_info = (TextView) topView.findViewById(R.id.tv_info);
        tv_join = (TextView) topView.findViewById(R.id.tv_join);
        // Clicks go to this activity's onClick, which calls super first and then handles back and
        // join.
        tv_join.setOnClickListener(this);

        eev_replay = (EmojiEditView) findViewById(R.id.eev_replay);
        eev_replay.setCallBack(this);
        lv_topic = (XListView) findViewById(R.id.lv_topic);
        list = new ArrayList<TopicList>();
        // The adapter receives the reply editor so it can drive it; the text entered there comes
        // back through result().
        adapter = new Topic2Ad(this, list, eev_replay);
        lv_topic.setAdapter(adapter);
        lv_topic.setXListViewListener(this);
        lv_topic.setPullLoadEnable(false);
        lv_topic.addHeaderView(topView);

        topView.findViewById(R.id.iv_back).setOnClickListener(this);
        adapter.setShareOnClickListener(new Topic2Ad.ShareOnClickListener() {
            @Override
            public void shareOnclick(String title,String desc,String id) {
                // Builds the shared link by putting the topic id into the tid query parameter; the
                // uUID parameter is left empty.
                share(title, desc,  "http://wx.circle.example/gyh_weixin/com/h5ganCircle/topic_detail.html?tid="+id+"&uUID=");
            }
        });
    }

    void getData(){
        Map<String , String> map = new HashMap<String, String>();
        map.put("OPERATE_TYPE", "40183");
        map.put("CID", id);
        map.put("SIZE", "10");
        map.put("BEGIN", index + "");

        AsynHttpRequest.httpPostGYH(true, this, map, CircleDetailBean.class, new JsonHttpRepSuccessListener<CircleDetailBean>() {
            @Override
            public void onRequsetSuccess(CircleDetailBean bean, String msg) {
                lv_topic.stopAll();
                // The header fields are rewritten on every page load, load-more pages included, so
                // they always show the latest counts.
                LoadImage.loadImage(CircleDetail2Ac.this, bean.qzmap.qimg, iv_circle_photo);
                tv_name.setText(bean.qzmap.title);
                tv_desc.setText(bean.qzmap.dsc);
                tv_info.setText("成员："+bean.qzmap.mtotal+"　话题："+bean.qzmap.httotal);

                // Only the exact value "0" means not joined; any other value, null included, shows
                // the leave label.
                if("0".equals(bean.qzmap.isadd)){//未加入
                    tv_join.setText("加入圈子");
                    tv_join.setTextColor(getResources().getColor(R.color.blue_tips));
                }else{//已加入
                    tv_join.setText("退出圈子");
                    tv_join.setTextColor(getResources().getColor(R.color.gray_unfocus));
                }

                // Clears on page 1 only; later pages are appended to the rows already shown.
                if(index == 1){
                    list.clear();
                }

                // A page with fewer than 10 topics is taken as the last one and turns load-more
                // off; a full page of 10 keeps it on.
                if(bean.htlist.size() < 10) {
                    lv_topic.setPullLoadEnable(false);
                }else{
                    lv_topic.setPullLoadEnable(true);
                }

                list.addAll(bean.htlist);
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onRequestFail(int failResult, String failInfo) {
                lv_topic.stopAll();
                if(index > 1) index--;
                ToastUtil.showShortToast(CircleDetail2Ac.this, failInfo);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean repCache, int afError, byte[] repContent, Map<String, String> headers) {
                lv_topic.stopAll();
                if(index > 1) index--;
                ToastUtil.showShortToast(CircleDetail2Ac.this, "没有网络，操作失败");
            }
        });
    }

    /**
     * type is "0" to join and "1" to leave, as onClick chooses; only the success path reloads the
     * circle.
     */
    void joinCircle(final String type){
        Map<String , String> map = new HashMap<String, String>();
        map.put("OPERATE_TYPE", "40182");
        map.put("CID", id);
        map.put("TYPE", type);

        AsynHttpRequest.httpPostGYH(true, this, map, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
            @Override
            public void onRequsetSuccess(BaseBean bean, String msg) {
                // Reloads from page 1, so the list is cleared and rebuilt. The label toggled below
                // is then overwritten by the reload's isadd
                // value.
                index = 1;
                getData();
                // Flips the label from its current text, so that text remains the only record of
                // join state for onClick.
                if("加入圈子".equals(tv_join.getText().toString().trim())){
                    tv_join.setText("退出圈子");
                    tv_join.setTextColor(getResources().getColor(R.color.gray_unfocus));
                }else{
                    tv_join.setText("加入圈子");
                    tv_join.setTextColor(getResources().getColor(R.color.blue_tips));
                }
                ToastUtil.showShortToast(CircleDetail2Ac.this, msg);
            }

            @Override
            public void onRequestFail(int failResult, String failInfo) {
                // On failure the label is left unchanged, so the button still offers the same
                // action.
                ToastUtil.showShortToast(CircleDetail2Ac.this, failInfo);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean repCache, int afError, byte[] repContent, Map<String, String> headers) {
                ToastUtil.showShortToast(CircleDetail2Ac.this, "没有网络，操作失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_join:
                // The action is chosen from the label text, so any change to these strings must
                // also change joinCircle and onRequsetSuccess. Leaving needs confirmation: the
                // dialog's back callback sends type "1".
                if("加入圈子".equals(tv_join.getText().toString().trim())){
                    joinCircle("0");
                }else{
                    Choose2Dialog dialog = new Choose2Dialog(this, "是否" + tv_name.getText().toString().trim() + "退出圈子", new Choose2Dialog.OnBackListener() {
                        @Override
                        public void back() {
                            joinCircle("1");
                        }
                    });
                    dialog.show();
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        index = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        index ++;
        // The index grows before the request and is undone if the request fails.
        getData();
    }

    @Override
    public void result(boolean isContinue, String str) {
        // Passes the editor's text to the adapter; isContinue is not used.
        adapter.replay(str);
    }

    /**
     * 友盟分享
     */
    private void share(String title,String desc,String url) {
        // The thumbnail is the app icon drawable, decoded again for each share.
        UMImage image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.icon_logo));

        UMWeb web = new UMWeb(url);

        web.setTitle(title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(desc);//描述
        // The share panel offers five platforms, and the outcome reaches umShareListener.
        new ShareAction(this).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                .setCallback(umShareListener).open();

    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Maps each offered platform to a fixed code. A platform not listed leaves share
            // unchanged, but the success toast is still shown.
            if(SHARE_MEDIA.WEIXIN == platform){
                share = "1";
            }
            if(SHARE_MEDIA.WEIXIN_CIRCLE == platform){
                share = "2";
            }
            if(SHARE_MEDIA.QQ == platform){
                share = "4";
            }
            if(SHARE_MEDIA.QZONE == platform){
                share = "5";
            }
            if(SHARE_MEDIA.SINA == platform){
                share = "3";
            }
            ToastUtil.showShortToast(CircleDetail2Ac.this, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showShortToast(CircleDetail2Ac.this, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showShortToast(CircleDetail2Ac.this, "分享已取消");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the activity result on to the share SDK so it can finish a share started in
        // another app and call umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
