/*
 * Builds request parameters for chat, group and consultation features: order lists and accepting
 * orders, group invitations, joins and kicks, chat history queries, friend search and push,
 * complaints and satisfaction ratings. Almost every method fills a fresh map of string fields and
 * hands it to PartMapHttpUtils.generateRequestBody; getWorkOrderProgress instead serializes an
 * entity with GsonUtils into a JSON body. Many methods read the current user's appid, id,
 * originId, name, phone or role from SerializableSpTools.getAuthInfo() at call time. The class
 * keeps no state, so its methods are independent and may be called in any order.
 */
package com.garrerix.utils.http;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.garrerix.entity.WorkOrderProgressEntity;
import com.belratro.common.entity.LawyerInfoBean;
import com.belratro.common.utils.PartMapHttpUtils;
import com.belratro.common.utils.SerializableSpTools;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class IMHttpUtils {

    /**
     * 获取 更新案件进展 参数实体类
     */
    public static RequestBody getWorkOrderProgress(List<String> list) {
        WorkOrderProgressEntity workOrderProgressEntity = new WorkOrderProgressEntity();
        // The entity carries the current user's id as customer_id and the caller's chat id list as
        // chat_id.
        workOrderProgressEntity.setCustomer_id(SerializableSpTools.getAuthInfo().getId());
        workOrderProgressEntity.setChat_id(list);
        String jsonStr = null;
        try {
            jsonStr = GsonUtils.toJson(workOrderProgressEntity);
            // Unlike the other methods, this sends one JSON body typed application/json rather
            // than a map of form parts.
            return RequestBody.create(MediaType.parse("application/json"), jsonStr);
        } catch (Exception e) {
            // Any exception while serializing or building the body is printed and the method then
            // returns null, so callers must handle a null body.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 修改心跳状态
     */
    public static Map<String, RequestBody> onSwitchOnline() {
        Map<String, String> conParams = new HashMap<>();
        // String.valueOf turns a null appid into the text "null" rather than storing null.
        conParams.put("appid", String.valueOf(SerializableSpTools.getAuthInfo().getAppid()));
        return PartMapHttpUtils.generateRequestBody(conParams);
    }

    //接单订单列表
    public static Map<String, RequestBody> acceptOrderParams(int pageMode, int currentPage) {
        Map<String, String> conParams = new HashMap<>();
        conParams.put("appid", String.valueOf(SerializableSpTools.getAuthInfo().getAppid()));
        // pageMode is sent as its decimal text under type, with page size fixed at 10.
        conParams.put("type", pageMode + "");
        conParams.put("limit", 10 + "");
        conParams.put("page", currentPage + "");
        return PartMapHttpUtils.generateRequestBody(conParams);
    }

    //接单
    public static Map<String, RequestBody> acceptOrder(String id) {
        Map<String, String> conParams = new HashMap<>();
        conParams.put("appid", String.valueOf(SerializableSpTools.getAuthInfo().getAppid()));
        // The order id is sent under call_log_id.
        conParams.put("call_log_id", id);
        return PartMapHttpUtils.generateRequestBody(conParams);
    }

    /**
     * 邀请成员搜索
     */
    public static Map<String, RequestBody> getSearchSKFList(int page, String name, String groupId) {
        Map<String, String> conParams = new HashMap<>();
        // The search text is sent as phone while name is always empty; getCanInviteList sends the
        // same fields without chat_group_id. Page size is 20.
        conParams.put("name", "");
        conParams.put("phone", name);
        conParams.put("page", page + "");
        conParams.put("limit", 20 + "");
        conParams.put("chat_group_id", groupId);
        return PartMapHttpUtils.generateRequestBody(conParams);
    }


    /**
     * 获取咨询内容
     *
     * @param uuid
     */
    public static Map<String, RequestBody> getImUserInfo(String uuid) {
        Map<String, String> conParams = new HashMap<>();
        conParams.put("appid", SerializableSpTools.getAuthInfo().getAppid());
        conParams.put("im_id", uuid);
        return PartMapHttpUtils.generateRequestBody(conParams);
    }


    /**
     * 获取满意度记录
     */
    public static Map<String, RequestBody> getEvaluation(String page, String id, String fwId) {
        Map<String, String> conParams = new HashMap<>();
        // Every "KF" in the id is removed before sending: "KF1024" becomes "1024", and an id
        // without it is sent unchanged. type and is_top are both fixed at "1".
        conParams.put("user_id", id.contains("KF") ? id.replace("KF", "") : id);
        conParams.put("limit", "20");
        conParams.put("page", page);
        conParams.put("type", "1");
        conParams.put("is_top", "1");
        return PartMapHttpUtils.generateRequestBody(conParams);
    }

    /**
     * 获取记录列表，type为0时不传类型
     */
    public static Map<String, RequestBody> getFaceRecord(int type, int page) {
        Map<String, String> conParams = new HashMap<>();
        conParams.put("appid", String.valueOf(SerializableSpTools.getAuthInfo().getAppid()));
        // type 0 leaves the field out entirely; any other value, negative included, is sent as its
        // decimal text, so 2 becomes "2".
        if (type != 0) {
            conParams.put("type", type + "");
        }
        conParams.put("limit", "10");
        conParams.put("page", page + "");
        return PartMapHttpUtils.generateRequestBody(conParams);
    }

    //强制客服加入群
    public static Map<String, RequestBody> managerJoinGroup(String groupId, int role) {
        Map<String, String> conParams = new HashMap<>();
        // groupId is sent under user_id and role as text under type.
        conParams.put("user_id", groupId);
        conParams.put("type", role + "");
        return PartMapHttpUtils.generateRequestBody(conParams);
    }


    /**
     * 请求c2c历史消息
     *
     * @param page
     * @param timCtroller
     */
    public static Map<String, RequestBody> setC2CHistoryRequestBody(int page, String toUserId, String fromUserID, String timCtroller, String msgType) {
        Map<String, String> conParams = new HashMap<>();
        conParams.put("to_id", toUserId);
        conParams.put("from_id", fromUserID);
        conParams.put("page", String.valueOf(page));
        conParams.put("limit", String.valueOf(30));
        // msg_type is fixed to TIMImageElem here; start_time and end_time take timCtroller and
        // msgType in that order. Page size is 30.
        conParams.put("msg_type", "TIMImageElem");
        conParams.put("start_time", timCtroller);
        conParams.put("end_time", msgType);
        return PartMapHttpUtils.generateRequestBody(conParams);
    }


    /**
     * 请求group历史消息
     *
     * @param page
     * @param timCtroller
     */
    public static Map<String, RequestBody> setGroupHistoryRequestBody(int page, String toUserId, String timCtroller, String msgType) {
        Map<String, String> conParams = new HashMap<>();
        // Same query shape as setC2CHistoryRequestBody, keyed by chat_group_id instead of to_id
        // and from_id.
        conParams.put("chat_group_id", toUserId);
        conParams.put("page", String.valueOf(page));
        conParams.put("limit", String.valueOf(30));
        conParams.put("msg_type", "TIMImageElem");
        conParams.put("start_time", timCtroller);
        conParams.put("end_time", msgType);
        return PartMapHttpUtils.generateRequestBody(conParams);
    }


    /**
     * 获取群详情
     *
     * @param groupId
     */
    public static Map<String, RequestBody> getGroupDetail(String groupId) {
        Map<String, String> conParams = new HashMap<>();
        conParams.put("group_id", groupId);
        return PartMapHttpUtils.generateRequestBody(conParams);
    }


    public static Map<String, RequestBody> getTextQuestion(int questionId, String data) { //智能法务
        Map<String, String> conParams = new HashMap<>();
        // The question id goes as decimal text together with the current user's id from getId().
        conParams.put("id", String.valueOf(questionId));
        conParams.put("user_id", SerializableSpTools.getAuthInfo().getId());
        conParams.put("data", data);
        return PartMapHttpUtils.generateRequestBody(conParams);
    }

    /**
     * 智能法务服务提示
     */
    public static Map<String, RequestBody> getTextService(int id) {
        Map<String, String> conParams = new HashMap<>();
        conParams.put("id", String.valueOf(id));
        conParams.put("user_id", SerializableSpTools.getAuthInfo().getId());
        return PartMapHttpUtils.generateRequestBody(conParams);
    }


    /**
     * 绑定 用户
     *
     * @param phone   用户电话
     * @param groupId 群id
     * @param fwId    发起人id
     */
    public static Map<String, RequestBody> getSendJoinGroupInvite(String phone, String groupId, String fwId) {
        Map<String, String> conParams = new HashMap<>();
        // action "add" with the phone sent as user_id and fwId as from_user_id.
        conParams.put("action", "add");
        conParams.put("user_id", phone);
        conParams.put("chat_group_id", groupId);
        conParams.put("from_user_id", fwId);
        return PartMapHttpUtils.generateRequestBody(conParams);
    }


    /**
     * {
     * "vip_id":"vip用户id",
     * }
     *
     * @param vipId
     */
    public static Map<String, RequestBody> getConsultQuestionType(String vipId) {
        Map<String, String> conParams = new HashMap<>();
        conParams.put("vip_id", vipId);
        return PartMapHttpUtils.generateRequestBody(conParams);
    }


    /**
     * {
     * "user_id":"用户id",
     * }
     *
     * @param userId
     */
    public static Map<String, RequestBody> getConsultOwnerServer(String userId) {
        Map<String, String> conParams = new HashMap<>();
        conParams.put("user_id", userId);
        return PartMapHttpUtils.generateRequestBody(conParams);
    }



    /**
     * 发送广播消息
     *
     * @param groupId
     * @param text
     */
    public static Map<String, RequestBody> getSendGroupMsg(String groupId, String text) {
        Map<String, String> conParams = new HashMap<>();
        conParams.put("group_id", groupId);
        conParams.put("text", text);
        // The sender is always the fixed account GD_SERVICE and the type always TIMTextElem; only
        // group and text vary.
        conParams.put("from_user_id", "GD_SERVICE");
        conParams.put("msg_type", "TIMTextElem");
        return PartMapHttpUtils.generateRequestBody(conParams);
    }


    /**
     * 绑定 用户
     *
     * @param from_user_id  用户电话
     * @param chat_group_id 群id
     * @param relationship  身份关系
     * @param userId        用户id
     */
    public static Map<String, RequestBody> onBindUserJoinMember(String userId, String chat_group_id, String from_user_id, String relationship, String msg) {
        Map<String, String> conParams = new HashMap<>();
        // action "new_add"; beyond getSendJoinGroupInvite's fields it also sends relationship and
        // msg as group_entry_reason.
        conParams.put("action", "new_add");
        conParams.put("chat_group_id", chat_group_id);
        conParams.put("user_id", userId);
        conParams.put("from_user_id", from_user_id);
        conParams.put("relationship", relationship);
        conParams.put("group_entry_reason", msg);
        return PartMapHttpUtils.generateRequestBody(conParams);
    }


    /**
     * 踢人
     *
     * @param from_user_id  用户电话
     * @param chat_group_id 群id
     * @param userId        用户id
     */
    public static Map<String, RequestBody> onKickOut(String userId, String chat_group_id, String from_user_id) {
        Map<String, String> conParams = new HashMap<>();
        // action "kick" with the same three ids the join builders use.
        conParams.put("action", "kick");
        conParams.put("chat_group_id", chat_group_id);
        conParams.put("user_id", userId);
        conParams.put("from_user_id", from_user_id);
        return PartMapHttpUtils.generateRequestBody(conParams);
    }


    /**
     * 群拉客服或本人加入群聊
     * <p>
     * 绑定与跳转群
     *
     * @param from_user_id  用户电话
     * @param chat_group_id 群id
     * @param userId        用户id
     */
    public static Map<String, RequestBody> onGroupMainOrKFJoinMember(String userId, String chat_group_id, String from_user_id) {
        Map<String, String> conParams = new HashMap<>();
        // action "legal_affairs_pull"; the fields match onKickOut and only the action differs.
        conParams.put("action", "legal_affairs_pull");
        conParams.put("chat_group_id", chat_group_id);
        conParams.put("user_id", userId);
        conParams.put("from_user_id", from_user_id);
        return PartMapHttpUtils.generateRequestBody(conParams);
    }


    /**
     * 搜索好友
     *
     * @param phone 电话
     */
    public static Map<String, RequestBody> searchFriend(String phone) {
        Map<String, String> conParams = new HashMap<>();
        conParams.put("appid", String.valueOf(SerializableSpTools.getAuthInfo().getAppid()));
        conParams.put("phone", phone);
        return PartMapHttpUtils.generateRequestBody(conParams);
    }

    /**
     * 同步好友获取ID
     *
     * @param phone 电话
     */
    public static Map<String, RequestBody> syncFriend(String phone) {
        Map<String, String> conParams = new HashMap<>();
        conParams.put("appid", String.valueOf(SerializableSpTools.getAuthInfo().getAppid()));
        // The phone argument goes under data, not phone as in searchFriend.
        conParams.put("data", phone);
        return PartMapHttpUtils.generateRequestBody(conParams);
    }

    /***
     * 添加好友通知
     * @param from
     * @param userId
     */
    public static Map<String, RequestBody> addFriendPush(String from, String userId) {
        Map<String, String> conParams = new HashMap<>();
        // The indexed key account_list[0] names one recipient, userId, in list form, matching
        // audience_type "account_list"; the from text becomes the push content.
        conParams.put("account_list[0]", userId);
        conParams.put("custom_prams", "friendRequest");
        conParams.put("message_type", "notify");
        conParams.put("content", from);
        conParams.put("title", "添加好友通知");
        conParams.put("audience_type", "account_list");
        conParams.put("intent", "pushschemenewfriend://com.garrerix.tim/newFriend");
        return PartMapHttpUtils.generateRequestBody(conParams);
    }


    /**
     * Builds a complaint record: content carries userId, uid the stored originId, and name and
     * user_phone come from the stored auth info.
     */
    public static Map<String, RequestBody> setComplaintRequestBody(String userId, int position, String gID, String name) {
        String type = "3";
        // type starts as "3" and becomes "5" when position is 1 or gID contains "@TGS": position 0
        // with "g@TGS1" gives "5", position 2 with "g1" gives "3". gID is dereferenced unless
        // position is 1, so a null gID then throws NullPointerException.
        if (position == 1 || gID.contains("@TGS")) {
            type = "5";
        }
        HashMap<String, String> conParams = new HashMap<>();
        conParams.put("action", "add");
        conParams.put("uid", SerializableSpTools.getAuthInfo().getOriginId());
        conParams.put("content", userId);
        conParams.put("type", type);
        conParams.put("name", SerializableSpTools.getAuthInfo().getName());
        conParams.put("chat_group_id", gID);
        conParams.put("chat_group_name", name);
        conParams.put("user_phone", SerializableSpTools.getAuthInfo().getPhone());
        return PartMapHttpUtils.generateRequestBody(conParams);
    }

    public static Map<String, RequestBody> setComplaintRequestBodyAI(String gID) {
        Map<String, String> conParams = new HashMap<>();
        conParams.put("appid", String.valueOf(SerializableSpTools.getAuthInfo().getAppid()));
        // The group id is sent as content next to appid.
        conParams.put("content", gID);
        return PartMapHttpUtils.generateRequestBody(conParams);
    }

    /**
     * Like setC2CHistoryRequestBody, but the caller chooses msg_type and both times; page size
     * stays 30.
     */
    public static Map<String, RequestBody> fileOrLinkC2CRequestBody(int i, String chatId, String selfID, String linkMsgStr, String startTime, String endTime) {
        HashMap<String, String> conParams = new HashMap<>();
        conParams.put("to_id", chatId);
        conParams.put("from_id", selfID);
        conParams.put("page", String.valueOf(i));
        conParams.put("limit", String.valueOf(30));
        conParams.put("msg_type", linkMsgStr);
        conParams.put("start_time", startTime);
        conParams.put("end_time", endTime);
        return PartMapHttpUtils.generateRequestBody(conParams);
    }

    public static Map<String, RequestBody> fileOrLinkGroupRequestBody(String chatId, String i, String linkMsgStr, String startTime, String endTime) {
        HashMap<String, String> conParams = new HashMap<>();
        conParams.put("chat_group_id", chatId);
        // page arrives as a String here; String.valueOf returns it unchanged, or the text "null"
        // for null.
        conParams.put("page", String.valueOf(i));
        conParams.put("limit", String.valueOf(30));
        conParams.put("msg_type", linkMsgStr);
        conParams.put("start_time", startTime);
        conParams.put("end_time", endTime);
        return PartMapHttpUtils.generateRequestBody(conParams);
    }

    public static Map<String, RequestBody> setLawRequestBody(String msg,
                                                             String IMID,
                                                             String conId,
                                                             String name) {
        HashMap<String, String> conParams = new HashMap<>();

        // A type "2" record: msg is the content, conId and name fill kf_id and kf_name, and uid
        // comes from getId().
        conParams.put("action", "add");

        conParams.put("uid", SerializableSpTools.getAuthInfo().getId());

        conParams.put("content", msg);

        conParams.put("chat_group_id", IMID);
        conParams.put("kf_id", conId);
        conParams.put("kf_name", name);
        conParams.put("type", "2");

        conParams.put("name", SerializableSpTools.getAuthInfo().getName());

        return PartMapHttpUtils.generateRequestBody(conParams);
    }

    public static Map<String, RequestBody> setLawRequestBody(int position,
                                                             MessageInfo lastMsg,
                                                             LawyerInfoBean lawyer,
                                                             String IMID) {

        // position maps to a rating word: 2 gives 不满意, 3 gives 一般, 5 gives 满意, and any other
        // value, such as 4, gives empty content.
        String msg = position == 2 ? "不满意" : position == 3 ? "一般" : position == 5 ? "满意" : "";
        HashMap<String, String> conParams = new HashMap<>();
        conParams.put("action", "add");

        // uid here is getOriginId(), while the other overload sends getId().
        conParams.put("uid", SerializableSpTools.getAuthInfo().getOriginId());

        conParams.put("content", msg);

        // lastMsg and lawyer must be non-null, since methods are called on both; the sender of
        // lastMsg fills both kf_id and creator_id.
        conParams.put("kf_id", lastMsg.getFromUser());
        conParams.put("kf_name", lawyer.getName());
        conParams.put("type", "1");
        conParams.put("creator_id", lastMsg.getFromUser());
        conParams.put("chat_group_id", IMID);
        conParams.put("name", SerializableSpTools.getAuthInfo().getName());
        // The one position value is sent for all three scores: position 5 sends servernum,
        // responsenum and majornum each as "5".
        conParams.put("servernum", String.valueOf(position));
        conParams.put("responsenum", String.valueOf(position));
        conParams.put("majornum", String.valueOf(position));
        // Role 3 is sent as user_type "2"; every other role as "1".
        conParams.put("user_type", SerializableSpTools.getAuthInfo().getRole() == 3 ? "2" : "1");

        return PartMapHttpUtils.generateRequestBody(conParams);
    }

    public static Map<String, RequestBody> setLawCommentBody(String cId,
                                                             String kfId,
                                                             String kfName,
                                                             String groupId,
                                                             String serverNum,
                                                             String responseNum,
                                                             String majorNum) {
        HashMap<String, String> conParams = new HashMap<>();

        // A type "5" rating where the three scores arrive separately as strings, cId is the
        // content and uid comes from getId().
        conParams.put("type", "5");
        conParams.put("action", "add");

        conParams.put("uid", SerializableSpTools.getAuthInfo().getId());

        conParams.put("content", cId);

        conParams.put("kf_id", kfId);
        conParams.put("kf_name", kfName);
        conParams.put("chat_group_id", groupId);


        conParams.put("name", SerializableSpTools.getAuthInfo().getName());
        conParams.put("servernum", serverNum);
        conParams.put("responsenum", responseNum);
        conParams.put("majornum", majorNum);

        return PartMapHttpUtils.generateRequestBody(conParams);
    }

    public static Map<String, RequestBody> getOnGroupMemberHandle(int position,
                                                               String fromID,
                                                               String chatGroupId,
                                                               String msg) {
        HashMap<String, String> conParams = new HashMap<>();
        // action "edit": status is position as text, id is fromID, chatGroupId goes under
        // check_server_id and msg under reason.
        conParams.put("action", "edit");

        conParams.put("status", position + "");
        conParams.put("id", fromID);

        conParams.put("check_server_id", chatGroupId);
        conParams.put("reason", msg);
        return PartMapHttpUtils.generateRequestBody(conParams);

    }

    public static Map<String, RequestBody> getOnGroupManJoinMember(String imId, String fromUserId, String type) {
        Map<String, String> conParams = new HashMap<>();
        // The bracketed keys describe element 0 of a MemberList array in form fields, so a request
        // names exactly one member; fromUserId is sent as GroupId.
        conParams.put("MemberList[0][Member_Account]", imId);
        conParams.put("GroupId", fromUserId);
        conParams.put("MemberList[0][owner_type]", type);
        return PartMapHttpUtils.generateRequestBody(conParams);
    }

    /**
     * 查询进群申请
     *
     * @param imId 群ID
     */
    public static Map<String, RequestBody> getQueryGroupApplyJoins(String imId, String fromUserId, String page) {
        Map<String, String> conParams = new HashMap<>();
        conParams.put("im_id", imId);
        conParams.put("from_user_id", fromUserId);
        conParams.put("page", page);
        conParams.put("limit", "20");
        // status is fixed at "0" here, whereas getQueryGroupApplyJoinsAdd sends a caller-given
        // status or none; both use a page size of 20.
        conParams.put("status", "0");
        return PartMapHttpUtils.generateRequestBody(conParams);
    }

    /**
     * 查询进群申请
     *
     * @param imId 群ID
     */
    public static Map<String, RequestBody> getQueryGroupApplyJoinsAdd(String imId, String fromUserId, String page, String no, String status) {
        Map<String, String> conParams = new HashMap<>();
        conParams.put("im_id", imId);
        conParams.put("from_user_id", fromUserId);
        conParams.put("page", page);
        // no is sent as chat_group_name.
        conParams.put("chat_group_name", no);
        // status is left out when null or empty.
        if (!TextUtils.isEmpty(status)) {
            conParams.put("status", status);
        }
        conParams.put("limit", "20");
        return PartMapHttpUtils.generateRequestBody(conParams);
    }

    public static Map<String, RequestBody> getCanInviteList(String key, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("name", "");
        map.put("phone", key);
        map.put("page", page + "");
        map.put("limit", 20 + "");
        return PartMapHttpUtils.generateRequestBody(map);
    }

    /**
     * 查询是否处于群聊关系
     *
     * @param toId 对话Id
     */
    public static Map<String, RequestBody> getCheckFriendAdd(String toId, String fromUserId, String kf_id) {
        Map<String, String> conParams = new HashMap<>();
        // A null or empty toId sends fromUserId as from_user_id instead; kf_id always fills
        // to_user_id. Example: toId "" and fromUserId "u1" sends from_user_id "u1".
        conParams.put("from_user_id", TextUtils.isEmpty(toId) ? fromUserId : toId);
        conParams.put("to_user_id", kf_id);
        return PartMapHttpUtils.generateRequestBody(conParams);
    }
}
