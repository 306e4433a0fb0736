/*
 * Builds its layout in code: a black FrameLayout with a ViewPager filling it and a page counter on
 * top, at the bottom centre. The adapter creates one ZoomImageView per page on demand, loads the
 * address with Glide, and removes the view when the pager drops the page. The page change listener
 * keeps the counter in step. A missing bundle or list gives an empty pager and a blank counter.
 */
package net.taldatec.wet.liverdoctor.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Full-screen picture viewer. The intent carries a Bundle "bundle" with the picture addresses
 * ("image_urls", web addresses or local paths) and the first page ("image_index"); "n/total" is
 * shown at the bottom, and a tap on a picture closes the viewer.
 */
public class ImagePagerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getBundleExtra("bundle");
		final ArrayList<String> urls = bundle == null ? null : bundle.getStringArrayList("image_urls");
		// count is final so the anonymous adapter and listener can read it. Because getCount
		// returns 0 when urls is null, instantiateItem is never asked to read from a null list.
		final int count = urls == null ? 0 : urls.size();
		int index = bundle == null ? 0 : bundle.getInt("image_index", 0);

		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(Color.BLACK);
		ViewPager pager = new ViewPager(this);
		root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		final TextView indicator = new TextView(this);
		indicator.setTextColor(Color.WHITE);
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		indicator.setPadding(pad, pad, pad, pad);
		root.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		setContentView(root);

		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return count;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Pages are the views themselves, since instantiateItem returns the view it added.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ZoomImageView image = new ZoomImageView(ImagePagerActivity.this);
				image.setOnFinishListener(new ZoomImageView.OnFinishListener() {
					@Override
					public void FinishListener() {
						// The finish listener closes the whole activity, not just the page.
						finish();
					}
				});
				container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				Glide.with(ImagePagerActivity.this).load(urls.get(position)).into(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				indicator.setText((position + 1) + "/" + count);
			}
		});
		// Set here for the starting page so the counter shows before any swipe: index 2 with 5
		// pictures shows 3/5.
		indicator.setText(count == 0 ? "" : (index + 1) + "/" + count);
		pager.setCurrentItem(index);
	}
}
