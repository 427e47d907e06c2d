/*
 * Pairs two lists of PersonnelContractBean, one online and one offline, both set through the
 * constructor. Only the online list is guarded against null.
 */
package com.garrerix.entity.company;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OnlineOfflineEntity implements Serializable {

    List<PersonnelContractBean> onlineList;

    List<PersonnelContractBean> offlineList;

    public OnlineOfflineEntity(List<PersonnelContractBean> onlineList, List<PersonnelContractBean> offlineList) {
        this.onlineList = onlineList;
        this.offlineList = offlineList;
    }

    /**
     * Returns the stored list, which can be null, unlike getOnlineList.
     */
    public List<PersonnelContractBean> getOfflineList() {
        return offlineList;
    }

    /**
     * A null list becomes a new empty list that is not stored.
     */
    public List<PersonnelContractBean> getOnlineList() {
        if (onlineList == null) {
            return new ArrayList<>();
        }
        return onlineList;
    }
}
