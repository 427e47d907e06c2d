/*
 * Shows a paged list of compliance knowledge entries matching a query and lets the user search
 * again. beforeSetView reads the query and userId from the launching intent, and initView wires
 * the views and requests page 1 at once. Pull-to-refresh, load-more, the search button and the
 * keyboard search action all request pages through the presenter. The shared currentPage is reset
 * to 1 by a new search or refresh, raised before load-more, and lowered again if that load fails.
 * Responses come back through showSearchResult, which uses the refresh layout's current state to
 * decide whether to replace the adapter's rows, append to them, or show an empty or error view.
 */
package com.jalriren.company.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.auikits.aiagent.CommonCalls;
import com.blankj.utilcode.util.KeyboardUtils;
import com.jalriren.company.mvp.ComplianceKnowSearchCovenant;
import com.jalriren.company.mvp.ComplianceKnowSearchPresenter;
import com.garrerix.entity.company.KnowledgeByCategoryEntity;
import com.garrerix.iresource.R;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.SizeUtil;
import com.belratro.common.widget.LoadingLayout;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class ComplianceKnowSearchActivity extends BaseMvpActivity implements ComplianceKnowSearchCovenant.MvpView, View.OnClickListener {

    public static final int NO_ACTION = 0;

    /**
     * searchStr is the query sent with every page request. It is replaced only when a new search
     * passes the empty check, so refresh and load-more keep using the last submitted query even if
     * the box text has since changed.
     */
    public String searchStr, userId;
    public EditText searchEditText;
    public TextView resultCountText;
    public RecyclerView recyclerView;
    public LoadingLayout loadingLayout;
    public MySmartRefreshLayout refreshLayout;
    public RecyclerCommonAdapter resultAdapter;
    /**
     * Holds only the most recent page returned, not every row shown; the load-more listener reads
     * it to decide whether another page may exist.
     */
    public List resultList;
    /**
     * 1-based number of the last page requested.
     */
    public int currentPage;

    @Override
    public final void beforeSetView(){
        super.beforeSetView();
        // Without extras, searchStr and userId stay null, and the first request in initView is
        // sent with those values.
        if (getIntent() != null && getIntent().getExtras() != null) {
            searchStr = getIntent().getExtras().getString("searchStr");
            userId = getIntent().getExtras().getString("userId");
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        ComplianceKnowSearchPresenter presenter = new ComplianceKnowSearchPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public final int getLayout() {
        return com.jalriren.company.R.layout.activity_compliance_know_search;
    }

    @Override
    public final void initView(@Nullable Bundle bundle) {
        recyclerView = findViewById(com.jalriren.company.R.id.recycler);
        loadingLayout = findViewById(com.jalriren.company.R.id.loadingLayout);
        refreshLayout = findViewById(com.jalriren.company.R.id.refreshLayout);
        searchEditText = findViewById(com.jalriren.company.R.id.et_search);
        resultCountText = findViewById(com.jalriren.company.R.id.tv_num);

        // Prefills the box so it matches the query the first request uses.
        searchEditText.setText(searchStr);
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener());
        findViewById(com.jalriren.company.R.id.rtv_search).setOnClickListener(this);
        initBaRefresh(refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // An empty or missing last page ends paging without a request. Otherwise
                // ++currentPage raises the page before the call, e.g. from 2 to 3, and
                // showSearchResult lowers it again if that request fails.
                if (resultList != null && resultList.size() > 0) {
                    ((ComplianceKnowSearchPresenter) mvpPresenter).searchKnowledge(++currentPage, searchStr, userId);
                } else {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always restarts at page 1; showSearchResult sees the Refreshing state
                // and replaces the rows.
                currentPage = 1;
                ((ComplianceKnowSearchPresenter) mvpPresenter).searchKnowledge(currentPage, searchStr, userId);
            }
        });

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(rect, view, parent, state);
                // Every item, first or not, gets 17dp left, 12dp top and 24dp right insets and
                // none at the bottom, so rows are separated by the top gap alone.
                if (parent.getChildLayoutPosition(view) == 0) {
                    rect.set(SizeUtil.dp2px(17), SizeUtil.dp2px(12), SizeUtil.dp2px(24), 0);
                } else {
                    rect.set(SizeUtil.dp2px(17), SizeUtil.dp2px(12), SizeUtil.dp2px(24), 0);
                }
            }
        });
        CommonCalls.setVerticalLayout(recyclerView);

        // Starts empty; its data list holds every row on screen, which showSearchResult clears or
        // appends to.
        resultAdapter = new RecyclerCommonAdapter(this, com.jalriren.company.R.layout.item_compliance_know_search, new ArrayList()) {
            @Override
            public void convert(RecyclerViewHolder holder, Object o, int position) {
                KnowledgeByCategoryEntity item = (KnowledgeByCategoryEntity) o;
                holder.setText(com.jalriren.company.R.id.tv_title, item.getKnowledgeTitle());
                holder.setText(com.jalriren.company.R.id.tv_content, item.getKnowledgeDescribe());
                // Joins the two category fields with ">", e.g. "A>B".
                holder.setText(com.jalriren.company.R.id.tv_type, item.getCategoryId_One() + ">" + item.getCategoryId_Two());
            }
        };
        recyclerView.setAdapter(resultAdapter);
        resultAdapter.setOnItemClickListener((view, viewHolder, position) -> {
            List datas = resultAdapter.getDatas();
            // The bounds check keeps a stale position from being read after the rows were cleared
            // or replaced.
            if (datas != null && position >= 0 && position < datas.size()) {
                KnowledgeByCategoryEntity entity = (KnowledgeByCategoryEntity) datas.get(position);
                // Only the entry's id is passed to the detail screen.
                JumpUtil.Companion.jumpTo("/module_company/complianceKnowDetails", new BundleBuilder()
                        .putString("id", entity.getId())
                        .create());
            }
        });

        currentPage = 1;
        ((ComplianceKnowSearchPresenter) mvpPresenter).searchKnowledge(1, searchStr, userId);
    }

    @Override
    public final void setTitleBar() {
        titleBar.y("合规知识库");
        titleBar.A(false);
        titleBar.z(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_333333));
    }


    /** Search key of the keyboard: runs the same search as the search button. */
    public static boolean onSearchAction(ComplianceKnowSearchActivity activity, int actionId) {
        // Other editor actions return false, so the framework still handles them.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        // Reuses onClick with the search button view, so validation and the request are shared.
        activity.onClick(activity.findViewById(com.jalriren.company.R.id.rtv_search));
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.jalriren.company.R.id.rtv_search) {
            // The keyboard is hidden whether or not the input passes the check.
            KeyboardUtils.hideSoftInput(searchEditText);
            // Empty input shows a toast and leaves searchStr, currentPage and the list unchanged.
            if(CommonCalls.isTextEmpty(searchEditText)) {
                showToast(getString(R.string.search_key_no_data));
                return;
            }
            searchStr = searchEditText.getText().toString();
            // A new query restarts paging. When no refresh or load-more is running,
            // showSearchResult takes its last branch, replacing the rows and clearing the
            // no-more-data flag.
            currentPage = 1;
            ((ComplianceKnowSearchPresenter) mvpPresenter).searchKnowledge(1, searchStr, userId);
        }
    }

    @Override
    public final void showSearchResult(BaseModel entity, boolean success, BaseModel rsp) {
        if (success) {
            // The count comes from the response total, not from the size of this page.
            resultCountText.setText(String.format("共找到%d条相关知识", entity.getTotal()));
            // Keeps this page's items for the load-more check in onLoadMore.
            resultList = (List<KnowledgeByCategoryEntity>) entity.getData();

            // 4: loading, 0: content
            if (loadingLayout.getStatus() == LoadingLayout.LOADING) {
                loadingLayout.setStatus(LoadingLayout.SUCCESS);
            }
            // Refreshing means a pull-to-refresh, so the rows are replaced. Loading means a
            // load-more, so the page is appended. Any other state is the first load or a new
            // search.
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                loadingLayout.setStatus(LoadingLayout.SUCCESS);
                refreshLayout.finishRefresh(true);
                resultAdapter.getDatas().clear();
                resultAdapter.getDatas().addAll(resultList);
                resultAdapter.notifyDataSetChanged();
            } else if (refreshLayout.getState() == RefreshState.Loading) {
                // E.g. 20 rows on screen plus a page of 10 makes 30. An empty page marks the end
                // instead of closing the footer normally.
                resultAdapter.getDatas().addAll(resultList);
                resultAdapter.notifyDataSetChanged();
                if (resultList.size() <= 0) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore(true);
                }
            } else {
                loadingLayout.setStatus(LoadingLayout.SUCCESS);
                refreshLayout.finishRefresh(true);
                // Re-enables load-more after an earlier search reached its last page.
                refreshLayout.setNoMoreData(false);
                resultAdapter.getDatas().clear();
                resultAdapter.getDatas().addAll(resultList);
                resultAdapter.notifyDataSetChanged();
            }
        } else {
            // Any failure, including a failed later page, sets the count text to zero.
            resultCountText.setText("共找到0条相关知识");

            // -800: no data found
            if (BaseConstants.PAGE_DATA_EMPTY == rsp.getCode()) {
                // An empty result during a refresh removes the old rows and shows the empty view
                // with the server message. During load-more it only marks the end and keeps the
                // rows. Otherwise it shows the empty view.
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(true);
                    if(resultAdapter.getDatas().size()> 0){
                        resultAdapter.getDatas().clear();
                        resultAdapter.notifyDataSetChanged();
                    }
                    loadingLayout.setStatus(LoadingLayout.EMPTY);
                    loadingLayout.setEmptyText(rsp.getMsg());
                } else if (refreshLayout.getState() == RefreshState.Loading) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else{
                    loadingLayout.setStatus(LoadingLayout.EMPTY);
                    loadingLayout.setEmptyText(rsp.getMsg());
                }
            } else {
                // For other errors, a toast is shown and whichever indicator is running is closed.
                // The error view appears only when no rows are shown, so earlier pages stay
                // visible after a failed later page.
                showToast(rsp.getMsg());
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(false);
                }
                if (refreshLayout.getState() == RefreshState.Loading) {
                    // Undoes the increment made in onLoadMore. E.g. a failed request for page 4
                    // sets currentPage back to 3, so the next load-more asks for page 4 again.
                    currentPage--;
                    refreshLayout.finishLoadMore(false);
                }
                if(resultAdapter.getDatas().size() <= 0){
                    loadingLayout.setStatus(LoadingLayout.ERROR);
                    loadingLayout.setErrorText(rsp.getMsg());
                }
            }
        }
    }

    /**
     * Handles the keyboard search key with the same empty check and page-1 reset as onClick,
     * consuming only IME_ACTION_SEARCH.
     */
    private final class SearchEditorActionListener implements TextView.OnEditorActionListener {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            switch (actionId) {
                case EditorInfo.IME_ACTION_SEARCH:
                    KeyboardUtils.hideSoftInput(searchEditText);
                    if (CommonCalls.isTextEmpty(searchEditText)) {
                        showToast(getString(R.string.search_key_no_data));
                        return true;
                    }
                    searchStr = searchEditText.getText().toString();
                    currentPage = 1;
                    ((ComplianceKnowSearchPresenter) mvpPresenter).searchKnowledge(1, searchStr, userId);
                    return true;
            }
            return false;
        }
    }
}
