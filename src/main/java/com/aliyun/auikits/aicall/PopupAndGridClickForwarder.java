package com.aliyun.auikits.aicall;

import android.view.View;

import com.belratro.common.entity.LawUserIdentity;
import com.belratro.common.entity.TemporaryBoxEntity;
import com.belratro.common.update.view.CustomMessagePopup;
import com.belratro.common.widget.NonSlidingTouchGridView;
import com.garrerix.ui.activity.BusinessCircleActivity;
import com.garrerix.ui.fragment.HomeBusinessCircleFragment;
import com.jalriren.company.fragment.LawCpyFragment;

/**
 * One listener for a few screens; [kind] picks the handler, as in {@link ViewListenerDispatcher},
 * and [target] and [argument] are cast to the types that handler expects.
 */
public final class PopupAndGridClickForwarder implements CustomMessagePopup.CustomMessageClick, NonSlidingTouchGridView.OnTouchInvalidPositionListener {

    public final int kind;
    public final Object target;
    public final Object argument;

    public PopupAndGridClickForwarder(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void onCustomMessageClick(View view) {
        // 3: the company tab's "verify now" popup.
        ((LawCpyFragment) target).jumpToVerify((LawUserIdentity) argument);
    }

    @Override
    public void onTouchInvalidPosition() {
        // 5: the business-circle screen; any other kind: the home tab's business-circle list.
        if (kind == 5) {
            BusinessCircleActivity.openDetailsFromGrid((BusinessCircleActivity) target, (TemporaryBoxEntity) argument);
        } else {
            HomeBusinessCircleFragment.openBusinessCircleDetails((HomeBusinessCircleFragment) target, (TemporaryBoxEntity) argument);
        }
    }
}
