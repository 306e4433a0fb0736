/*
 * Renders each FoodShow group with the same row layout as the photo adapter, showing the type name
 * and one food name and weight line per entry, but always hides the photo grid. Each row is
 * recycled through a ViewHolder kept in the view's tag.
 */
package net.taldatec.wet.liverdoctor.activity.plan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.plan.FoodFragment;
import net.taldatec.wet.liverdoctor.view.WrapGridView;

public class AdapterFoodNoPic extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;

    private List<FoodFragment.FoodShow> list;
    List<String> stringList = new ArrayList<>();

    public AdapterFoodNoPic(Context context, List<FoodFragment.FoodShow> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public FoodFragment.FoodShow getItem(int position) {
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
            // Shares the adapter_food layout, so every row contains the grid view even though this
            // adapter never fills it.
            convertView = inflater.inflate(R.layout.adapter_food, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_adapter_food_type_name);
            holder.layoutFood = (LinearLayout) convertView.findViewById(R.id.layout_adapter_food);
            holder.wrapGridView = (WrapGridView) convertView.findViewById(R.id.gv_photo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final FoodFragment.FoodShow item = getItem(position);
        holder.tvName.setText(item.typeName);
        // A recycled row still holds the previous group's food lines, so they are cleared first.
        // This keeps each row to exactly this group's entries: a group with 3 entries shows 3
        // lines, not 3 plus the earlier ones.
        holder.layoutFood.removeAllViews();
        int size = item.list.size();
        for (int i = 0; i < size; i++) {
            View view = inflater.inflate(R.layout.view_food, null);
            TextView tvName = (TextView) view.findViewById(R.id.tv_view_food_name);
            tvName.setText(item.list.get(i).name);
            TextView tvWeight = (TextView) view.findViewById(R.id.tv_view_food_weight);
            tvWeight.setText(item.list.get(i).weight);
            holder.layoutFood.addView(view);
        }
       // Hidden on every bind, so no photos and no empty grid space appear in any row.
       holder.wrapGridView.setVisibility(View.GONE);
        return convertView;
    }

    class ViewHolder {
        TextView tvName;
        LinearLayout layoutFood;
        WrapGridView wrapGridView;
    }
}
