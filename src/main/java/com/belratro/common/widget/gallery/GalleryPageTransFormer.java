package com.belratro.common.widget.gallery;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Gallery look for a ViewPager: the page in the middle shows at full size, the pages beside it
 * shrink and/or fade the further they are from the middle.
 */
public class GalleryPageTransFormer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    private boolean scale;
    private boolean alpha;

    /** @param scale shrink the side pages; @param alpha fade the side pages */
    public void setType(boolean scale, boolean alpha) {
        this.scale = scale;
        this.alpha = alpha;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        float offset = Math.min(Math.abs(position), 1f);
        if (scale) {
            float factor = 1f - (1f - MIN_SCALE) * offset;
            page.setScaleX(factor);
            page.setScaleY(factor);
        }
        if (alpha) {
            page.setAlpha(1f - (1f - MIN_ALPHA) * offset);
        }
    }
}
