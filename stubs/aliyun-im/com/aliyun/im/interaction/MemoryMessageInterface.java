// Stands in for the native message manager of the Aliyun AliVCInteraction IM SDK (not served): keeps sent messages in memory and hands them to this process's listeners.
package com.aliyun.im.interaction;

import android.text.TextUtils;

import com.aliyun.im.common.Error;
import com.aliyun.im.interaction.stream.ImStreamSender;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

final class MemoryMessageInterface extends ImMessageInterface {

    private final ImInterface owner;
    private final List<ImMessageListener> listeners = new CopyOnWriteArrayList<>();
    /** Group id (or "c2c:" + user id) to its messages, oldest first. */
    private final Map<String, ArrayList<ImMessage>> messages = new LinkedHashMap<>();
    private final Map<String, ImStreamSender> streams = new LinkedHashMap<>();
    private final Set<String> rejectedStreams = new HashSet<>();

    MemoryMessageInterface(ImInterface owner) {
        this.owner = owner;
    }

    @Override
    public void addMessageListener(ImMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeMessageListener(ImMessageListener listener) {
        listeners.remove(listener);
    }

    private synchronized ImMessage store(String key, String groupId, String receiverId, int type, String data) {
        ImMessage message = new ImMessage(UUID.randomUUID().toString(), groupId, owner.getCurrentUser(), receiverId,
                type, data, System.currentTimeMillis() / 1000);
        ArrayList<ImMessage> list = messages.get(key);
        if (list == null) {
            list = new ArrayList<>();
            messages.put(key, list);
        }
        list.add(message);
        return message;
    }

    private synchronized ArrayList<ImMessage> copyOf(String groupId) {
        ArrayList<ImMessage> list = messages.get(groupId);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    @Override
    public void sendC2cMessage(ImSendMessageToUserReq req, ImSdkValueCallback<ImSendMessageToUserRsp> callback) {
        if (!owner.isLogin()) {
            callback.onFailure(owner.notLoggedIn());
            return;
        }
        if (req == null || TextUtils.isEmpty(req.receiverId)) {
            callback.onFailure(new Error(ImInterface.ERROR_BAD_ARGUMENT, "receiver id is empty"));
            return;
        }
        ImMessage message = store("c2c:" + req.receiverId, null, req.receiverId, req.type, req.data);
        callback.onSuccess(new ImSendMessageToUserRsp(message.messageId));
        // Only a receiver signed in to this process can be handed the message.
        if (TextUtils.equals(req.receiverId, owner.getCurrentUserId())) {
            for (ImMessageListener listener : listeners) {
                listener.onRecvC2cMessage(message);
            }
        }
    }

    @Override
    public void sendGroupMessage(ImSendMessageToGroupReq req, ImSdkValueCallback<ImSendMessageToGroupRsp> callback) {
        if (!owner.isLogin()) {
            callback.onFailure(owner.notLoggedIn());
            return;
        }
        ImGroupInfo group = owner.getGroupManager().find(req.groupId);
        if (group == null) {
            callback.onFailure(new Error(ImInterface.ERROR_NOT_FOUND, "group " + req.groupId + " not found"));
            return;
        }
        if (!req.skipMuteCheck && !owner.getGroupManager().canSend(group, owner.getCurrentUserId())) {
            callback.onFailure(new Error(ImInterface.ERROR_BAD_ARGUMENT, "not a member of the group or muted"));
            return;
        }
        ImMessage message = req.noStorage
                ? new ImMessage(UUID.randomUUID().toString(), req.groupId, owner.getCurrentUser(), null, req.type, req.data, System.currentTimeMillis() / 1000)
                : store(req.groupId, req.groupId, null, req.type, req.data);
        callback.onSuccess(new ImSendMessageToGroupRsp(message.messageId, null));
        for (ImMessageListener listener : listeners) {
            listener.onRecvGroupMessage(message, req.groupId);
        }
    }

    @Override
    public void deleteMessage(ImDeleteMessageReq req, ImSdkCallback callback) {
        boolean removed = false;
        synchronized (this) {
            ArrayList<ImMessage> list = messages.get(req.groupId);
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (TextUtils.equals(list.get(i).messageId, req.messageId)) {
                        list.remove(i);
                        removed = true;
                        break;
                    }
                }
            }
        }
        if (!removed) {
            callback.onFailure(new Error(ImInterface.ERROR_NOT_FOUND, "message " + req.messageId + " not found"));
            return;
        }
        callback.onSuccess();
        for (ImMessageListener listener : listeners) {
            listener.onDeleteGroupMessage(req.messageId, req.groupId);
        }
    }

    @Override
    public void listRecentMessage(ImListRecentMessageReq req, ImSdkValueCallback<ImListRecentMessageRsp> callback) {
        ArrayList<ImMessage> all = copyOf(req.groupId);
        int size = Math.max(1, req.pageSize);
        int from = Math.max(0, all.size() - size);
        callback.onSuccess(new ImListRecentMessageRsp(new ArrayList<>(all.subList(from, all.size())), from > 0));
    }

    @Override
    public void listMessage(ImListMessageReq req, ImSdkValueCallback<ImListMessageRsp> callback) {
        ArrayList<ImMessage> all = copyOf(req.groupId);
        ArrayList<ImMessage> page = new ArrayList<>();
        int size = Math.max(1, req.pageSize);
        int from = Math.max(0, req.pageNum - 1) * size;
        int to = Math.min(all.size(), from + size);
        if (from < to) {
            page.addAll(all.subList(from, to));
        }
        callback.onSuccess(new ImListMessageRsp(page, to < all.size()));
    }

    @Override
    public void listHistoryMessage(ImListHistoryMessageReq req, ImSdkValueCallback<ImListHistoryMessageRsp> callback) {
        ArrayList<ImMessage> found = new ArrayList<>();
        for (ImMessage message : copyOf(req.groupId)) {
            if (message.timestamp >= req.beginTime && message.timestamp <= req.endTime) {
                found.add(message);
            }
        }
        callback.onSuccess(new ImListHistoryMessageRsp(found, false));
    }

    /** A forwarded message needs its receiver's answer, and no receiver answers from here. */
    @Override
    public void forwardCustomMessage(String receiverId, String data, ImSdkValueCallback<ImForwardMessageRsp> callback) {
        if (!owner.isLogin()) {
            callback.onFailure(owner.notLoggedIn());
            return;
        }
        store("c2c:" + receiverId, null, receiverId, 0, data);
        callback.onFailure(new Error(ImInterface.ERROR_UNREACHABLE, "receiver " + receiverId + " is not reachable"));
    }

    /** Downloads [downloadUrl] into the folder [targetDir] on a background thread. */
    @Override
    public void downloadAttachment(String downloadUrl, String targetDir, ImSdkCallback callback, ImAttachmentProgressCallback progressCallback) {
        new Thread(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
                long total = connection.getContentLengthLong();
                String name = new File(new URL(downloadUrl).getPath()).getName();
                File dir = new File(targetDir);
                dir.mkdirs();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(new File(dir, name))) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        if (progressCallback != null) {
                            progressCallback.onProgress(new ImAttachmentProgress(done, total));
                        }
                    }
                }
                callback.onSuccess();
            } catch (Exception e) {
                callback.onFailure(new Error(ImInterface.ERROR_UNREACHABLE, String.valueOf(e.getMessage())));
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }).start();
    }

    /** Opens a stream that keeps what is sent on it. */
    @Override
    public void createStreamMessage(String receiverId, ImStreamSender.OnStreamListener listener, int receiverType, int streamType, ImSdkValueCallback<ImStreamSender> callback) {
        if (!owner.isLogin()) {
            callback.onFailure(owner.notLoggedIn());
            return;
        }
        // The sender only collects the bytes handed to it, and nothing here ever calls the
        // listener's onStreamEnd. The SDK sends stream frames on to the receiver.
        ImStreamSender sender = new ImStreamSender(UUID.randomUUID().toString(), receiverId, listener);
        synchronized (this) {
            streams.put(sender.getStreamId(), sender);
        }
        callback.onSuccess(sender);
    }

    @Override
    public void rejectStreamMessage(String messageId, int receiverType, int rejectCode, String rejectMsg, ImSdkCallback callback) {
        synchronized (this) {
            // Rejecting only records the id in this stub, so nothing reaches the sender of that
            // stream.
            rejectedStreams.add(messageId);
        }
        callback.onSuccess();
    }

    @Override
    public synchronized void destroy() {
        listeners.clear();
        messages.clear();
        streams.clear();
        rejectedStreams.clear();
    }
}
