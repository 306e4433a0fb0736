/*
 * Binds each doctor of a filtered list to an item_screen_doc2 row with head image, name,
 * department, title, hospital, speciality, three service icons and a follow button. Tapping the
 * row opens the doctor's info screen with doctor_id as "expert_id". Tapping the follow button
 * sends a request through attention, flips the entry's isfollow flag in memory at once, and calls
 * notifyDataSetChanged so that the button is redrawn from the new flag. The context passed in must
 * be a BaseActivity, because attention reads the stored ID and TOKEN from its spForAll
 * preferences.
 */
package net.taldatec.wet.liverdoctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.docmsg.DocInfoAc;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.bean.gyh.ScreenBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.reqserver.gyh.Attention40013;
import net.taldatec.wet.liverdoctor.view.CircularImage;

public class ScreenDocAd extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    List<ScreenBean.DocList> list;

    /**
     * The raw List goes unchecked into a typed field, so an element that is not a DocList fails
     * with ClassCastException at list.get in getView.
     */
    public ScreenDocAd(Context context, List list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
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
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_screen_doc2, null);
            holder.iv_head = (CircularImage) view.findViewById(R.id.iv_head);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_user_name);
            holder.tv_ks = (TextView) view.findViewById(R.id.tv_ks);
            holder.tv_job = (TextView) view.findViewById(R.id.tv_departments);
            holder.tv_attention = (TextView) view.findViewById(R.id.tv_attention);
            holder.tv_hospital = (TextView) view.findViewById(R.id.tv_hospital);
            holder.tv_speciality = (TextView) view.findViewById(R.id.tv_speciality);
            holder.tv_tw = (TextView) view.findViewById(R.id.tv_tw);
            holder.tv_jtys = (TextView) view.findViewById(R.id.tv_jtys);
            holder.tv_dhys = (TextView) view.findViewById(R.id.tv_dhys);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        final ScreenBean.DocList data = list.get(position);
        //显示头像
        LoadImage.loadHeadDoc(context, data.imagepath, holder.iv_head);
        //显示姓名
        holder.tv_name.setText(data.username);
        //科室
        holder.tv_ks.setText(data.department);
        //职称
        holder.tv_job.setText(data.jobtitle);
        // Only the exact string "0" counts as not followed; null, "1" or any other value draws the
        // gray followed state.
        if ("0".equals(data.isfollow)) {
            holder.tv_attention.setBackgroundResource(R.drawable.bg_blue_c);
            holder.tv_attention.setText("关注");
        } else {
            holder.tv_attention.setBackgroundResource(R.drawable.bg_gray_c);
            holder.tv_attention.setText("已关注");
        }

        //显示医院
        holder.tv_hospital.setText(data.hospital_name);
        // A null or empty professional field shows a fixed placeholder after the same label, so
        // the line is never blank.
        if (TextUtils.isEmpty(data.professional)) {
            holder.tv_speciality.setText("擅长：该医生很懒什么都没留下");
        } else {
            holder.tv_speciality.setText("擅长：" + data.professional);
        }

        // All three service flags follow the same rule: "0" picks the _none icon and anything
        // else, including null, picks the normal one, placed as the left drawable.
        if ("0".equals(data.isphoto)) {
            holder.tv_tw.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_twzx_none, 0, 0, 0);
        } else {
            holder.tv_tw.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_twzx, 0, 0, 0);
        }

        if ("0".equals(data.isphone)) {
            holder.tv_dhys.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dhys2_none, 0, 0, 0);
        } else {
            holder.tv_dhys.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dhys2, 0, 0, 0);
        }

        if ("0".equals(data.isprivate)) {
            holder.tv_jtys.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_jtys2_none, 0, 0, 0);
        } else {
            holder.tv_jtys.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_jtys2, 0, 0, 0);
        }


        holder.tv_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request and the flag take opposite values from the current state. With
                // isfollow "0" the request is sent with type 1 and the flag set to "1"; otherwise
                // it is sent with type 0 and the flag set to "0". The flag changes right away,
                // without waiting for the reply.
                if ("0".equals(data.isfollow)) {
                    attention(data.doctor_id, 1);
                    data.isfollow = "1";
                } else {
                    attention(data.doctor_id, 0);
                    data.isfollow = "0";
                }
                // notifyDataSetChanged makes the list call getView again, which redraws the button
                // from the changed flag and binds a new listener on the same data object.
                notifyDataSetChanged();

            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, DocInfoAc.class).putExtra("expert_id", data.doctor_id));
            }
        });

        return view;
    }


    /**
     * 关注医生
     */
    void attention(String id, int type) {
        Attention40013 bean = new Attention40013();
        bean.OPERATE_TYPE = "40013";
        bean.DOCTOR_ID = id;
        // type is turned into text, so ISADD is "1" to follow and "0" to unfollow, as passed from
        // the click handler.
        bean.ISADD = type + "";
        // Casting context to BaseActivity throws ClassCastException if the adapter was built with
        // another kind of Context; keys missing from the preferences fall back to empty strings.
        bean.UID = ((BaseActivity) context).spForAll.getString("ID", "");
        bean.TOKEN = ((BaseActivity) context).spForAll.getString("TOKEN", "");
        bean.ROLE = "1";
        // getSigns is handed the bean only once every other field has been assigned, so it sees
        // their final values.
        bean.SIGN = BaseActivity.getSigns(bean);
        // BaseBean.class matches the type that the success listener receives; the request is sent
        // with true and the adapter's context as its first two arguments.
        AsynHttpRequest.httpPostGYH(true, context, bean, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
            @Override
            public void onRequsetSuccess(BaseBean info, String msg) {

            }

            @Override
            public void onRequestFail(int errorNo, String msg) {

            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean noResponse, int errorNo, byte[] response, Map<String, String> headers) {

            }
        });
    }

    class ViewHolder {
        CircularImage iv_head;
        TextView tv_name, tv_ks, tv_job, tv_hospital, tv_speciality, tv_attention, tv_tw, tv_jtys, tv_dhys;
    }


}
