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
import net.taldatec.wet.liverdoctor.bean.AfterSalesRecordBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;

/**
 * 售后图片：type 0 可添加（最后一格为加号），1 只显示
 */
public class ImageViewAdapter2 extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    public List<AfterSalesRecordBean.ImageBean> list = new ArrayList<AfterSalesRecordBean.ImageBean>();
    public int type = 0;

    public ImageViewAdapter2(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return type == 0 ? list.size() + 1 : list.size();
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
            LoadImage.loadImage(context, list.get(position).path, iv);
        }
        return view;
    }
}
