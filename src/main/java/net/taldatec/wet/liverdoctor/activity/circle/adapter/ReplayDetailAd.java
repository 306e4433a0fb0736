/*
 * Shows first-level replies to a post, each row with avatar, name, time, emoji-rendered text and a
 * nested list of second-level replies driven by its own ReplayAd. Tapping a row's reply icon, or a
 * reply inside the nested list, records the reply target in the shared fields fid, tid, cid, name
 * and index and opens the soft keyboard on the shared EmojiEditView. replay then posts the typed
 * text against that recorded target and, on success, appends the new reply to the chosen row's
 * nested list locally. A reply click must therefore come before replay, and postID must be set by
 * the owner.
 */
package net.taldatec.wet.liverdoctor.activity.circle.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import emoji.EmojiConversionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.circle.ComplaintsCauseAc;
import net.taldatec.wet.liverdoctor.activity.circle.MemberInfoAc;
import net.taldatec.wet.liverdoctor.activity.circle.response.LikeBean;
import net.taldatec.wet.liverdoctor.activity.circle.response.TopicDetailBean;
import net.taldatec.wet.liverdoctor.activity.circle.view.EmojiEditView;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.CircularImage;
import net.taldatec.wet.liverdoctor.view.WrapListView;

public class ReplayDetailAd extends BaseAdapter {
	Context context;
	List<TopicDetailBean.ReplayList> list;
	LayoutInflater inflater;
	EmojiEditView eev;
	/**
	 * fid, tid, cid, name and index are written only by the row click callbacks and read by
	 * replay, so they keep the last target until another click overwrites them.
	 */
	String fid = "";
	String tid = "";//一级评论tid
	String cid = "";
	String name = "";
	/**
	 * With -1 replay still posts but skips the local append; a successful reply does not reset it,
	 * so a later replay without a new click appends to the same row again.
	 */
	int index = -1;//选中评论的index
	public String postID="";
	/**
	 * The list is a raw List whose elements are cast to TopicDetailBean.ReplayList when read; eev
	 * is the single input view shared by every row.
	 */
	public ReplayDetailAd(Context context, List list, EmojiEditView eev) {
		this.context = context;
		this.list = list;
		this.eev = eev;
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_replay_detail, null);
			holder.iv_head = convertView.findViewById(R.id.iv_head);
			holder.tv_name = convertView.findViewById(R.id.tv_name);
			holder.tv_time = convertView.findViewById(R.id.tv_time);
			holder.tv_content = convertView.findViewById(R.id.tv_content);
			holder.iv_ts = convertView.findViewById(R.id.iv_ts);
			holder.iv_replay = convertView.findViewById(R.id.iv_replay);
			holder.lv_replay = convertView.findViewById(R.id.lv_replay);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final TopicDetailBean.ReplayList data=list.get(position);
		LoadImage.loadHeadUser(context,data.headimg,holder.iv_head);
		holder.tv_name.setText(data.create_name);
		holder.tv_time.setText(data.post_time_f);
		holder.tv_content.setText(EmojiConversionUtils.INSTANCE.getExpressionString(context,data.summary));
		// A new ReplayAd is built on every bind, including for recycled views, so the nested list
		// always shows this row's fhlist_two rather than a previous row's; an empty author name is
		// passed as "".
		holder.adapter=new ReplayAd(context,data.fhlist_two,eev, TextUtils.isEmpty(data.create_name)?"":data.create_name);
		holder.adapter.SetOnResultListener(new ReplayAd.OnResultListener() {
			@Override
			public void onResult(String tid, String cid, String name) {
				index=position;
				// The cast requires the adapter's context to be a BaseActivity; any other Context
				// throws ClassCastException on click.
				eev.showSoftInput(((BaseActivity)context));
				eev.setName(name);
				fid=data.replies_id;
				ReplayDetailAd.this.tid=tid;
				ReplayDetailAd.this.cid=cid;
				ReplayDetailAd.this.name=name;
			}
		});
		holder.lv_replay.setAdapter(holder.adapter);
		holder.iv_head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, MemberInfoAc.class).putExtra("id", data.create_id));
			}
		});
		holder.iv_ts.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, ComplaintsCauseAc.class).putExtra("id", data.replies_id).putExtra("from", "2"));
			}
		});
		// A reply aimed at the first-level reply itself: tid is cleared and its author's create_id
		// and name become the replied person.
		holder.iv_replay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				index=position;
				eev.showSoftInput(((BaseActivity)context));
				eev.setName(data.create_name);
				fid=data.replies_id;
				tid="";
				cid=data.create_id;
				name=data.create_name;
			}
		});
		return convertView;
	}

	class ViewHolder {
		CircularImage iv_head;
		TextView tv_name, tv_content,tv_time;
		public ImageView iv_ts, iv_replay;
		public  WrapListView lv_replay;
		public  ReplayAd adapter;
	}
	//回复
	public void replay(final String content) {
		HashMap<String,String> map=new HashMap<>();
		map.put("OPERATE_TYPE", "40196");
		map.put("POSTID",postID);
		map.put("REPLIED_ID",fid);
		map.put("PID",tid);
		map.put("REPLIED_PERSON_ID",cid);
		map.put("RTYPE","0");
		map.put("CONTENT",content);
		AsynHttpRequest.httpPostGYH(true, context, map, LikeBean.class, new JsonHttpRepSuccessListener<LikeBean>() {
			@Override
			public void onRequsetSuccess(LikeBean data, String message) {
				ToastUtil.showShortToast(context,"评论成功");
				// The local append needs a selected row; with index -1 only the toast and name
				// reset happen.
				if(index!=-1){
					TopicDetailBean.ReplayList replayList=new TopicDetailBean.ReplayList();
					replayList.summary=content;
					replayList.replies_id= data.replies_id;
					replayList.create_id=((BaseActivity)context).spForAll.getString("ID","");
					replayList.create_name=((BaseActivity)context).spForAll.getString("NICKNAME","");
					replayList.create_id2=cid;

					replayList.create_name2=name;
					list.get(index).fhlist_two.add(replayList);
					notifyDataSetChanged();
				}
				// The input's name label is cleared only after success; on failure it keeps the
				// target so the user can retry.
				eev.setName("");
			}

			@Override
			public void onRequestFail(int errorTag, String errorMessage) {
				ToastUtil.showShortToast(context,errorMessage);
			}
		}, new JsonHttpRepFailListener() {
			@Override
			public void onError(boolean isVolleyError, int errorType, byte[] volleyErrorByte, Map<String, String> respHeader) {
				ToastUtil.showShortToast(context,"没有网络，操作失败");
			}
		});
	}
}
