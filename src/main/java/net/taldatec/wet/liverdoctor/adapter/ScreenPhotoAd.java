package net.taldatec.wet.liverdoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.net.LoadImage;

/**
 * 筛选问诊的问题图片，元素为图片路径
 */
public class ScreenPhotoAd extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List list;

    public ScreenPhotoAd(Context context, List list) {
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
        View view = inflater.inflate(R.layout.item_image_ad, null);
        LoadImage.loadImage(context, (String) list.get(position), (ImageView) view.findViewById(R.id.iv_pic));
        return view;
    }
}
