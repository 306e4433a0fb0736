/*
 * Binds nearby hospital entries to item_hospital rows, filling the image, name, level, address and
 * summary. In convert, an empty address or summary gets a fallback value. This means those two
 * views are overwritten on every bind instead of keeping the last hospital's text.
 */
package net.taldatec.wet.liverdoctor.activity.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.gyh.NearbyBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;

public class Hospital4Ad extends BaseQuickAdapter<NearbyBean.NearbyList,Hospital4Ad.ViewHolder>{

    /**
     * Only the Context constructor sets this. Convert hands it to the image loader.
     */
    Context context;

    public Hospital4Ad(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    public Hospital4Ad(Context context) {
        super(R.layout.item_hospital);
        this.context = context;
    }

    public Hospital4Ad(int layoutResId){
        super(layoutResId);
    }

    @Override
    protected void convert(ViewHolder holder, NearbyBean.NearbyList item) {
        LoadImage.loadImage(context,item.hospital_img,holder.iv_hospital);
        holder.tv_hospital.setText(item.hospital_name);
        holder.tv_level.setText(item.levels);
        // An empty or null address clears the view. Otherwise the address gets the "地址：" prefix,
        // so "X" shows as "地址：X".
        holder.tv_address.setText(TextUtils.isEmpty(item.address) ? "" : "地址："+item.address);
        // A missing summary shows the fixed "暂无介绍" placeholder instead of leaving the view blank.
        holder.tv_desc.setText(TextUtils.isEmpty(item.summary) ? "暂无介绍" : item.summary);

    }

    /**
     * Looks up the image and the four text views once per holder.
     */
    class ViewHolder extends BaseViewHolder{
        ImageView iv_hospital;
        TextView tv_hospital,tv_level,tv_address,tv_desc;
        public ViewHolder(View view) {
            super(view);
            iv_hospital = view.findViewById(R.id.iv_hospital);
            tv_hospital = view.findViewById(R.id.tv_hospital);
            tv_level = view.findViewById(R.id.tv_level);
            tv_address = view.findViewById(R.id.tv_address);
            tv_desc = view.findViewById(R.id.tv_desc);
        }
    }
}
