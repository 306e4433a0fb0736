/*
 * A promotion dialog that loads an image from the server path in data.IMGPATH and closes on the
 * close icon or an outside tap. Tapping the image first posts a view record for this promotion,
 * then opens WebDetailAc with data.URLPATH and closes the dialog. The record request carries the
 * user ID from MyTabActivity's preferences and ignores every outcome.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cn.elbedor.zzkit.ZZUtil;

import com.bumptech.glide.Glide;

import java.util.Map;

import net.taldatec.wet.liverdoctor.MyTabActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.usercenter.WebDetailAc;
import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.bean.HuodongBean;
import net.taldatec.wet.liverdoctor.net.AsynHttpRequest;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepFailListener;
import net.taldatec.wet.liverdoctor.net.JsonHttpRepSuccessListener;
import net.taldatec.wet.liverdoctor.reqserver.Huodong14106;
import net.taldatec.wet.liverdoctor.util.GlideUtil;
import net.taldatec.wet.liverdoctor.view.BaseDialog;

public class HuodongDialog extends BaseDialog {
	Context context;
	private ImageView pic;

	public HuodongDialog(final Context context, final HuodongBean.Huodong data) {
		super(context,R.layout.dl_new_year);
		this.context=context;
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		
		findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		ZZUtil.log("当前活动页面为"+data.IMGPATH);
		pic = (ImageView) findViewById(R.id.iv_pic);
		// IMGPATH is joined directly to the fixed host string, with no separator added.
		Glide.with(context).load("https://www.healthapp.example"+data.IMGPATH).apply(GlideUtil.OptionsNoCropDefaultLogo()).into(pic);
		pic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				seeHuodong(data);
				// The page opens in the same tap whatever the record request returns, since all of
				// its callbacks are empty.
				context.startActivity(new Intent(context, WebDetailAc.class).putExtra("url", data.URLPATH));
				dismiss();
			}
		});
	}

	void seeHuodong(final HuodongBean.Huodong data){
		Huodong14106 huodong14106 = new Huodong14106();
		huodong14106.OPERATE_TYPE = "14106";
		// The cast requires the dialog's context to be MyTabActivity; an empty string is sent when
		// no ID is stored.
		huodong14106.USERID = ((MyTabActivity) context).spForAll.getString("ID", "");
		huodong14106.WID = data.ID;
		AsynHttpRequest.httpPost(false, context,
				"https://www.healthapp.example/gyh_ganbos/bas/ganbos/front/getInfo.htm",
				huodong14106, BaseBean.class, new JsonHttpRepSuccessListener<BaseBean>() {
					@Override
					public void onRequsetSuccess(BaseBean response, String info) {
					}

					@Override
					public void onRequestFail(int errorCode, String info) {
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isNetworkError, int errorCode, byte[] responseBody,
										Map<String, String> headers) {

					}
				});
	}

	
}
