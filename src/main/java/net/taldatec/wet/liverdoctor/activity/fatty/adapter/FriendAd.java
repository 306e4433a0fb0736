package net.taldatec.wet.liverdoctor.activity.fatty.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.FriendBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.DeleteFriend1120;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.dialog.ChooseDialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.ScrollLinerLayout;

/**
 * 我的好友：头像、姓名、未读数，侧滑删除好友
 */
public class FriendAd extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	List<FriendBean.Friend> list;

	public FriendAd(Context context, List<FriendBean.Friend> list) {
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
			convertView = inflater.inflate(R.layout.item_friend, null);
			holder.head = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.num = (TextView) convertView.findViewById(R.id.tv_num);
			holder.delete = (FrameLayout) convertView.findViewById(R.id.fl_delete);
			holder.layout = (ScrollLinerLayout) convertView.findViewById(R.id.layout_friend);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final FriendBean.Friend data = list.get(position);
		LoadImage.loadHeadUserZFG(context, data.path, holder.head);
		holder.name.setText(data.realname);
		if (TextUtils.isEmpty(data.readCount) || "0".equals(data.readCount)) {
			holder.num.setVisibility(View.GONE);
		} else {
			holder.num.setVisibility(View.VISIBLE);
			holder.num.setText(data.readCount);
		}
		holder.delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new ChooseDialog((BaseActivity) context, "确定删除好友？", new ChooseDialog.MyDialogListener() {

					@Override
					public void back() {
						holder.layout.scrollTo(0, 0);
						delete(data);
					}
				}).show();
			}
		});
		return convertView;
	}

	class ViewHolder {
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
		req.UID = ((BaseActivity) context).spForAll.getString("id", "");
		req.TOKEN = ((BaseActivity) context).spForAll.getString("token", "");
		req.FID = data.fid;
		req.SIGN = BaseActivity.getSign(req);
		AsynHttpRequest.httpPostZFG(false, context, req, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
			@Override
			public void onRequsetSuccess(BaseBean bean, String msg) {
				list.remove(data);
				notifyDataSetChanged();
			}

			@Override
			public void onRequestFail(int code, String msg) {
				ToastUtil.showShortToast(context, msg);
			}
		}, new JsonHttpRepFailListener() {
			@Override
			public void onError(boolean isUserCodeError, int resultCode,
								byte[] rawJsonResponse, Map<String, String> headers) {
				ToastUtil.showShortToast(context, "没有网络，操作失败");
			}
		});
	}
}
