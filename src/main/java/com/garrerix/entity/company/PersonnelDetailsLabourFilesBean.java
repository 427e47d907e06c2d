/*
 * Describes one stored file with an id, a key id, an int Type, a URL, a file name and audit
 * fields. getCreateTime and getFileName return "" in place of a null or empty value. Every other
 * getter returns its field unchanged, so getUrl can yield null and getType yields 0 when unset.
 */
package com.garrerix.entity.company;

import android.text.TextUtils;

import java.io.Serializable;

public class PersonnelDetailsLabourFilesBean implements Serializable {
    private String CreateTime;
    /**
     * The Object-typed audit fields keep whatever runtime type is stored. Check with instanceof
     * before casting, and keep the values serializable so the bean can still be serialized.
     */
    private Object CreateUser;
    private String FileName;
    private String Id;
    private String KeyId;
    private Object ModifyTime;
    private Object ModifyUser;
    private int Type;
    private String Url;

    public String getCreateTime() {
        if (TextUtils.isEmpty(CreateTime))return "";
        return CreateTime;
    }

    public Object getCreateUser() {
        return CreateUser;
    }

    public String getFileName() {
        if (TextUtils.isEmpty(FileName))return "";
        return FileName;
    }

    public String getId() {
        return Id;
    }

    public String getKeyId() {
        return KeyId;
    }

    public Object getModifyTime() {
        return ModifyTime;
    }

    public Object getModifyUser() {
        return ModifyUser;
    }

    public int getType() {
        return Type;
    }

    public String getUrl() {
        // There is no empty check here, so any caller that loads or opens getUrl() must handle
        // null itself.
        return Url;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public void setCreateUser(Object CreateUser) {
        this.CreateUser = CreateUser;
    }

    public void setFileName(String FileName) {
        this.FileName = FileName;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public void setKeyId(String KeyId) {
        this.KeyId = KeyId;
    }

    public void setModifyTime(Object ModifyTime) {
        this.ModifyTime = ModifyTime;
    }

    public void setModifyUser(Object ModifyUser) {
        this.ModifyUser = ModifyUser;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }
}
