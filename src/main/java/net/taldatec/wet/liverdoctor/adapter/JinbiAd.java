/*
 * Lists coin (points) records. The type given at construction decides the colour and sign for
 * every row alike.
 */
package net.taldatec.wet.liverdoctor.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.gyh.JinbiBean;

/**
 * 金币（积分）记录；type 1 为支出（"-"），其他为收入（"+"）
 */
public class JinbiAd extends RowAd<JinbiBean.Jinbi> {
    int type = 0;

    /**
     * Takes a raw List, whose elements must be JinbiBean.Jinbi objects. type is fixed for the
     * adapter's lifetime, so spending and earning lists need separate adapters.
     */
    @SuppressWarnings("unchecked")
    public JinbiAd(Context context, List list, int type) {
        super(context, list, R.layout.item_my_purse);
        this.type = type;
    }

    @Override
    protected void bind(View row, JinbiBean.Jinbi jinbi) {
        text(row, R.id.tv_from, jinbi.demo);
        text(row, R.id.tv_time, jinbi.createtime);
        TextView tv_num = (TextView) row.findViewById(R.id.tv_num);
        // The sign is prefixed as text: a point of 20 shows "-20" for type 1 and "+20" for any
        // other type.
        if (type == 1) {
            tv_num.setTextColor(context.getResources().getColor(R.color.blue_tips));
            tv_num.setText("-" + jinbi.point);
        } else {
            tv_num.setTextColor(context.getResources().getColor(R.color.orange_tag));
            tv_num.setText("+" + jinbi.point);
        }
    }
}
