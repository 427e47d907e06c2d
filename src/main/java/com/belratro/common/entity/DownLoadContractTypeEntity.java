/*
 * Carries two lists of DownloadContractTypeBean whose getters never return null, substituting an
 * empty list when a field is unset.
 */
package com.belratro.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DownLoadContractTypeEntity implements Serializable {

    private List<DownloadContractTypeBean> industry_list;
    private List<DownloadContractTypeBean> type_list;

    public List<DownloadContractTypeBean> getIndustry_list() {
        // The empty list is created fresh on every call and is not stored, so items added to it
        // are lost; call setIndustry_list to keep a list.
        return industry_list == null?new ArrayList<>():industry_list;
    }

    public List<DownloadContractTypeBean> getType_list() {
        // Same rule as getIndustry_list: a null field yields a new, unsaved empty list.
        return type_list == null?new ArrayList<>():type_list;
    }

    public void setIndustry_list(List<DownloadContractTypeBean> industry_list) {
        this.industry_list = industry_list;
    }

    public void setType_list(List<DownloadContractTypeBean> type_list) {
        this.type_list = type_list;
    }
}
