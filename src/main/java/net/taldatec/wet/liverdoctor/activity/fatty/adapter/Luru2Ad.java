package net.taldatec.wet.liverdoctor.activity.fatty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.OtherListBean;

/**
 * 部位围度录入记录：日期、数值；show 为 true 时可勾选，勾选项在 saveList
 */
public class Luru2Ad extends BaseAdapter {
    //是否可选择
    public boolean show;
    public Map<Integer, Integer> selected = new HashMap<>();// 被选项的位置
    public List<OtherListBean.OtherList> saveList = new ArrayList<>();
    Context context;
    LayoutInflater inflater;
    List<OtherListBean.OtherList> list;

    public Luru2Ad(Context context, List<OtherListBean.OtherList> list) {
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
        CheckBox cbChoose;
        TextView tvTime, tvValue;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_luru, null);
            holder.cbChoose = (CheckBox) convertView.findViewById(R.id.cb_choose);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tvValue = (TextView) convertView.findViewById(R.id.tv_value);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final OtherListBean.OtherList data = list.get(position);
        holder.cbChoose.setVisibility(show ? View.VISIBLE : View.GONE);
        // 先去掉旧监听再恢复勾选，复用的行不会误改选择
        holder.cbChoose.setOnCheckedChangeListener(null);
        holder.cbChoose.setChecked(selected.containsKey(position));
        holder.cbChoose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selected.put(position, position);
                    if (!saveList.contains(data))
                        saveList.add(data);
                } else {
                    selected.remove(position);
                    saveList.remove(data);
                }
            }
        });
        holder.tvTime.setText(data.day);
        holder.tvValue.setText(data.value + "cm");
        return convertView;
    }
}
