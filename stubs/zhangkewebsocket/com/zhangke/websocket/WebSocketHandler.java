// Stand-in for zhangke WebSocket (com.zhangke.websocket.WebSocketHandler): holds the default WebSocketManager (none until one is made).
package com.zhangke.websocket;

public final class WebSocketHandler {
    private static WebSocketManager sDefault;

    private WebSocketHandler() {
    }

    /** The default manager, or null when none has been made. */
    public static WebSocketManager getDefault() {
        return sDefault;
    }

    static synchronized void setDefault(WebSocketManager manager) {
        sDefault = manager;
    }
}
