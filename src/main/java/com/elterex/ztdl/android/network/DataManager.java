package com.elterex.ztdl.android.network;

/**
 * The WebSocket client under the name PreZentActivity uses: the same singleton.
 */
public class DataManager {

    public static WebSocketClient getInstance() {
        return WebSocketClient.getInstance();
    }
}
