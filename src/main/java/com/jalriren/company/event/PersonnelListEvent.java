/*
 * Serializable event holding a single string key, set once at construction.
 */
package com.jalriren.company.event;

import java.io.Serializable;

public class PersonnelListEvent implements Serializable {
    public final String key;

    public PersonnelListEvent(String key) {
        this.key = key;
    }
}
