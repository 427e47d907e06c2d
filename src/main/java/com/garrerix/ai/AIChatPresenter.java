/*
 * Drives an AI chat screen. Each request stores the user's message and a placeholder reply (status
 * "111") through AiMessageViewModel, calls a REST or server-sent-events backend, then replaces the
 * placeholder with the reply and hands each stored entity to the view. Streamed replies arrive
 * chunk by chunk through SSEClient callbacks: the first chunk creates a CUSTOMAI message, later
 * chunks wait in mAiResult, and onSetAiCustomResult drains that queue on the Handler until a null
 * end marker closes the reply. For aiType 2 the request carries question/reply pairs flattened to
 * text from stored messages. Other types send a single user message, and the text gathered in
 * customAiResult is uploaded with the question by uploadKimiLog. Regeneration goes through
 * repeatSsl, which writes the redone reply into an existing message id.
 */
package com.garrerix.ai;

import android.os.Handler;
import android.text.TextUtils;

import com.aliyun.auikits.aicall.PostedActionRunnable;
import com.dalrivia.module.ibase.BaseApplication;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.google.gson.Gson;
import com.solviro.module_realm.AiMessageViewModel;
import com.solviro.module_realm.contract.AIMessageType;
import com.solviro.module_realm.room.QueryAiMessageCall;
import com.solviro.module_realm.room.entity.AIAudioMessage;
import com.solviro.module_realm.room.entity.AIChatGptMessage;
import com.solviro.module_realm.room.entity.AICustomMessage;
import com.solviro.module_realm.room.entity.AICustomMessageDetail;
import com.solviro.module_realm.room.entity.AICustomMessageLink;
import com.solviro.module_realm.room.entity.AICustomMessageText;
import com.solviro.module_realm.room.entity.AICustomNewJson;
import com.solviro.module_realm.room.entity.AICustomNewMessage;
import com.solviro.module_realm.room.entity.AIMessageEntity;
import com.solviro.module_realm.room.entity.AITextMessage;
import com.garrerix.entity.config.ConfigEntity;
import com.garrerix.entity.group.AIOpeningEntity;
import com.garrerix.iresource.R;
import com.garrerix.utils.http.AIHttpUtils;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.audio.AudioPlayManager;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.im.AICallBack;
import com.belratro.common.base.im.ChatGptAIAppClient;
import com.belratro.common.base.im.IMAIAppClient;
import com.belratro.common.base.im.IMAppClient;
import com.belratro.common.entity.AIChatGPTReq;
import com.belratro.common.entity.AICombination;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.CommonAIJson;
import com.belratro.common.listener.SSECallBack;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.utils.FBWNetWorkUtils;
import com.belratro.common.utils.SSEClient;
import com.belratro.common.utils.SSEParams;
import com.belratro.common.utils.SSEParamsNew;
import com.belratro.common.utils.SerializableSpTools;
import com.tencent.qcloud.tim.uikit.utils.ThreadHelper;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Mutable fields are shared by every request path. Each new streamed request clears mAiResult and
 * replaces customAiResult, so state for only one stream is kept at a time.
 */
public class AIChatPresenter extends BasePresenter<AIChatContract.AIView, AIChatContract.MvpStores> implements AIChatContract.AIPresenter {

    private static final String TAG = "AIChatPresenter";
    /**
     * Created in the constructor with no Looper argument, so it posts to the looper of the thread
     * that built the presenter. It runs both the delayed first-chunk insert and the runnable that
     * drains mAiResult.
     */
    private Handler mHandler;
    /**
     * Chunks not yet written to the stored reply. A null element is the end-of-stream marker,
     * queued when the server's done signal arrives, and onSetAiCustomResult treats it as "mark the
     * reply finished". LinkedList accepts null elements, which ArrayDeque would reject.
     */
    private Deque<AICustomNewJson> mAiResult = new LinkedList<>();

    private Deque<AICustomNewJson> mKimiAiResult = new LinkedList<>();
    /**
     * Set true only when the first chunk of a getAIKimiGPTReply reply arrives, and reset to false
     * at the start of each streamed request.
     */
    private boolean isStartResult = false;
    /**
     * Plain text of the current reply, appended chunk by chunk. A length of zero is how the stream
     * callbacks detect the first chunk, and uploadKimiLog sends its contents.
     */
    private StringBuilder customAiResult;
    private AICustomMessage mAiCustomMessage;
    private Gson mGson = new Gson();
    /**
     * Every stored message goes through this view model, and its query methods deliver results
     * through callbacks rather than return values.
     */
    private AiMessageViewModel mDBViewModel = new AiMessageViewModel();

    /**
     * Request body read by repeatSsl and written by getAIChatGPTReplyRepeat just before it calls
     * repeatSsl. getCustomAI and getAIKimiGPTReply build their bodies in a local variable of the
     * same name instead.
     */
    String reqJson = "";


    /**
     * Prepares the shared audio player before attaching the view, so opening and reply voices can
     * be played later.
     */
    public AIChatPresenter(AIChatContract.AIView view) {
        AudioPlayManager.INSTANCE.initManager();
        attachView(view);
        // The no-argument Handler binds to the current thread's Looper, so the presenter has to be
        // built on a thread that has one, normally the main thread.
        mHandler = new Handler();
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void getAIChatGPTReply(String inputInfo) {
        // Without stored auth info the request is dropped with a toast, and nothing is written to
        // the database.
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        if (authInfo == null) {
            ToastUtil.toastShortMessage(BaseApplication.getInstances().getString(R.string.im_group_invite_login_error));
            return;
        }
        // Order matters: the user message is stored first, then the status "111" placeholder,
        // which onSuccess and insertErrorMsg delete before writing the real reply.
        insertInputMessage(inputInfo);
        insertEmptyMsg();
        String originId = authInfo.getOriginId();
        AIChatGPTReq aiChatGPTReq = new AIChatGPTReq(inputInfo, originId);
        String gsonLoad = new Gson().toJson(aiChatGPTReq);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gsonLoad);
        // Points appStores at the client for this backend. Other methods switch it to different
        // clients, so each call site resets it right before subscribing.
        resetAppStores(ChatGptAIAppClient.getImAIChatGptHttp());
        addSubscription(appStores.getAIChatGPTReply(body), new ApiCallback<BaseModel<AIChatGptMessage>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<AIChatGptMessage> model) {
                // An empty envelope is handled like a failure: the placeholder is replaced by the
                // error message and a toast is shown as well.
                if (model == null || model.getData() == null) {
                    insertErrorMsg();
                    ToastUtil.toastShortMessage(mvpView.getStringSource(R.string.ai_gpt_empty));
                    return;
                }
                AIMessageEntity messageEntity = new AIMessageEntity();
                messageEntity.setRequest(inputInfo);
                // The reply is wrapped in a one-element list because the entity holds these
                // replies in its replyChatGPT list.
                List<AIChatGptMessage> replyChatGPT = new ArrayList<>();
                replyChatGPT.add(model.getData());
                messageEntity.setReplayType(AIMessageType.CHATGPT.toString());
                messageEntity.setReplyChatGPT(replyChatGPT);
                // Removing the placeholder before the insert leaves the answer, not an empty row,
                // as the last stored message.
                mDBViewModel.deleteLastMessageByStatus("111");
                mDBViewModel.insertMessage(messageEntity);
                mvpView.setAIReplyInfo(messageEntity, false);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                insertErrorMsg();

            }
        });
    }

    /**
     * Regenerates the reply for a stored message. With status false it only stops the current
     * stream and resets state, so the call also works as a cancel. For aiType 2 it rebuilds a
     * history request from the messages with ids up to msgId. Otherwise it resends the user text
     * found at msgPosition. Both branches end in repeatSsl, using the JSON left in reqJson.
     */
    @Override
    public void getAIChatGPTReplyRepeat(final int msgId, final int msgPosition, boolean status, int aiType) {
        isStartResult = false;
        // The drain loop and the stream are stopped before the queue and buffer are cleared, so no
        // chunk from the old stream is applied after the reset.
        mHandler.removeCallbacks(runnable);
        SSEClient.getInstance().aiCancel();
        mAiResult.clear();
        mAiResult.remove(null);
        customAiResult = new StringBuilder();
        if (!status)
            return;
        if (aiType == 2) {
            AuthInfo authInfo = SerializableSpTools.getAuthInfo();
            if (authInfo == null) {
                ToastUtil.toastShortMessage(BaseApplication.getInstances().getString(R.string.im_group_invite_login_error));
                return;
            }
            // Window of at most twelve ids ending at msgId: msgId 20 gives ids 9 to 20, and msgId
            // 5 gives ids 1 to 5.
            int startId = msgId >= 12 ? msgId - 11 : 1;
            getHistoryBetweenById(startId, msgId, new QueryAiMessageCall() {
                @Override
                public void onSuccess(List<AIMessageEntity> list) {
                    List<String> contents = new ArrayList<>();
                    ArrayList<List<String>> mMessageList = new ArrayList<>();

                    String test = "";
                    // Messages are taken two at a time. An even index starts a new pair and must
                    // be a CUSTOMAI reply; otherwise the loop stops and only the pairs completed
                    // so far are sent. Each entry is inserted at position 0, so [reply R, question
                    // Q] becomes the pair [Q, R]. A pair reaches mMessageList only after its odd
                    // entry is added.
                    for (int i = 0; i < list.size(); i++) {
                        if (i % 2 == 0) {
                            contents = new ArrayList<>();
                        }
                        AIMessageEntity aiMessageEntity = list.get(i);

                        if (i % 2 == 0 && !aiMessageEntity.getReplayType().equals(AIMessageType.CUSTOMAI.toString())) {
                            contents.clear();
                            break;
                        }
                        // A MSG entry contributes the text of its first item, so it needs a
                        // non-empty item list here.
                        if (aiMessageEntity.getReplayType().equals(AIMessageType.MSG.toString())) {
                            contents.add(0, aiMessageEntity.getMsgInfos().get(0).getMsgInfo());
                        } else if (aiMessageEntity.getReplayType().equals(AIMessageType.CUSTOMAI.toString())) {
                            if (aiMessageEntity.getReplyCustomAi() != null) {
                                List<AICustomNewJson> jsons = aiMessageEntity.getReplyCustomAi().getJsons();

                                // Sorting by sort value puts the chunks back in arrival order
                                // before they are joined.
                                Collections.sort(jsons, new Comparator<AICustomNewJson>() {
                                    @Override
                                    public int compare(AICustomNewJson o1, AICustomNewJson o2) {
                                        return o1.getSort() - o2.getSort();
                                    }
                                });
                                StringBuilder strBuilder = new StringBuilder();
                                String temp = "";
                                // Each chunk is parsed into an AICustomMessage and reduced to
                                // plain text. Text items are joined as they are, and links become
                                // desc(link). A detail writes its title only when the title
                                // differs from the previous one, and always writes its desc. For
                                // titles A, A, B this gives A d1 d2 B d3 joined with no
                                // separators. temp carries across the chunks of one reply.
                                for (AICustomNewJson itemJson : jsons) {
                                    AICustomMessage aiCustomMessage = new AICustomMessage();
                                    mDBViewModel.parseToAICustomMessage(aiCustomMessage, itemJson.getJson());
                                    if (aiCustomMessage.getTexts() != null) {
                                        StringBuilder text = new StringBuilder();
                                        for (AICustomMessageText aiCustomMessageText : aiCustomMessage.getTexts()) {
                                            text.append(aiCustomMessageText.getText());
                                        }
                                        strBuilder.append(text);
                                    } else if (aiCustomMessage.getLinks() != null) {
                                        StringBuilder text = new StringBuilder();
                                        for (AICustomMessageLink aiCustomMessageText : aiCustomMessage.getLinks()) {
                                            text.append(aiCustomMessageText.getDesc());
                                            text.append("(");
                                            text.append(aiCustomMessageText.getLink());
                                            text.append(")");
                                        }
                                        strBuilder.append(text);
                                    } else if (aiCustomMessage.getDetails() != null) {
                                        for (AICustomMessageDetail detail : aiCustomMessage.getDetails()) {
                                            if (TextUtils.isEmpty(temp)) {
                                                temp = detail.getTitle();
                                                strBuilder.append(detail.getTitle());
                                                strBuilder.append(detail.getDesc());
                                            } else {
                                                if (temp.equals(detail.getTitle())) {
                                                    strBuilder.append(detail.getDesc());
                                                } else {
                                                    strBuilder.append(detail.getTitle());
                                                    strBuilder.append(detail.getDesc());
                                                    temp = detail.getTitle();
                                                }
                                            }
                                        }
                                    }
                                }
                                // Added at position 0, ahead of any entry already in the pair, so
                                // the odd-index entry ends up first.
                                contents.add(0, strBuilder.toString());
                            } else {
                                // A CUSTOMAI entry with no reply body still fills its slot with an
                                // empty string, so the pair keeps two entries.
                                contents.add(0, "");
                            }
                        }
                        if (i % 2 != 0) {
                            mMessageList.add(contents);
                        }
                    }
                    // With fewer than two messages no pair can form, so the question is the first
                    // MSG text found. Otherwise the first pair's first element becomes the
                    // question, and that pair is removed from the history sent along with it.
                    if (list.size() < 2) {
                        for (int i = 0; i < list.size(); i++) {
                            AIMessageEntity aiMessageEntity = list.get(i);
                            if (aiMessageEntity.getReplayType().equals(AIMessageType.MSG.toString())) {
                                test = aiMessageEntity.getMsgInfos().get(0).getMsgInfo();
                                break;
                            }
                        }
                    } else {
                        if (mMessageList.size() > 0)
                            test = mMessageList.get(0).get(0);
                        if (mMessageList.size() > 0)
                            mMessageList.remove(0);
                    }
                    // The phone number fills both the first and the third arguments of SSEParams.
                    SSEParams sseParams = new SSEParams(authInfo.getPhone(), authInfo.getName(), authInfo.getPhone(), mMessageList, test);
                    // Stored in the field rather than a local because repeatSsl reads reqJson.
                    reqJson = new Gson().toJson(sseParams);
                    repeatSsl(msgId, msgPosition, aiType);
                }
            });
            return;
        }
        // For other types all messages are loaded in ascending id order, and the entry at
        // msgPosition is resent as a single user message.
        mDBViewModel.getMessagesByIdAsc(new QueryAiMessageCall() {
            @Override
            public void onSuccess(List<AIMessageEntity> messageEntities) {
                // A position past the end of the list does nothing, and no stream starts.
                if (msgPosition < messageEntities.size()) {
                    AIMessageEntity aiMessageEntity = messageEntities.get(msgPosition);
                    String content = "";
                    // A MSG entry resends its first text item and a CUSTOMAI entry resends its
                    // stored request. Any other reply type resends an empty string.
                    if (aiMessageEntity.getReplayType().equals(AIMessageType.MSG.toString())) {
                        if (!aiMessageEntity.getMsgInfos().isEmpty()) {
                            content = aiMessageEntity.getMsgInfos().get(0).getMsgInfo();
                        }
                    } else if (aiMessageEntity.getReplayType().equals(AIMessageType.CUSTOMAI.toString())) {
                        content = aiMessageEntity.getRequest();
                    }
                    SSEParamsNew.CusMessage cusMessage = new SSEParamsNew.CusMessage("user", content);
                    List<SSEParamsNew.CusMessage> cusMessageList = new ArrayList<>();
                    cusMessageList.add(cusMessage);
                    SSEParamsNew sseParamsNew = new SSEParamsNew(FBWNetWorkUtils.getNetWorkIp(mvpView.getMContext()), cusMessageList);
                    reqJson = mGson.toJson(sseParamsNew);
                    // The found entry's own id is passed, not msgId, so repeatSsl writes into the
                    // message that was actually at msgPosition.
                    repeatSsl(aiMessageEntity.getId(), msgPosition, aiType);
                }
            }
        });
    }

    /**
     * Clears error data first, then loads all messages in ascending order. An empty history gets
     * the fixed greeting stored and shown instead.
     */
    @Override
    public void getAIDataHistory() {
        try {
            resetErrorMsg();

            mDBViewModel.getMessagesByIdAsc(new QueryAiMessageCall() {
                @Override
                public void onSuccess(List<AIMessageEntity> list) {
                    if (!list.isEmpty()) {
                        mvpView.setAIDataHistory(list);
                    } else {
                        // The greeting is stored like any other message, so the next load finds a
                        // non-empty history and does not add it again.
                        insertGreetMessage("你好，我是示例平台的AI智能法务，你可以向我咨询法律相关的事宜，请问你有什么想问我的吗？");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Streams a reply in the content/finish_state response form without first storing the user's
     * message or a placeholder. It resets the stream state, remembers the question for
     * uploadKimiLog, and posts a one-message request carrying the device's network IP, passing 2
     * as the stream type.
     */
    @Override
    public void getAIKimiGPTReply(String inputInfo, int aiType) {
        isStartResult = false;
        AICustomMessage aiCustomMessage = new AICustomMessage();
        mAiCustomMessage = aiCustomMessage;
        customAiResult = new StringBuilder();
        mAiResult.clear();
        mAiResult.remove(null);
        SSEParamsNew.CusMessage cusMessage = new SSEParamsNew.CusMessage("user", inputInfo);
        List<SSEParamsNew.CusMessage> cusMessageList = new ArrayList<>();
        cusMessageList.add(cusMessage);
        SSEParamsNew sseParamsNew = new SSEParamsNew(FBWNetWorkUtils.getNetWorkIp(mvpView.getMContext()), cusMessageList);
        String reqJson = new Gson().toJson(sseParamsNew);
        questionContent = inputInfo;
        SSEClient.getInstance().aiPostJsonSSE(reqJson, 2, new SSECallBack() {
            @Override
            public void onFailure(String throwable) {
                // On failure the stream is cancelled. If the first message returned by
                // getHistoryLimit10 is a CUSTOMAI reply that is still a placeholder or not yet
                // status 1, it is marked status 1. The view is then notified with its third flag
                // set.
                SSEClient.getInstance().aiCancel();
                List<AIMessageEntity> messageEntitys = getHistoryLimit10();
                if (messageEntitys.size() > 0) {
                    AIMessageEntity aiMessageEntity = messageEntitys.get(0);
                    if (aiMessageEntity.getReplayType().equals(AIMessageType.CUSTOMAI.toString())) {
                        if (aiMessageEntity.getStatus().equals("111") || aiMessageEntity.getReplyCustomAi().getStatus() != 1) {
                            mDBViewModel.updateMessageCustomAiStatus(aiMessageEntity.getId(), 1, new Function1<Boolean, Unit>() {
                                @Override
                                public Unit invoke(Boolean ok) {
                                    return null;
                                }
                            });
                        }
                    }
                }
                mvpView.setCustomAiResult(new AICustomNewJson(), false, true);
            }

            @Override
            public void rejectData(String data) {
                if (TextUtils.isEmpty(data) || mvpView == null)
                    return;
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // A finish_state containing DONE ends the reply. The log is uploaded, the
                    // stream is cancelled, and a null is queued so the drain loop marks the reply
                    // finished.
                    if (jsonObject.has("finish_state") && jsonObject.getString("finish_state").contains("DONE")) {
                        uploadKimiLog();
                        SSEClient.getInstance().aiCancel();
                        mAiResult.offerLast(null);
                        return;
                    }
                    String result = jsonObject.has("content") ? jsonObject.getString("content") : "";
                    if (!TextUtils.isEmpty(result)) {
                        // Each text chunk is stored as the JSON of an AICombination of type 1, the
                        // same form getCustomAI stores for non-2 types.
                        AICombination aiCombination = new AICombination(1, result);
                        AICustomNewJson aiCustomNewJson = new AICustomNewJson();
                        aiCustomNewJson.setJson(mGson.toJson(aiCombination));
                        // sort is the queue's size just before this add, which is the number of
                        // chunks still waiting at that moment.
                        aiCustomNewJson.setSort(mAiResult.size());
                        mAiResult.offerLast(aiCustomNewJson);
                        // An empty buffer means this is the first chunk. It is popped straight
                        // back off the queue and, 50 ms later, stored as a new CUSTOMAI message
                        // with status 2 that replaces any "111" placeholder. Later chunks only
                        // extend the buffer and stay queued for onSetAiCustomResult.
                        if (customAiResult.length() == 0) {
                            isStartResult = true;
                            customAiResult.append(result);
                            AICustomNewJson aiInsert = mAiResult.pop();
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mDBViewModel.deleteLastMessageByStatus("111");
                                    AIMessageEntity messageEntity = new AIMessageEntity();
                                    AICustomNewMessage customMessage = new AICustomNewMessage();
                                    messageEntity.setRequest(inputInfo);
                                    // The new entity holds only the first chunk. The rest are
                                    // appended to the last CUSTOMAI message as the queue drains.
                                    customMessage.getJsons().add(aiInsert);
                                    customMessage.setStatus(2);
                                    customMessage.setSelf(0);
                                    messageEntity.setReplayType(AIMessageType.CUSTOMAI.toString());
                                    messageEntity.setReplyCustomAi(customMessage);
                                    mDBViewModel.insertMessage(messageEntity);
                                    LoggerUtil.i(TAG, "排查问题 ---- 插入內容：：" + aiInsert.toString());
                                    if (mvpView != null)
                                        mvpView.setAIReplyInfo(messageEntity, false);
                                }
                            }, 50);
                        } else {
                            customAiResult.append(result);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void rejectComplete(String data) {

            }
        });
    }

    @Override
    public void getAIKimiGPTReplyRepeat(int msgId, int position, boolean status) {

    }

    /**
     * Non-streaming request. It stores the input and a placeholder, then sends the input and app
     * id as a multipart map. On success the returned entity is stored in the placeholder's place,
     * and the first voice item's URI, if present, is played.
     */
    @Override
    public void getAIReply(String inputInfo) {
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        if (authInfo == null) {
            ToastUtil.toastShortMessage(BaseApplication.getInstances().getString(R.string.im_group_invite_login_error));
            return;
        }
        insertInputMessage(inputInfo);
        insertEmptyMsg();
        Map<String, RequestBody> imageContentMap = AIHttpUtils.getAIReply(inputInfo, authInfo.getAppid());
        resetAppStores(IMAIAppClient.getImAIHttp());
        addSubscription(appStores.getAIReply(imageContentMap), new ApiCallback<AIMessageEntity>(mvpView) {
            @Override
            public void onSuccess(AIMessageEntity model) {
                // A null model leaves the placeholder in place. Only onFailure replaces it with
                // the error message.
                if (model != null) {
                    mDBViewModel.deleteLastMessageByStatus("111");
                    mDBViewModel.insertMessage(model);
                    mvpView.setAIReplyInfo(model, false);
                    if (model.getReplyVoiceDatas() != null && model.getReplyVoiceDatas().size() > 0) {
                        AIAudioMessage voiceData = model.getReplyVoiceDatas().get(0);
                        if (voiceData != null && !TextUtils.isEmpty(voiceData.getVoiceUri()))
                            startPlayOpening(voiceData.getVoiceUri());
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                insertErrorMsg();
            }
        });

    }

    /**
     * Holds onSetAiCustomResult in one instance, so the same object can be posted and later
     * removed with removeCallbacks.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            onSetAiCustomResult();
        }
    };

    /**
     * Consumes one queued element per call. A real chunk is appended to the last CUSTOMAI message
     * and passed to the view. A null marker or an empty queue marks that message status 1 and
     * tells the view the reply is done. While elements remain, it reposts itself after 20 ms, so
     * three chunks followed by a null take four runs.
     */
    public void onSetAiCustomResult() {
        if (mAiResult != null && mAiResult.size() > 0) {
            AICustomNewJson data = mAiResult.pop();
            if (data != null) {
                mDBViewModel.getMessagesByReplayType(AIMessageType.CUSTOMAI.toString(), new QueryAiMessageCall() {
                    @Override
                    public void onSuccess(List<AIMessageEntity> list) {
                        if (!list.isEmpty()) {
                            int test = list.size();
                            // The last element of the CUSTOMAI list is taken as the reply being
                            // filled. An empty list skips the database write, but the view is
                            // still given the chunk.
                            mDBViewModel.updateReplyCustomAiJson(list.get(test - 1).getId(), data, true);
                        }
                        LoggerUtil.i(TAG, "返回内容：：" + data.getJson());
                        if (mvpView != null)
                            mvpView.setCustomAiResult(data, false, false);
                    }
                });
            } else {
                mDBViewModel.getMessagesByReplayType(AIMessageType.CUSTOMAI.toString(), new QueryAiMessageCall() {
                    @Override
                    public void onSuccess(List<AIMessageEntity> list) {
                        if (!list.isEmpty()) {
                            int test = list.size();
                            mDBViewModel.updateMessageCustomAiStatus(list.get(test - 1).getId(), 1, new Function1<Boolean, Unit>() {
                                @Override
                                public Unit invoke(Boolean ok) {
                                    return null;
                                }
                            });
                        }
                        if (mvpView != null)
                            mvpView.setCustomAiResult(null, true, false);
                    }
                });
            }
        } else {
            mDBViewModel.getMessagesByReplayType(AIMessageType.CUSTOMAI.toString(), new QueryAiMessageCall() {
                @Override
                public void onSuccess(List<AIMessageEntity> list) {
                    if (!list.isEmpty()) {
                        int test = list.size();
                        mDBViewModel.updateMessageCustomAiStatus(list.get(test - 1).getId(), 1, new Function1<Boolean, Unit>() {
                            @Override
                            public Unit invoke(Boolean ok) {
                                return null;
                            }
                        });
                    }
                    if (mvpView != null)
                        mvpView.setCustomAiResult(null, true, false);
                }
            });
        }
        // The check runs after the pop, so a call that empties the queue does not repost and the
        // loop stops.
        if (mAiResult.size() > 0)
            mHandler.postDelayed(runnable, 20);
    }

    /**
     * Main streaming entry point. For aiType 2 the body is SSEParams built from history pairs plus
     * the input; for other types it is a one-message SSEParamsNew carrying the device IP. It then
     * stores the input and a placeholder, resets stream state, and opens the stream. Chunks are
     * parsed by type and then handled as in getAIKimiGPTReply.
     */
    @Override
    public void getCustomAI(String inputInfo, int aiType) {
        String reqJson = "";

        if (aiType == 2) {
            AuthInfo authInfo = SerializableSpTools.getAuthInfo();
            if (authInfo == null) {
                ToastUtil.toastShortMessage(BaseApplication.getInstances().getString(R.string.im_group_invite_login_error));
                return;
            }

            // The history is requested before insertInputMessage runs, so the new question is not
            // part of it. getHistoryLimit10 also deletes any leftover placeholder and keeps at
            // most ten messages.
            List<AIMessageEntity> mList = getHistoryLimit10();
            List<String> contents = new ArrayList<>();
            ArrayList<List<String>> mMessageList = new ArrayList<>();

            // Same pairing as in getAIChatGPTReplyRepeat. A pair starts at an even index that must
            // be a CUSTOMAI reply, and the odd-index entry is placed first.
            for (int i = 0; i < mList.size(); i++) {
                if (i % 2 == 0) {
                    contents = new ArrayList<>();
                }
                AIMessageEntity aiMessageEntity = mList.get(i);

                if (i % 2 == 0 && !aiMessageEntity.getReplayType().equals(AIMessageType.CUSTOMAI.toString())) {
                    contents.clear();
                    break;
                }
                if (aiMessageEntity.getReplayType().equals(AIMessageType.MSG.toString())) {
                    contents.add(0, aiMessageEntity.getMsgInfos().get(0).getMsgInfo());
                } else if (aiMessageEntity.getReplayType().equals(AIMessageType.CUSTOMAI.toString())) {
                    if (aiMessageEntity.getReplyCustomAi() != null) {
                        List<AICustomNewJson> jsons = aiMessageEntity.getReplyCustomAi().getJsons();

                        Collections.sort(jsons, new Comparator<AICustomNewJson>() {
                            @Override
                            public int compare(AICustomNewJson first, AICustomNewJson second) {
                                return first.getSort() - second.getSort();
                            }
                        });
                        StringBuilder strBuilder = new StringBuilder();
                        String temp = "";
                        for (AICustomNewJson itemJson : jsons) {
                            AICustomMessage aiCustomMessage = new AICustomMessage();
                            mDBViewModel.parseToAICustomMessage(aiCustomMessage, itemJson.getJson());
                            if (aiCustomMessage.getTexts() != null) {
                                StringBuilder text = new StringBuilder();
                                for (AICustomMessageText aiCustomMessageText : aiCustomMessage.getTexts()) {
                                    text.append(aiCustomMessageText.getText());
                                }
                                strBuilder.append(text);
                            } else if (aiCustomMessage.getLinks() != null) {
                                StringBuilder text = new StringBuilder();
                                for (AICustomMessageLink aiCustomMessageText : aiCustomMessage.getLinks()) {
                                    text.append(aiCustomMessageText.getDesc());
                                    text.append("(");
                                    text.append(aiCustomMessageText.getLink());
                                    text.append(")");
                                }
                                strBuilder.append(text);
                            } else if (aiCustomMessage.getDetails() != null) {
                                for (AICustomMessageDetail detail : aiCustomMessage.getDetails()) {
                                    if (TextUtils.isEmpty(temp)) {
                                        temp = detail.getTitle();
                                        strBuilder.append(detail.getTitle());
                                        strBuilder.append(detail.getDesc());
                                    } else {
                                        if (temp.equals(detail.getTitle())) {
                                            strBuilder.append(detail.getDesc());
                                        } else {
                                            strBuilder.append(detail.getTitle());
                                            strBuilder.append(detail.getDesc());
                                            temp = detail.getTitle();
                                        }
                                    }
                                }
                            }
                        }
                        contents.add(0, strBuilder.toString());
                    } else {
                        contents.add(0, "");
                    }
                }
                if (i % 2 != 0) {
                    mMessageList.add(contents);
                }
            }
            // The new input is passed as the question, and mMessageList carries the earlier pairs.
            SSEParams sseParams = new SSEParams(authInfo.getPhone(), authInfo.getName(), authInfo.getPhone(), mMessageList, inputInfo);
            reqJson = new Gson().toJson(sseParams);
        } else {
            // questionContent holds the question for this path. uploadKimiLog sends it with the
            // accumulated reply text.
            questionContent = inputInfo;
            SSEParamsNew.CusMessage cusMessage = new SSEParamsNew.CusMessage("user", inputInfo);
            List<SSEParamsNew.CusMessage> cusMessageList = new ArrayList<>();
            cusMessageList.add(cusMessage);
            SSEParamsNew sseParamsNew = new SSEParamsNew(FBWNetWorkUtils.getNetWorkIp(mvpView.getMContext()), cusMessageList);
            reqJson = mGson.toJson(sseParamsNew);
        }
        // Captured for the first-chunk runnable, which records it as the stored message's request.
        final String content = inputInfo;
        insertInputMessage(inputInfo);
        insertEmptyMsg();
        // Reset before the stream opens, so the first chunk of this reply finds an empty buffer
        // and is treated as the start of the reply.
        isStartResult = false;
        AICustomMessage aiCustomMessage = new AICustomMessage();
        mAiCustomMessage = aiCustomMessage;
        customAiResult = new StringBuilder();
        mAiResult.clear();
        mAiResult.remove(null);
        SSEClient.getInstance().aiPostJsonSSE(reqJson, aiType, new SSECallBack() {
            @Override
            public void onFailure(String throwable) {
                SSEClient.getInstance().aiCancel();
                List<AIMessageEntity> messageEntitys = getHistoryLimit10();
                if (messageEntitys.size() > 0) {
                    AIMessageEntity aiMessageEntity = messageEntitys.get(0);
                    if (aiMessageEntity.getReplayType().equals(AIMessageType.CUSTOMAI.toString())) {
                        if (aiMessageEntity.getStatus().equals("111") || aiMessageEntity.getReplyCustomAi().getStatus() != 1) {
                            mDBViewModel.updateMessageCustomAiStatus(aiMessageEntity.getId(), 1, new Function1<Boolean, Unit>() {
                                @Override
                                public Unit invoke(Boolean ok) {
                                    return null;
                                }
                            });
                        }
                    }
                }
                mvpView.setCustomAiResult(new AICustomNewJson(), false, true);
            }

            @Override
            public void rejectData(String data) {
                if (TextUtils.isEmpty(data) || mvpView == null)
                    return;
                try {
                    LoggerUtil.i(TAG, "排查问题 ---- 返回内容：：" + data);
                    // aiType 2 ends with the literal line [DONE]. Other types end with a JSON
                    // finish_state containing DONE, which also uploads the log. Either way, a null
                    // is queued as the end marker.
                    if (aiType == 2) {
                        if (data.equals("[DONE]")) {
                            SSEClient.getInstance().aiCancel();
                            mAiResult.offerLast(null);
                            return;
                        }
                    } else {
                        JSONObject jsonObject = new JSONObject(data);
                        if (jsonObject.has("finish_state") && jsonObject.getString("finish_state").contains("DONE")) {
                            uploadKimiLog();
                            SSEClient.getInstance().aiCancel();
                            mAiResult.offerLast(null);
                            return;
                        }
                    }
                    JSONObject jsonObject = new JSONObject(data);
                    String result = "";
                    String resultPost = "";
                    // For aiType 2 the text sits three levels deep, and each level is a JSON
                    // string that is parsed again: Data, then Predictions, then Response. The
                    // Response string is stored as the chunk JSON unchanged. Other types wrap
                    // content in an AICombination of type 1, while resultPost keeps the raw text
                    // for the upload buffer.
                    if (aiType == 2) {
                        if (jsonObject.has("Data")) {
                            String aiDataStr = jsonObject.getString("Data");
                            JSONObject aiDataObj = new JSONObject(aiDataStr);
                            if (aiDataObj.has("Predictions")) {
                                String prdictionsStr = aiDataObj.getString("Predictions");
                                JSONObject prdictionsObj = new JSONObject(prdictionsStr);
                                if (prdictionsObj.has("Response")) {
                                    result = prdictionsObj.getString("Response");
                                    resultPost = result;
                                }
                            }
                        }
                    } else {
                        if (jsonObject.has("content")) {
                            // This content is the chunk text and hides the captured question only
                            // inside this block. The first-chunk runnable below still records the
                            // outer question.
                            final String content = jsonObject.getString("content");
                            resultPost = content;
                            AICombination aiCombination = new AICombination(1, content);
                            result = mGson.toJson(aiCombination);
                        }
                    }
                    if (!TextUtils.isEmpty(result)) {
                        AICustomNewJson aiCustomNewJson = new AICustomNewJson();
                        aiCustomNewJson.setJson(result);
                        aiCustomNewJson.setSort(mAiResult.size());
                        mAiResult.offerLast(aiCustomNewJson);
                        // As in getAIKimiGPTReply, the first chunk becomes a new stored CUSTOMAI
                        // message after 50 ms, replacing the placeholder. Later chunks wait in the
                        // queue.
                        if (customAiResult.length() == 0) {
                            customAiResult.append(resultPost);
                            AICustomNewJson aiInsert = mAiResult.pop();
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mDBViewModel.deleteLastMessageByStatus("111");
                                    AIMessageEntity messageEntity = new AIMessageEntity();
                                    messageEntity.setRequest(content);
                                    AICustomNewMessage customMessage = new AICustomNewMessage();
                                    customMessage.getJsons().add(aiInsert);
                                    customMessage.setStatus(2);
                                    customMessage.setSelf(0);
                                    messageEntity.setReplayType(AIMessageType.CUSTOMAI.toString());
                                    messageEntity.setReplyCustomAi(customMessage);
                                    mDBViewModel.insertMessage(messageEntity);
                                    LoggerUtil.i(TAG, "排查问题 ---- 插入內容：：" + aiInsert.toString());
                                    if (mvpView != null)
                                        mvpView.setAIReplyInfo(messageEntity, false);
                                }
                            }, 50);
                        } else {
                            customAiResult.append(resultPost);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void rejectComplete(String data) {

            }
        });
    }

    /**
     * Hands the opening lookup work to ThreadHelper.INST as a PostedActionRunnable built with this
     * presenter and the code 7.
     */
    @Override
    public void getOpeningInfo() {
        ThreadHelper.INST.execute(new PostedActionRunnable(this, 7));
    }

    /**
     * Status 1 with data delivers the guide, and status 2 only hides the loading view. Any other
     * status delivers an empty ConfigEntity. The onFailure calls made inside onSuccess only hide
     * the loading view again.
     */
    @Override
    public void getTextUsageGuide() {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getTextUsageGuide(), new ApiCallback<BaseModel<ConfigEntity>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<ConfigEntity> model) {
                if (mvpView != null)
                    mvpView.hide();

                if (model.getStatus() == 1 && model.getData() != null) {
                    mvpView.onGetTextUsageGuideSuccess(model.getData());
                } else if (model.getStatus() == 2) {
                    onFailure(model.getStatus(), "参数错误");
                } else {
                    mvpView.onGetTextUsageGuideSuccess(new ConfigEntity());
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (mvpView != null)
                    mvpView.hide();
            }
        });
    }

    /**
     * Shows the error text as a status "0" MSG message, then removes the placeholder and stores
     * the error in its place. Exceptions are caught and logged so the calling network callback
     * keeps running.
     */
    private void insertErrorMsg() {
        try {
            List<AITextMessage> contents = new ArrayList<>();
            AIMessageEntity aiMessageEntity = new AIMessageEntity();
            AITextMessage aiTextMessage = new AITextMessage();
            aiMessageEntity.setReplayType(AIMessageType.MSG.toString());
            aiMessageEntity.setStatus("0");
            aiTextMessage.setMsgInfo(mvpView.getStringSource(R.string.ai_gpt_error));

            contents.add(aiTextMessage);
            aiMessageEntity.setMsgInfos(contents);
            mvpView.setAIReplyInfo(aiMessageEntity, false);
            mDBViewModel.deleteLastMessageByStatus("111");
            mDBViewModel.insertMessage(aiMessageEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores msg as an incoming text message (self 0) flagged with callMsg 1, then shows it.
     */
    public void insertGreetMessage(String msg) {
        try {
            List<AITextMessage> contents = new ArrayList<>();
            AIMessageEntity aiMessageEntity = new AIMessageEntity();
            aiMessageEntity.setReplayType(AIMessageType.MSG.toString());
            AITextMessage aiTextMessage = new AITextMessage();
            aiTextMessage.setMsgInfo(msg);
            aiTextMessage.setSelf(0);
            contents.add(aiTextMessage);
            aiMessageEntity.setCallMsg(1);
            aiMessageEntity.setMsgInfos(contents);
            aiMessageEntity.setStatus("0");
            mDBViewModel.insertMessage(aiMessageEntity);
            mvpView.setAIReplyInfo(aiMessageEntity, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores and shows the user's own text (self 1) with status "0", unlike the "111" placeholder
     * that later calls delete.
     */
    public void insertInputMessage(String msg) {
        try {
            List<AITextMessage> contents = new ArrayList<>();
            AIMessageEntity aiMessageEntity = new AIMessageEntity();
            aiMessageEntity.setReplayType(AIMessageType.MSG.toString());
            AITextMessage aiTextMessage = new AITextMessage();
            aiTextMessage.setMsgInfo(msg);
            aiTextMessage.setSelf(1);
            contents.add(aiTextMessage);
            aiMessageEntity.setMsgInfos(contents);

            aiMessageEntity.setStatus("0");
            mDBViewModel.insertMessage(aiMessageEntity);
            mvpView.setAIReplyInfo(aiMessageEntity, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores msg as a CUSTOMAI message whose only chunk is a CommonAIJson of the text, already at
     * status 1, and shows it with the view's second argument set to true.
     */
    public void insertInputMessageAiCall(String msg) {
        try {
            CommonAIJson commonAIJson = new CommonAIJson(msg, 1);
            AICustomNewJson aiCustomNewJson = new AICustomNewJson();
            aiCustomNewJson.setJson(new Gson().toJson(commonAIJson));
            AIMessageEntity aiMessageEntity = new AIMessageEntity();
            AICustomNewMessage message = new AICustomNewMessage();
            aiMessageEntity.setRequest(msg);
            message.getJsons().add(aiCustomNewJson);
            message.setStatus(1);
            message.setSelf(0);
            aiMessageEntity.setReplayType(AIMessageType.CUSTOMAI.toString());
            aiMessageEntity.setReplyCustomAi(message);
            mDBViewModel.insertMessage(aiMessageEntity);
            LoggerUtil.i(TAG, "排查问题 ---- 插入內容：：" + commonAIJson.toString());

            if (mvpView != null)
                mvpView.setAIReplyInfo(aiMessageEntity, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the placeholder: a MSG entity with no text items and status "111". Reply, error and
     * history paths delete the last message with that status before writing, so a normal reply
     * takes its place.
     */
    private void insertEmptyMsg() {
        try {
            List<AITextMessage> contents = new ArrayList<>();
            AIMessageEntity aiMessageEntity = new AIMessageEntity();
            aiMessageEntity.setReplayType(AIMessageType.MSG.toString());
            aiMessageEntity.setStatus("111");
            aiMessageEntity.setMsgInfos(contents);
            mDBViewModel.insertMessage(aiMessageEntity);
            mvpView.setAIReplyInfo(aiMessageEntity, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called at the start of getAIDataHistory, before the history is read.
     */
    public void resetErrorMsg() {
        mDBViewModel.resetErrorData();
    }

    /**
     * 从开场白接口返回数据中 解析数据
     */
    private void resultOpening(String resultData) {
        // Empty data is ignored, and a parsed entity without a voice URI plays nothing.
        Gson gson = new Gson();
        if (!TextUtils.isEmpty(resultData)) {
            AIOpeningEntity entity = gson.fromJson(resultData, AIOpeningEntity.class);
            if (entity != null && !TextUtils.isEmpty(entity.getVoiceUri())) {
                startPlayOpening(entity.getVoiceUri());
            }
        }

    }

    /**
     * 播放开场白
     */
    private void startPlayOpening(final String url) {
        // Used both for the opening greeting and for the first voice item of a getAIReply reply,
        // and both go through the single AudioPlayManager instance.
        AudioPlayManager.INSTANCE.setPlayerUrl(url, false);
        AudioPlayManager.INSTANCE.startPlayer();
    }

    /**
     * Exposes the same view model the presenter writes to, so callers query the same message
     * store.
     */
    public AiMessageViewModel getDBViewModel() {
        return mDBViewModel;
    }

    /**
     * Deletes any leftover placeholder, then loads messages with ids between start and end,
     * ordered by id. The callback always receives a list: a null result or an exception becomes an
     * empty list.
     */
    public void getHistoryBetweenById(int start, int end, QueryAiMessageCall call) {
        try {
            mDBViewModel.deleteLastMessageByStatus("111");

            mDBViewModel.getAIMessageBetweenById(start, end, "id", true, new Function1<List<AIMessageEntity>, Unit>() {
                @Override
                public Unit invoke(List<AIMessageEntity> aiMessageEntities) {
                    if (aiMessageEntities == null)
                        call.onSuccess(new ArrayList<>());
                    else
                        call.onSuccess(aiMessageEntities);
                    return null;
                }
            });
        } catch (Exception e) {
            call.onSuccess(new ArrayList<>());
            e.printStackTrace();
        }
    }

    /**
     * Deletes any leftover placeholder, then keeps at most the first ten messages from
     * getMessagesById. The returned list is filled inside the query callback, so it contains rows
     * only once that callback has run.
     */
    public List<AIMessageEntity> getHistoryLimit10() {
        List<AIMessageEntity> aiMessageEntities = new ArrayList<>();
        try {
            mDBViewModel.deleteLastMessageByStatus("111");

            mDBViewModel.getMessagesById(new QueryAiMessageCall() {
                @Override
                public void onSuccess(List<AIMessageEntity> list) {
                    if (!list.isEmpty()) {
                        // subList keeps indexes 0 to 9, so fourteen rows become ten.
                        if (list.size() > 10) {
                            list = list.subList(0, 10);
                        }
                        aiMessageEntities.addAll(list);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aiMessageEntities;
    }

    /**
     * Static entry point that runs the opening lookup on the given presenter.
     */
    public static void runOpeningInfoLookup(AIChatPresenter aiChatPresenter) {
        aiChatPresenter.lookUpOpeningInfo();
    }

    /**
     * Requests the welcome data with an empty parameter list. A successful body goes to
     * resultOpening, which plays its voice if it has one, and an error is only logged.
     */
    private void lookUpOpeningInfo() {
        ArrayList list = new ArrayList();
        IMAIAppClient.getImHttp(2, "/api/Welcome/getWelcome", list, new AICallBack() {
            @Override
            public void suc(String o) {
                resultOpening(o);
            }

            @Override
            public void error(String statusCode) {
                LoggerUtil.d(TAG, "error = " + statusCode);
            }
        });
    }

    /**
     * Streams a regenerated reply into the existing message msgId, using the body in reqJson.
     * Unlike getCustomAI, every chunk is queued and also sent to the view at once with position.
     * Nothing is stored until the end signal, when rejectComplete writes the whole queue to msgId.
     */
    private void repeatSsl(final int msgId, final int position, int aiType) {
        SSEClient.getInstance().aiPostJsonSSE(reqJson, aiType, new SSECallBack() {
            @Override
            public void onFailure(String throwable) {
                // Same status recovery as the other streams, but the view is notified only when
                // getHistoryLimit10 returned at least one message.
                SSEClient.getInstance().aiCancel();
                List<AIMessageEntity> messageEntitys = getHistoryLimit10();
                if (messageEntitys.size() > 0) {
                    AIMessageEntity aiMessageEntity = messageEntitys.get(0);
                    if (aiMessageEntity.getReplayType().equals(AIMessageType.CUSTOMAI.toString())) {
                        if (aiMessageEntity.getStatus().equals("111") || aiMessageEntity.getReplyCustomAi().getStatus() != 1) {
                            mDBViewModel.updateMessageCustomAiStatus(aiMessageEntity.getId(), 1, new Function1<Boolean, Unit>() {
                                @Override
                                public Unit invoke(Boolean ok) {
                                    return null;
                                }
                            });
                        }
                    }
                    mvpView.setCustomAiResult(new AICustomNewJson(), false, true);
                }
            }

            @Override
            public void rejectData(String data) {
                if (TextUtils.isEmpty(data) || mvpView == null)
                    return;
                try {
                    // On either end signal, rejectComplete is called directly rather than queuing
                    // a null marker.
                    if (aiType == 2) {
                        if (data.equals("[DONE]")) {
                            if (aiType != 2) {
                                uploadKimiLog();
                            }
                            SSEClient.getInstance().aiCancel();
                            rejectComplete("");
                            return;
                        }
                    } else {
                        JSONObject jsonObject = new JSONObject(data);
                        if (jsonObject.has("finish_state") && jsonObject.getString("finish_state").contains("DONE")) {
                            SSEClient.getInstance().aiCancel();
                            rejectComplete("");
                            return;
                        }
                    }
                    // Parsed the same way as in getCustomAI: the nested Response string for aiType
                    // 2, otherwise content wrapped in an AICombination of type 1.
                    JSONObject jsonObject = new JSONObject(data);
                    String result = "";
                    if (aiType == 2) {
                        if (jsonObject.has("Data")) {
                            String aiDataStr = jsonObject.getString("Data");
                            JSONObject aiDataObj = new JSONObject(aiDataStr);
                            if (aiDataObj.has("Predictions")) {
                                String prdictionsStr = aiDataObj.getString("Predictions");
                                JSONObject prdictionsObj = new JSONObject(prdictionsStr);
                                if (prdictionsObj.has("Response")) {
                                    result = prdictionsObj.getString("Response");
                                }
                            }
                        }
                    } else {
                        if (jsonObject.has("content")) {
                            String content = jsonObject.getString("content");
                            AICombination aiCombination = new AICombination(1, content);
                            result = mGson.toJson(aiCombination);
                        }
                    }
                    if (!TextUtils.isEmpty(result)) {
                        AICustomNewJson aiCustomNewJson = new AICustomNewJson();
                        aiCustomNewJson.setJson(result);
                        aiCustomNewJson.setSort(mAiResult.size());
                        mAiResult.offerLast(aiCustomNewJson);
                        // Each chunk reaches the view immediately with position, so the
                        // regenerated reply updates in its own row instead of going through
                        // onSetAiCustomResult.
                        mvpView.setCustomAiResult(aiCustomNewJson, false, false, position);
                        if (customAiResult.length() == 0) {
                            customAiResult.append(result);
                        } else {
                            customAiResult.append(result);
                        }
                    }
                } catch (Exception e) {
                    // A parse error cancels the stream and marks msgId status 1, so the message is
                    // no longer left in progress.
                    SSEClient.getInstance().aiCancel();
                    mDBViewModel.updateMessageCustomAiStatus(msgId, 1, new Function1<Boolean, Unit>() {
                        @Override
                        public Unit invoke(Boolean ok) {
                            return null;
                        }
                    });
                    e.printStackTrace();
                }
            }

            // Uploads the log for non-2 types and cancels the stream. It then renumbers the queued
            // chunks in queue order and replaces msgId's stored chunks with them. Three queued
            // chunks are stored with sort 0, 1 and 2, whatever sort values they got on arrival.
            @Override
            public void rejectComplete(String data) {
                if (aiType != 2) {
                    uploadKimiLog();
                }
                SSEClient.getInstance().aiCancel();
                ArrayList<AICustomNewJson> customNewJsons = new ArrayList<>();
                int index = 0;
                for (AICustomNewJson aiCustomNewJson : mAiResult) {
                    aiCustomNewJson.setSort(index++);
                    customNewJsons.add(aiCustomNewJson);
                }
                mDBViewModel.updateReplyCustomAiJsonAll(msgId, customNewJsons, false);
            }
        });
    }

    /**
     * Question sent by uploadKimiLog. It is set by getAIKimiGPTReply and by the non-2 branch of
     * getCustomAI, so it holds the latest of those questions.
     */
    private String questionContent;

    /**
     * Sends the origin id, questionContent and the text in customAiResult as a multipart map. The
     * result is not acted on: a non-success status is routed only to the empty onFailure. It
     * switches appStores to the IM client, which is why other call sites reset appStores before
     * use.
     */
    @Override
    public void uploadKimiLog() {
        resetAppStores(IMAppClient.getImHttp());
        Map<String, RequestBody> imageContentMap = HttpUtils.uploadKimiLog(SerializableSpTools.getAuthInfo().getOriginId(), questionContent, customAiResult.toString());
        addSubscription(appStores.uploadKimiLog(imageContentMap), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<Object> model) {
                if (model.getStatus() == 1 || model.getCode() == 0) {

                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {

            }
        });
    }

}
