/*
 * Lists ReportItemBean records as three-line rows: a constant form title, the publish time taken
 * from addtime, and the dietitian name taken from yyname, each with a fixed label. Rows reuse the
 * adapter_submit_item layout and are recycled through a ViewHolder stored in the view's tag.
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
import net.taldatec.wet.liverdoctor.activity.plan.bean.ReportItemBean;

public class AdapterReport extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;

    private List<ReportItemBean> list;

    public AdapterReport(Context context, List<ReportItemBean> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ReportItemBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id refers to a different record once the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // AdapterSubmitItem uses the same layout but fills only the first text view; this
            // adapter also looks up and fills the second and third.
            convertView = inflater.inflate(R.layout.adapter_submit_item, null);
            holder = new ViewHolder();
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_adapter_submit_item_time);
            holder.tvTime2 = (TextView) convertView.findViewById(R.id.tv_adapter_submit_item_time2);
            holder.tvTime3 = (TextView) convertView.findViewById(R.id.tv_adapter_submit_item_time3);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ReportItemBean item = getItem(position);
        // The first line is the same title for every row; only the second and third lines change
        // with the record.
        holder.tvTime.setText("健康评估表");
        holder.tvTime2.setText("发布时间："+item.addtime);
        holder.tvTime3.setText("营养师："+item.yyname);
        return convertView;
    }


    class ViewHolder {
        TextView tvTime;
        TextView tvTime2;
        TextView tvTime3;
    }
}
