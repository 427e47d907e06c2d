/*
 * Kotlin function class that fills a BodyRequest using two untyped captured values. Each mode
 * gives those values a different meaning.
 */
package com.tencent.liteav.ui.vm;

import com.drake.net.request.BodyRequest;

import kotlin.jvm.functions.Function1;

public final class LawyerFaceRequestFunction implements Function1 {
    public final int mode;
    /**
     * For modes 0 and 1 this must be an Integer and second a LawyerFaceRecordFragment. Any other
     * mode needs two Strings.
     */
    public final Object first;
    public final Object second;

    public LawyerFaceRequestFunction(int i, Object obj, Object obj2) {
        this.mode = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.mode;
        BodyRequest bodyRequest = (BodyRequest) obj;
        // 0 adds record form parts for load-more, 1 for refresh, and any other value builds the
        // cancel-order request.
        switch (i) {
            case 0:
                return LawyerFaceRecordFragment$initViews$1$onLoadMore$1.addRecordFormParts((Integer) this.first, (LawyerFaceRecordFragment) this.second, bodyRequest);
            case 1:
                return LawyerFaceRecordFragment$initViews$1$onRefresh$1.addRecordFormParts((Integer) this.first, (LawyerFaceRecordFragment) this.second, bodyRequest);
            default:
                return LawyerFaceVideoGrabbingModel$cancelOrder$1.buildCancelRequest((String) this.first, (String) this.second, bodyRequest);
        }
    }
}
