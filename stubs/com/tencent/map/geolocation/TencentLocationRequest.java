/*
 * Stand-in for Tencent location's TencentLocationRequest (com.tencent.map.geolocation), whose SDK
 * gives no fix here without its native library: how often to locate and how much to look up.
 */
package com.tencent.map.geolocation;

public class TencentLocationRequest {

    /** Coordinates only; any higher level also looks up the address. */
    public static final int REQUEST_LEVEL_GEO = 0;

    /** Milliseconds between fixes. */
    long interval = 10 * 1000;
    int requestLevel = REQUEST_LEVEL_GEO;
    /** Whether the last known fix may be handed on at once. */
    boolean allowCache;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public TencentLocationRequest setRequestLevel(int requestLevel) {
        this.requestLevel = requestLevel;
        return this;
    }

    public TencentLocationRequest setAllowCache(boolean allowCache) {
        this.allowCache = allowCache;
        return this;
    }
}
