/*
 * Routes callbacks from several unrelated screens through one class. The constructor stores a
 * target object and an integer type, and each interface method casts target to the class that type
 * implies and forwards to it. The list item click and the reload callback branch on type, while
 * cancel and onCustomMessageClick ignore it and always cast target to CustomMessagePopup or
 * JoinCompanyActivity. A type paired with the wrong target fails with a ClassCastException at the
 * cast, not at construction, so whoever creates the listener must keep the pair consistent.
 */
package com.jalriren.company.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garrerix.entity.PublicTypeEntity;
import com.garrerix.entity.company.KnowledgeByCategoryEntity;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.update.view.CustomMessagePopup;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.widget.LoadingLayout;
import com.belratro.common.widget.PublicTypePopup;

public final class ClickDispatchListener implements CustomMessagePopup.CustomMessageCancelClick, CustomMessagePopup.CustomMessageClick, LoadingLayout.OnReloadListener, RecyclerCommonAdapter.OnItemClickListener, PublicTypePopup.PublicTypeListener {
    public final Object target;
    public final int type;

    @Override // com.belratro.common.adapter.RecyclerCommonAdapter.OnItemClickListener
    public final void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
        // Type 1 opens the knowledge detail route for the tapped search result, and any other type
        // hands the position to MineCpyMaActivity.selectIdentity. For example, a tap at position 3
        // with type 1 reads the entity at index 3 of resultAdapter's data and passes its id as the
        // "id" extra.
        switch (this.type) {
            case 1: {
                ComplianceKnowSearchActivity activity = (ComplianceKnowSearchActivity) this.target;
                JumpUtil.Companion.jumpTo("/module_company/complianceKnowDetails", new BundleBuilder().putString("id", ((KnowledgeByCategoryEntity) activity.resultAdapter.getDatas().get(i)).getId()).create());
                return;
            }
            default:
                MineCpyMaActivity.selectIdentity((MineCpyMaActivity) this.target, i);
                return;
        }
    }

    public ClickDispatchListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // com.belratro.common.update.view.CustomMessagePopup.CustomMessageCancelClick
    public final void cancel() {
        ((CustomMessagePopup) this.target).dismiss();
    }

    @Override // com.belratro.common.update.view.CustomMessagePopup.CustomMessageClick
    public final void onCustomMessageClick(View view) {
        ((JoinCompanyActivity) this.target).requestJoin();
    }

    @Override // com.belratro.common.widget.LoadingLayout.OnReloadListener
    public final void onReload(View view) {
        // Type 0 reloads the purchase history. Type 4 first puts the loading layout back into its
        // LOADING state and then calls loadApplies. Every other type reloads the personnel list
        // fragment.
        switch (this.type) {
            case 0:
                BuyHistoryActivity.loadHistory((BuyHistoryActivity) this.target);
                return;
            case 4:
                MineApplyActivity mineApplyActivity = (MineApplyActivity) this.target;
                mineApplyActivity.loadingLayout.setStatus(LoadingLayout.LOADING);
                mineApplyActivity.loadApplies();
                return;
            default:
                PersonnelListFragment.reload((PersonnelListFragment) this.target);
                return;
        }
    }

    @Override // com.belratro.common.widget.PublicTypePopup.PublicTypeListener
    public final void onItemClick(int i, PublicTypeEntity publicTypeEntity) {
        // CreateInviteQrCodeActionCallback registers this with type 2. The title is shown and the
        // entity id is kept in workStatus.
        CreateInviteQrCodeActivity activity = (CreateInviteQrCodeActivity) this.target;
        activity.workModeField.setText(publicTypeEntity.getTitle());
        activity.workStatus = publicTypeEntity.getId();
    }
}
