/*
 * Shows one circle topic and lets the user act on it. onCreate reads the topic id and wires the
 * views and adapters. getDetail then fetches request 40185, and show copies the response into the
 * views and into the photo and reply lists. Follow, like, save and comment all go through operate,
 * which posts a key/value request and, on success, fetches the whole detail again rather than
 * patching the screen. Clicks do nothing until the first detail arrives, because every action
 * reads bean, and comment text comes back from EmojiEditView through result.
 */
package net.taldatec.wet.liverdoctor.activity.circle;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import emoji.EmojiConversionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.circle.adapter.Photo2Ad;
import net.taldatec.wet.liverdoctor.activity.circle.adapter.ReplayDetailAd;
import net.taldatec.wet.liverdoctor.activity.circle.response.LikeBean;
import net.taldatec.wet.liverdoctor.activity.circle.response.TopicDetailBean;
import net.taldatec.wet.liverdoctor.activity.circle.view.CircleDetailMenu;
import net.taldatec.wet.liverdoctor.activity.circle.view.EmojiEditView;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.CircularImage;
import net.taldatec.wet.liverdoctor.view.WrapListView;

/**
 * 话题详情：内容、图片、标签、点赞、关注作者，评论与回复（ReplayDetailAd），右上菜单举报/收藏/分享
 */
public class TopicDetailAc extends BaseActivity implements EmojiEditView.CallBack {

    /**
     * Starts empty, but onCreate replaces it with the intent extra, which is null if the extra is
     * absent.
     */
    private String id = "";
    /**
     * Null until the first detail response arrives; replaced on every refresh.
     */
    private TopicDetailBean bean;
    private CircularImage iv_head;
    private TextView tv_name, tv_time, tv_att, tv_type, tv_content, tv_like, tv_comment;
    private LinearLayout ll_tag;
    private WrapListView lv_photo, lv_replay;
    private EmojiEditView eev_replay;
    /**
     * Backing list for adPhoto, holding the strings split from imagelist. show clears and refills
     * it.
     */
    private List<String> lPhoto = new ArrayList<>();
    private Photo2Ad adPhoto;
    /**
     * Backing list for adReplay. show clears and refills it, so the adapter keeps the same list
     * object.
     */
    private List<TopicDetailBean.ReplayList> lReplay = new ArrayList<>();
    private ReplayDetailAd adReplay;
    private CircleDetailMenu menu;
    /** 详情与各操作共用：没有网络时提示 */
    private final JsonHttpRepFailListener netFail = new JsonHttpRepFailListener() {
        @Override
        public void onError(boolean isNet, int code, byte[] body, Map<String, String> headers) {
            // Shared by getDetail and operate. Any transport error shows the same no-network
            // toast, whatever isNet or code hold.
            ToastUtil.showShortToast(TopicDetailAc.this, "没有网络，操作失败");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_topic_detail);
        setTitle("话题详情");
        backs2();
        // Read before initView, because initView hands the id to adReplay as postID.
        id = getIntent().getStringExtra("id");
        initView();
        getDetail();
    }

    void initView() {
        ImageView iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setImageResource(R.drawable.btn_share);
        iv_right.setOnClickListener(this);
        iv_head = (CircularImage) findViewById(R.id.iv_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_att = (TextView) findViewById(R.id.tv_att);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_like = (TextView) findViewById(R.id.tv_like);
        tv_comment = (TextView) findViewById(R.id.tv_comment);
        ll_tag = (LinearLayout) findViewById(R.id.ll_tag);
        lv_photo = (WrapListView) findViewById(R.id.lv_photo);
        lv_replay = (WrapListView) findViewById(R.id.lv_replay);
        eev_replay = (EmojiEditView) findViewById(R.id.eev_replay);
        eev_replay.setCallBack(this);
        iv_head.setOnClickListener(this);
        tv_name.setOnClickListener(this);
        tv_att.setOnClickListener(this);
        tv_type.setOnClickListener(this);
        tv_like.setOnClickListener(this);
        tv_comment.setOnClickListener(this);
        // The adapters are built once on the backing lists. show fills those same lists and
        // notifies the adapters instead of creating new ones.
        adPhoto = new Photo2Ad(this, lPhoto);
        lv_photo.setAdapter(adPhoto);
        adReplay = new ReplayDetailAd(this, lReplay, eev_replay);
        adReplay.postID = id;
        lv_replay.setAdapter(adReplay);
        menu = new CircleDetailMenu(this, iv_right, new CircleDetailMenu.OnBackListener() {
            @Override
            public void back(int opera) {
                // opera 1 opens the complaint page with from set to 1, opera 2 saves, and any
                // other value shares.
                if (opera == 1) {
                    startActivity(new Intent(TopicDetailAc.this, ComplaintsCauseAc.class).putExtra("id", id).putExtra("from", "1"));
                } else if (opera == 2) {
                    save();
                } else {
                    share();
                }
            }
        });
    }

    void getDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("OPERATE_TYPE", "40185");
        map.put("POSTID", id);
        // Sends only OPERATE_TYPE and POSTID. The response replaces bean wholesale, and show
        // redraws everything from it.
        AsynHttpRequest.httpPostGYH(true, this, map, TopicDetailBean.class, new JsonHttpRepSuccessListener<TopicDetailBean>() {
            @Override
            public void onRequsetSuccess(TopicDetailBean data, String msg) {
                bean = data;
                show();
            }

            @Override
            public void onRequestFail(int code, String msg) {
                ToastUtil.showShortToast(TopicDetailAc.this, msg);
            }
        }, netFail);
    }

    void show() {
        LoadImage.loadHeadUser(this, bean.headimg, iv_head);
        tv_name.setText(bean.nickname);
        tv_time.setText(bean.post_time_f);
        tv_type.setText(bean.circlename);
        tv_content.setText(EmojiConversionUtils.INSTANCE.getExpressionString(this, bean.post_content));
        // 自己的话题不显示关注
        tv_att.setVisibility(spForAll.getString("ID", "").equals(bean.userid) ? View.GONE : View.VISIBLE);
        showAtt();
        showLike();
        tv_comment.setText(bean.plnum);
        lPhoto.clear();
        // imagelist is comma-separated: "a,b" gives two photos, while null or empty gives none.
        // "a,,b" gives three entries, the middle one empty.
        if (!TextUtils.isEmpty(bean.imagelist)) {
            lPhoto.addAll(Arrays.asList(bean.imagelist.split(",")));
        }
        adPhoto.notifyDataSetChanged();
        // Tag views are rebuilt from scratch on each show, so a refresh after an action does not
        // duplicate them.
        ll_tag.removeAllViews();
        if (!TextUtils.isEmpty(bean.tags)) {
            for (final String tag : bean.tags.split(",")) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_text, null);
                TextView tv_text = (TextView) view.findViewById(R.id.tv_text);
                tv_text.setPadding(0, 0, 10, 0);
                tv_text.setTextColor(getResources().getColor(R.color.blue_tips));
                tv_text.setText(tag);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag is trimmed for the search but shown untrimmed. For "a, b", the
                        // second tag displays as " b" and opens "b".
                        startActivity(new Intent(TopicDetailAc.this, TagTopicAc.class).putExtra("tag", tag.trim()));
                    }
                });
                ll_tag.addView(view);
            }
        }
        lReplay.clear();
        if (bean.fhlist != null) {
            for (TopicDetailBean.ReplayList r : bean.fhlist) {
                // 二级回复可能缺省，ReplayAd 与回复成功后的追加都需要列表
                if (r.fhlist_two == null) {
                    r.fhlist_two = new ArrayList<>();
                }
            }
            // bean.fhlist itself is added, so bean and the adapter share the same reply objects.
            lReplay.addAll(bean.fhlist);
        }
        adReplay.notifyDataSetChanged();
    }

    void showAtt() {
        // isgz not "1" means not following. isgz "1" with isgz2 not "1" means following. Both "1"
        // means mutual.
        if (!"1".equals(bean.isgz)) {
            tv_att.setText("+关注");
        } else if (!"1".equals(bean.isgz2)) {
            tv_att.setText("已关注");
        } else {
            tv_att.setText("相互关注");
        }
    }

    void showLike() {
        tv_like.setText(bean.dznum);
        // isdz "1" picks the filled like icon; anything else, including null, picks the plain one.
        tv_like.setCompoundDrawablesWithIntrinsicBounds("1".equals(bean.isdz) ? R.drawable.ic_like_t : R.drawable.ic_like, 0, 0, 0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // super handles its own clicks first. Everything below needs bean, so taps made before the
        // detail loads do nothing here.
        if (bean == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_right:
                // Any value other than "1", including null, is passed to the menu as "0".
                menu.issc = "1".equals(bean.issc) ? "1" : "0";
                menu.show(0);
                break;
            case R.id.iv_head:
            case R.id.tv_name:
                startActivity(new Intent(this, MemberInfoAc.class).putExtra("id", bean.userid));
                break;
            case R.id.tv_type:
                startActivity(new Intent(this, CircleDetail2Ac.class).putExtra("id", bean.circleid));
                break;
            case R.id.tv_att:
                // done is null, so the toast shows the server's message.
                operate(null, "40193", "GZUID", bean.userid);
                break;
            case R.id.tv_like:
                operate(null, "40194", "POSTID", id);
                break;
            case R.id.tv_comment:
                // The name is emptied before the keyboard opens. result then decides between a
                // topic comment and a reply from EmojiEditView's flag.
                eev_replay.setName("");
                eev_replay.showSoftInput(this);
                break;
        }
    }

    /**
     * 收藏话题（TYPE 4 圈子话题，与“我的收藏”一致）
     */
    void save() {
        // TYPE goes as an extra pair after POSTID, so the map becomes OPERATE_TYPE=40188,
        // POSTID=id, TYPE=4.
        operate(null, "40188", "POSTID", id, "TYPE", "4");
    }

    /**
     * 关注（40193）、点赞（40194）、收藏（40188）、评论（40196），成功后提示 done（为空时提示服务器的话）并重新取详情
     */
    void operate(final String done, String type, String... kv) {
        Map<String, String> map = new HashMap<>();
        map.put("OPERATE_TYPE", type);
        // kv is read in pairs, so its length must be even; an odd count throws
        // ArrayIndexOutOfBoundsException on the last key. A repeated key keeps its last value.
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        AsynHttpRequest.httpPostGYH(true, this, map, LikeBean.class, new JsonHttpRepSuccessListener<LikeBean>() {
            @Override
            public void onRequsetSuccess(LikeBean data, String msg) {
                // When done is null the server's message is shown; otherwise the fixed text is.
                ToastUtil.showShortToast(TopicDetailAc.this, done == null ? msg : done);
                // Refetching redraws the counts and the like, follow and collect flags from the
                // server instead of changing them locally.
                getDetail();
            }

            @Override
            public void onRequestFail(int code, String msg) {
                ToastUtil.showShortToast(TopicDetailAc.this, msg);
            }
        }, netFail);
    }

    void share() {
        // The shared page is addressed by the topic id only.
        UMWeb web = new UMWeb("http://wx.liverapp.example/gyh_weixin/com/h5ganCircle/topic_detail.html?tid=" + id + "&uUID=");
        // bean is set here, because the menu opens only from onClick after the null check.
        web.setTitle(bean.title);
        web.setThumb(new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.icon_logo)));
        web.setDescription(bean.summary);
        new ShareAction(this).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                .open();
    }

    /**
     * isReplay 为 true 时评论话题，否则回复评论（交给 ReplayDetailAd）
     */
    @Override
    public void result(boolean isReplay, String content) {
        if (!isReplay) {
            adReplay.replay(content);
            return;
        }
        // Sent with the topic author as the replied person and RTYPE 1. On success the fixed text
        // is shown and the detail reloads.
        operate("评论成功", "40196", "POSTID", id, "REPLIED_PERSON_ID", bean.userid, "RTYPE", "1", "CONTENT", content);
    }
}
