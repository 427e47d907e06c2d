/*
 * Describes a top-level knowledge category together with its list of second-level
 * KnowledgeTypeBean children. In the sample, levels is 1 and parentId is 0 at this level, and each
 * child's parentId equals this id, as in 48.
 */
package com.garrerix.entity.company;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class KnowledgeTypeEntity implements Serializable {

    /**
     * children : []
     * dickey : null
     * id : 48
     * levels : 1
     * parentId : 0
     * title : 合同
     */


    private Object dickey;
    private int id;
    private int levels;
    private int parentId;
    private String title;
    /**
     * Each child's parentId should equal this entity's id to keep the two-level tree consistent.
     */
    private List<KnowledgeTypeBean> children;

    /**
     * Returns a new empty list when the field is null. Adding to that list does not change the
     * entity, so use setChildren to store children.
     */
    public List<KnowledgeTypeBean> getChildren() {
        if (children == null) {
            return new ArrayList<>();
        }
        return children;
    }

    public Object getDickey() {
        return dickey;
    }

    public int getId() {
        return id;
    }

    public int getLevels() {
        return levels;
    }

    public int getParentId() {
        // The sample shows 0 here for a top-level category.
        return parentId;
    }

    /**
     * Can return null, because no default is applied.
     */
    public String getTitle() {
        return title;
    }

    public void setChildren(List<KnowledgeTypeBean> children) {
        this.children = children;
    }

    public void setDickey(Object dickey) {
        this.dickey = dickey;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLevels(int levels) {
        this.levels = levels;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
