/*
 * Maps one object to another; ListenerWrapper implements it to build a listener proxy from a user
 * listener.
 */
package com.aliyun.im;

interface ValueMapper<K, V> {
    Object apply(Object key);
}
