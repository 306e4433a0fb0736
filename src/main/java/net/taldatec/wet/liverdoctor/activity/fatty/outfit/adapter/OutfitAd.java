/*
 * Adapter that renders hospital rows (picture, name, address, phone, level) from a list of Outfit.
 * It uses the view-holder pattern, so recycled rows skip inflation and view lookups. No click
 * handling is set on rows here.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.outfit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.OutfitBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;

public class OutfitAd extends BaseAdapter {
    Context context;
    List<OutfitBean.Outfit> list;
    LayoutInflater inflater;

    public OutfitAd(Context context, List<OutfitBean.Outfit> list) {
        super();
        this.context = context;
        // Kept by reference, so the owner's changes to the list appear after notifyDataSetChanged.
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        // A new row is inflated only when no recycled view is offered, and its child views are
        // kept in the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(
                    R.layout.item_outfit, null);
            viewHolder.iv_pic = (ImageView) view
                    .findViewById(R.id.iv_pic);
            viewHolder.tv_hospital = (TextView) view
                    .findViewById(R.id.tv_hospital);
            viewHolder.tv_address = (TextView) view
                    .findViewById(R.id.tv_address);
            viewHolder.tv_phone = (TextView) view
                    .findViewById(R.id.tv_phone);
            viewHolder.tv_level = (TextView) view
                    .findViewById(R.id.tv_level);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        OutfitBean.Outfit data = list.get(position);

        // The hospital image is loaded from data.img into the row's image view.
        LoadImage.loadImageZFG(context, data.img, viewHolder.iv_pic);

        viewHolder.tv_hospital.setText(data.hosname);
        // TextUtils.isEmpty is true for null as well as "", so a missing address shows only the
        // label, for example "地址：" rather than "地址：null".
        viewHolder.tv_address.setText("地址：" + (TextUtils.isEmpty(data.address) ? "" : data.address));
        // The same fallback applies to the phone: a missing mobile shows just "电话:".
        viewHolder.tv_phone.setText("电话:" + (TextUtils.isEmpty(data.mobile) ? "" : data.mobile));
        viewHolder.tv_level.setText(data.levelsname);
        return view;
    }

    class ViewHolder {
        ImageView iv_pic;
        TextView tv_hospital, tv_address, tv_phone, tv_level;
    }
}
