package com.garrerix.entity.company;

import java.io.Serializable;

/**
 * The signed file of a contract that is to be rescinded: its stored path (relative to the file
 * host) and its name.
 */
public class SignFile implements Serializable {

    private String filePath;
    private String fileName;

    public String getFilePath() {
        return filePath == null ? "" : filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName == null ? "" : fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
