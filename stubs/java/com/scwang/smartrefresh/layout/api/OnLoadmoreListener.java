// Replacement for SmartRefreshLayout 1.0.x (not served by Maven Central): load-more callback, 1.0.x name.
package com.scwang.smartrefresh.layout.api;

public interface OnLoadmoreListener {

    void onLoadmore(RefreshLayout refreshlayout);
}
