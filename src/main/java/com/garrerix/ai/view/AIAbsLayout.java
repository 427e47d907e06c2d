/*
 * Adds the chat behaviour on top of the views that AIBaseChatLayout inflates. initDefault must run
 * first: it installs the input's message handler, creates an adapter if the list has none, then
 * registers the load-more, touch and input handlers. Sent text and finished recordings pass
 * through the superclass method and then to the optional listener. Recording status codes from the
 * input drive the shared recording overlay. The volume animation started in startRecording is
 * stopped later by the stop paths.
 */
package com.garrerix.ai.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solviro.module_realm.room.entity.AIMessageEntity;
import com.garrerix.ai.adapter.AIMessageAdapter;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;

/**
 * 处理业务逻辑
 */
public abstract class AIAbsLayout extends AIBaseChatLayout {

    /**
     * Only onAudioRecordComplete is invoked in this class, after the base audioRecordComplete has
     * run.
     */
    public interface OnAudioListener {
        void onForwardAudioClick(View playButton, int position, AIMessageEntity V2TIMMessage);
        void onAudioRecordComplete(String audioPath, int duration);
    }

    /**
     * onSuccess receives the content right after the superclass sendMessage returns; no result of
     * the send is checked.
     */
    public interface SendMessageListener {
        void onSuccess(String message);
    }

    private SendMessageListener sendMessageListener;
    private OnAudioListener mOnAudioListener;

    /**
     * Stays null until the first startRecording runs, because it is read from the recording icon's
     * drawable.
     */
    private AnimationDrawable mVolumeAnim;

    /**
     * Assigned only in initDefault, and only when the message list has no adapter yet; otherwise
     * it stays null and isListEnd returns immediately.
     */
    protected AIMessageAdapter mAdapter;

    public AIAbsLayout(Context context) {
        super(context);
    }

    public AIAbsLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AIAbsLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Called at the end of initDefault, so the input and message views already exist when the
     * handlers are attached.
     */
    private void initListener() {
        getMessageLayout().setLoadMoreMessageHandler(new AIMessageLayout.OnLoadMoreHandler() {
            @Override
            public boolean isListEnd(int lastVisibleItem) {
                // Every return in this method is true, so the message layout is always told the
                // end of the list was reached.
                if(mAdapter == null) {
                    return true;
                }
                AIMessageEntity lastMessageInfo = mAdapter.getItem(lastVisibleItem);
                if (lastMessageInfo == null) {
                    return true;
                }
                if (lastVisibleItem < 0) {
                    return true;
                }
                mAdapter.getItemCount();
                return true;

            }

            @Override
            public void loadMore(boolean isReverseOrder) {
                // Forwards the order flag to loadMessages, which does nothing here unless a
                // subclass overrides it.
                loadMessages(isReverseOrder);
            }
        });

        getMessageLayout().addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Only finger-up events are inspected. Both returns are false, so the list still
                // receives every touch for scrolling and item clicks.
                if (e.getAction() == MotionEvent.ACTION_UP) {
                    View view = rv.findChildViewUnder(e.getX(), e.getY());
                    // A tap on empty list space below or between rows hides the soft keyboard.
                    if (view == null) {
                        getInputLayout().hideSoftInput();
                    } else {
                        if (view instanceof ViewGroup) {
                            ViewGroup viewGroup = (ViewGroup) view;
                            int chileCount = viewGroup.getChildCount();
                            // Raw coordinates are used because getLocationOnScreen also gives
                            // screen positions. For example, a child at screen position (100, 400)
                            // measuring 200×50 contains a tap at (150, 420).
                            float x = e.getRawX();
                            float y = e.getRawY();
                            View targetView = null;
                            // Children are scanned from last to first so the one drawn on top
                            // wins, and the loop stops at the first hit.
                            for (int k = chileCount - 1; k >= 0; k--) {
                                View child = viewGroup.getChildAt(k);
                                int[] location = new int[2];
                                child.getLocationOnScreen(location);
                                int left = location[0];
                                int top = location[1];
                                if (x >= left && x <= child.getMeasuredWidth() + left
                                        && y >= top && y <= child.getMeasuredHeight() + top) {
                                    targetView = child;
                                    break;
                                }
                            }
                            // A tap inside a row but outside all of its children also hides the
                            // keyboard. Rows that are not ViewGroups never hide it.
                            if (targetView == null) {
                                getInputLayout().hideSoftInput();
                            }
                        }
                        return false;
                    }
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

        getInputLayout().setChatInputHandler(new AIInputLayout.ChatInputHandler() {
            @Override
            public void onRecordStatusChanged(int status) {
                // Codes from the input layout: 1 starts, 2 stops, 3 cancels, and 4 and 5 end the
                // recording abnormally; any other value is ignored.
                switch (status) {
                    case 1:
                        startRecording();
                        break;
                    case 2:
                        stopRecording();
                        break;
                    case 3:
                        cancelRecording();
                        break;
                    case 4:
                        stopAbnormally(status);
                        break;
                    case 5:
                        stopAbnormally(status);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onInputAreaClick() {
                // Posting defers the scroll until the messages already queued on the UI thread
                // have run, such as pending layout passes.
                post(new Runnable() {
                    @Override
                    public void run() {
                        scrollToEnd();
                    }
                });
            }

            private void stopAbnormally(final int status) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Reads mVolumeAnim without a null check, so startRecording must already
                        // have run.
                        mVolumeAnim.stop();
                        mRecordingIcon.setImageResource(R.drawable.ic_volume_dialog_length_short);
                        mRecordingTips.setTextColor(Color.WHITE);
                        // Status 4 shows the too-short text; any other status passed here, which
                        // is 5, shows the failure text.
                        if (status == 4) {
                            mRecordingTips.setText(TUIKit.getAppContext().getString(R.string.say_time_short));
                        } else {
                            mRecordingTips.setText(TUIKit.getAppContext().getString(R.string.record_fail));
                        }
                    }
                });
                // The overlay stays up for 1000 ms so the error tip can be read before it
                // disappears.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecordingGroup.setVisibility(GONE);
                    }
                }, 1000);
            }

            private void stopRecording() {
                postDelayed(new Runnable() {
                    public void run() {
                        // If no recording ever started, mVolumeAnim is null and the overlay is
                        // left as it is.
                        if (mVolumeAnim != null) {
                            mVolumeAnim.stop();
                            mRecordingGroup.setVisibility(View.GONE);
                        }
                    }
                }, 500);
            }

            private void cancelRecording() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Cancelling only swaps the icon and tip; the overlay stays visible until
                        // a later stop or abnormal status hides it.
                        mRecordingIcon.setImageResource(R.drawable.ic_volume_dialog_cancel);
                        mRecordingTips.setText(TUIKit.getAppContext().getString(R.string.up_cancle_send));
                    }
                });
            }

            private void startRecording() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Any audio still playing is stopped before the recording overlay appears.
                        AudioPlayer.getInstance().stopPlay();
                        mRecordingGroup.setVisibility(View.VISIBLE);
                        mRecordingIcon.setImageResource(R.drawable.recording_volume);
                        // The cast requires recording_volume to be an AnimationDrawable; this is
                        // the only place mVolumeAnim is set.
                        mVolumeAnim = (AnimationDrawable) mRecordingIcon.getDrawable();
                        mVolumeAnim.start();
                        mRecordingTips.setTextColor(Color.WHITE);
                        mRecordingTips.setText(TUIKit.getAppContext().getString(R.string.down_cancle_send));
                    }
                });
            }
        });
    }

    public void setOnAudioListener(OnAudioListener listener) {
        mOnAudioListener = listener;
    }

    public void setSendMessageListener(SendMessageListener sendMessageListener) {
        this.sendMessageListener = sendMessageListener;
    }

    @Override
    public void initDefault() {

        getInputLayout().setMessageHandler(new AIInputLayout.MessageHandler() {
            @Override
            public void sendMessage(String text) {
                // Text typed in the input arrives with isSendInput set to false.
                AIAbsLayout.this.sendMessage(text, false);
            }

            @Override
            public void recordAudioComplete(String audioPath, int duration) {
                AIAbsLayout.this.audioRecordComplete(audioPath, duration);
            }
        });
        getInputLayout().clearCustomActionList();

        // An adapter already set on the list is kept, and in that case mAdapter is not assigned.
        if (getMessageLayout().getAdapter() == null) {
            mAdapter = new AIMessageAdapter();
            getMessageLayout().setAdapter(mAdapter);
        }

        // Each call adds one more item touch listener to the list.
        initListener();
    }

    @Override
    public void loadMessages(boolean isReverseOrder) {
    }

    public void sendMessage(String content, boolean isSendInput) {
        // The base implementation is empty, so only the listener below reacts unless a subclass
        // overrides it.
        super.sendMessage(content, isSendInput);

        if (sendMessageListener != null) {
            sendMessageListener.onSuccess(content);
        }
    }

    @Override
    public void audioRecordComplete(String path, int duration) {
        // The listener is notified after the empty base hook, with the same path and duration.
        super.audioRecordComplete(path, duration);
        if (mOnAudioListener != null) {
            mOnAudioListener.onAudioRecordComplete(path, duration);
        }
    }

    public void scrollToEnd() {
        getMessageLayout().scrollToEnd();
    }

}
