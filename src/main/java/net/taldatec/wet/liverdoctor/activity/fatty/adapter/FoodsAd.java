/*
 * Binds FoodBean.Food entries to item_food_chengfen rows that show a name and an energy/weight
 * line, with a check icon on each row whose id is a key in the public selected map. The map starts
 * empty and is changed from outside the adapter, which must then call notifyDataSetChanged for the
 * icons to update. Only the map's keys are read here.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.FoodBean;

public class FoodsAd extends BaseAdapter{
    Context context;
    LayoutInflater inflater;
    List<FoodBean.Food> list;
    /**
     * Keyed by food id; a key being present is enough to mark a row as chosen.
     */
    public Map<String,String> selected;
    
    public FoodsAd(Context context, List<FoodBean.Food> list)  {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
        selected=new HashMap<>();
    }
    @Override
    public int getCount()
    {
        return list.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return list.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null)
        {
            holder = new ViewHolder();
            View view = inflater.inflate(R.layout.item_food_chengfen, null);
            holder.tvName =  view.findViewById(R.id.tv_name);
            holder.tvMsg =  view.findViewById(R.id.tv_msg);
            holder.iv_choose = view.findViewById(R.id.iv_choose);
            view.setTag(holder);
            convertView = view;
        }
        else
            holder = (ViewHolder) convertView.getTag();
        FoodBean. Food data = list.get(position);
        holder.tvName.setText(data.name);
        // weight must parse as a number, and the cast cuts off the fraction: energy 80 with weight
        // "120.7" shows "80大卡/120克". A null or non-numeric weight throws while the row is bound.
        holder.tvMsg.setText(data.energy+"大卡/"+(int)Double.parseDouble(data.weight)+"克");
        // The icon carries the row's id as its tag, for code that holds only the view.
        holder.iv_choose.setTag(data.id);
        // Visibility is set both ways because a recycled row may still show an earlier selection.
        if(selected.containsKey(data.id))
            holder.iv_choose.setVisibility(View.VISIBLE);
        else
            holder.iv_choose.setVisibility(View.GONE);
        return convertView;
    }
    
    class ViewHolder
    {
        private TextView tvName;
        private TextView tvMsg;
        private ImageView iv_choose;
    }
}
