/*
 * Holds one signing-list row: contract and task identifiers, dates as strings, several int flags
 * and statuses, a provepath of any type, the starting user, a list of SigningCenterUserListBean
 * participants and an isAll flag. Some values exist under two spellings as separate fields
 * (closing_date and closingDate, create_time and CreateTime), each with its own accessor, and
 * nothing copies between them. Getters for contract_id, closingDate, CreateTime, start_user_name
 * and task_name return "" for null or empty values; the rest return raw values, including a list
 * that may be null.
 */
package com.garrerix.entity.company;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class SigningCenterListEntity implements Serializable {
    private String contract_id;
    private String Id;
    private String task_name;
    /**
     * closing_date never shares a value with closingDate; getClosingDate normalizes but
     * getClosing_date can return null, so code must read whichever field its data fills.
     */
    private String closing_date;
    private String create_time;
    private String closingDate;
    private String CreateTime;
    private int type;
    private int status;
    /**
     * The is_* fields are ints, not booleans; this class does no mapping of their values, and each
     * reads 0 until set.
     */
    private int is_undo;
    private int is_signarea;
    private int is_sign;
    private int is_terminate;
    /**
     * Declared Object, so it holds whatever type was stored; callers check the runtime type before
     * casting.
     */
    private Object provepath;
    private int is_remind;
    private int is_companySign;
    private int proveStatus;
    private String start_user_id;
    private String file_path;
    private String start_user_name;
    private List<SigningCenterUserListBean> list;
    private int blockchainStatus;
    /**
     * Used only by isAll and setAll in this class.
     */
    private boolean isAll;

    public int getBlockchainStatus() {
        return blockchainStatus;
    }

    public String getClosingDate() {
        if (TextUtils.isEmpty(closingDate)){
            return "";
        }
        return closingDate;
    }

    public String getClosing_date() {
        // Raw value, which may be null even when getClosingDate returns text, because the two read
        // different fields.
        return closing_date;
    }

    public String getContract_id() {
        if (TextUtils.isEmpty(contract_id)){
            return "";
        }
        return contract_id;
    }

    public String getCreateTime() {
        if (TextUtils.isEmpty(CreateTime)){
            return "";
        }
        return CreateTime;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getFile_path() {
        return file_path;
    }

    public String getId() {
        return Id;
    }

    public int getIs_companySign() {
        return is_companySign;
    }

    public int getIs_remind() {
        return is_remind;
    }

    public int getIs_sign() {
        return is_sign;
    }

    public int getIs_signarea() {
        return is_signarea;
    }

    public int getIs_terminate() {
        return is_terminate;
    }

    public int getIs_undo() {
        return is_undo;
    }

    public List<SigningCenterUserListBean> getList() {
        // Unlike RescindFile.getJoins, this returns null when no list was set, so check for null
        // before iterating.
        return list;
    }

    public int getProveStatus() {
        return proveStatus;
    }

    public Object getProvepath() {
        return provepath;
    }



    public String getStart_user_id() {
        // Returned raw, while start_user_name is normalized to "".
        return start_user_id;
    }

    public String getStart_user_name() {
        if (TextUtils.isEmpty(start_user_name)){
            return "";
        }
        return start_user_name;
    }

    public int getStatus() {
        return status;
    }

    public String getTask_name() {
        if (TextUtils.isEmpty(task_name)){
            return "";
        }
        return task_name;
    }

    public int getType() {
        return type;
    }

    public boolean isAll() {
        return isAll;
    }

    public void setAll(boolean all) {
        // The only writer of isAll.
        isAll = all;
    }

    public void setBlockchainStatus(int blockchainStatus) {
        this.blockchainStatus = blockchainStatus;
    }

    public void setClosingDate(String closingDate) {
        this.closingDate = closingDate;
    }

    public void setClosing_date(String closing_date) {
        this.closing_date = closing_date;
    }


    public void setContract_id(String contract_id) {
        this.contract_id = contract_id;
    }

    public void setCreateTime(String createTime) {
        // Writes CreateTime, not create_time; setCreate_time below fills the other field.
        CreateTime = createTime;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setIs_companySign(int is_companySign) {
        this.is_companySign = is_companySign;
    }

    public void setIs_remind(int is_remind) {
        this.is_remind = is_remind;
    }

    public void setIs_sign(int is_sign) {
        this.is_sign = is_sign;
    }

    public void setIs_signarea(int is_signarea) {
        this.is_signarea = is_signarea;
    }

    public void setIs_terminate(int is_terminate) {
        this.is_terminate = is_terminate;
    }

    public void setIs_undo(int is_undo) {
        this.is_undo = is_undo;
    }

    public void setList(List<SigningCenterUserListBean> list) {
        this.list = list;
    }

    public void setProveStatus(int proveStatus) {
        this.proveStatus = proveStatus;
    }

    public void setProvepath(Object provepath) {
        this.provepath = provepath;
    }

    public void setStart_user_id(String start_user_id) {
        this.start_user_id = start_user_id;
    }

    public void setStart_user_name(String start_user_name) {
        this.start_user_name = start_user_name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public void setType(int type) {
        this.type = type;
    }
}
