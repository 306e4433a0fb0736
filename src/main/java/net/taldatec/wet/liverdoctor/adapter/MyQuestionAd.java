/*
 * Binds QuestionBean.Question items to item_my_question rows, each holding two alternative
 * layouts: ll_reply_no shows the user's own avatar with title, type, tags, date and a status2
 * badge, and ll_reply shows the doctor's photo, name, job, date, title and either a count or a
 * status badge. order_type "0" selects the layout from status, and any other order_type selects it
 * from status2. Each row's swipe actions call status: tv_read sends type 2 directly, and tv_delete
 * asks for confirmation first and sends type 1. A successful type 1 removes the row by index, and
 * any other type resets its total to "0".
 */
package net.taldatec.wet.liverdoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.bean.gyh.QuestionBean;
import net.taldatec.wet.liverdoctor.dialog.Choose2Dialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.reqserver.gyh.Question40116;
import net.taldatec.wet.liverdoctor.view.CircularImage;
import net.taldatec.wet.liverdoctor.view.ScrollLinerLayout;

public class MyQuestionAd extends BaseAdapter {
	Context context;
	List<QuestionBean.Question> list;
	LayoutInflater inflater;

	/**
	 * The list is stored by reference and must be non-null; status removes items from this same
	 * list.
	 */
	public MyQuestionAd(Context context, List list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		View v = convertView;
		if (convertView == null) {
			holder = new ViewHolder();
			v = inflater.inflate(R.layout.item_my_question, null);
			holder.ll_reply=(LinearLayout)v.findViewById(R.id.ll_reply);
			holder.ll_reply_no=(LinearLayout)v.findViewById(R.id.ll_reply_no);
			holder.iv_head=(CircularImage)v.findViewById(R.id.iv_head);
			holder.iv_head2=(CircularImage)v.findViewById(R.id.iv_head2);
			holder.tv_name=(TextView)v.findViewById(R.id.tv_name);
			holder.tv_job=(TextView)v.findViewById(R.id.tv_job);
			holder.tv_time=(TextView)v.findViewById(R.id.tv_time);
			holder.tv_title=(TextView)v.findViewById(R.id.tv_title);
			holder.tv_num=(TextView)v.findViewById(R.id.tv_num);
			
			holder.tv_status=(TextView)v.findViewById(R.id.tv_status);
			holder.tv_title2=(TextView)v.findViewById(R.id.tv_title2);
			holder.tv_name2=(TextView)v.findViewById(R.id.tv_name2);
			holder.tv_tag=(TextView)v.findViewById(R.id.tv_tag);
			holder.tv_time2=(TextView)v.findViewById(R.id.tv_time2);
			holder.tv_status2=(TextView)v.findViewById(R.id.tv_status2);
			holder.tv_read=(TextView)v.findViewById(R.id.tv_read);
			holder.tv_delete=(TextView)v.findViewById(R.id.tv_delete);
			holder.layout = (ScrollLinerLayout) v.findViewById(R.id.layout);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final QuestionBean.Question data = list.get(position);
		// Both branches set each layout's visibility explicitly, so a recycled row never keeps the
		// layout of the item it showed before.
		if ("0".equals(data.order_type)) {
			// Only status "0" or "2" reaches this branch, so exactly one of the two badge cases
			// below always applies.
			if("0".equals(data.status)||"2".equals(data.status)){
				holder.ll_reply.setVisibility(View.GONE);
				holder.ll_reply_no.setVisibility(View.VISIBLE);
				// The avatar here is the signed-in user's own photo read from the PHOTO
				// preference, not a field of the item.
				LoadImage.loadHeadUser(context, ((BaseActivity)context).spForAll.getString("PHOTO", ""), holder.iv_head2);
				holder.tv_title2.setText(data.title);
				holder.tv_name2.setText(data.type);
				holder.tv_tag.setText(data.tags);
				// Keeps the first 10 characters of createtime, so createtime must be at least 10
				// characters long or substring throws.
				holder.tv_time2.setText(data.createtime.substring(0, 10));
				if("0".equals(data.status)){
					holder.tv_status2.setText("待回复");
					holder.tv_status2.setBackgroundResource(R.drawable.bg_orange_c);					
				}else if("2".equals(data.status)){
					holder.tv_status2.setText("已退款");
					holder.tv_status2.setBackgroundResource(R.drawable.bg_gray_c);
				}
			}else{
				holder.ll_reply.setVisibility(View.VISIBLE);
				holder.ll_reply_no.setVisibility(View.GONE);
				LoadImage.loadHeadDoc(context, data.photo, holder.iv_head);
				holder.tv_name.setText(data.doctor_name);
				holder.tv_job.setText(data.job);				
				holder.tv_time.setText(data.createtime.substring(0, 10));
				holder.tv_title.setText(data.title);
				// Any total other than the string "0" is shown as the count, e.g. total "3" puts
				// "3" in tv_num; both branches hide tv_status so a badge left on a recycled row
				// disappears.
				if(!"0".equals(data.total)){
					holder.tv_status.setVisibility(View.GONE);
					holder.tv_num.setVisibility(View.VISIBLE);
					holder.tv_num.setText(data.total);
				}else{
					holder.tv_status.setVisibility(View.GONE);
					holder.tv_num.setVisibility(View.GONE);
				}				
				// Other status codes leave tv_status hidden.
				if("3".equals(data.status)){
					// A status badge takes the count's place, hiding tv_num even when total is
					// nonzero.
					holder.tv_status.setVisibility(View.VISIBLE);
					holder.tv_num.setVisibility(View.GONE);
					holder.tv_status.setText("待评价");
					holder.tv_status.setBackgroundResource(R.drawable.bg_blue_c);
				}else if("4".equals(data.status)){
					holder.tv_status.setVisibility(View.VISIBLE);
					holder.tv_num.setVisibility(View.GONE);
					holder.tv_status.setText("已评价");
					holder.tv_status.setBackgroundResource(R.drawable.bg_gray_c);
				}				
			}
		} else {
			// status2 values "1" to "3" use the layout without a doctor reply; any other value,
			// including null, falls through to the doctor layout.
			if("1".equals(data.status2)||"2".equals(data.status2)||"3".equals(data.status2)){
				holder.ll_reply.setVisibility(View.GONE);
				holder.ll_reply_no.setVisibility(View.VISIBLE);
				LoadImage.loadHeadUser(context, ((BaseActivity)context).spForAll.getString("PHOTO", ""), holder.iv_head2);
				holder.tv_title2.setText(data.title);
				holder.tv_name2.setText(data.type);
				holder.tv_tag.setText(data.tags);
				holder.tv_time2.setText(data.createtime.substring(0, 10));
				if("1".equals(data.status2)){
					holder.tv_status2.setText("待付款");
					holder.tv_status2.setBackgroundResource(R.drawable.bg_orange_c);	
				}else if("2".equals(data.status2)){
					holder.tv_status2.setText("待回复");
					holder.tv_status2.setBackgroundResource(R.drawable.bg_gray_c);
				}else if("3".equals(data.status2)){
					holder.tv_status2.setText("退款");
					holder.tv_status2.setBackgroundResource(R.drawable.bg_gray_c);
				}
			}else{
				holder.ll_reply.setVisibility(View.VISIBLE);
				holder.ll_reply_no.setVisibility(View.GONE);
				LoadImage.loadHeadDoc(context, data.photo, holder.iv_head);
				holder.tv_name.setText(data.doctor_name);
				holder.tv_job.setText(data.job);				
				holder.tv_time.setText(data.createtime.substring(0, 10));
				holder.tv_title.setText(data.title);
				if(!"0".equals(data.total)){
					holder.tv_status.setVisibility(View.GONE);
					holder.tv_num.setVisibility(View.VISIBLE);
					holder.tv_num.setText(data.total);
				}else{
					holder.tv_status.setVisibility(View.GONE);
					holder.tv_num.setVisibility(View.GONE);
				}
				// Unlike the cases below, status2 "4" does not hide tv_num, so with total "2" the
				// row shows both the count and the badge.
				if("4".equals(data.status2)){
					holder.tv_status.setVisibility(View.VISIBLE);
					holder.tv_status.setText("多次追问");
					holder.tv_status.setBackgroundResource(R.drawable.bg_blue_c);
				}else if("5".equals(data.status2)){
					holder.tv_status.setVisibility(View.VISIBLE);
					holder.tv_num.setVisibility(View.GONE);
					holder.tv_status.setText("待评价");
					holder.tv_status.setBackgroundResource(R.drawable.bg_blue_c);
				}else if("6".equals(data.status2)){
					holder.tv_status.setVisibility(View.VISIBLE);
					holder.tv_num.setVisibility(View.GONE);
					holder.tv_status.setText("已评价");
					holder.tv_status.setBackgroundResource(R.drawable.bg_gray_c);
				}else if("7".equals(data.status2)){
					holder.tv_status.setVisibility(View.VISIBLE);
					holder.tv_num.setVisibility(View.GONE);
					holder.tv_status.setText("已关闭");
					holder.tv_status.setBackgroundResource(R.drawable.bg_gray_c);
				}
			}
			
		}
		// The click handlers capture position and data from this bind and are replaced on every
		// bind, because the holder is reused across items.
		holder.tv_read.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Type 2 resets the count, as traced in status.
				status(position, 2,data.qid);
				holder.layout.scrollTo(0, 0);
			}
		});
		holder.tv_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Deletion only proceeds through the dialog's back callback, so dismissing the
				// dialog without confirming sends nothing.
				Choose2Dialog dialog = new Choose2Dialog(context, "确定删除这条咨询？", new Choose2Dialog.OnBackListener() {
					
					@Override
					public void back() {
						status(position, 1,data.qid);
					}
				});
				dialog.show();
				holder.layout.scrollTo(0, 0);
			}
		});
		return v;
	}
	
	/**
	 * type becomes the TYPE string by decimal concatenation, e.g. 2 becomes "2"; as in the other
	 * requests, UID and TOKEN default to empty strings, and SIGN is set last from the filled
	 * request.
	 */
	void status(final int postion,final int type,String qid){
		Question40116 req = new Question40116();
		req.OPERATE_TYPE = "40116";
		req.UID = ((BaseActivity)context).spForAll.getString("ID", "");
		req.TOKEN = ((BaseActivity)context).spForAll.getString("TOKEN", "");
		req.ROLE = "1";
		req.ID=qid;
		req.TYPE=type+"";
		req.SIGN = ((BaseActivity)context).getSigns(req);
		
		AsynHttpRequest.httpPostGYH(true, context, req, BaseBean.class,
				new JsonHttpRepSuccessListener<BaseBean>() {

					@Override
					public void onRequsetSuccess(BaseBean respone,
							String requestId) {
						
						// Type 1 removes the item at the index captured at bind time. Any other
						// type sets total to "0", so the next bind takes the else branch and hides
						// tv_num.
						if(type==1){
							list.remove(postion);
							notifyDataSetChanged();
						}else{
							list.get(postion).total="0";
							notifyDataSetChanged();
						}
					}

					// Both failure callbacks are empty, so a failed request leaves the list
					// unchanged and shows nothing.
					@Override
					public void onRequestFail(int errorType, String requestId) {

					}
				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean showloading, int statecode,
							byte[] response,
							Map<String, String> requestHeaders) {
					}
				});
	}

	/**
	 * Holds the views of both alternative layouts plus the two swipe actions, looked up once per
	 * inflated row and reused through the row's tag.
	 */
	class ViewHolder {
		LinearLayout ll_reply;
		LinearLayout ll_reply_no;
		CircularImage iv_head,iv_head2;
		TextView tv_name;
		TextView tv_job;
		TextView tv_time;
		TextView tv_title;
		TextView tv_num;
		
		TextView tv_status;
		TextView tv_title2;
		TextView tv_name2;
		TextView tv_tag;
		TextView tv_time2;
		TextView tv_status2;
		
		TextView tv_read,tv_delete;
		ScrollLinerLayout layout;
	}
}
