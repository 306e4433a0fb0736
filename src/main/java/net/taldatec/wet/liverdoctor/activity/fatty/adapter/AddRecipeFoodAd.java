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
import net.taldatec.wet.liverdoctor.activity.fatty.recipe.DietRecordAc;
import net.taldatec.wet.liverdoctor.bean.FoodBean;

/**
 * 待记录的饮食：名称、重量、热量，可删除
 */
public class AddRecipeFoodAd extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<FoodBean> list;

    public AddRecipeFoodAd(Context context, List<FoodBean> list) {
        this.context = context;
        this.list = list;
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
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        TextView tvName, tvWeight, tvKll;
        ImageView ivDelete;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_add_recipe, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvWeight = (TextView) convertView.findViewById(R.id.tv_weight);
            holder.tvKll = (TextView) convertView.findViewById(R.id.tv_kll);
            holder.ivDelete = (ImageView) convertView.findViewById(R.id.iv_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FoodBean item = list.get(position);
        holder.tvName.setText(item.name);
        holder.tvWeight.setText(item.weight + "克");
        holder.tvKll.setText(item.energy + "千卡");
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.remove(position);
                notifyDataSetChanged();
                if (DietRecordAc.ac != null) {
                    DietRecordAc.ac.tv_num.setText("" + list.size());
                    if (list.size() == 0) {
                        DietRecordAc.ac.tv_num.setVisibility(View.GONE);
                        DietRecordAc.ac.fl_food.setVisibility(View.GONE);
                    }
                    DietRecordAc.ac.setHeight();
                }
            }
        });
        return convertView;
    }
}
