/*
 * Shows an order list and links each order to its detail screen and the title bar to the invoice
 * list. initView builds the list and asks MyOrderPresenter for orders. The presenter answers
 * through onMyOrderListSuccess or onMyOrderListFailure, and both read the refresh layout's current
 * state to decide how to close a pull-to-refresh or load-more gesture. A refresh sends the same
 * request again, and each success replaces the whole adapter list, so rows are never appended page
 * by page.
 */
package com.garrerix.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.garrerix.R;
import com.garrerix.mvp.MyOrderCovenant;
import com.garrerix.mvp.MyOrderPresenter;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.MyOrderEntity;
import com.belratro.common.helper.MobclickAgentHelper;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.nav.JsonUtils;
import com.belratro.common.widget.LoadingLayout;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MyOrderActivity extends BaseMvpActivity<MyOrderPresenter> implements MyOrderCovenant.MvpView {
    RecyclerView recycler;
    LoadingLayout loadingLayout;

    /**
     * Its backing list (getDatas) starts empty and is changed in place by both presenter
     * callbacks, each change followed by notifyDataSetChanged.
     */
    private RecyclerCommonAdapter<MyOrderEntity> mListAdapter;
    MySmartRefreshLayout refreshLayout;

    @Override
    public int getLayout() {
        return R.layout.activity_my_order;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recycler = findViewById(R.id.recycler);
        loadingLayout = findViewById(R.id.loadingLayout);
        refreshLayout = findViewById(R.id.refreshLayout);
        // The loading status stays until a presenter callback switches it to SUCCESS, EMPTY or
        // ERROR.
        loadingLayout.setStatus(LoadingLayout.LOADING);
        initRefresh();
        com.aliyun.auikits.aiagent.CommonCalls.setVerticalLayout(recycler);
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item gets 20dp left and right and 8dp top and bottom, so two neighbouring
                // cards end up 16dp apart.
                outRect.set(SizeUtils.dp2px(20), SizeUtils.dp2px(8), SizeUtils.dp2px(20), SizeUtils.dp2px(8));
            }
        });
        recycler.setAdapter(mListAdapter = new RecyclerCommonAdapter<MyOrderEntity>(this, R.layout.item_my_order, new ArrayList<MyOrderEntity>()) {
            @Override
            public void convert(RecyclerViewHolder holder, MyOrderEntity item, int position) {
                holder.setText(R.id.tv_time, item.getPay_time());
                holder.setText(R.id.tv_type, item.getSubject());
                // The presenter turns the raw pay_type value into display text.
                holder.setText(R.id.tv_pay_type, mvpPresenter.getPayType(item.getPay_type()));
                holder.setText(R.id.tv_price, "¥" + item.getPay_amount());
                holder.setOnClickListener(R.id.orderRoot, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // The whole entity is serialized to JSON with Gson and passed as the
                        // "order" string extra.
                        startActivity(OrderDetailActivity.class, new BundleBuilder().putString("order", JsonUtils.getGsonDecoder().toJson(item)).create());
                    }
                });
            }
        });
        // This first fetch runs while the refresh layout is neither refreshing nor loading, which
        // is why the failure path has a branch for that case.
        mvpPresenter.myOrderList();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onMyOrderListFailure(BaseModel<Object> baseModel) {
        // PAGE_DATA_EMPTY means the request returned no orders; any other code goes to the error
        // branch.
        if (BaseConstants.PAGE_DATA_EMPTY == baseModel.getCode()) {
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(true);
                // When a pull-to-refresh comes back empty, the old rows are dropped so the empty
                // view does not sit over an outdated list.
                if (mListAdapter.getDatas().size() > 0) {
                    mListAdapter.getDatas().clear();
                    mListAdapter.notifyDataSetChanged();
                }
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText(baseModel.getMsg());
                return;
            } else if (refreshLayout.getState() == RefreshState.Loading) {
                // An empty page during load-more only closes the footer as having no more data and
                // leaves the rows and the status as they are.
                refreshLayout.finishLoadMoreWithNoMoreData();
                return;
            } else {
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText(baseModel.getMsg());
            }
        } else {
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(false);
            }
            if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMore(false);
            }
            // With no rows on screen, the full error view shows the message; with rows already
            // shown, only a toast appears and the old list stays visible.
            if (mListAdapter.getDatas().size() <= 0) {
                loadingLayout.setStatus(LoadingLayout.ERROR);
                loadingLayout.setErrorText(baseModel.getMsg());
            } else {
                showToast(baseModel.getMsg());
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onMyOrderListSuccess(BaseModel<List<MyOrderEntity>> listBaseModel) {
        loadingLayout.setStatus(LoadingLayout.SUCCESS);
        // Clearing before addAll makes each success a full replacement of the list.
        mListAdapter.getDatas().clear();
        mListAdapter.getDatas().addAll(listBaseModel.getData());
        mListAdapter.notifyDataSetChanged();
        // This is also called after the first load, when no refresh is running.
        refreshLayout.finishRefresh(true);
    }

    private void initRefresh() {
        initBaRefresh(refreshLayout, true, false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh sends the same request again, and its result arrives through the
                // same two callbacks.
                mvpPresenter.myOrderList();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }
        });
    }

    @Override
    public void setTitleBar() {
        titleBar.y(getString(com.garrerix.iresource.R.string.my_order));

        titleBar.r(getString(com.garrerix.iresource.R.string.apply_invoicing));
        titleBar.v(16f);
        int black20 = ContextCompat.getColor(this, com.garrerix.iresource.R.color.theme_006EDC);
        titleBar.k.setTextColor(black20);
        titleBar.p(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Reports the mine_myOrder_bill analytics event before opening the invoice list.
                MobclickAgentHelper.getInstance().onMobclickAgentEvent("mine_myOrder_bill");
                startActivity(InvoiceListActivity.class);
            }
        });
    }


    @Override
    public MyOrderPresenter createPresenter() {
        return new MyOrderPresenter(this);
    }
}
