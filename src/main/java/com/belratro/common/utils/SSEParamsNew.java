/*
 * Serializable request body holding a client ip and a list of role and content messages, with
 * getters and setters for both. CusMessage is a plain holder whose package-private fields are set
 * only through its constructor.
 */
package com.belratro.common.utils;

import java.io.Serializable;
import java.util.List;

public class SSEParamsNew implements Serializable {
    public String ip;

    public List<CusMessage> getMessages() {
        return messages;
    }

    public void setMessages(List<CusMessage> messages) {
        this.messages = messages;
    }

    public List<CusMessage> messages;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public SSEParamsNew(String ip, List<CusMessage> messages) {
        this.ip = ip;
        this.messages = messages;
    }

    public static class CusMessage implements Serializable {

        String role;
        String content;

        public CusMessage(String role, String content) {
            this.role = role;
            this.content = content;
        }
    }

}
