/*
 * Draggable seal placed on a page, built from a SealInfo. The constructor inflates a layout chosen
 * by seal type, reads pixel sizes from the SealHelper singleton, and sets drag and tap permissions
 * from the preset, fixedPosition and signed flags. A tap either toggles a delete button or, for an
 * unsigned preset seal, asks the listener to delete it. Finished drags and drops on the delete
 * strip are forwarded to the DragViewListener. getWH and getDelHeight feed DragView's hit testing
 * with sizes that grow while the name and delete rows are visible.
 */
package com.jalriren.company.view.dragView;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.jalriren.company.R;
import com.jalriren.company.view.SealHelper;
import com.belratro.common.listener.NoDoubleClickListener;

public class SealBaseView extends DragView {
    public final SealInfo sealInfo;
    public final Context context;
    public SealType sealType;
    public SealShowType showType;
    public final TextView nameText;
    public final TextView signText;
    public final TextView delButton;
    public DragViewListener dragViewListener;
    public final ImageView signImage;

    /**
     * Pixel sizes for each layout variant, filled from SealHelper in the constructor and read by
     * getWH and getDelHeight.
     */
    public int delHeight = 0, nameHeight = 0, nameWidth = 0, dateWidth = 0, dateHeight = 0, gapWidth = 0, gapHeight = 0, signWidth = 0, signHeight = 0;

    public SealBaseView(Context context, SealInfo sealInfo) {
        super(context);
        this.sealInfo = sealInfo;
        this.context = context;
        moveType = SealMoveType.ALL;
        eventType = SealEventType.ALL;
        // sealInfo must already be assigned here, because getLayoutId reads it and also sets
        // sealType, which getWH relies on.
        inflate(context, getLayoutId(), this);
        nameText = findViewById(R.id.tvAreName);
        signText = findViewById(R.id.tvSignAre);
        delButton = findViewById(R.id.tvDel);
        signImage = findViewById(R.id.ivSign);

        delHeight = SealHelper.getInstance(context).marginPx;

        nameWidth = SealHelper.getInstance(context).sealWidth;
        nameHeight = SealHelper.getInstance(context).radiusPx;

        dateWidth = SealHelper.getInstance(context).sealTopOffset;
        dateHeight = SealHelper.getInstance(context).sealHeight;

        gapWidth = SealHelper.getInstance(context).bannerWidth;
        gapHeight = SealHelper.getInstance(context).bannerHeight;

        signWidth = SealHelper.getInstance(context).itemWidth;
        signHeight = SealHelper.getInstance(context).itemHeight;

        // A preset seal that is not fixed cannot be dragged. A signed one ignores taps, and an
        // unsigned one accepts taps only, so DragView never clamps it.
        if (!sealInfo.fixedPosition && sealInfo.preset) {
            setMoveType(SealMoveType.NONE);// 不可移动
            setEventType(sealInfo.preset && sealInfo.signed ? SealEventType.NONE : SealEventType.CLICK);
        } else {
            setEventType(SealEventType.ALL); // 可以单击和移动
            // Gap seal types are limited to vertical dragging; all other types move freely.
            setMoveType(sealInfo.type == SealType.areGap || sealInfo.type == SealType.areSignGap || sealInfo.type == SealType.sealGapTemp || sealInfo.type == SealType.sealGapHand ? SealMoveType.Y : SealMoveType.ALL); // 骑缝类只能沿Y轴移动
        }
        // Only non-preset seals show the name row. An unsigned preset shows the sign image in
        // place of the sign text. Visibility of the name row adds to the height that getWH
        // reports.
        nameText.setVisibility(sealInfo.preset ? GONE : VISIBLE);
        signText.setVisibility(sealInfo.preset && !sealInfo.signed ? GONE : VISIBLE);
        signImage.setVisibility(sealInfo.preset && !sealInfo.signed ? VISIBLE : GONE);
        showType = sealInfo.preset ? SealShowType.none : SealShowType.showName;
        nameText.setText(TextUtils.isEmpty(sealInfo.getText()) ? "" : sealInfo.getText());
        if (sealInfo.preset) {
            // Glide loads imageUrl when it is non-empty and falls back to the in-memory bitmap
            // otherwise.
            Glide.with(context).load(TextUtils.isEmpty(sealInfo.imageUrl) ? (Object) sealInfo.bitmap : (Object) sealInfo.imageUrl).into(signImage);
        }
        // Tapping the sign image or the delete button both request deletion, guarded against
        // repeated clicks.
        signImage.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (dragViewListener != null) {
                    dragViewListener.onSealDelete(SealBaseView.this);
                }
            }
        });
        delButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (dragViewListener != null) {
                    dragViewListener.onSealDelete(SealBaseView.this);
                }
            }
        });
    }

    @Override
    public final void onSingleTap() {
        // For a placed seal, a tap toggles between showName and showDel. Showing the delete button
        // also enlarges getWH and enables the delete strip in getDelHeight. For a preset seal,
        // only an unsigned one asks for deletion.
        if (!sealInfo.preset) {

            if (showType == SealShowType.showName) { // 只显示名字
                showType = SealShowType.showDel; // 显示删除按钮
                delButton.setVisibility(View.VISIBLE);
            } else {
                showType = SealShowType.showName;
                delButton.setVisibility(View.GONE);
            }
        } else {
            if (!sealInfo.signed) {
                if (dragViewListener != null) {
                    dragViewListener.onSealDelete(this);
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        // Caches the seal type as a side effect, since the constructor calls this before getWH is
        // ever used.
        sealType = sealInfo.type;
        if (sealType == SealType.sealDate || sealType == SealType.areDate) {
            return R.layout.view_cpy_seal_date;
        } else if (sealType == SealType.areGap) {
            return R.layout.view_cpy_seal_gap;
        } else if (sealType == SealType.areSignGap || sealType == SealType.sealGapTemp || sealType == SealType.sealGapHand) {
            return R.layout.view_cpy_seal_gap_sign;
        }
        return R.layout.view_cpy_seal_name;
    }


    @Override
    public final void onMoveEnd() {
        if (dragViewListener != null) dragViewListener.onSealClick(this);
    }

    @Override
    public final void onDroppedOnDelete(DragView view) {
        if (dragViewListener != null) dragViewListener.onSealDelete((SealBaseView) view);
    }

    @Override
    public int getDelHeight() {
        // The delete strip exists only while the button is visible, so a drop on delete is
        // possible only after a tap has switched to showDel.
        return delButton.getVisibility() == VISIBLE ? delHeight : 0;
    }

    @Override
    public int[] getWH() {
        // Adds delHeight for each visible row among the delete button and the name. For a date
        // seal with dateHeight 100, delHeight 40 and both rows visible, the height is 180.
        int delH = (delButton.getVisibility() == VISIBLE ? delHeight : 0) + (nameText.getVisibility() == VISIBLE ? delHeight : 0);
        LoggerUtil.i("fbw", "DragView  dealH = " + delH);
        int[] rect = new int[2];
        if (sealType == SealType.sealDate || sealType == SealType.areDate) {
            rect[0] = dateWidth;
            rect[1] = dateHeight + delH;
            return rect;
        }
        if (sealType == SealType.areGap) {
            rect[0] = gapWidth;
            rect[1] = gapHeight + delH;
            return rect;
        }

        if (sealType == SealType.sealGapHand || sealType == SealType.sealGapTemp || sealType == SealType.areSignGap) {
            rect[0] = signWidth;
            rect[1] = signHeight + delH;
            return rect;
        }

        if (sealType == SealType.areName || sealType == SealType.sealTemp || sealType == SealType.sealHand) {
            rect[0] = nameWidth;
            rect[1] = nameHeight + delH;
            return rect;
        }
        // Every SealType is matched above, so this is reached only when sealType is null; the
        // resulting 0x0 box never contains a press.
        return rect;
    }

    public void setDragViewListener(DragViewListener dragViewListener) {
        this.dragViewListener = dragViewListener;
    }

    public DragViewListener getDragViewListener() {
        return dragViewListener;
    }

    public SealInfo getSealInfo() {
        return sealInfo;
    }
}
