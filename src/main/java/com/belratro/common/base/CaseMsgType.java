package com.belratro.common.base;

/**
 * The msg_type of a case-source IM message (invitation to a case, the lawyer's answer, the
 * agency's allocation). The value sent by the server is the constant's name.
 */
public enum CaseMsgType {
    applyCaseSourceApply("applyCaseSourceApply"),
    thinkAgainCaseSource("thinkAgainCaseSource"),
    agencyAllocationLawyer("agencyAllocationLawyer"),
    agreeCaseSource("agreeCaseSource"),
    refuseCaseSource("refuseCaseSource"),
    considerCaseSource("considerCaseSource");

    private final String value;

    CaseMsgType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
