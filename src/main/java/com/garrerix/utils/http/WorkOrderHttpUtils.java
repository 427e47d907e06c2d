/*
 * Builds request bodies for work-order, demand and service-worker calls in two forms. Some methods
 * serialize a map or entity with GsonUtils and wrap the JSON in an OkHttp RequestBody with a UTF-8
 * JSON media type. Others pass a String map to PartMapHttpUtils.generateRequestBody, sometimes as
 * a single data entry that holds a JSON string. User id, appid, IM id and reader id come from the
 * auth info stored through SerializableSpTools, read at call time. The JSON builders catch any
 * exception while creating the body and return null, so callers must handle a null body.
 */
package com.garrerix.utils.http;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.belratro.common.SubLawWorkOrderListEntity;
import com.belratro.common.entity.ReqFilingEntity;
import com.belratro.common.entity.SubLawWorkOrderDetailsEntity;
import com.belratro.common.entity.WorkOrderNumEntity;
import com.belratro.common.utils.PartMapHttpUtils;
import com.belratro.common.utils.SerializableSpTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class WorkOrderHttpUtils {


    /**
     * Sends only the id, wrapped in a ReqFilingEntity, so the JSON field names are whatever Gson
     * produces from that entity's fields.
     */
    public static RequestBody getFilingFilesByOrderId(String id) {
        ReqFilingEntity filingEntity = new ReqFilingEntity();
        filingEntity.setId(id);

        String data = GsonUtils.toJson(filingEntity);
        RequestBody requestBody = null;
        try {

            requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data);

        } catch (Exception ignored) {

        }
        return requestBody;
    }

    /**
     * The JSON object carries the current user's id as user_id and the order id as id. If
     * serializing or creating the body throws, the stack trace is printed and null is returned.
     */
    public static RequestBody getServiceWorkerDetail(String order_id) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", SerializableSpTools.getAuthInfo().getId());
        map.put("id", order_id);
        RequestBody requestBody = null;
        try {
            String d = GsonUtils.toJson(map);
            requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestBody;
    }

    public static RequestBody getOneWorkOrderById(String order_id) {


        SubLawWorkOrderDetailsEntity entity = new SubLawWorkOrderDetailsEntity();
        entity.setId(order_id);
        // The reader id prefers the stored origin id and falls back to fw_id only when the origin
        // id is null or empty. For example, an origin id of null with fw_id "7" sends
        // read_person_id "7".
        entity.setRead_person_id(TextUtils.isEmpty(SerializableSpTools.getAuthInfo().getOriginId()) ? SerializableSpTools.getAuthInfo().getFw_id() : SerializableSpTools.getAuthInfo().getOriginId());

        String data = GsonUtils.toJson(entity);
        RequestBody requestBody = null;
        try {

            requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data);

        } catch (Exception ignored) {

        }
        return requestBody;
    }

    /**
     * Same body shape as getServiceWorkerDetail: user_id from the auth info plus the work-order id
     * as id.
     */
    public static RequestBody getSpecialWorkOrderFollowRecord(String workOrderId) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", SerializableSpTools.getAuthInfo().getId());
        map.put("id", workOrderId);
        RequestBody requestBody = null;
        try {
            String d = GsonUtils.toJson(map);
            requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestBody;
    }

    /**
     * Builds a paged order-list query as a JSON map, with limit fixed at 20 and a null or empty
     * search turned into an empty string. The type argument only changes how chat_id is chosen.
     * When type is 1, the list is sent only if non-empty and chatId is not used. Otherwise a
     * non-empty list wins and chatId is the fallback. Example: type 2 with an empty list and
     * chatId "g1" sends chat_id "g1", while the list ["a","b"] sends a JSON array, so the same key
     * may carry a string or an array.
     */
    public static RequestBody getOrderList(String chatId, int status, int cPage, String searchKEY, int type, List<String> chat_id) {
        Map<String, Object> map = new HashMap<>();
        if (type == 1) {
            if (chat_id != null && chat_id.size() > 0)
                map.put("chat_id", chat_id);
            map.put("customer_id", SerializableSpTools.getAuthInfo().getId());
            // read_person_id here is the origin id as stored, with no fw_id fallback, unlike
            // getOneWorkOrderById.
            map.put("read_person_id", SerializableSpTools.getAuthInfo().getOriginId());
            // The map is typed Object, so limit, page and status serialize as JSON numbers rather
            // than strings.
            map.put("limit", 20);
            map.put("page", cPage);
            map.put("search", TextUtils.isEmpty(searchKEY) ? "" : searchKEY);
            map.put("status", status);
        } else {
            if (chat_id != null && chat_id.size() > 0) {
                map.put("chat_id", chat_id);
            } else {
                if (!TextUtils.isEmpty(chatId))
                    map.put("chat_id", chatId);
            }
            map.put("customer_id", SerializableSpTools.getAuthInfo().getId());
            map.put("read_person_id", SerializableSpTools.getAuthInfo().getOriginId());
            map.put("limit", 20);
            map.put("page", cPage);
            map.put("search", TextUtils.isEmpty(searchKEY) ? "" : searchKEY);
            map.put("status", status);
        }

        String str = "";
        try {
            str = GsonUtils.toJson(map);
            return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), str);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds the same query as the six-argument overload. The only difference in the map is that
     * the branch for any type other than 1 omits customer_id.
     */
    public static RequestBody getOrderList(String chatId, int status, int cPage, String searchKEY, int type, List<String> chat_id, boolean newTicket) {
        Map<String, Object> map = new HashMap<>();
        if (type == 1) {
            if (chat_id != null && chat_id.size() > 0)
                map.put("chat_id", chat_id);
            map.put("customer_id", SerializableSpTools.getAuthInfo().getId());
            map.put("read_person_id", SerializableSpTools.getAuthInfo().getOriginId());
            map.put("limit", 20);
            map.put("page", cPage);
            map.put("search", TextUtils.isEmpty(searchKEY) ? "" : searchKEY);
            map.put("status", status);
        } else {
            if (chat_id != null && chat_id.size() > 0) {
                map.put("chat_id", chat_id);
            } else {
                if (!TextUtils.isEmpty(chatId))
                    map.put("chat_id", chatId);
            }
            map.put("read_person_id", SerializableSpTools.getAuthInfo().getOriginId());
            map.put("limit", 20);
            map.put("page", cPage);
            map.put("search", TextUtils.isEmpty(searchKEY) ? "" : searchKEY);
            map.put("status", status);
        }

        String str = "";
        try {
            str = GsonUtils.toJson(map);
            return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), str);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The entity is serialized to JSON and sent as the value of one form field named data, not as
     * separate fields. The reader id uses the same origin-id-then-fw_id fallback as
     * getOneWorkOrderById.
     */
    public static Map<String, RequestBody> getUnRedWorkOrder(String chat_id) {
        WorkOrderNumEntity entity = new WorkOrderNumEntity();
        entity.setChatId(chat_id);
        entity.setRead_person_id(TextUtils.isEmpty(SerializableSpTools.getAuthInfo().getOriginId()) ? SerializableSpTools.getAuthInfo().getFw_id() : SerializableSpTools.getAuthInfo().getOriginId());
        Map<String, String> param = new HashMap<>();
        String data = GsonUtils.toJson(entity);
        param.put("data", data);
        return PartMapHttpUtils.generateRequestBody(param);
    }

    /**
     * The pageSize argument is stored as the entity's page, limit is fixed at "20", and
     * read_person_id is the user id itself. The JSON is wrapped under a single data field, as in
     * getUnRedWorkOrder.
     */
    public static Map<String, RequestBody> getWorkOrderList(String customer_id, String pageSize) {

        SubLawWorkOrderListEntity entity = new SubLawWorkOrderListEntity();
        entity.setCustomerId(customer_id);
        entity.setPage(pageSize);
        entity.setLimit("20");
        entity.setRead_person_id(SerializableSpTools.getAuthInfo().getId());
        String data = GsonUtils.toJson(entity);
        Map<String, String> map = new HashMap<>();
        map.put("data", data);
        return PartMapHttpUtils.generateRequestBody(map);
    }

    /**
     * 紧急订单
     */
    public static Map<String, RequestBody> urgentOrder(String orderId, String payMethod, String planId) {
        Map<String, String> map = new HashMap<>();
        map.put("price", orderId);
        map.put("pay_type", payMethod);
        map.put("group_id", planId);
        map.put("appid", SerializableSpTools.getAuthInfo().getAppid());
        return PartMapHttpUtils.generateRequestBody(map);
    }

    /**
     * The imId argument is sent as chat_group_id, while the imId key carries the current user's IM
     * id from the auth info.
     */
    public static Map<String, RequestBody> getUnRedDemand(String imId) {
        Map<String, String> map = new HashMap<>();
        map.put("chat_group_id", imId);
        map.put("appid", SerializableSpTools.getAuthInfo().getAppid());
        map.put("imId", SerializableSpTools.getAuthInfo().getIm_id());
        return PartMapHttpUtils.generateRequestBody(map);
    }

    /**
     * Plain form fields, not JSON: the chat group id plus the current user's id.
     */
    public static Map<String, RequestBody> getUnRedWorkServiceOrder(String chat_group_id) {
        Map<String, String> param = new HashMap<>();
        param.put("chat_group_id", chat_group_id);
        param.put("user_id", SerializableSpTools.getAuthInfo().getId());
        return PartMapHttpUtils.generateRequestBody(param);
    }

    /**
     * Child detail is looked up by demand_id with the current user_id, and null is returned if the
     * JSON body cannot be built.
     */
    public static RequestBody getServiceWorkerChildDetail(String demand_id) {
        Map<String, String> map = new HashMap<>();
        map.put("demand_id", demand_id);
        map.put("user_id", SerializableSpTools.getAuthInfo().getId());
        RequestBody requestBody = null;
        try {
            String d = GsonUtils.toJson(map);
            requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestBody;
    }

    /**
     * The userID argument is sent as chat_group_id, user_id always comes from the auth info, and
     * name is passed as given.
     */
    public static RequestBody getServiceWorkerList(String userID, String name) {
        Map<String, String> param = new HashMap<>();
        param.put("user_id", SerializableSpTools.getAuthInfo().getId());
        param.put("chat_group_id", userID);
        param.put("name", name);
        RequestBody requestBody = null;
        try {
            String d = GsonUtils.toJson(param);
            requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestBody;
    }
}
