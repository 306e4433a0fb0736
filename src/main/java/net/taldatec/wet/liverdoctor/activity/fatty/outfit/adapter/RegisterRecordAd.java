/*
 * Adapter that renders appointment records for RegisterRecordAc, one instance per tab, showing
 * hospital, department, doctor, time and a status badge. Unlike the other two adapters, getItem
 * returns the record itself. The activity's item click depends on this to read status, order code
 * and title. The status code decides the badge text and, for some codes, its background and text
 * colour.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.outfit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.RegisterRecordBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;

public class RegisterRecordAd extends BaseAdapter {
    Context context;
    /**
     * Shared by reference with the activity's per-tab list, which the activity refills and then
     * sets the adapter again.
     */
    List<RegisterRecordBean.RegisterRecord> list;
    LayoutInflater inflater;

    public RegisterRecordAd(Context context, List<RegisterRecordBean.RegisterRecord> list) {
        super();
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public RegisterRecordBean.RegisterRecord getItem(int position) {
        // Returns the row's record; RegisterRecordAc reads it through getItemAtPosition.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A new row is inflated only when no recycled view is offered; its child views are found
        // once and kept in the tag.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = inflater.inflate(
                    R.layout.item_register_record, null);
            vh.iv_pic = (ImageView) convertView
                    .findViewById(R.id.iv_pic);
            vh.tv_hospital = (TextView) convertView
                    .findViewById(R.id.tv_hospital);
            vh.tv_address = (TextView) convertView
                    .findViewById(R.id.tv_address);
            vh.tv_department = (TextView) convertView
                    .findViewById(R.id.tv_department);
            vh.tv_doc = (TextView) convertView
                    .findViewById(R.id.tv_doc);
            vh.tv_time = (TextView) convertView
                    .findViewById(R.id.tv_time);
            vh.tv_status = (TextView) convertView
                    .findViewById(R.id.tv_status);
            convertView.setTag(vh);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Every text field is set on each bind, so a recycled row shows only this position's data.
        RegisterRecordBean.RegisterRecord data = list.get(position);
        LoadImage.loadImageZFG(context, data.img, vh.iv_pic);

        vh.tv_hospital.setText(data.hosname);
        vh.tv_address.setText(data.address);
        vh.tv_department.setText(data.department);
        vh.tv_doc.setText(data.realname);
        vh.tv_time.setText(data.time);
        //1 预约成功，2 已取号，3 已过期， 4 待处理 ,5 失败,6 待支付
        if ("1".equals(data.status)) {
            vh.tv_status.setText("预约成功");
            vh.tv_status.setBackgroundResource(R.drawable.bg_gray3_level);
            // Colours come from the adapter's context resources through getColor.
            vh.tv_status.setTextColor(context.getResources().getColor(R.color.status_greed));
        } else if ("2".equals(data.status)) {
            vh.tv_status.setText("已取号");
        } else if ("3".equals(data.status)) {
            vh.tv_status.setText("已过期");
        } else if ("4".equals(data.status)) {
            vh.tv_status.setText("待处理");
            vh.tv_status.setBackgroundResource(R.drawable.bg_orange_level);
            vh.tv_status.setTextColor(context.getResources().getColor(R.color.juhuang3));
        } else if ("5".equals(data.status)) {
            vh.tv_status.setText("失败");
            vh.tv_status.setBackgroundResource(R.drawable.bg_gray3_level);
            vh.tv_status.setTextColor(context.getResources().getColor(R.color.text_black));
        } else if ("6".equals(data.status)) {
            // Status "6" is the one RegisterRecordAc turns into a payment prompt when tapped.
            vh.tv_status.setText("待支付");
            vh.tv_status.setBackgroundResource(R.drawable.bg_orange_level);
            vh.tv_status.setTextColor(context.getResources().getColor(R.color.juhuang3));
        }
        return convertView;
    }

    class ViewHolder {
        ImageView iv_pic;
        TextView tv_hospital, tv_address, tv_department, tv_doc, tv_time, tv_status;
    }
}
