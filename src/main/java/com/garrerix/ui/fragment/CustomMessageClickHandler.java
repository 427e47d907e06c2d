/*
 * Forwards a CustomMessagePopup click to one of three static handlers chosen by the kind fixed at
 * construction. It casts target to the type that handler takes and passes flag and the clicked
 * view along. Kind 0 goes to LawKnowFragment, 1 to BaseMvpActivity, and every other value to
 * BaseMvpFragment.
 */
package com.garrerix.ui.fragment;

import android.view.View;

import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BaseMvpFragment;
import com.belratro.common.update.view.CustomMessagePopup;

public final /* synthetic */ class CustomMessageClickHandler implements CustomMessagePopup.CustomMessageClick {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Object target;
    public final /* synthetic */ boolean flag;

    public /* synthetic */ CustomMessageClickHandler(Object target, int kind, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override // com.belratro.common.update.view.CustomMessagePopup.CustomMessageClick
    public final void onCustomMessageClick(View view) {
        switch (this.kind) {
            case 0:
                ((LawKnowFragment) this.target).joinManagerGroup(this.flag, view);
                break;
            case 1:
                BaseMvpActivity.dispatchSslErrorPopClick((BaseMvpActivity) this.target, this.flag, view);
                break;
            default:
                BaseMvpFragment.dispatchSslErrorClick((BaseMvpFragment) this.target, this.flag, view);
                break;
        }
    }
}
