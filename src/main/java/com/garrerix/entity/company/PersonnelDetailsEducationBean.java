/*
 * Mirrors one education entry with PascalCase fields: String text fields, an int Types and four
 * fields typed Object. Every getter returns its field unchanged, so an unset String or Object
 * reads as null and Types reads as 0. Every setter stores its argument as given.
 */
package com.garrerix.entity.company;

import java.io.Serializable;

public class PersonnelDetailsEducationBean implements Serializable {
    private String Content;
    /**
     * Times are kept as raw strings. Nothing here parses or checks their format, so any ordering
     * or comparison needs the caller to parse them first.
     */
    private String CreateTime;
    /**
     * Declared as Object, so whatever is stored keeps its runtime type and must be checked with
     * instanceof before use. Because the class is Serializable, a non-serializable value here
     * makes serializing the whole bean throw NotSerializableException.
     */
    private Object CreateUser;
    private String EndTime;
    private String Id;
    private Object ModifyTime;
    private Object ModifyUser;
    private String ResumeId;
    private String RoleName;
    private String StartTime;
    private String Title;
    /**
     * Primitive int: an entry whose Types was never set reports 0.
     */
    private int Types;
    private Object UserResume;

    public String getContent() {
        return Content;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public Object getCreateUser() {
        return CreateUser;
    }

    public String getEndTime() {
        return EndTime;
    }

    public String getId() {
        return Id;
    }

    public Object getModifyTime() {
        return ModifyTime;
    }

    public Object getModifyUser() {
        return ModifyUser;
    }

    public String getResumeId() {
        return ResumeId;
    }

    public String getRoleName() {
        return RoleName;
    }

    public String getStartTime() {
        return StartTime;
    }

    public String getTitle() {
        return Title;
    }

    public int getTypes() {
        return Types;
    }

    public Object getUserResume() {
        return UserResume;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public void setCreateUser(Object CreateUser) {
        this.CreateUser = CreateUser;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public void setModifyTime(Object ModifyTime) {
        this.ModifyTime = ModifyTime;
    }

    public void setModifyUser(Object ModifyUser) {
        this.ModifyUser = ModifyUser;
    }

    public void setResumeId(String ResumeId) {
        this.ResumeId = ResumeId;
    }

    public void setRoleName(String RoleName) {
        this.RoleName = RoleName;
    }

    public void setStartTime(String StartTime) {
        this.StartTime = StartTime;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public void setTypes(int Types) {
        this.Types = Types;
    }

    public void setUserResume(Object UserResume) {
        this.UserResume = UserResume;
    }
}
