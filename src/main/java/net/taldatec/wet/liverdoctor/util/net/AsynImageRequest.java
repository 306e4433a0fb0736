/*
 * Loads an image into an ImageView. The shorter overloads pass 0 for width, height and
 * placeholder. Strings starting with http go through a Volley ImageRequest on the
 * RequestQueueFactory queue, and any other string is decoded as a local file path.
 */
package net.taldatec.wet.liverdoctor.util.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;

import net.taldatec.wet.liverdoctor.net.RequestQueueFactory;

/**
 * 旧版图片加载：网络地址走Volley队列，本地路径直接解码
 */
public class AsynImageRequest {

	public static void loadImage(Context context, ImageView imageView, String url) {
		loadImage(context, imageView, url, 0, 0, 0);
	}

	public static void loadImage(Context context, ImageView imageView, String url, int width, int height) {
		loadImage(context, imageView, url, width, height, 0);
	}

	public static void loadImage(Context context, final ImageView imageView, String url, int width, int height,
			int defaultRes) {
		// The placeholder is set first so it shows until a bitmap arrives; 0 keeps the current
		// image.
		if (defaultRes != 0)
			imageView.setImageResource(defaultRes);
		if (url == null || url.length() == 0)
			return;
		// Local paths are decoded on the calling thread at full size, and a failed decode keeps
		// the placeholder.
		if (!url.startsWith("http")) {
			Bitmap bitmap = BitmapFactory.decodeFile(url);
			if (bitmap != null)
				imageView.setImageBitmap(bitmap);
			return;
		}
		// A width and height of 0 mean no scaling in Volley. RGB_565 halves memory compared with
		// ARGB_8888 but drops alpha, and the empty error listener leaves the placeholder in place.
		ImageRequest request = new ImageRequest(url, new Response.Listener<Bitmap>() {
			@Override
			public void onResponse(Bitmap bitmap) {
				imageView.setImageBitmap(bitmap);
			}
		}, width, height, Bitmap.Config.RGB_565, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
		RequestQueueFactory.getInstance(context).getRequestQueue().add(request);
	}
}
