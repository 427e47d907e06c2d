/*
 * Serializable holder for one service group, where each SerializedName annotation tells Gson which
 * JSON key fills a camelCase field. Four nested types carry the group's parts. GroupCooperate and
 * GroupLeader share the same person fields and rules. CustomerManager pairs an IM id with a user
 * id, and ClientManager describes the single manager. Avatar getters and some id getters turn
 * empty values into an empty string, and the avatar getters put a fixed upload prefix in front of
 * relative file names.
 */
package com.garrerix.entity.select_question;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OwnerServer implements Serializable {

    /**
     * Filled from the chat_group_name key, so renaming this field does not change the JSON it
     * reads; changing the annotation does.
     */
    @SerializedName("chat_group_name")
    private String groupName;

    @SerializedName("group_leader_id")
    private String groupLeaderId;

    @SerializedName("server_num")
    private int serverNum;

    @SerializedName("group_id")
    private String groupId;

    /**
     * These two keys are capitalised in the JSON, unlike the snake_case keys around them, and Gson
     * matches them case for case.
     */
    @SerializedName("GroupCooperate")
    private GroupCooperate groupCooperate;

    @SerializedName("GroupLeader")
    private GroupLeader groupLeader;

    /**
     * Read by isShow and written by setShow, so its accessors differ from the usual get/set pair.
     */
    @SerializedName("is_show")
    private boolean isShow;

    @SerializedName("cooperate_id")
    private String cooperateId;

    /**
     * Plain int: a missing not_finished key leaves it at 0.
     */
    @SerializedName("not_finished")
    private int notFinished;

    /**
     * Holds the customer_list key despite the field name; it stays null if the key is absent, so
     * getManagerList can return null.
     */
    @SerializedName("customer_list")
    private List<CustomerManager> managerList;

    /**
     * Single manager object, distinct from the list above in both key and type.
     */
    @SerializedName("manager")
    private ClientManager manager;

    @SerializedName("account_manager_join")
    private int accountManagerJoin;

    /**
     * Returns the raw chat_group_name value, which may be null.
     */
    public String getGroupName() {
        return groupName;
    }

    public String getGroupLeaderId() {
        return groupLeaderId;
    }

    public int getServerNum() {
        return serverNum;
    }

    /**
     * Unlike the other top-level string getters, this one never returns null: null or empty
     * becomes an empty string.
     */
    public String getGroupId() {
        if (TextUtils.isEmpty(groupId)) {
            return "";
        } else {
            return groupId;
        }
    }

    public GroupCooperate getGroupCooperate() {
        return groupCooperate;
    }

    public GroupLeader getGroupLeader() {
        return groupLeader;
    }

    public boolean isShow() {
        return isShow;
    }

    public String getCooperateId() {
        return cooperateId;
    }

    public int getNotFinished() {
        return notFinished;
    }

    public List<CustomerManager> getManagerList() {
        return managerList;
    }

    public ClientManager getManager() {
        return manager;
    }

    public int getAccountManagerJoin() {
        return accountManagerJoin;
    }

    /**
     * Person record for the group's cooperating side; its keys and getters match GroupLeader one
     * for one.
     */
    public static class GroupCooperate implements Serializable {
        @SerializedName("user_avatar")
        private String userAvatar;

        @SerializedName("beauty_avatar")
        private String beautyAvatar;

        @SerializedName("user_name")
        private String userName;

        @SerializedName("im_id")
        private String im_id;

        /**
         * Service quantity arrives as a string while the star rating and synthesis are ints, so it
         * needs parsing before any arithmetic.
         */
        @SerializedName("service_quantity")
        private String serviceQuantity;

        @SerializedName("service_star")
        private int serviceStar;

        @SerializedName("synthesis")
        private int synthesis;

        @SerializedName("id")
        private String id;

        /**
         * Null or empty gives an empty string. A value starting with http, including https, passes
         * through. A relative name such as me.jpg gets the upload prefix in front.
         */
        public String getUserAvatar() {
            if (TextUtils.isEmpty(userAvatar)) {
                return "";
            } else {
                if (userAvatar.startsWith("http")) {
                    return userAvatar;
                } else {
                    return "https://files.example/uploads/" + userAvatar;
                }
            }
        }

        /**
         * Same rule as getUserAvatar, applied to the beauty avatar field.
         */
        public String getBeautyAvatar() {
            if (TextUtils.isEmpty(beautyAvatar)) {
                return "";
            } else {
                if (beautyAvatar.startsWith("http")) {
                    return beautyAvatar;
                } else {
                    return "https://files.example/uploads/" + beautyAvatar;
                }
            }
        }

        public String getUserName() {
            return userName;
        }

        public String getIm_id() {
            return im_id;
        }

        public String getServiceQuantity() {
            return serviceQuantity;
        }

        public int getServiceStar() {
            return serviceStar;
        }

        public int getSynthesis() {
            return synthesis;
        }

        public String getId() {
            return id;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }

        public void setBeautyAvatar(String beautyAvatar) {
            this.beautyAvatar = beautyAvatar;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setIm_id(String im_id) {
            this.im_id = im_id;
        }

        public void setServiceQuantity(String serviceQuantity) {
            this.serviceQuantity = serviceQuantity;
        }

        public void setServiceStar(int serviceStar) {
            this.serviceStar = serviceStar;
        }

        public void setSynthesis(int synthesis) {
            this.synthesis = synthesis;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Person record for the group leader with the same keys and getter rules as GroupCooperate;
     * the two classes share no code, so the avatar logic lives in both.
     */
    public static class GroupLeader implements Serializable {
        @SerializedName("user_avatar")
        private String userAvatar;

        @SerializedName("beauty_avatar")
        private String beautyAvatar;

        @SerializedName("user_name")
        private String userName;

        @SerializedName("im_id")
        private String im_id;

        @SerializedName("service_quantity")
        private String serviceQuantity;

        @SerializedName("service_star")
        private int serviceStar;

        @SerializedName("synthesis")
        private int synthesis;

        @SerializedName("id")
        private String id;

        /**
         * Returns an empty string, the unchanged http or https address, or the upload prefix plus
         * the relative name, checked in that order.
         */
        public String getUserAvatar() {
            if (TextUtils.isEmpty(userAvatar)) {
                return "";
            } else {
                if (userAvatar.startsWith("http")) {
                    return userAvatar;
                } else {
                    return "https://files.example/uploads/" + userAvatar;
                }
            }
        }

        public String getBeautyAvatar() {
            if (TextUtils.isEmpty(beautyAvatar)) {
                return "";
            } else {
                if (beautyAvatar.startsWith("http")) {
                    return beautyAvatar;
                } else {
                    return "https://files.example/uploads/" + beautyAvatar;
                }
            }
        }

        public String getUserName() {
            return userName;
        }

        public String getIm_id() {
            return im_id;
        }

        public String getServiceQuantity() {
            return serviceQuantity;
        }

        public int getServiceStar() {
            return serviceStar;
        }

        public int getSynthesis() {
            return synthesis;
        }

        public String getId() {
            return id;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }

        public void setBeautyAvatar(String beautyAvatar) {
            this.beautyAvatar = beautyAvatar;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setIm_id(String im_id) {
            this.im_id = im_id;
        }

        public void setServiceQuantity(String serviceQuantity) {
            this.serviceQuantity = serviceQuantity;
        }

        public void setServiceStar(int serviceStar) {
            this.serviceStar = serviceStar;
        }

        public void setSynthesis(int synthesis) {
            this.synthesis = synthesis;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * One entry of customer_list, pairing an IM id with a user id; both getters return the raw
     * values, which may be null.
     */
    public static class CustomerManager implements Serializable {

        @SerializedName("im_id")
        private String im_id;

        @SerializedName("user_id")
        private String userID;

        public String getIm_id() {
            return im_id;
        }

        public String getUserID() {
            return userID;
        }

        public void setIm_id(String im_id) {
            this.im_id = im_id;
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }
    }

    /**
     * The manager object read from the manager key; its getId mixes two keys, see below.
     */
    public static class ClientManager implements Serializable {

        @SerializedName("user_name")
        private String userName;

        @SerializedName("avatar")
        private String avatar;

        @SerializedName("phone")
        private String phone;

        @SerializedName("id")
        private String id;

        @SerializedName("im_id")
        private String im_id;

        public String getUserName() {
            return userName;
        }

        /**
         * Same empty-string and prefix rule as the avatar getters in GroupCooperate.
         */
        public String getAvatar() {
            if (TextUtils.isEmpty(avatar)) {
                return "";
            } else {
                if (avatar.startsWith("http")) {
                    return avatar;
                } else {
                    return "https://files.example/uploads/" + avatar;
                }
            }
        }

        public String getPhone() {
            return phone;
        }

        /**
         * Prefers the IM id and falls back to the plain id. The check goes through getIm_id, which
         * already maps null to an empty string. With im_id abc and id 7 it returns abc; with im_id
         * null and id 7 it returns 7; if both are missing it returns the null id.
         */
        public String getId() {
            if (TextUtils.isEmpty(getIm_id())) {
                return id;
            } else {
                return getIm_id();
            }
        }

        /**
         * Never returns null, which getId relies on when it tests for emptiness.
         */
        public String getIm_id() {
            if (TextUtils.isEmpty(im_id)) {
                return "";
            } else {
                return im_id;
            }
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setIm_id(String im_id) {
            this.im_id = im_id;
        }
    }

    /**
     * Setters store each value as given with no normalising; the getters apply their empty-string
     * and prefix rules on every read.
     */
    public void setShow(boolean show) {
        isShow = show;
    }

    public void setGroupLeaderId(String groupLeaderId) {
        this.groupLeaderId = groupLeaderId;
    }

    public void setServerNum(int serverNum) {
        this.serverNum = serverNum;
    }

    /**
     * Stores null or empty as given; getGroupId still reads it back as an empty string.
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupCooperate(GroupCooperate groupCooperate) {
        this.groupCooperate = groupCooperate;
    }

    public void setGroupLeader(GroupLeader groupLeader) {
        this.groupLeader = groupLeader;
    }

    public void setCooperateId(String cooperateId) {
        this.cooperateId = cooperateId;
    }

    public void setNotFinished(int notFinished) {
        this.notFinished = notFinished;
    }

    /**
     * The list reference is stored directly, so later changes to the passed list show through
     * getManagerList.
     */
    public void setManagerList(List<CustomerManager> managerList) {
        this.managerList = managerList;
    }

    public void setManager(ClientManager manager) {
        this.manager = manager;
    }

    public void setAccountManagerJoin(int accountManagerJoin) {
        this.accountManagerJoin = accountManagerJoin;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
