/*
 * Adapts a list of AddressBean.AddressList entries to rows inflated from item_address, writing
 * each entry's NAME field into that row's tv_name view through RowAd's bind and text helpers.
 */
package net.taldatec.wet.liverdoctor.activity.docmsg.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.adapter.RowAd;
import net.taldatec.wet.liverdoctor.bean.AddressBean;

/**
 * 地区选择列表：每行显示一个地区的名称
 */
public class AddressAd extends RowAd<AddressBean.AddressList> {

	public AddressAd(Context ct, List<AddressBean.AddressList> ls) {
		// The row layout is fixed to item_address, and bind relies on it containing a tv_name
		// view.
		super(ct, ls, R.layout.item_address);
	}

	@Override
	protected void bind(View row, AddressBean.AddressList item) {
		text(row, R.id.tv_name, item.NAME);
	}

}
