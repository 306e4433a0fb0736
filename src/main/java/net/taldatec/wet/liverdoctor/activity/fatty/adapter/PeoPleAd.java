/*
 * Shows family member profiles in item_people rows and lets each row be edited or deleted. getView
 * binds the avatar, name, age and a sex icon, then attaches click handlers. Edit opens PeopleAddAc
 * with the member as the "data" extra. Delete asks for confirmation through ChooseDialog and then
 * calls delete. delete sends a 1008 request built from the hosting activity's shared preferences
 * and, on success, removes the member from the list and refreshes. The context must be a
 * BaseActivity, because the dialog and the request code both cast it.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.adapter;

import android.content.Context;
import android.content.Intent;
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
import net.taldatec.wet.liverdoctor.activity.fatty.PeopleAddAc;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.PeopleBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.PeopleDelete1008;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.dialog.ChooseDialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.CircularImage;

public class PeoPleAd extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    /**
     * Holds the same list reference passed to the constructor, so a removal made by delete is
     * visible to whoever else holds that list.
     */
    public List<PeopleBean.People> list;

    public PeoPleAd(Context context, List<PeopleBean.People> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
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
    public long getItemId(int arg0) {
        return arg0;
    }

    class ViewHolder {
        private CircularImage ivPic;
        private TextView tvName, tvAge;
        private ImageView ivSex;
        private TextView tv_delete;
        private TextView tv_alter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_people, null);
            holder.ivPic = (CircularImage) convertView.findViewById(R.id.iv_pic);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.ivSex = (ImageView) convertView.findViewById(R.id.iv_sex);
            holder.tvAge = (TextView) convertView.findViewById(R.id.tv_age);
            holder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
            holder.tv_alter = (TextView) convertView.findViewById(R.id.tv_alter);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PeopleBean.People mePersonBean = list.get(position);

        LoadImage.loadHeadUserZFG(context, mePersonBean.headimg, holder.ivPic);
        holder.tvName.setText(mePersonBean.name);
        holder.tvAge.setText(mePersonBean.age + "岁");
        // Sex "1" selects the boy icon; any other value, null included, gets the girl icon. Both
        // branches set an image, so a recycled row never keeps the previous member's icon.
        if ("1".equals(mePersonBean.sex)) {
            holder.ivSex.setImageResource(R.drawable.zfg_rb_boy_p);
        } else {
            holder.ivSex.setImageResource(R.drawable.zfg_rb_girl_p);
        }
        // Listeners are replaced on every bind so they capture the member now at this position,
        // not the one a recycled row showed before.
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first list entry is treated as the account holder. If its id matches this
                // member, a toast refuses the delete and no dialog opens.
                if (list.get(0).id.equals(mePersonBean.id)) {
                    ToastUtil.showShortToast(context, "不能删除自己");
                } else {
                    new ChooseDialog((BaseActivity) context, "确定删除", new ChooseDialog.MyDialogListener() {
                        @Override
                        public void back() {
                            // Runs only after the user confirms in the dialog.
                            delete(mePersonBean);
                        }
                    }).show();
                }

            }
        });
        holder.tv_alter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, PeopleAddAc.class).putExtra("data", mePersonBean));
            }
        });
        return convertView;
    }

    /**
     * Builds the delete request for this member's id. The user id and token are read from the
     * activity's spForAll preferences and default to empty strings when missing.
     */
    void delete(final PeopleBean.People mePersonBean) {
        // 删除
        PeopleDelete1008 delete1008 = new PeopleDelete1008();
        delete1008.OPERATE_TYPE = "1008";
        delete1008.UID = ((BaseActivity) context).spForAll.getString("id", "");
        delete1008.ID = mePersonBean.id;
        delete1008.TOKEN = ((BaseActivity) context).spForAll.getString("token", "");
        // getSign receives the filled request, so it runs only after every other field has been
        // set.
        delete1008.SIGN = BaseActivity.getSign(delete1008);
        AsynHttpRequest.httpPostZFG(true, context, delete1008, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
            @Override
            public void onRequsetSuccess(BaseBean info, String msg) {
                ToastUtil.showShortToast(context, "删除成功");
                // Removes by object rather than by position, so the right member goes even if
                // positions shifted while the request was pending. notifyDataSetChanged then
                // redraws the rows, and the stored memberIndex preference is reset to 0.
                list.remove(mePersonBean);
                notifyDataSetChanged();
                ((BaseActivity) context).edForAll.putInt("memberIndex", 0).commit();
                return;
            }

            @Override
            public void onRequestFail(int code, String msg) {
                // A failure reported by the server shows the message that came back with it.
                ToastUtil.showShortToast(context, msg);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean showErrMsg, int code, byte[] res, Map<String, String> head) {
                // A transport error shows a fixed no-network toast whatever the code is.
                ToastUtil.showShortToast(context, "没有网络，操作失败");
            }
        });
    }
}
