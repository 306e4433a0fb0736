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
 * 发帖图片：type 1 可添加（最后一格为加号，最多size张），0 只显示
 */
public class ImageAd4 extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    public List<ImageBean> list = new ArrayList<ImageBean>();
    public int type = 0;
    public int size = 9;

    public ImageAd4(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        if (type == 1 && list.size() < size) {
            return list.size() + 1;
        }
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_image_ad, null);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_pic);
        if (position == list.size()) {
            iv.setImageResource(R.drawable.add);
        } else {
            LoadImage.loadImage(context, list.get(position).PATH, iv);
        }
        return view;
    }
}
