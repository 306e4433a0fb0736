package net.taldatec.wet.liverdoctor.activity.docmsg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.bean.AddressBean;

/**
 * 地区选择列表：每行显示一个地区的名称
 */
public class AddressAd extends BaseAdapter {

	Context context;
	List<AddressBean.AddressList> list;
	LayoutInflater inflater;

	public AddressAd(Context ct, List<AddressBean.AddressList> ls) {
		context = ct;
		list = ls;
		inflater = LayoutInflater.from(ct);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_address, null);
		}
		((TextView) convertView.findViewById(R.id.tv_name)).setText(list.get(position).NAME);
		return convertView;
	}

}
