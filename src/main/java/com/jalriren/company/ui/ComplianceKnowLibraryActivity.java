/*
 * Lists compliance knowledge titles for one category, with paging, pull-to-refresh, a category
 * drop-down and a jump to a search screen. initView wires views and listeners and asks the
 * presenter for the category tree. onTypesLoaded picks a starting category, fills the drop-down
 * and requests page 1. onListLoaded then replaces or appends rows depending on whether the refresh
 * layout is refreshing, loading more or idle. pageNo and typeId are shared state changed by the
 * refresh listener, the static helpers and the load callbacks, so every page request uses
 * whichever category was last chosen.
 */
package com.jalriren.company.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.jalriren.company.R;
import com.jalriren.company.mvp.ComplianceKnowLibraryCovenant;
import com.jalriren.company.mvp.ComplianceKnowLibraryPresenter;
import com.garrerix.entity.company.KnowledgeByCategoryEntity;
import com.garrerix.entity.company.KnowledgeTypeEntity;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.SizeUtil;
import com.belratro.common.widget.DropDownAllSelectView;
import com.belratro.common.widget.LoadingLayout;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 合规知识库列表
 */
public class ComplianceKnowLibraryActivity extends BaseMvpActivity
        implements ComplianceKnowLibraryCovenant.MvpView, View.OnClickListener {

    public RecyclerView recyclerView;
    public LoadingLayout loadingLayout;
    public MySmartRefreshLayout refreshLayout;
    public DropDownAllSelectView dropDownView;
    public EditText searchEdit;
    public RecyclerCommonAdapter adapter;
    /**
     * Sent as a string with every list request; set by onTypesLoaded, selectType or
     * selectChildType.
     */
    public int typeId;
    public String userId;
    /**
     * Holds only the most recent successful page, not the accumulated rows; onLoadMore checks it
     * to decide whether another page is worth requesting.
     */
    public List dataList;

    //当前页
    public int pageNo;

    /**
     * Used as index 0 to pick the first category and its first child.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Reloads the first page of the current knowledge type.
     */
    public static void refreshFirstPage(ComplianceKnowLibraryActivity activity) {
        activity.pageNo = 1;
        // Setting LOADING here is what lets onListLoaded switch the layout to SUCCESS when the
        // first page arrives.
        activity.loadingLayout.setStatus(LoadingLayout.LOADING);
        ((ComplianceKnowLibraryPresenter) activity.mvpPresenter).loadKnowledgeByCategory(activity.pageNo, String.valueOf(activity.typeId));
    }

    /**
     * Switches to the chosen knowledge type and reloads from the first page.
     */
    public static void selectType(ComplianceKnowLibraryActivity activity, Integer id) {
        // The chained assignment stores the new category in typeId and keeps it in a local for the
        // request. Unlike refreshFirstPage, it leaves the loading status unchanged.
        int selectedId = activity.typeId = id;
        activity.pageNo = 1;
        ((ComplianceKnowLibraryPresenter) activity.mvpPresenter).loadKnowledgeByCategory(activity.pageNo, String.valueOf(selectedId));
    }

    /**
     * Switches to the chosen child knowledge type and reloads from the first page.
     */
    public static void selectChildType(ComplianceKnowLibraryActivity activity, Integer id) {
        // Performs the same steps as selectType, so choosing a child category reloads it from page
        // 1 in the same way.
        int selectedId = activity.typeId = id;
        activity.pageNo = 1;
        ((ComplianceKnowLibraryPresenter) activity.mvpPresenter).loadKnowledgeByCategory(activity.pageNo, String.valueOf(selectedId));
    }

    /**
     * Returns the same presenter as getLoadPresenter; the refresh listener goes through this
     * helper.
     */
    public static BasePresenter getRefreshPresenter(ComplianceKnowLibraryActivity activity) {
        return activity.mvpPresenter;
    }

    public static BasePresenter getLoadPresenter(ComplianceKnowLibraryActivity activity) {
        return activity.mvpPresenter;
    }

    @Override
    public final void beforeSetView() {
        super.beforeSetView();
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Used here only to forward to the search screen; null when the intent has no extras.
            userId = getIntent().getExtras().getString("userId");
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        ComplianceKnowLibraryPresenter presenter = new ComplianceKnowLibraryPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public final void setTitleBar() {
        titleBar.y("合规知识库");
        titleBar.A(false);
        titleBar.z(ContextCompat.getColor(ComplianceKnowLibraryActivity.this, com.dalrivia.module.ibase.R.color.c_333333));
    }


    @Override
    public final int getLayout() {
        return R.layout.activity_compliance_know_library;
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        recyclerView = findViewById(R.id.recycler);
        loadingLayout = findViewById(R.id.loadingLayout);
        refreshLayout = findViewById(R.id.refreshLayout);
        dropDownView = findViewById(R.id.ddasv_list);
        searchEdit = findViewById(R.id.et_search);

        // Both views send their clicks to onClick, which tells them apart by view id.
        findViewById(R.id.rll_layout).setOnClickListener(this);
        findViewById(R.id.rtv_search).setOnClickListener(this);

        // The same listener class also handles item clicks further down; each instance is built
        // around this activity.
        loadingLayout.setOnReloadListener(new ComplianceKnowLibraryListener(this));
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this, 0));

        initBaRefresh(refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // A page is requested only if the previous page had rows. pageNo is incremented
                // before the call, so from page 2 this requests 3; a failed load in onListLoaded
                // steps it back.
                if (dataList != null && dataList.size() > 0) {
                    ((ComplianceKnowLibraryPresenter) getLoadPresenter(ComplianceKnowLibraryActivity.this)).loadKnowledgeByCategory(++pageNo, String.valueOf(typeId));
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 of the current typeId and does not change the
                // selected category.
                pageNo = 1;
                ((ComplianceKnowLibraryPresenter) getRefreshPresenter(ComplianceKnowLibraryActivity.this)).loadKnowledgeByCategory(pageNo, String.valueOf(typeId));
            }
        });

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Rows get 16dp left and right spacing and none above or below.
                outRect.set(SizeUtil.dp2px(16f),
                        0,
                        SizeUtil.dp2px(16f), 0);
            }
        });

        com.aliyun.auikits.aiagent.CommonCalls.setVerticalLayout(recyclerView);
        adapter = new RecyclerCommonAdapter(this, R.layout.item_compliance_know_list, new ArrayList<>()) {
            @Override
            public final void convert(RecyclerViewHolder holder, Object o, int pos) {
                KnowledgeByCategoryEntity item = (KnowledgeByCategoryEntity) o;
                holder.setText(R.id.tv_title, item.getKnowledgeTitle());
            }
        };

        adapter.setOnItemClickListener(new ComplianceKnowLibraryListener(this));
        recyclerView.setAdapter(adapter);
        ((ComplianceKnowLibraryPresenter) mvpPresenter).loadKnowledgeTypes();
    }

    @Override
    public final void onTypesLoaded(List typeList) {
        // If the first category has children, its first child's id is used (children with ids 7
        // and 9 give typeId 7); otherwise the first category's own id is used.
        if (((KnowledgeTypeEntity) typeList.get(DEFAULT_VALUE)).getChildren() != null
                && ((KnowledgeTypeEntity) typeList.get(DEFAULT_VALUE)).getChildren().size() > 0) {
            typeId = ((KnowledgeTypeEntity) typeList.get(DEFAULT_VALUE)).getChildren().get(DEFAULT_VALUE).getId();
        } else {
            typeId = ((KnowledgeTypeEntity) typeList.get(DEFAULT_VALUE)).getId();
        }

        // Two callbacks on this activity, built with 0 and 1, are handed to the drop-down.
        dropDownView.initPopup(typeList, new ComplianceKnowLibraryIntCallback(this, 0),
                new ComplianceKnowLibraryIntCallback(this, 1));
        // Resetting pageNo keeps a later load-more in step, so it asks for page 2.
        pageNo = 1;
        ((ComplianceKnowLibraryPresenter) mvpPresenter).loadKnowledgeByCategory(1, String.valueOf(typeId));
    }

    @Override
    public final void onListLoaded(List data, boolean isSuccess, BaseModel message) {
        if (isSuccess) {
            dataList = data;
            // Only the LOADING status set by refreshFirstPage is moved to SUCCESS here; other
            // statuses are handled per branch below.
            if (loadingLayout.getStatus() == LoadingLayout.LOADING) {
                loadingLayout.setStatus(LoadingLayout.SUCCESS);
            }
            //每屏数据
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                // Pull-to-refresh result: the page replaces every row shown.
                loadingLayout.setStatus(LoadingLayout.SUCCESS);
                refreshLayout.finishRefresh(true);
                adapter.getDatas().clear();
                adapter.getDatas().addAll(dataList);
                adapter.notifyDataSetChanged();
            } else if (refreshLayout.getState() == RefreshState.Loading) {
                // Load-more result: the page is appended, and an empty page marks the end so no
                // further loads are offered.
                adapter.getDatas().addAll(dataList);
                adapter.notifyDataSetChanged();

                //加载更多
                if (dataList.size() <= 0) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore(true);
                }
            } else {
                // Idle result, from the first load or a category switch: rows are replaced, and
                // setNoMoreData(false) clears any end-of-data mark left by the previous category.
                loadingLayout.setStatus(LoadingLayout.SUCCESS);
                refreshLayout.finishRefresh(true);
                refreshLayout.setNoMoreData(false);
                adapter.getDatas().clear();
                adapter.getDatas().addAll(dataList);
                adapter.notifyDataSetChanged();
            }
        } else {
            //空数据
            if (BaseConstants.PAGE_DATA_EMPTY == message.getCode()) {
                // The server's empty-page code is handled per state: a refresh clears rows and
                // shows the empty view, load-more only marks the end, and an idle load shows the
                // empty view.
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(true);
                    if (adapter.getDatas().size() > 0) {
                        adapter.getDatas().clear();
                        adapter.notifyDataSetChanged();
                    }
                    loadingLayout.setStatus(LoadingLayout.EMPTY);
                    loadingLayout.setEmptyText(message.getMsg());
                } else if (refreshLayout.getState() == RefreshState.Loading) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    loadingLayout.setStatus(LoadingLayout.EMPTY);
                    loadingLayout.setEmptyText(message.getMsg());
                }
            } else {
                // Any other failure shows the server message as a toast before the refresh layout
                // is closed.
                showToast(message.getMsg());
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(false);
                }
                if (refreshLayout.getState() == RefreshState.Loading) {
                    // Undoes the increment from onLoadMore, so the next load-more retries the same
                    // page.
                    pageNo--;
                    refreshLayout.finishLoadMore(false);
                }

                // The error view replaces the list only when no rows are shown; otherwise the rows
                // already loaded stay visible.
                if (adapter.getDatas().size() <= 0) {
                    loadingLayout.setStatus(LoadingLayout.ERROR);
                    loadingLayout.setErrorText(message.getMsg());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rll_layout) {

        }else if (v.getId() == R.id.rtv_search) {
            // The keyboard is hidden before the empty check, so it also closes when the search is
            // refused.
            KeyboardUtils.hideSoftInput(searchEdit);
            if (com.aliyun.auikits.aiagent.CommonCalls.isTextEmpty(searchEdit)) {
                showToast(getString(com.garrerix.iresource.R.string.search_key_no_data));
                return;
            }
            // Opens the search route with the typed text and the userId from the intent; the
            // search itself runs on that screen, not here.
            JumpUtil.Companion.jumpTo("/module_company/complianceKnowSearch",
                    new BundleBuilder()
                            .putString("searchStr", searchEdit.getText().toString())
                            .putString("userId", userId)
                            .create());
        }
    }
}
