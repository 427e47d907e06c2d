/*
 * Holds one order as a plain bean: order id, subject, amount paid, creation and payment times,
 * bound account, and payment type as both an int code and a display name. Getters and setters pass
 * values through unchanged, so absent strings stay null and pay_type reads 0.
 */
package com.belratro.common.entity;

import java.io.Serializable;
import java.util.List;

public class MyOrderEntity implements Serializable {

    private String bind_account;
    private String create_time;
    private String order_id;
    /**
     * The amount is kept as text, as received, so sums or comparisons need parsing first.
     */
    private String pay_amount;
    private String pay_time;
    /**
     * pay_type and pay_type_name are stored independently; setting one does not update the other.
     */
    private int pay_type;
    private String pay_type_name;
    private String subject;

    public String getBind_account() {
        return bind_account;
    }

    public void setBind_account(String bind_account) {
        this.bind_account = bind_account;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public String getPay_type_name() {
        return pay_type_name;
    }

    public void setPay_type_name(String pay_type_name) {
        this.pay_type_name = pay_type_name;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

}
