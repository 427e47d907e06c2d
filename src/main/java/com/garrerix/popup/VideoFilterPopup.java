/*
 * Drop-down panel listing video categories in a three-column grid, with the item at mSelected
 * highlighted. The adapter is built in onViewCreated, so setData and setSelected change nothing
 * visible until then. Picking an item reports it and its position through VerifyItemCLick and
 * closes the panel; tapping the space below or the close icon also closes it. Every close path
 * clears the backdrop colour first, and showChange darkens it after the show animation. onDismiss
 * tells the listener whenever the panel closes, by any route.
 */
package com.garrerix.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrerix.R;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.entity.VideoMenu;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

/**
 * 视频筛选
 */
public class VideoFilterPopup extends BasePopupWindow {

    public VideoFilterPopup(Context context, int width, int height) {
        super(context, width, height);
        setContentView(R.layout.fragment_dialog_video_filter);
    }

    private View bgViewSpace;
    private RecyclerView mVideoRlv;
    private RecyclerCommonAdapter<VideoMenu> mListAdapter;

    /**
     * Adapter position of the highlighted item. It is 0 by default, and a value outside the list
     * highlights nothing.
     */
    private int mSelected = 0;

    private VerifyItemCLick verifyItemCLick;

    @SuppressLint("NotifyDataSetChanged")
    public void setSelected(int selected) {
        this.mSelected = selected;

        if (mListAdapter != null) {
            mListAdapter.notifyDataSetChanged();
        }
    }

    public int getSelected() {
        return mSelected;
    }

    public interface VerifyItemCLick {
        /**
         * 条目点击
         *
         * @param item
         * @param position
         */
        void itemClick(VideoMenu item, int position);

        /**
         * 关闭
         */
        void dismiss();
    }


    public void setVerifyItemCLick(VerifyItemCLick verifyItemCLick) {
        this.verifyItemCLick = verifyItemCLick;
    }

    public VerifyItemCLick getVerifyItemCLick() {
        return verifyItemCLick;
    }

    public RecyclerCommonAdapter<VideoMenu> getListAdapter() {
        return mListAdapter;
    }

    /**
     * Read once, when the class loads, from system resources; showChange waits this long so the
     * dim starts after the slide-in.
     */
    static final long DEFAULT_DURATION = Resources.getSystem().getInteger(android.R.integer.config_mediumAnimTime);

    @Override
    public void onViewCreated(@NonNull @NotNull View contentView) {
        super.onViewCreated(contentView);
        mVideoRlv = findViewById(R.id.filterListView);
        bgViewSpace = findViewById(R.id.vSpace);

        mVideoRlv.setLayoutManager(new GridLayoutManager(contentView.getContext(), 3, RecyclerView.VERTICAL, false));

        initCompanyView(contentView.getContext());

        // Resets the backdrop to the transparent colour before dismissing, so the dim is gone
        // while the panel slides out.
        bgViewSpace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != bgViewSpace) {
                    bgViewSpace.setBackgroundColor(ContextCompat.getColor(getContext(), com.dalrivia.module.ibase.R.color.c_00000000));
                }
                dismiss();
            }
        });

        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != bgViewSpace) {
                    bgViewSpace.setBackgroundColor(ContextCompat.getColor(getContext(), com.dalrivia.module.ibase.R.color.c_00000000));
                }
                dismiss();
            }
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    private void initCompanyView(Context context) {
        mListAdapter = new RecyclerCommonAdapter<VideoMenu>(context, R.layout.item_video_law, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, VideoMenu branch, int position) {
                holder.setText(R.id.btnItem, branch.getName());
                // Rows are rebound on every notifyDataSetChanged, so changing mSelected and
                // notifying moves the highlight. For example, setSelected(2) colours the third
                // item in the theme colour and every other item in the default text colour.
                if (position == mSelected) {
                    holder.setTextColor(R.id.btnItem, ContextCompat.getColor(context, com.garrerix.iresource.R.color.theme_006EDC));
                } else {
                    holder.setTextColor(R.id.btnItem, ContextCompat.getColor(context, com.dalrivia.module.ibase.R.color.c_333333));
                }
            }
        };
        mListAdapter.setOnItemClickListener(this::onItemClicked);
        mVideoRlv.setAdapter(mListAdapter);
    }

    /**
     * Does nothing without a listener, so the panel stays open. With one it reports the item at
     * the adapter position, then closes.
     */
    private void onItemClicked(View view, RecyclerView.ViewHolder holder, int position) {
        if (verifyItemCLick != null) {
            verifyItemCLick.itemClick(mListAdapter.getData().get(position), position);
            if (null != bgViewSpace) {
                bgViewSpace.setBackgroundColor(ContextCompat.getColor(getContext(), com.dalrivia.module.ibase.R.color.c_00000000));
            }
            dismiss();
        }
    }

    @Override
    public Animation onCreateShowAnimation() {
        AnimationHelper.AnimationBuilder builder = new AnimationHelper.AnimationBuilder();
        builder.withTranslation(TranslationConfig.FROM_TOP);
        return builder.toShow(new AnimationHelper.OnAnimationCreateListener() {
            @Override
            public void onAnimationCreateFinish(@NonNull AnimationSet set) {}

            @Override
            public void onAnimationCreated(@NonNull Animation animation) {}
        });
    }

    @Override
    public Animation onCreateDismissAnimation() {
        AnimationHelper.AnimationBuilder builder = new AnimationHelper.AnimationBuilder();
        builder.withTranslation(TranslationConfig.TO_TOP);
        return builder.toDismiss(new AnimationHelper.OnAnimationCreateListener() {
            @Override
            public void onAnimationCreateFinish(@NonNull AnimationSet set) {}

            @Override
            public void onAnimationCreated(@NonNull Animation animation) {}
        });
    }

    /**
     * Runs for every dismissal, including item clicks, so a listener receives dismiss() after
     * itemClick.
     */
    @Override
    public void onDismiss() {
        if (verifyItemCLick != null) {
            verifyItemCLick.dismiss();
        }
        super.onDismiss();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<VideoMenu> list, boolean is, int selected) {
        this.mSelected = selected;
        if (mListAdapter != null) {
            if (is) {
                mListAdapter.getData().clear();
            }
            mListAdapter.getDatas().addAll(list);
            mListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The no-argument Handler binds to the calling thread's Looper, so call this on a thread that
     * has one, such as the main thread.
     */
    public void showChange() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != bgViewSpace) {
                    bgViewSpace.setBackgroundColor(ContextCompat.getColor(getContext(), com.dalrivia.module.ibase.R.color.c_40000000));
                }
            }
        }, DEFAULT_DURATION);
    }
}
