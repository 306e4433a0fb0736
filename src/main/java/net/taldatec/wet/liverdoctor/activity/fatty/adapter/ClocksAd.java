/*
 * Shows check-in dates as cells, one item_date view per ClocksDateBean.ClocksDate. Each cell
 * displays the tail of dkdate and is styled by its status code. Cells are recycled through a
 * ViewHolder kept as the view's tag. getItem always returns null and getItemId always 0, so
 * callers read the list directly.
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
import net.taldatec.wet.liverdoctor.activity.fatty.bean.ClocksDateBean;

/**
 * 打卡日期
 *
 */
public class ClocksAd extends BaseAdapter {

    List<ClocksDateBean.ClocksDate> list;
    Context context;

    LayoutInflater inflater;

    /**
     * Caches the single date TextView of an item_date cell.
     */
    class ViewHolder{
        TextView date;
    }

    public ClocksAd(Context context, List<ClocksDateBean.ClocksDate> list) {
        this.context=context;
        this.list=list;
        inflater=LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public View getView(final int position,  View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        if(convertView==null){
            holder=new ViewHolder();
            convertView=inflater.inflate(R.layout.item_date,null);
            holder.date= (TextView) convertView.findViewById(R.id.tv_date);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }
        // getCount reads the same list, so the position is always within it.
        ClocksDateBean.ClocksDate clocksDate=list.get(position);
        // substring(8) keeps everything from index 8 on, so a yyyy-MM-dd value shows only the
        // two-digit day; a dkdate shorter than eight characters throws.
        holder.date.setText(clocksDate.dkdate.substring(8));
        // Defaults are applied first because a recycled cell may still carry another status's
        // style; a status outside "0" to "3" keeps these defaults.
        holder.date.setTextColor(context.getResources().getColor(R.color.text_black));
        holder.date.setBackgroundResource(R.drawable.bg_null);

        // The statuses "0", "1", "2" and "3" select gray, blue, yellow and white ovals, each with
        // its own text colour.
        if("0".equals(clocksDate.status)){
            holder.date.setBackgroundResource(R.drawable.bg_oval_gray);
            holder.date.setTextColor(context.getResources().getColor(R.color.text_black));
        }else if("1".equals(clocksDate.status)){
            holder.date.setBackgroundResource(R.drawable.bg_oval_blue);
            holder.date.setTextColor(context.getResources().getColor(R.color.blue2));
        }else if("2".equals(clocksDate.status)){
            holder.date.setBackgroundResource(R.drawable.bg_oval_yellow);
            holder.date.setTextColor(context.getResources().getColor(R.color.white));
        }else if("3".equals(clocksDate.status)){
            holder.date.setBackgroundResource(R.drawable.bg_oval_white);
            holder.date.setTextColor(context.getResources().getColor(R.color.text_black));
        }
        return convertView;
    }
}
