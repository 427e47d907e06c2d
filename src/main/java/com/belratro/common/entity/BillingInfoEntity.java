/*
 * Billing and invoice details for an order: address, amount, bank account, company tax number,
 * email, invoice type, name, bank, phone, type and order id. Most getters return "" for a null
 * field. getBilling_amount, getBilling_invoice_type and getOrderId return the stored value, which
 * may be null. All values, including the amount, are kept as strings, and no field is validated or
 * parsed.
 */
package com.belratro.common.entity;

import java.io.Serializable;

public class BillingInfoEntity implements Serializable {

    private String billing_address;
    /**
     * Kept as a String, so no numeric parsing, rounding or currency handling happens here.
     */
    private String billing_amount;
    private String billing_bank_account;
    private String billing_company_tax;
    private String billing_email;
    private String billing_invoice_type;
    private String billing_name;
    private String billing_open_bank;
    private String billing_phone;
    private String billing_type;
    /**
     * Unlike the snake_case billing fields, this name is camelCase, so any name-based mapping uses
     * the key orderId.
     */
    private String orderId;

    public String getBilling_address() {
        return billing_address == null ? "" : billing_address;
    }

    /**
     * Returns null when unset, unlike most getters here.
     */
    public String getBilling_amount() {
        return billing_amount;
    }

    public String getBilling_bank_account() {
        return billing_bank_account == null ? "" : billing_bank_account;
    }

    public String getBilling_company_tax() {
        return billing_company_tax == null ? "" : billing_company_tax;
    }

    public String getBilling_email() {
        return billing_email == null ? "" : billing_email;
    }

    /**
     * No null guard; may return null.
     */
    public String getBilling_invoice_type() {
        return billing_invoice_type;
    }

    public String getBilling_name() {
        return billing_name == null ? "" : billing_name;
    }

    public String getBilling_open_bank() {
        return billing_open_bank == null ? "" : billing_open_bank;
    }

    public String getBilling_phone() {
        return billing_phone == null ? "" : billing_phone;
    }

    public String getBilling_type() {
        return billing_type == null ? "" : billing_type;
    }

    /**
     * No null guard; may return null.
     */
    public String getOrderId() {
        return orderId;
    }

    /**
     * Setters store values as given, including null; the getters decide whether null becomes "".
     */
    public void setBilling_address(String billing_address) {
        this.billing_address = billing_address;
    }

    public void setBilling_amount(String billing_amount) {
        this.billing_amount = billing_amount;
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

    public void setBilling_type(String billing_type) {
        this.billing_type = billing_type;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
