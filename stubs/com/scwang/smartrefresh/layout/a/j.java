/*
 * Stand-in for SmartRefreshLayout v1's RefreshLayout interface under its obfuscated name
 * (com.scwang.smartrefresh.layout.a.j); v1 is not served. SmartRefreshLayout implements it.
 */
package com.scwang.smartrefresh.layout.a;

public interface j {

    /** finishRefresh: the refresh ends after the delay (ms). */
    j b(int delayed);

    /** finishLoadMore: the load-more ends after the delay (ms). */
    j c(int delayed);

    /** finishLoadMoreWithNoMoreData: the load-more ends and no further one starts until a refresh. */
    j b();
}
