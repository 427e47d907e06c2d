/*
 * Gson-bound profile of an account or company, holding verification details, role codes and
 * several per-category counters. Most getters return the stored value unchanged. getName maps only
 * null to "", getType maps null or empty to "", and isPersonType tests the raw type against
 * "person".
 */
package com.belratro.common.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 信息核实实体类
 * 联系人备用
 */


public class SignatureVerifyBean implements Serializable {
    //姓名
    @SerializedName(value = "name")
    private String name;
    //类型 person个人 company企业
    @SerializedName(value = "type")
    private String type;
    //管理员
    @SerializedName(value = "adminName")
    private String adminName;
    //是否是管理员
    @SerializedName(value = "is_admin")
    private int isAdmin;//	1是企业管理员，2是公司员工  0、 个人
    //申请次数
    @SerializedName(value = "ApplyNum")
    private int applyNum;
    //待发起次数
    @SerializedName(value = "initNum")
    private int initNum;
    //已收次数
    @SerializedName(value = "receiveNum")
    private int receiveNum;
    //待我签次数
    @SerializedName(value = "waitNum")
    private int waitNum;
    //申请管理员
    @SerializedName(value = "is_certifica")
    private int isCertifica;
    //法人
    @SerializedName(value = "legalName")
    private String legalName;
    /**
     * A plain int, so it is 0 when "employeeNum" is absent.
     */
    @SerializedName(value = "employeeNum")
    private int employeeNum;
    //证件号
    @SerializedName(value = "idCard")
    private String idCard;

    /**
     * id is a string while userId is an int; they come from different keys and are not
     * interchangeable.
     */
    @SerializedName(value = "id")
    private String id;

    //用户ID
    @SerializedName(value = "userId")
    private int userId;

    //是否设置签署密码
    @SerializedName(value = "isSetSignPassword")
    private int isSetSignPassword;

    //是否绑定手机号
    @SerializedName(value = "IsBingPhone")
    private String IsBingPhone;

    public String getAdminName() {
        return adminName;
    }

    /**
     * Gson matches keys case-sensitively, so this value comes only from "ApplyNum" with a capital
     * A; a key spelled "applyNum" would leave it 0.
     */
    public int getApplyNum() {
        return applyNum;
    }

    public int getEmployeeNum() {
        return employeeNum;
    }

    public String getId() {
        return id;
    }

    public String getIdCard() {
        return idCard;
    }

    public int getInitNum() {
        return initNum;
    }

    /**
     * An absent "is_admin" key reads as 0, which the field comment assigns to a personal account,
     * so missing data and a personal account look the same.
     */
    public int getIsAdmin() {
        return isAdmin;
    }

    /**
     * A string read only from the "IsBingPhone" key, with a capital I; its values are not
     * interpreted in this class.
     */
    public String getIsBingPhone() {
        return IsBingPhone;
    }

    public int getIsCertifica() {
        return isCertifica;
    }

    public int getIsSetSignPassword() {
        return isSetSignPassword;
    }

    public String getLegalName() {
        return legalName;
    }

    public String getName() {
        // Only null becomes "", and an empty string is returned as is. getType differs: it also
        // treats empty as missing.
        if(name == null){
            return "";
        }
        return name;
    }

    public int getReceiveNum() {
        return receiveNum;
    }

    public String getType() {
        if (TextUtils.isEmpty(type)) {
            return "";
        }
        return type;
    }

    public int getUserId() {
        return userId;
    }

    public int getWaitNum() {
        return waitNum;
    }

    //是否是个人类型
    public boolean isPersonType() {
        // Reads the raw field, so null and "" both give false. The match is case-sensitive, so
        // "Person" is false too.
        return "person".equals(type);
    }

    public void setAdminName(String adminName) {
        this.adminName = adminName;
    }

    public void setApplyNum(int applyNum) {
        this.applyNum = applyNum;
    }

    public void setEmployeeNum(int employeeNum) {
        this.employeeNum = employeeNum;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setInitNum(int initNum) {
        this.initNum = initNum;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    /**
     * The field name starts with a capital letter and the parameter does not, so the assignment
     * targets the field without a this. prefix.
     */
    public void setIsBingPhone(String isBingPhone) {
        IsBingPhone = isBingPhone;
    }

    public void setIsCertifica(int isCertifica) {
        this.isCertifica = isCertifica;
    }

    public void setIsSetSignPassword(int isSetSignPassword) {
        this.isSetSignPassword = isSetSignPassword;
    }

    public void setLegalName(String legalName) {
        this.legalName = legalName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReceiveNum(int receiveNum) {
        this.receiveNum = receiveNum;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setWaitNum(int waitNum) {
        this.waitNum = waitNum;
    }
}
