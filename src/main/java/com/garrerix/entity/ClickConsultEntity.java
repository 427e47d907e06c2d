package com.garrerix.entity;

import java.io.Serializable;

/**
 * Answer of the text-service request: isAuto tells whether the chosen type's text is sent to the
 * group automatically.
 */
public class ClickConsultEntity implements Serializable {
    private boolean isAuto;

    public boolean isAuto() {
        return isAuto;
    }
}
