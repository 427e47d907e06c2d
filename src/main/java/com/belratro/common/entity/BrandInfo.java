/*
 * Brand entry with id, image, name and spelling, used as an indexable item through
 * BaseIndexPinyinBean. getTarget picks the text to index by, preferring Spell and falling back to
 * the name. Id, image and name getters return "" for null.
 */
package com.belratro.common.entity;

import java.io.Serializable;

public class BrandInfo extends BaseIndexPinyinBean implements Serializable {
    /**
     * Field names start with a capital letter, so any name-based mapping uses keys Id, Img, Name
     * and Spell.
     */
    private String Id;
    private String Img;
    private String Name;

    private String Spell;

    public String getId() {
        return Id == null ? "" : Id;
    }

    public String getImg() {
        return Img == null ? "" : Img;
    }

    public String getName() {
        return Name == null ? "" : Name;
    }

    /**
     * No null guard; returns null when no spelling is set, which getTarget relies on.
     */
    public String getSpell() {
        return Spell;
    }

    /**
     * Only null triggers the fallback. Spell=null with Name="Foo" gives "Foo", but Spell="" gives
     * "".
     */
    @Override
    public String getTarget() {
        if (getSpell() == null)
            return getName();
        return getSpell();
    }

    public void setId(String id) {
        Id = id;
    }

    public void setImg(String img) {
        Img = img;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setSpell(String spell) {
        Spell = spell;
    }
}
