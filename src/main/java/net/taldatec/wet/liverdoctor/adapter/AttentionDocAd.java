/*
 * Lists the doctors the user follows. Each row shows photo, name, title, time, department and
 * hospital inside a ScrollLinerLayout that holds a cancel button. Tapping cancel scrolls the row
 * back to its origin and sends an unfollow request (operate type 40013). The request is built as
 * an Attention40013 carrying the user id and token from the activity's preferences and a signature
 * from BaseActivity.getSigns. On success a toast is shown and the doctor is removed from the list.
 * The context must be a BaseActivity, because cancelAttention casts it to read those preferences.
 */
package net.taldatec.wet.liverdoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.bean.gyh.AttentionBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.reqserver.gyh.Attention40013;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.CircularImage;
import net.taldatec.wet.liverdoctor.view.ScrollLinerLayout;

/**
 * @Description: 用途：关注的医生
 */
public class AttentionDocAd extends BaseAdapter {
    Context context;
    List<AttentionBean.Attention> list;
    LayoutInflater inflater;

    /**
     * Stores the caller's list by reference, so a successful unfollow removes the entry from the
     * caller's list too.
     */
    public AttentionDocAd(Context context, List list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list must be non-null; there is no null guard.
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
    public View getView(final int position, View repView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (null == repView) {
            viewHolder = new ViewHolder();
            repView = inflater.inflate(R.layout.item_attention_doc, null);
            viewHolder.iv_head = (CircularImage) repView.findViewById(R.id.iv_head);
            viewHolder.tv_name = (TextView) repView.findViewById(R.id.tv_name);
            viewHolder.tv_job = (TextView) repView.findViewById(R.id.tv_job);
            viewHolder.tv_time = (TextView) repView.findViewById(R.id.tv_time);
            viewHolder.tv_department = (TextView) repView.findViewById(R.id.tv_department);
            viewHolder.tv_hospital = (TextView) repView.findViewById(R.id.tv_hospital);
            viewHolder.tv_attention = (TextView) repView.findViewById(R.id.tv_attention);
            viewHolder.layout = (ScrollLinerLayout) repView.findViewById(R.id.layout);
            repView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) repView.getTag();
        }
        final AttentionBean.Attention data = list.get(position);
        LoadImage.loadHeadDoc(context, data.imagepath, viewHolder.iv_head);
        viewHolder.tv_name.setText(data.username);
        viewHolder.tv_job.setText(data.jobtitle);
        viewHolder.tv_time.setText(data.createtime);
        viewHolder.tv_department.setText("职称：" + data.department);
        viewHolder.tv_hospital.setText(data.hospital_name);
        // The listener is reattached on every bind, so a recycled row cancels the doctor it shows
        // now.
        viewHolder.tv_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls the row layout back to its resting position before the request goes out.
                viewHolder.layout.scrollTo(0, 0);
                cancelAttention(data.doctor_id, position);
            }
        });
        return repView;
    }

    class ViewHolder {
        CircularImage iv_head;
        TextView tv_name, tv_job, tv_hospital, tv_time, tv_department, tv_attention;
        ScrollLinerLayout layout;
    }

    /**
     * UID and TOKEN fall back to an empty string when the preferences lack them. SIGN is computed
     * after every other field is set, so getSigns sees their final values.
     */
    private void cancelAttention(String doctor_id, final int position) {
        final AttentionBean.Attention item = list.get(position);
        Attention40013 req = new Attention40013();
        req.OPERATE_TYPE = "40013";// 关注、取消关注
        req.DOCTOR_ID = doctor_id;// 医生的id
        req.ISADD = "0";// 1关注 0取消关注
        req.UID = ((BaseActivity) context).spForAll.getString("ID", "");
        req.TOKEN = ((BaseActivity) context).spForAll.getString("TOKEN", "");
        req.ROLE = "1";
        req.SIGN = BaseActivity.getSigns(req);
        AsynHttpRequest.httpPostGYH(true, context, req, BaseBean.class
                , new JsonHttpRepSuccessListener<BaseBean>() {

                    @Override
                    public void onRequsetSuccess(BaseBean bean, String msgString) {
                        ToastUtil.showShortToast(context, "取消关注成功");
                        // Removes the row taken at click time, so another removal finishing
                        // first does not shift which row goes.
                        list.remove(item);
                        notifyDataSetChanged();
                    }

                    // Both failure paths do nothing, so the doctor stays in the list when the
                    // request fails.
                    @Override
                    public void onRequestFail(int errorCode, String msgString) {

                    }

                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isSuccess, int errorCode, byte[] errorResult, Map<String, String> headers) {

                    }

                });
    }
}
