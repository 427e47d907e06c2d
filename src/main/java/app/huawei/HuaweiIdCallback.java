/*
 * Acts as both the success and failure listener for HMS tasks. Each outcome is forwarded to a
 * static HWProvider method, chosen by the mode given at construction.
 */
package app.huawei;

import com.bun.miitmdid.provider.huawei.HWProvider;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.aaid.entity.AAIDResult;
import com.huawei.hms.support.api.opendevice.OdidResult;

public final class HuaweiIdCallback implements OnSuccessListener, OnFailureListener {
    public final int mode;
    public final HWProvider provider;

    public HuaweiIdCallback(HWProvider hWProvider, int i) {
        this.mode = i;
        this.provider = hWProvider;
    }

    @Override
    public void onFailure(Exception exception) {
        // Failure dispatch sends mode 1 to q, and any other mode, including 0, to n.
        switch (mode) {
            case 1: {
                HWProvider.q(this.provider, exception);
                return;
            }
            default: {
                HWProvider.n(this.provider, exception);
            }
        }
    }

    @Override
    public void onSuccess(Object object) {
        // Success dispatch uses different cases. Mode 0 casts the result to AAIDResult and any
        // other mode casts it to OdidResult, so a result of the other type throws
        // ClassCastException.
        switch (mode) {
            case 0: {
                HWProvider.r(this.provider, (AAIDResult)object);
                return;
            }
            default: {
                HWProvider.s(this.provider, (OdidResult)object);
            }
        }
    }
}
