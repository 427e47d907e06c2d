/*
 * Static hook that takes an SDK listener and a link-state event.
 */
package com.aliyun.im.interaction;

public abstract class SdkListenerHelper {
    public static void notifyLinkState(ImSdkListener listener,ImLinkStateEvent event){
    };
}
