/*
 * Shows recipe cards in item_recipe2 rows with a picture, expected weight loss, title and
 * participant count. Unless isShort is set, two icons on the card show whether the recipe covers
 * food, exercise or both, chosen from stype. The caller sets isShort, and getView reads it on
 * every bind.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.RecipeListBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;

public class Recipe2Ad extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<RecipeListBean.Recipe> list;
    /**
     * When true, getView does not touch the food and sport icons, so their visibility stays as it
     * was before this bind.
     */
    public boolean isShort;

    public Recipe2Ad(Context context, List<RecipeListBean.Recipe> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Returns no item, and getItemId returns 0 for every row, so rows are known only by
        // position.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    class ViewHolder {
        private ImageView iv_pic, iv_food, iv_sport;
        private TextView tv_yjjz, tv_name, tv_num;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_recipe2, null);
            holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.iv_food = (ImageView) convertView.findViewById(R.id.iv_food);
            holder.iv_sport = (ImageView) convertView.findViewById(R.id.iv_sport);
            holder.tv_yjjz = (TextView) convertView.findViewById(R.id.tv_yjjz);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RecipeListBean.Recipe recipe = list.get(position);
        LoadImage.loadImageZFG(context, recipe.path, holder.iv_pic);
        if (!isShort) {
            // stype: 0-营养处方, 1-运动处方, otherwise both
            if ("0".equals(recipe.stype)) {
                holder.iv_food.setVisibility(View.VISIBLE);
                holder.iv_sport.setVisibility(View.GONE);
            } else if ("1".equals(recipe.stype)) {

                holder.iv_food.setVisibility(View.GONE);
                holder.iv_sport.setVisibility(View.VISIBLE);

            } else {
                holder.iv_food.setVisibility(View.VISIBLE);
                holder.iv_sport.setVisibility(View.VISIBLE);
            }
        }
        // fat gets the expected-weight-loss prefix and partake the participant suffix, both by
        // plain concatenation.
        holder.tv_yjjz.setText("预计减重：" + recipe.fat);
        holder.tv_name.setText(recipe.title);
        holder.tv_num.setText(recipe.partake + "人/参与");
        return convertView;
    }
}
