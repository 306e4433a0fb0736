/*
 * Shows a list of image URLs, one per row, each stretched to the row's width with its height
 * following the image's proportions. hasMax caps how many rows are reported. Because getView reads
 * list.get(position) directly, a nonzero hasMax must not exceed the list size.
 */
package net.taldatec.wet.liverdoctor.activity.circle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.net.LoadImage;

public class Photo2Ad extends BaseAdapter {
    Context context;
    public int hasMax = 0;// 0 表示显示全部

    LayoutInflater inflater;
    List<String> list;

    public Photo2Ad(Context context, List list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // With hasMax 0, a 5-URL list gives 5 rows; with hasMax 2, the same list gives 2 rows, the
        // first two URLs.
        return hasMax == 0 ? list.size() : hasMax;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_image2, null);
            holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final String data = list.get(position);

        // Width fills the parent and height wraps. Together with setAdjustViewBounds(true), the
        // ImageView keeps the image's aspect ratio, so a wide image gets a short row.
        android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        holder.iv_image.setLayoutParams(lp);
        holder.iv_image.setAdjustViewBounds(true);

        LoadImage.loadImage(context, data, holder.iv_image);
        return convertView;
    }

    class ViewHolder {
        ImageView iv_image;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
