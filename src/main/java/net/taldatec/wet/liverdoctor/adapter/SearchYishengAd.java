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
import net.taldatec.wet.liverdoctor.bean.gyh.DocListBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;

/**
 * 搜索医生结果
 */
public class SearchYishengAd extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<DocListBean.DocList> list;

    public SearchYishengAd(Context context, List<DocListBean.DocList> list) {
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
            convertView = inflater.inflate(R.layout.item_yisheng, null);
        }
        DocListBean.DocList doc = list.get(position);
        LoadImage.loadHeadDoc(context, doc.imagepath, (ImageView) convertView.findViewById(R.id.iv_pic));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(doc.username);
        ((TextView) convertView.findViewById(R.id.tv_info)).setText(doc.department + "  " + doc.jobtitle);
        ((TextView) convertView.findViewById(R.id.tv_jieshao)).setText(doc.professional);
        ((TextView) convertView.findViewById(R.id.tv_yiyuan)).setText(doc.hospital_name);
        return convertView;
    }
}
