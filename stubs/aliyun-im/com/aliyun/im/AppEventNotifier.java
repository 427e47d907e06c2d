// Stands in for com.aliyun.im.AppEventNotifier of the Aliyun AliVCInteraction IM SDK (not served): where app and network events go.
package com.aliyun.im;

public interface AppEventNotifier {
    /** 0 foreground, 1 background, 2 network lost, 3 network back. */
    void notifyAppEvent(int event);
}
