/*
 * Describes one knowledge item listed under a category: its two category ids, title, description,
 * creation time and read count. The field names match the capitalized keys in the sample. All
 * string getters except getCreateTime turn null into "".
 */
package com.garrerix.entity.company;

import android.text.TextUtils;

import java.io.Serializable;

public class KnowledgeByCategoryEntity implements Serializable {

    /**
     * CategoryId_Two : 1136860872879230977
     * CreateTime : 2019-06-04 18:10:16
     * Id : 1136860875263582210
     * KnowledgeDescribe : 知识库描述信息
     * KnowledgeTitle : ceshichushihuahuyuan
     * Read_Num : 0
     */

    /**
     * CategoryId_One :
     */

    private String CategoryId_One;
    /**
     * The sample shows ids as long digit strings, and they are kept as String. Converting them to
     * int would not fit values of that size.
     */
    private String CategoryId_Two;
    private String CreateTime;
    private String Id;
    private String KnowledgeDescribe;
    private String KnowledgeTitle;
    /**
     * Declared as int, so an unset count reads as 0, matching the sample value.
     */
    private int Read_Num;

    /**
     * Returns "" for a null or empty id. This follows the pattern of the other string getters
     * except getCreateTime.
     */
    public String getCategoryId_One() {
        if (TextUtils.isEmpty(CategoryId_One)){
            return "";
        }
        return CategoryId_One;
    }

    public String getCategoryId_Two() {
        if (TextUtils.isEmpty(CategoryId_Two)){
            return "";
        }
        return CategoryId_Two;
    }

    /**
     * Not normalized, so this can return null. Callers that format the time must check for that.
     */
    public String getCreateTime() {
        return CreateTime;
    }

    public String getId() {
        if (TextUtils.isEmpty(Id)){
            return "";
        }
        return Id;
    }

    public String getKnowledgeDescribe() {
        if (TextUtils.isEmpty(KnowledgeDescribe)){
            return "";
        }
        return KnowledgeDescribe;
    }

    public String getKnowledgeTitle() {
        if (TextUtils.isEmpty(KnowledgeTitle)){
            return "";
        }
        return KnowledgeTitle;
    }

    public int getRead_Num() {
        return Read_Num;
    }

    public void setCategoryId_One(String categoryId_One) {
        CategoryId_One = categoryId_One;
    }

    public void setCategoryId_Two(String categoryId_Two) {
        CategoryId_Two = categoryId_Two;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setKnowledgeDescribe(String knowledgeDescribe) {
        KnowledgeDescribe = knowledgeDescribe;
    }

    public void setKnowledgeTitle(String knowledgeTitle) {
        KnowledgeTitle = knowledgeTitle;
    }

    public void setRead_Num(int read_Num) {
        Read_Num = read_Num;
    }
}
