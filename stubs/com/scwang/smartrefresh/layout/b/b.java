/*
 * Stand-in for SmartRefreshLayout v1's OnLoadMoreListener under its obfuscated name
 * (com.scwang.smartrefresh.layout.b.b); v1 is not served.
 */
package com.scwang.smartrefresh.layout.b;

import com.scwang.smartrefresh.layout.a.j;

public interface b {

    /** onLoadMore */
    void a(j refreshLayout);
}
