/*
 * Backs a list of news-style entries held in the public list field, which callers fill before
 * refreshing the list widget. Each row is inflated once from a layout that holds two alternative
 * blocks, and a ViewHolder caches their child views on the row's tag so recycled rows skip the
 * lookups. For each entry, getView picks one block from the RN value and fills it, loading
 * pictures through LoadImage.
 */
package net.taldatec.wet.liverdoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.XinwenBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;

/**
 * 视频
 *
 */
public class ShipinAd extends BaseAdapter {

    /**
     * Starts empty and is open for the caller to fill. getCount, getItem and getView all read it
     * by position, so changes show only after the list widget is told to refresh.
     */
    public List<XinwenBean.XinwenBean2> list;
    Context context;
    LayoutInflater inflater;

    public ShipinAd(Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        list = new ArrayList<XinwenBean.XinwenBean2>();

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
        // The position doubles as the id, so ids shift when entries are inserted or removed.
        return position;
    }

    /**
     * Holds both the compact block (ivPicOne and tvTitleOne inside flOne) and the full block (the
     * other fields inside llAll), because any recycled row may be asked to show either form.
     */
    class ViewHolder {
        ImageView ivPic;
        TextView tvTitle;
        TextView tvContent;
        TextView tvType;
        TextView tvTime;
        TextView tvShoucang;
        TextView tvYuedu;

        ImageView ivPicOne;
        TextView tvTitleOne;
        LinearLayout llAll;
        FrameLayout flOne;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            holder = new ViewHolder();
            // Inflating with a null parent gives no parent layout params. The row built here is
            // the view that later calls reuse.
            convertView = inflater.inflate(R.layout.item_zs_xinwen, null);
            holder.ivPic = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tvShoucang = (TextView) convertView.findViewById(R.id.tv_shoucang);
            holder.tvYuedu = (TextView) convertView.findViewById(R.id.tv_yuedu);

            holder.ivPicOne = (ImageView) convertView.findViewById(R.id.iv_pic_1);
            holder.tvTitleOne = (TextView) convertView.findViewById(R.id.tv_title_1);
            holder.llAll = (LinearLayout) convertView.findViewById(R.id.ll_all);
            holder.flOne = (FrameLayout) convertView.findViewById(R.id.fl_one);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        XinwenBean.XinwenBean2 xinwenBean2 = list.get(position);
        // An entry whose RN is the string "1" gets the compact block with picture and title only;
        // any other value, null included, gets the full block. Each branch sets the visibility of
        // both blocks, so a recycled row that last showed the other form switches cleanly.
        if ("1".equals(xinwenBean2.RN)) {
            holder.llAll.setVisibility(View.GONE);
            holder.flOne.setVisibility(View.VISIBLE);
            LoadImage.loadImage(context, xinwenBean2.PICURL, holder.ivPicOne);
            holder.tvTitleOne.setText(xinwenBean2.TITLE);
        } else {
            holder.flOne.setVisibility(View.GONE);
            holder.llAll.setVisibility(View.VISIBLE);
            // Only the full block's fields are written here. The compact block's old picture and
            // title stay in place but hidden under GONE.
            LoadImage.loadImage(context, xinwenBean2.PICURL, holder.ivPic);
            holder.tvTitle.setText(xinwenBean2.TITLE);
            holder.tvContent.setText(xinwenBean2.SUMMARY);
            holder.tvType.setText(xinwenBean2.TAG);
            holder.tvTime.setText(xinwenBean2.CREATETIME);
            holder.tvShoucang.setText(xinwenBean2.SCNUM);
            holder.tvYuedu.setText(xinwenBean2.PVNUM);
        }
        return convertView;
    }

}
