/*
 * Raw list plus state code; PersonnelCountDetailsFragment takes the list only when the state
 * equals its own.
 */
package com.jalriren.company.event;

import java.io.Serializable;
import java.util.List;

public class UpdatePersonnelCountListEvent implements Serializable {
    public final List list;
    public final int state;

    public UpdatePersonnelCountListEvent(List list, int state) {
        this.list = list;
        this.state = state;
    }
}
