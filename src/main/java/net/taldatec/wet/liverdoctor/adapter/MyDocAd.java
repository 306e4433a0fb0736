/*
 * Binds a list of MyDocBean.MyDodList items to item_attention_doc rows showing avatar, name, job
 * title, department, hospital and an unread marker. Tapping a row's tv_attention view scrolls the
 * row's ScrollLinerLayout back to its origin and calls cancelAttention. That method sends a signed
 * operate-type 40013 request with ISADD "0". On success the captured item is removed from the
 * shared list and the adapter refreshes; on either failure callback nothing changes and no message
 * is shown. The hosting context must be a BaseActivity, because the request reads its spForAll
 * preferences and its getSigns method.
 */
package net.taldatec.wet.liverdoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.bean.gyh.MyDocBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.reqserver.gyh.Attention40013;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.CircularImage;
import net.taldatec.wet.liverdoctor.view.ScrollLinerLayout;

public class MyDocAd extends BaseAdapter {
	Context context;
	List<MyDocBean.MyDodList> list;
	LayoutInflater inflater;

	/**
	 * The list is kept by reference, not copied, so removals made by cancelAttention also change
	 * the caller's list; it must be non-null because getCount and getItem do not check it.
	 */
	public MyDocAd(Context context, List list) {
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
		// A null convertView means no recycled row is available, so a row is inflated and its
		// child views are looked up once and cached as the row's tag; recycled rows reuse that
		// tag.
		if (convertView == null) {
			holder = new ViewHolder();
			v = inflater.inflate(R.layout.item_attention_doc, null);
			holder.iv_head = (CircularImage) v.findViewById(R.id.iv_head);
			holder.tv_name = (TextView) v.findViewById(R.id.tv_name);
			holder.tv_job = (TextView) v.findViewById(R.id.tv_job);
			holder.tv_time = (TextView) v.findViewById(R.id.tv_time);
			holder.tv_department = (TextView) v.findViewById(R.id.tv_department);
			holder.tv_hospital = (TextView) v.findViewById(R.id.tv_hospital);
			holder.tv_attention = (TextView) v.findViewById(R.id.tv_attention);
			holder.layout = (ScrollLinerLayout) v.findViewById(R.id.layout);
			holder.tvNum=(TextView)v.findViewById(R.id.tv_doc_num);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final MyDocBean.MyDodList data = list.get(position);
		LoadImage.loadHeadDoc(context, data.imagepath,
				holder.iv_head);
		holder.tv_name.setText(data.username);
		holder.tv_job.setText(data.jobtitle);
		// tv_time is hidden on every bind, so it never shows in this list.
		holder.tv_time.setVisibility(View.GONE);
		holder.tv_department.setText("职称：" + data.department);
		holder.tv_hospital.setText(data.hospital_name);
		// Any nonzero isread shows tvNum and zero hides it, which also clears a marker left on a
		// recycled row.
		holder.tvNum.setVisibility(data.isread != 0?View.VISIBLE:View.GONE);
		
		// The listener is set again on every bind because a recycled holder now belongs to a
		// different item and position.
		holder.tv_attention.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				holder.layout.scrollTo(0, 0);
				// Passes the position at bind time; the row item at that index is removed when the
				// response arrives.
				cancelAttention(data.doctor_id,position);
			}
		});
		return v;
	}

	/**
	 * 取消关注
	 * 
	 * @param did
	 */
	private void cancelAttention(String did,final int p) {
		final MyDocBean.MyDodList item = list.get(p);
		Attention40013 req = new Attention40013();
		req.OPERATE_TYPE = "40013";
		req.DOCTOR_ID = did;
		req.ISADD = "0";
		// UID and TOKEN come from the spForAll preferences and fall back to empty strings when
		// absent.
		req.UID = ((BaseActivity) context).spForAll.getString("ID", "");
		req.TOKEN = ((BaseActivity) context).spForAll.getString("TOKEN", "");
		req.ROLE = "1";
		// SIGN is assigned after every other field, and getSigns receives the whole request
		// object.
		req.SIGN = ((BaseActivity) context).getSigns(req);
		
		AsynHttpRequest.httpPostGYH(true, context, req, BaseBean.class,
				new JsonHttpRepSuccessListener<BaseBean>() {

					@Override
					public void onRequsetSuccess(BaseBean respone,
							String requestId) {
						ToastUtil.showShortToast(context, "取消关注成功");
						// Removes the item captured when the request was sent, so changes to the
						// list while the request was pending do not shift the target.
						list.remove(item);
						notifyDataSetChanged();
					}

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

	class ViewHolder {
		CircularImage iv_head;
		TextView tv_name;
		TextView tv_job;
		TextView tv_time;
		TextView tv_department;
		TextView tv_hospital;
		TextView tv_attention;
		ScrollLinerLayout layout;
		TextView tvNum;
	}
}
