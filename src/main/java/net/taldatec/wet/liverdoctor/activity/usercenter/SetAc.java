/*
 * Settings screen that routes six tappable rows through one click handler: rating the app in a
 * store, confirming and performing logout, wiping cached data, and opening the security, about and
 * feedback screens. Page statistics are paired across onResume and onPause using the same page
 * label. Logout runs only after the confirmation dialog calls back, and it clears the stored
 * credentials before handing control to the login screen.
 */
package net.taldatec.wet.liverdoctor.activity.usercenter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.caldenex.sdk.stats.MobileAgent;
import com.zzhoujay.richtext.RichText;

import net.taldatec.wet.liverdoctor.BaseActivity;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.activity.login.LoginAc;
import net.taldatec.wet.liverdoctor.common.Data;
import net.taldatec.wet.liverdoctor.dialog.ChooseDialog;
import net.taldatec.wet.liverdoctor.push.ExampleUtil;
import net.taldatec.wet.liverdoctor.util.DataCleanManager;
import net.taldatec.wet.liverdoctor.util.ToastUtil;

public class SetAc extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.ac_set);
		backs2();
		setTitle("设置");
		// Listeners are attached only after setContentView, because findViewById searches the
		// inflated layout.
		initView();
	}

	@Override
	protected void onResume() {
		// The same label is passed in onPause, so the statistics calls open and close one timed
		// page view.
		MobileAgent.onResume2(this, "设置");
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobileAgent.onPause2("设置");
		super.onPause();
	}

	void initView() {
		findViewById(R.id.tv_safe).setOnClickListener(this);
		findViewById(R.id.tv_huancun).setOnClickListener(this);
		findViewById(R.id.tv_dafen).setOnClickListener(this);
		findViewById(R.id.tv_about).setOnClickListener(this);
		findViewById(R.id.tv_loginout).setOnClickListener(this);
		findViewById(R.id.t_fankui).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_dafen:
			goMarket();
			break;
		case R.id.tv_loginout:
			// Everything in back() runs only when the user confirms, so dismissing the dialog
			// leaves the session untouched.
			new ChooseDialog(SetAc.this, "确定要退出登录吗？",
					new ChooseDialog.MyDialogListener() {

						@Override
						public void back() {
							MobileAgent.getUserInfo("", "", SetAc.this);
							// Each login key is blanked to an empty string rather than removed,
							// and both the upper-case and lower-case id/token keys are cleared, so
							// code reading either naming finds no session.
							Data.LOGIN = 1;
							edForAll.putString("ID", "").commit();
							edForAll.putString("LOGINNAME", "").commit();
							edForAll.putString("NICKNAME", "").commit();
							edForAll.putString("PASSWORD", "").commit();
							edForAll.putString("TOKEN", "").commit();
							edForAll.putString("PHOTO", "").commit();
							edForAll.putString("id", "").commit();
							edForAll.putString("token", "").commit();
							edForAll.putString("create_time", "").commit();
							// Push is stopped before leaving, so this device no longer receives
							// notifications after logout.
							JPushInterface.stopPush(getApplicationContext());
							startActivity(new Intent(SetAc.this, LoginAc.class));
							// finish() takes settings off the back stack, so Back from the login
							// screen does not return here.
							finish();
							RichText.recycle();
							// The chat logout completes asynchronously after the activity has
							// finished, and its callbacks are empty, so its success or failure is
							// not reported.
							EMClient.getInstance().logout(true,
									new EMCallBack() {// 回调

										@Override
										public void onSuccess() {

										}

										@Override
										public void onError(int arg0, String arg1) {

										}

										@Override
										public void onProgress(int arg0,
												String arg1) {

										}
									});
						}
					}).show();
			break;
		case R.id.tv_huancun:
			// Databases, internal cache, app files and a liverdoctor folder on external storage
			// are wiped in sequence; the toast appears only after these calls return.
			DataCleanManager.cleanDatabases(SetAc.this);
            DataCleanManager.cleanInternalCache(SetAc.this);
            DataCleanManager.cleanFiles(SetAc.this);
            DataCleanManager.cleanCustomCache(Environment.getExternalStorageDirectory().getPath()+"/liverdoctor/");
            ToastUtil.showShortToast(SetAc.this, "正在清理缓存");
			break;
		case R.id.tv_safe:
			startActivity(new Intent(SetAc.this, SafeAc.class));
			break;
		case R.id.tv_about:
			// The app version from ExampleUtil.GetVersion is appended to the text query parameter
			// of the about page.
			startActivity(new Intent(SetAc.this, WebDetailAc.class).putExtra("url", "http://www.liverdoctor.example:70/public/com/ganbos/gjyl/about_gyh.html?text=android"+ExampleUtil.GetVersion(SetAc.this)));
			break;
		case R.id.t_fankui:
			startActivity(new Intent(SetAc.this, FreeBackAc.class));
			break;
		default:
			break;
		}

	}

	/** 点击进入各商店评论的方法，如果没有应用市场则提示 */
	private void goMarket() {
		Uri uri = Uri.parse("market://details?id=" + getPackageName());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(intent);
			// The statistics event is recorded only when startActivity did not throw.
			setTongji("", "20022");
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			ToastUtil.showShortToast(SetAc.this, "需要先安装应用市场！");
		}
	}
}
