/*
 * Holds one process-wide list of chat messages so one part of the app can hand message history to
 * another: setHistory stores the given list reference, and getV2MessageList returns it, or null
 * before any setHistory call.
 */
package com.garrerix.im.utils;

import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

public class HistoryFilterUtil {
    private List<V2TIMMessage> mV2MessageList;
    private static HistoryFilterUtil instance = null;

    public static HistoryFilterUtil getInstance() {
        if (instance == null){
            instance = new HistoryFilterUtil();
        }
        return instance;
    }

    public List<V2TIMMessage> getV2MessageList(){
        return this.mV2MessageList;
    }

    public void setHistory(List<V2TIMMessage> mV2MessageList){
        this.mV2MessageList = mV2MessageList;
    }

}
