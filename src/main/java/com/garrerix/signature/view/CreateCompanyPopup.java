/*
 * Shows a dialog where the user types a company name and then confirms or cancels, and reports the
 * result through a CreateListener. Confirm rejects an empty field with a toast and otherwise
 * passes the typed name to eventData. Cancel sends an empty string through eventData and then
 * dismisses. showRemind needs the views found in onViewCreated; it builds a note naming who has
 * already verified the company and appends a tappable phrase. Tapping that phrase calls
 * applyJoiner with the name stored by showRemind and the current text of the name field.
 */
package com.garrerix.signature.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.aries.ui.view.radius.RadiusEditText;
import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.signature.R;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.NoDoubleClickUtils;

import app.strings.StringHelper;

import es.dmoral.toasty.Toasty;

import org.jetbrains.annotations.NotNull;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.BaseAnimationConfig;
import razerdp.util.animation.ScaleConfig;

public class CreateCompanyPopup extends BasePopupWindow {

    private CreateListener mListener;
    private RadiusEditText etCompanyName;
    private TextView mTvRemind;
    /**
     * Set by showRemind and read later by NoLineClick01Span, so applyJoiner gets the name from the
     * latest showRemind call, or null if it never ran after onViewCreated.
     */
    private String mRealName;


    public CreateCompanyPopup(Context context, int width, int height) {
        super(context, width, height);
        setContentView(R.layout.popup_create_company);
    }

    public CreateListener getListener() {
        return mListener;
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getScaleAnimation(true);
    }

    /**
     * The show flag is not used, so showing always gets this same scale animation. ScaleConfig.CENTER
     * is a shared static instance, so setting its interpolator here also changes it for every
     * other user of that field.
     */
    private Animation getScaleAnimation(boolean show) {
        AnimationHelper.AnimationBuilder builder = new AnimationHelper.AnimationBuilder();
        ScaleConfig config = ScaleConfig.CENTER;
        config.interpolator(new OvershootInterpolator(1.5F));
        builder.withScale(config);
        return builder.toShow(null);
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View contentView) {
        super.onViewCreated(contentView);
        mTvRemind = findViewById(R.id.tvRemind);
        etCompanyName = findViewById(R.id.et_company_name);

        setBackgroundColor(ContextCompat.getColor(
                BaseApplication.getInstances(),
                com.dalrivia.module.ibase.R.color.c_20000000));
        findViewById(R.id.tv_send).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // TextUtils.isEmpty only catches zero length here, so a name made of spaces passes
                // and reaches the listener unchanged.
                if (TextUtils.isEmpty(etCompanyName.getText().toString())) {
                    Toasty.normal(getContext(), "请输入企业名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Empty input is stopped above, so this button never sends an empty name to
                // eventData; a listener can tell it apart from the empty string that cancel sends.
                if (mListener != null) {
                    mListener.eventData(etCompanyName.getText().toString());
                }
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mListener != null) {
                    mListener.eventData("");
                    dismiss();
                }
            }
        });
    }

    public void setListener(CreateListener listener) {
        mListener = listener;
    }

    public void showRemind(String realName) {
        // Before onViewCreated has found the view, mTvRemind is null and the whole call is
        // skipped, including storing realName.
        if (mTvRemind != null) {
            // The note is built with append calls, so clearing the text first stops repeated calls
            // from stacking several notes.
            mTvRemind.setText("");
            mTvRemind.setVisibility(View.VISIBLE);
            mRealName = realName;
            String content = StringHelper.concatThree("当前企业已被",realName,"实名，可联系对方邀请加入企业或点击 ");
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(content);
            ForegroundColorSpan contentColor = new ForegroundColorSpan(
                    ContextCompat.getColor(getContext(), com.dalrivia.module.ibase.R.color.c_999999));
            // The span runs from 0 to content.length(), so it covers the whole lead-in sentence,
            // including the realName part.
            stringBuilder.setSpan(contentColor,0,content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableStringBuilder policy = new SpannableStringBuilder("申请加入企业");
            // Indexes 0 to 6 cover exactly the six characters of the link text, so the color and
            // the click span both cover the whole phrase. Changing the text means changing these
            // bounds.
            policy.setSpan(
                    new ForegroundColorSpan(getContext().getResources().getColor(com.dalrivia.module.ibase.R.color.c_006EDC)),
                    0,
                    6,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            policy.setSpan(new NoLineClick01Span(),
                    0,
                    6,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableStringBuilder adminColor = new SpannableStringBuilder("（需管理员同意）");
            // This color covers the whole note.
            adminColor.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(getContext(), com.dalrivia.module.ibase.R.color.c_999999)),
                    0,
                    adminColor.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The pieces are appended in reading order: the sentence, then the link, then the
            // approval note.
            mTvRemind.append(stringBuilder);
            mTvRemind.append(policy);
            mTvRemind.append(adminColor);
            // LinkMovementMethod routes taps on the text to ClickableSpan.onClick; without it the
            // link would only be colored.
            mTvRemind.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public interface CreateListener {
        void eventData(String companyName);

        void applyJoiner(String realName,String companyName);
    }

    /**
     * Declared as an inner class so it can read the popup's name field, listener and mRealName
     * directly.
     */
    public class NoLineClick01Span extends ClickableSpan {

        /**
         * A transparent highlight color stops the tapped link from showing the default selection
         * highlight.
         */
        private void avoidHintColor(View view) {
            if (view instanceof TextView)
                ((TextView) view).setHighlightColor(getContext().getResources().getColor(com.dalrivia.module.ibase.R.color.colorTransparent));
        }

        @Override
        public void onClick(@NonNull View view) {
            // Taps that NoDoubleClickUtils reports as repeats are ignored entirely, including the
            // empty-name toast.
            if (!NoDoubleClickUtils.isDoubleClick()) {
                avoidHintColor(view);
                // Same empty-name check as the confirm button, so applyJoiner never receives an
                // empty company name either.
                if (TextUtils.isEmpty(etCompanyName.getText().toString())) {
                    Toasty.normal(getContext(), "请输入企业名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mListener != null) {
                    mListener.applyJoiner(mRealName,etCompanyName.getText().toString());
                }
            }
        }

        /**
         * Keeps the link color and drops the underline that ClickableSpan draws by default.
         */
        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setColor(ContextCompat.getColor(getContext(), com.dalrivia.module.ibase.R.color.c_006EDC));
            paint.setUnderlineText(false);
        }
    }
}
