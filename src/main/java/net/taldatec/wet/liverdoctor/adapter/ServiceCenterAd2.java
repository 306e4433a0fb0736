/*
 * Adapter for common-question rows. It reuses the item_list_text row layout of the service
 * categories but fills only tv_title with each question's title, and loads no image.
 */
package net.taldatec.wet.liverdoctor.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.ServiceCenterBean;

/**
 * 服务中心的常见问题
 */
public class ServiceCenterAd2 extends RowAd<ServiceCenterBean.QuesList> {

    public ServiceCenterAd2(Context context, List<ServiceCenterBean.QuesList> list) {
        super(context, list, R.layout.item_list_text);
    }

    @Override
    protected void bind(View row, ServiceCenterBean.QuesList item) {
        text(row, R.id.tv_title, item.title);
    }
}
