/*
 * Bottom sheet for entering an urgent-handling fee with an AddSubPriceView and passing it to the
 * UrgentListener given to the constructor. Submitting does not close the sheet, so the listener
 * decides that; the close icon only dismisses it.
 */
package com.garrerix.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.garrerix.R;
import com.garrerix.widget.AddSubPriceView;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.math.BigDecimal;

import razerdp.basepopup.BasePopupWindow;

/**
 * 加急费用
 */
public class UrgentPricePopup extends BasePopupWindow {
    private UrgentListener mListener;
    private AddSubPriceView as_pv;

    public UrgentPricePopup(Context context, UrgentListener listener) {
        super(context, 0, 0);

        setContentView(R.layout.popup_urgent_price);

        mListener = listener;
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        setPopupGravity(Gravity.BOTTOM);

        as_pv = findViewById(R.id.as_pv);
        findViewById(R.id.rtv_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // compareTo ignores scale, so 0.00 is rejected like 0 while 0.01 passes.
                // Non-positive amounts only show a toast.
                if(as_pv.getPrice().compareTo(new BigDecimal(0)) > 0){
                    mListener.onClick(as_pv.getPrice());
                }else{
                    ToastUtil.toastShortMessage("金额要大于0");
                }

            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface UrgentListener{
        void onClick(BigDecimal price);
    }
}
