/*
 * Backs a grid of at most five image thumbnails, built from a list of UpImgBean entries, with an
 * extra trailing add cell while fewer than five images are held. isShow chooses between loading
 * each entry's url and one fixed placeholder image, and showDel controls whether the delete icons
 * appear. Tapping a delete icon opens a confirmation dialog. On confirm, the entry is removed, the
 * grid is redrawn, and then either the hosting AddCaseLogAc or CaseLogDetailAc is told through its
 * static ac, or, when DoFragment.instance exists, the remaining URLs are posted to the server. The
 * context must be a BaseFragmentActivity, because both the dialog and the request read from it.
 */
package net.taldatec.wet.liverdoctor.activity.plan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.BaseFragmentActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.archives.AddCaseLogAc;
import net.taldatec.wet.liverdoctor.activity.archives.CaseLogDetailAc;
import net.taldatec.wet.liverdoctor.activity.plan.DoFragment;
import net.taldatec.wet.liverdoctor.activity.plan.bean.UpImgBean;
import net.taldatec.wet.liverdoctor.bean.gyh.QuestionUPBean;
import net.taldatec.wet.liverdoctor.dialog.ChooseDialog;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.reqserver.gyh.Food40069;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

public class ImageAdFood extends BaseAdapter {
	Context context;
	LayoutInflater inflater;

	/**
	 * Callers fill this list directly; each cell position indexes into it, and any position equal
	 * to its size is the add cell.
	 */
	public List<UpImgBean> list;

	/**
	 * While false, every image cell shows the fixed placeholder instead of the entry's own url.
	 */
	boolean isShow = false;

	/**
	 * The default false hides every delete icon, so the delete dialog can only open once this is
	 * true.
	 */
	boolean showDel = false;

	public ImageAdFood(Context context) {
		super();
		this.context = context;
		list = new ArrayList<>();
		inflater = LayoutInflater.from(context);
	}

	public void isShow(Boolean isShow) {
		this.isShow = isShow;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// With 3 images this returns 4, the last being the add cell; an empty list gives 1 add
		// cell; at 5 or more it caps at 5 with no add cell, and entries past the fifth are not
		// shown.
		if (list.size() < 5) {
			return list.size() + 1;
		}
		return 5;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View arg1, ViewGroup arg2) {

		ViewHolder holder = null;
		// A fresh view is inflated on every call and the recycled view is never reused; the add
		// cell gets no holder.
		if (position == list.size()) {// 如果是最后一个，就新建一个假的用来填充
			arg1 = inflater.inflate(R.layout.item_photo2, null);
		} else {
			holder = new ViewHolder();// 是普通的图片，用一个类
			arg1 = inflater.inflate(R.layout.item_photo, null);
			holder.iv_photo = (ImageView) arg1.findViewById(R.id.iv_add);
			holder.iv_delete = (ImageView) arg1.findViewById(R.id.iv_delete);
			arg1.setTag(holder);
		}

		if (position < list.size()) {// 必须控制不能让它越界
			if (holder == null) {
				return arg1;
			}
			// Captured as final so that the delete callback can send this entry's type after the
			// entry has left the list.
			final UpImgBean data = list.get(position);
			if (isShow) {
				LoadImage.loadImageZFG(context, data.url, holder.iv_photo);
			} else {
				LoadImage.loadImage(context, "https://www.health-app.example/files/images/common/si.png", holder.iv_photo);
			}

			if (showDel) {
				holder.iv_delete.setVisibility(View.VISIBLE);
			} else {
				holder.iv_delete.setVisibility(View.GONE);
			}

			// The listener keeps the position from bind time; the grid is redrawn right after each
			// removal, so the views are rebound with current indices.
			holder.iv_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					new ChooseDialog((BaseFragmentActivity) context, "确定删除？", new ChooseDialog.MyDialogListener() {
						@Override
						public void back() {
							// The list is changed and redrawn before the host is notified, so the
							// host's add() runs against the shortened list.
							list.remove(position);
							ImageAdFood.this.notifyDataSetChanged();
							if (context instanceof AddCaseLogAc) {
								AddCaseLogAc.ac.add();
							} else if (context instanceof CaseLogDetailAc) {
								CaseLogDetailAc.ac.add();
							} else {
								// The server sync runs only outside the two case-log activities
								// and only while DoFragment.instance is set; it sends the deleted
								// entry's type.
								if (DoFragment.instance != null) {
									submit(data.type);
								}
							}
						}
					}).show();
				}
			});

		}
		return arg1;
	}

	class ViewHolder {
		ImageView iv_photo;
		ImageView iv_delete;
	}

	private String getImgs() {
		StringBuffer sb = new StringBuffer();
		int size = list.size();
		for (int i = 0; i < size; i++) {
			sb.append(list.get(i));
			if (i != size - 1) {
				sb.append(",");
			}
		}

		return sb.toString();
	}

	/**
	 * Rebuilds the full URL list after a deletion and sends it with operate type 40069, together
	 * with the serve id and date held in DoFragment's static fields.
	 */
	private void submit(String type) {
		String imgUrlStr = "";
		for (int i = 0; i < list.size(); i++) {
			imgUrlStr += list.get(i).url + ",";
		}

		// Drops the trailing comma: URLs a and b give "a,b," and then "a,b"; an empty list leaves
		// "" unchanged.
		if (imgUrlStr.length() > 1) {
			imgUrlStr = imgUrlStr.substring(0, imgUrlStr.length() - 1);
		}

		Food40069 req = new Food40069();
		req.OPERATE_TYPE = "40069";
		// UID and TOKEN come from the activity's spForAll preferences and fall back to "" when
		// they are absent.
		req.UID = ((BaseFragmentActivity) context).spForAll.getString("id", "");
		req.TOKEN = ((BaseFragmentActivity) context).spForAll.getString("token", "");
		req.SERVE_ID = DoFragment.sid;
		req.UP_DATE = DoFragment.foodDate;
		req.TYPE = type;
		req.IMG = imgUrlStr;
		req.SOURCE = "1";
		req.SIZE = null;
		req.BEGININDEX = null;

		// The signature is computed from the filled request, so it comes after every other field
		// is assigned.
		req.SIGN = BaseActivity.getSign(req);

		// A success shows the raw response text as a short toast, and a failure reported by the
		// server shows its message.
		AsynHttpRequest.httpPost(false, context, "https://zfg.health-app.example/gyh_zfg/bas/zfg/front/getInfo", req, QuestionUPBean.class,
				new JsonHttpRepSuccessListener<QuestionUPBean>() {
					@Override
					public void onRequsetSuccess(QuestionUPBean res, String response) {
						ToastUtil.showShortToast(context, response);
					}

					@Override
					public void onRequestFail(int errorCode, String msg) {
						ToastUtil.showShortToast(context, msg);
					}
				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean isNetError, int errorCode, byte[] errorResponse,
							Map<String, String> responseHeaders) {

					}

				});

	}

}
