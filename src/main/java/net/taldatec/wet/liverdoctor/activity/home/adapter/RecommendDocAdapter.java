/*
 * Binds recommended doctor entries to item_doc rows, the same layout DocAd4 uses. It applies the
 * same rules as DocAd4 for the hospital level, specialty fallback and service icons. Every
 * constructor takes a Context, so the image loader always receives the one the caller passed.
 * Where DocAd4 shows distance, this adapter hides the address view on each bind.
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
import net.taldatec.wet.liverdoctor.bean.gyh.RecommendBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.view.CircularImage;

public class RecommendDocAdapter extends BaseQuickAdapter<RecommendBean.DocList, RecommendDocAdapter.ViewHolder> {

    /**
     * All three constructors set this. It is passed to the image loader in convert.
     */
    Context context;

    /**
     * Takes a layout and an initial list. The layout needs the ids the ViewHolder looks up, or the
     * setText calls in convert will fail.
     */
    public RecommendDocAdapter(Context context, int layoutResId, @Nullable List<RecommendBean.DocList> data) {
        super(layoutResId, data);
        this.context = context;
    }

    public RecommendDocAdapter(Context context) {
        super(R.layout.item_doc);
        this.context = context;
    }

    public RecommendDocAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder helper, RecommendBean.DocList item) {
        helper.tv_name.setText(item.username);
        helper.tv_ks.setText(item.department);
        helper.tv_job.setText(item.jobtitle);
        LoadImage.loadHeadDoc(context, item.imagepath, helper.iv_head);
        // With a level the hospital shows as "name（level）", so "A" and "B" give "A（B）". Without
        // one it shows the name alone.
        if (!TextUtils.isEmpty(item.levelsname)) {
            helper.tv_hospital.setText(item.hospital_name + "（" + item.levelsname + "）");
        } else {
            helper.tv_hospital.setText(item.hospital_name);
        }

        //专业描述
        if (TextUtils.isEmpty(item.professional)) {
            helper.tv_speciality.setText("擅长：该医生很懒什么都没留下");
        } else {
            helper.tv_speciality.setText("擅长：" + item.professional);
        }

        //判断是否有服务项目
        if ("0".equals(item.isphoto)) {
            helper.tv_tw.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_twzx_none, 0, 0, 0);
        } else {
            helper.tv_tw.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_twzx, 0, 0, 0);
        }
        if ("0".equals(item.isphone)) {
            helper.tv_dhys.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dhys2_none, 0, 0, 0);
        } else {
            helper.tv_dhys.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dhys2, 0, 0, 0);
        }
        if ("0".equals(item.isprivate)) {
            helper.tv_jtys.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_jtys2_none, 0, 0, 0);
        } else {
            helper.tv_jtys.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_jtys2, 0, 0, 0);
        }

        // Hidden on every bind and never made visible here, so rows bound by this adapter do not
        // show it.
        helper.tv_address.setVisibility(View.GONE);
    }

    /**
     * Does the same lookups as DocAd4's holder. Views are resolved once and reused across binds.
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
