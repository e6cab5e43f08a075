/*
 * Stand-in for the kanade tree adapter's Node under its obfuscated name (com.kanade.treeadapter.a);
 * the library is not served. It wraps one data item with its place in the tree.
 */
package com.kanade.treeadapter;

import java.util.ArrayList;
import java.util.List;

public class a {

    final b data;
    final List<a> children = new ArrayList<>();
    boolean expanded;

    a(b data) {
        this.data = data;
    }

    /** The node's id (getNid of its data). */
    public int a() {
        return data.getNid();
    }
}
