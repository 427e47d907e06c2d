/*
 * Shows the signed-in user's join applications, each row with the company name, status and apply
 * time. loadApplies asks MineApplyPresenter for the applications of the stored origin id. The
 * presenter answers through showMyApplyList, which replaces the adapter's data and switches the
 * LoadingLayout between content and empty. Pull-to-refresh, load-more and the LoadingLayout reload
 * action all run the same full reload, and load-more is switched off.
 */
package com.jalriren.company.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.jalriren.company.R;
import com.jalriren.company.convenant.MineApplyCovenant;
import com.jalriren.company.presenter.MineApplyPresenter;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.yg.MineApply;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.widget.LoadingLayout;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class MineApplyActivity extends BaseMvpActivity implements MineApplyCovenant.MvpView {


    private RecyclerView recyclerView;
    LoadingLayout loadingLayout;
    private MySmartRefreshLayout refreshLayout;
    private RecyclerCommonAdapter adapter;
    public static final int FIRST_PAGE = 0;


    @Override
    public void setTitleBar() {
        titleBar.y("我的申请");
        titleBar.z(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_000000));
        titleBar.C(18);
    }

    @Override
    public BasePresenter createPresenter() {
        MineApplyPresenter presenter = new MineApplyPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_mine_apply;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        loadingLayout = (LoadingLayout) findViewById(R.id.loadingLayout);
        refreshLayout = (MySmartRefreshLayout) findViewById(R.id.refreshLayout);
        initBaseRefresh(refreshLayout);
        // With load-more off, only pull-to-refresh reaches the listener; onLoadMore would reload
        // the whole list rather than a next page, since loadApplies takes no page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadApplies();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadApplies();
            }
        });
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each item gets 16dp on the left, right and bottom and none on top, so rows are
                // split by a single 16dp gap.
                outRect.set(SizeUtils.dp2px(16f), 0, SizeUtils.dp2px(16f), SizeUtils.dp2px(16f));
            }
        });
        com.aliyun.auikits.aiagent.CommonCalls.setVerticalLayout(recyclerView);
        adapter = new RecyclerCommonAdapter(this, R.layout.item_mine_apply, new ArrayList()) {
            @Override
            public void convert(RecyclerViewHolder holder, Object o, int position) {
                MineApply item = (MineApply) o;
                // A missing company name or status text is shown as an empty string rather than
                // passing null to the view.
                String name = TextUtils.isEmpty(item.getCompanyName()) ? "" : item.getCompanyName();
                holder.setText(R.id.tvName, name);
                String status = !TextUtils.isEmpty(item.getApplyStatusName()) ? item.getApplyStatusName() : "";
                holder.setText(R.id.tvStatus, status);
                // Status code 2 is drawn grey; any other code uses the theme color.
                int statusColor = item.getApplyStatus() == 2 ? com.dalrivia.module.ibase.R.color.c_666666 : com.garrerix.iresource.R.color.theme_3392FF;
                holder.setTextColor(R.id.tvStatus, ContextCompat.getColor(holder.itemView.getContext(), statusColor));
                // An empty apply time shows a placeholder label instead of a blank value.
                holder.setText(R.id.tvApplyTime, TextUtils.isEmpty(item.getApplyTime()) ? "申请时间：暂未录入" : "申请时间：" + item.getApplyTime());
            }
        };
        recyclerView.setAdapter(adapter);
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadApplies();
            }
        });
        // 4: loading
        loadingLayout.setStatus(LoadingLayout.LOADING);
        // First load runs right after setup, with the loading status already shown until the
        // presenter answers.
        loadApplies();
    }

    void loadApplies() {
        // The request uses the origin id from the stored auth info, the same id the join screen
        // sends with a join request.
        showLoading();
        if (mvpPresenter != null) {
            ((MineApplyPresenter) mvpPresenter).loadApplications(SerializableSpTools.getAuthInfo().getOriginId());
        }
    }

    @Override
    public void showMyApplyList(List<MineApply> datas, boolean hasNextPage) {
        // Both the refresh and the load-more state are ended, whichever one started the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        hide();
        // A null list keeps the previous rows, while a non-null list, even an empty one, replaces
        // them.
        if (datas != null) {
            int oldsize = datas.size();
            adapter.getDatas().clear();
            adapter.getDatas().addAll(datas);
            adapter.notifyDataSetChanged();
        }
        // With no next page, the footer is put into its no-more-data state.
        if (!hasNextPage) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        // 0: content, 1: empty
        if (adapter.getData().size() > 0) {
            // Chosen from the adapter's data after the update, so a null reply after an earlier
            // non-empty list still shows content.
            loadingLayout.setStatus(LoadingLayout.SUCCESS);
        } else {
            loadingLayout.setStatus(LoadingLayout.EMPTY);
        }
    }
}
