package com.tordevia.skeletionlib;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Swaps the target view for the skeleton layout (same place, same layout params) on show() and
 * puts the target back on hide(). The skeleton's background takes the shimmer colour.
 */
public class ViewSkeletonScreen implements SkeletonScreen {

    public static class Builder {
        final View view;
        /** Layout shown instead of the view. */
        public int layoutResId;
        /** Colour the skeleton is painted with. */
        public int shimmerColor;
        /** Angle of the shimmer, in degrees. */
        public int shimmerAngle;

        public Builder(View view) {
            this.view = view;
        }

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }

    private final View actualView;
    private final int layoutResId;
    private final int shimmerColor;
    private View skeletonView;
    private boolean showing;

    public ViewSkeletonScreen(Builder builder) {
        actualView = builder.view;
        layoutResId = builder.layoutResId;
        shimmerColor = builder.shimmerColor;
    }

    @Override
    public void show() {
        ViewGroup parent = (ViewGroup) actualView.getParent();
        if (showing || parent == null || layoutResId == 0) {
            return;
        }
        if (skeletonView == null) {
            skeletonView = LayoutInflater.from(actualView.getContext()).inflate(layoutResId, parent, false);
            if (shimmerColor != 0 && skeletonView.getBackground() == null) {
                skeletonView.setBackgroundColor(shimmerColor);
            }
        }
        int index = parent.indexOfChild(actualView);
        parent.removeView(actualView);
        parent.addView(skeletonView, index, actualView.getLayoutParams());
        showing = true;
    }

    @Override
    public void hide() {
        if (!showing || skeletonView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) skeletonView.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(skeletonView);
            parent.removeView(skeletonView);
            parent.addView(actualView, index, skeletonView.getLayoutParams());
        }
        showing = false;
    }
}
