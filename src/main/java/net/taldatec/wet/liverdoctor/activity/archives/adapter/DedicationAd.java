/*
 * Adapter for medicine-taken rows. The inherited inflate helper supplies the item_dedication view,
 * LoadImage loads MED_IMG into the picture, and the TextViews show the name, the dose with its
 * unit, and the time.
 */
package net.taldatec.wet.liverdoctor.activity.archives.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.OldDrugBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;

/**
 * 服药记录：药品图片、名称、剂量、服药时间
 */
public class DedicationAd extends ListAd<OldDrugBean.OldDrug> {

    public DedicationAd(Context context, List<OldDrugBean.OldDrug> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = inflate(convertView, R.layout.item_dedication);
        OldDrugBean.OldDrug data = list.get(position);
        LoadImage.loadImage(context, data.MED_IMG, (ImageView) convertView.findViewById(R.id.iv_img));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(data.MED_NAME);
        ((TextView) convertView.findViewById(R.id.tv_num)).setText(data.DOSAGE + data.UNIT);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(data.MED_TIME);
        return convertView;
    }
}
