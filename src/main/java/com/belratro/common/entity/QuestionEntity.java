/*
 * Holds one question-and-answer entry: title, answer, keywords, law text, parent and child
 * category names with their ids, creation time and id, all as strings. Most getters return the raw
 * field. Only answer and keywords turn null into "". The answer getter also rewrites escaped line
 * breaks into HTML breaks.
 */
package com.belratro.common.entity;

import java.io.Serializable;

public class QuestionEntity implements Serializable {

    //答案
    private String answer;
    //子分类
    private String childtype;
    private String childtypeid;
    private String createtime;
    private String id;
    //关键字
    private String keywords;
    //法律
    private String law;
    //主分类
    private String parenttype;
    private String parenttypeid;

    public String getAnswer() {
        // The Java literal "\\\\n" is the regex \\n, which matches a literal backslash followed by
        // the letter n, not a real newline. So text stored as a\nb, with a backslash and an n,
        // comes back as a<br/>b. A real newline character is left unchanged. The replacement runs
        // on every call and is never stored back.
        return answer == null ? "" : answer.replaceAll("\\\\n", "<br/>");
    }

    public String getChildtype() {
        return childtype;
    }

    public String getChildtypeid() {
        return childtypeid;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getId() {
        return id;
    }

    public String getKeywords() {
        // Null becomes "", so callers can split or search the keywords without a null check.
        return keywords == null ? "" : keywords;
    }

    public String getLaw() {
        return law;
    }

    public String getParenttype() {
        return parenttype;
    }

    public String getParenttypeid() {
        return parenttypeid;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Declared below the getters, but this makes no difference to Java or to reflection-based
     * mapping.
     */
    private String title;

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setChildtype(String childtype) {
        this.childtype = childtype;
    }

    public void setChildtypeid(String childtypeid) {
        this.childtypeid = childtypeid;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setLaw(String law) {
        this.law = law;
    }

    public void setParenttype(String parenttype) {
        this.parenttype = parenttype;
    }

    public void setParenttypeid(String parenttypeid) {
        this.parenttypeid = parenttypeid;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
