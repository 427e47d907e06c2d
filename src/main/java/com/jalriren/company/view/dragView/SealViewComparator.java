package com.jalriren.company.view.dragView;

import java.util.Comparator;

/**
 * Returns 0 only when sealName and type both match; other pairs are ordered by sealName, then by
 * type.
 */
class SealViewComparator implements Comparator<SealBaseView> {
    @Override
    public final int compare(SealBaseView sv1, SealBaseView sv2) {
        int tagComparison = sv1.getSealInfo().getSealName().compareTo(sv2.getSealInfo().getSealName());
        int typeComparison = String.valueOf(sv1.getSealInfo().type).compareTo(String.valueOf(sv2.getSealInfo().type));

        return tagComparison != 0 ? tagComparison : typeComparison;
    }
}
