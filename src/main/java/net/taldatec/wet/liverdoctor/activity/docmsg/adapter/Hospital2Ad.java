/*
 * Fills item_hospital2 rows with AreaBean.Area hospitals for a list view. getView inflates a row
 * and caches its image, name, level and description views in a ViewHolder tag only when there is
 * no row to reuse. It then loads the hospital image and sets the name, level and summary on each
 * call. getItem and getItemId map directly to list positions.
 */
package net.taldatec.wet.liverdoctor.activity.docmsg.adapter;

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
import net.taldatec.wet.liverdoctor.bean.gyh.AreaBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;

public class Hospital2Ad extends BaseAdapter {
    Context context;
    /**
     * Raw list whose elements getView casts to AreaBean.Area; any other element type throws
     * ClassCastException.
     */
    List list;
    LayoutInflater inflater;

    public Hospital2Ad(Context context, List list) {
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
        // View lookups happen only for newly inflated rows; reused rows take the holder from their
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_hospital2, null);
            holder.iv_hospital = (ImageView) convertView.findViewById(R.id.iv_hospital);
            holder.tv_hospital = convertView.findViewById(R.id.tv_hospital);
            holder.tv_level = convertView.findViewById(R.id.tv_level);
            holder.tv_desc = convertView.findViewById(R.id.tv_desc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AreaBean.Area bean = (AreaBean.Area) list.get(position);
        // The image is loaded by LoadImage.loadImage into the cached ImageView.
        LoadImage.loadImage(context,bean.hospimg,holder.iv_hospital);
        holder.tv_hospital.setText(bean.hospital_name);
        holder.tv_level.setText(bean.levels);
        // A null or empty summary shows a fixed placeholder, so a recycled row never keeps an old
        // description.
        holder.tv_desc.setText(TextUtils.isEmpty(bean.summary)?"暂无介绍":bean.summary);
        return convertView;
    }

    class ViewHolder {
        ImageView iv_hospital;
        TextView tv_hospital;
        TextView tv_level;
        TextView tv_desc;
    }
}
