/*
 * Serializable top-level category that holds its child categories as a ChildsBean list; each child
 * holds QuestionBean lists, whose entries hold SelectBean options. Its getters return fields
 * exactly as stored. Unlike ChildsBean, getName may return null and getIcon gives the raw value
 * without the upload prefix. Several fields that ChildsBean types as strings or lists are plain
 * Object here.
 */
package com.garrerix.entity.select_question;

import java.io.Serializable;
import java.util.List;

public class SelectQuestionTypeEntity implements Serializable {

    private int id, type, pid, num, sort;
    private String name, icon, description, create_time, update_time;
    /**
     * Typed as Object, so greetings, rehabilitation and data carry whatever value was set; moving
     * them into ChildsBean needs a cast or conversion, since there they are String and List.
     */
    private Object delete_time, real_num, line_price, greetings, rehabilitation, data;
    /**
     * Null until setChilds is called; getChilds hands back the stored list itself, so changes made
     * through it affect this object.
     */
    private List<ChildsBean> childs;

    public List<ChildsBean> getChilds() {
        return childs;
    }

    public String getCreate_time() {
        return create_time;
    }

    public Object getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public Object getGreetings() {
        return greetings;
    }

    /**
     * Raw icon value; a full address needs the upload prefix added, as ChildsBean.getIcon does for
     * relative names.
     */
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

    public Object getRehabilitation() {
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

    public void setChilds(List<ChildsBean> childs) {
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

    public void setNum(int num) {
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

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
