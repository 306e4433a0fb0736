/*
 * Shows each XianxiaBean.XianxiaBean2 entry in the public list as a row with a background picture,
 * a title and a status line. STATUS "1" shows "已结束" in the status_greed colour with the status
 * icon visible; any other value shows "进行中" in gray2 with the icon hidden. Views are cached in a
 * ViewHolder on the row's tag, and pictures load through LoadImage.
 */
package net.taldatec.wet.liverdoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elbedor.zzkit.ZZUtil;

import java.util.ArrayList;
import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.XianxiaBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;

public class XianxiaAd extends BaseAdapter {
    Context context;
    LayoutInflater inflater;

    /**
     * Starts empty. Callers fill it and then refresh the list widget, since getCount and getView
     * read it directly.
     */
    public List<XianxiaBean.XianxiaBean2> list;

    public XianxiaAd(Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        list = new ArrayList<XianxiaBean.XianxiaBean2>();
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

    class ViewHolder {
        ImageView ivBg;
        TextView name;
        TextView status;
        ImageView ivStatus;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_xianxia, null);
            holder.ivBg = (ImageView) convertView.findViewById(R.id.iv_bg);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.ivStatus = (ImageView) convertView.findViewById(R.id.iv_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        XianxiaBean.XianxiaBean2 xianxiaBean2 = list.get(position);
        // Each branch sets text, colour and icon visibility, so a recycled row never keeps the
        // previous entry's status. Any STATUS other than the string "1", null included, counts as
        // ongoing.
        if ("1".equals(xianxiaBean2.STATUS)) {
            holder.status.setText("已结束");
            holder.status.setTextColor(context.getResources().getColor(R.color.status_greed));
            holder.ivStatus.setVisibility(View.VISIBLE);
        } else {
            holder.status.setText("进行中");
            holder.status.setTextColor(context.getResources().getColor(R.color.gray2));
            holder.ivStatus.setVisibility(View.GONE);
        }
        holder.name.setText(xianxiaBean2.TITLE);
        // A null PATH skips both the log line and the image load.
        if (null != xianxiaBean2.PATH) {
            ZZUtil.log("当前图片的链接" + xianxiaBean2.PATH);

            LoadImage.loadImage(context, xianxiaBean2.PATH, holder.ivBg);

        }
        return convertView;
    }

}
