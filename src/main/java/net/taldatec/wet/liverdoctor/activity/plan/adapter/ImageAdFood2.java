/*
 * A thumbnail grid adapter over plain URL strings, where the type field sets the mode. Type 1 adds
 * a trailing add cell (capped at five cells) and shows delete icons. Type 0 shows only the
 * existing images and hides the delete icons, and any other value shows the delete icons with no
 * add cell. A confirmed delete removes the string, redraws the grid and notifies AddCaseLogAc or
 * CaseLogDetailAc through its static ac, without any server call.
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

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.archives.AddCaseLogAc;
import net.taldatec.wet.liverdoctor.activity.archives.CaseLogDetailAc;
import net.taldatec.wet.liverdoctor.dialog.ChooseDialog;
import net.taldatec.wet.liverdoctor.net.LoadImage;

public class ImageAdFood2 extends BaseAdapter {
	Context context;
	LayoutInflater inflater;

	public List<String> list;

	boolean isShow = false;

	/**
	 * 0 hides the delete icons and omits the add cell; 1 shows both; other values show the delete
	 * icons only.
	 */
	public int type = 0;

	public ImageAdFood2(Context context) {
		super();
		this.context = context;
		list = new ArrayList<>();
		inflater = LayoutInflater.from(context);
	}

	public void isShow(Boolean isShow) {
		this.isShow = isShow;
		this.notifyDataSetChanged();
	}

	/**
	 * Despite its name, this sets the whole mode, including whether getCount adds the add cell.
	 */
	public void setShowDel(int type){
		this.type = type;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Type 1 with 2 URLs gives 3 cells; type 0 with 2 URLs gives 2; type 0 with an empty list
		// gives none.
		if(type==1){
			if (list.size() < 5) {
				return list.size() + 1;
			}
			return 5;
		}else {
			return list.size();
		}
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
		// This add cell is reachable only in type 1, since the other modes count exactly
		// list.size() cells.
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
			String imgUrl = list.get(position);
			if (isShow) {
				LoadImage.loadImageZFG(context, imgUrl, holder.iv_photo);
			} else {
				LoadImage.loadImage(context,
						"https://www.health-app.example/files/images/common/si.png", holder.iv_photo);
			}

			if (type == 0) {
				holder.iv_delete.setVisibility(View.GONE);
			} else {
				holder.iv_delete.setVisibility(View.VISIBLE);
			}

			holder.iv_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The dialog needs the context to be a BaseActivity here, unlike ImageAdFood,
					// which casts to BaseFragmentActivity.
					new ChooseDialog(
							(BaseActivity) context, "确定删除？", new ChooseDialog.MyDialogListener() {
						@Override
						public void back() {
							// Removes by the position captured at bind time; the redraw that
							// follows rebinds every remaining cell.
							list.remove(position);
							ImageAdFood2.this.notifyDataSetChanged();
							if (context instanceof AddCaseLogAc) {
								AddCaseLogAc.ac.add();
							} else if (context instanceof CaseLogDetailAc) {
								CaseLogDetailAc.ac.add();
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

	/**
	 * Joins the URLs with commas and no trailing comma: ["a","b"] gives "a,b", and an empty list
	 * gives "".
	 */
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

}
