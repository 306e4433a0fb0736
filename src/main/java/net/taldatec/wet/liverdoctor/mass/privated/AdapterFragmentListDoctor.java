/*
 * Renders the patient's private doctors as list rows from a list of ItemBean that the owning
 * fragment swaps in through setData. Each row view is inflated once and tagged with a Holder.
 * Every bind then looks the views up again and fills the title, job title, expiry text, service
 * icon, professional label and head image. A job title id is mapped to its display name through
 * CommonData's positional list, and tapping a row opens the doctor detail screen with the row's
 * DOCTOR_ID and DOCTOR_NAME.
 */
package net.taldatec.wet.liverdoctor.mass.privated;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.ActivityPrivateDoctorMainBean;
import net.taldatec.wet.liverdoctor.bean.SimpleBean;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.mass.choosedoctor.New_MDoctorDetailActivity;
import net.taldatec.wet.liverdoctor.util.net.AsynImageRequest;

public class AdapterFragmentListDoctor extends BaseAdapter {
    /**
     * May be null; the count is then zero and no rows are built.
     */
    private ArrayList<ActivityPrivateDoctorMainBean.ItemBean> mData;
    private Context mContext;

    public AdapterFragmentListDoctor(Context context,ArrayList<ActivityPrivateDoctorMainBean.ItemBean> data){
        mContext = context;
        mData = data;
    }

    /**
     * Only stores the list; the caller must call notifyDataSetChanged for the list to redraw.
     */
    public void setData(ArrayList<ActivityPrivateDoctorMainBean.ItemBean> data){
        this.mData  = data;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData == null ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the name of the first positional entry whose id equals num, or null when none
     * matches.
     */
    private String getJob(String num) {
        String name = null;
        for (SimpleBean bean : CommonData.getPositionalList()) {
            if (bean.id.equals(num)) {
                name = bean.name;
                return name;
            }
        }
        return name;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        // Views are inflated only for a new row; a recycled convertView already carries its Holder
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mdoctor_item_new,
                    null);
            Holder holder = new Holder();
            holder.name = (TextView) convertView.findViewById(R.id.name_tv);
            holder.job = (TextView) convertView.findViewById(R.id.job_tv);
            holder.time = (TextView) convertView.findViewById(R.id.time_info_tv);

            holder.pic = (TextView) convertView.findViewById(R.id.pic_tv);
            holder.phone = (TextView) convertView.findViewById(R.id.phone_tv);
            holder.out = (TextView) convertView.findViewById(R.id.out_tv);
            holder.img = (ImageView) convertView.findViewById(R.id.head_img);
            convertView.setTag(holder);
        }
        final Holder holder = (Holder) convertView.getTag();
        if (holder != null) {
            // Defaults to an empty string so that a job title id with no match clears any text
            // left from a recycled row.
            String JOBTITLE = "";
            List<SimpleBean> list = CommonData.getPositionalList();
             for (SimpleBean simpleBean : list) {
                 if (simpleBean.id.equals(mData.get(position).JOBTITLE)) {
                     JOBTITLE = simpleBean.name;
                     break;
                 }
             }
            ((TextView) convertView.findViewById(R.id.mdoctor_item_title)).setText(mData.get(position).DOCTOR_NAME);
            ((TextView) convertView.findViewById(R.id.mdoctor_item_title2)).setText(JOBTITLE);
            ((TextView) convertView.findViewById(R.id.mdoctor_item_hospital)).setText("到期时间：" + mData.get(position).EXPIRE_TIME);
            /**
             * 判断医生功能 是否开启
             */
            try{
                // The no-consulting icon is shown only when all three prices are below zero or not
                // a number; any price at or above zero gives the normal icon. A price that fails
                // to parse throws, the trace is printed, and the icon is left unchanged.
                if(!(Double.valueOf(mData.get(position).PHOTOPRICE) >= 0.0)
                        &&!(Double.valueOf(mData.get(position).PHONEPRICE) >= 0.0)
                        && !(Double.valueOf(mData.get(position).OUTPATIENTPRICE) >= 0.0)){
                    ((ImageView)convertView.findViewById(R.id.iv_mdoctor_item_ask)).setImageResource(R.drawable.without_consulting_2x);
                }else {
                    ((ImageView)convertView.findViewById(R.id.iv_mdoctor_item_ask)).setImageResource(R.drawable.button);
                }

            }catch (Exception e){
                e.printStackTrace();
            }

            /**
             * 判断医生专业级别
             */
            if (mData.get(position).PROFESSIONAL != null
                    && !TextUtils.isEmpty(mData.get(position).PROFESSIONAL) && !"null".equals(mData.get(position).PROFESSIONAL)) {
                final String professional = mData.get(position).PROFESSIONAL;
                convertView.findViewById(R.id.mdoctor_item_professional).setVisibility(View.VISIBLE);
                ((TextView) convertView.findViewById(R.id.mdoctor_item_professional)).setText(professional);
            } else {
                convertView.findViewById(R.id.mdoctor_item_professional).setVisibility(View.GONE);
            }



            // The item's head image path is appended to the server's base address.
            AsynImageRequest.loadImage(mContext,
                    (ImageView) convertView
                            .findViewById(R.id.mdoctor_item_headimg),
                    "http://www.doctor-service.example:8080"
                            + mData.get(position).IMAGEPATH);

            // The listener is set again on every bind so that a recycled row opens the doctor now
            // at this position. The cast requires the adapter's context to be a FragmentActivity.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ((FragmentActivity) mContext).startActivity(new Intent(mContext
                            ,New_MDoctorDetailActivity.class)
                            .putExtra("DOCTOR_ID",mData.get(position).DOCTOR_ID)
                            .putExtra("DOCTOR_NAME",mData.get(position).DOCTOR_NAME));
                }
            });
        }
        return convertView;
    }


    /**
     * Caches the row's views as the convertView tag.
     */
    class Holder {
        public TextView name;
        public TextView job;
        public TextView pic;
        public TextView time;
        public TextView phone;
        public TextView out;
        public ImageView img;

    }

}
