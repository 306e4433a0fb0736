/*
 * Adapter listing a doctor's price options as ￥price/value tiles, marking as selected each option
 * whose check flag is set. Rows are inflated once and reused through a ViewHolder tag. Selection
 * lives in each DocPriceList item, so a caller changing it must update the items' check flags and
 * then refresh the adapter.
 */
package net.taldatec.wet.liverdoctor.activity.docmsg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.DocPriceBean;

public class PriceAd extends BaseAdapter{
	
	Context context;
	List<DocPriceBean.DocPriceList> list;
	LayoutInflater inflater;
	
	/**
	 * Accepts a raw List and stores it unchecked in the typed field. An element that is not a
	 * DocPriceList fails only when its row is bound.
	 */
	public PriceAd(Context ct,List ls) {
		context = ct;
		list = ls;
		inflater = LayoutInflater.from(ct);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so callers read options from their own list.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_price, null);
			holder.fl_choose = (FrameLayout) convertView.findViewById(R.id.fl_choose);
			holder.iv_choose = (ImageView) convertView.findViewById(R.id.iv_choose);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		DocPriceBean.DocPriceList data = list.get(position);
		// For example, PRICE "100" and VALUE "month" show ￥100/month.
		holder.tv_price.setText("￥"+data.PRICE+"/"+data.VALUE);
		// Both branches set the background, the tick and the text colour, so a recycled row never
		// keeps the previous item's selection look.
		if(data.check){
			holder.fl_choose.setBackgroundResource(R.drawable.bg_priavre_doc_pay_p);
			holder.iv_choose.setVisibility(View.VISIBLE);
			holder.tv_price.setTextColor(context.getResources().getColor(R.color.blue));
		}else{
			holder.fl_choose.setBackgroundResource(R.drawable.bg_priavre_doc_pay_d);
			holder.iv_choose.setVisibility(View.GONE);
			holder.tv_price.setTextColor(context.getResources().getColor(R.color.text_black));
		}
		return convertView;
	}
	
	class ViewHolder{
		FrameLayout fl_choose;
		ImageView iv_choose;
		TextView tv_price;
	}

}
