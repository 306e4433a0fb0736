/*
 * Binds each entry of a filtered question list to an item_screen_ask row: the question title, its
 * tag, an optional grid of photos, and the answering doctor's name, job title and head image. The
 * photo grid gets a new ScreenPhotoAd, built from the comma-separated imagepath, on every bind. A
 * tap on the inner view with id "view" opens the question detail screen with the entry's id as
 * "qid".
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

import java.util.ArrayList;
import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.inquiry.MFreeQuestionDetailActivity;
import net.taldatec.wet.liverdoctor.bean.gyh.ScreenBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.view.CircularImage;
import net.taldatec.wet.liverdoctor.view.WrapGridView;

/**
 * 筛选问诊适配器
 */
public class ScreenAskAd extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    /**
     * This is a raw list, and getView casts each element to ScreenBean.AskList, so an element of
     * any other type fails there.
     */
    List list;

    public ScreenAskAd(Context context, List list) {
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
            view = inflater.inflate(R.layout.item_screen_ask, null);

            holder.tv_problem = (TextView) view.findViewById(R.id.tv_problem);
            holder.tv_tag = (TextView) view.findViewById(R.id.tv_tag);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_user_name);
            holder.tv_job = (TextView) view.findViewById(R.id.tv_departments);
            holder.iv_head = (CircularImage) view.findViewById(R.id.iv_head);
            holder.gv_photo = (WrapGridView) view.findViewById(R.id.gv_photo);
            holder.view = view.findViewById(R.id.view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        final ScreenBean.AskList data = (ScreenBean.AskList) list.get(position);
        //显示问题
        holder.tv_problem.setText(data.title);
        //显示图片
        if (!TextUtils.isEmpty(data.imagepath)) {
            holder.gv_photo.setVisibility(View.VISIBLE);

            // String.split drops trailing empty pieces, so "a.jpg,b.jpg" gives two photos and
            // "a.jpg," gives one. A piece between two adjacent commas stays as an empty string.
            String[] imgs = data.imagepath.split(",");
            // This local list hides the adapter's field of the same name, which stays unchanged.
            List list = new ArrayList<>();
            for (int i = 0; i < imgs.length; i++) {
                list.add(imgs[i]);
            }
            // The holder's photo adapter is replaced on each bind, and an empty imagepath hides
            // the grid, so a recycled row does not show the previous question's photos.
            holder.adapter = new ScreenPhotoAd(context, list);
            holder.gv_photo.setAdapter(holder.adapter);

        } else {
            holder.gv_photo.setVisibility(View.GONE);
        }
        holder.tv_tag.setText(data.tag);
        //显示医生信息

        holder.tv_name.setText(data.doctor_name);
        holder.tv_job.setText(data.doctor_jobtitle);
        LoadImage.loadHeadDoc(context, data.doctor_headimg, holder.iv_head);
        // The listener is attached to the inner view rather than to the whole row, so only taps on
        // that view open the question detail.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, MFreeQuestionDetailActivity.class).putExtra("qid", data.id));
            }
        });
        return view;
    }

    class ViewHolder {
        ScreenPhotoAd adapter;
        TextView tv_problem, tv_tag, tv_name, tv_job;
        CircularImage iv_head;
        WrapGridView gv_photo;
        View view;
    }
}
