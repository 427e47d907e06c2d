/*
 * A FrameLayout-based tab layout that keeps the selected tab index in currentTab and carries it
 * through view state saving and restoring by wrapping the parent's saved state in a Bundle. It
 * also listens for animator updates and defines an evaluator over IndicatorPoint values.
 */
package com.aries.ui.view.tab;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.FrameLayout;

import com.aries.ui.view.tab.delegate.TabCommonDelegate;
import com.aries.ui.view.tab.listener.ITabLayout;

public class CommonTabLayout extends FrameLayout implements ValueAnimator.AnimatorUpdateListener, ITabLayout {

    public class IndicatorPoint {
    }

    /**
     * Both endpoints are cast to IndicatorPoint, so a ValueAnimator using this evaluator must be
     * given IndicatorPoint start and end values or a ClassCastException follows.
     */
    public class PointEvaluator implements TypeEvaluator {

        @Override
        public final Object evaluate(float fraction, Object startValue, Object endValue) {
            IndicatorPoint startPoint = (IndicatorPoint) startValue;
            IndicatorPoint endPoint = (IndicatorPoint) endValue;

            return new IndicatorPoint();
        }
    }

    public int currentTab;

    protected CommonTabLayout() {
        super(null);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // In the layout editor's edit mode, drawing stops after the parent's pass.
        if (isInEditMode()) return;

    }

    public TabCommonDelegate getDelegate() {
        return null;
    }

    public int getTabCount() {
        return 0;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        throw null;
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        // Parent state goes under "instanceState" and the index under "mCurrentTab";
        // onRestoreInstanceState reads the same keys, so both must change together.
        Bundle bundle = new Bundle();
        bundle.putParcelable("instanceState", super.onSaveInstanceState());
        bundle.putInt("mCurrentTab", currentTab);
        return bundle;
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            currentTab = bundle.getInt("mCurrentTab");
            // The parent is handed its own unwrapped state, not the Bundle.
            state = bundle.getParcelable("instanceState");
            if (currentTab != 0) {
                throw null;
            }
        }
        super.onRestoreInstanceState(state);
    }

    /**
     * Each clicked view's tag must be an Integer; a null tag fails on unboxing.
     */
    private static final class TabClickListener
        implements View.OnClickListener
    {
        @Override
        public void onClick(View view)
        {
            ((Integer)view.getTag()).intValue();
            throw null;
        }
    }

    private static final class PostedRunnable
        implements Runnable
    {
        @Override
        public final void run()
        {
            throw null;
        }
    }
}
