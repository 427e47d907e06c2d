/*
 * Carries a list of EverydayHotBean and an isAnim flag, both fixed by the constructor; the list is
 * returned by reference and is null if the caller passed null.
 */
package com.garrerix.event;

import com.belratro.common.entity.EverydayHotBean;

import java.io.Serializable;
import java.util.List;

public class UpdateHomeEveryEvent implements Serializable {
    private List<EverydayHotBean> toutiaos;
    private boolean isAnim;

    public UpdateHomeEveryEvent(List<EverydayHotBean> toutiaos, boolean isAnim) {
        this.toutiaos = toutiaos;
        this.isAnim = isAnim;
    }

    public List<EverydayHotBean> getToutiaos() {
        return toutiaos;
    }

    public boolean isAnim() {
        return isAnim;
    }
}
