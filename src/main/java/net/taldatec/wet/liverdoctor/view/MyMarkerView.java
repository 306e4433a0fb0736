/*
 * Inflates the given marker layout, which must contain a TextView with id tvContent, and writes
 * the entry's value into it on each highlight.
 */
package net.taldatec.wet.liverdoctor.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import net.taldatec.wet.liverdoctor.R;

/**
 * Chart marker: shows the value of the touched point in a bubble centred above it.
 */
public class MyMarkerView extends MarkerView {
	private TextView tvContent;

	public MyMarkerView(Context context, int layoutResource) {
		super(context, layoutResource);
		tvContent = (TextView) findViewById(R.id.tvContent);
	}

	@Override
	public void refreshContent(Entry e, Highlight highlight) {
		tvContent.setText(String.valueOf(e.getVal()));
	}

	@Override
	public int getXOffset(float xpos) {
		// The two offsets place the marker's horizontal centre and its bottom edge at the touched
		// point.
		return -(getWidth() / 2);
	}

	@Override
	public int getYOffset(float ypos) {
		return -getHeight();
	}
}
