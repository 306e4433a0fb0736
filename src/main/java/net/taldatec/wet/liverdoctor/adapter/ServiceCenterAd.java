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
import net.taldatec.wet.liverdoctor.bean.ServiceCenterBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;

/**
 * 服务中心的服务分类
 */
public class ServiceCenterAd extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<ServiceCenterBean.ServiceList> list;

    public ServiceCenterAd(Context context, List<ServiceCenterBean.ServiceList> list) {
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
        ServiceCenterBean.ServiceList item = list.get(position);
        ImageView iv = (ImageView) convertView.findViewById(R.id.iv_pic);
        iv.setVisibility(View.VISIBLE);
        LoadImage.loadImage(context, item.img, iv);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(item.name);
        return convertView;
    }
}
