/*
 * Renders a chat conversation as list rows, one per ChartMsgBean.ChartMsg. A message goes on the
 * right when its sender id matches the id stored in the hosting BaseActivity's spForAll
 * preferences, and on the left otherwise. getView binds the text (HTML with remote emoji images
 * through URLImageParser and URLDrawable, or emoji-converted plain text), a picture or video
 * thumbnail, and a voice clip whose icon tap goes to playVoice. playVoice and the per-row tick
 * Runnables share the single time counter, which counts elapsed seconds while a clip plays and is
 * reset when it ends. Tapping URL-like text hands it to the UrlClickListener given through
 * setUrlClickListener.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.adapter;

import android.content.Context;
import android.content.Intent;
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

import java.util.List;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.ChartMsgBean;
import net.taldatec.wet.liverdoctor.activity.fatty.circle.WebViewVideoAc;
import net.taldatec.wet.liverdoctor.dialog.PreviewPhotoDialog2;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.util.RegexUtils;
import net.taldatec.wet.liverdoctor.view.CircularImage;

/**
 * 聊天信息
 *
 */
public class ChartAdapter extends BaseAdapter {

    /**
     * The adapter keeps the caller's list reference, so changes made to that list appear after
     * notifyDataSetChanged; getCount reads it directly, so it must not be null.
     */
    List<ChartMsgBean.ChartMsg> list;
    /**
     * Must be a BaseActivity, because getView casts it to read spForAll for the current user's id.
     */
    Context context;

    LayoutInflater inflater;


    public ChartAdapter(Context context, List<ChartMsgBean.ChartMsg> list) {
        this.context=context;
        this.list=list;
        inflater=LayoutInflater.from(context);
        // Sets up the global ImageLoader singleton with default settings; URLImageParser needs it
        // ready before it calls loadImage.
        ImageLoader.getInstance().init(
                ImageLoaderConfiguration.createDefault(context));
    }

    @Override
    public int getCount() {
        // One row per message; a null list throws here before getView's null check is reached.
        return list.size();
    }

    @Override
    public ChartMsgBean.ChartMsg getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, so they change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each row is inflated once, and its children are cached in a ViewHolder stored as the
        // view's tag, so recycled rows skip findViewById.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_chart,
                    null);
            holder=new ViewHolder();
            holder.tvTime= (TextView) convertView.findViewById(R.id.tv_time);
            holder.llLeft= (LinearLayout) convertView.findViewById(R.id.ll_left);
            holder.llRight= (LinearLayout) convertView.findViewById(R.id.ll_right);
            holder.ivLeftHead= (CircularImage) convertView.findViewById(R.id.iv_left_head);
            holder.ivRightHead= (CircularImage) convertView.findViewById(R.id.iv_right_head);
            holder.tvLeftContent= (TextView) convertView.findViewById(R.id.tv_left_content);
            holder.tvLeftName= (TextView) convertView.findViewById(R.id.tv_left_name);
            holder.tvLeftTime= (TextView) convertView.findViewById(R.id.tv_left_time);
            holder.tvRightContent= (TextView) convertView.findViewById(R.id.tv_right_content);
            holder.tvRightName= (TextView) convertView.findViewById(R.id.tv_right_name);
            holder.tvRightTime= (TextView) convertView.findViewById(R.id.tv_right_time);
            holder.ivLeftPic= (ImageView) convertView.findViewById(R.id.iv_left_pic);
            holder.ivLeftVoice= (ImageView) convertView.findViewById(R.id.iv_left_voice);
            holder.ivRightPic= (ImageView) convertView.findViewById(R.id.iv_right_pic);
            holder.ivLeftPlay= (ImageView) convertView.findViewById(R.id.iv_left_play);
            holder.ivRightPlay= (ImageView) convertView.findViewById(R.id.iv_right_play);
            holder.ivRightVoice= (ImageView) convertView.findViewById(R.id.iv_right_voice);
            // Each holder gets its own URLDrawable, which is handed to URLImageParser when the
            // row's text holds emoji HTML.
            holder.urlDrawable=new URLDrawable();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if(list!=null) {
            final ChartMsgBean.ChartMsg data = getItem(position);
            holder.tvTime.setText(data.sendtime);

            // Current user's id, with an empty default when none is stored; it decides which side
            // of the row is used.
            String doctorId = ((BaseActivity) context).spForAll.getString("id", "");
                // Matching ids mean the current user sent the message, so only the right-hand
                // views are shown and filled; the left set is hidden but keeps its old contents.
                if(doctorId.equals(data.sid)){//自己发的消息
                    holder.llLeft.setVisibility(View.GONE);
                    holder.llRight.setVisibility(View.VISIBLE);
                    holder.tvRightName.setText(data.sname);
                    // The right side loads the head image through the user loader; the left side
                    // uses the doctor loader.
                    LoadImage.loadHeadUserZFG(context, data.sheadimg, holder.ivRightHead);
                    if (!TextUtils.isEmpty(data.msg)) {
                        holder.tvRightContent.setVisibility(View.VISIBLE);
                        // The "&#x2f;" sequence is replaced with a slash and written back into the
                        // list item, so later binds of the same message see the already-replaced
                        // text.
                        if (data.msg.contains("&#x2f")) {
                            data.msg = data.msg.replace("&#x2f;","/");
                        }
                        // Text with wechat-emoji markup is parsed as HTML, and each img tag is
                        // fetched through URLImageParser, which re-sets the text once the image
                        // arrives. Other text goes through EmojiConversionUtils and is set as a
                        // plain String.
                        if (data.msg.contains("wechat-emoji")) {
                            URLImageParser p = new URLImageParser(holder.tvRightContent, holder.urlDrawable);
                            CharSequence charSequence = Html.fromHtml(data.msg, p, null);
                            holder.tvRightContent.setText(charSequence);
                        }else{
                            String msg = EmojiConversionUtils.INSTANCE.getExpressionString(context, data.msg);
                            holder.tvRightContent.setText(msg);
                        }
                        // Text that RegexUtils accepts as a URL turns blue, and tapping it passes
                        // the whole message to urlClickListener. That field is used without a null
                        // check, so it must be set before such a tap.
                        if (RegexUtils.isURL(data.msg)) {
                            holder.tvRightContent.setTextColor(context.getResources().getColor(R.color.blue));
                            holder.tvRightContent.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    urlClickListener.urlclick(data.msg);
                                }
                            });
                        }else{
                            holder.tvRightContent.setTextColor(context.getResources().getColor(R.color.black));
                        }
                    } else {
                        holder.tvRightContent.setVisibility(View.GONE);
                    }
                    // Video and image share ivRightPic. The video block shows the thumbnail with a
                    // play overlay and opens WebViewVideoAc with the video url. The image block
                    // runs after it, so when both are set, the image preview listener replaces the
                    // video one.
                    if (!TextUtils.isEmpty(data.video)) {
                        holder.ivRightPic.setVisibility(View.VISIBLE);
                        holder.ivRightPlay.setVisibility(View.VISIBLE);
                        LoadImage.loadImageZFG(context, data.video_thumb, holder.ivRightPic);
                        holder.ivRightPic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                context.startActivity(new Intent(context, WebViewVideoAc.class).putExtra("url", data.video));
                            }
                        });
                    } else {
                        holder.ivRightPic.setVisibility(View.GONE);
                        holder.ivRightPlay.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(data.image)) {
                        holder.ivRightPic.setVisibility(View.VISIBLE);
                        LoadImage.loadImageZFG(context, data.image, holder.ivRightPic);
                        holder.ivRightPic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // data.image may hold several comma-separated paths; the preview
                                // dialog receives them all and opens at index 0.
                                PreviewPhotoDialog2 previewPhotoDialog2 = new PreviewPhotoDialog2(context, data.image.split(","), 0);
                                previewPhotoDialog2.show();
                            }
                        });
                    } else {
                        // With no image, the picture stays visible only when the video block above
                        // showed it.
                        holder.ivRightPic.setVisibility(TextUtils.isEmpty(data.video) ? View.GONE : View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(data.voice)) {
                        // A Handler built with no Looper argument binds to the thread calling
                        // getView, the UI thread, so each tick can touch the row's views.
                        final Handler handlerRight = new Handler();
                        // holder is not final, so this final copy is what the anonymous Runnable
                        // and listener capture.
                        final ViewHolder finalHolder = holder;
                        final Runnable runnableRight = new Runnable() {
                            @Override
                            public void run() {
                                // Each tick adds one second to the shared counter and flips the
                                // icon by parity. Starting from 0, the first tick gives 1 (odd:
                                // zfg_ic_yuyin2, label 1''), and the second gives 2 (even:
                                // zfg_ic_yuyin, label 2''). The tick then re-posts itself every
                                // 1000 ms until onCompletion removes it.
                                time++;
                                if (time % 2 == 0) {
                                    finalHolder.ivRightVoice.setImageResource(R.drawable.zfg_ic_yuyin);
                                } else {
                                    finalHolder.ivRightVoice.setImageResource(R.drawable.zfg_ic_yuyin2);
                                }
                                finalHolder.tvRightTime.setText(time + "''");
                                handlerRight.postDelayed(this, 1000);
                            }
                        };
                        holder.tvRightTime.setVisibility(View.VISIBLE);
                        holder.ivRightVoice.setVisibility(View.VISIBLE);
                        // Idle state: the clip length followed by two apostrophes, with the
                        // resting icon. onCompletion restores the same state.
                        holder.tvRightTime.setText(data.voice_len + "''");
                        holder.ivRightVoice.setImageResource(R.drawable.zfg_ic_yuyin2);

                        holder.ivRightVoice.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Every tap calls playVoice, which builds a new MediaPlayer for
                                // this message's clip.
                                playVoice(data, handlerRight, runnableRight, finalHolder.ivRightVoice, finalHolder.tvRightTime);
                            }
                        });
                    } else {
                        holder.tvRightTime.setVisibility(View.GONE);
                        holder.ivRightVoice.setVisibility(View.GONE);
                    }
                }else{//别人发的消息
                    // Messages from others fill the left-hand views in the same way as the
                    // right-hand branch.
                    holder.llLeft.setVisibility(View.VISIBLE);
                    holder.llRight.setVisibility(View.GONE);
                    holder.tvLeftName.setText(data.sname);
                    LoadImage.loadHeadDocZFG(context, data.sheadimg, holder.ivLeftHead);
                    if (!TextUtils.isEmpty(data.msg)) {
                        holder.tvLeftContent.setVisibility(View.VISIBLE);
                        if (data.msg.contains("&#x2f")) {
                            data.msg = data.msg.replace("&#x2f;","/");
                        }
                        if (data.msg.contains("wechat-emoji")) {
                            URLImageParser p1 = new URLImageParser(holder.tvLeftContent, holder.urlDrawable);
                            CharSequence charSequence1 = Html.fromHtml(data.msg, p1, null);
                            holder.tvLeftContent.setText(charSequence1);
                        }else{
                            String msg = EmojiConversionUtils.INSTANCE.getExpressionString(context, data.msg);
                            holder.tvLeftContent.setText(msg);
                        }
                        if (RegexUtils.isURL(data.msg)) {
                            holder.tvLeftContent.setTextColor(context.getResources().getColor(R.color.blue));
                            holder.tvLeftContent.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    urlClickListener.urlclick(data.msg);
                                }
                            });
                        }else{
                            holder.tvLeftContent.setTextColor(context.getResources().getColor(R.color.black));
                        }
                    } else {
                        holder.tvLeftContent.setVisibility(View.GONE);
                    }
                    // The left side handles the image first and the video second, so when both are
                    // set the video's click listener is the one kept.
                    if (!TextUtils.isEmpty(data.image)) {
                        holder.ivLeftPic.setVisibility(View.VISIBLE);
                        LoadImage.loadImageZFG(context, data.image, holder.ivLeftPic);
                        holder.ivLeftPic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PreviewPhotoDialog2 previewPhotoDialog2 = new PreviewPhotoDialog2(context, data.image.split(","), 0);
                                previewPhotoDialog2.show();
                            }
                        });
                    } else {
                        holder.ivLeftPic.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(data.video)) {
                        holder.ivLeftPic.setVisibility(View.VISIBLE);
                        holder.ivLeftPlay.setVisibility(View.VISIBLE);
                        LoadImage.loadImageZFG(context, data.video_thumb, holder.ivLeftPic);
                        holder.ivLeftPic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                context.startActivity(new Intent(context, WebViewVideoAc.class).putExtra("url", data.video));
                            }
                        });
                    } else {
                        // With no video, the picture stays visible only when the image block
                        // showed it, and the play overlay is hidden.
                        holder.ivLeftPic.setVisibility(TextUtils.isEmpty(data.image) ? View.GONE : View.VISIBLE);
                        holder.ivLeftPlay.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(data.voice)) {
                        // The same ticking Runnable as on the right side, driving the left icon
                        // and time label instead.
                        final Handler handlerLeft = new Handler();
                        final ViewHolder finalHolder = holder;
                        final Runnable runnableLeft = new Runnable() {
                            @Override
                            public void run() {
                                time++;
                                if (time % 2 == 0) {
                                    finalHolder.ivLeftVoice.setImageResource(R.drawable.zfg_ic_yuyin);
                                } else {
                                    finalHolder.ivLeftVoice.setImageResource(R.drawable.zfg_ic_yuyin2);
                                }
                                finalHolder.tvLeftTime.setText(time + "''");
                                handlerLeft.postDelayed(this, 1000);
                            }
                        };
                        holder.tvLeftTime.setVisibility(View.VISIBLE);
                        holder.ivLeftVoice.setVisibility(View.VISIBLE);
                        holder.tvLeftTime.setText(data.voice_len + "''");
                        holder.ivLeftVoice.setImageResource(R.drawable.zfg_ic_yuyin2);

                        holder.ivLeftVoice.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                playVoice(data, handlerLeft, runnableLeft, finalHolder.ivLeftVoice, finalHolder.tvLeftTime);
                            }
                        });
                    } else {
                        holder.tvLeftTime.setVisibility(View.GONE);
                        holder.ivLeftVoice.setVisibility(View.GONE);
                    }
                }
        }
        return convertView;
    }

    /**
     * Cached child views of one item_chart row. Both the left and the right set are held, because
     * a recycled row can switch sides between binds.
     */
    class ViewHolder{
        TextView tvTime;
        LinearLayout llLeft;
        LinearLayout llRight;
        CircularImage ivLeftHead;
        CircularImage ivRightHead;
        TextView tvLeftContent;
        TextView tvLeftName;
        TextView tvLeftTime;
        TextView tvRightContent;
        TextView tvRightName;
        TextView tvRightTime;
        ImageView ivLeftPic;
        ImageView ivLeftVoice;
        ImageView ivRightPic;
        ImageView ivLeftPlay;
        ImageView ivRightPlay;
        ImageView ivRightVoice;
        URLDrawable urlDrawable;
    }

    /**
     * Seconds elapsed in the clip being played. Every row's tick and playVoice share this one
     * field, and onCompletion sets it back to 0.
     */
    int time=0;

    /**
     * Prepares the row's clip when its icon is tapped, plays it once ready with the ticking
     * counter, and releases the player when playback ends.
     */
    private void playVoice(final ChartMsgBean.ChartMsg data, final Handler handler, final Runnable tick,
                           final ImageView ivVoice, final TextView tvTime) {
        // A new player is created per tap. It is released in onCompletion, or at once if
        // setDataSource or prepareAsync throws.
        final MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // Ticks are removed before time is reset, so no pending tick can raise the counter
                // again after the length label is restored.
                handler.removeCallbacks(tick);
                time = 0;
                tvTime.setText(data.voice_len + "''");
                ivVoice.setImageResource(R.drawable.zfg_ic_yuyin2);
                mp.release();
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The first tick is scheduled one second after start, so the label goes from the
                // clip length to 1'' and then counts up.
                handler.postDelayed(tick, 1000);
                ivVoice.setImageResource(R.drawable.zfg_ic_yuyin);
                mp.start();
            }
        });
        try {
            // data.voice is appended to a fixed base URL. prepareAsync returns immediately, and
            // onPrepared starts playback once the player is ready.
            mediaPlayer.setDataSource("http://media.example" + data.voice);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure no tick is ever posted, so the row keeps its idle icon and length label.
            mediaPlayer.release();
        }
    }

    /**
     * Registers the callback that receives the text of a tapped URL message; both sides' click
     * handlers read the field at tap time.
     */
    public void setUrlClickListener(UrlClickListener urlClickListener) {
        this.urlClickListener = urlClickListener;
    }

    public UrlClickListener urlClickListener;


    /**
     * Callback that receives the full message text of a tapped URL message.
     */
    public interface UrlClickListener {
        void urlclick( String url);
    }



    /**
     * 用来加载HTML中的图片
     *
     */
    public class URLImageParser implements Html.ImageGetter {
        /**
         * The view whose text is re-set after an image loads, so its layout picks up the
         * drawable's new size.
         */
        TextView mTextView;
        URLDrawable urlDrawable;

        public URLImageParser(TextView t, URLDrawable u) {
            this.mTextView = t;
            this.urlDrawable = u;
        }

        @Override
        public Drawable getDrawable(String source) {
            // Html.fromHtml calls this once per img tag. A new empty URLDrawable with empty bounds
            // is returned at once and filled in when the asynchronous load completes.
            final URLDrawable urlDrawable = new URLDrawable();
            ImageLoader.getInstance().loadImage(source, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    int width = loadedImage.getWidth();
                    int height = loadedImage.getHeight();
                    int newWidth = 50;
                    int newHeight = 50;
                    // Both factors target 50 by 50 pixels whatever the source aspect ratio; for
                    // example, a 100x200 bitmap gives 0.5 and 0.25, and both sides come out at 50.
                    float scaleWidth = (((float) newWidth) / ((float) width));
                    float scaleHeight = (((float) newHeight) / ((float) height));
                    Matrix matrix = new Matrix();
                    matrix.postScale(scaleWidth, scaleHeight);
                    Bitmap loadedImage2 = Bitmap.createBitmap(loadedImage, 0, 0, width, height, matrix, true);
                    urlDrawable.bitmap = loadedImage2;
                    // The bounds must match the scaled bitmap, because the image span sizes itself
                    // from the drawable's bounds.
                    urlDrawable.setBounds(0, 0, loadedImage2.getWidth(), loadedImage2.getHeight());
                    mTextView.invalidate();
                    // Re-setting the same text makes the TextView lay out its spans again so the
                    // emoji gets room; invalidate alone only redraws at the old size.
                    mTextView.setText(mTextView.getText());
                }
            });
            return urlDrawable;
        }
    }

    /**
     * Placeholder returned to Html before its bitmap exists. draw paints nothing until bitmap is
     * set, then paints it at the canvas origin with the drawable's Paint.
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
}
