/*
 * Binds a list of GbsList entries to rows of the item_gbs_book layout, each row showing an image,
 * a title and the text 总第N期 built from the entry's total. getView reuses recycled rows through a
 * ViewHolder kept in the view tag, so the three child lookups run only when a row is first
 * inflated.
 */
package net.taldatec.wet.liverdoctor.activity.gbs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.gbs.response.GbsBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;

//列表适配器
public class BookAd extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    /**
     * Held by reference, so getCount and getView read the owner's list live; changes appear after
     * notifyDataSetChanged.
     */
    List<GbsBean.GbsList> list;

    public BookAd(Context ctx, List<GbsBean.GbsList> list) {
        context = ctx;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The position doubles as the id, so ids stay tied to an entry only while the list order
        // is fixed.
        return arg0;
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {
        ViewHolder vh;
        if (arg1 == null) {
            vh = new ViewHolder();
            arg1 = inflater.inflate(R.layout.item_gbs_book, null);
            vh.iv_photo = arg1.findViewById(R.id.iv_photo);
            vh.tv_title = arg1.findViewById(R.id.tv_title);
            vh.tv_num = arg1.findViewById(R.id.tv_num);

            arg1.setTag(vh);
        } else {
            vh = (ViewHolder) arg1.getTag();
        }

        GbsBean.GbsList data = list.get(arg0);

        LoadImage.loadImage(context, data.img, vh.iv_photo);
        vh.tv_title.setText(data.title);
        vh.tv_num.setText("总第" + data.total + "期");

        return arg1;
    }

    class ViewHolder {
        ImageView iv_photo;
        TextView tv_title;
        TextView tv_num;
    }

}
