/*
 * Fills the list in its layout from the given items when the dialog is first created, and closes
 * on the back button or on a row click. Row text comes from getText, which reads the named public
 * field by reflection. A row click dismisses first and then forwards parent, view, position and id
 * unchanged, so the listener maps the position back into the list it supplied.
 */
package net.taldatec.wet.liverdoctor.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;

/**
 * 单选列表对话框：每行显示对象的field字段（field为null时显示toString），点选后关闭并回调
 */
public class SingleChoiceDialog<T> extends Dialog {
	private String title;
	private List<T> list;
	private String field;
	private AdapterView.OnItemClickListener listener;

	public SingleChoiceDialog(Context context, String title, List<T> list, String field,
			AdapterView.OnItemClickListener listener) {
		super(context, R.style.MyDialog);
		this.title = title;
		this.list = list;
		this.field = field;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_area);
		((TextView) findViewById(R.id.titlelayout_title_tv)).setText(title);
		findViewById(R.id.titlelayout_left_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		ListView listView = (ListView) findViewById(R.id.lv_dialogutil);
		listView.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				// A null list shows no rows.
				return list == null ? 0 : list.size();
			}

			@Override
			public Object getItem(int position) {
				return list.get(position);
			}

			@Override
			public long getItemId(int position) {
				// Ids are the positions, so the id the listener receives equals the position.
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Recycled rows are reused, and only their text is reset.
				if (convertView == null)
					convertView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_area_item, null);
				((TextView) convertView.findViewById(R.id.dialog_area_item_tv)).setText(getText(list.get(position)));
				return convertView;
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dismiss();
				if (listener != null)
					listener.onItemClick(parent, view, position, id);
			}
		});
	}

	private String getText(T item) {
		// With no field name, or with a null item, the text falls back to String.valueOf, which
		// gives "null" for a null item.
		if (field == null || item == null)
			return String.valueOf(item);
		try {
			// getField finds public fields only, inherited ones included. A missing or non-public
			// field throws, and the catch below falls back to String.valueOf.
			return String.valueOf(item.getClass().getField(field).get(item));
		} catch (Exception e) {
			return String.valueOf(item);
		}
	}
}
