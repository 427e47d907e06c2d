/*
 * Builds one invoicing line through its constructor only. With no setters, title and content stay
 * exactly as given, including null.
 */
package com.belratro.common.entity;

import java.io.Serializable;

/**
 * One labelled line of invoicing information (title: content).
 */
public class InvoicingInfoBean implements Serializable {

    private String title;
    private String content;

    public InvoicingInfoBean(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
