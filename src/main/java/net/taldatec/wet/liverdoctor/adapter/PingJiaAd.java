/*
 * Binds each comment to an item_pingjia row showing the author's head image, nickname, formatted
 * date, text and star rating. A null list is reported as zero rows, getItem returns the comment at
 * the position, and getItemId returns the position.
 */
package net.taldatec.wet.liverdoctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.view.RatingBar;
import net.taldatec.wet.liverdoctor.bean.gyh.CommentBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.util.DateUtil;
import net.taldatec.wet.liverdoctor.view.CircularImage;

/**
 * 评价适配器
 */
public class PingJiaAd extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    List<CommentBean.Comment> list;

    public PingJiaAd(Context context, List<CommentBean.Comment> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives a count of zero, so getView is never asked for a row and its list.get
        // call is not reached.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // The finder calls run only for a fresh row; the holder stored in the tag lets a
            // recycled convertView skip them.
            convertView = inflater.inflate(R.layout.item_pingjia, null);
            holder.ivPic = (CircularImage) convertView.findViewById(R.id.iv_head);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_pingjia_time);
            holder.rbFen = (RatingBar) convertView.findViewById(R.id.rb_pingfen);
            holder.tvPingjia = (TextView) convertView.findViewById(R.id.tv_evaluate);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CommentBean.Comment comment = list.get(position);
        LoadImage.loadHeadUser(context, comment.photo, holder.ivPic);
        holder.tvName.setText(comment.nickname);
        // g_date is passed through DateUtil.getCreateTime, so the shown text depends on that
        // helper's format.
        holder.tvTime.setText(DateUtil.getCreateTime(comment.g_date));
        // A null or empty comment text is replaced with a fixed placeholder; otherwise the text is
        // shown after a label and several spaces.
        holder.tvPingjia.setText(TextUtils.isEmpty(comment.g_cons) ? "暂无评价内容" : "评价:    " + comment.g_cons);
        // A null or empty rating shows as zero stars; otherwise Float.valueOf throws
        // NumberFormatException on a non-numeric rating, so the server must send a number such as "4.5".
        holder.rbFen.setStar(TextUtils.isEmpty(comment.g_stat) ? 0f : Float.valueOf(comment.g_stat));

        // convertView is reassigned when it arrives null, so this returns either the newly
        // inflated row or the recycled one.
        return convertView;
    }

    class ViewHolder {
        CircularImage ivPic;
        RatingBar rbFen;
        TextView tvName, tvTime, tvPingjia;
    }
}
