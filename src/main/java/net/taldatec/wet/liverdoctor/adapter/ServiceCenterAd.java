/*
 * Adapter for service-category rows. The base RowAd is given the item_list_text layout, and bind
 * fills one row with the entry's image and its name.
 */
package net.taldatec.wet.liverdoctor.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.ServiceCenterBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;

/**
 * 服务中心的服务分类
 */
public class ServiceCenterAd extends RowAd<ServiceCenterBean.ServiceList> {

    public ServiceCenterAd(Context context, List<ServiceCenterBean.ServiceList> list) {
        super(context, list, R.layout.item_list_text);
    }

    @Override
    protected void bind(View row, ServiceCenterBean.ServiceList item) {
        // The image path in item.img is handed to LoadImage together with the picture view that
        // pic(row) returns.
        LoadImage.loadImage(context, item.img, pic(row));
        text(row, R.id.tv_title, item.name);
    }
}
