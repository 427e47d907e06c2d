/*
 * Wires the chat bar's views to two callbacks: text is trimmed only to decide whether to show the
 * send button or send at all, and hold-to-talk drives a MediaRecorder. Pressing starts a recording
 * into a new cache file, dragging up past a threshold switches between cancel and recording
 * states, and lifting stops it. stopRecord releases the recorder first and then reports exactly
 * one outcome: cancel, failure, too short, or success with the file path and length in
 * milliseconds. Callers must set the handlers; each call checks them for null and skips the
 * callback if absent.
 */
package com.garrerix.ai.view;

import android.content.Context;
import android.media.MediaRecorder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.io.File;

/**
 * The AI chat's input bar: a text box with a send button, and a hold-to-talk button that records
 * a voice question. Recording states go to the ChatInputHandler (1 start, 2 stop, 3 cancel,
 * 4 too short, 5 failed), a finished text or recording to the MessageHandler. The AI chat offers
 * no capture, photo, video or file actions (AIAbsLayout disables them all).
 */
public class AIInputLayout extends com.tencent.qcloud.tim.uikit.modules.chat.layout.input.AIInputLayoutUI {

    /**
     * Recordings under this many milliseconds get status 4 and are not sent; 800 ms, for example,
     * is too short.
     */
    private static final int MIN_RECORD_MS = 1000;

    private ChatInputHandler mChatInputHandler;
    private MessageHandler mMessageHandler;
    private AIBaseChatLayout mChatLayout;

    private MediaRecorder mRecorder;
    private String mRecordPath;
    private long mRecordStart;
    private float mStartY;
    private boolean mCancel;
    /**
     * Toggled by the switch button: true hides the text box and shows hold-to-talk.
     */
    private boolean mAudioMode;

    public AIInputLayout(Context context) {
        super(context);
    }

    public AIInputLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AIInputLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        // Blank or whitespace-only text is ignored, but the text is sent untrimmed, then the box
        // is cleared.
        mSendTextButton.setOnClickListener(v -> {
            String text = mTextInput.getText().toString();
            if (TextUtils.isEmpty(text.trim())) {
                return;
            }
            if (mMessageHandler != null) {
                mMessageHandler.sendMessage(text);
            }
            mTextInput.setText("");
        });
        mTextInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace counts as empty, so "  " shows the more button and hides send.
                boolean empty = TextUtils.isEmpty(s.toString().trim());
                showSendTextButton(empty ? GONE : VISIBLE);
                showMoreInputButton(empty ? VISIBLE : GONE);
            }
        });
        mTextInput.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP && mChatInputHandler != null) {
                mChatInputHandler.onInputAreaClick();
            }
            // Returning false leaves the touch to the text box, so cursor and focus still work.
            return false;
        });
        mAudioInputSwitchButton.setOnClickListener(v -> {
            mAudioMode = !mAudioMode;
            mInputLayoutEdit.setVisibility(mAudioMode ? GONE : VISIBLE);
            mSendAudioButton.setVisibility(mAudioMode ? VISIBLE : GONE);
            if (mAudioMode) {
                hideSoftInput();
            }
        });
        mSendAudioButton.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The press position is kept so later moves can measure how far the finger
                    // went up.
                    mStartY = event.getY();
                    mCancel = false;
                    startRecord();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // An upward drag of more than 100 pixels means cancel: pressed at y=500 and
                    // moved to 380 gives 120. Status is reported only on crossing, 3 entering the
                    // cancel zone and 1 leaving it.
                    boolean cancel = mStartY - event.getY() > 100;
                    if (cancel != mCancel) {
                        mCancel = cancel;
                        status(cancel ? 3 : 1);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // ACTION_CANCEL, when the gesture is taken away, discards the recording like a
                    // drag-up cancel.
                    stopRecord(mCancel || event.getAction() == MotionEvent.ACTION_CANCEL);
                    return true;
                default:
                    return false;
            }
        });
    }

    private void status(int status) {
        if (mChatInputHandler != null) {
            mChatInputHandler.onRecordStatusChanged(status);
        }
    }

    private void startRecord() {
        // A new time-stamped name per recording, so an earlier file is not overwritten.
        mRecordPath = new File(getContext().getCacheDir(), "ai_record_" + System.currentTimeMillis() + ".m4a").getAbsolutePath();
        try {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(mRecordPath);
            mRecorder.prepare();
            mRecorder.start();
            // The start time is taken only after start succeeds, so the duration covers real
            // recording.
            mRecordStart = System.currentTimeMillis();
            status(1);
        } catch (Exception e) {
            // Releasing sets mRecorder to null, so the later lift finds no recorder and stopRecord
            // does nothing more after status 5.
            releaseRecorder();
            status(5);
        }
    }

    private void stopRecord(boolean cancel) {
        // No recorder means the start failed or the recording was already stopped.
        if (mRecorder == null) {
            return;
        }
        // Measured before stop, so the time stop takes is not counted.
        int duration = (int) (System.currentTimeMillis() - mRecordStart);
        boolean ok = true;
        try {
            // MediaRecorder.stop throws when no valid audio was captured, for example right after
            // start; that is reported as status 5.
            mRecorder.stop();
        } catch (Exception e) {
            ok = false;
        }
        // Released before any branch so every outcome frees the recorder.
        releaseRecorder();
        if (cancel) {
            // Cancel reports 3 and then 2, so the handler sees the cancel and then the end of
            // recording; nothing is sent.
            status(3);
            status(2);
            return;
        }
        if (!ok) {
            status(5);
            return;
        }
        if (duration < MIN_RECORD_MS) {
            status(4);
            return;
        }
        status(2);
        if (mMessageHandler != null) {
            // The duration passed on is in milliseconds.
            mMessageHandler.recordAudioComplete(mRecordPath, duration);
        }
    }

    private void releaseRecorder() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }

    public void setChatLayout(AIBaseChatLayout chatLayout) {
        mChatLayout = chatLayout;
    }

    public void setChatInputHandler(ChatInputHandler handler) {
        mChatInputHandler = handler;
    }

    public void setMessageHandler(MessageHandler handler) {
        mMessageHandler = handler;
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mTextInput.getWindowToken(), 0);
        }
        mTextInput.clearFocus();
        setShowSoftInput(false);
    }

    /**
     * Turns the whole bar on or off while an answer is being written.
     */
    public void setInputEnable(boolean enable) {
        mTextInput.setEnabled(enable);
        mSendTextButton.setEnabled(enable);
        mSendAudioButton.setEnabled(enable);
        mAudioInputSwitchButton.setEnabled(enable);
        mMoreInputButton.setEnabled(enable);
    }

    public void setInputMoreBgColor(int colorRes) {
        ll_layout.setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /**
     * Empty, so these base-bar actions do nothing here.
     */
    @Override
    public void startCapture() {
    }

    @Override
    public void startVideoRecord() {
    }

    @Override
    public void startSendPhoto() {
    }

    @Override
    public void startSendFile() {
    }

    public interface ChatInputHandler {
        /**
         * Receives 1 start, 2 stop, 3 cancel, 4 too short or 5 failed.
         */
        void onRecordStatusChanged(int status);

        void onInputAreaClick();
    }

    public interface MessageHandler {
        void sendMessage(String text);

        void recordAudioComplete(String audioPath, int duration);
    }
}
