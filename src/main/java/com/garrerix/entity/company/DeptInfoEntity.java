/*
 * Represents one department as a node in a tree. Each node lists its child departments as nodes of
 * the same type, so a whole hierarchy nests through getChildrenDepts. ParentId links a node back
 * to the department above it.
 */
package com.garrerix.entity.company;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeptInfoEntity implements Serializable {

    /**
     * Holds the child departments, which use the same type. A leaf node has this field null or
     * empty.
     */
    private List<DeptInfoEntity> ChildrenDepts;

    private String Id;
    /**
     * 部门名称
     */
    private String Name;
    /**
     * 上级部门id
     */
    private String ParentId;
    private int Source;

    /**
     * When the field is null, each call returns a new empty list that is not stored. Items added
     * to that list are therefore lost, so use setChildrenDepts to attach children.
     */
    public List<DeptInfoEntity> getChildrenDepts() {
        if (ChildrenDepts == null) {
            return new ArrayList<>();
        }
        return ChildrenDepts;
    }

    public String getId() {
        if (TextUtils.isEmpty(Id)) {
            return "";
        }
        return Id;
    }

    public String getName() {
        if (TextUtils.isEmpty(Name)) {
            return "";
        }
        return Name;
    }

    /**
     * Returned as is, so it can be null for a department with no parent set.
     */
    public String getParentId() {
        return ParentId;
    }

    public int getSource() {
        return Source;
    }


    public void setChildrenDepts(List<DeptInfoEntity> childrenDepts) {
        ChildrenDepts = childrenDepts;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setParentId(String parentId) {
        ParentId = parentId;
    }

    public void setSource(int source) {
        Source = source;
    }
}
