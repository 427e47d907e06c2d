/*
 * Holds one countersigner of a task, identified by id and task_id, with signing and refusal
 * details as plain Strings. Only getJoin_name guards against null by returning "". Every other
 * String getter returns the stored value, so join_part, join_phone, main_name, seal, sign_order,
 * sign_time, refusal_reason and refusal_time can all be null. The int fields id, join_type and
 * task_id read 0 until set.
 */
package com.garrerix.entity;

import java.io.Serializable;

/**
 * 会签人列表
 */
public class JoinsBean implements Serializable {

    private int id;
    private String join_name;
    private String join_part;
    private String join_phone;
    /**
     * An int here, while JoinListEntity keeps join_type as a String, so copying between the two
     * requires parsing or formatting.
     */
    private int join_type;
    private String main_name;
    private String refusal_reason;
    private String refusal_time;
    private String seal;
    /**
     * Text, as in JoinListEntity; comparing two values as strings orders "10" before "2".
     */
    private String sign_order;
    private String sign_time;
    private int task_id;

    public int getId() {
        return id;
    }

    public String getJoin_name() {
        return join_name == null ? "" : join_name;
    }

    public String getJoin_part() {
        return join_part;
    }

    public String getJoin_phone() {
        return join_phone;
    }

    public int getJoin_type() {
        return join_type;
    }

    public String getMain_name() {
        return main_name;
    }

    public String getRefusal_reason() {
        return refusal_reason;
    }

    public String getRefusal_time() {
        return refusal_time;
    }

    public String getSeal() {
        return seal;
    }

    public String getSign_order() {
        return sign_order;
    }

    public String getSign_time() {
        return sign_time;
    }

    public int getTask_id() {
        return task_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJoin_name(String join_name) {
        this.join_name = join_name;
    }

    public void setJoin_part(String join_part) {
        this.join_part = join_part;
    }

    public void setJoin_phone(String join_phone) {
        this.join_phone = join_phone;
    }

    public void setJoin_type(int join_type) {
        this.join_type = join_type;
    }

    public void setMain_name(String main_name) {
        this.main_name = main_name;
    }

    public void setRefusal_reason(String refusal_reason) {
        this.refusal_reason = refusal_reason;
    }

    public void setRefusal_time(String refusal_time) {
        this.refusal_time = refusal_time;
    }

    public void setSeal(String seal) {
        this.seal = seal;
    }

    public void setSign_order(String sign_order) {
        this.sign_order = sign_order;
    }

    public void setSign_time(String sign_time) {
        this.sign_time = sign_time;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }
}
