/*
 * Wraps one of five deferred calls as a Kotlin Function0. The constructor stores a target object,
 * a CharSequence argument and an index, and invoke casts both to the types that index expects and
 * returns the call's result. The caller must pair each index with a matching target and argument,
 * or invoke throws ClassCastException.
 */
package com.belratro.common.dialog;

import android.app.Activity;
import android.text.SpannableStringBuilder;

import com.tencent.liteav.ui.view.ViewAudioView;
import com.tencent.liteav.ui.view.ViewAudioView$runnable$1;
import com.tencent.liteav.ui.view.ViewVideoingView;
import com.tencent.liteav.ui.view.ViewVideoingView$runnable$1;

import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;

import kotlinx.serialization.internal.EnumDescriptor;
import kotlinx.serialization.internal.EnumSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class DeferredFunction0 implements Function0 {
    public final int index;
    public final Object target;
    public final CharSequence argument;

    public DeferredFunction0(CharSequence charSequence, Object obj, int i) {
        this.index = i;
        this.target = obj;
        this.argument = charSequence;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Indexes 0 to 3 forward straight to a single call; any other index builds an enum
        // descriptor here.
        switch (this.index) {
            case 0:
                return SslUpdateDialog.showUpdateSslPromptOnUiThread((Activity) this.target, (String) this.argument);
            case 1:
                return ViewAudioView$runnable$1.a((ViewAudioView) this.target, (String) this.argument);
            case 2:
                return ViewVideoingView$runnable$1.a((ViewVideoingView) this.target, (String) this.argument);
            case 3:
                return ((Regex) this.target).a((SpannableStringBuilder) this.argument);
            default: {
                // builds an enum descriptor with one element per enum constant
                EnumSerializer serializer = (EnumSerializer) this.target;
                Enum[] values = serializer.a;
                String serialName = (String) this.argument;
                // The size given is values.length, matching the loop below that passes each
                // constant's name() in declaration order; an enum with three constants gives size
                // 3 and three names, and one with none gives size 0 and no names.
                PluginGeneratedSerialDescriptor descriptor = new EnumDescriptor(serialName, values.length);
                for (Enum value : values) {
                    descriptor.i(value.name());
                }
                return descriptor;
            }
        }
    }
}
