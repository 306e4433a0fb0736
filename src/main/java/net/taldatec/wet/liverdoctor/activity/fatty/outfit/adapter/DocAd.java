/*
 * Adapter that renders doctor rows from a list of OutfitDoc and lets each row's tv_gh view open
 * RegisterAc for that doctor. Rows follow the view-holder pattern: a new row is inflated once and
 * its child views are stored in its tag, and recycled rows reuse those references.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.outfit.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.OutfitDocBean;
import net.taldatec.wet.liverdoctor.activity.fatty.outfit.RegisterAc;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.view.CircularImage2;

public class DocAd extends BaseAdapter {
    Context context;
    List<OutfitDocBean.OutfitDoc> list;
    LayoutInflater inflater;

    public DocAd(Context context, List<OutfitDocBean.OutfitDoc> list) {
        super();
        this.context = context;
        // The list is kept by reference, so changes made by its owner show after
        // notifyDataSetChanged.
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
        // Inflation and view lookups happen only for rows that are not recycled.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(
                    R.layout.item_outfit_doc, null);
            viewHolder.iv_head = (CircularImage2) view
                    .findViewById(R.id.iv_head);
            viewHolder.tv_name = (TextView) view
                    .findViewById(R.id.tv_name);
            viewHolder.tv_job = (TextView) view
                    .findViewById(R.id.tv_job);
            viewHolder.tv_num = (TextView) view
                    .findViewById(R.id.tv_num);
            viewHolder.tv_gh = (TextView) view
                    .findViewById(R.id.tv_gh);
            viewHolder.tv_summary = (TextView) view
                    .findViewById(R.id.tv_summary);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        // Captured as final for the click listener below. The listener is replaced on every bind,
        // so a recycled row never opens a previous position's doctor.
        final OutfitDocBean.OutfitDoc data = list.get(position);

        LoadImage.loadHeadDocZFG(context, data.path, viewHolder.iv_head);
        viewHolder.tv_name.setText(data.realname);
        viewHolder.tv_job.setText(data.org);
        viewHolder.tv_summary.setText(data.summary);
        // The appointment count is shown after a fixed label.
        viewHolder.tv_num.setText("预约量：" + data.yynum);
        viewHolder.tv_gh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The doctor object travels as the "data" extra, which needs OutfitDoc to be
                // Serializable or Parcelable for this putExtra call.
                context.startActivity(new Intent(context,RegisterAc.class).putExtra("data",data));
            }
        });

        return view;
    }

    class ViewHolder {
        CircularImage2 iv_head;
        TextView tv_name, tv_job, tv_num, tv_gh, tv_summary;
    }
}
