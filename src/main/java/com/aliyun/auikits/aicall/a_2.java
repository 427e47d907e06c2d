package com.aliyun.auikits.aicall;

/**
 * The shared listener of {@link ViewListenerDispatcher} under the name some screens use; [kind]
 * picks the handler just as there.
 */
public final class a_2 extends ViewListenerDispatcher {

    public a_2(int kind, Object target, Object argument) {
        super(kind, target, argument);
    }
}
