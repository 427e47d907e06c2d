/*
 * Generic serializable envelope for a server response: a status code and message, the payload in
 * one of the slots data, datalist, rows or model, and counters such as total and count. Accessors
 * are plain except getMsg, which falls back to message, and getUser_id and getReportInfo, which
 * turn null into an empty string.
 */
package com.belratro.common.base;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class BaseModel<T> implements Serializable {
    /**
     * Fixed so serialized instances stay readable after compatible changes. Serializing throws
     * NotSerializableException if the payload held as T is not Serializable.
     */
    private static final long serialVersionUID = 1L;
    private int code;
    private String msg;
    private int reportCode;
    private String reportInfo;
    private T data;
    private List<T> datalist;
    private List<T> rows;
    private T model;
    private int total;
    private String user_id;
    private int count;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    private boolean success;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    private int status;


    private T BaseModel;

    public String getTimespan() {
        return timespan;
    }

    public void setTimespan(String timespan) {
        this.timespan = timespan;
    }

    private String timespan;

    public BaseModel() {
    }

    public BaseModel(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public BaseModel(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }


    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns msg unless it is null or empty, and then returns message, which may itself be null.
     * For example, msg "" with message "ok" gives "ok".
     */
    public String getMsg() {
        if (TextUtils.isEmpty(msg)) {
            return message;
        }
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public List<T> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<T> datalist) {
        this.datalist = datalist;
    }

    public List<T> getRows() {
        return rows;
    }

    public void setRows(List<T> rows) {
        this.rows = rows;
    }

    public T getModel() {
        return model;
    }

    public void setModel(T model) {
        this.model = model;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Null becomes "", so callers can skip a null check; an empty string passes through unchanged.
     */
    public String getUser_id() {
        return user_id == null ? "" : user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getReportInfo() {
        return reportInfo == null ? "" : reportInfo;
    }

    public void setReportInfo(String reportInfo) {
        this.reportInfo = reportInfo;
    }

    public int getReportCode() {
        return reportCode;
    }

    public void setReportCode(int reportCode) {
        this.reportCode = reportCode;
    }

}
