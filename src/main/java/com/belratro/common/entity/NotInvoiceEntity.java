/*
 * Serializable record of one payment: an order id, the paid amount as a BigDecimal, the payment
 * time as plain text and a subject, each with a getter and a setter.
 */
package com.belratro.common.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class NotInvoiceEntity implements Serializable {

    private String order_id;
    /**
     * BigDecimal keeps the paid amount exact, so sums and comparisons avoid binary floating-point
     * rounding.
     */
    private BigDecimal pay_amount;
    private String pay_time;
    private String subject;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public BigDecimal getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(BigDecimal pay_amount) {
        this.pay_amount = pay_amount;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

}
