/*
 * Dynamic-proxy handler that answers every interface method call with the default value from that
 * method's @Property annotation. It creates the shared Assist.configService on the first call and
 * reuses it afterwards. Any exception thrown during resolution is replaced by a
 * NullPointerException.
 */
package com.alivc.auicommon.core.assist;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * InvocationHandler是在java中专门为动态代理提供的一个接口，
 * 允许我们对那些在声明的时候还不知道的代理实例定义一系列行为。
 */
class AssistInvocationHandler implements InvocationHandler {
    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) {
        try {
            if (Assist.configService == null) {
                Assist.configService = new DefaultConfigService();
            }
            return Assist.configService.resolveDefault(method);
        } catch (Exception e) {
            throw new NullPointerException();
        }
    }
}
