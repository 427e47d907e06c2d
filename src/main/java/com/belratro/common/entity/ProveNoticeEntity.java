/*
 * Serializable notice made of a ProveInstructionEntity.Instructions content object, a title and a
 * count. The count is kept as a string, so any numeric use must parse it first.
 */
package com.belratro.common.entity;

import java.io.Serializable;
import java.util.List;

public class ProveNoticeEntity implements Serializable {

    /**
     * Uses the same nested type as ProveSuperEntity's content, so one instructions object can fill
     * either class.
     */
    private ProveInstructionEntity.Instructions content;
    private String count;
    private String title;

    public ProveInstructionEntity.Instructions getContent() {
        return content;
    }

    public void setContent(ProveInstructionEntity.Instructions content) {
        this.content = content;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
