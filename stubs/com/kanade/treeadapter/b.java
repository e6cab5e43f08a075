/*
 * Stand-in for the kanade tree adapter's node-data interface under its obfuscated name
 * (com.kanade.treeadapter.b); the library is not served. The app's beans implement it.
 */
package com.kanade.treeadapter;

public interface b {

    /** This node's id. */
    int getNid();

    /** The parent's id; a node whose parent is not in the data is a root. */
    int getPid();

    String getTitle();

    /** Whether the node can be picked. */
    boolean isEnalbe();

    /** Depth used for the row's indent. */
    int getLevel();

    /** An icon shown before the title; 0 for none. */
    int getImageResId();
}
