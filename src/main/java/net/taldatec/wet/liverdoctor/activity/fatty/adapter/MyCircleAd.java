/*
 * Lists the user's circles, each row showing an avatar, name, member count, creation time and an
 * unread marker, with two buttons inside a ScrollLinerLayout. Both buttons call circleHandler,
 * which posts request 1105 and, on success, edits the shared list and calls notifyDataSetChanged:
 * type 1 sets the unread count to "0", and type 2 removes the row after a confirm dialog. The
 * context must be a BaseActivity, because it is cast to reach spForAll and to own the dialog.
 */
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
import net.taldatec.wet.liverdoctor.activity.fatty.bean.MyCircleBean;
import net.taldatec.wet.liverdoctor.activity.fatty.req.CircleHandler1105;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.dialog.ChooseDialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.ScrollLinerLayout;

public class MyCircleAd extends BaseAdapter {
	Context context;
	LayoutInflater inflater;

	List<MyCircleBean.CircleList> list;
	
	public MyCircleAd(Context context, List<MyCircleBean.CircleList> list) {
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
			convertView = inflater.inflate(R.layout.item_my_circle,null);
			holder.head = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.read = (ImageView) convertView.findViewById(R.id.iv_isread);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.num = (TextView) convertView.findViewById(R.id.tv_num);
			holder.date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.biaodu = (TextView) convertView.findViewById(R.id.tv_biaodu);
			holder.tuichu = (TextView) convertView.findViewById(R.id.tv_tuichu);
			holder.layout = (ScrollLinerLayout) convertView.findViewById(R.id.layout_my_circle);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		final MyCircleBean.CircleList data = list.get(position);
		holder.tuichu.setText("退出");
		LoadImage.loadHeadUserZFG(context, data.path, holder.head);
		holder.name.setText(data.chat_name);
		holder.num.setText(data.cynum);
		holder.date.setText("创建于："+data.addtime);
		// wdcount is the unread count held as text. Exactly "0" hides the marker, any other value
		// shows it, and a null value throws.
		if (data.wdcount.equals("0")) {
			holder.read.setVisibility(View.GONE);
		}else {
			holder.read.setVisibility(View.VISIBLE);
		}
		// Listeners are set again on every bind, so a recycled row acts on its current item and
		// not on the one it showed before.
		holder.tuichu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new ChooseDialog((BaseActivity)context, "确定退出？", new ChooseDialog.MyDialogListener() {
					
					@Override
					public void back() {
						// Runs only after the user confirms in ChooseDialog. The row's scroll
						// offset is reset to zero at once, before the request answers.
						circleHandler(2, data.id,position,data.wdcount);
						holder.layout.scrollTo(0, 0);
					}
				}).show();
			}
		});
		
		holder.biaodu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Marking as read needs no confirmation and also resets the row's scroll offset
				// right away.
				circleHandler(1, data.id,position,data.wdcount);
				holder.layout.scrollTo(0, 0);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView name,num,biaodu,tuichu,date;
		ImageView head,read;
		ScrollLinerLayout layout;
	}
	
	/**
	 * 圈子操作（1 标为已读，2 退出）
	 */
	void circleHandler(final int type,String cid,final int position,final String wdCount){
		// UID and TOKEN come from the spForAll preferences and default to empty strings when
		// absent. TYPE is the operation as text, for example 2 becomes "2".
		CircleHandler1105 handler = new CircleHandler1105();
		handler.OPERATE_TYPE = "1105";
		handler.UID = ((BaseActivity)context).spForAll.getString("id", "");
		handler.TYPE = type+"";
		handler.CID = cid;
		handler.TOKEN = ((BaseActivity)context).spForAll.getString("token", "");
		// SIGN is set after every other field, so getSign receives the filled request.
		handler.SIGN = BaseActivity.getSign(handler);
		// Success and server-side failure arrive through the first listener, and transport errors
		// through the second.
		AsynHttpRequest.httpPostZFG(false,context, handler, BaseBean.class,new JsonHttpRepSuccessListener<BaseBean>() {
			@Override
			public void onRequsetSuccess(BaseBean bean, String msg) {
				if (type == 1) {
					// Only a nonzero count is rewritten to "0". The refresh runs either way, so
					// the marker is hidden on rebind.
					if (!wdCount.equals("0")) {
						// position is the one captured when the row was bound.
						list.get(position).wdcount = "0";
						
					}
					notifyDataSetChanged();
				}else if (type == 2) {
					// Removing an entry shifts later entries down by one, and notifyDataSetChanged
					// rebinds the rows with their new positions.
					list.remove(position);
					notifyDataSetChanged();
				}else if (type == 3) {
					list.remove(position);
					notifyDataSetChanged();
					
				}
			}
			@Override
			public void onRequestFail(int code, String msg) {
				// Shows the server's message for a failed operation and leaves the list unchanged.
				ToastUtil.showShortToast(context, msg);
			}
		},new JsonHttpRepFailListener() {
			@Override
			public void onError(boolean isUserCodeError, int resultCode,
					byte[] rawJsonResponse, Map<String, String> headers) {
				// On a transport error only a toast is shown; the list is not touched.
				ToastUtil.showShortToast(context, "没有网络，操作失败");
			}
		});
	}
}
