/*
 * Lazily creates one process-wide HttpProxyCacheServer and hands that same instance to every
 * caller, so all video requests share a single local proxy and disk cache.
 */
package com.garrerix.utils;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;
import com.danikula.videocache.file.TotalSizeLruDiskUsage;

public class ProxyVideoCacheManager {

    private static HttpProxyCacheServer sharedProxy;

    private ProxyVideoCacheManager() {
    }

    public static HttpProxyCacheServer getProxy(Context context) {
        // Only the first call's context builds the proxy; contexts passed on later calls are
        // ignored.
        if (sharedProxy == null) {
            sharedProxy = newProxy(context);
            return sharedProxy;
        }
        return sharedProxy;
    }

    private static HttpProxyCacheServer newProxy(Context context) {
        HttpProxyCacheServer.Builder builder= new HttpProxyCacheServer.Builder(context);
        builder.diskUsage = new TotalSizeLruDiskUsage();
        return builder.build();
    }
}
