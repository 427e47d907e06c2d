package com.garrerix.entity.sub_video;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;

/**
 * One bookable day of a video consultation in the time picker: its index and its date, which the
 * picker shows.
 */
public class SubTimeBean implements Serializable, IPickerViewData {
    private int id;
    private String title;

    public SubTimeBean(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String getPickerViewText() {
        return title;
    }
}
