/*
 * Holds one lawyer's-letter demand entry tied to a work order: the contacted customer, the
 * creating member, the contact time, a summary and two coded outcomes. Gson fills each field from
 * the JSON key named in its SerializedName annotation, so a field can be renamed without changing
 * the wire format. Text getters return "" for null or empty values, except getId and getCaseId,
 * which pass null through. getResultDes and getAttitudeDes turn the two int codes into display
 * sentences.
 */
package com.garrerix.entity.work_order;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 律师函需求
 */

public class LetterDemand implements Serializable {

    /**
     * caseId : 工单id
     * id : 律师函需求id
     * name : 客户名称
     * phone : 联系方式
     * createMemberId : 创建人id
     * createMemberName : 创建人名称
     * firstContactTime : 首次联系时间
     * resultType : 联系结果:0：有效联系，对方表示收悉并认可通知内容；1：联系上，对方具体理由为表示协商；2：联系上，对方具体理由为回款办理中；3：拒不联系、解释；4：未有效联系
     * attitudeType : 客户态度：0：对方无过激行为；1：对方拒不签收或书面拒绝；2：对方口头拒绝；3：对方威胁发文/申诉报告等；4：对方表示情况属实，拟办理还款
     * summary : 简述
     * createTime : 创建时间
     */

    @SerializedName("id")
    private String id;
    /**
     * Each annotation repeats its field's name; changing a key here changes which JSON property
     * fills the field, both when parsing and when serializing.
     */
    @SerializedName("caseId")
    private String caseId;
    @SerializedName("name")
    private String name;
    @SerializedName("phone")
    private String phone;
    @SerializedName("createMemberId")
    private String createMemberId;
    @SerializedName("createMemberName")
    private String createMemberName;
    @SerializedName("firstContactTime")
    private String firstContactTime;
    /**
     * Stays 0 when the JSON lacks this key, and 0 is a real code, so an absent result reads as the
     * first outcome in getResultDes rather than as empty. The same holds for attitudeType.
     */
    @SerializedName("resultType")
    private int resultType;
    @SerializedName("attitudeType")
    private int attitudeType;
    @SerializedName("summary")
    private String summary;
    @SerializedName("createTime")
    private String createTime;

    /**
     * Codes 0 to 4 each return a fixed sentence; for example, code 1 gives "对方拒不签收或书面拒绝". An
     * unlisted code, such as 5 or -1, falls out of the switch and yields "".
     */
    public String getAttitudeDes() {
        switch (attitudeType) {
            case 0:
                return "对方无过激行为";
            case 1:
                return "对方拒不签收或书面拒绝";
            case 2:
                return "对方口头拒绝";
            case 3:
                return "对方威胁发文/申诉报告等";
            case 4:
                return "对方表示情况属实，拟办理还款";
        }
        return "";
    }

    public int getAttitudeType() {
        return attitudeType;
    }

    public String getCaseId() {
        return caseId;
    }

    public String getCreateMemberId() {
        if (TextUtils.isEmpty(createMemberId)) {
            return "";
        }
        return createMemberId;
    }

    public String getCreateMemberName() {
        if (TextUtils.isEmpty(createMemberName)) {
            return "";
        }
        return createMemberName;
    }

    public String getCreateTime() {
        if (TextUtils.isEmpty(createTime))
            return "";
        return createTime;
    }

    public String getFirstContactTime() {
        if (TextUtils.isEmpty(firstContactTime))
            return "";
        return firstContactTime;
    }

    /**
     * Unlike the name and phone getters, this returns the stored id as is, which may be null.
     */
    public String getId() {
        return id;
    }

    public String getName() {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        return name;
    }

    public String getPhone() {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        return phone;
    }

    /**
     * Uses the same scheme as getAttitudeDes for the contact outcome: codes 0 to 4 map to fixed
     * sentences, with 4 giving "未有效联系", and any other code gives "".
     */
    public String getResultDes() {
        switch (resultType) {
            case 0:
                return "有效联系，对方表示收悉并认可通知内容";
            case 1:
                return "联系上，对方具体理由为表示协商";
            case 2:
                return "联系上，对方具体理由为回款办理中";
            case 3:
                return "拒不联系、解释";
            case 4:
                return "未有效联系";
        }
        return "";
    }

    public int getResultType() {
        return resultType;
    }

    public String getSummary() {
        if (TextUtils.isEmpty(summary)) {
            return "";
        }
        return summary;
    }

    public void setAttitudeType(int attitudeType) {
        this.attitudeType = attitudeType;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public void setCreateMemberId(String createMemberId) {
        this.createMemberId = createMemberId;
    }

    public void setCreateMemberName(String createMemberName) {
        this.createMemberName = createMemberName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFirstContactTime(String firstContactTime) {
        this.firstContactTime = firstContactTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
