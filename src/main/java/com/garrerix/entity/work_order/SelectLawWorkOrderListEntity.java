/*
 * Holds one row of a work-order picker list, with every field except the read flag kept as a
 * string. The getters treat missing values differently. The chat, creator, customer and handler
 * names and the id come back as stored, possibly null, while the remaining getters return "" for
 * null. getIsDel and getStatus also strip line breaks from the stored text.
 */
package com.garrerix.entity.work_order;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 选择律保工单列表Entity
 */
public class SelectLawWorkOrderListEntity implements Serializable {

    private String ChatName;
    private String CreatePersonName;
    private String Createtime;
    private String CustomerName;
    private String EstimatedTime;
    private String HandlerName;
    private String IsDel;
    private String Name;
    private String OverTime;
    private String Remark;
    private String Status;
    private String TypeName;
    private String id;
    private int isread;

    public String getChatName() {
        return ChatName;
    }

    public String getCreatePersonName() {
        return CreatePersonName;
    }

    /**
     * This null check gives the same result as the TextUtils.isEmpty checks used elsewhere in this
     * class: null becomes "", and an empty string comes back unchanged either way.
     */
    public String getCreatetime() {
        return Createtime == null ? "" : Createtime;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public String getEstimatedTime() {
        if (TextUtils.isEmpty(EstimatedTime))
            return "";
        return EstimatedTime;
    }

    public String getHandlerName() {
        return HandlerName;
    }

    public String getId() {
        return id;
    }

    /**
     * Removes every "\r\n" pair, so "1\r\n" becomes "1", while a lone "\n" or "\r" stays in place.
     * getStatus applies the same cleanup.
     */
    public String getIsDel() {
        return IsDel == null ? "" : IsDel.replace("\r\n", "");
    }

    /**
     * The only numeric field; it reads 0 when never set.
     */
    public int getIsread() {
        return isread;
    }

    public String getName() {
        return Name == null ? "" : Name;
    }

    public String getOverTime() {
        if (TextUtils.isEmpty(OverTime))
            return "";
        return OverTime;
    }

    public String getRemark() {
        return Remark == null ? "" : Remark;
    }

    public String getStatus() {
        return Status == null ? "" : Status.replace("\r\n", "");
    }

    public String getTypeName() {
        if (TextUtils.isEmpty(TypeName))
            return "";
        return TypeName;
    }

    public void setChatName(String ChatName) {
        this.ChatName = ChatName;
    }

    public void setCreatePersonName(String CreatePersonName) {
        this.CreatePersonName = CreatePersonName;
    }

    public void setCreatetime(String Createtime) {
        this.Createtime = Createtime;
    }

    public void setCustomerName(String CustomerName) {
        this.CustomerName = CustomerName;
    }

    public void setEstimatedTime(String EstimatedTime) {
        this.EstimatedTime = EstimatedTime;
    }

    public void setHandlerName(String HandlerName) {
        this.HandlerName = HandlerName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsDel(String IsDel) {
        this.IsDel = IsDel;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setOverTime(String OverTime) {
        this.OverTime = OverTime;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public void setTypeName(String TypeName) {
        this.TypeName = TypeName;
    }
}
