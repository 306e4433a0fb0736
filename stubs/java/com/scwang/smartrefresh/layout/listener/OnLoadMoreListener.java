// Replacement for SmartRefreshLayout 1.1.0 (not served by Maven Central): load-more callback, 1.1.0 name.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {

    void onLoadMore(RefreshLayout refreshLayout);
}
