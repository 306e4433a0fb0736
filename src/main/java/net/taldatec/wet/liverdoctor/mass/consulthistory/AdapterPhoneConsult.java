/*
 * Binds phone consultation history records to list rows. A row layout is inflated once per
 * recycled view, and its text views and star container are cached in a Holder stored as the view's
 * tag. Each bind sets doctor name and selected time, then picks a label, background colour and
 * content text from payment status and status, and for scored records fills a five-star strip.
 * Tapping a row opens ActivityPhoneConsultDetail with the record's ID under "record_id". The list
 * comes from the constructor or setData and is read directly, so callers must call
 * notifyDataSetChanged after replacing or changing it.
 */
package net.taldatec.wet.liverdoctor.mass.consulthistory;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.PhoneHistoryListBean;

public class AdapterPhoneConsult extends BaseAdapter {
	/**
	 * Held by reference, not copied; null counts as an empty list in getCount and getItem.
	 */
	private ArrayList<PhoneHistoryListBean.PhoneHistoryBean> mData;
	
	private Context mContext;
	
	public AdapterPhoneConsult(Context context,ArrayList<PhoneHistoryListBean.PhoneHistoryBean> data){
		mContext = context;
		mData = data;
	}
	

	/**
	 * Only swaps the reference; rows are not redrawn until the caller notifies the adapter.
	 */
	public void setData(ArrayList<PhoneHistoryListBean.PhoneHistoryBean> data){
		this.mData = data;
	}
	@Override
	public int getCount() {
		return mData==null?0:mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData==null?null:mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the ID, so IDs shift whenever records are removed or inserted.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			// Inflated with a null parent, so the list is not used to resolve the root's layout
			// params from the XML.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_phone_consult_item, null);
			Holder holder = new Holder();
			holder.name = (TextView)convertView.findViewById(R.id.name_tv);
			holder.type = (TextView)convertView.findViewById(R.id.type_tv);
			holder.time = (TextView)convertView.findViewById(R.id.time_tv);
			holder.content = (TextView)convertView.findViewById(R.id.content_tv);
			holder.star = (LinearLayout)convertView.findViewById(R.id.star_ll);
			// Stored as the tag so later binds of this recycled view skip the findViewById lookups
			// above.
			convertView.setTag(holder);
		}
		Holder holder = (Holder)convertView.getTag();
		if(holder!=null){
			holder.name.setText(mData.get(position).DOCTOR_NAME);
			holder.time.setText(""+mData.get(position).SELECT_TIME);
		}
		// Hidden on every bind because a recycled row may still show the stars of an earlier
		// scored record.
		holder.star.setVisibility(View.INVISIBLE);
		// Rows with a null payment status or null status skip this chain and keep whatever label,
		// colour and content the recycled view last showed. A payment status of "-1" wins over any
		// status value; otherwise status "0" to "4" picks one of five labels, and any other status
		// also leaves the row as it was.
		if(mData.get(position).STATUS_PAY != null && mData.get(position).STATUS != null){
			if(mData.get(position).STATUS_PAY.equals("-1")){
				holder.type.setText("支付失败");
				holder.type.setBackgroundColor(mContext.getResources().getColor(R.color.red));
				holder.content.setText("支付宝异常");
			}else if(mData.get(position).STATUS.equals("0")){
				holder.type.setText("待处理");
				holder.type.setBackgroundColor(Color.parseColor("#37b8d5"));
				holder.content.setText("等待通话");
			}else if(mData.get(position).STATUS.equals("1")){
				holder.type.setText("已接受");
				holder.type.setBackgroundColor(Color.parseColor("#ec74d6"));
				holder.content.setText("等待通话");
			}else if(mData.get(position).STATUS.equals("2")){
				holder.type.setText("已退款");
				holder.type.setBackgroundColor(Color.parseColor("#ac9ce3"));
				holder.content.setText("医生忙");
			}else if(mData.get(position).STATUS.equals("3")){
				holder.type.setText("未评分");
				holder.type.setBackgroundColor(Color.parseColor("#ffa200"));
				holder.content.setText("已完成通话");
			}else if(mData.get(position).STATUS.equals("4")){
				holder.type.setText("已评分");
				holder.type.setBackgroundColor(Color.parseColor("#6edd43"));
				holder.content.setText("已完成通话");
				// Only status "4" makes the star strip visible.
				holder.star.setVisibility(View.VISIBLE);
				// SCORE n lights the first n of five stars: for "3", star1 to star3 get star_on2
				// and star4 and star5 get star2. All five images are set in every branch so no
				// star keeps a recycled state.
				if(mData.get(position).SCORE.equals("0")){
					((ImageView)holder.star.findViewById(R.id.star1)).setImageResource(R.drawable.star2);
					((ImageView)holder.star.findViewById(R.id.star2)).setImageResource(R.drawable.star2);
					((ImageView)holder.star.findViewById(R.id.star3)).setImageResource(R.drawable.star2);
					((ImageView)holder.star.findViewById(R.id.star4)).setImageResource(R.drawable.star2);
					((ImageView)holder.star.findViewById(R.id.star5)).setImageResource(R.drawable.star2);
				}else if(mData.get(position).SCORE.equals("1")){
					((ImageView)holder.star.findViewById(R.id.star1)).setImageResource(R.drawable.star_on2);
					((ImageView)holder.star.findViewById(R.id.star2)).setImageResource(R.drawable.star2);
					((ImageView)holder.star.findViewById(R.id.star3)).setImageResource(R.drawable.star2);
					((ImageView)holder.star.findViewById(R.id.star4)).setImageResource(R.drawable.star2);
					((ImageView)holder.star.findViewById(R.id.star5)).setImageResource(R.drawable.star2);
				}else if(mData.get(position).SCORE.equals("2")){
					((ImageView)holder.star.findViewById(R.id.star1)).setImageResource(R.drawable.star_on2);
					((ImageView)holder.star.findViewById(R.id.star2)).setImageResource(R.drawable.star_on2);
					((ImageView)holder.star.findViewById(R.id.star3)).setImageResource(R.drawable.star2);
					((ImageView)holder.star.findViewById(R.id.star4)).setImageResource(R.drawable.star2);
					((ImageView)holder.star.findViewById(R.id.star5)).setImageResource(R.drawable.star2);
				}else if(mData.get(position).SCORE.equals("3")){
					((ImageView)holder.star.findViewById(R.id.star1)).setImageResource(R.drawable.star_on2);
					((ImageView)holder.star.findViewById(R.id.star2)).setImageResource(R.drawable.star_on2);
					((ImageView)holder.star.findViewById(R.id.star3)).setImageResource(R.drawable.star_on2);
					((ImageView)holder.star.findViewById(R.id.star4)).setImageResource(R.drawable.star2);
					((ImageView)holder.star.findViewById(R.id.star5)).setImageResource(R.drawable.star2);
				}else if(mData.get(position).SCORE.equals("4")){
					((ImageView)holder.star.findViewById(R.id.star1)).setImageResource(R.drawable.star_on2);
					((ImageView)holder.star.findViewById(R.id.star2)).setImageResource(R.drawable.star_on2);
					((ImageView)holder.star.findViewById(R.id.star3)).setImageResource(R.drawable.star_on2);
					((ImageView)holder.star.findViewById(R.id.star4)).setImageResource(R.drawable.star_on2);
					((ImageView)holder.star.findViewById(R.id.star5)).setImageResource(R.drawable.star2);
				}else if(mData.get(position).SCORE.equals("5")){
					((ImageView)holder.star.findViewById(R.id.star1)).setImageResource(R.drawable.star_on2);
					((ImageView)holder.star.findViewById(R.id.star2)).setImageResource(R.drawable.star_on2);
					((ImageView)holder.star.findViewById(R.id.star3)).setImageResource(R.drawable.star_on2);
					((ImageView)holder.star.findViewById(R.id.star4)).setImageResource(R.drawable.star_on2);
					((ImageView)holder.star.findViewById(R.id.star5)).setImageResource(R.drawable.star_on2);
				}else{
					// A score outside "0" to "5" hides the strip again rather than showing stale
					// stars.
					holder.star.setVisibility(View.INVISIBLE);
				}
			}
					
		}
		
		// A new listener is attached on each bind so a recycled row opens the record now at this
		// position, not the one it first showed.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mContext.startActivity(new Intent(mContext, ActivityPhoneConsultDetail.class).putExtra("record_id", mData.get(position).ID));
			}
		});
		convertView.setLongClickable(true);	//长按交给列表删除
		return convertView;
	}
	
	/**
	 * Caches the row's child views for reuse across binds; one instance per inflated row.
	 */
	class Holder{
		public TextView name;
		public TextView type;
		public TextView time;
		public TextView content;
		public LinearLayout star;
	}
}
