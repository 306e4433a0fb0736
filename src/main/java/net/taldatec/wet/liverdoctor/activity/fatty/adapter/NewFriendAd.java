/*
 * Lists friend requests from NewFrienBean.NewFrien, showing an avatar, a name, a hint text, reject
 * and accept buttons for status "0" with type "0", and a delete button inside a ScrollLinerLayout.
 * Each button changes the shared list and refreshes at once, while yesOrNo (request 1109) or
 * delete (request 1126) reports the change to the server in the background. Server replies never
 * change the list, and failures only show a toast. The context must be a BaseActivity, because it
 * is cast for spForAll and to own the dialog.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.NewFrienBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.DeleteMsg1126;
import net.taldatec.wet.liverdoctor.activity.fatty.req.FriendStatus1109;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.dialog.ChooseDialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.ScrollLinerLayout;

public class NewFriendAd extends BaseAdapter {
	Context context;
	LayoutInflater inflater;

	List<NewFrienBean.NewFrien> list;
	
	public NewFriendAd(Context context, List<NewFrienBean.NewFrien> list) {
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
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_new_friend, null);
			holder.head = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.delete = (FrameLayout) convertView.findViewById(R.id.fl_delete);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.hint = (TextView) convertView.findViewById(R.id.tv_hint);
			holder.menu = (LinearLayout) convertView.findViewById(R.id.ll_menu);
			holder.jujue = (TextView) convertView.findViewById(R.id.tv_jujue);
			holder.tongyi = (TextView) convertView.findViewById(R.id.tv_tongyi);
			holder.layout = (ScrollLinerLayout) convertView.findViewById(R.id.layout_new_friend);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		final NewFrienBean.NewFrien data = list.get(position);
		LoadImage.loadHeadUserZFG(context, data.path, holder.head);
		holder.name.setText(data.realname);
		// For status "0" with type "0" the menu is shown and the hint cleared, so a recycled row
		// does not keep the visibility and text of its previous item.
		if (data.status.equals("0")) {
			// A pending item whose type is not "0" hides the buttons and shows the waiting text
			// instead.
			if (!data.type.equals("0")) {
				holder.menu.setVisibility(View.GONE);
				holder.hint.setText("等待验证");
			}else {
				holder.menu.setVisibility(View.VISIBLE);
				holder.hint.setText("");
			}
		}else if (data.status.equals("1")) {
			// An accepted item (status "1") hides the buttons; both type branches set the same
			// text.
			holder.menu.setVisibility(View.GONE);
			if (data.type.equals("0")) {
				holder.hint.setText("已添加");
			}else {
				holder.hint.setText("已添加");
			}
			
		}else if (data.status.equals("2")) {
			// A rejected item (status "2") is handled the same way, with both branches setting the
			// same text.
			holder.menu.setVisibility(View.GONE);
			if (data.type.equals("0")) {
				holder.hint.setText("已拒绝");
			}else {
				holder.hint.setText("已拒绝");
			}
		}
		holder.jujue.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// STATUS 2 sends a rejection. The toast and the removal happen at once, before the
				// server answers, and a later failure only adds a toast without restoring the row.
				yesOrNo(data.uid, 2);
				ToastUtil.showShortToast(context, "成功拒绝对方");
				// position is the one captured at bind time. Removing an entry shifts later
				// entries down, and the refresh rebinds them.
				list.remove(position);
				notifyDataSetChanged();
			}
		});
		holder.tongyi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// STATUS 1 sends an acceptance.
				yesOrNo(data.uid, 1);
				// Hides the buttons at once without waiting for the server; the item is marked
				// accepted, so rebinding keeps them hidden.
				data.status = "1";
				holder.menu.setVisibility(View.GONE);
				notifyDataSetChanged();
			}
		});
		holder.delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new ChooseDialog((BaseActivity)context, "删除这条信息？", new ChooseDialog.MyDialogListener() {
					
					@Override
					public void back() {
						// Runs only after the user confirms. The request is sent, the row's scroll
						// offset is reset to zero and the entry is removed, all without waiting
						// for the reply.
						delete(data.id);
						holder.layout.scrollTo(0, 0);
						list.remove(position);
						notifyDataSetChanged();
					}
				}).show();
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView head;
		TextView name,hint,jujue,tongyi;
		LinearLayout menu;
		FrameLayout delete;
		ScrollLinerLayout layout;
	}
	
	/**
	 * 同意或拒绝好友
	 */
	void yesOrNo(String uid,int yesOrNo){
		// UID and TOKEN come from spForAll and are empty strings when absent. TYPE is fixed to "0"
		// and CID is empty, CYUID names the other user, and STATUS carries the choice as text, 1
		// or 2 from the callers here.
		FriendStatus1109 status = new FriendStatus1109();
		status.OPERATE_TYPE = "1109";
		status.UID = ((BaseActivity)context).spForAll.getString("id", "");
		status.TOKEN = ((BaseActivity)context).spForAll.getString("token", "");
		status.TYPE = "0";
		status.CID = "";
		status.CYUID = uid;
		status.STATUS = yesOrNo+"";
		// SIGN is set after all other fields, so getSign receives the complete request.
		status.SIGN = BaseActivity.getSign(status);
		AsynHttpRequest.httpPostZFG(false,context, status, BaseBean.class,new JsonHttpRepSuccessListener<BaseBean>() {
			// Success needs no action because the list was already changed when the button was
			// pressed.
			@Override
			public void onRequsetSuccess(BaseBean bean, String msg) {
				
			}
			@Override
			public void onRequestFail(int code, String msg) {
				// A server-side failure shows its message only; a row already removed or marked
				// stays that way.
				ToastUtil.showShortToast(context, msg);
			}
		},new JsonHttpRepFailListener() {
			@Override
			public void onError(boolean isUserCodeError, int resultCode,
					byte[] rawJsonResponse, Map<String, String> headers) {
				// A transport error shows a toast and does not roll back the list.
				ToastUtil.showShortToast(context, "没有网络，操作失败");
			}
		});
	}
	
	/**
	 * 删除消息
	 */
	void delete(String id){
		// The request carries the row's message id in ID, takes UID and TOKEN from spForAll, and
		// gets its SIGN last, from the filled request.
		DeleteMsg1126 delete = new DeleteMsg1126();
		delete.OPERATE_TYPE = "1126";
		delete.UID = ((BaseActivity)context).spForAll.getString("id", "");
		delete.ID = id;
		delete.TOKEN = ((BaseActivity)context).spForAll.getString("token", "");
		delete.SIGN = BaseActivity.getSign(delete);
		AsynHttpRequest.httpPostZFG(false,context, delete, BaseBean.class,new JsonHttpRepSuccessListener<BaseBean>() {
			// Nothing to do on success, since the entry was removed from the list before the
			// request was sent.
			@Override
			public void onRequsetSuccess(BaseBean bean, String msg) {
			}
			@Override
			public void onRequestFail(int code, String msg) {
				// Both failure paths only show a toast and leave the list unchanged.
				ToastUtil.showShortToast(context, msg);
			}
		},new JsonHttpRepFailListener() {
			@Override
			public void onError(boolean isUserCodeError, int resultCode,
					byte[] rawJsonResponse, Map<String, String> headers) {
				ToastUtil.showShortToast(context, "没有网络，操作失败");
			}
		});
	}
}
