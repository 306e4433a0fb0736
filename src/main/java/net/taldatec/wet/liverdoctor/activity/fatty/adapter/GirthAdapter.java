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
import net.taldatec.wet.liverdoctor.activity.fatty.bean.GirthBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.WeightDelete1030;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.ScrollLinerLayout;

/**
 * 围度记录：数值（cm）与日期，侧滑删除
 */
public class GirthAdapter extends BaseAdapter {
    Context context;
    List<GirthBean.GirthList> list;
    LayoutInflater inflater;

    public GirthAdapter(Context context, List<GirthBean.GirthList> list) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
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
        final GirthBean.GirthList data = list.get(position);
        holder.value.setText(data.value + "cm");
        holder.time.setText(data.day);
        final ViewHolder finalHolder = holder;
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete(data);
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
     * 删除围度记录（1034）
     */
    void delete(final GirthBean.GirthList data) {
        WeightDelete1030 r = new WeightDelete1030();
        r.OPERATE_TYPE = "1034";
        r.UID = ((BaseActivity) context).spForAll.getString("id", "");
        r.TOKEN = ((BaseActivity) context).spForAll.getString("token", "");
        r.ID = data.id;
        r.SIGN = BaseActivity.getSign(r);
        AsynHttpRequest.httpPostZFG(true, context, r, BaseBean.class,
                new JsonHttpRepSuccessListener<BaseBean>() {

                    @Override
                    public void onRequsetSuccess(BaseBean result, String command) {
                        ToastUtil.showShortToast(context, "删除成功");
                        list.remove(data);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onRequestFail(int code, String command) {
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
