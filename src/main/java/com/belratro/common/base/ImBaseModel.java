/*
 * Serializable response holder whose rows list carries items of type T, alongside success, code,
 * status and msg fields, paging totals, a timespan string and an evaluation object. The fields are
 * private and are read and written only through the plain getters and setters or the constructors.
 */
package com.belratro.common.base;

import com.garrerix.entity.lawyer.EvalutionBean;

import java.io.Serializable;
import java.util.List;

public class ImBaseModel<T> implements Serializable {

    /**
     * A fixed serial version keeps stored copies readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private boolean success;

    /**
     * Page items of the caller's element type; this stays null until setRows is called, since no
     * constructor fills it.
     */
    private List<T> rows;
    private int code;
    private String msg;
    private int status;

    /**
     * 总记录数
     */
    private int total;
    /**
     * 总页数
     */
    private int total_page;
    /**
     * 请求执行效率
     */
    private String timespan;
    /**
     * Carries an EvalutionBean alongside the page, set and read like the other fields.
     */
    private EvalutionBean evalution;

    public ImBaseModel() {
    }

    public int getCode() {
        return code;
    }

    public EvalutionBean getEvalution() {
        return evalution;
    }

    public String getMsg() {
        return msg;
    }

    public List<T> getRows() {
        return rows;
    }

    public int getStatus() {
        return status;
    }

    public String getTimespan() {
        return timespan;
    }

    public int getTotal() {
        return total;
    }

    public int getTotal_page() {
        return total_page;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setEvalution(EvalutionBean evalution) {
        this.evalution = evalution;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRows(List<T> rows) {
        this.rows = rows;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTimespan(String timespan) {
        this.timespan = timespan;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    /**
     * Builds a model holding only a result code and message, with the list and totals left at
     * their defaults.
     */
    public ImBaseModel(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public ImBaseModel(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
    }

}
