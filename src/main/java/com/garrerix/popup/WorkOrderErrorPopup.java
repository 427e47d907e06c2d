/*
 * Bottom sheet where the user types a description of a problem with a work order and submits it to
 * the WorkOrderErrorListener given to the constructor. Cancel only closes it, while confirm checks
 * the text, reports it and then closes.
 */
package com.garrerix.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.garrerix.R;
import com.belratro.common.listener.NoDoubleClickListener;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.ScaleConfig;

/**
 * 工单异常提交
 */
public class WorkOrderErrorPopup extends BasePopupWindow {
    private WorkOrderErrorListener mWorkOrderErrorListener;
    private EditText ret_content;
    @Override
    public Animation onCreateShowAnimation() {
        AnimationHelper.AnimationBuilder builder = new AnimationHelper.AnimationBuilder();
        builder.withScale(ScaleConfig.BOTTOM_TO_TOP);
        return builder.toShow(null);
    }

    /**
     * The listener must not be null, because confirm calls it without a check.
     */
    public WorkOrderErrorPopup(Context context, WorkOrderErrorListener listener) {
        super(context, 0, 0);

        setContentView(R.layout.popup_work_order_error);
        mWorkOrderErrorListener = listener;
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        ret_content = findViewById(R.id.ret_content);
        setPopupGravity(Gravity.BOTTOM);
        findViewById(R.id.rtv_cancel).setOnClickListener(v -> dismiss());
        // NoDoubleClickListener filters rapid repeat taps so one description is not submitted
        // twice. Only an empty field is refused with a toast; whitespace-only text has a length
        // above zero and is submitted as typed.
        findViewById(R.id.rtv_define).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                String content = ret_content.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.toastShortMessage("请输入异常问题");
                    return;
                }

                mWorkOrderErrorListener.onDefine(content);
                dismiss();

            }
        });
    }

    public interface WorkOrderErrorListener {
        void onDefine(String content);
    }
}
