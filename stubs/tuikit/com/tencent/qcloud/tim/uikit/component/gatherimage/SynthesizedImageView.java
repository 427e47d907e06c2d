// Stand-in for com.tencent.qcloud.tim.uikit.component.gatherimage.SynthesizedImageView (TUIKit): a group avatar drawn as a grid of up to nine member avatars.
package com.tencent.qcloud.tim.uikit.component.gatherimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.tim.uikit.utils.ThreadHelper;

import java.util.ArrayList;
import java.util.List;

public class SynthesizedImageView extends AppCompatImageView {
    private static final int SIZE = 150;
    private static final int GAP = 4;

    private final List<Object> images = new ArrayList<>();
    private int defaultImageResId;
    private String imageId;
    private int radius;

    public SynthesizedImageView(Context context) {
        this(context, null);
    }

    public SynthesizedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Names the avatar being drawn, so a late result for another conversation is dropped. */
    public void setImageId(String id) {
        imageId = id;
    }

    public void setRadius(int radius) {
        this.radius = radius;
        GradientDrawable clip = new GradientDrawable();
        clip.setCornerRadius(radius);
        clip.setColor(Color.WHITE);
        setBackground(clip);
        setClipToOutline(true);
    }

    public SynthesizedImageView displayImage(List<Object> imageUrls) {
        images.clear();
        if (imageUrls != null) images.addAll(imageUrls.subList(0, Math.min(9, imageUrls.size())));
        return this;
    }

    public SynthesizedImageView defaultImage(int resId) {
        defaultImageResId = resId;
        return this;
    }

    /** Fetches the avatars off the main thread and shows them in a grid (1, 2x2 or 3x3). */
    public void load() {
        final String id = imageId;
        final List<Object> urls = new ArrayList<>(images);
        final Context context = getContext().getApplicationContext();
        ThreadHelper.INST.execute(() -> {
            Bitmap grid = synthesize(context, urls);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!TextUtils.equals(id, imageId)) return;
                if (grid != null) setImageBitmap(grid);
                else if (defaultImageResId != 0) setImageResource(defaultImageResId);
            });
        });
    }

    private Bitmap synthesize(Context context, List<Object> urls) {
        if (urls.isEmpty()) return null;
        int columns = urls.size() == 1 ? 1 : urls.size() <= 4 ? 2 : 3;
        int cell = (SIZE - GAP * (columns + 1)) / columns;
        Bitmap out = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(Color.parseColor("#E5E5E5"));
        for (int i = 0; i < urls.size(); i++) {
            Bitmap b = fetch(context, urls.get(i), cell);
            if (b == null) continue;
            int row = i / columns, col = i % columns;
            int left = GAP + col * (cell + GAP), top = GAP + row * (cell + GAP);
            canvas.drawBitmap(b, null, new Rect(left, top, left + cell, top + cell), null);
        }
        return out;
    }

    private Bitmap fetch(Context context, Object url, int size) {
        try {
            if (url instanceof Integer) return BitmapFactory.decodeResource(context.getResources(), (Integer) url);
            return Glide.with(context).asBitmap().load(url).submit(size, size).get();
        } catch (Exception e) {
            if (defaultImageResId == 0) return null;
            Drawable d = context.getDrawable(defaultImageResId);
            if (d == null) return null;
            Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            d.setBounds(0, 0, size, size);
            d.draw(new Canvas(b));
            return b;
        }
    }
}
