/*
 * Adapts one Kotlin Function1 into a text-change callback for RegisterSetPasswordFragment. The
 * type field selects which fragment handler each edit reaches.
 */
package com.garrerix.ui.fragment.user;

import android.text.Editable;

import kotlin.jvm.functions.Function1;

public final class RegisterFieldChangeListener implements Function1 {

    public static final int FIELD_NAME = 0;
    public static final int FIELD_PASSWORD = 1;

    public final int type;

    public final RegisterSetPasswordFragment fragment;

    public RegisterFieldChangeListener(RegisterSetPasswordFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    /**
     * type 0: name text changed
     * other: password text changed
     */
    @Override
    public final Object invoke(Object p1) {
        // Only FIELD_NAME goes to the name handler; FIELD_PASSWORD and any other value fall
        // through to the password handler.
        switch (type) {
            case FIELD_NAME:
                return RegisterSetPasswordFragment.onNameTextChanged(fragment, (Editable) p1);
            default:
                return RegisterSetPasswordFragment.onPasswordTextChanged(fragment, (Editable) p1);
        }
    }
}
