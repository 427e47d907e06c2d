/*
 * Routes two popup callbacks to InvoiceDetailsActivity. The single-field edit popup's click, with
 * its view, text and int, goes to confirmInvoiceEmail, and the invoicing popup's commit goes to
 * dismissInvoicingPopup.
 */
package com.garrerix.ui.activity;

import android.view.View;

import com.garrerix.popup.CustomLeftSingleEditPopup;
import com.garrerix.popup.InvoicingPopup;

public final class InvoiceDetailsListener implements CustomLeftSingleEditPopup.CustomLeftSingleEditOnClick, InvoicingPopup.InvoicingListener {
    public final InvoiceDetailsActivity activity;

    public InvoiceDetailsListener(InvoiceDetailsActivity invoiceDetailsActivity) {
        this.activity = invoiceDetailsActivity;
    }

    @Override // com.garrerix.popup.CustomLeftSingleEditPopup.CustomLeftSingleEditOnClick
    public void onClick(View view, String str, int i) {
        this.activity.confirmInvoiceEmail(view, str, i);
    }

    @Override // com.garrerix.popup.InvoicingPopup.InvoicingListener
    public void onCommit() {
        // Commit carries no data, so only the activity's dismiss step runs here.
        this.activity.dismissInvoicingPopup();
    }
}
