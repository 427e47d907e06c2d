/*
 * Lists the devices on the account, each with its type, brand, login time and address.
 * MyDevicePresenter fetches them, and they show in a RecyclerView inside a pull-to-refresh layout.
 * A LoadingLayout covers the loading, empty and error states. initView starts in the loading state
 * and asks for the list, and pull-to-refresh asks for it again. The presenter answers through
 * onMyDeviceListSuccess, which replaces the whole list, or onMyDeviceListFailure, which picks the
 * empty or error state from the result code and the refresh layout's current state.
 */
package com.garrerix.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.auikits.aiagent.CommonCalls;
import com.garrerix.R;
import com.garrerix.mvp.MyDeviceCovenant;
import com.garrerix.mvp.MyDevicePresenter;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.MyDeviceEntity;
import com.belratro.common.widget.LoadingLayout;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class MyDeviceActivity extends BaseMvpActivity<MyDevicePresenter> implements MyDeviceCovenant.MvpView {
    RecyclerView recycler;
    LoadingLayout loadingLayout;
    MySmartRefreshLayout refreshLayout;

    private RecyclerCommonAdapter<MyDeviceEntity> mListAdapter;

    @Override
    public int getLayout() {
        return R.layout.activity_my_device;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recycler = (RecyclerView) findViewById(R.id.recycler);
        loadingLayout = (LoadingLayout) findViewById(R.id.loadingLayout);
        refreshLayout = (MySmartRefreshLayout) findViewById(R.id.refreshLayout);
        loadingLayout.setEmptyText("暂无数据");
        // Starts in the loading state; the first reply from the presenter moves it to success,
        // empty or error.
        loadingLayout.setStatus(LoadingLayout.LOADING);
        initRefresh();

        CommonCalls.setVerticalLayout(recycler);
        // The adapter starts with an empty list, and rows only appear after onMyDeviceListSuccess
        // fills getDatas().
        recycler.setAdapter(mListAdapter = new RecyclerCommonAdapter<MyDeviceEntity>(this, R.layout.item_my_device, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, MyDeviceEntity entity, int position) {
                // Type 1 gets the phone icon and label; every other type gets the desk ones.
                holder.setImageResource(R.id.ivDeviceType, entity.getType() == 1 ? R.mipmap.ic_phone : R.mipmap.ic_desk);
                holder.setText(R.id.tvDeviceType, getString(entity.getType() == 1 ? R.string.device_phone : R.string.device_desk));
                holder.setText(R.id.tvDeviceName, entity.getDevicebrand());
                holder.setText(R.id.tvDeviceTime, entity.getLoginTime());
                holder.setText(R.id.tvDeviceAddress, entity.getLoginAddress());
                // Hides the divider on the last row: with 3 items, position 2 equals 3 - 1, so its
                // line goes invisible. INVISIBLE keeps the row's height unchanged.
                holder.getView(R.id.vLine).setVisibility(position == mListAdapter.getData().size() - 1 ? View.INVISIBLE : View.VISIBLE);
            }
        });

        // First load; later loads come only from pull-to-refresh.
        mvpPresenter.myDeviceList();
    }

    /**
     * 刷新数据
     */
    private void initRefresh() {
        initBaRefresh(refreshLayout, true, false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh reloads the whole list. Load-more does nothing, and myDeviceList takes
                // no page argument.
                mvpPresenter.myDeviceList();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onMyDeviceListFailure(BaseModel<Object> bean) {
        // PAGE_DATA_EMPTY means there are no devices. During a refresh the old rows are cleared
        // and the empty view shows the server message. During a load-more only the footer is
        // closed with no more data. Otherwise the empty view is shown.
        if (bean.getCode() == BaseConstants.PAGE_DATA_EMPTY) {
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(true);
                if (mListAdapter.getDatas().size() > 0) {
                    mListAdapter.getDatas().clear();
                    mListAdapter.notifyDataSetChanged();
                }
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText(bean.getMsg());
            } else if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText(bean.getMsg());
            }
        } else {
            // Any other code is an error: a running refresh or load-more is finished as failed.
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(false);
            }
            if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMore(false);
            }
            // With no rows the error view shows the message; with rows already shown, only a toast
            // appears, so the existing list stays visible.
            if (mListAdapter.getDatas().size() <= 0) {
                loadingLayout.setStatus(LoadingLayout.ERROR);
                loadingLayout.setErrorText(bean.getMsg());
            } else {
                showToast(bean.getMsg());
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onMyDeviceListSuccess(BaseModel<List<MyDeviceEntity>> bean) {
        loadingLayout.setStatus(LoadingLayout.SUCCESS);
        // Clears and then adds all, so a refresh replaces the rows instead of adding duplicates.
        mListAdapter.getDatas().clear();
        mListAdapter.getDatas().addAll(bean.getData());
        mListAdapter.notifyDataSetChanged();
        refreshLayout.finishRefresh(true);
    }

    @Override
    public void setTitleBar() {
        titleBar.y(getString(com.garrerix.iresource.R.string.my_device));
    }

    @Override
    public MyDevicePresenter createPresenter() {
        return new MyDevicePresenter(this);
    }
}
