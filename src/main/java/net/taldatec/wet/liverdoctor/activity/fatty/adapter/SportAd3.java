/*
 * Lists the chosen sports inside a popup. The cancel icon asks for confirmation, and only after
 * the user confirms does it remove the sport here, clear its mark in AddSportAc's library adapter,
 * redraw both lists and notify the popup's listener.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.SportBean;
import net.taldatec.wet.liverdoctor.activity.fatty.sport.AddSportAc;
import net.taldatec.wet.liverdoctor.dialog.ChooseDialog;
import net.taldatec.wet.liverdoctor.dialog.SportListPop;

/**
 * 已选运动（弹窗内）：确认删除后从 AddSportAc 的已选列表移除并刷新
 */
public class SportAd3 extends HolderAd<SportBean.Sport, SportAd3.ViewHolder> {

    public SportAd3(Context context, List<SportBean.Sport> list) {
        super(context, list, R.layout.item_sport_3);
    }

    @Override
    ViewHolder holder(View row) {
        ViewHolder holder = new ViewHolder();
        holder.name = (TextView) row.findViewById(R.id.tv_name);
        holder.type = (TextView) row.findViewById(R.id.tv_type);
        holder.cancle = (ImageView) row.findViewById(R.id.iv_cancle);
        return holder;
    }

    @Override
    void bind(ViewHolder holder, int position) {
        final SportBean.Sport item = list.get(position);
        holder.name.setText(item.name);
        holder.type.setText(item.whenlong + "分钟/" + item.energy + "大卡");
        holder.cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is changed until the user confirms in ChooseDialog; dismissing the
                // dialog leaves both lists as they were.
                new ChooseDialog(context, "确定删除", new ChooseDialog.MyDialogListener() {
                    @Override
                    public void back() {
                        // list 即 AddSportAc.ac.saveList
                        list.remove(item);
                        // Removing the fid clears the 已添加 mark in the library list. AddSportAc.ac
                        // must still be set when the dialog is confirmed, or this line throws.
                        AddSportAc.ac.adSport.selected.remove(item.fid);
                        AddSportAc.ac.adSport.notifyDataSetChanged();
                        notifyDataSetChanged();
                        // The popup listener is called last, after both lists are already updated.
                        SportListPop.listener.back();
                    }
                }).show();
            }
        });
    }

    static class ViewHolder {
        TextView name;
        TextView type;
        ImageView cancle;
    }
}
