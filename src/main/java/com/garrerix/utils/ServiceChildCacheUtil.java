/*
 * Holds one ServiceWorkChildDetailsEntity in a lazily created singleton, so different screens can
 * read and write the same value through getInstance.
 */
package com.garrerix.utils;

import com.garrerix.entity.work_order.ServiceWorkChildDetailsEntity;

public class ServiceChildCacheUtil {
    private static volatile ServiceChildCacheUtil instance;
    ServiceWorkChildDetailsEntity detailsEntity;

    public ServiceWorkChildDetailsEntity getDetailsEntity() {
        return detailsEntity;
    }

    public void setDetailsEntity(ServiceWorkChildDetailsEntity detailsEntity) {
        this.detailsEntity = detailsEntity;
    }

    /**
     * Replaces the shared instance; passing null makes the next getInstance call create a fresh,
     * empty one.
     */
    public static void setInstance(ServiceChildCacheUtil instance) {
        ServiceChildCacheUtil.instance = instance;
    }

    //懒汉单例
    public static ServiceChildCacheUtil getInstance() {
        if (instance == null) {
            synchronized (ServiceChildCacheUtil.class) {
                if (instance == null) {
                    instance = new ServiceChildCacheUtil();
                }
            }
        }
        return instance;
    }
}
