/*
 * Scales layout sizes, margins, paddings and text sizes from units of a 750-wide design to the
 * real screen. Layouts reach these Data Binding adapters through XML attributes, and generated
 * bindings also call them directly. Each adapter calls initView before changing a view. initView
 * reads the screen size once through ScreenUtils and caches the ratio in static fields that every
 * caller shares. The adapters then multiply by scaleWidth, truncate to int and write the result to
 * the view or its layout params, so heights and vertical spacing follow the screen width too. If
 * the screen size can't be read, scaling stays off for the rest of the process and the adapters
 * leave views as they are.
 */
package com.dalrivia.module.ibase.bd;

import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import com.dalrivia.module.ibase.BaseApplication;
import com.dalrivia.module.ibase.utils.ScreenUtils;

public class AutoLayout {

    /**
     * Reference screen in design units: a value of 750 spans the full screen width, so 88 on a
     * 1080-pixel-wide screen becomes (int)(88 * 1.44) = 126 px. DESIGN_HEIGHT only feeds
     * scaleHeight.
     */
    private static final int DESIGN_WIDTH = 750;
    private static final int DESIGN_HEIGHT = 1334;
    /**
     * Lower bounds for computed widths and heights, set to 1 in the static block; margins and
     * paddings get no such floor.
     */
    private static int MIN_WIDTH, MIN_HEIGHT;
    /**
     * Screen-to-design ratios, where -1 means not computed yet or unavailable. Only scaleWidth
     * scales values; scaleHeight is only tested inside initView.
     */
    private static double scaleWidth = -1, scaleHeight = -1;
    /**
     * Cleared once the screen size reads below 1, which stops initView from querying the screen
     * again.
     */
    private static boolean useAutoLayout = true;


    static {
        MIN_WIDTH = 1;
        MIN_HEIGHT = 1;
    }

    /**
     * Converts a design value to pixels and uses the raw value when no scale is available, then
     * floors the result at MIN_WIDTH; e.g. 0.5f at scale 1.44 gives (int)0.72 = 0, returned as 1.
     */
    public static int getWidth(float values) {
        initView();
        int width = scaleWidth < 0 ? (int) values : (int) (scaleWidth * values);
        return width < MIN_WIDTH ? MIN_WIDTH : width;
    }

    /**
     * Same as the float overload for int input; at scale 1.44, 100 becomes 144.
     */
    public static int getWidth(int values) {
        initView();
        int width = scaleWidth < 0 ? values : (int) (scaleWidth * values);
        return width < MIN_WIDTH ? MIN_WIDTH : width;
    }

    /**
     * Returns whether callers should apply scaling, and computes the ratios on the first call that
     * finds them unset.
     */
    public static boolean initView() {
        // Tested first, so once both ratios are exactly 1 (a 750x1334 screen), every call after
        // the one that computed them returns false, and the adapters guarded by it skip their
        // update.
        if (scaleWidth == 1 && scaleHeight == 1)
            return false;
        // A cached positive ratio means the screen has already been read; no query is repeated.
        if (scaleHeight > 0 || scaleWidth > 0) {
            return true;
        }
        if (!useAutoLayout) {
            return false;
        }
        int width = ScreenUtils.instance(BaseApplication.getInstances()).getScreenWidth();
        int height = ScreenUtils.instance(BaseApplication.getInstances()).getScreenHeight();
        // A zero or negative size turns scaling off and leaves both ratios at -1, so later calls
        // fail at the useAutoLayout check.
        if (width < 1 || height < 1) {
            useAutoLayout = false;
            Log.e("===autoLayout===", "not get your screen width or height , value less than 1");
            return false;
        }
        // E.g. a 1080x2340 screen gives scaleWidth 1.44 and scaleHeight about 1.754.
        scaleWidth = ((double) width) / DESIGN_WIDTH;
        scaleHeight = ((double) height) / DESIGN_HEIGHT;
        return true;
    }

    @BindingAdapter(value = "layout_height")
    public static void setHeight(View target, int height) {
        if (target == null) {
            return;
        }
        // Negative values are skipped, so layout constants such as MATCH_PARENT (-1) and
        // WRAP_CONTENT (-2) keep their effect.
        if (height >= 0) {
            if (!initView()) {
                return;
            }
            ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
            if (layoutParams != null) {
                // Height is scaled by the width ratio and then floored at MIN_HEIGHT, so a height
                // of 0 becomes 1.
                layoutParams.height = (int) (scaleWidth * height);
                if (layoutParams.height < MIN_HEIGHT)
                    layoutParams.height = MIN_HEIGHT;
                // Passing the params back through setLayoutParams makes the view request a new
                // layout with the changed field.
                target.setLayoutParams(layoutParams);
            }
        }
    }

    @BindingAdapter(value = "layout_margin")
    public static void setMargin(View view, int margin) {
        if (view == null) {
            return;
        }
        if (!initView()) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Views whose parent gives plain LayoutParams have no margins, and they are left
        // unchanged.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams itemParams = (ViewGroup.MarginLayoutParams) params;
            // All four sides get the same width-scaled value with no floor, so small values can
            // truncate to zero; e.g. 1 at scale 0.5 becomes 0.
            itemParams.leftMargin = (int) (scaleWidth * margin);
            itemParams.topMargin = (int) (scaleWidth * margin);
            itemParams.rightMargin = (int) (scaleWidth * margin);
            itemParams.bottomMargin = (int) (scaleWidth * margin);
            view.setLayoutParams(itemParams);
        }
    }

    @BindingAdapter(value = "layout_marginBottom")
    public static void setMarginBottom(View view, int margin) {
        if (view == null) {
            return;
        }
        if (!initView()) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams itemParams = (ViewGroup.MarginLayoutParams) params;
            // Replaces only the bottom margin; the other three keep their current values, as in
            // the other single-side margin adapters.
            itemParams.bottomMargin = (int) (scaleWidth * margin);
            view.setLayoutParams(itemParams);
        }
    }

    @BindingAdapter(value = "layout_marginHorizontal")
    public static void setMarginHorizontal(View view, int margin) {
        if (view == null) {
            return;
        }
        if (!initView()) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams itemParams = (ViewGroup.MarginLayoutParams) params;
            // Left and right get the same scaled value; top and bottom stay as set.
            itemParams.leftMargin = (int) (scaleWidth * margin);
            itemParams.rightMargin = (int) (scaleWidth * margin);
            view.setLayoutParams(itemParams);
        }
    }

    @BindingAdapter(value = "layout_marginLeft")
    public static void setMarginLeft(View view, int margin) {
        if (view == null) {
            return;
        }
        if (!initView()) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams itemParams = (ViewGroup.MarginLayoutParams) params;
            itemParams.leftMargin = (int) (scaleWidth * margin);
            view.setLayoutParams(itemParams);
        }
    }

    @BindingAdapter(value = "layout_marginRight")
    public static void setMarginRight(View view, int margin) {
        if (view == null) {
            return;
        }
        if (!initView()) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams itemParams = (ViewGroup.MarginLayoutParams) params;
            itemParams.rightMargin = (int) (scaleWidth * margin);
            view.setLayoutParams(itemParams);
        }
    }

    @BindingAdapter(value = "layout_marginTop")
    public static void setMarginTop(View view, int margin) {
        if (view == null) {
            return;
        }
        if (!initView()) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams itemParams = (ViewGroup.MarginLayoutParams) params;
            itemParams.topMargin = (int) (scaleWidth * margin);
            view.setLayoutParams(itemParams);
        }
    }

    @BindingAdapter(value = "layout_marginVertical")
    public static void setMarginVertical(View view, int margin) {
        if (view == null) {
            return;
        }
        if (!initView()) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams itemParams = (ViewGroup.MarginLayoutParams) params;
            itemParams.topMargin = (int) (scaleWidth * margin);
            itemParams.bottomMargin = (int) (scaleWidth * margin);
            view.setLayoutParams(itemParams);
        }
    }

    @BindingAdapter(value = "defaultMarginTop")
    public static void defaultMarginTop(View view, int margin) {
        if (view == null) {
            return;
        }
        if (!initView()) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams itemParams = (ViewGroup.MarginLayoutParams) params;
            // Stores the margin unscaled, but only after initView reports true.
            itemParams.topMargin = margin;
            view.setLayoutParams(itemParams);
        }
    }

    @BindingAdapter(value = "maxHeight")
    public static void setMaxHeight(View view, int maxHeight) {
        // Returns only when initView fails and no ratio was ever computed. With cached ratios of
        // exactly 1, initView is false but scaleWidth is 1, so the value is still applied.
        if (!initView() && scaleWidth < 0) {
            return;
        }
        // The instanceof check skips views that aren't TextViews, and a null view as well.
        if (view instanceof TextView) {
            ((TextView) view).setMaxHeight((int) (scaleWidth * maxHeight));
        }
    }

    @BindingAdapter(value = "maxWidth")
    public static void setMaxWidth(View view, int maxWidth) {
        if (!initView() && scaleWidth < 0) {
            return;
        }
        if (view instanceof TextView) {
            ((TextView) view).setMaxWidth((int) (scaleWidth * maxWidth));
        }
    }

    @BindingAdapter(value = "minHeight")
    public static void setMinHeight(View view, int minHeight) {
        if (!initView() && scaleWidth < 0) {
            return;
        }
        // Minimum height is scaled by the width ratio, like every other dimension here.
        view.setMinimumHeight((int) (scaleWidth * minHeight));
    }

    @BindingAdapter(value = "minWidth")
    public static void setMinWidth(View view, int minWidth) {
        if (!initView() && scaleWidth < 0) {
            return;
        }
        view.setMinimumWidth((int) (scaleWidth * minWidth));
    }

    @BindingAdapter(value = "padding")
    public static void setPadding(View view, int padding) {
        if (view == null) {
            return;
        }
        if (!initView()) {
            return;
        }
        // All four paddings get the same width-scaled value and replace any earlier padding.
        view.setPadding((int) (padding * scaleWidth), (int) (scaleWidth * padding), (int) (padding * scaleWidth), (int) (scaleWidth * padding));
    }

    @BindingAdapter(value = "paddingBottom")
    public static void setPaddingBottom(View view, int padding) {
        if (view == null) {
            return;
        }
        if (!initView()) {
            return;
        }
        // The current left, top and right paddings are read back so only the bottom changes; the
        // other single-side and pair padding adapters follow the same pattern.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), (int) (scaleWidth * padding));
    }

    @BindingAdapter(value = "paddingHorizontal")
    public static void setPaddingHorizontal(View view, int padding) {
        if (view == null) {
            return;
        }
        if (!initView()) {
            return;
        }
        view.setPadding((int) (scaleWidth * padding), view.getPaddingTop(), (int) (scaleWidth * padding), view.getPaddingBottom());
    }

    @BindingAdapter(value = "paddingLeft")
    public static void setPaddingLeft(View view, int padding) {
        if (view == null) {
            return;
        }
        if (!initView()) {
            return;
        }
        view.setPadding((int) (scaleWidth * padding), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
    }

    @BindingAdapter(value = "paddingRight")
    public static void setPaddingRight(View view, int padding) {
        if (view == null) {
            return;
        }
        if (!initView()) {
            return;
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), (int) (scaleWidth * padding), view.getPaddingBottom());
    }

    @BindingAdapter(value = "paddingTop")
    public static void setPaddingTop(View view, int padding) {
        if (view == null) {
            return;
        }
        if (!initView()) {
            return;
        }
        view.setPadding(view.getPaddingLeft(), (int) (scaleWidth * padding), view.getPaddingRight(), view.getPaddingBottom());
    }

    @BindingAdapter(value = "paddingVertical")
    public static void setPaddingVertical(View view, int padding) {
        if (view == null) {
            return;
        }
        if (!initView()) {
            return;
        }
        view.setPadding(view.getPaddingLeft(), (int) (scaleWidth * padding), view.getPaddingRight(), (int) (scaleWidth * padding));
    }

    @BindingAdapter(value = "textSize")
    public static void setTextSize(View view, int textSize) {
        if (view == null) {
            return;
        }
        if (!initView()) {
            return;
        }
        // The size is set in raw pixels and kept as a float, so 34 at scale 1.44 becomes 48.96 px
        // rather than being truncated.
        if (view instanceof TextView) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (textSize * scaleWidth));
        }
    }

    @BindingAdapter(value = "layout_width")
    public static void setWidth(View target, int width) {
        if (target == null) {
            return;
        }
        if (width >= 0) {
            if (!initView()) {
                return;
            }
            ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
            if (layoutParams != null) {
                // E.g. 88 at scale 1.44 gives 126; a result below 1 is raised to MIN_WIDTH.
                layoutParams.width = (int) (scaleWidth * width);
                if (layoutParams.width < MIN_WIDTH)
                    layoutParams.width = MIN_WIDTH;
                target.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Data Binding picks this adapter when a view binds both attributes.
     */
    @BindingAdapter(value = {"layout_width", "layout_height"})
    public static void setWidthAndHeight(View target, int width, int height) {
        if (target == null) {
            return;
        }
        // If either dimension is negative, both are skipped and the view keeps both of its current
        // sizes.
        if (width >= 0 && height >= 0) {
            if (!initView()) {
                return;
            }
            ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
            // Both sides use the width ratio, so an 88 by 88 square stays square on any screen
            // aspect.
            int w = (int) (scaleWidth * width);
            if (w < MIN_WIDTH) {
                w = MIN_WIDTH;
            }
            int h = (int) (scaleWidth * height);
            if (h < MIN_HEIGHT) {
                h = MIN_HEIGHT;
            }
            // Both sizes are computed before this null check, but they are stored only when params
            // exist.
            if (layoutParams != null) {
                layoutParams.width = w;
                layoutParams.height = h;
                target.setLayoutParams(layoutParams);
            }
        }
    }
}
