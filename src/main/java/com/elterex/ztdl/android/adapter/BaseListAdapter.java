package com.elterex.ztdl.android.adapter;

/**
 * FooterListAdapter under the name that the order and deposit refund lists extend.
 */
public abstract class BaseListAdapter<T> extends FooterListAdapter<T> {
}
