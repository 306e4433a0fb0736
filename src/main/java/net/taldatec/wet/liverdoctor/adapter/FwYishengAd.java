/*
 * Lists followed doctors and lets the user unfollow one from its row. getView binds the photo,
 * name, hospital and job title, and hooks the tvGuanzhu click to cancelAttention. cancelAttention
 * builds a 40013 request with ISADD "0", fills UID and TOKEN from the hosting BaseActivity's
 * spForAll preferences and signs it. On success the row's item is removed from list and the view
 * refreshed; the failure callbacks do nothing.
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

public class FwYishengAd extends BaseAdapter {
    Context context;
    List<AttentionBean.Attention> list;
    LayoutInflater inflater;

    public FwYishengAd(Context context, List<AttentionBean.Attention> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_fw_yisheng, null);
            holder.ivPic = (CircularImage) convertView.findViewById(R.id.iv_pic);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvLevel = (TextView) convertView.findViewById(R.id.tv_level);
            holder.tvInfo = (TextView) convertView.findViewById(R.id.tv_info);
            holder.tvGuanzhu = (TextView) convertView.findViewById(R.id.tv_guanzhu);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The click listener below captures data, so the request carries the doctor_id of the row
        // as it was bound.
        final AttentionBean.Attention data = list.get(position);
        LoadImage.loadHeadDoc(context, data.imagepath, holder.ivPic);
        holder.tvName.setText(data.username);
        holder.tvInfo.setText(data.hospital_name);
        holder.tvLevel.setText(data.jobtitle);
        // setOnClickListener replaces the listener a recycled row had, so a click never reaches an
        // item bound earlier.
        holder.tvGuanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when the row is bound. The row's item is looked up when
                // the request is sent, so a later change to the list does not affect which row goes.
                cancelAttention(data.doctor_id, position);
            }
        });
        return convertView;
    }

    /**
     * context must be a BaseActivity: the casts below read its preferences and its signing method.
     */
    private void cancelAttention(String DOCTOR_ID, final int index) {
        final AttentionBean.Attention item = list.get(index);
        Attention40013 attention = new Attention40013();
        attention.OPERATE_TYPE = "40013";
        attention.DOCTOR_ID = DOCTOR_ID;
        attention.ISADD = "0";
        // Missing ID or TOKEN preferences fall back to empty strings.
        attention.UID = ((BaseActivity) context).spForAll.getString("ID", "");
        attention.TOKEN = ((BaseActivity) context).spForAll.getString("TOKEN", "");
        attention.ROLE = "1";
        // SIGN is assigned last, from the request object after every other field is set.
        attention.SIGN = ((BaseActivity) context).getSigns(attention);
        AsynHttpRequest.httpPostGYH(true, context, attention, BaseBean.class,
                new JsonHttpRepSuccessListener<BaseBean>() {
                    @Override
                    public void onRequsetSuccess(BaseBean response, String resultContent) {
                        ToastUtil.showShortToast(context, "取消关注成功");
                        // remove(Object) drops the first equal element; if it is already gone
                        // nothing is removed, and notifyDataSetChanged redraws what remains.
                        list.remove(item);
                        notifyDataSetChanged();
                    }

                    // Neither failure callback changes the list or the rows.
                    @Override
                    public void onRequestFail(int type, String msg) {

                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isError, int tag, byte[] respond, Map<String, String> headers) {
                    }
                });
    }

    class ViewHolder {
        CircularImage ivPic;
        TextView tvName, tvLevel, tvInfo, tvGuanzhu;
    }
}
