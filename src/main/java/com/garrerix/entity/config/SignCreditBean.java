package com.garrerix.entity.config;

import java.io.Serializable;

/**
 * One configuration entry; value is a comma-separated list.
 */
public class SignCreditBean implements Serializable {
    private String value;

    public String getValue() {
        return value;
    }
}
