/*
 * Groups a list of offline contract beans and a list of online contract beans. Each getter
 * substitutes a fresh empty ArrayList when its field is null, so callers can iterate without a
 * null check.
 */
package com.garrerix.entity.company;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PersonnelDetailsContractsBean implements Serializable {
    private List<PersonnelDetailsOfflinesBean> offlines;
    private List<PersonnelDetailsOnlinesBean> onlines;

    public List<PersonnelDetailsOfflinesBean> getOfflines() {
        // The empty list is created on each call and never stored, so adding to it does not change
        // this bean. Call setOfflines to attach a list.
        if (offlines==null)return new ArrayList<>();
        return offlines;
    }

    public List<PersonnelDetailsOnlinesBean> getOnlines() {
        if (onlines==null)return new ArrayList<>();
        return onlines;
    }

    public void setOfflines(List<PersonnelDetailsOfflinesBean> offlines) {
        this.offlines = offlines;
    }

    public void setOnlines(List<PersonnelDetailsOnlinesBean> onlines) {
        this.onlines = onlines;
    }
}
