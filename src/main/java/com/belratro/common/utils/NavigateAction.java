/*
 * Wraps a JumpUtil bundle-applying routine as a Kotlin one-argument function that runs on the
 * router's Navigator.
 */
package com.belratro.common.utils;

import android.os.Bundle;

import com.therouter.router.Navigator;

import kotlin.jvm.functions.Function1;

public final class NavigateAction implements Function1 {
    public final int variant;
    public final Bundle bundle;

    public NavigateAction(int variant, Bundle bundle) {
        this.variant = variant;
        this.bundle = bundle;
    }

    @Override
    public final Object invoke(Object code) {
        // variant selects which navigator setup from JumpUtil is applied
        switch (variant) {
            // Only variant 0 uses applyBundle; every other value falls through to
            // applyBundleToNavigator.
            case 0:
                return JumpUtil.Companion.applyBundle(bundle, (Navigator) code);
            default:
                return JumpUtil.Companion.applyBundleToNavigator(bundle, (Navigator) code);
        }
    }
}
