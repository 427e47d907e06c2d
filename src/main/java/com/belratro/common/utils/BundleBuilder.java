package com.belratro.common.utils;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Chainable Bundle builder: new BundleBuilder().putString(k, v).putInt(k, n).create().
 */
public class BundleBuilder {

    private final Bundle bundle = new Bundle();

    public BundleBuilder putString(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    public BundleBuilder putInt(String key, int value) {
        bundle.putInt(key, value);
        return this;
    }

    public BundleBuilder putLong(String key, long value) {
        bundle.putLong(key, value);
        return this;
    }

    public BundleBuilder putFloat(String key, float value) {
        bundle.putFloat(key, value);
        return this;
    }

    public BundleBuilder putBoolean(String key, boolean value) {
        bundle.putBoolean(key, value);
        return this;
    }

    public BundleBuilder putSerializable(String key, Serializable value) {
        bundle.putSerializable(key, value);
        return this;
    }

    /**
     * Read back with getSerializable(key) cast to a List; a list that is not Serializable is
     * copied into an ArrayList.
     */
    public BundleBuilder putSerializableList(String key, List<?> list) {
        if (list == null || list instanceof Serializable) {
            bundle.putSerializable(key, (Serializable) list);
        } else {
            bundle.putSerializable(key, new ArrayList<>(list));
        }
        return this;
    }

    public Bundle create() {
        return bundle;
    }
}
