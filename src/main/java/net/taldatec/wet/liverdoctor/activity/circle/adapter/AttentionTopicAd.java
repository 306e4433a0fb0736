/*
 * Binds a list of followed-author topic posts into list rows and sends the follow and like actions
 * for them to the server. getView fills each recycled row from one AttMemberBean.AttTopic and
 * attaches tap handlers: author taps open the member page, the comment, image-area and row taps
 * open the topic detail, the share tap forwards to the external ShareOnClickListener, and the like
 * and follow taps call like() and att(). Those two post through AsynHttpRequest, change the shared
 * list entries on success and call notifyDataSetChanged so the rows redraw from the changed data.
 */
package net.taldatec.wet.liverdoctor.activity.circle.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import emoji.EmojiConversionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.circle.DynamicAc;
import net.taldatec.wet.liverdoctor.activity.circle.MemberInfoAc;
import net.taldatec.wet.liverdoctor.activity.circle.TopicDetailAc;
import net.taldatec.wet.liverdoctor.activity.circle.response.AttMemberBean;
import net.taldatec.wet.liverdoctor.activity.circle.response.LikeBean;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.dialog.Choose2Dialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.CircularImage;
import net.taldatec.wet.liverdoctor.view.WrapGridView;

public class AttentionTopicAd extends BaseAdapter {

	Context context;

	/**
	 * Backing rows; like() and att() edit these entries in place, so the caller's list sees the
	 * same changes.
	 */
	List<AttMemberBean.AttTopic> list;

	LayoutInflater inflater;

	/**
	 * The list is taken raw and stored as given; its elements must be AttMemberBean.AttTopic or
	 * getView fails on the cast.
	 */
	public AttentionTopicAd(Context context, List list) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates and caches the child views only for a new row; recycled rows reuse the
		// ViewHolder stored in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_attention_topic, null);
			holder.iv_head = convertView.findViewById(R.id.iv_head);
			holder.tv_name = convertView.findViewById(R.id.tv_name);
			holder.tv_type = convertView.findViewById(R.id.tv_type);
			holder.tv_time = convertView.findViewById(R.id.tv_time);
			holder.tv_title = convertView.findViewById(R.id.tv_title);
			holder.gv_photo = convertView.findViewById(R.id.gv_photo);
			holder.v_photo = convertView.findViewById(R.id.v_photo);
			holder.tv_tag = convertView.findViewById(R.id.tv_tag);
			holder.tv_comment = convertView.findViewById(R.id.tv_comment);
			holder.tv_like = convertView.findViewById(R.id.tv_like);
			holder.tv_share = convertView.findViewById(R.id.tv_share);
			holder.tv_att = convertView.findViewById(R.id.tv_att);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}


		final AttMemberBean.AttTopic data = list.get(position);
		LoadImage.loadHeadUser(context, data.headimg, holder.iv_head);
		holder.tv_name.setText(data.nickname);
		holder.tv_title.setText(EmojiConversionUtils.INSTANCE.getExpressionString(context,data.summary));
		holder.tv_tag.setText(data.tags);
		holder.tv_type.setText(data.circlename);
		holder.tv_time.setText(data.post_time_f);
		holder.tv_comment.setText(data.plnum);

		// isgz "0" means not followed; any other value, including null, shows the followed label.
		if ("0".equals(data.isgz)) {
			holder.tv_att.setText("+关注");
		} else {
			holder.tv_att.setText("已关注");
		}

		// imagelist is a comma-separated string; for example "a.jpg,b.jpg" splits into two entries
		// and a fresh PhotoAd is built for them on every bind.
		if(!TextUtils.isEmpty(data.imagelist)){
			holder.gv_photo.setVisibility(View.VISIBLE);
			List<String> imgs = new ArrayList<>();
			String[] params = data.imagelist.split(",");
			for(int i = 0; i < params.length;i++){
				imgs.add(params[i]);
			}

			holder.adPHoto = new PhotoAd(context, imgs);
			holder.gv_photo.setAdapter(holder.adPHoto);
		}else{
			holder.gv_photo.setVisibility(View.GONE);
		}



		// isdz "0" draws the like button grey with the outline icon; any other value draws it blue
		// with the filled icon.
		if ("0".equals(data.isdz)) {
			holder.tv_like.setTextColor(context.getResources().getColor(R.color.gray_text));
			holder.tv_like.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like, 0, 0, 0);
		} else {
			holder.tv_like.setTextColor(context.getResources().getColor(R.color.blue_tips));
			holder.tv_like.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_t, 0, 0, 0);
		}
		holder.tv_like.setText(data.dznum);

		// Both the avatar and the nickname open the author's member page, keyed by userid.
		holder.iv_head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, MemberInfoAc.class).putExtra("id", data.userid));
			}
		});

		holder.tv_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, MemberInfoAc.class).putExtra("id", data.userid));
			}
		});
		holder.tv_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, TopicDetailAc.class).putExtra("id", data.post_id));
			}
		});

		// The position captured here tells like() which list entry to update when the response
		// comes back.
		holder.tv_like.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				like(data.post_id, position);
			}
		});

		holder.tv_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Share is handled outside the adapter, by the listener passed to
				// setShareOnClickListener.
				shareOnClickListener.shareOnclick(data.title, data.summary, data.post_id);
			}
		});

		holder.tv_att.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Following happens at once; unfollowing first asks for confirmation, and att()
				// runs only when the dialog's back() is called.
				if ("0".equals(data.isgz)) {
					att(data.userid, position);
				} else {
					new Choose2Dialog(context, "确定取消关注", new Choose2Dialog.OnBackListener() {
						@Override
						public void back() {
							att(data.userid, position);
						}
					}).show();
				}
			}
		});

		holder.v_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, TopicDetailAc.class).putExtra("id", data.post_id));
			}
		});

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, TopicDetailAc.class).putExtra("id", data.post_id));
			}
		});

		return convertView;
	}

	/**
	 * Toggles the like on a post; the server's reply carries the new like state, and the local
	 * count is moved by one in step with it.
	 */
	void like(String id, final int index) {
		Map<String, String> params = new HashMap<>();
		params.put("OPERATE_TYPE", "40194");
		params.put("POSTID", id);

		AsynHttpRequest.httpPostGYH(true, context, params, LikeBean.class, new JsonHttpRepSuccessListener<LikeBean>() {
			@Override
			public void onRequsetSuccess(LikeBean likeBean, String msg) {
				// Trusts the server's isdz instead of flipping the local value; for example dznum
				// "5" with returned isdz "1" becomes "6", and with "0" becomes "4".
				list.get(index).isdz = likeBean.isdz;
				if ("0".equals(likeBean.isdz)) {
					list.get(index).dznum = "" + (Integer.parseInt(list.get(index).dznum) - 1);
				} else {
					list.get(index).dznum = "" + (Integer.parseInt(list.get(index).dznum) + 1);
				}
				notifyDataSetChanged();
				ToastUtil.showShortToast(context, msg);
			}

			@Override
			public void onRequestFail(int i, String msg) {
				ToastUtil.showShortToast(context, msg);
			}
		}, new JsonHttpRepFailListener() {
			@Override
			public void onError(boolean b, int i, byte[] bytes, Map<String, String> map) {
				ToastUtil.showShortToast(context, "没有网络，操作失败");
			}
		});
	}

	/**
	 * Toggles following of an author; on success the follow flag is flipped locally instead of
	 * being read back from the server.
	 */
	void att(String id, final int position) {
		Map<String, String> params = new HashMap<>();
		params.put("OPERATE_TYPE", "40193");
		params.put("GZUID", id);
		AsynHttpRequest.httpPostGYH(true, context, params, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
			@Override
			public void onRequsetSuccess(BaseBean baseBean, String msg) {
				// Flips isgz on every row whose userid matches, not only the tapped one; two posts
				// by user "7", both at "0", both become "1".
				for(int i = 0; i < list.size(); i++){
					if(id.equals(list.get(i).userid)){
						if("0".equals(list.get(i).isgz)){
							list.get(i).isgz = "1";
						}else{
							list.get(i).isgz = "0";
						}
					}
				}
				notifyDataSetChanged();
				ToastUtil.showShortToast(context, msg);

				// Refreshes the followed list on the DynamicAc instance held in its static field,
				// and only when one is set there.
				if(DynamicAc.ac != null) {
					DynamicAc.ac.getAttList();
				}
			}

			@Override
			public void onRequestFail(int code, String msg) {
				ToastUtil.showShortToast(context, msg);
			}
		}, new JsonHttpRepFailListener() {
			@Override
			public void onError(boolean b, int i, byte[] bytes, Map<String, String> map) {
				ToastUtil.showShortToast(context, "没有网络，操作失败");
			}
		});
	}

	/**
	 * Caches a row's child views so getView skips findViewById for recycled rows; adPHoto holds
	 * the image adapter last bound to that row.
	 */
	class ViewHolder {

		CircularImage iv_head;

		TextView tv_name;

		TextView tv_type;

		TextView tv_time;

		TextView tv_title;

		WrapGridView gv_photo;

		TextView tv_tag;

		TextView tv_comment;

		TextView tv_like;

		TextView tv_share;

		TextView tv_att;

		View v_photo;

		PhotoAd adPHoto;

	}

	/**
	 * Receives share taps from getView.
	 */
	private ShareOnClickListener shareOnClickListener;

	public void setShareOnClickListener(ShareOnClickListener shareOnClickListener){
		this.shareOnClickListener = shareOnClickListener;
	}

	public interface ShareOnClickListener{
		void shareOnclick(String title,String summary,String postId);
	}
}
