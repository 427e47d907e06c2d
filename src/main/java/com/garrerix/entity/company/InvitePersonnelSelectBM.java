package com.garrerix.entity.company;

import java.io.Serializable;

/**
 * A choice in the invitation QR form's pickers: the text shown (org_index) and the value sent
 * (org_id), e.g. ("在职", "1").
 */
public class InvitePersonnelSelectBM implements Serializable {

    private String org_index;
    private String org_id;

    public InvitePersonnelSelectBM(String org_index, String org_id) {
        this.org_index = org_index;
        this.org_id = org_id;
    }

    public String getOrg_index() {
        return org_index;
    }

    public String getOrg_id() {
        return org_id;
    }

    @Override
    public String toString() {
        return org_index;
    }
}
