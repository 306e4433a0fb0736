/*
 * Binds PlanDetailBean.Food entries to item_food rows that show a picture, a name, the weight in
 * grams and the calories. getView recycles rows through ViewHolder and hides the picture when the
 * food has no image path.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.PlanDetailBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;

public class FoodAd extends BaseAdapter{
    Context context;
    LayoutInflater inflater;
    List<PlanDetailBean. Food> list;
    
    public FoodAd(Context context, List<PlanDetailBean.Food> list)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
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
            View view = inflater.inflate(R.layout.item_food, null);
            holder.ivPic =  view.findViewById(R.id.iv_pic);
            holder.tvName =  view.findViewById(R.id.tv_name);
            holder.tvWeight =  view.findViewById(R.id. tv_weight);
            holder.tvKll =  view.findViewById(R.id.tv_kll);
            view.setTag(holder);
            convertView = view;
        }
        else
            holder = (ViewHolder) convertView.getTag();
        PlanDetailBean.Food data = list.get(position);
        // Visibility is set in both branches because a recycled row may keep the previous food's
        // setting.
        if(data.imgpath==null||TextUtils.isEmpty(data.imgpath))
            holder.ivPic.setVisibility(View. GONE);
        else
            holder.ivPic.setVisibility(View.VISIBLE);
        // The loader is called whatever the path, even when the image view has just been hidden.
        LoadImage.loadImageZFG(context, data.imgpath, holder.ivPic);
        holder.tvName.setText(data.name);
        // For weight "150" and calorie "200" the row reads "150g" and "200千卡".
        holder.tvWeight.setText(data.weight+"g");
        holder.tvKll.setText(data.calorie+"千卡");
        return convertView;
    }
    
    class ViewHolder
    {
        private ImageView ivPic;
        private TextView tvName;
        private TextView tvWeight;
        private TextView tvKll;
    }
}
