/*
 * Shows a user's weight records as a list of swipeable rows, each with a delete button that
 * removes the record on the server. getView binds each row's value and day. A click on a row's
 * delete button calls delete, which sends a signed request of type 1030. When the request
 * succeeds, the record leaves the shared list, the report screen reloads through its static
 * instance, and the list redraws. When it fails, the user only sees a toast.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.BriefindBean;
import net.taldatec.wet.liverdoctor.activity.fatty.briefing.ReportAc;
import net.taldatec.wet.liverdoctor.activity.fatty.req.WeightDelete1030;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.ScrollLinerLayout;

public class WeightAdapter extends BaseAdapter {
    Context context;
    /**
     * This is the caller's own list object, not a copy, so the removal in delete also changes the
     * caller's data.
     */
    List<BriefindBean.ListBean> list;
    LayoutInflater inflater;
    public WeightAdapter(Context context, List<BriefindBean.ListBean> list) {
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
        // Ids are positions, so after a delete every later row's id shifts down by one.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Row views are reused: a new row is inflated and its child views cached in a ViewHolder
        // tag, while a reused row takes the cached holder back and skips the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_girth, null);
            holder.value = (TextView) convertView.findViewById(R.id.tv_value);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.delete = (FrameLayout) convertView.findViewById(R.id.fl_delete);
            holder.layout = (ScrollLinerLayout) convertView.findViewById(R.id.layout_girth);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Final so the click listener below can capture this exact record rather than a position
        // that may change later.
        final BriefindBean.ListBean data = list.get(position);
        // The value gets a kg suffix, so a value of 65.5 shows as "65.5kg".
        holder.value.setText(data.value + "kg");
        holder.time.setText(data.day);

        final ViewHolder finalHolder = holder;
        // The listener is set again on every bind, because a reused row must delete the record it
        // now shows and not the one it showed before.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete(data);
                // The row is scrolled back to 0,0 as soon as the click happens, before the server
                // has answered and whatever the outcome.
                finalHolder.layout.scrollTo(0, 0);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView value, time;
        FrameLayout delete;
        ScrollLinerLayout layout;
    }

    /**
     * The context must be a BaseActivity, because the user id and token come from its spForAll
     * preferences (an empty string when a key is missing) and the cast fails for any other
     * context.
     */
    void delete(final BriefindBean.ListBean data) {
        WeightDelete1030 r = new WeightDelete1030();
        r.OPERATE_TYPE = "1030";
        r.UID = ((BaseActivity) context).spForAll.getString("id", "");
        r.TOKEN = ((BaseActivity) context).spForAll.getString("token", "");
        r.ID = data.id;
        // The sign is computed from the request object, so every other field has to be set before
        // this line for the sign to cover it.
        r.SIGN = BaseActivity.getSign(r);
        AsynHttpRequest.httpPostZFG(true, context, r, BaseBean.class,
                new JsonHttpRepSuccessListener<BaseBean>() {

                    @Override
                    public void onRequsetSuccess(BaseBean result, String command) {
                        ToastUtil.showShortToast(context, "删除成功");
                        // Removes the first list element equal to the captured record, which is
                        // why the record object was captured instead of its position.
                        list.remove(data);
                        // Needs ReportAc's static instance to be alive; it is told to run initData
                        // with 0 before the list redraws.
                        ReportAc.ac.initData(0);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onRequestFail(int code, String command) {
                        // The server's message (command) is shown to the user as it came.
                        ToastUtil.showShortToast(context, command);
                    }
                }, new JsonHttpRepFailListener() {

                    @Override
                    public void onError(boolean isReqFail, int errcode,
                                        byte[] responseBody,
                                        Map<String, String> responseHeaders) {
                        ToastUtil.showShortToast(context, "没有网络，操作失败");
                    }
                });
    }
}
