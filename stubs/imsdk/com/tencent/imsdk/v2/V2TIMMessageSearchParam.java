// Stand-in for com.tencent.imsdk.v2.V2TIMMessageSearchParam (Tencent IM SDK): what a message search looks for and which page.
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMMessageSearchParam {
    List<String> keywordList = new java.util.ArrayList<>();
    List<Integer> messageTypeList = new java.util.ArrayList<>();
    String conversationID;
    int pageIndex;
    int pageSize;
    String searchCursor;
    int searchCount;

    public List<String> getKeywordList() {
        return keywordList;
    }

    public void setKeywordList(List<String> keywordList) {
        this.keywordList = keywordList;
    }

    public void setMessageTypeList(List<Integer> messageTypeList) {
        this.messageTypeList = messageTypeList;
    }

    public String getConversationID() {
        return conversationID;
    }

    public void setConversationID(String conversationID) {
        this.conversationID = conversationID;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getSearchCursor() {
        return searchCursor;
    }

    public void setSearchCursor(String searchCursor) {
        this.searchCursor = searchCursor;
    }

    public void setSearchCount(int searchCount) {
        this.searchCount = searchCount;
    }
}
