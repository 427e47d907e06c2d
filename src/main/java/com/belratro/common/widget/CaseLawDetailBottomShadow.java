/*
 * View that draws a black rectangle across its full width, 100 px tall, with a grey shadow offset
 * 10 px below it.
 */
package com.belratro.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class CaseLawDetailBottomShadow extends View {
    private Paint mPaint = new Paint();

    public CaseLawDetailBottomShadow(Context context) {
        super(context);
        mPaint.setColor(Color.BLACK);
        // Needs a software layer because, before API 28, Paint shadow layers on shapes are not
        // drawn on hardware-accelerated views.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setShadowLayer(10.0F, 0.0F, 10.0F, Color.GRAY);
        canvas.drawRect(new RectF(0.0F, 0.0F, getWidth(), 100.0F), mPaint);
    }
}
