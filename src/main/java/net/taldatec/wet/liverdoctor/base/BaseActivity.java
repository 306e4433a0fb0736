/*
 * Base activity that subclasses extend for a shared window setup, a two-level layout, loading
 * indicators and page reporting through MobclickAgent. onCreate installs load_activity as the real
 * content, and the overridden setContentView methods put each subclass page into its
 * sub_activity_layout_fl frame beside the full-screen base_progress overlay. The activity adds
 * itself to ActivityManager on create and removes itself on destroy. isDestroy is false only
 * between onCreate and onDestroy and gates the progress-dialog calls, which are posted to handler.
 */
package net.taldatec.wet.liverdoctor.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.androidquery.util.AQUtility;
import com.umeng.analytics.MobclickAgent;

import net.taldatec.net.liverdoctor.bean.reqserver.RepLoginBean;
import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.common.CommonData;
import net.taldatec.wet.liverdoctor.util.ActivityManager;
import net.taldatec.wet.liverdoctor.util.LogUtil;
import net.taldatec.wet.liverdoctor.view.dialog.ProgressDialog;
import net.taldatec.wet.liverdoctor.view.widget.HFFinishRelativeLayout;

/**
 * 程序基类
 * 
 */
public class BaseActivity extends FragmentActivity {
	public Handler handler = new Handler();
	private boolean isDestroy = true;
	protected BaseActivity context;
	public LogUtil log = new LogUtil(this.getClass().getSimpleName());
	protected ProgressDialog progressDialog;
	private View mLoadingBar = null;
	private HFFinishRelativeLayout hfFinishRelativeLayout;
    /**
     * Canonical name of BaseActivity itself, so every subclass reports the same page name.
     */
    private String Tag = BaseActivity.class.getCanonicalName();

	private boolean finishScrollLeft;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 软件盘不弹起来覆盖屏幕
		getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
								| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// 强制竖屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// Window features must be requested before content is added, hence the title removal comes
		// first. Subclasses must call super.onCreate before their own setContentView, since the
		// overrides below need this layout's frame and context.
		super.setContentView(R.layout.load_activity);
		context = this;
		isDestroy = false;
		ActivityManager.getInstance().addActivity(this);
		mLoadingBar = findViewById(R.id.base_progress);

		// 为parent设置触摸监听，防止触摸穿透
        mLoadingBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes touches so the page beneath gets none while the overlay
                // is visible.
                return true;
            }
        });

        umeng();
	}

    private void umeng() {
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.updateOnlineConfig(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(Tag);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(Tag);
        MobclickAgent.onPause(this);
    }

	public void setFinishScrollLeft(boolean isFinishScrollLeft) {
		this.finishScrollLeft = isFinishScrollLeft;
		// The null check attaches the swipe layout only once, and finishPage rechecks
		// finishScrollLeft at gesture time, so turning the flag off disables finishing without
		// detaching.
		if (isFinishScrollLeft && hfFinishRelativeLayout == null) {

			new Handler().postAtTime(new Runnable() {

				@Override
				public void run() {

					hfFinishRelativeLayout = (HFFinishRelativeLayout) LayoutInflater
							.from(context).inflate(
									R.layout.activity_finish_base, null);
					hfFinishRelativeLayout.attachToActivity(context);
					hfFinishRelativeLayout
							.setScrollLeftFinishListener(new HFFinishRelativeLayout.ScrollLeftFinishListener() {

								@Override
								public void finishPage() {
									if (finishScrollLeft) {
										finish();
									}
								}

							});

				}
			}, 1000);

		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// CommonData.loginUser is static and lost if the process is killed. Saving it here and
		// writing it back in onRestoreInstanceState restores it for the recreated activity.
		outState.putSerializable("loginUser", CommonData.loginUser);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		CommonData.loginUser = (RepLoginBean) savedInstanceState
				.getSerializable("loginUser");
	}

	@Override
	public void setContentView(int layoutResID) {
		View mSubView = LayoutInflater.from(context)
				.inflate(layoutResID, null);
		setContentView(mSubView);
	}

	@Override
	public void setContentView(View view) {
		FrameLayout mParentLayout = (FrameLayout) findViewById(R.id.sub_activity_layout_fl);
		mParentLayout.addView(view);
	}

	@Override
	protected void onDestroy() {
		// This must run before isDestroy is set, because dismissProgress ignores calls once the
		// flag is true.
		dismissProgress();
		isDestroy = true;
		super.onDestroy();
		ActivityManager.getInstance().getActivityList().remove(this);
		if (isTaskRoot()) {
			// 4 * 5000 * 1000 = 20,000,000 and 5000 * 1000 = 5,000,000. This trims the AQuery
			// cache in the background once it passes the trigger size, and it runs only when the
			// task root is destroyed.
			long triggerSize = 4 * 5000 * 1000;
			long targetSize = 5000 * 1000;
			AQUtility.cleanCacheAsync(this, triggerSize, targetSize);
		}
	}

	/**
	 * 显示正在加载(全屏)
	 */
	public void showLoading() {
		if (mLoadingBar != null)
			mLoadingBar.setVisibility(View.VISIBLE);
	}

	/**
	 * 取消加载(全屏)
	 */
	public void dismissLoading() {
		if (mLoadingBar != null)
			mLoadingBar.setVisibility(View.GONE);
	}

	/**
	 * @return 当前是否处于加载状态
	 */
	public boolean isLoading() {
		return mLoadingBar != null
				&& mLoadingBar.getVisibility() == View.VISIBLE;
	}

	/**
	 * 显示进度条
	 */
	public void showProgress() {
		if (!isDestroy) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					if (progressDialog == null) {
						progressDialog = new ProgressDialog(context);
					}
					progressDialog.show();

				}
			});
		}

	}

	/**
	 * 取消进度条
	 */
	public void dismissProgress() {
		if (!isDestroy && handler != null) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					if (progressDialog != null) {
						try {
							// Errors from dismiss are printed and ignored.
							progressDialog.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				}
			});
		}
	}

}
