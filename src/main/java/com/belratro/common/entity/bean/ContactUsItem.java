package com.belratro.common.entity.bean;

import java.io.Serializable;

/**
 * A contact-us topic: its name and the type sent with it.
 */
public class ContactUsItem implements Serializable {

    private String name;
    private String type;

    public ContactUsItem(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
