/*
 * Lists girth records, each showing its value with "cm" and its day, with a swipe-revealed delete.
 * A tap on delete sends a deletion for the record id with operation type "1034" and closes the
 * swiped row at once. The record leaves the list only after the server reports success, together
 * with a 删除成功 toast.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.GirthBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.WeightDelete1030;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.ScrollLinerLayout;

/**
 * 围度记录：数值（cm）与日期，侧滑删除
 */
public class GirthAdapter extends HolderAd<GirthBean.GirthList, GirthAdapter.ViewHolder> {

    public GirthAdapter(Context context, List<GirthBean.GirthList> list) {
        super(context, list, R.layout.item_girth);
    }

    @Override
    ViewHolder holder(View row) {
        ViewHolder holder = new ViewHolder();
        holder.value = (TextView) row.findViewById(R.id.tv_value);
        holder.time = (TextView) row.findViewById(R.id.tv_time);
        holder.delete = (FrameLayout) row.findViewById(R.id.fl_delete);
        holder.layout = (ScrollLinerLayout) row.findViewById(R.id.layout_girth);
        return holder;
    }

    @Override
    void bind(final ViewHolder holder, int position) {
        final GirthBean.GirthList data = list.get(position);
        // For example, value "80" shows as "80cm".
        holder.value.setText(data.value + "cm");
        holder.time.setText(data.day);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no confirmation step: the request goes out on the first tap, and the
                // row scrolls shut while the request is still pending.
                delete(data);
                holder.layout.scrollTo(0, 0);
            }
        });
    }

    static class ViewHolder {
        TextView value, time;
        FrameLayout delete;
        ScrollLinerLayout layout;
    }

    /**
     * 删除围度记录（1034）
     */
    void delete(final GirthBean.GirthList data) {
        // WeightDelete1030 carries the fields; the OPERATE_TYPE set below decides which operation
        // is sent.
        WeightDelete1030 r = new WeightDelete1030();
        r.OPERATE_TYPE = "1034";
        r.UID = sp("id");
        r.TOKEN = sp("token");
        r.ID = data.id;
        r.SIGN = BaseActivity.getSign(r);
        // true shows a progress indicator while the request runs.
        post(true, r, new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShortToast(context, "删除成功");
                // Removal is by object, so it stays correct even if positions shifted before the
                // reply arrived.
                list.remove(data);
                notifyDataSetChanged();
            }
        });
    }
}
