/*
 * Pairs a lawsuit type's id and name. Both are read-only outside the class and null when absent.
 */
package com.belratro.common.entity;

import java.io.Serializable;
import java.util.List;

public class LawsuitTypeEntity implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
