/*
 * Carries one area's name as read from a response.
 */
package com.belratro.common.entity;

import java.io.Serializable;
import java.util.List;

public class AreasEntity implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}
