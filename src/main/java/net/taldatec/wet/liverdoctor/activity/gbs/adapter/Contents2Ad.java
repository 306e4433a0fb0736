/*
 * Renders second-level contents entries, each with a title, an optional subtitle and an author,
 * and sends a tap to one of two places. The page2 value given at construction picks the mode. With
 * -1, a tap opens GbsLookAc with the entry id and the book id. With any other value, the tap is
 * reported through OnBackListener with the parent index page and the tapped position. When see is
 * 1, the row at position page2 is drawn in blue_tips.
 */
package net.taldatec.wet.liverdoctor.activity.gbs.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.gbs.GbsLookAc;
import net.taldatec.wet.liverdoctor.activity.gbs.response.GbsDetailBean;

//列表适配器
public class Contents2Ad extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<GbsDetailBean.ContentsList2> list;
    OnBackListener listener;
    /**
     * The owner sets this to 1 to turn on highlighting of row page2; left at 0, every row is gray.
     */
    public int see = 0;
    int page = -1, page2 = -1;
    /**
     * Book id, forwarded as the bookID extra when a tap opens GbsLookAc; it should be set before
     * rows can be tapped.
     */
    public String id;

    public Contents2Ad(Context ctx, List<GbsDetailBean.ContentsList2> list, int page, int page2) {
        context = ctx;
        this.list = list;
        this.page = page;
        this.page2 = page2;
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
            vh.tv_title2 = arg1.findViewById(R.id.tv_title2);
            vh.tv_from = arg1.findViewById(R.id.tv_from);

            arg1.setTag(vh);
        } else {
            vh = (ViewHolder) arg1.getTag();
        }

        final GbsDetailBean.ContentsList2 data = list.get(arg0);

        // Visibility is set in both branches because a recycled row may still carry the state of
        // an earlier entry.
        if (TextUtils.isEmpty(data.title_two)) {
            vh.tv_title2.setVisibility(View.GONE);
        } else {
            vh.tv_title2.setVisibility(View.VISIBLE);
            vh.tv_title2.setText(data.title_two);
        }
        vh.tv_title.setText(data.title);
        // Example: with page2 = 3 and see = 1, only position 3 turns blue, and every other row,
        // recycled ones included, is reset to gray_text.
        if (see == 1 && arg0 == page2) {
            vh.tv_title.setTextColor(context.getResources().getColor(R.color.blue_tips));
            vh.tv_title2.setTextColor(context.getResources().getColor(R.color.blue_tips));
        } else {
            vh.tv_title.setTextColor(context.getResources().getColor(R.color.gray_text));
            vh.tv_title2.setTextColor(context.getResources().getColor(R.color.gray_text));
        }
        vh.tv_from.setText(data.author);

        arg1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (page2 == -1) {//目录中点击
                    context.startActivity(new Intent(context, GbsLookAc.class).putExtra("id", data.id).putExtra("bookID", id));
                } else {//文章中点击之间跳转
                    // Reports the tapped entry with this adapter's page and its own position; for
                    // example, tapping position 1 under page 2 calls back(id, 2, 1). A listener
                    // must have been set before this mode is used.
                    listener.back(data.id, page, arg0);
                }
            }
        });

        return arg1;
    }

    class ViewHolder {
        TextView tv_title;
        TextView tv_title2;
        TextView tv_from;
    }

    public interface OnBackListener {
        void back(String id, int page, int page2);
    }

    public void setOnBackListener(OnBackListener listener) {
        this.listener = listener;
    }

}
