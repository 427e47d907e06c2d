/*
 * Carries one delivery-receipt record, mapped from snake_case JSON keys through Gson
 * @SerializedName onto camelCase fields; word_link keeps the key's own spelling. Most getters
 * return the field as stored. Seven of them (amountName, createTime, generateName, generateTime,
 * recipientName, updateTime and word_link) read as "" when null or empty, and getAmountMoney also
 * hides zero amounts. amountType, sourceType and status are ints that read 0 until set. Every
 * other field is a String, including id and userId, so callers compare them as text.
 */
package com.garrerix.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 送达回证
 */
public class LetterEntity implements Serializable {

    @SerializedName("account_name")
    private String accountName;
    /**
     * Held as text rather than a number, so getAmountMoney can only recognise zero by its exact
     * spelling.
     */
    @SerializedName("amount_money")
    private String amountMoney;
    @SerializedName("amount_name")
    private String amountName;
    @SerializedName("amount_type")
    private int amountType;
    /**
     * Bank details such as bankCard, openBank and accountName are returned raw and may be null,
     * unlike amountName.
     */
    @SerializedName("bank_card")
    private String bankCard;
    @SerializedName("certificate")
    private String certificate;
    @SerializedName("chat_group_id")
    private String chatGroupId;
    @SerializedName("client_address")
    private String clientAddress;
    @SerializedName("client_contact")
    private String clientContact;
    @SerializedName("client_name")
    private String clientName;
    @SerializedName("client_phone")
    private String clientPhone;
    @SerializedName("create_time")
    private String createTime;
    @SerializedName("delete_time")
    private String deleteTime;
    @SerializedName("demand_type")
    private String demandType;
    @SerializedName("factual_process")
    private String factualProcess;
    @SerializedName("generate_name")
    private String generateName;
    @SerializedName("generate_time")
    private String generateTime;
    /**
     * A String id, whereas JoinsBean and IntegralRecord use int ids.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("im_id")
    private String imId;
    @SerializedName("open_bank")
    private String openBank;
    @SerializedName("other_matter")
    private String otherMatter;
    @SerializedName("perform_term")
    private String performTerm;
    @SerializedName("perform_type")
    private String performType;
    @SerializedName("recipient_address")
    private String recipientAddress;
    @SerializedName("recipient_contact")
    private String recipientContact;
    @SerializedName("recipient_name")
    private String recipientName;
    @SerializedName("recipient_phone")
    private String recipientPhone;
    /**
     * sourceType and status are int codes whose meanings are not defined in this class; a missing
     * key leaves them at 0.
     */
    @SerializedName("source_type")
    private int sourceType;
    @SerializedName("status")
    private int status;
    @SerializedName("update_time")
    private String updateTime;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("word_link")
    private String word_link;//送达回证看word地址

    public String getAccountName() {
        return accountName;
    }

    public String getAmountMoney() {
        // TextUtils.isEmpty runs first, so the equals calls never see null. Only the exact texts
        // "0" and "0.0" are treated as zero and turned into "". "0.00", "00" or " 0" are returned
        // unchanged, as is any other amount such as "120.5".
        if (TextUtils.isEmpty(amountMoney) || amountMoney.equals("0") || amountMoney.equals("0.0"))
            return "";
        return amountMoney;
    }

    public String getAmountName() {
        return TextUtils.isEmpty(amountName) ? "" : amountName;
    }

    public int getAmountType() {
        return amountType;
    }

    public String getBankCard() {
        return bankCard;
    }

    public String getCertificate() {
        return certificate;
    }

    public String getChatGroupId() {
        return chatGroupId;
    }

    public String getClientAddress() {
        return clientAddress;
    }

    public String getClientContact() {
        return clientContact;
    }

    public String getClientName() {
        return clientName;
    }

    public String getClientPhone() {
        return clientPhone;
    }

    public String getCreateTime() {
        // Null or empty both become "", so a caller cannot tell a missing time from an empty one.
        return TextUtils.isEmpty(createTime) ? "" : createTime;
    }

    public String getDeleteTime() {
        // Returned raw, unlike createTime and updateTime, so a null deleteTime reaches the caller.
        return deleteTime;
    }

    public String getDemandType() {
        return demandType;
    }

    public String getFactualProcess() {
        return factualProcess;
    }

    public String getGenerateName() {
        return TextUtils.isEmpty(generateName) ? "" : generateName;
    }

    public String getGenerateTime() {
        return TextUtils.isEmpty(generateTime) ? "" : generateTime;
    }

    public String getId() {
        return id;
    }

    public String getImId() {
        return imId;
    }

    public String getOpenBank() {
        return openBank;
    }

    public String getOtherMatter() {
        return otherMatter;
    }

    public String getPerformTerm() {
        return performTerm;
    }

    public String getPerformType() {
        return performType;
    }

    public String getRecipientAddress() {
        return recipientAddress;
    }

    public String getRecipientContact() {
        return recipientContact;
    }

    public String getRecipientName() {
        // The only recipient field normalised to ""; recipientAddress, recipientContact and
        // recipientPhone are returned as stored.
        return TextUtils.isEmpty(recipientName) ? "" : recipientName;
    }

    public String getRecipientPhone() {
        return recipientPhone;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getStatus() {
        return status;
    }

    public String getUpdateTime() {
        return TextUtils.isEmpty(updateTime) ? "" : updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getWord_link() {
        return TextUtils.isEmpty(word_link) ? "" : word_link;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    /**
     * Stored as given; the zero filter applies only on reading, so the field itself still holds
     * "0" after setAmountMoney("0").
     */
    public void setAmountMoney(String amountMoney) {
        this.amountMoney = amountMoney;
    }

    public void setAmountName(String amountName) {
        this.amountName = amountName;
    }

    public void setAmountType(int amountType) {
        this.amountType = amountType;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public void setChatGroupId(String chatGroupId) {
        this.chatGroupId = chatGroupId;
    }

    public void setClientAddress(String clientAddress) {
        this.clientAddress = clientAddress;
    }

    public void setClientContact(String clientContact) {
        this.clientContact = clientContact;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setClientPhone(String clientPhone) {
        this.clientPhone = clientPhone;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeleteTime(String deleteTime) {
        this.deleteTime = deleteTime;
    }

    public void setDemandType(String demandType) {
        this.demandType = demandType;
    }

    public void setFactualProcess(String factualProcess) {
        this.factualProcess = factualProcess;
    }

    public void setGenerateName(String generateName) {
        this.generateName = generateName;
    }

    public void setGenerateTime(String generateTime) {
        this.generateTime = generateTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public void setOpenBank(String openBank) {
        this.openBank = openBank;
    }

    public void setOtherMatter(String otherMatter) {
        this.otherMatter = otherMatter;
    }

    public void setPerformTerm(String performTerm) {
        this.performTerm = performTerm;
    }

    public void setPerformType(String performType) {
        this.performType = performType;
    }

    public void setRecipientAddress(String recipientAddress) {
        this.recipientAddress = recipientAddress;
    }

    public void setRecipientContact(String recipientContact) {
        this.recipientContact = recipientContact;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    public void setRecipientPhone(String recipientPhone) {
        this.recipientPhone = recipientPhone;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWord_link(String word_link) {
        this.word_link = word_link;
    }
}
