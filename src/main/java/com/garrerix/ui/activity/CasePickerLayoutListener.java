/*
 * Connects the confirm and cancel buttons in the case-type picker's custom layout to the
 * activity's pvCustomCase picker. Confirm calls g() then a() on that picker, and cancel calls only
 * a(). The static helpers only forward each click to the matching private method.
 */
package com.garrerix.ui.activity;

import android.view.View;

import com.aries.ui.view.radius.RadiusTextView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.garrerix.R;

class CasePickerLayoutListener implements CustomListener {

    private final SubVideoContentActivity activity;

    public CasePickerLayoutListener(SubVideoContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void customLayout(View view) {
        // Both ids must exist in the inflated layout; otherwise findViewById returns null and
        // setOnClickListener throws.
        RadiusTextView rtv_define = view.findViewById(R.id.rtv_define);
        rtv_define.setOnClickListener(v -> onCaseDefineClick(this, v));
        View rtv_cancel = view.findViewById(R.id.rtv_cancel);
        rtv_cancel.setOnClickListener(v -> onCaseCancelClick(this, v));
    }

    /**
     * pvCustomCase is read when the button is clicked, not when the layout is built, so
     * initCasePicker has already stored the built picker by then.
     */
    private void defineCase(View v) {
        activity.pvCustomCase.g();
        activity.pvCustomCase.a();
    }

    public static void onCaseDefineClick(CasePickerLayoutListener listener, View view){
        listener.defineCase(view);
    }

    private void cancelCase(View v) {
        activity.pvCustomCase.a();
    }

    public static void onCaseCancelClick(CasePickerLayoutListener listener, View view) {
        listener.cancelCase(view);
    }
}
