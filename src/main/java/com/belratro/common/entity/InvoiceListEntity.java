/*
 * Holds one invoice entry for a list: the billing fields of an invoice plus a subject, an int
 * type, an invoice-type string and a status. Most text getters pass the field through
 * TextUtils.isEmpty and return "" for null, so their results are never null. Invoice type, billing
 * type, invoice link, order id and user id have no default and may return null. The price getter
 * returns BigDecimal.ZERO when unset. Setters store values unchanged.
 */
package com.belratro.common.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.math.BigDecimal;

public class InvoiceListEntity implements Serializable {

    /**
     * id, type and status are primitive ints that read 0 until set.
     */
    private int id;
    private String order_id;
    /**
     * user_id is a String here, while InvoiceDetailsEntity stores it as an int, so moving a value
     * between the two needs a conversion.
     */
    private String user_id;
    private String subject;
    private int type;
    private String create_time;
    private String invoice_url;
    private String reject_info;
    private int status;
    /**
     * billing_invoice_type below and billing_type are separate fields with separate getters.
     */
    private String billing_address;
    private String billing_bank_account;
    private String billing_type;
    private String billing_company_tax;
    private String billing_name;
    private String billing_email;
    private String billing_phone;
    private BigDecimal billing_price;
    private String billing_invoice_type;//发票类型
    private String billing_open_bank;

    /**
     * TextUtils.isEmpty is true for null and for "", so null gives "", "" gives "", and "Room 1"
     * gives "Room 1"; in effect only null is changed.
     */
    public String getBilling_address() {
        return TextUtils.isEmpty(billing_address) ? "" : billing_address;
    }

    public String getBilling_bank_account() {
        return TextUtils.isEmpty(billing_bank_account) ? "" : billing_bank_account;
    }

    public String getBilling_company_tax() {
        return TextUtils.isEmpty(billing_company_tax) ? "" : billing_company_tax;
    }

    public String getBilling_email() {
        return TextUtils.isEmpty(billing_email) ? "" : billing_email;
    }

    /**
     * No default: null is returned as stored.
     */
    public String getBilling_invoice_type() {
        return billing_invoice_type;
    }

    public String getBilling_name() {
        return TextUtils.isEmpty(billing_name) ? "" : billing_name;
    }

    public String getBilling_open_bank() {
        return TextUtils.isEmpty(billing_open_bank) ? "" : billing_open_bank;
    }

    public String getBilling_phone() {
        return TextUtils.isEmpty(billing_phone) ? "" : billing_phone;
    }

    /**
     * An unset price reads as zero, so a missing amount and an amount of 0 look alike.
     */
    public BigDecimal getBilling_price() {
        return billing_price == null ? BigDecimal.ZERO : billing_price;
    }

    /**
     * Returns null when unset, whereas InvoiceDetailsEntity.getBilling_type returns "" in that
     * case.
     */
    public String getBilling_type() {
        return billing_type;
    }

    /**
     * Unlike InvoiceDetailsEntity, creation time here falls back to "" when null.
     */
    public String getCreate_time() {
        return TextUtils.isEmpty(create_time) ? "" : create_time;
    }

    public int getId() {
        return id;
    }

    /**
     * Invoice link and order id have no default and may be null.
     */
    public String getInvoice_url() {
        return invoice_url;
    }

    public String getOrder_id() {
        return order_id;
    }

    /**
     * The rejection note reads as "" when absent, so it can be shown without a null check.
     */
    public String getReject_info() {
        return TextUtils.isEmpty(reject_info) ? "" : reject_info;
    }

    public int getStatus() {
        return status;
    }

    public String getSubject() {
        return TextUtils.isEmpty(subject) ? "" : subject;
    }

    /**
     * type is an int, while billing_invoice_type is a String; the code gives no mapping between
     * them.
     */
    public int getType() {
        return type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setBilling_address(String billing_address) {
        this.billing_address = billing_address;
    }

    public void setBilling_bank_account(String billing_bank_account) {
        this.billing_bank_account = billing_bank_account;
    }

    public void setBilling_company_tax(String billing_company_tax) {
        this.billing_company_tax = billing_company_tax;
    }

    public void setBilling_email(String billing_email) {
        this.billing_email = billing_email;
    }

    public void setBilling_invoice_type(String billing_invoice_type) {
        this.billing_invoice_type = billing_invoice_type;
    }

    public void setBilling_name(String billing_name) {
        this.billing_name = billing_name;
    }

    public void setBilling_open_bank(String billing_open_bank) {
        this.billing_open_bank = billing_open_bank;
    }

    public void setBilling_phone(String billing_phone) {
        this.billing_phone = billing_phone;
    }

    /**
     * Storing null is allowed and later reads back as BigDecimal.ZERO.
     */
    public void setBilling_price(BigDecimal billing_price) {
        this.billing_price = billing_price;
    }

    public void setBilling_type(String billing_type) {
        this.billing_type = billing_type;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInvoice_url(String invoice_url) {
        this.invoice_url = invoice_url;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setReject_info(String reject_info) {
        this.reject_info = reject_info;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

}
