package com.jalriren.company.view.dragView;

import java.util.Comparator;

/**
 * Returns 0 only when sealName and type both match, otherwise 1. It never returns a negative
 * value.
 */
class SealViewComparator implements Comparator<SealBaseView> {
    @Override
    public final int compare(SealBaseView sv1, SealBaseView sv2) {
        int tagComparison = sv1.getSealInfo().getSealName().compareTo(sv2.getSealInfo().getSealName());
        int typeComparison = sv1.getSealInfo().type == sv2.getSealInfo().type ? 0 : 1;

        if (tagComparison == 0 && typeComparison == 0) {
            return 0;
        }
        return 1;
    }
}
