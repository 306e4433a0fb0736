/*
 * Binds each order in the list to an item_orders row showing its image, title and price, and wires
 * two taps that start other screens. The public fields id, code and status are set by the caller
 * and shared by every row: a non-empty id makes the whole row open the order detail, and a
 * non-empty code shows the after-sales label. A tap on that label chooses, from the order's fid,
 * between adding an after-sales request and viewing the existing record. Rows are recycled through
 * a ViewHolder kept in the view tag.
 */
package net.taldatec.wet.liverdoctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.usercenter.order.AfterSalesAddAc;
import net.taldatec.wet.liverdoctor.activity.usercenter.order.AfterSalesRecordAc;
import net.taldatec.wet.liverdoctor.activity.usercenter.order.OrderDetailAc;
import net.taldatec.wet.liverdoctor.bean.OrderBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;

/**
 * @类描述：订单适配器
 */
public class OrdersAd extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    List<OrderBean.Order> list;

    public OrdersAd(Context context, List<OrderBean.Order> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * These are set from outside after construction and read on every getView call, so one value
     * applies to all rows; none of them comes from the order itself.
     */
    public String id;
    public String status;
    public String code;

    @Override
    public int getCount() {
        // The list must be non-null, because it is read directly here and in getView.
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
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the root layout params in item_orders are not
            // applied. The finder calls run once per new row, and the holder stored in the tag
            // lets a recycled row skip them.
            view = inflater.inflate(R.layout.item_orders, null);
            holder.iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
            holder.tv_desc = (TextView) view.findViewById(R.id.tv_desc);
            holder.tv_price = (TextView) view.findViewById(R.id.tv_price);
            holder.tv_tk = (TextView) view.findViewById(R.id.tv_tk);
            holder.tv_unit = (TextView) view.findViewById(R.id.tv_unit);
            holder.ll_money = (LinearLayout) view.findViewById(R.id.ll_money);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        final OrderBean.Order data = list.get(position);

        //加载图片
        LoadImage.loadImageZFG(context, data.img, holder.iv_pic);

        //加载描述
        holder.tv_desc.setText(data.title);
        //加载金额
        if ("0".equals(data.price)) {
            // Only a price of exactly "0" hides the money block. The price text is still set
            // below, so the value is already there when the block becomes visible again.
            holder.ll_money.setVisibility(View.GONE);
        } else {
            holder.ll_money.setVisibility(View.VISIBLE);
        }
        holder.tv_price.setText(data.price);
        //点击进入订单详情
        if (!TextUtils.isEmpty(id)) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The extra is the adapter-wide id, not a field of this order, so every row
                    // opens the detail screen with the same id.
                    context.startActivity(new Intent(context, OrderDetailAc.class).putExtra("id", id));
                }
            });
        }

        //标签售后
        if (!TextUtils.isEmpty(code)) {
            holder.tv_tk.setVisibility(View.VISIBLE);
            holder.tv_tk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An fid that is null, empty, the literal text "null" or "0" means there is no
                    // after-sales record yet, so the tap opens the add screen with the whole order
                    // plus code and status. Any other fid, for example "57", opens the record
                    // screen with that fid passed as "id".
                    if (data.fid == null || TextUtils.isEmpty(data.fid) || "null".equals(data.fid) || "0".equals(data.fid)) {
                        //订单售后
                        context.startActivity(new Intent(context, AfterSalesAddAc.class).putExtra("data", data).putExtra("code", code).putExtra("status", status));
                    } else {
                        //查看售后
                        context.startActivity(new Intent(context, AfterSalesRecordAc.class).putExtra("id", data.fid));
                    }

                }
            });
        }

        return view;
    }

    class ViewHolder {
        ImageView iv_pic;
        TextView tv_desc, tv_price, tv_unit, tv_tk;
        LinearLayout ll_money;
    }
}
