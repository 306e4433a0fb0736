/*
 * Lists reminders with a time, a text line, an on/off checkbox and a delete button. Toggling posts
 * request 22023 and records the new status on the bean only after the server succeeds. Deleting
 * posts 22024 and hands the removal to ListAd.delete. text and drugs are static, so DrugTimeAd
 * builds the same drug line.
 */
package net.taldatec.wet.liverdoctor.activity.archives.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.bean.RemindBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.Remind22023;
import net.taldatec.wet.liverdoctor.reqserver.Remind22024;

/**
 * 提醒列表：时间、事项或药品，开关（22023），左滑删除（22024）
 */
public class RemindAd extends ListAd<RemindBean.Remind> {

    public RemindAd(Context context, List<RemindBean.Remind> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_remind, null);
        final RemindBean.Remind data = list.get(position);
        ((TextView) view.findViewById(R.id.tv_time)).setText(data.WARN_TIME);
        ((TextView) view.findViewById(R.id.tv_content)).setText(text(data));
        final CheckBox cb_warn = (CheckBox) view.findViewById(R.id.cb_warn);
        // Only the exact string DISABLE shows as unchecked. ENABLE, null or any other value shows
        // as checked.
        cb_warn.setChecked(!"DISABLE".equals(data.STATUS));
        cb_warn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox has already flipped when onClick runs, so isChecked gives the state
                // the user asked for.
                warn(data, cb_warn.isChecked());
            }
        });
        view.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete(data);
            }
        });
        return view;
    }

    /**
     * 事项提醒显示内容，用药提醒显示药品
     */
    public static String text(RemindBean.Remind data) {
        // A reminder with a non-empty CONTENT is an item reminder and shows that text. A null or
        // empty CONTENT falls back to the drug line.
        return TextUtils.isEmpty(data.CONTENT) ? drugs(data) : data.CONTENT;
    }

    /**
     * 药品列表拼成一行，如 “阿德福韦 1粒、恩替卡韦 2片”
     */
    static String drugs(RemindBean.Remind data) {
        StringBuilder sb = new StringBuilder();
        if (data.LIST != null) {
            for (RemindBean.RemindImg img : data.LIST) {
                // The separator goes before every item except the first, and a null LIST gives an
                // empty string. For example, items (X, 1, mg) and (Y, 2, mg) give "X 1mg、Y 2mg".
                if (sb.length() > 0) {
                    sb.append("、");
                }
                sb.append(img.MED_NAME).append(" ").append(img.AMOUNT).append(img.UNIT);
            }
        }
        return sb.toString();
    }

    /**
     * ISWARN is 1 for on and 0 for off. FID and TYPE carry the reminder's ID and its warn type.
     */
    void warn(final RemindBean.Remind data, final boolean on) {
        Remind22023 req = new Remind22023();
        req.OPERATE_TYPE = "22023";
        req.FID = data.ID;
        req.TYPE = data.WARN_TYPE;
        req.ISWARN = on ? "1" : "0";
        AsynHttpRequest.httpPost(true, context, "https://app.example/bas/front/getInfo.htm", req, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
            @Override
            public void onRequsetSuccess(BaseBean response, String msg) {
                // STATUS on the bean changes only on success, so any later redraw keeps the new
                // checkbox state.
                data.STATUS = on ? "ENABLE" : "DISABLE";
            }

            @Override
            public void onRequestFail(int code, String msg) {
                // Redrawing rebinds the checkbox from the unchanged STATUS, which snaps it back to
                // where it was before the tap.
                notifyDataSetChanged();
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean b, int i, byte[] bytes, Map<String, String> map) {
                notifyDataSetChanged();
            }
        });
    }

    void delete(final RemindBean.Remind data) {
        Remind22024 req = new Remind22024();
        req.OPERATE_TYPE = "22024";
        req.FID = data.ID;
        req.TYPE = data.WARN_TYPE;
        delete("https://app.example/bas/front/getInfo.htm", req, data);
    }
}
