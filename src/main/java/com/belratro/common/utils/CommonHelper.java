package com.belratro.common.utils;

import com.belratro.common.base.router.ARouteConstants;

public class CommonHelper {

    /** Route of the compliance knowledge detail page. */
    public static final String COMPANY_KNOW_IDX = ARouteConstants.Company.COMPLIANCE_KNOW_DETAILS;
}
