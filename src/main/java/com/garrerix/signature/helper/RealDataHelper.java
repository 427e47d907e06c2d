/*
 * Process-wide holder for one SignatureVerifyBean, so screens can share the verified person's data
 * through getInstance() instead of passing it along.
 */
package com.garrerix.signature.helper;

import com.belratro.common.entity.SignatureVerifyBean;

public class RealDataHelper {
    private static final String TAG = "RealDataHelper";
    /**
     * volatile lets the double-checked lock publish a fully built instance to other threads.
     */
    private volatile static RealDataHelper instance;
    private SignatureVerifyBean personBean;

    public static RealDataHelper getInstance() {
        if (instance == null) {
            synchronized (RealDataHelper.class) {
                if (instance == null) {
                    instance = new RealDataHelper();
                }
            }
        }
        return instance;
    }

    public SignatureVerifyBean getPersonBean() {
        return personBean;
    }

    public void setPersonBean(SignatureVerifyBean personBean) {
        this.personBean = personBean;
    }
}
