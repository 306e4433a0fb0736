/*
 * Binds a list of forum posts to rows that show the author, the time, the reply count, a remote
 * picture and the title. The title is built as HTML so that pinned and featured posts get small
 * flag icons before the text. An ImageGetter turns each img src, which holds a drawable resource
 * ID, back into a Drawable. Rows reuse their views through a Holder stored as the view tag.
 */
package net.taldatec.wet.liverdoctor.mass.bbs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.BBSListBean;
import net.taldatec.wet.liverdoctor.util.net.AsynImageRequest;
import net.taldatec.wet.liverdoctor.view.widget.photoview.RoundImageView;

public class New_AdapterBBSMain extends BaseAdapter{

	private Context mContext;
	private ArrayList<BBSListBean.BBSBean> mData;
	
	/**
	 * The src holds the resource ID as decimal text, which the ImageGetter in getView parses back
	 * with Integer.parseInt. The &nbsp; puts a space between the icon and the text.
	 */
	private final String mTopImg ="<img src='"+R.drawable.ic_bbs_topflag +"'/>&nbsp;";
	private final String mEssenceImg ="<img src='"+R.drawable.ic_bbs_jinghuaflag +"'/>&nbsp;";
	
	public New_AdapterBBSMain(Context context,ArrayList<BBSListBean.BBSBean> data) {
		mContext = context;
		mData = data;
	}

	/**
	 * Only swaps the reference. The list does not redraw until notifyDataSetChanged is called on
	 * this adapter.
	 */
	public void setData(ArrayList<BBSListBean.BBSBean> data){
		mData = data;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested from it.
		return mData==null?0:mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData==null?null:mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Child views are inflated and looked up only for a new row. Recycled rows keep their
		// Holder in the tag.
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_bbs_main_item_new, null);
			Holder holder = new Holder();
			holder.user = (TextView) convertView.findViewById(R.id.user_tv);
			holder.time = (TextView) convertView.findViewById(R.id.time_tv);
			holder.title = (TextView) convertView.findViewById(R.id.title_tv);
			holder.num = (TextView) convertView.findViewById(R.id.num_tv);
			holder.pic = (RoundImageView) convertView.findViewById(R.id.iv_bbs_adapter_pic);
			convertView.setTag(holder);
		}
		
		Holder holder = (Holder) convertView.getTag();
		if(holder != null){
			holder.user.setText(mData.get(position).USER_NAME);
			holder.time.setText(mData.get(position).NEWPOST_TIME);
			holder.num.setText(mData.get(position).RESPOND_NUM);
			Html.ImageGetter imgGetter = new Html.ImageGetter() { 
	            public Drawable getDrawable(String source) { 
	                    Drawable drawable = null; 
	                    drawable = mContext.getResources().getDrawable( Integer.parseInt(source));  
	                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),  
	                                    drawable.getIntrinsicHeight());
	                    return drawable;  
	            } 
	        }; 

			// Example: IS_TOP "1", IS_ESSENCE "0" and the title A&B give mTopImg followed by
			// A&amp;B. Only the pin icon shows, and the ampersand stays literal text. A null title
			// becomes the text null through String.valueOf.
			String title = (("1".equals(mData.get(position).IS_TOP)?mTopImg:"")+
					("1".equals(mData.get(position).IS_ESSENCE)?mEssenceImg:"")+TextUtils.htmlEncode(String.valueOf(mData.get(position).POST_TITLE)));
			Spanned htmlContent = Html.fromHtml(title,imgGetter,null);
			holder.title.setText(htmlContent);
			//图片的加载
			AsynImageRequest.loadImage(mContext, holder.pic, "http://www.bbs-server.example:8080" + mData.get(position).IMAGEPATH);
		}
		return convertView;
	}
	
	class Holder{
		public TextView user;
		public TextView time;
		public TextView title;
		public TextView num;
		public RoundImageView pic;
	} 
}
