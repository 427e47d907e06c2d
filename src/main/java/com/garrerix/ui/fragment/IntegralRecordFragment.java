/*
 * Shows one state's list of integral records, fetched through the presenter. A fetch happens on
 * the first visible load, on pull-to-refresh, on load-more and on retry from the loading layout,
 * and each one passes only mState. Results come back through setIntegralRecord or setIntegralFail.
 * Each of these picks its branch from the refresh layout's current state: Refreshing replaces the
 * rows, Loading appends them, and an idle layout (first load or retry) replaces them. mState is
 * read in beforeSetView and also decides the sign and colour of each row's amount.
 */
package com.garrerix.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garrerix.R;
import com.garrerix.entity.IntegralRecord;
import com.garrerix.mvp.IntegralContract;
import com.garrerix.mvp.IntegralRecordPresenter;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpLazyLoadFragment;
import com.belratro.common.base.BasePage;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.SizeUtil;
import com.belratro.common.widget.LoadingLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class IntegralRecordFragment extends BaseMvpLazyLoadFragment<IntegralRecordPresenter> implements IntegralContract.MvpView {
    /**
     * Copied from the "state" argument and stays 0 without arguments. Value 1 shows each amount as
     * a gain with "+", and any other value shows it with "-".
     */
    private int mState;
    RecyclerView recycler;
    LoadingLayout loadingLayout;
    SmartRefreshLayout refreshLayout;
    private RecyclerCommonAdapter<IntegralRecord> mListAdapter;
    private BasePage<IntegralRecord> page;
    /**
     * Read only by initRefresh, and nothing here sets it to true, so load-more starts disabled.
     */
    private boolean mIsLoadMore = false;

    /**
     * The "state" key must match the one beforeSetView reads back.
     */
    public static IntegralRecordFragment getInstance(int state) {
        IntegralRecordFragment fragment = new IntegralRecordFragment();
        BundleBuilder bundleBuilder = new BundleBuilder()
                .putInt("state", state);
        fragment.setArguments(bundleBuilder.create());
        return fragment;
    }

    @Override
    public void beforeSetView(Bundle savedInstanceState) {
        // Without arguments mState keeps 0, which convert treats like any state other than 1.
        if (getArguments() != null) {
            mState = getArguments().getInt("state");
        }
    }

    @Override
    public int getLayout() {
        return com.belratro.common.R.layout.include_list_v;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recycler = mView.findViewById(R.id.recycler);
        loadingLayout = mView.findViewById(R.id.loadingLayout);
        refreshLayout = mView.findViewById(R.id.refreshLayout);
        loadingLayout.setOnReloadListener(v -> reloadData(v));
        initRefresh();
        initList();
        // Set before lazyLoad so this call can pass its isPrepared check; it still requests only
        // if the fragment is already visible and has not loaded once.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void lazyLoad() { // 是否在第一次可见的情况下才进行加载
        if (!mHasLoadedOnce && isVisible && isPrepared) {
            // The loading status covers the list until setIntegralRecord or setIntegralFail
            // changes it.
            loadingLayout.setStatus(LoadingLayout.LOADING);
            if (mvpPresenter != null) {
                mvpPresenter.getIntegralRecord(mState);
            }
        }
    }

    private void initList() {
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // 20dp left and right and 16dp top with no bottom offset, so rows sit 16dp apart
                // and the last row has no gap under it.
                outRect.set(SizeUtil.dp2px(20), SizeUtil.dp2px(16), SizeUtil.dp2px(20), 0);
            }
        });
        com.aliyun.auikits.aiagent.CommonCalls.setVerticalLayout(recycler);
        recycler.setAdapter(mListAdapter = new RecyclerCommonAdapter<IntegralRecord>(mContext, R.layout.item_integral_record, new ArrayList<>()) {

            @Override
            public void convert(RecyclerViewHolder holder, IntegralRecord item, int position) {
                // A null or empty type or time is shown as an empty string.
                holder.setText(R.id.tv_name, TextUtils.isEmpty(item.getType()) ? "" : item.getType());
                holder.setText(R.id.tv_time, TextUtils.isEmpty(item.getCreate_time()) ? "" : item.getCreate_time());
                // Example: an integral of 30 shows "+30" in c_006EDC when mState is 1, and "-30"
                // in c_E62819 for any other state.
                if (mState == 1) {
                    holder.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, com.dalrivia.module.ibase.R.color.c_006EDC));
                    holder.setText(R.id.tv_status, TextUtils.isEmpty(String.valueOf(item.getIntegral())) ? "" : "+" + item.getIntegral());
                } else {
                    holder.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, com.dalrivia.module.ibase.R.color.c_E62819));
                    holder.setText(R.id.tv_status, TextUtils.isEmpty(String.valueOf(item.getIntegral())) ? "" : "-" + item.getIntegral());
                }
            }
        });
    }

    private void initRefresh() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(mIsLoadMore);
        refreshLayout.setEnableOverScrollDrag(true);
        // Content ignores touches while a refresh or load-more request is running.
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull @NotNull RefreshLayout refreshLayout) {
                // Load-more and refresh send the same request. The response handlers tell them
                // apart only by the refresh layout's state at arrival.
                if (mvpPresenter != null) {
                    mvpPresenter.getIntegralRecord(mState);
                }
            }

            @Override
            public void onRefresh(@NonNull @NotNull RefreshLayout refreshLayout) {
                if (mvpPresenter != null) {
                    mvpPresenter.getIntegralRecord(mState);
                }
            }
        });
    }

    /**
     * Retry from the loading layout. The refresh layout is idle here, so a successful result lands
     * in the final branch of setIntegralRecord.
     */
    void reloadData(View view) {
        loadingLayout.setStatus(LoadingLayout.LOADING);
        if (mvpPresenter != null) {
            mvpPresenter.getIntegralRecord(mState);
        }
    }

    @Override
    public void setIntegralFail(BaseModel<Object> baseModel) {
        // PAGE_DATA_EMPTY counts as an empty result, not an error, and is handled in three ways by
        // refresh state.
        if (BaseConstants.PAGE_DATA_EMPTY == (baseModel.getCode())) {
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(true);
                // An empty refresh removes the old rows so they do not stay behind the empty view.
                if (mListAdapter.getDatas().size() > 0) {
                    mListAdapter.getDatas().clear();
                    mListAdapter.notifyDataSetChanged();
                }
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText(baseModel.getMsg());
            } else if (refreshLayout.getState() == RefreshState.Loading) {
                // An empty load-more ends paging and keeps the rows already shown.
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText(baseModel.getMsg());
            }
        } else {
            // For other codes, the running animation is ended as failed. The error view appears
            // only when no rows are held, so a failed refresh keeps the old rows visible.
            showToast(baseModel.getMsg());
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(false);
            }
            if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMore(false);
            }
            if (mListAdapter.getDatas().size() <= 0) {
                loadingLayout.setStatus(LoadingLayout.ERROR);
                loadingLayout.setErrorText(baseModel.getMsg());
            }
        }
    }

    @Override
    public void setIntegralRecord(BaseModel<BasePage<IntegralRecord>> model) {
        if (model.getData() != null) {
            page = model.getData();
            // Switches to SUCCESS once, hiding the loading, empty or error view.
            if (loadingLayout.getStatus() != LoadingLayout.SUCCESS) {
                loadingLayout.setStatus(LoadingLayout.SUCCESS);
            }
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(true);
                mListAdapter.getDatas().clear();
                mListAdapter.getDatas().addAll(page.getData());
                mListAdapter.notifyDataSetChanged();
            } else if (refreshLayout.getState() == RefreshState.Loading) {
                mListAdapter.getDatas().addAll(page.getData());
                mListAdapter.notifyDataSetChanged();
                // Example: with total 25, 20 rows held and 5 appended, 25 <= 25 ends paging. With
                // 10 rows after the append, load-more stays available.
                if (page.getTotal() <= mListAdapter.getDatas().size()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore(true);
                }
            } else {
                // The first load and retries arrive here with no gesture active, and the rows are
                // replaced as in a refresh.
                refreshLayout.finishRefresh(true);
                mListAdapter.getDatas().clear();
                mListAdapter.getDatas().addAll(page.getData());
                mListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public IntegralRecordPresenter createPresenter() {
        return new IntegralRecordPresenter(this);
    }
}
