/*
 * All fields are filled once in the constructor. First it copies three known keys from the raw
 * map; then it splits result on ampersands and matches each piece by prefix, cuts it past its
 * header with getValue and unquotes it if asked. Fields stay null when the map, the result or a
 * matching piece is absent.
 */
package com.belratro.common.entity.pay;

import android.text.TextUtils;

import java.util.Map;

/**
 * Alipay auth result map: resultStatus, memo and result, whose "&"-separated fields give
 * result_code, auth_code and alipay_open_id. removeBrackets strips the surrounding quotes.
 */
public class AuthResult {

    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;
    private String alipayOpenId;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        // Other keys are ignored, and a null value in the map leaves its field null.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
        if (result == null) {
            return;
        }
        // Prefixes are tested in the order alipay_open_id, auth_code, result_code, and a later
        // piece with the same prefix overwrites an earlier one. For example, auth_code="abc"
        // becomes "abc" after getValue and abc after removeBrackets.
        for (String value : result.split("&")) {
            if (value.startsWith("alipay_open_id")) {
                alipayOpenId = removeBrackets(getValue("alipay_open_id=", value), removeBrackets);
            } else if (value.startsWith("auth_code")) {
                authCode = removeBrackets(getValue("auth_code=", value), removeBrackets);
            } else if (value.startsWith("result_code")) {
                resultCode = removeBrackets(getValue("result_code=", value), removeBrackets);
            }
        }
    }

    /**
     * Strips at most one leading and one trailing double quote, so a lone quote becomes empty. The
     * input is returned unchanged when remove is false or when it is null or empty.
     */
    private String removeBrackets(String str, boolean remove) {
        if (remove && !TextUtils.isEmpty(str)) {
            if (str.startsWith("\"")) {
                str = str.replaceFirst("\"", "");
            }
            if (str.endsWith("\"")) {
                str = str.substring(0, str.length() - 1);
            }
        }
        return str;
    }

    /**
     * Drops header.length() characters without checking them, so data must begin with the full
     * header, including the equals sign.
     */
    private String getValue(String header, String data) {
        return data.substring(header.length());
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getAlipayOpenId() {
        return alipayOpenId;
    }
}
