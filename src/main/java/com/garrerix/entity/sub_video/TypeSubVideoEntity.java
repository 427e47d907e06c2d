/*
 * Represents a titled entry with an id, a parent id and a list of Childs. It exposes its title to
 * the picker library through IPickerViewData, so it can be shown as a picker option.
 */
package com.garrerix.entity.sub_video;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TypeSubVideoEntity implements Serializable , IPickerViewData {

    private int id;
    private int parent_id;
    private String title;
    private List<Childs> childs;

    public List<Childs> getChilds() {
        // The empty list returned for a null field is created fresh and never stored, so items
        // added to it are lost.
        return childs == null ? new ArrayList<>() : childs;
    }

    public int getId() {
        return id;
    }

    public int getParent_id() {
        return parent_id;
    }

    @Override
    public String getPickerViewText() {
        return title;
    }

    public String getTitle() {
        return title;
    }

    public void setChilds(List<Childs> childs) {
        this.childs = childs;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
