/*
 * Holds three string fields, age, amount and hukou, with plain accessors. Every value stays a
 * string with no parsing, so numeric-looking text is never checked or converted here.
 */
package com.belratro.common.entity;

import java.io.Serializable;

public class FosterEntity implements Serializable {

    private String age;
    private String amount;
    private String hukou;

    public String getAge() {
        return age;
    }

    public String getAmount() {
        return amount;
    }

    public String getHukou() {
        return hukou;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setHukou(String hukou) {
        this.hukou = hukou;
    }
}
