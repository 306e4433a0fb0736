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
import net.taldatec.wet.liverdoctor.bean.gyh.VoiceBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;

/**
 * 问诊图片：type 0 可添加（最后一格为加号，最多5张），1 只显示；isShow(false) 时不显示原图
 */
public class ImageAd extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    public List<VoiceBean.Voice> list = new ArrayList<VoiceBean.Voice>();
    public int type = 0;
    private boolean show = true;

    public ImageAd(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void isShow(boolean show) {
        this.show = show;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (type == 0 && list.size() < 5) {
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
        } else if (show) {
            LoadImage.loadImage(context, list.get(position).path, iv);
        } else {
            iv.setImageResource(R.drawable.default_img_icon_small);
        }
        return view;
    }
}
