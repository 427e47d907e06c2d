/*
 * Shows the user's case sources in a list that pulls to refresh and loads more, filled by
 * CaseSourcePresenter through the MvpView callbacks. mCurPage is the page being requested: refresh
 * and onResume reset it to 1, load-more increments it before asking, and a failure undoes that
 * increment. A page-1 result replaces the rows and any later page appends to them, while the
 * LoadingLayout switches between loading, empty and content. Tapping a row routes to the case
 * detail with that row's id.
 */
package com.garrerix.ui.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrerix.R;
import com.garrerix.mvp.CaseSourceCovenant;
import com.garrerix.mvp.CaseSourcePresenter;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.CaseLawDetailBean;
import com.belratro.common.entity.CaseLawOfferResult;
import com.belratro.common.entity.CaseSourceBean;
import com.belratro.common.entity.CaseSourceResult;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.widget.LoadingLayout;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

/**
 * The case-source helper (route /app/caseSource): the user's case sources, ten a page, each with its status; a row
 * opens the case detail, as the case card in the chat does.
 */
public class CaseSourceActivity extends BaseMvpActivity<CaseSourcePresenter> implements CaseSourceCovenant.MvpView {

    private RecyclerCommonAdapter<CaseSourceBean> mListAdapter;
    private LoadingLayout loadingLayout;
    private MySmartRefreshLayout refreshLayout;
    /**
     * The 1-based page of the latest request. The success and failure callbacks read it to decide
     * whether to replace rows or roll back.
     */
    private int mCurPage = 1;

    @Override
    public int getLayout() {
        return R.layout.activity_case_source;
    }

    @Override
    public void setTitleBar() {
        titleBar.y(getString(com.garrerix.iresource.R.string.case_source_title));
    }

    @Override
    public CaseSourcePresenter createPresenter() {
        return new CaseSourcePresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        loadingLayout = findViewById(R.id.loadingLayout);
        refreshLayout = findViewById(R.id.refreshLayout);
        initBaseRefresh(refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // The pre-increment asks for the next page, for example page 2 after the first
                // load.
                mvpPresenter.getCaseSourceData(++mCurPage);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                mvpPresenter.getCaseSourceData(mCurPage = 1);
            }
        });
        RecyclerView recycler = findViewById(R.id.recycler);
        com.aliyun.auikits.aiagent.CommonCalls.setVerticalLayout(recycler);
        mListAdapter = new RecyclerCommonAdapter<CaseSourceBean>(this, R.layout.item_case_source, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, CaseSourceBean item, int position) {
                holder.setText(R.id.tvCaseName, item.getName());
                holder.setText(R.id.tvTime, item.getSendTime());
                holder.setText(R.id.tvStatus, item.getStatusDes());
                holder.setTextColor(R.id.tvStatus, item.getStatusTxtColor());
                holder.setBackgroundColor(R.id.tvStatus, item.getStatusBgColor());
                // The new-offer marker shows only when getNewOffer is exactly 1.
                holder.setVisible(R.id.tvNewOffer, item.getNewOffer() == 1);
            }
        };
        // The id is read from the adapter's list at click time, so it follows any reload of the
        // rows.
        mListAdapter.setOnItemClickListener((view, holder, position) -> JumpUtil.Companion.jumpTo("/app/caseDetail",
                new BundleBuilder().putString("sourceId", mListAdapter.getDatas().get(position).getId()).create()));
        recycler.setAdapter(mListAdapter);
        // No request is made here. The loading state holds until the page-1 load issued in
        // onResume answers.
        loadingLayout.setStatus(LoadingLayout.LOADING);
    }

    /** Each return to the list reloads page 1, so a status changed on the detail screen shows. */
    @Override
    public void onResume() {
        super.onResume();
        mvpPresenter.getCaseSourceData(mCurPage = 1);
    }

    @Override
    public void onSetCaseSourceData(CaseSourceResult result) {
        // Both finish calls run whichever gesture started the request, so neither spinner is left
        // running.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Page 1 replaces the rows while a later page appends, so ten rows followed by ten more
        // give twenty.
        if (mCurPage == 1) {
            mListAdapter.getDatas().clear();
        }
        mListAdapter.getDatas().addAll(result.getLists());
        mListAdapter.notifyDataSetChanged();
        // Emptiness is judged on all rows, so an empty later page keeps the existing list on
        // screen.
        if (mListAdapter.getDatas().isEmpty()) {
            loadingLayout.setStatus(LoadingLayout.EMPTY);
            loadingLayout.setEmptyText("暂无案源");
        } else {
            loadingLayout.setStatus(LoadingLayout.SUCCESS);
        }
    }

    @Override
    public void onSetCaseSourceDataFail(String msg) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // The rollback means a failed load of page 3 sets mCurPage to 2, so the next load-more
        // asks for page 3 again.
        if (mCurPage != 1) {
            mCurPage--;
        }
        // The error text replaces the list only when there is nothing to show. With rows present,
        // a failure leaves them untouched.
        if (mListAdapter.getDatas().isEmpty()) {
            loadingLayout.setStatus(LoadingLayout.EMPTY);
            loadingLayout.setEmptyText(msg);
        }
    }

    @Override
    public void onSetCaseLawyerDetail(CaseLawDetailBean response) {
    }

    @Override
    public void onSetCaseLawListData(CaseLawOfferResult response) {
    }

    @Override
    public void onLawToIm(boolean b) {
    }

    @Override
    public void onSetCaseLawListDataFail(String msg) {
    }
}
