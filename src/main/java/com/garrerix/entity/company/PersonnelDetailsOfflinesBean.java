/*
 * Represents one offline contract record: audit fields, a file name, size and URL, an is_del int,
 * four labour and trial bounds, two salary fields, an int type and a user id. Only getFile_url
 * normalises its value, returning "" for null or empty. Every other getter returns its field
 * unchanged, so unset Strings and Objects read as null and the three ints read as 0. Many fields
 * are typed Object, so callers must check the runtime type before use, and every stored value must
 * itself be serializable for the bean to serialize.
 */
package com.garrerix.entity.company;

import android.text.TextUtils;

import java.io.Serializable;

public class PersonnelDetailsOfflinesBean implements Serializable {
    private String CreateTime;
    private Object CreateUser;
    private String CreateUserId;
    private String Id;
    private Object ModifyTime;
    private Object ModifyUser;
    private Object ModifyUserId;
    private String file_name;
    /**
     * file_size is an int, so it cannot exceed 2147483647. This class does not fix the unit.
     */
    private int file_size;
    private String file_url;
    /**
     * is_del is a plain int with no checks. Nothing in this class gives a particular value any
     * meaning or filters records on it.
     */
    private int is_del;
    /**
     * These bounds are Object, not dates. Nothing here parses them, so a caller that wants a date
     * must inspect the runtime type first.
     */
    private Object labor_end;
    private Object labor_start;
    private Object labortrial_end;
    private Object labortrial_start;
    /**
     * The salary fields are Object as well, so no arithmetic is possible without a cast. null
     * means the value was never set.
     */
    private Object obtainment_salary;
    private Object probation_salary;
    private int type;
    private String userId;

    public String getCreateTime() {
        return CreateTime;
    }

    public Object getCreateUser() {
        return CreateUser;
    }

    public String getCreateUserId() {
        return CreateUserId;
    }

    public String getFile_name() {
        return file_name;
    }

    public int getFile_size() {
        return file_size;
    }

    public String getFile_url() {
        // A null or "" file_url reads back as "", so callers get an empty string rather than null,
        // unlike getFile_name just above.
        if (TextUtils.isEmpty(file_url))return "";
        return file_url;
    }

    public String getId() {
        return Id;
    }

    public int getIs_del() {
        return is_del;
    }

    public Object getLabor_end() {
        return labor_end;
    }

    public Object getLabor_start() {
        return labor_start;
    }

    public Object getLabortrial_end() {
        return labortrial_end;
    }

    public Object getLabortrial_start() {
        return labortrial_start;
    }

    public Object getModifyTime() {
        return ModifyTime;
    }

    public Object getModifyUser() {
        return ModifyUser;
    }

    public Object getModifyUserId() {
        return ModifyUserId;
    }

    public Object getObtainment_salary() {
        return obtainment_salary;
    }

    public Object getProbation_salary() {
        return probation_salary;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public void setCreateUser(Object CreateUser) {
        this.CreateUser = CreateUser;
    }

    public void setCreateUserId(String CreateUserId) {
        this.CreateUserId = CreateUserId;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public void setFile_size(int file_size) {
        this.file_size = file_size;
    }

    /**
     * Stored unchanged. The empty check happens only on read, inside getFile_url.
     */
    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public void setIs_del(int is_del) {
        this.is_del = is_del;
    }

    public void setLabor_end(Object labor_end) {
        this.labor_end = labor_end;
    }

    public void setLabor_start(Object labor_start) {
        this.labor_start = labor_start;
    }

    public void setLabortrial_end(Object labortrial_end) {
        this.labortrial_end = labortrial_end;
    }

    public void setLabortrial_start(Object labortrial_start) {
        this.labortrial_start = labortrial_start;
    }

    public void setModifyTime(Object ModifyTime) {
        this.ModifyTime = ModifyTime;
    }

    public void setModifyUser(Object ModifyUser) {
        this.ModifyUser = ModifyUser;
    }

    public void setModifyUserId(Object ModifyUserId) {
        this.ModifyUserId = ModifyUserId;
    }

    public void setObtainment_salary(Object obtainment_salary) {
        this.obtainment_salary = obtainment_salary;
    }

    public void setProbation_salary(Object probation_salary) {
        this.probation_salary = probation_salary;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
