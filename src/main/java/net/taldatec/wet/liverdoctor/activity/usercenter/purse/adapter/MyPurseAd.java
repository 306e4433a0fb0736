/*
 * Binds a list of MoneyBean.MoneyList entries to item_my_purse rows, reusing inflated rows through
 * a ViewHolder kept as each row's tag. The type given to the constructor sets the sign and colour
 * of every amount in the list. With type 1, each MONEY is shown with a minus in blue_tips; with
 * any other type it is shown with a plus in orange_tag.
 */
package net.taldatec.wet.liverdoctor.activity.usercenter.purse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.MoneyBean;

public class MyPurseAd extends BaseAdapter {

    LayoutInflater inflater;
    Context context;
    /**
     * Raw list: getView casts each element to MoneyBean.MoneyList, so an element of any other type
     * throws ClassCastException when its row is drawn.
     */
    List list;
    int type = 0;

    public MyPurseAd(Context context, List list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A null convertView means the ListView has no row to recycle, so a new row is inflated
        // and its four child views are looked up once and cached in the holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_my_purse, null);
            holder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
            holder.tv_from = (TextView) convertView.findViewById(R.id.tv_from);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MoneyBean.MoneyList moneyList = (MoneyBean.MoneyList) list.get(position);

        holder.tv_from.setText(moneyList.CTYPE);
        holder.tv_time.setText(moneyList.CREATETIME);
        // Example: with type 1 and MONEY "20" the row shows "-20"; with type 0 it shows "+20".
        // MONEY is joined as it is, so a null value shows as "+null" or "-null".
        if (type == 1) {
            holder.tv_num.setTextColor(context.getResources().getColor(
                    R.color.blue_tips));
            holder.tv_num.setText("-" + moneyList.MONEY);
        } else {
            holder.tv_num.setTextColor(context.getResources().getColor(
                    R.color.orange_tag));
            holder.tv_num.setText("+" + moneyList.MONEY);
        }

        return convertView;
    }

    class ViewHolder {
        ImageView iv_photo;
        TextView tv_from;
        TextView tv_time;
        TextView tv_num;
    }
}
