/*
 * Binds recommended-doctor entries into rows through BaseQuickAdapter. convert fills the name,
 * department, title, hospital with its level in full-width brackets, and the speciality line. It
 * also sets three service icons, each switching to its _none variant when the matching flag is
 * "0".
 */
package net.taldatec.wet.liverdoctor.activity.docmsg.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.gyh.RecommendBean;
import net.taldatec.wet.liverdoctor.view.CircularImage;

/**
 * 推荐医生ADAPTER
 */
public class RecommendDocAdapter extends BaseQuickAdapter<RecommendBean.DocList,RecommendDocAdapter.ViewHolder> {
	Context context; //上下文

	public RecommendDocAdapter(Context context, int layoutResId, @Nullable List<RecommendBean.DocList> data) {
		super(layoutResId, data);
		this.context = context;
	}

	/**
	 * Uses the default row layout item_doc and starts with no data.
	 */
	public RecommendDocAdapter(Context context){
		super(R.layout.item_doc);
		this.context = context;
	}

	public RecommendDocAdapter(Context context, int layoutResId){
		super(layoutResId);
		this.context = context;
	}

	@Override
	protected void convert(ViewHolder holder, RecommendBean.DocList data) {

		holder.tv_name.setText(data.username);
		holder.tv_ks.setText(data.department);
		holder.tv_job.setText(data.jobtitle);
		// For example, hospital_name H and levelsname L give "H（L）".
		holder.tv_hospital.setText(data.hospital_name+"（"+data.levelsname+"）");
		// An empty or null professional shows a placeholder saying the doctor left nothing.
		if(TextUtils.isEmpty(data.professional)){
			holder.tv_speciality.setText("擅长：该医生很懒什么都没留下");
		}else {
			holder.tv_speciality.setText("擅长："+data.professional);
		}

		//是否已开通图文
		if("0".equals(data.isphoto)){
			// Only the exact string "0" picks the greyed _none icon; any other value, null
			// included, gets the normal icon. The phone and private flags below follow the same
			// rule.
			holder.tv_tw.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_twzx_none, 0, 0, 0);
		}else{
			holder.tv_tw.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_twzx, 0, 0, 0);
		}

		//是否已开通电话
		if("0".equals(data.isphone)){
			holder.tv_dhys.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dhys2_none, 0, 0, 0);
		}else{
			holder.tv_dhys.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dhys2, 0, 0, 0);
		}

		//是否已开通私人
		if("0".equals(data.isprivate)){
			holder.tv_jtys.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_jtys2_none, 0, 0, 0);
		}else{
			holder.tv_jtys.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_jtys2, 0, 0, 0);
		}

		// The address line is hidden in every row whatever the data.
		holder.tv_address.setVisibility(View.GONE);
	}


	/**
	 * BaseQuickAdapter creates holders of this type from the generic parameter. The lookups in the
	 * constructor therefore run once per inflated row, and convert only sets values.
	 */
	class ViewHolder extends BaseViewHolder {
		CircularImage iv_head;
		TextView tv_name,tv_ks,tv_job,tv_address,tv_hospital,tv_speciality;
		LinearLayout ll_service;
		TextView tv_tw,tv_jtys,tv_dhys;

		public ViewHolder(View view){
			super(view);
			this.iv_head = (CircularImage) view.findViewById(R.id.iv_head);
			this.tv_name = (TextView) view.findViewById(R.id.tv_name);
			this.tv_ks = (TextView) view.findViewById(R.id.tv_ks);
			this.tv_job = (TextView) view.findViewById(R.id.tv_job);
			this.tv_address = (TextView) view.findViewById(R.id.tv_address);
			this.tv_hospital = (TextView) view.findViewById(R.id.tv_hospital);
			this.tv_speciality = (TextView) view.findViewById(R.id.tv_speciality);
			this.ll_service = (LinearLayout) view.findViewById(R.id.ll_service);
			this.tv_tw = (TextView) view.findViewById(R.id.tv_tw);
			this.tv_jtys = (TextView) view.findViewById(R.id.tv_jtys);
			this.tv_dhys = (TextView) view.findViewById(R.id.tv_dhys);
		}
	}

}
