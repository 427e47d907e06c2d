/*
 * Serializable record of a user's department, email, group, ids, name, photo, store, phone and a
 * Type_Sel number. Every String getter returns "" in place of null, and Type_Sel reads as 0 until
 * set, so callers can put the values straight into text.
 */
package com.belratro.common.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfo implements Serializable {
    /**
     * Field names are capitalized as written, and under Gson's default identity naming they are
     * also the JSON keys, so renaming a field changes the key it reads and writes.
     */
    private String Department;

    private String Email;

    private String Group;

    private String GroupID;

    private String ID;

    private String Name;

    private String Photo;

    private String StoreID;

    private String Tel;

    @SerializedName("Type_Sel")
    private int Type_Sel;

    private String UserID;

    public String getDepartment() {
        return Department == null ? "" : Department;
    }

    public String getEmail() {
        return Email == null ? "" : Email;
    }

    public String getGroup() {
        return Group == null ? "" : Group;
    }

    public String getGroupID() {
        return GroupID == null ? "" : GroupID;
    }

    public String getID() {
        return ID == null ? "" : ID;
    }

    public String getName() {
        return Name == null ? "" : Name;
    }

    public String getPhoto() {
        return Photo == null ? "" : Photo;
    }

    public String getStoreID() {
        return StoreID == null ? "" : StoreID;
    }

    public String getTel() {
        return Tel == null ? "" : Tel;
    }

    public int getType_Sel() {
        return Type_Sel;
    }

    public String getUserID() {
        return UserID == null ? "" : UserID;
    }

    /**
     * Parameters share the field names, so the this. prefix is what makes each setter write the
     * field instead of reassigning its own parameter.
     */
    public void setDepartment(String Department) {
        this.Department = Department;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public void setGroup(String Group) {
        this.Group = Group;
    }

    public void setGroupID(String GroupID) {
        this.GroupID = GroupID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setPhoto(String Photo) {
        this.Photo = Photo;
    }

    public void setStoreID(String StoreID) {
        this.StoreID = StoreID;
    }

    public void setTel(String Tel) {
        this.Tel = Tel;
    }

    public void setType_Sel(int Type_Sel) {
        this.Type_Sel = Type_Sel;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }
}
