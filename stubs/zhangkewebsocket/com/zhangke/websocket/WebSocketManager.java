// Stand-in for zhangke WebSocket (com.zhangke.websocket.WebSocketManager): one WebSocket connection over OkHttp; destroy closes it for good.
package com.zhangke.websocket;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class WebSocketManager {
    private final OkHttpClient client;
    private final String url;
    private WebSocket webSocket;
    private boolean destroyed;

    WebSocketManager(OkHttpClient client, String url) {
        this.client = client;
        this.url = url;
    }

    synchronized void start(WebSocketListener listener) {
        if (destroyed || webSocket != null) return;
        webSocket = client.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket ws, Response response) {
                listener.onOpen(ws, response);
            }

            @Override
            public void onMessage(WebSocket ws, String text) {
                listener.onMessage(ws, text);
            }

            @Override
            public void onClosed(WebSocket ws, int code, String reason) {
                clear(ws);
                listener.onClosed(ws, code, reason);
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                // On failure this stub only forgets the socket and never retries, whereas the
                // library's manager can schedule an automatic reconnection.
                clear(ws);
                listener.onFailure(ws, t, response);
            }
        });
    }

    private synchronized void clear(WebSocket ws) {
        if (webSocket == ws) webSocket = null;
    }

    /** Closes the connection and stops this manager from connecting again. */
    public synchronized void destroy() {
        destroyed = true;
        if (webSocket != null) {
            webSocket.close(1000, "destroy");
            webSocket = null;
        }
        if (WebSocketHandler.getDefault() == this) WebSocketHandler.setDefault(null);
    }
}
