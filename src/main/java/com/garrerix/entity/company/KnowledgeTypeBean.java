/*
 * Describes a second-level knowledge category that belongs to a top-level KnowledgeTypeEntity. In
 * the samples, this item has id 49, levels 2 and parentId 48, so it sits under the top-level entry
 * with id 48 and levels 1.
 */
package com.garrerix.entity.company;

import java.io.Serializable;

public class KnowledgeTypeBean implements Serializable {

    /**
     * children : null
     * dickey : null
     * id : 49
     * levels : 2
     * parentId : 48
     * title : 担保
     */

    private Object children;
    /**
     * children and dickey are typed as Object and are null in the sample, so they carry no
     * structure here.
     */
    private Object dickey;
    private int id;
    private int levels;
    private int parentId;
    private String title;

    public Object getChildren() {
        return children;
    }

    public Object getDickey() {
        return dickey;
    }

    /**
     * The id, levels and parentId values are int, so a missing value reads as 0.
     */
    public int getId() {
        return id;
    }

    public int getLevels() {
        return levels;
    }

    public int getParentId() {
        return parentId;
    }

    /**
     * Returned as is, with no "" substitution, so it can be null.
     */
    public String getTitle() {
        return title;
    }

    public void setChildren(Object children) {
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
