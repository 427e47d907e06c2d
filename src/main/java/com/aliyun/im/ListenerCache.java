/*
 * Holds a concurrent map from listeners to their wrappers, plus the factory callers use to build a
 * wrapper that is not yet in the map.
 */
package com.aliyun.im;

import java.util.concurrent.ConcurrentHashMap;

public class ListenerCache<K, V> {

    public final ConcurrentHashMap<K, V> map = new ConcurrentHashMap<>();

    public final ValueMapper wrapperFactory;

    public ListenerCache(ValueMapper wrapperFactory) {
        this.wrapperFactory = wrapperFactory;
    }
}
