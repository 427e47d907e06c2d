/*
 * Serializable node holding one category's fields plus its list of QuestionBean entries. Several
 * string getters turn null or empty values into an empty string. getIcon also turns a bare file
 * name into a full address by adding a fixed upload prefix. The remaining getters return their
 * fields exactly as stored, nulls included.
 */
package com.garrerix.entity.select_question;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class ChildsBean implements Serializable {

    private int id, type, pid, num, sort;
    private String name, icon, description, create_time, update_time, greetings, rehabilitation;
    /**
     * Kept as Object, so callers must check the runtime type before using these values; all three
     * are null until set.
     */
    private Object delete_time, real_num, line_price;
    /**
     * The question list for this node; getData returns null until setData is called.
     */
    private List<QuestionBean> data;

    public String getCreate_time() {
        return create_time;
    }

    public List<QuestionBean> getData() {
        return data;
    }

    public Object getDelete_time() {
        return delete_time;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns an empty string for both null and empty input, so callers can use the result without
     * a null check.
     */
    public String getGreetings() {
        if (TextUtils.isEmpty(greetings))
            return "";
        return greetings;
    }

    /**
     * A null or empty icon gives an empty string. A value starting with http, which also covers
     * https, is returned as is. Anything else is taken as a relative name, so a.png becomes the
     * upload prefix followed by a.png.
     */
    public String getIcon() {
        if (TextUtils.isEmpty(icon))
            return "";
        if (icon.startsWith("http"))
            return icon;
        else
            return "https://files.example/uploads/" + icon;
    }

    public int getId() {
        return id;
    }

    public Object getLine_price() {
        return line_price;
    }

    /**
     * Same empty-string rule as getGreetings.
     */
    public String getName() {
        if (TextUtils.isEmpty(name))
            return "";
        return name;
    }

    public int getNum() {
        return num;
    }

    public int getPid() {
        return pid;
    }

    public Object getReal_num() {
        return real_num;
    }

    /**
     * Same empty-string rule as getGreetings.
     */
    public String getRehabilitation() {
        if (TextUtils.isEmpty(rehabilitation))
            return "";
        return rehabilitation;
    }

    public int getSort() {
        return sort;
    }

    public int getType() {
        return type;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setData(List<QuestionBean> data) {
        this.data = data;
    }

    public void setDelete_time(Object delete_time) {
        this.delete_time = delete_time;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGreetings(String greetings) {
        this.greetings = greetings;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLine_price(Object line_price) {
        this.line_price = line_price;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setReal_num(Object real_num) {
        this.real_num = real_num;
    }

    public void setRehabilitation(String rehabilitation) {
        this.rehabilitation = rehabilitation;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
