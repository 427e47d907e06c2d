/*
 * Holds one top-level service type together with childs, a list of ChildsBean entries that each
 * carry their own question list, which forms a two-level tree. Description, icon, name and num go
 * through ARouter's TextUtils.isEmpty and come back as an empty string when that check reports
 * them empty. Every other getter returns the stored value, null included.
 */
package com.garrerix.entity.text_service;

import com.alibaba.android.arouter.utils.TextUtils;

import java.io.Serializable;
import java.util.List;

public class TextServiceTypeEntity implements Serializable {

    private int id;
    private int pid;
    private int type;
    private String name;
    private String icon;
    private String description;
    /**
     * rehabilitation and greetings are Object here but String in ChildsBean. Their getters
     * therefore give no empty-string fallback, and callers must check the type.
     */
    private Object rehabilitation;
    private Object greetings;
    private int sort;
    private int status;
    private Object delete_time;
    private String create_time;
    private String update_time;
    /**
     * Kept as a String, so getNum yields "" rather than 0 when the value is absent.
     */
    private String num;
    private Object real_num;
    private Object line_price;
    /**
     * Typed Object, while ChildsBean's data is a QuestionBean list; the value is stored and
     * returned without conversion.
     */
    private Object data;
    private List<ChildsBean> childs;


    public List<ChildsBean> getChilds() {
        // May return null. Unlike TypeSubVideoEntity.getChilds, there is no empty-list fallback.
        return childs;
    }

    public String getCreate_time() {
        return create_time;
    }

    public Object getData() {
        return data;
    }

    public String getDescription() {
        if (TextUtils.isEmpty(description)) {
            return "";
        }
        return description;
    }

    public Object getGreetings() {
        return greetings;
    }

    public String getIcon() {
        if (TextUtils.isEmpty(icon)) {
            return "";
        }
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

    public String getNum() {
        if (TextUtils.isEmpty(num)) {
            return "";
        }
        return num;
    }

    public int getPid() {
        return pid;
    }

    public Object getReal_num() {
        return real_num;
    }

    public Object getRehabilitation() {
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
        return update_time;
    }

    public void setChilds(List<ChildsBean> childs) {
        // Stores the given list reference, so later changes to that list show through getChilds.
        this.childs = childs;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGreetings(Object greetings) {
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

    public void setNum(String num) {
        this.num = num;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setReal_num(Object real_num) {
        this.real_num = real_num;
    }

    public void setRehabilitation(Object rehabilitation) {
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
