/*
 * Serializable holder for one uid string.
 */
package com.elterex.ztdl.android.bean;

import java.io.Serializable;

public class UidItem implements Serializable {

    public String uid;
}
