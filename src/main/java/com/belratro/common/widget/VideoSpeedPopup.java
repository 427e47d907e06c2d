/*
 * A popup window that lists speed option strings in a RecyclerView and highlights the row at
 * mSelectedIndex. The constructing context must be an Activity, because it is cast to one to dim
 * the window, pin the font scale and find the anchor view. Callers fill the rows with setData,
 * register an ItemListener, optionally dim the screen with bgAlpha, and call show. Dismissal
 * restores full window alpha and reports onDismiss.
 */
package com.belratro.common.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrerix.signature.view.DispatchingListener;
import com.belratro.common.R;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.widget.guide.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoSpeedPopup extends PopupWindow {

    private Context mContext;
    private Activity mActivity;
    private RecyclerCommonAdapter<String> mListAdapter;
    private RecyclerView mRlvItem;

    /**
     * Starts at 2, so the third row is highlighted until setSelectedIndex changes it.
     */
    private int mSelectedIndex = 2;
    private boolean mOutsideDismiss;

    public VideoSpeedPopup(Context context) {
        super(context);

        initView(context);
    }

    public VideoSpeedPopup(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public VideoSpeedPopup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    public VideoSpeedPopup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initView(context);
    }


    private ItemListener itemListener;

    public interface ItemListener {
        void onItemClick(int position);

        void onDismiss();
    }

    /**
     * Static entry that forwards a row click to the instance. Only the position reaches the
     * ItemListener; the view and holder are dropped.
     */
    public static void dispatchItemClick(VideoSpeedPopup popup, View view, RecyclerView.ViewHolder holder, int position) {
        popup.notifyItemClick(view, holder, position);
    }

    private void notifyItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        if (itemListener != null)
            itemListener.onItemClick(position);
    }


    /**
     * Only affects rows bound afterwards. Rows already shown keep their background until the
     * adapter rebinds them, for example through setData.
     */
    public void setSelectedIndex(int selectedIndex) {
        mSelectedIndex = selectedIndex;
    }

    public void setOutsideDismiss(boolean outsideDismiss) {
        mOutsideDismiss = outsideDismiss;
    }

    /**
     * 变暗
     */
    public void bgAlpha() {
        backgroundAlpha(0.5f);
    }

    /**
     * 还原
     */
    public void bgAlphaInit() {
        backgroundAlpha(1f);
    }

    /**
     * Changes the alpha of the host activity's whole window, not just the popup; the attributes
     * must be written back with setAttributes for the change to show.
     */
    private void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow()
                .getAttributes();
        lp.alpha = alpha;
        mActivity.getWindow().setAttributes(lp);
    }

    public RecyclerCommonAdapter<String> getListAdapter() {
        return mListAdapter;
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    private void initView(Context context) {
        mContext = context;
        mActivity = (Activity) context;
        View popupView = LayoutInflater.from(context).inflate(R.layout.pop_video_speed_item, null);
        mRlvItem = popupView.findViewById(R.id.rlvItem);

        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        BottomItemDecoration bottomItemDecoration = new BottomItemDecoration(context, R.drawable.pop_item_diver);
        mRlvItem.addItemDecoration(bottomItemDecoration);
        mRlvItem.setLayoutManager(new LinearLayoutManager(context));

        // setItemListener must be called before the popup can be dismissed, because itemListener
        // is used here without a null check.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlphaInit();
                itemListener.onDismiss();
                dismiss();
            }
        });

        mListAdapter = new RecyclerCommonAdapter<String>(
                context, R.layout.item_video_speed_pop, new ArrayList<>()) {

            @Override
            public void convert(RecyclerViewHolder holder, String item, int position) {
                holder.setText(R.id.tv_item, item);
                if (mSelectedIndex == position) {
                    holder.setBackgroundRes(R.id.tv_item, R.drawable.video_speed_selecte);
                } else {
                    holder.setBackgroundRes(R.id.tv_item, 0);
                }
            }
        };
        mRlvItem.setAdapter(mListAdapter);
        mListAdapter.setOnItemClickListener(new DispatchingListener(this, 19));
        initFontScale(context);
        setOutsideDismiss(mOutsideDismiss);

        setContentView(popupView);
        setHeight(ScreenUtils.getScreenWidth(context));
        setWidth(ScreenUtils.dp2px(context, 142));
        // Focusable plus outside-touchable means the back key or a touch outside dismisses the
        // popup, which runs the dismiss listener above.
        setFocusable(true);
        setOutsideTouchable(true);
        // With clipping disabled, the window may extend past the screen edges instead of being
        // pushed inside them.
        setClippingEnabled(false);
    }

    /**
     * Sets fontScale to 1 and scaledDensity to density, so sp sizes equal dp sizes whatever the
     * system font setting. At density 3, 14sp is always 42px. This updates the activity's
     * Resources, so it also affects views inflated later from that context.
     */
    public void initFontScale(Context context) {
        android.content.res.Configuration configuration = context.getResources().getConfiguration();
        configuration.fontScale = 1.0f;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        displayMetrics.scaledDensity = configuration.fontScale * displayMetrics.density;
        context.getResources().updateConfiguration(configuration, displayMetrics);
    }


    public void show() {
        // Anchors on the activity's decor view; Gravity.END places the popup against the window's
        // end edge.
        View currentFocus = ((Activity) mContext).getWindow().getDecorView();
        showAtLocation(currentFocus, Gravity.END, 0, 0);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<String> data, boolean clearSource) {
        if (mListAdapter == null)
            return;
        if (clearSource) {
            mListAdapter.getData().clear();
        }
        mListAdapter.getDatas().addAll(data);
        mListAdapter.notifyDataSetChanged();
    }
}
