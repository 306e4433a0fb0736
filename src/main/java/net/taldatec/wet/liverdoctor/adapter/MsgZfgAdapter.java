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
import net.taldatec.wet.liverdoctor.activity.fatty.bean.MsgCenterBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;

/**
 * 脂肪肝消息；未读消息标题为蓝色
 */
public class MsgZfgAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<MsgCenterBean.MsgCenter> list;

    public MsgZfgAdapter(Context context, List<MsgCenterBean.MsgCenter> list) {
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
        MsgCenterBean.MsgCenter item = list.get(position);
        ImageView iv = (ImageView) convertView.findViewById(R.id.iv_pic);
        iv.setVisibility(View.VISIBLE);
        LoadImage.loadImageZFG(context, item.path, iv);
        TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        tv_title.setText(item.title);
        tv_title.setTextColor(context.getResources().getColor("1".equals(item.isread) ? R.color.black_text : R.color.blue));
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(item.subject);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(item.create_time);
        return convertView;
    }
}
