// Stand-in for com.tencent.qcloud.tim.uikit.modules.chat.layout.input.TIMMentionEditText (TUIKit): the chat's text box.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A plain text box in this stub, whereas TUIKit's TIMMentionEditText also watches for a typed @ to
 * start a mention of a member.
 */
public class TIMMentionEditText extends AppCompatEditText {

    public TIMMentionEditText(Context context) {
        super(context);
    }

    public TIMMentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
