/*
 * Turns a string chosen in ApplyCpyListActivity into a new query: type 0 treats it as the search
 * keyword, and any other type treats it as a status label looked up in statusFilter. Both paths
 * reset page to 1 before loadData, so loading starts again from the first page.
 */
package com.jalriren.company.ui;

import java.util.HashMap;

import kotlin.jvm.functions.Function1;

public final class CpyListSelectCallback implements Function1 {
    public final int type;
    public final ApplyCpyListActivity activity;

    public CpyListSelectCallback(ApplyCpyListActivity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        String selected = (String) obj;
        switch (this.type) {
            case 0:
                this.activity.keyword = selected;
                this.activity.page = 1;
                this.activity.loadData();
                return null;
            default:
                HashMap typeIdMap = this.activity.statusFilter;
                // A label missing from statusFilter gives -1 instead of failing.
                this.activity.status = typeIdMap.containsKey(selected) ? ((Integer) typeIdMap.get(selected)).intValue() : -1;
                this.activity.page = 1;
                this.activity.loadData();
                return null;
        }
    }
}
