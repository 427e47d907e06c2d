// Stand-in for com.tencent.imsdk.v2.V2TIMGroupMessageReadMemberList (Tencent IM SDK): one page of the members who have (or have not) read a group message.
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMGroupMessageReadMemberList {
    long nextSeq;
    boolean finished;
    List<V2TIMGroupMemberInfo> memberInfoList = new java.util.ArrayList<>();

    public long getNextSeq() {
        return nextSeq;
    }

    public boolean isFinished() {
        return finished;
    }

    public List<V2TIMGroupMemberInfo> getMemberInfoList() {
        return memberInfoList;
    }
}
