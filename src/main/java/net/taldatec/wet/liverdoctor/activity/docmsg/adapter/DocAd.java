/*
 * Renders a list of doctor entries for a ListView, one row per element. Each row shows an avatar,
 * name, department, optional job title, hospital, a specialty line and three service icons whose
 * enabled or greyed state comes from string flags. getItem and getItemId expose the element and
 * its position. getView inflates a row once and then rebinds it through a holder stored as the
 * row's tag.
 */
package net.taldatec.wet.liverdoctor.activity.docmsg.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.gyh.DocListBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.view.CircularImage;

public class DocAd extends BaseAdapter{
    Context context;
    List<DocListBean.DocList> list;
    LayoutInflater inflater;
    /**
     * The raw List parameter is assigned to a typed field, so every element must be a
     * DocListBean.DocList or reading it in getView throws a ClassCastException.
     */
    public DocAd(Context context, List list){
        this.context=context;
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
        if (convertView==null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_doc,null);
            holder.iv_head = (CircularImage)convertView.findViewById(R.id.iv_head);
            holder.tv_name = (TextView)convertView.findViewById(R.id.tv_name);
            holder.tv_ks = (TextView)convertView.findViewById(R.id.tv_ks);
            holder.tv_job = (TextView)convertView.findViewById(R.id.tv_job);
            holder.tv_address = (TextView)convertView.findViewById(R.id.tv_address);
            holder.tv_hospital = (TextView)convertView.findViewById(R.id.tv_hospital);
            holder.tv_speciality = (TextView)convertView.findViewById(R.id.tv_speciality);
            holder.tv_tw = (TextView)convertView.findViewById(R.id.tv_tw);
            holder.tv_jtys = (TextView)convertView.findViewById(R.id.tv_jtys);
            holder.tv_dhys = (TextView)convertView.findViewById(R.id.tv_dhys);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        DocListBean.DocList bean = list.get(position);
        LoadImage.loadHeadDoc(context,bean.imagepath,holder.iv_head);
        holder.tv_name.setText(bean.username);
        holder.tv_ks.setText(bean.department);
        // Visibility is set in both branches because a recycled row may have hidden the job title
        // for an earlier doctor.
        if (TextUtils.isEmpty(bean.jobtitle)){
            holder.tv_job.setVisibility(View.GONE);
        }else{
            holder.tv_job.setVisibility(View.VISIBLE);
            holder.tv_job.setText(bean.jobtitle);
        }
        holder.tv_address.setVisibility(View.GONE);
        holder.tv_hospital.setText(bean.hospital_name);
        // An empty or null specialty is replaced by a fixed placeholder sentence after the same
        // label prefix.
        if (TextUtils.isEmpty(bean.professional)){
            holder.tv_speciality.setText("擅长：该医生很懒什么都没留下");
        }else{
            holder.tv_speciality.setText("擅长："+bean.professional);
        }
        // Only the exact string "0" selects the greyed icon. Null, "1" or any other value shows
        // the normal icon, since "0".equals(null) is false.
        if ("0".equals(bean.isphoto)){
            holder.tv_tw.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_twzx_none,0,0,0);
        }else{
            holder.tv_tw.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_twzx,0,0,0);
        }
        // Same rule for isphone, drawn on tv_dhys.
        if ("0".equals(bean.isphone)){
            holder.tv_dhys.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dhys2_none,0,0,0);
        }else{
            holder.tv_dhys.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dhys2,0,0,0);
        }
        // Same rule for isprivate, drawn on tv_jtys. Each icon is set on every bind, so recycled
        // rows never keep a stale state.
        if ("0".equals(bean.isprivate)){
            holder.tv_jtys.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_jtys2_none,0,0,0);
        }else{
            holder.tv_jtys.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_jtys2,0,0,0);
        }
        return convertView;
    }
    class ViewHolder{
        CircularImage iv_head;
        TextView tv_name,tv_ks,tv_job,tv_address,tv_hospital,tv_speciality,tv_tw,tv_dhys,tv_jtys;
    }
}
