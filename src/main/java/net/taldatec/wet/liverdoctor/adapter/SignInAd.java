/*
 * Draws a fixed strip of seven sign-in days from four numbers given at construction: the current
 * sign-in count, plus a points rule of minimum, maximum and daily growth. Days before the current
 * one are shown as signed, the current one with its own icon and layout, and later ones as not yet
 * signed. The seventh cell also stands for every day beyond it, and once the count reaches seven
 * it is rebuilt to show the actual count and its points.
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

/**
 * 签到
 *
 */
public class SignInAd extends BaseAdapter {
    Context context;
    LayoutInflater inflater;

    /**
     * Counted from one. With times 3, cells 0 and 1 are signed and cell 2 is today.
     */
    public int times;//当前签到次数
    public int min, max, growth;//积分最小值，最大值，增长值

    public SignInAd(Context context, int times, int min, int max, int growth) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.times = times;

        this.min = min;
        this.max = max;
        this.growth = growth;
    }

    @Override
    public int getCount() {
        // Always seven cells, whatever times is. getItem and getItemId carry no data.
        return 7;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    class ViewHolder {
        TextView day;
        TextView day2;
        TextView number;
        TextView state;
        ImageView img;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder = null;
        if (null == convertView) {
            holder = new ViewHolder();
            // The layout is chosen only when a fresh row is inflated. A recycled convertView keeps
            // whichever layout it was built with.
            if (position == times - 1) {
                view = inflater.inflate(R.layout.item_sign2, null);
            } else {
                view = inflater.inflate(R.layout.item_sign, null);
            }

            holder.img = (ImageView) view.findViewById(R.id.iv_sign);// 图标
            holder.state = (TextView) view.findViewById(R.id.tv_state);// 已经签到、未签到
            holder.day = (TextView) view.findViewById(R.id.tv_day);// 天数
            holder.day2 = (TextView) view.findViewById(R.id.tv_day2);// 多少天以上
            holder.number = (TextView) view.findViewById(R.id.tv_fen);// 一共有多少积分
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        holder.day.setText((position + 1) + "");

        // Points grow from min by growth per day and are capped at max. With min 5, growth 2 and
        // max 15, cell 0 shows 5 and cell 3 shows 11. Cell 5 gives 15, which is not below max, so
        // the max of 15 is shown.
        if ((min + growth * position) < max) {
            holder.number.setText((min + growth * position) + "");// 一共有多少积分
        } else {
            holder.number.setText(max + "");// 一共有多少积分
        }

        // A local copy is needed because the third branch below decrements it, while this.times
        // must stay unchanged for the seventh-cell check.
        int times = this.times;
        if (position < times - 1) {
            holder.img.setImageResource(R.drawable.ic_sign_old);
            holder.state.setText("已签到");
            holder.state.setTextColor(context.getResources().getColor(R.color.blue));
            holder.number.setTextColor(context.getResources().getColor(R.color.red));
        } else if (position == times - 1) {
            holder.img.setImageResource(R.drawable.ic_sign_now);
        } else if (position > --times) {
            holder.img.setImageResource(R.drawable.ic_sign_new);
            holder.state.setTextColor(context.getResources().getColor(R.color.gray2));
            holder.state.setText("未签到");
            holder.number.setTextColor(context.getResources().getColor(R.color.gray2));
        }

        // With fewer than seven sign-ins, the last cell gets the "天及以上" suffix and the
        // not-yet-signed icon, overriding any icon set above.
        if (position == 6 && this.times - 1 < 6) {
            holder.img.setImageResource(R.drawable.ic_sign_new);
            holder.day2.setText("天及以上");
        } else if (position == 6 && this.times - 1 >= 6) {
            // With seven or more sign-ins, a new item_sign2 row replaces the one bound above and
            // is labelled with the real count. With times 10, min 5, growth 2 and max 30, it shows
            // day 10 and 5 + 2 × 10 = 25 points.
            view = inflater.inflate(R.layout.item_sign2, null);
            holder = new ViewHolder();
            holder.img = (ImageView) view.findViewById(R.id.iv_sign);// 图标
            holder.state = (TextView) view.findViewById(R.id.tv_state);// 已经签到、未签到
            holder.day = (TextView) view.findViewById(R.id.tv_day);// 天数
            holder.day2 = (TextView) view.findViewById(R.id.tv_day2);// 多少天以上
            holder.number = (TextView) view.findViewById(R.id.tv_fen);// 一共有多少积分
            view.setTag(holder);
            holder.day.setText(this.times + "");
            if ((min + growth * this.times) < max) {
                holder.number.setText((min + growth * (this.times)) + "");// 一共有多少积分
            } else {
                holder.number.setText(max + "");// 一共有多少积分
            }
            holder.day2.setText("天");
            holder.img.setImageResource(R.drawable.ic_sign_now);
        }

        return view;
    }
}
