/*
 * Wraps the list of notification categories together with an unread count. In the sample, several
 * categories share id 1, so the id alone does not identify a category.
 */
package com.garrerix.entity.company;

import java.io.Serializable;
import java.util.List;

public class MsgNotifyTypeEntity implements Serializable {

    /**
     * list : [{"id":1,"name":"100签署","levels":1},{"id":1,"name":"文件审核","levels":1},{"id":4,"name":"绿色证书","levels":1},{"id":2,"name":"公司审核","levels":1},{"id":3,"name":"公司公告","levels":1}]
     * unreadNums : 0
     */

    private int unreadNums;
    private List<MsgNotifyTypeBean> list;

    /**
     * Returns the stored list without a null guard, so callers must handle null.
     */
    public List<MsgNotifyTypeBean> getList() {
        return list;
    }

    /**
     * An int, so it reads 0 when absent.
     */
    public int getUnreadNums() {
        return unreadNums;
    }

    public void setList(List<MsgNotifyTypeBean> list) {
        this.list = list;
    }

    public void setUnreadNums(int unreadNums) {
        this.unreadNums = unreadNums;
    }
}
