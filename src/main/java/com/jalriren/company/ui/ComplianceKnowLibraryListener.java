/*
 * Serves ComplianceKnowLibraryActivity as both its loading layout's reload handler and its list's
 * item click handler, holding only the activity. A reload calls refreshFirstPage, and a tap opens
 * the knowledge detail route with the tapped item's id.
 */
package com.jalriren.company.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garrerix.entity.company.KnowledgeByCategoryEntity;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.widget.LoadingLayout;

public final class ComplianceKnowLibraryListener implements LoadingLayout.OnReloadListener, RecyclerCommonAdapter.OnItemClickListener {
    public final ComplianceKnowLibraryActivity activity;

    public ComplianceKnowLibraryListener(ComplianceKnowLibraryActivity activity) {
        this.activity = activity;
    }

    @Override // com.belratro.common.widget.LoadingLayout.OnReloadListener
    public final void onReload(View view) {
        ComplianceKnowLibraryActivity.refreshFirstPage(this.activity);
    }

    @Override // com.belratro.common.adapter.RecyclerCommonAdapter.OnItemClickListener
    public final void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
        // The position indexes the adapter's current data, so it must match the list the adapter
        // is showing. The item is cast to KnowledgeByCategoryEntity to read its id.
        JumpUtil.Companion.jumpTo("/module_company/complianceKnowDetails", new BundleBuilder().putString("id", ((KnowledgeByCategoryEntity) this.activity.adapter.getDatas().get(i)).getId()).create());
    }
}
