/*
 * Shows each SubmitItemBean as a single-line row with its add time. It uses the
 * adapter_submit_item layout, with a ViewHolder stored in the row's tag so recycled rows skip the
 * view lookup.
 */
package net.taldatec.wet.liverdoctor.activity.plan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.plan.bean.SubmitItemBean;

public class AdapterSubmitItem extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;

    private List<SubmitItemBean> list;

    public AdapterSubmitItem(Context context, List<SubmitItemBean> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SubmitItemBean getItem(int position) {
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
            // The layout also has the second and third text views that AdapterReport fills. This
            // adapter looks up and sets only the first, so the other two keep whatever the layout
            // defines.
            convertView = inflater.inflate(R.layout.adapter_submit_item, null);
            holder = new ViewHolder();
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_adapter_submit_item_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SubmitItemBean item = getItem(position);
        holder.tvTime.setText(item.addtime);
        return convertView;
    }


    class ViewHolder {
        TextView tvTime;
    }
}
