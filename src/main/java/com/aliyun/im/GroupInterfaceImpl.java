/*
 * Implements the group API over the group manager reached through imInterface. Each request method
 * passes its request through unchanged and wraps the caller's callback in an adapter that reposts
 * completion through CallbackDispatcher. Listeners are never registered directly: addGroupListener
 * finds or creates a GroupListenerProxy in registry, keyed by the caller's listener, and registers
 * that proxy, which lets removeGroupListener find the same proxy to unregister. The proxy turns
 * each group event into a task posted on EventDispatcher. imInterface and registry must be set
 * before any method runs, since both are dereferenced without checks.
 */
package com.aliyun.im;

import com.aliyun.im.dispatch.EventDispatcher;
import com.aliyun.im.interaction.ImCancelMuteAllReq;
import com.aliyun.im.interaction.ImCancelMuteUserReq;
import com.aliyun.im.interaction.ImCloseGroupReq;
import com.aliyun.im.interaction.ImCreateGroupReq;
import com.aliyun.im.interaction.ImGroupInfoStatus;
import com.aliyun.im.interaction.ImGroupListener;
import com.aliyun.im.interaction.ImGroupMemberChangeInfo;
import com.aliyun.im.interaction.ImGroupMuteStatus;
import com.aliyun.im.interaction.ImInterface;
import com.aliyun.im.interaction.ImJoinGroupReq;
import com.aliyun.im.interaction.ImLeaveGroupReq;
import com.aliyun.im.interaction.ImListGroupUserReq;
import com.aliyun.im.interaction.ImListMuteUsersReq;
import com.aliyun.im.interaction.ImListRecentGroupUserReq;
import com.aliyun.im.interaction.ImModifyGroupReq;
import com.aliyun.im.interaction.ImMuteAllReq;
import com.aliyun.im.interaction.ImMuteUserReq;
import com.aliyun.im.interaction.ImQueryGroupReq;
import com.aliyun.im.interaction.ImSdkCallback;
import com.aliyun.im.interaction.ImSdkValueCallback;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

class GroupInterfaceImpl implements AliVCIMGroupInterface {

    /**
     * Every method calls getGroupManager() on this each time rather than keeping the manager.
     */
    public ImInterface imInterface;

    /**
     * Maps each caller listener to its proxy; add reads and fills this map and remove empties it,
     * so both sides see the same proxy.
     */
    public ListenerCache<ImGroupListener, GroupListenerProxy> registry;

    @Override
    public final void addGroupListener(ImGroupListener listener) {
        // A null listener is ignored, here and in removeGroupListener.
        if (listener == null) {
            return;
        }
        ListenerCache<ImGroupListener, GroupListenerProxy> cache = registry;
        ConcurrentHashMap map = cache.map;
        // Reuse the proxy already created for this listener, or create and remember one
        Object cached = map.get(listener);
        if (cached == null) {
            // The factory builds the proxy from the listener, so adding the same listener twice
            // passes the same proxy to the manager both times.
            cached = cache.wrapperFactory.apply(listener);
            map.put(listener, cached);
        }
        GroupListenerProxy proxy = (GroupListenerProxy) cached;
        imInterface
                .getGroupManager()
                .addGroupListener(proxy);
    }

    @Override
    public final void removeGroupListener(ImGroupListener listener) {
        if (listener == null) {
            return;
        }
        // Removing from the map yields the proxy that was registered; a listener never added, or
        // already removed, gets null and the manager is not called.
        GroupListenerProxy proxy = registry.map.remove(listener);
        if (proxy != null) {
            imInterface
                    .getGroupManager()
                    .removeGroupListener(proxy);
        }
    }

    @Override
    public final void cancelMuteAll(ImCancelMuteAllReq req, ImSdkCallback callback) {
        // Each request method wraps callback in its own adapter; every adapter used here forwards
        // to CallbackDispatcher, and the value-returning ones differ only in the response type
        // they cast to.
        imInterface.getGroupManager().cancelMuteAll(req, new CancelMuteAllCallback(callback));
    }

    @Override
    public final void cancelMuteUser(ImCancelMuteUserReq req, ImSdkCallback callback) {
        imInterface.getGroupManager().cancelMuteUser(req, new CancelMuteUserCallback(callback));
    }

    @Override
    public final void closeGroup(ImCloseGroupReq req, ImSdkCallback callback) {
        imInterface.getGroupManager().closeGroup(req, new CloseGroupCallback(callback));
    }

    @Override
    public final void createGroup(ImCreateGroupReq req, ImSdkValueCallback callback) {
        // Value-returning calls take ImSdkValueCallback; the adapter casts the raw result to
        // ImCreateGroupRsp before posting.
        imInterface.getGroupManager().createGroup(req, new CreateGroupCallback(callback));
    }

    @Override
    public final void joinGroup(ImJoinGroupReq req, ImSdkValueCallback callback) {
        imInterface.getGroupManager().joinGroup(req, new JoinGroupCallback(callback));
    }

    @Override
    public final void leaveGroup(ImLeaveGroupReq req, ImSdkCallback callback) {
        imInterface.getGroupManager().leaveGroup(req, new LeaveGroupCallback(callback));
    }

    @Override
    public final void listGroupUser(ImListGroupUserReq req, ImSdkValueCallback callback) {
        imInterface.getGroupManager().listGroupUser(req, new ListGroupUserCallback(callback));
    }

    @Override
    public final void listMuteUsers(ImListMuteUsersReq req, ImSdkValueCallback callback) {
        imInterface.getGroupManager().listMuteUsers(req, new ListMuteUsersCallback(callback));
    }

    @Override
    public final void listRecentGroupUser(ImListRecentGroupUserReq req, ImSdkValueCallback callback) {
        imInterface.getGroupManager().listRecentGroupUser(req, new ListRecentGroupUserCallback(callback));
    }

    @Override
    public final void modifyGroup(ImModifyGroupReq req, ImSdkCallback callback) {
        imInterface.getGroupManager().modifyGroup(req, new ModifyGroupCallback(callback));
    }

    @Override
    public final void muteAll(ImMuteAllReq req, ImSdkCallback callback) {
        imInterface.getGroupManager().muteAll(req, new MuteAllCallback(callback));
    }

    @Override
    public final void muteUser(ImMuteUserReq req, ImSdkCallback callback) {
        imInterface.getGroupManager().muteUser(req, new MuteUserCallback(callback));
    }

    @Override
    public final void queryGroup(ImQueryGroupReq req, ImSdkValueCallback callback) {
        imInterface.getGroupManager().queryGroup(req, new QueryGroupCallback(callback));
    }

    public GroupInterfaceImpl() {}

    /**
     * Registered with the group manager in place of the caller's listener; each callback checks
     * listener and, if set, posts a task carrying this proxy and the event data to
     * EventDispatcher.
     */
    public class GroupListenerProxy implements ImGroupListener {

        /**
         * While this is null every event is dropped without posting.
         */
        public ImGroupListener listener;

        @Override
        public final void onMemberChange(ImGroupMemberChangeInfo memberChangeInfo) {
            if (listener != null) {
                // The single-object member change goes out as a ListenerEventTask with tag 4, the
                // task class AttachmentProgressCallbackWrapper uses with tag 7.
                EventDispatcher.post(new ListenerEventTask(
                        4,
                        this,
                        memberChangeInfo));
            }
        }

        @Override
        public final void onMemberChange(String s, int i, ArrayList arrayList, ArrayList arrayList2) {
            if (listener != null) {
                // The four-argument form gets its own MemberChangeTask, with the string, int and
                // both lists passed on as received.
                EventDispatcher.post(new MemberChangeTask(
                        this,
                        s, i, arrayList, arrayList2));
            }
        }

        @Override
        public final void onExit(String s, int s2) {
            if (listener != null) {
                EventDispatcher.post(new GroupExitTask(this, s, s2));
            }
        }

        @Override
        public final void onInfoChange(String s, ImGroupInfoStatus groupInfoStatus) {
            if (listener != null) {
                // Info and mute changes share MessageEventTask and differ only in the last
                // argument: 0 here for ImGroupInfoStatus, 1 in onMuteChange for ImGroupMuteStatus.
                EventDispatcher.post(new MessageEventTask(
                        this,
                        s,
                        groupInfoStatus,
                        0));
            }
        }

        @Override
        public final void onMuteChange(String s, ImGroupMuteStatus groupMuteStatus) {
            if (listener != null) {
                EventDispatcher.post(new MessageEventTask(
                        this,
                        s,
                        groupMuteStatus,
                        1));
            }
        }
    }
}
