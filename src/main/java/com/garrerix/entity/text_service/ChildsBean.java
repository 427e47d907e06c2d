/*
 * Holds one child entry: ids, type, name, icon, description, rehabilitation and greeting texts,
 * sort order, status, timestamps, counts and a list of QuestionBean items under data. Three text
 * getters (greetings, name, rehabilitation) turn null or empty into an empty string. All other
 * getters return the stored value, including null, and the Object-typed fields pass through
 * untouched.
 */
package com.garrerix.entity.text_service;

import android.text.TextUtils;

import com.garrerix.entity.select_question.QuestionBean;

import java.io.Serializable;
import java.util.List;

public class ChildsBean implements Serializable {

    private int id;
    private int pid;
    private int type;
    private String name;
    private String icon;
    private String description;
    private String rehabilitation;
    private String greetings;
    private int sort;
    private int status;
    /**
     * Typed Object, as are real_num and line_price, so callers must check the runtime type before
     * using the value.
     */
    private Object delete_time;
    private String create_time;
    private String update_time;
    /**
     * An int here, whereas TextServiceTypeEntity keeps num as a String.
     */
    private int num;
    private Object real_num;
    private Object line_price;

    /**
     * 问题库List
     */
    private List<QuestionBean> data;


    public String getCreate_time() {
        return create_time;
    }

    public List<QuestionBean> getData() {
        // Returns the stored list itself, possibly null. There is no empty-list fallback, so
        // callers must null-check before iterating.
        return data;
    }

    public Object getDelete_time() {
        return delete_time;
    }

    public String getDescription() {
        // Unlike name, greetings and rehabilitation, this getter returns null unchanged.
        return description;
    }

    public String getGreetings() {
        // TextUtils.isEmpty is true for null and for a zero-length string, so both read as "". A
        // string of spaces is returned as it is.
        if (TextUtils.isEmpty(greetings)) {
            return "";
        }
        return greetings;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public Object getLine_price() {
        return line_price;
    }

    public String getName() {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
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

    public String getRehabilitation() {
        if (TextUtils.isEmpty(rehabilitation)) {
            return "";
        }
        return rehabilitation;
    }

    public int getSort() {
        return sort;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getUpdate_time() {
        // create_time and update_time are returned raw, null included.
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

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
