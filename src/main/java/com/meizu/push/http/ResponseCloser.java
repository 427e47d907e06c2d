/*
 * Closes the body source of a finished response unless the request asked for the raw
 * OK_HTTP_RESPONSE type. In that case the caller keeps the response open. A failure to close is
 * swallowed and logged only when NetworkConfig.debug is set. Whenever a source was present, the
 * finally block clears the thread's traffic-stats tag, but only if
 * MinSdkChecker.isSupportNotificationChannel() allows it.
 */
package com.meizu.push.http;

import android.net.TrafficStats;

import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.util.MinSdkChecker;
import com.meizu.http.HttpResponse;
import com.meizu.http.ResponseBody2;
import com.meizu.networking.NetworkConfig;
import com.meizu.networking.Request2;
import com.meizu.networking.ResponseType;

public final class ResponseCloser {

    public static void close2(HttpResponse httpResponse, Request2 request2) {
        if (request2.responseType != ResponseType.OK_HTTP_RESPONSE && httpResponse != null) {
            ResponseBody2 responseBody = httpResponse.body;
            if (responseBody != null) {
                if (responseBody.source() != null) {
                    try {
                        responseBody.source().close();
                    } catch (Exception e) {
                        if (NetworkConfig.debug) {
                            DebugLogger.d("AndroidNetworking", "Unable to close source data");
                        }
                    } finally {
                        if (MinSdkChecker.isSupportNotificationChannel()) {
                            TrafficStats.clearThreadStatsTag();
                        }
                    }
                }
            }
        }
    }
}
