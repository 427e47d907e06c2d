package com.aliyun.auikits.aicall;

/**
 * The shared callbacks of {@link TypedCallbacks} under the name some screens use; [type] picks the
 * branch just as there.
 */
public final class c_2 extends TypedCallbacks {

    public c_2(int type) {
        super(type);
    }
}
