package net.taldatec.wet.liverdoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.MsgCenterBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;

/**
 * 消息中心；未读消息标题为蓝色
 */
public class MsgCenterAd extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    public List<MsgCenterBean.MsgCenterBeanItem> list = new ArrayList<MsgCenterBean.MsgCenterBeanItem>();

    public MsgCenterAd(Context context) {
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_text, null);
        }
        MsgCenterBean.MsgCenterBeanItem item = list.get(position);
        ImageView iv = (ImageView) convertView.findViewById(R.id.iv_pic);
        iv.setVisibility(View.VISIBLE);
        LoadImage.loadImage(context, item.PICURL, iv);
        TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        tv_title.setText(item.TITLE);
        tv_title.setTextColor(context.getResources().getColor("1".equals(item.ISREAD) ? R.color.black_text : R.color.blue));
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(item.SUMMARY);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(item.CREATETIME);
        return convertView;
    }
}
