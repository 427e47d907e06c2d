// Stand-in for the Meizu push SDK networking (ResponseType): what a request wants back.
package com.meizu.networking;

public enum ResponseType {
    STRING,
    BITMAP,
    PREFETCH,
    OK_HTTP_RESPONSE
}
