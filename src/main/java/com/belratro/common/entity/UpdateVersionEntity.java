/*
 * Serializable update description with version, url, sixty_four_package_url, description and the
 * int fields isenforce and isshow, all readable through getters. Only isenforce has a setter, so
 * it is the one field callers can change here.
 */
package com.belratro.common.entity;

import java.io.Serializable;
import java.util.List;

public class UpdateVersionEntity implements Serializable {
    private String version;
    private String url;

    private int isenforce;
    private int isshow;
    private String sixty_four_package_url;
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
