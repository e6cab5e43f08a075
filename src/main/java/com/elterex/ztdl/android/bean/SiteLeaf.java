/*
 * Holds one entry of the siteInfo list in SiteTreeResponseBean. Gson fills it from its field
 * names, and it exposes those fields unchanged through the b methods.
 */
package com.elterex.ztdl.android.bean;

import com.kanade.treeadapter.b;

public class SiteLeaf implements b {

    public boolean enable;
    public int id;
    public int pid;
    public int level;
    public String site_name;

    @Override
    public int getNid() {
        return id;
    }

    @Override
    public int getPid() {
        return pid;
    }

    @Override
    public String getTitle() {
        return site_name;
    }

    @Override
    public boolean isEnalbe() {
        return enable;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public int getImageResId() {
        // Always returns 0, so no entry supplies an image resource.
        return 0;
    }
}
