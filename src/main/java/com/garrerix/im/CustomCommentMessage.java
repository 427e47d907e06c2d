/*
 * Serializable custom message payload; businessID defaults to text_link, and other fields start
 * empty, not null.
 */
package com.garrerix.im;

import java.io.Serializable;

public class CustomCommentMessage implements Serializable {
    public String businessID = "text_link";

    public String type = "";
    public String msgID = "";
    public String desc = "";
    public String price = "";
    public String title = "";
    public String content = "";
}
