/*
 * Acts as a View click listener that sends the click to one of three static handlers picked by
 * kind, with target cast to what that handler expects: a JobNoticeEntity.JobFile for 0, a
 * ChangeLawGroupFragment for 1, and a ChangePhoneFragment for any other value.
 */
package com.garrerix.ui.fragment;

import android.view.View;

import com.garrerix.entity.JobNoticeEntity;

public final /* synthetic */ class FragmentClickListener implements View.OnClickListener {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Object target;

    public /* synthetic */ FragmentClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ViolationJobFragment.jumpToJobFileUrl((JobNoticeEntity.JobFile) this.target, view);
                break;
            case 1:
                ChangeLawGroupFragment.onUploadPopupClick((ChangeLawGroupFragment) this.target, view);
                break;
            default:
                ChangePhoneFragment.onSendCodeClick((ChangePhoneFragment) this.target, view);
                break;
        }
    }
}
