/*
 * Binds a list of article-style items to list rows, one row per item showing a picture loaded from
 * its URL, a title and a summary. The public list drives everything: getCount sizes the view from
 * it and getView reads the item at each position. New rows are inflated once and their child views
 * cached in a holder stored as the view's tag, so recycled rows skip the lookups.
 */
package net.taldatec.wet.liverdoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.XinwenBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;

/**
 * 药品适配器
 */
public class YaopinAd extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    /**
     * Starts empty and may be filled or replaced from outside; a change shows only once the
     * attached list view is refreshed.
     */
    public List<XinwenBean.XinwenBean2> list;

    class ViewHolder {
        public ImageView ivPic;
        public TextView tvTitle;
        public TextView tvContent;
    }

    public YaopinAd(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        list = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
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
            // With no parent passed, the root layout parameters from the row XML are not applied.
            convertView = inflater.inflate(R.layout.item_zs_yaopin, null);
            holder.ivPic = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        XinwenBean.XinwenBean2 bean = list.get(position);
        // Runs on every bind, recycled rows included, so a reused image view is handed this row's
        // URL.
        LoadImage.loadImage(context, bean.PICURL, holder.ivPic);
        holder.tvTitle.setText(bean.TITLE);
        holder.tvContent.setText(bean.SUMMARY);

        return convertView;
    }
}
