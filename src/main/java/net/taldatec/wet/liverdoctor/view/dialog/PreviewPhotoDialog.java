/*
 * Creates a ViewPager as the whole content when the dialog is first created. Its adapter builds
 * one ImageView per path on demand, loads the image through AsynImageRequest, and removes the view
 * again when the pager destroys that page. Tapping any page dismisses the dialog.
 */
package net.taldatec.wet.liverdoctor.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.util.net.AsynImageRequest;

/**
 * 全屏翻看照片（网络地址或本地路径），点击关闭
 */
public class PreviewPhotoDialog extends Dialog {
	private List<String> pathList;
	private int position;

	public PreviewPhotoDialog(Context context, List<String> pathList, int position) {
		super(context, R.style.dialog_full);
		this.pathList = pathList;
		this.position = position;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewPager pager = new ViewPager(getContext());
		setContentView(pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				// A null list gives an empty pager.
				return pathList == null ? 0 : pathList.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView imageView = new ImageView(getContext());
				AsynImageRequest.loadImage(getContext(), imageView, pathList.get(position));
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
				container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// This runs after setAdapter, because the pager can only move to a page that its adapter
		// counts.
		pager.setCurrentItem(position);
	}
}
