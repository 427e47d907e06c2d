/*
 * Wraps two lists, legal_affairs_group and shared_lawyer, whose field names match their JSON keys
 * directly. Neither getter substitutes an empty list, so a missing key gives null and callers must
 * check before iterating.
 */
package com.garrerix.entity;

import java.io.Serializable;
import java.util.List;

/**
 * <pre>
 *     desc   : 组队聊天实体类
 * </pre>
 */
public class GroupChatEntity implements Serializable {
    private List<LegalAffairsGroupBean> legal_affairs_group;
    private List<SharedLawyerBean> shared_lawyer;

    public List<LegalAffairsGroupBean> getLegal_affairs_group() {
        return legal_affairs_group;
    }

    public List<SharedLawyerBean> getShared_lawyer() {
        return shared_lawyer;
    }

    public void setLegal_affairs_group(List<LegalAffairsGroupBean> legal_affairs_group) {
        this.legal_affairs_group = legal_affairs_group;
    }

    public void setShared_lawyer(List<SharedLawyerBean> shared_lawyer) {
        this.shared_lawyer = shared_lawyer;
    }
}
