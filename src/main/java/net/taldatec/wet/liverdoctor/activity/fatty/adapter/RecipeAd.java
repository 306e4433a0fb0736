/*
 * Lays out four recipe sections, each an item_recipe row holding a type label and a nested food
 * list. getCount is fixed at 4 whatever list is passed in. getView only inflates and wires rows;
 * it writes no data into them.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.view.WrapListView;

public class RecipeAd extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List list;
    private List lRecipeFood;
    private RecipeFoodAd adRecipeFood;

    public RecipeAd(Context context, List list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Always four rows, independent of the size of list.
        return 4;
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    class ViewHolder {

        TextView tv_type;
        WrapListView lv_food;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_recipe, null);

            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.lv_food = (WrapListView) convertView.findViewById(R.id.lv_food);

            // Each newly inflated row gets its own empty list and a RecipeFoodAd built with 0 as
            // the third argument. These fields are overwritten each time, so they point at the
            // adapter of the most recently inflated row.
            lRecipeFood = new ArrayList();
            adRecipeFood = new RecipeFoodAd(context, lRecipeFood, 0);
            holder.lv_food.setAdapter(adRecipeFood);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return convertView;
    }
}
