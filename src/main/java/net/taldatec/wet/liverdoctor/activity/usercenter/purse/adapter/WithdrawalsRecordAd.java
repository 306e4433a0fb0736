/*
 * Lists withdrawal records from WithdrawalsRecordBean in item_withdrawals_record rows and lets the
 * user delete one. Each row shows the bank image, bank name, a masked account number, the amount,
 * the date and a coloured status. Tapping a row's delete view scrolls its ScrollLinerLayout back
 * to 0,0 and asks for confirmation in a Choose2Dialog; on confirm it calls delete. delete posts
 * operation 40111 through AsynHttpRequest.httpPostGYH, and only on success removes the entry and
 * refreshes the adapter. The context must be a BaseActivity, because delete reads the user ID and
 * token from its spForAll preferences.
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
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.bean.gyh.WithdrawalsRecordBean;
import net.taldatec.wet.liverdoctor.dialog.Choose2Dialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.reqserver.gyh.Withdrawals40111;
import net.taldatec.wet.liverdoctor.view.ScrollLinerLayout;

public class WithdrawalsRecordAd extends BaseAdapter {

    LayoutInflater inflater;
    Context context;
    /**
     * Raw list: getView casts its elements to WithdrawalsRecordBean.WithdrawalsRecoreList, and
     * delete removes from it by position.
     */
    List list;

    public WithdrawalsRecordAd(Context context, List list) {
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
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // Inflation and the eight view lookups happen only for new rows; recycled rows reuse the
        // holder stored in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_withdrawals_record, null);
            holder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tv_account = (TextView) convertView.findViewById(R.id.tv_account);
            holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
            holder.layout = (ScrollLinerLayout) convertView.findViewById(R.id.layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final WithdrawalsRecordBean.WithdrawalsRecoreList data = (WithdrawalsRecordBean.WithdrawalsRecoreList) list
                .get(index);
        LoadImage.loadImage(context, data.bankimg, holder.iv_photo);
        holder.tv_type.setText(data.bankname);
        // Only the last four characters of the account number are shown, after six asterisks.
        // Example: "6222020012345678" gives "******5678". A null number, or one of four characters
        // or fewer, shows the asterisks alone.
        if (data.acc_number != null && data.acc_number.length() > 4) {
            holder.tv_account.setText("******" + data.acc_number.substring(data.acc_number.length() - 4));
        } else {
            holder.tv_account.setText("******");
        }
        holder.tv_money.setText(data.money);
        // addtime must be non-null and at least ten characters long, or substring throws; longer
        // values are cut to their first ten characters.
        holder.tv_time.setText(data.addtime.substring(0, 10));
        // Status "2" and unknown values show no status text.
        if ("1".equals(data.status)) {
            holder.tv_status.setText("提现中");
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.blue_tips));
        } else if ("3".equals(data.status)) {
            holder.tv_status.setText("提现成功");
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.seek_bar_green));
        } else if ("4".equals(data.status)) {
            holder.tv_status.setText("提现失败");
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.red_tag));
        } else if ("5".equals(data.status)) {
            holder.tv_status.setText("取消提现");
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.red_tag));
        } else {
            holder.tv_status.setText("");
        }

        // The holder is copied into a final local so the click listener can reach this row's
        // ScrollLinerLayout.
        final ViewHolder viewHolder = holder;

        // The listener is replaced on every bind, so a recycled row acts on the entry it currently
        // shows, using the index and data captured at this bind.
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.layout.scrollTo(0, 0);
                // Nothing is sent until the user confirms; the dialog's back callback then runs
                // delete with the captured index and record id.
                new Choose2Dialog(context, "确认删除此提现记录", new Choose2Dialog.OnBackListener() {
                    @Override
                    public void back() {
                        delete(index, data.id);
                    }
                }).show();
            }
        });

        return convertView;
    }

    /**
     * Builds the 40111 request with UID and TOKEN taken from spForAll (empty strings when absent)
     * and ID set to the record id. getSigns runs only after every other field is filled, since it
     * is given the whole request object.
     */
    void delete(final int position, String id) {
        Withdrawals40111 withdrawals40111 = new Withdrawals40111();
        withdrawals40111.OPERATE_TYPE = "40111";
        // This cast requires the adapter's context to be a BaseActivity; any other Context throws
        // ClassCastException here.
        withdrawals40111.UID = ((BaseActivity) context).spForAll.getString("ID", "");
        withdrawals40111.TOKEN = ((BaseActivity) context).spForAll.getString("TOKEN", "");
        withdrawals40111.ID = id;
        withdrawals40111.SIGN = BaseActivity.getSigns(withdrawals40111);
        AsynHttpRequest.httpPostGYH(true, context, withdrawals40111, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
            @Override
            public void onRequsetSuccess(BaseBean response, String msg) {
                // The list and the shown rows change only on success; onRequestFail and onError
                // leave both untouched.
                list.remove(position);
                notifyDataSetChanged();
            }

            @Override
            public void onRequestFail(int errorNo, String strMsg) {

            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isReLogin, int errorNo, byte[] responseBody, Map<String, String> map) {

            }
        });
    }

    class ViewHolder {
        ImageView iv_photo;
        TextView tv_type;
        TextView tv_account;
        TextView tv_money;
        TextView tv_status;
        TextView tv_time;
        TextView tv_delete;
        ScrollLinerLayout layout;
    }
}
