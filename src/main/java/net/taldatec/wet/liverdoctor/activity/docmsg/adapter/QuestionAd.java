/*
 * Shows a thread of consultation replies and the user's own follow-ups, one row per entry, each
 * rendered as at most one of text, a single image or a voice clip, in that priority. Text with
 * inline emoji images goes through Html.fromHtml with URLImageParser, which loads each image with
 * Universal Image Loader into a URLDrawable and refreshes the TextView when the image arrives.
 * Voice rows keep their MediaPlayer, Handler and ticking Runnable in the ViewHolder, so a later
 * bind of the same view can stop and release them. The elapsed seconds live in the adapter-wide
 * time field.
 */
package net.taldatec.wet.liverdoctor.activity.docmsg.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import emoji.EmojiConversionUtils;

import java.util.ArrayList;
import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.dialog.PreviewPhotoDialog;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.reqserver.CounselBean;
import net.taldatec.wet.liverdoctor.view.CircularImage;

public class QuestionAd extends BaseAdapter {

	List<CounselBean.ReplayList> list;
	LayoutInflater inflater;
	Context context;

	public QuestionAd(Context context , List list ){
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
		// Initialises the global ImageLoader with default settings, which URLImageParser relies on
		// before it calls loadImage.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder holder;
		// Each new row view gets its own URLDrawable; inline images each get a fresh drawable
		// from URLImageParser.
		if( view == null ){
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.item_counsel, null);
			holder.iv_doc_head = (CircularImage) view.findViewById(R.id.iv_doc_head);
			holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
			holder.tv_status = (TextView) view.findViewById(R.id.tv_status);
			holder.tv_content = (TextView) view.findViewById(R.id.tv_content);
			holder.ll_voice = (LinearLayout) view.findViewById(R.id.ll_voice);
			holder.tv_voice_time = (TextView) view.findViewById(R.id.tv_voice_time);
			holder.iv_voice_img = (ImageView) view.findViewById(R.id.iv_voice_img);
			holder.iv_img = (ImageView) view.findViewById(R.id.iv_img);
			holder.urlDrawable = new URLDrawable();
			
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}
		// A recycled voice row still holds the previous entry's player. Its tick Runnable is
		// removed and the player released before rebinding, and the counter is reset so the new
		// row starts from zero.
		if(holder.mediaPlayer != null){
			holder.handler.removeCallbacks(holder.runnable);
			holder.mediaPlayer.release();
			holder.mediaPlayer = null;
			time = 0;
		}
		final CounselBean.ReplayList data = list.get(position);
		
		//1是我的追问
		if("1".equals(data.type)){
			holder.iv_doc_head.setVisibility(View.GONE);
			holder.tv_name.setText("我的追问");
		}else{
			holder.iv_doc_head.setVisibility(View.VISIBLE);
			// The display name prefers username and falls back to user_name when username is null
			// or empty.
			String name = "";
			if(!TextUtils.isEmpty(data.username)){
				name = data.username;
			}else{
				name = data.user_name;
			}
			holder.tv_name.setText(name + "的回复");
		}
		
		// Only isread "0" shows unread; any other value, null included, shows read.
		if("0".equals(data.isread)){
			holder.tv_status.setText("未读");
			holder.tv_status.setTextColor(context.getResources().getColor(R.color.gray_text));
		}else{
			holder.tv_status.setText("已读");
			holder.tv_status.setTextColor(context.getResources().getColor(R.color.seek_bar_green));
		}
		
		// Content takes priority over image, and image over voice. When all three are empty, the
		// text, image and voice views are all hidden.
		if(TextUtils.isEmpty(data.content)){
			holder.tv_content.setVisibility(View.GONE);
			if(TextUtils.isEmpty(data.imagelist)){
				holder.iv_img.setVisibility(View.GONE);
				if(TextUtils.isEmpty(data.voice)){
					holder.ll_voice.setVisibility(View.GONE);
				}else{
					holder.iv_img.setVisibility(View.GONE);
					holder.tv_content.setVisibility(View.GONE);
					holder.ll_voice.setVisibility(View.VISIBLE);
					
					// A new Handler, Runnable and MediaPlayer are made on every bind of a voice
					// row, and prepareAsync starts fetching the audio right away. Scrolling
					// therefore creates new players; the row's previous one is released on rebind.
					final ViewHolder voiceHolder = holder;
					final Handler handler = new Handler();
					final Runnable runnable = new Runnable() {
						@Override
						public void run() {
							// Each tick adds a second and alternates the icon. For example, after
							// three ticks time is 3, which is odd, so the second icon shows with
							// 3''. The Runnable reschedules itself every 1000 ms until it is
							// removed.
							time++;
							if(time%2 == 0){
								voiceHolder.iv_voice_img.setImageResource(R.drawable.zfg_ic_yuyin);
							}else{
								voiceHolder.iv_voice_img.setImageResource(R.drawable.zfg_ic_yuyin2);
							}
							voiceHolder.tv_voice_time.setText(time + 
									"''");
							handler.postDelayed(this,1000);
						}
					};
					
					final MediaPlayer mediaPlayer = new MediaPlayer();
					holder.mediaPlayer = mediaPlayer;
					holder.handler = handler;
					holder.runnable = runnable;
					// A one-element array gives the anonymous listeners a mutable flag they can
					// share, since captured locals must be effectively final.
					final boolean[] prepared = {false};
					mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						@Override
						public void onPrepared(MediaPlayer mp) {
							prepared[0] = true;
						}
					});
					
					mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mediaPlayer) {
							// When playback ends, ticking stops, the counter returns to zero, and
							// the label goes back to the clip's stated length voice_len.
							handler.removeCallbacks(runnable);
							time = 0;
							voiceHolder.tv_voice_time.setText(data.voice_len + 
									"''");
							voiceHolder.iv_voice_img.setImageResource(R.drawable.zfg_ic_yuyin2);
						}
					});
					
					holder.tv_voice_time.setText(data.voice_len + "''");
					holder.iv_voice_img.setImageResource(R.drawable.zfg_ic_yuyin2);
					// If the data source fails, the error is only printed. The row stays visible,
					// and taps are ignored until the player has been prepared.
					try {
						mediaPlayer.setDataSource("https://www.clinic-app.example" + data.voice);
						mediaPlayer.prepareAsync();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					holder.ll_voice.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if(!prepared[0]){
								return;
							}
							// Ticking starts one second after playback begins, so the first tick
							// shows 1''.
							handler.postDelayed(runnable,1000);
							voiceHolder.iv_voice_img.setImageResource(R.drawable.zfg_ic_yuyin3);
							mediaPlayer.start();
						}
					});
					
				}
			}else{
				holder.tv_content.setVisibility(View.GONE);
				holder.iv_img.setVisibility(View.VISIBLE);
				holder.ll_voice.setVisibility(View.GONE);
				LoadImage.loadImage(context, data.imagelist,holder.iv_img);
				
				// In image rows the preview listener is set on the head view iv_doc_head, and it
				// opens PreviewPhotoDialog with this single image at index 0.
				holder.iv_doc_head.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						List<String> list = new ArrayList<>();
						list.add(data.imagelist);
						new PreviewPhotoDialog(context, list, 0).show();
					}
				});
				
			}
		}else{
			holder.tv_content.setVisibility(View .VISIBLE);
			holder.ll_voice.setVisibility(View.GONE);
			holder.iv_img.setVisibility(View.GONE);
			// Content containing the marker wechat-emoji is treated as HTML whose img tags are
			// resolved by URLImageParser. Other text goes through EmojiConversionUtils instead.
			if(data.content.contains("wechat-emoji")){
				URLImageParser mImageGetter = new URLImageParser(holder.tv_content, holder.urlDrawable);
				holder.tv_content.setText(Html.fromHtml(data.content, mImageGetter, null));
			}else{
				holder.tv_content.setText(EmojiConversionUtils.INSTANCE.getExpressionString(context, data.content));
			}
		}
		
		return view;
	}

	class ViewHolder{
		TextView tv_name;
		TextView tv_status;
		TextView tv_content;
		LinearLayout ll_voice;
		TextView tv_voice_time;
		ImageView iv_voice_img;
		ImageView iv_img;
		CircularImage iv_doc_head;
		URLDrawable urlDrawable;
		MediaPlayer mediaPlayer;
		Handler handler;
		Runnable runnable;
	}

	//文字中图片处理
	public class URLImageParser implements Html.ImageGetter {
		TextView mTextView;
		URLDrawable urlDrawable;

		public URLImageParser(TextView textView,  URLDrawable urlDrawable) {
			this.mTextView = textView;
			this.urlDrawable = urlDrawable;
		}

		@Override
		public Drawable getDrawable(String source) {
			// Each image gets a fresh, empty drawable that is returned at once. It draws nothing
			// until the bitmap arrives, and its bounds are set only then.
			final URLDrawable urlDrawable = new URLDrawable();
			ImageLoader.getInstance().loadImage(source, new SimpleImageLoadingListener() {

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					//计算缩放比例
					int width = loadedImage.getWidth();
					int height = loadedImage.getHeight();
					float newWidth = 50;
					float newHeight = 50;
					// The two scales make the result about 50 by 50 pixels whatever the source
					// shape. For example, a 100x200 image gets 0.5 and 0.25, so the aspect ratio
					// is not kept.
					float scaleWidth = newWidth / width;
					float scaleheight = newHeight / height;

					Matrix matrix = new Matrix();
					matrix.postScale(scaleWidth, scaleheight);
					Bitmap bitmap = Bitmap.createBitmap(loadedImage, 0, 0, width,
							height, matrix, true);

					urlDrawable.bitmap = bitmap;
					urlDrawable.setBounds(0, 0, bitmap.getWidth(),bitmap.getHeight());

					// Setting the same text again makes the TextView lay out its spans anew, so
					// the drawable's new bounds take effect in place of the empty ones it had when
					// first returned.
					mTextView.invalidate();
					mTextView.setText(mTextView.getText());
				}
			});
			return urlDrawable;
		}

	}
	/**
	 * Draws its bitmap at the top-left and skips drawing while bitmap is still null, so an image
	 * that is still loading shows nothing.
	 */
	public class URLDrawable extends BitmapDrawable {
		protected Bitmap bitmap;
		@Override
		public void draw(Canvas canvas) {
			if (bitmap != null) {
				canvas.drawBitmap(bitmap, 0, 0, getPaint());
			}
		}
	}

	/**
	 * Seconds elapsed in the playing clip. One field serves every row, and both the release step
	 * in getView and the completion listener set it back to 0.
	 */
	int time = 0;

}
