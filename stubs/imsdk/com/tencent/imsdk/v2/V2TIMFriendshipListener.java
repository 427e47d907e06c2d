// Stand-in for com.tencent.imsdk.v2.V2TIMFriendshipListener (Tencent IM SDK): told of new friend requests and friend list changes.
package com.tencent.imsdk.v2;

import java.util.List;

public abstract class V2TIMFriendshipListener {
    public void onFriendApplicationListAdded(List<V2TIMFriendApplication> applicationList) {
    }
}
