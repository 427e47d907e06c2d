package com.garrerix.entity.sub_video;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;

/**
 * One sub-category of a video consultation type; the pickers show its title.
 */
public class Childs implements Serializable, IPickerViewData {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String getPickerViewText() {
        return title;
    }
}
