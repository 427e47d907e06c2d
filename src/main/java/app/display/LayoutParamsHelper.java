/*
 * Setters for a window's display-cutout mode, plus a factory for PrecomputedText parameter
 * builders. Each setter writes straight into the passed LayoutParams, so the caller must still
 * apply those params to the window.
 */
package app.display;

import android.text.PrecomputedText;
import android.text.TextPaint;
import android.view.WindowManager;

public abstract class LayoutParamsHelper {

    public static void setCutoutModeAlways(WindowManager.LayoutParams lp) {
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
    }

    public static PrecomputedText.Params.Builder createPrecomputedParamsBuilder(TextPaint textPaint) {
        return new PrecomputedText.Params.Builder(textPaint);
    }

    public static void setCutoutModeDefault(WindowManager.LayoutParams lp) {
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
    }

    public static void setCutoutMode(WindowManager.LayoutParams lp, int mode) {
        // Stores mode unchecked, so callers must pass one of the LAYOUT_IN_DISPLAY_CUTOUT_MODE_*
        // constants.
        lp.layoutInDisplayCutoutMode = mode;
    }

    public static void setCutoutModeShortEdges(WindowManager.LayoutParams lp) {
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
