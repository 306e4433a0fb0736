/*
 * Builds one checkable container per adapter position, wraps the adapter's tag view in it, and
 * flows the containers with the parent layout. setAdapter registers this layout as the adapter's
 * listener. Every notifyDataChanged or setSelectedList call then drops all views and rebuilds
 * them, taking the checked state from the adapter's preselection. selectedView holds the positions
 * checked now and is the set reported to listeners. A container's child index equals its adapter
 * position, which doSelect relies on to uncheck the previous tag.
 */
package net.taldatec.wet.liverdoctor.view.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

import net.taldatec.wet.liverdoctor.R;

/**
 * FlowLayout filled from a TagAdapter. A tap toggles the tag's selection (up to max_select tags,
 * -1 for any number; with 1 a new tag replaces the old one), reports the whole selection to the
 * OnSelectListener and then calls the OnTagClickListener. A selected tag is in the checked state,
 * so its view can style itself with state_checked.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {
	private TagAdapter tagAdapter;
	/**
	 * Read from the max_select attribute; -1, or any value below 1, sets no limit.
	 */
	private int selectedMax = -1;
	/**
	 * Positions checked right now; callers only ever get copies of it.
	 */
	private Set<Integer> selectedView = new HashSet<Integer>();
	private OnSelectListener onSelectListener;
	private OnTagClickListener onTagClickListener;

	public interface OnSelectListener {
		void onSelected(Set<Integer> selectPosSet);
	}

	public interface OnTagClickListener {
		boolean onTagClick(View view, int position, FlowLayout parent);
	}

	public TagFlowLayout(Context context) {
		super(context);
	}

	public TagFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
		selectedMax = ta.getInt(R.styleable.TagFlowLayout_max_select, -1);
		ta.recycle();
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}

	public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
		this.onTagClickListener = onTagClickListener;
	}

	public void setAdapter(TagAdapter adapter) {
		tagAdapter = adapter;
		tagAdapter.setOnDataChangedListener(this);
		selectedView.clear();
		changeAdapter();
	}

	public Set<Integer> getSelectedList() {
		return new HashSet<Integer>(selectedView);
	}

	@SuppressWarnings("unchecked")
	private void changeAdapter() {
		removeAllViews();
		// A rebuild forgets taps, and only the adapter's preselection survives it.
		selectedView.clear();
		Set<Integer> preChecked = tagAdapter.getPreCheckedList();
		float d = getResources().getDisplayMetrics().density;
		for (int i = 0; i < tagAdapter.getCount(); i++) {
			View tagView = tagAdapter.getView(this, i, tagAdapter.getItem(i));
			TagView container = new TagView(getContext());
			// The tag view copies the container's drawable state, so a selector using
			// state_checked on the tag view follows the selection.
			tagView.setDuplicateParentStateEnabled(true);
			if (tagView.getLayoutParams() != null) {
				// The tag view's own params, converted to MarginLayoutParams, are put on the
				// container so that the flow layout honours them.
				container.setLayoutParams(generateLayoutParams(tagView.getLayoutParams()));
			} else {
				MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// Default margin of 5 dp on every side, for example 15 px at density 3.
				int m = (int) (5 * d);
				lp.setMargins(m, m, m, m);
				container.setLayoutParams(lp);
			}
			// The tag fills its container, and the container handles taps for it.
			container.addView(tagView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			addView(container);
			if (preChecked.contains(i)) {
				container.setChecked(true);
				selectedView.add(i);
			}
			// Captured per iteration so each listener keeps its own position.
			final int position = i;
			container.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The selection changes first; the boolean that the click listener returns is
					// not used.
					doSelect((TagView) v, position);
					if (onTagClickListener != null) {
						// The listener is given the tag view, not the container.
						onTagClickListener.onTagClick(((TagView) v).getChildAt(0), position, TagFlowLayout.this);
					}
				}
			});
		}
	}

	private void doSelect(TagView child, int position) {
		if (!child.isChecked()) {
			// With single selection, tapping an unchecked tag moves the check: the one checked
			// position is looked up, its container is unchecked, and the position is removed.
			// Example: with max 1 and tag 2 checked, tapping tag 5 leaves {5}.
			if (selectedMax == 1 && selectedView.size() == 1) {
				Integer pre = selectedView.iterator().next();
				((TagView) getChildAt(pre)).setChecked(false);
				selectedView.remove(pre);
			} else if (selectedMax > 0 && selectedView.size() >= selectedMax) {
				return;
			}
			child.setChecked(true);
			selectedView.add(position);
		} else {
			child.setChecked(false);
			selectedView.remove(position);
		}
		if (onSelectListener != null) {
			// After every change the listener receives a copy of the selection.
			onSelectListener.onSelected(new HashSet<Integer>(selectedView));
		}
	}

	@Override
	public void onChanged() {
		changeAdapter();
	}

	/** Holder of one tag view; carries the checked state that the tag view duplicates. */
	static class TagView extends FrameLayout implements Checkable {
		private static final int[] CHECK_STATE = new int[] { android.R.attr.state_checked };
		private boolean checked;

		TagView(Context context) {
			super(context);
		}

		@Override
		protected int[] onCreateDrawableState(int extraSpace) {
			// One extra slot is reserved for state_checked, which mergeDrawableStates adds only
			// while the view is checked.
			int[] states = super.onCreateDrawableState(extraSpace + 1);
			if (checked) {
				mergeDrawableStates(states, CHECK_STATE);
			}
			return states;
		}

		@Override
		public void setChecked(boolean checked) {
			// Refreshes the drawable state only on a real change.
			if (this.checked != checked) {
				this.checked = checked;
				refreshDrawableState();
			}
		}

		@Override
		public boolean isChecked() {
			return checked;
		}

		@Override
		public void toggle() {
			setChecked(!checked);
		}
	}
}
