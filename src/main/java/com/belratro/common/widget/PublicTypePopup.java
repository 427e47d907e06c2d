/*
 * Shows a bottom sheet that lists PublicTypeEntity titles and reports the tapped row to a
 * PublicTypeListener. The constructor stores the title and listener, and onViewCreated binds the
 * title, the close icon and the list adapter. setData fills the adapter. A row tap dismisses the
 * sheet and calls the listener, and unless setNoIsSelectColor turned it off it marks that row so
 * convert paints it in the highlight color.
 */
package com.belratro.common.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrerix.entity.PublicTypeEntity;
import com.belratro.common.R;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.BaseAnimationConfig;
import razerdp.util.animation.ScaleConfig;

public class PublicTypePopup extends BasePopupWindow {

    private RecyclerView rv_type;
    private TextView tv_title;
    private RecyclerCommonAdapter<PublicTypeEntity> mListAdapter;
    private PublicTypeListener mListener;
    /**
     * Index of the highlighted row; -1 matches no position, so no row is highlighted until one is
     * tapped.
     */
    private int mTypePosition = -1;
    private boolean mNoIsSelectColor;
    private String mTitle;

    public PublicTypePopup(Context context, String title, PublicTypeListener listener) {
        super(context, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Stored before setContentView because onViewCreated, which reads mTitle, runs once the
        // content view is set.
        this.mTitle = title;
        this.mListener = listener;
        setContentView(R.layout.popup_public_type);
    }

    @Override
    public Animation onCreateShowAnimation() {
        AnimationHelper.AnimationBuilder builder = new AnimationHelper.AnimationBuilder();
        // This changes the static ScaleConfig.CENTER object in place, so the interpolator stays on
        // that shared instance.
        ScaleConfig config = ScaleConfig.CENTER;
        config.interpolator(new OvershootInterpolator(1.5f));
        builder.withScale(config);
        return builder.toShow();
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View contentView) {
        super.onViewCreated(contentView);
        rv_type = findViewById(R.id.rv_type);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(mTitle);
        setPopupGravity(Gravity.BOTTOM);
        setOutSideTouchable(false);
        // With both outside flags false, a tap outside does not close the sheet; only the close
        // icon or a row tap dismisses it.
        setOutSideDismiss(false);
        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
        rv_type.setLayoutManager(new LinearLayoutManager(contentView.getContext()));
        rv_type.setAdapter(mListAdapter = new RecyclerCommonAdapter<PublicTypeEntity>(contentView.getContext(), R.layout.item_public_type, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, PublicTypeEntity object, int position) {
                holder.setText(R.id.tv_content, object.getTitle());
                // After notifyDataSetChanged only the row at the stored index gets c_006EDC, and
                // every other row gets c_333333.
                if (mTypePosition == position) {
                    holder.setTextColor(R.id.tv_content, ContextCompat.getColor(mContext, com.dalrivia.module.ibase.R.color.c_006EDC));
                } else {
                    holder.setTextColor(R.id.tv_content, ContextCompat.getColor(mContext, com.dalrivia.module.ibase.R.color.c_333333));
                }
            }
        });
        mListAdapter.setOnItemClickListener(this::onItemClickHandled);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * A row tap reached through DispatchingListener; same as the list's own click.
     */
    public static void dispatchItemClick(PublicTypePopup popup, View view, RecyclerView.ViewHolder holder, int position) {
        popup.onItemClickHandled(view, holder, position);
    }

    private void onItemClickHandled(View view, RecyclerView.ViewHolder holder, int position) {
        dismiss();
        // Guards the get call: with an empty list nothing is reported, though the sheet is already
        // dismissed.
        if (mListAdapter.getDatas().size() > 0) {
            mListener.onItemClick(position, mListAdapter.getDatas().get(position));
            // When mNoIsSelectColor is true the listener still fires, but the highlight index is
            // left unchanged.
            if (!mNoIsSelectColor) {
                mTypePosition = position;
                mListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Must run after onViewCreated, which creates mListAdapter. mTypePosition is not reset here,
     * so the highlight stays on the same index in the new list.
     */
    public void setData(List<PublicTypeEntity> list) {
        mListAdapter.getDatas().clear();
        mListAdapter.getDatas().addAll(list);
        mListAdapter.notifyDataSetChanged();
    }


    public interface PublicTypeListener {
        void onItemClick(int pos, PublicTypeEntity entity);
    }

    public void setNoIsSelectColor(boolean noIsSelectColor) {
        mNoIsSelectColor = noIsSelectColor;
    }
}
