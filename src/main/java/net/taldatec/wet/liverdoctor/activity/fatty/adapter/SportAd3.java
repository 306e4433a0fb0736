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
import net.taldatec.wet.liverdoctor.activity.fatty.bean.SportBean;
import net.taldatec.wet.liverdoctor.activity.fatty.sport.AddSportAc;
import net.taldatec.wet.liverdoctor.dialog.ChooseDialog;
import net.taldatec.wet.liverdoctor.dialog.SportListPop;

/**
 * 已选运动（弹窗内）：确认删除后从 AddSportAc 的已选列表移除并刷新
 */
public class SportAd3 extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<SportBean.Sport> list;

    public SportAd3(Context context, List<SportBean.Sport> list) {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_sport_3, null);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.cancle = (ImageView) convertView.findViewById(R.id.iv_cancle);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SportBean.Sport item = list.get(position);
        holder.name.setText(item.name);
        holder.type.setText(item.whenlong + "分钟/" + item.energy + "大卡");
        holder.cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ChooseDialog(context, "确定删除", new ChooseDialog.MyDialogListener() {
                    @Override
                    public void back() {
                        // list 即 AddSportAc.ac.saveList
                        list.remove(item);
                        AddSportAc.ac.adSport.selected.remove(item.fid);
                        AddSportAc.ac.adSport.notifyDataSetChanged();
                        notifyDataSetChanged();
                        SportListPop.listener.back();
                    }
                }).show();
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView name;
        TextView type;
        ImageView cancle;
    }
}
