/*
 * Holds one invoice record: order and user ids, billing contact and bank details, the amount, a
 * status, a creation time, an invoice link and a rejection note. Address, bank account, opening
 * bank, phone and type getters turn null into "", and the price getter turns null into
 * BigDecimal.ZERO. Company tax, email, name, create time, invoice link, order id and rejection
 * note come back exactly as stored, null included. Setters store values unchanged, so the defaults
 * are applied on every read.
 */
package com.belratro.common.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class InvoiceDetailsEntity implements Serializable {

    /**
     * id, user_id and status are primitive ints, so an unset value reads as 0 and cannot be told
     * apart from a real 0.
     */
    private int id;
    private String order_id;
    private int user_id;
    private String billing_address;
    private String billing_bank_account;
    private String billing_type;
    private String billing_company_tax;
    private String billing_name;
    private String billing_email;
    private String billing_phone;
    /**
     * BigDecimal keeps the amount as an exact decimal; it stays null until set, and the getter
     * hides that.
     */
    private BigDecimal billing_price;
    private String create_time;
    private String invoice_url;
    private String reject_info;
    private int status;
    private String billing_open_bank;

    /**
     * Only null is replaced; an empty or blank address is returned as is.
     */
    public String getBilling_address() {
        return billing_address == null ? "" : billing_address;
    }

    public String getBilling_bank_account() {
        return billing_bank_account == null ? "" : billing_bank_account;
    }

    /**
     * No default here, unlike the address and phone getters; callers must handle null for company
     * tax, email and name.
     */
    public String getBilling_company_tax() {
        return billing_company_tax;
    }

    public String getBilling_email() {
        return billing_email;
    }

    public String getBilling_name() {
        return billing_name;
    }

    public String getBilling_open_bank() {
        return billing_open_bank == null ? "" : billing_open_bank;
    }

    public String getBilling_phone() {
        return billing_phone == null ? "" : billing_phone;
    }

    /**
     * An unset price reads as zero, so arithmetic on the result never meets null, but a missing
     * amount looks the same as a real amount of 0.
     */
    public BigDecimal getBilling_price() {
        return billing_price == null ? BigDecimal.ZERO : billing_price;
    }

    public String getBilling_type() {
        return billing_type == null ? "" : billing_type;
    }

    /**
     * Creation time is kept as text and returned unparsed, null included.
     */
    public String getCreate_time() {
        return create_time;
    }

    public int getId() {
        return id;
    }

    public String getInvoice_url() {
        return invoice_url;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getReject_info() {
        return reject_info;
    }

    public int getStatus() {
        return status;
    }

    public int getUser_id() {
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

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

}
