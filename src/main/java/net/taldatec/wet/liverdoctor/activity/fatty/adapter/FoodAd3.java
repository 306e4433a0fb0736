/*
 * Binds chosen PlanDetailBean.Food entries to item_sport_3 rows that show a name, the weight and
 * calories, and a cancel icon. Tapping the icon asks for confirmation in a ChooseDialog. On
 * confirm, the entry at that position is removed from the saveList of whichever of FoodList2Ac and
 * FoodListAc has a static instance. Its key is also dropped from that activity adapter's selected
 * map, the adapters are refreshed, and FoodListPop.listener is told. All of this works through
 * static references, so they must be set when the user confirms.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.FoodList2Ac;
import net.taldatec.wet.liverdoctor.activity.fatty.FoodListAc;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.PlanDetailBean;
import net.taldatec.wet.liverdoctor.dialog.ChooseDialog;
import net.taldatec.wet.liverdoctor.dialog.FoodListPop;

public class FoodAd3 extends BaseAdapter{
    /**
     * Kept as an Activity because it is handed to ChooseDialog.
     */
    Activity context;
    LayoutInflater inflater;
    List<PlanDetailBean. Food> list;
    
    public FoodAd3(Activity context, List<PlanDetailBean.Food> list)
    {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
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
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null)
        {
            holder = new ViewHolder();
            View view = inflater.inflate(R.layout.item_sport_3, null);
            holder.name =  view.findViewById(R.id.tv_name);
            holder.type =  view.findViewById(R.id.tv_type);
            holder.cancle =  view.findViewById(R.id.iv_cancle);
            view.setTag(holder);
            convertView = view;
        }
        else
            holder = (ViewHolder) convertView.getTag();
        final PlanDetailBean.Food item = list.get(position);
        holder.name.setText(item.name);
        // For weight 100 and calorie 52 the text reads "100克/52大卡".
        holder.type.setText(item.weight+"克/"+item.calorie+"大卡");
        // Set again on each bind, so the captured position and item match the row now shown.
        holder.cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new ChooseDialog(context, "确定删除", new ChooseDialog.MyDialogListener() {
                    @Override
                    public void back() {
                        if(FoodList2Ac.ac!=null)
                        {
                            // Removal uses the position captured when the row was bound, so
                            // saveList must be in the same order as this adapter's rows.
                            FoodList2Ac.ac.saveList.remove(position);
                            // FoodList2Ac's selected map is keyed by fid, while FoodListAc's map
                            // below is keyed by id.
                            FoodList2Ac.ac.adapter.selected.remove(item.fid);
                            FoodList2Ac.ac.adapter.notifyDataSetChanged();
                        }
                        if(FoodListAc.ac!=null)
                        {
                            FoodListAc.ac.saveList.remove(position);
                            FoodListAc.ac.adapter.selected.remove(item.id);
                            FoodListAc.ac.adapter.notifyDataSetChanged();
                        }
                        // Redraws this adapter after the activity lists have changed.
                        notifyDataSetChanged();
                        // listener is used without a null check, so it must be set before the
                        // dialog is confirmed.
                        FoodListPop.listener.back();
                    }
                }).show();
            }
        });
        return convertView;
    }
    
    class ViewHolder
    {
        private TextView name;
        private TextView type;
        private ImageView cancle;
    }
}
