/*
 * Routes callbacks from six listener interfaces to handler methods elsewhere in the app, using one
 * object per registration. The constructor fixes three values: kind picks the branch, target is
 * the object the handler acts on, and argument is extra context captured when the listener was
 * made. Each callback switches on kind, and its default branch catches every value not named in a
 * case. onMatcherTextClick ignores kind entirely. For example, new ViewListenerDispatcher(5,
 * activity, entity) registered for invalid-position touches makes onTouchInvalidPosition call
 * BusinessCircleActivity.handleTouchInvalidPosition(activity, entity).
 */
package com.aliyun.auikits.aicall;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.auikits.aicall.util.SettingStorage;
import com.aliyun.auikits.aicall.widget.AICallReportingDialog;
import com.jalriren.company.fragment.LawCompanyFragment;
import com.jalriren.company.fragment.LawCpyFragment;
import com.jalriren.company.fragment.LawEmpFragment;
import com.garrerix.popup.CustomLeftSingleEditPopup;
import com.garrerix.ui.activity.BusinessCircleActivity;
import com.garrerix.ui.activity.LawWorkOrderDetailsActivity;
import com.garrerix.ui.activity.MyBusinessCircleActivity;
import com.garrerix.ui.activity.NewFriendActivity;
import com.garrerix.ui.activity.TickerDetailActivity;
import com.garrerix.ui.fragment.FindFragment;
import com.garrerix.ui.fragment.HomeBusinessCircleFragment;
import com.garrerix.ui.fragment.InvoiceFragment;
import com.garrerix.ui.fragment.MyCardVoucherFragment;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.base.BaseActivity;
import com.belratro.common.base.BaseFragment;
import com.belratro.common.entity.LawUserIdentity;
import com.belratro.common.entity.SignatureVerifyBean;
import com.belratro.common.entity.TemporaryBoxEntity;
import com.belratro.common.update.view.CustomMessagePopup;
import com.belratro.common.widget.NonSlidingTouchGridView;
import com.belratro.common.widget.linktextview.MatcherOnClickListener;
import com.belratro.common.widget.linktextview.TextMode;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageTextHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * One instance serves one listener role. Whoever creates it must match kind, the runtime types of
 * target and argument, and the interface it is registered under. A mismatch shows up only as a
 * ClassCastException when the callback fires.
 */
public final class ViewListenerDispatcher
        implements OnClickListener, CustomMessagePopup.CustomMessageClick, NonSlidingTouchGridView.OnTouchInvalidPositionListener, RecyclerCommonAdapter.OnItemClickListener, CustomLeftSingleEditPopup.CustomLeftSingleEditOnClick, MatcherOnClickListener {

    /**
     * No range check is done. A value that matches no case in the method being called is routed to
     * that method's default branch.
     */
    public final int kind;
    /**
     * Cast to a different class in each branch. Most branches pass it to a static handler, but
     * kind 3 in onCustomMessageClick calls a method on it directly.
     */
    public final Object target;
    /**
     * Passed through unchanged after a cast. Its expected type depends on the branch: a View, a
     * String, an entity, an adapter, a popup or a dialog.
     */
    public final Object argument;

    /**
     * Stores the three values without checking them. Their types are checked only by the casts in
     * the callbacks.
     */
    public ViewListenerDispatcher(int kind, Object target, Object argument) {
        this.kind= kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 0 handles the entrance activity's settings dialog. Every other kind handles the
     * reporting dialog.
     */
    @Override
    @SuppressWarnings("CheckedExceptionNotThrown")
    public void onClick(DialogPlus dialog, View view) {
        switch (this.kind) {
            case 0: {
                // For kind 0, target must be the entrance activity and argument must be the
                // dialog's content view.
                AUIAICallEntranceActivity activity = (AUIAICallEntranceActivity)this.target;
                View contentView = (View)this.argument;

                // static read of the activity class; the value is not used
                int i = AUIAICallEntranceActivity.classInitMarker;

                // Settings are written only on confirm, so cancel leaves storage unchanged. Each
                // value is saved as entered, with no parsing or checks, so an empty or non-numeric
                // text field is stored as-is.
                if (view.getId() == R.id.btn_confirm) {
                    // The robot id field is looked up in the activity's view hierarchy, while
                    // every other field is looked up in contentView. findViewById returns null if
                    // the view is not found there, so the next line would then throw.
                    EditText etRobotId = activity.findViewById(R.id.et_robot_id);
                    String inputRobotId = etRobotId.getText().toString();
                    SettingStorage.getInstance().set("KEY_ROBOT_ID", inputRobotId);

                    // Each switch is saved through setBoolean with its checked state. The text
                    // fields further down are saved through set as strings.
                    Switch svAudioDump = contentView.findViewById(R.id.sv_audio_dump);
                    SettingStorage.getInstance().setBoolean("KEY_AUDIO_DUMP_SWITCH",svAudioDump.isChecked());

                    Switch svAudioTips = contentView.findViewById(R.id.sv_audio_tip);
                    SettingStorage.getInstance().setBoolean("KEY_AUDIO_TIPS_SWITCH",svAudioTips.isChecked());

                    Switch svServerTypeSwitch = contentView.findViewById(R.id.sv_server_type);
                    SettingStorage.getInstance().setBoolean("KEY_APP_SERVER_TYPE",svServerTypeSwitch.isChecked());

                    Switch svDepositSwitch = contentView.findViewById(R.id.sv_deposit);
                    SettingStorage.getInstance().setBoolean("KEY_DEPOSIT_SWITCH",svDepositSwitch.isChecked());

                    Switch svUseRtcPreEnvSwitch = contentView.findViewById(R.id.sv_use_rtc_pre_env);
                    SettingStorage.getInstance().setBoolean("KEY_USE_RTC_PRE_ENV_SWITCH",svUseRtcPreEnvSwitch.isChecked());

                    Switch svBootUsePushToTalk = contentView.findViewById(R.id.sv_boot_push_to_talk);
                    SettingStorage.getInstance().setBoolean("KEY_BOOT_ENABLE_PUSH_TO_TALK",svBootUsePushToTalk.isChecked());

                    Switch svBootUseVoicePrint = contentView.findViewById(R.id.sv_boot_use_voice_print);
                    SettingStorage.getInstance().setBoolean("KEY_BOOT_ENABLE_VOICE_PRINT",svBootUseVoicePrint.isChecked());

                    Switch svShareBootUseDemoAppServer = contentView.findViewById(R.id.sv_share_boot_use_demo_app_server);
                    SettingStorage.getInstance().setBoolean("KEY_SHARE_BOOT_USE_DEMO_APP_SERVER",svShareBootUseDemoAppServer.isChecked());

                    EditText etBootUserExtendData = contentView.findViewById(R.id.et_boot_user_data);
                    String etBootUserExtendString = etBootUserExtendData.getText().toString();
                    SettingStorage.getInstance().set("KEY_BOOT_USER_EXTEND_DATA", etBootUserExtendString);


                    // The voice interrupt and intelligent segment fields are text inputs, so these
                    // flags are saved as strings, not through setBoolean.
                    EditText enableVoiceInterruptInput = contentView.findViewById(R.id.enable_voice_interrupt_input);
                    String enableVoiceInterrupt = enableVoiceInterruptInput.getText().toString();
                    SettingStorage.getInstance().set("KEY_ENABLE_VOICE_INTERRUPT", enableVoiceInterrupt);

                    EditText voiceIdInput = contentView.findViewById(R.id.voice_id_input);
                    String voiceId = voiceIdInput.getText().toString();
                    SettingStorage.getInstance().set("KEY_VOICE_ID", voiceId);

                    EditText UserOfflineTimeoutInput = contentView.findViewById(R.id.UserOfflineTimeout_input);
                    String UserOfflineTimeout = UserOfflineTimeoutInput.getText().toString();
                    SettingStorage.getInstance().set("KEY_USER_OFFLINE_TIMEOUT", UserOfflineTimeout);

                    EditText MaxIdleTimeInput = contentView.findViewById(R.id.MaxIdleTime_input);
                    String MaxIdleTime = MaxIdleTimeInput.getText().toString();
                    SettingStorage.getInstance().set("KEY_MAX_IDLE_TIME", MaxIdleTime);

                    EditText WorkflowOverrideParamsInput = contentView.findViewById(R.id.WorkflowOverrideParams_input);
                    String WorkflowOverrideParams = WorkflowOverrideParamsInput.getText().toString();
                    SettingStorage.getInstance().set("KEY_WORK_FLOW_OVERRIDE_PARAMS", WorkflowOverrideParams);

                    EditText BailianAppParamsInput = contentView.findViewById(R.id.BailianAppParams_input);
                    String BailianAppParams = BailianAppParamsInput.getText().toString();
                    SettingStorage.getInstance().set("KEY_BAILIAN_APP_PARAMS", BailianAppParams);

                    EditText VolumeInput = contentView.findViewById(R.id.Volume_input);
                    String Volume = VolumeInput.getText().toString();
                    SettingStorage.getInstance().set("KEY_VOLUME", Volume);

                    EditText GreetingInput = contentView.findViewById(R.id.Greeting_input);
                    String Greeting = GreetingInput.getText().toString();
                    SettingStorage.getInstance().set("KEY_GREETING", Greeting);

                    EditText VoiceprintIdInput = contentView.findViewById(R.id.VoiceprintId_input);
                    String VoiceprintId = VoiceprintIdInput.getText().toString();
                    SettingStorage.getInstance().set("KEY_VOICE_PRINT_ID", VoiceprintId);

                    EditText EnableIntelligentSegmentInput = contentView.findViewById(R.id.EnableIntelligentSegment_input);
                    String EnableIntelligentSegment = EnableIntelligentSegmentInput.getText().toString();
                    SettingStorage.getInstance().set("KEY_ENABLE_INTELLIGENT_SEGMENT", EnableIntelligentSegment);

                    EditText AvatarIdInput = contentView.findViewById(R.id.AvatarId_input);
                    String AvatarId = AvatarIdInput.getText().toString();
                    SettingStorage.getInstance().set("KEY_AVATAR_ID", AvatarId);

                    EditText AsrMaxSilenceInput = contentView.findViewById(R.id.AsrMaxSilence_input);
                    String AsrMaxSilence = AsrMaxSilenceInput.getText().toString();
                    SettingStorage.getInstance().set("KEY_ASR_MAX_SILENCE", AsrMaxSilence);

                    EditText UserOnlineTimeoutInput = contentView.findViewById(R.id.UserOnlineTimeout_input);
                    String UserOnlineTimeout = UserOnlineTimeoutInput.getText().toString();
                    SettingStorage.getInstance().set("KEY_USER_ONLINE_TIME_OUT", UserOnlineTimeout);

                    EditText asrLanguageInput = contentView.findViewById(R.id.asrLanguage_input);
                    String asrLanguage = asrLanguageInput.getText().toString();
                    SettingStorage.getInstance().set("KEY_USER_ASR_LANGUAGE", asrLanguage);
                }

                // Confirm reaches this call only after all the saves above. Cancel reaches it
                // directly.
                if (view.getId() == R.id.btn_confirm || view.getId() == R.id.btn_cancel) {
                    dialog.b();
                }
                // This check is a separate if, so a title click calls only onSettingTitleClick and
                // skips the call above.
                if (view.getId() == R.id.tv_dialog_title){
                    activity.onSettingTitleClick();
                }
                break;
            }
            // Any kind other than 0 lands here. Target must implement the dismiss listener, and
            // argument must be the reporting dialog.
            default: {
                AICallReportingDialog.onReportingDialogClick((AICallReportingDialog.IReportingDialogDismissListener)this.target, (AICallReportingDialog)this.argument, dialog, view);
                break;
            }
        }
    }

    /**
     * Kind 9 routes to the ticker detail activity, and every other kind to the invoice fragment.
     * Both handlers receive the String argument along with the click data.
     */
    @Override
    @SuppressWarnings("CheckedExceptionNotThrown")
    public void onClick(View view, String text, int position) {
        switch (this.kind) {
            case 9: {
                TickerDetailActivity.handleSingleEditClick((TickerDetailActivity)this.target, (String)this.argument, view, text, position);
                break;
            }
            // Last branch of the switch, so no break is needed.
            default: {
                InvoiceFragment.handleSingleEditClick((InvoiceFragment)this.target, (String)this.argument, view, text, position);
            }
        }
    }

    /**
     * Each kind passes target and argument to a different handler. Kinds 6, 13, 14 and 15 also
     * pass the clicked view, while kinds 2, 3 and 4 drop it.
     */
    @Override
    @SuppressWarnings("CheckedExceptionNotThrown")
    public void onCustomMessageClick(View view) {
        switch (this.kind) {
            case 2: {
                LawCompanyFragment.handleCustomMessageClick((LawCompanyFragment)this.target, (String)this.argument);
                break;
            }
            // The only branch that calls a method on target itself, so a null target throws here
            // instead of inside a handler. Its argument is a LawUserIdentity, not a String.
            case 3: {
                ((LawCpyFragment)this.target).handleCustomMessageClick((LawUserIdentity)this.argument);
                break;
            }
            case 4: {
                LawEmpFragment.handleCustomMessageClick((LawEmpFragment)this.target, (String)this.argument);
                break;
            }
            case 6: {
                LawWorkOrderDetailsActivity.handleCustomMessageClick((LawWorkOrderDetailsActivity)this.target, (SignatureVerifyBean)this.argument, view);
                break;
            }
            case 13: {
                MyCardVoucherFragment.handleCustomMessageClick((MyCardVoucherFragment)this.target, (String)this.argument, view);
                break;
            }
            // Kinds 14 and 15 pass the popup itself as the argument, to the base activity and base
            // fragment handlers.
            case 14: {
                BaseActivity.handleCustomMessageClick((BaseActivity)this.target, (CustomMessagePopup)this.argument, view);
                break;
            }
            case 15: {
                BaseFragment.handleCustomMessageClick((BaseFragment)this.target, (CustomMessagePopup)this.argument, view);
                break;
            }
            // Any other kind ends up here. Target must be the chat module's BaseActivity, and
            // argument must be a CustomMessagePopup.
            default: {
                com.tencent.qcloud.tim.uikit.base.BaseActivity.z0((com.tencent.qcloud.tim.uikit.base.BaseActivity)this.target, (CustomMessagePopup)this.argument, view);
            }
        }
    }

    /**
     * Kind 8 routes to the new-friend activity, and every other kind to the find fragment. In both
     * cases the argument is the adapter that owns the clicked item.
     */
    @Override
    @SuppressWarnings("CheckedExceptionNotThrown")
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        switch (this.kind) {
            case 8: {
                NewFriendActivity.handleItemClick((NewFriendActivity)this.target, (RecyclerCommonAdapter)this.argument, view, holder, position);
                break;
            }
            default: {
                FindFragment.handleItemClick((FindFragment)this.target, (RecyclerCommonAdapter)this.argument, view, holder, position);
            }
        }
    }

    /**
     * No switch on kind here. Any instance registered for text-link clicks must hold a
     * MessageTextHolder target and a MessageInfo argument.
     */
    @Override
    public void onMatcherTextClick(TextMode mode, String text) {
        MessageTextHolder.a((MessageTextHolder)this.target, (MessageInfo)this.argument, mode, text);
    }

    /**
     * Kinds 5 and 7 go to the two business circle activities, and every other kind to the home
     * fragment. All three receive a TemporaryBoxEntity argument.
     */
    @Override
    @SuppressWarnings("CheckedExceptionNotThrown")
    public void onTouchInvalidPosition() {
        switch (this.kind) {
            case 5: {
                BusinessCircleActivity.handleTouchInvalidPosition((BusinessCircleActivity)this.target, (TemporaryBoxEntity)this.argument);
                break;
            }
            case 7: {
                MyBusinessCircleActivity.handleTouchInvalidPosition((MyBusinessCircleActivity)this.target, (TemporaryBoxEntity)this.argument);
                break;
            }
            default: {
                HomeBusinessCircleFragment.handleTouchInvalidPosition((HomeBusinessCircleFragment)this.target, (TemporaryBoxEntity)this.argument);
            }
        }
    }
}
