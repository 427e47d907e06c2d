/*
 * Treats the views inflated inside it as content and adds four state pages over them, then shows
 * one group at a time. onFinishInflate records the content before build adds the pages. Every
 * public setter calls build first, so the pages exist whichever method runs first. setStatus
 * switches visibility, and the reload buttons on the error and no-network pages both lead to one
 * listener.
 */
package com.belratro.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belratro.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a screen's content and shows, instead of it, an empty, error, no-network or loading page.
 * setStatus: 0 content, 1 empty, 2 error, 3 no network, 4 loading.
 * In XML, isFirstVisible (default false) says whether the content shows before the first
 * setStatus; pageBackground colours the four pages.
 */
public class LoadingLayout extends FrameLayout {

    /**
     * setStatus compares its argument with these values; any other value hides the content and
     * every page.
     */
    public static final int SUCCESS = 0;
    public static final int EMPTY = 1;
    public static final int ERROR = 2;
    public static final int NO_NETWORK = 3;
    public static final int LOADING = 4;

    public interface OnReloadListener {
        void onReload(View v);
    }

    private final boolean isFirstVisible;
    /**
     * 0 when the attribute is unset; the pages then keep the background from their own layouts.
     */
    private final int pageBackground;
    /**
     * Only the children present after inflation are listed here. Views added later in code are not
     * in this list, so setStatus neither hides nor shows them.
     */
    private final List<View> contentViews = new ArrayList<>();

    private View emptyPage;
    private View errorPage;
    private View noNetworkPage;
    private View loadingPage;
    private TextView emptyText;
    private ImageView emptyImg;
    private TextView errorText;

    /**
     * -1 until the first setStatus call, even when the content is visible from the start.
     */
    private int status = -1;
    private OnReloadListener onReloadListener;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoadingLayout);
        isFirstVisible = a.getBoolean(R.styleable.LoadingLayout_isFirstVisible, false);
        pageBackground = a.getColor(R.styleable.LoadingLayout_pageBackground, 0);
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Taken before build, so the four pages that build adds are not counted as content.
        for (int i = 0; i < getChildCount(); i++) {
            contentViews.add(getChildAt(i));
        }
        build();
        // The pages are also gone at this point, so by default nothing shows until setStatus is
        // called.
        if (!isFirstVisible) {
            for (View view : contentViews) {
                view.setVisibility(View.GONE);
            }
        }
    }

    private void build() {
        // emptyPage doubles as the built flag, so the pages are created and added only once.
        if (emptyPage != null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Pages are inflated without being attached and are added below in a fixed order. Because
        // they come after the content, they draw over it.
        emptyPage = inflater.inflate(R.layout.widget_empty_page, this, false);
        errorPage = inflater.inflate(R.layout.widget_error_page, this, false);
        noNetworkPage = inflater.inflate(R.layout.widget_nonetwork_page, this, false);
        loadingPage = inflater.inflate(R.layout.widget_layout_loading, this, false);
        emptyText = emptyPage.findViewById(R.id.empty_text);
        emptyImg = emptyPage.findViewById(R.id.empty_img);
        errorText = errorPage.findViewById(R.id.error_text);
        // The listener is looked up at click time, so setOnReloadListener may be called before or
        // after build.
        OnClickListener reload = v -> {
            if (onReloadListener != null) {
                onReloadListener.onReload(v);
            }
        };
        errorPage.findViewById(R.id.error_reload_btn).setOnClickListener(reload);
        noNetworkPage.findViewById(R.id.no_network_reload_btn).setOnClickListener(reload);
        for (View page : new View[]{emptyPage, errorPage, noNetworkPage, loadingPage}) {
            // A colour of exactly 0 counts as no colour and is skipped.
            if (pageBackground != 0) {
                page.setBackgroundColor(pageBackground);
            }
            page.setVisibility(View.GONE);
            addView(page);
        }
    }

    public void setStatus(int status) {
        // Calling build here covers a layout created in code, where onFinishInflate never runs;
        // its content list is then empty.
        build();
        this.status = status;
        for (View view : contentViews) {
            view.setVisibility(status == SUCCESS ? View.VISIBLE : View.GONE);
        }
        emptyPage.setVisibility(status == EMPTY ? View.VISIBLE : View.GONE);
        errorPage.setVisibility(status == ERROR ? View.VISIBLE : View.GONE);
        noNetworkPage.setVisibility(status == NO_NETWORK ? View.VISIBLE : View.GONE);
        loadingPage.setVisibility(status == LOADING ? View.VISIBLE : View.GONE);
    }

    public int getStatus() {
        return status;
    }

    public void setOnReloadListener(OnReloadListener onReloadListener) {
        this.onReloadListener = onReloadListener;
    }

    public void setEmptyText(String text) {
        build();
        emptyText.setText(text);
    }

    public void setErrorText(String text) {
        build();
        errorText.setText(text);
    }

    public void setEmptyImage(int resId) {
        build();
        emptyImg.setImageResource(resId);
    }

    /** Empty text size in sp. */
    public void setEmptyTextSize(int sp) {
        build();
        emptyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setEmptyTextBold(boolean bold) {
        build();
        emptyText.setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
    }

    public void setEmptyTextColor(int color) {
        build();
        emptyText.setTextColor(color);
    }

    /** Gap in px between the empty image and the empty text. */
    public void setEmptyTextMarginTop(int px) {
        build();
        // The empty text must sit in a LinearLayout within widget_empty_page, or this cast fails.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) emptyText.getLayoutParams();
        lp.topMargin = px;
        emptyText.setLayoutParams(lp);
    }

    /** Puts the empty page's image and text at the top, px below it, instead of centred. */
    public void setEmptyHorizontalTop(int px) {
        build();
        // The empty page's root must be a LinearLayout. Only the top padding is replaced; left,
        // right and bottom padding are kept.
        LinearLayout page = (LinearLayout) emptyPage;
        page.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        page.setPadding(page.getPaddingLeft(), px, page.getPaddingRight(), page.getPaddingBottom());
    }
}
