package com.aliyun.auikits.aiagent;

/**
 * The shared callbacks of {@link UiActionDispatcher} under the name some screens use; [kind]
 * picks the owner just as there.
 */
public final class b_2 extends UiActionDispatcher {

    public b_2(Object target, int kind) {
        super(target, kind);
    }
}
