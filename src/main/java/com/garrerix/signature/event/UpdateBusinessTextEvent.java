/*
 * Serializable event carrying one company search result, set at construction and returned as
 * given, including null.
 */
package com.garrerix.signature.event;

import com.garrerix.entity.CompanySearchEntity;

import java.io.Serializable;

public class UpdateBusinessTextEvent implements Serializable {

    private CompanySearchEntity companySearch;

    public CompanySearchEntity getCompanySearch() {
        return companySearch;
    }

    public UpdateBusinessTextEvent(CompanySearchEntity companySearch) {
        this.companySearch = companySearch;
    }

}
