/*
 * Binds a list of FatMsgBean.FatMsg messages to item_fat_msg rows that show an avatar, a count
 * badge, a name, a time and a summary. getView reuses rows through ViewHolder. Depending on the
 * message type, it either hides the time and summary or fills them in. A summary containing
 * "wechat-emoji" is parsed as HTML: URLImageParser hands out empty URLDrawables, the shared
 * ImageLoader fills and sizes each one when its image arrives, and the TextView text is then set
 * again so it redraws. Any other summary goes through EmojiConversionUtils.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import emoji.EmojiConversionUtils;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.fatty.bean.FatMsgBean;
import net.taldatec.wet.liverdoctor.net.LoadImage;
import net.taldatec.wet.liverdoctor.view.CircularImage;

public class FatMsgAd extends BaseAdapter{
    Context context;
    List<FatMsgBean.FatMsg> list;
    LayoutInflater inflater;
    
    public FatMsgAd(Context context, List<FatMsgBean.FatMsg> list)
    {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        // Sets up the global ImageLoader with its default configuration, which
        // URLImageParser.getDrawable needs before it can call loadImage.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
    }
    @Override
    public int getCount()
    {
        return list.size();
    }
    
    @Override
    public FatMsgBean.FatMsg getItem(int position)
    {
        return list.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        // Every row reports id 0, so rows can be told apart only by position.
        return 0;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null)
        {
            holder = new ViewHolder();
            // Inflated with a null parent, so the ListView does not supply layout parameters for
            // the row's root.
            View view = inflater.inflate(R.layout.item_fat_msg, null);
            holder.iv_head = (CircularImage) view.findViewById(R.id.iv_head);
            holder.tv_num = (TextView) view.findViewById(R.id.tv_num);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_date = (TextView) view.findViewById(R.id.tv_date);
            holder.tv_msg = (TextView) view.findViewById(R.id.tv_msg);
            // One URLDrawable per recycled row; the parser gives each image in a summary its
            // own drawable.
            holder.urlDrawable = new URLDrawable();
            view.setTag(holder);
            convertView = view;
        }
        else
            holder = (ViewHolder) convertView.getTag();
        FatMsgBean.FatMsg data = list.get(position);

        LoadImage.loadHeadDocZFG(context, data.img, holder.iv_head);
        // The badge is hidden only for the exact string "0"; any other value keeps it visible.
        // Visibility is set in both branches because a recycled row may still carry the previous
        // message's state.
        if("0".equals(data.wdtotal))
        {
            holder.tv_num.setVisibility(View.GONE);
        }
        else
        {
            holder.tv_num.setVisibility(View.VISIBLE);
        }
        holder.tv_num.setText(data.wdtotal);
        holder.tv_name.setText(data.chat_name);
        // Types "2", "4", "5" and "6" show only the avatar, badge and name; for example, type "4"
        // hides both time and summary while type "1" shows them. type must be non-null, since
        // equals is called on it.
        if(data.type.equals("4")||data.type.equals("5")||data.type.equals("6")||data.type.equals("2"))
        {
            holder.tv_date.setVisibility(View.GONE);
            holder.tv_msg.setVisibility(View.GONE);
        }
        else
        {
            holder.tv_date.setVisibility(View.VISIBLE);
            holder.tv_msg.setVisibility(View.VISIBLE);
            holder.tv_date.setText(data.faddtime);
            // The "wechat-emoji" marker selects HTML parsing with remote images; any other summary
            // is turned into expression text by EmojiConversionUtils.
            if(data.summary.contains("wechat-emoji"))
            {
                // A new parser on each bind ties the image callbacks to the TextView this row now
                // holds.
                URLImageParser urlImageParser = new URLImageParser(holder.tv_msg, holder.urlDrawable);
                // Html.fromHtml calls the parser's getDrawable once for each img tag while it
                // builds the span; the null tag handler means no custom tags are handled.
                Spanned htmlSpan = Html.fromHtml(data.summary, urlImageParser, null);
                holder.tv_msg.setText(htmlSpan);
            }
            else
            {
                holder.tv_msg.setText(EmojiConversionUtils.INSTANCE.getExpressionString(context, data.summary));
            }
        }
        return convertView;
    }
    
    /**
     * Caches the row's views in the row's tag, so a recycled row skips findViewById.
     */
    class ViewHolder
    {
        CircularImage iv_head;
        TextView tv_name;
        TextView tv_msg;
        TextView tv_date;
        TextView tv_num;
        URLDrawable urlDrawable = null;
    }
    
    /**
     * Its bitmap starts null and is set later by the image-load callback; until then the drawable
     * draws nothing.
     */
    public class URLDrawable extends BitmapDrawable
    {
        protected Bitmap bitmap;
        
        @Override
        public void draw(Canvas canvas)
        {
            if (bitmap != null)
            {
                // Drawn at the origin of the canvas without scaling, because the bitmap is resized
                // before it is stored.
                canvas.drawBitmap(bitmap, 0, 0, getPaint());
            }
        }
    }
    
    /**
     * ImageGetter that returns a new drawable at once and fills it in when the image arrives.
     */
    public class URLImageParser implements Html.ImageGetter
    {
        TextView     mTextView;
        URLDrawable urlDrawable;
        
        public URLImageParser(TextView t, URLDrawable d)
        {
            this.mTextView = t;
            this.urlDrawable = d;
        }
        
        @Override
        public Drawable getDrawable(String source)
        {
            final URLDrawable urlDrawable = new URLDrawable();
            // loadImage works asynchronously, and the drawable returned below has empty bounds, so
            // it takes no space in the text until onLoadingComplete sets them.
            ImageLoader.getInstance().loadImage(source, new SimpleImageLoadingListener()
            {
                /**
                 * 网络图片加载完毕！ 在此方法里面对 URLDrawable 进行 Bounds 的设置及 invalidate，
                 * 以达到对图片位置的控制，以及图片加载成功后对 TextView 的重新加载显示！
                 */
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
                {
                    // 将图片缩放为 50x50
                    int width = loadedImage.getWidth();
                    int height = loadedImage.getHeight();
                    float newWidth= 50;
                        Matrix matrix = new Matrix();
                        // Each axis is scaled to 50 on its own, so the aspect ratio is not kept: a
                        // 100x200 image gives scales 0.5 and 0.25, and both sides come out as 50.
                        float scaleWidth = newWidth / width;
                        float scaleHeight = newWidth / height;
                        matrix.postScale(scaleWidth, scaleHeight);

                    // The last argument, true, turns on filtering while the matrix is applied to
                    // the whole source bitmap.
                    Bitmap finalScaleImage = Bitmap.createBitmap(loadedImage, 0, 0, width, height, matrix, true);
                    urlDrawable.bitmap = finalScaleImage;
                    // The bounds match the scaled bitmap, so the span reserves that size when the
                    // text is laid out again.
                    urlDrawable.setBounds(0, 0, finalScaleImage.getWidth(), finalScaleImage.getHeight());
                    mTextView.invalidate();
                    
                    // 重新设置文本，刷新显示
                    mTextView.setText(mTextView.getText());
                }
            });
            // Every img tag gets its own drawable, so each slot shows only its own image.
            return urlDrawable;
        }
    }
}
