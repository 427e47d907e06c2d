package com.jalriren.company.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalriren.company.R;
import com.belratro.common.listener.NoDoubleClickListener;

import razerdp.basepopup.BasePopupWindow;

/**
 * Centred prompt with a title, an optional tips line and one or two buttons. An empty cancel text
 * leaves only the confirm button. Both buttons close the popup; confirm first tells listener and
 * defineListener.
 */
public class TipsPopup extends BasePopupWindow {

    public OnClickDefineListener listener;
    public OnPopItemClickListener defineListener;

    private final String title;
    private final String cancelText;
    private final String defineText;
    private TextView titleView;
    private TextView tipsView;
    private View lineView;

    public TipsPopup(Context context, String title, String cancelText, String defineText) {
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.title = title;
        this.cancelText = cancelText;
        this.defineText = defineText;
        setContentView(R.layout.popup_tips);
        setPopupGravity(Gravity.CENTER);
        setOutSideDismiss(false);
    }

    public interface OnClickDefineListener {
        void onDefineClick(View v);
    }

    public interface OnPopItemClickListener {
        void onCancel();

        void onDefine();
    }

    public void setDefineListener(OnClickDefineListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        titleView = findViewById(R.id.tv_title);
        tipsView = findViewById(R.id.tv_tips);
        lineView = findViewById(R.id.viewLine);
        TextView cancelView = findViewById(R.id.tv_cancel);
        TextView defineView = findViewById(R.id.tv_commit);
        titleView.setText(title);
        defineView.setText(defineText);
        if (TextUtils.isEmpty(cancelText)) {
            cancelView.setVisibility(View.GONE);
            findViewById(R.id.line).setVisibility(View.GONE);
        } else {
            cancelView.setText(cancelText);
        }
        cancelView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dismiss();
                if (defineListener != null) {
                    defineListener.onCancel();
                }
            }
        });
        defineView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onDefineClick(v);
                }
                if (defineListener != null) {
                    defineListener.onDefine();
                }
            }
        });
    }

    /** Shows the grey tips line under the title; empty text hides it. */
    public void setTips(String tips) {
        if (tipsView != null) {
            tipsView.setText(tips);
            tipsView.setVisibility(TextUtils.isEmpty(tips) ? View.GONE : View.VISIBLE);
        }
    }

    public void centerTitle() {
        if (titleView != null) {
            titleView.setGravity(Gravity.CENTER);
        }
    }

    /** Gives the title 24dp above and 20dp at each side. */
    public void applyTitleMargins() {
        if (titleView != null && titleView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleView.getLayoutParams();
            params.setMargins(dp(20), dp(24), dp(20), params.bottomMargin);
            titleView.setLayoutParams(params);
        }
    }

    /** Puts 24dp between the text and the line above the buttons. */
    public void adjustLineMargin() {
        if (lineView != null && lineView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) lineView.getLayoutParams();
            params.topMargin = dp(24);
            lineView.setLayoutParams(params);
        }
    }

    public void allowTitleMultiLine() {
        if (titleView != null) {
            titleView.setSingleLine(false);
            titleView.setMaxLines(Integer.MAX_VALUE);
        }
    }

    private int dp(float value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
