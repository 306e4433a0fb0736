/*
 * Lists people found by a search, each with an avatar, a real name and an add button that sends a
 * friend request for that person's id. holder finds the row views once per new row, and bind fills
 * them and wires the button. add builds the 1102 request and sends it through ListAd.post, which
 * toasts on success.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.SearchPeopleBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.AddFriend1102;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

/**
 * 搜索到的用户：头像、姓名与加好友按钮
 */
public class AddFriendAd extends HolderAd<SearchPeopleBean.SearchPeople, AddFriendAd.ViewHolder> {

	public AddFriendAd(Context context, List<SearchPeopleBean.SearchPeople> list) {
		super(context, list, R.layout.item_add_friend);
	}

	@Override
	ViewHolder holder(View row) {
		ViewHolder holder = new ViewHolder();
		holder.head = (ImageView) row.findViewById(R.id.iv_head);
		holder.name = (TextView) row.findViewById(R.id.tv_name);
		holder.add = (TextView) row.findViewById(R.id.tv_add);
		return holder;
	}

	@Override
	void bind(ViewHolder holder, int position) {
		final SearchPeopleBean.SearchPeople data = list.get(position);
		LoadImage.loadHeadUserZFG(context, data.path, holder.head);
		holder.name.setText(data.realname);
		holder.add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// data is captured per bind, so a reused row sends the id of the person currently
				// bound to it.
				add(data.id);
			}
		});
	}

	static class ViewHolder {
		ImageView head;
		TextView name, add;
	}

	/**
	 * 加好友（1102）
	 */
	void add(String uid) {
		AddFriend1102 req = new AddFriend1102();
		req.OPERATE_TYPE = "1102";
		req.TOKEN = sp("token");
		req.UID = sp("id");
		// Only the one chosen id goes in CYLIST. TYPE "0" and the empty CID and ROLE are fixed for
		// this request.
		req.CYLIST = uid;
		req.TYPE = "0";
		req.CID = "";
		req.ROLE = "";
		req.SIGN = BaseActivity.getSign(req);
		// false means no progress indicator. On success the list is left unchanged and only a
		// toast appears.
		post(false, req, new Runnable() {
			@Override
			public void run() {
				ToastUtil.showShortToast(context, "请求成功，等待回复");
			}
		});
	}
}
