/*
 * Base for entry-record lists that can switch into a selection mode. bind shows the checkbox only
 * while show is true, restores its checked state from selected by row position, and keeps saveList
 * in step with the checked items. Subclasses supply only the date and value text through day and
 * value. show is read only during bind, so rows change after the owner calls notifyDataSetChanged.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.R;

/**
 * 录入记录（item_luru）：日期与数值；show 为 true 时可勾选，勾选项在 saveList
 */
public abstract class CheckRecordAd<T> extends HolderAd<T, CheckRecordAd.ViewHolder> {
    //是否可选择
    public boolean show;
    /**
     * The keys are row positions and each value repeats its key, so the map works as a set of
     * checked rows.
     */
    public Map<Integer, Integer> selected = new HashMap<>();// 被选项的位置
    /**
     * Holds the checked items themselves, in the order they were checked, with no duplicates.
     */
    public List<T> saveList = new ArrayList<>();

    CheckRecordAd(Context context, List<T> list) {
        super(context, list, R.layout.item_luru);
    }

    static class ViewHolder {
        CheckBox cbChoose;
        TextView tvTime, tvValue;
    }

    @Override
    ViewHolder holder(View row) {
        ViewHolder holder = new ViewHolder();
        holder.cbChoose = (CheckBox) row.findViewById(R.id.cb_choose);
        holder.tvTime = (TextView) row.findViewById(R.id.tv_time);
        holder.tvValue = (TextView) row.findViewById(R.id.tv_value);
        return holder;
    }

    @Override
    void bind(ViewHolder holder, final int position) {
        final T data = list.get(position);
        holder.cbChoose.setVisibility(show ? View.VISIBLE : View.GONE);
        // 先去掉旧监听再恢复勾选，复用的行不会误改选择
        holder.cbChoose.setOnCheckedChangeListener(null);
        holder.cbChoose.setChecked(selected.containsKey(position));
        holder.cbChoose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selected.put(position, position);
                    // The contains check stops an item from being added twice when the same row is
                    // checked again.
                    if (!saveList.contains(data))
                        saveList.add(data);
                } else {
                    // Unchecking drops both entries. For example, unchecking row 2 removes key 2
                    // and that row's data.
                    selected.remove(position);
                    saveList.remove(data);
                }
            }
        });
        holder.tvTime.setText(day(data));
        holder.tvValue.setText(value(data));
    }

    abstract String day(T data);

    abstract String value(T data);
}
