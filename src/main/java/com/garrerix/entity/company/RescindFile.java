/*
 * Models a record with an id, two int codes (fileType and type), a nested FileContract describing
 * one file, and a list of AddUserBusinessSign entries under joins. Gson @SerializedName
 * annotations fix the JSON key for each field, so the Java names can change without changing the
 * JSON form, while the keys themselves must stay as written.
 */
package com.garrerix.entity.company;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RescindFile implements Serializable {

    @SerializedName("file")
    private FileContract file;
    @SerializedName("fileType")
    private int fileType;
    @SerializedName("id")
    private String id;
    /**
     * A missing or null joins key in the input leaves this field null; getJoins keeps that from
     * reaching callers.
     */
    @SerializedName("joins")
    private List<AddUserBusinessSign> joins;
    @SerializedName("type")
    private int type;

    public FileContract getFile() {
        return file;
    }

    public int getFileType() {
        return fileType;
    }

    public String getId() {
        return id;
    }

    public List<AddUserBusinessSign> getJoins() {
        if (joins==null){
            // While joins is null, each call builds a new empty list, so items added to it are not
            // kept; use setJoins to store a list.
            return new ArrayList<>();
        }
        return joins;
    }

    public int getType() {
        return type;
    }

    public void setFile(FileContract file) {
        this.file = file;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJoins(List<AddUserBusinessSign> joins) {
        this.joins = joins;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Static nested, so it can be built without a RescindFile instance; being Serializable is
     * required for the outer class's file field to serialize.
     */
    public static class FileContract implements Serializable {

        @SerializedName("file_name")
        private String fileName;
        @SerializedName("file_path")
        private String filePath;
        /**
         * filesize and total are ints, so their JSON values must fit in 32 bits.
         */
        @SerializedName("filesize")
        private int filesize;
        @SerializedName("total")
        private int total;

        public String getFileName(){
            // Only fileName is normalized; getFilePath can return null.
            if (TextUtils.isEmpty(fileName)){
                return "";
            }
            return fileName;
        }

        public String getFilePath() {
            return filePath;
        }

        public int getFilesize() {
            return filesize;
        }

        public int getTotal() {
            return total;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public void setFilesize(int filesize) {
            this.filesize = filesize;
        }

        public void setTotal(int total) {
            this.total = total;
        }

    }


}
