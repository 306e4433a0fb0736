/*
 * Feeds a list of image strings to the shared ImageGridAd grid; each string is handed back
 * unchanged as its own path, and canAdd answers false.
 */
package net.taldatec.wet.liverdoctor.activity.circle.adapter;

import android.content.Context;

import java.util.List;

import net.taldatec.wet.liverdoctor.adapter.ImageGridAd;

/**
 * 话题图片九宫格：每格一张缩略图
 */
public class PhotoAd extends ImageGridAd<String> {

	public PhotoAd(Context context, List<String> list) {
		super(context);
		// The caller's list object itself is stored, not a copy.
		this.list = list;
	}

	@Override
	protected boolean canAdd() {
		return false;
	}

	@Override
	protected String path(String data) {
		return data;
	}
}
