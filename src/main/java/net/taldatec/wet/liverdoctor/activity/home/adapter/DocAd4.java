/*
 * Binds each nearby doctor entry to an item_doc row: photo, name, department, title, hospital with
 * optional level, distance, specialty text and three service icons. BaseQuickAdapter calls convert
 * for each row it shows, passing a ViewHolder whose child views were looked up once when the
 * holder was built. Each if/else in convert sets its view in both branches, so a recycled row does
 * not keep the previous doctor's hospital, specialty or icons.
 */
package net.taldatec.wet.liverdoctor.activity.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.gyh.NearbyBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.view.CircularImage;

public class DocAd4 extends BaseQuickAdapter<NearbyBean.NearbyList, DocAd4.ViewHolder> {

    /**
     * Only the Context constructor sets this. It is passed to the image loader on every bind.
     */
    Context context;

    public DocAd4(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    /**
     * Uses the item_doc layout, whose ids the ViewHolder below looks up.
     */
    public DocAd4(Context context) {
        super(R.layout.item_doc);
        this.context = context;
    }

    public DocAd4(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(ViewHolder holder, NearbyBean.NearbyList item) {
        LoadImage.loadHeadDoc(context, item.imagepath, holder.iv_head);
        holder.tv_name.setText(item.username);
        holder.tv_ks.setText(item.department);
        holder.tv_job.setText(item.jobtitle);
        // With a level, the hospital reads as the name plus the level in full-width parentheses,
        // so "A" and "B" give "A（B）". An empty or null level shows the name alone.
        if (!TextUtils.isEmpty(item.levelsname)) {
            holder.tv_hospital.setText(item.hospital_name + "（" + item.levelsname + "）");
        } else {
            holder.tv_hospital.setText(item.hospital_name);
        }
        // Distance is shown as received with "km" appended, so "2.5" becomes "2.5km".
        holder.tv_address.setText(item.distance + "km");
        //专业描述
        if (TextUtils.isEmpty(item.professional)) {
            holder.tv_speciality.setText("擅长：该医生很懒什么都没留下");
        } else {
            holder.tv_speciality.setText("擅长：" + item.professional);
        }

        //判断是否有服务项目
        if ("0".equals(item.isphoto)) {
            holder.tv_tw.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_twzx_none, 0, 0, 0);
        } else {
            holder.tv_tw.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_twzx, 0, 0, 0);
        }
        if ("0".equals(item.isphone)) {
            holder.tv_dhys.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dhys2_none, 0, 0, 0);
        } else {
            holder.tv_dhys.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dhys2, 0, 0, 0);
        }
        if ("0".equals(item.isprivate)) {
            holder.tv_jtys.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_jtys2_none, 0, 0, 0);
        } else {
            holder.tv_jtys.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_jtys2, 0, 0, 0);
        }

    }

    /**
     * Resolves each child view once per holder, so convert only has to set values.
     */
    class ViewHolder extends BaseViewHolder {
        CircularImage iv_head;
        TextView tv_name, tv_ks, tv_job, tv_address, tv_hospital, tv_speciality;
        LinearLayout ll_service;
        TextView tv_tw, tv_jtys, tv_dhys;

        public ViewHolder(View view) {
            super(view);
            iv_head = view.findViewById(R.id.iv_head);
            tv_name = view.findViewById(R.id.tv_name);
            tv_ks = view.findViewById(R.id.tv_ks);
            tv_job = view.findViewById(R.id.tv_job);
            tv_address = view.findViewById(R.id.tv_address);
            tv_hospital = view.findViewById(R.id.tv_hospital);
            tv_speciality = view.findViewById(R.id.tv_speciality);
            ll_service = view.findViewById(R.id.ll_service);
            tv_tw = view.findViewById(R.id.tv_tw);
            tv_jtys = view.findViewById(R.id.tv_jtys);
            tv_dhys = view.findViewById(R.id.tv_dhys);
        }
    }
}
