/*
 * Stand-in for the kanade tree adapter's click listener under its obfuscated name
 * (com.kanade.treeadapter.e); the library is not served.
 */
package com.kanade.treeadapter;

public interface e {

    /** A pickable node was clicked. */
    void a(a node);
}
