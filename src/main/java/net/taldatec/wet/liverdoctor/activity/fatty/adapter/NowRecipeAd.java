/*
 * Binds a list of current recipe entries to item_now_recipe rows, one row per entry. getView
 * reuses a row's ViewHolder when the list view passes back a recycled view. It then fills the
 * avatar, the doctor name with a role suffix, the execution cycle and the recipe type from the
 * entry at that position.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.CurrentRecipeBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.view.CircularImage;

public class NowRecipeAd extends BaseAdapter {
    Context context;
    LayoutInflater inflater;

    List<CurrentRecipeBean.Recipes> list;

    /**
     * The list is taken raw and stored as Recipes, so every element must be a
     * CurrentRecipeBean.Recipes or the read in getView fails with a cast error.
     */
    public NowRecipeAd(Context context, List data) {
        this.list = data;
        this.context = context;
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
    public long getItemId(int i) {
        // Uses the position itself as the row id.
        return i;
    }

    class ViewHolder {
        CircularImage iv_head;
        TextView tv_name, tv_cycle,tv_recipe_type;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_now_recipe, null);
            holder.iv_head = (CircularImage) view.findViewById(R.id.iv_head);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_cycle = (TextView) view.findViewById(R.id.tv_cycle);
            holder.tv_recipe_type = (TextView) view.findViewById(R.id.tv_recipe_type);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        CurrentRecipeBean.Recipes recipe = list.get(position);
        LoadImage.loadHeadDocZFG(context, recipe.headimg, holder.iv_head);
        // Role codes "1", "2" and "3" append the nutritionist, exercise or physician label to the
        // doctor name; calling equals on the literal keeps a null role from throwing.
        if("1".equals(recipe.role)){
            holder.tv_name.setText(recipe.doctorname + "-营养师");
        }else
        if("2".equals(recipe.role)){
            holder.tv_name.setText(recipe.doctorname + "-运动师");
        }else
        if("3".equals(recipe.role)){
            holder.tv_name.setText(recipe.doctorname + "-医师");
        }
        holder.tv_cycle.setText("执行周期：" + recipe.cycle_text);
        // stype "1" shows the nutrition label and "2" the exercise label; any other value, null
        // included, falls through to the combined prescription label.
        if("1".equals(recipe.stype)){
            holder.tv_recipe_type.setText("营养处方");
        }else
        if("2".equals(recipe.stype)){
            holder.tv_recipe_type.setText("运动处方");
        }else{
            holder.tv_recipe_type.setText("联合处方");
        }
        return view;
    }
}
