/*
 * Routes a one-argument callback to one of five static builders. Kinds 0 and 1 treat the argument
 * as a BodyRequest for the FaceUtils$cancelOrder$1 and FaceUtils$publishOrder$1 builders, and kind
 * 2 and above treat it as a Navigator for HiRouter.
 */
package com.belratro.common.utils.nav;

import com.drake.net.request.BodyRequest;
import com.therouter.router.Navigator;

import kotlin.jvm.functions.Function1;

/**
 * 按类型分发请求构建与路由配置回调。
 */
public final /* synthetic */ class NavNavigatorDispatcher implements Function1 {
    public final /* synthetic */ int kind;

    public /* synthetic */ NavNavigatorDispatcher(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        // The expected argument type depends on kind, so pairing a kind with the wrong object
        // fails with ClassCastException; every kind above 3 goes to prepareNavigator.
        switch (kind) {
            case 0:
                return FaceUtils$cancelOrder$1.buildRequest((BodyRequest) obj);
            case 1:
                return FaceUtils$publishOrder$1.buildRequest((BodyRequest) obj);
            case 2:
                return HiRouter.configureNavigator((Navigator) obj);
            case 3:
                return HiRouter.setupNavigator((Navigator) obj);
            default:
                return HiRouter.prepareNavigator((Navigator) obj);
        }
    }
}
