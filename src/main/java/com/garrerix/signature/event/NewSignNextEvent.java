/*
 * Serializable event carrying a style, name, URL, file name and file size as strings, plus a total
 * count. The strings are fixed at construction and read back with null turned into an empty
 * string, while the total can be changed later.
 */
package com.garrerix.signature.event;

import java.io.Serializable;

public class NewSignNextEvent implements Serializable {

    private String style, name, url, fileName, fileSize;

    private int total;

    public NewSignNextEvent(String style, String name, String url, String fileName, String fileSize, int total) {
        this.style = style;
        this.name = name;
        this.url = url;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.total = total;
    }

    public String getFileName() {
        return fileName == null ? "" : fileName;
    }

    public String getFileSize() {
        return fileSize == null ? "" : fileSize;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getStyle() {
        return style == null ? "" : style;
    }

    public int getTotal() {
        return total;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    /**
     * The only setter, letting a receiver update the count on an existing event.
     */
    public void setTotal(int total) {
        this.total = total;
    }
}
