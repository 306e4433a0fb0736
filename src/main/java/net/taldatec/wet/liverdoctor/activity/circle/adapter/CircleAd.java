/*
 * Binds a list of circles, with advert entries mixed in, to list rows and lets the user join a
 * circle. getView chooses per item, by isadvert, between the circle layout, with name,
 * description, counts and join button, and the advert layout, with image and close button. Closing
 * an advert removes it from the shared list. Joining posts through joinCircle and, on success,
 * marks the entry joined, increments its member count, passes the circle to the CircleAc instance
 * held in CircleAc.ac, and redraws.
 */
package net.taldatec.wet.liverdoctor.activity.circle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.circle.response.CircleListBean;
import net.taldatec.wet.liverdoctor.activity.home.CircleAc;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.util.ToastUtil;
import net.taldatec.wet.liverdoctor.view.CircularImage;

public class CircleAd extends BaseAdapter {

	Context context;

	List<CircleListBean.CircleList> list;

	LayoutInflater inflater ;

	/**
	 * The raw list is stored as given; its elements must be CircleListBean.CircleList for getView
	 * to work.
	 */
	public CircleAd(Context context, List list) {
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
	public View getView(final int position, View view, ViewGroup viewGroup) {
		ViewHolder holder ;
		if(view == null){
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.item_cycle, null);
			holder.iv_head = view.findViewById(R.id.iv_head);
			holder.tv_name = view.findViewById(R.id.tv_name);
			holder.tv_join = view.findViewById(R.id.tv_join);
			holder.tv_desc = view.findViewById(R.id.tv_desc);
			holder.tv_msg = view.findViewById(R.id.tv_msg);
			holder.fl_advert = view.findViewById(R.id.fl_advert);
			holder.iv_advert = view.findViewById(R.id.iv_advert);
			holder.iv_close = view.findViewById(R.id.iv_close);
			holder.ll_topic = view.findViewById(R.id.ll_topic);
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}

		final CircleListBean.CircleList data = list.get(position);
		// isadvert 0 marks a normal circle; any other value is shown as an advert.
		if(data.isadvert == 0) {
			holder.ll_topic.setVisibility(View.VISIBLE);
			holder.fl_advert.setVisibility(View.GONE);

			LoadImage.loadImage(context, data.qimg, holder.iv_head);
			holder.tv_name.setText(data.title);
			holder.tv_desc.setText(data.dsc);
			holder.tv_msg.setText("成员：" + data.mtotal + "　话题：" + data.httotal);
			// isadd "0" leaves the join button active; otherwise it is greyed and disabled, so a
			// joined circle can't be joined twice from this row.
			if ("0".equals(data.isadd)) {
				holder.tv_join.setText("加入圈子");
				holder.tv_join.setTextColor(context.getResources().getColor(R.color.blue_tips));
				holder.tv_join.setEnabled(true);
			} else {
				holder.tv_join.setText("已加入圈子");
				holder.tv_join.setTextColor(context.getResources().getColor(R.color.gray_unfocus));
				holder.tv_join.setEnabled(false);
			}

			holder.tv_join.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					joinCircle(data, position);
				}
			});
		}else{
			holder.ll_topic.setVisibility(View.GONE);
			holder.fl_advert.setVisibility(View.VISIBLE);

			LoadImage.loadImage(context, data.imgurl, holder.iv_advert);
			holder.iv_close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Removes the advert from the shared list and redraws; the rows after it move
					// up one position.
					list.remove(position);
					notifyDataSetChanged();
				}
			});
		}

		return view;
	}

	/**
	 * Sends the join request for the circle's id; the success handler updates both the list entry
	 * and the captured data object.
	 */
	void joinCircle(final CircleListBean.CircleList data, final int index) {
		Map<String, String> params = new HashMap<>();
		params.put("OPERATE_TYPE", "40182");
		params.put("CID", data.id);
		params.put("TYPE","0");

		AsynHttpRequest.httpPostGYH(true, context, params, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
			@Override
			public void onRequsetSuccess(BaseBean baseBean, String msg) {

				list.get(index).isadd = "1";
				notifyDataSetChanged();

				ToastUtil.showShortToast(context,msg);
				CircleListBean.JoinCircle joinCircle = new CircleListBean.JoinCircle();
				joinCircle.id = data.id;
				joinCircle.title = data.title;
				// Hands the joined circle to the CircleAc instance held in its static field.
				CircleAc.ac.join(joinCircle);

				// Moves the member count up by one locally; for example mtotal "12" becomes "13"
				// and shows in the row as members 13.
				data.mtotal = "" + (Integer.parseInt(data.mtotal) + 1);
				notifyDataSetChanged();

			}

			@Override
			public void onRequestFail(int code, String msg) {
				ToastUtil.showShortToast(context,msg);
			}
		}, new JsonHttpRepFailListener() {
			@Override
			public void onError(boolean b, int i, byte[] bytes, Map<String, String> map) {
				ToastUtil.showShortToast(context,"没有网络，操作失败");
			}
		});
	}

	class ViewHolder {

		CircularImage iv_head;

		TextView tv_name;

		TextView tv_join;

		TextView tv_desc;

		TextView tv_msg;

		ImageView iv_advert;

		ImageView iv_close;

		FrameLayout fl_advert;

		LinearLayout ll_topic;

	}
}
