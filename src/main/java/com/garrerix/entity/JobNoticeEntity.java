/*
 * Carries one job-seeking notice, mapped from JSON keys through Gson @SerializedName, and most
 * text getters turn null or empty into "". The file field holds a JSON array as plain text. It is
 * parsed into JobFile objects only when getFile is called, so each call builds a new list, while
 * setFile takes the text form. The nested JobFile class holds one attachment's name, uid and url.
 */
package com.garrerix.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 求职消息通知
 */
public class JobNoticeEntity implements Serializable {

    @SerializedName("action_id")
    private int actionId;
    @SerializedName("all_total")
    private int allTotal;
    @SerializedName("content")
    private String content;
    @SerializedName("create_time")
    private String createTime;
    /**
     * Kept as JSON array text rather than a list; it is decoded again on every getFile call.
     */
    @SerializedName("file")
    private String file;
    @SerializedName("id")
    private String id;
    @SerializedName("read")
    private boolean read;//true 已读 false 未读
    @SerializedName("title")
    private String title;

    public int getActionId() {
        return actionId;
    }

    public int getAllTotal() {
        return allTotal;
    }

    public String getContent() {
        return TextUtils.isEmpty(content) ? "" : content;
    }

    public String getCreateTime() {
        return TextUtils.isEmpty(createTime) ? "" : createTime;
    }

    public List<JobFile> getFile() {
        // Null or empty text yields a fresh empty list, never null.
        if (TextUtils.isEmpty(file))
            return new ArrayList<>();
        List<JobFile> list = new ArrayList<>();
        // Parsing stops at the first bad entry, and the swallowed exception means entries already
        // added are still returned. For example, [{"name":"a"},5] gives one JobFile, because
        // getJSONObject(1) throws on the 5. Text that is not a JSON array at all gives an empty
        // list.
        try {
            JSONArray jsonArray = new JSONArray(file);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                JobFile fileBean = new JobFile();
                // A missing key leaves that JobFile field null. getName then reports "", but
                // getUid and getUrl return null.
                if (jsonObject.has("name"))
                    fileBean.setName(jsonObject.getString("name"));
                if (jsonObject.has("url"))
                    fileBean.setUrl(jsonObject.getString("url"));
                if (jsonObject.has("uid"))
                    fileBean.setUid(jsonObject.getString("uid"));
                list.add(fileBean);
            }
        } catch (JSONException exception) {
        }
        return list;
    }


    public String getId() {
        return id;
    }

    public String getTitle() {
        return TextUtils.isEmpty(title) ? "" : title;
    }

    public boolean isRead() {
        return read;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    public void setAllTotal(int allTotal) {
        this.allTotal = allTotal;
    }

    public void setContent(String content) {
        this.content = content;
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

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class JobFile implements Serializable {
        @SerializedName("name")
        private String name;
        @SerializedName("uid")
        private String uid;
        @SerializedName("url")
        private String url;

        public String getName() {
            return TextUtils.isEmpty(name) ? "" : name;
        }

        public String getUid() {
            return uid;
        }

        public String getUrl() {
            return url;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
