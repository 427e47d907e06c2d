/*
 * Runs a text and voice chat with one AI agent over an IM SDK's stream messages. startChat logs
 * in, fetching credentials through the engine callback, and registers this object as SDK listener
 * and message listener. The SDK's connection callbacks then move engineState, and the first move
 * to Connected sends a DescribeAIAgent request that fills voiceIdList. sendMessage, playMessage
 * and the voice-push methods each open an outgoing stream that carries a framed JSON request.
 * onReceiveStreamMessage parses the agent's framed replies and routes them by msgType to the text,
 * TTS, transcription or error handler. All paths share currentRound, the single exchange in
 * flight, and every listener notification is posted to the main thread through mainHandler.
 */
package com.aliyun.auikits.aiagent;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.aliyun.auikits.aiagent.service.ARTCAICallServiceImpl;
import com.aliyun.auikits.aiagent.service.IARTCAICallService;
import com.aliyun.auikits.aiagent.util.Logger;
import com.aliyun.auikits.aicall.AUIAIChatInChatActivity;
import com.aliyun.im.AliVCIMEngine;
import com.aliyun.im.interaction.ImAuth;
import com.aliyun.im.interaction.ImCreateStreamMessageReq;
import com.aliyun.im.interaction.ImForwardMessageReq;
import com.aliyun.im.interaction.ImForwardMessageRsp;
import com.aliyun.im.interaction.ImLinkStateEvent;
import com.aliyun.im.interaction.ImLoginReq;
import com.aliyun.im.interaction.ImMessage;
import com.aliyun.im.interaction.ImMessageListener;
import com.aliyun.im.interaction.ImRejectStreamMessageReq;
import com.aliyun.im.interaction.ImSdkCallback;
import com.aliyun.im.interaction.ImSdkConfig;
import com.aliyun.im.interaction.ImSdkListener;
import com.aliyun.im.interaction.ImSdkValueCallback;
import com.aliyun.im.interaction.ImTokenCallback;
import com.aliyun.im.interaction.e_2;
import com.aliyun.im.interaction.stream.ImStreamDataType;
import com.aliyun.im.interaction.stream.ImStreamMessage;
import com.aliyun.im.interaction.stream.ImStreamReceiverType;
import com.aliyun.im.interaction.stream.ImStreamSender;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plays both SDK roles at once: the IM engine calls the listener methods on its own threads, while
 * callers use the public methods. All of them read and write the plain fields below with no
 * locking.
 */
public class ARTCAIChatEngineImpl extends ARTCAIChatEngine implements ImSdkListener, ImMessageListener {
    public final AUIAIChatInChatActivity activity;
    public IARTCAIChatEngineCallback engineCallback = null;
    public ARTCAIChatUserInfo userInfo = null;
    public ARTCAIChatAgentInfo agentInfo = null;
    /**
     * Starts at Init and is written only by updateEngineState. startChat runs only from Init, and
     * sending, history, deletion, playback and voice push all require Connected.
     */
    public ARTCAIChatEngineState engineState = ARTCAIChatEngineState.Init;
    /**
     * Derived by updateAgentState from the current round's reply message. A listener hears about
     * it only when the derived value differs from this cached one.
     */
    public ARTCAIChatAgentState agentState = ARTCAIChatAgentState.Listening;
    /**
     * Set by startChat and sent with every TextQuery, TTSQuery, SpeechQuery and history request,
     * so the server can group the dialogues of one conversation.
     */
    public String sessionId = "";
    /**
     * Every engineCallback notification goes through this handler, so listeners run on the main
     * looper whichever SDK thread raised the event.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds at most one exchange: TextQuery (user text and agent reply), TTSQuery (playback of one
     * message) or SpeechQuery (recording a voice question). Starting any new action clears it
     * first.
     */
    public ARTCAIChatRound currentRound = null;
    /**
     * Local history of user and agent messages. Lookups match on requestId plus senderId, so one
     * requestId can hold a user entry and an agent entry side by side.
     */
    public final ArrayList<ARTCAIChatMessage> messages = new ArrayList<>();
    /**
     * Replaced as a whole from the DescribeAIAgent response whenever that response carries
     * messageChat.voiceIdList; otherwise it stays empty.
     */
    public final ArrayList<String> voiceIdList = new ArrayList<>();
    public String voiceId = "";
    /**
     * Set by finishPushVoiceMessage and called once the final transcription arrives. Nothing here
     * clears it, so a later final transcription reaches the same callback.
     */
    public IARTCAIChatMessageCallback messageCallback = null;
    public ARTCAICallServiceImpl.AppServerService appServerService = null;
    /**
     * Ensures DescribeAIAgent is sent only once per engine instance. Nothing in this class resets
     * it, so reconnects and releaseEngine never trigger a second request.
     */
    public boolean describeSent = false;


    /**
     * No-op base for sendControllerMessage results, so each caller overrides only the branches it
     * cares about.
     */
    public static class IARTCAIChatControllerMessageCallback {
        /**
         * 发送 im 消息给服务端成功
         * @param requestId
         * @param jsonObject
         */
        public void onControllerSuccess(
                String requestId,
                JSONObject jsonObject) {}

        /**
         * 发送 im 消息给服务端失败
         * @param errorCode
         * @param requestId
         * @param errorMsg
         */
        public void onControllerError(
                int errorCode,
                String requestId,
                String errorMsg) {}
    }

    /**
     * No-op base for stream outcomes. createStreamMessage2 passes the request's requestId;
     * rejectStreamMessage2 passes an empty requestId.
     */
    public static class IARTCAIChatStreamMessageCallback {
        public void onStreamSuccess(
                String requestId,
                String streamId) {};

        public void onStreamError(int errorCode, String errorMessage) {};
    }

    /**
     * The activity is the Context used to initialise the IM SDK, check the recording permission
     * and build the PCM player. The app-server client is used only by generateShareAgentChat.
     */
    public ARTCAIChatEngineImpl(
            AUIAIChatInChatActivity activity) {
        this.activity = activity;
        this.appServerService = new ARTCAICallServiceImpl.AppServerService("https://appserver.example");
    }

    /**
     * 开始对话
     * @param userInfo 用户信息
     * @param agentInfo Agent 信息
     * @param sessionId 会话 id，如果为空则使用 userId_agentId
     */
    public final void startChat(
            ARTCAIChatUserInfo userInfo,
            ARTCAIChatAgentInfo agentInfo,
            String sessionId) {
        // A repeat call reports error 2 instead of restarting. The engine returns to Init only
        // when releaseEngine's logout succeeds.
        if (engineState != ARTCAIChatEngineState.Init) {
            Logger.error("startChat failed, current engineState: " + engineState);
            reportError(2, "startChat failed, current engineState: " + engineState, null);
            return;
        }
        if (TextUtils.isEmpty(agentInfo.agentId)) {
            Logger.error("startChat failed, agentInfo.agentId is null");
            reportError(4, "startChat failed, agentInfo.agentId is null", null);
            return;
        }
        // For example, userId "u1" and agentId "a9" with an empty sessionId give the session id
        // "u1_a9".
        this.sessionId = TextUtils.isEmpty(sessionId) ? userInfo.userId + "_" + agentInfo.agentId : sessionId;
        this.userInfo = userInfo;
        this.agentInfo = agentInfo;

        // When the SDK is already logged in as this same user, the existing session is reused:
        // listeners are attached and the state jumps to Connected, which also fires
        // DescribeAIAgent if it has not been sent. A different user is logged out without waiting
        // for the result before the fresh login below.
        if (AliVCIMEngine.instance().isLogin()) {
            if (AliVCIMEngine.instance().getCurrentUserId().equals(userInfo.userId)) {
                AliVCIMEngine.instance().addSdkListener(this);
                AliVCIMEngine.instance().getMessageManager().addMessageListener(this);

                updateEngineState(ARTCAIChatEngineState.Connected);
                return;
            } else {
                //已登录的用户与当前用户不一致，先登出
                AliVCIMEngine.instance().logout(null);
            }
        }

        if (!AliVCIMEngine.instance().isLogin()) {
            // With no engineCallback nothing happens and the state stays Init, because credentials
            // come only from onRequestAuthToken.
            if (engineCallback != null) {
                // 获取 Auth Token 后初始化 IM 并登录
                engineCallback.onRequestAuthToken(new IARTCAIChatAuthTokenCallback() {
                    @Override
                    public void onSuccess(ARTCAIChatAuthToken authToken) {
                        String appId = authToken.appId;
                        String appSign = authToken.appSign;
                        String token = authToken.token;
                        // appId, appSign and token must all be non-empty. If any is missing, error
                        // 5 is reported and no login is attempted.
                        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appSign) && !TextUtils.isEmpty(token)) {
                            ImSdkConfig config = new ImSdkConfig();
                            config.deviceId = ARTCAIChatEngineImpl.this.userInfo.deviceId;
                            config.appId = appId;
                            config.appSign = appSign;
                            // unInit comes before init so the SDK is rebuilt with the new appId
                            // and appSign. Listeners are registered after init, on the
                            // re-initialised engine.
                            AliVCIMEngine.instance().unInit();
                            AliVCIMEngine.instance().init(activity, config);
                            AliVCIMEngine.instance().addSdkListener(ARTCAIChatEngineImpl.this);
                            AliVCIMEngine.instance().getMessageManager().addMessageListener(ARTCAIChatEngineImpl.this);

                            ImLoginReq request = new ImLoginReq();
                            request.user.userId = ARTCAIChatEngineImpl.this.userInfo.userId;
                            ImAuth userAuth = new ImAuth();
                            request.userAuth = userAuth;
                            userAuth.nonce = authToken.nonce;
                            userAuth.role = authToken.role;
                            userAuth.timestamp = authToken.timestamp;
                            userAuth.token = token;

                            // Login success only logs. The move to Connected arrives separately
                            // through onConnectSuccess, while a login failure reports error 5 with
                            // the SDK's message.
                            updateEngineState(ARTCAIChatEngineState.Connecting);
                            AliVCIMEngine.instance().login(request, new ImSdkCallback() {
                                @Override
                                public void onSuccess() {
                                    Logger.info("IM log success");
                                }

                                @Override
                                public void onFailure(com.aliyun.im.common.Error error) {
                                    Logger.error("IM log failed:" + error.code);
                                    reportError(5, error.msg, null);
                                }
                            });
                        } else {
                            Logger.error("invalid appId or appSign");
                            reportError(5, "invalid appId or appSign", null);
                            return;
                        }

                        // Reached only on the valid-credentials path, right after the Connecting
                        // update above, so listeners get a second notification with oldState
                        // Connecting.
                        updateEngineState(ARTCAIChatEngineState.Connecting);
                    }
                });
            }
        }
    }

    public final String getRoundType() {
        return currentRound != null ? currentRound.roundType : "";
    }

    /**
     * Returns the agent's message for requestId from the local list. On a miss it returns a new
     * empty message that is not added to messages, so changes the caller makes to it do not appear
     * in the list. It needs agentInfo to be set.
     */
    public final ARTCAIChatMessage findMessage(String requestId) {
        ARTCAIChatMessage message = null;
        for (ARTCAIChatMessage msg : messages) {
            if (msg.requestId.equals(requestId) && msg.senderId.equals(agentInfo.agentId)) {
                message = msg;
                break;
            }
        }

        if (message == null) {
            message = new ARTCAIChatMessage(requestId, "");
        }

        return message;
    }

    /**
     * The order matters. The agent reply is interrupted and TTS stopped while currentRound and
     * agentInfo still exist, and only then are the user and agent info dropped. The state returns
     * to Init only in the logout success callback. If the SDK is not logged in, engineState keeps
     * its current value, and the listeners are removed immediately either way.
     */
    public final void releaseEngine() {
        if (engineState != ARTCAIChatEngineState.Init) {
            interruptAgentResponse();
            stopPlayMessage();
            agentInfo = null;
            userInfo = null;
            if (streamSender != null) {
                streamSender = null;
            }
            if (AliVCIMEngine.instance().isLogin()) {
                AliVCIMEngine.instance().logout(new ImSdkCallback() {
                    @Override
                    public void onSuccess() {
                        updateEngineState(ARTCAIChatEngineState.Init);
                    }

                    @Override
                    public void onFailure(com.aliyun.im.common.Error error) {
                    }
                });
            }
            AliVCIMEngine.instance().removeSdkListener(this);
            AliVCIMEngine.instance().getMessageManager().removeMessageListener(this);
        }
    }

    /**
     * engineCallback is read when the posted task runs, not when the error is raised, so a
     * callback replaced in between receives the error. requestId may be null or empty.
     */
    public final void reportError(int errorCode, String errorMessage, String requestId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                IARTCAIChatEngineCallback callback = engineCallback;
                if (callback != null) {
                    ARTCAIChatError error = new ARTCAIChatError(errorCode, errorMessage);
                    callback.onError(error, requestId);
                }
            }
        });
    }

    /**
     * Handles a server payload of msgType Error. A code other than Success yields an error whose
     * message is reported under code 17. Separately, if the requestId names the in-flight
     * TextQuery, its agent message is marked Failed and the round is ended.
     */
    public final void handleErrorResponse(JSONObject jsonObject) {
        try {
            String requestId = jsonObject.has("requestId") ? jsonObject.getString("requestId") : null;
            ARTCAIChatError error = null;

            // A missing code or message is only logged and leaves error null, but the round
            // handling below still runs.
            try {
                String errorCode = jsonObject.getString("code");
                if (!errorCode.equals("Success")) {
                    String errorStr = jsonObject.getString("message");
                    if (errorCode.equals("AgentNotFound")) {
                        error = new ARTCAIChatError(9, errorStr);
                    } else {
                        error = new ARTCAIChatError(10, errorStr);
                    }
                }
            } catch (JSONException exception) {
                Logger.info("parseError exception");
            }

            if (requestId != null) {
                // The round must be cleared before updateAgentState, so the agent state falls back
                // to Listening. The failed message is then posted to the listener.
                if (currentRound != null && currentRound.requestId.equals(requestId) && currentRound.roundType.equals("TextQuery")) {
                    final ARTCAIChatMessage message = findMessage(requestId);
                    message.state = ARTCAIChatMessageState.Failed;
                    clearRound();
                    updateAgentState();

                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            IARTCAIChatEngineCallback callback = engineCallback;
                            if (callback != null) {
                                callback.onReceivedMessage(message);
                            }
                        }
                    });
                }
            }

            if (error != null) {
                reportError(17, error.errorMsg, requestId);
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Appends one TextResponse chunk to the agent's placeholder message, and only for the
     * in-flight TextQuery with the same requestId. For example, chunks "Hel" with isEnd false and
     * then "lo" with isEnd true give the textContent "Hello": the state is Printing after the
     * first chunk and Finished after the second, and the round is then cleared.
     */
    public final void onTextResponse(String messageId, JSONObject jsonObject) {
        try {
            final ARTCAIChatMessage message = findMessage(jsonObject.getString("requestId"));
            message.senderId = this.agentInfo.agentId;

            if (currentRound != null && currentRound.roundType.equals("TextQuery") && message.requestId.equals(currentRound.requestId)) {
                // Recording the reply's stream id lets interruptAgentResponse reject this stream
                // later.
                currentRound.streamId = messageId;
                String userDialogueId = jsonObject.getString("userDialogueId");
                if (!TextUtils.isEmpty(userDialogueId)) {
                    if (currentRound.userMessage != null) {
                        currentRound.userMessage.dialogueId = jsonObject.getString("userDialogueId");
                    }
                }

                // userTime arrives in milliseconds and is stored in seconds; for example, 12345678
                // ms becomes 12345 s by integer division.
                long msTime = jsonObject.getLong("userTime");
                long sec = msTime / 1000;

                final ARTCAIChatMessage userMessage = currentRound.userMessage;
                if (userMessage != null) {
                    userMessage.timestamp = sec;
                }

                // Posted for every chunk, even when the round has no user message, in which case
                // the listener receives null.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        IARTCAIChatEngineCallback callback = engineCallback;
                        if (callback != null) {
                            callback.onUserMessageUpdated(userMessage);
                        }
                    }
                });

                // On the final chunk clearRound runs before updateAgentState, so the agent state
                // is computed with no round and becomes Listening.
                boolean isEnd = jsonObject.getBoolean("isEnd");
                if (isEnd) {
                    message.state = ARTCAIChatMessageState.Finished;
                    message.isFinalMessage = true;
                    clearRound();
                } else {
                    message.state = ARTCAIChatMessageState.Printing;
                    message.isFinalMessage = false;
                }

                String agentDialogueId = jsonObject.getString("agentDialogueId");
                if (!TextUtils.isEmpty(agentDialogueId)) {
                    message.dialogueId = jsonObject.getString("agentDialogueId");
                }
                message.type = ARTCAIChatMessageType.Text;
                message.textContent += jsonObject.getString("text");
                updateAgentState();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        IARTCAIChatEngineCallback callback = engineCallback;
                        if (callback != null) {
                            callback.onReceivedMessage(message);
                        }
                    }
                });
            }
        } catch (JSONException e) {
            // A chunk missing userDialogueId, userTime, isEnd, agentDialogueId or text throws
            // JSONException here, which is rethrown unchecked into the SDK's listener call.
            throw new RuntimeException(e);
        }
    }


    /**
     * Stores a user message that the server has acknowledged, either sent text or a final
     * transcription. When the text is non-empty, it also creates the agent's reply placeholder in
     * Transfering state and opens a TextQuery round pairing the two, so updateAgentState yields
     * Thinking. With empty text only the user message is stored and no round starts.
     */
    public final void addMessage(ARTCAIChatMessage message) {
        messages.add(message);

        if (!TextUtils.isEmpty(message.textContent)) {
            ARTCAIChatMessage ttsMessage = new ARTCAIChatMessage(message.requestId, "");
            ttsMessage.type = ARTCAIChatMessageType.Text;
            ttsMessage.senderId = agentInfo.agentId;
            ttsMessage.state = ARTCAIChatMessageState.Transfering;

            // Clearing here also stops the recorder of a SpeechQuery round, which is how a
            // finished voice question turns into a TextQuery round under the same requestId.
            clearRound();
            currentRound = new ARTCAIChatRound("TextQuery", message, ttsMessage);
            updateAgentState();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    IARTCAIChatEngineCallback callback = engineCallback;
                    if (callback != null) {
                        callback.onReceivedMessage(ttsMessage);
                    }
                }
            });
            // The placeholder enters the list only after the notification has been posted; the
            // listener runs later on the main thread.
            messages.add(ttsMessage);
        }
    }

    /**
     * 进行一次对话，如果当前存在上一次对话会中断
     * @param chatRequest 对话请求
     * @param callback 消息回调
     */
    public final void sendMessage(ARTCAIChatSendMessageRequest chatRequest, IARTCAIChatMessageCallback callback) {
        // Only text requests are accepted, and only while Connected; the two rejections report
        // errors 2 and 3 with the request's id.
        if (engineState != ARTCAIChatEngineState.Connected) {
            Logger.error("sendMessage failed, current engineState: " + engineState);
            reportError(2, "sendMessage failed, current engineState: " + engineState, chatRequest.requestId);
            return;
        }

        if (chatRequest.messageType != ARTCAIChatMessageType.Text) {
            reportError(3, "sendMessage failed, messageType is not ARTCAIChatMessageType.Text", chatRequest.requestId);
            return;
        }

        // Stopping playback, cancelling any voice push and interrupting the reply may each clear
        // currentRound, so the new TextQuery starts with nothing in flight.
        stopPlayMessage();
        cancelPushVoiceMessage();
        interruptAgentResponse();

        // 查找用户已发送过的同一请求的消息，找不到则新建
        ARTCAIChatMessage existingMessage = null;
        // Resending with an existing requestId reuses the user's earlier message and overwrites
        // its text, so the list never holds two user entries for one request.
        for (ARTCAIChatMessage msg : messages) {
            if (msg.requestId.equals(chatRequest.requestId) && msg.senderId.equals(userInfo.userId)) {
                msg.textContent = chatRequest.textContent;
                existingMessage = msg;
                break;
            }
        }
        final ARTCAIChatMessage message = existingMessage != null
                ? existingMessage
                : new ARTCAIChatMessage(chatRequest.requestId, chatRequest.textContent);
        message.senderId = userInfo.userId;
        message.state = ARTCAIChatMessageState.Init;

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("msgType", "TextQuery");
            jsonObject.put("requestId", chatRequest.requestId);
            jsonObject.put("aiAgentId", agentInfo.agentId);
            jsonObject.put("region", TextUtils.isEmpty(agentInfo.region) ? "" : agentInfo.region);
            jsonObject.put("sessionId", sessionId);
            jsonObject.put("text", chatRequest.textContent);

            // Success here means the outgoing stream ended with code 0. The user message then
            // becomes Finished, the caller is told, and addMessage opens the round that collects
            // the reply. On failure the message becomes Failed and the stream's end code is passed
            // to the caller.
            createStreamMessage2(new IARTCAIChatStreamMessageCallback() {
                @Override
                public void onStreamError(int errorCode, String errorMessage) {
                    Logger.error("send Message failed, code:" + errorCode + ",errorMsg:" + errorMessage);
                    message.state = ARTCAIChatMessageState.Failed;
                    callback.onFailure(message, new ARTCAIChatError(errorCode, errorMessage));
                }

                @Override
                public void onStreamSuccess(String requestId, String streamId) {
                    if (requestId.equals(message.requestId)) {
                        message.state = ARTCAIChatMessageState.Finished;
                        if (callback != null) {
                            callback.onSuccess(message);
                        }
                        addMessage(message);
                    }
                }
            }, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 查询用户与Agent 对话历史
     * @param request 历史消息请求
     * @param callback 消息回调
     */
    public final void queryMessageList(ARTCAIChatMessageListRequest request, IARTCAIChatHistoryMessageCallback callback) {
        // Fetches history with a ListAIAgentDialogues controller request, which is a forwarded
        // custom message and not a stream. startTime is fixed at 0, and endTime is converted from
        // seconds to milliseconds, e.g. 1700000000 becomes 1700000000000. order true sends "desc",
        // false sends "asc".
        if (engineState != ARTCAIChatEngineState.Connected) {
            Logger.error("queryMessageList failed, current engineState: " + engineState);
            reportError(2, "queryMessageList failed, current engineState: " + engineState, "");
            return;
        }

        try {
            JSONObject request1 = new JSONObject();
            request1.put("msgType", "ListAIAgentDialogues");
            String requestId = UUID.randomUUID().toString();
            request1.put("requestId", requestId);
            request1.put("sessionId", sessionId);
            request1.put("region", TextUtils.isEmpty(agentInfo.region) ? "" : agentInfo.region);
            long startTime = 0;
            request1.put("startTime", startTime);
            long endTime = request.endTime * 1000L;
            request1.put("endTime", endTime);
            request1.put("pageNumber", request.pageNumber);
            request1.put("pageSize", request.pageSize);
            String order = request.order ? "desc" : "asc";
            request1.put("order", order);

            sendControllerMessage(requestId, request1, new IARTCAIChatControllerMessageCallback() {
                @Override
                public void onControllerSuccess(
                        String callbackRequestId,
                        JSONObject response) {

                    // sendControllerMessage echoes back the requestId it was given, so the ids
                    // match; a mismatch would end in error 10.
                    if (requestId.equals(callbackRequestId)) {
                        try {
                            // A successful response without a dialogues array yields an empty list
                            // rather than a failure.
                            if (!response.has("dialogues")) {
                                callback.onSuccess(new ArrayList<>());
                                return;
                            }
                            ArrayList<ARTCAIChatMessage> resMessages = new ArrayList<ARTCAIChatMessage>();
                            JSONArray jsonArray = response.getJSONArray("dialogues");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                if (jsonObject != null) {
                                    ARTCAIChatMessage msg = new ARTCAIChatMessage(jsonObject);
                                    // The sender "user" maps to the local userId and anything
                                    // else, including null, maps to the agent id. This keeps
                                    // history entries consistent with the senderId checks in
                                    // findMessage and sendMessage.
                                    if (msg.senderId != null && msg.senderId.equals("user")) {
                                        msg.senderId = userInfo.userId;
                                    } else {
                                        msg.senderId = agentInfo.agentId;
                                    }

                                    resMessages.add(msg);
                                }
                            }
                            callback.onSuccess(resMessages);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            callback.onFailure(new ARTCAIChatError(10, ""));
                        }
                    } else {
                        IARTCAIChatHistoryMessageCallback callback1 = callback;
                        callback1.onFailure(new ARTCAIChatError(10, ""));
                    }

                }

                @Override
                public void onControllerError(
                        int errorCode,
                        String callbackRequestId,
                        String errorMsg) {
                    Logger.error("queryMessageList failed, errorCode " + errorCode + ", errorMsg " + errorMsg);
                    IARTCAIChatHistoryMessageCallback callback1 = callback;
                    if (callback1 != null && requestId.equals(callbackRequestId)) {
                        callback1.onFailure(new ARTCAIChatError(errorCode, errorMsg));
                    }
                }
            });
        } catch (JSONException e) {
            Logger.info("queryMessageList JSONObject failed");
            return;
        }

    }

    /**
     * 删除 Agent 对话历史
     * @param message
     * @param callback
     */
    public final void deleteMessage(final ARTCAIChatMessage message, final IARTCAIChatMessageCallback callback) {
        // A message without a dialogueId is only removed locally and reported as successful, with
        // no server call. Otherwise DeleteAIAgentDialogue is sent, and the local entry is removed
        // only when the server confirms; a failure reaches the caller as code 8 with the server's
        // message.
        if (engineState != ARTCAIChatEngineState.Connected) {
            Logger.error("deleteMessage failed, current engineState: " + engineState);
            reportError(2, "deleteMessage failed, current engineState: " + engineState, "");
            return;
        }

        if (TextUtils.isEmpty(message.dialogueId)) {
            messages.remove(message);
            callback.onSuccess(message);
            return;
        }
        try {
            JSONObject request = new JSONObject();
            request.put("msgType", "DeleteAIAgentDialogue");
            String requestId = UUID.randomUUID().toString();

            request.put("region", TextUtils.isEmpty(agentInfo.region) ? "" : agentInfo.region);
            request.put("requestId", requestId);
            request.put("sessionId", sessionId);
            request.put("dialogueId", message.dialogueId);

            sendControllerMessage(requestId, request, new IARTCAIChatControllerMessageCallback() {
                @Override
                public void onControllerSuccess(
                        String callbackRequestId,
                        JSONObject jsonObject) {

                    messages.remove(message);
                    callback.onSuccess(message);
                }

                @Override
                public void onControllerError(
                        int errorCode,
                        String callbackRequestId,
                        String errorMsg) {
                    Logger.error("deleteMessage failed, errorCode " + errorCode + ", errorMsg " + errorMsg);
                    if (callback != null) {
                        ARTCAIChatError chatError = new ARTCAIChatError(8, errorMsg);
                        callback.onFailure(message, chatError);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 生成分享对话
     * @param shareConfig 生成配置
     * @param targetUserId 生成后的会话用户 ID
     * @param callback 生成回调
     */
    public final void generateShareAgentChat(ARTCAIChatAgentShareConfig shareConfig, String targetUserId, IARTCAIChatGenerateShareAgentCallback callback) {
        // Works in any engine state, because it goes through the HTTP app server rather than IM.
        // expireTime is compared with System.currentTimeMillis, so it must be epoch milliseconds;
        // any value below the current time fails with code 3.
        if (shareConfig == null) {
            Logger.error("generateShareAgentChat failed, shareConfig is null");
            callback.onFailure(new ARTCAIChatError(3, ""));
            return;
        }

        String region = shareConfig.region;
        long expireTime = shareConfig.expireTime;
        long currentTime = System.currentTimeMillis();
        if (currentTime > expireTime) {
            Logger.error("generateShareAgentChat failed, shareConfig is expired");
            callback.onFailure(new ARTCAIChatError(3, ""));
            return;
        }
        // With no app-server client the method returns without calling the callback. An empty
        // region falls back to "cn-shanghai", and the requested token lifetime is 3600.
        if (appServerService != null) {
            try {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("ai_agent_id", shareConfig.agentId);
                jsonObj.put("user_id", targetUserId);
                jsonObj.put("expire", 3600);
                jsonObj.put("region", TextUtils.isEmpty(region) ? "cn-shanghai" : region);

                String chatServerUrl = "https://appserver.example";
                appServerService.sendRequest(chatServerUrl, "/api/v1/aiagent/generateMessageChatToken", null, jsonObj, new IARTCAICallService.IARTCAICallServiceCallback() {
                    @Override
                    public void onFail(int code, String message) {
                        Logger.error("onRequestAuthToken failed: " + message);
                        if (callback != null) {
                            callback.onFailure(new ARTCAIChatError(code, message));
                        }
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        // The response is parsed into an auth token for targetUserId and handed to
                        // the caller unchanged.
                        ARTCAIChatAuthToken keys = new ARTCAIChatAuthToken(response);
                        String agentId = shareConfig.agentId;
                        TextUtils.isEmpty(shareConfig.region);
                        callback.onSuccess(keys);
                    }
                });
            } catch (Exception e) {
                // Exceptions while building the request are only printed, and the callback is not
                // called.
                e.printStackTrace();
            }
        }
    }

    /**
     * 播放消息（语音合成）
     * @param message 语音合成消息
     * @param voiceId 语音合成音色
     * @param callback 语音合成状态
     */
    public final void playMessage(ARTCAIChatMessage message, String voiceId, IARTCAIChatMessageCallback callback) {
        // Requests speech synthesis of a text message. A null or non-text message is ignored
        // silently. Other activity is stopped first, then a TTSQuery stream is sent, carrying
        // voiceId only when it is non-empty.
        if (engineState != ARTCAIChatEngineState.Connected) {
            Logger.error("queryMessageList failed, current engineState: " + engineState);
            reportError(2, "queryMessageList failed, current engineState: " + engineState, "");
            return;
        }

        if (message == null || message.type != ARTCAIChatMessageType.Text) {
            return;
        }
        stopPlayMessage();
        interruptAgentResponse();
        cancelPushVoiceMessage();

        this.voiceId = voiceId;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("msgType", "TTSQuery");
            jsonObject.put("region", TextUtils.isEmpty(agentInfo.region) ? "" : agentInfo.region);
            jsonObject.put("requestId", message.requestId);
            jsonObject.put("aiAgentId", agentInfo.agentId);
            jsonObject.put("sessionId", sessionId);
            jsonObject.put("text", message.textContent);
            if (!TextUtils.isEmpty(voiceId)) {
                jsonObject.put("voiceId", voiceId);
            }

            createStreamMessage2(new IARTCAIChatStreamMessageCallback() {
                @Override
                public void onStreamError(int errorCode, String errorMessage) {
                    callback.onFailure(message, new ARTCAIChatError(11, errorMessage));
                }

                @Override
                public void onStreamSuccess(String requestId, String streamId) {
                    if (requestId.equals(message.requestId)) {
                        if (callback != null) {
                            callback.onSuccess(message);
                        }
                        // The TTSQuery round exists only after the request stream ends
                        // successfully. onTTSResponse accepts audio only for that round's
                        // requestId, and chunks that arrive earlier find no matching round and are
                        // dropped.
                        clearRound();
                        currentRound = new ARTCAIChatRound("TTSQuery", null, message);
                    }
                }
            }, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始推送语音消息
     * @param request
     * @return {@link Boolean}
     */
    public final boolean startPushVoiceMessage(ARTCAIChatSendMessageRequest request) {
        // Returns true once the stream request has been issued, not when recording actually
        // starts. It returns false for a non-Voice request or when not Connected; only the latter
        // also reports error 2.
        if (engineState != ARTCAIChatEngineState.Connected) {
            Logger.error("startPushVoiceMessage failed, current engineState: " + engineState);
            reportError(2, "startPushVoiceMessage failed, current engineState: " + engineState, request.requestId);
            return false;
        }

        if (request.messageType != ARTCAIChatMessageType.Voice) {
            return false;
        }

        cancelPushVoiceMessage();
        stopPlayMessage();
        interruptAgentResponse();
        clearRound();

        final String requestId = request.requestId;
        Logger.info("AAA startPushVoiceMessage requestId: " + requestId);

        // The SpeechQuery round and its recorder exist before the stream does, so
        // cancelPushVoiceMessage and finishPushVoiceMessage can act on it while stream creation is
        // still pending.
        currentRound = new ARTCAIChatRound(requestId);
        ARTCAIChatStreamRecorder recorder = new ARTCAIChatStreamRecorder();
        recorder.requestId = requestId;
        recorder.audioRecord = recorder.new ARTCAudioAIChatAudioRecord(activity);
        currentRound.recorder = recorder;
        currentRound.recorder.callback = recorderCallback;

        // On failure the round is cleared and error 14 reported. On success the recording flag
        // makes sure recording is started at most once per recorder.
        IARTCAIChatStreamMessageCallback sendCallback = new IARTCAIChatStreamMessageCallback() {
            @Override
            public void onStreamError(int errorCode, String errorMessage) {
                Logger.error("startPushVoiceMessage failed, code:" + errorCode + ",errorMsg:" + errorMessage);
                clearRound();
                reportError(14, errorMessage, request.requestId);
            }

            @Override
            public void onStreamSuccess(String callbackRequestId, String streamId) {
                if (callbackRequestId.equals(request.requestId)) {
                    // The round may have been cleared or replaced between the request and this
                    // callback; in that case no recording starts.
                    if (currentRound == null || currentRound.recorder == null) {
                        return;
                    }
                    ARTCAIChatStreamRecorder streamRecorder = currentRound.recorder;
                    if (!streamRecorder.recording) {
                        streamRecorder.recording = true;
                        // 初始化录音
                        ARTCAIChatStreamRecorder.ARTCAudioAIChatAudioRecord audioRecord = streamRecorder.audioRecord;
                        Logger.info("[audio]::initRecording start, audioSource = " + audioRecord.audioSource + ", sampleRate = " + audioRecord.sampleRate
                                + ", channels = " + audioRecord.channels);
                        // A missing RECORD_AUDIO permission is reported through
                        // notifyRecordFailed.
                        if (audioRecord.context.checkPermission("android.permission.RECORD_AUDIO", android.os.Process.myPid(),
                                android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED) {
                            if (audioRecord.initialized) {
                                Logger.error("[audio]::initRecording error, has already initialized");
                            } else {
                                audioRecord.initialized = true;
                                Logger.info("[audio]::initRecording end");
                            }
                        } else {
                            ARTCAIChatStreamRecorder.notifyRecordFailed(streamRecorder, 0, "RECORD_AUDIO permission is missing");
                        }

                        // 启动录音线程
                        audioRecord = streamRecorder.audioRecord;
                        Logger.info("[audio]::startRecording start");
                        try {
                            // recordThread must still be null. A second start throws here, and the
                            // catch below logs it and ends the startup.
                            if (audioRecord.recordThread != null) {
                                throw new IllegalStateException("Expected condition to be true");
                            }
                            // Both audio calls return 0 on success. Any other value aborts before
                            // the record thread is created.
                            int createResult = audioRecord.createAudioResources();
                            if (createResult != 0) {
                                Logger.error("createAudioResources, error code: " + createResult);
                                return;
                            }
                            int startResult = audioRecord.internalStartRecording();
                            if (startResult != 0) {
                                Logger.error("internalStartRecording, error code: " + startResult);
                                return;
                            }
                            (audioRecord.recordThread = audioRecord.new ARTCAIChatAudioRecordThread()).start();
                        } catch (Exception e) {
                            Logger.error("[audio]::startRecording error: " + e.getMessage());
                            return;
                        }
                        Logger.info("[audio]::startRecording end");
                    }
                }
            }
        };

        // Any earlier sender reference is dropped, and a fresh stream to the agent is created for
        // each voice push.
        if (streamSender != null) {
            streamSender = null;
        }
        if (streamSender == null) {
            // Unlike createStreamMessage2, success is signalled as soon as the stream is created,
            // not when it ends. The end listener only turns a non-zero end code into an error.
            ImCreateStreamMessageReq req = new ImCreateStreamMessageReq.Builder(agentInfo.agentId)
                    .receiverType(ImStreamReceiverType.REGISTER_URL)
                    .dataType(ImStreamDataType.FILE)
                    .listener(new ImStreamSender.OnStreamListener() {
                        @Override
                        public void onStreamEnd(String streamId, int endCode, int subCode, String subMsg) {
                            if (endCode != 0) {
                                sendCallback.onStreamError(endCode, "subCode:" + subCode + ", subMsg:" + subMsg);
                            }
                        }
                    })
                    .build();
            AliVCIMEngine.instance().getMessageManager().createStreamMessage(req, new ImSdkValueCallback() {
                @Override
                public void onSuccess(Object data) {
                    ImStreamSender sender = (ImStreamSender) data;
                    // The sender is kept in streamSender, so finishPushVoiceMessage can send the
                    // closing frame through the same stream.
                    streamSender = sender;
                    String streamId = sender.getStreamId();
                    sendCallback.onStreamSuccess(requestId, streamId);
                }

                @Override
                public void onFailure(com.aliyun.im.common.Error error) {
                    Logger.error("create message failed: errorCode=" + error.code + ", errorMsg=" + error.msg);
                    sendCallback.onStreamError(6, "code:" + error.code + ", msg:" + error.msg);
                }
            });
        }
        return true;
    }

    /**
     * 取消语音推送
     *
     */
    public final void cancelPushVoiceMessage() {
        // Does nothing when no round is active. Only SpeechQuery rounds are cancelled; for other
        // round types it only logs. A round in a non-Connected engine reports error 2 and is left
        // untouched.
        if (currentRound != null && currentRound.requestId != null) {
            if (engineState != ARTCAIChatEngineState.Connected) {
                Logger.error("cancelPushVoiceMessage failed, current engineState: " + engineState);
                reportError(2, "cancelPushVoiceMessage failed, current engineState: " + engineState, currentRound.requestId);
                return;
            }

            if (currentRound.roundType.equals("SpeechQuery")) {
                ARTCAIChatStreamRecorder recorder = currentRound.recorder;
                if (recorder != null) {
                    recorder.stopRecording();
                }
                clearRound();
            } else {
                Logger.error("cancelPushVoiceMessage failed, current roundType: " + currentRound.roundType);
            }
        }
    }

    /**
     * 结束语音推送，通知服务端语音输入结束
     * @param completion 语音识别完成后的回调
     *
     */
    public final void finishPushVoiceMessage(IARTCAIChatMessageCallback completion) {
        // Stores completion for the final transcription, stops the recorder, then sends one
        // closing SpeechQuery frame marked isEnd. The round stays active, so the transcription
        // responses that follow can match its requestId.
        if (currentRound != null && currentRound.requestId != null) {
            if (engineState != ARTCAIChatEngineState.Connected) {
                Logger.error("finishPushVoiceMessage failed, current engineState: " + engineState);
                reportError(2, "finishPushVoiceMessage failed, current engineState: " + engineState, currentRound.requestId);
                return;
            }
            messageCallback = completion;
            if (currentRound.roundType.equals("SpeechQuery")) {
                ARTCAIChatStreamRecorder recorder = currentRound.recorder;
                if (recorder != null) {
                    recorder.stopRecording();
                }

                if (streamSender != null) {
                    JSONObject jsonObject = new JSONObject();

                    try {
                        jsonObject.put("msgType", "SpeechQuery");
                        jsonObject.put("requestId", currentRound.requestId);
                        jsonObject.put("aiAgentId", agentInfo.agentId);
                        jsonObject.put("sessionId", sessionId);
                        jsonObject.put("isEnd", true);
                        jsonObject.put("format", "pcm");
                        jsonObject.put("region", TextUtils.isEmpty(agentInfo.region) ? "" : agentInfo.region);

                        // The defaults of 16000 Hz and 1 channel apply only when the round has no
                        // recorder; otherwise the recorder's own settings describe the PCM that
                        // was sent. The bit depth is always declared as 16.
                        int sampleRate = 16000;
                        if (currentRound.recorder != null) {
                            sampleRate = currentRound.recorder.audioRecord.sampleRate;
                        }

                        jsonObject.put("sampleRate", sampleRate);

                        int channels = 1;

                        if (currentRound.recorder != null) {
                            channels = currentRound.recorder.audioRecord.channels;
                        }

                        jsonObject.put("channels", channels);
                        jsonObject.put("bitDepth", 16);
                        // No binary part is attached, so encode writes a zero data length after
                        // the JSON. The last flag of sendByteData is true, so this frame is the
                        // final data of the stream.
                        ARTCAIChatIMData imData = new ARTCAIChatIMData(jsonObject, null);

                        byte[] data = imData.encode();
                        streamSender.sendByteData(data, data.length, true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Logger.error("finishPushVoiceMessage failed, current roundType: " + currentRound.roundType);
            }
        }
    }

    /**
     * Accepts transcriptions only for the active SpeechQuery round with the same requestId. Each
     * partial result replaces recognizedText instead of appending to it. On isEnd the text becomes
     * a user message through addMessage, which swaps the round to TextQuery so the agent's
     * TextResponse under the same requestId is accepted. messageCallback is called directly on the
     * SDK thread, not through mainHandler.
     */
    public final void onSpeechTranscriptionResponse(String messageId, JSONObject jsonObject) {
        try {
            String requestId = jsonObject.getString("requestId");
            Logger.info("AAA onReceiveSpeechTranscriptionResponse requestId:" + requestId + ", text: " + jsonObject.getString("text"));
            if (requestId != null) {
                if (currentRound != null &&
                        currentRound.roundType.equals("SpeechQuery") &&
                        requestId.equals(currentRound.requestId)
                ) {
                    currentRound.streamId = messageId;
                    currentRound.recognizedText = jsonObject.getString("text");

                    if (jsonObject.getBoolean("isEnd")) {
                        ARTCAIChatMessage message = new ARTCAIChatMessage(requestId, currentRound.recognizedText);
                        message.state = ARTCAIChatMessageState.Finished;
                        message.senderId = userInfo.userId;
                        message.isFinalMessage = true;
                        addMessage(message);
                        if (messageCallback != null) {
                            messageCallback.onSuccess(message);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // A response missing requestId, text or isEnd ends up here and is only logged.
            Logger.error("onReceiveSpeechTranscriptionResponse exception");
        }
    }

    /**
     * TTS 播放状态回调
     */
    public final ARTCAIChatStreamPlayer.IARTCAIChatStreamPlayerCallback playerCallback = new ARTCAIChatStreamPlayer.IARTCAIChatStreamPlayerCallback() {
        @Override
        public void onStateChange(ARTCAIChatStreamPlayer.ARTCAIChatStreamState state) {
            ARTCAIChatMessagePlayState playState = ARTCAIChatMessagePlayState.Init;
            if (state == ARTCAIChatStreamPlayer.ARTCAIChatStreamState.Playing) {
                playState = ARTCAIChatMessagePlayState.Playing;
            } else if (state == ARTCAIChatStreamPlayer.ARTCAIChatStreamState.Stopped) {
                playState = ARTCAIChatMessagePlayState.Stopped;
            } else if (state == ARTCAIChatStreamPlayer.ARTCAIChatStreamState.Failed) {
                playState = ARTCAIChatMessagePlayState.Failed;
            }
            final ARTCAIChatMessagePlayState currentPlayState = playState;

            ARTCAIChatMessage message = currentRound.ttsMessage;
            if (message != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        IARTCAIChatEngineCallback callback = engineCallback;
                        if (callback != null) {
                            callback.onMessagePlayStateChange(message, currentPlayState);
                        }
                    }
                });
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        IARTCAIChatEngineCallback callback = engineCallback;
                        if (callback != null) {
                            callback.onMessagePlayStateChange(null, currentPlayState);
                        }
                    }
                });
            }

            if (playState == ARTCAIChatMessagePlayState.Failed || playState == ARTCAIChatMessagePlayState.Stopped) {
                stopPlayMessage();
            }
        }
    };

    /**
     * The first TTSResponse chunk of the active TTSQuery round builds the player from format,
     * sampleRate, channels and bitDepth. Later chunks only append audio to it. A bitDepth of 16
     * selects Int16, and any other value, such as 32, selects Float32. A format other than "pcm"
     * cancels the outgoing stream with code 255 and stops playback.
     */
    public final void onTTSResponse(ARTCAIChatIMData imData, String streamId) {
        try {
            if (currentRound != null && currentRound.roundType.equals("TTSQuery") && currentRound.requestId.equals(imData.json.getString("requestId"))) {
                byte[] data = imData.binaryData;
                currentRound.streamId = streamId;

                if (currentRound.player == null) {
                    String format = imData.json.getString("format");
                    int sampleRate = imData.json.getInt("sampleRate");
                    int channels =  imData.json.getInt("channels");
                    int bitDepth = imData.json.getInt("bitDepth");
                    if (format == null || !format.equals("pcm")) {
                        Logger.error("unsupport format");
                        if (streamSender != null) {
                            streamSender.cancel((byte)255, "unsupport format");
                        }

                        stopPlayMessage();
                        return;
                    }

                    ARTCAIChatStreamPlayer.ARTCAIChatStreamDataType dataType = bitDepth == 16 ? ARTCAIChatStreamPlayer.ARTCAIChatStreamDataType.Int16 : ARTCAIChatStreamPlayer.ARTCAIChatStreamDataType.Float32;
                    ARTCAIChatStreamPlayer player = new ARTCAIChatStreamPlayer();
                    player.buffer = new ByteArrayOutputStream();
                    player.pcmPlayer = player.new ARTCAIChatPCMPlayer(activity, sampleRate, channels, dataType);
                    player.callback = playerCallback;
                    currentRound.player = player;
                    player.start();
                }

                boolean isEnd = imData.json.getBoolean("isEnd");
                if (data != null && data.length > 0) {
                    ARTCAIChatStreamPlayer player = currentRound.player;
                    try {
                        // Writes are synchronized on the player's buffer object, so they serialize
                        // with any other code that locks the same buffer.
                        synchronized (player.buffer) {
                            player.buffer.write(data);
                        }
                    } catch (IOException e) {
                        // A failed write marks the player Failed instead of dropping the chunk
                        // silently.
                        player.updateState(ARTCAIChatStreamPlayer.ARTCAIChatStreamState.Failed);
                    }
                }

                // dataEnded tells the player that no further audio will be appended for this
                // round.
                if (isEnd) {
                    currentRound.player.dataEnded = true;
                }
            }
        } catch (
                JSONException e) {
            Logger.error("onReceiveTTSResponse exception");
        }
    }

    /**
     * An empty implementation that startPushVoiceMessage assigns to every recorder, so this engine
     * overrides none of the recorder's callbacks.
     */
    public final ARTCAIChatStreamRecorder.IARTCAIChatStreamRecorderCallback recorderCallback = new ARTCAIChatStreamRecorder.IARTCAIChatStreamRecorderCallback() {
    };


    /**
     * 更新 AI Agent 说话状态
     */
    public final void updateAgentState() {
        ARTCAIChatAgentState newState = ARTCAIChatAgentState.Listening;
        ARTCAIChatMessage agentMessage = null;
        if (currentRound != null && currentRound.replyMessage != null) {
            agentMessage = currentRound.replyMessage;
            ARTCAIChatMessageState state = agentMessage.state;
            if (state == ARTCAIChatMessageState.Failed ||
                    state == ARTCAIChatMessageState.Interrupted ||
                    state == ARTCAIChatMessageState.Finished) {
                newState = ARTCAIChatAgentState.Listening;
            } else if (state == ARTCAIChatMessageState.Printing) {
                newState = ARTCAIChatAgentState.Replaying;
            } else {
                newState = ARTCAIChatAgentState.Thinking;
            }
        }

        if (agentState != newState) {
            String requestId = agentMessage == null ? "" : agentMessage.requestId;
            Logger.info("OnAgentResponseStateChange: [agentState: " + newState + ", requestId: " + requestId + "]");

            agentState = newState;
            final ARTCAIChatAgentState postedState = newState;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    IARTCAIChatEngineCallback callback = engineCallback;
                    if (callback != null) {
                        callback.onAgentStateChange(postedState);
                    }
                }
            });
        }
    }

    /**
     * AI Agent 正在说话情况用户中断对话
     */
    public final void interruptAgentResponse() {
        // Returns early when no reply is in progress. If the server has not yet sent any chunk and
        // there is no streamId, the round is only cleared locally and the reply is not marked
        // Interrupted.
        if (currentRound == null || currentRound.replyMessage == null || currentRound.replyMessage.state == ARTCAIChatMessageState.Finished) {
            return;
        }

        if (TextUtils.isEmpty(currentRound.streamId)) {
            clearRound();
            updateAgentState();
            return;
        }

        String streamId = currentRound.streamId;
        IARTCAIChatStreamMessageCallback streamCallback = new IARTCAIChatStreamMessageCallback() {
            @Override
            public void onStreamError(int errorCode, String errorMessage) {
                Logger.error("interruptAgentResponse failed, error: " + errorCode);
                reportError(7, "code:" + errorCode + ", msg:" + errorMessage, "");
            }

            @Override
            public void onStreamSuccess(String requestId, String streamId) {
                Logger.info("interruptAgentResponse success, requestId: " + requestId + ", streamId " + streamId);
            }

        };
        // The reject is asynchronous. The reply is marked Interrupted and the round cleared right
        // away without waiting for it, and a later reject failure is reported as error 7.
        rejectStreamMessage2(streamCallback, streamId);
        if (currentRound != null && currentRound.replyMessage != null) {
            final ARTCAIChatMessage replyMessage = currentRound.replyMessage;
            replyMessage.state = ARTCAIChatMessageState.Interrupted;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    IARTCAIChatEngineCallback callback = engineCallback;
                    if (callback != null) {
                        callback.onReceivedMessage(replyMessage);
                    }
                }
            });
        }
        clearRound();
        updateAgentState();
    }

    /**
     * Acts only on a TTSQuery round. The server stream is rejected only while the player is
     * Playing and a streamId is known. The round is cleared even when no player was ever created.
     */
    public final void stopPlayMessage() {
        Logger.error("stopPlayMessage");

        if (currentRound == null || !currentRound.roundType.equals("TTSQuery")) {
            return;
        }

        if (currentRound.player != null) {
            // 正在播放时通知服务端中断 TTS 流
            if (currentRound.player.state == ARTCAIChatStreamPlayer.ARTCAIChatStreamState.Playing) {
                String streamId = currentRound.streamId;
                if (!TextUtils.isEmpty(streamId)) {
                    IARTCAIChatStreamMessageCallback callback = new IARTCAIChatStreamMessageCallback() {
                        @Override
                        public void onStreamError(int errorCode, String errorMessage) {
                            Logger.error("stopPlayMessage failed, error: " + errorCode);
                            reportError(12, "code:" + errorCode + ", msg:" + errorMessage, "");
                        }

                        @Override
                        public void onStreamSuccess(String requestId, String streamId) {

                        }
                    };
                    rejectStreamMessage2(callback, streamId);
                }
            }

            currentRound.player.stop();
        }

        clearRound();
        updateAgentState();
    }

    /**
     * One outgoing stream at a time, shared by text, TTS and voice requests; createStreamMessage2
     * and clearRound cancel it.
     */
    public ImStreamSender streamSender;

    /**
     * Frame layout written by encode and read back by onReceiveStreamMessage: the 4-byte ASCII
     * header "AIAB", a 2-byte big-endian JSON length, the UTF-8 JSON, a 2-byte big-endian binary
     * length, then the binary bytes.
     */
    public class ARTCAIChatIMData {
        public JSONObject json = null;
        public byte[] binaryData  = null;

        public ARTCAIChatIMData(JSONObject json,
                                byte[] binaryData) {
            this.json = json;
            this.binaryData = binaryData;
        }

        public final byte[] encode() throws IOException {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

            String header = "AIAB";
            outputStream.write(header.getBytes(StandardCharsets.US_ASCII));

            String jsonStr = json.toString();
            byte[] jsonBytes = jsonStr.getBytes(StandardCharsets.UTF_8);
            // The length is stored in 16 bits, so the JSON must stay under 65536 bytes. For
            // example, 300 bytes is written as 0x01 0x2C.
            short jsonLen = (short) jsonBytes.length;
            ByteBuffer jsonLenBuffer = ByteBuffer.allocate(2);
            jsonLenBuffer.order(ByteOrder.BIG_ENDIAN);
            jsonLenBuffer.putShort((short) (jsonLen & 0xFFFF));
            jsonLenBuffer.flip();
            outputStream.write(jsonLenBuffer.array());

            outputStream.write(jsonBytes);

            // A null array writes a zero length field, but an empty non-null array writes neither
            // a length nor any data.
            if (binaryData != null) {
                int dataLen = binaryData.length;
                if (dataLen > 0) {
                    ByteBuffer dataLenBuffer = ByteBuffer.allocate(2);
                    dataLenBuffer.order(ByteOrder.BIG_ENDIAN);
                    dataLenBuffer.putShort((short) (dataLen & 0xFFFF));
                    dataLenBuffer.flip();
                    outputStream.write(dataLenBuffer.array());

                    outputStream.write(binaryData);
                }
            } else {
                ByteBuffer dataLenBuffer = ByteBuffer.allocate(2);
                dataLenBuffer.order(ByteOrder.BIG_ENDIAN);
                dataLenBuffer.clear();
                dataLenBuffer.putShort((short) 0);
                dataLenBuffer.flip();
                outputStream.write(dataLenBuffer.array());
            }
            return outputStream.toByteArray();
        }

        /**
         * Used by the receive path, where json and binaryData are filled in while the frame is
         * parsed.
         */
        public ARTCAIChatIMData(){

        }
    }

    /**
     * Asks engineCallback for fresh credentials and hands them back to the SDK. With no callback
     * set, the SDK's request is never answered.
     */
    @Override
    public final void onTokenExpired(ImTokenCallback imTokenCallback) {
        Logger.error("IM onTokenExpired");
        if (engineCallback != null) {
            String userId = userInfo.userId;
            engineCallback.onRequestAuthToken(new IARTCAIChatAuthTokenCallback() {
                @Override
                public void onSuccess(ARTCAIChatAuthToken authToken) {
                    ImAuth auth = new ImAuth();
                    auth.nonce = authToken.nonce;
                    auth.role = authToken.role;
                    auth.timestamp = authToken.timestamp;
                    auth.token = authToken.token;
                    AuthTokenResult result = new AuthTokenResult(auth, 0);
                    imTokenCallback.onSuccess(result);
                }
            });
        }
    }

    @Override
    public final void onConnecting() {
        Logger.info("IM onConnecting");
        updateEngineState(ARTCAIChatEngineState.Connecting);
    }

    @Override
    public final void onConnectSuccess() {
        Logger.info("IM onConnectSuccess");
        updateEngineState(ARTCAIChatEngineState.Connected);
    }

    @Override
    public final void onConnectFailed(com.aliyun.im.common.Error error) {
        Logger.error("IM onConnectFailed, code: " + error.code + ", msg: " + error.msg);
        updateEngineState(ARTCAIChatEngineState.ConnectFailed);
    }

    /**
     * Code 2 maps to KickedOutBySystem, code 4 to KickedByUserReplace and any other code to
     * UnknownError. The number reported is the enum's ordinal, so reordering ARTCAIChatErrorCode
     * changes the reported codes.
     */
    @Override
    public final void onDisconnect(int code) {
        Logger.error("IM onDisconnect, code: " + code);
        ARTCAIChatErrorCode errorCode = ARTCAIChatErrorCode.UnknownError;
        if (code == 2) {
            errorCode = ARTCAIChatErrorCode.KickedOutBySystem;
        } else if (code == 4) {
            errorCode = ARTCAIChatErrorCode.KickedByUserReplace;
        }
        reportError(errorCode.ordinal(), "IM onDisconnect, code: " + code , "");
        updateEngineState(ARTCAIChatEngineState.Disconnected);
    }

    @Override
    public final void onReconnectSuccess(ArrayList arrayList) {
        Logger.info("IM onReconnectSuccess");
    }

    @Override
    public final void onLinkStateEvent(ImLinkStateEvent linkStateEvent) {
        e_2.a(this, linkStateEvent);
    }

    @Override
    public final void onRecvGroupMessage(ImMessage imMessage, String s) {

    }

    @Override
    public final void onRecvC2cMessage(ImMessage imMessage) {

    }

    @Override
    public final void onDeleteGroupMessage(String s, String s1) {

    }


    /**
     * Ignores frames after release, when agentInfo is null, and frames from anyone other than the
     * agent. Parsing follows the frame layout of ARTCAIChatIMData, and any failed step leaves the
     * later steps skipped.
     */
    @Override
    public final void onReceiveStreamMessage(ImStreamMessage message) {

        if (agentInfo == null) {
            return;
        }
        String fromUserId = message.getSender().userId;
        if (!fromUserId.equals(agentInfo.agentId)) {
            return;
        }
        byte[] byteData = message.getData().getByteData();

        ARTCAIChatIMData imData = new ARTCAIChatIMData();
        int index = 0;

        String magicNumber = "";
        int jsonLength = 0;
        int binaryDataLength = 0;
        boolean isValid = false;

        // Check magic number
        if (byteData.length > 4) {
            magicNumber = new String(byteData, index, 4);
            index += 4;
            isValid = "AIAB".equals(magicNumber);
        }

        // Get JSON data length
        if (isValid && byteData.length > index + 2) {
            // The length is read big-endian as an unsigned 16-bit value, so it always lies between
            // 0 and 65535; bytes 0x01 0x2C give 300.
            jsonLength = ((byteData[index] & 0xFF) << 8) | (byteData[index + 1] & 0xFF);
            index += 2;
            isValid = jsonLength >= 0;
        }

        // Get JSON data
        if (isValid && byteData.length > index + jsonLength) {
            try {
                String jsonString = new String(byteData, index, jsonLength, "UTF-8");
                imData.json = new JSONObject(jsonString);
                index += jsonLength;
                isValid = true;
            } catch (JSONException | UnsupportedEncodingException e) {
                isValid = false;
            }
        }

        // Get binary audio data length
        if (isValid && byteData.length >= index + 2) {
            binaryDataLength = ((byteData[index] & 0xFF) << 8) | (byteData[index + 1] & 0xFF);
            index += 2;
            if (binaryDataLength > 0) {
                imData.binaryData = java.util.Arrays.copyOfRange(byteData, index, index + binaryDataLength);
                index += binaryDataLength;
            }
        }

        // Dispatches on msgType and ignores unknown types. A missing msgType throws JSONException,
        // which is rethrown unchecked.
        if (imData.json != null) {
            try {
                if (imData.json.getString("msgType") != null) {
                    if (imData.json.getString("msgType").equals("TextResponse")) {
                        onTextResponse(message.getMessageId(), imData.json);
                    } else if (imData.json.getString("msgType").equals("Error")) {
                        handleErrorResponse(imData.json);
                    } else if (imData.json.getString("msgType").equals("TTSResponse")) {
                        onTTSResponse(imData, message.getMessageId());
                    } else if (imData.json.getString("msgType").equals("SpeechTranscription")) {
                        onSpeechTranscriptionResponse(message.getMessageId(), imData.json);
                    }
                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * The end of an incoming stream is only logged; the handlers above end rounds through each
     * payload's isEnd.
     */
    @Override
    public final void onStreamMessageEnd(String messageId, int endCode, int subCode, String subMsg) {
        Logger.info("IM onStreamMessageEnd, messageId: " + messageId + ", endCode: " + endCode + ", subCode: " + subCode + ", subMsg: " + subMsg);
    }

    /**
     * A TextQuery round holds the user message and the reply, a TTSQuery round holds only
     * ttsMessage, and a SpeechQuery round holds only a requestId and later a recorder. The
     * three-argument constructor takes its requestId from message, so that argument must not be
     * null.
     */
    public class ARTCAIChatRound {
        public final String requestId;
        public ARTCAIChatMessage replyMessage = null;
        public ARTCAIChatMessage ttsMessage = null;
        public ARTCAIChatMessage userMessage = null;
        public final String roundType;
        public ARTCAIChatStreamRecorder recorder = null;
        public ARTCAIChatStreamPlayer player = null;
        public String recognizedText = "";
        /**
         * Id of the server's reply stream, set by the response handlers and used to reject that
         * stream.
         */
        public String streamId;

        public ARTCAIChatRound(String type, ARTCAIChatMessage userMessage, ARTCAIChatMessage message) {
            this.roundType = type;
            this.userMessage = userMessage;
            if (type.equals("TTSQuery")) {
                ttsMessage = message;
            } else if (type.equals("TextQuery")) {
                replyMessage = message;
            }

            requestId = message.requestId;
        }

        public ARTCAIChatRound(String requestId) {
            this.requestId = requestId;
            roundType = "SpeechQuery";
        }
    }

    /**
     * Cancels any previous outgoing stream, opens a new one to the agent and, once it exists,
     * sends the request as one final framed chunk. The outcome comes later from the stream's end
     * listener: end code 0 calls onStreamSuccess with the payload's requestId, and any other end
     * code calls onStreamError with that code. Failing to create the stream reports code 6.
     */
    public final void createStreamMessage2(final IARTCAIChatStreamMessageCallback callback, final JSONObject request) {
        if (streamSender != null) {
            streamSender.cancel();
            streamSender = null;
        }

        if (streamSender == null) {
            ImCreateStreamMessageReq req = new ImCreateStreamMessageReq.Builder(agentInfo.agentId)
                    .receiverType(ImStreamReceiverType.REGISTER_URL)
                    .dataType(ImStreamDataType.FILE)
                    .listener(new ImStreamSender.OnStreamListener() {
                        @Override
                        public void onStreamEnd(String streamId, int endCode, int subCode, String subMsg) {
                            if (endCode == 0) {
                                try {
                                    String requestId = request.getString("requestId");
                                    callback.onStreamSuccess(requestId, streamId);
                                } catch (JSONException e) {
                                    Logger.info("onStreamEnd get requestId failed，streamId: " + streamId);
                                }
                            } else {
                                Logger.info("onStreamEnd failed, endCode:" + endCode + ", subCode:" + subCode + ", subMsg:" + subMsg + ", streamId:" + streamId);
                                try {
                                    String requestId = request.getString("requestId");
                                    String errorMsg = "subCode:" + subCode + ", subMsg:" + subMsg;
                                    callback.onStreamError(endCode, errorMsg);
                                } catch (JSONException e) {
                                    Logger.error("onStreamEnd get requestId failed，streamId: " + streamId);
                                }
                            }
                        }
                    })
                    .build();

            AliVCIMEngine.instance().getMessageManager().createStreamMessage(req, new ImSdkValueCallback() {
                @Override
                public void onSuccess(Object o) {
                    streamSender = (ImStreamSender) o;

                    ARTCAIChatIMData imData = new ARTCAIChatIMData(request, null);
                    try {
                        byte[] data = imData.encode();
                        streamSender.sendByteData(data, data.length, true);

                    } catch (IOException e) {
                        Logger.error("create stream message failed");
                    }
                }

                @Override
                public void onFailure(com.aliyun.im.common.Error error) {
                    Logger.error("createStreamMessage failed, error: " + error.toString());
                    try {
                        String requestId = request.getString("requestId");
                        String errorMsg = "code:" + error.code + ", msg:" + error.msg;
                        callback.onStreamError(6, errorMsg);
                    } catch (JSONException e) {
                        Logger.error("get requestId failed");
                    }
                }
            });
        }
    }

    /**
     * Uses reject code 0 and a fixed message. An empty streamId fails at once with code 0, before
     * any SDK call.
     */
    public static void rejectStreamMessage2(IARTCAIChatStreamMessageCallback callback, String streamId) {
        if (TextUtils.isEmpty(streamId)) {
            callback.onStreamError(0, "streamId is null");
            return;
        }

        ImRejectStreamMessageReq req = new ImRejectStreamMessageReq.Builder(streamId, ImStreamReceiverType.REGISTER_URL)
                .rejectCode((byte) 0)
                .rejectMsg("interruption by user")
                .build();
        AliVCIMEngine.instance().getMessageManager().rejectStreamMessage(req, new ImSdkCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onStreamSuccess("", streamId);
                }
            }

            @Override
            public void onFailure(com.aliyun.im.common.Error error) {
                Logger.error("rejectStreamMessage failed , streamId: " + streamId + ", errorCode: " + error.code + ", errorMsg: " + error.msg);
                callback.onStreamError(error.code, error.msg);
            }
        });
    }

    /**
     * Request/response exchange through a forwarded custom message. The codes Success and
     * ChatLogNotFound both count as success; any other code, or an unparsable reply, gives error
     * 10, and an SDK failure passes on its own code. The requestId given back to the callback is
     * the caller's, not one read from the response.
     */
    public final void sendControllerMessage(final String requestId, final JSONObject request, final IARTCAIChatControllerMessageCallback callback) {
        ImForwardMessageReq req = new ImForwardMessageReq.Builder(agentInfo.agentId, request.toString()).build();
        AliVCIMEngine.instance().getMessageManager().forwardCustomMessage(req, new ImSdkValueCallback() {
            @Override
            public void onSuccess(Object data) {
                ImForwardMessageRsp rsp = (ImForwardMessageRsp) data;
                JSONObject response = null;
                try {
                    response = new JSONObject(rsp.getData());
                    String code = response.getString("code");
                    if (code != null && (code.equals("Success") || code.equals("ChatLogNotFound"))) {
                        callback.onControllerSuccess(requestId, response);
                    } else {
                        callback.onControllerError(10, requestId, response.getString("message"));
                    }
                }
                catch (JSONException e) {
                    Logger.error("sendIMControllerMessage parase json failed");
                    if (callback != null) {
                        callback.onControllerError(10, requestId, e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(com.aliyun.im.common.Error error) {
                if (callback != null) {
                    callback.onControllerError(error.code, requestId, error.msg);
                }
            }
        });
    }

    /**
     * Cancels the outgoing stream but keeps the reference, and stops and detaches the recorder. A
     * TTS player is not stopped here; stopPlayMessage stops it before calling this. It is harmless
     * when no round exists.
     */
    public final void clearRound() {
        if (currentRound != null) {
            if (streamSender != null) {
                streamSender.cancel();
            }
            if (currentRound.recorder != null) {
                currentRound.recorder.stopRecording();
                currentRound.recorder = null;
            }
        }

        currentRound = null;
    }

    /**
     * On the first transition to Connected with agentInfo set, DescribeAIAgent is sent to load the
     * agent's voice list. Every call posts the old and new state, even when they are equal.
     * engineState is assigned after the post, but oldState has already been captured.
     */
    public final void updateEngineState(ARTCAIChatEngineState newState) {
        if (newState == ARTCAIChatEngineState.Connected && agentInfo != null && !describeSent) {
            describeSent = true;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("msgType", "DescribeAIAgent");
                jsonObject.put("region", TextUtils.isEmpty(agentInfo.region) ? "" : agentInfo.region);
                String requestId = UUID.randomUUID().toString();
                jsonObject.put("requestId", requestId);
                jsonObject.put("aiAgentId", agentInfo.agentId);
                sendControllerMessage(requestId, jsonObject, new IARTCAIChatControllerMessageCallback() {
                    @Override
                    public void onControllerSuccess(
                            String callbackRequestId,
                            JSONObject jsonObject) {

                        if (requestId.equals(callbackRequestId)) {
                            try {
                                if (!jsonObject.has("templateConfig")) {
                                    return;
                                }

                                // templateConfig holds a JSON string rather than an object, so it
                                // is read as a string and parsed a second time.
                                JSONObject config = new JSONObject(jsonObject.optString("templateConfig"));
                                if (!config.has("messageChat")) {
                                    return;
                                }
                                JSONObject messageChat = config.getJSONObject("messageChat");
                                if (messageChat != null && messageChat.has("voiceIdList")) {
                                    JSONArray voiceIds = messageChat.getJSONArray("voiceIdList");
                                    voiceIdList.clear();
                                    for (int i = 0; i < voiceIds.length(); i++) {
                                        // A non-string entry throws ClassCastException, which the
                                        // catch below logs, leaving the voices read so far in the
                                        // list.
                                        String voiceId = (String)voiceIds.get(i);
                                        voiceIdList.add(voiceId);
                                    }
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onControllerError(
                            int errorCode,
                            String callbackRequestId,
                            String errorMsg) {
                        Logger.info("fetchVoiceList failed, errorCode " + errorCode + ", errorMsg " + errorMsg);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        final ARTCAIChatEngineState oldState = engineState;
        Logger.info("onEngineStateChange: [oldState: " + oldState + ", newState: " + newState + "]");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                IARTCAIChatEngineCallback callback = engineCallback;
                if (callback != null) {
                    callback.onEngineStateChange(oldState, newState);
                }
            }
        });
        engineState = newState;
    }

}
