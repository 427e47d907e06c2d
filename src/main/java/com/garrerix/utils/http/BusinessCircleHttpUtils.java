/*
 * Builds the multipart parameter maps for business-circle requests: company and personal post
 * lists, post content and deletion, comments and likes, company cards, image checks, signature
 * settings, messages and follow lists. Each static method fills a fresh HashMap of string fields,
 * most starting with the appid read from SerializableSpTools.getAuthInfo() at call time, and
 * returns what PartMapHttpUtils.generateRequestBody makes of it. No state is shared, so calls can
 * come in any order. Every method here that sends a page also sends a fixed size of 10, under
 * limit or, for messages, page_size.
 */
package com.garrerix.utils.http;

import android.text.TextUtils;

import com.belratro.common.utils.PartMapHttpUtils;
import com.belratro.common.utils.SerializableSpTools;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Holds only static builders and no fields.
 */
public class BusinessCircleHttpUtils {

    /**
     * 获得商圈企业列表
     */
    public static Map<String, RequestBody> getHomeBusinessRequestBody(int page) {
        Map<String,String> conParams = new HashMap<>();
        // Only a logged-in user sends appid and status "1"; a guest's request carries just page
        // and limit. This is the one method in the class that checks isLogin() before reading
        // getAuthInfo().
        if (SerializableSpTools.isLogin()){
            conParams.put("appid",SerializableSpTools.getAuthInfo().getAppid());
            conParams.put("status","1");
        }
        conParams.put("page",String.valueOf(page));
        conParams.put("limit",String.valueOf(10));
        return  PartMapHttpUtils.generateRequestBody(conParams);
    }
    /***
     * 获取商圈企业内容
     */
    public static Map<String, RequestBody> getBusinessContent(String id,String page,String limit) {
        Map<String,String> conParams = new HashMap<>();
        conParams.put("appid",SerializableSpTools.getAuthInfo().getAppid());
        conParams.put("id",id);
        return  PartMapHttpUtils.generateRequestBody(conParams);
    }

    /**
     * 获取评论详情
     */
    public static Map<String, RequestBody> getCommentInfo(String id,String page) {
        Map<String,String> conParams = new HashMap<>();
        // String.valueOf turns a null appid into the text "null", whereas the bare getAppid() used
        // by most other methods would store null itself.
        conParams.put("appid",String.valueOf(SerializableSpTools.getAuthInfo().getAppid()));
        conParams.put("id",id);
        conParams.put("page",page);
        conParams.put("limit","10");
        return  PartMapHttpUtils.generateRequestBody(conParams);
    }

    /**
     * 删除商圈动态
     */
    public static Map<String, RequestBody> delBusinessCircle(String id) {
        Map<String,String> conParams = new HashMap<>();
        conParams.put("appid",SerializableSpTools.getAuthInfo().getAppid());
        conParams.put("id",id);
        return  PartMapHttpUtils.generateRequestBody(conParams);
    }

    /**
     * 获取评论列表
     */
    public static Map<String, RequestBody> getCommentList(String commentId,String page) {
        Map<String,String> conParams = new HashMap<>();
        conParams.put("appid",SerializableSpTools.getAuthInfo().getAppid());
        // The commentId argument is sent under the key dynamic_id.
        conParams.put("dynamic_id",commentId);
        conParams.put("page",page);
        conParams.put("limit",String.valueOf(10));
        return  PartMapHttpUtils.generateRequestBody(conParams);
    }

    /**
     * 新增点赞、加点赞、取消点赞、减点赞
     */
    public static Map<String, RequestBody> getFabulousComment(String commentId) {
        Map<String,String> conParams = new HashMap<>();
        conParams.put("appid",SerializableSpTools.getAuthInfo().getAppid());
        // No field chooses like or unlike, so both actions send the same two fields.
        conParams.put("dynamic_id",commentId);
        return  PartMapHttpUtils.generateRequestBody(conParams);
    }



    /**
     * 获取个人动态
     */
    public static Map<String, RequestBody> getMyBusinessCircle(int page,String userId) {
        Map<String,String> conParams = new HashMap<>();
        conParams.put("appid",SerializableSpTools.getAuthInfo().getAppid());
        // A null or empty userId means the current user: the stored id is sent, or fw_id when id
        // is empty. Example: id "" and fw_id "88" sends user_id "88"; id "5" sends "5" whatever
        // fw_id holds.
        if (TextUtils.isEmpty(userId)) {
            conParams.put("user_id", TextUtils.isEmpty(SerializableSpTools.getAuthInfo().getId()) ? SerializableSpTools.getAuthInfo().getFw_id() : SerializableSpTools.getAuthInfo().getId());
        } else {
            conParams.put("user_id", userId);
        }
        conParams.put("page",String.valueOf(page));
        conParams.put("limit",String.valueOf(10));
        return  PartMapHttpUtils.generateRequestBody(conParams);
    }

    /**
     * 商圈企业列表
     */
    public static Map<String, RequestBody> getBusinessCircle(int page) {
        Map<String,String> conParams = new HashMap<>();
        conParams.put("appid",SerializableSpTools.getAuthInfo().getAppid());
        conParams.put("page",String.valueOf(page));
        conParams.put("limit",String.valueOf(10));

        return  PartMapHttpUtils.generateRequestBody(conParams);
    }


    /**
     * 企业名片
     */
    public static Map<String, RequestBody> businessCard(String userId) {
        Map<String, String> conParams = new HashMap<>();
        conParams.put("appid",SerializableSpTools.getAuthInfo().getAppid());
        conParams.put("user_id",userId);
        return  PartMapHttpUtils.generateRequestBody(conParams);
    }

    /**
     * 企业评论
     */
    public static Map<String, RequestBody> businessComment(String dynamicId,String id,String coverCommentId,String content,String forwarding) {
        Map<String,String> conParams = new HashMap<>();
        conParams.put("appid",String.valueOf(SerializableSpTools.getAuthInfo().getAppid()));
        // The four ids and content are always put, even when null; only pid is conditional.
        conParams.put("dynamic_id", dynamicId);
        conParams.put("comment_id",id);
        conParams.put("cover_comment_id",coverCommentId);
        conParams.put("content",content);
        // pid is added only for a non-null, non-empty forwarding value.
        if (forwarding!=null && forwarding.length()!=0){
            conParams.put("pid",forwarding);
        }
        return  PartMapHttpUtils.generateRequestBody(conParams);
    }

    /**
     * 风险监测，通过url监测违规，传对应的url图片即可
     */
    public static Map<String, RequestBody> imageDetection(String url) {
        Map<String, String> conParams = new HashMap<>();
        conParams.put("appid",SerializableSpTools.getAuthInfo().getAppid());
        // The image field carries the picture's URL string, not file bytes.
        conParams.put("image",url);
        return  PartMapHttpUtils.generateRequestBody(conParams);
    }
    /**
     * 设置签名
     */
    public static Map<String, RequestBody> updateCircleSign(String Autograph,String background) {
        Map<String,String> conParams = new HashMap<>();
        conParams.put("appid",SerializableSpTools.getAuthInfo().getAppid());
        conParams.put("enterprise_circle_autograph",Autograph);
        conParams.put("enterprise_circle_background",background);
        return PartMapHttpUtils.generateRequestBody(conParams);
    }

    /**
     * 获取消息列表
     */
    public static Map<String, RequestBody> getMyMessage(String page) {
        Map<String,String> conParams = new HashMap<>();
        conParams.put("appid",SerializableSpTools.getAuthInfo().getAppid());
        conParams.put("page",page);
        // The message list names its fixed size of 10 page_size rather than limit.
        conParams.put("page_size","10");
        return PartMapHttpUtils.generateRequestBody(conParams);
    }
    /**
     * 获得我的个人关注列表
     */
    public static Map<String, RequestBody> getMyPersonal(String page) {
        Map<String,String> conParams = new HashMap<>();
        conParams.put("appid",SerializableSpTools.getAuthInfo().getAppid());
        conParams.put("page",page);
        conParams.put("limit","10");
        return  PartMapHttpUtils.generateRequestBody(conParams);
    }

}
