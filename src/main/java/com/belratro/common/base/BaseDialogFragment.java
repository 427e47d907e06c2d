/*
 * Base for dialogs built from a single layout. onCreateView inflates the subclass's layout and
 * hands a caching ViewHolder to convertView for binding, and onStart then sizes the dialog window,
 * places it and clears its background. setSize and setShowCenter only store values, so they take
 * effect only if called before the dialog starts.
 */
package com.belratro.common.base;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Dialog fragment built from one layout: the subclass names it in setUpLayoutId and binds its
 * views in convertView. setSize and setShowCenter shape the window when the dialog starts.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Window size, WRAP_CONTENT unless setSize changes it; it accepts a WindowManager.LayoutParams
     * size constant or a pixel value.
     */
    private int width = WindowManager.LayoutParams.WRAP_CONTENT;
    private int height = WindowManager.LayoutParams.WRAP_CONTENT;
    private boolean showCenter = true;

    public abstract int setUpLayoutId();

    public abstract void convertView(ViewHolder holder, BaseDialogFragment baseDialog);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            // The no-title feature has to be requested before the dialog's content is set, so it
            // runs here rather than in onStart.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(setUpLayoutId(), container, false);
        convertView(new ViewHolder(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            // A transparent window background lets the layout's own background and shape show
            // instead of the default dialog frame.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setLayout(width, height);
            // Only two placements exist: the centre, or the bottom after setShowCenter(false).
            window.setGravity(showCenter ? Gravity.CENTER : Gravity.BOTTOM);
        }
    }

    public BaseDialogFragment setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /** true centres the dialog, false puts it at the bottom. */
    public BaseDialogFragment setShowCenter(boolean showCenter) {
        this.showCenter = showCenter;
        return this;
    }

    /**
     * Finds the dialog's views by id once and caches them.
     */
    public static class ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();
        private final View convertView;

        public ViewHolder(View convertView) {
            this.convertView = convertView;
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T getView(int viewId) {
            View view = views.get(viewId);
            if (view == null) {
                view = convertView.findViewById(viewId);
                views.put(viewId, view);
            }
            return (T) view;
        }

        public View getConvertView() {
            return convertView;
        }
    }
}
