/*
 * Shows a centered list of case types in which the tapped row is highlighted and reported to an
 * EntrustCaseListener. The highlight is a single index, mTypePosition, that is compared during
 * binding, so only one row is colored at a time. setData replaces the rows and needs the adapter
 * that onViewCreated builds. The close icon's handler comes from PopupListeners, and onCloseClick
 * dismisses the popup.
 */
package com.garrerix.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.R;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.entity.EntrustCaseTypeBean;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.BaseAnimationConfig;
import razerdp.util.animation.ScaleConfig;

public class EntrustCasePopup extends BasePopupWindow {
    private RecyclerView rv_type;
    private RecyclerCommonAdapter<EntrustCaseTypeBean> mListAdapter;
    private int mState;
    /**
     * -1 matches no position, so no row is highlighted until the first tap.
     */
    private int mTypePosition = -1;
    private EntrustCaseListener mEntrustCaseListener;

    public EntrustCasePopup(Context context, int width, int height, int state) {
        super(context, width, height);
        setContentView(R.layout.popup_entrust_case);

    }

    @Override
    public void onViewCreated(@NonNull @NotNull View contentView) {
        super.onViewCreated(contentView);
        rv_type = findViewById(R.id.rv_type);
        setBackgroundColor(ContextCompat.getColor(BaseApplication.getInstances(), com.dalrivia.module.ibase.R.color.c_20000000));
        // The close icon's handler comes from PopupListeners and is given this popup.
        findViewById(R.id.iv_close).setOnClickListener(new PopupListeners.GroupChatClickListener(this, 2));

        rv_type.setLayoutManager(new LinearLayoutManager(contentView.getContext()));
        mListAdapter = new RecyclerCommonAdapter<EntrustCaseTypeBean>(contentView.getContext(), R.layout.item_consult_type, new ArrayList()) {
            @Override
            public void convert(RecyclerViewHolder holder, EntrustCaseTypeBean item, final int position) {
                holder.setText(R.id.tv_content, item.getTitle());
                // The row at mTypePosition gets the accent color and every other row gets the
                // default, so changing the index and refreshing moves the highlight.
                if (mTypePosition == position) {
                    holder.setTextColor(R.id.tv_content, ContextCompat.getColor(mContext, com.dalrivia.module.ibase.R.color.c_006EDC));
                } else {
                    holder.setTextColor(R.id.tv_content, ContextCompat.getColor(mContext, com.dalrivia.module.ibase.R.color.c_333333));
                }
            }
        };
        rv_type.setAdapter(mListAdapter);
        mListAdapter.setOnItemClickListener(new RecyclerCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The index only changes when the list has rows; the whole list is then refreshed
                // so the previously highlighted row loses its color.
                if (mListAdapter.getDatas().size() > 0) {
                    mTypePosition = position;
                }
                mListAdapter.notifyDataSetChanged();
                // A listener must be set before any row is tapped; it receives the bean at the
                // tapped position.
                mEntrustCaseListener.onItemClick(mListAdapter.getDatas().get(position));
            }
        });
    }

    public void setData(List<EntrustCaseTypeBean> list) {
        // mTypePosition is not reset here, so after new data the row at the same index stays
        // highlighted; e.g. if row 2 was tapped earlier, row 2 of the new list is colored.
        mListAdapter.getDatas().clear();
        mListAdapter.getDatas().addAll(list);
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * Static entry point that takes the popup explicitly; the view is passed on, but
     * dismissOnClose ignores it.
     */
    public static void onCloseClick(EntrustCasePopup this_, View view) {
        this_.dismissOnClose(view);
    }

    private void dismissOnClose(View view) {
        dismiss();
    }

    @Override
    public Animation onCreateShowAnimation() {
        AnimationHelper.AnimationBuilder animationBuilder = new AnimationHelper.AnimationBuilder();
        ScaleConfig config = ScaleConfig.CENTER;
        // Scales in from the center, with the 1.5 tension running past full size before settling.
        config.interpolator(new OvershootInterpolator(1.5f));
        animationBuilder.withScale(config);
        return animationBuilder.toShow(null);
    }

    public void setEntrustCaseListener(EntrustCaseListener entrustCaseListener) {
        mEntrustCaseListener = entrustCaseListener;
    }

    public interface EntrustCaseListener {
        void onItemClick(EntrustCaseTypeBean typeBean);
    }
}
