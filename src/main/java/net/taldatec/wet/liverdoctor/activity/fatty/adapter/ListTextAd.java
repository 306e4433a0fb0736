/*
 * Base for lists built on item_list_text rows. holder finds the picture, title, content and time
 * views once per new row. Subclasses fill them in bind, either directly or through show. show sets
 * all four at once, so a reused row never keeps another item's text or picture.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.net.LoadImage;

/**
 * 用 item_list_text（图片、标题、内容、时间）显示一项的列表；子类只在 bind 中填字段
 */
public abstract class ListTextAd<T> extends HolderAd<T, ListTextAd.ViewHolder> {

    ListTextAd(Context context, List<T> list) {
        super(context, list, R.layout.item_list_text);
    }

    static class ViewHolder {
        ImageView ivPic;
        TextView tvTitle, tvContent, tvTime;
    }

    @Override
    ViewHolder holder(View row) {
        ViewHolder holder = new ViewHolder();
        holder.ivPic = (ImageView) row.findViewById(R.id.iv_pic);
        holder.tvTitle = (TextView) row.findViewById(R.id.tv_title);
        holder.tvContent = (TextView) row.findViewById(R.id.tv_content);
        holder.tvTime = (TextView) row.findViewById(R.id.tv_time);
        return holder;
    }

    /**
     * 一行：showPic 为 false 时不显示图片，否则显示 pic；标题、内容与时间栏的文字
     */
    void show(ViewHolder holder, boolean showPic, String pic, String title, String content, String time) {
        // Visibility is set in both branches because the row may be a reused one that hid or
        // showed its picture for a previous item.
        if (showPic) {
            holder.ivPic.setVisibility(View.VISIBLE);
            // pic is passed to LoadImage.loadImageZFG unchanged.
            LoadImage.loadImageZFG(context, pic, holder.ivPic);
        } else {
            holder.ivPic.setVisibility(View.GONE);
        }
        holder.tvTitle.setText(title);
        holder.tvContent.setText(content);
        holder.tvTime.setText(time);
    }
}
