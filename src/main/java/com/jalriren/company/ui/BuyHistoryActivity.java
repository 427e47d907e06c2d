/*
 * Shows the company's purchase records in a single list that is always reloaded in full.
 * BuyHistoryPresenter.loadBuyHistory is called with the origin id from
 * SerializableSpTools.getAuthInfo at start, on pull-to-refresh and through the static loadHistory
 * helper. The presenter replies through onHistoryLoaded, which sets the refresh and loading states
 * and replaces the rows. Load-more does nothing because the list is never paged.
 */
package com.jalriren.company.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalriren.company.R;
import com.jalriren.company.mvp.BuyHistoryContract;
import com.jalriren.company.mvp.BuyHistoryPresenter;
import com.garrerix.entity.CompanyBuyHistoryEntity;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.utils.SizeUtil;
import com.belratro.common.widget.LoadingLayout;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 购买历史记录
 */
public class BuyHistoryActivity extends BaseMvpActivity implements BuyHistoryContract.MvpView {

    public MySmartRefreshLayout refreshLayout;
    public LoadingLayout loadingLayout;
    public RecyclerView recyclerView;
    public RecyclerCommonAdapter adapter;

    // 重新加载购买记录
    public static void loadHistory(BuyHistoryActivity activity) {
        ((BuyHistoryPresenter) activity.mvpPresenter).loadBuyHistory(SerializableSpTools.getAuthInfo().getOriginId());
    }


    @Override
    public final BasePresenter createPresenter() {
        BuyHistoryPresenter presenter = new BuyHistoryPresenter();
        // Attaching first lets the presenter deliver its results to onHistoryLoaded.
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public final int getLayout() {
        return R.layout.activity_buy_history;
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recycler);
        loadingLayout = findViewById(R.id.loadingLayout);
        //初始化刷新控件
        initBaRefresh(refreshLayout, true, false);
        // The reload listener receives this activity and index 0.
        loadingLayout.setOnReloadListener(new BuyHistoryReloadListener(this, 0));

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                ((BuyHistoryPresenter) mvpPresenter).loadBuyHistory(SerializableSpTools.getAuthInfo().getOriginId());
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }
        });
        com.aliyun.auikits.aiagent.CommonCalls.setVerticalLayout(recyclerView);
        //添加分割线
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Takes 16 converted by SizeUtil.sp2px and applies it to the left, top and right
                // of each row, with no gap at the bottom.
                int dp16 = SizeUtil.sp2px(16);
                outRect.set(dp16, dp16, dp16, 0);
            }
        });

        //新建Adapter
        adapter = new RecyclerCommonAdapter<CompanyBuyHistoryEntity>(this, R.layout.item_buy_history, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, CompanyBuyHistoryEntity o, int position) {
                holder.setText(R.id.tv_count, o.getTitle());
                // Formats the total to two decimals, so 12.5 is shown as 支付金额：12.50元;
                // String.format uses the default locale for the decimal separator.
                holder.setText(R.id.tv_price, "支付金额：" + String.format("%.2f", o.getTotalPrice()) + "元");
                holder.setText(R.id.tv_time, "支付时间：" + o.getPayTime());
            }
        };
        recyclerView.setAdapter(adapter);

        ((BuyHistoryPresenter) mvpPresenter).loadBuyHistory(SerializableSpTools.getAuthInfo().getOriginId());



    }


    @Override
    public final void onHistoryLoaded(List<CompanyBuyHistoryEntity> buyHistoryEntityList, boolean success) {
        // When success is false, the refresh is marked as failed and the error state is shown.
        if (success) {
            // A non-empty result replaces all rows; an empty one only switches to the empty view.
            if (buyHistoryEntityList.size() > 0) {
                refreshLayout.finishRefresh(true);
                loadingLayout.setStatus(LoadingLayout.SUCCESS);
                //刷新数据
                adapter.getDatas().clear();//清空原来数据
                adapter.getDatas().addAll(buyHistoryEntityList);//新增新加载的数据
                adapter.notifyDataSetChanged();
            } else {
                refreshLayout.finishRefresh(true);
                loadingLayout.setStatus(LoadingLayout.EMPTY);
            }
        } else {
            refreshLayout.finishRefresh(false);
            loadingLayout.setStatus(LoadingLayout.ERROR);
        }
    }

    @Override
    public final void setTitleBar() {
        titleBar.y("购买记录");
        titleBar.i.setTextColor(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_333333));
        titleBar.A(false);
    }

}
