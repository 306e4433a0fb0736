package net.taldatec.wet.liverdoctor.activity.fatty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.SportBean;

/**
 * 运动库：名称、时长与消耗；已加入的运动（selected，按 fid）标为已添加
 */
public class SportAd extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<SportBean.Sport> list;
    public Map<String, String> selected = new HashMap<>();

    public SportAd(Context context, List<SportBean.Sport> list) {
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

    class ViewHolder {
        TextView tvTitle, tvContent, tvTime;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_list_text, null);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SportBean.Sport item = list.get(position);
        holder.tvTitle.setText(item.name);
        holder.tvContent.setText(item.whenlong + "分钟  " + item.energy + "千卡");
        holder.tvTime.setText(selected.containsKey(item.fid) ? "已添加" : "");
        return convertView;
    }
}
