/*
 * Captures a string and, when invoked, passes it with the argument either to the
 * FaceUtils$upLoadLog$1 request builder (kind 0, argument a BodyRequest) or to
 * HiRouter.withStringArgument (any other kind, argument a Navigator).
 */
package com.belratro.common.utils.nav;

import com.drake.net.request.BodyRequest;
import com.therouter.router.Navigator;

import kotlin.jvm.functions.Function1;

/**
 * 按类型分发带字符串参数的请求构建与路由配置回调。
 */
public final /* synthetic */ class NavStringDispatcher implements Function1 {
    public final /* synthetic */ int kind;
    public final /* synthetic */ String value;

    /**
     * The string comes before the kind here, the reverse of the field order.
     */
    public /* synthetic */ NavStringDispatcher(String str, int i) {
        this.kind = i;
        this.value = str;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                return FaceUtils$upLoadLog$1.buildRequest(value, (BodyRequest) obj);
            default:
                return HiRouter.withStringArgument(value, (Navigator) obj);
        }
    }
}
