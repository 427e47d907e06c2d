/*
 * Holds one customer demand as Gson maps it and turns two of its codes into Chinese display
 * labels, using lookup tables built per instance. getStatusDes reads the int status through
 * statusMap, and getDemandHandleRule reads the string demandHandleRule through roleMap. Each falls
 * back to a fixed label when the code is missing from its table. The other getters return stored
 * values unchanged.
 */
package com.belratro.common.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CustomerDemand implements Serializable {

    @SerializedName("cate_id")
    private int cateId;
    @SerializedName("cate_name")
    private String cate_name;
    @SerializedName("chat_group_id")
    private int chatGroupId;
    @SerializedName("chat_group_name")
    private String chatGroupName;
    @SerializedName("code")
    private String code;
    @SerializedName("content")
    private String content;
    @SerializedName("create_time")
    private String createTime;
    @SerializedName("creator")
    private String creator;
    @SerializedName("creator_id")
    private int creatorId;
    @SerializedName("delete_time")
    private String deleteTime;
    @SerializedName("demand_handle_rule")
    private String demandHandleRule;
    @SerializedName("demand_node_id")
    private int demandNodeId;
    @SerializedName("demand_node_name")
    private String demandNodeName;
    @SerializedName("demand_type")
    private int demand_type;
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("phone")
    private String phone;
    @SerializedName("read")
    private int read;
    @SerializedName("reject_reason")
    private String rejectReason;
    @SerializedName("status")
    private int status;
    @SerializedName("update_time")
    private String updateTime;
    @SerializedName("user_name")
    private String userName;

    /**
     * Codes 1 to 5 run from a saved draft ("存草稿") through unfinished, node rejected and awaiting
     * confirmation to finished ("已完结").
     */
    Map<Integer, String> statusMap = new HashMap<Integer, String>() {{
        put(1, "存草稿");
        put(2, "未完结");
        put(3, "节点驳回");
        put(4, "待确认完结");
        put(5, "已完结");
    }};

    /**
     * Keyed by String, not Integer, because demandHandleRule is a String. The keys "1" to "3" name
     * an account manager, legal staff and a customer specialist.
     */
    Map<String, String> roleMap = new HashMap<String, String>() {{
        put("1", "客户经理");
        put("2", "法务");
        put("3", "客户专员");
    }};

    public int getCateId() {
        return cateId;
    }

    public String getCate_name() {
        return cate_name;
    }

    public int getChatGroupId() {
        return chatGroupId;
    }

    public String getChatGroupName() {
        return chatGroupName;
    }

    public String getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreator() {
        return creator;
    }

    public int getCreatorId() {
        return creatorId;
    }

    public String getDeleteTime() {
        return deleteTime;
    }

    /**
     * Returns a label, not the stored code; no getter here exposes the raw value.
     */
    public String getDemandHandleRule() {
        // containsKey(null) is false because no null key is ever put. So a null rule, "4", or a
        // label such as "法务" all return "还未添加", meaning not yet added.
        if (roleMap.containsKey(demandHandleRule)) {
            return roleMap.get(demandHandleRule);
        } else {
            return "还未添加";
        }
    }

    public int getDemandNodeId() {
        return demandNodeId;
    }

    public String getDemandNodeName() {
        return demandNodeName;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public int getRead() {
        return read;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    /**
     * Returns the raw code, unlike getStatusDes, which maps it to a label.
     */
    public int getStatus() {
        return status;
    }

    /**
     * An unknown status, including the default 0 when the key is absent, reads "未完结". That is the
     * same label as code 2, so the two cannot be told apart from the label alone.
     */
    public String getStatusDes() {
        if (statusMap.containsKey(status)) {
            return statusMap.get(status);
        } else {
            return "未完结";
        }
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public void setChatGroupId(int chatGroupId) {
        this.chatGroupId = chatGroupId;
    }

    public void setChatGroupName(String chatGroupName) {
        this.chatGroupName = chatGroupName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setCreatorId(int creatorId) {
        this.creatorId = creatorId;
    }

    public void setDeleteTime(String deleteTime) {
        this.deleteTime = deleteTime;
    }

    /**
     * Expects the raw code, such as "2". getDemandHandleRule returns the label, so copying one
     * into the other replaces "2" with "法务", which then reads back as "还未添加".
     */
    public void setDemandHandleRule(String demandHandleRule) {
        this.demandHandleRule = demandHandleRule;
    }

    public void setDemandNodeId(int demandNodeId) {
        this.demandNodeId = demandNodeId;
    }

    public void setDemandNodeName(String demandNodeName) {
        this.demandNodeName = demandNodeName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    /**
     * Stores any int, but only 1 to 5 have labels of their own in getStatusDes.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
