/*
 * Holds one key string; the getter turns null into an empty string, while an empty key passes
 * through as is.
 */
package com.garrerix.event;

import java.io.Serializable;

public class LawRuleSearchEvent implements Serializable {
    private String key;

    public LawRuleSearchEvent(String key) {
        this.key = key;
    }

    public String getKey() {
        return key == null ? "" : key;
    }
}
