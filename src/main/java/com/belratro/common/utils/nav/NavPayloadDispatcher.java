/*
 * Carries one payload object into a Navigator callback: when invoked with the Navigator, it hands
 * both to a HiRouter helper and returns the helper's result.
 */
package com.belratro.common.utils.nav;

import android.os.Bundle;

import com.therouter.router.Navigator;

import kotlin.jvm.functions.Function1;

/**
 * 按类型分发带参数对象的路由配置回调。
 */
public final /* synthetic */ class NavPayloadDispatcher implements Function1 {
    public final /* synthetic */ int kind;
    /**
     * Stored as Object and cast only on invoke: kind 0 expects a NavigatorBean and any other kind
     * expects a Bundle, so a mismatched payload fails at call time rather than at construction.
     */
    public final /* synthetic */ Object payload;

    public /* synthetic */ NavPayloadDispatcher(Object obj, int i) {
        this.kind = i;
        this.payload = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                return HiRouter.withNavigatorBean((NavigatorBean) payload, (Navigator) obj);
            default:
                return HiRouter.withBundle((Bundle) payload, (Navigator) obj);
        }
    }
}
