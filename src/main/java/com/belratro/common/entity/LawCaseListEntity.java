/*
 * Holds one legal case for a list: id, title, text, judgment and publication dates, case number,
 * type, action, court, procedure, litigant and a remark. Getters for case number, type, judgment
 * date, title and procedure turn null into "", and the content getter also removes escape text.
 * Action, litigant, court, remark, dates other than the judgment date, and id are returned as
 * stored, null included.
 */
package com.belratro.common.entity;

import java.io.Serializable;

public class LawCaseListEntity implements Serializable {

    /**
     * Every field is a String, dates included; no date or number parsing happens here.
     */
    private String id;
    private String title;
    private String content;
    private String judgmentDate;
    private String createtime;
    private String caseNumber;//案号
    private String caseType;
    private String caseAction;
    private String remark;
    private String trailCourt;//审理法院
    private String trailProcedure;//审理程序
    private String litigant;//当事人
    private String publicDate;

    /**
     * No default: unlike getCaseType, this can return null.
     */
    public String getCaseAction() {
        return caseAction;
    }

    public String getCaseNumber() {
        return caseNumber == null ? "" : caseNumber;
    }

    public String getCaseType() {
        return caseType == null ? "" : caseType;
    }

    /**
     * The literal "\\n" is two characters, a backslash then n, and String.replace matches
     * literally, so stored text "a\nb" with a real backslash becomes "ab"; an actual newline
     * character is left in place.
     */
    public String getContent() {
        return content == null ? "" : content.replace("\\n", "");
    }

    /**
     * Creation time is returned unparsed and may be null.
     */
    public String getCreatetime() {
        return createtime;
    }

    public String getId() {
        return id;
    }

    public String getJudgmentDate() {
        return judgmentDate == null ? "" : judgmentDate;
    }

    /**
     * Litigant, publication date, remark and court have no default and may be null.
     */
    public String getLitigant() {
        return litigant;
    }

    public String getPublicDate() {
        return publicDate;
    }

    public String getRemark() {
        return remark;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getTrailCourt() {
        return trailCourt;
    }

    public String getTrailProcedure() {
        return trailProcedure == null ? "" : trailProcedure;
    }

    public void setCaseAction(String caseAction) {
        this.caseAction = caseAction;
    }

    public void setCaseNumber(String caseNumber) {
        this.caseNumber = caseNumber;
    }

    public void setCaseType(String caseType) {
        this.caseType = caseType;
    }

    /**
     * The raw text is stored; the stripping runs on each getContent call, so the original stays
     * intact.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJudgmentDate(String judgmentDate) {
        this.judgmentDate = judgmentDate;
    }

    public void setLitigant(String litigant) {
        this.litigant = litigant;
    }

    public void setPublicDate(String publicDate) {
        this.publicDate = publicDate;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrailCourt(String trailCourt) {
        this.trailCourt = trailCourt;
    }

    public void setTrailProcedure(String trailProcedure) {
        this.trailProcedure = trailProcedure;
    }

}
