package com.garrerix.entity;

import java.io.Serializable;

/**
 * One progress step of a text work order.
 */
public class ProgressMyTextEntity implements Serializable {
    public ProgressMyTextEntity() {
    }
}
