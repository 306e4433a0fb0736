/*
 * Holds the tag data and a set of positions to show as selected, and tells its one listener to
 * rebuild whenever the data or the preselection changes. That listener is the TagFlowLayout that
 * received the adapter through setAdapter. The layout calls getCount, getItem and the abstract
 * getView for each position, then checks getPreCheckedList.
 */
package net.taldatec.wet.liverdoctor.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Supplies the tag views of a TagFlowLayout from a list. setSelectedList marks positions as
 * selected before the tags are (re)built; notifyDataChanged rebuilds the tags from the list.
 */
public abstract class TagAdapter<T> {
	private List<T> tagDatas;
	private OnDataChangedListener onDataChangedListener;
	/**
	 * Positions the layout checks while rebuilding; taps never change this set, so it survives
	 * every rebuild unchanged.
	 */
	private Set<Integer> checkedPosList = new HashSet<Integer>();

	public TagAdapter(List<T> datas) {
		tagDatas = datas;
	}

	public TagAdapter(T[] datas) {
		// Copies the array into a new ArrayList.
		tagDatas = new ArrayList<T>(Arrays.asList(datas));
	}

	interface OnDataChangedListener {
		void onChanged();
	}

	void setOnDataChangedListener(OnDataChangedListener listener) {
		onDataChangedListener = listener;
	}

	public void setSelectedList(int... poses) {
		Set<Integer> set = new HashSet<Integer>();
		for (int pos : poses) {
			set.add(pos);
		}
		setSelectedList(set);
	}

	public void setSelectedList(Set<Integer> set) {
		// Replaces the whole preselection, and a null set clears it; the rebuild runs at once if a
		// listener is attached.
		checkedPosList.clear();
		if (set != null) {
			checkedPosList.addAll(set);
		}
		notifyDataChanged();
	}

	Set<Integer> getPreCheckedList() {
		return checkedPosList;
	}

	public int getCount() {
		// A null list counts as empty, so no tags are built.
		return tagDatas == null ? 0 : tagDatas.size();
	}

	public void notifyDataChanged() {
		if (onDataChangedListener != null) {
			onDataChangedListener.onChanged();
		}
	}

	public T getItem(int position) {
		return tagDatas.get(position);
	}

	public abstract View getView(FlowLayout parent, int position, T t);
}
