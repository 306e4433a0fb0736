package net.taldatec.wet.liverdoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.ImageBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;

/**
 * 报告图片，只显示
 */
public class ImageAd5 extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    public List<ImageBean> list = new ArrayList<ImageBean>();

    public ImageAd5(Context context) {
        this.context = context;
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
        LoadImage.loadImage(context, "http://reports.example" + list.get(position).PATH, (ImageView) view.findViewById(R.id.iv_pic));
        return view;
    }
}
