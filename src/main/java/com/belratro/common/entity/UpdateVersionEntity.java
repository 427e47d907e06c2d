package com.belratro.common.entity;

import java.io.Serializable;
import java.util.List;

public class UpdateVersionEntity implements Serializable {
    private String version;
    private String url;

    private int isenforce;

    public int getIsenforce() {
        return isenforce;
    }

    public void setIsenforce(int isenforce) {
        this.isenforce = isenforce;
    }

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }
}
