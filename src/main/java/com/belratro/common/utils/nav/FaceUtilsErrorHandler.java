/*
 * Adapts a two-argument callback (network scope, throwable) to one of three FaceUtils error
 * handlers, chosen by the kind fixed at construction, and returns that handler's result.
 */
package com.belratro.common.utils.nav;

import com.drake.net.scope.AndroidScope;

import kotlin.jvm.functions.Function2;

/**
 * 按类型分发 FaceUtils 中网络请求作用域的错误回调。
 */
public final /* synthetic */ class FaceUtilsErrorHandler implements Function2 {
    /**
     * Kind 0 goes to handleRequestError, 1 to handleRequestFailure, and any other value, negatives
     * included, to handleRequestException.
     */
    public final /* synthetic */ int kind;

    public /* synthetic */ FaceUtilsErrorHandler(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        final int n = kind;
        final AndroidScope androidScope = (AndroidScope) obj;
        final Throwable th = (Throwable) obj2;
        switch (n) {
            case 0:
                return FaceUtils.handleRequestError(androidScope, th);
            case 1:
                return FaceUtils.handleRequestFailure(androidScope, th);
            default:
                return FaceUtils.handleRequestException(androidScope, th);
        }
    }
}
