/*
 * Lists the sport library with duration and energy, and marks each sport whose fid is in selected
 * as already added.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.adapter;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.SportBean;

/**
 * 运动库：名称、时长与消耗；已加入的运动（selected，按 fid）标为已添加
 */
public class SportAd extends ListTextAd<SportBean.Sport> {
    /**
     * Keyed by fid and read only through containsKey here; SportAd3 removes a key when a chosen
     * sport is deleted, so the mark goes away on the next redraw.
     */
    public Map<String, String> selected = new HashMap<>();

    public SportAd(Context context, List<SportBean.Sport> list) {
        super(context, list);
    }

    @Override
    void bind(ViewHolder holder, int position) {
        SportBean.Sport item = list.get(position);
        holder.tvTitle.setText(item.name);
        holder.tvContent.setText(item.whenlong + "分钟  " + item.energy + "千卡");
        // The text is always set, empty when not selected, so a reused row cannot keep an old 已添加
        // mark.
        holder.tvTime.setText(selected.containsKey(item.fid) ? "已添加" : "");
    }
}
