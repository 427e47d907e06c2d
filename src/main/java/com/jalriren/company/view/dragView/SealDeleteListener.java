/*
 * Handles both buttons of the delete-confirmation popup for one seal view on a SealBasePage.
 * Confirm removes every view on the page that shares the seal's name from sealViews and from both
 * containers. For a preset seal, it also marks the matching needSignList entry as unplaced and
 * refreshes its sign text color. Cancel hides the delete buttons of same-named gap seals. Both
 * paths dismiss the popup.
 */
package com.jalriren.company.view.dragView;

import android.view.View;

import com.belratro.common.update.view.CustomMessagePopup;

import java.util.Iterator;

public final class SealDeleteListener implements CustomMessagePopup.CustomMessageClick, CustomMessagePopup.CustomMessageCancelClick {
    public final SealBasePage page;
    public final SealBaseView sealView;
    public final CustomMessagePopup popup;

    public SealDeleteListener(SealBasePage sealBasePage, SealBaseView sealBaseView, CustomMessagePopup customMessagePopup) {
        this.page = sealBasePage;
        this.sealView = sealBaseView;
        this.popup = customMessagePopup;
    }

    @Override
    public void cancel() {
        page.getClass();
        // Gap seals can span several views that share one name, so cancelling resets each of them
        // to showName.
        if (sealView.getSealInfo().type == SealType.areGap) {
            String sealName = sealView.getSealInfo().getSealName();
            Iterator it = page.sealViews.iterator();
            while (it.hasNext()) {
                SealBaseView v2 = (SealBaseView) it.next();
                if (v2.getSealInfo().getSealName().equals(sealName)) {
                    v2.showType = SealShowType.showName;
                    v2.delButton.setVisibility(View.GONE);
                }
            }
        }
        popup.dismiss();
    }

    @Override
    public void onCustomMessageClick(View view) {
        Iterator it = page.sealViews.iterator();
        SealInfo sealInfo = null;
        while (it.hasNext()) {
            SealBaseView v = (SealBaseView) it.next();
            if (sealView.getSealInfo().getSealName().equals(v.getSealInfo().getSealName())) {
                // Removing through the iterator lets the list shrink during the loop without a
                // ConcurrentModificationException.
                it.remove();
                page.placeFrame.removeView(v);
                page.pageLayout.removeView(v);
                sealInfo = v.getSealInfo();
            }
        }
        if (sealInfo != null && sealView.sealInfo.preset) {
            Iterator it2 = page.needSignList.iterator();
            while (true) {
                if (!it2.hasNext()) {
                    break;
                }
                SealInfo sf = (SealInfo) it2.next();
                // The removed seal's remark names its needSignList entry; only the first match is
                // updated.
                if (sf.getSealName().equals(sealInfo.getRemark())) {
                    sf.placed = false;
                    break;
                }
            }
            page.updateSignTextColor(sealInfo.getRemark(), true);
        }
        popup.dismiss();
    }
}
