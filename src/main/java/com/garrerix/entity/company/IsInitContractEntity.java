/*
 * Holds the initiator and participant details used when a contract is started: user id, main party
 * name, participant name and phone. Every getter returns "" instead of null, and the setters store
 * values as given.
 */
package com.garrerix.entity.company;

import android.text.TextUtils;

import java.io.Serializable;

public class IsInitContractEntity implements Serializable {
    /**
     * 发起人手机号
     */
    private String userId;
    /**
     * 主体名称
     */
    private String main_name;

    /**
     * 参与签约人姓名
     */
    private String join_name;

    /**
     * 参与签约人手机号
     */
    private String join_phone;

    /**
     * Returns "" for a null or empty name. Because the other three getters do the same, a missing
     * value reads the same as a blank one.
     */
    public String getJoin_name() {
        if (TextUtils.isEmpty(join_name)){
            return "";
        }
        return join_name;
    }

    public String getJoin_phone() {
        if (TextUtils.isEmpty(join_phone)){
            return "";
        }
        return join_phone;
    }

    public String getMain_name() {
        if (TextUtils.isEmpty(main_name)){
            return "";
        }
        return main_name;
    }

    public String getUserId() {
        if (TextUtils.isEmpty(userId)){
            return "";
        }
        return userId;
    }

    public void setJoin_name(String join_name) {
        this.join_name = join_name;
    }

    public void setJoin_phone(String join_phone) {
        this.join_phone = join_phone;
    }

    public void setMain_name(String main_name) {
        this.main_name = main_name;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
