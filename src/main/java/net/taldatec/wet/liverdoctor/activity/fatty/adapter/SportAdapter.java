package net.taldatec.wet.liverdoctor.activity.fatty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.BriefindBean;

/**
 * Briefing rows listing the day and the calories burnt by sport.
 */
public class SportAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<BriefindBean.ListBean> list;

    public SportAdapter(Context context, List<BriefindBean.ListBean> list) {
        this.context=context;
        this.list=list;
        inflater=LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_briefing_food,null);
            holder.time=(TextView)view.findViewById(R.id.tv_time);
            holder.kll=(TextView)view.findViewById(R.id.tv_kll);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        BriefindBean.ListBean bean = list.get(position);
        holder.time.setText(bean.day);
        // The empty string forces string conversion, since a numeric setText would be read as a
        // resource id.
        holder.kll.setText(bean.value+"");
        return view;
    }

    class ViewHolder {
        TextView time,kll;

    }
}
