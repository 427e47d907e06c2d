/*
 * Builds the form-part maps sent with invoice requests: submitting an invoice for an order,
 * applying for one, fetching invoice content, and paging invoice records and orders not yet
 * invoiced. Each method fills a String map and always adds the appid from the auth info stored
 * through SerializableSpTools. It then hands the map to PartMapHttpUtils.generateRequestBody and
 * returns that result. The two submit methods copy a BillingInfoEntity field by field and skip
 * empty values.
 */
package com.garrerix.utils.http;

import com.belratro.common.entity.BillingInfoEntity;
import com.belratro.common.utils.PartMapHttpUtils;
import com.belratro.common.utils.SerializableSpTools;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class InvoicingHttpUtils {

    /**
     * Sends order_id and billing_price as given, followed by the entity's billing fields. Each
     * optional field is put only when its length is non-zero, so an empty value leaves the key out
     * of the form instead of sending a blank part. Because length() is called directly, every
     * getter checked here must return a non-null string.
     */
    public static Map<String, RequestBody> addInvoice(BillingInfoEntity entity, String order_id, String billing_price) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("appid", SerializableSpTools.getAuthInfo().getAppid());
        map.put("order_id", order_id);
        map.put("billing_price", billing_price);
        if (0 != entity.getBilling_invoice_type().length()) {
            map.put("billing_invoice_type", entity.getBilling_invoice_type());
        }
        if (0 != entity.getBilling_type().length()) {
            map.put("billing_type", entity.getBilling_type());
        }
        if (0 != entity.getBilling_name().length()) {
            map.put("billing_name", entity.getBilling_name());
        }
        if (0 != entity.getBilling_company_tax().length()) {
            map.put("billing_company_tax", entity.getBilling_company_tax());
        }
        if (0 != entity.getBilling_address().length()) {
            map.put("billing_address", entity.getBilling_address());
        }
        if (0 != entity.getBilling_phone().length()) {
            map.put("billing_phone", entity.getBilling_phone());
        }
        if (0 != entity.getBilling_open_bank().length()) {
            map.put("billing_open_bank", entity.getBilling_open_bank());
        }
        if (0 != entity.getBilling_bank_account().length()) {
            map.put("billing_bank_account", entity.getBilling_bank_account());
        }

        // billing_email is put unconditionally, so an empty email still produces a billing_email
        // entry.
        map.put("billing_email", entity.getBilling_email());

        return PartMapHttpUtils.generateRequestBody(map);
    }

    /**
     * 获取开票内容
     */
    public static Map<String, RequestBody> getInvoiceContent(String id) {
        Map<String, String> map = new HashMap<String, String>();
        // A null id is sent as an empty string instead of being placed in the map as null.
        map.put("id", (null == id ? "" : id));
        map.put("appid", SerializableSpTools.getAuthInfo().getAppid());
        return PartMapHttpUtils.generateRequestBody(map);
    }

    /**
     * 获取开票记录列表
     */
    public static Map<String, RequestBody> getInvoicingList(String page, String status) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", page);
        // Page size is fixed at ten, and page and status are passed through unchanged.
        map.put("limit", "10");
        map.put("status", status);
        map.put("appid", SerializableSpTools.getAuthInfo().getAppid());
        return PartMapHttpUtils.generateRequestBody(map);
    }

    /**
     * 获取未开票订单列表
     */
    public static Map<String, RequestBody> getNotInvoiceList(String page) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", page);
        map.put("limit", "10");
        map.put("appid", SerializableSpTools.getAuthInfo().getAppid());
        return PartMapHttpUtils.generateRequestBody(map);
    }

    /**
     * 开票申请
     */
    public static Map<String, RequestBody> invoiceCommit(BillingInfoEntity entity) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("appid", SerializableSpTools.getAuthInfo().getAppid());
        // Unlike addInvoice, billing_type is always sent, even when empty, and no order_id or
        // billing_price is included. The remaining fields follow the same skip-if-empty rule.
        map.put("billing_type", entity.getBilling_type());
        if (0 != entity.getBilling_name().length()) {
            map.put("billing_name", entity.getBilling_name());
        }
        if (0 != entity.getBilling_company_tax().length()) {
            map.put("billing_company_tax", entity.getBilling_company_tax());
        }
        if (0 != entity.getBilling_address().length()) {
            map.put("billing_address", entity.getBilling_address());
        }
        if (0 != entity.getBilling_phone().length()) {
            map.put("billing_phone", entity.getBilling_phone());
        }
        if (0 != entity.getBilling_open_bank().length()) {
            map.put("billing_open_bank", entity.getBilling_open_bank());
        }
        if (0 != entity.getBilling_bank_account().length()) {
            map.put("billing_bank_account", entity.getBilling_bank_account());
        }
        if (0 != entity.getBilling_invoice_type().length()) {
            map.put("billing_invoice_type", entity.getBilling_invoice_type());
        }
        map.put("billing_email", entity.getBilling_email());
        return PartMapHttpUtils.generateRequestBody(map);
    }
}
