/*
 * A phone contact with name, phone and note plus two independent boolean flags. The getters turn
 * null into "", but the fields are public and also hold raw nulls. Equality is by name alone,
 * while isEqual matches this contact against a list of UserSearchFriendEntity by phone.
 */
package com.belratro.common.entity;

import android.text.TextUtils;

import java.util.List;

public class MyContacts {

    public String name;// 姓名
    public String phone;// 电话
    public String note;// 备注

    /**
     * Both flags start false and are changed only through their setters.
     */
    private boolean isSelect;
    private boolean isAdd;

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MyContacts) {
            MyContacts myContacts = (MyContacts) obj;
            // Compares both trimmed names, ignoring case; an unset name counts as "".
            return getName().trim().equalsIgnoreCase(myContacts.getName().trim());
        } else {
            return false;
        }

    }

    public boolean isAdd() {
        return isAdd;
    }

    /**
     * Walks the list in order and stops at the first non-null entry whose phone equals this
     * contact's raw phone field. That entry receives this contact's name through setMailName, so
     * the call changes the list's item. TextUtils.equals treats two nulls as equal, so a null
     * phone here matches an entry whose phone is also null. An empty list returns false, and a
     * null list throws.
     */
    public boolean isEqual(List<UserSearchFriendEntity> data) {
        for (UserSearchFriendEntity friendEntity : data) {
            if (friendEntity != null && TextUtils.equals(friendEntity.getPhone(), phone)) {
                friendEntity.setMailName(name);
                return true;
            }
        }
        return false;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getNote() {
        return note == null ? "" : note;
    }

    public String getPhone() {
        return phone == null ? "" : phone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public String toString() {
        // Appends the raw fields, not the getters, so an unset name prints as name='null' rather
        // than name=''.
        final StringBuilder sb = new StringBuilder("MyContacts{");
        sb.append("name='").append(name).append('\'');
        sb.append(", phone='").append(phone).append('\'');
        sb.append(", note='").append(note).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
