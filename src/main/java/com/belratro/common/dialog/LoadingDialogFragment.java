/*
 * Shows a centered, non-cancelable loading popup with an animated indicator and a title,
 * configured by arguments that the getInstance factories set. onCreateView reads the isLand flag
 * and, when it is true, pins font scale to 1 before the base class builds the view; convertView
 * then reads the title, wires the views and starts the frame animation, which onDestroy stops.
 * Both show paths add the fragment with commitAllowingStateLoss: one after removing it first, the
 * other after setting DialogFragment's internal shown flags by reflection.
 */
package com.belratro.common.dialog;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belratro.common.R;
import com.belratro.common.base.BaseDialogFragment;
import com.belratro.common.utils.BundleBuilder;

import java.lang.reflect.Field;

public class LoadingDialogFragment extends BaseDialogFragment {
    private ImageView indicator;
    private AnimationDrawable anim;
    private TextView tv_title;
    private String mTitle;
    private boolean isLand = false;

    /**
     * Stores only the title, so isLand reads as false in onCreateView, since getBoolean returns
     * false for a missing key.
     */
    public static LoadingDialogFragment getInstance(String title) {
        LoadingDialogFragment loadingDialogFragment = new LoadingDialogFragment();
        loadingDialogFragment.setArguments(new BundleBuilder()
                .putString("title", title)
                .create());
        return loadingDialogFragment;
    }

    public static LoadingDialogFragment getInstance(String title, boolean isLand) {
        LoadingDialogFragment loadingDialogFragment = new LoadingDialogFragment();
        loadingDialogFragment.setArguments(new BundleBuilder()
                .putString("title", title)
                .putBoolean("isLand", isLand)
                .create());
        return loadingDialogFragment;
    }

    @Override
    public int setUpLayoutId() {
        return R.layout.popup_loading;
    }

    @Override
    public void convertView(BaseDialogFragment.ViewHolder holder, BaseDialogFragment baseDialog) {
        if (getArguments() != null) {
            mTitle = getArguments().getString("title");
        }
        setSize(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setShowCenter(true);
        // Outside touches and normal cancel are both off, so the key listener below is the only
        // way out from inside the dialog: BACK dismisses it, and returning true consumes the key.
        getDialog().setCanceledOnTouchOutside(false);
        setCancelable(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        indicator = holder.getView(R.id.indicator);
        tv_title = holder.getView(R.id.tv_title);
        tv_title.setText(mTitle);
        // Relies on the indicator's background in popup_loading being an AnimationDrawable; any
        // other drawable throws ClassCastException here.
        anim = (AnimationDrawable) indicator.getBackground();
        anim.start();
    }

    /**
     * Sets fontScale to 1 and recomputes scaledDensity as density times 1, so sp text renders at
     * the same size as dp whatever the system font setting; it reads the dialog's window, so
     * getDialog() must already exist when it runs.
     */
    public void initFontScale() {
        Configuration configuration = getResources().getConfiguration();
        configuration.fontScale = 1;
        DisplayMetrics metrics = new DisplayMetrics();
        getDialog().getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        getResources().updateConfiguration(configuration, metrics);
    }

    /**
     * A null fragment and a fragment whose dialog has not been created yet both report false.
     */
    public boolean isDialogFragmentShowing(LoadingDialogFragment fragment) {
        if (fragment != null && fragment.getDialog() != null) {
            return fragment.getDialog().isShowing();
        }
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            isLand = getArguments().getBoolean("isLand");
        }
        // Runs before super.onCreateView so the font scale is fixed before the base class builds
        // the view.
        if (isLand)
            initFontScale();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Saves nothing and does not call super, so no dialog state is written to outState.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    @Override
    public void onDestroy() {
        // anim is assigned only in convertView, so it is null if the view was never built.
        if (anim != null)
            anim.stop();
        super.onDestroy();
    }

    public void setTitle(String title) {
        // Before convertView runs, tv_title is null and this title is dropped; the one passed to
        // getInstance is then shown.
        if (tv_title != null) {
            tv_title.setText(title);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Removes this fragment in its own committed transaction first, then adds it under tag in
        // a second transaction.
        FragmentTransaction ft = manager.beginTransaction();
        ft.remove(this);
        ft.commit();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Sets DialogFragment's private mDismissed to false and mShownByMe to true, the flags its own
     * show sets, then adds the fragment allowing state loss; if a field lookup or write fails, the
     * stack trace is printed and the add still goes ahead.
     */
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        try {
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this, false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            Field shown = DialogFragment.class.getDeclaredField("mShownByMe");
            shown.setAccessible(true);
            shown.set(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }
}
