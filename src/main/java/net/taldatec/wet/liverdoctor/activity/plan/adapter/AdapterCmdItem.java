/*
 * Binds a list of CmdItemBean records to list rows, one row per record, each showing the record's
 * add time and the user name followed by a fixed report-title suffix. Each row is inflated once
 * and then recycled, with a ViewHolder kept in the view's tag so later binds skip the view
 * lookups.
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
import net.taldatec.wet.liverdoctor.activity.plan.bean.CmdItemBean;

public class AdapterCmdItem extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;

    private List<CmdItemBean> list;

    /**
     * Keeps the caller's list by reference rather than copying it, so changes to that list appear
     * once the list view redraws.
     */
    public AdapterCmdItem(Context context, List<CmdItemBean> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CmdItemBean getItem(int position) {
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
            convertView = inflater.inflate(R.layout.adapter_cmd_item, null);
            holder = new ViewHolder();
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_adapter_cmd_item_time);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_adapter_cmd_item_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both text views are reset on every call, so a recycled row never keeps an earlier
        // record's text.
        CmdItemBean item = getItem(position);
        holder.tvTime.setText(item.addtime);
        holder.tvName.setText(item.username+"健康风险评估报告");
        return convertView;
    }


    class ViewHolder {
        TextView tvTime;
        TextView tvName;
    }
}
