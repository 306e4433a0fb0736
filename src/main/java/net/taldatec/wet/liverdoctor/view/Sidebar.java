/*
 * Draws the sections of the list's adapter as evenly spaced labels and turns touches into list
 * selections. Nothing is shown until setListView is called. Every draw and touch looks the adapter
 * up again through indexer(), which unwraps a HeaderViewListAdapter, so a newly set adapter is
 * picked up without further calls.
 */
package net.taldatec.wet.liverdoctor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * Letter index beside a list whose adapter is a SectionIndexer: it shows the adapter's sections
 * top to bottom, and touching one moves the list to the first row of that section.
 */
public class Sidebar extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ListView listView;

	public Sidebar(Context context) {
		this(context, null);
	}

	public Sidebar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xff666666);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * getResources().getDisplayMetrics().density);
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	private SectionIndexer indexer() {
		ListAdapter adapter = listView == null ? null : listView.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter instanceof SectionIndexer ? (SectionIndexer) adapter : null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		SectionIndexer indexer = indexer();
		Object[] sections = indexer == null ? null : indexer.getSections();
		if (sections == null || sections.length == 0) {
			return;
		}
		// Each section gets an equal band of the height. With 26 sections on a 520px view each
		// band is 20px, and label i is centred at 20i + 10.
		float h = (float) getHeight() / sections.length;
		for (int i = 0; i < sections.length; i++) {
			canvas.drawText(String.valueOf(sections[i]), getWidth() / 2f, h * i + h / 2 - (paint.descent() + paint.ascent()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		SectionIndexer indexer = indexer();
		if (indexer == null) {
			return false;
		}
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			Object[] sections = indexer.getSections();
			if (sections != null && sections.length > 0) {
				// Maps the touch height to a band: y = 130 on a 520px view with 26 sections gives
				// 6. The clamp keeps drags above or below the view on the first or last section.
				int section = (int) (event.getY() / getHeight() * sections.length);
				section = Math.max(0, Math.min(sections.length - 1, section));
				// getPositionForSection counts only the wrapped adapter's rows, so the list's
				// header count is added to reach the matching list row.
				listView.setSelection(indexer.getPositionForSection(section) + listView.getHeaderViewsCount());
			}
			invalidate();
		}
		// Once an indexer exists, every event is consumed, so the MOVE events after a DOWN keep
		// arriving here.
		return true;
	}
}
