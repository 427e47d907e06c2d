// Stand-in for the Meizu push SDK networking (Request2): a request and the response type it wants.
package com.meizu.networking;

public class Request2 {
    public final String url;
    public ResponseType responseType;

    public Request2(String url, ResponseType responseType) {
        this.url = url;
        this.responseType = responseType;
    }
}
