/*
 * Pages through the IM SDK's group member query one request at a time. A single list is passed
 * down the recursion and filled page by page. Only after the last page does the caller's callback
 * get it.
 */
package com.garrerix.im.utils;

import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches a group's whole member list: each following page is requested until nextSeq comes back
 * as 0, and the callback gets all members at once.
 */
public class GroupMemberUtil {

    public static void getAllMembers(String groupId, int filter, V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>> callback) {
        // A nextSeq of 0 asks the SDK for the first page.
        getAllMembers(groupId, filter, 0L, new ArrayList<>(), callback);
    }

    private static void getAllMembers(String groupId, int filter, long nextSeq, List<V2TIMGroupMemberFullInfo> fetched,
                                      V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>> callback) {
        V2TIMManager.getGroupManager().getGroupMemberList(groupId, filter, nextSeq, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult result) {
                if (result.getMemberInfoList() != null) {
                    fetched.addAll(result.getMemberInfoList());
                }
                // Any nonzero nextSeq starts the next page's request from this callback. For
                // example, seqs 0, 100 and then 0 mean two requests.
                if (result.getNextSeq() != 0) {
                    getAllMembers(groupId, filter, result.getNextSeq(), fetched, callback);
                    return;
                }
                callback.onSuccess(fetched);
            }

            @Override
            public void onError(int code, String desc) {
                // A failure on any page drops the members gathered so far and passes on only the
                // error.
                callback.onError(code, desc);
            }
        });
    }
}
