package net.taldatec.wet.liverdoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.gyh.JinbiBean;

/**
 * 金币（积分）记录；type 1 为支出（"-"），其他为收入（"+"）
 */
public class JinbiAd extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List list;
    int type = 0;

    public JinbiAd(Context context, List list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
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
            convertView = inflater.inflate(R.layout.item_my_purse, null);
        }
        JinbiBean.Jinbi jinbi = (JinbiBean.Jinbi) list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_from)).setText(jinbi.demo);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(jinbi.createtime);
        TextView tv_num = (TextView) convertView.findViewById(R.id.tv_num);
        if (type == 1) {
            tv_num.setTextColor(context.getResources().getColor(R.color.blue_tips));
            tv_num.setText("-" + jinbi.point);
        } else {
            tv_num.setTextColor(context.getResources().getColor(R.color.orange_tag));
            tv_num.setText("+" + jinbi.point);
        }
        return convertView;
    }
}
