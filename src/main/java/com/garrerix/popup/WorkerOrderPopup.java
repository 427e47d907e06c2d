/*
 * Shows a popup anchored to the bottom of the screen, where the user types a work order problem
 * and then confirms or cancels. The constructor sets the layout, and the onViewCreated callback
 * then applies gravity and the dimmed background and wires the buttons through initView. Confirm
 * hands non-empty text to the registered WorkOrderErrorListener and dismisses. That listener is
 * dereferenced without a null check, so setWorkOrderErrorListener has to be called before the user
 * can press confirm.
 */
package com.garrerix.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.R;
import com.belratro.common.listener.NoDoubleClickListener;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class WorkerOrderPopup extends BasePopupWindow {

    private WorkOrderErrorListener mWorkOrderErrorListener;

    private View mRootView;
    private EditText ret_content;// 异常内容


    public WorkerOrderPopup(Context context) {
        super(context, 0, 0);
        setContentView(R.layout.popup_work_order_error);

    }


    /**
     * Called from onViewCreated, once the content view exists, so every findViewById here resolves
     * against the inflated layout.
     */
    private void initView() {
        ret_content = findViewById(R.id.ret_content);
        findViewById(R.id.rtv_cancel).setOnClickListener(this::dismissPopup);
        findViewById(R.id.rtv_define).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                String content = ret_content.getText().toString();
                // Empty input shows a toast and leaves the popup open, so the listener only ever
                // receives non-empty text.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.toastShortMessage("请输入异常问题");
                    return;
                }
                mWorkOrderErrorListener.onDefine(content);
                dismiss();
            }
        });
        // Tapping the spacer area only hides the keyboard; the popup stays open.
        findViewById(R.id.vSpace).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                hideSoftInput(v);
            }
        });
    }

    private void dismissPopup(View v) {
        dismiss();
    }

    /**
     * Does nothing for a null view; otherwise it asks the input method service, taken from the
     * application context, to hide the keyboard for that view's window.
     */
    public void hideSoftInput(View v){
        if(v==null){
            return;
        }
        InputMethodManager imm = (InputMethodManager) BaseApplication.getInstances()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm!=null){
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Slides the popup in from the bottom, matching the bottom gravity set in onViewCreated.
        return new AnimationHelper.AnimationBuilder().withTranslation(TranslationConfig.FROM_BOTTOM).toShow(null);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        setPopupGravity(Gravity.BOTTOM);
        setBackgroundColor(ContextCompat.getColor(BaseApplication.getInstances(), com.dalrivia.module.ibase.R.color.c_20000000));
        initView();
    }

    public void setWorkOrderErrorListener(WorkOrderErrorListener mWorkOrderErrorListener) {
        this.mWorkOrderErrorListener = mWorkOrderErrorListener;
    }


    /**
     * Receives the text from the input field when confirm is tapped with non-empty input.
     */
    public interface WorkOrderErrorListener {
        public void onDefine(String content);
    }
}
