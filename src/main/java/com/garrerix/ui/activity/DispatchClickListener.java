package com.garrerix.ui.activity;

import android.content.DialogInterface;

/**
 * A single dialog listener for the "not now" buttons of several activities' dialogs.
 */
public final class DispatchClickListener implements  DialogInterface.OnClickListener {
    public final  int type ;

    public  DispatchClickListener(int type){
        this.type = type;
    }



    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Every type is a dialog's "not now" button (unbind card, revoke, forward, business
        // verification, WeChat unbind): it closes the dialog.
        dialogInterface.dismiss();
    }

}
