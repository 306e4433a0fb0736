package net.taldatec.wet.liverdoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.gyh.ScreenBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;

/**
 * 筛选视频适配器
 */
public class ScreenVideoAd extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<ScreenBean.VideoList> list;

    public ScreenVideoAd(Context context, List<ScreenBean.VideoList> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_text, null);
        }
        ScreenBean.VideoList item = list.get(position);
        ImageView iv = (ImageView) convertView.findViewById(R.id.iv_pic);
        iv.setVisibility(View.VISIBLE);
        LoadImage.loadImage(context, item.picurl, iv);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(item.title);
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(item.summary);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(item.sendtime);
        return convertView;
    }
}
