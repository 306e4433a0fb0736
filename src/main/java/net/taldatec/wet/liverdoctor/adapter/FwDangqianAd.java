/*
 * Shows questions as rows with the doctor's photo, name, job title, time, text and a status label.
 * getView recycles rows through a ViewHolder kept in the view tag. The text is the reply when one
 * exists and otherwise the question title, both passed through TextUtil.ToDBC.
 */
package net.taldatec.wet.liverdoctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.gyh.QuestionBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.util.TextUtil;

public class FwDangqianAd extends BaseAdapter {
    Context context;
    List<QuestionBean.Question> list;
    LayoutInflater inflater;

    public FwDangqianAd(Context context, List<QuestionBean.Question> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is requested.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_wz_jieda, null);
            holder.ivPic = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tvLevel = (TextView) convertView.findViewById(R.id.tv_level);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getCount is 0 for a null list, so this index is reached only when a list exists.
        QuestionBean.Question question = list.get(position);
        LoadImage.loadHeadDoc(context, question.photo, holder.ivPic);
        holder.tvName.setText(question.doctor_name);
        holder.tvLevel.setText(question.job);
        if (!TextUtils.isEmpty(question.replycon)) {
            holder.tvContent.setText(TextUtil.ToDBC(question.replycon));
        } else {
            holder.tvContent.setText(TextUtil.ToDBC(question.title));
        }
        holder.tvTime.setText(question.createtime);
        // Status codes map to labels: 0 awaiting reply; 1 replied when issee is 1, else a dot; 3
        // awaiting evaluation; 4 evaluated. Any other code sets no text, so a recycled row keeps
        // the label it already had.
        if ("0".equals(question.status)) {
            holder.tvStatus.setText("待回复");
        } else if ("1".equals(question.status)) {
            if ("1".equals(question.issee)) {
                holder.tvStatus.setText("已回复");
            } else {
                holder.tvStatus.setText("●");
            }
        } else if ("3".equals(question.status)) {
            holder.tvStatus.setText("待评价");
        } else if ("4".equals(question.status)) {
            holder.tvStatus.setText("已评价");
        }
        return convertView;
    }

    class ViewHolder {
        ImageView ivPic;
        TextView tvContent, tvName, tvTime, tvLevel, tvStatus;
    }
}
