package com.garrerix.ui.activity;

import android.content.DialogInterface;

/**
 * A single dialog listener that routes clicks by type to a static handler in the matching
 * activity.
 */
public final class DispatchClickListener implements  DialogInterface.OnClickListener {
    public final  int type ;

    public  DispatchClickListener(int type){
        this.type = type;
    }



    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.type) {
            case 0:
                VerificationBodyActivity.dismissUnbindCard(dialogInterface, i);
                break;
            case 1:
                ChangeDetailsActivity.onDialogClick(dialogInterface, i);

                break;
            case 2:ForwardSelectFriendActivity.dismiss(dialogInterface,i);
            break;
            case 3: MoreMsgActivity.dismiss(dialogInterface,i);
                break;
            // Any type other than 0 to 3 is routed to UserSecureActivity.
            default:
                UserSecureActivity.dismissUnbindDialog(dialogInterface, i);
                break;
        }
    }

}
