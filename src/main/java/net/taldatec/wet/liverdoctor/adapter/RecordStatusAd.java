/*
 * Shows the status history of an application as item_record_status rows, choosing an icon, a
 * colour and a title for each entry from its status code, with the entry's remarks underneath.
 * Each of the status strings "1" to "5" has its own branch. "1" and "2" share the default icon and
 * gray text, "3" and "5" share the failure icon and red, and "4" uses the success icon and green.
 */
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
import net.taldatec.wet.liverdoctor.bean.gyh.RecordDetailBean;

/**
 * 申请记录状态适配器
 */
public class RecordStatusAd extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    List<RecordDetailBean.RecordStatusList> list;

    /**
     * The raw List is assigned to a typed field without a check, so an element that is not a
     * RecordDetailBean.RecordStatusList only fails, with ClassCastException, when getView reads
     * it.
     */
    public RecordStatusAd(Context context, List list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list throws here, so callers must pass at least an empty list.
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
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_record_status, null);

            holder.iv_status = (ImageView) view.findViewById(R.id.iv_status);
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            holder.tv_desc = (TextView) view.findViewById(R.id.tv_desc);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        RecordDetailBean.RecordStatusList data = list.get(position);

        // Putting the literal on the left keeps a null status from throwing. A null status, or any
        // value outside "1" to "5", matches no branch, and this call leaves the icon, colours and
        // texts unchanged.
        if ("1".equals(data.status)) {
            //提交申请
            holder.iv_status.setImageResource(R.drawable.ic_status_detaule);
            // Each branch sets both text colours because a recycled row may still carry the red or
            // green of an earlier entry.
            holder.tv_title.setTextColor(context.getResources().getColor(R.color.gray_text2));
            holder.tv_desc.setTextColor(context.getResources().getColor(R.color.gray_text2));
            holder.tv_title.setText("成功提交申请");
            // In every branch the server's remarks fill the description line; only the title text,
            // colour and icon differ between branches.
            holder.tv_desc.setText(data.remarks);
        } else if ("2".equals(data.status)) {
            //审核通过
            holder.iv_status.setImageResource(R.drawable.ic_status_detaule);
            holder.tv_title.setTextColor(context.getResources().getColor(R.color.gray_text2));
            holder.tv_desc.setTextColor(context.getResources().getColor(R.color.gray_text2));
            holder.tv_title.setText("审核通过");
            holder.tv_desc.setText(data.remarks);
        } else if ("3".equals(data.status)) {
            //失败
            holder.iv_status.setImageResource(R.drawable.ic_status_failure);
            holder.tv_title.setTextColor(context.getResources().getColor(R.color.red_tag));
            holder.tv_desc.setTextColor(context.getResources().getColor(R.color.red_tag));
            holder.tv_title.setText("失败");
            holder.tv_desc.setText(data.remarks);
        } else if ("4".equals(data.status)) {
            //提现成功
            holder.iv_status.setImageResource(R.drawable.ic_status_success);
            holder.tv_title.setTextColor(context.getResources().getColor(R.color.seek_bar_green));
            holder.tv_desc.setTextColor(context.getResources().getColor(R.color.seek_bar_green));
            holder.tv_title.setText("提现成功");
            holder.tv_desc.setText(data.remarks);
        } else if ("5".equals(data.status)) {
            //取消提现
            holder.iv_status.setImageResource(R.drawable.ic_status_failure);
            holder.tv_title.setTextColor(context.getResources().getColor(R.color.red_tag));
            holder.tv_desc.setTextColor(context.getResources().getColor(R.color.red_tag));
            holder.tv_title.setText("取消提现");
            holder.tv_desc.setText(data.remarks);
        }
        return view;
    }

    class ViewHolder {
        ImageView iv_status;
        TextView tv_title, tv_desc;
    }
}
