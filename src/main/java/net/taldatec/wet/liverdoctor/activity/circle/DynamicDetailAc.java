/*
 * Shows the detail of one circle message passed in through the launching Intent, and lets the user
 * reply to it. onCreate reads the message and initView fills the header, the quoted post, its tag
 * chips and the reply line from it. Text typed in the EmojiEditView comes back through the result
 * callback and goes to replay, which posts it. On success the reply is shown locally in a second,
 * previously hidden reply row instead of reloading the page.
 */
package net.taldatec.wet.liverdoctor.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import emoji.EmojiConversionUtils;

import java.util.HashMap;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.circle.response.MsgListBean;
import net.taldatec.wet.liverdoctor.activity.circle.view.EmojiEditView;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.CircularImage;

public class DynamicDetailAc extends BaseActivity implements EmojiEditView.CallBack{

    private TextView tv_name, tv_time, tv_replay, tv_from_name, tv_from_name2, tv_to_name, tv_to_name2, tv_content, tv_content2, tv_from_title, tv_from_content, tv_from_tag;
    private EmojiEditView eev_replay;
    private CircularImage iv_head;
    private ImageView iv_from_img;
    private LinearLayout ll_tag;

    /**
     * Set once in onCreate and read by initView, onClick and replay; the screen assumes the
     * launcher always supplies it, since every one of those dereferences it.
     */
    private MsgListBean.MsgList data;

    @Override
    protected void onCreate(Bundle bundle){
        super.onCreate(bundle);
        setContentView(R.layout.ac_dynamic_detail);
        backs();
        setTitle("详情");
        // The extra must be put under the key "data" as a serializable MsgListBean.MsgList, or the
        // later field reads fail.
        data = (MsgListBean.MsgList) getIntent().getSerializableExtra("data");
        initView();
    }

    /**
     * Looks up every view, wires the head and name clicks plus the emoji callback, then copies
     * fields of data into the views in page order.
     */
    void initView(){
        iv_head = (CircularImage) findViewById(R.id.iv_head);
        iv_head.setOnClickListener(this);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name.setOnClickListener(this);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_replay = (TextView) findViewById(R.id.tv_replay);
        iv_from_img = (ImageView) findViewById(R.id.iv_from_img);
        tv_from_title = (TextView) findViewById(R.id.tv_from_title);
        tv_from_content = (TextView) findViewById(R.id.tv_from_content);
        tv_from_tag = (TextView) findViewById(R.id.tv_from_tag);
        ll_tag = (LinearLayout) findViewById(R.id.ll_tag);
        eev_replay = (EmojiEditView) findViewById(R.id.eev_replay);
        eev_replay.setCallBack(this);
        tv_from_name = (TextView) findViewById(R.id.tv_from_name);
        tv_to_name = (TextView) findViewById(R.id.tv_to_name);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_from_name2 = (TextView) findViewById(R.id.tv_from_name2);
        tv_to_name2 = (TextView) findViewById(R.id.tv_to_name2);
        tv_content2 = (TextView) findViewById(R.id.tv_content2);
        LoadImage.loadHeadUser(this, data.headimg, iv_head);
        tv_name.setText(data.create_name);
        tv_time.setText(data.sendtime);
        // Summary text goes through the emoji converter so emoji codes stored in it appear as
        // images; the same is done for the post summary and the reply text.
        tv_replay.setText(EmojiConversionUtils.INSTANCE.getExpressionString(context,data.summary));
        // imagelist is a comma-separated list, but only its first entry is loaded, e.g.
        // "a.jpg,b.jpg" shows just a.jpg; an empty or null list hides the image view.
        if(!TextUtils.isEmpty(data.imagelist)){
            iv_from_img.setVisibility(View.VISIBLE);
            LoadImage.loadImage(context, data.imagelist.split(",")[0], iv_from_img);
        }else
            iv_from_img.setVisibility(View.GONE);
        tv_from_title.setText(EmojiConversionUtils.INSTANCE.getExpressionString(context,data.post_summary));
        // Each comma-separated tag becomes its own inflated chip in ll_tag, so "diet,liver" adds
        // two chips in that order.
        if(!TextUtils.isEmpty(data.tags)){
            String[] tags = data.tags.split(",");
            for(int i=0; i < tags.length; i++){
                View view = LayoutInflater.from(this).inflate(R.layout.item_text, null);
                // Declared final so the click listener below can read the chip's own text when it
                // fires.
                final TextView tv_text = (TextView) view.findViewById(R.id.tv_text);
                tv_text.setPadding(0,0,10,0) ;
                tv_text.setTextColor(context.getResources().getColor(R.color.blue_tips));
                tv_text.setBackgroundColor(context.getResources().getColor(R.color.bg));
                tv_text.setTextSize(12);
                tv_text.setText(tags[i]);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag is trimmed before it is handed to TagTopicAc, so stray spaces
                        // around a comma do not reach the next screen.
                        context.startActivity(new Intent(context, TagTopicAc.class).putExtra("tag", tv_text.getText().toString().trim()));
                    }
                });
                ll_tag.addView(view);

            }
        }
        tv_from_name.setText(data.replied_person_name +":");
        // The "@name" target is only filled when the message type is "0"; for any other type
        // tv_to_name keeps its layout default.
        if("0".equals(data.type))
            tv_to_name.setText("@"+data.create_name);
        tv_content.setText(EmojiConversionUtils.INSTANCE.getExpressionString(context,data.summary2));

    }

    @Override
    public void onClick(View v){
        // The base class gets the click first; only the head image and the name are handled here,
        // and both open the creator's member page by create_id.
        super.onClick(v);
        switch(v.getId()){
        case R.id.iv_head:
        case R.id.tv_name:
            startActivity(new Intent(this, MemberInfoAc.class).putExtra("id", data.create_id));
            break;
        }
    }
    @Override
    public void result(boolean isFirst, String viewcontent) {
        replay(viewcontent);
    }

    /**
     * Sends the reply with the post, replied item, replied person and type all taken from data, so
     * a reply always targets the message this screen was opened with.
     */
    public void replay(final String content){
        Map<String, String> map = new HashMap<>();
        map.put("OPERATE_TYPE", "40196");
        map.put("POSTID", data.post_id);
        map.put("REPLIED_ID", data.replies_id);
        map.put("REPLIED_PERSON_ID", data.replied_person_id);
        map.put("RTYPE", data.type);
        map.put("CONTENT", content);
        AsynHttpRequest.httpPostGYH(true,this, map, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>(){
            @Override
            public void onRequsetSuccess(BaseBean t, String msg){
                ToastUtil.showShortToast(DynamicDetailAc.this, "评论成功");
                // ll_my stays hidden until a reply succeeds, then shows the text just sent; a
                // second successful reply overwrites the same row rather than adding another.
                findViewById(R.id.ll_my).setVisibility(View.VISIBLE);
                tv_from_name2.setText(data.replied_person_name);
                tv_to_name2.setText("@" + data.create_name);
                tv_content2.setText(content);
            }
            @Override
            public void onRequestFail(int failCode, String message){
                ToastUtil.showShortToast(DynamicDetailAc.this, message);
            }
        }, new JsonHttpRepFailListener(){
            @Override
            public void onError(boolean isFailNetwork, int volleyCode, byte[] responseBody, Map<String, String> responseHeaders){
                ToastUtil.showShortToast(DynamicDetailAc.this, "没有网络，操作失败");
            }
        });
    }
}
