/*
 * Turns a list of ScreenBean.DocList entries into doctor cards for a list view. getCount, getItem
 * and getItemId expose the backing list by position. getView inflates item_doc only when no row is
 * available for reuse, and caches the child views in a ViewHolder kept as the row's tag. It then
 * binds the avatar, name, department, job title, hospital, speciality line and three service
 * icons. Recycled rows still show the previous doctor's content, so getView sets every bound view
 * on each call.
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
import net.taldatec.wet.liverdoctor.bean.gyh.ScreenBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.view.CircularImage;

public class DocAd2 extends BaseAdapter {
    Context context;
    /**
     * Raw list: getView casts each element to ScreenBean.DocList, so an element of any other type
     * throws ClassCastException when its row is bound.
     */
    List list;
    LayoutInflater inflater;

    public DocAd2(Context context, List list) {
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
        // The row id is the position itself, so an id follows the slot rather than the doctor if
        // the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to reuse, so the children are looked up once
        // and stored in the tag. A reused row takes the holder from its tag and skips every
        // findViewById call.
        if (convertView == null) {
            holder = new ViewHolder();
            // The row is inflated without a parent, so the XML root's layout_* attributes are not
            // resolved against the list.
            convertView = inflater.inflate(R.layout.item_doc, null);
            holder.iv_head = (CircularImage) convertView.findViewById(R.id.iv_head);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_ks = convertView.findViewById(R.id.tv_ks);
            holder.tv_job = convertView.findViewById(R.id.tv_job);
            holder.tv_address = convertView.findViewById(R.id.tv_address);
            holder.tv_hospital = convertView.findViewById(R.id.tv_hospital);
            holder.tv_speciality = convertView.findViewById(R.id.tv_speciality);
            holder.tv_tw = convertView.findViewById(R.id.tv_tw);
            holder.tv_jtys = convertView.findViewById(R.id.tv_jtys);
            holder.tv_dhys = convertView.findViewById(R.id.tv_dhys);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ScreenBean.DocList bean = (ScreenBean.DocList) list.get(position);
        LoadImage.loadHeadDoc(context, bean.imagepath, holder.iv_head);
        holder.tv_name.setText(bean.username);
        holder.tv_ks.setText(bean.department);
        holder.tv_job.setText(bean.jobtitle);
        // These entries carry no distance, so the address view is hidden on every bind, including
        // on recycled rows.
        holder.tv_address.setVisibility(View.GONE);
        holder.tv_hospital.setText(bean.hospital_name);
        // A null or empty professional shows a fixed placeholder sentence after the same "擅长："
        // prefix that real text gets.
        if (TextUtils.isEmpty(bean.professional)){
            holder.tv_speciality.setText("擅长：该医生很懒什么都没留下");
        }else{
            holder.tv_speciality.setText("擅长：" + bean.professional);
        }
        // Each service flag shows the greyed "_none" drawable only for the exact string "0". A
        // null flag or any other value, such as "1", shows the active icon. tv_tw follows isphoto,
        // tv_dhys follows isphone, and tv_jtys follows isprivate.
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
        TextView tv_tw;
        TextView tv_jtys;
        TextView tv_dhys;
    }
}
