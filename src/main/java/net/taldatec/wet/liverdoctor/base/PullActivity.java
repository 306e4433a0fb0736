/*
 * Activity base that gets pull-to-refresh and load-more from PullRefresh's default methods. It
 * keeps the state in one PullState whose callbacks forward to this activity's overridable
 * onRefresh and onLoadingMore.
 */
package net.taldatec.wet.liverdoctor.base;

/**
 * 带下拉刷新、上拉加载更多的Activity基类（做法见 PullRefresh）
 * 
 */
public class PullActivity extends BaseActivity implements PullRefresh {
	private final PullState mPull = new PullState() {
		@Override
		void onRefresh() {
			PullActivity.this.onRefresh();
		}

		@Override
		void onLoadingMore() {
			PullActivity.this.onLoadingMore();
		}
	};

	@Override
	public PullState pull() {
		return mPull;
	}

	/** 下拉刷新时调用 */
	protected void onRefresh() {
	}

	/** 滑到底部加载更多时调用 */
	protected void onLoadingMore() {
	}

	/**
	 * Looks the view up by id, so call it after the content layout is set.
	 */
	public void setRefreshView(int id) {
		setRefreshView(findViewById(id));
	}

}
