/*
 * Fills the shared text row for each of the user's plans with picture, title, total length and a
 * status line.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import net.taldatec.wet.liverdoctor.activity.plan.bean.PlanBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;

/**
 * 我的服务：方案图片、标题、周期与状态
 */
public class ServiceAd extends ListTextAd<PlanBean> {

    public ServiceAd(Context context, List<PlanBean> list) {
        super(context, list);
    }

    @Override
    void bind(ViewHolder holder, int position) {
        PlanBean item = list.get(position);
        holder.ivPic.setVisibility(View.VISIBLE);
        LoadImage.loadImage(context, item.img, holder.ivPic);
        holder.tvTitle.setText(item.title);
        holder.tvContent.setText(item.cycle + "周 / " + item.days + "天");
        // Only statuses 0, 2 and 3 get fixed labels; any other value, 1 included, is treated as
        // running and shows progress.
        if (item.status == 0) {
            holder.tvTime.setText("未开始");
        } else if (item.status == 2) {
            holder.tvTime.setText("已结束");
        } else if (item.status == 3) {
            holder.tvTime.setText("已暂停");
        } else {
            // ex_week and ex_day count from zero, so ex_week 0 with ex_day 2 is shown as 第1周 / 3天.
            holder.tvTime.setText("第" + (item.ex_week + 1) + "周 / " + (item.ex_day + 1) + "天");
        }
    }
}
