package com.garrerix.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One type of service package with its packages (data).
 */
public class MealTypeListEntity implements Serializable {
    private String name;
    private int type;
    private List<MealListEntity> data;

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public List<MealListEntity> getData() {
        return data;
    }
}
