/*
 * Holds two ids as strings, and both getters map null or empty to "" through TextUtils.isEmpty so
 * callers never see null.
 */
package com.belratro.common.entity;

import android.text.TextUtils;

/**
 * @description 工单未读数量实体
 **/
public class WorkOrderNumEntity {
    /**
     * The capitalised field name differs in case from the setter's parameter chatId, which is why
     * setChatId assigns without this.
     */
    private String ChatId;  //改工單自帶的id
    private String read_person_id;  //客服的im id

    public String getChatId() { return TextUtils.isEmpty(ChatId) ? "" : ChatId; }
    public String getRead_person_id() { return TextUtils.isEmpty(read_person_id) ? "" : read_person_id; }

    public void setChatId(String chatId) { ChatId = chatId; }
    public void setRead_person_id(String read_person_id) { this.read_person_id = read_person_id; }
}
