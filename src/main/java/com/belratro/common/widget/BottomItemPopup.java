/*
 * Bottom-sheet popup that lists strings in a RecyclerView, with an optional title and a cancel
 * button, and reports the tapped row index to an ItemListener. Every constructor runs initView,
 * which takes the context as the host Activity, inflates the layout, attaches the divider
 * decoration and sets an adapter whose convert step colours each row from the selection settings.
 * bgAlpha dims the host window to 0.8, and the cancel, outside-area, item and dismiss paths set it
 * back to 1. The colour, font and selection setters only change fields that convert reads, so they
 * affect rows bound after the call, such as after setData.
 */
package com.belratro.common.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.auikits.aiagent.AiAgentUtils;
import com.garrerix.signature.view.DispatchingListener;
import com.belratro.common.R;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.listener.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class BottomItemPopup extends PopupWindow {

    /**
     * Kept for show(), which casts it back to Activity to get the anchor view.
     */
    private Context mContext;

    private Activity mActivity;

    /**
     * False until setOutsideDismiss(true) is called, so vSpace taps are ignored by default.
     */
    private boolean mOutsideDismiss;

    private ItemListener itemListener;

    private RecyclerView mRlvItem;

    private RecyclerCommonAdapter<String> mListAdapter;

    /**
     * -1 matches no adapter position, so no row gets the selected colour until setSelectedIndex is
     * called.
     */
    private int mSelectedIndex = -1;
    private boolean mEnableSelected = false;

    /**
     * Integer.MAX_VALUE marks a colour as unset, and convert falls back to c_333333 while it is;
     * passing null to the colour setters makes these comparisons unbox null and throw
     * NullPointerException when rows bind.
     */
    private Integer mItemDefaultColor = Integer.MAX_VALUE;
    private Integer mItemSelectedColor = Integer.MAX_VALUE;
    /**
     * Applied in sp on every bind.
     */
    private int itemFontSize = 14;

    private TextView mTvTitleView;
    private TextView mTvCancelView;

    public BottomItemPopup(Context context) {
        super(context);
        initView(context);
    }

    public BottomItemPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BottomItemPopup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public BottomItemPopup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * 背景透明度
     */
    public void bgAlpha() {
        // Dims the whole host window to 80% opacity; the dismiss listener sets it back to 1
        // whenever the popup closes.
        backgroundAlpha(0.8f);
    }

    /**
     * 设置背景透明度
     *
     * @param alpha alpha
     */
    private void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = alpha;
        mActivity.getWindow().setAttributes(lp);
    }

    private void initView(Context context) {
        mContext = context;
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        mActivity = (Activity) context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.pop_bottom_item, null);
        mRlvItem = (RecyclerView) rootView.findViewById(R.id.rlvItem);
        mTvTitleView = (TextView) rootView.findViewById(R.id.tvTitle);
        mTvCancelView = (TextView) rootView.findViewById(R.id.tv_cancel);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        BottomItemDecoration pDiver = new BottomItemDecoration(context, R.drawable.pop_item_diver);
        mRlvItem.addItemDecoration(pDiver);
        AiAgentUtils.setLinearLayoutManager(mRlvItem);

        rootView.findViewById(R.id.vSpace).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mOutsideDismiss) {
                    backgroundAlpha(1f);
                    dismiss();
                }
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Also restores the window when back or a touch outside closes the popup.
                backgroundAlpha(1f);
                if (itemListener != null) {
                    itemListener.onDismiss();
                }
                dismiss();
            }
        });
        mTvCancelView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                backgroundAlpha(1f);
                dismiss();
            }
        });
        mRlvItem.setAdapter(mListAdapter = new RecyclerCommonAdapter<String>(context, R.layout.item_bottom_pop,
                new ArrayList<String>()) {
            @Override
            public void convert(RecyclerViewHolder holder, String item, int position) {
                // Hides the divider line on the last row only, e.g. position 2 when there are
                // three items; INVISIBLE keeps the row height unchanged.
                holder.getView(R.id.view_line).setVisibility(mListAdapter.getDatas().size() - 1 == position ? View.INVISIBLE : View.VISIBLE);
                holder.setText(R.id.tv_item, item);
                // In selection mode both colours must be set, or every row falls back to c_333333;
                // outside selection mode only the default colour is used.
                if (mEnableSelected) {
                    if (mItemDefaultColor != Integer.MAX_VALUE && mItemSelectedColor != Integer.MAX_VALUE) {
                        holder.setTextColor(R.id.tv_item, mSelectedIndex == position ? mItemSelectedColor : mItemDefaultColor);
                    } else {
                        holder.setTextColor(R.id.tv_item, ContextCompat.getColor(context, com.dalrivia.module.ibase.R.color.c_333333));
                    }
                } else {
                    if (mItemDefaultColor != Integer.MAX_VALUE) {
                        holder.setTextColor(R.id.tv_item, mItemDefaultColor);
                    } else {
                        holder.setTextColor(R.id.tv_item, ContextCompat.getColor(context, com.dalrivia.module.ibase.R.color.c_333333));
                    }
                }
                ((TextView) holder.getView(R.id.tv_item)).setTextSize(TypedValue.COMPLEX_UNIT_SP, itemFontSize);
            }
        });
        mListAdapter.setOnItemClickListener(new DispatchingListener(this, 15));
        // Applies the field's current value, which is false at construction.
        setOutsideDismiss(mOutsideDismiss);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Disabling clipping lets the popup window extend past the screen bounds.
        setClippingEnabled(false);
        setAnimationStyle(com.dalrivia.module.ibase.R.style.BottomPopupAnimation);
    }

    /**
     * With no listener the tap is ignored; with one, full opacity is restored and the position
     * reported, and the popup stays open unless the listener dismisses it.
     */
    private void handleItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        if (itemListener != null) {
            backgroundAlpha(1f);
            itemListener.onItemClick(position);
        }
    }

    /**
     * 点击确定item监听
     */
    public interface ItemListener {
        void onItemClick(int index);
        void onDismiss();
    }

    public RecyclerCommonAdapter<String> getListAdapter() {
        return mListAdapter;
    }

    public void setCancelColor(int cancelColor) {
        if (mTvCancelView != null) {
            mTvCancelView.setTextColor(cancelColor);
        }
    }

    public void setCancelContent(String cancelContent) {
        if (mTvCancelView != null) {
            mTvCancelView.setText(cancelContent);
        }
    }

    public void setCancelFontSize(int fontSize) {
        if (mTvCancelView != null) {
            mTvCancelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<String> dataList, boolean newData) {
        // When newData is true, getData() is cleared first; dataList is then appended through
        // getDatas() and all rows rebind, so a null dataList throws NullPointerException.
        if (mListAdapter != null) {
            if (newData) {
                mListAdapter.getData().clear();
            }
            mListAdapter.getDatas().addAll(dataList);
            mListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only stored; rows pick up this value and the colour and font setters on their next bind,
     * e.g. after setData.
     */
    public void setEnableSelected(boolean enableSelected) {
        mEnableSelected = enableSelected;
    }

    public void setItemDefaultColor(Integer itemDefaultColor) {
        mItemDefaultColor = itemDefaultColor;
    }

    public void setItemFontSize(int itemFontSize) {
        this.itemFontSize = itemFontSize;
    }

    public void setItemListener(ItemListener mItemListener) {
        this.itemListener = mItemListener;
    }

    public void setItemSelectedColor(Integer itemSelectedColor) {
        mItemSelectedColor = itemSelectedColor;
    }

    /**
     * 设置是否点击外面被关闭
     *
     * @param outsideDismiss true点击外面被关闭，false 点击外面无效
     */
    public void setOutsideDismiss(boolean outsideDismiss) {
        this.mOutsideDismiss = outsideDismiss;
    }

    /**
     * Nothing is rebound here; an index outside the list simply matches no row.
     */
    public void setSelectedIndex(int selectedIndex) {
        mSelectedIndex = selectedIndex;
    }

    public void setTitleColor(int titleColor) {
        // The title and cancel setters change their views at once; the null checks only matter if
        // the layout lacks those views.
        if (mTvTitleView != null) {
            mTvTitleView.setTextColor(titleColor);
        }
    }

    public void setTitleContent(String titleContent) {
        if (mTvTitleView != null) {
            mTvTitleView.setText(titleContent);
        }
    }

    public void setTitleFontSize(int fontSize) {
        if (mTvTitleView != null) {
            mTvTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        }
    }

    public void setTitleVisible(boolean isVisible) {
        if (mTvTitleView != null) {
            mTvTitleView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 展示
     */
    public void show() {
        // Anchors the popup at the bottom of the host Activity's decor view with no offset.
        showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Static entry point that lets code outside this class reach the private handleItemClick.
     */
    public static void dispatchItemClick(BottomItemPopup popup, View view, RecyclerView.ViewHolder holder, int position) {
        popup.handleItemClick(view, holder, position);
    }
}
