/*
 * Adapts a one-argument Kotlin function to ComplianceKnowLibraryActivity: type 0 passes the
 * received value, cast to Integer, to selectType, and any other type passes it to selectChildType.
 * A non-Integer argument fails at the cast, and invoke returns null either way.
 */
package com.jalriren.company.ui;

import kotlin.jvm.functions.Function1;

public final class ComplianceKnowLibraryIntCallback implements Function1 {
    public final int type;
    public final ComplianceKnowLibraryActivity activity;

    public ComplianceKnowLibraryIntCallback(ComplianceKnowLibraryActivity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                ComplianceKnowLibraryActivity.selectType(this.activity, (Integer) obj);
                return null;
            default:
                ComplianceKnowLibraryActivity.selectChildType(this.activity, (Integer) obj);
                return null;
        }
    }
}
