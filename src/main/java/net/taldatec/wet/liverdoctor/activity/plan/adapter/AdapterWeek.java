/*
 * Lists DoBean.Do cycles by their cycname and highlights the one row chosen through setSelectItem
 * with the rb_true background and blue text. The other rows get the touming background and dark
 * grey text. The selection is read only inside getView, so a new choice appears when the list next
 * redraws its rows.
 */
package net.taldatec.wet.liverdoctor.activity.plan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.plan.bean.DoBean;

public class AdapterWeek extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;

    private List<DoBean.Do> list;
    /**
     * -1 matches no position, so no row is highlighted until a caller picks one.
     */
    private int selectItem = -1;

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }
    public int getSelectItem() {
        return selectItem;
    }
    public AdapterWeek(Context context, List<DoBean.Do> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public DoBean.Do getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_week, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_adapter_week_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DoBean.Do item = getItem(position);
        holder.tvName.setText(item.cycname);
        // Both branches set the background and text colour because rows are recycled. With
        // selectItem 2, row 2 gets rb_true and #1f9af9 text, and a view that showed row 2 and is
        // reused for row 5 is reset to touming and #373737.
        if(selectItem==position){
            convertView.setBackgroundResource(R.drawable.rb_true);
            holder.tvName.setTextColor(Color.parseColor("#1f9af9"));

        }else{
            convertView.setBackgroundResource(R.drawable.touming);
            holder.tvName.setTextColor(Color.parseColor("#373737"));
        }
        return convertView;
    }


    class ViewHolder {
        TextView tvName;
    }
}
