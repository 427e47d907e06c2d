/*
 * Pairs an int state with a RegisterEntity; the state is fixed at construction, while the entity
 * can be replaced later through its setter, so readers see whichever entity was set last.
 */
package com.garrerix.event;

import com.belratro.common.entity.RegisterEntity;

import java.io.Serializable;

public class LoginUpdateUIEvent implements Serializable {
    private int state;
    private RegisterEntity registerEntity;
    public LoginUpdateUIEvent(int state, RegisterEntity registerEntity) {
        this.state = state;
        this.registerEntity = registerEntity;
    }

    public RegisterEntity getRegisterEntity() {
        return registerEntity;
    }

    public int getState() {
        return state;
    }

    public void setRegisterEntity(RegisterEntity registerEntity) {
        this.registerEntity = registerEntity;
    }
}
