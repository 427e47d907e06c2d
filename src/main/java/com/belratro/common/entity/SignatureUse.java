/*
 * Gson-bound ledger entry for one add or use operation, carrying a count, an order id and the
 * contract it relates to. Only createtime and remark are guarded to "" on read.
 */
package com.belratro.common.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SignatureUse implements Serializable {
    @SerializedName(value = "app_userid")
    private String appUserid;
    @SerializedName(value = "contract_id")
    private String contractId;
    @SerializedName(value = "createtime")
    private String createtime;
    @SerializedName(value = "id")
    private String id;
    /**
     * A plain int that reads as 0 when the key is absent; pair it with type to tell an addition
     * from a use.
     */
    @SerializedName(value = "number")
    private int number;
    @SerializedName(value = "orderid")
    private String orderid;
    @SerializedName(value = "remark")
    private String remark;
    /**
     * An int, so a missing "type" key reads as 0, the same as the add operation in the getter's
     * comment.
     */
    @SerializedName(value = "type")
    private int type;

    public String getAppUserid() {
        return appUserid;
    }

    //合同标号
    public String getContractId() {
        return contractId;
    }

    public String getCreatetime() {
        // Null and empty both give "", so callers cannot tell a missing time from an empty one.
        if (TextUtils.isEmpty(createtime)) {
            return "";
        }
        return createtime;
    }

    public String getId() {
        return id;
    }

    public int getNumber() {
        return number;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getRemark() {
        // Same guard as createtime: null or empty remarks come back as "".
        if (TextUtils.isEmpty(remark)) {
            return "";
        }
        return remark;
    }

    //操作类型 0 添加 1 使用
    public int getType() {
        return type;
    }

    public void setAppUserid(String appUserid) {
        this.appUserid = appUserid;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setType(int type) {
        this.type = type;
    }
}
