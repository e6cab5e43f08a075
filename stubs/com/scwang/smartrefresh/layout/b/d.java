/*
 * Stand-in for SmartRefreshLayout v1's OnRefreshListener under its obfuscated name
 * (com.scwang.smartrefresh.layout.b.d); v1 is not served.
 */
package com.scwang.smartrefresh.layout.b;

import com.scwang.smartrefresh.layout.a.j;

public interface d {

    /** onRefresh */
    void a_(j refreshLayout);
}
