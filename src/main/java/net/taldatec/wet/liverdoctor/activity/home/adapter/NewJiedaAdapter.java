/*
 * Binds question entries to item_zx_jieda rows showing an avatar, title, content and formatted
 * time. Title and content pass through TextUtil.ToDBC before display. The content is then parsed
 * by Html.fromHtml, so markup in it renders as styled text. When built from a Context, the adapter
 * also opens the "sp_for_all" preferences and keeps them in a public field.
 */
package net.taldatec.wet.liverdoctor.activity.home.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.gyh.QuestionBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.util.DateUtil;
import net.taldatec.wet.liverdoctor.util.TextUtil;
import net.taldatec.wet.liverdoctor.view.CircularImage;

public class NewJiedaAdapter extends BaseQuickAdapter<QuestionBean.Question, NewJiedaAdapter.ViewHolder> {
    Context context;
    /**
     * Only the Context constructor opens these preferences. The other two constructors leave the
     * field null.
     */
    public SharedPreferences spForAll;

    public NewJiedaAdapter(int layoutResId, @Nullable List<QuestionBean.Question> data) {
        super(layoutResId, data);
    }

    public NewJiedaAdapter(Context context) {
        super(R.layout.item_zx_jieda);
        this.context = context;
        spForAll = context.getSharedPreferences("sp_for_all", Context.MODE_PRIVATE);
    }

    public NewJiedaAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(ViewHolder holder, QuestionBean.Question item) {
        LoadImage.loadHeadDoc(context, item.photo, holder.ivPic);
        // A null title leaves the view untouched, so a recycled row keeps whatever title it last
        // showed.
        if (item.title != null)
            holder.tvTitle.setText(TextUtil.ToDBC(item.title));
        // Empty or null content is replaced by "暂无内容" before ToDBC and HTML parsing.
        holder.tvJieguo.setText(Html.fromHtml(TextUtil.ToDBC(TextUtils.isEmpty(item.content)
                ? "暂无内容" : item.content)));
        // Three zeros are appended to intime before formatting, so "1700000000" becomes
        // "1700000000000". An empty or null time skips the update entirely.
        if (!TextUtils.isEmpty(item.intime))
            holder.tvTime.setText(DateUtil.getCreateTime(item.intime + "000"));
    }

    class ViewHolder extends BaseViewHolder {
        CircularImage ivPic;
        TextView tvTitle, tvJieguo, tvTime;

        public ViewHolder(View view) {
            super(view);
            ivPic = view.findViewById(R.id.iv_pic);
            tvTitle = view.findViewById(R.id.tv_title);
            tvJieguo = view.findViewById(R.id.tv_content);
            tvTime = view.findViewById(R.id.tv_time);
        }
    }
}
