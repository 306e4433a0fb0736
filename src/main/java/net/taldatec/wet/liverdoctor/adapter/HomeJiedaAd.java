/*
 * Binds questions into RecyclerView rows through BaseQuickAdapter, using its own ViewHolder that
 * looks up the photo, title, content and time views once. convert fills them: the title when
 * present, the content rendered as HTML with a placeholder when empty, and the time when intime is
 * set.
 */
package net.taldatec.wet.liverdoctor.adapter;

import android.content.Context;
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

public class HomeJiedaAd extends BaseQuickAdapter<QuestionBean.Question, HomeJiedaAd.ViewHolder> {
    /**
     * Only the Context constructor assigns this; the other two leave it null, and convert passes
     * it to LoadImage.
     */
    Context context;

    public HomeJiedaAd(Context context) {
        super(R.layout.item_zx_jieda);
        this.context = context;
    }

    public HomeJiedaAd(int layoutResId) {
        super(layoutResId);
    }

    public HomeJiedaAd(int layoutResId, @Nullable List<QuestionBean.Question> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ViewHolder helper, QuestionBean.Question item) {
        LoadImage.loadHeadDoc(context, item.photo, helper.ivPic);
        // A null title leaves the recycled view's earlier text in place.
        if (item.title != null)
            helper.tvTitle.setText(TextUtil.ToDBC(item.title));
        // Empty content becomes "暂无内容" before ToDBC and Html.fromHtml, so this view is always
        // written.
        helper.tvJieguo.setText(Html.fromHtml(TextUtil.ToDBC(TextUtils.isEmpty(item.content) ? "暂无内容" : item.content)));
        // Appending "000" multiplies the value by 1000 as text, for example "12" becomes "12000",
        // before DateUtil formats it; with no intime the view keeps its earlier text.
        if (!TextUtils.isEmpty(item.intime))
            helper.tvTime.setText(DateUtil.getCreateTime(item.intime + "000"));
    }

    class ViewHolder extends BaseViewHolder {
        CircularImage ivPic;
        TextView tvTitle, tvJieguo, tvTime;

        /**
         * Views are found once per holder, so convert reads fields instead of searching the view
         * tree on each bind.
         */
        public ViewHolder(View view) {
            super(view);
            ivPic = (CircularImage) view.findViewById(R.id.iv_pic);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvJieguo = (TextView) view.findViewById(R.id.tv_content);
            tvTime = (TextView) view.findViewById(R.id.tv_time);

        }
    }

}
