package com.garrerix.entity;

import java.io.Serializable;

/**
 * Whether the "more services" tab is shown (/index.php/api/find/status): status 1 shows it.
 */
public class TabStatusEntity implements Serializable {
    private int status;

    public int getStatus() {
        return status;
    }
}
