/*
 * Binds deletable sport entries into the item_food2 swipe row with name and "minutes/kcal" text.
 * The row's delete button hands the entry id to Food2Ad.delete, which does the server work and
 * reload, and then scrolls the row shut.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.SportAndFoodBean;
import net.taldatec.wet.liverdoctor.view.ScrollLinerLayout;

/**
 * Sport rows that can be deleted; a delete removes the entry on the server and then reloads the
 * screen.
 */
public class Sport2Ad extends HolderAd<SportAndFoodBean.SportList, Sport2Ad.ViewHolder> {

    /**
     * Uses the same row layout as the food list, so the view ids below must exist in item_food2.
     */
    public Sport2Ad(Context context, List<SportAndFoodBean.SportList> list) {
        super(context, list, R.layout.item_food2);
    }

    @Override
    ViewHolder holder(View row) {
        ViewHolder holder = new ViewHolder();
        holder.name = row.findViewById(R.id.tv_name);
        holder.msg = row.findViewById(R.id.tv_msg);
        holder.tv_delete = row.findViewById(R.id.tv_delete);
        holder.layout = row.findViewById(R.id.layout);
        return holder;
    }

    @Override
    void bind(final ViewHolder holder, final int index) {
        final SportAndFoodBean.SportList data = list.get(index);
        holder.name.setText(data.name);
        holder.msg.setText(data.whenlong + "分钟/" + data.energy + "千卡");
        // A new listener is set on every bind, capturing this row's current entry, so a recycled
        // view never deletes the entry it showed before.
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete(index, data.id);
                // Scrolls the swipe row back so a recycled view does not stay in the opened state.
                holder.layout.scrollTo(0, 0);
            }
        });
    }

    static class ViewHolder {
        TextView name;
        TextView msg;
        TextView tv_delete;
        ScrollLinerLayout layout;
    }

    /**
     * The work is done by Food2Ad.delete; this passes the entry id and the fixed value "2".
     */
    void delete(final int index, String id) {
        Food2Ad.delete(context, id, "2");
    }
}
