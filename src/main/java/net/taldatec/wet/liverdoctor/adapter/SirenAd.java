/*
 * Row adapter that inflates or reuses a layout holding a picture, a name, an info line and a
 * tvShanchang text, and caches those views in a ViewHolder. It reports a count of zero and no
 * items, and getView puts no data into the row.
 */
package net.taldatec.wet.liverdoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import net.taldatec.wet.liverdoctor.R;

public class SirenAd extends BaseAdapter {
    Context context;
    LayoutInflater inflater;

    public SirenAd(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * The four child views are stored on the row's tag, so a recycled row needs no findViewById
     * calls.
     */
    class ViewHolder {
        ImageView ivPic;
        TextView tvName;
        TextView tvInfo;
        TextView tvShanchang;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            ViewHolder holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.item_siren, null);
            holder.ivPic = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvInfo = (TextView) convertView.findViewById(R.id.tv_info);
            holder.tvShanchang = (TextView) convertView.findViewById(R.id.tv_shanchang);

            convertView.setTag(holder);
        } else {
            ViewHolder holder = (ViewHolder) convertView.getTag();
        }

        return convertView;
    }
}
