/*
 * Runs an AI chat screen: questions come from typed text or from a recorded clip sent to the
 * Tencent one-sentence recognizer, and go to the presenter as a plain reply request (replyType 1)
 * or a custom request. Streamed custom-reply chunks are queued in mAiResult and drained one step
 * every 25 ms by showAiCustomContent and updateLastText, which write each chunk into the target
 * row and scroll the list. The flags isCanInput, isStart and mType, plus mAiRepeatEvent, are
 * shared by every path: they lock input while a reply or regeneration runs and are reset when the
 * stream ends or fails. EventBus handlers drive text-to-speech playback and regenerate requests,
 * and buffer voice-call transcripts until onResumeSwitch writes them to history.
 */
package com.garrerix.ai;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.auikits.aicall.AUIAICallInCallActivity;
import com.aliyun.auikits.aicall.model.AICallTxtEvent;
import com.blankj.utilcode.util.GsonUtils;
import com.dalrivia.module.ibase.bean.AIKitoutEvent;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.solviro.module_realm.AiMessageViewModel;
import com.solviro.module_realm.contract.AIMessageType;
import com.solviro.module_realm.room.entity.AICustomMessage;
import com.solviro.module_realm.room.entity.AICustomMessageText;
import com.solviro.module_realm.room.entity.AICustomNewJson;
import com.solviro.module_realm.room.entity.AIMessageEntity;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.garrerix.ai.adapter.AIMessageAdapter;
import com.garrerix.ai.holder.AIDAICustomMsgTextHolder;
import com.garrerix.ai.view.AIAbsLayout;
import com.garrerix.ai.view.AIChatLayout;
import com.garrerix.entity.config.ConfigEntity;
import com.garrerix.entity.qcloud_sound.QCloudOneEntity;
import com.garrerix.iresource.R;
import com.garrerix.ui.activity.ai.DissolveModeActivity;
import com.garrerix.ui.activity.ai.HelpToolActivity;
import com.garrerix.ui.activity.ai.LawRuleActivity;
import com.belratro.common.audio.AudioPlayManager;
import com.belratro.common.base.BaseMvpFragment;
import com.belratro.common.event.AIPlayTxtEvent;
import com.belratro.common.event.AIRepeatEvent;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BackgroundTasks;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.permission.PermissionUtils;
import com.tencent.cloud.qcloudasrsdk.common.QCloudAudioFormat;
import com.tencent.cloud.qcloudasrsdk.common.QCloudAudioFrequence;
import com.tencent.cloud.qcloudasrsdk.common.QCloudSourceType;
import com.tencent.cloud.qcloudasrsdk.models.QCloudOneSentenceRecognitionParams;
import com.tencent.cloud.qcloudasrsdk.recognizer.QCloudOneSentenceRecognizer;
import com.tencent.cloud.qcloudasrsdk.recognizer.QCloudOneSentenceRecognizerListener;
import com.tencent.qcloud.tim.uikit.modules.chat.base.InputMoreActionUnit;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements TextToSpeech.OnInitListener so that onInit learns when the engine created in initView
 * is ready and can set its language.
 */
public class AIChatFragment extends BaseMvpFragment<AIChatPresenter> implements AIChatContract.AIView, TextToSpeech.OnInitListener {

    private static final String TAG = "AIChatFragment";


    /**
     * Looked up in initView; every method that touches the layout assumes initView has already
     * run.
     */
    AIChatLayout mAIChatLayout;
    private AiMessageViewModel mViewModel = new AiMessageViewModel();
    /**
     * isPlaying is set true by speakOut and cleared by pauseSpeaking or by the utterance listener
     * when playback ends or fails; several handlers read it to decide whether speech must be
     * stopped first.
     */
    private boolean isPlaying, isPlayTxtEnable;
    private TextToSpeech mTts;
    private AIMessageAdapter listAdapter;
    private AIPlayTxtEvent mPlayEvent;
    /**
     * Overwritten by onGetTextUsageGuideSuccess from the config value; 1 routes questions to
     * getAIReply, and any other value routes them to getCustomAI with that value as the type.
     */
    private int replyType = 1;//ai返回类型
    /**
     * False from the moment a question is sent until the reply stream finishes or fails; while
     * false, typed sends and recognized speech are refused with a toast.
     */
    private boolean isCanInput = true;
    /**
     * Drives the 25 ms drain loop in showAiCustomContent.
     */
    private Handler mHandler = new Handler();
    /**
     * Set true only after doAudio submits a clip; the recognizer callback ignores results while it
     * is false and flips it back after handling one, so a result is acted on at most once per
     * submission.
     */
    private boolean mIsRead;
    /**
     * FIFO of streamed chunks: producers add at the tail with offerLast and updateLastText pops
     * from the head, so chunks are shown in arrival order.
     */
    private Deque<AICustomNewJson> mAiResult = new LinkedList<>();
    private boolean isNeedScrollToBottom = false;
    /**
     * Holds voice-call transcript events, at most one per matching b and c pair (a later event
     * replaces the earlier one); it is emptied when a call starts and when synCallMsg flushes it.
     */
    private List<AICallTxtEvent> mAiRepeatEventList = new ArrayList<>();
    private QCloudOneSentenceRecognizer recognizer;
    /**
     * Set to 1 when a question is sent, to 2 or 3 by onRepeatResult, and back to 0 when a reply
     * finishes; the recognizer refuses input unless it is 0, and regenerate requests are refused
     * while it is 1 or 2.
     */
    private int mType = 0;//0=可以发言，1等待中 ，2=重排中，3=重排成功
    /**
     * Non-null while a regenerate or completion event targets a specific row; updateLastText then
     * writes to that row's position instead of the last row, and the scroll logic only scrolls
     * when that row is the last one.
     */
    private AIRepeatEvent mAiRepeatEvent;
    /**
     * Cleared when a send or regenerate starts, so the first drain step of each request resets the
     * target row's status to "0" exactly once.
     */
    private boolean isStartShowContent = false;
    /**
     * True while a drain loop is scheduled; it stops a second arriving chunk from starting a
     * parallel loop.
     */
    private boolean isStart = false;


    /**
     * Stops any text-to-speech first and clears buffered transcripts so the new call's events are
     * not mixed with an earlier call's, then opens the call screen.
     */
    private void startAiCall() {
        if (isPlaying) {
            pauseSpeaking();
        }
        mAiRepeatEventList.clear();
        startActivity(new Intent(getActivity(), AUIAICallInCallActivity.class));
    }


    public void hideSoftInput() {
        mAIChatLayout.getInputLayout().hideSoftInput();
    }


    /**
     * Creates the recognizer only once; later calls keep the existing instance and its callback.
     */
    private void initAudio() {
        if (recognizer == null) {
            String appId = "YOUR_APP_ID";

            String secretId = "YOUR_SECRET_ID";

            String secretKey = "YOUR_SECRET_KEY";

            recognizer = new QCloudOneSentenceRecognizer(mContext, appId, secretId, secretKey);


            // The callback receives the recognizer's JSON result string, or a non-null exception
            // when recognition failed, in which case nothing is sent.
            recognizer.setCallback(new QCloudOneSentenceRecognizerListener() {
                @Override
                public void recognizeResult(QCloudOneSentenceRecognizer qCloudOneSentenceRecognizer, String s, Exception e) {
                    if (e != null) {
                        Log.e("recognizeResult", "result: " + s + "exception msg" + e + e.getLocalizedMessage());
                    } else {
                        Log.e("recognizeResult", "result: " + s);
                        // Refuses a recognized question while a previous reply is still in
                        // progress, using the same isCanInput and mType lock as typed input.
                        if (!isCanInput || mType != 0) {
                            ToastUtil.toastShortMessage(getString(R.string.ai_gpt_frequent));
                            return;
                        }
                        QCloudOneEntity qCloudOneEntity = GsonUtils.fromJson(s, QCloudOneEntity.class);
                        // Parsing happens before this check, but the result is only used when a
                        // submission from doAudio is pending.
                        if (!mIsRead) {
                            return;
                        }
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            if (qCloudOneEntity.getResponse() != null && !TextUtils.isEmpty(qCloudOneEntity.getResponse().getResult())) {

                                // Chooses the request type the same way as typed input: replyType
                                // 1 asks for a plain reply, any other value asks for a custom
                                // reply of that type.
                                if (replyType == 1) {
                                    mvpPresenter.getAIReply(qCloudOneEntity.getResponse().getResult());
                                } else {
                                    mvpPresenter.getCustomAI(qCloudOneEntity.getResponse().getResult(), replyType);
                                }
                                // mIsRead is true at this point, so the toggle sets it back to
                                // false and a repeated callback is ignored until the next doAudio.
                                mIsRead = !mIsRead;
                                hideSoftInput();
                                // Applies the same lock as a typed send: waiting state, no
                                // regenerate target so the reply goes to the last row, and input
                                // disabled until the stream ends.
                                mType = 1;
                                mAiRepeatEvent = null;
                                isStartShowContent = false;
                                mAIChatLayout.getInputLayout().setInputEnable(false);
                                isCanInput = false;
                            } else {
                                ToastUtil.toastShortMessage(getString(R.string.group_audio_to_txt_error));
                            }

                        }
                    }

                }

                @Override
                public void didStartRecord() {

                }

                @Override
                public void didStopRecord() {

                }
            });
        }
    }


    /**
     * Loads the whole recorded file into memory and submits it as raw data with dirty-word, modal
     * and punctuation filtering off and number conversion mode 1.
     */
    private void doAudio(String audioPath) {

        try {

            byte[] voideByte = InputStream2ByteArray(audioPath);
            QCloudOneSentenceRecognitionParams params = QCloudOneSentenceRecognitionParams.defaultRequestParams();
            params.setFilterDirty(0);
            params.setFilterModal(0);
            params.setFilterPunc(0);
            params.setConvertNumMode(1);
            params.setData(voideByte);
            // The format is picked by substring, and "mp3" is tested before "wav", so a path
            // containing both is sent as MP3; a path containing neither keeps the request's
            // default format.
            if (audioPath.contains("mp3")) {
                params.setVoiceFormat(QCloudAudioFormat.QCloudAudioFormatMp3);
            } else if (audioPath.contains("wav")) {
                params.setVoiceFormat(QCloudAudioFormat.QCloudAudioFormatWav);
            }
            params.setSourceType(QCloudSourceType.QCloudSourceTypeData); //音频数据，Data数据。
            params.setEngSerViceType(QCloudAudioFrequence.QCloudAudioFrequence16k.getFrequence());
            recognizer.recognize(params);
            // Marked pending only after recognize returns; if reading or submitting throws,
            // mIsRead is left as it was.
            mIsRead = true;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("exception msg" + e.getMessage());
        }
    }


    /**
     * Copies the file through a 4096-byte buffer; a 10,000-byte file, for example, is read as
     * 4096, 4096 and 1808 bytes. Returns null when opening or reading fails, and the stream is
     * closed in finally either way.
     */
    private byte[] InputStream2ByteArray(String filePath) {
        InputStream in = null;
        byte[] data = null;
        try {
            in = new FileInputStream(filePath);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] cache = new byte[1024 * 4];
            int nRead = 0;
            while ((nRead = in.read(cache)) != -1) {
                byteArrayOutputStream.write(cache, 0, nRead);
            }
            data = byteArrayOutputStream.toByteArray();
            return data;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }


    @Override
    public int getLayout() {
        return com.garrerix.R.layout.fragment_ai_chat;
    }

    /**
     * The order of steps matters: the TTS engine is created first because it initializes
     * asynchronously, the recognizer and adapter are set up before their listeners can fire, and
     * history is requested last because setAIDataHistory writes into listAdapter.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mTts = new TextToSpeech(getActivity(), this);
        mAIChatLayout = mView.findViewById(com.garrerix.R.id.chatLayout);//完成聊天主界面的初始化
        mAIChatLayout.initDefault();
        mAIChatLayout.getInputLayout().getInputText().setHint("请输入你的问题...");
        mAIChatLayout.getInputLayout().getInputText().setHintTextColor(ContextCompat.getColor(getMContext(), com.dalrivia.module.ibase.R.color.c_999999));
        // The more button requests microphone permission and starts the voice call only from the
        // granted callback; on denial nothing happens here.
        mAIChatLayout.getInputLayout().getMoreBtn().setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                PermissionUtils.request(getMyActivity(), new IPermission[]{
                                PermissionLists.getRecordAudioPermission()
                        }, "为了正常使用通话功能，需要获取您的麦克风权限",
                        new PermissionUtils.PermissionCallback() {
                            @Override
                            public void onPermissionsGranted(@NonNull List<? extends IPermission> list) {
                                startAiCall();
                            }
                        });
            }
        });
        initAudio();
        mAIChatLayout.setSendMessageListener(new AIAbsLayout.SendMessageListener() {
            @Override
            public void onSuccess(String content) {
                if (isCanInput) {//限制重复发送


                    // Routes by replyType exactly like the recognizer path.
                    if (replyType == 1) {
                        mvpPresenter.getAIReply(content);
                    } else {
                        mvpPresenter.getCustomAI(content, replyType);
                    }
                    hideSoftInput();


                    // Locks the screen for the duration of the reply; clearing mAiRepeatEvent
                    // makes the drain loop target the last row rather than a previously
                    // regenerated one.
                    mType = 1;
                    mAiRepeatEvent = null;
                    isStartShowContent = false;
                    mAIChatLayout.getInputLayout().setInputEnable(false);
                    isNeedScrollToBottom = true;
                    isCanInput = false;
                } else {
                    ToastUtil.toastShortMessage(getString(R.string.ai_gpt_frequent));
                }
            }
        });
        // Clearing isPlaying when an utterance finishes or fails lets onPlayTxt treat a second tap
        // on the same row as replay instead of stop.
        mTts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String s) {

            }

            @Override
            public void onDone(String s) {
                isPlaying = false;
            }

            @Override
            public void onError(String s) {
                isPlaying = false;
            }
        });
        listAdapter = new AIMessageAdapter();
        mAIChatLayout.getMessageLayout().setAdapter(listAdapter);
        // A finished recording is handed to doAudio for recognition; forwarding taps are ignored.
        mAIChatLayout.setOnAudioListener(new AIAbsLayout.OnAudioListener() {
            @Override
            public void onForwardAudioClick(View view, int pos, AIMessageEntity entity) {

            }

            @Override
            public void onAudioRecordComplete(String audioPath, int audioTimes) {
                doAudio(audioPath);
            }
        });
        mAIChatLayout.getInputLayout().setInputMoreBgColor(com.dalrivia.module.ibase.R.color.colorWhite);


        initCusAction();

        // The guide result sets replyType through onGetTextUsageGuideSuccess; until it arrives,
        // replyType keeps its default of 1.
        mvpPresenter.getTextUsageGuide();
        mvpPresenter.getAIDataHistory();


    }

    /**
     * Hides the built-in emoji, photo, capture, file and video actions, then adds four entries
     * that each open a screen: the first two open the same rule screen with "state" 0 or 1.
     */
    private void initCusAction() {
        mAIChatLayout.getInputLayout().disableEmojiInput(true);
        mAIChatLayout.getInputLayout().disableSendPhotoAction(true);
        mAIChatLayout.getInputLayout().disableCaptureAction(true);
        mAIChatLayout.getInputLayout().disableSendFileAction(true);
        mAIChatLayout.getInputLayout().disableVideoRecordAction(true);


        InputMoreActionUnit lawRule = new InputMoreActionUnit() {
            @Override
            public void onAction(String s, int i) {
                startActivity(LawRuleActivity.class, new BundleBuilder().putInt("state", 0).create());
            }
        };


        //添加法律法规
        lawRule.setIconResId(R.mipmap.ai_action_law);
        lawRule.setTitleId(R.string.ai_action_law);
        mAIChatLayout.getInputLayout().addAction(lawRule);


        InputMoreActionUnit action1 = new InputMoreActionUnit() {
            @Override
            public void onAction(String s, int i) {
                startActivity(LawRuleActivity.class, new BundleBuilder().putInt("state", 1).create());
            }
        };


        action1.setIconResId(R.mipmap.ai_action_case);
        action1.setTitleId(R.string.ai_action_case);
        mAIChatLayout.getInputLayout().addAction(action1);


        InputMoreActionUnit action2 = new InputMoreActionUnit() {
            @Override
            public void onAction(String s, int i) {
                startActivity(DissolveModeActivity.class, new BundleBuilder().create());
            }
        };


        action2.setIconResId(R.mipmap.ai_action_remedy);
        action2.setTitleId(R.string.ai_action_remedy);
        mAIChatLayout.getInputLayout().addAction(action2);


        InputMoreActionUnit action3 = new InputMoreActionUnit() {
            @Override
            public void onAction(String s, int i) {
                startActivity(HelpToolActivity.class, new BundleBuilder().create());
            }
        };


        action3.setIconResId(R.mipmap.ai_action_helper_tool);
        action3.setTitleId(R.string.ai_action_tools);
        mAIChatLayout.getInputLayout().addAction(action3);
        // Called after all addAction calls so the panel is built with the four custom entries.
        mAIChatLayout.getInputLayout().assembleActions(false, false, false);


    }

    @Subscribe
    public void kitOut(AIKitoutEvent event) {
        if (isPlaying) {
            pauseSpeaking();
        }
    }

    @Subscribe
    public void onPlayTxt(AIPlayTxtEvent event) {
        if (mPlayEvent == null) {
            speakOut(event.getTxt());
        } else {
            if (event.getPos() == mPlayEvent.getPos()) {
                if (isPlaying) {
                    pauseSpeaking();
                } else {
                    speakOut(event.getTxt());
                }
            } else {
                pauseSpeaking();
                speakOut(event.getTxt());
            }
        }
        mPlayEvent = event;
    }


    @Subscribe
    public void onAiCallMsg(AICallTxtEvent aiCallTxtEvent) {
        int pos = -1;
        boolean isContain = false;
        for (int i = 0; i < mAiRepeatEventList.size(); i++) {
            if (mAiRepeatEventList.get(i).b == aiCallTxtEvent.b && mAiRepeatEventList.get(i).c == aiCallTxtEvent.c) {
                pos = i;
                isContain = true;
                break;
            }
        }
        if (isContain) {
            if (pos != -1) {
                mAiRepeatEventList.set(pos, aiCallTxtEvent);
            }
        } else {
            mAiRepeatEventList.add(aiCallTxtEvent);
        }


    }


    /**
     * Replays buffered events in list order: entries whose c is 2 go to insertInputMessageAiCall
     * and the rest to insertInputMessage, each with its a value. The list is cleared afterward so
     * a later resume does not insert them again.
     */
    private void synCallMsg() {
        for (int i = 0; i < mAiRepeatEventList.size(); i++) {
            if (mAiRepeatEventList.get(i).c == 2) {
                mvpPresenter.insertInputMessageAiCall(mAiRepeatEventList.get(i).a);
            } else {
                mvpPresenter.insertInputMessage(mAiRepeatEventList.get(i).a);
            }
        }
        mAiRepeatEventList.clear();
    }


    @Subscribe
    public void onRepeatResult(AIRepeatEvent aiRepeatEvent) {
        if (isPlaying) {
            pauseSpeaking();
        }
        LoggerUtil.i(TAG, "排查问题 onRepeatResult isRepeat = " + aiRepeatEvent.isRepeat() + " ,pos = " + aiRepeatEvent.getPos());

        // A regenerate is refused while a question or another regenerate is running; the row is
        // rebound so its control returns to its idle look.
        if ((mType == 2 || mType == 1) && aiRepeatEvent.isRepeat()) {
            listAdapter.notifyItemChanged(aiRepeatEvent.getPos());
            ToastUtil.toastLongMessage("请等待上一次结束后再进行操作");
            return;
        }

        if (mvpPresenter != null) {
            // Repeat sets the row's reply status to 2 and its status to "111", and non-repeat sets
            // 1 and "0"; the adapter reads these when rebinding.
            mType = aiRepeatEvent.isRepeat() ? 2 : 3;
            listAdapter.getDataSource().get(aiRepeatEvent.getPos()).getReplyCustomAi().setStatus(aiRepeatEvent.isRepeat() ? 2 : 1);
            listAdapter.getDataSource().get(aiRepeatEvent.getPos()).setStatus(mType == 2 ? "111" : "0");
            // The non-repeat case only rebinds the row, re-enables input and records the event as
            // the scroll target.
            if (mType == 3) {
                listAdapter.notifyItemChanged(aiRepeatEvent.getPos());
                mAIChatLayout.getInputLayout().setInputEnable(mType == 3);
                mAiRepeatEvent = aiRepeatEvent;
                isNeedScrollToBottom = aiRepeatEvent.isRepeat();
                return;
            }
            if (aiRepeatEvent.isRepeat()) {
                // Old chunks are cleared so the regenerated stream fills the row from an empty
                // list, with sort numbers starting again at 0.
                listAdapter.getDataSource().get(aiRepeatEvent.getPos()).getReplyCustomAi().getJsons().clear();
            }

            isStartShowContent = false;
            listAdapter.notifyItemChanged(aiRepeatEvent.getPos());
            // Input stays disabled here because mType is 2; it is re-enabled when updateLastText
            // finishes the stream.
            mvpPresenter.getAIChatGPTReplyRepeat(aiRepeatEvent.getMsgId(), aiRepeatEvent.getPos(), aiRepeatEvent.isRepeat(), replyType);
            mAIChatLayout.getInputLayout().setInputEnable(mType == 3);
            mAiRepeatEvent = aiRepeatEvent;
            isNeedScrollToBottom = aiRepeatEvent.isRepeat();
        }


    }

    /**
     * Stops the engine immediately and clears the flag without waiting for the utterance listener.
     */
    private void pauseSpeaking() {
        mTts.stop();
        isPlaying = false;
    }


    /**
     * QUEUE_FLUSH drops any pending or current utterance, so only the newest text plays; isPlaying
     * is set at once, before playback actually starts.
     */
    private void speakOut(String txt) {
        mTts.setSpeechRate(1.0f);
        mTts.setPitch(1.0f);
        mTts.speak(txt, TextToSpeech.QUEUE_FLUSH, null, null);
        isPlaying = true;
    }


    @Override
    public AIChatPresenter createPresenter() {
        return new AIChatPresenter(this);
    }

    @Override
    public void onGetTextUsageGuideSuccess(ConfigEntity configEntity) {
        if (configEntity != null && configEntity.getAi_status() != null && !TextUtils.isEmpty(configEntity.getAi_status().getValue())) {
            replyType = Integer.parseInt(configEntity.getAi_status().getValue());
        }
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            int ret = mTts.setLanguage(Locale.CHINESE);
            if (ret == TextToSpeech.LANG_MISSING_DATA || ret == TextToSpeech.LANG_NOT_SUPPORTED) {
                ToastUtil.toastLongMessage("该语言不支持");
            } else {
                isPlayTxtEnable = true;
            }
        } else {
            isPlayTxtEnable = false;
        }

    }

    @Override
    public void setAIDataHistory(List<AIMessageEntity> historyMsg) {
        listAdapter.setDataSource(historyMsg);
        BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAIChatLayout.getMessageLayout().scrollToEnd();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The activity may have closed during the delay, so the delayed
                                // scroll is skipped then.
                                if (getActivity() == null || getActivity().isFinishing()) {
                                    return;
                                }
                                RecyclerView view = mAIChatLayout.getMessageLayout();
                                addLayoutChangeScrollerBottom(view, listAdapter.getItemCount() - 1);
                            }
                        });
                    }
                }, 500);
            }
        });
    }


    /**
     * Scrolls so that the given item's top lies its own height above the top edge; because
     * LinearLayoutManager does not leave a gap after the last item, for the last position this
     * ends at the very bottom even when the item is taller than the screen. When the item is not
     * laid out, -1000000 serves as a large offset to the same end.
     */
    private void addLayoutChangeScrollerBottom(RecyclerView view, int position) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) view.getLayoutManager();
        if (linearLayoutManager == null) {
            return;
        }
        View viw = linearLayoutManager.findViewByPosition(position);


        int y = viw == null ? (int) -1000000f : -viw.getHeight();

        linearLayoutManager.scrollToPositionWithOffset(position, y);

    }


    @Override
    public void setAIReplyInfo(AIMessageEntity aiMessageEntity, boolean isCall) {
        if (aiMessageEntity == null) {
            return;
        }
        LoggerUtil.i(TAG, "排查问题 setAIReplyInfo  ： 11");
        getMyActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoggerUtil.i(TAG, "排查问题 setAIReplyInfo  ： 22");
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                isStartShowContent = true;
                List<AIMessageEntity> data = new ArrayList<AIMessageEntity>();
                data.add(aiMessageEntity);
                // Entities with status "111" or with message content take this branch: a trailing
                // "111" row is replaced in place, otherwise setDataSource receives a one-item
                // list.
                if (aiMessageEntity.getStatus().equals("111") || !aiMessageEntity.getMsgInfos().isEmpty()) {
                    if (listAdapter.getDataSource().isEmpty()) {
                        listAdapter.getDataSource().add(aiMessageEntity);
                        listAdapter.notifyDataSetChanged();
                    } else {
                        int pos = listAdapter.getDataSource().size() - 1;
                        if (listAdapter.getDataSource().get(pos).getStatus().equals("111")) {
                            listAdapter.getDataSource().set(pos, aiMessageEntity);
                            listAdapter.notifyItemChanged(pos);
                        } else {
                            listAdapter.setDataSource(data);
                        }

                        // A reply that is neither self-sent nor of the CUSTOMAI type has no stream
                        // to drain, so the lock is released here instead of in updateLastText.
                        if (aiMessageEntity.getSendSelf() != 1 && !aiMessageEntity.getReplayType().equals(AIMessageType.CUSTOMAI.toString())) {
                            isStart = false;
                            isCanInput = true;
                            isNeedScrollToBottom = false;
                            mType = 0;
                            mAIChatLayout.getInputLayout().setInputEnable(true);
                            mAiResult.clear();
                        }
                    }
                } else {
                    if (listAdapter.getDataSource().isEmpty()) {
                        listAdapter.getDataSource().add(aiMessageEntity);
                        listAdapter.notifyDataSetChanged();
                    } else {
                        int pos = listAdapter.getDataSource().size() - 1;
                        // Without content and status "111", a call transcript goes through
                        // setDataSource, and any other entity replaces the last row in place.
                        if (isCall) {
                            listAdapter.setDataSource(data);
                        } else {
                            listAdapter.getDataSource().set(pos, aiMessageEntity);
                            listAdapter.notifyItemChanged(pos);
                        }
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        // 300 ms after the row is placed, the presenter is told the custom result
                        // can be applied, provided the activity is still open.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getActivity() == null || getActivity().isFinishing()) {
                                            return;
                                        }
                                        mvpPresenter.onSetAiCustomResult();
                                    }
                                });

                            }
                        }, 300);
                    }

                }
                // 200 ms later the list scrolls to the end when no regenerate target is set, or
                // only when the target is the last row, so a regenerated row higher up keeps its
                // place.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() == null || getActivity().isFinishing()) {
                                    return;
                                }
                                //刚进入AIChatFragment的时候，AIChatFragment需要滑动到底部
                                if (mAiRepeatEvent == null) {
                                    mAIChatLayout.getMessageLayout().scrollToEnd();

                                    RecyclerView view = mAIChatLayout.getMessageLayout();
                                    addLayoutChangeScrollerBottom(view, listAdapter.getItemCount() - 1);
                                } else {
                                    //选中项是最后一项，需要滚动，非最后一项不需要滚动
                                    if (mAiRepeatEvent.getPos() == listAdapter.getDataSource().size() - 1) {
                                        mAIChatLayout.getMessageLayout().scrollToEnd();
                                        RecyclerView view = mAIChatLayout.getMessageLayout();
                                        addLayoutChangeScrollerBottom(view, listAdapter.getItemCount() - 1);
                                    }
                                }

                            }
                        });

                    }
                }, 200);
            }
        });

    }

    @Override
    public void setCustomAiResult(AICustomNewJson aiCustomJson, boolean fail, boolean isError) {

        if (isError) {
            int pos = listAdapter.getDataSource().size();
            if (pos > 0) {
                AIMessageEntity aiMessageEntity = listAdapter.getDataSource().get(pos - 1);
                if ("111".equals(aiMessageEntity.getStatus())) {
                    BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("网络异常，请检查后重试");
                            listAdapter.getDataSource().remove(aiMessageEntity);
                            listAdapter.notifyItemRemoved(pos - 1);
                        }
                    });
                }
            }
            isStart = false;
            isCanInput = true;
            mType = 0;
            BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAIChatLayout.getInputLayout().setInputEnable(true);
                }
            });
            return;
        }
        // A good chunk is queued and starts the drain loop only if none is running; a failure with
        // an empty queue finishes the reply at once, while a failure with queued chunks is left to
        // the running loop.
        if (!fail) {
            isCanInput = false;
            mAiResult.offerLast(aiCustomJson);
            if (!isStart) {
                isStart = true;
                // Removes the first null in the queue, if any; for example, a null chunk arriving
                // with no loop running leaves the queue empty and the first step finishes the
                // reply.
                mAiResult.remove(null);
                showAiCustomContent();
            }
        } else {
            if (mAiResult.size() == 0) {
                isStart = false;
                isCanInput = true;
                isNeedScrollToBottom = false;
                updateLastText();
            }
        }
    }

    @Override
    public void setCustomAiResult(AICustomNewJson aiCustomJson, boolean fail, boolean isError, int type) {

        if (isError) {
            isStart = false;
            isCanInput = true;
            return;
        }
        if (!fail) {
            isCanInput = false;
            mAiResult.offerLast(aiCustomJson);
            if (!isStart) {
                isStart = true;
                mAiResult.remove(null);
                showAiCustomContent();
            }
        } else {
            if (mAiResult.size() == 0) {
                isStart = false;
                isCanInput = true;
                isNeedScrollToBottom = false;
                updateLastText();
            }
        }
    }


    @Override
    public void setKimiAiResult(AICustomNewJson aiCustomJson, boolean fail, boolean isError, int type) {

    }

    @Override
    public void setKimiAiResult(AICustomNewJson aiCustomJson, boolean fail, boolean isError) {

    }


    /**
     * Runs one drain step: pops at most one chunk, writes it into the target row, then either
     * schedules the next step or resets all lock state. It is only called on the UI thread from
     * showAiCustomContent and from setCustomAiResult on failure.
     */
    public void updateLastText() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        AICustomNewJson json;

        mAiResult.remove(null);
        if (!isStartShowContent) {
            isStartShowContent = true;
            listAdapter.getDataSource().get(mAiRepeatEvent.getPos()).setStatus("0");
            listAdapter.notifyItemChanged(mAiRepeatEvent.getPos());
        }

        // An empty queue gives a null chunk, which leads to a finishing branch below.
        if (mAiResult.size() == 0) {
            json = null;
        } else {
            json = mAiResult.pop();
        }
        // The target is the regenerated row when a repeat event is set, otherwise the last row;
        // with 5 rows and no event, pos is 4.
        int pos = mAiRepeatEvent == null ? listAdapter.getDataSource().size() - 1 : mAiRepeatEvent.getPos();
        RecyclerView.ViewHolder viewHolder = mAIChatLayout.getMessageLayout().
                findViewHolderForAdapterPosition(pos);
        // Only a bound row of this holder type is updated directly. If the row is off screen or of
        // another type, the popped chunk is stored in the row's data and the row is rebound.
        if (viewHolder instanceof AIDAICustomMsgTextHolder) {
            AIDAICustomMsgTextHolder holder = ((AIDAICustomMsgTextHolder) viewHolder);
            ImageView ivRepeat = holder.getIvRepeat();
            TextView rtvLeft = holder.getRtvLeft();
            View viewLoading = holder.getViewLoading();
            if (ivRepeat != null) {
                viewLoading.setVisibility(View.GONE);
            }
            // A popped chunk gets a sort value equal to the row's current chunk count, so the
            // third chunk receives sort 2.
            if (json != null) {

                try {
                    List<AICustomNewJson> tempList = listAdapter.getDataSource().get(pos).getReplyCustomAi().getJsons();
                    json.setSort(tempList.size());
                    AICustomMessage aiCustomMessage = new AICustomMessage();
                    mvpPresenter.getDBViewModel().parseToAICustomMessage(aiCustomMessage, json.getJson());
                    if (tempList.size() > 0) {
                        AICustomNewJson lastJson = tempList.get(tempList.size() - 1);
                        AICustomMessage lastMsg = new AICustomMessage();
                        mvpPresenter.getDBViewModel().parseToAICustomMessage(lastMsg, lastJson.getJson());
                        // When the new chunk has the same type as the previous one and that type
                        // is neither 2 nor 3, its texts are appended straight to the visible
                        // TextView instead of rebinding the row.
                        if (aiCustomMessage.getType() == lastMsg.getType() && aiCustomMessage.getType() != 3 && aiCustomMessage.getType() != 2) {
                            List<AICustomMessageText> list = aiCustomMessage.getTexts();
                            StringBuilder stringBuilder = new StringBuilder();
                            for (int i = 0, len = list.size(); i < len; i++) {
                                AICustomMessageText item = list.get(i);
                                stringBuilder.append(item.getText());
                            }
                            rtvLeft.append(stringBuilder);
                        }
                    }
                    // The chunk is stored in the row's model in every case; status 2 means more
                    // chunks follow, and 1 means finished or already completed by a repeat event
                    // (mType 3).
                    if (listAdapter.getDataSource().get(pos).getReplyCustomAi() != null) {
                        listAdapter.getDataSource().get(pos).getReplyCustomAi().getJsons().add(json);

                        listAdapter.getDataSource().get(pos).getReplyCustomAi()
                                .setStatus(mAiResult.size() != 0 && mType != 3 ? 2 : 1);

                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

                // Schedules the next step while chunks remain and no repeat event marked
                // completion; otherwise it unlocks input and empties the queue.
                if (mAiResult.size() != 0 && mType != 3) {
                    showAiCustomContent();
                } else {
                    isStart = false;
                    isCanInput = true;
                    isNeedScrollToBottom = false;
                    mType = 0;
                    mAiResult.clear();
                    mAIChatLayout.getInputLayout().setInputEnable(true);
                }
                // 300 ms later the list follows the new text, using the same rule as
                // setAIReplyInfo: scroll to the end unless a regenerate target that is not the
                // last row is set.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() == null || getActivity().isFinishing()) {
                                    return;
                                }

                                //没有重排事件时滑动到底部
                                if (mAiRepeatEvent == null) {
                                    mAIChatLayout.getMessageLayout().scrollToEnd();

                                    RecyclerView view = mAIChatLayout.getMessageLayout();
                                    addLayoutChangeScrollerBottom(view, listAdapter.getItemCount() - 1);

                                } else {
                                    //选中项是最后一项，需要滚动，非最后一项不需要滚动
                                    if (mAiRepeatEvent.getPos() == listAdapter.getDataSource().size() - 1) {
                                        mAIChatLayout.getMessageLayout().scrollToEnd();
                                        RecyclerView view = mAIChatLayout.getMessageLayout();
                                        addLayoutChangeScrollerBottom(view, listAdapter.getItemCount() - 1);
                                    } else {
                                        // For a target above the last row only its position is
                                        // logged; no scroll is done.
                                        View view = viewHolder.itemView;
                                        LoggerUtil.i(TAG, "排查问题 updateLastText eventType  ： y = " + (float) view.getY() + " ,h = " + (float) view.getHeight() + " ,sy = " + (float) mAIChatLayout.getMessageLayout().getScrollY());

                                    }
                                }
                            }
                        });

                    }
                }, 300);

            } else {

                // A visible row with no chunk left is marked complete and the lock is released;
                // when the row has no custom reply, the state is left unchanged.
                if (listAdapter.getDataSource().get(pos).getReplyCustomAi() != null) {
                    listAdapter.getDataSource().get(pos).getReplyCustomAi().setStatus(1);
                    isStart = false;
                    isCanInput = true;
                    isNeedScrollToBottom = false;
                    mType = 0;
                    mAIChatLayout.getInputLayout().setInputEnable(true);
                    mAiResult.clear();
                }
            }
        } else {
            // When the row is off screen or bound to another holder type, the chunk is only stored
            // in the model and the row is rebound to show it.
            if (json != null && listAdapter.getDataSource().get(pos).getReplyCustomAi() != null) {
                List<AICustomNewJson> tempList = listAdapter.getDataSource().get(pos).getReplyCustomAi().getJsons();
                json.setSort(tempList.size());
                tempList.add(json);
                listAdapter.getDataSource().get(pos).getReplyCustomAi()
                        .setStatus(mAiResult.size() != 0 && mType != 3 ? 2 : 1);
                listAdapter.notifyItemChanged(pos);
            }
            // Continues only when a chunk was actually popped and more remain; otherwise the row
            // is marked complete and every lock flag is reset.
            if (json != null && mAiResult.size() != 0 && mType != 3) {
                showAiCustomContent();
            } else {
                if (listAdapter.getDataSource().get(pos).getReplyCustomAi() != null) {
                    listAdapter.getDataSource().get(pos).getReplyCustomAi().setStatus(1);
                    listAdapter.notifyItemChanged(pos);
                }
                isStart = false;
                isCanInput = true;
                isNeedScrollToBottom = false;
                mType = 0;
                mAIChatLayout.getInputLayout().setInputEnable(true);
                mAiResult.clear();
            }
        }
    }

    /**
     * Each call schedules exactly one updateLastText step 25 ms later, and that step schedules the
     * next while chunks remain, so 40 queued chunks take about one second to show.
     */
    private void showAiCustomContent() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            updateLastText();
                        } catch (Exception e) {
                            // After an exception the state is reset and the queue emptied, then
                            // one more step runs with an empty queue so it takes a finishing
                            // branch.
                            isStart = false;
                            isCanInput = true;
                            isNeedScrollToBottom = false;
                            mType = 0;
                            mAiResult.clear();
                            updateLastText();
                            e.printStackTrace();
                        }
                    }
                });

            }
        }, 25);
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Drops the regenerate target so later replies go to and scroll to the last row, logs each
     * buffered call event, then writes them into history through synCallMsg.
     */
    public void onResumeSwitch() {
        mAiRepeatEvent = null;
        for (int i = 0; i < mAiRepeatEventList.size(); i++) {
            LoggerUtil.i("fbw", "  id = " + mAiRepeatEventList.get(i).b + ",status = " + mAiRepeatEventList.get(i).c + ",txt = " + mAiRepeatEventList.get(i).a);
        }

        synCallMsg();
    }


    /**
     * Releases the shared audio player and shuts down the TTS engine before the view goes away; a
     * recreated view gets a new engine from initView.
     */
    @Override
    public void onDestroyView() {
        AudioPlayManager.INSTANCE.release();
        if (mTts != null) {
            mTts.stop();
            mTts.shutdown();
        }
        super.onDestroyView();
    }
}
