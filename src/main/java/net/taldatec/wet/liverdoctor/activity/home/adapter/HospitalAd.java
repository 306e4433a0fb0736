/*
 * Binds recommended hospital entries to the same item_hospital layout that Hospital4Ad uses,
 * filling the image, name, address and level. Unlike Hospital4Ad, it adds no prefix to the address
 * and writes no description text.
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
import net.taldatec.wet.liverdoctor.bean.gyh.RecommendBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;

public class HospitalAd extends BaseQuickAdapter<RecommendBean.HospitalList,HospitalAd.ViewHolder>{

    /**
     * Only the Context constructor sets this. Convert uses it to load the hospital image.
     */
    Context context;

    public HospitalAd(int layoutResId, @Nullable List<RecommendBean.HospitalList> data) {
        super(layoutResId, data);
    }

    public HospitalAd(Context context) {
        super(R.layout.item_hospital);
        this.context = context;
    }

    public HospitalAd(int layoutResId){
        super(layoutResId);
    }

    @Override
    protected void convert(ViewHolder holder, RecommendBean.HospitalList item) {
        LoadImage.loadImage(context,item.hospital_img,holder.iv_hospital);
        holder.tv_hospital.setText(item.hospital_name);
        // An empty or null address becomes "", so a recycled view is cleared instead of keeping
        // the old text.
        holder.tv_address.setText(TextUtils.isEmpty(item.address) ? "" : item.address);
        holder.tv_level.setText(item.levels);
    }

    /**
     * Does the same lookups as Hospital4Ad's holder, since both read the same layout ids.
     */
    class ViewHolder extends BaseViewHolder {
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
