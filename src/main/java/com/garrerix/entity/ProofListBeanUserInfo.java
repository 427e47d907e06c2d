package com.garrerix.entity;

import java.io.Serializable;

/**
 * The subject (person or company) of an evidence record.
 */
public class ProofListBeanUserInfo implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}
