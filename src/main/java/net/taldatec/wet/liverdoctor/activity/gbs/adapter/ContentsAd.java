/*
 * Renders first-level contents sections, each row showing a title, the sort text and a nested
 * WrapListView filled by a fresh Contents2Ad over that section's entries. The public page and
 * page2 fields are set before binding and pass the current article position down. The page field
 * picks which section's child adapter gets see = 1. The page2 value goes to every child: -1 keeps
 * children in open-GbsLookAc mode, and any other value routes child taps back through this
 * adapter's own OnBackListener.
 */
package net.taldatec.wet.liverdoctor.activity.gbs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.gbs.response.GbsDetailBean;
import net.taldatec.wet.liverdoctor.view.WrapListView;

//列表适配器
public class ContentsAd extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<GbsDetailBean.ContentsList> list;
    OnBackListener listener;
    public int page = -1, page2 = -1;

    public ContentsAd(Context ctx, List<GbsDetailBean.ContentsList> list) {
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
        return arg0;
    }

    @Override
    public View getView(final int arg0, View arg1, ViewGroup arg2) {
        ViewHolder vh;
        if (arg1 == null) {
            vh = new ViewHolder();
            arg1 = inflater.inflate(R.layout.item_contents, null);
            vh.tv_title = arg1.findViewById(R.id.tv_title);
            vh.tv_from = arg1.findViewById(R.id.tv_from);
            vh.lv_contents = arg1.findViewById(R.id.lv_contents);

            arg1.setTag(vh);
        } else {
            vh = (ViewHolder) arg1.getTag();
        }

        GbsDetailBean.ContentsList data = list.get(arg0);

        vh.tv_title.setText(data.title);
        vh.tv_title.setTextColor(context.getResources().getColor(R.color.black_text));
        vh.tv_from.setText(data.sort);

        // A null entry list is replaced in the data object itself, so the child adapter's getCount
        // always has a list to size.
        if (data.list == null) {
            data.list = new ArrayList<>();
        }
        // Each bind creates a new child adapter that starts with see = 0, so only the matching
        // section needs setting. The row index arg0 becomes the child's page, which is the value
        // back() later reports.
        vh.adapter = new Contents2Ad(context, data.list, arg0, page2);
        vh.adapter.id = id;
        if (arg0 == page) {
            vh.adapter.see = 1;
        }
        vh.lv_contents.setAdapter(vh.adapter);
        // Only in article mode is the child wired to this adapter's listener, so a listener must
        // be set whenever page2 is not -1.
        if (page2 != -1) {
            vh.adapter.setOnBackListener(new Contents2Ad.OnBackListener() {
                @Override
                public void back(String id, int page, int page2) {
                    listener.back(id, page, page2);
                }
            });
        }
        return arg1;
    }

    class ViewHolder {
        TextView tv_title;
        TextView tv_from;
        WrapListView lv_contents;

        Contents2Ad adapter;
    }

    public String id;

    public interface OnBackListener {
        void back(String id, int page, int page2);
    }

    public void setOnBackListener(OnBackListener listener) {
        this.listener = listener;
    }

}
