/*
 * Runs one of two static MailListFriendsActivity entry points on the activity it holds, chosen by
 * mode.
 */
package com.garrerix.ui.activity;

public final class MailListFriendsRunnable implements Runnable {
    public final int mode;
    public final MailListFriendsActivity activity;

    public MailListFriendsRunnable(MailListFriendsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Mode 0 updates the contract data; any other value, such as 1, syncs the contract.
        switch (this.mode) {
            case 0:
                MailListFriendsActivity.invokeUpdateContractData(this.activity);
                return;
            default:
                MailListFriendsActivity.invokeSyncContract(this.activity);
                return;
        }
    }
}
