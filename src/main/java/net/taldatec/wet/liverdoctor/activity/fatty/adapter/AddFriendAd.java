package net.taldatec.wet.liverdoctor.activity.fatty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.SearchPeopleBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.AddFriend1102;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

/**
 * 搜索到的用户：头像、姓名与加好友按钮
 */
public class AddFriendAd extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	List<SearchPeopleBean.SearchPeople> list;

	public AddFriendAd(Context context, List<SearchPeopleBean.SearchPeople> list) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_add_friend, null);
			holder.head = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.add = (TextView) convertView.findViewById(R.id.tv_add);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final SearchPeopleBean.SearchPeople data = list.get(position);
		LoadImage.loadHeadUserZFG(context, data.path, holder.head);
		holder.name.setText(data.realname);
		holder.add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				add(data.id);
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView head;
		TextView name, add;
	}

	/**
	 * 加好友（1102）
	 */
	void add(String uid) {
		AddFriend1102 req = new AddFriend1102();
		req.OPERATE_TYPE = "1102";
		req.TOKEN = ((BaseActivity) context).spForAll.getString("token", "");
		req.UID = ((BaseActivity) context).spForAll.getString("id", "");
		req.CYLIST = uid;
		req.TYPE = "0";
		req.CID = "";
		req.ROLE = "";
		req.SIGN = BaseActivity.getSign(req);
		AsynHttpRequest.httpPostZFG(false, context, req, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
			@Override
			public void onRequsetSuccess(BaseBean bean, String msg) {
				ToastUtil.showShortToast(context, "请求成功，等待回复");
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
