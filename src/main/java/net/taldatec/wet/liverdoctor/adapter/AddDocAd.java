/*
 * Lists doctors from a search result. Each row shows the photo, name, title, department, hospital
 * and an action button whose label follows the doctor's bound and followed flags. Tapping the
 * button opens AttentionDialog, and its choice leads to att (follow or unfollow, operate type
 * 40013) or to bd (bind or unbind, 40118). A successful reply sets the row's isgz or isbd flag and
 * redraws the list. Tapping elsewhere on the row opens DocInfoAc with the doctor's id. The flags
 * count as set only when equal to "1".
 */
package net.taldatec.wet.liverdoctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.docmsg.DocInfoAc;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.bean.gyh.SearchDocBean;
import net.taldatec.wet.liverdoctor.dialog.AttentionDialog;
import net.taldatec.wet.liverdoctor.dialog.Choose2Dialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.view.CircularImage;

/**
 * @Description: 用途：搜索结果中的医生，可关注或绑定
 */
public class AddDocAd extends BaseAdapter {
    Context context;
    /**
     * Holds the caller's list by reference, since the constructor assigns it without copying. The
     * flag changes made in att and bd therefore land in the caller's objects.
     */
    List<SearchDocBean.SearchDodList> list;
    LayoutInflater inflater;

    public AddDocAd(Context context, List list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list must be non-null; unlike the filter adapters, there is no null guard here.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View repView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (null == repView) {
            viewHolder = new ViewHolder();
            repView = inflater.inflate(R.layout.item_add_doc, null);
            viewHolder.iv_head = (CircularImage) repView.findViewById(R.id.iv_head);
            viewHolder.tv_name = (TextView) repView.findViewById(R.id.tv_name);
            viewHolder.tv_job = (TextView) repView.findViewById(R.id.tv_job);
            viewHolder.tv_department = (TextView) repView.findViewById(R.id.tv_department);
            viewHolder.tv_speciality = (TextView) repView.findViewById(R.id.tv_speciality);
            viewHolder.tv_attention = (TextView) repView.findViewById(R.id.tv_attention);
            repView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) repView.getTag();
        }
        final SearchDocBean.SearchDodList data = list.get(position);
        LoadImage.loadHeadDoc(context, data.imagepath, viewHolder.iv_head);
        viewHolder.tv_name.setText(data.username);
        viewHolder.tv_job.setText(data.jobtitle);
        viewHolder.tv_department.setText(data.department);
        viewHolder.tv_speciality.setText(data.hospital_name);
        // Bound outranks followed: a doctor with isbd "1" and isgz "1" shows 已绑定 on the gray
        // background. Only when isbd is not "1" does isgz decide between 已关注 (gray) and 关注 (blue).
        if ("1".equals(data.isbd)) {
            viewHolder.tv_attention.setText("已绑定");
            viewHolder.tv_attention.setBackgroundResource(R.drawable.bg_gray_c);
        } else if ("1".equals(data.isgz)) {
            viewHolder.tv_attention.setText("已关注");
            viewHolder.tv_attention.setBackgroundResource(R.drawable.bg_gray_c);
        } else {
            viewHolder.tv_attention.setText("关注");
            viewHolder.tv_attention.setBackgroundResource(R.drawable.bg_blue_c);
        }
        // The listener is set again on every bind, so a recycled row's button acts on the current
        // data and position rather than on the row it showed before.
        viewHolder.tv_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AttentionDialog(context, data.isbd, data.isgz, new AttentionDialog.OnBackListener() {
                    @Override
                    public void back(int i) {
                        // The dialog's code 1 toggles following and any other code toggles
                        // binding. The current flag picks the direction: isgz "1" sends 0
                        // (unfollow), anything else sends 1.
                        if (i == 1) {
                            if ("1".equals(data.isgz)) {
                                att(position, data.doctor_id, 0);
                            } else {
                                att(position, data.doctor_id, 1);
                            }
                        } else {
                            // Unbinding waits for confirmation in Choose2Dialog, while binding is
                            // sent at once.
                            if ("1".equals(data.isbd)) {
                                new Choose2Dialog(context, "解除绑定关系后无法收到医生的随访是否解除关系", new Choose2Dialog.OnBackListener() {
                                    @Override
                                    public void back() {
                                        bd(position, data.doctor_id, 0);
                                    }

                                }).show();
                            } else {
                                bd(position, data.doctor_id, 1);
                            }
                        }
                    }
                }).show();
            }
        });

        repView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The doctor_id goes to the detail screen under the key expert_id.
                context.startActivity(new Intent(context, DocInfoAc.class).putExtra("expert_id", data.doctor_id));
            }
        });
        return repView;
    }

    class ViewHolder {
        CircularImage iv_head;
        TextView tv_name, tv_job, tv_department, tv_speciality, tv_attention;
    }

    /**
     * Builds the follow request as a plain parameter map and posts it. On success the flag of the
     * item at the captured position is set; both failure callbacks are empty, so on error the row
     * keeps its old label.
     */
    void att(final int position, String id, final int isAdd) { // 1关注 0取消关注
        Map<String, String> map = new HashMap<>();
        map.put("OPERATE_TYPE", "40013");// 关注、取消关注
        map.put("DOCTOR_ID", id);// 医生的id
        map.put("ISADD", "" + isAdd); // 1关注 0取消关注
        AsynHttpRequest
                .httpPostGYH(true, context, map, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {

                    @Override
                    public void onRequsetSuccess(BaseBean bean, String msgString) {
                        // Any isAdd other than 0 counts as following. For example, att(3, id, 1)
                        // succeeding sets list.get(3).isgz to "1", and the button turns to 已关注
                        // unless that doctor is also bound.
                        if (isAdd == 0) {
                            list.get(position).isgz = "0";
                        } else {
                            list.get(position).isgz = "1";
                        }
                        // Re-running getView for the visible rows is what changes the button label
                        // and background after the flag update.
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onRequestFail(int errorCode, String msgString) {

                    }

                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isSuccess, int errorCode, byte[] errorResult, Map<String, String> headers) {

                    }

                });
    }

    /**
     * Same shape as att, but the keys are DOCTORID (no underscore) and TYPE. Success writes isbd,
     * and because bound outranks followed in getView, unbinding lets the follow state show again.
     */
    void bd(final int position, String id, final int isAdd) { // 1绑定 0解除绑定
        Map<String, String> map = new HashMap<>();
        map.put("OPERATE_TYPE", "40118");// 绑定、解除绑定
        map.put("DOCTORID", id);// 医生的id
        map.put("TYPE", "" + isAdd); // 1绑定 0解除绑定
        AsynHttpRequest
                .httpPostGYH(true, context, map, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {

                    @Override
                    public void onRequsetSuccess(BaseBean bean, String msgString) {
                        if (isAdd == 0) {
                            list.get(position).isbd = "0";
                        } else {
                            list.get(position).isbd = "1";
                        }
                        // Redraws the rows so the button reflects the new isbd value.
                        notifyDataSetChanged();
                    }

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
