/*
 * Keeps one process-wide holder for the current SetMealEntity, so separate screens can share the
 * plan data without passing it around. getInstance creates the holder lazily, and the entity stays
 * null until setSetMealEntity is first called.
 */
package com.garrerix.entity;

import com.belratro.common.entity.SetMealEntity;

/**
 * @Description 套餐帮助类
 */
public class UserVIPHelper {
    private final static String TAG = "UserVIPHelper";

    /**
     * volatile makes a fully built instance visible to other threads once the double-checked lock
     * below assigns it.
     */
    private volatile static UserVIPHelper instance;

    private SetMealEntity setMealEntity;

    /**
     * The first null check avoids taking the lock on later calls, and the second, made inside the
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static UserVIPHelper getInstance() {
        if (instance == null) {
            synchronized (UserVIPHelper.class) {
                if (instance == null) {
                    instance = new UserVIPHelper();
                }
            }
        }
        return instance;
    }

    public SetMealEntity getSetMealEntity() {
        return setMealEntity;
    }

    public void setSetMealEntity(SetMealEntity setMealEntity) {
        this.setMealEntity = setMealEntity;
    }
}
