/*
 * One OnClickListener class serves five action-bar buttons of an IBaseActivity. The action code
 * fixed at construction picks which static IBaseActivity handler receives the activity and the
 * clicked view.
 */
package app.click;

import android.view.View;

import com.dalrivia.module.ibase.base.IBaseActivity;

public final class ActivityClickListener implements View.OnClickListener {
    public final int action;
    public final IBaseActivity activity;

    public ActivityClickListener(IBaseActivity iBaseActivity, int i) {
        this.action = i;
        this.activity = iBaseActivity;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0 to 3 map to arrows, close, right image and right text. Any other value,
        // including negatives, falls through to the second right-image handler.
        switch (action) {
            case 0: {
                IBaseActivity.clickActionBarArrows(this.activity, view);
                return;
            }
            case 1: {
                IBaseActivity.clickActionBarClose(this.activity, view);
                return;
            }
            case 2: {
                IBaseActivity.clickActionBarRightImage(this.activity, view);
                return;
            }
            case 3: {
                IBaseActivity.clickActionBarRightText(this.activity, view);
                return;
            }
            default: {
                IBaseActivity.clickActionBarRightImageTwo(this.activity, view);
            }
        }
    }
}
