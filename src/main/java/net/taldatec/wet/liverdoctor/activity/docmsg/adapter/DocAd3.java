/*
 * Renders RecommendBean.DocList entries as doctor cards using the same item_doc layout and
 * ViewHolder caching as the other doctor adapters. getView inflates and tags a holder only for new
 * rows. On every call it rebinds avatar, name, department, job title, hospital line, speciality
 * and the three service icons, because reused rows still carry the last doctor's values. The
 * address view is hidden for each row, since these entries supply no distance.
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
import net.taldatec.wet.liverdoctor.bean.gyh.RecommendBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.view.CircularImage;

public class DocAd3 extends BaseAdapter {
    Context context;
    /**
     * Raw list: every element must be a RecommendBean.DocList, because getView casts it without
     * checking.
     */
    List list;
    LayoutInflater inflater;

    public DocAd3(Context context, List list) {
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
        // The row id equals the position and is not tied to a particular doctor.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are found once per inflated row and kept in the holder tag, and reused rows
        // read them back from the tag. ll_service is looked up here along with the other children.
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
        // A wrong element type fails with ClassCastException at this line, only when its row is
        // first drawn.
        RecommendBean.DocList bean = (RecommendBean.DocList) list.get(position);
        // Avatar loading is delegated to LoadImage.loadHeadDoc, which gets the context, the image
        // path and the target view.
        LoadImage.loadHeadDoc(context, bean.imagepath, holder.iv_head);
        holder.tv_name.setText(bean.username);
        holder.tv_ks.setText(bean.department);
        holder.tv_job.setText(bean.jobtitle);
        // The hospital line shows name plus level in full-width brackets when both are non-empty,
        // the name alone when only the level is empty, and is cleared otherwise so a recycled
        // row keeps no old text.
        if (!TextUtils.isEmpty(bean.hospital_name) && !TextUtils.isEmpty(bean.levelsname)) {
            holder.tv_hospital.setText(bean.hospital_name + "（" + bean.levelsname + "）");
        } else if (!TextUtils.isEmpty(bean.hospital_name)) {
            holder.tv_hospital.setText(bean.hospital_name);
        } else {
            holder.tv_hospital.setText("");
        }
        // An empty or null professional falls back to a fixed placeholder after the "擅长：" prefix,
        // so a reused row never keeps an old speciality.
        if (TextUtils.isEmpty(bean.professional)) {
            holder.tv_speciality.setText("擅长：该医生很懒什么都没留下");
        } else {
            holder.tv_speciality.setText("擅长：" + bean.professional);
        }
        // Only the exact string "0" selects a greyed "_none" drawable; null or any other value
        // selects the active one. tv_tw follows isphoto, tv_dhys follows isphone, and tv_jtys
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
        // The address view is hidden on every bind, after all other fields are set, so recycled
        // rows never show it.
        holder.tv_address.setVisibility(View.GONE);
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
