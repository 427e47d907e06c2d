/*
 * WebView subclass whose getCusContentHeight returns the content height at the current zoom:
 * content height times scale, e.g. 2000 at scale 1.5 gives 3000.
 */
package com.garrerix.ai.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

public class CusWebView extends WebView {
    public float oldX;
    public float oldY;
    public float newX;
    public float newY;
    public CusWebView(Context context) {
        super(context);
    }

    public float getCusContentHeight(){
        float contentHeight = getContentHeight();
        // The scale is read at call time, so the result changes as the page is zoomed.
        float scale = getScale();
        return contentHeight * scale;
    }

    public CusWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CusWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
