/*
 * Shows the user's friends with an avatar, a real name and an unread badge, and deletes a friend
 * from a swipe-revealed button. Tapping delete opens a ChooseDialog. On confirm, the row scrolls
 * back shut and delete posts request 1120. The friend is removed from list and the view redrawn
 * only when the server reports success.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.FriendBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.DeleteFriend1120;
import net.taldatec.wet.liverdoctor.dialog.ChooseDialog;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.view.ScrollLinerLayout;

/**
 * 我的好友：头像、姓名、未读数，侧滑删除好友
 */
public class FriendAd extends HolderAd<FriendBean.Friend, FriendAd.ViewHolder> {

	public FriendAd(Context context, List<FriendBean.Friend> list) {
		super(context, list, R.layout.item_friend);
	}

	@Override
	ViewHolder holder(View row) {
		ViewHolder holder = new ViewHolder();
		holder.head = (ImageView) row.findViewById(R.id.iv_head);
		holder.name = (TextView) row.findViewById(R.id.tv_name);
		holder.num = (TextView) row.findViewById(R.id.tv_num);
		holder.delete = (FrameLayout) row.findViewById(R.id.fl_delete);
		holder.layout = (ScrollLinerLayout) row.findViewById(R.id.layout_friend);
		return holder;
	}

	@Override
	void bind(final ViewHolder holder, int position) {
		final FriendBean.Friend data = list.get(position);
		LoadImage.loadHeadUserZFG(context, data.path, holder.head);
		holder.name.setText(data.realname);
		// The badge is hidden for an empty, null or "0" count; for example "3" shows 3. Both
		// branches set visibility because rows are reused.
		if (TextUtils.isEmpty(data.readCount) || "0".equals(data.readCount)) {
			holder.num.setVisibility(View.GONE);
		} else {
			holder.num.setVisibility(View.VISIBLE);
			holder.num.setText(data.readCount);
		}
		holder.delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// context is cast to BaseActivity, so this adapter must be created with one.
				new ChooseDialog((BaseActivity) context, "确定删除好友？", new ChooseDialog.MyDialogListener() {

					@Override
					public void back() {
						// The row is scrolled back first so the reused view does not stay swiped
						// open.
						holder.layout.scrollTo(0, 0);
						delete(data);
					}
				}).show();
			}
		});
	}

	static class ViewHolder {
		ImageView head;
		TextView name, num;
		FrameLayout delete;
		ScrollLinerLayout layout;
	}

	/**
	 * 删除好友
	 */
	void delete(final FriendBean.Friend data) {
		DeleteFriend1120 req = new DeleteFriend1120();
		req.OPERATE_TYPE = "1120";
		req.UID = sp("id");
		req.TOKEN = sp("token");
		// The friend is identified to the server by its fid field.
		req.FID = data.fid;
		req.SIGN = BaseActivity.getSign(req);
		post(false, req, new Runnable() {
			@Override
			public void run() {
				// Removal is by object, not position, so the right friend is removed even if the
				// list shifted while the request was pending.
				list.remove(data);
				notifyDataSetChanged();
			}
		});
	}
}
