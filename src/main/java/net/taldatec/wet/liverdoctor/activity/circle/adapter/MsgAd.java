/*
 * Binds circle message items with BaseQuickAdapter. The adapter calls convert for each item
 * against a ViewHolder whose constructor looks up every view once. Type "0" items use the "my
 * post" block, and all other types use the reply block, which shows the original post's summary,
 * tags and first image. Tapping a row opens TopicDetailAc for the item's post_id. Only the Context
 * constructor sets context, which convert needs for image loading and for starting the activity.
 */
package net.taldatec.wet.liverdoctor.activity.circle.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import emoji.EmojiConversionUtils;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.circle.TopicDetailAc;
import net.taldatec.wet.liverdoctor.activity.circle.response.MsgListBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.view.CircularImage;
import net.taldatec.wet.liverdoctor.view.WrapGridView;

public class MsgAd extends BaseQuickAdapter<MsgListBean.MsgList, MsgAd.ViewHolder> {

    /**
     * Left null by the two layout-id constructors, so use MsgAd(Context) when rows will be bound.
     */
    Context context;
    public MsgAd(int layoutResId, @Nullable List<MsgListBean.MsgList> data) {
        super(layoutResId, data);
    }

    /**
     * Fixes the layout to item_circle_msg, which must contain every id that ViewHolder looks up,
     * including R.id.root.
     */
    public MsgAd(Context context) {
        super(R.layout.item_circle_msg);
        this.context=context;
    }

    public MsgAd(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(ViewHolder helper, final MsgListBean.MsgList item) {

        LoadImage.loadHeadUser(context, item.headimg, helper.iv_head);
        helper.tv_name.setText(item.create_name);
        // sendtime is shown as delivered, with no suffix added.
        helper.tv_time.setText(item.sendtime);


        // In this branch tv_tag shows the post title rather than tags, and tv_title shows the
        // message summary.
        if ("0".equals(item.type)) {// 我发的
            helper.ll_my.setVisibility(View.VISIBLE);
            helper.ll_replay.setVisibility(View.GONE);
            helper.tv_title.setText(EmojiConversionUtils.INSTANCE.getExpressionString(context, item.summary));
            helper.tv_tag.setText(item.post_title);
        } else {// 回复我的
            helper.ll_my.setVisibility(View.GONE);
            helper.ll_replay.setVisibility(View.VISIBLE);

            helper.tv_replay.setText(EmojiConversionUtils.INSTANCE.getExpressionString(context, item.summary));
            // Only the first URL of the comma-separated imagelist is shown. When the list is empty
            // the image is hidden, so a recycled holder does not keep the previous picture.
            if (!TextUtils.isEmpty(item.imagelist)) {
                helper.iv_from_img.setVisibility(View.VISIBLE);
                LoadImage.loadImage(context, item.imagelist.split(",")[0], helper.iv_from_img);
            } else {
                helper.iv_from_img.setVisibility(View.GONE);
            }

            helper.tv_from_title.setText(EmojiConversionUtils.INSTANCE.getExpressionString(context, item.post_summary));
            helper.tv_from_tag.setText(item.tags);


        }
        // A new listener replaces the old one on each bind, so a recycled holder opens the current
        // item's post.
        helper.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, TopicDetailAc.class).putExtra("id", item.post_id));
            }
        });
    }

    class ViewHolder extends BaseViewHolder {
        CircularImage iv_head;
        TextView tv_name, tv_time;

        LinearLayout ll_replay;
        TextView tv_replay;//评论
        ImageView iv_from_img;
        TextView tv_from_title, tv_from_tag;
        //我发的话题
        LinearLayout ll_my;
        TextView tv_title;
        WrapGridView gv_photo;
        TextView tv_tag;
        LinearLayout rootLayout;

        /**
         * Runs once per inflated row view, so convert only sets values and never searches the view
         * tree.
         */
        public ViewHolder(View view) {
            super(view);
            iv_head=(CircularImage) view.findViewById(R.id.iv_head);
            tv_name=(TextView) view.findViewById(R.id.tv_name);
            tv_time=(TextView) view.findViewById(R.id.tv_time);
            ll_replay=(LinearLayout) view.findViewById(R.id.ll_replay);
            tv_replay=(TextView) view.findViewById(R.id.tv_replay);
            iv_from_img=(ImageView) view.findViewById(R.id.iv_from_img);
            tv_from_title=(TextView) view.findViewById(R.id.tv_from_title);
            tv_from_tag=(TextView) view.findViewById(R.id.tv_from_tag);
            ll_my=(LinearLayout) view.findViewById(R.id.ll_my);
            tv_title=(TextView) view.findViewById(R.id.tv_title);
            gv_photo=(WrapGridView) view.findViewById(R.id.gv_photo);
            tv_tag=(TextView) view.findViewById(R.id.tv_tag);
            rootLayout=(LinearLayout) view.findViewById(R.id.root);
        }
    }
}
