/*
 * Kotlin one-argument function that fills a BodyRequest for a lawyer search by passing the stored
 * number and text to one of two form builders, chosen by mode.
 */
package com.tencent.liteav.ui.view;

import com.drake.net.request.BodyRequest;

import kotlin.jvm.functions.Function1;

public final class ViewSearchLawyerFunction implements Function1 {
    public final int mode;
    public final int number;
    public final String text;

    /**
     * The mode comes last in the argument list, after the number and text it travels with.
     */
    public ViewSearchLawyerFunction(int i, String str, int i2) {
        this.mode = i2;
        this.number = i;
        this.text = str;
    }

    @Override
    public final Object invoke(Object obj) {
        // Mode 0 uses the ViewCallIngView search builder and any other mode uses the
        // ViewCustomerServiceView one; a non-BodyRequest argument makes the cast throw.
        switch (this.mode) {
            case 0:
                return ViewCallIngView$searchLawyer$5.buildRequestForm(this.number, this.text, (BodyRequest) obj);
            default:
                return ViewCustomerServiceView$searchLawyer$1.buildRequestForm(this.number, this.text, (BodyRequest) obj);
        }
    }
}
