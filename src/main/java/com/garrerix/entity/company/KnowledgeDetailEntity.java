/*
 * Holds the full detail of one knowledge entry: HTML content, title, description, time, read
 * count, legal basis, case text, and two lists of attached items. getContracts never returns null,
 * but getNavlist, getLegalBasisContent and getTemCase return the stored value, which can be null.
 */
package com.garrerix.entity.company;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class KnowledgeDetailEntity implements Serializable {

    /**
     * CreateTime : 2019-06-04 18:10:16
     * KnowledgeContent : <p>asdsdf</p>
     * KnowledgeDescribe : 知识库描述信息
     * KnowledgeThumbnail : null
     * KnowledgeTitle : ceshichushihuahuyuan
     * LegalBasisContent :
     * Read_Num : 0
     * TemCase :
     */

    private String CreateTime;
    private String KnowledgeContent;
    private String KnowledgeDescribe;
    /**
     * Typed as Object because the sample shows null, so the value must be type-checked before use.
     */
    private Object KnowledgeThumbnail;
    private String KnowledgeTitle;
    private String LegalBasisContent;
    private int Read_Num;
    private String TemCase;

    /**
     * Each element describes one contract file, with name, url and counts.
     */
    private List<ContractsBean> contracts;

    /**
     * Stored and returned without a null guard.
     */
    private List<NavlistBean> navlist;

    /**
     * A null list becomes a new empty list that is not stored. Callers can iterate it safely, but
     * items added to it are lost.
     */
    public List<ContractsBean> getContracts() {
        if (contracts==null){
            return new ArrayList<>();
        }
        return contracts;
    }

    public String getCreateTime() {
        if (TextUtils.isEmpty(CreateTime)){
            return "";
        }
        return CreateTime;
    }

    /**
     * The sample shows this holds HTML markup such as a paragraph tag, so it needs an HTML-aware
     * view to display. It returns "" when missing.
     */
    public String getKnowledgeContent() {
        if (TextUtils.isEmpty(KnowledgeContent)){
            return "";
        }
        return KnowledgeContent;
    }

    public String getKnowledgeDescribe() {
        if (TextUtils.isEmpty(KnowledgeDescribe)){
            return "";
        }
        return KnowledgeDescribe;
    }

    public Object getKnowledgeThumbnail() {
        return KnowledgeThumbnail;
    }

    public String getKnowledgeTitle() {
        if (TextUtils.isEmpty(KnowledgeTitle)){
            return "";
        }
        return KnowledgeTitle;
    }

    /**
     * Returned as is, so it can be null. The sample shows an empty string.
     */
    public String getLegalBasisContent() {
        return LegalBasisContent;
    }

    /**
     * Unlike getContracts, this returns null when unset, so callers must check before iterating.
     */
    public List<NavlistBean> getNavlist() {
        return navlist;
    }

    public int getRead_Num() {
        return Read_Num;
    }

    public String getTemCase() {
        return TemCase;
    }

    public void setContracts(List<ContractsBean> contracts) {
        this.contracts = contracts;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setKnowledgeContent(String knowledgeContent) {
        KnowledgeContent = knowledgeContent;
    }

    public void setKnowledgeDescribe(String knowledgeDescribe) {
        KnowledgeDescribe = knowledgeDescribe;
    }

    public void setKnowledgeThumbnail(Object knowledgeThumbnail) {
        KnowledgeThumbnail = knowledgeThumbnail;
    }

    public void setKnowledgeTitle(String knowledgeTitle) {
        KnowledgeTitle = knowledgeTitle;
    }

    public void setLegalBasisContent(String legalBasisContent) {
        LegalBasisContent = legalBasisContent;
    }

    public void setNavlist(List<NavlistBean> navlist) {
        this.navlist = navlist;
    }

    public void setRead_Num(int read_Num) {
        Read_Num = read_Num;
    }

    public void setTemCase(String temCase) {
        TemCase = temCase;
    }
}
