/*
 * Binds CommentBean.Comment reviews into item_pingjia rows through BaseQuickAdapter. The library
 * builds one ViewHolder per row, and its constructor looks up the avatar, name, time, rating and
 * text views once. convert is then called for each item to fill them with the reviewer's avatar,
 * nickname, formatted date, review text and star score.
 */
package net.taldatec.wet.liverdoctor.activity.docmsg.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.view.RatingBar;
import net.taldatec.wet.liverdoctor.bean.gyh.CommentBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.util.DateUtil;
import net.taldatec.wet.liverdoctor.view.CircularImage;

public class DocInfoPJAdapter extends BaseQuickAdapter<CommentBean.Comment, DocInfoPJAdapter.ViewHolder> {
    /**
     * Only the Context constructor sets this field; convert hands it to LoadImage.loadHeadUser for
     * the avatar.
     */
    Context context;
    @Override
    protected void convert(ViewHolder helper, CommentBean.Comment item) {
        LoadImage.loadHeadUser(context,item.photo,helper.ivPic);
        helper.tvName.setText(item.nickname);
        // The raw g_date value is turned into display text by DateUtil.getCreateTime.
        helper.tvTime.setText(DateUtil.getCreateTime(item.g_date));
        // An empty or null g_cons shows a fixed placeholder; otherwise the text follows a label
        // and padding spaces.
        helper.tvPingjia.setText(TextUtils.isEmpty(item.g_cons)?"暂无评价内容":"评价:    "+item.g_cons);
        // The score is parsed from a string and capped at 5. For example "7" shows 5 stars and
        // "3.5" shows 3.5. A null or empty score shows no stars; Float.valueOf throws on
        // non-numeric text.
        if (TextUtils.isEmpty(item.g_stat)){
            helper.rbFen.setStar(0);
        }else if (Float.valueOf(item.g_stat)>5){
            helper.rbFen.setStar(5);
        }else{
            helper.rbFen.setStar(Float.valueOf(item.g_stat));
        }
    }

    public DocInfoPJAdapter(Context context) {
        // This constructor fixes the row layout to item_pingjia, which the ViewHolder's view ids
        // expect.
        super(R.layout.item_pingjia);
        this.context = context;
    }

    public DocInfoPJAdapter(int layoutResId) {
        super(layoutResId);
    }

    public DocInfoPJAdapter(int layoutResId, @Nullable List<CommentBean.Comment> data) {
        super(layoutResId, data);
    }

    class ViewHolder extends BaseViewHolder {
        CircularImage ivPic;
        TextView tvName, tvTime, tvPingjia;
        RatingBar rbFen;

        /**
         * View lookups run once per holder, so convert only sets values.
         */
        public ViewHolder(View view) {
            super(view);
            ivPic = view.findViewById(R.id.iv_head);
            tvName = view.findViewById(R.id.tv_name);
            tvTime = view.findViewById(R.id.tv_time);
            rbFen = view.findViewById(R.id.rb_pingfen);
            tvPingjia = view.findViewById(R.id.tv_evaluate);
        }
    }
}
