package com.garrerix.ui.activity;

import android.view.View;

import com.garrerix.entity.ChangeListEntity;
import com.garrerix.entity.FileDetailsEntity;

// Forwards view clicks, with the bound target, to the handler selected by kind.
public final class ViewClickDispatcher implements View.OnClickListener {
    public final int kind;
    /**
     * The target type depends on kind: 0 is a ChangeListEntity, 1 is a FileDetailsEntity, 2 to 7
     * are the listed activities, and any other value is UpdateSignActivity.
     */
    public final Object target;

    public ViewClickDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // A target that does not match its kind throws ClassCastException only when clicked. Kinds
        // 0 and 1 call the static handlers of the change list and the violation file adapter.
        switch (this.kind) {
            case 0:
                ChangeListActivity.openChangeDetail((ChangeListEntity) this.target, view);
                return;
            case 1:
                ViolationFileAdapter.openOffice((FileDetailsEntity) this.target, view);
                return;
            case 2:
                BusinessCircleActivity.openMyBusinessCircle((BusinessCircleActivity) this.target, view);
                return;
            case 3:
                LawWorkOrderDetailsActivity.onSetTitleBarClick((LawWorkOrderDetailsActivity) this.target, view);
                return;
            case 4:
                PerfectUserActivity.onTitleBackClick((PerfectUserActivity) this.target, view);
                return;
            case 5:
                PhotoPreViewActivity.onBackClick((PhotoPreViewActivity) this.target, view);
                return;
            case 6:
                RegisterActivity.onBackButtonClick((RegisterActivity) this.target, view);
                return;
            case 7:
                ((SendBusinessCircleActivity) this.target).onForwardClick(view);
                return;
            default:
                ((UpdateSignActivity) this.target).saveSign(view);
                return;
        }
    }
}
