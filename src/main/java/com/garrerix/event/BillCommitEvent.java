/*
 * Wraps one BillingInfoEntity, set once in the constructor and returned unchanged by the only
 * getter; no setter exists.
 */
package com.garrerix.event;

import com.belratro.common.entity.BillingInfoEntity;

import java.io.Serializable;

public class BillCommitEvent implements Serializable {
    private BillingInfoEntity entity;
    public BillCommitEvent(BillingInfoEntity entity) {
        this.entity = entity;
    }

    public BillingInfoEntity getEntity() {
        return entity;
    }

}
