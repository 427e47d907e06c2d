/*
 * Scales in a centered dialog with two buttons. Cancel only dismisses. Send dismisses and then
 * starts OpenBillActivity with the order id and pay amount captured at construction. Both values
 * are final, so a different order needs a new popup.
 */
package com.garrerix.popup;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.NonNull;

import com.garrerix.R;
import com.garrerix.ui.activity.OpenBillActivity;

import java.math.BigDecimal;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.ScaleConfig;

/**
 * Shown when an invoice is asked for an order while no billing information is stored: it offers
 * to fill it in, which opens OpenBillActivity for that order and amount.
 */
public class NotInvoicingPopup extends BasePopupWindow {

    private final String mOrderId;
    private final BigDecimal mPayAmount;

    /**
     * Width and height go to BasePopupWindow as the popup size. The order id and amount are stored
     * before the layout is set, and the send handler reads them only when tapped.
     */
    public NotInvoicingPopup(Context context, int width, int height, String orderId, BigDecimal payAmount) {
        super(context, width, height);
        mOrderId = orderId;
        mPayAmount = payAmount;
        setContentView(R.layout.popup_not_invoicing);
    }

    @Override
    public Animation onCreateShowAnimation() {
        ScaleConfig.CENTER.interpolator(new OvershootInterpolator(1.5F));
        return new AnimationHelper.AnimationBuilder().withScale(ScaleConfig.CENTER).toShow();
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_send).setOnClickListener(v -> {
            // Dismiss comes first, so the dialog is already closing when the billing screen starts
            // from the popup's own context.
            dismiss();
            Intent intent = new Intent(getContext(), OpenBillActivity.class);
            intent.putExtra("isOpen", true);
            intent.putExtra("orderId", mOrderId);
            // The amount travels as text. A BigDecimal of 12.50 becomes "12.50" because toString
            // keeps its scale, and a null amount becomes an empty string rather than "null".
            intent.putExtra("amount", mPayAmount == null ? "" : mPayAmount.toString());
            getContext().startActivity(intent);
        });
    }
}
