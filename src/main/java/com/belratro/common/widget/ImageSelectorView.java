/*
 * Shows one of two image resources depending on an enabled flag. The resources and the starting
 * flag come from XML attributes when the view is inflated, or from the setters in code.
 * Integer.MAX_VALUE means "no resource", and every path that would show an image skips that value,
 * so the current image stays. Each resource setter shows its image at once, whatever the flag is.
 */
package com.belratro.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.belratro.common.R;

/**
 * 带有用于切换功能的ImageView
 */
public class ImageSelectorView extends AppCompatImageView {

    /**
     * Integer.MAX_VALUE is the "unset" sentinel, and it is also the fallback passed to
     * getResourceId when an attribute is absent.
     */
    private int mEnableResId = Integer.MAX_VALUE;
    private int mDisabledResId = Integer.MAX_VALUE;
    private boolean isEnable = false;
    private Context mContext;

    public ImageSelectorView(@NonNull Context context) {
        super(context);
        // With no attributes nothing is read: the flag stays false and no image is set until a
        // setter runs.
        intiView(null,context);
    }

    public ImageSelectorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        intiView(attrs,context);
    }

    public ImageSelectorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        intiView(attrs,context);
    }

    private void intiView(AttributeSet attrs, Context context) {
        mContext = context;
        if (attrs!=null){
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.image_selector);
            mEnableResId = attributes.getResourceId(R.styleable.image_selector_enable,Integer.MAX_VALUE);
            mDisabledResId = attributes.getResourceId(R.styleable.image_selector_disabled,Integer.MAX_VALUE);
            isEnable = attributes.getBoolean(R.styleable.image_selector_isEnable, false);
            attributes.recycle();
            // Only the image for the starting flag is applied; if that resource is missing, the
            // image set by the base constructor is kept.
            if(isEnable){
                if(mEnableResId!=Integer.MAX_VALUE)setImageResource(mEnableResId);
            }else {
                if(mDisabledResId!=Integer.MAX_VALUE)setImageResource(mDisabledResId);
            }
        }


    }

    public boolean isEnable() {
        return this.isEnable;
    }

    public void setDisabledResId(int mDisabledResId) {
        this.mDisabledResId = mDisabledResId;
        // This shows the disabled image even while isEnable is true, so the image and the flag can
        // disagree until setEnableShow runs.
        if(mDisabledResId!=Integer.MAX_VALUE)setImageResource(mDisabledResId);
    }

    public void setEnableResId(int mEnableResId) {
        this.mEnableResId = mEnableResId;
        if(mEnableResId!=Integer.MAX_VALUE)setImageResource(mEnableResId);
    }

    public void setEnableShow(boolean enable) {
        // The flag is stored before the image is chosen, so isEnable() matches the shown state
        // right after this call.
        this.isEnable = enable;
        if(isEnable){
            if(mEnableResId!=Integer.MAX_VALUE)setImageResource(mEnableResId);
        }else {
            if(mDisabledResId!=Integer.MAX_VALUE)setImageResource(mDisabledResId);
        }
    }
}
