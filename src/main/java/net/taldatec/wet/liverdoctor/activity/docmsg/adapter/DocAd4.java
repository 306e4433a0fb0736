/*
 * Shows NearbyBean.NearbyList entries as doctor cards in item_doc rows, with ViewHolder caching
 * like the other doctor adapters. Unlike those adapters, it fills the address view with the
 * doctor's distance instead of hiding it. getView inflates and tags a holder only for new rows,
 * then rebinds avatar, name, department, job title, hospital with level, distance, speciality and
 * three service icons on each call. Every field is reset because reused rows keep the previous
 * entry's values.
 */
package net.taldatec.wet.liverdoctor.activity.docmsg.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.gyh.NearbyBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.view.CircularImage;

public class DocAd4 extends BaseAdapter {
    Context context;
    /**
     * Raw list whose elements getView casts to NearbyBean.NearbyList; any other type throws
     * ClassCastException.
     */
    List list;
    LayoutInflater inflater;

    public DocAd4(Context context, List list) {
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
        // The id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows inflate item_doc and cache their children in the tag. Reused rows fetch the
        // cached holder, which avoids repeated findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_doc, null);
            holder.iv_head = (CircularImage) convertView.findViewById(R.id.iv_head);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_ks = convertView.findViewById(R.id.tv_ks);
            holder.tv_job = convertView.findViewById(R.id.tv_job);
            holder.tv_address = convertView.findViewById(R.id.tv_address);
            holder.tv_hospital = convertView.findViewById(R.id.tv_hospital);
            holder.tv_speciality = convertView.findViewById(R.id.tv_speciality);
            holder.ll_service = convertView.findViewById(R.id.ll_service);
            holder.tv_tw = convertView.findViewById(R.id.tv_tw);
            holder.tv_jtys = convertView.findViewById(R.id.tv_jtys);
            holder.tv_dhys = convertView.findViewById(R.id.tv_dhys);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NearbyBean.NearbyList bean = (NearbyBean.NearbyList) list.get(position);
        LoadImage.loadHeadDoc(context, bean.imagepath, holder.iv_head);
        holder.tv_name.setText(bean.username);
        holder.tv_ks.setText(bean.department);
        holder.tv_job.setText(bean.jobtitle);
        // The name and level are always joined with full-width brackets. For example,
        // hospital_name "X" and levelsname "Y" show "X（Y）".
        holder.tv_hospital.setText(bean.hospital_name + "（" + bean.levelsname + "）");
        // The distance is appended with "km" exactly as string concatenation renders it, so a
        // distance of 2.5 shows "2.5km". No rounding happens here.
        holder.tv_address.setText(bean.distance + "km");
        // A null or empty professional shows a fixed placeholder after the "擅长：" prefix.
        if (TextUtils.isEmpty(bean.professional)){
            holder.tv_speciality.setText("擅长：该医生很懒什么都没留下");
        }else{
            holder.tv_speciality.setText("擅长：" + bean.professional);
        }
        // Only the exact string "0" selects a greyed "_none" icon; null or any other flag value
        // shows the active icon. tv_tw follows isphoto, tv_dhys follows isphone, and tv_jtys
        // follows isprivate.
        if ("0".equals(bean.isphoto)) {
            holder.tv_tw.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_twzx_none, 0, 0, 0);
        } else {
            holder.tv_tw.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_twzx, 0, 0, 0);
        }
        if ("0".equals(bean.isphone)) {
            holder.tv_dhys.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dhys2_none, 0, 0, 0);
        } else {
            holder.tv_dhys.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dhys2, 0, 0, 0);
        }
        if ("0".equals(bean.isprivate)) {
            holder.tv_jtys.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_jtys2_none, 0, 0, 0);
        } else {
            holder.tv_jtys.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_jtys2, 0, 0, 0);
        }
        return convertView;
    }

    class ViewHolder {
        CircularImage iv_head;
        TextView tv_name;
        TextView tv_ks;
        TextView tv_job;
        TextView tv_address;
        TextView tv_hospital;
        TextView tv_speciality;
        LinearLayout ll_service;
        TextView tv_tw;
        TextView tv_jtys;
        TextView tv_dhys;
    }
}
