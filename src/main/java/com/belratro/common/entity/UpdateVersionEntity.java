package com.belratro.common.entity;

import java.io.Serializable;
import java.util.List;

public class UpdateVersionEntity implements Serializable {

    private int isenforce;

    public int getIsenforce() {
        return isenforce;
    }

    public void setIsenforce(int isenforce) {
        this.isenforce = isenforce;
    }

}
