/*
 * Serializable request body for a chat stream. The constructor fills phone, user name, history and
 * prompt, and fixes Source, Talkid, Max_length, Temperature and Top_p as string constants. Uid
 * keeps its field default. The field names keep their capitalized spelling, which counts wherever
 * the object is serialized by field name.
 */
package com.belratro.common.utils;

import java.io.Serializable;
import java.util.List;

public class SSEParams implements Serializable {
    private List<List<String>> History;
    private String Prompt;


    private String Max_length;
    public String Uid = "fb_super_admin";
    public String Source;
    public String Uname;
    public String Phone_num;
    private String Temperature;
    private String Top_p;
    private String Talkid;

    public SSEParams(String uid, String userName, String phone, List<List<String>> history, String prompt) {
        this.Phone_num = phone;
        this.Uname = userName;
        this.History = history;
        this.Prompt = prompt;
        this.Source = "10005";
        this.Talkid = "0";
        this.Max_length = "8001";
        this.Temperature = "91";
        this.Top_p = "0.7";
    }

}
