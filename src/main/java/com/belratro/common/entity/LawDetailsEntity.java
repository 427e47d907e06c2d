/*
 * Holds the details of one law or regulation: title, text, issue, effective and end dates,
 * document number, issuing body, type and a flag field. The content getter turns escaped line
 * breaks into HTML break tags; issue date, issuing body and type turn null into "". All other
 * getters return the stored value, null included.
 */
package com.belratro.common.entity;

import java.io.Serializable;

public class LawDetailsEntity implements Serializable {

    private String content;
    private String createtime;
    private String endDate;
    private String id;
    private String implDate;
    /**
     * isimpl is kept as text with no default; its values are not interpreted anywhere here.
     */
    private String isimpl;
    private String issueDate;
    private String issuedNumber;//文号
    private String issuingAuthority;//发布机关
    private String lawType;
    private String title;

    /**
     * The literal "\\\\n" becomes the regex \\n, which matches a backslash followed by n, so "Art
     * 1\nArt 2" with a real backslash reads back as "Art 1<br/>Art 2"; real newline characters are
     * untouched. The replacement has no $ or backslash, so nothing is treated as a group
     * reference. The result holds markup, which shows literally if displayed as plain text.
     */
    public String getContent() {
        return content == null ? "" : content.replaceAll("\\\\n", "<br/>");
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getId() {
        return id;
    }

    /**
     * Effective date, end date, number and id have no default and may be null.
     */
    public String getImplDate() {
        return implDate;
    }

    public String getIsimpl() {
        return isimpl;
    }

    public String getIssueDate() {
        return issueDate == null ? "" : issueDate;
    }

    public String getIssuedNumber() {
        return issuedNumber;
    }

    public String getIssuingAuthority() {
        return issuingAuthority == null ? "" : issuingAuthority;
    }

    public String getLawType() {
        return lawType == null ? "" : lawType;
    }

    /**
     * Title has no default and may be null, unlike issuing body and type.
     */
    public String getTitle() {
        return title;
    }

    /**
     * The raw text is stored; the break-tag conversion runs on every getContent call.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImplDate(String implDate) {
        this.implDate = implDate;
    }

    public void setIsimpl(String isimpl) {
        this.isimpl = isimpl;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public void setIssuedNumber(String issuedNumber) {
        this.issuedNumber = issuedNumber;
    }

    public void setIssuingAuthority(String issuingAuthority) {
        this.issuingAuthority = issuingAuthority;
    }

    public void setLawType(String lawType) {
        this.lawType = lawType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
