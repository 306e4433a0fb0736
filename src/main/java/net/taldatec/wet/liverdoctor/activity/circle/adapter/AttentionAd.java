/*
 * List adapter for members the user follows or who follow the user (关注/粉丝). Each row shows an
 * avatar, a nickname and a follow button. The button's label, colour and icon depend on isgz: "0"
 * means not followed, "1" followed, and any other value mutual. Tapping the button while not
 * following sends the follow request directly; in any other state a confirmation dialog appears
 * first. The request's response writes the new isgz back into the row's item and redraws the list.
 * Tapping the row opens MemberInfoAc for that member.
 */
package net.taldatec.wet.liverdoctor.activity.circle.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.circle.MemberInfoAc;
import net.taldatec.wet.liverdoctor.activity.circle.response.AttMemberBean;
import net.taldatec.wet.liverdoctor.activity.circle.response.LikeBean;
import net.taldatec.wet.liverdoctor.dialog.Choose2Dialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.CircularImage;

/**
 * 关注，粉丝
 */
public class AttentionAd extends BaseAdapter {

	Context context;
	/**
	 * The caller's list instance is kept, so rows reflect changes the caller makes after
	 * notifyDataSetChanged.
	 */
	List<AttMemberBean.Attmember> list;
	LayoutInflater inflater;

	/**
	 * A raw List is accepted, but getView and att treat each element as an AttMember, so the
	 * caller must pass only those.
	 */
	public AttentionAd(Context context, List list) {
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
		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final AttMemberBean.Attmember data = list.get(position);
		// A recycled row reuses its cached views; only a new row is inflated and gets a holder
		// attached as its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_attention, null);
			holder.iv_head = (CircularImage) convertView
					.findViewById(R.id.iv_head);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_att = (TextView) convertView.findViewById(R.id.tv_att);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		LoadImage.loadHeadUser(context, data.headimg, holder.iv_head);
		holder.tv_name.setText(data.nickname);
		// Only "0" and "1" are matched explicitly; null or any other value falls to the
		// mutual-follow branch.
		if ("0".equals(data.isgz)) {
			holder.tv_att.setText("+关注");
			holder.tv_att.setTextColor(context.getResources().getColor(
					R.color.blue_tips));
			holder.tv_att.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.ic_att, 0, 0);
		} else if ("1".equals(data.isgz)) {
			holder.tv_att.setText("+已关注");
			holder.tv_att.setTextColor(context.getResources().getColor(
					R.color.gray_text));
			holder.tv_att.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.ic_att_my, 0, 0);
		} else {
			holder.tv_att.setText("相互关注");
			holder.tv_att.setTextColor(context.getResources().getColor(
					R.color.gray_text));
			holder.tv_att.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.ic_att_all, 0, 0);
		}
		// Listeners are set again on every bind, so a recycled view always acts on the item now
		// shown rather than the one it first held.
		holder.tv_att.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The same request serves both follow and unfollow; the new state comes back from
				// the server in isgz.
				if ("0".equals(data.isgz))
					att(data.gzuid, position);
				else {
					new Choose2Dialog(context, "确定取消关注",
							new Choose2Dialog.OnBackListener() {

								@Override
								public void back() {
									att(data.gzuid, position);
								}
							}).show();
				}
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context,
						MemberInfoAc.class).putExtra("id", data.gzuid));
			}
		});
		return convertView;
	}

	/**
	 * Sends the member's gzuid; on success it stores the returned isgz at the captured position
	 * and refreshes the list. Both the success and failure paths show a toast.
	 */
	void att(String gzuid,final int position) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("OPERATE_TYPE", "40193");
		map.put("GZUID", gzuid);
		AsynHttpRequest.httpPostGYH(true, context, map, LikeBean.class,
				new JsonHttpRepSuccessListener<LikeBean>() {

					@Override
					public void onRequsetSuccess(LikeBean o, String message) {
						// The index is the one captured when the row was bound, so it assumes the
						// list has not changed order since then.
						list.get(position).isgz=o.isgz;
						notifyDataSetChanged();
						ToastUtil.showShortToast(context, message);
					}

					@Override
					public void onRequestFail(int failCode, String message) {
						ToastUtil.showShortToast(context, message);
					}
				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean arg0, int arg1, byte[] arg2,
							Map<String, String> arg3) {
						ToastUtil.showShortToast(context, "没有网络，操作失败");
					}
				});
	}

	/**
	 * Caches a row's views so recycled rows skip findViewById.
	 */
	class ViewHolder {
		CircularImage iv_head;
		TextView tv_name;
		TextView tv_att;
	}

}
