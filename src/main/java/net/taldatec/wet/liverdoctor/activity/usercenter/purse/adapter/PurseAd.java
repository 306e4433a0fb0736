/*
 * Binds MoneyBean.MoneyList entries to item_purse rows, showing each entry's CTYPE, MONEY and
 * CREATETIME plus a label whose visibility depends on STYPE. Rows are recycled through a
 * ViewHolder kept in the view tag, so each getView call rewrites every view it uses, including the
 * label's visibility.
 */
package net.taldatec.wet.liverdoctor.activity.usercenter.purse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.MoneyBean;

public class PurseAd extends BaseAdapter {

    LayoutInflater inflater;
    Context context;
    /**
     * getCount reads the size of this list on every call, so changes to the list show up once
     * notifyDataSetChanged runs.
     */
    private List<MoneyBean.MoneyList> list;

    public PurseAd(Context context, List<MoneyBean.MoneyList> list) {
        this.context = context;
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
        ViewHolder holder;
        // A row is inflated only when there is no recycled view; its four TextViews are found once
        // and cached in the holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_purse, null);
            holder.source = (TextView) convertView.findViewById(R.id.tv_source);
            holder.type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.money = (TextView) convertView.findViewById(R.id.tv_money);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MoneyBean.MoneyList moneyList = list.get(position);
        holder.source.setText(moneyList.CTYPE);
        // MONEY is shown unchanged, with no sign or colour added, unlike the signed amounts in
        // MyPurseAd.
        holder.money.setText(moneyList.MONEY);
        holder.time.setText(moneyList.CREATETIME);
        // Only an STYPE of "1" shows the label.
        if ("1".equals(moneyList.STYPE)) {
            // Visibility is set in both branches because a recycled row may still carry the other
            // state from the entry it showed before.
            holder.type.setVisibility(View.VISIBLE);
            holder.type.setText("退款");
        } else {
            // Any other STYPE, null included, hides the label entirely.
            holder.type.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView source;
        TextView type;
        TextView money;
        TextView time;
    }
}
