/*
 * Binds a FragmentActivity into a two-argument error callback. When a network scope reports a
 * throwable, the router interceptor's handler receives the activity together with the scope and
 * the error, and its result is returned.
 */
package com.belratro.common.utils.nav;

import androidx.fragment.app.FragmentActivity;

import com.drake.net.scope.AndroidScope;

import kotlin.jvm.functions.Function2;

/**
 * 按类型分发路由拦截器中网络请求作用域的错误回调。
 */
public final /* synthetic */ class NavActivityErrorHandler implements Function2 {
    public final /* synthetic */ int kind;
    /**
     * Captured at construction and passed unchanged on each invoke, so the handler acts on the
     * activity that was current when the callback was built.
     */
    public final /* synthetic */ FragmentActivity activity;

    public /* synthetic */ NavActivityErrorHandler(int i, FragmentActivity fragmentActivity) {
        this.kind = i;
        this.activity = fragmentActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        final int n = kind;
        final FragmentActivity fragmentActivity = activity;
        final AndroidScope androidScope = (AndroidScope) obj;
        final Throwable th = (Throwable) obj2;
        // Only kind 0 reaches handleActivityError; every other value, not just 1, falls through to
        // handleActivityFailure.
        switch (n) {
            case 0:
                return NvGlobalRouterInterceptor.handleActivityError(fragmentActivity, androidScope, th);
            default:
                return NvGlobalRouterInterceptor.handleActivityFailure(fragmentActivity, androidScope, th);
        }
    }
}
