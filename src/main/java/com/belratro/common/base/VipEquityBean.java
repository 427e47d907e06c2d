/*
 * Holds a membership's rights data as deserialized by Gson: an expiry time, a level name, lists of
 * Basis and Text entries with total, use and residue counts, and a raw now_rights string. The
 * now_rights string holds a JSON array, which getnow_rights parses on demand into Online items
 * that each have content and number. The parsed items are cached in nowRightData. After the first
 * parse, or after setNowRightData supplies a list, later calls copy the cached list instead of
 * parsing again.
 */
package com.belratro.common.base;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VipEquityBean implements Serializable {

    /**
     * Raw text of a JSON array of objects with optional content and number keys; this class reads
     * it only in getnow_rights.
     */
    @SerializedName("now_rights")
    private String now_rights;

    @SerializedName("vip_end_time")
    private String vipEndTime;


    @SerializedName("vip_name")
    private String vipName;

    @SerializedName("basis")
    private List<Basis> basis;

    /**
     * Cache of the parsed now_rights. It stays null until setNowRightData is called or a
     * getnow_rights call finds now_rights non-empty. It has no SerializedName, so Gson uses the
     * field name as its key.
     */
    private List<Online> nowRightData;

    @SerializedName("text")
    private List<Text> text;

    public List<Basis> getBasis() {
        return basis;
    }

    public List<Online> getNowRightData() {
        return nowRightData;
    }

    public List<Text> getText() {
        return text;
    }

    public String getVipEndTime() {
        return vipEndTime;
    }


    public String getVipName() {
        return vipName;
    }

    public void setBasis(List<Basis> basis) {
        this.basis = basis;
    }

    /**
     * When a non-null list is set here, getnow_rights copies from it and no longer parses
     * now_rights.
     */
    public void setNowRightData(List<Online> nowRightData) {
        this.nowRightData = nowRightData;
    }

    public void setText(List<Text> text) {
        this.text = text;
    }

    public void setVipEndTime(String vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    public static class Basis implements Serializable{

        @SerializedName("name")
        private String name;

        @SerializedName("total")
        private int total;

        @SerializedName("use")
        private int use;

        @SerializedName("residue")
        private int residue;

        public String getName() {
            return name;
        }

        public int getResidue() {
            return residue;
        }

        public int getTotal() {
            return total;
        }

        public int getUse() {
            return use;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setResidue(int residue) {
            this.residue = residue;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setUse(int use) {
            this.use = use;
        }
    }

    public static class Text implements Serializable {

        /**
         * Unlike Basis.name, this maps a JSON array of strings rather than a single string.
         */
        @SerializedName("name")
        private List<String> name;

        @SerializedName("total")
        private int total;

        @SerializedName("use")
        private int use;

        @SerializedName("residue")
        private int residue;

        public List<String> getName() {
            return name;
        }

        public int getResidue() {
            return residue;
        }

        public int getTotal() {
            return total;
        }

        public int getUse() {
            return use;
        }

        public void setName(List<String> name) {
            this.name = name;
        }

        public void setResidue(int residue) {
            this.residue = residue;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setUse(int use) {
            this.use = use;
        }
    }

    public static class Online implements Serializable{

        @SerializedName("content")
        private String content;

        @SerializedName("number")
        private String number;

        public String getContent() {
            return content;
        }

        public String getNumber() {
            return number;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }

    /**
     * Returns a new list on each call, so a caller can change it without touching the cache.
     * Example: a now_rights of [{"content":"a","number":"2"},{"content":"b"}] yields two Online
     * items, and the second has a null number because a key missing from an element is left unset.
     */
    public List<Online> getnow_rights() {
        // An empty or null now_rights returns an empty list and leaves nowRightData as it is.
        if (TextUtils.isEmpty(now_rights)) {
            return new ArrayList<>();
        }

        List<Online> dataList = new ArrayList<>();
        if (nowRightData == null) {
            // The cache is set to an empty list before parsing, so if the parse throws, later
            // calls find it non-null and return an empty copy instead of throwing again.
            nowRightData = new ArrayList<>();
            try {
                JSONArray jsonArray = new JSONArray(now_rights);
                int jsonLength = jsonArray.length();
                for (int i = 0; i < jsonLength; i++) {
                    Online onLine = new Online();
                    // getJSONObject throws JSONException when an element is not an object, which
                    // aborts the whole parse.
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject.has("content")) {
                        onLine.setContent(jsonObject.getString("content"));
                    }
                    if (jsonObject.has("number")) {
                        onLine.setNumber(jsonObject.getString("number"));

                    }

                    dataList.add(onLine);
                }
                // Items reach the cache only after every element has parsed, so a failure midway
                // leaves the cache empty.
                nowRightData.addAll(dataList);
            } catch (JSONException e) {
                // Malformed JSON is rethrown unchecked, so the caller gets a RuntimeException
                // rather than an empty result.
                throw  new RuntimeException(e);
            }
        } else {
            dataList.addAll(nowRightData);

        }


        return dataList;
    }
}
