/*
 * Lists health tools, filling each reused item_list_text row with the tool's name and description.
 */
package net.taldatec.wet.liverdoctor.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.HealthyToolsBean;

/**
 * 健康工具列表
 */
public class HealthyToolsAd extends RowAd<HealthyToolsBean.HealthyTools> {

    public HealthyToolsAd(Context context, List<HealthyToolsBean.HealthyTools> list) {
        super(context, list, R.layout.item_list_text);
    }

    @Override
    protected void bind(View row, HealthyToolsBean.HealthyTools item) {
        // Only the title and content views are filled; the other views in the shared layout are
        // left as inflated.
        text(row, R.id.tv_title, item.name);
        text(row, R.id.tv_content, item.des);
    }
}
