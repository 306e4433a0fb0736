/*
 * Lists reminders and lets each one be edited in place. A click on the checkbox sends its new
 * state with request 1039, the swipe delete button sends 1038, and a click on the row opens
 * TixingAddAc with the reminder. Both requests carry UID and TOKEN from sp and a SIGN from
 * BaseActivity.getSign. Local data changes only on success, and a redraw on failure puts the
 * checkbox back to the stored state.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.TixingAddAc;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.TixingBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.TixingDelete1038;
import net.taldatec.wet.liverdoctor.activity.fatty.req.TixingUpdate1039;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.ScrollLinerLayout;

/**
 * 提醒列表：时间、事项与重复，开关（1039），左滑删除（1038），点击编辑（TixingAddAc）
 */
public class TixingAd extends ListAd<TixingBean.Tixing> {

    public TixingAd(Context context, List<TixingBean.Tixing> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored, so no listener or
        // swipe offset carries over from another reminder.
        final View view = inflater.inflate(R.layout.item_remind, null);
        final TixingBean.Tixing data = list.get(position);
        ((TextView) view.findViewById(R.id.tv_time)).setText(data.time);
        ((TextView) view.findViewById(R.id.tv_content)).setText(data.title + "  " + repeat(data.repeat));
        final CheckBox cb_warn = (CheckBox) view.findViewById(R.id.cb_warn);
        // Only the exact string "1" counts as on; null, "0" or any other value shows the checkbox
        // unchecked.
        cb_warn.setChecked("1".equals(data.status));
        cb_warn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles itself before its click listener runs, so isChecked() here is
                // already the new state being requested.
                update(data, cb_warn.isChecked() ? "1" : "0");
            }
        });
        view.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ScrollLinerLayout) view).scrollTo(0, 0);
                delete(data);
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the whole reminder object as the "data" extra so the edit screen can
                // start from its current values.
                context.startActivity(new Intent(context, TixingAddAc.class).putExtra("data", data));
            }
        });
        return view;
    }

    /**
     * 重复："0" 为每天，否则按含有的 1～7 显示，如 "135" → 周一,三,五
     */
    static String repeat(String repeat) {
        // A null repeat is shown the same as "0".
        if (repeat == null || "0".equals(repeat)) {
            return "每天";
        }
        String[] days = {"一", "二", "三", "四", "五", "六", "七"};
        String s = "";
        for (int i = 1; i <= 7; i++) {
            // Each digit is found with contains, so order and duplicates do not matter: "531" and
            // "1135" both give 周一,三,五.
            if (repeat.contains("" + i)) {
                s += "," + days[i - 1];
            }
        }
        // The leading comma is cut off by substring(1). For example "67" builds ",六,七" and returns
        // "周六,七". A string with no digit from 1 to 7, such as "8", returns an empty string.
        return s.length() == 0 ? "" : "周" + s.substring(1);
    }

    /**
     * SIGN is filled in last, after every other field of the request has been set.
     */
    void update(final TixingBean.Tixing data, final String status) {
        TixingUpdate1039 req = new TixingUpdate1039();
        req.OPERATE_TYPE = "1039";
        req.UID = sp("id");
        req.TOKEN = sp("token");
        req.ID = data.id;
        req.STATUS = status;
        req.SIGN = BaseActivity.getSign(req);
        AsynHttpRequest.httpPostZFG(false, context, req, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
            @Override
            public void onRequsetSuccess(BaseBean bean, String msg) {
                // The reminder keeps its status in data; only success writes the new value there.
                data.status = status;
            }

            @Override
            public void onRequestFail(int code, String msg) {
                ToastUtil.showShortToast(context, msg);
                // data.status was not changed, so redrawing resets the checkbox to its old state
                // after a rejected request.
                notifyDataSetChanged();
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean b, int i, byte[] bytes, Map<String, String> map) {
                ToastUtil.showShortToast(context, "没有网络，操作失败");
                // A network failure also redraws, turning the checkbox back to the status still
                // stored in data.
                notifyDataSetChanged();
            }
        });
    }

    void delete(final TixingBean.Tixing data) {
        TixingDelete1038 req = new TixingDelete1038();
        req.OPERATE_TYPE = "1038";
        req.UID = sp("id");
        req.TOKEN = sp("token");
        req.ID = data.id;
        req.SIGN = BaseActivity.getSign(req);
        // The reminder is removed from the list only in the Runnable given to post, so a failed
        // request leaves the row in place.
        post(true, req, new Runnable() {
            @Override
            public void run() {
                list.remove(data);
                notifyDataSetChanged();
            }
        });
    }
}
