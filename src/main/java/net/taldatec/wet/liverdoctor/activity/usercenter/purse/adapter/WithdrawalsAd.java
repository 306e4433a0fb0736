/*
 * Binds WithdrawalsBean.WithdrawalsList entries to item_withdrawals rows. Each row shows the
 * payout channel with a left icon, the application time, the amount as two-colour HTML text and a
 * status badge. TYPE "1", "2" and "3" each select a channel text and drawable, and STATUS "1" and
 * "2" each select a badge background, text colour and text. A row whose TYPE is null is returned
 * without any of its views being set. Rows are recycled through a ViewHolder kept as the view tag.
 */
package net.taldatec.wet.liverdoctor.activity.usercenter.purse.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.WithdrawalsBean;

public class WithdrawalsAd extends BaseAdapter {

    LayoutInflater inflater;
    Context context;
    /**
     * getView reads entries by position, and getCount reports the list's current size.
     */
    private List<WithdrawalsBean.WithdrawalsList> list;

    public WithdrawalsAd(Context context, List<WithdrawalsBean.WithdrawalsList> list) {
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
        // Only a missing convertView leads to inflation and the four findViewById lookups; later
        // calls reuse the holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_withdrawals, null);
            holder.tv_withdrawals_type = (TextView) convertView.findViewById(R.id.tv_withdrawals_type);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WithdrawalsBean.WithdrawalsList WithdrawalsList = list.get(position);
        // A non-null TYPE outside "1" to "3" still has its time, amount and status set below; only
        // the channel text and icon are left as they were.
        if (WithdrawalsList.TYPE != null) {
            if (WithdrawalsList.TYPE.equals("1")) {
                holder.tv_withdrawals_type.setText("支付宝");
                // setCompoundDrawables draws nothing unless the drawable has bounds set;
                // getDrawable returns it without bounds, so they are set here.
                Drawable drawable = context.getResources().getDrawable(
                        R.drawable.ic_zhifubao_p);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.tv_withdrawals_type.setCompoundDrawables(drawable, null,
                        null, null);
            } else if (WithdrawalsList.TYPE.equals("2")) {
                holder.tv_withdrawals_type.setText("微信");
                Drawable drawable = context.getResources().getDrawable(
                        R.drawable.ic_weixin_p);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.tv_withdrawals_type.setCompoundDrawables(drawable, null,
                        null, null);
            } else if (WithdrawalsList.TYPE.equals("3")) {
                holder.tv_withdrawals_type.setText("银行卡");
                Drawable drawable = context.getResources().getDrawable(
                        R.drawable.ic_yinlian_p);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.tv_withdrawals_type.setCompoundDrawables(drawable, null,
                        null, null);
            }

            // ADDTIME is appended after the label as it is, so a null value prints as "null".
            holder.tv_time.setText("申请时间：" + WithdrawalsList.ADDTIME);

            // Example: MONEY "100.00" gives the label in #373737 followed by "100.00" in #24bbe6.
            // Html.fromHtml turns the font tags into colour spans, so one TextView can show both
            // colours; the full-width space after the label comes from the string itself.
            String html = "<font color='#373737'>提现金额　</font><font color='#24bbe6'>"
                    + WithdrawalsList.MONEY + "</font>";

            holder.tv_money.setText(Html.fromHtml(html));

            // A null STATUS, or any value other than "1" or "2", leaves the badge's background,
            // colour and text as they were.
            if (WithdrawalsList.STATUS != null) {
                if (WithdrawalsList.STATUS.equals("1")) {
                    // Background, text colour and text are set together in each branch, so a
                    // recycled badge switches fully between the two states.
                    holder.tv_status.setBackgroundResource(R.drawable.bg_status_blue);
                    holder.tv_status.setTextColor(context.getResources().getColor(
                            R.color.blue));
                    holder.tv_status.setText("提现中");
                } else if (WithdrawalsList.STATUS.equals("2")) {
                    holder.tv_status.setBackgroundResource(R.drawable.bg_status_gray);
                    holder.tv_status.setTextColor(context.getResources().getColor(
                            R.color.text_black));
                    holder.tv_status.setText("已完成");
                }

            }
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_withdrawals_type;
        TextView tv_time;
        TextView tv_money;
        TextView tv_status;
    }
}
