/*
 * Serializable pair of path strings, one for a file and one for its comments, which the getters
 * and setters store and return unchanged.
 */
package com.belratro.common.entity;

import java.io.Serializable;
import java.util.List;

public class OfficeFileEntity implements Serializable {

    private String comments_path;
    private String file_path;

    public String getComments_path() {
        return comments_path;
    }

    public void setComments_path(String comments_path) {
        this.comments_path = comments_path;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

}
