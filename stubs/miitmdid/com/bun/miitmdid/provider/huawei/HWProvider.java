// Stand-in for the MSA OAID SDK (com.bun.miitmdid.provider.huawei.HWProvider): the Huawei id provider; without HMS it only records what its task callbacks hand it and reports ids as unsupported (R8 names n/q = failure, r = AAID result, s = ODID result).
package com.bun.miitmdid.provider.huawei;

import com.huawei.hms.aaid.entity.AAIDResult;
import com.huawei.hms.support.api.opendevice.OdidResult;

public class HWProvider {
    private String aaid;
    private String odid;
    private Exception aaidError;
    private Exception odidError;

    /** AAID task failed */
    public static void n(HWProvider provider, Exception e) {
        synchronized (provider) {
            provider.aaidError = e;
        }
    }

    /** ODID task failed */
    public static void q(HWProvider provider, Exception e) {
        synchronized (provider) {
            provider.odidError = e;
        }
    }

    /** AAID task succeeded */
    public static void r(HWProvider provider, AAIDResult result) {
        synchronized (provider) {
            provider.aaid = result == null ? null : result.getId();
        }
    }

    /** ODID task succeeded */
    public static void s(HWProvider provider, OdidResult result) {
        synchronized (provider) {
            provider.odid = result == null ? null : result.getId();
        }
    }

    /** No HMS core here: ids are supported only once a task has handed one over. */
    public synchronized boolean isSupported() {
        return odid != null || aaid != null;
    }

    public synchronized String getOAID() {
        return odid;
    }

    public synchronized String getAAID() {
        return aaid;
    }
}
