/*
 * Shows the video consultation appointments for one state in a lazily loaded list. The state is
 * fetched through the presenter and drawn into a RecyclerView. getInstance stores the state in the
 * arguments, beforeSetView copies it into mState, and initView wires the refresh layout, reload
 * listener and adapter, then marks the fragment prepared and calls lazyLoad. The first load,
 * pull-to-refresh and reload all send the same request built from mState. The presenter answers
 * through onGetVoiceUpListSuccess or onGetVoiceUpListFailure, which replace the adapter's rows and
 * move the LoadingLayout between loading, success, empty and error.
 */
package com.garrerix.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.auikits.aiagent.UIUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.garrerix.R;
import com.garrerix.entity.sub_video.SubVideoListEntity;
import com.garrerix.mvp.CompleteSubIngVideoCovenant;
import com.garrerix.mvp.CompleteSubIngVideoPresenter;
import com.garrerix.popup.SubCompletePopup;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpLazyLoadFragment;
import com.belratro.common.update.view.CustomMessagePopup;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.widget.LoadingLayout;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

public class CompleteSubIngVideoFragment extends BaseMvpLazyLoadFragment<CompleteSubIngVideoPresenter>
        implements CompleteSubIngVideoCovenant.MvpView {

    MySmartRefreshLayout refreshLayout;
    RecyclerView recycler;
    LoadingLayout loadingLayout;
    private RecyclerCommonAdapter<SubVideoListEntity> mListAdapter;
    /**
     * Appointment state taken from the "state" argument. It is both the request parameter and the
     * selector for each row's status label (1, 2 or 3).
     */
    private int mState;
    private CustomMessagePopup mCustomMessagePopup;
    private SubCompletePopup mSubCompletePopup;


    /**
     * The state travels in the arguments bundle under "state", so it is still there when the
     * fragment is recreated, and beforeSetView reads it back.
     */
    public static CompleteSubIngVideoFragment getInstance(int state) {
        CompleteSubIngVideoFragment fragment = new CompleteSubIngVideoFragment();
        Bundle bundle = new BundleBuilder().putInt("state", state).create();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * 创建取消预约的弹窗
     */
    private void initPopup() {
        // Both popups fill the width and wrap their content height, and both are centered below.
        mCustomMessagePopup = new CustomMessagePopup(mContext
                , ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, "操作提示", "是否取消预约？");
        mSubCompletePopup = new SubCompletePopup(mContext, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 取消预约弹窗点击监听
        mCustomMessagePopup.setCustomMessageClick(new CustomMessagePopup.CustomMessageClick() {
            @Override
            public void onCustomMessageClick(View v) {
            }
        });

        mCustomMessagePopup.setPopupGravity(Gravity.CENTER);
        mSubCompletePopup.setPopupGravity(Gravity.CENTER);
    }

    /**
     * 视频预约中、进行中、已完成 加载数据
     */
    private void initRefresh() {
        refreshLayout.setEnableRefresh(true);
        // Load more is off, so the whole list comes from one request and only pull-to-refresh
        // fetches again.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollDrag(true);
        // The list can't be touched while a refresh or load is running, so rows aren't tapped
        // while their data is being replaced.
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh asks again for the same state, and a successful response replaces every
                // row.
                Map<String, RequestBody> requestParams = HttpUtils.getSubIngVideo(String.valueOf(mState));
                mvpPresenter.getVoiceUpList(requestParams);
            }
        });
    }

    @Override
    public void beforeSetView(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // With no arguments, mState stays 0, which matches none of the label branches in
            // convert.
            mState = getArguments().getInt("state");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_sub_ing_video;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recycler = mView.findViewById(R.id.recycler);
        loadingLayout = mView.findViewById(R.id.loadingLayout);
        refreshLayout = mView.findViewById(R.id.refreshLayout);

        // These run only after the views are found, because initRefresh dereferences
        // refreshLayout.
        initRefresh();

        initPopup();

        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Retry from the empty or error view sends the same request. Unlike lazyLoad, it
                // does not switch the layout to LOADING first.
                Map<String, RequestBody> requestParams = HttpUtils.getSubIngVideo(String.valueOf(mState));
                mvpPresenter.getVoiceUpList(requestParams);
            }
        });

        UIUtils.setLinearLayoutManager(recycler);
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item gets 20dp on the sides and 8dp above and below, so two neighbouring
                // rows sit 16dp apart.
                outRect.set(SizeUtils.dp2px(20), SizeUtils.dp2px(8), SizeUtils.dp2px(20), SizeUtils.dp2px(8));
            }
        });
        // The adapter starts with an empty list. The callbacks below clear and refill that same
        // list through getDatas.
        recycler.setAdapter(mListAdapter = new RecyclerCommonAdapter<SubVideoListEntity>(mContext, R.layout.item_complete_sub_ing, new ArrayList<>()) {

            @Override
            public void convert(RecyclerViewHolder holder, SubVideoListEntity bean, int position) {
                //实现控制文本颜色显示
                holder.setTextColor(R.id.tv_handle, ContextCompat.getColor(mContext, com.garrerix.iresource.R.color.theme_006EDC));

                // 1 shows 处理中 and 2 shows 已完成. For 3 the label depends on the item's own status: 3
                // gives 客户取消 and any other value gives 后台取消. Any other mState leaves tv_handle's
                // text as the layout or an earlier bind set it.
                if (mState == 1) {
                    holder.setText(R.id.tv_handle, "处理中");
                    holder.setTextColor(R.id.tv_handle, ContextCompat.getColor(mContext, com.garrerix.iresource.R.color.theme_006EDC));

                } else if (mState == 2) {
                    holder.setText(R.id.tv_handle, "已完成");
                    holder.setTextColor(R.id.tv_handle, ContextCompat.getColor(mContext, com.garrerix.iresource.R.color.theme_006EDC));

                } else if (mState == 3) {
                    if (bean.getStatus() == 3) {
                        holder.setText(R.id.tv_handle, "客户取消");
                        holder.setTextColor(R.id.tv_handle, ContextCompat.getColor(mContext, com.dalrivia.module.ibase.R.color.c_E62819));

                    } else {
                        holder.setText(R.id.tv_handle, "后台取消");
                        holder.setTextColor(R.id.tv_handle, ContextCompat.getColor(mContext, com.dalrivia.module.ibase.R.color.c_E62819));
                    }
                }

                holder.setText(R.id.tv_content, "咨询内容：" + bean.getContent());
                holder.setText(R.id.tv_title, "咨询类型：" + bean.getType());
                holder.setText(R.id.tv_time, "预约时间：" + bean.getTime());
            }

        });
        mListAdapter.setOnItemClickListener(new RecyclerCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            }
        });


        // isPrepared is set only once the views and adapter exist, so lazyLoad never reaches an
        // unset loadingLayout. Calling lazyLoad here starts loading at once if the fragment is
        // already visible.
        isPrepared = true;
        /**
         * 初始化的时候去加载数据
         */
        lazyLoad();

    }

    @Override
    public void lazyLoad() {
        // This loads at most once. Only a success sets mHasLoadedOnce, so after a failure a later
        // lazyLoad call tries again.
        if (!mHasLoadedOnce && isVisible && isPrepared) {
            loadingLayout.setStatus(LoadingLayout.LOADING);
            Map<String, RequestBody> requestParams = HttpUtils.getSubIngVideo(String.valueOf(mState));
            mvpPresenter.getVoiceUpList(requestParams);
        }
    }

    @Override
    public void onGetVoiceUpListFailure(BaseModel<Object> model) {
        // A PAGE_DATA_EMPTY code counts as an empty result, not an error.
        if (BaseConstants.PAGE_DATA_EMPTY == model.getCode()) {
            //处理下拉刷新的特殊情况
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(true);
                // After a refresh comes back empty, the old rows are cleared so stale items don't
                // remain in the adapter behind the empty view.
                if (mListAdapter.getDatas().size() > 0) {
                    mListAdapter.getDatas().clear();
                    mListAdapter.notifyDataSetChanged();
                }
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText(model.getMsg());
                return;
            }
            //暂时无加载更多数据，直接这样处理
            if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMoreWithNoMoreData();
                return;
            }
            loadingLayout.setStatus(LoadingLayout.EMPTY);
            loadingLayout.setEmptyText(model.getMsg());
        } else {
            // For any other code, each running animation is ended with a failed result.
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(false);
            }
            if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMore(false);
            }
            // Rows already on screen stay and only a toast reports the error. With no rows, the
            // full-page error appears, and its reload listener retries the request.
            if (mListAdapter.getDatas().size() > 0) {
                showToast(model.getMsg());
            } else {
                loadingLayout.setStatus(LoadingLayout.ERROR);
                loadingLayout.setErrorText(model.getMsg());
            }
        }
    }

    @Override
    public void onGetVoiceUpListSuccess(BaseModel<List<SubVideoListEntity>> model) {
        // An empty result also sets this flag, so lazyLoad won't fetch again. After that, data
        // changes only through refresh or reload.
        mHasLoadedOnce = true;
        // A non-empty result replaces the list entirely. For example, 5 old rows and 3 new ones
        // leave exactly 3.
        if (model.getData().size() > 0) {
            loadingLayout.setStatus(LoadingLayout.SUCCESS);
            refreshLayout.finishRefresh(true);
            mListAdapter.getDatas().clear();
            mListAdapter.getDatas().addAll(model.getData());
            mListAdapter.notifyDataSetChanged();
        } else if (model.getData().size() == 0) {
            // An empty result shows the empty view and leaves the adapter's rows as they were.
            loadingLayout.setStatus(LoadingLayout.EMPTY);
        }
    }

    @Override
    public CompleteSubIngVideoPresenter createPresenter() {
        // The presenter keeps this fragment as its view and reports results through the two
        // callbacks above.
        return new CompleteSubIngVideoPresenter(this);
    }

}
