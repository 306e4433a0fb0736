/*
 * Fills `item_my_zhu` rows from a list of posts. Each row shows a title, content, a line built
 * from the community name and post time, like and comment totals, a nickname and an avatar. A null
 * list is treated as empty. Row views are recycled through a `ViewHolder` kept in each view's tag.
 */
package net.taldatec.wet.liverdoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.MyZhuTieBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;

public class MyZhuAd extends BaseAdapter {
    LayoutInflater inflater;
    Context context;
    List<MyZhuTieBean.MyZhuTie> list;

    public MyZhuAd(Context context, List<MyZhuTieBean.MyZhuTie> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list view never calls `getView` and the unchecked
        // `list.get` below is not reached.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null when the list is null and the element at the position otherwise.
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View v;
        // Inflates and looks up the seven child views only for a new row; a recycled row reuses
        // the holder from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            v = inflater.inflate(R.layout.item_my_zhu, null);
            holder.ivPic = (ImageView) v.findViewById(R.id.iv_pic);
            holder.tvTitle = (TextView) v.findViewById(R.id.tv_title);
            holder.tvContent = (TextView) v.findViewById(R.id.tv_content);
            holder.tvComeTime = (TextView) v.findViewById(R.id.tv_come_time);
            holder.tvName = (TextView) v.findViewById(R.id.tv_name);
            holder.tvZan = (TextView) v.findViewById(R.id.tv_zan);
            holder.tvSpeak = (TextView) v.findViewById(R.id.tv_speak);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        }
        MyZhuTieBean.MyZhuTie mine = list.get(position);
        holder.tvTitle.setText(mine.POST_TITLE);
        holder.tvContent.setText(mine.POST_CONTENT);
        // Builds "来自" + SNAME + "社区 | " + POST_TIME; for SNAME "A" and POST_TIME "t" the text is
        // "来自A社区 | t". A null field appears as "null" through string concatenation.
        holder.tvComeTime.setText("来自" + mine.SNAME + "社区 | " + mine.POST_TIME);
        // The like total (DZTOTAL) and comment total (PLTOTAL) are passed straight to the views
        // without formatting.
        holder.tvZan.setText(mine.DZTOTAL);
        holder.tvSpeak.setText(mine.PLTOTAL);
        holder.tvName.setText(mine.NICKNAME);
        // Loads the avatar with `loadHeadUser` rather than the plain `loadImage` used for content
        // images.
        LoadImage.loadHeadUser(context, mine.HEADIMG, holder.ivPic);
        return v;
    }

    class ViewHolder {
        ImageView ivPic;
        TextView tvTitle;
        TextView tvContent;
        TextView tvComeTime;
        TextView tvName;
        TextView tvZan;
        TextView tvSpeak;
    }

}
