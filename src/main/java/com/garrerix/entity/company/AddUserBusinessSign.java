/*
 * Holds one participant in a multi-party signing request (initiator, signer's name and phone,
 * party, signing order, role, seal, user id). The constructor sets every value at once, and the
 * class has no setters. Each getter turns a null or empty value into "" so callers can show or
 * send it without a null check.
 */
package com.garrerix.entity.company;

import android.text.TextUtils;

import java.io.Serializable;

public class AddUserBusinessSign implements Serializable {
    private String main_name;            //发起人
    private String join_name;            //参与签约人姓名    主体方为“请输入”  客户方是文字展示
    private String join_phone;           //参与签约人手机号  主体方为“请输入”   客户方是文字展示
    private String join_type;            //参与签约人主体      甲乙丙      原样输入
    private String sign_order;           //参与签约人签署顺序   数字（整数）
    private String join_part;            //参与人角色：   1签署人，2仅可查看  右侧添加的人角色只有一个：签署人；主体=1
    private String seal;                 //公章编号
    private String userId;               //参与人用户id

    /**
     * Stores the eight arguments in the order given. Because sign_order and join_part are plain
     * strings, the order number and the role code are kept exactly as passed, with no parsing or
     * range check.
     */
    public AddUserBusinessSign(String main_name, String join_name, String join_phone, String join_type, String sign_order, String join_part, String seal, String userId) {
        this.main_name = main_name;
        this.join_name = join_name;
        this.join_phone = join_phone;
        this.join_type = join_type;
        this.sign_order = sign_order;
        this.join_part = join_part;
        this.seal = seal;
        this.userId = userId;
    }

    /**
     * TextUtils.isEmpty is true for both null and a zero-length string, so this getter and each
     * getter below returns "" in either case and never returns null.
     */
    public String getJoin_name() {
        if (TextUtils.isEmpty(join_name)) {
            return "";
        }
        return join_name;
    }

    public String getJoin_part() {
        if (TextUtils.isEmpty(join_part)) {
            return "";
        }
        return join_part;
    }

    public String getJoin_phone() {
        if (TextUtils.isEmpty(join_phone)) {
            return "";
        }
        return join_phone;
    }

    public String getJoin_type() {
        if (TextUtils.isEmpty(join_type)) {
            return "";
        }
        return join_type;
    }

    public String getMain_name() {
        if (TextUtils.isEmpty(main_name)) {
            return "";
        }
        return main_name;
    }

    public String getSeal() {
        if (TextUtils.isEmpty(seal)) {
            return "";
        }
        return seal;
    }

    public String getSign_order() {
        if (TextUtils.isEmpty(sign_order)) {
            return "";
        }
        return sign_order;
    }

    public String getUserId() {
        if (TextUtils.isEmpty(userId)) {
            return "";
        }
        return userId;
    }
}
