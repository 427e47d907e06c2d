// Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk.notification.model.styleenum.InnerStyleLayout): expanded-notification layout kinds and their message codes.
package com.meizu.cloud.pushsdk.notification.model.styleenum;

public enum InnerStyleLayout {
    EXPANDABLE_PIC(2);

    private final int code;

    InnerStyleLayout(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
