/*
 * Serializable signature notice: company id, admin name, title, contents, a number string, an
 * applyTotalNum string, an int status and a list of SignatureVerifyBean entries, each with a
 * getter and a setter.
 */
package com.belratro.common.entity;

import java.io.Serializable;
import java.util.List;

public class SignatureNoticeBean implements Serializable {

    private String adminName;
    /**
     * Stored as a string, so arithmetic on the total needs parsing, and non-numeric text makes
     * that parsing fail.
     */
    private String applyTotalNum;
    private String companyId;
    private String contents;
    /**
     * The list reference is stored and returned as is, so changes made through getInfos show up
     * for every holder of this bean. It stays null until it is set.
     */
    private List<SignatureVerifyBean> infos;
    private String number;
    /**
     * Primitive int that reads 0 when it has never been set.
     */
    private int status;
    private String title;

    public String getAdminName() {
        return adminName;
    }

    public void setAdminName(String adminName) {
        this.adminName = adminName;
    }

    public String getApplyTotalNum() {
        return applyTotalNum;
    }

    public void setApplyTotalNum(String applyTotalNum) {
        this.applyTotalNum = applyTotalNum;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public List<SignatureVerifyBean> getInfos() {
        return infos;
    }

    public void setInfos(List<SignatureVerifyBean> infos) {
        this.infos = infos;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
