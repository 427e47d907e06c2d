/*
 * Shows the user's exchange history as a paged list with pull-to-refresh and load-more. initView
 * sets up the list, adapter and listeners, shows the loading state and starts an automatic
 * refresh, which asks the presenter for the first page. The presenter answers through setDataList,
 * which replaces rows on refresh and appends them otherwise, or through setDataListFail. Both end
 * the refresh or load-more animation and move LoadingLayout to success, empty or error. The
 * adapter's backing list is edited directly, followed by the matching notify call.
 */
package com.garrerix.ui.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.garrerix.R;
import com.garrerix.entity.CodeExchangeRecordEntity;
import com.garrerix.mvp.ExchangeRecordContract;
import com.garrerix.mvp.ExchangeRecordPresenter;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.widget.LoadingLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用记录
 */
public class ExchangeRecordActivity extends BaseMvpActivity<ExchangeRecordPresenter> implements ExchangeRecordContract.MvpView {
    SmartRefreshLayout refreshLayout;
    RecyclerView recycler;
    LoadingLayout loadingLayout;
    private RecyclerCommonAdapter<CodeExchangeRecordEntity> mListAdapter;

    @Override
    public int getLayout() {
        return R.layout.activity_exchange_record;
    }
    @Override
    public void initView(Bundle extras) {

        refreshLayout = findViewById(R.id.refreshLayout);
        recycler = findViewById(R.id.recycler);
        refreshLayout = findViewById(R.id.refreshLayout);
        loadingLayout = findViewById(R.id.loadingLayout);
        com.aliyun.auikits.aiagent.CommonCalls.setVerticalLayout(recycler);
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @org.jetbrains.annotations.NotNull Rect outRect, @NonNull @org.jetbrains.annotations.NotNull View view, @NonNull @org.jetbrains.annotations.NotNull RecyclerView parent, @NonNull @org.jetbrains.annotations.NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each row gets 20dp side insets and a 16dp top gap with no bottom inset, so
                // consecutive rows sit 16dp apart and the first sits 16dp below the list top.
                outRect.set(SizeUtils.dp2px(20), SizeUtils.dp2px(16), SizeUtils.dp2px(20), 0);
            }
        });
        // Starts with an empty list; setDataList later edits the list returned by getData in
        // place.
        mListAdapter = new RecyclerCommonAdapter<CodeExchangeRecordEntity>(this, R.layout.item_exchange_record, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, CodeExchangeRecordEntity entity, int position) {
                holder.setText(R.id.tv_title, entity.getType_name());
                holder.setText(R.id.tv_time, "兑换时间："+entity.getUse_time());
                // The state text is the same fixed string for every row; only the title and time
                // come from the entity.
                holder.setText(R.id.tv_state, "兑换成功");
            }

        };
        recycler.setAdapter(mListAdapter);
        initRefresh();
        loadingLayout.setStatus(LoadingLayout.LOADING);
        // After a 200 ms delay this triggers onRefresh below, so the first page is requested with
        // true.
        refreshLayout.autoRefresh(200);
    }

    @Override
    public void setDataList(List<CodeExchangeRecordEntity> dataList, boolean isRefresh) {
        // Both animations are ended on every result, since the same callback serves refresh and
        // load-more.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        if (mListAdapter == null) {
            return;
        }
        // A refresh clears the old rows first, so the new page replaces them rather than extending
        // them.
        if (isRefresh) {
            mListAdapter.getData().clear();
            mListAdapter.notifyDataSetChanged();
        }
        int size = dataList.size();
        // An empty page shows status 1 only when the list holds no rows.
        if (size <= 0) {
            if (mListAdapter.getData().isEmpty()) {
                loadingLayout.setStatus(LoadingLayout.EMPTY);
            }
            return;
        }
        loadingLayout.setStatus(LoadingLayout.SUCCESS);
        // New rows are appended after the current ones: with 10 rows shown and a page of 5, start
        // is 10 and rows 10 to 14 are announced as inserted.
        int start = mListAdapter.getData().size();
        mListAdapter.getData().addAll(dataList);
        mListAdapter.notifyItemRangeInserted(start, size);
    }

    @Override
    public void setDataListFail(String error) {
        // Marks both animations as failed. The error state appears only when no rows are shown, so
        // a failed load-more keeps the existing list visible.
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
        if (mListAdapter == null || mListAdapter.getData().isEmpty()) {
            loadingLayout.setStatus(LoadingLayout.ERROR);
        }
    }

    private void initRefresh() {
        initBaRefresh(refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more calls the presenter with false and pull-to-refresh with true; nothing
                // is requested while the presenter is null.
                if (mvpPresenter != null) {
                    mvpPresenter.getExchangeRecord(false);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (mvpPresenter != null) {
                    mvpPresenter.getExchangeRecord(true);
                }
            }
        });
    }

    @Override
    public void setTitleBar() {
        titleBar.y("兑换记录");
    }

    @Override
    public ExchangeRecordPresenter createPresenter() {
        return new ExchangeRecordPresenter(this);
    }

}
