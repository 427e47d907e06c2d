/*
 * Holds an int state and a RegisterEntity, both fixed by the constructor; unlike
 * LoginUpdateUIEvent it has no setter, so neither value can change.
 */
package com.garrerix.event;

import com.belratro.common.entity.RegisterEntity;

import java.io.Serializable;

public class RegisterUpdateUIEvent implements Serializable {
    private int state;
    private RegisterEntity data;

    public RegisterEntity getData() {
        return data;
    }

    public int getState() {
        return state;
    }

    public RegisterUpdateUIEvent(int state, RegisterEntity data) {
        this.state = state;
        this.data = data;
    }


}
