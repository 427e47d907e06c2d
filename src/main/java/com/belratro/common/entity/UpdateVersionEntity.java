package com.belratro.common.entity;

import java.io.Serializable;
import java.util.List;

public class UpdateVersionEntity implements Serializable {
    private String version;
    private String url;

    private int isenforce;
    /** 1 when the update prompt is to be shown. */
    private int isshow;
    /** Download URL of the 64-bit package; empty when there is none. */
    private String sixty_four_package_url;
    /** What the new version brings, shown in the update popup. */
    private String description;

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

    public int getIsshow() {
        return isshow;
    }

    public String getSixty_four_package_url() {
        return sixty_four_package_url;
    }

    public String getDescription() {
        return description;
    }
}
