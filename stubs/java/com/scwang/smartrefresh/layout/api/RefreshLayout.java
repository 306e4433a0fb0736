// Replacement for SmartRefreshLayout 1.0.x/1.1.0 (not served by Maven Central): the layout passed to the listeners.
package com.scwang.smartrefresh.layout.api;

/**
 * Declares only these three of the library's many RefreshLayout methods.
 */
public interface RefreshLayout {

    RefreshLayout finishRefresh();

    /** 1.0.x name. */
    RefreshLayout finishLoadmore();

    /** 1.1.0 name. */
    RefreshLayout finishLoadMore();
}
