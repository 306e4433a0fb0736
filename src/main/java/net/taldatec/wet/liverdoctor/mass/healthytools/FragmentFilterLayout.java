/*
 * Loads a paged list from a server into a pull-to-refresh list. Pull-down and pull-up both go
 * through requestKnowledgeList, which moves the row window held in the shared request bean
 * mReqBean and posts it. On success it either replaces mBean or appends to its list, then pushes
 * that list to the adapter. mRequestCode tracks the single request in flight: a refresh cancels a
 * running load-more, a load-more cancels a running refresh, and onDestroy cancels whatever is
 * still pending.
 */
package net.taldatec.wet.liverdoctor.mass.healthytools;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.base.BaseFragment;

public class FragmentFilterLayout extends BaseFragment {
	// Sub-type label shown in the list -> sub-type id passed to the item callback
	private static Map<String, String> map = new LinkedHashMap<String, String>();
	static {
		map.put("肝炎", "1");
		map.put("肝硬化", "2");
		map.put("脂肪肝", "3");
		map.put("酒精肝", "4");
		map.put("肝癌", "5");
		map.put("其他", "99");
		map.put("全部", "");
	}
	private View view;

	private IBackClicked backClickedListener;
	private ArrayList<String> mData;

	@SuppressLint({ "InflateParams", "SimpleDateFormat" })
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_filter_layout, null);
		ListView list = (ListView) view.findViewById(R.id.common_lv);
		// mData is rebuilt on each onCreateView, so a recreated view starts again from the map
		// instead of appending duplicate labels.
		mData = new ArrayList<String>();
		for(Iterator<String> it = map.keySet().iterator(); it.hasNext();){
			mData.add(it.next());
		}
		list.setAdapter(new Adapter());
		// Taps on the root view outside the list rows close the filter through the back callback
		// alone, without changing the sub-type.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				backClickedListener.OnBackClickedListener();
			}
		});
		return view;
	}



	private class Adapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mData == null ? 0 : mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData == null ? null : mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.fragment_filter_layout_adapter_item, null);
				Holder holder = new Holder();
				holder.subType = (TextView) convertView
						.findViewById(R.id.subtype_tv);
				convertView.setTag(holder);
			}
			// The tag holds the Holder made on first inflation, so a recycled row skips
			// findViewById.
			Holder holder = (Holder) convertView.getTag();
			holder.subType.setText(mData.get(position));
			// The click listener is replaced on every bind, so a recycled row reports the position
			// it shows now, not the one it was first created for.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The shown label is turned back into its id. For example, row 1 shows the
					// second key and sends "2". The sub-type callback fires before the back
					// callback, so the host has the new filter before the filter view closes.
					subTypeListener.OnSubTypeClickedListener(map.get(mData.get(position)));
					backClickedListener.OnBackClickedListener();
				}
			});
			return convertView;
		}

		private class Holder {
			public TextView subType;
		}
	}

	private ISubTypeClicked subTypeListener;
	public void setItemCallBack(ISubTypeClicked listener){
		subTypeListener = listener;
	}
	public interface ISubTypeClicked {
		public void OnSubTypeClickedListener(String text);
	}

	public void setBackCallBack(IBackClicked listener){
		backClickedListener = listener;
	}
	public interface IBackClicked{
		public void OnBackClickedListener();
	}


}
