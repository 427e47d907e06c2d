/*
 * Holds one notification message: ids, creation and modification times, text, type code and read
 * flag. Most string getters turn null or empty into "", while the Object-typed user fields and the
 * int fields are returned as is.
 */
package com.garrerix.entity.company;

import android.text.TextUtils;

import java.io.Serializable;

public class MsgNotifyListEntity implements Serializable {

    /**
     * CompanyId : 1140697229363000321
     * CreateTime : 2019-06-17 11:17:10
     * CreateUser : null
     * Id : 1140697230183088129
     * ModifyTime : null
     * ModifyUser : null
     * MsgContent : 接受了您对公司的邀请 ，希望成为您企业贵宾，并加入您成功，请尽快联系
     * MsgType : 1
     * Reads : 0
     * UserId : 1140747846281306113
     */

    private String CompanyId;
    private String CreateTime;
    /**
     * CreateUser and ModifyUser are typed as Object because the sample shows null for both.
     */
    private Object CreateUser;
    private String Id;
    private String ModifyTime;
    private Object ModifyUser;
    private String MsgContent;
    /**
     * Stored as an int code. The sample value 1 is passed through without checking.
     */
    private int MsgType;
    /**
     * An int read marker. The sample shows 0, which is also what it reads when unset.
     */
    private int Reads;
    private String UserId;

    /**
     * Returns "" for a null or empty id. The other String getters in this class do the same.
     */
    public String getCompanyId() {
        if (TextUtils.isEmpty(CompanyId)){
            return "";
        }
        return CompanyId;
    }

    public String getCreateTime() {
        if (TextUtils.isEmpty(CreateTime)){
            return "";
        }
        return CreateTime;
    }

    /**
     * Returned unchanged, so it can be null or any type the parser produced.
     */
    public Object getCreateUser() {
        return CreateUser;
    }

    public String getId() {
        if (TextUtils.isEmpty(Id)){
            return "";
        }
        return Id;
    }

    /**
     * The sample shows null for this field, and the getter then returns "".
     */
    public String getModifyTime() {
        if (TextUtils.isEmpty(ModifyTime)){
            return "";
        }
        return ModifyTime;
    }

    public Object getModifyUser() {
        return ModifyUser;
    }

    public String getMsgContent() {
        if (TextUtils.isEmpty(MsgContent)){
            return "";
        }
        return MsgContent;
    }

    public int getMsgType() {
        return MsgType;
    }

    public int getReads() {
        return Reads;
    }

    public String getUserId() {
        if (TextUtils.isEmpty(UserId)){
            return "";
        }
        return UserId;
    }

    public void setCompanyId(String companyId) {
        CompanyId = companyId;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setCreateUser(Object createUser) {
        CreateUser = createUser;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setModifyTime(String modifyTime) {
        ModifyTime = modifyTime;
    }

    public void setModifyUser(Object modifyUser) {
        ModifyUser = modifyUser;
    }

    public void setMsgContent(String msgContent) {
        MsgContent = msgContent;
    }

    public void setMsgType(int msgType) {
        MsgType = msgType;
    }

    public void setReads(int reads) {
        Reads = reads;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
