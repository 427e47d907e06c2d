/*
 * Serializable title holder with only a getter; nothing in the class assigns the title.
 */
package com.belratro.common.entity;

import java.io.Serializable;
import java.util.List;

public class TrendsBean implements Serializable {
    private String title;

    public String getTitle() {
        return title;
    }
}
