/*
 * Lists saved withdrawal accounts from WithdrawalsTypeBean in item_withdrawals_type rows, marks
 * one of them with iv_default, and lets the user delete an account. The marked row is chosen by
 * the public bankID field when it is non-empty, and otherwise by each entry's ismr flag. Tapping a
 * row's delete view opens a Choose2Dialog and resets the row's ScrollLinerLayout to 0,0.
 * Confirming calls delete, which posts operation 40107 and, only on success, removes the entry and
 * refreshes the list. The context must be a BaseActivity so delete can read the stored ID and
 * token.
 */
package net.taldatec.wet.liverdoctor.activity.usercenter.purse.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elbedor.zzkit.ZZValidator;

import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.bean.gyh.WithdrawalsTypeBean;
import net.taldatec.wet.liverdoctor.dialog.Choose2Dialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.gyh.Withdrawals40107;
import net.taldatec.wet.liverdoctor.view.ScrollLinerLayout;

public class WithdrawalsTypeAd extends BaseAdapter {

    LayoutInflater inflater;
    Context context;
    /**
     * Raw list of WithdrawalsTypeBean.WithdrawalsTypeList entries: getView casts each one per row,
     * and delete shrinks it by position.
     */
    List list;

    public WithdrawalsTypeAd(Context context, List list) {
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

        // Only rows without a recycled view are inflated and have their seven views looked up.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_withdrawals_type, null);
            holder.layout = (ScrollLinerLayout) convertView.findViewById(R.id.layout);
            holder.iv_default = (ImageView) convertView.findViewById(R.id.iv_default);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_to = (TextView) convertView.findViewById(R.id.tv_to);
            holder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final WithdrawalsTypeBean.WithdrawalsTypeList data = (WithdrawalsTypeBean.WithdrawalsTypeList) list.get(index);

        // Example: with bankID "7", only the entry whose id is "7" shows the mark, whatever its
        // ismr. With bankID empty or null, every entry with ismr "1" shows it. Each branch sets
        // visibility, so a recycled row never keeps a stale mark.
        if (!TextUtils.isEmpty(bankID)) {
            if (bankID.equals(data.id)) {
                holder.iv_default.setVisibility(View.VISIBLE);
            } else {
                holder.iv_default.setVisibility(View.GONE);
            }
        } else {
            if ("1".equals(data.ismr)) holder.iv_default.setVisibility(View.VISIBLE);
            else holder.iv_default.setVisibility(View.GONE);
        }

        // Example: a 16-character cardno "6222020012345678" gives way + "(******5678)", while a
        // number of 11 characters or fewer is shown whole in parentheses. When ZZValidator.isEmpty
        // reports the number as empty, tv_type is not set at all.
        if (!ZZValidator.isEmpty(data.cardno)) {
            if (data.cardno.length() > 11) {
                holder.tv_type.setText(data.way + "(******" + data.cardno.substring(data.cardno.length() - 4) + ")");
            } else {
                holder.tv_type.setText(data.way + "(" + data.cardno + ")");
            }
        }
        holder.tv_name.setText("持有人：" + data.name);
        // addtime must be non-null and at least ten characters long, or substring throws.
        holder.tv_time.setText(data.addtime.substring(0, 10));
        holder.tv_to.setText(data.sm);

        final ViewHolder viewHolder = holder;

        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming runs delete with the index and account id captured at this bind.
                new Choose2Dialog(context, "确定删除", new Choose2Dialog.OnBackListener() {
                    @Override
                    public void back() {
                        delete(index, data.id);
                    }
                }).show();

                // The scroll reset runs right after the dialog is shown, not after the user
                // answers it.
                viewHolder.layout.scrollTo(0, 0);
            }
        });

        return convertView;
    }

    /**
     * Builds the 40107 request with UID and TOKEN from the activity's spForAll (empty when
     * missing) and WID set to the account id. It is signed last, after all other fields are set.
     */
    void delete(final int position, String id) {
        Withdrawals40107 withdrawals40107 = new Withdrawals40107();
        withdrawals40107.OPERATE_TYPE = "40107";
        withdrawals40107.UID = ((BaseActivity) context).spForAll.getString("ID", "");
        withdrawals40107.TOKEN = ((BaseActivity) context).spForAll.getString("TOKEN", "");
        withdrawals40107.WID = id;
        withdrawals40107.SIGN = BaseActivity.getSigns(withdrawals40107);
        AsynHttpRequest.httpPostGYH(true, context, withdrawals40107, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
            @Override
            public void onRequsetSuccess(BaseBean response, String msg) {
                // Only a successful response removes the entry; both failure callbacks leave the
                // list and rows as they are.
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

    /**
     * getView reads this field on every bind, so a new value takes effect on the next redraw or
     * notifyDataSetChanged; an empty value falls back to each entry's ismr.
     */
    public String bankID = "";

    class ViewHolder {
        ScrollLinerLayout layout;
        ImageView iv_default;
        TextView tv_type;
        TextView tv_name;
        TextView tv_time;
        TextView tv_to;
        TextView tv_delete;
    }
}
