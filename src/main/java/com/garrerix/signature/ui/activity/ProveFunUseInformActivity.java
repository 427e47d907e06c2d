/*
 * Shows the introduction for one proof type, chosen by the "proveType" extra, as one vertical list
 * of up to three rows: a text description, a nested list of illustrated steps, and an optional
 * video. initView wires the three tab headers and asks the presenter for data. resultProveInform
 * then turns the reply into rows, and the adapter picks each row's layout from which fields are
 * set. Tapping a tab highlights it through switchTab and scrolls to row 0, 1 or 2. The single
 * videoView field is created when the video row is bound, and the lifecycle methods pause it,
 * release it and pass it back presses.
 */
package com.garrerix.signature.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.player.VideoView;
import com.garrerix.signature.ProofUtils;
import com.garrerix.signature.R;
import com.garrerix.signature.contract.ProveUseInformCovenant;
import com.garrerix.signature.contract.ProveUseInformPresenter;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.ProveInstructionEntity;
import com.belratro.common.entity.ProveInstructionViewEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 功能介绍
 */
public class ProveFunUseInformActivity extends BaseMvpActivity<ProveUseInformPresenter> implements ProveUseInformCovenant.MvpView, View.OnClickListener{

    private TextView tvProveType, tvInfo, tvUseInfo, tvVideoInfo;
    private View vInfo, vUseInfo, vVideoInfo;
    /**
     * Row view types that getItemViewType returns and that convert and onCreateViewHolder compare
     * against, so the three values must stay distinct.
     */
    private int VIEW_TYPE_FUN = 1;
    private int VIEW_TYPE_USE = 2;
    private int VIEW_TYPE_VIDEO = 3;
    /**
     * Used when no extras arrive. If extras exist but lack "proveType", Bundle.getInt returns 0
     * and replaces this default.
     */
    private int mType = 1;
    private FrameLayout layoutVideo;
    /**
     * Holds only the player created by the latest initVideo call, and each bind of the video row
     * replaces it.
     */
    private VideoView videoView;
    private RecyclerView rlvInform;
    private RecyclerCommonAdapter<ProveInstructionViewEntity> mAdapter;

    @Override
    public void setTitleBar() {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_prove_fun_use_infrom;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        if (getIntent() != null && getIntent().getExtras() != null)
            mType = getIntent().getExtras().getInt("proveType");

        titleBar.l(com.belratro.common.R.drawable.ic_svg_back_white);
        titleBar.setBackgroundColor(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_0C549D));

        tvProveType = findViewById(R.id.tvProveType);
        tvInfo = findViewById(R.id.tvInfo);
        vInfo = findViewById(R.id.vInfo);

        tvUseInfo = findViewById(R.id.tvUseInfo);
        vUseInfo = findViewById(R.id.vUseInfo);

        layoutVideo = findViewById(R.id.layoutVideo);
        tvVideoInfo = findViewById(R.id.tvVideoInfo);
        vVideoInfo = findViewById(R.id.vVideoInfo);

        rlvInform = findViewById(R.id.rlvInfo);

        // All three tab headers share onClick, which tells them apart by view id.
        layoutVideo.setOnClickListener(this);
        findViewById(R.id.flInfo).setOnClickListener(this);
        findViewById(R.id.flInform).setOnClickListener(this);

        initRecycler();
        // Highlights the first tab before any data has arrived.
        switchTab(0);

        // The request is built from mType, and the reply comes back through resultProveInform.
        if (mvpPresenter != null) {
            Map<String, RequestBody> param = ProofUtils.proveInstruction(mType);
            mvpPresenter.getProveInform(param);
        }
    }
    private void initRecycler() {
        com.aliyun.auikits.aiagent.CommonCalls.setVerticalLayout(rlvInform);
        // The adapter starts with an empty list, and resultProveInform fills it later.
        rlvInform.setAdapter(mAdapter = new RecyclerCommonAdapter<ProveInstructionViewEntity>(this, R.layout.item_prove_use_fun, new ArrayList<>()) {
            @Override
            public int getItemViewType(int position) {
                // A non-empty video URL wins over the others, then a non-null step list, and
                // otherwise the row is plain text. For example, a "use" row whose intros are null
                // falls through to VIEW_TYPE_FUN and shows its desc.
                if (!TextUtils.isEmpty(getDatas().get(position).getVideoUrl())) {
                    return VIEW_TYPE_VIDEO;
                } else if (getDatas().get(position).getIntros() != null) {
                    return VIEW_TYPE_USE;
                } else {
                    return VIEW_TYPE_FUN;
                }
            }

            @Override
            public void convert(RecyclerViewHolder holder, ProveInstructionViewEntity item, int position) {
                // The holder's type decides the binding, and it must match the layout that
                // onCreateViewHolder chose for that type.
                int viewType = holder.getItemViewType();
                if (viewType == VIEW_TYPE_FUN) {
                    holder.setText(R.id.tvFunIntro, item.getDesc());
                } else if (viewType == VIEW_TYPE_USE) {
                    // On every bind the nested step list gets a new layout manager and adapter,
                    // and nested scrolling is turned off so the outer list does the scrolling.
                    RecyclerView recyclerView = holder.getView(R.id.rlvUseStep);
                    recyclerView.setLayoutManager(new LinearLayoutManager(ProveFunUseInformActivity.this));
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setNestedScrollingEnabled(false);
                    List<ProveInstructionEntity.Instructions.StepIntro> data = item.getIntros();
                    recyclerView.setAdapter(new RecyclerCommonAdapter<ProveInstructionEntity.Instructions.StepIntro>(ProveFunUseInformActivity.this, R.layout.item_prove_use_step_child, data) {
                        @Override
                        public void convert(RecyclerViewHolder holder, ProveInstructionEntity.Instructions.StepIntro item, int position) {
                            holder.setText(R.id.labelStep, item.getTitle());
                            holder.setText(R.id.tvStepIntro, item.getContent());
                            Glide.with(ProveFunUseInformActivity.this)
                                    .load(item.getImageUrl())
                                    .into((ImageView) holder.getView(R.id.ivStep));
                        }
                    });
                    // Puts a bottom offset of SizeUtils.dp2px(10) under every step.
                    if (recyclerView.getItemDecorationCount() == 0) {
                        // The count check keeps rebinding from adding another decoration, because
                        // RecyclerView adds up the offsets of all decorations and each extra one
                        // would add 10dp more.
                        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                            @Override
                            public void getItemOffsets(@NonNull Rect outRect, int itemPosition, @NonNull RecyclerView parent) {
                                super.getItemOffsets(outRect, itemPosition, parent);
                                outRect.set(0, 0, 0, SizeUtils.dp2px(10));
                            }
                        });
                    }
                } else if (viewType == VIEW_TYPE_VIDEO) {
                    FrameLayout flVideo = holder.getView(R.id.flVideo);
                    // initVideo must run first, because setData configures whatever videoView
                    // points to.
                    initVideo(flVideo);
                    setData(item.getVideoUrl());
                }
            }

            @Override
            public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // VIEW_TYPE_FUN uses the default item_prove_use_fun layout passed to the
                // constructor. Any other type besides VIEW_TYPE_VIDEO, including VIEW_TYPE_USE,
                // gets the step layout.
                if (viewType == VIEW_TYPE_FUN) {
                    return super.onCreateViewHolder(parent, viewType);
                } else if (viewType == VIEW_TYPE_VIDEO) {
                    return setLayoutId(parent, viewType, R.layout.item_prove_use_video);
                } else {
                    return setLayoutId(parent, viewType, R.layout.item_prove_use_step);
                }
            }
        });
        rlvInform.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, int itemPosition, @NonNull RecyclerView parent) {
                super.getItemOffsets(outRect, itemPosition, parent);
                // Indents every entry by SizeUtils.dp2px(20) on the left and right, with no vertical
                // gap.
                outRect.set(SizeUtils.dp2px(20), 0, SizeUtils.dp2px(20), 0);
            }
        });

    }
    /**
     * Walks the children backwards so that removeViewAt does not shift the children still to be
     * checked. Each old VideoView is released before it is removed, and then a fresh player is
     * added.
     */
    private void initVideo(FrameLayout flVideo) {
        for (int i = flVideo.getChildCount() - 1; i >= 0; i--) {
            View child = flVideo.getChildAt(i);
            if (child instanceof VideoView) {
                ((VideoView) child).release();
                flVideo.removeViewAt(i);
            }
        }
        videoView = new VideoView(this);
        flVideo.addView(videoView);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the current player is paused, because earlier ones were already released in
        // initVideo.
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first. The activity handles it only when there is no
        // player or the player returns false.
        if (videoView == null || !videoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @RequiresApi
    @Override
    public void onDestroy() {
        // Releases the player before the base class tears down the activity.
        if (videoView != null) {
            videoView.release();
        }
        super.onDestroy();
    }

    /**
     * Types 0, 1 and 2 select the description, steps and video tab. The selected tab gets c_006EDC
     * text and a visible underline, and the others get c_333333 with INVISIBLE underlines, which
     * still take up layout space. Any other value deselects all three.
     */
    private void switchTab(int type) {
        tvInfo.setTextColor(ContextCompat.getColor(this, type == 0 ? com.dalrivia.module.ibase.R.color.c_006EDC : com.dalrivia.module.ibase.R.color.c_333333));
        vInfo.setVisibility(type == 0 ? View.VISIBLE : View.INVISIBLE);
        tvUseInfo.setTextColor(ContextCompat.getColor(this, type == 1 ? com.dalrivia.module.ibase.R.color.c_006EDC : com.dalrivia.module.ibase.R.color.c_333333));
        vUseInfo.setVisibility(type == 1 ? View.VISIBLE : View.INVISIBLE);
        tvVideoInfo.setTextColor(ContextCompat.getColor(this, type == 2 ? com.dalrivia.module.ibase.R.color.c_006EDC : com.dalrivia.module.ibase.R.color.c_333333));
        vVideoInfo.setVisibility(type == 2 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The scroll positions match the order in which resultProveInform appends rows:
        // description 0, steps 1, video 2.
        if (id == R.id.flInfo) {
            switchTab(0);
            rlvInform.scrollToPosition(0);
        } else if (id == R.id.flInform) {
            switchTab(1);
            rlvInform.scrollToPosition(1);
        } else if (id == R.id.layoutVideo){
            switchTab(2);
            rlvInform.scrollToPosition(2);
        }
    }

    @Override
    public void resultProveInform(ProveInstructionEntity entity) {
        // Rows are appended to the adapter's existing list in tab order, followed by one full
        // refresh.
        if (mAdapter != null) {
            tvProveType.setText(entity.getTitle());

            ProveInstructionViewEntity infoEntity = new ProveInstructionViewEntity();
            infoEntity.setTitle(getString(com.garrerix.iresource.R.string.prove_inform_tab_fun));
            // When content is null, desc and intros become null, so the steps row is typed as
            // VIEW_TYPE_FUN.
            infoEntity.setDesc(entity.getContent() != null ? entity.getContent().getDesc() : null);
            mAdapter.getData().add(infoEntity);

            ProveInstructionViewEntity useEntity = new ProveInstructionViewEntity();
            useEntity.setTitle(getString(com.garrerix.iresource.R.string.prove_inform_tab_inform));
            useEntity.setIntros(entity.getContent() != null ? entity.getContent().getInstructions() : null);
            mAdapter.getData().add(useEntity);

            // The video row and its tab are added only for a non-empty video URL. Otherwise the
            // list has two rows.
            if (entity.getContent() != null && !TextUtils.isEmpty(entity.getContent().getVideoUrl())) {
                ProveInstructionViewEntity videoUseEntity = new ProveInstructionViewEntity();
                videoUseEntity.setTitle(getString(com.garrerix.iresource.R.string.prove_inform_tab_video));
                videoUseEntity.setVideoUrl(entity.getContent().getVideoUrl());

                mAdapter.getData().add(videoUseEntity);
                layoutVideo.setVisibility(View.VISIBLE);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public ProveUseInformPresenter createPresenter() {
        return new ProveUseInformPresenter(this);
    }

    /**
     * Needs a non-null videoView from initVideo. Each call builds a new controller for it, loads a
     * thumbnail frame from the video, swaps the play icon and finally sets the URL.
     */
    @SuppressLint("CheckResult")
    public void setData(String url) {
        StandardVideoController controller = new StandardVideoController(this);
        controller.addDefaultControlComponent("", false);
        controller.setEnableOrientation(false);
        videoView.setVideoController(controller);
        ImageView thumb = controller.findViewById(com.dueeeke.videocontroller.R.id.thumb);
        videoView.setScreenScaleType(10);
        // The fullscreen button's click is replaced by a call to toggleFullScreens.
        controller.findViewById(com.dueeeke.videocontroller.R.id.fullscreen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                controller.toggleFullScreens();
            }
        });
        // Skips the memory cache but caches everything on disk. frame takes microseconds, so
        // 1000000 is one second into the video.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                //--取视频第1000000微秒处的帧作为封面
                .frame(1000000)
                .centerCrop();
        Glide.with(thumb)
                .setDefaultRequestOptions(requestOptions)
                .load(url)
                .into(thumb);
        ImageView videoPlay = controller.findViewById(com.dueeeke.videocontroller.R.id.start_play);
        videoPlay.setImageDrawable(ContextCompat.getDrawable(this, com.garrerix.iresource.R.mipmap.paly_start));
        videoPlay.setBackground(null);
        videoView.setUrl(url);
    }
}
