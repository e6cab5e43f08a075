/*
 * Lets a view holder expose its content view and the maximum width a swipe may reveal.
 */
package com.elterex.ztdl.android.adapter.touch;

import android.view.View;

public interface SwipeItemHolder {

    float getRevealWidth();

    View getContentView();

}
