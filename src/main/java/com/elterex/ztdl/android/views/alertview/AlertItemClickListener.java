package com.elterex.ztdl.android.views.alertview;

/**
 * Receives the item picked on an {@link AlertView}: o is the AlertView, position the item's index
 * (destructive items first, then the others), or -1 for the cancel button.
 */
public interface AlertItemClickListener {
    void onItemClick(Object o, int position);
}
