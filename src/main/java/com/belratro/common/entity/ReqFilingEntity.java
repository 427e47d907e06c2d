/*
 * Wraps a single order id. The accessors are named getId and setId, but the field they read and
 * write is order_id.
 */
package com.belratro.common.entity;

import java.io.Serializable;

public class ReqFilingEntity implements Serializable {
    private String order_id;

    public String getId() {
        return order_id;
    }

    public void setId(String order_id) {
        this.order_id = order_id;
    }
}
