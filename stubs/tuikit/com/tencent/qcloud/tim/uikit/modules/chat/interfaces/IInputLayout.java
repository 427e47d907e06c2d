// Stand-in for com.tencent.qcloud.tim.uikit.modules.chat.interfaces.IInputLayout (TUIKit): what a chat input bar offers.
package com.tencent.qcloud.tim.uikit.modules.chat.interfaces;

import android.view.View;
import android.widget.EditText;

import com.tencent.qcloud.tim.uikit.modules.chat.base.BaseInputFragment;
import com.tencent.qcloud.tim.uikit.modules.chat.base.InputMoreActionUnit;

/**
 * Lets callers turn off, add or replace a chat input bar's inputs and actions.
 */
public interface IInputLayout {
    void disableAudioInput(boolean disable);

    void disableEmojiInput(boolean disable);

    void disableMoreInput(boolean disable);

    void replaceMoreInput(BaseInputFragment fragment);

    void replaceMoreInput(View.OnClickListener listener);

    void disableSendPhotoAction(boolean disable);

    void disableCaptureAction(boolean disable);

    void disableVideoRecordAction(boolean disable);

    void disableSendFileAction(boolean disable);

    void addAction(InputMoreActionUnit action);

    EditText getInputText();
}
