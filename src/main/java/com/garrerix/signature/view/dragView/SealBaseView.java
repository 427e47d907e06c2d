/*
 * Builds one seal or signing-area box on a page from a SealInfo. The type picks the layout and
 * size, and the sign, area-seal and freedom flags decide whether the box can be dragged, which
 * axis it moves on, which children show and how taps are handled. Taps and delete requests are
 * routed to a DragViewListener, which also hears about each finished drag. Each constructor stores
 * the SealInfo before init, because inflating and initViewData read it, and getLayoutId records
 * the type that getWH reads later.
 */
package com.garrerix.signature.view.dragView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.dalrivia.module.ibase.utils.ScreenUtils;
import com.garrerix.signature.R;
import com.belratro.common.listener.NoDoubleClickListener;

public class SealBaseView extends DragView {
    protected Context mContext;
    protected TextView mAreName, mAreContent, mAreDel;
    protected ImageView mSealView;
    private int mAreNameHeight = 0, mAreContentHeight = 0, mAreContentWidth = 0, mAreTimeWidth = 0, mAreTimeHeight = 0;
    private int mAreGapWidth = 0, mAreGapHeight = 0, mAreGapSignWidth = 0, mAreGapSignHeight = 0;
    protected SealShowType mSealShowType;
    protected SealType mSealType;
    /**
     * Null until setDragViewListener is called; every callback checks for null, so events that
     * arrive before then are dropped.
     */
    private DragViewListener dragViewListener;
    protected SealInfo mSealInfo;

    public void init(Context mContext) {
        super.init(mContext);
        this.mContext = mContext;
        // getLayoutId also stores mSealType, so this must run before any call to getWH.
        View.inflate(mContext, getLayoutId(), this);
        mAreName = findViewById(R.id.tvAreName);
        mAreContent = findViewById(R.id.tvSignAre);
        mAreDel = findViewById(R.id.tvDel);
        mSealView = findViewById(R.id.ivSign);
        initViewData();
        // The image and the strip both forward to onDealView through the debounced listener.
        mSealView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (dragViewListener != null) {
                    dragViewListener.onDealView(SealBaseView.this);
                }
            }
        });
        mAreDel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (dragViewListener != null) {
                    dragViewListener.onDealView(SealBaseView.this);
                }
            }
        });

    }

    /**
     * Sizes are converted from dp once here and reused by getWH and getDelHeight.
     */
    private void initViewData() {
        mAreNameHeight = ScreenUtils.instance(mContext).dip2px(20);
        mAreContentWidth = ScreenUtils.instance(mContext).dip2px(75);
        mAreContentHeight = ScreenUtils.instance(mContext).dip2px(70);
        mAreTimeWidth = ScreenUtils.instance(mContext).dip2px(90);
        mAreTimeHeight = ScreenUtils.instance(mContext).dip2px(35);
        mAreGapWidth = ScreenUtils.instance(mContext).dip2px(40);
        mAreGapHeight = ScreenUtils.instance(mContext).dip2px(80);
        mAreGapSignWidth = ScreenUtils.instance(mContext).dip2px(100);
        mAreGapSignHeight = ScreenUtils.instance(mContext).dip2px(70);

        // A placed signature that is not free is fixed: it cannot move, and it takes taps only
        // when it is not an area seal.
        if (!mSealInfo.isFreedom() && mSealInfo.isSign()) {
            setMoveType(SealMoveType.NONE);
            setEventType(mSealInfo.isSign() && mSealInfo.isAreSeal() ? SealEventType.NONE : SealEventType.CLICK);
        } else {
            setEventType(SealEventType.ALL);
            // Gap types slide vertically only; areSignGap is not among them and moves on both
            // axes.
            setMoveType(mSealInfo.getType() == SealType.areGap || mSealInfo.getType() == SealType.sealGapTemp || mSealInfo.getType() == SealType.sealGapHand ? SealMoveType.Y : SealMoveType.ALL);
        }
        // The name shows only before signing, and the image only for a signature that is not an
        // area seal; the content text shows in every other case.
        mAreName.setVisibility(mSealInfo.isSign() ? View.GONE : View.VISIBLE);
        mAreContent.setVisibility(mSealInfo.isSign() && !mSealInfo.isAreSeal() ? View.GONE : View.VISIBLE);
        mSealView.setVisibility(!mSealInfo.isSign() || mSealInfo.isAreSeal() ? View.GONE : View.VISIBLE);
        mSealShowType = mSealInfo.isSign() ? SealShowType.none : SealShowType.showName;

        mAreName.setText(TextUtils.isEmpty(mSealInfo.getJoin_name()) ? "" : mSealInfo.getJoin_name());
        if (mSealInfo.isSign()) {
            // A non-empty path is loaded in preference to the in-memory bitmap.
            Glide.with(mContext).load(TextUtils.isEmpty(mSealInfo.getPath()) ? mSealInfo.getBitmap() : mSealInfo.getPath()).into(mSealView);
        }
    }


    public SealBaseView(Context context, SealInfo info) {
        super(context);
        this.mSealInfo = info;
        init(context);
    }

    public SealBaseView(Context context, @Nullable AttributeSet attrs, SealInfo info) {
        super(context, attrs);
        this.mSealInfo = info;
        init(context);
    }

    public SealBaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, SealInfo info) {
        super(context, attrs, defStyleAttr);
        this.mSealInfo = info;
        init(context);
    }


    /**
     * The height adds 20 dp for each of the strip and the name row that is visible. Example: an
     * areName box with its name shown and strip hidden measures 75 dp by 90 dp. A null or unlisted
     * type leaves both values at 0.
     */
    @Override
    public int[] getWH() {
        int[] delWH = new int[2];
        int dealH = 0;
        dealH += mAreDel.getVisibility() == View.VISIBLE ? mAreNameHeight : 0;
        dealH += mAreName.getVisibility() == View.VISIBLE ? mAreNameHeight : 0;
        LoggerUtil.i("fbw", "DragView  dealH = " + dealH);
        if (mSealType == SealType.sealDate || mSealType == SealType.areDate) {
            delWH[0] = mAreTimeWidth;
            delWH[1] = mAreTimeHeight + dealH;
        } else if (mSealType == SealType.areGap) {
            delWH[0] = mAreGapWidth;
            delWH[1] = mAreGapHeight + dealH;
        } else if (mSealType == SealType.sealGapHand || mSealType == SealType.sealGapTemp||mSealType == SealType.areSignGap) {
            delWH[0] = mAreGapSignWidth;
            delWH[1] = mAreGapSignHeight + dealH;
        } else if (mSealType == SealType.areName || mSealType == SealType.sealTemp || mSealType == SealType.sealHand) {
            delWH[0] = mAreContentWidth;
            delWH[1] = mAreContentHeight + dealH;
        }
        return delWH;
    }

    /**
     * Stores the type in mSealType as a side effect, which getWH depends on; a null type falls
     * back to the name layout.
     */
    private int getLayoutIdBySealType(SealInfo info) {
        SealType type = info.getType();
        mSealType = type;
        if (type == null) {
            return R.layout.view_seal_name;
        }
        switch (type) {
            case sealHand:
            case sealTemp:
            case areName:
                return R.layout.view_seal_name;
            case sealDate:
            case areDate:
                return R.layout.view_seal_date;
            case areGap:
                return R.layout.view_seal_gap;
            case areSignGap:
            case sealGapTemp:
            case sealGapHand:
                return R.layout.view_seal_gap_sign;
            default:
                return R.layout.view_seal_name;
        }
    }

    /**
     * Returns the box to its name state with the strip hidden.
     */
    public void repeatShowStatus() {
        mSealShowType = SealShowType.showName;
        mAreDel.setVisibility(View.GONE);
    }

    /**
     * The strip counts only while it is visible, so taps fall through to onClickView when it is
     * hidden.
     */
    @Override
    public int getDelHeight() {
        return mAreDel.getVisibility() == View.VISIBLE ? mAreNameHeight : 0;
    }

    @Override
    public int getLayoutId() {
        return getLayoutIdBySealType(mSealInfo);
    }

    /**
     * Unsigned boxes toggle the strip between hidden and shown. Signed boxes that are not area
     * seals ask the listener to handle them, and area seals do nothing.
     */
    @Override
    public void onClickView(View view) {
        if (!mSealInfo.isSign()) {
            if (mSealShowType == SealShowType.showName) {
                mSealShowType = SealShowType.showDel;
                mAreDel.setVisibility(View.VISIBLE);
            } else {
                mSealShowType = SealShowType.showName;
                mAreDel.setVisibility(View.GONE);
            }
        } else {
            if (!mSealInfo.isAreSeal()) {
                if (dragViewListener != null) {
                    dragViewListener.onDealView(this);
                }
            }

        }
    }

    /**
     * DragView passes itself here, so the cast holds for taps that come from dispatchTouchEvent.
     */
    @Override
    public void onDealView(View view) {
        if (dragViewListener != null) {
            dragViewListener.onDealView((SealBaseView) view);
        }
    }


    public DragViewListener getDragViewListener() {
        return dragViewListener;
    }

    public void setDragViewListener(DragViewListener listener) {
        this.dragViewListener = listener;
    }

    /**
     * Called after a drag has been clamped, so the listener sees the final translation.
     */
    @Override
    public void updateViewLocation(View view) {
        super.updateViewLocation(view);
        if (dragViewListener != null) {
            dragViewListener.updateLocationView(this);
        }
    }

    public SealInfo getSealInfo() {
        return mSealInfo;
    }

}
