/*
 * Gson-bound contract record whose list holds one Signaturer per party, and each party's state is
 * mapped to a drawable by stateResId. Status, evidence status and the signing-area flag are raw
 * codes, and isAreSignature turns the flag into a boolean. Only closingDate, contractId and
 * createTime on the contract, and joinName on each party, are guarded to ""; the other string
 * getters and getList return whatever Gson stored, null included.
 */
package com.belratro.common.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.garrerix.iresource.R;

import java.io.Serializable;
import java.util.List;

/**
 * 合同数据
 */


public class SignatureContractBean implements Serializable {
    /**
     * taskName and fileName come from separate keys, "task_name" and the camelCase "fileName".
     * Both getters are commented as the contract name, but Gson fills each only from its own key.
     */
    @SerializedName(value = "task_name")
    private String taskName;
    @SerializedName(value = "id")
    private String id;
    @SerializedName(value = "status")
    private int status;
    @SerializedName(value = "start_user_id")
    private String startUserId;
    @SerializedName(value = "create_time")
    private String createTime;
    @SerializedName(value = "start_user_name")
    private String startUserName;
    @SerializedName(value = "closing_date")
    private String closingDate;
    @SerializedName(value = "contract_id")
    private String contractId;

    /**
     * Kept as a string, so the flag must be tested with equals against "1" rather than
     * numerically, as isAreSignature does.
     */
    @SerializedName(value = "is_signarea")
    private String is_signarea;//标识合同添加的签署区 0没有 1 有
    @SerializedName(value = "issign")
    private String issign;
    //查看合同需要的文件路径
    @SerializedName(value = "file_path")
    private String filePath;

    @SerializedName(value = "fileName")
    private String fileName;

    /**
     * A plain int, so an absent "provestatus" key reads as 0, the same as the not-started value in
     * the getter's comment.
     */
    @SerializedName(value = "provestatus")
    private int proveStatus;
    @SerializedName(value = "reason")
    private String reason;
    @SerializedName(value = "provepath")
    private String provePath;

    //是否选中
    private boolean isSelected;

    /**
     * Holds the parties. It stays null when the response has no "list" key, and getList passes
     * that null through.
     */
    @SerializedName(value = "list")
    private List<Signaturer> list;

    public String getClosingDate() {
        if (TextUtils.isEmpty(closingDate)) {
            return "";
        }
        return closingDate;
    }

    //合同编号
    public String getContractId() {
        if (TextUtils.isEmpty(contractId)) {
            return "";
        }
        return contractId;
    }

    //创建时间
    public String getCreateTime() {
        if (TextUtils.isEmpty(createTime)) {
            return "";
        }
        return createTime;
    }


    //合同名
    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getId() {
        return id;
    }

    public String getIs_signarea() {
        return is_signarea;
    }

    //是否需要我签署
    public String getIssign() {
        return issign;
    }

    public List<Signaturer> getList() {
        return list;
    }

    //电子凭证文件
    public String getProvePath() {
        return provePath;
    }

    //电子合同用户状态，默认0；未发起，1.完成证据保全，2、拒绝证据保全
    public int getProveStatus() {
        return proveStatus;
    }

    public String getReason() {
        return reason;
    }

    public String getStartUserId() {
        return startUserId;
    }

    public String getStartUserName() {
        return startUserName;
    }

    /**
     * 0-待签署, 1-已签署, 2-拒绝签署 3-合同异常,4- 已作废 5-已过期，6 草稿, 7-签署中
     */
    public int getStatus() {
        return status;
    }

    //合同名
    public String getTaskName() {
        return taskName;
    }

    //是否存在签署区
    public boolean isAreSignature() {
        // True only for the exact string "1"; null, "0" or any other text gives false. equals is
        // called on the constant, so a null flag never throws.
        return "1".equals(is_signarea);
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setClosingDate(String closingDate) {
        this.closingDate = closingDate;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_signarea(String is_signarea) {
        this.is_signarea = is_signarea;
    }

    public void setIssign(String issign) {
        this.issign = issign;
    }

    public void setList(List<Signaturer> list) {
        this.list = list;
    }

    public void setProvePath(String provePath) {
        this.provePath = provePath;
    }

    public void setProveStatus(int proveStatus) {
        this.proveStatus = proveStatus;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setStartUserId(String startUserId) {
        this.startUserId = startUserId;
    }

    public void setStartUserName(String startUserName) {
        this.startUserName = startUserName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    /**
     * 签署人详情
     */
    public static class Signaturer implements Serializable {
        /**
         * Each entry arrives inside the contract's "list" array and is filled by the same Gson
         * pass as the outer object.
         */
        @SerializedName(value = "join_name")
        private String joinName;

        @SerializedName(value = "join_type")
        private int joinType;
        @SerializedName(value = "join_part")
        private String joinPart;
        @SerializedName(value = "join_phone")
        private String joinPhone;
        @SerializedName(value = "main_name")
        private String mainName;
        /**
         * Drives stateResId, which tells apart only the values 1 and 2; every other code is
         * treated alike.
         */
        @SerializedName(value = "state")
        private int state;
        @SerializedName(value = "id")
        private String id;
        @SerializedName(value = "task_id")
        private String taskId;
        /**
         * An int kept as sent; nothing in this class sorts the list by it.
         */
        @SerializedName(value = "sign_order")
        private int signOrder;
        @SerializedName(value = "sign_time")
        private String signTime;
        @SerializedName(value = "refusal_reason")
        private String refusalReason;
        @SerializedName(value = "refusal_time")
        private String refusalTime;

        public String getId() {
            return id;
        }

        /**
         * Returns "" for null or empty, while every other string getter of this class returns the
         * stored value unchanged.
         */
        public String getJoinName() {
            if (TextUtils.isEmpty(joinName)) {
                return "";
            }
            return joinName;
        }

        //1企业 2个人
        public String getJoinPart() {
            return joinPart;
        }

        public String getJoinPhone() {
            return joinPhone;
        }

        //是否是签约人 0.联系人 1.签约人
        public int getJoinType() {
            return joinType;
        }

        public String getMainName() {
            return mainName;
        }

        public String getRefusalReason() {
            return refusalReason;
        }

        public String getRefusalTime() {
            return refusalTime;
        }

        //排序
        public int getSignOrder() {
            return signOrder;
        }

        //签署时间
        public String getSignTime() {
            return signTime;
        }

        //签约状态 1 为已签约
        public int getState() {
            return state;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setJoinName(String joinName) {
            this.joinName = joinName;
        }

        public void setJoinPart(String joinPart) {
            this.joinPart = joinPart;
        }

        public void setJoinPhone(String joinPhone) {
            this.joinPhone = joinPhone;
        }

        public void setJoinType(int joinType) {
            this.joinType = joinType;
        }

        public void setMainName(String mainName) {
            this.mainName = mainName;
        }

        public void setRefusalReason(String refusalReason) {
            this.refusalReason = refusalReason;
        }

        public void setRefusalTime(String refusalTime) {
            this.refusalTime = refusalTime;
        }

        public void setSignOrder(int signOrder) {
            this.signOrder = signOrder;
        }

        public void setSignTime(String signTime) {
            this.signTime = signTime;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        /**
         * Maps state to a drawable: 1 gives signature_over, 2 gives signagure_refuse, and every
         * other value gives signature_wait. That includes the default 0 when the key is absent, so
         * a state of 3, for example, also shows the waiting icon.
         */
        public int stateResId() {
            if (state == 1) {
                return R.mipmap.signature_over;
            } else if (state == 2) {
                return R.mipmap.signagure_refuse;
            } else {
                return R.mipmap.signature_wait;
            }
        }
    }

}
