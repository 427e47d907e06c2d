/*
 * Models one appeal record that Gson fills through the @SerializedName keys, and hides missing
 * data behind defaults. Several text getters turn null or "" into "", and the two type-info list
 * getters return a fresh empty list when the value is absent. The file, image and review-file
 * values are kept as JSON text and parsed into AttachFile lists on every read. Each AttachFile
 * then resolves a relative url against a fixed base. getStatusDes turns the numeric status into a
 * display label.
 */
package com.garrerix.entity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 申诉记录
 */
public class AppealRecordEntity implements Serializable {

    /**
     * action_name : string
     * action_time : string
     * action_types : string
     * action_types_info : [{"id":"string","name":"string","score":0}]
     * before_types : string
     * before_types_info : [{"id":"string","name":"string","score":0}]
     * complain_reason : string
     * create_time : string
     * file : [{"name":"string","url":"string"}]
     * id : string
     * image : [{"name":"string","url":"string"}]
     * reason : string
     * review_file : [{"name":"string","url":"string"}]
     * status : 0
     */

    @SerializedName("action_name")
    private String actionName;
    @SerializedName("action_time")
    private String actionTime;
    @SerializedName("action_types")
    private String actionTypes;
    /**
     * Filled by Gson straight from the action_types_info array of {id, name, score} objects; null
     * when the key is missing.
     */
    @SerializedName("action_types_info")
    private List<ActionTypesInfo> actionTypesInfo;
    @SerializedName("before_types")
    private String beforeTypes;
    /**
     * Same shape as actionTypesInfo but bound to its own nested class BeforeTypesInfo.
     */
    @SerializedName("before_types_info")
    private List<BeforeTypesInfo> beforeTypesInfo;
    @SerializedName("complain_reason")
    private String complainReason;
    @SerializedName("create_time")
    private String createTime;
    /**
     * Kept as raw JSON text rather than a list; getFile parses it into AttachFile items on each
     * call.
     */
    @SerializedName("file")
    private String file;
    @SerializedName("id")
    private String id;
    @SerializedName("image")
    private String image;
    @SerializedName("reason")
    private String reason;
    @SerializedName("review_file")
    private String reviewFile;
    /**
     * Primitive int, so a record without a status key holds 0, which getStatusDes reports as the
     * in-appeal label.
     */
    @SerializedName("status")
    private int status;//2部分通过，3全部通过，4已拒绝，其余申诉中

    public String getActionName() {
        // TextUtils.isEmpty treats null and "" alike, so both come back as ""; a blank such as " "
        // is returned unchanged.
        if (TextUtils.isEmpty(actionName)) return "";
        return actionName;
    }

    public String getActionTime() {
        if (TextUtils.isEmpty(actionTime)) return "";
        return actionTime;
    }

    public String getActionTypes() {
        // Unlike getActionName, this returns the field raw, so the result may be null.
        return actionTypes;
    }

    public List<ActionTypesInfo> getActionTypesInfo() {
        // The empty list is created per call and not stored, so items added to it are lost. A
        // non-null list is returned by reference, so changes to it do reach this entity.
        if (actionTypesInfo == null) return new ArrayList<>();
        return actionTypesInfo;
    }

    public String getBeforeTypes() {
        return beforeTypes;
    }

    public List<BeforeTypesInfo> getBeforeTypesInfo() {
        if (beforeTypesInfo == null) return new ArrayList<>();
        return beforeTypesInfo;
    }

    public String getComplainReason() {
        return complainReason;
    }

    public String getCreateTime() {
        if (TextUtils.isEmpty(createTime)) return "";
        return createTime;
    }

    public List<AttachFile> getFile() {
        // Each call builds a new Gson and parses the stored text again, so the list returned is
        // fresh and edits to it are not kept.
        if (TextUtils.isEmpty(file)) return new ArrayList<>();
        try {
            return new Gson().fromJson(file, new TypeToken<List<AttachFile>>() {
            }.getType());
        } catch (Exception e) {
            // Any parse failure, for example text that is not a JSON array of name/url objects, is
            // swallowed and reads as no attachments.
            return new ArrayList<>();
        }
    }

    public String getId() {
        return id;
    }

    public List<AttachFile> getImage() {
        // Same parse-on-read path as getFile, applied to the image text.
        if (TextUtils.isEmpty(image)) return new ArrayList<>();
        try {
            return new Gson().fromJson(image, new TypeToken<List<AttachFile>>() {
            }.getType());
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public String getReason() {
        if (TextUtils.isEmpty(reason)) return "";
        return reason;
    }

    public List<AttachFile> getReviewFile() {
        // Same parse-on-read path as getFile, applied to the review-file text; an empty or
        // unparsable value gives an empty list.
        if (TextUtils.isEmpty(reviewFile)) return new ArrayList<>();
        try {
            return new Gson().fromJson(reviewFile, new TypeToken<List<AttachFile>>() {
            }.getType());
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public int getStatus() {
        return status;
    }

    /**
     * 状态描述
     */
    public String getStatusDes() {
        // Example: status 3 returns "全部通过"; 0, 1, 5 or a negative value all fall through to "申诉中".
        if (status == 2) {
            return "部分通过";
        } else if (status == 3) {
            return "全部通过";
        } else if (status == 4) {
            return "已拒绝";
        } else {
            return "申诉中";
        }
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setActionTime(String actionTime) {
        this.actionTime = actionTime;
    }

    public void setActionTypes(String actionTypes) {
        this.actionTypes = actionTypes;
    }

    public void setActionTypesInfo(List<ActionTypesInfo> actionTypesInfo) {
        this.actionTypesInfo = actionTypesInfo;
    }

    public void setBeforeTypes(String beforeTypes) {
        this.beforeTypes = beforeTypes;
    }

    public void setBeforeTypesInfo(List<BeforeTypesInfo> beforeTypesInfo) {
        this.beforeTypesInfo = beforeTypesInfo;
    }

    public void setComplainReason(String complainReason) {
        this.complainReason = complainReason;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setReviewFile(String reviewFile) {
        this.reviewFile = reviewFile;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * One element of action_types_info; score is an int, so an entry without a score reads as 0.
     */
    public static class ActionTypesInfo implements Serializable {
        /**
         * id : string
         * name : string
         * score : 0
         */

        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        @SerializedName("score")
        private int score;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getScore() {
            return score;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setScore(int score) {
            this.score = score;
        }
    }

    /**
     * Has the same fields as ActionTypesInfo but is a separate type, so the two lists cannot be
     * assigned to each other.
     */
    public static class BeforeTypesInfo implements Serializable {
        /**
         * id : string
         * name : string
         * score : 0
         */

        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        @SerializedName("score")
        private int score;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getScore() {
            return score;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setScore(int score) {
            this.score = score;
        }
    }

    /**
     * One attachment parsed by getFile, getImage and getReviewFile; name is returned raw, while
     * getUrl normalizes the address.
     */
    public static class AttachFile implements Serializable {
        /**
         * name : string
         * url : string
         */

        @SerializedName("name")
        private String name;
        @SerializedName("url")
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            // A url starting with "http" (so https too) is returned as is. Anything else is
            // treated as a relative path and gets the fixed upload base put in front, e.g.
            // "a/b.png" becomes the base followed by "a/b.png". A missing url gives "".
            if (url == null) return "";
            if (url.startsWith("http")) {
                return url;
            } else {
                return "https://files.example/uploads/" + url;
            }

        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Stores the url as given; the base prefix is added only when reading through getUrl, so a
         * relative path stays relative here.
         */
        public void setUrl(String url) {
            this.url = url;
        }
    }
}
