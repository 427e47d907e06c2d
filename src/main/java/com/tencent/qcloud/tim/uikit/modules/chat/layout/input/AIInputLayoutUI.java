/*
 * Builds the chat input bar with a row of action tags above the text box, inflating its layout,
 * binding the views and then handing over to the subclass's init(). assembleActions() rebuilds one
 * shared action list in a fixed order: built-in actions not switched off by the disable flags,
 * then actions registered by chat listeners, then caller-added custom actions. It binds that list
 * to the horizontal tag RecyclerView. Tapping a tag calls the unit's onAction; each built-in unit
 * first asks for permissions and only on grant calls the matching abstract start method. Chat info
 * and the disable flags are read only at assembly time, so set them before calling
 * assembleActions().
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.ui.view.radius.RadiusLinearLayout;
import com.aries.ui.view.radius.RadiusTextView;
import com.dalrivia.module.ibase.BaseApplication;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.jet.flowtaglayout.FlowTagLayout;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.utils.SizeUtil;
import com.belratro.common.utils.permission.PermissionExt;
import com.belratro.common.utils.permission.PermissionUtils;
import com.belratro.common.widget.VoiceWaveView;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.base.IBaseAction;
import com.tencent.qcloud.tim.uikit.base.TUIChatControllerListener;
import com.tencent.qcloud.tim.uikit.base.TUIKitListenerManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.BaseInputFragment;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.InputMoreActionUnit;
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.IInputLayout;
import com.tencent.qcloud.tim.uikit.utils.SizeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply init() and the four start methods that do the actual capture, photo, video and
 * file sending.
 */
public abstract class AIInputLayoutUI extends LinearLayout implements IInputLayout {

    private static String TAG = "AIInputLayoutUI";
    protected static final int CAPTURE = 1;
    protected static final int AUDIO_RECORD = 2;
    protected static final int VIDEO_RECORD = 3;
    protected static final int SEND_PHOTO = 4;
    protected static final int SEND_FILE = 5;

    protected AppCompatActivity mActivity;
    protected ChatInfo mChatInfo;
    protected LinearLayout ll_layout;

    protected View mInputMoreView;
    protected View mInputMoreLayout;
    protected RadiusLinearLayout mLayoutReference;  //引用父布局
    protected RadiusTextView mTvReference;  //引用内容
    protected ImageView mIvClearReference;  //关闭当前引用

    protected LinearLayout mInputLayoutEdit;  //编辑框父布局

    protected Button mSendAudioButton;  //说话按钮
    protected TextView mRecordStatus;
    protected VoiceWaveView mVoiceWaveView;
    protected ImageView mAudioInputSwitchButton;
    protected ImageView mEmojiInputButton;
    protected ImageView mMoreInputButton;
    protected ImageView mSendTextButton;  //发送信息
    protected TIMMentionEditText mTextInput;  //编辑框
    protected FlowTagLayout fl_tag;
    protected RecyclerView mRlvTag;
    /**
     * Backs the tag adapter, and the click listener indexes into it by adapter position, so the
     * list and the adapter must stay in step; assembleActions() clears and refills it.
     */
    protected List<InputMoreActionUnit> mInputMoreActionList = new ArrayList<>();

    /**
     * These private flags are read only by assembleActions(), so changing one has no visible
     * effect until the next assembly.
     */
    private boolean mCaptureDisable;
    private boolean mSendPhotoDisable;
    private boolean mSendFileDisable;
    private boolean mVideoRecordDisable;
    private boolean mLivingDisable;

    /**
     * Unlike the flags above, these three also act at once through the disable methods and are
     * checked again by the show* methods.
     */
    protected boolean mAudioInputDisable;
    protected boolean mMoreInputDisable;
    protected boolean mEmojiInputDisable;

    /**
     * Holds either a BaseInputFragment or a View.OnClickListener, whichever replaceMoreInput
     * overload ran last, hence the Object type.
     */
    protected Object mMoreInputEvent;

    /**
     * Survives assembleActions() because only clearCustomActionList() empties it; its units are
     * appended last with no duplicate-title check.
     */
    protected List<InputMoreActionUnit> mInputMoreCustomActionList = new ArrayList<>();

    private AlertDialog mPermissionDialog;
    private boolean isShowSoftInput = false;

    /**
     * Every constructor ends in initViews(), so the views are bound and init() has run before the
     * constructor returns.
     */
    public AIInputLayoutUI(Context context) {
        super(context);
        initViews();
    }

    public AIInputLayoutUI(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AIInputLayoutUI(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public abstract void init();

    private void initViews() {
        // The context is cast to AppCompatActivity inside the inflate call, so mActivity is set
        // before init() runs; a context that is not an AppCompatActivity throws ClassCastException
        // here.
        inflate(mActivity = (AppCompatActivity) getContext(), R.layout.chat_ai_input_layout, this);
        mInputMoreView = findViewById(R.id.more_groups);
        mTvReference = findViewById(R.id.tv_reference);
        mInputLayoutEdit = findViewById(R.id.layoutInputEdit);
        mLayoutReference = findViewById(R.id.layout_reference);
        mIvClearReference = findViewById(R.id.iv_clear_reference);
        mSendAudioButton = findViewById(R.id.chat_voice_input);
        mRecordStatus = findViewById(R.id.tvRecordStatus);
        mVoiceWaveView = findViewById(R.id.voiceWaveView);
        mAudioInputSwitchButton = findViewById(R.id.voice_input_switch);
        mEmojiInputButton = findViewById(R.id.face_btn);
        mMoreInputButton = findViewById(R.id.more_btn);
        mSendTextButton = findViewById(R.id.send_btn);
        mTextInput = findViewById(R.id.chat_message_input);
        fl_tag = findViewById(R.id.fl_tag);
        mRlvTag = findViewById(R.id.rlv_tag);
        // Gives the first tag 4dp on the left, the last 4dp on the right and the rest 2dp on each
        // side; a lone tag is position 0 and so gets only the left margin. The last-item check
        // calls getAdapter(), so it relies on an adapter being set before items are laid out.
        mRlvTag.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.left = SizeUtils.dp2px(4);
                } else if (parent.getChildLayoutPosition(view) == mRlvTag.getAdapter().getItemCount() - 1) {
                    outRect.right = SizeUtils.dp2px(4);
                } else {
                    outRect.left = SizeUtils.dp2px(2);
                    outRect.right = SizeUtils.dp2px(2);
                }
            }
        });
        // With no item animator, rebuilding the adapter redraws the tags at once instead of
        // animating them in.
        mRlvTag.setItemAnimator(null);
        mRlvTag.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        ll_layout = findViewById(R.id.ll_layout);
        // init() runs from the superclass constructor, so subclass field initializers have not run
        // yet; init() can use the views bound above but not the subclass's own initialized fields.
        init();
        // Set after init(), so this colour and 16dp size override whatever init() gives the voice
        // button.
        mSendAudioButton.setTextColor(ContextCompat.getColor(BaseApplication.getInstances(), com.dalrivia.module.ibase.R.color.c_333333));
        mSendAudioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    }

    /**
     * 动态调整RecycleView布局
     */
    public void sizeRvLayoutFit(Context context) {
        // Posted so the measure runs after layout; if no child exists yet nothing changes and the
        // row stays a horizontal list. Otherwise the first child's width decides between 3 and 4
        // grid columns. Example at density 3: a 90px child gives 360+63=423, below a 1080px
        // screen, so 4 columns; a 260px child gives 1040+63=1103 ≥ 1080, so 3 columns.
        mRlvTag.post(() -> {
            // 获取子项的宽度
            if (mRlvTag.getChildAt(0) != null) {
                int childWidth = mRlvTag.getChildAt(0).getMeasuredWidth();
                // 设置布局管理器的子项数量
                int totalWidth = childWidth * 4 + SizeUtils.dp2px(21);
                if (totalWidth >= SizeUtil.getScreenWidth()) {
                    mRlvTag.setLayoutManager(new GridLayoutManager(context, 3));
                } else {
                    mRlvTag.setLayoutManager(new GridLayoutManager(context, 4));
                }
            }
        });
    }

    public abstract void startCapture();

    public abstract void startVideoRecord();

    public abstract void startSendPhoto();

    public abstract void startSendFile();

    /**
     * Camera plus the extra permission from PermissionExt; startCapture() runs only from the
     * granted callback, and nothing in this callback handles a denial.
     */
    private void startCapturePermissions() {
        PermissionUtils.request(
                ((Activity) getContext()),
                new IPermission[]{PermissionLists.getCameraPermission()
                        ,PermissionExt.getExtPermission()}, "为了正常使用拍照发送图片功能，需要获取您的相机和存储权限",
                new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onPermissionsGranted(@NonNull List<? extends IPermission> grantedPermission) {
                        startCapture();
                    }
                });
    }

    /**
     * Requests only the PermissionExt permission, then calls startSendPhoto() once it is granted.
     */
    private void startSendPhotoPermissions() {
        PermissionUtils.request(
                ((Activity) getContext()),
                new IPermission[]{PermissionExt.getExtPermission()},
                 "为了正常使用发送图片功能，需要获取您的相机和存储权限",
                new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onPermissionsGranted(@NonNull List<? extends IPermission> grantedPermission) {
                        startSendPhoto();
                    }
                });
    }

    /**
     * Video needs both camera and microphone, and startVideoRecord() waits for both to be granted.
     */
    private void startVideoRecordPermissions() {
        PermissionUtils.request(
                ((Activity) getContext()),
                new IPermission[]{
                        PermissionLists.getCameraPermission(),
                        PermissionLists.getRecordAudioPermission()
                },
                 "为了正常使用拍摄功能，需要获取您的相机和麦克风权限",
                new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onPermissionsGranted(@NonNull List<? extends IPermission> grantedPermission) {
                        startVideoRecord();
                    }
                });
    }

    /**
     * Same pattern as the photo request: one PermissionExt permission, then startSendFile() on
     * grant.
     */
    private void startSendFilePermission() {
        PermissionUtils.request(
                ((Activity) getContext()),
                new IPermission[]{
                        PermissionExt.getExtPermission()
                },
                 "为了正常使用发送文件功能，需要获取您的存储权限",
                new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onPermissionsGranted(@NonNull List<? extends IPermission> grantedPermission) {
                        startSendFile();
                    }
                });
    }

    /**
     * Must be called before assembleActions(): listener actions are skipped when this is null, and
     * tag clicks read its id and type.
     */
    public void setChatInfo(ChatInfo chatInfo) {
        mChatInfo = chatInfo;
    }

    @Override
    public void disableVideoRecordAction(boolean disable) {
        mVideoRecordDisable = disable;
    }

    @Override
    public void disableSendFileAction(boolean disable) {
        mSendFileDisable = disable;
    }

    @Override
    public void disableSendPhotoAction(boolean disable) {
        mSendPhotoDisable = disable;
    }

    @Override
    public void disableCaptureAction(boolean disable) {
        mCaptureDisable = disable;
    }

    /**
     * Hides or shows the voice switch right away, as well as recording the flag that later show
     * calls respect.
     */
    @Override
    public void disableAudioInput(boolean disable) {
        mAudioInputDisable = disable;
        if (mAudioInputDisable) {
            mAudioInputSwitchButton.setVisibility(GONE);
        } else {
            mAudioInputSwitchButton.setVisibility(VISIBLE);
        }
    }

    @Override
    public void disableEmojiInput(boolean disable) {
        mEmojiInputDisable = disable;
        if (mEmojiInputDisable) {
            mEmojiInputButton.setVisibility(GONE);
        } else {
            mEmojiInputButton.setVisibility(VISIBLE);
        }
    }

    /**
     * The more button and the send button swap places: with "more" disabled the send button is
     * always shown in its slot.
     */
    @Override
    public void disableMoreInput(boolean disable) {
        mMoreInputDisable = disable;
        if (mMoreInputDisable) {
            mMoreInputButton.setVisibility(GONE);
            mSendTextButton.setVisibility(VISIBLE);
        } else {
            mMoreInputButton.setVisibility(VISIBLE);
            mSendTextButton.setVisibility(GONE);
        }
    }

    /**
     * Clearing first keeps repeated calls from stacking duplicate built-in units. The order is
     * capture, photo, video, file, then listener units, then custom units, and that order is the
     * order of the tags on screen.
     */
    public void assembleActions(boolean isC2C, boolean isGroup, boolean isDataConversation) {
        mInputMoreActionList.clear();
        if (!mCaptureDisable){
            InputMoreActionUnit takePhotoAction = new InputMoreActionUnit() {
                @Override
                public void onAction(String someData, int flag) {
                    startCapturePermissions();
                }
            };
            takePhotoAction.setIconResId(com.garrerix.iresource.R.mipmap.im_take_photo);
            takePhotoAction.setTitleId(R.string.photo);
            mInputMoreActionList.add(takePhotoAction);
        }
        if (!mSendPhotoDisable){
            InputMoreActionUnit photoAction = new InputMoreActionUnit() {
                @Override
                public void onAction(String someData, int flag) {
                    startSendPhotoPermissions();
                }
            };
            photoAction.setIconResId(com.garrerix.iresource.R.mipmap.video_img);
            photoAction.setTitleId(R.string.pic);
            mInputMoreActionList.add(photoAction);
        }
        if (!mVideoRecordDisable){
            InputMoreActionUnit videoRecordAction = new InputMoreActionUnit() {
                @Override
                public void onAction(String someData, int flag) {
                    startVideoRecordPermissions();
                }
            };
            videoRecordAction.setIconResId(com.garrerix.iresource.R.mipmap.video_live);
            videoRecordAction.setTitleId(R.string.video);
            mInputMoreActionList.add(videoRecordAction);
        }
        if (!mSendFileDisable){
            InputMoreActionUnit fileAction = new InputMoreActionUnit() {
                @Override
                public void onAction(String someData, int flag) {
                    startSendFilePermission();
                }
            };
            fileAction.setIconResId(com.garrerix.iresource.R.mipmap.file);
            fileAction.setTitleId(R.string.file);
            mInputMoreActionList.add(fileAction);
        }

        // Listener units are de-duplicated against the built-ins already added, so a listener unit
        // whose title matches a built-in one is dropped.
        addActionsFromListeners(isC2C, isGroup, isDataConversation);
        // Custom units are appended as-is, so they can repeat titles already in the list.
        mInputMoreActionList.addAll(mInputMoreCustomActionList);
        // The tag row above the input shows the actions; a tap runs the action.
        RecyclerCommonAdapter<InputMoreActionUnit> adapter = new RecyclerCommonAdapter<InputMoreActionUnit>(getContext(), R.layout.item_ai_input_action, mInputMoreActionList) {
            @Override
            public void convert(RecyclerViewHolder holder, InputMoreActionUnit unit, int position) {
                holder.setImageResource(R.id.iv_action, unit.getIconResId());
                holder.setText(R.id.tv_action, getContext().getString(unit.getTitleId()));
            }
        };
        // Passes the chat id and type, or null and 0 when no chat info is set; the built-in units
        // ignore both arguments.
        adapter.setOnItemClickListener((view, holder, position) -> mInputMoreActionList.get(position).onAction(
                mChatInfo == null ? null : mChatInfo.getId(), mChatInfo == null ? 0 : mChatInfo.getType()));
        mRlvTag.setAdapter(adapter);
        // At this point the new adapter's children are not laid out yet, which is why
        // sizeRvLayoutFit defers its work with post().
        sizeRvLayoutFit(getContext());
    }

    /**
     * Returns at once with no chat info, so no listener actions appear until setChatInfo() has
     * been called.
     */
    private void addActionsFromListeners(boolean isC2C, boolean isGroup, boolean isDataConversation) {
        if (mChatInfo == null) {
            return;
        }

        // 获取注册监听的实例
        List<TUIChatControllerListener> listeners = TUIKitListenerManager.getInstance().getTUIChatListeners();
        for (TUIChatControllerListener listener : listeners) {
            // A listener may return null for this combination of flags, which just skips it.
            List<IBaseAction> tuiActions = listener.onRegisterMoreActions(isC2C, isGroup, isDataConversation);
            if (tuiActions == null) {
                continue;
            }

            for (IBaseAction action : tuiActions) {
                // Only InputMoreActionUnit instances can be shown as tags; any other IBaseAction
                // is ignored.
                if (!(action instanceof InputMoreActionUnit)) {
                    continue;
                }

                InputMoreActionUnit unit = (InputMoreActionUnit) action;
                // Each unit decides from the chat type whether it applies to this conversation.
                if (!unit.isEnable(mChatInfo.getType())) {
                    continue;
                }

                boolean isExist = false;
                // Duplicates are found by comparing resolved title strings, not resource ids, so
                // two different string resources with the same text count as one action and the
                // first one added wins.
                for (InputMoreActionUnit actionUnit : mInputMoreActionList) {
                    if (getContext().getString(actionUnit.getTitleId()).equals(getContext().getString(unit.getTitleId()))) {
                        isExist = true;
                        break;
                    }
                }
                // 如果已存在直接跳过
                if (isExist) {
                    continue;
                }
                // The unit gets the chat info before it joins the list, so its onAction can use
                // it.
                unit.setChatInfo(mChatInfo);
                mInputMoreActionList.add(unit);
            }
        }
    }

    @Override
    public EditText getInputText() {
        return mTextInput;
    }

    @Override
    public void replaceMoreInput(BaseInputFragment fragment) {
        // Only stored here; this class itself never reads mMoreInputEvent back.
        mMoreInputEvent = fragment;
    }

    @Override
    public void replaceMoreInput(View.OnClickListener listener) {
        mMoreInputEvent = listener;
    }

    /**
     * Does nothing while "more" is disabled, so callers cannot bring back a button that
     * disableMoreInput hid.
     */
    public void showMoreInputButton(int state) {
        if (mMoreInputDisable) {
            return;
        }
        mMoreInputButton.setVisibility(state);
    }

    public void showEmojiInputButton(int state) {
        if (mEmojiInputDisable) {
            return;
        }
        mEmojiInputButton.setVisibility(state);
    }

    /**
     * With "more" disabled the send button is forced visible whatever state is asked for, keeping
     * the swap set up by disableMoreInput.
     */
    public void showSendTextButton(int state) {
        if (mMoreInputDisable) {
            mSendTextButton.setVisibility(View.VISIBLE);
            return;
        }
        mSendTextButton.setVisibility(state);
    }

    public RadiusTextView getReference() {
        // Both branches return the field, so this is just the field value, null only if the view
        // was not found.
        return mTvReference == null ? null : mTvReference;
    }

    public RadiusLinearLayout getReferenceLayout() {
        return mLayoutReference == null ? null : mLayoutReference;
    }


    public FlowTagLayout getFlTagView() {
        return fl_tag == null ? null : fl_tag;
    }

    @Override
    public void addAction(InputMoreActionUnit action) {
        // Appends to the custom list only; the new tag shows up at the next assembleActions()
        // call.
        mInputMoreCustomActionList.add(action);
    }

    /**
     * Takes effect on screen only after the next assembleActions(), since the current adapter list
     * already holds copies of these units.
     */
    public void clearCustomActionList() {
        mInputMoreCustomActionList.clear();
    }

    /**
     * Returns the live list, so changes a caller makes here go into the next assembly.
     */
    public List<InputMoreActionUnit> getInputMoreCustomActionList() {
        return mInputMoreCustomActionList;
    }

    public ChatInfo getChatInfo() {
        return mChatInfo;
    }

    public ImageView getMoreBtn() {
        return mMoreInputButton;
    }

    public void setShowSoftInput(boolean isKeyboard) {
        // Only stored and returned; nothing in this class acts on the keyboard state.
        this.isShowSoftInput =isKeyboard;
    }

    public boolean isShowSoftInput() {
        return isShowSoftInput;
    }

    public ImageView getReferenceClear() {
        return mIvClearReference;
    }

    /**
     * 设置标签列表是否可见
     *
     * @param show 是否显示
     */
    public void setRlvTagIsVisible(boolean show) {
        // Null-guarded, though initViews() has already set mRlvTag by the time any caller can
        // reach this.
        if (this.mRlvTag != null) {
            this.mRlvTag.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Exposes the tag RecyclerView itself, whose layout manager sizeRvLayoutFit may have switched
     * to a grid.
     */
    public RecyclerView getFlowRecycler() {
        return mRlvTag;
    }
}
