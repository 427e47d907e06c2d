/*
 * Holds an integer type code and a text string, both set once in the constructor; no getters or
 * setters are exposed.
 */
package com.belratro.common.entity;

import java.io.Serializable;

public class AICombination implements Serializable {

    private int type;
    private String text;
    public AICombination(int type,String text){
        this.type = type;
        this.text = text;
    }
}
