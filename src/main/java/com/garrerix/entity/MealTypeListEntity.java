package com.garrerix.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A group of service plans of one type: the group's name and type, and its plans.
 */
public class MealTypeListEntity implements Serializable {

    private String name;
    private int type;
    private List<MealListEntity> data;

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<MealListEntity> getData() {
        return data;
    }

    public void setData(List<MealListEntity> data) {
        this.data = data;
    }
}
