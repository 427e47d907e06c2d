package com.garrerix.entity;

import java.io.Serializable;

/**
 * Who took a piece of evidence (ProofListEntity.user_info), shown as the evidence's subject.
 */
public class ProofListBeanUserInfo implements Serializable {

    private String name;

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
