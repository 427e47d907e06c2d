/*
 * Serializable event that carries one SelectNewSignEntity, fixed at construction, to whoever
 * receives it.
 */
package com.jalriren.company.event;

import com.garrerix.entity.company.SelectNewSignEntity;

import java.io.Serializable;

public class CompanyAddFileEvent implements Serializable {
    public final SelectNewSignEntity entity;

    public CompanyAddFileEvent(SelectNewSignEntity entity) {
        this.entity = entity;
    }
}
