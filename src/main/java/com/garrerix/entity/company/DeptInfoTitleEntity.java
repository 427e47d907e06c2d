/*
 * Holds an id and title pair for a department heading. Both getters return "" instead of null.
 */
package com.garrerix.entity.company;

import android.text.TextUtils;

import java.io.Serializable;

public class DeptInfoTitleEntity implements Serializable {
    /**
     * id :
     * title : 法务部
     */

    private String id;
    private String title;

    /**
     * The sample above shows the id can be blank. getId then returns "".
     */
    public DeptInfoTitleEntity(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        return id;
    }

    public String getTitle() {
        if (TextUtils.isEmpty(title)) {
            return "";
        }
        return title;
    }
}
