/*
 * Pairs the list of package offers with a first-order flag. The list is returned as stored and may
 * be null, and the flag defaults to false.
 */
package com.belratro.common.entity;

import java.io.Serializable;
import java.util.List;

public class ComboResult implements Serializable {
    private List<Combo> packages;
    private boolean isFirstOrder;
    public List<Combo> getPackages() {
        return packages;
    }
    public void setPackages(List<Combo> packages) {
        this.packages = packages;
    }

    public boolean isFirstOrder() {
        return isFirstOrder;
    }

    public void setFirstOrder(boolean firstOrder) {
        isFirstOrder = firstOrder;
    }
}
