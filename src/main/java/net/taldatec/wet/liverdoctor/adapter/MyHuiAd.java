/*
 * Renders reply entries from a MyHuiTieBean.MyHuiTie list into item_my_hui rows. Their text is
 * built from each entry's own fields and its POSTINFO post details, and the avatar comes from
 * POSTINFO.HEADIMG. A null list is treated as empty.
 */
package net.taldatec.wet.liverdoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.MyHuiTieBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;

/**
 * 我的-会帖
 */
public class MyHuiAd extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	List<MyHuiTieBean.MyHuiTie> list;

	public MyHuiAd(Context context, List<MyHuiTieBean.MyHuiTie> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so no row is requested and the unchecked list access in
		// getView is not reached.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View v = convertView;
		if (convertView == null) {
			holder = new ViewHolder();
			v = inflater.inflate(R.layout.item_my_hui, null);
			holder.ivPic = (ImageView) v.findViewById(R.id.iv_pic);
			holder.tvTitle = (TextView) v.findViewById(R.id.tv_title);
			holder.tvContent = (TextView) v.findViewById(R.id.tv_content);
			holder.tvComeTime = (TextView) v.findViewById(R.id.tv_come_time);
			holder.tvName = (TextView) v.findViewById(R.id.tv_name);
			holder.tvReply=(TextView)v.findViewById(R.id.tv_reply);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		MyHuiTieBean.MyHuiTie hui=list.get(position);
		// When REPLYMYLIST has at least one entry, only its first element is used: the title pairs
		// NICKNAME with that nested reply's content, and the content line pairs POSTINFO.NICKNAME
		// with this entry's REPLIES_CONTENT. Otherwise the title carries that second pairing and
		// the content line falls back to the post title.
		if(hui.REPLYMYLIST!=null&&hui.REPLYMYLIST.size()>=1){
			holder.tvTitle.setText("回复" + hui.NICKNAME + "：" +hui.REPLYMYLIST.get(0).REPLIES_CONTENT);
			holder.tvContent.setText("回复" + hui.POSTINFO.NICKNAME + "：" +hui.REPLIES_CONTENT);			
		} else{
		    holder.tvTitle.setText("回复" + hui.POSTINFO.NICKNAME + "：" +hui.REPLIES_CONTENT);
		    holder.tvContent.setText(hui.POSTINFO.POST_TITLE);
		}
		// POSTINFO must be non-null on both paths, since this line and both branches above read it
		// without a check.
		holder.tvComeTime.setText("来自" + hui.POSTINFO.SNAME + "社区 | "
				+ hui.REPLIES_TIME);
		holder.tvName.setText(hui.POSTINFO.NICKNAME);
		LoadImage
				.loadHeadUser(context, hui.POSTINFO.HEADIMG, holder.ivPic);
		return v;
	}

	class ViewHolder {
		ImageView ivPic;
		TextView tvTitle, tvContent, tvComeTime, tvName,tvReply;
	}
}
