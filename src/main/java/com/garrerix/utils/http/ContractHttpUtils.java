/*
 * Builds the multipart parameter maps for contract requests: the filtered contract list, a
 * contract's detail, the user's own contracts and contract payment. Each static method fills a
 * fresh map of string fields including the appid from SerializableSpTools.getAuthInfo() and
 * returns PartMapHttpUtils.generateRequestBody on it; no state is shared between calls.
 */
package com.garrerix.utils.http;

import com.belratro.common.utils.PartMapHttpUtils;
import com.belratro.common.utils.SerializableSpTools;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class ContractHttpUtils {

    /**
     * 合同列表
     */
    public static Map<String, RequestBody> getDownloadContractList(String page, String typeId, String industryId,String keywords) {
        Map<String,String> conParams = new HashMap<>();
        conParams.put("page",page);
        conParams.put("limit","10");
        // keywords, type_id and industry_id are each added only when non-null and non-empty; page
        // and a fixed limit of 10 are always sent.
        if (keywords!=null && keywords.length()!=0){
            conParams.put("keywords",keywords);
        }
        conParams.put("appid",SerializableSpTools.getAuthInfo().getAppid());
        if (typeId!=null && typeId.length()!=0){
            conParams.put("type_id",typeId);
        }
        if (industryId!=null && industryId.length()!=0){
            conParams.put("industry_id",industryId);
        }

        return  PartMapHttpUtils.generateRequestBody(conParams);
    }

    /**
     * 合同详情
     */
    public static Map<String, RequestBody> getDownloadDetail(String id) {
        Map<String,String> conParams = new HashMap<>();
        conParams.put("appid",SerializableSpTools.getAuthInfo().getAppid());
        conParams.put("id",id);
        return  PartMapHttpUtils.generateRequestBody(conParams);
    }


    /**
     * 我的合同
     */
    public static Map<String, RequestBody> getMineList(String page) {
        Map<String,String> conParams = new HashMap<>();
        conParams.put("page",page);
        conParams.put("limit","10");
        conParams.put("appid",SerializableSpTools.getAuthInfo().getAppid());
        return  PartMapHttpUtils.generateRequestBody(conParams);
    }

    /**
     * 合同支付
     */
    public static Map<String, RequestBody> payContract(String payType, String id) {
        Map<String, String> conParams = new HashMap<>();
        conParams.put("pay_type", payType);
        // passback_params is a fixed JSON text, carrying buy_contract set to "1", sent as an
        // ordinary string field.
        conParams.put("passback_params", "{\"buy_contract\":\"1\"}");
        conParams.put("contract_id", id);
        conParams.put("appid", SerializableSpTools.getAuthInfo().getAppid());
        return PartMapHttpUtils.generateRequestBody(conParams);

    }
}
