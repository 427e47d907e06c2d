/*
 * Pairs a target object with an action code so a single Runnable class can run three different
 * deferred calls, two into MainActivity helpers and one into a WebActivity$6 helper.
 */
package com.garrerix;

public final class ActionRunnable implements Runnable {
    public final int action;
    public final Object target;

    public ActionRunnable(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Codes 0 and 1 cast the target to MainActivity and any other code casts it to
        // WebActivity$6, so a target of the wrong type throws ClassCastException only when run.
        switch (this.action) {
            case 0:
                MainActivity.invokeCheckPushSwitch0((MainActivity) this.target);
                return;
            case 1:
                MainActivity.invokeCheckPushSwitch1((MainActivity) this.target);
                return;
            default:
                WebActivity$6.showPaymentToast((WebActivity$6) this.target);
                return;
        }
    }
}
